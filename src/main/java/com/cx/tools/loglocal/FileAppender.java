/*
 * Appends text lines to a log file in CXStorageUtil.getDirLog. The file is named after the time
 * its name is first chosen. The constructor opens the file. open creates any missing directory and
 * file, replaces the current writer, and writes an appinfo header line through doLog. doLog
 * reopens the same path if the file has been deleted, and it prints and flushes each message only
 * while a writer exists. Methods that touch the writer are synchronized, so lines from different
 * threads do not interleave.
 */
package com.cx.tools.loglocal;

import android.content.Context;

import com.cx.tools.CXStorageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 文件日志管理
 * 日志文件以创建时的日期时间命名
 */
public class FileAppender {

    /**
     * Always true, so reopening an existing file never truncates it.
     */
    private boolean append = true;
    private PrintWriter writer;
    /**
     * 文件日志路径
     */
    private File logFile = null;

    Context context=null;

    /**
     * Set only after a FileOutputStream is created. A failed open leaves it false, and doLog then
     * writes nothing.
     */
    private boolean opened;

    public FileAppender(Context context) {
        this.context=context;
        try {
            open();
        } catch (IOException e) {
            // The failure is swallowed. Later doLog calls retry open only if a path was chosen and
            // the file does not exist.
            CXLog.e("FileAppender", "FileAppender Unable to open log file");
        }
    }

    /**
     * 清空日志, 不支持
     *
     * @throws UnsupportedOperationException
     */
    public void clear() {
        throw new UnsupportedOperationException();
    }

    public synchronized void close() {
        CXLog.i("FileAppender", "FileAppender Closing the FileAppender");
        if (writer != null) {
            // opened stays true, but doLog also checks writer. Nothing more is written unless a
            // missing file triggers open again.
            writer.close();
            writer = null;
        }
    }

    /**
     * 打印日志
     */
    public synchronized void debug(Object message) {
        doLog(message);
    }

    public synchronized void doLog(Object message) {

        // This check runs on every message, so a file deleted mid-run is recreated with a new
        // header line first. open calls back into doLog on the same thread, which the reentrant
        // lock allows.
        if (logFile != null && !logFile.exists()) {
            try {
                open();
            } catch (IOException e) {
                CXLog.e("FileAppender", "FileAppender reopen file fail.");
            }
        }
        if (opened && writer != null) {
                CXLog.d("FileAppender", "FileAppender message=" + message);
                writer.println(message);
                writer.flush();
        }
    }

    /**
     * 打开日志
     *
     * @throws IOException
     */
    public synchronized void open() throws IOException {
        // This local variable shadows the field. obtainLogFile sets the field, so both refer to
        // the same file after the call.
        File logFile = obtainLogFile();
        opened = false;
        if (logFile != null) {
            if (!logFile.getParentFile().exists()) {
                logFile.getParentFile().mkdirs();
            }
            if (!logFile.exists()) {
                boolean newFile = logFile.createNewFile();
                if (!newFile) {
                    CXLog.e("FileAppender", "FileAppender Unable to create new log file");
                }
            }
            if (writer != null) {
                writer.close();
                writer = null;
            }
            // Any failure here reaches the caller as an IOException, and opened stays false.
            FileOutputStream out = new FileOutputStream(logFile, append);
            if (out != null) {
                writer = new PrintWriter(out);
                opened = true;
                // Runs after opened is set, so the header line reaches the new writer.
                writeAppInfo("appinfo");
                CXLog.d("FileAppender", "FileAppender open file is ok. mSdCardLogFile="+this.logFile);
            }
        }
    }

    /**
     * 获取当前日志存放文件
     *
     * @return
     */
    private synchronized File obtainLogFile() {
        // The name is fixed on the first call: fourteen digits in yyyyMMddHHmmss form plus ".log".
        // Every later reopen reuses that name. If there is no log directory, the field stays null
        // and nothing is ever opened.
        if (logFile == null) {
            File logPath = CXStorageUtil.getDirLog(context);
            if (logPath != null) {
                StringBuilder fileNameBuilder = new StringBuilder();
                SimpleDateFormat format2 = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
                String dateTime = format2.format(new Date());
                 String Suffix=".log";
                fileNameBuilder.append(dateTime).append(Suffix);
                logFile = new File(logPath, fileNameBuilder.toString());
            }
            if (logFile == null) {
                CXLog.e("FileAppender", "FileAppender Unable to open log file from external storage");
            }
        }
        return logFile;
    }

    /**
     * Writes the same time;tag;type;payload layout that CXMyLog uses, with "appinfo" as the tag
     * and the JSON from CXLogHelper.getInitLogData as the payload.
     */
    private void writeAppInfo(String info) {
        Date date = new Date();
        long time = date.getTime();
        String description = CXLogHelper.getInitLogData(this.context);
        //type这里等于1代表着系统日志
        String type="1";
        StringBuilder sb = new StringBuilder();
        sb.append(time).append(";").append(info).append(";").append(type).append(";").append(description);
        doLog(sb.toString());
    }
}
