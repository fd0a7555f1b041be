/*
 * Reads and writes key/value pairs in properties files named by a path, through one lazily created
 * shared instance. Every read goes through getProper, which loads the file fresh into a new
 * Properties object. A write loads the whole file that way, sets the given keys, and stores the
 * full set back over the file, so keys it didn't touch are kept. A missing file is created before
 * writing. Load and store errors are logged through CXLog and never thrown to the caller.
 */
package com.cx.tools.logupload;

import com.cx.tools.loglocal.CXLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;

/**
 * 便于操作properties文件.
 *
 */
public class ParamsFileWriter {


    private	final	Map<String,RefProper> properCache;
    private ReferenceQueue<Properties> refQueue; // 引用队列
    private static ParamsFileWriter instance = null;


    private ParamsFileWriter(){
        properCache = Collections.synchronizedMap(new Hashtable<String, RefProper>());
        refQueue = new ReferenceQueue<Properties>() ;
    }


    /**
     * The second null check inside the lock stops two racing first callers from each creating an
     * instance.
     */
    public static ParamsFileWriter getWriter(){
        if(instance == null){
            synchronized(ParamsFileWriter.class){
                if(instance == null){
                    instance = new ParamsFileWriter();
                }
            }
        }
        return instance;
    }

    /**
     * 查询指定键的值
     * @param path
     * @param key
     * @return
     */
    public String getInfo(String path,String key){
        // A missing file gives null, and so does an existing file that lacks the key.
        File f = new File(path);
        if(!f.exists()){
            return null;
        }

        Properties proper = getProper(path);
        String retVal = proper.getProperty(key);

        return retVal;
    }


    /**
     * Builds a new Properties from the file on every call. If the file can't be opened or parsed,
     * the error is logged and the object is returned anyway, either empty or holding whatever was
     * read before the failure, but never null.
     */
    public Properties getProper(String path) {
        Properties proper = null;
        if(proper == null){
            proper = new Properties();
            FileInputStream l = null;
            try {
                l = new FileInputStream(new File(path));
                proper.load(l);
            } catch (Exception e) {
                //不存在
                CXLog.e(ParamsFileWriter.class.getSimpleName(), "", e);
            } finally {
                // Closing in finally releases the stream even when load throws.
                if (l != null) {
                    try {
                        l.close();
                    } catch (IOException e) {
                        CXLog.e(ParamsFileWriter.class.getSimpleName(), "", e);
                    }
                }
            }
        }

        return proper;
    }

    public void writeInfo(String path,String key,String value){

        // A null or empty key is ignored and the file is not touched.
        if(key == null || key.length() == 0){
            return;
        }


        File f = new File(path);
        // A missing path is created as an empty file first; if creation fails, the write is
        // dropped without any log.
        if(!f.exists()){
            properCache.remove(path);

            try {
                f.createNewFile();
            } catch (IOException e) {
                return;
            }
        }

        // A null value stops here, after the creation step, so a missing file still ends up
        // created but empty.
        if(value == null){
            return;
        }

        // This is a read-modify-write: the whole current file is loaded, one key is set, and all
        // keys are stored back, so existing entries survive.
        Properties proper = getProper(path);
        proper.setProperty(key, value);
        FileOutputStream s = null;
        try {
            // Opening the output stream truncates the file before store writes the full set; with
            // a null comment, store writes only its date header line.
            s = new FileOutputStream(f);
            proper.store(s,null);
        } catch (FileNotFoundException e) {
            CXLog.e(ParamsFileWriter.class.getSimpleName(), "", e);
        } catch (IOException e) {
            CXLog.e(ParamsFileWriter.class.getSimpleName(), "", e);
        } finally {
            if (s != null) {
                try {
                    s.close();
                } catch (IOException e) {
                    CXLog.e(ParamsFileWriter.class.getSimpleName(), "", e);
                }
            }
        }

    }


    /**
     * Sets key[i] to value[i] for each index and then stores all keys in one write. value must
     * have at least as many entries as key, and none of the values used may be null, because
     * setProperty throws on a null value.
     */
    public void writeInfo(String path,String[] key,String... value){

        if(key == null || key.length == 0){
            return;
        }


        File f = new File(path);
        if(!f.exists()){
            properCache.remove(path);

            try {
                f.createNewFile();
            } catch (IOException e) {
                return;
            }
        }

        Properties proper = getProper(path);

        // For example, keys {a, b} with values {1, 2} set a=1 and b=2, while a one-element value
        // array throws ArrayIndexOutOfBoundsException on the second key.
        for (int i = 0; i < key.length; i++) {
            proper.setProperty(key[i], value[i]);
        }

        FileOutputStream s = null;
        try {
            s = new FileOutputStream(f);
            proper.store(s,null);
        } catch (FileNotFoundException e) {
            CXLog.e(ParamsFileWriter.class.getSimpleName(), "", e);
        } catch (IOException e) {
            CXLog.e(ParamsFileWriter.class.getSimpleName(), "", e);
        } finally {
            if (s != null) {
                try {
                    s.close();
                } catch (IOException e) {
                    CXLog.e(ParamsFileWriter.class.getSimpleName(), "", e);
                }
            }
        }

    }


    /**
     * 用于记录properties对象的反向引用关系
     *
     */
    static class RefProper extends SoftReference<Properties>{
        String filePath;
        /**
         * The SoftReference lets the collector clear the wrapped Properties under memory pressure,
         * and registering it with q means a cleared reference is put on that queue.
         */
        public RefProper(Properties referent, ReferenceQueue<? super Properties> q) {
            super(referent,q);
        }

    }
}
