/*
 * Declares an empty public class with no fields or methods.
 */
package com.cx.discountbuy.mycenter;

public class UpdataManager {
}
