package com.bridefen.android.advertise.wigdet;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bridefen.android.advertise.AdFiles;
import com.bridefen.android.models.AdItem;
import com.bridefen.android.models.AdResource;

import java.io.File;

/**
 * One ad of a slot: the picture of its first downloaded resource (no child when none was
 * downloaded). The picture is decoded when the ad is first shown.
 */
public class AdItemView extends LinearLayout {

	private final AdItem item;
	private String style;
	private ImageView image;
	private String picture;

	public AdItemView(Context context, AdItem item, String slot) {
		super(context);
		this.item = item;
		for (AdResource resource : item.getResources()) {
			if (resource.getLocalFile() != null) {
				File file = new File(AdFiles.createAdDir(context, slot) + resource.getLocalFile());
				if (file.exists()) {
					picture = file.getPath();
					image = new ImageView(context);
					image.setScaleType(ImageView.ScaleType.FIT_XY);
					addView(image, new LayoutParams(-1, -1));
					break;
				}
			}
		}
	}

	public String getLink() {
		return item.getLink();
	}

	public void setStyle(String style) {
		this.style = style;
	}

	/** The ad comes into view: its picture is decoded if it is not yet. */
	public void onShown() {
		if (image != null && image.getDrawable() == null) {
			image.setImageBitmap(BitmapFactory.decodeFile(picture));
		}
	}
}
