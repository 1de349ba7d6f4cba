/*
 * Shows a comment input dialog and a comment list dialog for one text element, reached through a
 * transparent overlay laid over that element on the page. loadComments, submitComment and onScroll
 * each start a CommentSubmitTask. A successful load stores its page in comments and calls
 * refreshList, which fills the adapter and has updateFooter set the list footer from the page's
 * counts. comments and loadTask are shared with the task, so refreshList and onScroll depend on a
 * load having already succeeded.
 */
package com.bridefen.android.vcpaper;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bridefen.android.models.BookPage;
import com.bridefen.android.models.Comment;
import com.bridefen.android.pad.test.LayoutIds;
import com.bridefen.android.pad.test.ViewIds;
import com.bridefen.android.reader.layout.LayoutItem;
import com.bridefen.android.reader.layout.PageLayoutState;
import com.bridefen.android.reader.mainfile.AbsoluteLayout;
import com.bridefen.android.reader.model.TextElement;

import java.util.List;

public class CommentPanel implements AbsListView.OnScrollListener {
	
	/**
	 * CommentSubmitTask compares its mode with these two values to choose between posting text and
	 * fetching a page.
	 */
	static int MODE_SUBMIT_COMMENT = 1;
	static int MODE_LOAD_COMMENTS = 2;
	
	View.OnClickListener closeListener = new SearchClickListener(this);
	View.OnClickListener submitListener = new InputDismissListener(this);
	private CommentAdapter adapter;
	/**
	 * Passed as the first argument of every getComments and postComment call the tasks make.
	 */
	int mode;
	Context context;
    private ListView listView;
    /**
     * The most recently started task; each load or submit replaces it, and its status gates paging
     * in onScroll.
     */
    private CommentSubmitTask loadTask;
    
    boolean loading = false;
    /**
     * Null until the first load succeeds; a load at offset 0 replaces it and later loads append to
     * it.
     */
    BookPage comments;
	
	public CommentPanel(int mode, Context context,AbsoluteLayout layout, PageLayoutState pageLayout,TextElement element,String key){
		this.mode = mode;
		this.context = context;
		dialog = new LoadingDialog(context);
		commentDialog = new ContentDialog(context);
		Window dWindow = dialog.getWindow();
		// These controls are looked up in the input dialog's window, whose content LoadingDialog's
		// constructor sets.
		commentInput = (EditText)dWindow.findViewById(ViewIds.commentInput);
		Button commentButton = (Button)dWindow.findViewById(ViewIds.commentButton);
		commentButton.setOnClickListener(closeListener);
		TextView backView = (TextView)dWindow.findViewById(ViewIds.backText);
		backView.setOnClickListener(new CancelThenShowListener(this,context));
		Button submitButton = (Button)dWindow.findViewById(ViewIds.submitButton);
		submitButton.setOnClickListener(submitListener);
		
		Window dWindow1 = commentDialog.getWindow();
		
		LinearLayout panel = (LinearLayout)dWindow1.findViewById(ViewIds.commentListPanel);
		ViewGroup.LayoutParams lParams = panel.getLayoutParams();
		// Integer division runs first, so a 1280-pixel screen gives 128*8 = 1024, and 1285 also
		// gives 1024.
		lParams.height = pageLayout.getScreenHeight()/10*8;
		panel.setLayoutParams(lParams);
		TextView backView1 = (TextView)dWindow1.findViewById(ViewIds.backText);
		listView = (ListView)dWindow1.findViewById(ViewIds.commentList);
		listView.setOnScrollListener(this);
		
		backView1.setOnClickListener(new DialogBackListener(this));
		addClickOverlay(element, layout, pageLayout,key);
		
		
	}
	
	 /**
	  * Requires comments to be non-null. The adapter is created once, and the list gets it only on
	  * the first call, after updateFooter has added any footer.
	  */
	 final void refreshList(){
	    	List<Comment> comments = this.comments.getComments();
	    	if(adapter == null){
	    		adapter = new CommentAdapter(context);
	    	}
	    	adapter.setComments(comments);
	    	updateFooter(this.comments);
	    	if (this.listView.getAdapter() == null) {
	    		this.listView.setAdapter(adapter);
	    	}
	    	adapter.notifyDataSetChanged();
	    	
	    }
    	private LinearLayout footerView;
        private Button hintButton;
        private ProgressBar footerProgress;
        private Button moreButton;
       
	     public void onDataChanged() {
	    	 
	     }

	     public void onDataCleared() {
	    	 
	     }
    
    /**
     * Inflates the footer once and caches its three children, so later calls only switch
     * visibility and attachment; a null page changes nothing.
     */
    public void updateFooter(BookPage bookPage) {
		if (bookPage == null) {
			return;
		}
		if (footerView == null) {
			// The cast requires the panel's context to be an Activity.
			footerView = (LinearLayout) ((Activity) context).getLayoutInflater().inflate(
					LayoutIds.listFooter, null);
		}
		if (hintButton == null) {
			hintButton = (Button) footerView.findViewById(ViewIds.hintButton);
			
		}
		if (footerProgress == null) {
			footerProgress = (ProgressBar) footerView.findViewById(ViewIds.footerProgress);
		}
		if (moreButton == null) {
			moreButton = (Button) footerView.findViewById(ViewIds.moreButton);
			
		}
		// Zero total shows only the more button. A total above the loaded count shows the progress
		// bar. Otherwise everything is loaded and the footer is removed. It is only added when not
		// already present, so that a refresh does not add it a second time.
		if (bookPage.getTotalCount() == 0) {
			hintButton.setVisibility(View.GONE);
			footerProgress.setVisibility(View.GONE);
			moreButton.setVisibility(View.VISIBLE);
			if (listView.getFooterViewsCount() == 0) {
				listView.addFooterView(footerView);
			}
		} else if (bookPage.getTotalCount() > bookPage.getComments()
				.size()) {
			footerProgress.setVisibility(View.VISIBLE);
			moreButton.setVisibility(View.GONE);
			if (listView.getFooterViewsCount() == 0) {
				listView.addFooterView(footerView);
			}
		} else {
			listView.removeFooterView(footerView);
		}

	}
    

	/**
	 * Sizes a plain view to the element's x, y, width and height through
	 * LayoutItem.createLayoutParams, so taps on that area reach the listener together with id.
	 */
	private void addClickOverlay(TextElement element,
			AbsoluteLayout abLayout, PageLayoutState layoutState,String id) {
		View overlay = new View(context);
		// ARGB 0x00000000 is fully transparent, laid over the element's bounds.
		overlay.setBackgroundColor(0x00000000);
		abLayout.addView(overlay, LayoutItem.createLayoutParams(layoutState,
				element.getX(), element.getY(), element.getWidth(), element.getHeight()));
		overlay.setOnClickListener(new MenuItemClickListener(this,id));
	}
	
    LoadingDialog dialog;
    ContentDialog commentDialog;
	
	/**
	 * Fetches count comments starting at offset; offset 0 replaces the shown page, and any other
	 * offset appends to it.
	 */
	public void loadComments(Context context,int offset,int count) {

		loadTask = new CommentSubmitTask(this, "",offset,count, MODE_LOAD_COMMENTS);
		loadTask.execute(new String[0]);

	}

	EditText commentInput;
	public void submitComment(Context context,String comment) {
		// Offset and count are zero because the submit path in the task never reads them.
		loadTask = new CommentSubmitTask(this, comment,0,0 , MODE_SUBMIT_COMMENT);
		loadTask.execute(new String[0]);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		  if(comments != null){
			  // The trigger fires when the last row is visible, the server reports more than
			  // has been loaded and no earlier task is still running. comments is only set by a
			  // load task, so loadTask is non-null here.
			  if ((firstVisibleItem + visibleItemCount == totalItemCount)
						&& (this.comments.getTotalCount() > this.comments.getOffset())
						&& loadTask.getStatus() == AsyncTask.Status.FINISHED) {
					loadTask.cancel(true);
					// Continues from the server-reported offset in pages of 20. For example,
					// offset 20 of a total of 45 fetches rows 20 onward.
					loadTask = new CommentSubmitTask(this, "",this.comments.getOffset(),20, MODE_LOAD_COMMENTS);
					loadTask.execute(new String[0]);
				}
		  }
		
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
}
