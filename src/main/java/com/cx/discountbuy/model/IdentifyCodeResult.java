/*
 * Code reply that LoginManager builds for the code request types. It is Serializable, and toString
 * prints it as JSON.
 */
package com.cx.discountbuy.model;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 获取手机验证码接口返回的实体
 */
public class IdentifyCodeResult implements Serializable {
    public boolean success;
    public int err_code;
    public String auth_code;
    public String mobileNumber;
    /** 验证码有效时间（秒） */
    public int remaining;

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
