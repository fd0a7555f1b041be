package com.cx.discountbuy.task.model;

/**
 * Values of ShareChannel.type, numbered from 1.
 */
public class ShareChannel$ChannelType {

	/**
	 * @Fields CHANNEL_FRIEND_CIRCLE : 微信分享
	 */
	public static final int CHANNEL_FRIEND_CIRCLE = 1;

	/**
	 * @Fields CHANNEL_QQZONE : qq分享
	 */
	public static final int CHANNEL_QQZONE = 2;

	/**
	 * @Fields CHANNEL_SINAWEIBO : 新浪分享
	 */
	public static final int CHANNEL_SINAWEIBO = 3;

}
