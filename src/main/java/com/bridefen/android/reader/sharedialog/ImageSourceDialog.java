/*
 * Shows a title-less dialog offering two image sources, taking a photo or picking from the
 * gallery, as a grid whose row order sets the click positions. The constructor builds the rows and
 * views. bindActivity must then be called to attach the click listener, which starts the chosen
 * source for the owner activity.
 */
package com.bridefen.android.reader.sharedialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.bridefen.android.pad.test.LayoutIds;
import com.bridefen.android.pad.test.StringKeys;
import com.bridefen.android.pad.test.ViewIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 图片来源选项Dialog
 */
public class ImageSourceDialog extends Dialog {
	/**
	 * Request codes that PickSourceClickListener sends with its camera and gallery launches.
	 */
	public static final int REQUEST_CAMERA = 2;
	public static final int REQUEST_GALLERY = 3;
	
	/**
	 * Each entry is a one-element array holding a string resource id. Index 0 is the photo row and
	 * index 1 the gallery row, matching the cases in PickSourceClickListener.
	 */
	private List items = new ArrayList();
	private GridView grid;

	/**
	 * @param context 上下文
	 */
	public ImageSourceDialog(Context context) {
		super(context);
		items.add(new int[] { StringKeys.takePhoto });
		items.add(new int[] { StringKeys.pickFromGallery });
		
		//设置Dialog去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// Must come after requestWindowFeature, because Android rejects window feature requests
		// once content is set.
		setContentView(LayoutIds.imageSourceDialog);		
		
		//设置点击外面Dialog消失
		setCanceledOnTouchOutside(true);
		
		// Runs after setContentView because it looks up views in that layout.
		initViews();
	}

	private void initViews() {
		List listItems = new ArrayList();
		
		for (Iterator it = items.iterator(); it.hasNext();) {
			int[] i = (int[]) it.next();
			HashMap map = new HashMap();
			map.put("text", getContext().getString(i[0]));			
			listItems.add(map);
		}
		
		SimpleAdapter adapter = new SimpleAdapter(getContext(), listItems,
				LayoutIds.imageSourceItem,new String[] {"text"},new int[] {ViewIds.itemText});
		
		grid = (GridView) findViewById(ViewIds.imageSourceGrid);
		grid.setAdapter(adapter);
		((TextView) findViewById(ViewIds.dialogTitle)).setText(getContext().getString(StringKeys.imageSourceTitle));
	}
	
	/**
	 * 绑定主Activity被分享事件
	 * @param activity 被分享Activity
	 */
	public void bindActivity(Activity activity) {
		setOwnerActivity(activity);
		grid.setOnItemClickListener(new PickSourceClickListener(this, activity));
	}
}
