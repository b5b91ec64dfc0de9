/*
 * Lets the user change their password in two steps on one screen. First the old password is
 * checked through AccountPresenter; only when that request succeeds is the old-password block
 * hidden and the new-password block shown. submitStep records which request the button last sent,
 * so loadSuccess can tell the two replies apart. A successful second step shows a success toast
 * and closes the activity, while failures appear as toasts through loadFailed.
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
import com.weiyun.lib.utils.EditTextUtils;
import com.weiyun.lib.utils.ToastUtils;

/**
 * 修改密码
 */
public class ModifyPasswordActivity extends BaseActivity<BaseView, AccountPresenter> implements BaseView {


    @BindView(R.id.ll_old_password)
    LinearLayout llOldPassword;
    @BindView(R.id.et_old_password)
    EditText etOldPassword;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.et_not_password)
    EditText etNotPassword;
    @BindView(R.id.ll_new_password)
    LinearLayout llNewPassword;
    private AccountPresenter presenter;
    /**
     * 0 after a check request and 1 after a change request; loadSuccess treats each reply as
     * belonging to the most recent click.
     */
    private int submitStep;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_modify_password;
    }

    @Override
    public AccountPresenter getPresenter() {
        // Kept in a field because onViewClicked calls the presenter directly; each call to this
        // method replaces it with a fresh instance.
        presenter = new AccountPresenter(this, this);
        return presenter;
    }

    @Override
    public void initView() {
        super.initView();
        setToolbar(R.string.modify_password);
    }

    @Override
    public void loadSuccess(Object object) {
        // A null reply or anything other than a BaseResponse is ignored, so neither step advances.
        if (null == object || !(object instanceof BaseResponse)) return;
        if (0 == submitStep) {
            llOldPassword.setVisibility(View.GONE);
            llNewPassword.setVisibility(View.VISIBLE);
        } else {
            // Reuses loadFailed only to show the success text as a short toast before closing.
            loadFailed(getString(R.string.reset_password_success));
            finish();
        }

    }

    @Override
    public void loadFailed(String message) {
        ToastUtils.showShort(context, message);
    }

    @Override
    public void loadBefore(int what) {

    }

    @Override
    public void loadAfter() {

    }

    @OnClick(R.id.btn_submit)
    public void onViewClicked() {
        // The active step is read from the old-password block's visibility, which loadSuccess
        // flips after the first successful check.
        if (View.VISIBLE == llOldPassword.getVisibility()) {
            submitStep = 0;
            presenter.checkPassword(EditTextUtils.getEditText(etOldPassword));
        } else {
            submitStep = 1;
            presenter.changePassword(EditTextUtils.getEditText(etNewPassword), EditTextUtils.getEditText(etNotPassword));
        }
    }
}
