package com.cx.discountbuy.callback;

import com.cx.discountbuy.net.NetErrorException;

/**
 * 网络请求结果回调
 */
public interface NetCallback {

	/**
	 * @param object 解析后的结果对象
	 * @param requestCode 请求码
	 */
	void onSuccess(Object object, int requestCode);

	/**
	 * @param requestCode 请求码
	 * @param errorException 错误信息
	 */
	void onError(int requestCode, NetErrorException errorException);
}
