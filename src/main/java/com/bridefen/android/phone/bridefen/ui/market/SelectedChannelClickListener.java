/*
 * Handles a pick among the chosen channel's order items: it stores that item's book name on the
 * DownloadController and calls select on it; which indexes the owner's selectedItems.
 */
package com.bridefen.android.phone.bridefen.ui.market;

import android.content.DialogInterface;

import com.bridefen.android.models.OrderItem;

class SelectedChannelClickListener implements DialogInterface.OnClickListener {
	final ChannelChooseListener parent;
	SelectedChannelClickListener(ChannelChooseListener parent) {
		this.parent = parent;
	}
	public void onClick(DialogInterface dialog, int which) {
		parent.owner.selectedBookName = ((OrderItem) parent.owner.selectedItems.get(which)).getBookName();
		((OrderItem) parent.owner.selectedItems.get(which)).select();
	}
}
