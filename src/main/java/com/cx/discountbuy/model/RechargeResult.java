package com.cx.discountbuy.model;

/**
 * 充值下单接口返回的实体，与购买下单的返回相同：pay_info 为Base64编码的支付信息
 */
public class RechargeResult extends BuyInfoResult {
}
