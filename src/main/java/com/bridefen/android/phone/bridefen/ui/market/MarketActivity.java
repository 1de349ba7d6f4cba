/*
 * Market home screen with a vertical radio group of channels beside a category list, a sliding
 * indicator and a search popup. onCreate runs initViews, then onReset to attach the list
 * listeners, then onStop2. onStop2 shows channels from MyApplication.cacheList or the serialized
 * "vc_channel" file, and in the file case also asks NetService for fresh "channels". The reply
 * arrives in onEvent, which passes the list to showChannels; showChannels rebuilds the buttons
 * only when cacheList differs from MyApplication.downloadQueue. Clicks and scrolls go to separate
 * listener classes built with this activity. The back key closes the search popup first, then asks
 * to exit.
 */
package com.bridefen.android.phone.bridefen.ui.market;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridefen.android.models.Channel;
import com.bridefen.android.models.ChannelList;
import com.bridefen.android.phone.bridefen.R;
import com.bridefen.android.phone.bridefen.data.ServiceRequest;
import com.bridefen.android.phone.bridefen.network.NetMessage;
import com.bridefen.android.phone.bridefen.network.NetService;
import com.bridefen.android.phone.bridefen.network.SerializedFiles;
import com.bridefen.android.phone.bridefen.ui.AppHelper;
import com.bridefen.android.phone.bridefen.ui.BaseActivity;
import com.bridefen.android.phone.bridefen.ui.LifecycleCallback;
import com.bridefen.android.phone.bridefen.ui.MyApplication;
import com.bridefen.android.phone.bridefen.ui.market.search.SearchAllActivity;

import java.util.List;
import java.util.Timer;

public class MarketActivity extends BaseActivity implements LifecycleCallback {
	// Properties
	RelativeLayout headLayout;
	private TextView headText;
	private RadioGroup channelGroup;
	ListView categoryList;
	private ProgressBar headBar;
	/**
	 * Indicator image that moveIndicator slides vertically to the selected channel button.
	 */
	private ImageView noniusView;
	private Animation slideAnimation = null;
	/**
	 * Y offset where the indicator currently rests. Each animation starts here, and the field is
	 * then set to that animation's end point.
	 */
	private int slideFromY = 0;
	private int slideToY = 0;
	/**
	 * Last button passed to moveIndicator. onNewIntent reads its tag as the channel to show again,
	 * so it must be set before a new intent arrives.
	 */
	RadioButton selectedButton;
	/**
	 * List position that onNewIntent scrolls back to.
	 */
	int selectedIndex;

	ChannelAdapter channelAdapter;
	private EditText searchEdit;
	private Button searchButton;
	LinearLayout searchPopup;
	public AdapterView.OnItemClickListener itemClickListener = new ChannelItemClickListener(
			this);
	private View.OnClickListener buttonClickListener = new ChannelClickListener(
			this);

	Handler handler = new MarketHandler(this);
	AbsListView.OnScrollListener scrollListener = new MarketScrollListener(
			this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_market);
		initViews();
		onReset();
		// onStop2 is called here as the initial data load, not in response to an Android stop.
		onStop2();
	}

	@Override
	public void initViews() {
		headLayout = (RelativeLayout) findViewById(R.id.jjjjjk);
		headText = (TextView) findViewById(R.id.head_text);
		headBar = (ProgressBar) findViewById(R.id.head_bar);
		channelGroup = (RadioGroup) findViewById(R.id.market_rg);
		categoryList = (ListView) findViewById(R.id.list_category);
		noniusView = (ImageView) findViewById(R.id.market_nonius);
	}

	@Override
	public void onReset() {
		categoryList.setOnItemClickListener(itemClickListener);
		categoryList.setOnScrollListener(scrollListener);
	}

	@Override
	public void onStop2() {
		headText.setText(getString(R.string.category_home));
		// Channels already cached in memory cause no network request. A delayed refresh is
		// scheduled only when the radio group has not been laid out yet (bottom 0), since
		// showChannels sizes buttons from the group's height.
		if (MyApplication.cacheList != null && MyApplication.cacheList.size() > 0) {
			if (channelGroup.getBottom() == 0) {
				RefreshTimerTask task = new RefreshTimerTask(this);
				task.setState(1);
				// Runs the task on a Timer thread after 100 ms, with state 1 here and state 2 in
				// the file-loaded case.
				new Timer().schedule(task, 100);
			}

		} else {
			// Otherwise fall back to the serialized channel list. A non-empty one becomes
			// MyApplication.downloadQueue, the list that showChannels later compares against.
			ChannelList list = (ChannelList) SerializedFiles
					.loadObject("vc_channel");

			if (list != null) {
				if (list.getChannels() != null && list.getCount() > 0)
					MyApplication.downloadQueue = list.getChannels();
			}

			if (MyApplication.downloadQueue != null
					&& MyApplication.downloadQueue.size() > 0) {
				if (channelGroup.getBottom() == 0) {
					RefreshTimerTask task = new RefreshTimerTask(this);
					task.setState(2);
					new Timer().schedule(task, 100);
				}
			}
			// Fresh channels are requested in this branch whether or not the file held any. The
			// memory-cache branch never requests.
			loadChannelsFromNetwork();
		}
	}

	private void loadChannelsFromNetwork() {
		// Without a network, only a short toast is shown and the progress bar is hidden. The
		// screen keeps whatever was already loaded.
		if (AppHelper.isNetworkAvailable(this)) {
			headBar.setVisibility(View.VISIBLE);
			ServiceRequest request = new ServiceRequest();
			request.setTag(MarketActivity.class.getSimpleName());
			request.setType("channels");
			NetMessage message = new NetMessage(NetMessage.MSG_MARKET_CUSTOM, request);
			NetService.enqueue(message);
			NetService.registerActivity(this);
		} else {
			Toast.makeText(this,
					getString(R.string.network_not_available),
					Toast.LENGTH_SHORT).show();
			headBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void onEvent(Object... args) {
		// args[0] is taken as the ServiceRequest that was sent, now carrying its status. Only
		// status 200 refreshes the channels, and the list comes from MyApplication.cacheList
		// rather than from the request. The progress bar is hidden on every outcome.
		ServiceRequest request = (ServiceRequest) args[0];
		int status = request.getStatus();
		if (status == 200) {
			showChannels(true, MyApplication.cacheList);
		}
		if (headBar != null) {
			headBar.setVisibility(View.GONE);
		}
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	void showChannels(boolean reset, List data) {
		if (reset) {
			boolean changed = true;
			if (MyApplication.cacheList != null
					&& MyApplication.downloadQueue != null) {
				if (MyApplication.cacheList.size() == MyApplication.downloadQueue
						.size()) {
					changed = false;
					for (int i = 0; i < MyApplication.cacheList.size(); i++) {
						if (!((Channel) MyApplication.cacheList.get(i)).sameAs(
								(Channel) MyApplication.downloadQueue.get(i))) {
							changed = true;
							break;
						}
					}
				}
			} else {
				if (MyApplication.cacheList == null) {
					if (MyApplication.downloadQueue == null)
						changed = false;
				}
			}
			if (!changed)
				return;

			// Rebuild path: drop the old buttons and empty the category list by clearing the
			// adapter's channel.
			if (channelGroup != null) {
				channelGroup.removeAllViews();
			}
			if (channelAdapter != null && categoryList != null) {
				channelAdapter.setChannel(null);
				categoryList.setAdapter(channelAdapter);
				channelAdapter.notifyDataSetChanged();
			}
		}
		// Null or empty data leaves the group empty after a reset. Example: a group 600 px tall
		// with 4 channels gives 150 px per button. Before layout the height is 0, and the weight
		// of 1 spreads the buttons instead.
		if (data != null && data.size() > 0) {
			// Each channel button gets an equal share of the group's height
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					(channelGroup.getBottom() - channelGroup.getTop())
							/ data.size(), 1.0f);

			LayoutInflater inflater = getLayoutInflater();

			for (Object data_item : data) {
				Channel entity = (Channel) data_item;
				RadioButton button = (RadioButton) inflater.inflate(
						R.layout.radiobutton_category, null);
				button.setText(entity.getName());
				// The Channel is kept as the tag, which onNewIntent reads back for the selected
				// button.
				button.setTag(entity);
				button.setOnClickListener(buttonClickListener);

				Drawable drawable;
				// The icon is chosen by matching the channel code to the book, newspaper or
				// magazine table name. Null, empty or other codes get the prompt drawable.
				if (entity.getCode() != null && !"".equals(entity.getCode())
						&& entity.getCode().equals(AppHelper.getBookTableName())) {
					drawable = getResources().getDrawable(R.drawable.market_book);
				} else if (entity.getCode() != null
						&& !"".equals(entity.getCode())
						&& entity.getCode().equals(
								AppHelper.getNewspaperTableName())) {
					drawable = getResources().getDrawable(R.drawable.market_newspaper);
				} else if (entity.getCode() != null
						&& !"".equals(entity.getCode())
						&& entity.getCode().equals(
								AppHelper.getMagazineTableName())) {
					drawable = getResources().getDrawable(R.drawable.market_magazine);
				} else {
					drawable = getResources().getDrawable(R.drawable.prompt);
				}
				button.setCompoundDrawablesWithIntrinsicBounds(null, drawable,
						null, null);
				channelGroup.addView(button, lp);

			}
			// Clicking the first button selects it and runs buttonClickListener as if the user had
			// tapped it. Data is non-empty here, so child 0 exists.
			channelGroup.getChildAt(0).performClick();
		}
	}

	@Override
	public boolean onSearchRequested() {
		Bundle appData = new Bundle();
		appData.putString("data", "测试测试搜索弹出框");
		startSearch(null, false, appData, false);
		return true;
	}

	/**
	 * Click handler for the search entry. On first use it looks up the popup, edit box and button.
	 * It fades the popup in over 300 ms if hidden, focuses the edit box and opens the soft
	 * keyboard. Listeners are set again on every call, replacing the earlier ones.
	 */
	public void gotosearchactivity(View view) {

		if (searchPopup == null) {
			searchPopup = (LinearLayout) findViewById(R.id.market_search_popup);
		}
		if (searchPopup.getVisibility() == View.GONE) {
			AlphaAnimation alpha = new AlphaAnimation(0.1f, 1.0f);
			alpha.setDuration(300);
			searchPopup.startAnimation(alpha);
			// 把layout放到可见
			searchPopup.setVisibility(View.VISIBLE);
		}

		if (searchEdit == null) {
			searchEdit = (EditText) findViewById(R.id.market_search_edit);
		}
		if (searchButton == null) {
			searchButton = (Button) findViewById(R.id.market_search_btn);
		}
		searchButton.setOnClickListener(new SearchClickListener(this));
		// EditText获得焦点，弹出软键盘
		searchEdit.setFocusable(true);
		searchEdit.requestFocus();
		// 显示键盘
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flag 1 is InputMethodManager.SHOW_IMPLICIT.
		inputMethodManager.showSoftInput(searchEdit, 1);

		// 点击监听，隐藏layout，隐藏键盘

		searchPopup.setOnClickListener(new SearchBoxHideListener(this));

		// edittext完成按钮监听
		searchEdit
				.setOnEditorActionListener(new SearchEditorActionListener(this));

	}

	/**
	 * Needs gotosearchactivity to have run first, since searchEdit and searchPopup are only looked
	 * up there. Non-blank trimmed text, while the popup is visible, opens SearchAllActivity with
	 * that text as title_name, then fades out and hides the popup and keyboard. Blank text shows a
	 * long toast instead. Returns true in every case.
	 */
	final boolean doSearch() {
		if (searchEdit.getText().toString().trim() != null
				&& !searchEdit.getText().toString().trim().equals("")) {
			if (searchPopup.getVisibility() == View.VISIBLE) {
				Intent intentsearch = new Intent(MarketActivity.this,
						SearchAllActivity.class);
				intentsearch
						.putExtra("title_name", searchEdit.getText().toString()
								.trim());
				startActivity(intentsearch);
				AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
				alpha.setDuration(300);
				searchPopup.startAnimation(alpha);
				InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
				searchPopup.setVisibility(View.GONE);
			}
		} else {
			Toast.makeText(MyApplication.appContext,
					MyApplication.appContext.getString(R.string.toast_search_null),
					Toast.LENGTH_LONG).show();
		}

		return true;
	}

	/**
	 * Slides the indicator from its last offset to 28 dp below the button's top. Example: density
	 * 2 and top 150 px give slideToY = 150 + 56 = 206. A button not laid out yet (bottom 0) gets
	 * just 28 dp. setFillAfter keeps the image at the end position, which slideFromY then records.
	 */
	void moveIndicator(RadioButton button) {
		noniusView.setVisibility(View.VISIBLE);
		if (button.getBottom() == 0)
			slideToY = (int) (AppHelper.screenDensity * 28);
		else
			slideToY = (int) (button.getTop() + AppHelper.screenDensity * 28);

		slideAnimation = new TranslateAnimation(0, 0, slideFromY, slideToY);
		slideAnimation.setFillAfter(true);
		slideAnimation.setDuration(500);
		noniusView.startAnimation(slideAnimation);
		slideFromY = slideToY;
		selectedButton = button;
	}

	/**
	 * Back is consumed in every case. A visible search popup is closed with a 300 ms fade and the
	 * keyboard hidden; otherwise onResume2 asks about exiting. Other keys return false.
	 */
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (searchPopup != null) {
				if (searchPopup.getVisibility() == View.VISIBLE) {

					AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
					alpha.setDuration(300);
					searchPopup.startAnimation(alpha);

					InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					inputMethodManager.hideSoftInputFromWindow(
							getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
					searchPopup.setVisibility(View.GONE);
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
	public void onPause2() {
	}

	/**
	 * The back key's exit path: it shows the exit dialog rather than resuming anything.
	 */
	@Override
	public void onResume2() {
		showExitDialog();
	}

	@Override
	public void onFinish() {
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (categoryList != null && channelAdapter != null) {
			channelAdapter.setChannel((Channel) this.selectedButton.getTag());
			categoryList.setAdapter(channelAdapter);
			moveIndicator(selectedButton);
			categoryList.setSelection(selectedIndex);
		}
	}
}
