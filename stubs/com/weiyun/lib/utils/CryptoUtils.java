/* Stand-in for the maker's unserved utility library: the second name of EncryptUtils. */
package com.weiyun.lib.utils;

public class CryptoUtils extends EncryptUtils {
}
