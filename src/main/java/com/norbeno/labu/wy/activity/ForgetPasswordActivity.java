/*
 * Runs a two-stage password reset. In the first panel the user requests an SMS or voice code for a
 * mobile number and submits it for checking. A good reply hides that panel and shows the
 * new-password panel, whose submit resets the password and closes the screen. Every presenter
 * reply arrives at the same loadSuccess, so the step field records which request was sent last and
 * routes the reply. loadFailed only shows a toast and is also used to show success messages.
 */
package com.norbeno.labu.wy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.norbeno.labu.wy.R;
import com.norbeno.labu.wy.api.AccountPresenter;
import com.norbeno.labu.wy.base.BaseActivity;
import com.norbeno.labu.wy.base.BaseView;
import com.norbeno.labu.wy.model.BaseResponse;
import com.weiyun.lib.utils.StringUtils;
import com.weiyun.lib.utils.ToastUtils;
import com.weiyun.lib.view.CountDownTextView;

public class ForgetPasswordActivity extends BaseActivity<BaseView, AccountPresenter> implements BaseView {

    @BindView(R.id.et_mobile)
    EditText mEtMobile;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_count_down)
    CountDownTextView mTvCountDown;
    @BindView(R.id.ll_forget_password)
    LinearLayout mLlForgetPassword;
    @BindView(R.id.et_new_password)
    EditText mEtNewPassword;
    @BindView(R.id.et_not_password)
    EditText mEtNotPassword;
    @BindView(R.id.ll_new_password)
    LinearLayout mLlNewPassword;
    private AccountPresenter presenter;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_forget_password;
    }

    @Override
    public AccountPresenter getPresenter() {
        presenter = new AccountPresenter(this, this);
        return presenter;
    }

    @Override
    public void initView() {
        super.initView();
        setToolbar(R.string.loss_pwd);
        mTvCountDown.setTextBefore(getString(R.string.get_code));
        mTvCountDown.setTextAfter("s");
        // The countdown view gets the get-code label, a length of 60 and an "s" suffix; its timer
        // is started only in loadSuccess after a code request succeeds.
        mTvCountDown.setLenght(60L);
    }

    @OnClick({R.id.tv_count_down, R.id.tv_get_code_again, R.id.tv_get_voice_code, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code_again:
                // Asks for a new SMS code like the countdown view, and only while it is enabled.
                if (!mTvCountDown.isEnabled()) break;
            case R.id.tv_count_down:
                // Step is set before the request so the reply goes to the branch that starts the
                // timer.
                step = 0;
                presenter.sendCode(StringUtils.getEditText(mEtMobile), 0);
                break;
            case R.id.tv_get_voice_code:
                // Voice codes use the same enabled check as the get-code-again link.
                if (mTvCountDown.isEnabled()) {
                    step = 1;
                    presenter.sendCode(StringUtils.getEditText(mEtMobile), 1);
                }
                break;
            case R.id.btn_submit:
                // The visible panel decides the stage: while the first panel shows, submit checks
                // the code.
                if (mLlForgetPassword.getVisibility() == View.VISIBLE) {
                    step = 2;
                    // Passing true means verifCode does not stop at its isCBServer check.
                    presenter.verifCode(StringUtils.getEditText(mEtMobile), StringUtils.getEditText(mEtCode),true);
                } else {
                    step = 3;
                    presenter.resetPassword(StringUtils.getEditText(mEtMobile),
                            StringUtils.getEditText(mEtNewPassword),
                            StringUtils.getEditText(mEtNotPassword));
                }
                break;
        }
    }

    @Override
    public void loadBefore(int requestCode) {

    }

    /**
     * 0 and 1 are code requests, 2 is the code check and 3 the reset; it starts at 0. A reply is
     * routed by the latest click, so if a second request goes out before the first reply, both
     * replies use the newer step.
     */
    private int step;

    @Override
    public void loadSuccess(Object data) {
        // Replies that are not BaseResponse are dropped whatever the step.
        if (data == null || !(data instanceof BaseResponse)) return;
        if (step == 0) {
            mTvCountDown.startTimer();
        } else if (step == 1) {
            mTvCountDown.startTimer();
            loadFailed(getString(R.string.get_voice_code_success));
        } else if (step == 2) {
            mLlForgetPassword.setVisibility(View.GONE);
            mLlNewPassword.setVisibility(View.VISIBLE);
        } else if (step == 3) {
            // The success toast is shown before finish closes the screen.
            loadFailed(getString(R.string.reset_password_success));
            finish();
        }
    }

    @Override
    public void loadAfter() {
    }

    @Override
    public void loadFailed(String msg) {
        ToastUtils.showShort(mContext, msg);
    }
}
