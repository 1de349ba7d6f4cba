/*
 * Renders one tile of the custom channel grid from a ChannelInfo. initViews inflates the layout
 * and sizes it, and must run before bind, which reads the views it sets. bind picks one of three
 * looks from the channel name: an add tile, a hidden placeholder, or a named channel with its
 * icon.
 */
package com.bridefen.android.phone.bridefen.ui.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridefen.android.image.ImageLoader;
import com.bridefen.android.phone.bridefen.R;
import com.bridefen.android.phone.bridefen.data.ChannelInfo;
import com.bridefen.android.phone.bridefen.ui.AppHelper;

public class CustomItemView extends LinearLayout {
	private Context context;
	private LinearLayout container;
	private TextView nameText;
	private ImageView iconView;
	private ImageView signIcon;

	private ImageLoader imageLoader;
	public ChannelInfo channel;

	public CustomItemView(Context context) {
		super(context);
		this.context = context;
	}

	public void initViews() {
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.item_custom, this);
		container = (LinearLayout) findViewById(R.id.custom_layout_item);
		// Height is a third of the screen less 158 dp: at 800 px and density 1.5, (800 - 237) / 3
		// = 187 px.
		LayoutParams params = new LayoutParams(
				LayoutParams.FILL_PARENT, (AppHelper.screenHeight - (int) (AppHelper.screenDensity * 158)) / 3);

		container.setLayoutParams(params);
		iconView = (ImageView) findViewById(R.id.cuostom_icon);
		signIcon = (ImageView) findViewById(R.id.custom_and_sign);
		nameText = (TextView) findViewById(R.id.custom_name);
	}

	public void bind(ChannelInfo channel) {
		this.channel = channel;
		if (this.channel == null) {
			return;
		} else {
			// A null or empty name shows the add sign over the add background instead of any text.
			if (this.channel.getName() == null
					|| "".equals(this.channel.getName())) {
				this.iconView.setBackgroundResource(R.drawable.custom_and_bg);
				this.nameText.setVisibility(View.GONE);
				this.signIcon.setVisibility(View.VISIBLE);
			} else {
				// The name "none" marks a placeholder slot that keeps its place in the layout but
				// is invisible.
				if (this.channel.getName() != null
						&& "none".equals(this.channel.getName().toString())) {
					this.setVisibility(View.INVISIBLE);
					return;
				}
				this.nameText.setText(this.channel.getName());
				this.nameText.setVisibility(View.VISIBLE);
				this.signIcon.setVisibility(View.GONE);
				this.channel.getCode().replaceAll(
						context.getString(R.string.channel_code) + "_", "");
				// A new ImageLoader is created on each bind, with the channel total as its first
				// argument, as CustomPopupItem passes the publication id.
				this.imageLoader = new ImageLoader(this.context);
				this.imageLoader.display(this.channel.getTotal() + "",
						this.channel.getIcon(), this.iconView);

			}
			this.setVisibility(View.VISIBLE);
		}
	}
}
