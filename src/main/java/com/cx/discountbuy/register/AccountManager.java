/*
 * Holds a static network-connectivity flag computed once, when this class is first loaded.
 */
package com.cx.discountbuy.register;

import com.cx.tools.CXNetUtil;
import com.cx.tools.conf.CXToolsMgr;

public class AccountManager {

	/* 网络是否连接 true:有可用网络 false:没有可用网络 */
	public static boolean isNetworkConnected = CXNetUtil
			.isNetworkConnected(CXToolsMgr.application);

}
