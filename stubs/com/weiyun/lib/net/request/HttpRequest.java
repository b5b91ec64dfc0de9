/* Stand-in for the maker's unserved network library: the second name of BaseRequest. */
package com.weiyun.lib.net.request;

public class HttpRequest extends BaseRequest {
    public HttpRequest(String method, String url) {
        super(method, url);
    }
}
