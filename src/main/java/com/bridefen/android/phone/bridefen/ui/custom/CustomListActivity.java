/*
 * Shows the books of one shop, chosen by the shop_name and shop_code intent extras, with cached
 * data first and a network refresh after. onStop2 tries the in-memory MyApplication.bookMap, then
 * a serialized disk copy, then queues a "contents" request whose reply arrives in onEvent, where
 * "more" replies from the footer button also land and go through reloadData. showData and
 * updateFooter bind bookData to the list and decide whether the load-more footer shows, while the
 * listener classes in this package read shopCode, bookData, bookList and scrollPosition directly.
 */
package com.bridefen.android.phone.bridefen.ui.custom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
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
import com.bridefen.android.phone.bridefen.network.NetService;
import com.bridefen.android.phone.bridefen.network.NetMessage;
import com.bridefen.android.phone.bridefen.network.SerializedFiles;
import com.bridefen.android.phone.bridefen.ui.AppHelper;
import com.bridefen.android.phone.bridefen.ui.BaseActivity;
import com.bridefen.android.phone.bridefen.ui.LifecycleCallback;
import com.bridefen.android.phone.bridefen.ui.MyApplication;
import com.bridefen.android.phone.bridefen.ui.market.BookAdapter;
import com.bridefen.android.phone.bridefen.ui.market.search.SearchPrefectureActivity;
import com.bridefen.android.models.Book;

public class CustomListActivity extends BaseActivity implements LifecycleCallback
{
	// 标题
	private TextView headText;
	// 上一页button
	private Button backButton;
	// 标题搜索button
	private Button headSearchButton;
	//搜索edittext
	private EditText searchEdit;
	//搜索按钮
	private Button searchButton;
	//商店
	String shopCode;
	//储存book数据
	CachedList bookData;
	//搜索栏
	LinearLayout searchLayout;
	//标题进度条
	private ProgressBar headProgress;
	//主体显示数据
	ListView bookList;
	//主体显示适配器
	private BookAdapter adapter;
	//more模块
	Button moreButton;
	//more模块进度
	ProgressBar moreProgress;
	/**
	 * Index of the first visible row, set by ScrollPositionListener when scrolling stops and used
	 * by onNewIntent to restore the list position.
	 */
	int scrollPosition;
	//空白提示
	private ImageView waitImage;

	/* (non-Javadoc)
	 * 创建
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		//初始化Activity参数
		setContentView(R.layout.activity_book_list);
		// 初始化
		initViews();
		
		// initViews must run before onReset, which attaches listeners to bookList, and before
		// onStop2, which writes to headText.
		onReset();

		onStop2();
		
		registerDownloadReceiver();
	}
	
	/* (non-Javadoc)
	 * 初始化
	 */
	public void initViews()
	{
		//标题
		headText = (TextView)findViewById(R.id.head_text);
		//搜索button
		headSearchButton = (Button)findViewById(R.id.head_search);
		headSearchButton.setVisibility(View.VISIBLE);
		//返回button
		backButton = (Button)findViewById(R.id.head_back);
		backButton.setVisibility(View.VISIBLE);
		//进度条
		headProgress = (ProgressBar)findViewById(R.id.head_bar);
		headProgress.setVisibility(View.VISIBLE);
		//主体显示数据
		bookList = (ListView)findViewById(R.id.book_list);
		
		waitImage = (ImageView)findViewById(R.id.book_list_wait);
	}

	/* (non-Javadoc)
	 * 功能设置
	 */
	@Override
	public void onReset()
	{
		bookList.setOnItemClickListener(itemClickListener);
		bookList.setOnScrollListener(scrollListener);
	}
	
	/**
	 * Built by a field initializer, so it already exists when onCreate reaches onReset.
	 */
	public AdapterView.OnItemClickListener itemClickListener = new BookItemClickListener(this);
	
	@Override
	public void onStop2()
	{
		// 获取商店名称及编号
		Intent intent = getIntent();
		headText.setText(intent.getStringExtra("shop_name"));
		shopCode = intent.getStringExtra("shop_code");
		
		// A memory entry counts only when it is non-empty and not expired; a fresh one is shown
		// and no request is sent.
		if(MyApplication.bookMap != null && MyApplication.bookMap.get(shopCode) != null && ((CachedList) MyApplication.bookMap.get(shopCode)).getCount() > 0)
		{
			if(!((CachedList) MyApplication.bookMap.get(shopCode)).isExpired())
			{
				showData(false, (CachedList) MyApplication.bookMap.get(shopCode));
				return;
			}
			else
			{
				// An expired entry is dropped so later lookups for this shop do not reuse it.
				MyApplication.bookMap.remove(shopCode);
			}
		}
		// The disk copy is kept in cachedData, which showData(true, ...) later compares with the
		// network result.
		cachedData = (CachedList)SerializedFiles.loadObject(SerializedFiles.channelKey(shopCode));
		if(cachedData != null && cachedData.getCount() > 0)
		{
			showData(false, cachedData);
		}
		// Reached whenever the memory cache was not used, even after the disk copy has been shown.
		requestData();
	}
	
	private void requestData()
	{
		// Without a network only a toast appears, and the header spinner stays as it was.
		if (AppHelper.isNetworkAvailable(this))
		{
			headProgress.setVisibility(View.VISIBLE);
			headSearchButton.setVisibility(View.GONE);
			ServiceRequest req = new ServiceRequest();
			req.setTag("CustomListActivity");
			req.setType("contents");
			req.setPayload(shopCode);
			// The reply is handled in onEvent under the type "contents".
			NetService.enqueue(new NetMessage(NetMessage.MSG_LOAD_CHANNEL_BOOKS, req));
			NetService.registerActivity(this);
		}
		else
		{
			Toast.makeText(CustomListActivity.this, getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();
		}
	}
	
	private CachedList cachedData;
	private void showData(boolean fillMap, CachedList list)
	{
		if (adapter == null)
		{
			adapter = new BookAdapter(this);
		}
		
		// With fillMap true the list is compared with cachedData; for example 20 new books against
		// 20 cached ones that are isSame at every index count as unchanged, while a differing
		// count or exactly one null side counts as changed.
		if(fillMap)
		{
			boolean changed = false;
			if (list != null && cachedData != null)
			{
				if (list.getCount() != cachedData.getCount())
				{
					changed = true;
				}
				else
				{
					for (int i = 0; i < list.getCount(); i++)
					{
						if (!((Book) list.getItems().get(i)).isSame((Book) cachedData.getItems().get(i)))
						{
							changed = true;
							break;
						}
					}
				}
			}
			else if (list == null && cachedData == null)
			{
				changed = false;
			}
			else
			{
				changed = true;
			}
			
			if (!changed)
			{
				if (headProgress != null)
				{
					headProgress.setVisibility(View.GONE);
					headSearchButton.setVisibility(View.VISIBLE);
				}
				// When nothing changed the rows already shown stay, and only the header spinner is
				// swapped back for the search button.
				return;
			}
			
			if (adapter != null)
			{
				adapter.setBookData(null);
				adapter.notifyDataSetChanged();
			}
			// The nested call binds list, and the lines below then run again with the same list.
			showData(false, list);
		}
		bookData = list;
		adapter.setBookData(bookData);
		// bookList may be null here after onResume2 cleared it, so it is looked up again.
		if (bookList == null){
			bookList = (ListView) findViewById(R.id.book_list);
		}
		
		// The footer is handled before setAdapter, since older ListView versions accept footer
		// views only before an adapter is set.
		updateFooter(bookData);
		bookList.setAdapter(adapter);
		
		// The placeholder image shows when there is no list or the server total is 0.
		if(bookData == null || bookData.getTotal() == 0){
			waitImage.setVisibility(View.VISIBLE);
		}else{
			waitImage.setVisibility(View.GONE);
		}
		
		if(headProgress != null)
		{
			headProgress.setVisibility(View.GONE);
			headSearchButton.setVisibility(View.VISIBLE);
		}
	}
	
	private boolean footerAdded = false;
	private LinearLayout moreLayout;
	public void updateFooter(CachedList list){
		// The footer appears while the server total exceeds the loaded count: a total of 45 with
		// 20 loaded shows it, 45 with 45 loaded removes it.
		if(list.getTotal() > list.getCount())
		{
			if(moreLayout == null){
				moreLayout = (LinearLayout)getLayoutInflater().inflate(R.layout.layout_more, null);
			}
			if(moreButton == null){
				moreButton = (Button)moreLayout.findViewById(R.id.more_load);
			}
			if(moreProgress == null){
				moreProgress = (ProgressBar)moreLayout.findViewById(R.id.more_pg);
			}
			// Each call resets the footer to its button state, ending any spinner left by
			// MoreClickListener.
			moreButton.setVisibility(View.VISIBLE);
			moreProgress.setVisibility(View.GONE);
			moreButton.setOnClickListener(moreClickListener);
			// footerAdded keeps the footer from being added twice; it is added as a non-selectable
			// row.
			if (!footerAdded)
			{
				bookList.addFooterView(moreLayout, null, false);
			}
			footerAdded = true;
		}
		else
		{
			bookList.removeFooterView(moreLayout);
			footerAdded = false;
		}
	}
	
	AbsListView.OnScrollListener moreScrollListener = new AbsListView.OnScrollListener() {  
		   
	    private boolean isLastRow = false;    
	      
	    @Override
	    public void onScrollStateChanged(AbsListView view, int scrollState) {  
	        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && isLastRow) {  
	            isLastRow = false;  
	        }  
	    }  
	  
	    @Override
	    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount){  
	        if(firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0)  
	            isLastRow = true;  
	    }  
	};
	
	private void reloadData()
	{
		// Picks up the list for shopCode from MyApplication.bookMap after a "more" reply.
		bookData = (CachedList) MyApplication.bookMap.get(shopCode);
		// Nothing is rebound once onResume2 has cleared the adapter or list references.
		if (adapter == null || bookList == null)
		{
			return;
		}
		adapter.setBookData(bookData);
		updateFooter(bookData);
		adapter.notifyDataSetChanged();
	}
	
	View.OnClickListener moreClickListener = new MoreClickListener(this);
	
	AbsListView.OnScrollListener scrollListener = new ScrollPositionListener(this);
	
	@Override
	public void onEvent(Object... params) {
		ServiceRequest req = (ServiceRequest)params[0];
		// Only replies with status 200 are acted on; other statuses leave the spinners as they
		// are.
		if (req.getStatus() == 200)
		{
			if (req.getType().equals("contents"))
			{
				// fillMap is true so an unchanged result does not rebind the list.
				showData(true, (CachedList) MyApplication.bookMap.get(shopCode));
			}
			else if(req.getType().equals("more"))
			{
				reloadData();
			}
		}
	}
	
	@Override
	public void onPause2() {
	}

	@Override
	public void onResume2() {
		// Drops the header spinner, list and adapter references before returnToCaller, so later
		// showData calls look them up or rebuild them and reloadData skips its work.
		headProgress = null;
		bookList = null;
		adapter = null;
		super.returnToCaller();
	}

	@Override
	public void onFinish() {
	}

	public void HeadBackOnClick(View view){
		this.onResume2();
	}
	
	/* (non-Javadoc)
	 * 手机按键返回键
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		// Back is always consumed: an open search bar is closed with a 300 ms fade, otherwise the
		// screen is left through onResume2.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			if(searchLayout != null && searchLayout.getVisibility() == View.VISIBLE)
			{
				InputMethodManager imm = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);   
				imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);  
				Animation animation = new AlphaAnimation(1,0);      
				animation.setDuration(300);      
				searchLayout.startAnimation(animation);   
				searchLayout.setVisibility(View.GONE);
			}
			else
			{
				this.onResume2();
			}
			return true;
		}
		return false;
	}
	
	/**
	 * 标题搜索响应
	 */
	public void head_search_onclick(View view)
	{
		if (searchLayout == null ){
			searchLayout = (LinearLayout) this.findViewById(R.id.bookList_search_lay);
		}
		if (searchEdit == null){
			searchEdit = (EditText)findViewById(R.id.bookList_searchh_edit);
		}
		if(searchButton == null){
			searchButton = (Button)findViewById(R.id.bookList_search_btn);
		}
		
		searchButton.setOnClickListener(new SearchClickListener(this));
		
		// Fades in from 0.1 to full opacity over 300 ms, only when the bar is hidden.
		if(searchLayout.getVisibility() == View.GONE){
			Animation animation = new AlphaAnimation(0.1f,1.0f);   
			animation.setDuration(300);
			searchLayout.startAnimation(animation);
			searchLayout.setVisibility(View.VISIBLE);
		}
		
		searchEdit.setFocusable(true);
		searchEdit.requestFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
		imm.showSoftInput(searchEdit,InputMethodManager.SHOW_IMPLICIT);
		
		searchLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager)CustomListActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);   
				View focus = CustomListActivity.this.getCurrentFocus();
				// getCurrentFocus can be null, so the tapped view's window token is used instead.
				imm.hideSoftInputFromWindow((focus != null ? focus : v).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);  
				Animation animation = new AlphaAnimation(1,0);      
				animation.setDuration(300);      
				searchLayout.startAnimation(animation);   
				searchLayout.setVisibility(View.GONE);
			}
		});
		
		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's search action submits; other editor actions return false and
				// get default handling.
				if(actionId == EditorInfo.IME_ACTION_SEARCH){
					return submitSearch();
				}
				return false;
			}
		});
	}
	
	protected boolean submitSearch(){
		// Blank or whitespace-only input shows a toast and starts no search.
		if(searchEdit.getText().toString().trim() == null || searchEdit.getText().toString().trim().equals("")){
			Toast.makeText(MyApplication.appContext, MyApplication.appContext.getString(R.string.toast_search_null), Toast.LENGTH_LONG).show();
		}else{
			// The search runs only while the bar is visible; the trimmed text goes out as
			// title_name and the shop code as search_channel.
			if(searchLayout.getVisibility() == View.VISIBLE)
			{
				Intent search_intent = new Intent(CustomListActivity.this, SearchPrefectureActivity.class);
				search_intent.putExtra("search_channel", shopCode);
				search_intent.putExtra("title_name", searchEdit.getText().toString().trim());
				startActivity(search_intent);
				InputMethodManager imm = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);   
				imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);  
				Animation animation = new AlphaAnimation(1,0);      
				animation.setDuration(300);      
				searchLayout.startAnimation(animation);   
				searchLayout.setVisibility(View.GONE);
			}
		}
		// Always true, so the keyboard's search action is reported as handled even for blank
		// input.
		return true;
	     
	}

	public void shieldingOnClick(View view)
	{
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(downloadReceiver);
	}
	
	@Override
	protected void updateDownloadState(Intent intent, ListView view)
	{
		// The list view passed in is replaced with this screen's bookList.
		super.updateDownloadState(intent, this.bookList);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Rebinds the current bookData and returns to the row saved in scrollPosition, unless
		// onResume2 has cleared the list or adapter.
		if (this.bookList != null && adapter != null)
		{
			adapter.setBookData(bookData);
			updateFooter(bookData);
			bookList.setAdapter(adapter);
			bookList.setSelection(scrollPosition);
		}
	}
}
