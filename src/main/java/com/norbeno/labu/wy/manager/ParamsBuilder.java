/*
 * Collects key-value pairs into one JSON object and serializes it on build; each setParams returns
 * the same builder, so calls chain.
 */
package com.norbeno.labu.wy.manager;

import com.alibaba.fastjson.JSONObject;

/**
 * Builds a request's JSON body: getParams().setParams(key, value)...build().
 */
public class ParamsBuilder {
    /**
     * true keeps insertion order, so build writes keys in the order setParams first added them.
     */
    private final JSONObject params = new JSONObject(true);

    public static ParamsBuilder getParams() {
        return new ParamsBuilder();
    }

    public ParamsBuilder setParams(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public String build() {
        return params.toJSONString();
    }
}
