/*
 * Serializable sign-in result: date, times count, coupon quantities, status and success flag.
 */
package com.cx.discountbuy.model;

import java.io.Serializable;

public class SignInfo implements Serializable{

    public String signdate;
    public int times;
    public int coupon_qty;
    public int coupon_bal;
    public int status;
    public boolean success;
}
