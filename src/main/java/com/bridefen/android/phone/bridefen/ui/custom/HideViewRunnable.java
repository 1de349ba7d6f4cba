/*
 * When run, makes the drawer's content view invisible, reaching the activity through its
 * DrawerCloseListener holder.
 */
package com.bridefen.android.phone.bridefen.ui.custom;

import android.view.View;

class HideViewRunnable implements Runnable {
	final DrawerCloseListener holder;

	HideViewRunnable(DrawerCloseListener holder) {
		this.holder = holder;
	}

	public void run() {
		this.holder.activity.drawer.getContent().setVisibility(View.INVISIBLE);
	}
}
