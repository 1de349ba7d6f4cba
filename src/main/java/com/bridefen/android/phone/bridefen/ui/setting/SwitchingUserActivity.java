/*
 * Switch-account screen with only a header. It shows the back button and sets the title, and it
 * leaves on either the back button or the back key by way of onResume2, which calls
 * returnToCaller.
 */
package com.bridefen.android.phone.bridefen.ui.setting;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bridefen.android.phone.bridefen.R;
import com.bridefen.android.phone.bridefen.ui.BaseActivity;
import com.bridefen.android.phone.bridefen.ui.LifecycleCallback;

/**
 * 切换账户页面
 */
public class SwitchingUserActivity extends BaseActivity implements
        LifecycleCallback
{
    // 定义头部
    private Button backButton;
    private TextView titleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_switching_user);

        // initViews must come before onStop2, which uses the titleView that initViews finds.
        this.initViews();
        this.onStop2();
    }

    @Override
    public void initViews() {
        // 初始化“返回”按钮
        this.backButton = (Button) this.findViewById(R.id.head_back);
        // The shared header's back button is made visible for this screen.
        backButton.setVisibility(Button.VISIBLE);

        this.titleView = (TextView) this.findViewById(R.id.head_text);
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onStop2() {
        this.titleView.setText(getString(R.string.user_replace));
    }

    @Override
    public void onPause2() {
    }

    @Override
    public void onResume2() {
        // The single exit path for both the back button and the back key.
        super.returnToCaller();
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onEvent(Object... params) {

    }

    /**
     * 返回按钮 - 点击事件
     */
    public void HeadBackOnClick(View v) {
        this.onResume2();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean isProcessed = false;
        switch (keyCode) {
        // Back is consumed so it goes through onResume2; other keys return false and are not
        // handled here.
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
