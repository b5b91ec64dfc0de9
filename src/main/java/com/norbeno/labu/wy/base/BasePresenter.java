package com.norbeno.labu.wy.base;

/**
 * Base of the presenters that report to a view of type V.
 */
public class BasePresenter<V> {
}
