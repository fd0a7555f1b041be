/*
 * Converts any object to a JSON string using a default Gson instance made on each call.
 */
package com.cx.tools;

import com.google.gson.Gson;

/**
 * Gson 转换.
 */
public class CXGSONUtil {
    public static String parseObj2Json(Object obj) {
        return new Gson().toJson(obj);
    }
}
