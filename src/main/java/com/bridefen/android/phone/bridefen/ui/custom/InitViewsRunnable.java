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

	/**
	 * Views are looked up only while still null, so repeated drawer opens reuse the same
	 * references.
	 */
	public void run() {
		if (this.holder.activity.searchEdit == null) {
			this.holder.activity.searchEdit = (ImageView) this.holder.activity.findViewById(R.id.popup_custom_nonius_top);
		}
		if (this.holder.activity.searchButton == null) {
			this.holder.activity.searchButton = ((ImageView) this.holder.activity.findViewById(R.id.popup_custom_nonius_Left));
		}
		if (this.holder.activity.searchLayout == null) {
			this.holder.activity.searchLayout = ((RadioGroup) this.holder.activity.findViewById(R.id.pupup_custom_rg));
		}
		if (this.holder.activity.magazineRadio == null) {
			this.holder.activity.magazineRadio = ((RadioButton) this.holder.activity.findViewById(R.id.custom_top_magazine));
		}
		if (this.holder.activity.newspaperRadio == null) {
			this.holder.activity.newspaperRadio = ((RadioButton) this.holder.activity.findViewById(R.id.custom_top_newspaper));
		}
		if (this.holder.activity.leftRadioGroup == null) {
			this.holder.activity.leftRadioGroup = ((RadioGroup) this.holder.activity.findViewById(R.id.popup_custom_left_rg));
		}

		if (this.holder.activity.popupList == null) {
			this.holder.activity.popupList = ((ListView) this.holder.activity.findViewById(R.id.popup_custom_list));
		}
		if (this.holder.activity.popupBackButton == null) {
			this.holder.activity.popupBackButton = ((Button) this.holder.activity.findViewById(R.id.popup_custom_back));
		}
		// The wait text is made visible only on the first lookup, not on later opens.
		if (this.holder.activity.waitText == null) {
			this.holder.activity.waitText = ((TextView) this.holder.activity.findViewById(R.id.custom_wait));
			this.holder.activity.waitText.setVisibility(View.VISIBLE);
		}

		// A new back listener replaces the old one on every run.
		this.holder.activity.popupBackButton.setOnClickListener(new PopupBackListener(this));

		// Must come last, because showPopup relies on the views resolved above.
		this.holder.activity.showPopup();
	}
}
