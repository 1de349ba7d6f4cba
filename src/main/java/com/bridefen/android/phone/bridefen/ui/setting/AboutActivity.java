/*
 * Shows the about screen: a version line built from two string resources, an underlined phone
 * number with a click listener, and a header title. onCreate runs initViews, onReset and onStop2
 * in that order. While the activity is resumed, a ShakeListener receives accelerometer events; it
 * is registered in onResume and removed in onPause, so it only gets events while the screen is in
 * the foreground. The back key and the header back button both return to the caller.
 */
package com.bridefen.android.phone.bridefen.ui.setting;

import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridefen.android.phone.bridefen.R;
import com.bridefen.android.phone.bridefen.ui.BaseActivity;
import com.bridefen.android.phone.bridefen.ui.LifecycleCallback;

/**
 * 关于
 */
public class AboutActivity extends BaseActivity implements LifecycleCallback {

	private Button headBack;
	private TextView headTitle;
	private TextView phoneText;
	ImageView logoImage;
	Vibrator vibrator;
	
	/**
	 * Created with the instance and given this activity, so it already exists when onReset
	 * attaches it to the phone text.
	 */
	View.OnClickListener phoneClickListener = new PhoneClickListener(this);
	private static final int TIMEOUT = 10;
	/**
	 * The same instance must be passed to registerListener and unregisterListener; a fresh
	 * listener in onPause would not remove the registered one.
	 */
	private SensorEventListener sensorListener = new ShakeListener(this);
	/**
	 * Bound to this activity when the instance is created; package-visible like logoImage and
	 * vibrator.
	 */
	Handler handler = new EasterEggHandler(this);
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// initViews must run first: onReset and onStop2 use the phoneText and headTitle fields
		// that it fills in.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		initViews();
		onReset();
		onStop2();
	}
	
	/**
	 * 实现物理Back键功能
	 */
	public boolean onKeyUp(int keyCode, KeyEvent event){
		boolean eventConsumed = false;
		// Only the back key is consumed; other keys return false so default key handling still
		// runs.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			returnToCaller();
			eventConsumed= true;
		}else {
			eventConsumed= false;
		}
		return eventConsumed;

	}

	@Override
	public void initViews(){
		headTitle = (TextView) findViewById(R.id.head_text);
		headBack = (Button) findViewById(R.id.head_back);
		headBack.setVisibility(View.VISIBLE);
				
		TextView detailVersion = (TextView) findViewById(R.id.about_versions);
		// The two strings are joined as they are, with no separator added between label and
		// number.
		detailVersion.setText(getResources()
				.getString(R.string.version_number) + getResources().getString(R.string.Version_Num_Client));

		phoneText = (TextView) findViewById(R.id.about_phone);
		// setFlags replaces the paint's whole flag set, so only the underline flag remains set
		// afterwards.
		phoneText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
	}
	
	@Override
	public void onReset() {
		phoneText.setOnClickListener(phoneClickListener);
		// Looked up once here; the field stays null until onReset has run.
		vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
	}
	
	@Override
	public void onStop2(){
		headTitle.setText(getString(R.string.about));
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(sensorListener);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		SensorManager sensors = (SensorManager) getSystemService(SENSOR_SERVICE);
		// Uses the device's default accelerometer at the normal delivery rate.
		sensors.registerListener(sensorListener, sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_NORMAL);
	}

	@Override
	public void onFinish() {
		
	}

	/**
	 * 头部导航栏返回按钮的待触发事件
	 * 
	 * @param view
	 *            Button
	 */
	public void HeadBackOnClick(View view) {
		// Goes through onResume2, which calls returnToCaller, the same exit the back key takes.
		onResume2();
	}
	
	@Override
	public void onPause2() {
		
	}
	
	@Override
	public void onResume2() {
		super.returnToCaller();
	}

	@Override
	public void onEvent(Object... params) {
		
	}
}
