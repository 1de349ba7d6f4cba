package com.bridefen.android.phone.bridefen.ui.custom;

import android.view.View;
import android.view.animation.Animation;

import com.bridefen.android.phone.bridefen.data.ChannelInfo;
import com.bridefen.android.phone.bridefen.ui.MyApplication;
import com.bridefen.android.phone.bridefen.ui.data.ReadHistory;
import com.bridefen.android.phone.bridefen.ui.custom.laucher.DragState;

class AnimationEndListener implements Animation.AnimationListener {
	final CustomActivity activity;

	AnimationEndListener(CustomActivity activity) {
		this.activity = activity;
	}

	public void onAnimationStart(Animation animation) {
	}

	public void onAnimationRepeat(Animation animation) {
	}

	/**
	 * Acts only in removeMode. The index counts six items per page: page 2, slot 3 gives 2 * 6 + 3
	 * = 15. After the db delete, pageItems is reloaded and remove mode ends before the list is
	 * refreshed.
	 */
	public void onAnimationEnd(Animation animation) {
		this.activity.deleteIcon.setVisibility(View.GONE);
		if (DragState.removeMode) {
			ReadHistory.removeRecord(this.activity, ((ChannelInfo) DragState.pageItems.get(DragState.currentPage * DragState.ITEMS_PER_PAGE + DragState.lastPage)).getCode());
			DragState.pageItems = ReadHistory.getAllRecords(MyApplication.appContext);
            DragState.dragging = false;
            DragState.removeMode = false;
            this.activity.refreshPages();
        }
	}
}
