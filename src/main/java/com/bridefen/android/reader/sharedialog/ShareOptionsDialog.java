/*
 * Presents the share targets as an icon-and-text list and holds the bundle a share launch reads.
 * The two-argument constructor builds rows from Reader.shareTypes, or all seven targets when that
 * array is null. bindActivity then attaches ShareItemClickListener, which hands off to
 * ShareLaunchThread. fillBundle puts content and an image path into a given bundle.
 */
package com.bridefen.android.reader.sharedialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.bridefen.android.pad.test.DrawableIds;
import com.bridefen.android.pad.test.LayoutIds;
import com.bridefen.android.pad.test.StringKeys;
import com.bridefen.android.pad.test.ViewIds;
import com.bridefen.android.reader.storage.StoragePaths;
import com.bridefen.android.reader.layout.PageLayoutState;
import com.bridefen.android.reader.mainfile.Reader;
import com.bridefen.android.reader.model.ShareData;
import com.bridefen.android.reader.share.ShareHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 分享选项组建
 */
public class ShareOptionsDialog extends Dialog {

	/**
	 * Each entry holds a drawable id and a string resource id. List order decides the click
	 * position passed on to ShareLaunchThread.
	 */
	private List items = new ArrayList();
	ListView listView;
	/**
	 * Package-visible so ShareLaunchThread can create and fill it. Once non-null it is reused for
	 * every later share from this dialog.
	 */
	Bundle extras;
	/**
	 * @param context 上下文
	 */
	public ShareOptionsDialog(Context context) {
		// Sets no content view and no listView, so bindActivity relies on the dialog having been
		// built with the two-argument constructor.
		super(context);
	}
	
	/**
	 * @param context 上下文
	 * @param theme 主题ID
	 */
	public ShareOptionsDialog(Context context, int theme) {
		super(context, theme);
		
		setContentView(LayoutIds.shareDialog);	
		//设置点击外面Dialog消失
		setCanceledOnTouchOutside(true);
		
		// Each type code from 1 to 7 maps to one target, and any other code adds no row. For
		// example, types {5, 9, 2} yield the fifth target then the second.
		if(Reader.shareTypes!=null){
			for(int i=0,j=Reader.shareTypes.length;i<j;i++){
				switch(new Integer(Reader.shareTypes[i])){
					case 1:items.add(new int[] { DrawableIds.iconCopy, StringKeys.shareCopy });break;
					case 2:items.add(new int[] { DrawableIds.iconSms, StringKeys.shareSms });break;
					case 3:items.add(new int[] { DrawableIds.iconEmail, StringKeys.shareEmail });break;
					case 4:items.add(new int[] { DrawableIds.iconRenren, StringKeys.shareRenren });break;
					case 5:items.add(new int[] { DrawableIds.iconSina, StringKeys.shareSina });break;
					case 6:items.add(new int[] { DrawableIds.iconTencent, StringKeys.shareTencent });break;
					case 7:items.add(new int[] { DrawableIds.iconKaixin, StringKeys.shareKaixin });break;
					default:break;
				}
			}
		}else{
			// The default rows follow type-code order, so positions 0 to 6 line up with the
			// fallback IDs 1 to 7 in ShareLaunchThread.
			items.add(new int[] { DrawableIds.iconCopy, StringKeys.shareCopy });
			items.add(new int[] { DrawableIds.iconSms, StringKeys.shareSms });
			items.add(new int[] { DrawableIds.iconEmail, StringKeys.shareEmail });
			items.add(new int[] { DrawableIds.iconRenren, StringKeys.shareRenren });
			items.add(new int[] { DrawableIds.iconSina, StringKeys.shareSina });
			items.add(new int[] { DrawableIds.iconTencent, StringKeys.shareTencent });
			items.add(new int[] { DrawableIds.iconKaixin, StringKeys.shareKaixin });
		}
		this.listView = (ListView)findViewById(ViewIds.shareList);
		
		
		List listItems = new ArrayList();
		
		for (Iterator it = items.iterator(); it.hasNext();) {
			int[] i = (int[]) it.next();
			HashMap map = new HashMap();
			// Keys image and itemText bind, in that order, to itemImage and itemText in the row
			// layout. SimpleAdapter treats the boxed drawable id as an image resource.
			map.put("image", i[0]);
			map.put("itemText", context.getString(i[1]));			
			listItems.add(map);
		}
		
		SimpleAdapter adapter = new SimpleAdapter(getContext(), listItems, 
				LayoutIds.shareItem, new String[] {"image","itemText"}, 
				new int[] {ViewIds.itemImage,ViewIds.itemText});
		listView.setAdapter(adapter);
		((TextView) findViewById(ViewIds.dialogTitle)).setText(getContext().getString(StringKeys.shareTitle));
		Drawable drawable = context.getResources().getDrawable(DrawableIds.listSelector);
		listView.setSelector(drawable);	
	}
	
	/**
	 * @param context 上下文
	 * @param cancelable cancelable
	 * @param cancelListener 取消监听器
	 */
	public ShareOptionsDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}
	/**
	 * 绑定主Activity被分享事件
	 * @param activity 被分享Activity
	 */
	public void bindActivity(Activity activity) {
		setOwnerActivity(activity);
		// Clicks do nothing until this runs. Each call replaces the previous listener and owner.
		this.listView.setOnItemClickListener(new ShareItemClickListener(this, activity));
	}
	
	/**
	 * 填充分享的所有数据到bundle
	 * @param bundle 要填充的Bundle
	 * @param context 被分享Activity的上下文
	 * @param pageState 被分享书籍的布局
	 * @param shareData 被分享的元数据
	 */
	public void fillBundle(Bundle bundle, Context context, PageLayoutState pageState, ShareData shareData) {
		if(shareData.getContent() != null) {
			bundle.putString("CONTENT", shareData.getContent());
		}
		if(shareData.getImagePath() != null&&!shareData.getImagePath().equalsIgnoreCase("")) {
			// In cache mode 1 the image is rendered to the shots file by saveScreenshot. Otherwise
			// the path is joined to the book's base path by plain concatenation; for example, base
			// /books/a/ and image p1.png give /books/a/p1.png.
			if(pageState.getCacheMode()==1){
				ShareHelper.saveScreenshot(shareData.getImagePath(),context, pageState);
				bundle.putString("IMAGE",StoragePaths.shotsDir+"shots.jpg");
			} else {
				bundle.putString("IMAGE", pageState.getBasePath() + shareData.getImagePath());
			}
		}
		// Share type 4 captures the whole screen and overwrites any IMAGE set above.
		if(shareData.getShareType()==4){
			ShareHelper.captureScreen(context);
			bundle.putString("IMAGE",StoragePaths.shotsDir+"shots.jpg");
		}
	}
	
	public Bundle getExtras() {
		return extras;
	}
	
	public void setExtras(Bundle extras) {
		this.extras = extras;
	}
}
