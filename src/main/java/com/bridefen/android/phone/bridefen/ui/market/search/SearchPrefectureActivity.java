/*
 * Lists books for one search channel and keyword. On create it reads the title and channel from
 * the intent, queues a MSG_SEARCH_PREFECTURE request through NetService and registers itself for
 * the reply. onEvent receives the finished ServiceRequest and, on status 200, rebuilds the adapter
 * from the CachedList in MyApplication.downloadMap, keyed by channel plus title text, and keeps a
 * load-more footer while the total exceeds the count. The title text also holds the current
 * keyword, so performSearch rewrites it before requesting.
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

/**
 * The fields that aren't private are read and written by the Prefecture* listener classes in this
 * package, each of which holds a reference to this activity.
 */
public class SearchPrefectureActivity extends BaseActivity implements LifecycleCallback {

    TextView titleText;
    private Button searchButton;
    private Button backButton;
    private ProgressBar headProgress;

    ListView listView;
    private ImageView waitImage;
    private TextView emptyText;

    private BookAdapter adapter;
    String searchChannel;
    /**
     * Looked up only on the first tap of the header search button, so it stays null until then;
     * onKeyUp checks for that.
     */
    LinearLayout searchLayout;
    private EditText searchEdit;
    private Button searchSubmitButton;
    private LinearLayout footerLayout;
    /**
     * This button and moreProgress come from the inflated layout_more footer and stay null until a
     * result has more rows than it holds.
     */
    Button moreButton;
    ProgressBar moreProgress;
    /**
     * First visible row stored by PrefectureScrollListener when scrolling stops and restored in
     * onNewIntent.
     */
    int scrollPosition;
    public AdapterView.OnItemClickListener itemClickListener = new PrefectureItemClickListener(this);
    private boolean footerAdded = false;

    /**
     * Order matters: initViews must find the views before onReset attaches listeners and onStop2
     * sets the title and sends the first request. scrollListener and moreClickListener are
     * declared further down, but as field initializers they are already set by then.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_book_list);
        initViews();
        onReset();
        onStop2();
        // Paired with unregisterReceiver in onDestroy.
        registerDownloadReceiver();
    }

    @Override
    public void initViews() {
        titleText = (TextView) findViewById(R.id.head_text);
        searchButton = (Button) findViewById(R.id.head_search);
        searchButton.setVisibility(View.VISIBLE);
        backButton = (Button) findViewById(R.id.head_back);
        backButton.setVisibility(View.VISIBLE);
        headProgress = (ProgressBar) findViewById(R.id.head_bar);
        headProgress.setVisibility(View.VISIBLE);
        listView = (ListView) findViewById(R.id.book_list);
        waitImage = (ImageView) findViewById(R.id.book_list_wait);
        emptyText = (TextView) findViewById(R.id.bookList_null);
    }

    @Override
    public void onReset() {
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnScrollListener(scrollListener);
    }

    /**
     * Reads title_name and search_channel from the launching intent and requests the first page;
     * the header search button stays hidden until onEvent handles the book_list reply.
     */
    @Override
    public void onStop2() {
        Intent intent = getIntent();
        titleText.setText(intent.getStringExtra("title_name"));
        searchChannel = intent.getStringExtra("search_channel");
        requestList("book_list");
        searchButton.setVisibility(View.GONE);
        headProgress.setVisibility(View.VISIBLE);
    }

    public void shieldingOnClick(View view){

    };


    /**
     * Views are found once and cached, but new submit, panel and editor listeners are attached on
     * every tap, each replacing the one before.
     */
    public void head_search_onclick(View view) {
        if (searchLayout == null) {
            searchLayout = (LinearLayout) findViewById(R.id.bookList_search_lay);
        }
        if (searchEdit == null) {
            searchEdit = (EditText) findViewById(R.id.bookList_searchh_edit);
        }
        if (searchSubmitButton == null) {
            searchSubmitButton = (Button) findViewById(R.id.bookList_search_btn);
        }
        searchSubmitButton.setOnClickListener(new PrefectureSearchClickListener(this));
        if (searchLayout.getVisibility() == View.GONE) {
			// UI活动：弹出顶部搜索框
            searchLayout.setVisibility(View.VISIBLE);
        }
        // Focus is requested before showSoftInput, which opens the keyboard for a focused view.
        searchEdit.setFocusable(true);
        searchEdit.requestFocus();
		// 开启软键盘
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(searchEdit,
                InputMethodManager.SHOW_IMPLICIT);
        searchLayout.setOnClickListener(new PrefectureHideSearchListener(this));
        searchEdit.setOnEditorActionListener(new PrefectureEditorActionListener(this));
    }

    /**
     * Always returns true, so the editor action is consumed even when the keyword is blank and
     * only a toast is shown.
     */
    final boolean performSearch() {
        if (emptyText != null) {
            emptyText.setVisibility(View.GONE);
        }
        if (searchEdit.getText().toString().trim() == null
                || searchEdit.getText().toString().trim().equals("")) {
            Toast.makeText(MyApplication.appContext,
                    MyApplication.appContext.getString(R.string.toast_search_null), Toast.LENGTH_LONG).show();
        } else {
            // The request is sent only while the panel is visible. The trimmed keyword becomes the
            // title text before requestList runs, because the payload and the cache key are both
            // built from the title.
            if (searchLayout.getVisibility() == View.VISIBLE) {
				// 关闭输入法键盘
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                        getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				// 渐变
                Animation alpha = new AlphaAnimation(1f, 0f);
                alpha.setDuration(300);
                searchLayout.startAnimation(alpha);
                searchLayout.setVisibility(View.GONE);
                titleText.setText(searchEdit.getText().toString().trim());
                requestList("book_list");
				if (searchButton != null) {
					searchButton.setVisibility(View.GONE);
				}
				if (headProgress != null) {
					headProgress.setVisibility(View.VISIBLE);
				}
			}
		}
		return true;
    }

    /**
     * Builds a ServiceRequest tagged with this class name and queues it. For channel "c1" and
     * keyword "tea" the payload is "c1·tea", while the cache key used below and in refreshList is
     * "c1tea", with no separator.
     */
    void requestList(String requestType) {
        // 2.生成调用服务请求
        ServiceRequest req = new ServiceRequest();
        req.setTag("SearchPrefectureActivity");
        req.setType(requestType);
        req.setPayload(searchChannel + "·" + titleText.getText().toString().trim());
        // A new search starts again from its first page; only "more" appends to the cached list.
        if (requestType.equals("book_list")) {
            MyApplication.downloadMap.remove(searchChannel + titleText.getText().toString().trim());
        }

        // 3.发送数据请求
        NetService.enqueue(new NetMessage(NetMessage.MSG_SEARCH_PREFECTURE, req));
		// 4.注册请求事件回调
        NetService.registerActivity(this);
    }

    /**
     * Rebuilds the list from the cached CachedList for the current channel and keyword, reusing
     * one adapter; a missing entry or a total of 0 shows the wait image and the empty message.
     */
    private void refreshList() {
        CachedList book = (CachedList) MyApplication.downloadMap.get(searchChannel
                + titleText.getText().toString().trim());
		if (adapter == null) {
			adapter = new BookAdapter(this);
		}
        adapter.setBookData(book);
		if (listView == null) {
			listView = (ListView) findViewById(R.id.book_list);
			listView.setOnItemClickListener(itemClickListener);
		}
        // The footer is settled before setAdapter, since on older Android releases a ListView
        // accepts footers only before an adapter is set.
        updateLoadMoreFooter((CachedList) MyApplication.downloadMap.get(searchChannel
                + titleText.getText().toString().trim()));
        listView.setAdapter(adapter);

        if (book != null && book.getTotal() != 0) {
			waitImage.setVisibility(View.GONE);
			emptyText.setVisibility(View.GONE);
		} else {
			waitImage.setVisibility(View.VISIBLE);
			emptyText.setVisibility(View.VISIBLE);
            emptyText.setText(MyApplication.appContext.getString(R.string.toast_content_null_search));
		}

		if (headProgress != null) {
			headProgress.setVisibility(View.GONE);
		}
	}

    /**
     * Shows the load-more footer while the list holds fewer rows than the server total: total 45
     * with count 20 shows the button, and total 20 with count 20 removes the footer. The footer
     * and its views are inflated once and reused, and the button is reset to visible with its
     * progress hidden.
     */
    public void updateLoadMoreFooter(CachedList user) {
        if (user != null && user.getTotal() > user.getCount()) {
			if (footerLayout == null) {
                footerLayout = (LinearLayout) getLayoutInflater().inflate(
                        R.layout.layout_more, null);
			}
            if(moreButton == null){
                moreButton = (Button) footerLayout.findViewById(R.id.more_load);
            }
            if(moreProgress == null){
                moreProgress = (ProgressBar) footerLayout.findViewById(R.id.more_pg);
            }
			moreButton.setVisibility(View.VISIBLE);
			moreProgress.setVisibility(View.GONE);
            moreButton.setOnClickListener(moreClickListener);
            // footerAdded keeps repeated refreshes from adding a second footer.
            if(!footerAdded) {
                listView.addFooterView(footerLayout);
            }
            footerAdded = true;
		} else {
			listView.removeFooterView(footerLayout);
            footerAdded = false;
		}
	}

    @Override
    public void onPause2() {
    }

    /**
     * Leaves the screen through BaseActivity.returnToCaller; the back key and the header back
     * button both come through here.
     */
    @Override
    public void onResume2() {
        super.returnToCaller();
    }

    @Override
    public void onFinish() {
	}

    /**
     * params[0] must be the finished ServiceRequest. Replies with any status other than 200 are
     * ignored, so the header or footer progress stays visible. A book_list reply restores the
     * search button, and a more reply rebuilds the list and notifies the adapter.
     */
    @Override
    public void onEvent(Object... params) {
		// 获取ServiceRequest
        ServiceRequest request = (ServiceRequest) params[0];
        if (request.getStatus() == 200) {
            if (request.getType().equals("book_list")) {
				refreshList();
                searchButton.setVisibility(View.VISIBLE);
                headProgress.setVisibility(View.GONE);
            } else if (request.getType().equals("more")) {
				refreshList();
				adapter.notifyDataSetChanged();
            }
        }
    }

    public void HeadBackOnClick(View view) {
		onResume2();
    }

	View.OnClickListener moreClickListener = new PrefectureMoreClickListener(this);

    AbsListView.OnScrollListener scrollListener = new PrefectureScrollListener(this);

    /**
     * Only the back key is handled: it closes an open search panel by hiding the keyboard and
     * fading the panel, or else leaves the screen. Other keys return false without calling
     * super.onKeyUp.
     */
    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

        boolean isHandle = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (searchLayout != null
					&& searchLayout.getVisibility() == View.VISIBLE) {
				// 关闭输入法键盘
					((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
							getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				// 渐变
					Animation alpha = new AlphaAnimation(1f, 0f);
					alpha.setDuration(300);
					searchLayout.startAnimation(alpha);
					searchLayout.setVisibility(View.GONE);

				isHandle = true;
				// 不是搜索框，才执行返回按钮。
			} else {
				onResume2();
				isHandle = true;
			}
			break;
		}
		return isHandle;
	}

    @Override
	protected void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(downloadReceiver);
    }

	/**
	 * Hands the base class this activity's listView in place of the passed view.
	 */
	@Override
    protected void updateDownloadState(Intent intent, ListView view) {
        super.updateDownloadState(intent, listView);
	}

    /**
     * When the activity is brought back with a new intent, this rebinds the cached list, refreshes
     * the footer and scrolls back to the row saved in scrollPosition; nothing happens before the
     * list and the adapter exist.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(listView!=null){
            if(adapter!=null){
                CachedList book = (CachedList) MyApplication.downloadMap.get(searchChannel
                        + titleText.getText().toString().trim());
                adapter.setBookData(book);
                updateLoadMoreFooter(book);
                listView.setAdapter(adapter);
                listView.setSelection(scrollPosition);
            }
        }
    }
}
