/*
 * Opens BookListActivity for the channel the user tapped in the category list. The channel is read
 * from the list's current ChannelAdapter.
 */
package com.bridefen.android.phone.bridefen.ui.market;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bridefen.android.models.Channel;

class ChannelItemClickListener implements AdapterView.OnItemClickListener {

    final MarketActivity activity;

    ChannelItemClickListener(MarketActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position,
    		long id) {
        ChannelAdapter adapter = (ChannelAdapter)activity.categoryList.getAdapter();

        // start book-list activity
        Intent intent = new Intent(activity,  BookListActivity.class);
        // position indexes the adapter's items directly. The title and the code both come from the
        // same Channel at that index.
        intent.putExtra("title_name",  ((Channel)adapter.items.get(position)).getName());
        intent.putExtra("channel_code",  ((Channel)adapter.items.get(position)).getCode());
        activity.startActivity(intent);
    }

}
