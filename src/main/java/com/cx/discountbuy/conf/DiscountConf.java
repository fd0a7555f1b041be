/*
 * Holds compile-time settings: a debug flag and folder and file names that join into paths, e.g.
 * DISCOUNT_BASE_FOLDER + STRATEGY_FOLDER + STRATEGY_FILE_JSON gives
 * "/discount/strategy/strategy.json".
 */
package com.cx.discountbuy.conf;

public class DiscountConf {

    public static final boolean DEBUG = true;

    public static final String DISCOUNT_BASE_FOLDER = "/discount/";

    public static final String DOWNLOAD_PATH = "download";

    public static final String STRATEGY_FOLDER = "strategy/";

    public static final String STRATEGY_FILE_JSON = "strategy.json";
}
