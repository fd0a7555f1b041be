/*
 * Holds one string-key constant under its own final class.
 */
package com.cx.discountbuy.common;

public final class Constants$SP_KEY {
    public static final String TASK_TICKETS_NUM = "task_tickets_num";

}
