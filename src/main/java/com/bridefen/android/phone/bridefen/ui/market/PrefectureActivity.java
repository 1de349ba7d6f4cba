/*
 * Shop screen that lists one shop's channels in a sliding drawer and fills a list, with a
 * load-more footer, with the selected channel's books. onCreate reaches onStop2, which reads
 * shop_name and shop_code from the intent. Channels are then loaded from
 * MyApplication.progressMap, else from the serialized file followed by a NetService request.
 * Replies come back through onEvent, which dispatches on the request type and reads the shop or
 * channel code back from the payload. Book lists follow the same order (memory map, disk file,
 * network) and are kept per channel in MyApplication.contentMap. onResume2 is the exit path: it
 * clears state and unregisters from NetService.
 */
package com.bridefen.android.phone.bridefen.ui.market;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;

import com.bridefen.android.models.Book;
import com.bridefen.android.models.Channel;
import com.bridefen.android.models.ChannelList;
import com.bridefen.android.phone.bridefen.R;
import com.bridefen.android.phone.bridefen.data.CachedList;
import com.bridefen.android.phone.bridefen.data.ServiceRequest;
import com.bridefen.android.phone.bridefen.network.NetMessage;
import com.bridefen.android.phone.bridefen.network.NetService;
import com.bridefen.android.phone.bridefen.network.SerializedFiles;
import com.bridefen.android.phone.bridefen.ui.AppHelper;
import com.bridefen.android.phone.bridefen.ui.BaseActivity;
import com.bridefen.android.phone.bridefen.ui.LifecycleCallback;
import com.bridefen.android.phone.bridefen.ui.MyApplication;
import com.bridefen.android.widget.MySlidingDrawer;

import java.util.List;

public class PrefectureActivity extends BaseActivity implements LifecycleCallback {

	// Properties
	private TextView headText;
	private Button headBackButton;
	/**
	 * Dimmed layer that onStop2 fades in while the drawer is open and the back key fades out.
	 */
	ImageView transparentLayer;
	private ProgressBar headBar;
	MySlidingDrawer shopDrawer;
	Button drawerHandle;
	RadioGroup channelGroup;
	ListView shopList;
	private BookAdapter contentAdapter;
	private ImageView waitView;
	private TextView emptyView;
	View.OnClickListener clickListener = new DrawerCloseClickListener(this);
	SlidingDrawer.OnDrawerOpenListener drawerOpenListener = new PrefectureDrawerOpenListener(
			this);
	SlidingDrawer.OnDrawerCloseListener drawerCloseListener = new DrawerClosedListener(
			this);
	View.OnClickListener channelClickListener = new ChannelTagClickListener(
			this);
	/**
	 * Disk-cached contents of the channel being loaded. showContents compares a fresh network list
	 * against it to skip redundant redraws.
	 */
	private CachedList shopContents;
	/**
	 * List currently bound to the adapter; onMoreLoaded replaces it with the grown list.
	 */
	CachedList currentContents;
	/**
	 * When set, showContents and onMoreLoaded ignore lists for any other channel code. Null
	 * accepts any code.
	 */
	Channel currentChannel;
	private LinearLayout footerView;
	Button moreButton;
	ProgressBar moreProgress;
	/**
	 * Tracks whether footerView is attached to shopList, so the footer is added at most once.
	 */
	private boolean footerAdded = false;
	private LayoutInflater inflater;
	private String shopCode;
	/**
	 * List position that onNewIntent restores with setSelection.
	 */
	int scrollPosition;

	public AdapterView.OnItemClickListener itemClickListener = new PrefectureItemClickListener(
			this);
	View.OnClickListener moreClickListener = new MoreClickListener(this);
	AbsListView.OnScrollListener scrollListener = new PrefectureScrollListener(
			this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_prefecture);
		initViews();
		onReset();
		onStop2();
		// Paired with unregisterReceiver in onDestroy.
		registerDownloadReceiver();
	}

	@Override
	public void initViews() {
		headBackButton = (Button) findViewById(R.id.head_back);
		headBackButton.setVisibility(View.VISIBLE);
		headText = (TextView) findViewById(R.id.head_text);
		transparentLayer = (ImageView) findViewById(R.id.lay_transparent);
		headBar = (ProgressBar) findViewById(R.id.head_bar);
		shopDrawer = (MySlidingDrawer) findViewById(R.id.slidingdrawer_shop);
		shopDrawer.setVisibility(View.GONE);
		drawerHandle = (Button) findViewById(R.id.prefecture_handle);
		// Looked up only when not already set; showContents repeats the same check.
		if (shopList == null) {
			shopList = (ListView) findViewById(R.id.shop_list);
		}
		waitView = (ImageView) findViewById(R.id.book_list_wait_prefecture);
		emptyView = (TextView) findViewById(R.id.book_list_null_prefecture);
	}

	@Override
	public void onReset() {
		shopDrawer.setOnDrawerOpenListener(drawerOpenListener);
		shopDrawer.setOnDrawerCloseListener(drawerCloseListener);
		shopList.setOnItemClickListener(itemClickListener);
		shopList.setOnScrollListener(scrollListener);
		// A tap on the dimmed layer closes the open drawer.
		transparentLayer.setOnClickListener(clickListener);
	}

	@Override
	public void onStop2() {
		// Needs shop_code in the intent, because it keys every channel lookup and the channel
		// request.
		final Intent intent = getIntent();
		headText.setText(intent.getStringExtra("shop_name"));

		this.shopCode = intent.getStringExtra("shop_code");
		loadChannels();

		// If the drawer is already open, fade the dimmed layer in from 0.1 to full opacity over
		// 200 ms.
		if (shopDrawer != null) {
			if (shopDrawer.isOpened()) {
				AlphaAnimation alpha = new AlphaAnimation(0.1f, 1.0f);
				alpha.setDuration(200);
				transparentLayer.startAnimation(alpha);
				transparentLayer.setVisibility(View.VISIBLE);
			}
		}
	}

	private void loadChannels() {
		// A progressMap entry for this shop is shown with no network request. Otherwise a
		// non-empty file copy is stored in pageMap and shown, and store_channels is requested
		// regardless. The reply's list in progressMap is later compared against pageMap by
		// showChannels.
		if (MyApplication.progressMap != null && MyApplication.progressMap.get(shopCode) != null) {
			showChannels(false, (ChannelList) MyApplication.progressMap.get(shopCode), shopCode);
		} else {
			ChannelList list = (ChannelList) SerializedFiles
					.loadObject(SerializedFiles.prefectureKey(shopCode));
			if (list != null) {
				if (list.getChannels() != null && list.getCount() > 0) {
					MyApplication.pageMap.put(shopCode, list);
					if (MyApplication.pageMap != null && MyApplication.pageMap.get(shopCode) != null) {
						showChannels(false, (ChannelList) MyApplication.pageMap.get(shopCode),
								shopCode);
					}
				}
			}
			if (AppHelper.isNetworkAvailable(this)) {
				requestData("store_channels", shopCode, NetMessage.MSG_PREFECTURE_MARKET);
			} else {
				Toast.makeText(this, getString(R.string.network_not_available),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Fills channelGroup with buttons 50 dp tall each (100 px at density 2), then clicks the first
	 * one to load its contents. With reset true and a previous list in pageMap for this code, it
	 * compares the two lists item by item with Channel.sameAs. When they match, it returns without
	 * touching the buttons. Both lists null also counts as unchanged; one null counts as changed.
	 */
	private void showChannels(boolean reset, ChannelList channelData, String code) {
		if (headBar != null) {
			headBar.setVisibility(View.GONE);
		}
		if (shopDrawer != null) {
			shopDrawer.setVisibility(View.VISIBLE);
		}
		if (channelGroup == null) {
			channelGroup = (RadioGroup) findViewById(R.id.store_channels_rg);
		}
		if (inflater == null) {
			inflater = getLayoutInflater();
		}
		// channelData must be non-null. Its list may be null or empty, which leaves the drawer
		// visible and adds no buttons.
		List data = channelData.getChannels();
		ChannelList lastChannels = (ChannelList) MyApplication.pageMap.get(code);
		// A single channel needs no drawer
		if (data != null && data.size() > 0 && data.size() == 1) {
			if (shopDrawer != null) {
				shopDrawer.setVisibility(View.GONE);
			}
		} else {
			if (shopDrawer != null) {
				shopDrawer.setVisibility(View.VISIBLE);
			}
		}

		if (reset && lastChannels != null) {
			boolean changed = true;
			if (data != null && lastChannels.getChannels() != null) {
				if (data.size() == lastChannels.getChannels().size()) {
					changed = false;
					for (int i = 0; i < data.size(); i++) {
						if (!((Channel) data.get(i)).sameAs((Channel) lastChannels.getChannels()
								.get(i))) {
							changed = true;
							break;
						}
					}
				}
			} else {
				if (data == null || lastChannels.getChannels() == null) {
					if (data == null && lastChannels.getChannels() == null)
						changed = false;
				}
			}
			if (!changed)
				return;
			// Only the changed reset path removes old buttons; a call with reset false adds to
			// whatever the group already holds.
			if (channelGroup != null) {
				channelGroup.removeAllViews();
			}
		}

		if (data != null && data.size() > 0) {
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, (int) (50 * AppHelper.screenDensity)
			);
			if (data != null && data.size() > 0) {
				for (int i = 0; i < data.size(); i++) {
					RadioButton button = (RadioButton) inflater.inflate(
							R.layout.radiobutton_store_channels, null);
					button.setText(((Channel) data.get(i)).getName());
					button.setTag(data.get(i));
					button.setOnClickListener(channelClickListener);
					channelGroup.addView(button, lp);
				}
			}
			if (channelGroup != null) {
				if (channelGroup.getChildCount() > 0) {
					// Clicking the first button runs channelClickListener for it as if tapped.
					channelGroup.getChildAt(0).performClick();
				}
			}
		}
	}

	/**
	 * First empties the shown list and footer and shows the wait image. A non-empty, unexpired
	 * entry in MyApplication.contentMap is then shown, and the method returns; an expired entry is
	 * removed. Otherwise a non-empty disk copy is shown, and store_contents is requested after
	 * NetService.cancelAll.
	 */
	void loadContents(Channel channel) {
		if (contentAdapter != null) {
			contentAdapter.setBookData(null);
			contentAdapter.notifyDataSetChanged();
			waitView.setVisibility(View.VISIBLE);
			if (footerView != null && shopList != null && footerAdded) {
				shopList.removeFooterView(footerView);
				footerAdded = false;
			}
		}

		if (MyApplication.contentMap != null
				&& MyApplication.contentMap.get(channel.getCode()) != null) {
			CachedList list = (CachedList) MyApplication.contentMap.get(channel.getCode());
			if (MyApplication.contentMap.get(channel.getCode()) != null
					&& ((CachedList) MyApplication.contentMap.get(channel.getCode())).getCount() > 0) {
				if (!list.isExpired()) {
					showContents(false, (CachedList) MyApplication.contentMap.get(channel.getCode()),
							channel.getCode());
					return;
				} else
					MyApplication.contentMap.remove(channel.getCode());
			}
		}

		shopContents = (CachedList) SerializedFiles
				.loadObject(SerializedFiles.prefectureCacheKey(channel.getCode()));
		if (shopContents != null && shopContents.getCount() > 0)
			showContents(false, shopContents, channel.getCode());
		if (AppHelper.isNetworkAvailable(this)) {
			NetService.cancelAll();
			requestData("store_contents", channel.getCode(), NetMessage.MSG_PREFECTURE_LIST);
		} else {
			Toast.makeText(this,
					getString(R.string.network_not_available),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Binds a list to shopList only when no channel is selected or the code matches
	 * currentChannel; lists for other channels are dropped. An open drawer is closed by clicking
	 * its handle. With reset true, a list equal to shopContents (same count and Book.sameAs on
	 * every item) leaves the adapter as it is and only refreshes the empty view. Example: 20
	 * cached and 20 fresh books, all sameAs, means no redraw; 20 against 21 means clear and
	 * rebind. Both lists null counts as unchanged.
	 */
	private void showContents(boolean reset, CachedList cacheList, String code) {
		if (headBar != null) {
			headBar.setVisibility(View.GONE);
		}

		if (shopList == null) {
			shopList = (ListView) findViewById(R.id.shop_list);
		}
		if (shopDrawer != null && shopDrawer.isOpened()) {
			drawerHandle.performClick();
		}
		if (contentAdapter == null) {
			contentAdapter = new BookAdapter(this);
		}

		if (currentChannel == null || currentChannel.getCode().equals(code)) {
			if (reset) {
				boolean changed = true;
				if (cacheList != null && shopContents != null) {
					if (cacheList.getCount() == shopContents.getCount()) {
						changed = false;
						for (int i = 0; i < cacheList.getCount(); i++) {
							if (!((Book) cacheList.getItems().get(i)).sameAs((Book) shopContents.getItems().get(i))) {
								changed = true;
								break;
							}
						}
					}
				} else {
					if (cacheList == null) {
						if (shopContents == null)
							changed = false;
					}
				}
				if (!changed) {
					updateEmptyView(cacheList);
					return;
				}
				clearContents();
			}
			currentContents = cacheList;
			contentAdapter.setBookData(currentContents);
			// The footer is added before setAdapter here, because older Android versions only
			// accept footers added before the adapter is set.
			updateMoreFooter(currentContents, code);
			shopList.setAdapter(contentAdapter);
			contentAdapter.notifyDataSetChanged();
			updateEmptyView(currentContents);
		}
	}

	private void updateEmptyView(CachedList cacheList) {
		// A null list or a total of 0 shows both the wait image and the empty text; otherwise both
		// are hidden.
		if (cacheList == null || cacheList.getTotal() == 0) {
			waitView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.VISIBLE);
		} else {
			waitView.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
		}
	}

	/**
	 * Empties the adapter and detaches the footer if it is attached. currentContents and
	 * shopContents are kept.
	 */
	private void clearContents() {
		if (contentAdapter != null) {
			contentAdapter.setBookData(null);
			contentAdapter.notifyDataSetChanged();
		}
		if (footerAdded) {
			shopList.removeFooterView(footerView);
			footerAdded = false;
		}
	}

	/**
	 * Handles the reply to a load-more request. The grown list from contentMap replaces
	 * currentContents, and the footer is re-evaluated. The adapter is notified rather than set
	 * again, so the scroll position stays.
	 */
	private void onMoreLoaded(CachedList cachedList, String code) {
		if (headBar != null) {
			headBar.setVisibility(View.GONE);
		}
		if (currentChannel == null || currentChannel.getCode().equals(code)) {
			currentContents = cachedList;
			contentAdapter.setBookDataWithCategory(currentContents, code);
			updateMoreFooter(currentContents, code);
			contentAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Shows the footer while total exceeds the loaded count. Example: total 45 with 20 loaded
	 * shows the more button tagged with the channel code; 45 of 45 removes the footer. The footer
	 * view and its children are inflated once and reused.
	 */
	public void updateMoreFooter(CachedList bookList, String code) {
		if (bookList != null && bookList.getTotal() > bookList.getCount()) {
			if (footerView == null) {
				LayoutInflater inflater = getLayoutInflater();
				footerView = (LinearLayout) inflater
						.inflate(R.layout.layout_more, null);
			}
			if (moreButton == null) {
				moreButton = (Button) footerView
						.findViewById(R.id.more_load);
			}
			if (moreProgress == null) {
				moreProgress = (ProgressBar) footerView
						.findViewById(R.id.more_pg);
			}
			moreButton.setVisibility(View.VISIBLE);
			moreButton.setTag(code);
			moreProgress.setVisibility(View.GONE);
			moreButton.setOnClickListener(moreClickListener);
			if (!footerAdded)
				shopList.addFooterView(footerView);
			footerAdded = true;
		} else {
			shopList.removeFooterView(footerView);
			footerAdded = false;
		}
	}

	public void shieldingOnClick(View view) {
	}

	@Override
	public void onPause2() {
	}

	/**
	 * Exit path used by the back key and the head back button. It returns to the caller, empties
	 * the list and channel buttons, drops shop and channel state, and stops NetService replies.
	 * channelGroup is nulled so that showChannels looks it up again.
	 */
	@Override
	public void onResume2() {
		super.returnToCaller();
		clearContents();
		if (shopContents != null)
			shopContents.getItems().clear();
		if (channelGroup != null)
			channelGroup.removeAllViews();
		shopContents = null;
		currentChannel = null;
		shopCode = null;
		channelGroup = null;
		NetService.unregisterActivity(this);
	}

	@Override
	public void onFinish() {
	}

	public void HeadBackOnClick(View view) {
		onResume2();
	}

	/**
	 * For requests built by requestData, the payload is the code that was sent. codeString
	 * therefore names the shop for store_channels and the channel for store_contents, and each
	 * branch reads the matching MyApplication map. A non-200 reply only hides the progress bar.
	 */
	@Override
	public void onEvent(Object... args) {
		ServiceRequest request = (ServiceRequest) args[0];
		int status = request.getStatus();
		String codeString = (String) request.getPayload();
		if (status == 200) {
			if (request.getType().equals("store_channels")) {
				showChannels(true, (ChannelList) MyApplication.progressMap.get(codeString),
						codeString);
			} else if (request.getType().equals("store_contents")) {
				showContents(true, (CachedList) MyApplication.contentMap.get(codeString),
						codeString);
			} else if (request.getType().equals("more")) {
				onMoreLoaded((CachedList) MyApplication.contentMap.get(codeString), codeString);
			}
		} else {
			if (headBar != null)
				headBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the progress bar and sends a request tagged with this class's name, with the code as
	 * payload. It then registers this activity with NetService, whose replies reach onEvent.
	 */
	void requestData(String type, String code, int receiverId) {
		if (headBar != null) {
			headBar.setVisibility(View.VISIBLE);
		}
		ServiceRequest s_request = new ServiceRequest();
		s_request.setTag(PrefectureActivity.class.getSimpleName());
		s_request.setType(type);
		s_request.setPayload(code);
		NetMessage s_message = new NetMessage(receiverId, s_request);
		NetService.enqueue(s_message);
		NetService.registerActivity(this);
	}

	/**
	 * Back is consumed in every case. An open drawer is closed through its handle, with a 150 ms
	 * fade of the dimmed layer; otherwise onResume2 leaves the screen.
	 */
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (shopDrawer != null) {
				if (shopDrawer.isOpened()) {
					drawerHandle.performClick();
					AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
					alpha.setDuration(150);
					transparentLayer.startAnimation(alpha);
					transparentLayer.setVisibility(View.GONE);
					handled = true;
				} else {
					onResume2();
					handled = true;
				}

			} else {
				onResume2();
				handled = true;
			}
		}
		return handled;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes registerDownloadReceiver from onCreate.
		unregisterReceiver(downloadReceiver);
	}

	@Override
	protected void updateDownloadState(Intent intent, ListView listView) {
		super.updateDownloadState(intent, shopList);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (shopList != null && contentAdapter != null) {
			CachedList content = (CachedList) MyApplication.contentMap.get(currentChannel.getCode());
			contentAdapter.setBookData(content);
			shopList.setAdapter(contentAdapter);
			shopList.setSelection(scrollPosition);
		}
	}
}
