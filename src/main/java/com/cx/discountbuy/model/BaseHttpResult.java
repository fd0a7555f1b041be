/*
 * Shared success flag and error code. The JSON constructor uses opt lookups, so missing keys leave
 * false and 0.
 */
package com.cx.discountbuy.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 接口返回的公共字段
 */
public class BaseHttpResult implements Serializable {
    public boolean success;
    public int err_code;

    public BaseHttpResult() {
    }

    public BaseHttpResult(JSONObject json) {
        success = json.optBoolean("success");
        err_code = json.optInt("err_code");
    }
}
