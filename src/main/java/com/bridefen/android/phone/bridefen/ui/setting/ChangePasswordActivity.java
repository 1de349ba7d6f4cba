/*
 * Password change form: a read-only name field filled from the current user, three password
 * fields, and a submit button wired to ChangePasswordListener. onCreate runs initViews, onReset
 * and onStop2 in that order. onEvent takes an AccountInfo whose type is a status code; on 200 it
 * shows a toast, hides the keyboard and returns to the caller. The back key first clears focus
 * from the password fields and leaves only when none of them has focus.
 */
package com.bridefen.android.phone.bridefen.ui.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bridefen.android.phone.bridefen.R;
import com.bridefen.android.phone.bridefen.ui.BaseActivity;
import com.bridefen.android.phone.bridefen.ui.LifecycleCallback;
import com.bridefen.android.phone.bridefen.ui.MyApplication;

/**
 * 修改密码
 */
public class ChangePasswordActivity extends BaseActivity implements LifecycleCallback {

	private Button headBack;
	private TextView headTitle;
	private EditText nameInput;
	EditText oldPwdInput;
	EditText newPwdInput;
	EditText confirmPwdInput;
	private Button changeButton;
	
	/**
	 * Created with the instance so it exists before onReset attaches it to the change button.
	 */
	View.OnClickListener submitListener = new ChangePasswordListener(this);
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
		initViews();
		onReset();
		onStop2();
	}
	
	/**
	 * 实现物理Back键功能
	 */
	public boolean onKeyUp(int keyCode, KeyEvent event){
		boolean eventConsumed = false;
		if(keyCode==KeyEvent.KEYCODE_BACK){
			// Back works in two steps: while any password field has focus, the first press only
			// clears focus, and a later press leaves the screen.
			if(!oldPwdInput.isFocused() && !newPwdInput.isFocused() && !confirmPwdInput.isFocused()) {
				onResume2();
			} else {
				oldPwdInput.clearFocus();
				newPwdInput.clearFocus();
				confirmPwdInput.clearFocus();
			}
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
		
		headTitle = (TextView) findViewById(R.id.head_text);
		
		nameInput = (EditText) findViewById(R.id.change_pwd_name);
		oldPwdInput = (EditText) findViewById(R.id.change_pwd_old);
		newPwdInput = (EditText) findViewById(R.id.change_pwd_new);
		confirmPwdInput = (EditText) findViewById(R.id.change_pwd_confirm);
		changeButton = (Button) findViewById(R.id.change_pwd_btn);
	}
	
	@Override
	public void onReset() {	
		// A null key listener makes the name field non-editable while it still shows its text.
		nameInput.setKeyListener(null);
		changeButton.setOnClickListener(submitListener);
	}

	@Override
	public void onStop2(){
		headTitle.setText(getString(R.string.user_change_password));
		
		// The registered user name wins; without it the field shows third-party name + "--" +
		// type, for example "name--WEIBO". If neither is present the field keeps its layout text.
		if(MyApplication.currentUser != null && MyApplication.currentUser.getUserName() != null 
				&& !"".equals(MyApplication.currentUser.getUserName())) {
			nameInput.setText(MyApplication.currentUser.getUserName());
		} else if(MyApplication.currentUser != null && MyApplication.currentUser.getThirdPartyName() != null 
				&& !"".equals(MyApplication.currentUser.getThirdPartyName())) {
			nameInput.setText(MyApplication.currentUser.getThirdPartyName() + "--" + MyApplication.currentUser.getThirdPartyType());
		}
	}

	@Override
	public void onEvent(Object... params) {
		// params[0] must be an AccountInfo; only type 200 acts, and any other value is ignored
		// without feedback.
		int type = ((AccountInfo) params[0]).getType();
		if(200 == type) {
			Toast.makeText(MyApplication.appContext, MyApplication.appContext.getString(R.string.toast_change_pwd_succeed),
					Toast.LENGTH_SHORT).show();
			// Both the focused view and its window token are checked before the keyboard is
			// hidden.
			if(getCurrentFocus()!=null && getCurrentFocus().getWindowToken()!=null) {
				InputMethodManager im = (InputMethodManager)getSystemService (Context.INPUT_METHOD_SERVICE);
				im.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);  
			} 
			onResume2();
		}
	}

	public void HeadBackOnClick(View view) {
		onResume2();
	}
	
	@Override
	public void onPause2() {
		
	}
	
	@Override
	public void onResume2() {
		// returnToCaller runs first; the focused view is then looked up so the soft keyboard is
		// hidden on the way out.
		super.returnToCaller();
		View view = getCurrentFocus();
		if(view != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public void onFinish() {
		
	}
}
