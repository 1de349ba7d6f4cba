/*
 * Opens DetailsPrefectureActivity for a tapped row of SearchPrefectureActivity, sending the
 * channel code, keyword and row position as extras.
 */
package com.bridefen.android.phone.bridefen.ui.market.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bridefen.android.phone.bridefen.ui.market.DetailsPrefectureActivity;

class PrefectureItemClickListener implements AdapterView.OnItemClickListener {
    final SearchPrefectureActivity activity;

    PrefectureItemClickListener(SearchPrefectureActivity activity) {
        this.activity = activity;
    }
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent(activity, DetailsPrefectureActivity.class);
        // The source tag is "search_condition", the same value ConditionItemClickListener sends.
        intent.putExtra("activity", "search_condition");
        intent.putExtra("search_channel_code", activity.searchChannel);
        intent.putExtra("search_key", activity.titleText.getText().toString().trim());
        intent.putExtra("position", position + "");
        // store is "true" here, unlike the other item listeners; position 0 is sent as "0".
        intent.putExtra("store", "true");
        activity.startActivity(intent);
    }
}
