/*
 * Applies shelf messages to ShelfActivity, choosing the action by the state string in the
 * message's bundle; messages with no state or an empty one are ignored. DOWNLOAD_START and
 * SHELF_DEL rebuild the pages and views and add or remove at most one page indicator dot per
 * message. Pause, complete and progress messages update single items or refresh progress. The
 * constructor without a Looper binds to the looper of the thread that creates the handler.
 */
package com.bridefen.android.phone.bridefen.ui.shelf;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;
import android.widget.Toast;

import com.bridefen.android.phone.bridefen.R;
import com.bridefen.android.phone.bridefen.ui.MyApplication;
import com.bridefen.android.phone.bridefen.ui.shelf.laucher.LauncherState;

public class ShelfHandler extends Handler {

	final ShelfActivity activity;
	
	public ShelfHandler(ShelfActivity activity) {
		super();
		this.activity = activity;
	}
	
	public ShelfHandler(ShelfActivity activity,Looper looper) {
		
		super(looper);
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		Bundle _data = msg.getData();
		String state = _data.getString("state");
		// Bundle.getInt gives 0 when no id was put, as in the progress messages.
		int id = _data.getInt("id");
		
		if(state !=null && !state.equals("")) {
			
			if (state.equals("DOWNLOAD_START")) {
				activity.pages.clear();
				activity.scrollLayout.removeAllViews();
				LauncherState.gridPages.clear();
				activity.buildPages();
				activity.addPageViews();
				// The first page's dot gets page_point1 and later dots page_point0; only one dot
				// is added even if the page count grew by more.
				if (activity.pages.size() > activity.pageIndicator.getChildCount()) {
					// 加了页关联点
					ImageView i = new ImageView(MyApplication.appContext);
					if (activity.pages.size() == 1) {
						i.setBackgroundResource(R.drawable.page_point1);
					} else {
						i.setBackgroundResource(R.drawable.page_point0);
					}
					activity.pageIndicator.addView(i);
				}
				// Restarts the progress polling now that the page views have been rebuilt.
				activity.restartProgressTicks();
			}else if (state.equals("DOWNLOAD_PAUSE")) {
				activity.finishItem(id);
				Toast.makeText(activity, "下载出错", Toast.LENGTH_SHORT).show();
			}else if (state.equals("DOWNLOAD_COMPLETE")) {
				// Integer.MAX_VALUE is passed as the item's progress value.
				activity.setItemProgress(id, 2147483647);
			}else if (state.equals("DOWNLOAD_PROGRESS")) {
				activity.refreshProgress();
			}else if (state.equals("SHELF_DEL")) {
				activity.pages.clear();
				activity.scrollLayout.removeViewAt(activity.scrollLayout.getChildCount() - 1);
				activity.scrollLayout.removeAllViews();
				LauncherState.gridPages.clear();
				activity.buildPages();
				activity.addPageViews();
				// When there are fewer pages than dots, the last dot goes. The shelf steps back to the
				// new last page only if the page shown is gone, keeping currentPage in step with the screen shown.
				if (activity.pages.size() < activity.pageIndicator.getChildCount()) {
					// 去掉多余的页关联点
					if (LauncherState.currentPage >= activity.pages.size()) {
						activity.scrollLayout.setCurrentScreen(activity.pages.size() - 1);
						LauncherState.currentPage = activity.pages.size() - 1;
					}
					activity.pageIndicator.removeViewAt(activity.pageIndicator.getChildCount() - 1);
				}
			}
			
		}
		
	}
	
}
