package com.cx.discountbuy.detailedlist.modle;

/**
 * 账单明细中的一条（界面尚未读取其中的字段）
 */
public class DetailedListItem {
}
