/*
 * Static helpers for files on external storage and in app assets. They move and delete single
 * files and directory trees, check for mounted storage and free space, pick non-clashing or
 * time-stamped file names, write streams and bitmaps to disk, load bitmaps, and read an HTML asset
 * while rewriting its src and href values into absolute paths. A directory move recurses through
 * copyThenDel and hands each file to CopyFileThenDel, and getFileByReplace passes the decoded text
 * to transToAbsolutePath. Two static fields stay null until their setters run: getDirectoryPath
 * fills HJ_ROOT_DIR and initHuanJiPackagePath fills HUANJI_PACKAGE_FILE.
 */
package com.cx.discountbuy.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.StatFs;

import com.cx.tools.loglocal.CXLog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.EncodingUtils;

public class FileSystemManager {

    /**
     * Matches only the value inside src="..." or href="...": the lookbehind needs the attribute
     * name at a word boundary followed by =", and the lazy match stops before the next quote, so
     * neither the attribute nor the quotes are consumed or replaced.
     */
    public static final String SRCREGEX = "(?<=\\b(src|href)=\")([\\s\\S]+?(?=\"))";
    /**
     * Holds the installed package's source file path once initHuanJiPackagePath succeeds.
     */
    public static String HUANJI_PACKAGE_FILE = null;

    /**
     * Copies oldPath to newPath in 1024-byte chunks, then deletes the source; returns -1 when any
     * step throws, which leaves the source in place, and 0 otherwise; the result of delete is not
     * checked, so 0 only means the copy finished.
     */
    public static int CopyFileThenDel(String oldPath, String newPath) {
        try {
            InputStream inStream = new FileInputStream(oldPath); // read original file
            try {
                OutputStream fs = new FileOutputStream(newPath);
                try {
                    byte[] buffer = new byte[1024];
                    int length;
                    while ((length = inStream.read(buffer)) > 0) {
                        fs.write(buffer, 0, length);
                    }
                } finally {
                    // Closing the output in its own finally and the input in the outer one
                    // releases both streams even when the copy throws, and both are closed before
                    // the source is deleted.
                    fs.close();
                }
            } finally {
                inStream.close();
            }
            // delete source file
            CXLog.d("FileSystemManager", "del file="+oldPath);
            File file = new File(oldPath);
            file.delete();
            
            return 0;
        } catch (Exception e) {
            CXLog.e("FileSystemManager", "", e);
        }
        
        return -1;
    }

    /**
     * 获取sd卡的可用存储空间
     * 
     * @return 可用字节数
     * 
     */
    private static long getAvailableStorageSize() {
        StatFs stat = null;
        String sdcard = null;
        sdcard = Environment.getExternalStorageDirectory().getAbsolutePath();
        stat = new StatFs(new File(sdcard).getPath());
        // Free bytes are the blocks available to the app times the block size; both are held as
        // long so the product does not overflow, e.g. 1,000,000 blocks of 4096 bytes gives
        // 4,096,000,000.
        long blockSize = stat.getBlockSize();
        long availableBlock = stat.getAvailableBlocks();// 可用的Block个数
        return availableBlock * blockSize;
    }

    /** 
     * 判断是否有足够的空间 
     * @return sdcard可用且有剩余空间时为true
     * 
     */
    public static boolean sdCardHasEnoughSpace() {
        // Enough here means mounted and more than zero bytes free; no minimum size is asked for.
        if (sdCardIsAvailable()) {
            if (getAvailableStorageSize() > 0) {
                return true;
            }
        }
        return false;
    }

    /** 
     * sdcard是否可用 
     * @return sdcard已挂载时为true
     * 
     */
    public static boolean sdCardIsAvailable() {
        String flag = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts, so a read-only mount or a removed card returns false.
        if (flag.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }else
            return false;
    }

    /**
     * 按照文件路径和文件名，生成不重复的文件名. 目录不存在时创建目录, 如果文件名称重复，则自动修改文件名称
     * 
     * @param path
     * 
     * @param fileName
     * 
     * @return 重命名后的有效文件名
     */
    public static String buildFileName(String path, String fileName) {
        CXLog.d("FileSystemManager", "dir=" + path + ", fileName=" + fileName);
        File file = new File(path);
        // When the directory does not exist it is created and fileName is returned unchanged,
        // since nothing in a new directory can clash with it.
        if (!file.exists()) {
            file.mkdirs();
        } else {
            File item = new File(path + "/" + fileName);
            if (item.exists()) {
                boolean block = false;
                String rename = fileName;
                // The suffix starts at the last dot, or is empty without one. If photo.jpg
                // and photo_0.jpg exist, the result is photo_1.jpg, the first free index counting
                // from 0.
                int index = fileName.lastIndexOf(".");
                // A leading dot gives an empty header, so .cfg becomes _0.cfg.
                if (index < 0) {
                    index = fileName.length();
                }
                String header = fileName.substring(0, index);
                String tail = fileName.substring(index);
                int nameIndex = 0;

                // Each pass assumes the candidate is free, tries header_N plus tail, and loops
                // again only if that file exists; nameIndex rises after every try, so no index is
                // tested twice.
                while (!block) {
                    block = true;
                    rename = header + "_" + nameIndex + tail;
                    item = new File(path + "/" + rename);
                    if (item.exists()) {
                        block = false;
                    }
                    ++nameIndex;
                }
                fileName = rename;
            }
        }
        return fileName;
    }
    
    
    /**
     * Inserts _sdk_ and time before the extension: name a.png with time 123 gives a_sdk_123.png. A
     * null name comes back as null. A name without a dot, or whose only dot is its first
     * character, comes back unchanged because index must be at least 1.
     */
    public static String buildTimeFileName(String name,String time) {
        if (name == null) {
            return name;
        }
        
        int index = name.lastIndexOf(".");
        if (index >= 1) {
            String header = name.substring(0, index);
            String tail = "_sdk_"+time+name.substring(index);
            name=header+tail;
        }
        return name;
    }
    
    public static int copyThenDel(Context context, String fromPath, String toPath) {
        return 0;
    }

    /**
     * 把目录下的文件复制到目标目录后删除源文件.
     * 
     * @param fromPath
     * 
     * @param toPath
     * 
     * @return 源目录不存在时为-1, 否则为0
     */
    public static int copyThenDel(String fromPath, String toPath) {
        // result only reports whether fromPath exists; failed nested copies or deletes do not
        // change it.
        int result = 0;
        CXLog.d("FileSystemManager", "copyThenDel fromFile="+fromPath+", toFile="+toPath);
        File srcFolder = new File(fromPath);
        
        if (!srcFolder.exists()) {
            result = -1;
        } else {
            File[] files = srcFolder.listFiles();
            File targetDir = new File(toPath);
            if(!targetDir.canWrite()){
                CXLog.d("FileSystemManager", "can not to write.targetDir="+targetDir);
            }
            if (!targetDir.exists()) {
                targetDir.mkdirs();
            }
            
            for (int loop = 0; loop < files.length; loop++) {
                if (files[loop].isDirectory()) {
                    // Target paths are built by plain concatenation, so toPath must end with a
                    // separator; the recursive call appends / to both paths to keep that true one
                    // level down.
                    copyThenDel(files[loop].getPath() + "/", toPath + files[loop].getName() + "/");
                } else {
                    // Each file is moved by CopyFileThenDel, whose -1 result is ignored here.
                    CopyFileThenDel(files[loop].getPath(), toPath + files[loop].getName());
                }
            }
            CXLog.d("FileSystemManager", "del file="+srcFolder.getPath());
            // The source directory is removed last; File.delete removes a directory only when it
            // is empty, so any file that failed to move keeps the directory in place.
            srcFolder.delete();
        }
        return result;
    }
    
    /**
     * Deletes fromPath and everything below it depth first; returns -1 when fromPath does not
     * exist and 0 otherwise, whether or not each delete succeeded.
     */
    public static int deleteFiles(String fromPath) {
        int result = 0;
        CXLog.d("FileSystemManager", "deleteFiles fromFile="+fromPath);
        File srcFolder = new File(fromPath);
        
        if (!srcFolder.exists()) {
            result = -1;
        } else {
            File[] files = srcFolder.listFiles();
            for (int loop = 0; loop < files.length; loop++) {
                if (files[loop].isDirectory()) {
                    // Subdirectories are emptied by the recursive call first, because a directory
                    // can only be deleted once it is empty.
                    deleteFiles(files[loop].getPath() + "/");
                    CXLog.d("FileSystemManager", "del file="+files[loop].getPath());
                    files[loop].delete();
                } else {
                    files[loop].delete();
                }
            }
            srcFolder.delete();
        }
        return result;
    }
        
    /**
     * Set by getDirectoryPath to the chosen root plus /discount/.
     */
    public static String HJ_ROOT_DIR = null;

    /**
     * 获取sdcard根目录, sdcard不可用时获取缓存目录 AppContext.getCacheDir(),
     * 并据此设置HJ_ROOT_DIR
     * 
     * @param act
     * @return 根目录路径
     */
    public static String getDirectoryPath(Context act) {
        String state = Environment.getExternalStorageState();
        String filepath;
        // 如果sdcard已挂载并可操作
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
            // 获取sdcard根目录路径
            filepath = file.getAbsolutePath();
        } else {
            // 否则获取应用缓存目录
            File file = act.getCacheDir();
            filepath = file.getAbsolutePath();
        }
        // The returned path lacks the suffix that HJ_ROOT_DIR gets, e.g. root /storage/emulated/0
        // is returned as is while HJ_ROOT_DIR becomes /storage/emulated/0/discount/.
        HJ_ROOT_DIR=filepath + "/discount/";
        return filepath;
    }
    
    public static void initHuanJiPackagePath(Context context) {
        String name = context.getPackageName();
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo appInfo;
        try {
            // Looks up this app's own package, and sourceDir is the path of its installed package
            // file; on NameNotFoundException the field keeps its previous value.
            appInfo = packageManager.getApplicationInfo(name, PackageManager.GET_UNINSTALLED_PACKAGES);
            HUANJI_PACKAGE_FILE = appInfo.sourceDir;
            CXLog.d("FileSystemManager", "huanjipackage:" + HUANJI_PACKAGE_FILE);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 把流写入到文件
     * 
     * @param is
     * @param target
     * @return 写入成功时为true
     */
    public static boolean inputStreamToFile(InputStream is, File target) {
        // Copies is into target, creating missing parent directories first; returns true only when
        // the stream was read to -1 and written without an exception.
        boolean success = false;
        if (is == null || target == null) {
            return false;
        }
        if (!target.getParentFile().exists()) {
            target.getParentFile().mkdirs();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(target);
            byte[] buf = new byte[1024];
            int len = 0;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }

            success = true;
        } catch (Exception e) {
            // write failed, return false
        } finally {
            // Both streams are closed here on every path past the null check, so the caller's
            // stream is used up and closed by this call and must not be reused.
            if (null != fos) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return success;
    }
    
    /**
     * Replaces any file at path with bmp encoded as PNG; PNG is lossless, so the quality argument
     * 90 has no effect. IO errors are logged, not thrown, so the caller cannot tell whether the
     * save worked.
     */
    public static void saveMyBitmap(Bitmap bmp, String path){
        File f = new File(path);
        if(!f.getParentFile().exists()){
            f.getParentFile().mkdirs();
        }
        if(f.exists()){
            f.delete();
        }
        try {
            f.createNewFile();
            FileOutputStream fOut = new FileOutputStream(f);
            try {
                bmp.compress(Bitmap.CompressFormat.PNG, 90, fOut);
                fOut.flush();
            } finally {
                fOut.close();
            }
        } catch (FileNotFoundException e) {
            CXLog.e("FileSystemManager","", e);
        } catch (IOException e) {
            CXLog.e("FileSystemManager","", e);
        }
    }



    /**
     * Returns null when the file is missing or when BitmapFactory cannot decode it; the stream is
     * closed in finally once decoding is done.
     */
    public static Bitmap loadBitmap(String sourcePath) {
        if (!new File(sourcePath).exists()) {
            CXLog.d("FileSystemManager", "loadBitmap file is no exist. sourcePath=" + sourcePath);
            return null;
        }

        FileInputStream ins = null;
        Bitmap image = null;
        try {
            ins = new FileInputStream(sourcePath);
            image = BitmapFactory.decodeFileDescriptor(ins.getFD());
        } catch (FileNotFoundException e) {
           CXLog.e("FileSystemManager","", e);
        } catch (IOException e) {
            CXLog.e("FileSystemManager","", e);
        } finally {
            try {
                if (ins != null) {
                    ins.close();
                }
            } catch (IOException e) {
               CXLog.e("FileSystemManager","", e);
            }
        }

        return image;
    }

    /**
     * Reads the named asset in full, decodes it as UTF-8 and rewrites its src and href values
     * against prefixPath; returns null if the asset cannot be opened or read.
     */
    public static String getFileByReplace(Context context, String name,
            String prefixPath) {
        BufferedInputStream bis = null;
        String string = null;
        InputStream is = null;
        try {

            // 从assets目录下的对应HTML文件,变保存成字符串
            is = context.getAssets().open(name);
            bis = new BufferedInputStream(is);
            // The buffer grows as bytes arrive, so 50 is only its starting size; collecting every
            // byte before decoding keeps a multi-byte UTF-8 character from being split across
            // chunks.
            ByteArrayBuffer baf = new ByteArrayBuffer(50);
            int read = 0;
            int bufSize = 1024;
            byte[] buffer = new byte[bufSize];

            while (true) {
                read = bis.read(buffer);
                if (read == -1)
                    break;
                baf.append(buffer, 0, read);
            }
            string = EncodingUtils.getString(baf.toByteArray(), "UTF-8");

            string = transToAbsolutePath(string, prefixPath);
        } catch (IOException e) {
            CXLog.e("FileSystemManager", "", e);
        } finally {
            // bis wraps is, so closing bis also closes is before the second close runs.
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    CXLog.e("FileSystemManager", "", e);
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    CXLog.e("FileSystemManager", "", e);
                }
            }
        }
        return string;
    }

    public static String transToAbsolutePath(String string, String prefixPath) {
        // 利用Pattern和Matcher进行正则表达的匹配
        Pattern r = Pattern.compile(SRCREGEX, Pattern.CASE_INSENSITIVE);
        Matcher matcher = r.matcher(string);

        // 用Matcher.appendReplacement(sb,
        // absolutePath)和Matcher.appendTail(sb).将处理好的字符串输出在StringBuffer类中
        StringBuffer sb = new StringBuffer();
        // A value that starts with / is appended to prefixPath directly, and any other value is
        // joined with /; with prefix /sdcard/web, both img/a.png and /img/a.png become
        // /sdcard/web/img/a.png.
        while (matcher.find()) {
            String src = matcher.group();
            if (src.startsWith("/")) {
                String tPath = prefixPath + src;
                CXLog.d("FileSystemManager", "/: absolute-----tPath=" + tPath);
                // tPath is passed as a replacement string, so a $ or backslash in prefixPath or in
                // the value is read as a group reference or an escape.
                matcher.appendReplacement(sb, tPath);
            } else {
                String tPath = prefixPath + "/" + src;
                CXLog.d("FileSystemManager", "/: absolute-----tPath=" + tPath);
                matcher.appendReplacement(sb, tPath);
            }
        }
        // sb stays empty when nothing matched, and then the input is returned untouched; after any
        // match, appendTail adds the text that follows the last match.
        if (sb.length() > 0) {
            matcher.appendTail(sb);
            string = sb.toString();
        }
        CXLog.d("FileSystemManager", "transToAbsolutePath end content=" + string);
        return string;
    }
}
