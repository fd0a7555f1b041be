/*
 * Persists download task records in one SQLite table and rebuilds tasks from it.
 * DownloadDbOpenHelper creates the table when the database is first opened. The nested
 * DownloadDbHelper singleton keeps a single writable database: on insert and update it maps a
 * DownloadTask's model and save path to a row, and in queryAll it maps rows back to tasks. Rows
 * are addressed by the autoincrement _id that insert returns, and delete also matches rows by
 * package name. DownloadinfoColumns names every column, so the schema in onCreate, the
 * ContentValues writes and the cursor reads must all use the same constants.
 */
package com.cx.discountbuy.task.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import com.cx.discountbuy.task.model.BaseFileModel;
import com.cx.tools.loglocal.CXLog;

import java.util.ArrayList;
import java.util.List;

/***
 * 下载信息数据库辅助类。
 */
public class DownloadDbOpenHelper extends SQLiteOpenHelper {
    /**
     * The file name inside the app's database directory. Changing it opens a new, empty database.
     */
    public static final String DBNAME = "huanji_downloads.db";
    public static final String TABLE_DOWNLOADINFO = "downloadinfo";
    public static final int DBVERSION = 1;

    /**
     * 构造器
     *
     * @param context 应用上下文
     * @param name    数据库名
     * @param factory 游标工厂
     * @param version 数据库版本
     */
    public DownloadDbOpenHelper(Context context, String name,
                                SQLiteDatabase.CursorFactory factory, int version) {
        // Name and version come from the caller. DownloadDbHelper passes DBNAME and DBVERSION.
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Only the initial capacity; the buffer grows if the statement is longer.
        StringBuffer buffer = new StringBuffer(600);
        // "if not exists" makes a repeated run harmless. Column defaults cover inserts that omit a
        // value: versionCode, org and visible default to 0.
        buffer.append("create table if not exists ")
                .append(TABLE_DOWNLOADINFO + " (")
                .append(DownloadinfoColumns._ID
                        + " integer not null primary key autoincrement,")
                .append(DownloadinfoColumns.NAME + " varchar,")
                .append(DownloadinfoColumns.ICONURL + " varchar,")
                .append(DownloadinfoColumns.VERSIONCODE
                        + " integer default 0,")
                .append(DownloadinfoColumns.VERSIONNAME + " varchar,")
                .append(DownloadinfoColumns.DOWNLOADURL +" varchar,")
                .append(DownloadinfoColumns.ORG +" integer default 0,")
                .append(DownloadinfoColumns.SIZE +" integer,")
                .append(DownloadinfoColumns.CREATETIME +" integer,")
                .append(DownloadinfoColumns.FILETYPE +" integer,")
                .append(DownloadinfoColumns.FILEPATH +" varchar,")
                .append(DownloadinfoColumns.VISIBLE +" integer default 0,")
                .append(DownloadinfoColumns.PKG + " varchar,")
                .append(DownloadinfoColumns.OVERDUETIME + " integer")
                .append(" )");
        CXLog.d("DownloadDbOpenHelper", buffer.toString());
        // SQLiteOpenHelper calls onCreate once, when the database file is first created on the
        // first getWritableDatabase.
        db.execSQL(buffer.toString());
    }

    /**
     * The body is empty, so raising DBVERSION keeps the existing table and its rows exactly as
     * they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * 下载信息数据库帮助类。
     *
     */
    public static final class DownloadDbHelper {

        /**
         * Volatile so that double-checked locking never hands out a partly constructed helper.
         */
        private static volatile DownloadDbHelper instance;
        private SQLiteDatabase database;
        private Context context;
        private DownloadDbOpenHelper dbOpenHelper;

        private DownloadDbHelper(Context context) {
            this.context = context;
            // A null factory selects the default cursor.
            dbOpenHelper = new DownloadDbOpenHelper(context, DownloadDbOpenHelper.DBNAME, null, DownloadDbOpenHelper.DBVERSION);
            // The database is opened in the constructor, so the first getInstance call may create
            // the file and run onCreate on the calling thread.
            database = dbOpenHelper.getWritableDatabase();
        }

        private SQLiteDatabase getWritableDb() {
            // Opens a database only when no handle is held. Every query and write in this class
            // goes through this one handle.
            if (database == null) {
                database = dbOpenHelper.getWritableDatabase();
            }
            return database;
        }

        /**
         * 根据上下文创建数据库帮助类单例
         *
         * @param context 应用上下文
         * @return DownloadDbHelper
         */
        public static DownloadDbHelper getInstance(Context context) {
            if (instance == null) {
                // Locks on the interned string literal rather than on a class object. The context
                // from the first call is the one that is kept.
                synchronized ("DownloadDbHelper") {
                    if (instance == null) {
                        instance = new DownloadDbHelper(context);
                    }
                }
            }
            return instance;
        }

        /**
         * 删除数据库指定数据行
         *
         * @param downloadTask 下载任务
         * @return -1：失败，大于-1：成功删除行数。
         */
        public long delete(DownloadTask<? extends BaseFileModel> downloadTask) {
            // A null task returns -1. Otherwise the result is the number of deleted rows, which is
            // 0 when no row matches.
            if (downloadTask == null) {
                return -1;
            }
            // Rows match by id or by package name, so this also removes every other row with the
            // same package. A null package name matches by id only.
            int deleteCount = downloadTask.getModel().packageName == null
                    ? getWritableDb().delete(DownloadDbOpenHelper.TABLE_DOWNLOADINFO, DownloadinfoColumns._ID + "=?",
                    new String[]{String.valueOf(downloadTask.getModel()._id)})
                    : getWritableDb().delete(DownloadDbOpenHelper.TABLE_DOWNLOADINFO, DownloadinfoColumns._ID + "=? " +
                            "or " + DownloadinfoColumns.PKG + "=?",
                    new String[]{String.valueOf(downloadTask.getModel()._id), downloadTask.getModel().packageName});
            CXLog.d("DownloadDbHelper", "delete operate count--->" + deleteCount);
            // The int count is widened to long, matching the return type that also carries -1.
            return deleteCount;
        }

        /**
         * 插入数据行
         *
         * @param downloadTask 下载任务
         * @return -1：失败 大于-1
         */
        public long insert(DownloadTask<? extends BaseFileModel> downloadTask) {
            // The _id column is left unset, so SQLite assigns the next autoincrement id. That id,
            // or -1 on error, is returned, and it is not written back to the model here.
            SQLiteDatabase db = getWritableDb();
            ContentValues values = new ContentValues();
            values.put(DownloadinfoColumns.NAME, downloadTask.getModel().title);
            values.put(DownloadinfoColumns.ICONURL, downloadTask.getModel().iconUrl);
            values.put(DownloadinfoColumns.VERSIONCODE, downloadTask.getModel().versionCode);
            values.put(DownloadinfoColumns.VERSIONNAME, downloadTask.getModel().versionName);
            values.put(DownloadinfoColumns.DOWNLOADURL, downloadTask.getModel().downloadUrl);
            // serverApkOrg is a String written into an integer column. queryAll reads it with
            // getInt and turns it back into a String, so a value such as "12" comes back as "12".
            values.put(DownloadinfoColumns.ORG,downloadTask.getModel().serverApkOrg);
            values.put(DownloadinfoColumns.SIZE,downloadTask.getModel().fileSize);
            // The insert moment in milliseconds; it sets queryAll's newest-first order.
            values.put(DownloadinfoColumns.CREATETIME, System.currentTimeMillis());
            values.put(DownloadinfoColumns.FILETYPE,downloadTask.getModel().fileType);
            values.put(DownloadinfoColumns.FILEPATH,downloadTask.getSavePath());
            values.put(DownloadinfoColumns.PKG, downloadTask.getModel().packageName);
            // Stored inverted: a visible task is saved as 0 and a hidden one as 1, and queryAll
            // maps 0 back to visible. The column default of 0 therefore means visible.
            values.put(DownloadinfoColumns.VISIBLE, (downloadTask.isVisible() == true? 0 : 1));
            values.put(DownloadinfoColumns.OVERDUETIME, downloadTask.getModel().overdueTime);

            long _id = db.insert(DownloadDbOpenHelper.TABLE_DOWNLOADINFO, null, values);
            CXLog.d("DownloadDbHelper", "insert _id--->" + _id);
            return _id;
        }

        /**
         * 查询所有下载任务.
         *
         * @return 下载任务列表
         */
        public List<DownloadTask<BaseFileModel>> queryAll() {
            List<DownloadTask<BaseFileModel>> downloadTaskList = new ArrayList<DownloadTask<BaseFileModel>>();
            Cursor cursor = null;
            try {
                // Selects every column of every row, newest createTime first.
                cursor = getWritableDb().query(DownloadDbOpenHelper.TABLE_DOWNLOADINFO, null, null, null, null, null, DownloadinfoColumns.CREATETIME + " desc");
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        // Column indexes are resolved once before the loop, because the column
                        // layout is the same for every row.
                        int _id = cursor.getColumnIndex(DownloadinfoColumns._ID);
                        int name = cursor.getColumnIndex(DownloadinfoColumns.NAME);
                        int icon = cursor.getColumnIndex(DownloadinfoColumns.ICONURL);
                        int versionCode = cursor.getColumnIndex(DownloadinfoColumns.VERSIONCODE);
                        int versionName = cursor.getColumnIndex(DownloadinfoColumns.VERSIONNAME);
                        int downloadUrl = cursor.getColumnIndex(DownloadinfoColumns.DOWNLOADURL);
                        int org = cursor.getColumnIndex(DownloadinfoColumns.ORG);
                        int size = cursor.getColumnIndex(DownloadinfoColumns.SIZE);
                        int fileType = cursor.getColumnIndex(DownloadinfoColumns.FILETYPE);
                        int filePath = cursor.getColumnIndex(DownloadinfoColumns.FILEPATH);
                        int pkg = cursor.getColumnIndex(DownloadinfoColumns.PKG);
                        int visible = cursor.getColumnIndex(DownloadinfoColumns.VISIBLE);
                        int overdueTime = cursor.getColumnIndex(DownloadinfoColumns.OVERDUETIME);
                        do {
                            BaseFileModel fileModel = null;
                            int fileT = cursor.getInt(fileType);
                            long id = cursor.getLong(_id);
                            String titileStr = cursor.getString(name);
                            String iconStr = cursor.getString(icon);
                            int code = cursor.getInt(versionCode);
                            String url = cursor.getString(downloadUrl);
                            int or = cursor.getInt(org);
                            int sizeI = cursor.getInt(size);
                            String path = cursor.getString(filePath);
                            String packageName = cursor.getString(pkg);
                            int isVisible = cursor.getInt(visible);
                            long over = cursor.getLong(overdueTime);

                            // Only fileType 1 builds a model. Rows of any other type leave
                            // fileModel null and are skipped below, but they stay in the table.
                            switch (fileT) {
                                case 1:
                                    fileModel = new BaseFileModel(1);
                                    fileModel.overdueTime = over;
                                    fileModel._id = id;
                                    fileModel.fileType = fileT;
                                    fileModel.title = titileStr;
                                    fileModel.iconUrl = iconStr;
                                    fileModel.versionCode = code;
                                    fileModel.downloadUrl = url;
                                    fileModel.serverApkOrg = String.valueOf(or);
                                    fileModel.fileSize = sizeI;
                                    fileModel.packageName = packageName;
                                    fileModel.versionName = cursor.getString(versionName);

                                    break;
                            }

                            if (fileModel != null) {
                                // A stored visible value of 0 becomes true, and the row's file
                                // path becomes the task's save path.
                                DownloadTask<BaseFileModel> downloadTask = new DownloadTask<BaseFileModel>(fileModel,path,isVisible == 0? true : false);
                                downloadTaskList.add(downloadTask);
                            }
                        } while (cursor.moveToNext());
                    }
                }
            } catch (Exception e) {
                // A failure while reading is printed, and the tasks parsed up to that point are
                // still returned. The finally block closes the cursor on every path.
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return downloadTaskList;
        }

        /**
         * 更新数据
         *
         * @param downloadTask 下载任务
         * @return -1：失败 大于-1：成功
         */
        public long update(DownloadTask<? extends BaseFileModel> downloadTask) {
            SQLiteDatabase db = getWritableDb();
            ContentValues values = new ContentValues();
            values.put(DownloadinfoColumns.NAME, downloadTask.getModel().title);
            values.put(DownloadinfoColumns.ICONURL, downloadTask.getModel().iconUrl);
            values.put(DownloadinfoColumns.VERSIONCODE, downloadTask.getModel().versionCode);
            values.put(DownloadinfoColumns.DOWNLOADURL, downloadTask.getModel().downloadUrl);
            values.put(DownloadinfoColumns.ORG,downloadTask.getModel().serverApkOrg);
            values.put(DownloadinfoColumns.SIZE,downloadTask.getModel().fileSize);
            // createTime is refreshed on every update, so an updated task moves to the front of
            // queryAll's newest-first order.
            values.put(DownloadinfoColumns.CREATETIME, System.currentTimeMillis());
            values.put(DownloadinfoColumns.FILETYPE,downloadTask.getModel().fileType);
            values.put(DownloadinfoColumns.FILEPATH,downloadTask.getSavePath());
            values.put(DownloadinfoColumns.PKG, downloadTask.getModel().packageName);
            values.put(DownloadinfoColumns.VISIBLE, (downloadTask.isVisible() == true? 0 : 1));
            values.put(DownloadinfoColumns.VERSIONNAME, downloadTask.getModel().versionName);
            values.put(DownloadinfoColumns.OVERDUETIME, downloadTask.getModel().overdueTime);

            // Matches by id only. Returns 0 when no row has this id.
            int updateCount = db.update(DownloadDbOpenHelper.TABLE_DOWNLOADINFO, values,
                    DownloadinfoColumns._ID + "=?", new String[]{String.valueOf(downloadTask.getModel()._id)});
            CXLog.d("DownloadDbHelper", "update count--->" + updateCount);
            return updateCount;
        }
    }

    /**
     * 下载信息表列名字段类。
     *
     */
    public static class DownloadinfoColumns implements BaseColumns {
        //软件名称
        public static final String NAME = "name";
        //图标URL
        public static final String ICONURL = "iconUrl";
        //版本号
        public static final String VERSIONCODE = "versionCode";
        //下载URL
        public static final String DOWNLOADURL = "downloadUrl";
        //渠道
        public static final String ORG = "org";
        //文件大小
        public static final String SIZE = "size";
        //下载的文件类型
        public static final String FILETYPE = "fileType";
        //文件本地路径
        public static final String FILEPATH = "filePath";
        //包名
        public static final String PKG = "pkg";
        /**
         * 0 means visible and 1 means hidden, as insert and update write it and queryAll reads it.
         */
        public static final String VISIBLE ="visible";
        //创建时间
        public static final String CREATETIME = "createTime";
        //过期时间
        public static final String OVERDUETIME= "overdueTime";
        //版本名称
        public static final String VERSIONNAME = "versionName";
    }
}
