package com.cx.discountbuy.model;

import java.util.ArrayList;

/**
 * Plain data holder with public fields. Anything not filled in stays 0, null or false, so check
 * coupon_arr and the strings before use.
 */
public class BuyResultPeople {
	public long end_time;  //最后投标时间
	public String goods_img_url ;//商品图片
	public String activity_rule ;//活动说明

	public String discount_sn; //出价编码
	public int over_num;   //超越多少人
	public int coupon_num; //好运卡数量
	public int success_rate; //成功率
	public int coupon_bal; //上限
	public ArrayList<ArrayList<Integer>> coupon_arr; //好运卡分布
	public int total_coupon_qty; //好运卡总数
	public String discount_price;   //最终我的出价
	public String market_price;   //商品的市场价格
	public String discount_rate;   //商品的折扣率
	public boolean success;  //是否参与成功
	public String goods_name;  //商品的短名称
	public int err_code;
	public long  unix_time ;  // 服务器时间戳
}
