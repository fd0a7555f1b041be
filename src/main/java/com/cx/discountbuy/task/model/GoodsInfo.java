package com.cx.discountbuy.task.model;

import java.io.Serializable;

/**
 * @Description:商品信息
 * @ClassName: GoodsInfo
 */
public class GoodsInfo implements Serializable {
	
	/**
	 * @Fields serialVersionUID
	 */
	private static final long serialVersionUID = 1427217997694874501L;

	/**
	 * @Fields couponqty : 购物券数量
	 */
	public int couponqty;

	/**
	 * good_id and discount_no keep the snake case JSON names from GoodsInfo$JsonKeys.
	 */
	public int good_id;
	
	public int discount_no;

	/**
	 * @Fields url : 商品的地址
	 */
	public String url;

	/**
	 * @Fields imgUrl : 服务器发回icon 图标
	 */
	public String imgUrl;

	/**
	 * @Fields shareTitle : 分享内容
	 */
	public String shareTitle;

}
