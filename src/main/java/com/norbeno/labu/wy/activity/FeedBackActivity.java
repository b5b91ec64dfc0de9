/*
 * Collects free-text feedback, shows a running character count against a displayed limit of 500,
 * and posts the text through AccountPresenter on submit. The presenter made in getPresenter is
 * kept in a field that the click handler uses, so submission depends on that method having run
 * first. Replies come back through the BaseView callbacks. Only loadSuccess acts, clearing the box
 * and showing a success toast; loadBefore, loadAfter and loadFailed do nothing.
 */
package com.norbeno.labu.wy.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norbeno.labu.wy.R;
import com.norbeno.labu.wy.api.AccountPresenter;
import com.norbeno.labu.wy.base.BaseActivity;
import com.norbeno.labu.wy.base.BaseView;
import com.norbeno.labu.wy.model.BaseResponse;
import com.weiyun.lib.utils.NetUtils;
import com.weiyun.lib.utils.StringUtils;
import com.weiyun.lib.utils.ToastUtils;

public class FeedBackActivity extends BaseActivity<BaseView, AccountPresenter> implements BaseView {

    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.tv_length)
    TextView mTvLength;
    private AccountPresenter presenter;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_feedback;
    }

    @Override
    public AccountPresenter getPresenter() {
        // Each call builds a fresh presenter and overwrites the field, so clicks go to the one
        // made last.
        presenter = new AccountPresenter(this, this);
        return presenter;
    }

    @Override
    public void initView() {
        super.initView();
        setToolbar(R.string.feedback);
        // Starts the counter at 0 of 500 before the watcher has fired.
        mTvLength.setText(StringUtils.getHtmlText(mContext, getString(R.string.feedback_length,
                "0", "500")));
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the trimmed text, so surrounding spaces are not counted: "  hi " shows 2.
                // The 500 is only shown; nothing here stops longer input.
                mTvLength.setText(StringUtils.getHtmlText(mContext, getString(R.string.feedback_length,
                        String.valueOf(s.toString().trim().length()), "500")));
            }
        });
    }

    @Override
    public void loadBefore(int requestCode) {

    }

    @Override
    public void loadSuccess(Object data) {
        // Other reply types are ignored, leaving the typed text in place.
        if (data instanceof BaseResponse) {
            mEtContent.setText("");
            ToastUtils.showShort(mContext, R.string.submit_feedback_success);
        }
    }

    @Override
    public void loadAfter() {
    }

    @Override
    public void loadFailed(String msg) {

    }

    @OnClick(R.id.btn_submit)
    public void onViewClicked() {
        // The network check comes first, so with no connection the empty-text message is never
        // shown.
        if (!NetUtils.isConnected(mContext)) {
            ToastUtils.showShort(mContext, R.string.net_error_repet_submit);
            return;
        }
        if (!StringUtils.isEmpty(StringUtils.getEditText(mEtContent))) {
            presenter.feedback(StringUtils.getEditText(mEtContent));
        } else {
            ToastUtils.showShort(mContext, R.string.please_input_your_question);
        }
    }
}
