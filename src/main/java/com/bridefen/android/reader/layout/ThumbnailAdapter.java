/*
 * Supplies Gallery items from the source's highlight groups. Each item is a ScrollView holding a
 * vertical column with one thumbnail per ImageEntry. The thumbnails show a placeholder until a
 * ThumbLoadTask, run on the owner's executor, loads the image. Sizes follow the owner's
 * orientation and AppConfig.maxPages. When ReaderInitializer.hasExtraPage is set there is one
 * extra position, and owner.addThumbnail builds the item for any position at or past
 * owner.totalPage.
 */
package com.bridefen.android.reader.layout;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.bridefen.android.pad.test.Drawables;
import com.bridefen.android.pad.test.Ids;
import com.bridefen.android.reader.loader.ThumbLoadTask;
import com.bridefen.android.reader.mainfile.AppConfig;
import com.bridefen.android.reader.mainfile.ImageView;
import com.bridefen.android.reader.mainfile.ReaderInitializer;
import com.bridefen.android.reader.model.ImageEntry;

import java.util.ArrayList;
import java.util.concurrent.RejectedExecutionException;

class ThumbnailAdapter extends BaseAdapter {	
	final ControllerWindow owner;
	
	private Context context;
	private PageLayoutState source;

	public ThumbnailAdapter(ControllerWindow owner, Context context, PageLayoutState source) {
		super();
		this.owner = owner;
		this.context = context;
		this.source = source;
	}
	
	@Override
	public int getCount() {
		// For example, 12 highlight groups with the extra page give 13 items.
		return (ReaderInitializer.hasExtraPage) ? source.getHighlights().size()+1:source.getHighlights().size();
	}

	@Override
	public Object getItem(int position) {
		// Both item and id are simply the position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		View image;
		// A recycled view is returned unchanged, so its content is whatever position first built
		// it.
		if ( view != null )
			image = view;
		else {
			image = new ScrollView(context);
			LinearLayout rowView = new LinearLayout(context);
			rowView.setOrientation(LinearLayout.VERTICAL);
			rowView.setGravity(Gravity.CENTER_HORIZONTAL);
			// Positions below owner.totalPage list highlight images. Any other position is filled
			// by owner.addThumbnail.
			if ( position<owner.totalPage )
			{
				// Each highlight entry is treated as a list of ImageEntry for that position,
				// through an unchecked cast.
				ArrayList<ImageEntry> images = (ArrayList<ImageEntry>) source.getHighlights().get(position);
				for(int i=0;i<images.size();i++)
				{
					ImageEntry entry = (ImageEntry)images.get(i);
					ImageView imageView = new ImageView(context);
					imageView.setImageResource(Drawables.thumbPlaceholder);
					
					// Thumbnail size: 224x200 in portrait, 150x200 with a single page, and 210x224
					// otherwise.
					if ( owner.isPortrait )
					{
						imageView.setLayoutParams(new Gallery.LayoutParams(224,200));
					}
					else if ( AppConfig.maxPages == 1 )
					{
						imageView.setLayoutParams(new Gallery.LayoutParams(150,200));
					}
					else
					{
						imageView.setLayoutParams(new Gallery.LayoutParams(210,224));
					}
					
					ThumbLoadTask task = new ThumbLoadTask(imageView, position, context, source, entry.getCacheKey());
					
					// After ExitClickListener shuts the executor down, submission is rejected. The
					// thumbnail then keeps its placeholder, and the failure is only logged.
					try {
						owner.executor.execute(task);
					} catch ( RejectedExecutionException ex ) {
						Log.v(ControllerWindow.TAG, "submit task fail");
					}
					imageView.setScaleType(android.widget.ImageView.ScaleType.FIT_CENTER);
					// A keyed tag is used, so it does not clash with the plain position tag set on
					// the column.
					imageView.setTag(Ids.imageNameTag, entry.getName());
					imageView.setOnTouchListener(new ImageTouchListener(this));
					
					rowView.addView(imageView);
					
				}
				((ViewGroup) image).addView(rowView);
				// The column width matches the thumbnail width, and -1 lets the height fill the
				// parent.
				if ( owner.isPortrait )
				{
					image.setLayoutParams(new Gallery.LayoutParams(250,-1));
				}
				else if ( AppConfig.maxPages == 1 )
				{
					image.setLayoutParams(new Gallery.LayoutParams(150,-1));
				}
				else
				{
					image.setLayoutParams(new Gallery.LayoutParams(210,-1));
				}
				image.setTag(Integer.valueOf(position));
			}
			else {
				owner.addThumbnail(image, rowView, source);
			}
		}
		return image;
	}
}
