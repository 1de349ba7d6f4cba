/*
 * Shows recommended channels as a row of radio buttons and a book list for the selected channel,
 * with a "more" footer for paging. Channels come from MyApplication.recentList, a serialized file
 * or a "getChannels" request. Books come from MyApplication.chapterMap, a file or a "getContents"
 * or "more" request. onEvent receives each reply and then reads the data from MyApplication, not
 * from the reply itself. The listener classes in this package share the package-private fields.
 * initViews must run before onReset and onStop2, because both use the views.
 */
package com.bridefen.android.phone.bridefen.ui.recommend;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.bridefen.android.phone.bridefen.ui.market.BookAdapter;

import java.util.List;

public class RecommendActivity extends BaseActivity implements LifecycleCallback {
	private final static String TAG = "RecommendActivity";
	/**
	 * The width of each channel button in dp. dpToPx converts it to pixels.
	 */
	private final static float itemWidth = 115;
	/**
	 * onEvent matches a reply's type against these strings. ChannelClickListener and
	 * MoreClickListener pass the literals "getContents" and "more", so those must stay equal to
	 * these.
	 */
	private final static String GET_CHANNELS = "getChannels";
	private final static String GET_CONTENTS = "getContents";
	private final static String MORE = "more";
	private RadioGroup channelGroup;
	private TextView emptyText;
	private ImageView loadingView;
	ListView bookList;
	BookAdapter adapter;
	/**
	 * ScrollListener saves the first visible row here when scrolling stops, and onNewIntent
	 * restores it.
	 */
	int savedPosition;
	LinearLayout footerView;
	Button moreButton;
	ProgressBar moreProgress;
	Channel currentChannel;
	/**
	 * Holds the contents that ChannelClickListener loaded from the file. showContents(true, ...)
	 * uses them as the baseline for its comparison.
	 */
	CachedList cachedContents;
	/**
	 * Records whether footerView is attached to bookList, so the footer is never added twice.
	 */
	boolean footerAdded = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend);
		// The listener fields are set at construction, so onReset can attach them as soon as the
		// views exist.
		initViews();
		onReset();
		onStop2();
		// The receiver is unregistered in onDestroy.
		registerDownloadReceiver();
	}

	public void initViews() {
		//init UI
		loadingView = (ImageView)findViewById(R.id.recommend_list_wait);
		emptyText = (TextView)findViewById(R.id.recommend_wait_text_null);
		channelGroup = (RadioGroup)findViewById(R.id.recommend_rg);
		bookList = (ListView)findViewById(R.id.recommend_book_list);
	}

	/*
	 * (non-Javadoc) set Listener for Click Events
	 * 
	 * @see
	 * com.bridefen.android.phone.bridefen.ui.LifecycleCallback#onReset()
	 */
	@Override
	public void onReset() {
		bookList.setOnItemClickListener(itemClickListener);
		bookList.setOnScrollListener(scrollListener);
	}

	@Override
	public void onStop2() {
		// When channels are already in memory, no request is sent. Otherwise the file list is
		// shown first and the network is still asked.
		if (MyApplication.recentList!=null&&MyApplication.recentList.size()>0){
			showChannels(false, MyApplication.recentList);
		} else {
			ChannelList cl = (ChannelList)SerializedFiles.loadObject("vc_channel_recommend");
			if (cl !=null && cl.getChannels()!=null && cl.getCount()>0){
				// favoriteList is the list that showChannels(true, ...) compares the network reply
				// against.
				MyApplication.favoriteList = cl.getChannels();
				if (MyApplication.favoriteList!=null && MyApplication.favoriteList.size()>0){
					showChannels(false, MyApplication.favoriteList);
				}
			}
			// The reply arrives in onEvent as GET_CHANNELS and is shown from
			// MyApplication.recentList.
			requestData(NetMessage.MSG_RECOMMEND_ACTIVITY, GET_CHANNELS, null);
		}
	}

	/**
	 * what is the code carried by NetMessage: 63 for channels, 75 for contents and more pages.
	 * When offline only a toast is shown and nothing is enqueued. Returns whether a request went out.
	 */
	boolean requestData(int what,String type, Channel c) {
		boolean isNetWork = AppHelper.isNetworkAvailable(this);
		if (isNetWork) {
			loadingView.setVisibility(View.VISIBLE);
			emptyText.setVisibility(View.VISIBLE);
			emptyText.setText(getString(R.string.net_loading));
			ServiceRequest request = new ServiceRequest();
			// The channel travels as the payload so that onEvent knows which channel a reply
			// belongs to. Channel-list requests carry none.
			if (c!=null) request.setPayload(c);
			request.setTag("RecommendActivity");
			request.setType(type);
			NetService.enqueue(new NetMessage(what,request));
			NetService.registerActivity(this);
		} else {
			Toast.makeText(this, getString(R.string.network_not_available),
					Toast.LENGTH_SHORT).show();//如果没有网络给出错误提示
			loadingView.setVisibility(View.GONE);
			emptyText.setVisibility(View.GONE);
		}
		return isNetWork;
	}
	
	private void showChannels(boolean refresh,List<Channel> recommends){
		if (loadingView!=null) loadingView.setVisibility(View.GONE);
		if (emptyText!=null) emptyText.setVisibility(View.GONE);
		// A refresh goes ahead only if the list differs from favoriteList, first by size and then
		// by sameChannel at each index. For example, three identical channels in the same order
		// return here and keep the existing buttons. When both lists are null, the method also
		// returns.
		if (refresh){
			boolean refreshOne = false;
			if (recommends!=null && MyApplication.favoriteList != null){
				if (recommends.size() != MyApplication.favoriteList.size()){
					refreshOne = true; 
				} else {
					for (int i = 0;i<recommends.size(); i++){
						if (!recommends.get(i).sameChannel((Channel) MyApplication.favoriteList.get(i))){
							refreshOne = true;
							break;
						}
					}
				}
			} else if (recommends!=null || MyApplication.favoriteList != null){
				refreshOne = true;
			}
			if (!refreshOne){		
				return;//if channels have no change, not need refresh	
			}
			// Old buttons are removed only on the refresh path. The non-refresh path adds buttons
			// to whatever the group already holds.
			if(channelGroup!=null) channelGroup.removeAllViews();//clear all recommend channels
		} 
		// An empty channel list keeps the loading view and shows the "no content" text instead.
		if (recommends==null || recommends.size()<=0){
			if (loadingView!=null) loadingView.setVisibility(View.VISIBLE);
			if (emptyText!=null) emptyText.setVisibility(View.VISIBLE);
			emptyText.setText(getString(R.string.toast_content_null));
			return;
		}
		
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		if (AppHelper.screenWidth<=0) AppHelper.initScreenMetrics(this);//init screen metrics
		int w = dpToPx(itemWidth);
		// Example: 4 channels × 230 px (115 dp at density 2) = 920 px, which exceeds a 720 px
		// screen, so the group is left-aligned. Otherwise the buttons are centered.
		if (recommends.size()*w>AppHelper.screenWidth){
			fl.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
			channelGroup.setLayoutParams(fl);
		} else {
			channelGroup.setGravity(Gravity.CENTER);
		}
		
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(w, LinearLayout.LayoutParams.WRAP_CONTENT);//布局参数	
		for (int i = 0; i < recommends.size(); i++) {
			RadioButton rb = (RadioButton) getLayoutInflater().inflate(R.layout.radiobutton_recommend, null);		
			rb.setOnClickListener(channelClickListener);
			rb.setText(recommends.get(i).getName());
			rb.setTag(recommends.get(i)); // set channel info
			channelGroup.addView(rb, llp);
		} 
		
		// Clicking the first button loads its books through ChannelClickListener. The empty check
		// above guarantees the button exists.
		channelGroup.getChildAt(0).performClick();
	}
	public int dpToPx(float dp)
	{
	   // Rounds to the nearest pixel. For example, 2.0 × 115 + 0.5 = 230.5, which truncates to
	   // 230.
	   return (int) (getResources().getDisplayMetrics().density * dp + 0.5f);
	}
	
	//refresh to first page
	void showContents(boolean refresh,CachedList contents,Channel channel){
		if (loadingView!=null) loadingView.setVisibility(View.GONE);
		if (emptyText!=null) emptyText.setVisibility(View.GONE);
		
		// A reply for a channel that is no longer selected is dropped.
		if (currentChannel!=null && !currentChannel.getId().equals(channel.getId())){
			return;//如果当前选中频道变化，说明频道切换动作较快，丢弃回调
		}
		if (adapter == null) {
			adapter = new BookAdapter(this);//创建listView内容Adapter
		}
		// A refresh compares the reply with cachedContents, first by count and then by sameBook at
		// each index. If they are identical, the file contents already on screen stay, and the
		// method returns.
		if (refresh){ //  刷新或加到列表尾部
			boolean refreshOne = false;
			if (contents!=null && cachedContents!=null){
				if (contents.getCount() != cachedContents.getCount()){
					refreshOne = true; 
				} else {
					for (int i = 0; i<contents.getCount(); i++ ){
						if (!((Book) contents.getItems().get(i)).sameBook((Book) cachedContents.getItems().get(i))){
							refreshOne = true;
							break;
						}
					}
				}
			} else if (contents!=null || cachedContents != null){
				refreshOne = true;
			}
			if (!refreshOne){		
				return;//if contents have no change, not need refresh	
			}						
			
			if(adapter != null){
				adapter.setBookData(null);		
				adapter.notifyDataSetChanged();
			}
			if (footerAdded){
				bookList.removeFooterView(footerView);
				footerAdded = false;
			} 
			
		}//else remain origin
		// The footer is updated before setAdapter, because on older ListView versions a footer
		// must be added before the adapter is set.
		adapter.setBookDataWithCategory(contents, channel.getId());
		updateFooter(contents, channel);
		bookList.setAdapter(adapter);
		
	}
	
	public void updateFooter(CachedList content, Channel channel){
		// Example: total 50 and count 20 show the "more" button. Total 20 and count 20 remove the
		// footer.
		if (content!=null && content.getTotal()>content.getCount()){
			// The footer and its child views are inflated once and then reused for every channel.
			if (footerView == null){			
				footerView = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_more, null);		
			}
			if (moreButton == null){
				moreButton = (Button) footerView.findViewById(R.id.more_load);
			}
			if (moreProgress == null){
				moreProgress = (ProgressBar) footerView.findViewById(R.id.more_pg);
			}
			// Brings the button back after MoreClickListener swapped it for the progress bar.
			moreButton.setVisibility(View.VISIBLE);
			moreProgress.setVisibility(View.GONE);
			
			moreButton.setOnClickListener(moreClickListener);//点击更多按钮时请求下一页内容
			// MoreClickListener reads this tag to request the next page of this channel.
			moreButton.setTag(channel);
			if (!footerAdded){
				// Passing false makes the footer row unselectable, so item clicks ignore it.
				bookList.addFooterView(footerView, null, false);
			}
			footerAdded = true;//控制尾部布局视图是否要显示
		} else {// no more contents			
			bookList.removeFooterView(footerView);
			footerAdded = false;//控制尾部布局视图是否要显示
		}
		
	}
	//update to next page
	private void refreshContents(CachedList contents,Channel channel){
		if (loadingView!=null) loadingView.setVisibility(View.GONE);
		if (emptyText!=null) emptyText.setVisibility(View.GONE);
		
		if (currentChannel!=null && !currentChannel.getId().equals(channel.getId())){
			return;//if change channel, give up old data
		}
		// The adapter must already exist here. "more" requests come only from the footer button,
		// and that button appears only after showContents has created the adapter.
		adapter.setBookDataWithCategory(contents, channel.getId());
		updateFooter(contents, channel);
		// notifyDataSetChanged is used instead of setAdapter so the list keeps its scroll position
		// while the page grows.
		adapter.notifyDataSetChanged();			
	}
	
	@Override
	public void onPause2() { }

	@Override
	public void onResume2() { }

	@Override
	public void onFinish() { }

	// get current channel's data		
	View.OnClickListener channelClickListener = new ChannelClickListener(this); 

	View.OnClickListener moreClickListener = new MoreClickListener(this);

	/**
	 * list中的项目事件
	 */
	public AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);
		
	/**
	 * 滚动事件
	 */
	AbsListView.OnScrollListener scrollListener = new ScrollListener(this);

	@Override
	public void onEvent(Object... objs) {
		// objs[0] must be a ServiceRequest. Replies with any status other than 200 are ignored.
		ServiceRequest request = (ServiceRequest) objs[0];
		if (request.getStatus() == 200){
			if (request.getType().equals(GET_CHANNELS)){
				showChannels(true, MyApplication.recentList);
			} else if (request.getType().equals(GET_CONTENTS)){
				Channel c = (Channel) request.getPayload();
				// The books are read from MyApplication.chapterMap, so the network side must fill
				// it before this callback runs.
				showContents(true,MyApplication.chapterMap.get(c.getId()),c);
			} else if (request.getType().equals(MORE)){
				Channel c = (Channel) request.getPayload();
				refreshContents(MyApplication.chapterMap.get(c.getId()),c);
			}
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The saved row is restored only if the list still has that many rows. For example,
		// savedPosition 12 with 10 rows leaves the list where it is.
		if (bookList!=null&&adapter!=null&&bookList.getAdapter().getCount()>savedPosition){
			bookList.setSelection(savedPosition);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy(); 
		unregisterReceiver(downloadReceiver);
	}

	@Override
	protected void updateDownloadState(Intent intent, ListView listView) {
		// The activity's own bookList is passed on in place of the listView argument.
		super.updateDownloadState(intent, bookList);
	}
	
}
