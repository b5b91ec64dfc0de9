package com.norbeno.labu.wy.base;

/**
 * What a presenter reports to its screen.
 */
public interface BaseView {
    void loadBefore(int requestCode);

    void loadSuccess(Object data);

    void loadAfter();

    void loadFailed(String msg);
}
