/* Stand-in for the maker's unserved utility library: the second name of LogUtil. */
package com.weiyun.lib.utils;

public class LogUtils extends LogUtil {
}
