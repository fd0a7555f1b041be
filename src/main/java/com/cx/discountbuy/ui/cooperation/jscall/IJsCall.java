/*
 * A native action triggered from a web page, which reports its result to a named JavaScript
 * function.
 */
package com.cx.discountbuy.ui.cooperation.jscall;

public interface IJsCall {

    public void call();
    public void callback();

    public String getCallbackFun();
    public String getCallbackParams();



}
