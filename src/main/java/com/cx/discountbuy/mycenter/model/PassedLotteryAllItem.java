/*
 * Serializable record of one past lottery entry: goods details and prices, start and end times,
 * sign-up figures, closed and published flags, and the winner and user_offer as nested objects.
 */
package com.cx.discountbuy.mycenter.model;

import java.io.Serializable;

/**
 * 往期开奖信息
 */
public class PassedLotteryAllItem implements Serializable{

	private static final long serialVersionUID = 2L;

	public int goods_id;
	
	public String goods_name;
	
	public String goods_img_url;
	
	public int market_price;
	
	public int discount_price;
	
	public String discount_rate;
	
	//开始时间
	public int start_time;
	
	//结束时间
	public int end_time;
	
	public String discount_sn;
	
	/**
	 * 已报名用户数
	 */
	public int user_qty;
	
	
	/**
	 * 总报名名额
	 */
	public int coupon_qty;

	/**
	 * 开奖码的起始号
	 */
	public int coupon_num;
    
	
	/**
	 * 是否已结束
	 */
	public boolean close;
	
	/**
	 * 是否已开奖
	 */
	public boolean publish;
	
	public PassedLotteryWinner winner;
	
	public PassedLotteyUserOffer user_offer;
	
}
