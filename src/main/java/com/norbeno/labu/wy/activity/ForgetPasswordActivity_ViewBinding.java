/*
 * Fills seven view fields of ForgetPasswordActivity from a root view. It routes clicks on four
 * views (the countdown text, the get-code-again and voice-code links and the submit button) to the
 * single onViewClicked(View), which picks its action by view id. Each clicked view is also kept in
 * its own field so unbind can remove its listener after target is cleared. The one-argument
 * constructor takes the window's decor view, so it needs the layout in place. A second unbind
 * throws IllegalStateException.
 */
package com.norbeno.labu.wy.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norbeno.labu.wy.R;
import com.weiyun.lib.view.CountDownTextView;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  /**
   * These four fields hold the clickable views so unbind can detach their listeners.
   */
  private View viewCountDown;

  private View viewGetCodeAgain;

  private View viewGetVoiceCode;

  private View viewSubmit;

  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.mEtMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mEtMobile'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    // The countdown view is both a field and a click source, so it is found once as a plain View
    // and then cast. ButterKnife's castView throws IllegalStateException if the view is not a
    // CountDownTextView.
    view = Utils.findRequiredView(source, R.id.tv_count_down, "field 'mTvCountDown' and method 'onViewClicked'");
    target.mTvCountDown = Utils.castView(view, R.id.tv_count_down, "field 'mTvCountDown'", CountDownTextView.class);
    viewCountDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed through so the activity's switch can tell the four sources
        // apart.
        target.onViewClicked(v);
      }
    });
    target.mLlForgetPassword = Utils.findRequiredViewAsType(source, R.id.ll_forget_password, "field 'mLlForgetPassword'", LinearLayout.class);
    target.mEtNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'mEtNewPassword'", EditText.class);
    target.mEtNotPassword = Utils.findRequiredViewAsType(source, R.id.et_not_password, "field 'mEtNotPassword'", EditText.class);
    target.mLlNewPassword = Utils.findRequiredViewAsType(source, R.id.ll_new_password, "field 'mLlNewPassword'", LinearLayout.class);
    // The get-code-again link has no field, only a click listener.
    view = Utils.findRequiredView(source, R.id.tv_get_code_again, "method 'onViewClicked'");
    viewGetCodeAgain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_voice_code, "method 'onViewClicked'");
    viewGetVoiceCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its view references after unbinding.
    target.mEtMobile = null;
    target.mEtCode = null;
    target.mTvCountDown = null;
    target.mLlForgetPassword = null;
    target.mEtNewPassword = null;
    target.mEtNotPassword = null;
    target.mLlNewPassword = null;

    // Clearing each listener removes the views' references to the activity through the anonymous
    // classes.
    viewCountDown.setOnClickListener(null);
    viewCountDown = null;
    viewGetCodeAgain.setOnClickListener(null);
    viewGetCodeAgain = null;
    viewGetVoiceCode.setOnClickListener(null);
    viewGetVoiceCode = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
