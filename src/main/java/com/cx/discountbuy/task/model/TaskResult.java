/*
 * Server reply bundling goods info, apk tasks and share channels with a coupon ratio and
 * start/limit paging numbers, built from the given JSON.
 */
package com.cx.discountbuy.task.model;

import com.cx.discountbuy.model.BaseHttpResult;

import java.util.List;

import org.json.JSONObject;

/**
 * @Description:服务器返回的任务
 * @ClassName: TaskResult
 */
public class TaskResult extends BaseHttpResult {
	
	public GoodsInfo goodsInfo;

	public List<ApkTaskModle> apkList;

	public List<ShareChannel> shareChannelList;

	public int coupon_ratio;
	
	/**
	 * 数量
	 */
	public int limit;
	
	/**
	 * 起始数
	 */
	public int start;

	public TaskResult(JSONObject json) {
		super(json);
	}

}
