/*
 * Runs one comment API call off the UI thread and applies its outcome back on it. doInBackground
 * calls runRequest, which fetches a page or posts the text according to mode and turns failures
 * into an integer code. onPostExecute passes that code to onResult, which merges a fetched page
 * into the owner's list or closes the input dialog.
 */
package com.bridefen.android.vcpaper;

import android.os.AsyncTask;
import android.util.Log;

import com.bridefen.android.api.ApiClient;
import com.bridefen.android.error.ApiException;
import com.bridefen.android.error.HttpException;
import com.bridefen.android.error.VcException;
import com.bridefen.android.models.BookPage;
import com.bridefen.android.models.Comment;

import java.util.List;

class CommentSubmitTask extends AsyncTask<String, Integer, Integer> {

	final CommentPanel owner;
	String commentText;
	int offset;
	int count;
	int mode;
	/**
	 * Written on the background thread and read in onResult, which runs only after doInBackground
	 * has returned.
	 */
	BookPage loadedPage;

	public CommentSubmitTask(CommentPanel owner, String comment,int offset,int count, int mode) {
		this.owner = owner;
		this.commentText = comment;
		this.offset = offset;
		this.count = count;
		this.mode = mode;
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected Integer doInBackground(String... params) {
		return runRequest(params);
	}

	@Override
	protected void onPostExecute(Integer result) {
		onResult(result);
	}

	protected Integer runRequest(String... params) {
		ApiClient cl = ApiClient.getInstance(owner.context);
		// 0 means success; an HttpException gives -1, an ApiException gives -2, and a VcException
		// gives its own error code.
		Integer result = 0;
		try {
			if (this.mode == CommentPanel.MODE_LOAD_COMMENTS) {
				// The fetched page is merged into owner.comments on the UI thread in onResult.
				loadedPage = cl.getComments(owner.mode, offset, count);
			}else if(this.mode == CommentPanel.MODE_SUBMIT_COMMENT){
				cl.postComment(owner.mode, -1, commentText);
			}
		} catch (HttpException e) {
			Log.e("ContentOperatiion_submitComment", e.getLocalizedMessage());
			result = -1;
		} catch (ApiException e) {
			Log.e("ContentOperatiion_submitComment", e.getLocalizedMessage());
			result = -2;
		} catch (VcException e) {

			result = e.getErrorCode();
		}
		return result;
	}

	protected void onResult(Integer result) {
		if (result == 0) {
			if (this.mode == CommentPanel.MODE_LOAD_COMMENTS) {
				BookPage page = loadedPage;
				// Offset 0 replaces the owner's page. Otherwise the new rows are appended and the
				// stored offset advances, so the next scroll continues from there.
				if (this.offset == 0) {
					owner.comments = page;
				} else {
					for(Comment c : (List<Comment>) page.getComments()){
						owner.comments.getComments().add(c);
					}
					owner.comments.setOffset(page.getOffset());
				}
				owner.refreshList();
			}else if(this.mode == CommentPanel.MODE_SUBMIT_COMMENT){
				owner.dialog.cancel();
				// Called with a result of 0 after a successful post.
				ErrorToaster.showError(owner.context, result);
			}
		} else {
			ErrorToaster.showError(owner.context, result);
		}
	}
}
