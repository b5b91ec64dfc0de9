/* Stand-in for the maker's unserved network library: headers added to requests. */
package com.weiyun.lib.net.model;

import java.util.LinkedHashMap;

public class HttpHeaders extends LinkedHashMap<String, String> {
}
