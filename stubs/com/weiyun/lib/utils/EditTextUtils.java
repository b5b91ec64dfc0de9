/* Stand-in for the maker's unserved utility library: the second name of StringUtils.getEditText. */
package com.weiyun.lib.utils;

public class EditTextUtils extends StringUtils {
}
