package com.norbeno.labu.wy.model;

/**
 * The server's reply envelope: code "0" is success, any other code carries a readable msg.
 */
public class BaseResponse {
    public String code;
    public String msg;
    public Object data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}
