/*
 * Opens the share screen for the current book with the share type the user picked. Afterwards it
 * closes the share popup if that popup is still showing.
 */
package com.bridefen.android.phone.bridefen.ui.market;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bridefen.android.io.StoragePaths;
import com.bridefen.android.phone.bridefen.ui.MyApplication;
import com.bridefen.android.phone.bridefen.ui.share.FrameShareActivity;

class ShareItemClickListener implements AdapterView.OnItemClickListener {

    final DetailsActivity activity;

    ShareItemClickListener(DetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        String contentID = activity.book.getContentId()+"";
        //封面的url
        String url = StoragePaths.PIC_DIR + activity.book.getContentId();

        Intent intent = new Intent(activity, FrameShareActivity.class);
        // position indexes MyApplication.shareTypes, so that list must match the order of the
        // share list shown.
        intent.putExtra("typeID", (String) MyApplication.shareTypes.get(position));
        intent.putExtra("url", url);
        intent.putExtra("contentID", contentID);
        activity.startActivity(intent);
        // The popup is closed after startActivity, and only when it exists and is showing.
        if (activity.popup != null && activity.popup.isShowing()) {
            activity.popup.dismiss();
        }
    }

}
