/*
 * Settings home screen. It sets the header title, and each of its four click handlers opens its
 * own screen: share settings, account, help or about. The account handler chooses between the
 * account screen and the login screen from the state of MyApplication.currentUser.
 */
package com.bridefen.android.phone.bridefen.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bridefen.android.phone.bridefen.R;
import com.bridefen.android.phone.bridefen.ui.BaseActivity;
import com.bridefen.android.phone.bridefen.ui.LifecycleCallback;
import com.bridefen.android.phone.bridefen.ui.MyApplication;

/**
 * 设置主界面
 */
public class SettingActivity extends BaseActivity implements LifecycleCallback
{
    // Header
    private TextView titleView;

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        // initViews must run before onStop2, which writes the title into the view that initViews
        // looks up.
        initViews();
        onStop2();
    }

    /**
     * 分享设置
     */
    public void shareonClic(final View view)
    {
        this.startActivity(new Intent(this, ShareSettingActivity.class));
    }

    /**
     * 帐号管理
     */
    public void accountonClic(final View view)
    {

        // 判断是否登录过合法的用户
        if (MyApplication.currentUser != null
                && MyApplication.currentUser.getPhone() != null
                && !"".equals(MyApplication.currentUser.getPhone()))
        {
            // 登录过合法用户
            this.startActivity(new Intent(this, AccountActivity.class));
        }
        else if (MyApplication.currentUser != null
                && MyApplication.currentUser.getEmail() != null
                && !"".equals(MyApplication.currentUser.getEmail()))
        {// 邮箱
            // A user with a null or empty phone but a non-empty email also gets the account
            // screen. A null currentUser, or a user with neither phone nor email, goes to
            // LoginActivity.
            this.startActivity(new Intent(this, AccountActivity.class));
        }
        else
        {
            // 尚未登录过合法用户
            this.startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /**
     * 帮助支持
     */
    public void helponClic(final View view)
    {
        this.startActivity(new Intent(this, HelpActivity.class));
    }

    /**
     * 关于
     */
    public void aboutonClic(final View view)
    {
        this.startActivity(new Intent(this, AboutActivity.class));
    }

    @Override
    public void initViews() {
        // Only the title view is looked up; the other lifecycle hooks below are empty.
        this.titleView = (TextView) this.findViewById(R.id.head_text);
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onStop2() {
        // Called from onCreate after initViews; titleView is still null before that point.
        this.titleView.setText(getString(R.string.category_setting));
    }

    @Override
    public void onPause2() {
    }

    @Override
    public void onResume2() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onEvent(Object... params) {
    }
}
