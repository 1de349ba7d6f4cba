/*
 * Resolves the popup drawer's views into CustomActivity fields, then wires the back button and
 * loads the channels. Each lookup runs only while its field is null, so a rerun keeps the views
 * found earlier and repeats only the listener and the load. The activity is reached through the
 * DrawerOpenListener holder.
 */
package com.bridefen.android.phone.bridefen.ui.custom;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bridefen.android.phone.bridefen.R;

class InitViewsRunnable implements Runnable {
	final DrawerOpenListener holder;

	InitViewsRunnable(DrawerOpenListener holder) {
		this.holder = holder;
	}

	public void run() {
		if (this.holder.activity.tabIndicator == null) {
			this.holder.activity.tabIndicator = (ImageView) this.holder.activity.findViewById(R.id.popup_custom_nonius_top);
		}
		if (this.holder.activity.tabLine == null) {
			this.holder.activity.tabLine = ((ImageView) this.holder.activity.findViewById(R.id.popup_custom_nonius_Left));
		}
		if (this.holder.activity.tabGroup == null) {
			this.holder.activity.tabGroup = ((RadioGroup) this.holder.activity.findViewById(R.id.pupup_custom_rg));
		}
		if (this.holder.activity.magazineTab == null) {
			this.holder.activity.magazineTab = ((RadioButton) this.holder.activity.findViewById(R.id.custom_top_magazine));
		}
		if (this.holder.activity.newspaperTab == null) {
			this.holder.activity.newspaperTab = ((RadioButton) this.holder.activity.findViewById(R.id.custom_top_newspaper));
		}
		if (this.holder.activity.subChannelGroup == null) {
			this.holder.activity.subChannelGroup = ((RadioGroup) this.holder.activity.findViewById(R.id.popup_custom_left_rg));
		}

		if (this.holder.activity.contentList == null) {
			this.holder.activity.contentList = ((ListView) this.holder.activity.findViewById(R.id.popup_custom_list));
		}
		if (this.holder.activity.footerButton == null) {
			this.holder.activity.footerButton = ((Button) this.holder.activity.findViewById(R.id.popup_custom_back));
		}
		// The waiting text is made visible only on its first lookup. Later runs leave its
		// visibility as other code last set it.
		if (this.holder.activity.emptyText == null) {
			this.holder.activity.emptyText = ((TextView) this.holder.activity.findViewById(R.id.custom_wait));
			this.holder.activity.emptyText.setVisibility(View.VISIBLE);
		}

		// A fresh PopupBackListener replaces the previous one on every run. footerButton must have
		// been found here, or this call throws.
		this.holder.activity.footerButton.setOnClickListener(new PopupBackListener(this));

		// Must come last, because loadChannels relies on the views resolved above.
		this.holder.activity.loadChannels();
	}
}
