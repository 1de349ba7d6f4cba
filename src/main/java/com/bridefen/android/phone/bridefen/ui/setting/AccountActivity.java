/*
 * Account settings screen that shows how the current user signed in and offers password change and
 * logout. onStop2 reads MyApplication.currentUser: a non-empty third-party name hides the password
 * button and labels the login with the provider's display name, otherwise the plain user name is
 * shown. Logout opens a confirmation dialog carrying an AccountCallback. reloginThirdParty signs
 * out of Weibo when that is the provider, then enqueues an account request on NetService and
 * registers this activity. onEvent takes a ServiceRequest and, on status 200, shows a toast and
 * returns to the caller.
 */
package com.bridefen.android.phone.bridefen.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bridefen.android.phone.bridefen.R;
import com.bridefen.android.phone.bridefen.data.ServiceRequest;
import com.bridefen.android.phone.bridefen.network.NetMessage;
import com.bridefen.android.phone.bridefen.network.NetService;
import com.bridefen.android.phone.bridefen.ui.BaseActivity;
import com.bridefen.android.phone.bridefen.ui.LifecycleCallback;
import com.bridefen.android.phone.bridefen.ui.MyApplication;
import com.bridefen.android.widget.ConfirmDialog;
import com.bridefen.share.ShareFactory;
import com.bridefen.share.WeiboShare;

/**
 * 帐号设置
 */
public class AccountActivity extends BaseActivity implements LifecycleCallback {

	private Button headBack;
	private TextView headTitle;
	/**
	 * Shown while the logout request is pending and hidden again in onEvent.
	 */
	private ProgressBar progressBar;
	/**
	 * Its layout text serves as a prefix that onStop2 extends; each call to onStop2 appends
	 * another suffix to whatever the view already shows.
	 */
	private TextView loginNameView;
	private Button changePasswordButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// onReset is not called here because it is empty. initViews must run before onStop2, which
		// writes to the views it looks up.
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
		initViews();
		onStop2();
	}
	
	/**
	 * 实现物理Back键功能
	 */
	public boolean onKeyUp(int keyCode, KeyEvent event){
		boolean eventConsumed = false;
		if(keyCode==KeyEvent.KEYCODE_BACK){
			// Unlike the password screens, the back key always leaves at once, since this screen
			// has no input fields to unfocus.
			onResume2();
			eventConsumed= true;
		}else {
			eventConsumed= false;
		}
		return eventConsumed;

	}

	@Override
	public void initViews(){
		headBack = (Button) findViewById(R.id.head_back);
		headBack.setVisibility(View.VISIBLE);
		
		progressBar = (ProgressBar) findViewById(R.id.head_bar);
		
		loginNameView = (TextView) findViewById(R.id.login_name);
		headTitle = (TextView) findViewById(R.id.head_text);
		changePasswordButton = (Button) findViewById(R.id.account_change_password);
	}
	
	@Override
	public void onReset() {
		
	}

	@Override
	public void onStop2() {
		headTitle.setText(getString(R.string.account_setting));
		String trdPartyTypeInfo = null;
		if(MyApplication.currentUser != null && MyApplication.currentUser.getThirdPartyName() != null
			&& !"".equals(MyApplication.currentUser.getThirdPartyName())) {
			// Third-party accounts get no password change option.
			changePasswordButton.setVisibility(View.GONE);
			String trdPartyType = MyApplication.currentUser.getThirdPartyType();
			// Maps the stored provider code to a display string; a code not listed leaves
			// trdPartyTypeInfo null, which the concatenation below renders as the text "null".
			if(trdPartyType.equals("WEIBO")) {
				trdPartyTypeInfo = getString(R.string.WEIBO_SINA);
			} else if(trdPartyType.equals("QQ")) {
				trdPartyTypeInfo = getString(R.string.WEIBO_QQ);
			} else if(trdPartyType.equals("TQQ")) {
				trdPartyTypeInfo = getString(R.string.WEIBO_TQQ);
			} else if(trdPartyType.equals("RENREN")) {
				trdPartyTypeInfo = getString(R.string.WEIBO_RENREN);
			} else if(trdPartyType.equals("KAIXIN001")) {
				trdPartyTypeInfo = getString(R.string.WEIBO_KAIXIN001);
			} else if(trdPartyType.equals("WEIXIN")) {
				trdPartyTypeInfo = getString(R.string.WEIBO_WEIXIN);
			} else if(trdPartyType.equals("TAOBAO")) {
				trdPartyTypeInfo = getString(R.string.WEIBO_TAOBAO);
			} else if(trdPartyType.equals("FACEBOOK")) {
				trdPartyTypeInfo = getString(R.string.WEIBO_FACEBOOK);
			} else if(trdPartyType.equals("TWITTER")) {
				trdPartyTypeInfo = getString(R.string.WEIBO_TWITTER);
			}
			// The result has the form label + ": " + name + " (" + provider + third-login suffix +
			// ")", for example "Account: name (Sina Weibo login)" when the strings read that way.
			loginNameView.setText(loginNameView.getText().toString() + ": " + MyApplication.currentUser.getThirdPartyName() + " ("
					+ trdPartyTypeInfo + getString(R.string.ACCOUNT__THIRD_LOGIN) + ")");
		} else {
			// The own-account branch puts ACCOUNT_BRIDEFEN_LOGIN in the provider slot and reuses
			// the same ACCOUNT__THIRD_LOGIN suffix.
			trdPartyTypeInfo = getString(R.string.ACCOUNT_BRIDEFEN_LOGIN);
			loginNameView.setText(loginNameView.getText().toString() + ": " + MyApplication.currentUser.getUserName() + " ("
					+ trdPartyTypeInfo + getString(R.string.ACCOUNT__THIRD_LOGIN) + ")");
		}
	}

	@Override
	public void onFinish() {
		
	}

	public void HeadBackOnClick(View view) {
		onResume2();
	}
	
	@Override
	public void onResume2() {
		super.returnToCaller();
	}

	@Override
	public void onPause2() {
		
	}
	
	/**
	 * 更改密码
	 */
	public void ChangePasswordOnClick(View v){
		startActivity(new Intent(this, ChangePasswordActivity.class));
	}
	
	/**
	 * 注销
	 */
	public void accountLogOutOnClick(View v){
		showLogoutDialog();
	}
	/**
	 * 显示注销询问对话框
	 */
	private void showLogoutDialog(){
		// The dialog's callback is an AccountCallback bound to this activity.
		ConfirmDialog.showConfirmDialog(this,
				getString(R.string.dialog_prompt),
				getString(R.string.dialog_logout), true, true,
				new AccountCallback(this));
	}
	
	/**
	 * Package-visible so collaborators in this package can start the logout. The provider sign-out
	 * runs only when the user has a non-empty third-party name.
	 */
	final void reloginThirdParty() {
		if(MyApplication.currentUser != null && MyApplication.currentUser.getThirdPartyName() != null
				&& !"".equals(MyApplication.currentUser.getThirdPartyName())) {
			if(progressBar != null) {
				progressBar.setVisibility(View.VISIBLE);
			}
			String trdPartyType = MyApplication.currentUser.getThirdPartyType();
			// Only the WEIBO branch does anything: share type 1 is created and logged out, the
			// same type that LoginActivity shows as the Sina button. The other providers fall
			// through without a sign-out.
			if(trdPartyType.equals("WEIBO")) {
				WeiboShare sWeiboShare = (WeiboShare) ShareFactory.getInstance().createShare(MyApplication.appContext, 1);
				sWeiboShare.logout();
			} else if(trdPartyType.equals("QQ")) {
				
			} else if(trdPartyType.equals("TQQ")) {
				
			} else if(trdPartyType.equals("RENREN")) {
				
			} else if(trdPartyType.equals("KAIXIN001")) {
				
			} else if(trdPartyType.equals("WEIXIN")) {
				
			} else if(trdPartyType.equals("TAOBAO")) {
				
			} else if(trdPartyType.equals("FACEBOOK")) {
				
			} else if(trdPartyType.equals("TWITTER")) {
				
			}
		}
		// The server request is sent whether or not a third-party sign-out happened; the tag names
		// this screen as the sender.
		ServiceRequest request = new ServiceRequest();
		request.setTag("AccountActivity");
		NetMessage message = new NetMessage(NetMessage.MSG_ACCOUNT_ACTIVITY, request);
		NetService.enqueue(message);
		// Registers this activity with NetService after the message has been enqueued.
		NetService.registerActivity(this);
	}
	
	@Override
	public void onEvent(Object... params) {
		// The progress bar is hidden for every status; only 200 gives a toast and leaves, and any
		// other status keeps the user on this screen with no message.
		if(progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
		// params[0] must be a ServiceRequest, or the cast throws ClassCastException.
		int type = ((ServiceRequest) params[0]).getStatus();
		if(200 == type) {
			Toast.makeText(AccountActivity.this, MyApplication.appContext.getString(R.string.toast_logout_succeed),
					Toast.LENGTH_SHORT).show();
			onResume2();
		}
	}
}
