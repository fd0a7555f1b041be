/*
 * Counts items in the device's call log, contacts, SMS, images and installed non-system apps by
 * querying the matching content providers or the PackageManager. Each count method asks for one id
 * column, reads the cursor's row count, returns 0 when the query fails or yields nothing, and
 * closes the cursor in finally. getInstallApps is the only method with state: two static fields
 * keep the last successful count and the time of the last attempt, so repeated calls within five
 * seconds reuse that count.
 */
package com.cx.tools;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.Log;

import java.util.List;

public class CXPhoneDataUtil {
    /**
     * Milliseconds of the last getInstallApps attempt that passed the cache check; it is set
     * before the package query, so a failed query also starts a new five-second window.
     */
    static long lastCheckTime = 0;
    /**
     * Last successful non-system app count; -1 means no scan has succeeded yet, which turns off
     * the cache check and makes a failed scan return 0.
     */
    static int lastAppCount = -1;

    /**
     * Returns the number of call log rows, or 0 when the resolver is null or the query throws, for
     * example on a missing read permission; the exception is only logged.
     */
    public static int getCalllogVal(Context context){
        ContentResolver cr;
        Cursor cursor = null;
        int calllogCount=0;
        if(context.getContentResolver()!=null)
        {
            cr= context.getContentResolver();
            try {
                // Only _id is requested because nothing but the row count is used.
                cursor = cr.query(Uri.parse("content://call_log/calls"), new String[] { "_id" }, null, null, null);
                // A null or empty cursor leaves the count at 0, so a failure and an empty log look
                // the same to callers.
                if (cursor!=null&&cursor.getCount() > 0) {
                    calllogCount = cursor.getCount();
                }
            }catch (Exception ex)
            {
                Log.e("getCalllogVal","getCalllogVal:"+ex);
            }
            finally {
                if(cursor!=null)
                {
                    cursor.close();
                    cursor=null;
                }
            }
            
            
        }

        return calllogCount;
    }

    /**
     * Follows the same pattern against the contacts provider: one _ID column, the row count
     * returned, and 0 on a null resolver, a null cursor or an exception.
     */
    public static int getContactVal(Context context){

        ContentResolver cr;

        Cursor cursor = null;

        int  contactCount=0;

        if(context.getContentResolver()!=null)
        {

            cr= context.getContentResolver();

            try{
                cursor = cr.query(ContactsContract.Contacts.CONTENT_URI,

                        new String[] { ContactsContract.Contacts._ID }, null, null, null);
                if (cursor!=null&&cursor.getCount() > 0)
                {
                    contactCount = cursor.getCount();
                }
            
            }catch (Exception ex)
            {
                Log.e("getContactVal","getContactVal:"+ex);
            }
            finally {
                if(cursor!=null)
                {
                    cursor.close();
                    cursor=null;
                }
            }

        }

        return contactCount;

    }
    
    /**
     * Counts rows under the sms content URI with the same null, empty and exception handling, so
     * an empty store and a failed query both give 0.
     */
    public static int getSmsVal(Context context){

        ContentResolver cr;

        Cursor cursor = null;

        int smsCount=0;

        if(context.getContentResolver()!=null)
        {
            cr= context.getContentResolver();
            try
            {
                cursor = cr.query(Uri.parse("content://sms/"), new String[] { "_id" }, null, null, null);

                if (cursor!=null&&cursor.getCount() > 0) {

                    smsCount = cursor.getCount();

                }
            }catch (Exception ex)
            {
                Log.e("getSmsVal","getSmsVal:"+ex);
            }
            finally {
                if(cursor!=null)
                {
                    cursor.close();
                    cursor=null;
                }
            }
           
            
        }

        return smsCount;

    }
    
    /**
     * Counts external images whose _data path contains a DCIM or huanji folder segment. The
     * resolver lookup sits inside the try, so any exception, including a null context, is logged
     * and gives 0.
     */
    public static int queryPhotoCount(Context context) {
        int picCount = 0;
        Cursor cursor = null;

        try {
            ContentResolver contentResolver = context.getContentResolver();
            cursor = contentResolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID},
                    "_data like ? or _data like ?",
                    new String[]{"%/DCIM/%","%/huanji/%"},
                    null);
            if (cursor != null) {
                picCount = cursor.getCount();
            }

        } catch (Exception ex) {
            Log.e("queryPhotoCount","queryPhotoCount,ex"+ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return picCount;
    }
    /**
     * Counts every external image with no path filter, so at a given moment the result is at least
     * queryPhotoCount's.
     */
    public static int getImageVal(Context context){

        ContentResolver cr;

        Cursor cursor = null;

        int imageCount=0;

        try{
            cr= context.getContentResolver();
            cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,

                    new String[] { MediaStore.Images.Media._ID }, null, null, null);

            if (cursor != null) {

                imageCount = cursor.getCount();

            }
        }catch (Exception ex)
        {
            Log.e("getImageVal","getImageVal,ex"+ex);
        }
        finally {
            if(cursor!=null)
            {
                cursor.close();
                cursor=null;
            }
        }
        
        return imageCount;
    }

    /**
     * Returns the number of apps without the system flag, or the cached count when one exists and
     * the last attempt was under 5000 ms ago. Example: calls at t=0 and t=3000 scan once; a call
     * at t=6000 scans again.
     */
    public static int getInstallApps(Context context){
        Log.i("PhoneInfoChecked", "getInstallApps start.");
        long time = System.currentTimeMillis();
        // Both conditions are needed: while lastAppCount is still -1 every call scans, whatever
        // the time.
        if(lastAppCount != -1 && time - lastCheckTime < 5000) {
            Log.i("PhoneInfoChecked", "getInstallApps no need. lastAppCount="+lastAppCount);
            return lastAppCount;
        }
        lastCheckTime = time;
        List<ApplicationInfo> pkgInfos = null;
        int appCount = 0;
        PackageManager pm = context.getPackageManager();
        // Both Exceptions and Errors are caught, so any failure of getInstalledApplications leaves
        // pkgInfos null.
        try {
            pkgInfos = pm.getInstalledApplications(0);
        } catch (Exception e) {
            Log.e("PhoneInfoChecked",e.getMessage()+"");
        }
        catch (Error e) {
            Log.e("PhoneInfoChecked",e.getMessage()+"");
        }
        // On failure the previous good count comes back unchanged, or 0 if there never was one;
        // the cache itself is not overwritten.
        if (pkgInfos == null) {
            Log.i("PhoneInfoChecked", "getInstallApps fail. lastAppCount="+lastAppCount);
            return lastAppCount != -1 ? lastAppCount : 0;
        }

        for (ApplicationInfo aPkg : pkgInfos) {
            // The masked value is either 0 or the flag bit, so only apps whose system bit is clear
            // are counted.
            if ((aPkg.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
                appCount++;
            }
        }
        // Only a completed scan updates the cached count.
        lastAppCount = appCount;
        Log.i("PhoneInfoChecked", "getInstallApps lastAppCount="+lastAppCount);
        return appCount;
    }

}
