/*
 * Base for the screens embedded in the tab group. Launches of other BaseActivity subclasses are
 * redirected into the parent BaseActivityGroup's container and tagged with the caller's class
 * name, which returnToCaller and deliverResult later read to switch back. The back key opens an
 * exit dialog. Confirming it stops services, prunes the picture cache and broadcasts EXIT_ACTION,
 * which the resumed screen's ExitReceiver answers by finishing and ending the process. The class
 * also exposes the group's ad engine and saves the reader's bookmark when a result comes back.
 */
package com.bridefen.android.phone.bridefen.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.bridefen.android.AppConfig;
import com.bridefen.android.ad.AdEngine;
import com.bridefen.android.advertise.AdServiceProvider;
import com.bridefen.android.database.DBAccess;
import com.bridefen.android.io.FileUtils;
import com.bridefen.android.io.StoragePaths;
import com.bridefen.android.phone.bridefen.R;
import com.bridefen.android.phone.bridefen.network.NetService;
import com.bridefen.android.phone.bridefen.ui.market.BookItemView;
import com.bridefen.android.widget.ConfirmDialog;

import java.io.File;
import java.util.Date;

public class BaseActivity extends Activity implements AdServiceProvider {
    /**
     * 退出app广播，收到这个广播可结束程序
     */
    public static final String EXIT_ACTION = "exit_app";
    /**
     * 下载书籍广播，收到这个广播通知正在下载的书籍
     */
    public static final String DOWNLOAD_ACTION = "dwonload";

    /**
     * downloadReceiver接收的参数
     */
    public static final String DOWNLOAD_STATE_EXTRA = "dwonload_state";
    /**
     * 正在下载的状态值，书籍ID的extra键与其同名
     */
    public static final String DOWNLOADING_STATE = "downloadding";

    /**
     * 下载结束的状态值，书籍ID的extra键与其同名
     */
    public static final String DOWNLOAD_FINISH_STATE = "download_finish";

    /**
     * 书籍删除的状态值，书籍ID的extra键与其同名
     */
    public static final String SHELF_DELETED_STATE = "shelf_deleted";
    /**
     * Registered only between onResume and onPause, so the exit broadcast reaches whichever
     * embedded screen is currently resumed.
     */
    private BroadcastReceiver exitReceiver = new ExitReceiver(this);
    private BaseActivity callerActivity;

    protected BroadcastReceiver downloadReceiver = new DownloadReceiver(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initAppInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction(EXIT_ACTION);
        // Paired with the unregister in onPause; the two calls must stay balanced, because Android
        // throws when a receiver that is not registered is unregistered.
        this.registerReceiver(exitReceiver, filter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.unregisterReceiver(exitReceiver);
    }

    public void initAppInfo() {
        // channel_level must hold a decimal integer string, or Integer.parseInt throws
        // NumberFormatException and onCreate fails.
        AppConfig.initConfig(this, this.getString(R.string.http_prefix), this.getString(R.string.app_code),
                this.getString(R.string.channel_code), this.getString(R.string.lang), this.getString(R.string.Client_Type),
                this.getString(R.string.Version_Num), Integer.parseInt(this.getString(R.string.channel_level)));
    }

    public BaseActivity getCallerActivity() {
        return callerActivity;
    }

    public void setCallerActivity(BaseActivity caller) {
        this.callerActivity = caller;
    }

    /**
     * Resolves the class named by an explicit intent's component. An intent with no component, or
     * a name that cannot be loaded, yields null, which sends the launch down the platform path.
     */
    private Class getTargetClass(Intent intent) {
        Class clazz = null;
        try {
            if (intent.getComponent() != null) {
                clazz = Class.forName(intent.getComponent().getClassName());
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return clazz;
    }

    @Override
    public void startActivity(Intent intent) {
        // Only targets that are BaseActivity subclasses are hosted in the tab container;
        // everything else, including intents without a component, goes to the normal platform
        // launch.
        if (getTargetClass(intent) != null && BaseActivity.class.isAssignableFrom(getTargetClass(intent))) {
            if (getParent() instanceof BaseActivityGroup) {
                // The caller's class name is what returnToCaller and deliverResult later load to
                // go back. When the parent is not a BaseActivityGroup, this branch starts nothing.
                intent.putExtra("fromSubActivity", this.getClass().getName());
                ((BaseActivityGroup) this.getParent()).startTabActivity(intent);
            }
        } else {
            super.startActivity(intent);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (getTargetClass(intent) != null && BaseActivity.class.isAssignableFrom(getTargetClass(intent))) {
            if (getParent() instanceof BaseActivityGroup) {
                // The group adds requestCode as an extra and records this activity as the new
                // screen's caller, so deliverResult can hand the result back here.
                intent.putExtra("fromSubActivity", this.getClass().getName());
                ((BaseActivityGroup) this.getParent()).startSubActivityForResult(this, intent, requestCode);
            }
        } else {
            super.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 调用方法返回调用此当前Activity的Activity，使用Intent属性fromSubActivity启动调用者的Class
     */
    public void returnToCaller() {
        Class clazz = null;
        try {
            // Relies on the fromSubActivity extra written by startActivity or
            // startActivityForResult above; the caller is then shown through the group's
            // switchTabActivity.
            clazz = Class.forName(getIntent().getStringExtra("fromSubActivity"));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(this, clazz);
        ((BaseActivityGroup) this.getParent()).switchTabActivity(intent);
    }

    /**
     * 点击指定的标签按钮
     *
     * @param whichTab
     */
    public void selectTab(int whichTab) {
        ((BaseActivityGroup) getParent()).clickTab(whichTab);
    }


    /**
     * 调用方法返回结果给调用此方法的Activity，使用Intent属性fromSubActivity启动调用者的Class，并返回给onActivityResult方法，resultCode，data
     *
     * @param resultCode
     * @param data
     */
    public void deliverResult(int resultCode, Intent data) {
        Class clazz = null;
        try {
            clazz = Class.forName(getIntent().getStringExtra("fromSubActivity"));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // The result intent itself becomes the navigation intent, so any extras placed in data
        // also reach the caller's screen.
        data.setClass(this, clazz);
        if (callerActivity != null) {
            // The request code comes from the extra the group stored in startSubActivityForResult,
            // defaulting to 0. The result is delivered before the caller is switched back into
            // view.
            callerActivity.onActivityResult(data.getIntExtra("requestCode", 0), resultCode, data);
        }
        ((BaseActivityGroup) this.getParent()).switchTabActivity(data);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Only the release of the back key is handled and consumed. MyActivityGroup forwards its
        // back key here, so this dialog is what the user sees.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            showExitDialog();
            handled = true;
        }
        return handled;
    }

    /**
     * 点击返回按钮，退出程序
     */
    public void showExitDialog() {
        ConfirmDialog.showConfirmDialog(this, getString(R.string.dialog_prompt), getString(R.string.dialog_exit_app),
                true, true, new ExitDialogListener(this));
    }


    public void exitApp() {
        // The exit broadcast goes last because its receiver finishes the activity and calls
        // System.exit, so stopping services and pruning the cache must come first.
        stopServices();
        clearExpiredCache();
        sendExitBroadcast();
    }

    protected void clearExpiredCache() {
        File sdCache = new File(StoragePaths.PIC_DIR);
        // listFiles returns null when the directory is missing or unreadable, which the null check
        // turns into a no-op.
        File[] files = sdCache.listFiles();
        long now = (new Date()).getTime();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                File f = new File(StoragePaths.PIC_DIR + files[i].getName());
                long time = now - f.lastModified();
                // The long literals keep the product from overflowing: 30 days is 30 * 24 * 3600 *
                // 1000 = 2,592,000,000 ms, above Integer.MAX_VALUE of 2,147,483,647.
                if (time > 30L * 24L * 3600L * 1000L) { // 过期时长为30天
                    FileUtils.delete(f);
                }
            }
        }
    }

    private void sendExitBroadcast() {
        Intent exitIntent = new Intent();
        exitIntent.setAction(EXIT_ACTION);

        sendBroadcast(exitIntent);
    }

    private void stopServices() {
        // Stops both the intent kept in MyApplication, when one is set, and an explicit NetService
        // intent.
        if (MyApplication.netServiceIntent != null) {
            stopService(MyApplication.netServiceIntent);
        }

        stopService(new Intent(this, NetService.class));
    }

    //注册广播
    protected void registerDownloadReceiver() {
        // Subclasses call this to receive DOWNLOAD_ACTION broadcasts through downloadReceiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction(DOWNLOAD_ACTION);
        this.registerReceiver(downloadReceiver, filter);
    }

    /**
     * Refreshes the book rows of a list after a download broadcast; a null list or a missing state
     * extra ends the method at once.
     */
    protected void updateDownloadState(Intent intent, ListView lv) {
        if (lv == null) {
            return;
        }

        String downloadState = intent.getStringExtra(DOWNLOAD_STATE_EXTRA);
        if (downloadState == null) {
            return;
        }

        String idKey = null;
        // Each state's book ID travels under an extra key spelled the same as the state value; for
        // example, state download_finish carries its ID in extra download_finish.
        if (downloadState.equals(DOWNLOADING_STATE)) {
            idKey = "downloadding";
        } else if (downloadState.equals(DOWNLOAD_FINISH_STATE)) {
            idKey = "download_finish";
        } else if (downloadState.equals(SHELF_DELETED_STATE)) {
            idKey = "shelf_deleted";
        }

        // getChildCount covers only the row views the ListView currently has laid out, so only
        // those rows are refreshed here.
        int len = lv.getChildCount();
        for (int i = 0; i < len; i++) {
            View view = lv.getChildAt(i);
            BookItemView bookItemView = (BookItemView) view.getTag();
            if (bookItemView == null) {
                continue;
            }

            if (bookItemView != null && bookItemView.book != null) {
                if (bookItemView.book.getBookId() == Integer.parseInt(intent.getStringExtra(idKey))) {
                }
            }

            bookItemView.refresh();
        }
    }

    @Override
    public AdEngine getAdService() {
        // Null until the group's ad service connection completes, and null again after a
        // disconnect.
        return ((BaseActivityGroup) this.getParent()).adEngine;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled. It saves the page returned as defaultBookMark for the file
        // named by NAME, the same ID that MyApplication.openReader sends and reads the default
        // mark for.
        switch (resultCode) {

            case RESULT_OK:
                Bundle bundle = data.getExtras();
                int page = bundle.getInt("defaultBookMark");
                String bookId = bundle.getString("NAME");
                DBAccess db = new DBAccess(this);
                db.updateDefaultMark(bookId, page);
                db.close();
                break;
        }
    }
}
