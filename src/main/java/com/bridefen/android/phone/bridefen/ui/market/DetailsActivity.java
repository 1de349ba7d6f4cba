/*
 * Shows one book's details with a download or read button, a share popup, a rating and comment
 * popup, and a paged comment list. onStop2 finds the book from the "activity" extra: three callers
 * pass it serialized in the intent, and two have it picked by "position" from a CachedList in
 * MyApplication.downloadMap. Network work goes through sendRequest, which queues a NetMessage
 * tagged "DetailsActivity". Replies reach onEvent by type ("commonts", "submit", "more"), and
 * comment pages are read from MyApplication.loginResult. Download broadcasts reach
 * updateDownloadState, which refreshes the button when the broadcast id matches this book.
 */
package com.bridefen.android.phone.bridefen.ui.market;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridefen.android.io.StoragePaths;
import com.bridefen.android.models.Book;
import com.bridefen.android.models.BookFile;
import com.bridefen.android.models.BookPage;
import com.bridefen.android.phone.bridefen.R;
import com.bridefen.android.phone.bridefen.data.CachedList;
import com.bridefen.android.phone.bridefen.data.ScoreRecord;
import com.bridefen.android.phone.bridefen.data.ServiceRequest;
import com.bridefen.android.phone.bridefen.network.NetMessage;
import com.bridefen.android.phone.bridefen.network.NetService;
import com.bridefen.android.phone.bridefen.ui.AppHelper;
import com.bridefen.android.phone.bridefen.ui.BaseActivity;
import com.bridefen.android.phone.bridefen.ui.LifecycleCallback;
import com.bridefen.android.phone.bridefen.ui.MyApplication;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;

public class DetailsActivity extends BaseActivity implements LifecycleCallback{
	protected RelativeLayout headLayout;
	private TextView titleText;
	private Button backButton;
	private ProgressBar headProgressBar;

	private ImageView iconView;
	private TextView nameText;
	private TextView timeText;
	private TextView sizeText;
	private TextView priceText;
	private RatingBar ratingBar;
	private TextView infoText;
	private ListView commentList;
	protected RelativeLayout shopLayout;
	private Button shopButton;
	/**
	 * Its tag holds the state code from updateDownloadButton.
	 */
	Button downButton;
	private CommentAdapter commentAdapter;
	/**
	 * Holds whichever popup was shown last, either the share popup or the comment popup.
	 */
	PopupWindow popup;
	/**
	 * From the "search_key" extra; handleSubmitResult uses it to find the caller's cached list.
	 */
	private String searchKey;
	private String activityName;
	Book book;
	/**
	 * Replaced by a new record each time the comment popup is opened.
	 */
	ScoreRecord scoreRecord;
	RatingBar commentRating;
	EditText commentEdit;
	private ProgressBar commentWaitBar;
	private LinearLayout moreLayout;
	Button moreButton;
	ProgressBar moreProgressBar;
	private Button moreNoneButton;
	private boolean footerAdded = false;
	/**
	 * Set only for "search_condition"; it prefixes searchKey to form the downloadMap key.
	 */
	private String searchChannel;
	
	OnClickListener downClickListener = new BuyClickListener(this);
	OnClickListener shopClickListener = new ShopClickListener(this);
	OnClickListener moreClickListener = new DetailsMoreClickListener(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_details);
		
		// initViews must run before onReset attaches listeners and before onStop2 fills in the
		// views.
		initViews();
		onReset();
		onStop2();
		// loadComments sends book as its payload, so it must run after onStop2 has set book.
		loadComments();
		
		registerDownloadReceiver();
	}

	@Override
	public void initViews() {
		headLayout = (RelativeLayout)findViewById(R.id.jjjjjk);
		titleText = (TextView)findViewById(R.id.head_text);
		
		backButton = (Button)findViewById(R.id.head_back);
		backButton.setVisibility(View.VISIBLE);
		
		headProgressBar = (ProgressBar)findViewById(R.id.head_bar);
		
		iconView = (ImageView)findViewById(R.id.details_icon);
		nameText = (TextView)findViewById(R.id.details_name);
		timeText = (TextView)findViewById(R.id.details_time);
		sizeText = (TextView)findViewById(R.id.details_size);
		priceText = (TextView)findViewById(R.id.details_free);
		ratingBar = (RatingBar)findViewById(R.id.details_ratingBar);
		downButton = (Button)findViewById(R.id.detail_down);
		shopLayout = (RelativeLayout)findViewById(R.id.details_goto_shop_layout);
		shopButton = (Button)findViewById(R.id.details_goto_shop);
		infoText = (TextView)findViewById(R.id.details_info);
		commentList = (ListView)findViewById(R.id.comment_list);
	}

	@Override
	public void onReset() {
        shopButton.setOnClickListener(shopClickListener);
        downButton.setOnClickListener(downClickListener);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onStop2() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		activityName = bundle.getString("activity");
		String position = bundle.getString("position");
		searchKey = bundle.getString("search_key");

		if (activityName.equals("book_list")) {
			book = (Book) bundle.getSerializable("content");
		} else if (activityName.equals("search_all")) {
			// "position" is parsed as an index into the cached items; for example, "3" selects the
			// fourth book.
			List<Book> list = ((CachedList)MyApplication.downloadMap.get(searchKey)).getItems();
			book = list.get(Integer.parseInt(position));
		} else if (activityName.equals("prefecture_list")) {
			book = (Book)bundle.getSerializable("content");
		} else if (activityName.equals("recommend_list")) {
			book = (Book)bundle.getSerializable("content");
		} else if (activityName.equals("search_condition")) {
			searchChannel = bundle.getString("search_channel_code");

			// The key is the search channel code followed by the search key, the same key
			// handleSubmitResult builds.
			List<Book> list = ((CachedList)MyApplication.downloadMap.get(searchChannel + searchKey)).getItems();
			book = list.get(Integer.parseInt(position));
		}
		
		titleText.setText(book.getTitle());
		// The cover is read from a file named by the book id under StoragePaths.PIC_DIR, falling
		// back to the bundled default cover.
		String uri = StoragePaths.PIC_DIR + book.getId();
		File file = new File(uri);
		if (file.exists()) {
			Bitmap bitmap = BitmapFactory.decodeFile(uri);
			iconView.setImageBitmap(bitmap);
		} else {
			Bitmap pmap = BitmapFactory.decodeResource(MyApplication.appContext.getResources(), R.drawable.default_cover);
			iconView.setImageBitmap(pmap);
		}
		
		nameText.setText(book.getTitle());
		
		// Shown as yyyy-MM-dd after the date label; a null date hides the line.
		if (book.getDate() != null && !"".equals(book.getDate())) {
			SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd");
			timeText.setText(getString(R.string.down_date) + " " + formatter.format(book.getDate()));
			timeText.setVisibility(View.VISIBLE);
		} else {
			timeText.setVisibility(View.GONE);
		}
		
		// Size and price come from the first file only, and both texts stay unchanged when the
		// book has no file list.
		if (book.getFiles() != null) {
			int size = ((BookFile)book.getFiles().get(0)).getSize();
			java.text.DecimalFormat format = new java.text.DecimalFormat("#0.##");
			// Treats the size as bytes; for example, 1572864 / 1024 / 1024 = 1.5, shown as
			// "1.5Mb", and "#0.##" keeps at most two decimals.
			String str = format.format(size / 1024.0 / 1024.0);
			sizeText.setText(getString(R.string.down_size_totle) + " " + str + "Mb");
			
			Float price = ((BookFile)book.getFiles().get(0)).getPrice();
			
			// A price of 0 shows the free label; any other price is shown after the currency sign
			// string.
			if (price == 0) {
				priceText.setText(getString(R.string.down_price) + " " + getString(R.string.down_free));
			} else {
				priceText.setText(getString(R.string.down_price) + " " + getString(R.string.down_sign) + price);
			}
		}
		
		updateDownloadButton();
		
		shopButton.setText(getString(R.string.book_goto_shop) + " " + book.getShopName() + " " + getString(R.string.book_goto_shop_local));
		ratingBar.setRating(book.getRating());
		infoText.setText(book.getInfo());
	}
	
	/**
	 * Maps the state from MyApplication.getBookState: 0 shows download, 1 shows read, and 2 shows
	 * downloading with clicks disabled. Any other value leaves the button as it was.
	 */
	private void updateDownloadButton() {
		int state = MyApplication.getBookState(book.getFiles());
		
		downButton.setTag(state);
		
		if (state == 0) {
			downButton.setBackgroundResource(R.drawable.det_down_btn);
			downButton.setText(getString(R.string.down_down));
			downButton.setClickable(true);
		} else if (state == 1) {
			downButton.setBackgroundResource(R.drawable.det_read_btn);
			downButton.setText(getString(R.string.down_read));
			downButton.setClickable(true);
		} else if (state == 2){
			downButton.setBackgroundResource(R.drawable.det_down_btn_2);
			downButton.setText(getString(R.string.down_downing));
			downButton.setClickable(false);
		}
	}
	
	public void DetailsShareOnClick(View v) {
		int[] location = {0, 0};
		v.getLocationOnScreen(location);

		int x = location[0];
		int y = location[1];
		
		int height = v.getHeight();
		
		showSharePopup(x, y + height + 10, height);
	}
	
	/**
	 * 显示分享图标popup
	 * @param x x轴坐标
	 * @param y y轴坐标
	 * @param height button的高度
	 */
	private void showSharePopup(int x, int y, int height) {
		// Builds a full-screen focusable popup centred on the details view, holding a grid of
		// MyApplication.shareTypes.
		LayoutInflater inflater = LayoutInflater.from(this);
		RelativeLayout relativeLayout = (RelativeLayout)inflater.inflate(R.layout.popup_share_menu, null);
		ImageView dismissLayout = (ImageView)relativeLayout.findViewById(R.id.popup_share_dismiss);
		GridView shareGridView = (GridView)relativeLayout.findViewById(R.id.poput_share_menu_gv);
		shareGridView.setAdapter(new IconAdapter(MyApplication.shareTypes, this));
		popup = new PopupWindow(relativeLayout, 
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, true);
		// A background drawable is set so that outside touches and Back dismiss the popup; older
		// PopupWindow versions ignore them without one.
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setOutsideTouchable(true);
		popup.setFocusable(true);
		
		popup.showAtLocation((View) this.findViewById(R.id.details), Gravity.CENTER, 0, 0);
		popup.update();
		
		shareGridView.setOnItemClickListener(new ShareItemClickListener(this));
		dismissLayout.setOnClickListener(new DismissDialogListener(this));
	}
	
	@SuppressWarnings("unchecked")
	protected void sendRequest(String type, Object obj, int arg) {
		headProgressBar.setVisibility(View.VISIBLE);
		
		ServiceRequest request = new ServiceRequest();
		request.setTag("DetailsActivity");
		request.setType(type);
		request.setPayload(obj);
		NetService.enqueue(new NetMessage(arg, request));
		NetService.registerActivity(this);
	}
	
	@SuppressWarnings("unchecked")
	public void loadComments() {
		if (AppHelper.isNetworkAvailable(DetailsActivity.this)) {
			if (commentWaitBar == null) {
				commentWaitBar = (ProgressBar)findViewById(R.id.comment_wait_bar);
			}
			commentWaitBar.setVisibility(View.VISIBLE);
			// The type "commonts" must match the string checked in onEvent.
			sendRequest("commonts", book, NetMessage.MSG_LOAD_COMMENTS);
		} else {
			Toast.makeText(DetailsActivity.this, getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Sets the list height to the sum of row heights plus dividers; for example, 3 rows of 80 px
	 * with a 2 px divider give 240 + 2 × 2 = 244. Once a footer is added, getAdapter returns a
	 * wrapping adapter, so the footer row is counted too.
	 */
	public void measureListHeight() {
		ListAdapter listAdapter = commentList.getAdapter();
		
		if (listAdapter == null) {
			return;
		}
		
		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			View listItem = listAdapter.getView(i, null, commentList);
			// measure(0, 0) uses the unspecified mode, so each row reports its natural height.
			listItem.measure(0, 0);
			
			totalHeight += listItem.getMeasuredHeight();
		}
		
		ViewGroup.LayoutParams params = commentList.getLayoutParams();
		params.height = totalHeight + (commentList.getDividerHeight() * (listAdapter.getCount() - 1));
		commentList.setLayoutParams(params);
	}
	
	@SuppressWarnings("unchecked")
	public void updateMoreFooter(BookPage resultBook) {
		if (resultBook != null) {
			if (moreLayout == null) {
				moreLayout = (LinearLayout)getLayoutInflater().inflate(R.layout.layout_more, null);
			}
			
			if (moreButton == null) {
				moreButton = (Button)moreLayout.findViewById(R.id.more_load);
			}
			
			if (moreProgressBar == null) {
				moreProgressBar = (ProgressBar)moreLayout.findViewById(R.id.more_pg);
			}
			
			if (moreNoneButton == null) {
				moreNoneButton = (Button)moreLayout.findViewById(R.id.more_none);
			}
			
			moreNoneButton.setOnClickListener(new NewCommentListener(this));
			moreButton.setOnClickListener(moreClickListener);
			
			if (resultBook.getTotal() > resultBook.getBooks().size()) {
				moreButton.setVisibility(View.VISIBLE);
				moreProgressBar.setVisibility(View.GONE);
				moreNoneButton.setVisibility(View.GONE);
			} else if (resultBook.getTotal() == 0) {
				moreButton.setVisibility(View.GONE);
				moreProgressBar.setVisibility(View.GONE);
				moreNoneButton.setVisibility(View.VISIBLE);
			} else {
				moreButton.setVisibility(View.GONE);
				moreProgressBar.setVisibility(View.GONE);
				moreNoneButton.setVisibility(View.GONE);
			}
			if (!footerAdded) {
				commentList.addFooterView(moreLayout);
			}
			footerAdded = true;
		} else {
			commentList.removeFooterView(moreLayout);
			footerAdded = false;
		}
	}
	
	public void DetailsCommentOnClick(View v) {
		// A fresh record for each popup, which the submit listener fills.
		scoreRecord = new ScoreRecord();
		showCommentPopup();
	}
	
	/**
	 * 显示评论popup
	 */
	final void showCommentPopup() {
		View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.popup_comment, null);
		commentRating = (RatingBar)view.findViewById(R.id.popup_comment_ratingBar);
		commentEdit = (EditText)view.findViewById(R.id.popup_comment_comment);
		
		view.setFocusableInTouchMode(true);	// 让view来拦截back事件
		
		// Width is the screen width minus 20 density-scaled pixels; for example, 720 px at density
		// 2 gives 680.
		popup = new PopupWindow(view, AppHelper.screenWidth - (int)(20 * AppHelper.screenDensity), 
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popup.setAnimationStyle(R.style.AnimationComment);
		
		view.setOnKeyListener(new PopupBackKeyListener(this));
		
		popup.setFocusable(true);				// 使popup拦截back事件
		
		popup.showAtLocation((View) this.findViewById(R.id.details), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 100);
		popup.update();
		
		Button submitButton = (Button)view.findViewById(R.id.popup_comment_Submiton);
		submitButton.setOnClickListener(new CommentSubmitListener(this));
		
		Button cancelButton = (Button)view.findViewById(R.id.popup_comment_Cancel);
		cancelButton.setOnClickListener(new CommentCancelListener(this));
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onEvent(Object... params) {
		ServiceRequest request = (ServiceRequest)params[0];
		if (request.getStatus() == 200) {
			if (request.getType().equals("commonts")) {
				showComments();
			} else if (request.getType().equals("submit")) {
				handleSubmitResult(request);
			} else if (request.getType().equals("more")) {
				showMoreComments();
			}	
		} 
		if (headProgressBar != null) {
			headProgressBar.setVisibility(View.GONE);
		}
		if (commentWaitBar != null) {
			commentWaitBar.setVisibility(View.GONE);
		}
	}

	private void showComments() {
		// Comment pages are read from MyApplication.loginResult, whose list becomes the adapter
		// data.
		BookPage page = MyApplication.loginResult;
		List comments = page.getBooks();
		if (commentAdapter == null) {
			commentAdapter = new CommentAdapter(this);
		}
		commentAdapter.setComments(comments);
        // The footer is set before setAdapter, as in BookListActivity.
        updateMoreFooter(page);
		commentList.setAdapter(commentAdapter);
		commentAdapter.notifyDataSetChanged();
		measureListHeight();
	}

	@SuppressWarnings("unchecked")
	private void handleSubmitResult(ServiceRequest request) {
		ScoreRecord record = (ScoreRecord)request.getPayload();
		if (record.getCount() == 200) {
			Toast.makeText(DetailsActivity.this, getString(R.string.toast_submit_review_succeed), Toast.LENGTH_SHORT).show();
			ratingBar.setRating(record.getScore().getRating());
			showComments();
			
			List<Book> list = null;
			// Each caller's list lives in a different MyApplication map, chosen by the same
			// "activity" value used in onStop2.
			if (activityName.equals("book_list")) {
				list = ((CachedList)MyApplication.bookMap.get(searchKey)).getItems();
			} else if (activityName.equals("recommend_list")) {
				list = ((CachedList)MyApplication.chapterMap.get(searchKey)).getItems();
			} else if (activityName.equals("search_all")) {
				list = ((CachedList)MyApplication.downloadMap.get(searchKey)).getItems();
			} else if (activityName.equals("prefecture_list")) {
				list = ((CachedList)MyApplication.contentMap.get(searchKey)).getItems();
			} else if (activityName.equals("search_condition")) {
				list = ((CachedList)MyApplication.downloadMap.get(searchChannel + searchKey)).getItems();
			}
			for (Book b:list) {
				if (b.getId() == book.getId()) {
					b.setRating(record.getScore().getRating());
				}
			}
		}
	}
	
	/**
	 * Expects commentAdapter to exist from an earlier "commonts" reply; it replaces the data with
	 * the whole grown list and remeasures.
	 */
	private void showMoreComments() {
		commentAdapter.setComments(MyApplication.loginResult.getBooks());
		updateMoreFooter(MyApplication.loginResult);
		commentAdapter.notifyDataSetChanged();
		measureListHeight();
	}
	
	@Override
	public void onPause2() {
		
	}

	@Override
	public void onResume2() {
		// The header back button and the Back key both return to the caller.
		super.returnToCaller();
	}

	@Override
	public void onFinish() {

	}

	public void HeadBackOnClick(View v) {
		onResume2();
	}

	/**
	 * 点击屏蔽
	 * @param view
	 */
	public void shieldingOnClick(View view) {
		
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean handled = false;
		
		switch(keyCode) {
		case KeyEvent.KEYCODE_BACK:
			returnToCaller();
            handled = true;
			break;
		}
		
		return handled;
	}
	
	@Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(downloadReceiver);
    }
	
	@Override
    protected void updateDownloadState(Intent intent, ListView list) {
        String dwonload_state = intent.getStringExtra("dwonload_state");
        
        String action = null;
        
        if (dwonload_state != null) {
        	if (("downloadding").equals(dwonload_state)) {
        		action = "downloadding";
        	} else if (("download_finish").equals(dwonload_state)) {
        		action = "download_finish";
        	} else if (("shelf_deleted").equals(dwonload_state)) {
        		action = "shelf_deleted";
        	}
        	
        	if (book.getId() == Integer.parseInt(intent.getStringExtra(action))) {
        		updateDownloadButton();
        	}
        }
    }
}
