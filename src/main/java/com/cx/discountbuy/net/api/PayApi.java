package com.cx.discountbuy.net.api;

/**
 * 充值与支付接口。应用里没有调用 UnifyTaskExcutor.execute 的地方，接口表无从得知，只留执行器用到的类型
 */
public class PayApi {
}
