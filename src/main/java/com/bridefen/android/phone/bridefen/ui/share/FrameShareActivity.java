/*
 * Lets the user post a text status with a picture through the share service chosen by the "typeID"
 * extra, logging in first through an embedded web page when needed. onStop2 reads the type,
 * thumbnail path and content id and builds the share object. initViews then calls refreshView,
 * which shows either the compose panel or the auth page depending on share.isAuthorized(). Auth
 * callbacks post message 1 so ShareHandler reruns refreshView, while upload results and the header
 * back handler post message 2, which restores the header and calls returnToCaller.
 * head_edit_onclick stages the picture as TEMP_DIR + contentId + ".jpg" before uploading.
 */
package com.bridefen.android.phone.bridefen.ui.share;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bridefen.android.io.FileOperations;
import com.bridefen.android.io.StoragePaths;
import com.bridefen.android.phone.bridefen.R;
import com.bridefen.android.phone.bridefen.ui.BaseActivity;
import com.bridefen.android.phone.bridefen.ui.LifecycleCallback;
import com.bridefen.share.ShareAbstract;
import com.bridefen.share.ShareFactory;
import com.bridefen.share.ShareListener;
import com.bridefen.share.AuthListener;
import com.bridefen.share.ShareWebCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FrameShareActivity extends BaseActivity implements LifecycleCallback, ShareListener,
		 ShareWebCallback, AuthListener {
			
	private ShareAbstract share = null;
	private Button backButton;
	private TextView titleView;
	/**
	 * Package-private, like progressBar and refreshView, so ShareHandler in the same package can
	 * change them.
	 */
	Button editButton;
	ProgressBar progressBar;
	
	private LinearLayout shareLayout;	
	private LinearLayout authoLayout;
	private WebView webView;
	private EditText editText;
	private ImageView imageView;
	
	private int typeId;
	private String url;
	private String contentId;
		
	private Handler handler = new ShareHandler(this);
			
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_share);

		onStop2();
		initViews();
	}

	@Override
	public void onReset() {
		
	}

	@Override
	public void onStop2() {
		Intent intent = getIntent();
		// parseInt throws NumberFormatException when "typeID" is missing or not numeric, e.g. "3"
		// works but null does not.
		typeId = Integer.parseInt(intent.getStringExtra("typeID"));
		url = intent.getStringExtra("url");
		contentId = intent.getStringExtra("contentID");
		share = ShareFactory.getInstance().createShare(this, typeId);
	}

	@Override
	public void initViews() {
		// 头部模块
		backButton = (Button) findViewById(R.id.head_back);
		backButton.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.head_text);
		titleView.setText(getString(R.string.book_shear));
		editButton = (Button) findViewById(R.id.head_edit);
		editButton.setBackgroundResource(R.drawable.head_share);
		editButton.setVisibility(View.VISIBLE);
		progressBar = (ProgressBar) findViewById(R.id.head_bar);

		shareLayout = (LinearLayout) findViewById(R.id.share_share_view);
		authoLayout = (LinearLayout) findViewById(R.id.share_share_autho_view);

		refreshView();
	}
	
	@Override
	public void onPause2() {
			
	}

	@Override
	public void onResume2() {
		// Posted as message 2 so ShareHandler restores the header and then calls returnToCaller.
		Message msg=new Message();
		msg.what=2;
		handler.sendMessage(msg);
	}

	@Override
	public void onFinish() {
		
	}

	@Override
	public void onEvent(Object... params) {
		
	}

	/**
	 * 刷新界面
	 */
	final void refreshView() {
		if (share != null && share.isAuthorized()) {
			if (shareLayout != null) {
				shareLayout.setVisibility(View.VISIBLE);
			}

			if (authoLayout != null) {
				authoLayout.setVisibility(View.GONE);
			}

			if (progressBar != null) {
				progressBar.setVisibility(View.GONE);
			}
			if (editButton != null) {
				editButton.setVisibility(View.VISIBLE);
			}

			// editText is looked up only inside loadThumbnail, so head_edit_onclick relies on this
			// branch having run.
			loadThumbnail();

		} else {
			if (shareLayout != null) {
				shareLayout.setVisibility(View.GONE);
			}

			if (authoLayout != null) {
				authoLayout.setVisibility(View.VISIBLE);
			}

			if (progressBar != null) {
				progressBar.setVisibility(View.VISIBLE);
			}
			if (editButton != null) {
				editButton.setVisibility(View.GONE);
			}

			if (webView == null) {
				webView = (WebView) findViewById(R.id.share_autho_webview);
			}

			webView.requestFocus();
			WebSettings settings = webView.getSettings();

			webView.setVerticalScrollBarEnabled(false);
			webView.setHorizontalScrollBarEnabled(false);
			settings.setBuiltInZoomControls(true);
			settings.setJavaScriptEnabled(true);
			// Both listener arguments are this activity; page loads drive the header, and auth
			// callbacks post message 1 to rerun this method.
			share.attachWebView(webView, this, this);
			webView.loadUrl(share.getAuthUrl());
		}

	}

	// 初始化缩略图
	private void loadThumbnail() {

		if (editText == null) {
			editText = (EditText) findViewById(R.id.share_share_eidt);
		}

		if (imageView == null) {
			imageView = (ImageView) findViewById(R.id.share_share_img);
		}

		// url is treated as a local file path; when no file is there the app icon is shown
		// instead.
		if (new File(url).exists())
			imageView.setImageBitmap(BitmapFactory.decodeFile(url));
		else
			imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bridefen_icon));
	}

	/**
	 * head的点击事件
	 */
	public void head_edit_onclick(View view) {

		String status = editText.getText().toString().trim();
		// trim turns blank input into "", which is replaced by "@" plus the weibo_share_tosb
		// string.
		if(status==null || "".equals(status)){
			status = "@"+getString(R.string.weibo_share_tosb);
		}
		// The limit counts UTF-16 chars after trimming: 140 passes, while 141 shows the warning
		// and uploads nothing.
		if (status.length() > 140) {
			showTooLongWarning();
		} else {
			
			// Either way the upload reads TEMP_DIR + contentId + ".jpg"; with no stored picture
			// the app icon is written there instead.
			if (!new File(StoragePaths.PIC_DIR + contentId).exists()) {

				File file1 = new File(StoragePaths.TEMP_DIR);
				if (!file1.exists()) {
					// mkdir creates only the last directory level, so TEMP_DIR's parent must
					// already exist.
					file1.mkdir();
				}

				File file = new File(StoragePaths.TEMP_DIR + contentId+".jpg");

				try {

					file.createNewFile();
					FileOutputStream fos = null;
					fos = new FileOutputStream(file);
					// JPEG quality 50 on the 0 to 100 scale.
					BitmapFactory.decodeResource(getResources(),
							R.drawable.bridefen_icon).compress(
							Bitmap.CompressFormat.JPEG, 50, fos);

					fos.flush();
					fos.close();

				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				try {
					// Copies the picture into TEMP_DIR under its original name, then the rename
					// adds the .jpg suffix the upload path expects.
					FileOperations.copyRecursively(new File(StoragePaths.PIC_DIR
							+ contentId), new File(StoragePaths.TEMP_DIR));
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				
				FileOperations.rename(new File(StoragePaths.TEMP_DIR +contentId),
						new File(StoragePaths.TEMP_DIR + contentId + ".jpg"));				
			}
			
			if(share == null){
				// share is normally set in onStop2; it is rebuilt here from typeId if it is null.
				share = ShareFactory.getInstance().createShare(this, typeId);
			}
			// Results come back through this activity's ShareListener methods, each of which calls
			// onResume2.
			share.uploadStatus(status, StoragePaths.TEMP_DIR + contentId + ".jpg", this);
			
			// For every type except 4 the header hides the button and shows the progress bar;
			// message 2 reverses this.
			if(typeId != 4){
				if (editButton != null) {
					editButton.setVisibility(View.GONE);
				}
	
				if (progressBar != null) {
					progressBar.setVisibility(View.VISIBLE);
				}
			}		
			
		}
	}

	/**
	 * 当输入的文本内容大于140个字时给出错误提示信息
	 */
	private void showTooLongWarning() {
		Toast toast = Toast.makeText(this, getResources().getString(
				R.string.weibo_text_context_lenght), Toast.LENGTH_SHORT);
		toast.show();
		AlphaAnimation aa = new AlphaAnimation(0.1f, 1.0f);
		aa.setDuration(800);
		// A repeat count of 1 plays the fade twice, so the flash lasts about 1600 ms.
		aa.setRepeatCount(1);
		editText.setAnimation(aa);
		aa.start();
	}
	
	public void HeadBackOnClick(View view) {
		onResume2();
	}
	
	/**
	 * 响应返回键被触发的时间
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean completeConsumed = false;

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			// The first back press only switches an unspecified soft-input mode to hidden; once
			// the mode is set, back calls returnToCaller.
			if(getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED)
			{
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			}
			else
			{
				returnToCaller();
			}

			completeConsumed = true;
		}
		default:
			break;
		}
		return completeConsumed;
	}

	@Override
	public void onLoadStart() {
		if (editButton != null) {
			editButton.setVisibility(View.GONE);
		}

		if (progressBar != null) {
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onLoadFinish() {
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}

		if (editButton != null) {
			// Finishing a page load leaves the compose button hidden as well as the progress bar.
			editButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onLoadError() {

	}

	@Override
	public void onComplete(Bundle values) {
		// Auth success, error and cancel all post message 1 so refreshView re-checks isAuthorized.
		Message msg=new Message();
		msg.what=1;
		handler.sendMessage(msg);
	}

	@Override
	public void onError(Exception e) {
		Message msg=new Message();
		msg.what=1;
		handler.sendMessage(msg);
	}

	@Override
	public void onCancel() {
		Message msg=new Message();
		msg.what=1;
		handler.sendMessage(msg);
	}

	@Override
	public void onDismiss() {
		
	}

	@Override
	public void onSuccess(String data) {
		// Success, failure and unauthorized all go to onResume2, so each ends in returnToCaller
		// via message 2.
		onResume2();
	}

	@Override
	public void onFailure(Exception e) {
		onResume2();
	}

	@Override
	public void onUnauthorized() {
		onResume2();
	}
	
}
