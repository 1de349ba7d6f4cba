/*
 * Share settings screen. It builds one ShareItemHolder row for each entry in
 * MyApplication.shareTypes and keeps the rows it shows in a map keyed by the type's decimal
 * string. Turning a switch on opens FrameAuthoActivity, and a result code of 1 carrying that
 * type's id rebinds the row's switch. onEvent hides the header progress bar that syncAccount
 * shows, and both the back button and the back key return to the caller.
 */
package com.bridefen.android.phone.bridefen.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bridefen.android.phone.bridefen.R;
import com.bridefen.android.phone.bridefen.ui.BaseActivity;
import com.bridefen.android.phone.bridefen.ui.LifecycleCallback;
import com.bridefen.android.phone.bridefen.ui.MyApplication;

import java.util.HashMap;
import java.util.List;

/**
 * 分享授权界面
 */
public class ShareSettingActivity extends BaseActivity implements
        LifecycleCallback {
    private Button backButton;
    private TextView titleView;
    /**
     * Raw map from a type string such as "1" to its holder; only rows added to the container are
     * put in it.
     */
    private HashMap itemsByType = new HashMap<String, ShareItemHolder>();
    /**
     * Package-visible so ShareItemHolder can show it; onEvent hides it.
     */
    ProgressBar progressBar;
    private LinearLayout shareContainer;
    /**
     * When false, ShareSwitchListener ignores switch changes.
     */
    boolean enabled = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_share);
        
        this.initViews();
        this.onStop2();
        this.onReset();
    }

    @Override
    public void initViews() {
        // 初始化“返回”按钮
        backButton = (Button) this.findViewById(R.id.head_back);
        backButton.setVisibility(Button.VISIBLE);
        // 初始化进度条
        progressBar = (ProgressBar) findViewById(R.id.head_bar);
        titleView = (TextView) findViewById(R.id.head_text);
        // 初始化分享设置
        shareContainer = (LinearLayout) findViewById(R.id.setting_share_layout);
        // Rows are built only after the container is found, since buildShareItems adds them to it.
        buildShareItems();
    }
    
    private void buildShareItems() {
        // 构建分享控件
        List<String> shareTypes = MyApplication.shareTypes;
        // Each entry must be a decimal integer string, or Integer.parseInt throws
        // NumberFormatException.
        int size = shareTypes.size();
        for (int i = 0; i < size; ++i) {
            ShareItemHolder holder = new ShareItemHolder(ShareSettingActivity.this,
                    Integer.parseInt(shareTypes.get(i)));
            switch (Integer.parseInt(shareTypes.get(i))) {
            case 1:
                // 新浪微薄
                holder.iconView
                        .setBackgroundResource(R.drawable.setting_sina_icon);
                holder.nameView.setText(getString(R.string.WEIBO_SINA));
                // The switch tag holds the same type number as shareType.
                holder.switchView.setTag(1);
                break;
            case 2:
                // 腾讯微薄
                holder.iconView
                        .setBackgroundResource(R.drawable.setting_tencent_icon);
                holder.nameView.setText(getString(R.string.WEIBO_TQQ));
                holder.switchView.setTag(2);
                break;
            case 3:
                // 人人
                holder.iconView
                        .setBackgroundResource(R.drawable.setting_renren_icon);
                holder.nameView.setText(getString(R.string.WEIBO_RENREN));
                holder.switchView.setTag(3);
                break;
            // Types 4 and 5 get no row: a null itemView keeps them out of both the container and
            // the map, and bindSwitch is never called for them.
            case 4:
                holder.itemView = null;
                break;
            case 5:
                holder.itemView = null;
                break;
            case 6:
                // facebook
                holder.iconView
                        .setBackgroundResource(R.drawable.setting_facebook_icon);
                holder.nameView.setText(getString(R.string.WEIBO_FACEBOOK));
                holder.switchView.setTag(6);
                break;
            case 7:
                // twitter
                holder.iconView
                        .setBackgroundResource(R.drawable.setting_twitter_icon);
                holder.nameView.setText(getString(R.string.WEIBO_TWITTER));
                holder.switchView.setTag(7);
                break;
            // Unknown types keep the inflated row with a blank icon and name, and are still added
            // and bound below.
            default:
                break;
            }
            if (holder.itemView != null) {
                // The key is the type parsed and printed back, so an entry "01" is stored as "1".
                this.itemsByType.put(
                        new StringBuilder().append(
                                Integer.parseInt(shareTypes.get(i))).toString(),
                        holder);
                this.shareContainer.addView(holder.itemView);
                holder.bindSwitch();
            }
        }
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onStop2() {
        this.titleView.setText(getString(R.string.setting_share));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK returns without rebinding; only result code 1 with data refreshes a switch.
        if (Activity.RESULT_OK == resultCode) {
            return;
        } else if (resultCode == 1 && data != null) {
            String typeId = data.getStringExtra("typeID");
            // Looks up the holder by the "typeID" string extra, which must match a key such as
            // "1".
            ShareItemHolder holder = (ShareItemHolder) this.itemsByType.get(typeId);
            holder.bindSwitch();
        }
    }

    @Override
    public void onEvent(Object... params) {
        if (progressBar != null) {
            progressBar.setVisibility(ProgressBar.GONE);
        }
    }
    
    public void HeadBackOnClick(View v) {
        this.returnToCaller();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A new intent clears the old rows before rebuilding them; map entries for the same type
        // are replaced by put.
        if (shareContainer != null) {
            shareContainer.removeAllViews();
            
        }
        buildShareItems();
    }

    @Override
    public void onPause2() {
    }

    @Override
    public void onResume2() {
        // Leaves the screen through returnToCaller; the back key handler also routes through here.
        super.returnToCaller();
    }

    @Override
    public void onFinish() {
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        boolean isProcessed = false;
        switch (keyCode)
        {
            // Back is consumed and returns to the caller; other keys report false.
            case KeyEvent.KEYCODE_BACK:
                this.onResume2();
                isProcessed = true;
                break;
            default:
                break;
        }
        return isProcessed;
    }
}
