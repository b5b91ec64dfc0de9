/* Stand-in for the maker's unserved network library: the second name of StringCallback. */
package com.weiyun.lib.net.callback;

public abstract class StringResultCallback extends StringCallback {
}
