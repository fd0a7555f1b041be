/*
 * Stores a JSONObject as UTF-8 text in a file and reads it back. Both directions close their
 * stream through a null-tolerant helper and report failure as false or null instead of throwing.
 */
package com.cx.tools;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * JSON 缓存文件的读写(UTF-8).
 */
public class CXFileHelper {
    /** 覆盖写入 file，成功返回 true */
    public static boolean writeJson2File(File file, JSONObject data) {
        OutputStream out = null;
        try {
            // FileOutputStream without append truncates any existing content, so the file holds
            // only the latest object.
            out = new FileOutputStream(file);
            out.write(data.toString().getBytes("UTF-8"));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Runs whether or not the write succeeded. It also runs when opening failed, and out
            // is still null then.
            close(out);
        }
    }

    /** 文件不存在、为空或不是 JSON 时返回 null */
    public static JSONObject readFile2Json(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // The buffer is sized from the file length. A missing file makes the FileInputStream
            // constructor throw FileNotFoundException, which is an IOException, so the method
            // returns null.
            byte[] buf = new byte[(int) file.length()];
            int read = 0;
            // A single read may return fewer bytes than asked for, so the loop continues until the
            // buffer is full or EOF comes early.
            while (read < buf.length) {
                int n = in.read(buf, read, buf.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            // Only the bytes actually read are decoded. An empty file gives read == 0 and
            // therefore null, not a parse error.
            return read == 0 ? null : new JSONObject(new String(buf, 0, read, "UTF-8"));
        } catch (IOException e) {
            return null;
        } catch (JSONException e) {
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * Accepts null and swallows close errors, so it can be called from a finally block after a
     * failed open.
     */
    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
            }
        }
    }
}
