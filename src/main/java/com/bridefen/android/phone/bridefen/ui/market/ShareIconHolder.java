/*
 * Builds one square ImageView for IconAdapter and sets its background from the share type at the
 * same position, keeping that position's name from items; getIcon hands the view to the adapter to
 * tag and recycle.
 */
package com.bridefen.android.phone.bridefen.ui.market;

import android.widget.AbsListView;
import android.widget.ImageView;

import com.bridefen.android.phone.bridefen.R;
import com.bridefen.android.phone.bridefen.ui.MyApplication;

/**
 * @Description shareicon holder
 */
class ShareIconHolder {

	public int iconSize;
	public String platformName;
	public ImageView icon;
	final IconAdapter adapter;

	public ShareIconHolder(IconAdapter adapter) {
		this.adapter = adapter;

		// 38 dp converted with the adapter's density; e.g. density 2 gives 76.5, truncated to 76
		// px on each side.
		iconSize = adapter.dpToPx(38.0f);
		icon = new ImageView(adapter.context);
		icon.setLayoutParams(new AbsListView.LayoutParams(iconSize, iconSize));
		icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
	}

	final ImageView getIcon() {
		return icon;
	}

	/**
	 * items and MyApplication.shareTypes must line up by index; a share type that is not an
	 * integer string throws NumberFormatException.
	 */
	final void bindPlatform(int index) {
		platformName = (String) adapter.items.get(index);

		switch (Integer.parseInt((String) MyApplication.shareTypes.get(index))) {
		// Each code from 1 to 7 selects its own drawable; any other code sets nothing, so a
		// recycled view keeps its previous background.
		case 1:
			icon.setBackgroundResource(R.drawable.setting_sina_icon);
			break;
		case 2:
			icon.setBackgroundResource(R.drawable.setting_tencent_icon);
			break;
		case 3:
			icon.setBackgroundResource(R.drawable.setting_renren_icon);
			break;
		case 4:
			icon.setBackgroundResource(R.drawable.setting_mail_icon);
			break;
		case 5:
			icon.setBackgroundResource(R.drawable.setting_weixin_icon);
			break;
		case 6:
			icon.setBackgroundResource(R.drawable.setting_facebook_icon);
			break;
		case 7:
			icon.setBackgroundResource(R.drawable.setting_twitter_icon);
			break;
		}
	}

}
