/*
 * When the debug flag is on, appends one timestamped line per call to a trace file under the cache
 * directory. Otherwise each call returns at once.
 */
package com.cx.tools;

import android.content.Context;

import com.cx.tools.conf.CXToolsConf;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 调试跟踪日志：CXToolsConf.DEBUG 打开时，带时间追加到缓存目录下的 .test/debug_trace.txt.
 */
public class CXDebugUtil {
    public static void debugTraceLog(Context context, String msg) {
        if (!CXToolsConf.DEBUG) {
            return;
        }
        // The directory name and the file name are joined into one relative path before it is
        // resolved in the cache.
        File file = CXStorageUtil.getFieInCache(context, CXToolsConf.CX_TEST_DIR_NAME + CXToolsConf.CX_TEST_FILE_NAME);
        try {
            // Append mode keeps earlier entries instead of replacing the file.
            FileWriter writer = new FileWriter(file, true);
            writer.write(CXDateFormat.getSecondTime(System.currentTimeMillis()) + " " + msg + "\n");
            writer.close();
        } catch (IOException e) {
            // An IO failure is only printed, so callers never learn that a line was lost.
            e.printStackTrace();
        }
    }
}
