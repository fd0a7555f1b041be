/*
 * Login reply. When success is set, LoginManager stores user_token and the expiry, with the
 * seconds turned into an absolute time.
 */
package com.cx.discountbuy.model;

import com.google.gson.Gson;

/**
 * 注册、登录、找回密码接口返回的实体
 */
public class RegisterResult {
    public boolean success;
    public int err_code;
    public String user_token;
    public String nickname;
    /** 登录凭证有效时间（秒） */
    public long expires;

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
