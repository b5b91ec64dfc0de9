/*
 * Shows the loan offer and the user's order state, and lets the user pick one of two amounts and
 * one of two periods. The fee, interest and repayment are worked out here from the rates in the
 * last MainIndexModel. Requests go out through MainApi and VirtualAccountApi, which both report
 * back to this activity as its BaseView. loadSuccess then picks a branch by the reply's model
 * type, either to update the screen or to open a dialog. Most click actions do nothing until the
 * index has arrived. The index is reloaded by a pull to refresh, a PageSelectEvent or a successful
 * loan application.
 */
package com.norbeno.labu.wy.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.allen.library.SuperTextView;
import com.norbeno.labu.wy.R;
import com.norbeno.labu.wy.api.MainApi;
import com.norbeno.labu.wy.api.VirtualAccountApi;
import com.norbeno.labu.wy.base.BaseActivity;
import com.norbeno.labu.wy.base.BaseView;
import com.norbeno.labu.wy.event.PageSelectEvent;
import com.norbeno.labu.wy.model.ApplyLoanModel;
import com.norbeno.labu.wy.model.IndexMeModel;
import com.norbeno.labu.wy.model.LoanProgressModel;
import com.norbeno.labu.wy.model.MainIndexModel;
import com.norbeno.labu.wy.model.VirtualAccountModel;
import com.weiyun.lib.utils.ToastUtils;

import butterknife.BindView;
import butterknife.OnClick;
import nl.psdcompany.duonavigationdrawer.views.DuoDrawerLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The launcher: the loan offer and the user's order state, with a drawer menu for the personal
 * data, the repayment account, the loan progress and the account settings.
 */
public class MainActivity extends BaseActivity<BaseView, MainApi> implements BaseView {

    @BindView(R.id.ctv_repayment_amount)
    SuperTextView mCtvRepaymentAmount;
    @BindView(R.id.tv_details_charges)
    TextView mTvDetailCharges;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_pay_guide)
    TextView mTvPayGuide;
    @BindView(R.id.dl_main)
    DuoDrawerLayout mDlMain;
    @BindView(R.id.tv_mobile)
    TextView mTvMobile;
    @BindView(R.id.ll_notice)
    LinearLayout mLlNotice;
    @BindView(R.id.iv_state)
    ImageView mIvState;
    @BindView(R.id.tv_state)
    TextView mTvState;
    @BindView(R.id.rb_amout_1)
    RadioButton mRbAmout1;
    @BindView(R.id.rb_amout_2)
    RadioButton mRbAmout2;
    @BindView(R.id.rb_time_1)
    RadioButton mRbTime1;
    @BindView(R.id.rb_time_2)
    RadioButton mRbTime2;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tv_agreement)
    TextView mTvAgreement;
    @BindView(R.id.tv_comment)
    TextView mTvComment;
    @BindView(R.id.ctv_daily_rate)
    SuperTextView mCtvDailyRate;
    @BindView(R.id.ctv_account_amount)
    SuperTextView mCtvAccountAmount;

    /**
     * Set in getPresenter, which BaseActivity.onCreate calls before initView, so it is ready by
     * the time initView uses it; it is the same object BaseActivity keeps as mPresenter.
     */
    private MainApi presenter;
    /**
     * Its reply reaches loadSuccess as a VirtualAccountModel and is shown as the repayment account
     * dialog.
     */
    private VirtualAccountApi virtualAccountApi;
    /**
     * The last index reply, null until the first one arrives; amount(), day(), fee() and
     * interest() read its lists and rates without checking, so the callers guard on it.
     */
    private MainIndexModel index;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    @Override
    public MainApi getPresenter() {
        // A new MainApi is built and stored on each call; BaseActivity calls this once, in
        // onCreate.
        presenter = new MainApi(this, this);
        return presenter;
    }

    @Override
    public void initView() {
        super.initView();
        virtualAccountApi = new VirtualAccountApi(this, this);
        // A pull passes false where the first load passes true; loadAfter stops the spinner once
        // any reply has been handled.
        mSwipeRefreshLayout.setOnRefreshListener(() -> presenter.getIndex(false));
        presenter.getIndex(true);
        // The reply comes back as an IndexMeModel whose mobile number fills the drawer header.
        presenter.getIndexMe();
    }

    @Override
    public boolean isRegisterEvent() {
        return true;
    }

    /** PersonDataManageActivity posts this when it closes, and its bank section once it has applied. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageSelect(PageSelectEvent event) {
        // The event's position and animate are ignored; the whole index is reloaded so that the
        // order state and isSubmit reflect what was just submitted.
        presenter.getIndex(true);
    }

    @OnClick({R.id.ctv_repayment_amount, R.id.tv_details_charges, R.id.tv_pay_guide, R.id.ll_notice, R.id.rb_amout_1,
            R.id.rb_amout_2, R.id.rb_time_1, R.id.rb_time_2, R.id.tv_agreement, R.id.ctv_daily_rate, R.id.ctv_account_amount,
            R.id.iv_header, R.id.iv_menu, R.id.tv_personal_data, R.id.tv_repayment_account, R.id.tv_loan_progress,
            R.id.tv_account_setting, R.id.btn_immediately_receive, R.id.fl_main})
    public void onViewClicked(View view) {
        // Choosing a radio button only recomputes the figures from the current index; no request
        // is made.
        switch (view.getId()) {
            case R.id.rb_amout_1:
            case R.id.rb_amout_2:
            case R.id.rb_time_1:
            case R.id.rb_time_2:
                showFigures();
                break;
            case R.id.ctv_repayment_amount:
            case R.id.ctv_daily_rate:
            case R.id.ctv_account_amount:
            case R.id.tv_details_charges:
                if (index != null) {
                    // Example with amount 1000, serviceRate 0.05, dailyRate 0.001 and 14 days: fee
                    // 50, interest 1000 × 0.001 × 14 = 14, repayment 1014.
                    showDialog(R.string.details_charges, getString(R.string.charges_details, String.valueOf(amount()),
                            money(fee()), String.valueOf(day()), money(interest()),
                            money(amount() + interest())));
                }
                break;
            case R.id.tv_pay_guide:
                if (index != null) showDialog(R.string.pay_guide, index.payGuide);
                break;
            case R.id.tv_agreement:
                if (index != null) showDialog(R.string.agreement, index.agreement);
                break;
            case R.id.ll_notice:
                if (index != null) showDialog(R.string.notice, index.notice);
                break;
            case R.id.iv_header:
            case R.id.tv_personal_data:
                openPersonData(0, false);
                break;
            case R.id.tv_repayment_account:
                virtualAccountApi.pullVirtualAccount();
                break;
            case R.id.tv_loan_progress:
                presenter.getLoanProgress();
                break;
            case R.id.tv_account_setting:
                startActivity(new Intent(this, ModifyPasswordActivity.class));
                break;
            case R.id.btn_immediately_receive:
                // Returning here has the same effect as break, because nothing follows the switch.
                if (index == null) return;
                // Any isSubmit other than 1 sends the user to the personal data screen, at the
                // section the server gives in position, together with the chosen amount and
                // period; with 1 the loan is applied for at once.
                if (index.isSubmit != 1) {
                    openPersonData(index.position, true);
                } else {
                    presenter.applyLoan(amount(), day());
                }
                break;
            case R.id.iv_menu:
                mDlMain.openDrawer();
                break;
            case R.id.fl_main:
                mDlMain.closeDrawer();
                break;
        }
    }

    /** Only "Receive now" hands on the chosen amount and period, so that the bank section applies. */
    private void openPersonData(int position, boolean receive) {
        // Every extra below is read from index, so nothing opens before the first index reply.
        if (index == null) return;
        Intent intent = new Intent(this, PersonDataManageActivity.class).putExtra("position", position)
                .putExtra("is_submit", index.isSubmit).putExtra("work_proof_submit", index.workProofSubmit)
                .putExtra("data_completed", index.dataCompleted);
        if (receive) intent.putExtra("amount", amount()).putExtra("day", day());
        startActivity(intent);
    }

    private int amount() {
        // Index 1 when the second button is checked; otherwise, including when neither is checked,
        // index 0. amounts must hold at least two entries.
        return index.amounts.get(mRbAmout2.isChecked() ? 1 : 0);
    }

    private int day() {
        // Same rule as amount(): index 1 only when the second period is checked.
        return index.periods.get(mRbTime2.isChecked() ? 1 : 0);
    }

    private double fee() {
        // A flat fee on the amount, for example 1000 × 0.05 = 50.0.
        return amount() * index.serviceRate;
    }

    private double interest() {
        // Simple interest per day with no compounding, for example 1000 × 0.001 × 14 = 14.0.
        return amount() * index.dailyRate * day();
    }

    private static String money(double value) {
        // Math.round rounds half up to a whole number, so 49.5 gives "50" and 14.4 gives "14".
        return String.valueOf(Math.round(value));
    }

    /** The daily rate, the amount received after the service fee and the amount to repay. */
    private void showFigures() {
        // The rate is stored as a fraction and shown times 100, so 0.001 is shown as 0.1 percent.
        mCtvDailyRate.setRightString(getString(R.string.percent, String.valueOf(index.dailyRate * 100)));
        // What the user receives is the amount less the service fee, for example 1000 − 50 =
        // "950".
        mCtvAccountAmount.setRightString(money(amount() - fee()));
        // The repayment adds only the interest; the service fee is not part of it.
        mCtvRepaymentAmount.setRightString(money(amount() + interest()));
    }

    private void showDialog(int title, CharSequence message) {
        // The OK button has no listener, so it only dismisses the dialog.
        new AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }

    @Override
    public void loadBefore(int requestCode) {
    }

    @Override
    public void loadSuccess(Object data) {
        // Each request answers with its own model type, and the instanceof chain picks the
        // matching branch.
        if (data instanceof MainIndexModel) {
            index = (MainIndexModel) data;
            mTvTitle.setText(index.title);
            mTvState.setText(index.stateText);
            mTvComment.setText(index.comment);
            // orderState 1 shows the review icon and 2 the cancel icon; any other value shows the
            // none icon.
            mIvState.setImageResource(index.orderState == 1 ? R.mipmap.icon_state_review
                    : index.orderState == 2 ? R.mipmap.icon_state_cancel : R.mipmap.icon_state_none);
            // These four lines assume that both lists hold at least two entries.
            mRbAmout1.setText(String.valueOf(index.amounts.get(0)));
            mRbAmout2.setText(String.valueOf(index.amounts.get(1)));
            mRbTime1.setText(getString(R.string.days, String.valueOf(index.periods.get(0))));
            mRbTime2.setText(getString(R.string.days, String.valueOf(index.periods.get(1))));
            // Every index reply, a refresh included, resets the choice to the first amount and the
            // first period before the figures are recomputed.
            mRbAmout1.setChecked(true);
            mRbTime1.setChecked(true);
            showFigures();
        } else if (data instanceof IndexMeModel) {
            mTvMobile.setText(((IndexMeModel) data).mobile);
        } else if (data instanceof ApplyLoanModel) {
            ToastUtils.showShort(this, R.string.apply_loan_success);
            // The index is reloaded so that the new order state replaces the offer on screen.
            presenter.getIndex(true);
        } else if (data instanceof LoanProgressModel) {
            StringBuilder steps = new StringBuilder();
            for (LoanProgressModel.Step step : ((LoanProgressModel) data).steps) {
                // Each step becomes its time, a line break, its title and a blank line; trim drops
                // the trailing line breaks after the last step.
                steps.append(step.time).append('\n').append(step.title).append("\n\n");
            }
            showDialog(R.string.loan_progress, steps.toString().trim());
        } else if (data instanceof VirtualAccountModel) {
            VirtualAccountModel account = (VirtualAccountModel) data;
            showDialog(R.string.repayment_account, getString(R.string.virtual_account, account.accountNumber,
                    account.bankType, account.payType, account.amount));
        }
    }

    @Override
    public void loadAfter() {
        // This runs after every request from either API, not only after pulls, so the spinner is
        // always cleared.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void loadFailed(String msg) {
        // A failure only shows the message; the screen keeps its last data.
        ToastUtils.showShort(this, msg);
    }
}
