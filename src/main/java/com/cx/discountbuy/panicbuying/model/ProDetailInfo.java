/*
 * Serializable aggregate of public fields that nests GoodsInfo, Provider, UserCouponInfo and
 * ProductHotItem from this package, plus PassedLotteryWinner and PassedLotteyUserOffer from the
 * mycenter model package. Its times are ints, and err_code sits beside the success flag.
 */
package com.cx.discountbuy.panicbuying.model;

import com.cx.discountbuy.mycenter.model.PassedLotteryWinner;
import com.cx.discountbuy.mycenter.model.PassedLotteyUserOffer;

import java.io.Serializable;

public class ProDetailInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	public boolean success;
	public int unix_time;
	public String discount_sn;
	public GoodsInfo goods;
	public int market_price;
	public int coupon_qty;
	public int discount_price;
	public int start_time;
	public int coupon_num;
	public String discount_rate;
	public int close_time;
	public int end_time;
	public Provider provider;
	public boolean close;
	public boolean publish;
	public UserCouponInfo user_coupon;
	public PassedLotteryWinner winner;
	public PassedLotteyUserOffer user_offer;
	public int single_min;
	public ProductHotItem hot_item;
	public int err_code;
}
