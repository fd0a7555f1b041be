/*
 * Reply to an apk report, holding a coupon balance and package name beside what BaseHttpResult
 * takes from the JSON.
 */
package com.cx.discountbuy.task.model;

import com.cx.discountbuy.model.BaseHttpResult;

import org.json.JSONObject;

/**
 * @Description:apk上报的返回的结果
 * @ClassName: ApkReportResult
 */
public class ApkReportResult extends BaseHttpResult {
	
	public int coupon_bal;
	
	public String pkg_name;
	
	public ApkReportResult(JSONObject json) {
		super(json);
	}

}
