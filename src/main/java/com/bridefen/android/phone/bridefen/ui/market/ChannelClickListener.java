/*
 * Switches the market screen to the channel whose RadioButton was tapped. It moves the indicator,
 * points the shared ChannelAdapter at that channel, then sets and refreshes the category list.
 */
package com.bridefen.android.phone.bridefen.ui.market;

import android.view.View;
import android.widget.RadioButton;

import com.bridefen.android.models.Channel;

class ChannelClickListener implements  View.OnClickListener {

    final MarketActivity activity;

    ChannelClickListener(MarketActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // A tap on the channel already selected does nothing. A null selectedButton means nothing
        // is selected yet. Both tags must be Channel objects, or the casts throw.
        if (activity.selectedButton == null || ! ((Channel) activity.selectedButton.getTag()).equals((Channel) v.getTag())) {
            activity.moveIndicator((RadioButton)v);
            // The adapter is created on the first switch and reused after that, with only its
            // channel changed.
            if (activity.channelAdapter == null) {
                activity.channelAdapter = new ChannelAdapter(activity, (Channel)v.getTag());
            } else {
                activity.channelAdapter.setChannel((Channel)v.getTag());
            }
            activity.categoryList.setAdapter(activity.channelAdapter);
            activity.channelAdapter.notifyDataSetChanged();
        }
    }
}
