/* Stand-in for the maker's unserved utility library: the second name of SPUtils. */
package com.weiyun.lib.utils;

public class PreferenceUtils extends SPUtils {
}
