/*
 * Connects the MainActivity layout to the activity. The constructor looks up each required view by
 * id, stores typed references into the activity's fields, and attaches a debounced click listener
 * to each clickable view. Every one of those listeners forwards to the activity's single
 * onViewClicked(View) handler, so the activity must tell clicks apart by the View it receives.
 * Clicked views are also kept in this object's own view fields so unbind can later detach their
 * listeners. unbind may run only once after construction: it clears the activity's fields and the
 * listeners, and a second call throws.
 */
package com.norbeno.labu.wy.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.norbeno.labu.wy.R;

import nl.psdcompany.duonavigationdrawer.views.DuoDrawerLayout;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as the sign that bindings
   * were already cleared.
   */
  private MainActivity target;

  /**
   * Each view* field keeps a clicked view only so unbind can remove its listener. Eight of them
   * (header, menu, personal data, repayment account, loan progress, account setting, immediately
   * receive, main) have no matching activity field.
   */
  private View viewRepaymentAmount;

  private View viewDetailCharges;

  private View viewPayGuide;

  private View viewNotice;

  private View viewAmount1;

  private View viewAmount2;

  private View viewTime1;

  private View viewTime2;

  private View viewAgreement;

  private View viewDailyRate;

  private View viewAccountAmount;

  private View viewHeader;

  private View viewMenu;

  private View viewPersonalData;

  private View viewRepaymentAccount;

  private View viewLoanProgress;

  private View viewAccountSetting;

  private View viewImmediatelyReceive;

  private View viewMain;

  public MainActivity_ViewBinding(MainActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // and the lookups search the whole window hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView throws IllegalStateException, naming the field or method in its message, when
   * an id is missing from source. castView and findRequiredViewAsType throw when the view is not
   * of the requested class. A layout change that drops or retypes one of these views therefore
   * fails here, at binding time, rather than at first use.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // A view that needs both a field and a click handler is looked up once. That raw View is cast
    // into the activity field, remembered in the local view field, and then given the listener.
    view = Utils.findRequiredView(source, R.id.ctv_repayment_amount, "field 'mCtvRepaymentAmount' and method 'onViewClicked'");
    target.mCtvRepaymentAmount = Utils.castView(view, R.id.ctv_repayment_amount, "field 'mCtvRepaymentAmount'", SuperTextView.class);
    viewRepaymentAmount = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before the previous
    // debounced click has been re-enabled on the main thread, so a double tap does not call
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_details_charges, "field 'mTvDetailCharges' and method 'onViewClicked'");
    target.mTvDetailCharges = Utils.castView(view, R.id.tv_details_charges, "field 'mTvDetailCharges'", TextView.class);
    viewDetailCharges = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views bound only as fields get no listener and no view* field; unbind just nulls the
    // activity reference.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pay_guide, "field 'mTvPayGuide' and method 'onViewClicked'");
    target.mTvPayGuide = Utils.castView(view, R.id.tv_pay_guide, "field 'mTvPayGuide'", TextView.class);
    viewPayGuide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The cast requires the dl_main view to be a DuoDrawerLayout; any other layout class under
    // this id fails here.
    target.mDlMain = Utils.findRequiredViewAsType(source, R.id.dl_main, "field 'mDlMain'", DuoDrawerLayout.class);
    target.mTvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'mTvMobile'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_notice, "field 'mLlNotice' and method 'onViewClicked'");
    target.mLlNotice = Utils.castView(view, R.id.ll_notice, "field 'mLlNotice'", LinearLayout.class);
    viewNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvState = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'mIvState'", ImageView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
    // Only the shared click forwarder is attached to the amount and time radio buttons; no
    // checked-change listener is set up here.
    view = Utils.findRequiredView(source, R.id.rb_amout_1, "field 'mRbAmout1' and method 'onViewClicked'");
    target.mRbAmout1 = Utils.castView(view, R.id.rb_amout_1, "field 'mRbAmout1'", RadioButton.class);
    viewAmount1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_amout_2, "field 'mRbAmout2' and method 'onViewClicked'");
    target.mRbAmout2 = Utils.castView(view, R.id.rb_amout_2, "field 'mRbAmout2'", RadioButton.class);
    viewAmount2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_time_1, "field 'mRbTime1' and method 'onViewClicked'");
    target.mRbTime1 = Utils.castView(view, R.id.rb_time_1, "field 'mRbTime1'", RadioButton.class);
    viewTime1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_time_2, "field 'mRbTime2' and method 'onViewClicked'");
    target.mRbTime2 = Utils.castView(view, R.id.rb_time_2, "field 'mRbTime2'", RadioButton.class);
    viewTime2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Only the field is bound here; no refresh listener is attached by this class.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'mTvAgreement' and method 'onViewClicked'");
    target.mTvAgreement = Utils.castView(view, R.id.tv_agreement, "field 'mTvAgreement'", TextView.class);
    viewAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'mTvComment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ctv_daily_rate, "field 'mCtvDailyRate' and method 'onViewClicked'");
    target.mCtvDailyRate = Utils.castView(view, R.id.ctv_daily_rate, "field 'mCtvDailyRate'", SuperTextView.class);
    viewDailyRate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_account_amount, "field 'mCtvAccountAmount' and method 'onViewClicked'");
    target.mCtvAccountAmount = Utils.castView(view, R.id.ctv_account_amount, "field 'mCtvAccountAmount'", SuperTextView.class);
    viewAccountAmount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on the description passed is just "method 'onViewClicked'", because these views
    // have no activity field. The text is used only in the exception message when the id is
    // absent.
    view = Utils.findRequiredView(source, R.id.iv_header, "method 'onViewClicked'");
    viewHeader = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_menu, "method 'onViewClicked'");
    viewMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_personal_data, "method 'onViewClicked'");
    viewPersonalData = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_repayment_account, "method 'onViewClicked'");
    viewRepaymentAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_loan_progress, "method 'onViewClicked'");
    viewLoanProgress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_account_setting, "method 'onViewClicked'");
    viewAccountSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_immediately_receive, "method 'onViewClicked'");
    viewImmediatelyReceive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_main, "method 'onViewClicked'");
    viewMain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Reads target and nulls it before anything else, so a repeated call fails fast with
   * IllegalStateException. It then clears all 18 activity view fields and detaches all 19
   * listeners.
   */
  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCtvRepaymentAmount = null;
    target.mTvDetailCharges = null;
    target.mTvTitle = null;
    target.mTvPayGuide = null;
    target.mDlMain = null;
    target.mTvMobile = null;
    target.mLlNotice = null;
    target.mIvState = null;
    target.mTvState = null;
    target.mRbAmout1 = null;
    target.mRbAmout2 = null;
    target.mRbTime1 = null;
    target.mRbTime2 = null;
    target.mSwipeRefreshLayout = null;
    target.mTvAgreement = null;
    target.mTvComment = null;
    target.mCtvDailyRate = null;
    target.mCtvAccountAmount = null;

    // Each anonymous listener captures target, so a listener left on a view would keep the
    // activity reachable from that view after unbinding.
    viewRepaymentAmount.setOnClickListener(null);
    viewRepaymentAmount = null;
    viewDetailCharges.setOnClickListener(null);
    viewDetailCharges = null;
    viewPayGuide.setOnClickListener(null);
    viewPayGuide = null;
    viewNotice.setOnClickListener(null);
    viewNotice = null;
    viewAmount1.setOnClickListener(null);
    viewAmount1 = null;
    viewAmount2.setOnClickListener(null);
    viewAmount2 = null;
    viewTime1.setOnClickListener(null);
    viewTime1 = null;
    viewTime2.setOnClickListener(null);
    viewTime2 = null;
    viewAgreement.setOnClickListener(null);
    viewAgreement = null;
    viewDailyRate.setOnClickListener(null);
    viewDailyRate = null;
    viewAccountAmount.setOnClickListener(null);
    viewAccountAmount = null;
    viewHeader.setOnClickListener(null);
    viewHeader = null;
    viewMenu.setOnClickListener(null);
    viewMenu = null;
    viewPersonalData.setOnClickListener(null);
    viewPersonalData = null;
    viewRepaymentAccount.setOnClickListener(null);
    viewRepaymentAccount = null;
    viewLoanProgress.setOnClickListener(null);
    viewLoanProgress = null;
    viewAccountSetting.setOnClickListener(null);
    viewAccountSetting = null;
    viewImmediatelyReceive.setOnClickListener(null);
    viewImmediatelyReceive = null;
    viewMain.setOnClickListener(null);
    viewMain = null;
  }
}
