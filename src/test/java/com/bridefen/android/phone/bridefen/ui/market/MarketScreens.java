package com.bridefen.android.phone.bridefen.ui.market;

import static com.bridefen.android.testsupport.AppTestSupport.waitUntil;

import android.app.Activity;
import android.app.ActivityGroup;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bridefen.android.phone.bridefen.R;
import com.bridefen.android.testsupport.AppTestSupport;

import org.robolectric.shadows.ShadowToast;

/** The app booted from its launcher on the stand-in's shipped data, and the way to its market screens. */
public class MarketScreens {
	public final ActivityGroup group;

	public MarketScreens() {
		AppTestSupport.server().reset();
		group = AppTestSupport.boot();
	}

	/** Waits until the market tab shows a cls screen; returns it. */
	public <T extends Activity> T shown(final Class<T> cls) {
		waitUntil(() -> current() != null && current().getClass() == cls, 15000);
		return cls.cast(current());
	}

	private Activity current() {
		return group.getLocalActivityManager().getCurrentActivity();
	}

	/** The market tab with its root channels loaded. */
	public MarketActivity market() {
		final MarketActivity market = (MarketActivity) AppTestSupport.openTab(group, AppTestSupport.TAB_MARKET);
		waitUntil(() -> ((RadioGroup) market.findViewById(R.id.market_rg)).getChildCount() == 3, 15000);
		return market;
	}

	/** Market → channel at index → its sub-channel at index: the book list, loaded. */
	public BookListActivity bookList(int channel, int category) {
		MarketActivity market = market();
		((RadioGroup) market.findViewById(R.id.market_rg)).getChildAt(channel).performClick();
		tap(market.categoryList, category);
		final BookListActivity list = shown(BookListActivity.class);
		waitUntil(() -> rows(list.bookList) > 0, 15000);
		return list;
	}

	public static int rows(ListView list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	public static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	public static void tap(ListView list, int position) {
		list.performItemClick(row(list, position), position, position);
		AppTestSupport.idle();
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast() == null ? null : ShadowToast.getTextOfLatestToast().toString();
	}
}
