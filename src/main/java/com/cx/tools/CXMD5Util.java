/*
 * Computes message digests as lowercase hex strings, for a UTF-8 string with a chosen algorithm
 * and for a file's content with MD5. Both paths share one hex encoder.
 */
package com.cx.tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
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
            // The string is hashed as UTF-8 bytes, so the same text gives the same digest on any
            // platform default charset.
            return hex(MessageDigest.getInstance(algorithm).digest(str.getBytes(Charset.forName("UTF-8"))));
        } catch (NoSuchAlgorithmException e) {
            // An unknown algorithm name becomes an unchecked exception that carries the name, so
            // callers need no try/catch.
            throw new IllegalArgumentException(algorithm, e);
        }
    }

    /**
     * 返回文件内容的 md5 摘要，小写十六进制；文件读不出时为 null.
     */
    public static String encodeFile(File file) {
        // try-with-resources closes the stream on both success and failure.
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("md5");
            byte[] buffer = new byte[8192];
            // Reading in 8192-byte chunks keeps memory flat however large the file is.
            for (int n; (n = in.read(buffer)) != -1; ) {
                digest.update(buffer, 0, n);
            }
            return hex(digest.digest());
        } catch (IOException | NoSuchAlgorithmException e) {
            // A missing or unreadable file gives null instead of an exception.
            return null;
        }
    }

    private static String hex(byte[] hash) {
        StringBuilder sb = new StringBuilder();
        for (byte b : hash) {
            // The mask b & 0xff turns the signed byte into the range 0..255, so -1 prints as "ff".
            // %02x pads 0x0a to "0a", so an MD5 digest is always 32 characters.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
