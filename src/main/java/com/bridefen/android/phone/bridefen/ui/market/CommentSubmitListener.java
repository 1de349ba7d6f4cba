/*
 * Checks and sends a book review from the comment popup of DetailsActivity. It needs a logged-in
 * user, a star rating and non-blank text. Each missing piece shows its own toast. When all are
 * present it closes the popup, copies the review into the activity's ScoreRecord and sends it if
 * the network is up.
 */
package com.bridefen.android.phone.bridefen.ui.market;

import android.view.View;
import android.widget.Toast;

import com.bridefen.android.phone.bridefen.R;
import com.bridefen.android.phone.bridefen.network.NetMessage;
import com.bridefen.android.phone.bridefen.ui.AppHelper;
import com.bridefen.android.phone.bridefen.ui.MyApplication;

class CommentSubmitListener implements View.OnClickListener {

    final DetailsActivity activity;

    CommentSubmitListener(DetailsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // With no current user the tap is ignored silently, and no toast is shown.
        if (MyApplication.currentUser != null) {
            // A user counts as logged in when either account is non-empty. An empty string is
            // treated like null.
            if ((MyApplication.currentUser.getAccount() == null || MyApplication.currentUser.getAccount().equals(""))
                    && (MyApplication.currentUser.getOtherAccount() == null || MyApplication.currentUser.getOtherAccount().equals(""))) {

                Toast.makeText(MyApplication.appContext, MyApplication.appContext.getString(R.string.toast_user_no_login),  Toast.LENGTH_SHORT).show();

            } else if( activity.commentRating.getRating() ==0.0 &&  "".equals(activity.commentEdit.getText().toString().trim())){
                Toast.makeText(MyApplication.appContext,
                        MyApplication.appContext.getString(R.string.toast_write_star_review),
                        Toast.LENGTH_SHORT).show();
            }else if( activity.commentRating.getRating() ==0.0f && !"".equals(activity.commentEdit.getText().toString().trim())){
                Toast.makeText(MyApplication.appContext,
                        MyApplication.appContext.getString(R.string.toast_write_star),
                        Toast.LENGTH_SHORT).show();
            }else if( activity.commentRating.getRating()!=0.0f && "".equals(activity.commentEdit.getText().toString().trim())){
                Toast.makeText(MyApplication.appContext,
                        MyApplication.appContext.getString(R.string.toast_write_review),
                        Toast.LENGTH_SHORT).show();
            }else {
                // The ScoreRecord filled here is the fresh one that NewCommentListener created
                // before the popup opened.
                activity.popup.dismiss();
                activity.scoreRecord.setIndex(activity.book.getContentId());
                activity.scoreRecord.setRate(activity.commentRating.getRating());
                activity.scoreRecord.setTitle(activity.commentEdit.getText().toString().trim());


                if (AppHelper.isNetworkAvailable(activity)) {

                    activity.sendRequest("submit", activity.scoreRecord, NetMessage.MSG_SUBMIT_COMMENT);
                } else {
                    // Offline, the review is dropped: the popup is already closed and the activity
                    // finishes after the toast.
                    Toast.makeText(activity, activity.getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();
                    activity.finish();

                }

            }
        }

    }
}
