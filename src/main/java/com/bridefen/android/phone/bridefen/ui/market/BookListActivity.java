/*
 * Shows the books of one channel, chosen by the "channel_code" extra, in a list with a "load more"
 * footer and a search panel. onCreate finds the views, attaches the list listeners, then onStop2
 * picks a source: a non-empty, unexpired entry in MyApplication.bookMap is shown and nothing is
 * requested; otherwise a list loaded through SerializedFiles is shown if non-empty, and a
 * "contents" request is queued to NetService. Replies come back through onEvent, and showList
 * compares the new bookMap entry with the loaded copy before rebinding. The fields lastList,
 * currentList, adapter and footerAdded carry this state between calls.
 */
package com.bridefen.android.phone.bridefen.ui.market;

import android.content.Context;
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

import com.bridefen.android.models.Book;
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
import com.bridefen.android.phone.bridefen.ui.market.search.SearchConditionActivity;

public class BookListActivity extends BaseActivity implements LifecycleCallback {
    private TextView titleText;
    private EditText searchEdit;
    private Button searchSubmitButton;
    private Button backButton;
    private Button searchButton;
    /**
     * Set from the "channel_code" extra in onStop2; it keys bookMap, the SerializedFiles key and
     * the request payload.
     */
    String channelCode;
    private ProgressBar headProgressBar;
    ListView bookList;
    private BookAdapter adapter;
    private ImageView waitImage;
    private TextView nullText;
    LinearLayout searchLayout;
    private LinearLayout moreLayout;
    Button moreButton;
    ProgressBar moreProgressBar;
    /**
     * Tracks whether moreLayout is attached, so that addFooterView runs at most once per
     * attachment.
     */
    private boolean footerAdded = false;
    /**
     * List position that onNewIntent scrolls back to after rebinding.
     */
    int selection;
    /**
     * The list now bound to the adapter; showList uses it to decide the empty-state views when it
     * does not rebind.
     */
    CachedList currentList;
    /**
     * The copy loaded by SerializedFiles in onStop2; it stays null when a fresh bookMap entry
     * returned early, so any later non-null reply counts as changed.
     */
    private CachedList lastList;

    public AdapterView.OnItemClickListener itemClickListener = new BookItemClickListener(this);

    View.OnClickListener moreClickListener = new LoadMoreListener(this);

    AbsListView.OnScrollListener scrollListener = new BookListScrollListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_book_list);

        // Order matters: onReset attaches listeners to bookList, which initViews looks up, and
        // onStop2 may call showList, which uses every view found here.
        initViews();
        // Order matters: onReset attaches listeners to bookList, which initViews looks up, and
        // onStop2 may call showList, which uses every view found here.
        onReset();
        onStop2();

        registerDownloadReceiver();
    }

    @Override
    public void initViews() {
        titleText = (TextView)findViewById(R.id.head_text);

        searchButton = (Button)findViewById(R.id.head_search);
        searchButton.setVisibility(View.VISIBLE);

        backButton = (Button)findViewById(R.id.head_back);
        backButton.setVisibility(View.VISIBLE);

        headProgressBar = (ProgressBar)findViewById(R.id.head_bar);
        headProgressBar.setVisibility(View.VISIBLE);

        bookList = (ListView)findViewById(R.id.book_list);
        waitImage = (ImageView)findViewById(R.id.book_list_wait);
        nullText = (TextView)findViewById(R.id.bookList_null);
    }

    @Override
    public void onReset() {
        bookList.setOnItemClickListener(itemClickListener);
        bookList.setOnScrollListener(scrollListener);
    }

    @Override
    public void onStop2() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("title_name");
        titleText.setText(title);
        channelCode = intent.getStringExtra("channel_code");

        // An entry with zero books is treated like a missing one and falls through to the loaded
        // copy and a network request.
        if (MyApplication.bookMap != null && MyApplication.bookMap.get(channelCode) != null && ((CachedList)MyApplication.bookMap.get(channelCode)).getCount() > 0) {
            CachedList ls = (CachedList)MyApplication.bookMap.get(channelCode);
            if (!ls.isExpired()) {
                showList(false, (CachedList)MyApplication.bookMap.get(channelCode));
                return;
            } else {
                // The expired entry is dropped, and the code goes on as if there were no cache.
                MyApplication.bookMap.remove(channelCode);
            }
        }

        String key = SerializedFiles.channelKey(channelCode);
        lastList = (CachedList)SerializedFiles.loadObject(key);

        // The loaded copy is shown at once, without comparison, while the request below is in
        // flight.
        if (lastList != null && lastList.getCount() > 0) {
            showList(false, lastList);
        }

        // Reached whenever bookMap had no fresh entry, even if the loaded copy was shown, so the
        // list can be replaced when the reply arrives.
        requestContents();
    }

    private void requestContents() {
        // Without a network only a toast is shown and no request is queued.
        if (AppHelper.isNetworkAvailable(BookListActivity.this)) {
            headProgressBar.setVisibility(View.VISIBLE);
            searchButton.setVisibility(View.GONE);
            ServiceRequest request = new ServiceRequest();
            request.setTag("BookListActivity");
            request.setType("contents");
            request.setPayload(channelCode);
            NetService.enqueue(new NetMessage(NetMessage.MSG_LOAD_CHANNEL_BOOKS, request));
            // Registers this activity with NetService; onEvent handles the reply.
            NetService.registerActivity(this);
        } else {
            Toast.makeText(BookListActivity.this, getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * With refresh false the list is bound directly. With refresh true the list is first compared
     * with lastList, and the adapter is rebuilt only if they differ; for example, 20 loaded books
     * against 20 identical new books leaves the rows alone, while 20 against 25 clears and
     * rebinds.
     */
    @SuppressWarnings("unchecked")
    private void showList(boolean refresh, CachedList list) {
        boolean refreshUI = false;
        if (adapter == null) {
            adapter = new BookAdapter(this);
        }
        if (refresh) {
            if (list != null && lastList != null) {
                if (list.getCount() != lastList.getCount()) {
                    refreshUI = true;
                } else {
                    // Compares position by position with isSameBook, so the same books in a new
                    // order also count as changed.
                    for (int i=0; i<list.getCount(); i++) {
                        if (!((Book)list.getItems().get(i)).isSameBook((Book)lastList.getItems().get(i))) {
                            refreshUI = true;
                            break;
                        }
                    }
                }
            } else {
                // Both null counts as unchanged; only one null counts as changed.
                if (list != null || lastList != null) {
                    refreshUI = true;
                }
            }

            if (!refreshUI) {
                // Nothing is rebound here, so the empty views follow the list already shown; a
                // total of 0 shows the wait image and the empty text.
                if (currentList == null || currentList.getTotal() == 0) {
                    waitImage.setVisibility(View.VISIBLE);
                    nullText.setVisibility(View.VISIBLE);
                } else {
                    waitImage.setVisibility(View.GONE);
                    nullText.setVisibility(View.GONE);
                }
                if (headProgressBar != null) {
                    headProgressBar.setVisibility(View.GONE);
                    searchButton.setVisibility(View.VISIBLE);
                }
                return;
            }

            // Clears the adapter's data and notifies the view before the recursive call binds the
            // new list.
            if (adapter != null) {
                adapter.setBookData(null);
                adapter.notifyDataSetChanged();
            }

            showList(false, list);
        }

        currentList = list;

        adapter.setBookData(currentList);

        // onResume2 sets bookList to null, so it is looked up again here.
        if (bookList == null) {
            bookList = (ListView)findViewById(R.id.book_list);
        }

        // The footer is set before setAdapter; on older Android releases addFooterView must come
        // before setAdapter.
        updateMoreFooter(currentList);
        bookList.setAdapter(adapter);

        if (currentList == null || currentList.getTotal() == 0) {
            waitImage.setVisibility(View.VISIBLE);
            nullText.setVisibility(View.VISIBLE);
        } else {
            waitImage.setVisibility(View.GONE);
            nullText.setVisibility(View.GONE);
        }

        // headProgressBar may have been cleared by onResume2.
        if (headProgressBar != null) {
            headProgressBar.setVisibility(View.GONE);
            searchButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The footer shows only when the server total exceeds the loaded count; for example, total 45
     * with 20 loaded keeps the "more" button. A null list, or a total of 20 with 20 loaded,
     * removes it.
     */
    public void updateMoreFooter(CachedList list) {
        boolean addFooter = false;
        if (list != null) {
            if (list.getTotal() > list.getCount()) {
                addFooter = true;
            }
        }
        if (addFooter) {
            // The footer view and its children are inflated once and reused across calls.
            if (moreLayout == null) {
                moreLayout = (LinearLayout)getLayoutInflater().inflate(R.layout.layout_more, null);
            }
            if (moreButton == null) {
                moreButton = (Button)moreLayout.findViewById(R.id.more_load);
            }
            if (moreProgressBar == null) {
                moreProgressBar = (ProgressBar)moreLayout.findViewById(R.id.more_pg);
            }
            moreButton.setVisibility(View.VISIBLE);
            // Resets the footer to its idle state, showing the button and hiding the spinner,
            // after a load-more finishes.
            moreProgressBar.setVisibility(View.GONE);
            moreButton.setOnClickListener(moreClickListener);
            if (!footerAdded) {
                bookList.addFooterView(moreLayout);
            }
            footerAdded = true;
        } else {
            bookList.removeFooterView(moreLayout);
            footerAdded = false;
        }
    }

    /**
     * Used after a "more" reply. It reloads the grown list for this channel from bookMap in place,
     * and does nothing if there is no entry or onResume2 has cleared the list.
     */
    private void refreshList(){
        if (MyApplication.bookMap.get(channelCode) != null) {
            currentList = (CachedList)MyApplication.bookMap.get(channelCode);
            if (adapter == null || bookList == null) {
                return;
            }
            adapter.setBookData(currentList);
            updateMoreFooter(currentList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 搜索按钮
     *
     * @param v
     */
    public void head_search_onclick(View v) {
        // The search views are looked up on the first tap and kept.
        if (searchLayout == null) {
            searchLayout = (LinearLayout)findViewById(R.id.bookList_search_lay);
        }
        if (searchEdit == null) {
            searchEdit = (EditText)findViewById(R.id.bookList_searchh_edit);
        }
        if(searchSubmitButton == null) {
            searchSubmitButton = (Button)findViewById(R.id.bookList_search_btn);
        }

        // A new listener replaces the previous one on each tap.
        searchSubmitButton.setOnClickListener(new BookListClickListener(this));

        // Fades in only when hidden, so a second tap on an open panel only refocuses the field.
        if (searchLayout.getVisibility() == View.GONE) {
            Animation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
            alphaAnimation.setDuration(300);
            searchLayout.startAnimation(alphaAnimation);
            searchLayout.setVisibility(View.VISIBLE);
        }

        searchEdit.setFocusable(true);
        searchEdit.requestFocus();
        InputMethodManager inputManager = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(searchEdit, InputMethodManager.SHOW_IMPLICIT);

        searchLayout.setOnClickListener(new SearchPanelCloseListener(this));

        // 添加键盘按键的监听
        searchEdit.setOnEditorActionListener(new BookListSearchListener(this));
    }

    /**
     * An empty query after trimming gives a toast. Otherwise, if the panel is open, it opens
     * SearchConditionActivity with this channel and the trimmed query, then hides the keyboard and
     * the panel. It returns true on every path.
     */
    protected boolean submitSearch() {
        if(searchEdit.getText().toString().trim() == null || searchEdit.getText().toString().trim().equals("")) {
            Toast.makeText(MyApplication.appContext,
                               MyApplication.appContext.getString(R.string.toast_search_null),
                               Toast.LENGTH_LONG).show();
        } else {
            if (searchLayout.getVisibility() == View.VISIBLE) {
                Intent intent = new Intent(this, SearchConditionActivity.class);
                    intent.putExtra("search_channel", channelCode);
                intent.putExtra("title_name", searchEdit.getText().toString().trim());
                startActivity(intent);

                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                searchLayout.setVisibility(View.GONE);
            }
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onEvent(Object... params) {
        ServiceRequest request = (ServiceRequest)params[0];
        if (request.getStatus() == 200) {
            if (request.getType().equals("contents")) {
                showList(true, (CachedList)MyApplication.bookMap.get(channelCode));
            } else if (request.getType().equals("more")) {
                refreshList();
            }
        }
    }

    @Override
    public void onPause2() {
    }

    /**
     * Clears headProgressBar, bookList and adapter before returning to the caller; showList,
     * refreshList and onNewIntent check these nulls.
     */
    @Override
    public void onResume2() {
        headProgressBar = null;
        bookList = null;
        adapter = null;
        super.returnToCaller();
    }

    @Override
    public void onFinish() {

    }

    /**
     * The header back button goes through onResume2, so it clears the fields as well.
     */
    public void HeadBackOnClick(View v) {
        onResume2();
    }

    /**
     * 点击屏蔽
     * @param view
     */
    public void shieldingOnClick(View view) {

    }

    /**
     * Back first closes an open search panel with a fade-out and hides the keyboard; only when the
     * panel is closed does it return to the caller. Other keys are not handled.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled = false;

        switch(keyCode) {
        case KeyEvent.KEYCODE_BACK:
            if (searchLayout != null && searchLayout.getVisibility() == View.VISIBLE) {
                Animation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                alphaAnimation.setDuration(300);
                searchLayout.startAnimation(alphaAnimation);
                searchLayout.setVisibility(View.GONE);

                View currentFocus = this.getCurrentFocus();
                if(currentFocus != null) {
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            } else {
                this.returnToCaller();
            }

            handled = true;
            break;
        }
        return handled;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches registerDownloadReceiver in onCreate.
        unregisterReceiver(downloadReceiver);
    }

    @Override
    protected void updateDownloadState(Intent intent, ListView list) {
        // Always passes this activity's bookList to the base class, whatever list was given.
        super.updateDownloadState(intent, bookList);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // After onResume2 has cleared the views, nothing is rebound.
        if (bookList == null || adapter == null) {
            return;
        }

        // Rebinds the kept currentList and restores the scroll position when the running activity
        // receives a new intent.
        adapter.setBookData(currentList);
        updateMoreFooter(currentList);
        bookList.setAdapter(adapter);
        bookList.setSelection(selection);
    }
}
