/*
 * Registration form with name, mail, password and confirmation fields. onCreate runs initViews,
 * onReset and onStop2 in that order; onReset hooks a RegisterNameWatcher to the name field and a
 * RegisterSubmitListener to the button. onEvent takes an AccountInfo whose type is a status code;
 * on 200 it shows a toast, hides the keyboard and calls selectTab(4) instead of returning to the
 * caller. The back key first clears focus from the inputs and leaves only when none of them has
 * focus.
 */
package com.bridefen.android.phone.bridefen.ui.setting;

import android.content.Context;
import android.os.Bundle;
import android.text.TextWatcher;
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
 * 注册
 */
public class RegisterActivity extends BaseActivity implements LifecycleCallback {

	private Button headBack;
	private TextView headTitle;
	EditText nameInput;
	EditText mailInput;
	EditText pwdInput;
	EditText pwdConfirmInput;
	private Button registerButton;
	private static final int MIN_PASSWORD_LENGTH = 6;
	private static final int MAX_INPUT_LENGTH = 12;
	/**
	 * Both listeners are created with the instance and given this activity, so they exist before
	 * onReset attaches them.
	 */
	TextWatcher nameWatcher = new RegisterNameWatcher(this);
	View.OnClickListener registerListener = new RegisterSubmitListener(this);
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
		// initViews must run first: onReset attaches listeners to nameInput and registerButton,
		// which it looks up.
		initViews();
		onReset();
		onStop2();
	}
	

	@Override
	public void initViews(){
		
		headBack = (Button) findViewById(R.id.head_back);
		headBack.setVisibility(View.VISIBLE);
		
		headTitle = (TextView) findViewById(R.id.head_text);
		
		nameInput = (EditText) findViewById(R.id.register_name);
		mailInput = (EditText) findViewById(R.id.register_mail);
		pwdInput = (EditText) findViewById(R.id.register_pwd);
		pwdConfirmInput = (EditText) findViewById(R.id.register_pwd_confirm);
		registerButton = (Button) findViewById(R.id.register_btn);
	}
	
	@Override
	public void onReset() {
		nameInput.addTextChangedListener(nameWatcher);
		registerButton.setOnClickListener(registerListener);
	}

	@Override
	public void onStop2(){
		headTitle.setText(getString(R.string.register));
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

	@Override
	public void onEvent(Object... params) {
		// params[0] must be an AccountInfo; any type other than 200 is ignored without feedback.
		int type = ((AccountInfo) params[0]).getType();
		if(200 == type) {
			Toast.makeText(MyApplication.appContext, MyApplication.appContext.getString(R.string.toast_register_succeed),
					Toast.LENGTH_SHORT).show();
			if(getCurrentFocus()!=null && getCurrentFocus().getWindowToken()!=null) {
				InputMethodManager im = (InputMethodManager)getSystemService (Context.INPUT_METHOD_SERVICE);
				im.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);  
			} 
			// After a successful registration the screen switches to tab index 4 rather than
			// calling onResume2.
			selectTab(4);
		}
	}

	public void HeadBackOnClick(View view) {
		onResume2();
	}


	public boolean onKeyUp(int keyCode, KeyEvent event){
		boolean eventConsumed = false;
		if(keyCode==KeyEvent.KEYCODE_BACK){
			// Back works in two steps: a focused field is first unfocused, and a later press calls
			// onResume2 to leave.
			if(!nameInput.isFocused() && !mailInput.isFocused() && !pwdInput.isFocused() && !pwdConfirmInput.isFocused()){
				onResume2();
			} else {
				nameInput.clearFocus();
				mailInput.clearFocus();
				pwdInput.clearFocus();
				pwdConfirmInput.clearFocus();
			}
			eventConsumed= true;
		}else {
			eventConsumed= false;
		}
		return eventConsumed;

	}
}
