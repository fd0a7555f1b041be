package com.cx.discountbuy;

import android.app.Service;

/**
 * 后台服务的基类
 */
public abstract class CXService extends Service {
}
