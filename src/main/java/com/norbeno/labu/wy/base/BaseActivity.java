/*
 * Gives every screen a fixed start-up order: layout, view binding, presenter, status bar, event
 * bus registration, then initView. Subclasses can therefore use their bound views and their
 * presenter inside initView. onDestroy undoes the registration, the binding and the status bar
 * setup. The title bar helpers only work when the layout holds the views iv_back, tv_bar_title and
 * tv_bar_right.
 */
package com.norbeno.labu.wy.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.norbeno.labu.wy.R;
import com.weiyun.lib.event.EventBusUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base screen: sets the layout, binds the views, keeps the presenter, fills the title bar
 * (layout_title_bar) and registers with the event bus when asked.
 */
public abstract class BaseActivity<V extends BaseView, P extends BasePresenter<V>> extends FragmentActivity {
    /**
     * mContext and context both refer to this activity.
     */
    protected Context mContext;
    protected Context context;
    protected P mPresenter;
    private Unbinder unbinder;

    public abstract int getLayoutId(Bundle savedInstanceState);

    public abstract P getPresenter();

    public void initView() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId(savedInstanceState));
        // Binding has to follow setContentView, because ButterKnife looks up the views in the
        // content that was just set.
        unbinder = ButterKnife.bind(this);
        mContext = this;
        context = this;
        // getPresenter is called exactly once, here, and its result is kept for the life of the
        // screen.
        mPresenter = getPresenter();
        setStatusBar();
        // isRegisterEvent is read again in onDestroy, so it must return the same value both times.
        if (isRegisterEvent()) EventBusUtils.register(this);
        initView();
    }

    public void setStatusBar() {
        ImmersionBar.with(this).transparentStatusBar().keyboardEnable(true).init();
    }

    public boolean isRegisterEvent() {
        return false;
    }

    public void setToolbar(int title) {
        setToolbar(R.mipmap.icon_back, title);
    }

    public void setToolbar(int icon, int title) {
        ((ImageView) findViewById(R.id.iv_back)).setImageResource(icon);
        ((TextView) findViewById(R.id.tv_bar_title)).setText(title);
        // By default back closes the screen; a later setOnBackClick replaces this listener.
        setOnBackClick(v -> finish());
    }

    public void setOnBackClick(View.OnClickListener listener) {
        findViewById(R.id.iv_back).setOnClickListener(listener);
    }

    public void setBarRightText(String text, View.OnClickListener listener) {
        TextView right = findViewById(R.id.tv_bar_right);
        right.setText(text);
        right.setOnClickListener(listener);
    }

    public void setBarRightTextVisiable(boolean visible) {
        findViewById(R.id.tv_bar_right).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        if (isRegisterEvent()) EventBusUtils.unregister(this);
        // unbinder is null only if onCreate stopped before the binding.
        if (unbinder != null) unbinder.unbind();
        ImmersionBar.with(this).destroy();
        super.onDestroy();
    }
}
