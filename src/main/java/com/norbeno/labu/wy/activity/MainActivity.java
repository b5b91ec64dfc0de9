package com.norbeno.labu.wy.activity;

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
import com.norbeno.labu.wy.base.BaseActivity;
import com.norbeno.labu.wy.base.BaseView;

import butterknife.BindView;
import nl.psdcompany.duonavigationdrawer.views.DuoDrawerLayout;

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

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    @Override
    public MainApi getPresenter() {
        return new MainApi(this, this);
    }

    public void onViewClicked(View view) {
    }

    @Override
    public void loadBefore(int requestCode) {
    }

    @Override
    public void loadSuccess(Object data) {
    }

    @Override
    public void loadAfter() {
    }

    @Override
    public void loadFailed(String msg) {
    }
}
