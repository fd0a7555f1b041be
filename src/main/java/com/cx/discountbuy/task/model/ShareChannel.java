package com.cx.discountbuy.task.model;

import java.io.Serializable;

/**
 * @Description:分享渠道
 * @ClassName: ShareChannel
 */
public class ShareChannel implements Serializable {
	
	/**
	 * @Fields serialVersionUID
	 */
	private static final long serialVersionUID = 5615135543299856309L;

	/**
	 * @Fields id : 服务器数据Id
	 */
	public Long id;
	/**
	 * @Fields title : 标题
	 */
	public String title;

	/**
	 * @Fields subtitle : 副标题
	 */
	public String subtitle;
	/**
	 * @Fields type : 渠道id
	 */
	public Integer type;

	/**
	 * @Fields name : 渠道名
	 */
	public String name;

	/**
	 * @Fields intro : 简介
	 */
	public String intro;

	/**
	 * @Fields isshare : 是否分享
	 */
	public Boolean isshare;

	/**
	 * @Fields isuse : 是否使用
	 */
	public Boolean isuse;

	/**
	 * @Fields couponqty : 领取的购物券
	 */
	public Integer couponqty;

}
