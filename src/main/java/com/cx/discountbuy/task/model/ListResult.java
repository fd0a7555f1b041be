/*
 * Generic HTTP result whose payload is a list of T items.
 */
package com.cx.discountbuy.task.model;

import com.cx.discountbuy.model.BaseHttpResult;

import java.util.List;

public class ListResult<T> extends BaseHttpResult {

	public List<T> data;

}
