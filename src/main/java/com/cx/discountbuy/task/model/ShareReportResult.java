/*
 * Reply to a share task report, holding the coupon balance and task id beside what BaseHttpResult
 * takes from the JSON.
 */
package com.cx.discountbuy.task.model;

import com.cx.discountbuy.model.BaseHttpResult;

import org.json.JSONObject;

/**
 * @Description:分享任务结果
 * @ClassName: ShareReportResult
 */
public class ShareReportResult extends BaseHttpResult {
	
	public int coupon_bal;
	
	public long taskid;
	
	public ShareReportResult(JSONObject json) {
		super(json);
	}

}
