/*
 * Places an image at a Region's page position and binds a click listener chosen by an integer
 * action type; each listener receives this item as its owner. The image view comes from the
 * ViewRecycler pool when one is free. isSimReady reports the SIM state. fillShareBundle fills a
 * Bundle with share content and an image path, then signals ShareHelper.handler.
 */
package com.bridefen.android.reader.layout;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.bridefen.android.reader.parser.SharePayloadParser;
import com.bridefen.android.reader.storage.StoragePaths;
import com.bridefen.android.reader.mainfile.AbsoluteLayout;
import com.bridefen.android.reader.mainfile.ImageView;
import com.bridefen.android.reader.model.Region;
import com.bridefen.android.reader.model.ShareData;
import com.bridefen.android.reader.loader.PageImageLoader;
import com.bridefen.android.reader.loader.ViewRecycler;
import com.bridefen.android.reader.share.ShareHelper;

public class ImageActionLayout extends LayoutItem {
	Region actionData;
	private int actionType ;
	
	public ImageActionLayout(Region toloadData,int actionType) {
		this.actionData = toloadData;
		this.actionType = actionType;
	}
	
	@Override
	public boolean attach(Context context, AbsoluteLayout parent, PageLayoutState myState, ReaderItemInfo info) {
		// A null from the pool means no recycled view is free, so a new one is made.
		ImageView imageView = ViewRecycler.obtainImageView();
		if (imageView == null) {
			imageView = new ImageView(context);
		}
		 imageView.setBackgroundColor(Color.TRANSPARENT);
		// The same params are handed to the bitmap loader below.
		android.widget.AbsoluteLayout.LayoutParams imageLayoutParams = createLayoutParams(myState, actionData.getX(), actionData.getY(), actionData.getWidth(), actionData.getHeight());
			// With a null or empty image path the view stays transparent and empty, but it is
			// still added and can still take clicks.
			if (actionData.getImagePath() != null && !actionData.getImagePath().equalsIgnoreCase("")) {

				imageView.setImageBitmap(new PageImageLoader().loadBitmap(myState,context, 
						actionData.getImagePath(), info, imageLayoutParams));
			}

				imageView.setFocusable(true);
			    imageView.setLongClickable(false);
				parent.addView(imageView, imageLayoutParams);
				
			//按类型设置点击处理
				if(actionType ==1){
					// Types: 1 share, 2 ActionNoOpClickListener, 3 launch app, 4 call, 5 SMS, 6
					// trade, 7 dialog, 8 mail. Any other value leaves the view with no click
					// listener.
					imageView.setOnClickListener(new ShareContentClickListener(this,context,myState));
				}else if(actionType ==4){
					imageView.setOnClickListener(new CallClickListener(this,context));
				}
				else if(actionType ==3)
				imageView.setOnClickListener(new LaunchAppClickListener(this,context));
				else if(actionType ==2){
					imageView.setOnClickListener(new ActionNoOpClickListener(this));
				}else if(actionType ==5){
					imageView.setOnClickListener(new SmsClickListener(this,context));
				}else if(actionType ==6){
					imageView.setOnClickListener(new TradeClickListener(this,context));
				}else if(actionType ==7){
					imageView.setOnClickListener(new ShowDialogClickListener(this,context));
				}else if(actionType ==8){
					imageView.setOnClickListener(new MailShareClickListener(this,context));
				}
				 
		return true;
		}
		
	/**
	 * True only when TelephonyManager reports SIM_STATE_READY; any exception is printed and yields
	 * false.
	 */
	public boolean isSimReady(Context context) {
		boolean isSimReady = false;
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);

			isSimReady = (TelephonyManager.SIM_STATE_READY == tm
					.getSimState());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return isSimReady;
	}
	
	/**
	 * Puts CONTENT when present and IMAGE by the rules below, then sends empty message 0 to
	 * ShareHelper.handler on every call, even when nothing was added.
	 */
	void fillShareBundle(Bundle bu, Context context, PageLayoutState myState, ShareData shareData) {
		if (shareData.getContent() != null) {
			bu.putString("CONTENT", shareData.getContent());
		}

		if(shareData.getImagePath() != null&& !shareData.getImagePath().equalsIgnoreCase("")){
			// In cache mode the image is decrypted to the fixed shots.jpg in shotsDir, so that path is
			// shared instead of the source path.
			if(myState.getCacheMode() == 1) {
				ShareHelper.saveScreenshot( shareData.getImagePath(),context,myState); 
					
				bu.putString("IMAGE", StoragePaths.shotsDir + "shots.jpg");
			}else {
				System.out.println(myState.getBasePath() + shareData.getImagePath()+"???");
				// Without cache mode the paths are joined as they are: basePath "/book/" and
				// "img/a.jpg" give "/book/img/a.jpg".
				bu.putString("IMAGE",  myState.getBasePath() + shareData.getImagePath());
			}
		}

		// Checked after the image step, so a screenshot share replaces any IMAGE set above with
		// the captured shots.jpg.
		if(shareData.getType()==SharePayloadParser.TYPE_SCREENSHOT){
			ShareHelper.captureScreen(context);
			bu.putString("IMAGE", StoragePaths.shotsDir + "shots.jpg");
		}
		ShareHelper.handler.sendEmptyMessage(0);
	}
	
}
