/*
 * Handles a tap on the details screen's more button: it checks the network first, then asks the
 * activity to load more comments. It uses the activity's package-visible views and fields
 * directly, so moreButton, moreProgressBar and book must be set before the button can be tapped.
 */
package com.bridefen.android.phone.bridefen.ui.market;

import android.view.View;
import android.widget.Toast;

import com.bridefen.android.phone.bridefen.R;
import com.bridefen.android.phone.bridefen.network.NetMessage;
import com.bridefen.android.phone.bridefen.ui.AppHelper;

class DetailsMoreClickListener implements View.OnClickListener {

    final DetailsActivity activity;

    DetailsMoreClickListener(DetailsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Swaps the more button for the loading view before the "more" task starts. Offline, only
        // a toast shows and the button stays.
        if (AppHelper.isNetworkAvailable(activity)) {

            activity.moreButton.setVisibility(View.GONE);
            activity.moreProgressBar.setVisibility(View.VISIBLE);
            activity.sendRequest("more", activity.book, NetMessage.MSG_LOAD_COMMENTS);
        } else {
            Toast.makeText(activity, activity.getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();
        }
    }
}
