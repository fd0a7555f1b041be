/*
 * Serializable holder of six private strings: appid, partnerid, timestamp, prepayid, noncestr and
 * sign.
 */
package com.cx.discountbuy.model;

import java.io.Serializable;

public class WXPayParams implements Serializable {

    private String appid;
    private String partnerid;
    private String timestamp;
    private String prepayid;
    private String noncestr;
    private String sign;
}
