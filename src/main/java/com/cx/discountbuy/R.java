package com.cx.discountbuy;

public final class R {
}
