/* Stand-in for the maker's unserved network library: the second name of HttpManager. */
package com.weiyun.lib.net;

public class NetClient extends HttpManager {
}
