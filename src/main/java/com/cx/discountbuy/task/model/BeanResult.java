/*
 * Generic HTTP result whose payload is one object of type T.
 */
package com.cx.discountbuy.task.model;

import com.cx.discountbuy.model.BaseHttpResult;

public class BeanResult<T> extends BaseHttpResult {

	public T data;

}
