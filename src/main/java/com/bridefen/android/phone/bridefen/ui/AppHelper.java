/*
 * Static helpers shared by the UI: a network check, creation of the app's storage directories,
 * cached screen metrics, the enabled share targets, and database table names chosen lazily. Screen
 * metrics and table names live in public static fields that start at zero or null.
 * initScreenMetrics must run before the screen fields are read, while each table-name getter fills
 * its field on first use through initTableNames. Share targets and table names are read from
 * string resources through MyApplication.appContext, so that context must be set before either is
 * used.
 */
package com.bridefen.android.phone.bridefen.ui;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

import com.bridefen.android.io.StoragePaths;
import com.bridefen.android.phone.bridefen.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppHelper {
    
    // 私有构造方法
    private AppHelper() {
        
    }
    
    /**
     * These stay 0 until initScreenMetrics runs and are not refreshed afterwards, so a later
     * configuration change shows up only if it is called again.
     */
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    public static float screenDensity = 0;
    public static float screenDensityDpi = 0;
    
    /**
     * Null means the names have not been chosen yet; initTableNames always sets all three
     * together.
     */
    public static String bookTableName = null;
    public static String magazineTableName = null;
    public static String newspaperTableName = null;
    
    /**
     * @return 是否联网
     */
    public static boolean isNetworkAvailable(Activity activity) {
        
        // Starting at false means a missing connectivity service, no active network, or any
        // exception while querying all give false.
        boolean isNetwork = false;
        try {
            ConnectivityManager cm = (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {    
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                isNetwork = activeNetwork != null && activeNetwork.isAvailable();
            }
        } catch (Exception e) {
            
            e.printStackTrace();
        }
        
        return isNetwork ;
    }
    
    public static void createAppDirectories() {
        File f;
        // mkdir creates only the last path level and its result is not checked, so a directory is
        // made only if its parent already exists, and one that cannot be created is left absent
        // without error.
        f = new File(StoragePaths.ROOT_DIR);
        if (! f .exists()) {
            f.mkdir();
        }
        
        f = new File(StoragePaths.APP_DIR);
        if (! f .exists()) {
            f.mkdir();
        }
        
        f = new File(StoragePaths.PIC_DIR);
        if (! f .exists()) {
            f.mkdir();
        }
        
        f = new File(StoragePaths.SHOTS_DIR);
        if (! f .exists()) {
            f.mkdir();
        }
        
        f = new File(StoragePaths.DOWNLOAD_DIR);
        if (! f .exists()) {
            f.mkdir();
        }
        
        f = new File(StoragePaths.INFO_DIR);
        if (! f .exists()) {
            f.mkdir();
        }
        f = new File(StoragePaths.SHELF_DIR);
        if (! f .exists()) {
            f.mkdir();
        }
        
        f = new File(StoragePaths.TEMP_DIR);
        if (! f .exists()) {
            f.mkdir();
        }
    }
    
    public static void initScreenMetrics(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        // The newly allocated object is replaced by the resources' own metrics; densityDpi is an
        // int widened to float.
        dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        screenDensity = dm.density;
        screenDensityDpi = dm.densityDpi;
    }
    
    public static List getShareList() {
      List<String> shareTypes = new ArrayList<String>();
      Context context = MyApplication.appContext;
      // A target counts as enabled only when its resource text is exactly "true". Codes are added
      // in this listed order, so with every target enabled the list is 1,2,4,3,5,6,7.
      if ( "true".equals(context.getString(R.string.share_sina_weibo))) {
        shareTypes.add("1"); // 新浪微博
      }
      if ( "true".equals(context.getString(R.string.share_qq_weibo))) {
        shareTypes.add("2"); // 腾讯微博
      }
      if ( "true".equals(context.getString(R.string.share_email))) {
        shareTypes.add("4"); // 邮件
      }
      if ( "true".equals(context.getString(R.string.share_renren))) {
        shareTypes.add("3"); // 人人网
      }
      if ( "true".equals(context.getString(R.string.share_weixin))) {
        shareTypes.add("5"); // 微信
      }
      if ( "true".equals(context.getString(R.string.share_facebook))) {
        shareTypes.add("6"); // facebook
      }
      if ( "true".equals(context.getString(R.string.share_twitter))) {
        shareTypes.add("7"); // twitter
      }
      // Appends to the application-wide list without clearing it, so each call adds the enabled
      // codes again; the caller gets its own new list.
      MyApplication.shareTypes.addAll(shareTypes);     

      return shareTypes;
    }
    
    public static void initTableNames() {
        boolean isRelease = false;        
        // Release table names are used only when the HTTP prefix resource equals this exact
        // prefix; any other text, even one differing only by a trailing slash, selects the phone
        // table names.
        if (MyApplication.appContext.getString(R.string.http_prefix).equals("http://client.bookshop.example/")){
            isRelease = true;
        }
        
        if (isRelease) {
            bookTableName = "bridefen_book1";
            magazineTableName = "bridefen_magazine1";
            newspaperTableName = "bridefen_newspaper1";
        }
        else {
            bookTableName = "bridefen_book_phone";
            magazineTableName = "bridefen_journal_phone";
            newspaperTableName = "bridefen_newspaper_phone";
        }
    }
    
    public static String getBookTableName() {
        // Each getter checks only its own field, but the init call fills all three.
        if (bookTableName == null) {
            initTableNames();
        }
        return bookTableName;
    }
    
    public static String getMagazineTableName() {
        if (magazineTableName == null) {
            initTableNames();
        }
        return magazineTableName;
    }
    
    public static String getNewspaperTableName() {
        if (newspaperTableName == null) {
            initTableNames();
        }
        return newspaperTableName;
    }

}
