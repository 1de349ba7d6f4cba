/*
 * Application object holding process-wide static state: book, chapter, download and page caches,
 * the current user, the download manager and the share types. On start it records the base context
 * and, when the open_log string reads true, installs the crash handler as the default
 * uncaught-exception handler. Static helpers open a shelf book in the external reader, report a
 * book's download or shelf status, and detect rapid repeat clicks.
 */
package com.bridefen.android.phone.bridefen.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.bridefen.android.AppConfig;
import com.bridefen.android.database.DBAccess;
import com.bridefen.android.io.StoragePaths;
import com.bridefen.android.models.Book;
import com.bridefen.android.models.BookFile;
import com.bridefen.android.models.BookPage;
import com.bridefen.android.models.ChannelList;
import com.bridefen.android.models.User;
import com.bridefen.android.phone.bridefen.R;
import com.bridefen.android.phone.bridefen.data.CachedList;
import com.bridefen.android.phone.bridefen.ui.shelf.DownloadTask;
import com.bridefen.android.phone.bridefen.ui.shelf.DownloadTaskManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MyApplication extends Application {

    public static boolean isDebug = false;

    public static Context appContext;

    public static Intent netServiceIntent;

    public static List cacheList = new ArrayList();
    public static List downloadQueue = new ArrayList();
    public static HashMap bookStatusMap = new HashMap();
    public static HashMap<String, CachedList> bookMap = new HashMap<String, CachedList>();

    public static HashMap<String, CachedList> chapterMap = new HashMap<String, CachedList>();

    public static List recentList = new ArrayList();
    public static List favoriteList = new ArrayList();

    public static DownloadTaskManager shelfManager;

    public static BookPage loginResult;

    public static User currentUser;

    public static HashMap<String, CachedList> downloadMap = new HashMap<String, CachedList>();

    public static HashMap<String, ChannelList> progressMap = new HashMap<String, ChannelList>();

    public static HashMap<String, ChannelList> pageMap = new HashMap<String, ChannelList>();

    public static HashMap<String, CachedList> contentMap = new HashMap<String, CachedList>();

    public static HashMap<String, CachedList> indexMap = new HashMap<String, CachedList>();

    private static long lastClickTime;

    public static List shelfCache = null;

    public static List shareTypes = new ArrayList();

    @Override
    public void onCreate() {
        super.onCreate();

        // Stored for the static helpers below, which use it in place of an activity context.
        appContext = this.getBaseContext();
        String openLog = this.getString(R.string.open_log);
        // new Boolean(String) is true only for "true" ignoring case, so any other value leaves the
        // default handler in place.
        if (openLog != null && !"".equals(openLog) && new Boolean(openLog)) {
            Thread.UncaughtExceptionHandler crashHandler = CrashHandler.createHandler(this);
            Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        }
    }

    // 打开阅读器
    public static void openReader(Book book, Activity act, String from) {
        // Joins shareTypes with commas and drops the trailing one: for example, [a, b] becomes
        // "a,b", and an empty list gives an empty string.
        int share_size = MyApplication.shareTypes.size();
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < share_size; i++) {
            String s = MyApplication.shareTypes.get(i) + ",";
            buf.append(s);
        }
        int length = buf.length();
        if (length > 0) {
            buf.deleteCharAt(length - 1);
        }

        // Only the first book file is used; the book counts as downloaded when its content.opf
        // exists under the shelf directory.
        BookFile content = (BookFile) book.getBookFiles().get(0);
        int fileID = content.getFileId();
        File file = new File(StoragePaths.SHELF_DIR + fileID + "/content.opf");
        if (file.exists()) {
            // The reader is addressed by class name only.
            Intent intent = new Intent().setClassName(MyApplication.appContext, "com.bridefen.android.reader.mainfile.Reader");
            DBAccess dba = new DBAccess(MyApplication.appContext);
            String fileKey = dba.queryShelfKey(fileID + "");
            int mark = dba.queryDefaultMark(fileID + "");

            // A stored mark of -1 means none is saved, so the reader starts at 0.
            int next = mark == -1 ? 0 : mark;

            dba.close();

            Bundle b = new Bundle();

            b.putString("NAME", fileID + "");
            b.putString("key", fileKey);
            b.putString("FROM", from);
            b.putString("CONTENTID", book.getBookId() + "");
            b.putInt("next", next);
            b.putString("rootPath", StoragePaths.APP_DIR);
            b.putString("shareTypes", buf.toString());

            // Loads the saved user when no user with a non-empty ID is cached; if there is still
            // no ID, the default UID is sent instead.
            if (MyApplication.currentUser == null || MyApplication.currentUser.getUserId() == null || "".equals(MyApplication.currentUser.getUserId())) {
                MyApplication.currentUser = AppConfig.loadUser(appContext);
            }
            if (MyApplication.currentUser == null || MyApplication.currentUser.getUserId() == null || "".equals(MyApplication.currentUser.getUserId())) {
                b.putString("uid", MyApplication.currentUser.getDefaultUid());
            } else {
                b.putString("uid", MyApplication.currentUser.getUserId());
            }

            intent.putExtras(b);

            // Request code 0; BaseActivity.onActivityResult saves the returned bookmark under the
            // NAME passed here.
            act.startActivityForResult(intent, 0);
        } else {
            String msg = MyApplication.appContext.getString(R.string.sd_not_exist);
            Toast.makeText(MyApplication.appContext, msg, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Returns 2 when the first file of fileList is queued for download, 1 when a shelf book has
     * the same first file ID, and otherwise 0. A null list always gives 0.
     */
    public static int getBookState(List fileList) {
        // The shelf is read from the database once and then kept; this method does not reload it
        // while shelfCache is non-null.
        if (shelfCache == null) {
            DBAccess db = new DBAccess(appContext);
            shelfCache = db.queryShelf();
            db.close();
        }
        List tasks = DownloadTaskManager.getInstance(appContext).getTasks();
        //1.最优先，检测是否在队列下载列表中
        for (Iterator iterator = tasks.iterator(); iterator.hasNext(); ) {
            DownloadTask task = (DownloadTask) iterator.next();
            if (fileList != null && task.getId() == ((BookFile) fileList.get(0)).getFileId()) {
                return 2;
            }
        }
        //2.检测本地书架中是否有拥有
        if (fileList != null) {
            for (Iterator iterator = shelfCache.iterator(); iterator.hasNext(); ) {
                Book b = (Book) iterator.next();
                if (((BookFile) b.getBookFiles().get(0)).getFileId() == ((BookFile) fileList.get(0)).getFileId()) {
                    return 1;
                }
            }
        }
        return 0;
    }

    public static boolean isRapidClick() {
        // A click within 500 ms of the last accepted one counts as rapid and does not move
        // lastClickTime. For example, clicks at 0, 300 and 600 ms give false, true, false. A zero
        // or negative gap is not rapid.
        long currentTime = System.currentTimeMillis();
        long timeSpace = currentTime - lastClickTime;
        if (0 < timeSpace && timeSpace < 500L) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

}
