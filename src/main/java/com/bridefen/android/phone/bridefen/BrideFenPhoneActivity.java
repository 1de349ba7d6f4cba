package com.bridefen.android.phone.bridefen;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bridefen.android.AppConfig;
import com.bridefen.android.ad.AdEngine;
import com.bridefen.android.ad.AdEngineService;
import com.bridefen.android.phone.bridefen.network.NetMessage;
import com.bridefen.android.phone.bridefen.network.NetService;
import com.bridefen.android.phone.bridefen.ui.AppHelper;
import com.bridefen.android.phone.bridefen.ui.BaseActivity;
import com.bridefen.android.phone.bridefen.ui.LifecycleCallback;
import com.bridefen.android.phone.bridefen.ui.MyActivityGroup;
import com.bridefen.android.phone.bridefen.ui.MyApplication;
import com.bridefen.android.phone.bridefen.util.Version;
import com.bridefen.android.widget.ConfirmDialog;

/**
 * Boot screen. It binds the ad service, starts NetService and requests data. Depending on the
 * reply it shows an update dialog, a notice dialog, or posts ActivityRunnable through
 * onPause2.
 */
public class BrideFenPhoneActivity extends BaseActivity implements LifecycleCallback
{
	/**
	 * Delay before ActivityRunnable runs: 3000 ms, which is 3 seconds.
	 */
	private static final int		RETRY_DELAY_MS	= 3000;
	AdEngine						adEngine		= null;
	/**
	 * onCreate binds and onDestroy unbinds on this same flag. If it changed between the two calls,
	 * unbindService would be called for a connection that was never bound, which throws
	 * IllegalArgumentException.
	 */
	private boolean					useAdService	= true;
	private ServiceConnection	adServiceConnection	= new BindingConnection(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		applyBootBackground();
		if (useAdService) {
			bindService(new Intent(this, AdEngineService.class), adServiceConnection, Context.BIND_AUTO_CREATE);
		}
		else {
			adEngine = null;
		}
		// NetService is started here, before onStop2 enqueues its first message.
		initViews();
		onStop2();
	}

	private void applyBootBackground() {
		LinearLayout l = (LinearLayout) this.findViewById(R.id.bridefen_phone_boot);
		// A height of 0 means the metrics are not set yet. They must be set before the comparison
		// below, or every device would get the small background.
		if (AppHelper.screenHeight == 0) {
			AppHelper.initScreenMetrics(this);
		}
		// smaller screens get the small boot background
		if (AppHelper.screenHeight < 1000) {
			l.setBackgroundResource(R.drawable.bridefen_phone_boot_bg_small);
		}
		else {
			l.setBackgroundResource(R.drawable.bridefen_phone_boot_bg_big);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		NetService.unregisterActivity(this);
		if (useAdService) {
			unbindService(adServiceConnection);
		}
	}

	@Override
	public void initViews() {
		startService(new Intent(this, NetService.class));
	}

	@Override
	public void onReset() {
	}

	@Override
	public void onStop2() {

		AppHelper.createAppDirectories();
		AppHelper.initScreenMetrics(this);
		AppHelper.getShareList();
		NetMessage build = null;
		if (AppHelper.isNetworkAvailable(this)) {
			// currentUser is only loaded on this branch. checkVersionUpdate dereferences it
			// without a null check, so a 200 event relies on this having run first.
			MyApplication.currentUser = AppConfig.load(MyApplication.appContext);
			build = new NetMessage(NetMessage.MSG_BRIDEFEN_ACTIVITY, null);
			NetService.enqueue(build);
			// openMainGroup and onDestroy unregister this activity again.
			NetService.registerActivity(this);
		}
		else {
			Toast.makeText(this, getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();
			// Offline, no message is enqueued; only the delayed ActivityRunnable follows the
			// toast.
			onPause2();
		}
	}

	@Override
	public void onPause2() {
		// new Handler() attaches to the calling thread's Looper. This must therefore run on a
		// thread that has one, such as the main thread, or the constructor throws.
		new Handler().postDelayed(new ActivityRunnable(this), RETRY_DELAY_MS);
	}

	/**
	 * Opens MyActivityGroup on PAGEID "0", detaches from NetService and finishes this activity.
	 * Back then does not return to the boot screen.
	 */
	final void openMainGroup() {
		Intent intent = new Intent();
		intent.putExtra("PAGEID", "0");
		intent.setClass(this, MyActivityGroup.class);
		startActivity(intent);
		NetService.unregisterActivity(this);
		finish();
	}

	@Override
	public void onResume2() {
	}

	@Override
	public void onFinish() {
	}

	/*
	 * Process the messages that have come from the network.
	 */
	@Override
	public void onEvent(Object... extraValues) {
		// Element 0 must be an Integer. An empty array throws ArrayIndexOutOfBoundsException, null
		// throws NullPointerException on unboxing, and another type throws ClassCastException.
		int messageType = (Integer) extraValues[0];
		// Only 200 leads on to the version check; every other code goes to onPause2.
		if (messageType == 200) {
			checkVersionUpdate();
		}
		else {
			onPause2();
		}
	}

	protected void checkVersionUpdate() {
		// An update dialog wins over the notice. The notice is shown only when no newer version
		// applies. A null or empty version string counts as no update info. getNotice() must be
		// non-null on both paths.
		if (MyApplication.currentUser.getUpdateInfo() != null && MyApplication.currentUser.getUpdateInfo().getVersion() != null && !MyApplication.currentUser.getUpdateInfo().getVersion().equals("")) {
			Version newVersion = new Version(this.getString(R.string.Version_Num).toString().trim(), MyApplication.currentUser.getUpdateInfo().getVersion());
			if (newVersion.isOlder()) {
				createUpdateDialog(MyApplication.currentUser.getUpdateInfo().getVersion());
			} else if (MyApplication.currentUser.getNotice().getContent() != null && !MyApplication.currentUser.getNotice().getContent().equals("")) {
				showInfoDialog(MyApplication.currentUser.getNotice().getContent());
			} else {
				onPause2();
			}
		} else if (MyApplication.currentUser.getNotice().getContent() != null && !MyApplication.currentUser.getNotice().getContent().equals("")) {
			showInfoDialog(MyApplication.currentUser.getNotice().getContent());
		} else {
			onPause2();
		}
	}


	public Dialog createUpdateDialog(String versionName) {
		// "1.0/1.1" shows "1.1". A string with no slash is used whole. "a/b/c" shows "b".
		String[] versionNames = versionName.split("/");
		if (versionNames.length >= 2) {
			versionName = versionNames[1];
		}

		Dialog dialog = ConfirmDialog.showConfirmDialog(
				this,
				getString(R.string.dialog_prompt_update),
				getString(R.string.version_new) + versionName, true, true, new MarketUpdateCallback(this));

		dialog.setOnKeyListener(new BackKeyListener(this));
		return dialog;
	}
	
	public void showInfoDialog(String msg) {
		// A null or empty message shows no dialog and goes to onPause2 instead.
		if (msg != null&&!"".equals(msg)) {
			Dialog dialog = ConfirmDialog.showConfirmDialog(this, 
					getString(R.string.dialog_info),
					msg, true, false, new DialogActionCallback(this));
			dialog.setOnKeyListener(new CancelKeyListener(this));
		} else {
			this.onPause2();
		}
	}

	@Override
	public AdEngine getAdService() {
		// Can return null. The field starts null, and onCreate only ever assigns it null.
		return adEngine;
	}

}
