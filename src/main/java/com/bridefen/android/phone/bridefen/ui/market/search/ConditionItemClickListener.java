/*
 * Opens DetailsActivity for a tapped row of SearchConditionActivity, sending a source tag, the
 * channel code, the keyword and the row position as extras.
 */
package com.bridefen.android.phone.bridefen.ui.market.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bridefen.android.phone.bridefen.ui.market.DetailsActivity;

class ConditionItemClickListener implements AdapterView.OnItemClickListener {
    final SearchConditionActivity activity;

    ConditionItemClickListener(SearchConditionActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent(activity, DetailsActivity.class);
        intent.putExtra("activity", "search_condition");
        intent.putExtra("search_channel_code", activity.searchChannel);
        // The keyword is the trimmed title text, not the edit field.
        intent.putExtra("search_key", activity.titleText.getText().toString().trim());
        // Position travels as a string, so row index 4 is sent as "4"; store is always the string
        // "false" here.
        intent.putExtra("position", position + "");
        intent.putExtra("store", "false");
        activity.startActivity(intent);
    }
}
