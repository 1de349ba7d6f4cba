/*
 * Screen for composing and sending a share. It reads the CONTENT, IMAGE and ID extras, shows the
 * text with a source suffix and an optional image, and picks a share client and a title by ID. The
 * submit button sends through the client when it is authorized; otherwise it opens AuthActivity,
 * whose RESULT_OK switches the screen to the logged-in send state. Client callbacks dismiss the
 * progress dialog on the UI thread, and only success also closes the screen. Several fields are
 * static so the listener classes can read them.
 */
package com.bridefen.android.reader.share;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridefen.android.reader.mainfile.AppConfig;
import com.bridefen.share.ShareAbstract;
import com.bridefen.share.ShareFactory;
import com.bridefen.share.ShareListener;

public class ShareActivity extends Activity implements ShareListener{

	/**
	 * Static, so it outlives the instance. finish() resets it, and onCreate appends the suffix to
	 * whatever it holds at that point.
	 */
	private static String sharedContent="";
	
	static EditText contentEditor;
	
	/**
	 * Static; ShareSubmitClickListener reads it and forwards it to AuthActivity as the key extra.
	 * It keeps the last ID when an intent carries none.
	 */
	static int shareType = 0;
	
	private static String logTag="WeiboShareActivity";
	
	ProgressDialog progressDialog;

	
	private ImageView imageView;
	
	private Bitmap bitmap;

	@Override
	public void onCreate(Bundle savedInstance){
		AppConfig.load(this);
		// The theme is chosen before super.onCreate and the content view, while it still applies.
		if(AppConfig.maxPages==1) {
			this.setTheme(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		}
		super.onCreate(savedInstance);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Log.v(logTag,"----------------:"+AppConfig.maxPages);
		if(AppConfig.maxPages==1)
			this.setContentView(com.bridefen.android.pad.test.LayoutIds.share_translucent);
		else
			this.setContentView(com.bridefen.android.pad.test.LayoutIds.share_normal);
		
		Bundle bundle=this.getIntent().getExtras();
		if(bundle!=null){
			if(bundle.containsKey("CONTENT"))
			{
				sharedContent=bundle.getString("CONTENT");
			}
			if(bundle.containsKey("IMAGE"))
			{
				imagePath=bundle.getString("IMAGE");
			}
			imageView=(ImageView)findViewById(com.bridefen.android.pad.test.ViewIds.share_image);
			// A missing, empty or undecodable IMAGE leaves bitmap null. imagePath is then cleared,
			// so submit sends text only, and the image view is hidden.
			if(imagePath!=null && !imagePath.equalsIgnoreCase(""))		
				bitmap=BitmapFactory.decodeFile(imagePath);
			if(bitmap==null)
			{
				imagePath=null;
				imageView.setVisibility(View.GONE);
			}
			else
				imageView.setImageBitmap(bitmap);
			if(bundle.containsKey("ID"))
			{
				shareType=bundle.getInt("ID");
				shareClient=ShareFactory.getInstance().createShare(this, shareType);
				// Only types 1 to 7 have titles; any other ID leaves the static shareTitle at
				// whatever an earlier screen set.
				if(shareType==1)
					shareTitle=getString(com.bridefen.android.pad.test.StringKeys.share_title_type_1);
				else if(shareType==2)
					shareTitle=getString(com.bridefen.android.pad.test.StringKeys.share_title_type_2);
				else if(shareType==3)
					shareTitle=getString(com.bridefen.android.pad.test.StringKeys.share_title_type_3);
				else if(shareType==4)
					shareTitle=getString(com.bridefen.android.pad.test.StringKeys.share_title_type_4);
				else if(shareType==5)
					shareTitle=getString(com.bridefen.android.pad.test.StringKeys.share_title_type_5);
				else if(shareType==6)
					shareTitle=getString(com.bridefen.android.pad.test.StringKeys.share_title_type_6);
				else if(shareType==7)
					shareTitle=getString(com.bridefen.android.pad.test.StringKeys.share_title_type_7);
			}
		}
		
		contentEditor=(EditText)findViewById(com.bridefen.android.pad.test.ViewIds.share_content);

		// The formatted source suffix is added after the incoming text.
		sharedContent+=String.format(this.getString(com.bridefen.android.pad.test.StringKeys.share_suffix_format),this.getString(com.bridefen.android.pad.test.StringKeys.share_source_name));
		contentEditor.setText(sharedContent);
		// Counts against the 139 limit; for example, 100 characters of text leave 39. This class
		// does not recompute it as the text changes.
		remainingLength=maxLength-contentEditor.getText().length();

		Button submitButton=(Button)findViewById(com.bridefen.android.pad.test.ViewIds.share_submit);
		Button cancelButton=(Button)findViewById(com.bridefen.android.pad.test.ViewIds.share_cancel);
		cancelButton.setOnClickListener(new ShareCancelClickListener(this));
		TextView accountView=((TextView)this.findViewById(com.bridefen.android.pad.test.ViewIds.share_account));
		TextView titleView = (TextView) findViewById(com.bridefen.android.pad.test.ViewIds.share_title);
		titleView.setText(shareTitle);
		// An authorized client gets the send button; otherwise the button reads login and the
		// account line shows the not-logged-in text.
		if (shareClient != null && shareClient.isAuthorized()) {
			submitButton.setBackgroundResource(com.bridefen.android.pad.test.DrawableIds.share_send_bg);
			submitButton.setText(this.getString(com.bridefen.android.pad.test.StringKeys.share_send));
		} else {
			accountView.setText(this.getString(com.bridefen.android.pad.test.StringKeys.share_not_logged_in));
			submitButton.setBackgroundResource(com.bridefen.android.pad.test.DrawableIds.share_login_bg);
			submitButton.setText(this.getString(com.bridefen.android.pad.test.StringKeys.share_login));
		}
		progressDialog=new ProgressDialog(this);
		// Releasing back on the dialog closes the screen.
		progressDialog.setOnKeyListener(new ShareKeyListener(this));
		submitButton.setOnClickListener(new ShareSubmitClickListener(this));
	}
	final int maxLength=139;
	
	int remainingLength=139;
	
	
	String imagePath=null; 
	
	private static String shareTitle;
	
	ShareAbstract shareClient=null;
	
	@Override
	public void finish() {
		sharedContent="";
		super.finish();
	}
	
	@Override
	public void onSuccess(String message){
		this.runOnUiThread(new DismissProgressOnPostTask(this));
		finish();
	}
	@Override
	public void onFailure(Exception exception){
		// A failure only dismisses the dialog, leaving the text in place for another attempt.
		this.runOnUiThread(new DismissProgressOnErrorTask(this));
	}
	@Override
	public void onUnauthorized(){
		this.runOnUiThread(new DismissProgressOnResultTask(this));
	}
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data){
		
        // Only RESULT_OK, which AuthActivity.onComplete sets, changes the screen; a cancelled or
        // failed login leaves the login button in place.
        switch(resultCode){
        case RESULT_OK:
        	TextView accountView=((TextView)this.findViewById(com.bridefen.android.pad.test.ViewIds.share_account));
        	Button actionButton=(Button)this.findViewById(com.bridefen.android.pad.test.ViewIds.share_submit);
			accountView.setText(this.getString(com.bridefen.android.pad.test.StringKeys.share_logged_in));
    		actionButton.setBackgroundResource(com.bridefen.android.pad.test.DrawableIds.share_send_bg);
    		actionButton.setText(this.getString(com.bridefen.android.pad.test.StringKeys.share_send));
        	break;
        }
						
	}
}
