package com.cx.discountbuy.task;

import com.cx.discountbuy.model.BaseHttpResult;

/**
 * 任务相关请求的结果回调
 */
public interface ReturnDatasListener {

	/**
	 * @param result 解析后的结果，TaskResult、ApkReportResult 或 ShareReportResult
	 */
	void returnDatas(BaseHttpResult result);

	/**
	 * @param statusCode 网络错误码
	 * @param errorStr 错误描述
	 */
	void onNetError(int statusCode, String errorStr);
}
