package com.cx.tools;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要工具.
 */
public class CXMD5Util {
    /**
     * algorithm 如 "md5"，返回 UTF-8 编码的 str 的摘要，小写十六进制.
     */
    public static String encode(String str, String algorithm) {
        try {
            byte[] hash = MessageDigest.getInstance(algorithm).digest(str.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalArgumentException(algorithm, e);
        }
    }
}
