/*
 * Login screen with user name and password fields plus third-party login buttons. LoginOnClick
 * checks for non-empty trimmed input and an available network, then enqueues a login request
 * carrying a User on NetService and registers this activity. onEvent takes a ServiceRequest and,
 * on status 200, shows a toast, hides the keyboard and returns to the caller. For third-party
 * login, initThirdLogin adds a button for each share type 1, and authorizeThirdParty records the
 * type and restores that provider's session. onActivityResult recreates the handler and, when a
 * uid is stored and the result code is 1, startThirdLogin requests the Weibo user info with a
 * ThirdLoginCallback.
 */
package com.bridefen.android.phone.bridefen.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bridefen.android.models.User;
import com.bridefen.android.phone.bridefen.R;
import com.bridefen.android.phone.bridefen.data.ServiceRequest;
import com.bridefen.android.phone.bridefen.network.NetMessage;
import com.bridefen.android.phone.bridefen.network.NetService;
import com.bridefen.android.phone.bridefen.ui.AppHelper;
import com.bridefen.android.phone.bridefen.ui.BaseActivity;
import com.bridefen.android.phone.bridefen.ui.LifecycleCallback;
import com.bridefen.android.phone.bridefen.ui.MyApplication;
import com.bridefen.share.ShareAbstract;
import com.bridefen.share.ShareFactory;
import com.bridefen.share.WeiboShare;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements LifecycleCallback  {

	private Button headBack;
	private TextView headTitle;
	private EditText userNameInput;
	private EditText passwordInput;
	private static final int REQUEST_CODE = 12;
	/**
	 * Sent as the request type of a password login.
	 */
	private static final String LOGIN_ACTION = "login";
	private static final String THIRD_LOGIN_ACTION = "thirdLogin";
	private ProgressBar progressBar;
	/**
	 * Set by authorizeThirdParty and reused by onActivityResult to recreate the handler for the
	 * same provider.
	 */
	private int authType;
	String thirdPartyType;
	/**
	 * Copied from MyApplication.currentUser when the activity is constructed; startThirdLogin
	 * replaces a null with a new User.
	 */
	User currentUser = MyApplication.currentUser;
	/**
	 * Created by authorizeThirdParty or onActivityResult; startThirdLogin casts it to WeiboShare,
	 * so one of those must have run first.
	 */
	ShareAbstract shareHandler;
	private static final float ICON_DP = 39;
	private int iconSize;
	private LinearLayout thirdLoginLayout;
	TextWatcher textWatcher = new LoginNameWatcher(this);
	View.OnClickListener thirdClickListener = new LoginShareClickListener(this);
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initViews();
		onReset();
		onStop2();
	}

	@Override
	public void initViews(){
		headTitle = (TextView) findViewById(R.id.head_text);
		
		headBack = (Button) findViewById(R.id.head_back);
		                                                           
		progressBar = (ProgressBar) findViewById(R.id.head_bar);
				
		headBack.setVisibility(View.VISIBLE);
		
		userNameInput = (EditText) findViewById(R.id.login_user_name);
		passwordInput = (EditText) findViewById(R.id.login_user_password);
		
		thirdLoginLayout = (LinearLayout) findViewById(R.id.login_third_layout);
		
		initThirdLogin();
	}
	
	@Override
	public void onReset() {
		userNameInput.addTextChangedListener(textWatcher);
	}
	
	@Override
	public void onStop2(){
		headTitle.setText(getString(R.string.logon));
	}
	
	private void initThirdLogin() {
		float density = getResources().getDisplayMetrics().density;
		// Converts 39dp to pixels and rounds to the nearest value: density 2.0 gives 78.5,
		// truncated to 78; density 1.5 gives 58.5 + 0.5 = 59.
		iconSize = (int)(ICON_DP * density + 0.5f);
		// A null or empty share list adds no buttons.
		if(MyApplication.shareTypes != null && MyApplication.shareTypes.size() > 0) {
			// One LayoutParams object is shared by every added button; the left margin of 20 is in
			// pixels, not dp.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(iconSize, iconSize);
			Button button;
			lp.leftMargin = 20;
			for (int i = 0; i < MyApplication.shareTypes.size(); i++) {
			// Entries are Strings parsed as ints, so a non-numeric entry throws
			// NumberFormatException. Only value 1 produces a button, and adding it also sets
			// thirdPartyType to "WEIBO".
			switch (Integer.parseInt((String) MyApplication.shareTypes.get(i))) {
				case 1:
					// 新浪微博
					button = new Button(MyApplication.appContext);
					button.setOnClickListener(thirdClickListener);
					button.setBackgroundResource(R.drawable.setting_sina_icon);
					// The tag carries the share type, so the shared click listener can tell which
					// provider was pressed.
					button.setTag(1);
					thirdLoginLayout.addView(button, lp);
					thirdPartyType = "WEIBO";
					break;
				default:
					break;
				}
			}
		}
	}

	public void HeadBackOnClick(View view) {
		returnToCaller();
	}
	
	public void LoginOnClick(View v){
		String strName = userNameInput.getText().toString().trim();
		String strPsw = passwordInput.getText().toString().trim();
		// Both fields must be non-empty after trimming; otherwise only the account_edit_null toast
		// is shown.
		if (strName != null && !"".equals(strName) && strPsw != null && !"".equals(strPsw)){
			if (AppHelper.isNetworkAvailable(this)){
				if (progressBar != null) {
					progressBar.setVisibility(View.VISIBLE);
				}
				User currenuser = new User();
				currenuser.setUserName(strName); //用户帐号
				currenuser.setPassword(strPsw); //密码	
				
				ServiceRequest request = new ServiceRequest();
				request.setTag("LoginActivity");
				request.setType(LOGIN_ACTION);
				request.setPayload(currenuser);
				
				NetMessage message = new NetMessage(NetMessage.MSG_LOGIN_ACTIVITY, request);
				NetService.enqueue(message);
				NetService.registerActivity(this);
			}else {
				Toast.makeText(this,
						getString(R.string.network_not_available),
						Toast.LENGTH_SHORT).show();
			}
		}
		else {
			Toast.makeText(MyApplication.appContext,
					MyApplication.appContext.getString(R.string.account_edit_null),
					Toast.LENGTH_SHORT).show();
		}
	}
	
	final void startThirdLogin() {
		if(progressBar != null) {
			progressBar.setVisibility(View.VISIBLE);
		}
		if(currentUser == null) {
			currentUser = new User();
		}
		WeiboShare sWeiboShare = (WeiboShare) shareHandler;
		sWeiboShare.requestUserInfo(new ThirdLoginCallback(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
		// This block runs only when resultCode is not RESULT_OK (-1). It then goes on only for
		// resultCode 1 with non-null data and a non-empty stored uid; for example 1 with data
		// starts the third-party login, while 0 only hides the progress bar.
		if(RESULT_OK != resultCode) {
			shareHandler = ShareFactory.getInstance().createShare(MyApplication.appContext, authType);
			if(shareHandler != null) {
				if(((WeiboShare)shareHandler).getStoredUid() != null && !"".equals(((WeiboShare)shareHandler).getStoredUid())) {
					if(resultCode == 1 && data != null) {
						startThirdLogin();
					}
				}
			}
		}
	}
	
	public boolean authorizeThirdParty(int type) {
		boolean result = false;
		authType = type;
		shareHandler = ShareFactory.getInstance().createShare(MyApplication.appContext, authType);
		if(shareHandler != null) {
			// Returns the handler's session-restore result, or false when the factory gives no
			// handler for this type.
			result = shareHandler.restoreSession();
		}
		return result;
	}
	
	/**
	 * 注册
	 */
	public void RegisterOnClick(View view) {
		startActivity(new Intent(this, RegisterActivity.class));
	}

	@Override
	public void onPause2() {
		
	}
	
	@Override
	public void onResume2() {
		super.returnToCaller();
	}


	@Override
	public void onFinish() {
		
	}
	
	/**
	 * 实现物理Back键功能
	 */
	public boolean onKeyUp(int keyCode, KeyEvent event){
		boolean eventConsumed = false;
		if(keyCode==KeyEvent.KEYCODE_BACK){
			// Back works in two steps: a focused input is first unfocused, and a later press
			// leaves the screen.
			if(!userNameInput.isFocused() && !passwordInput.isFocused()){
				onResume2();
			} else {
				userNameInput.clearFocus();
				passwordInput.clearFocus();
			}
			eventConsumed= true;
		}else {
			eventConsumed= false;
		}
		return eventConsumed;

	}

	@Override
	public void onEvent(Object... params){
		// The progress bar is hidden for every status; only 200 leads to the toast and exit.
		if(progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
		ServiceRequest request = (ServiceRequest) params[0];
		int result = request.getStatus();
		if(200== result){
			Toast.makeText(MyApplication.appContext, MyApplication.appContext.getString(R.string.toast_login_succeed), Toast.LENGTH_SHORT).show();
			request.getType().equals(LOGIN_ACTION);
			if(getCurrentFocus()!=null && getCurrentFocus().getWindowToken()!=null) {
				InputMethodManager im = (InputMethodManager)getSystemService (Context.INPUT_METHOD_SERVICE);
				im.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);  
			} 
			onResume2();
		}
	}
}
