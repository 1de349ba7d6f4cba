/*
 * Lists books matching a keyword within one search channel. The keyword and channel come from the
 * launching intent's "title_name" and "search_channel" extras. loadBooks queues a condition search
 * with NetService. When onEvent gets a successful reply, refreshList reads the page cached in
 * MyApplication.downloadMap under the channel followed by the trimmed title and binds it to the
 * list. The title text and searchChannel are the shared state for every load, refresh and
 * onNewIntent; the search panel can replace the keyword while the channel stays as it was.
 */
package com.bridefen.android.phone.bridefen.ui.market.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bridefen.android.phone.bridefen.R;
import com.bridefen.android.phone.bridefen.data.CachedList;
import com.bridefen.android.phone.bridefen.data.ServiceRequest;
import com.bridefen.android.phone.bridefen.network.NetMessage;
import com.bridefen.android.phone.bridefen.network.NetService;
import com.bridefen.android.phone.bridefen.ui.BaseActivity;
import com.bridefen.android.phone.bridefen.ui.LifecycleCallback;
import com.bridefen.android.phone.bridefen.ui.MyApplication;
import com.bridefen.android.phone.bridefen.ui.market.BookAdapter;

public class SearchConditionActivity extends BaseActivity implements LifecycleCallback {

    /**
     * 标题栏文字
     */
    TextView titleText;

    /**
     * 标题栏搜索按钮
     */
    private Button searchButton;

    /**
     * 标题栏返回按钮
     */
    private Button backButton;

    /**
     * 标题栏加载进度圈
     */
    private ProgressBar headProgressBar;

    /**
     * 列表显示适配器
     */
    private BookAdapter adapter;

    /**
     * 图书列表
     */
	ListView bookList;
    /**
     * 点击列表项加载详情监听事件
     */
	public AdapterView.OnItemClickListener itemClickListener = new ConditionItemClickListener(SearchConditionActivity.this);
    /**
     * 点击更多加载更多图片展示栏
     */
	private LinearLayout moreLayout;
    /**
     * 点击更多按钮
     */
	Button moreButton;
    /**
     * 点击更多加载更多进度圈
     */
	ProgressBar moreProgressBar;
    /**
     * 更多按钮是否已添加到列表底部
     */
	private boolean footerAdded=false;
    /**
     * 加载成功，但是无数据提示
     */
	private TextView nullText;
    /**
     * 等待提示
     */
	private ImageView waitImage;

    /**
     * 搜索页面
     */
	LinearLayout searchLayout;
    /**
     * 搜索输入框
     */
	private EditText searchEdit;
    /**
     * 搜索确定按钮
     */
	private Button searchSubmitButton;
    /**
     * 列表位置，重新进入时恢复
     */
	int selection;
    /**
     * 搜索类别
     */
    String searchChannel;

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_book_list);
		// initViews must run before onReset and onStop2, which use bookList and titleText.
		initViews();
		onReset();
		onStop2();
		// The receiver registered here is unregistered in onDestroy.
		registerDownloadReceiver();
	}

    @Override
	public void initViews(){
		titleText = (TextView) findViewById(R.id.head_text);
		searchButton = (Button) findViewById(R.id.head_search);
		searchButton.setVisibility(View.VISIBLE);
		backButton = (Button) findViewById(R.id.head_back);
		backButton.setVisibility(View.VISIBLE);
		headProgressBar = (ProgressBar) findViewById(R.id.head_bar);
		headProgressBar.setVisibility(View.VISIBLE);
		
		bookList = (ListView) findViewById(R.id.book_list);
		waitImage = (ImageView) findViewById(R.id.book_list_wait);
		nullText = (TextView) findViewById(R.id.bookList_null);
	}
	
	@Override
	public void onReset() {
		// The scroll listener is a field initializer, so it already exists when this runs even
		// though it is declared further down.
		bookList.setOnItemClickListener(itemClickListener);
		bookList.setOnScrollListener(scrollListener);
	}
	
	@Override
	public void onStop2() {
		Intent intent=getIntent();
		// Title and channel are both set before loadBooks, which builds its payload from them.
		titleText.setText(intent.getStringExtra("title_name"));
        searchChannel = intent.getStringExtra("search_channel");
        loadBooks("book_list");
		searchButton.setVisibility(View.GONE);
		headProgressBar.setVisibility(View.VISIBLE);
	}

    public void shieldingOnClick(View view) {
        // 目前这个页面不需要实现任何事情
    }

    @Override
	public void onPause2() {
	}
	
	@Override
	public void onResume2() {
		// Both the back button and the back key leave the screen through
		// BaseActivity.returnToCaller.
		super.returnToCaller();
	}
	
	@Override
	public void onFinish() {
		
	}
	
	public void head_search_onclick(View v){
		// Panel views are found on first use and kept; searchLayout remains null until then, which
		// onKeyUp checks.
		if (searchLayout == null) {
			searchLayout = (LinearLayout) findViewById(R.id.bookList_search_lay);
		}
		if (searchEdit == null) {
			searchEdit = (EditText) findViewById(R.id.bookList_searchh_edit);
		}
		if (searchSubmitButton == null) {
			searchSubmitButton = (Button) findViewById(R.id.bookList_search_btn);
		}

		searchSubmitButton.setOnClickListener(new ConditionSearchClickListener(SearchConditionActivity.this));
		// 开启搜索页面
		// 搜索条目的显示动画
		if (searchLayout.getVisibility() == View.GONE) {
			// The 300 ms fade-in runs only when the panel is gone, so a second tap just refocuses
			// the input.
			Animation mAnimation = new AlphaAnimation(0.1f, 1f);
			mAnimation.setDuration(300);
			searchLayout.startAnimation(mAnimation);
			searchLayout.setVisibility(View.VISIBLE);
		}

		// 显示搜索输入框，并聚焦
		searchEdit.setFocusable(true);
		searchEdit.requestFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.showSoftInput(searchEdit, InputMethodManager.SHOW_IMPLICIT);

		// 设置非搜索输入框区域点击隐藏搜索页面
		searchLayout.setOnClickListener(new ConditionHideSearchListener(SearchConditionActivity.this));
		// 设置搜索功能监听事件
		searchEdit.setOnEditorActionListener(new ConditionEditorActionListener(SearchConditionActivity.this));
	}

    /**
     * 检查搜索内容是否可用，可用则发送搜索请求,完成搜索
     * @return 总是返回true
     */
	final boolean submitSearch() {
		if (nullText != null) {
			nullText.setVisibility(View.GONE);
		}

		// 如果搜索内容不空，才进行搜索请求发送
		if (searchEdit.getText().toString().trim() != null
				&& !searchEdit.getText().toString().trim().equals("")) {
			// Nonblank input is acted on only while the panel is visible; otherwise nothing
			// happens and no toast is shown.
			if (searchLayout.getVisibility() == View.VISIBLE) {
				// 隐藏键盘
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
				// 搜索面板隐藏动画
				Animation mAnimation = new AlphaAnimation(1, 0);
				mAnimation.setDuration(300);
				searchLayout.startAnimation(mAnimation);
				searchLayout.setVisibility(View.GONE);

				// The new keyword replaces the title while searchChannel is kept, so the next
				// request searches the same channel; "  sea " becomes "sea".
				titleText.setText(searchEdit.getText().toString().trim());
				loadBooks("book_list");
				searchButton.setVisibility(View.GONE);
				headProgressBar.setVisibility(View.VISIBLE);
			}
			// 搜索内容空，弹出提示
		} else {
			// Input that trims to "" ends here with a toast and no request.
			Toast.makeText(MyApplication.appContext,
                    MyApplication.appContext.getString(R.string.toast_search_null), Toast.LENGTH_LONG).show();
		}

		return true;
	}

    /**
     * 重写返回键事件，返回键按下时，如果顶端的搜索条目处于显示界面 则隐藏
     * 如果此时处于 搜索列表界面，则返回上一个Activity
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // searchLayout is null until the panel has been opened once, so that case falls
                // through to leaving the screen.
                if (searchLayout != null && searchLayout.getVisibility() == View.VISIBLE) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    // 搜索面板隐藏动画
                    Animation mAnimation = new AlphaAnimation(1, 0);
                    mAnimation.setDuration(300);
                    searchLayout.startAnimation(mAnimation);
                    searchLayout.setVisibility(View.GONE);
                    handled = true;

                } else {
                    // With the panel hidden or never opened, back returns to the caller; both
                    // branches report the key as handled.
                    onResume2();
                    handled = true;
                }
        }
        return handled;
    }

    /**
     * 供监听器调用的列表加载入口
     */
    static void requestBooks(SearchConditionActivity activity, String type) {
        // Delegates to loadBooks; onEvent acts on replies whose type is "book_list" or "more".
        activity.loadBooks(type);
    }

    /**
     * 列表加载
     */
	private void loadBooks(String type) {
		ServiceRequest sr = new ServiceRequest();
		sr.setTag("SearchConditionActivity");
		sr.setType(type);
		// Channel and keyword are joined with "·", so channel "novel" and title "sea" give the
		// payload "novel·sea".
		sr.setPayload(searchChannel+"·"+titleText.getText().toString().trim());
		// A new search starts again from its first page; only "more" appends to the cached list.
		if (type.equals("book_list")) {
			// The cache key is the channel followed directly by the trimmed title, the same key
			// refreshList and onNewIntent read.
			MyApplication.downloadMap.remove(searchChannel+titleText.getText().toString().trim());
		}
		// 注入加载图书列表信息		
		NetService.enqueue(new NetMessage(NetMessage.MSG_SEARCH_CONDITION, sr));
		NetService.registerActivity(this);
	}
	
	/**
     * 数据加载完成后的响应事件
     * 显示正常结果是 进度圈不见，列表显示, list为空时给予 wait图片显示
     * 列表数据显示
     */
	private void refreshList() {
		// The page may be null when nothing is cached under the channel and title, which the
		// empty-state check below handles.
		CachedList temp = (CachedList) MyApplication.downloadMap.get(searchChannel+titleText
				.getText().toString().trim());

		// 如果此时适配器为空，新建一个
		if (adapter == null) {
			// The adapter is created once and reused; each refresh only swaps its data.
			adapter = new BookAdapter(this);
		}
		adapter.setBookData(temp);

		// 设置清单监听事件
		if (bookList == null) {
			bookList = (ListView) findViewById(R.id.book_list);
			bookList.setOnItemClickListener(itemClickListener);
		}

		// 更新更多按钮的显示与否
		this.updateMoreFooter(temp);
			// setAdapter follows updateMoreFooter, because older Android versions allow
			// addFooterView only before an adapter is set.
			bookList.setAdapter(adapter);

		// 列表为空时，加载默认图片
		if (temp == null || temp.getTotal() == 0) {
			waitImage.setVisibility(View.VISIBLE);
			nullText.setVisibility(View.VISIBLE);
			nullText.setText(MyApplication.appContext.getString(R.string.toast_content_null_search));

		} else {
			waitImage.setVisibility(View.GONE);
			nullText.setVisibility(View.GONE);
		}

		// 进度条还原成搜索状态，不旋转
		if (headProgressBar != null) {
			headProgressBar.setVisibility(View.GONE);
		}
	}

    @Override
	public void onEvent(Object... objs) {
		// 从服务获取处理对象
		ServiceRequest requestData = (ServiceRequest) objs[0];
		// Replies with a status other than 200 change nothing on screen.
		if (requestData.getStatus() == 200) {
			if (requestData.getType().equals("book_list")) {
				refreshList();
				searchButton.setVisibility(View.VISIBLE);
				headProgressBar.setVisibility(View.GONE);
			}
			// 点击加载更多之后的信息返回
			else if (requestData.getType().equals("more")) {
				refreshList();
				// A "more" reply leaves the header views alone and only refreshes the list.
				adapter.notifyDataSetChanged();
			}
		}
	}
	
	public void HeadBackOnClick(View view) {
		onResume2();
	}

    /**
     * display more footer
     */
	public void updateMoreFooter(CachedList listData) {
		// 显示更多按钮,否则不显示
		if (listData != null && listData.getTotal() > listData.getCount()) {

			// 创建一个显示更多信息的按钮
			if (moreLayout == null) {
				// The footer is shown while total exceeds count, e.g. 20 loaded of 45; at 45 of 45
				// it is removed. Its views are inflated once and reused.
				moreLayout = (LinearLayout) getLayoutInflater().inflate(
						R.layout.layout_more, null);
			}
			if (moreButton == null) {
				moreButton = (Button) moreLayout.findViewById(R.id.more_load);
			}
			if (moreProgressBar == null) {
				moreProgressBar = (ProgressBar) moreLayout.findViewById(R.id.more_pg);
			}
			// Each refresh resets the footer to show the button and hide its progress bar.
			moreButton.setVisibility(View.VISIBLE);
			moreProgressBar.setVisibility(View.GONE);

			moreButton.setOnClickListener(moreClickListener);
			// 在第一次显示的时候，将这个button添加到ListView的Footer
			if(!footerAdded){
				// footerAdded stops the same footer view from being added twice across pages.
				bookList.addFooterView(moreLayout);
			}
			// 记录已添加到Footer
			footerAdded=true;
		}
		// 如果没有更多内容,将按钮移除掉
		else {
			// Removal targets the kept moreLayout; clearing the flag lets it be added again if
			// more pages appear.
			bookList.removeFooterView(moreLayout);
			footerAdded = false;
		}
	}

	/**
	 * Declared after the methods but built before onCreate, like every field initializer.
	 */
	View.OnClickListener moreClickListener=new ConditionMoreClickListener(SearchConditionActivity.this);
	
	AbsListView.OnScrollListener scrollListener= new ConditionScrollListener(SearchConditionActivity.this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
        unregisterReceiver(downloadReceiver);
	}

    /**
     * 刷新下载状态
     */
	@Override
	protected void updateDownloadState(Intent msg_receive, ListView list) {
		// This activity's bookList is passed in place of the given list.
		super.updateDownloadState(msg_receive, bookList);
	}



	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// After a first load, re-entry rebinds the cached page for the current channel and title,
		// rebuilds the footer and restores the stored selection.
		if (bookList != null && adapter != null) {
			CachedList listData = (CachedList) MyApplication.downloadMap.get(searchChannel+titleText
					.getText().toString().trim());
			adapter.setBookData(listData);
			this.updateMoreFooter(listData);
			bookList.setAdapter(adapter);
			bookList.setSelection(selection);
		}
	}
}
