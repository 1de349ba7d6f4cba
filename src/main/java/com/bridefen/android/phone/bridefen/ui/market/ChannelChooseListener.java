/*
 * Handles a tap in the order dialog's channel list by recording the chosen name and its group of
 * order items on the DownloadController, then refilling the dialog with that group.
 */
package com.bridefen.android.phone.bridefen.ui.market;

import android.content.DialogInterface;

import java.util.HashMap;
import java.util.List;

class ChannelChooseListener implements DialogInterface.OnClickListener {
	final DownloadController owner;
	private final List names;
	private final HashMap groups;
	private final OrderDialog chooser;
	ChannelChooseListener(DownloadController owner,
			List names, HashMap groups, OrderDialog chooser) {
		this.owner = owner;
		this.names = names;
		this.groups = groups;
		this.chooser = chooser;
	}

	public void onClick(DialogInterface dialog, int which) {
		// which indexes names, the same list the dialog shows, so it maps a row to its channel
		// name and that name is the key into groups.
		owner.selectedChannelName =
				names.get(which).toString();
		owner.selectedItems =
				(List) groups.get(owner.selectedChannelName);

		chooser.setOrderItems(owner.selectedItems, new SelectedChannelClickListener(this));
	}
}
