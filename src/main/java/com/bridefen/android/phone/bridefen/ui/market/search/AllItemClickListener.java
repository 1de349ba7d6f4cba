/*
 * Opens DetailsActivity for the tapped result row of SearchAllActivity, passing a source tag, the
 * keyword and the row position as string extras.
 */
package com.bridefen.android.phone.bridefen.ui.market.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bridefen.android.phone.bridefen.ui.market.DetailsActivity;

class AllItemClickListener implements AdapterView.OnItemClickListener {
    final SearchAllActivity activity;

    AllItemClickListener(SearchAllActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent(activity, DetailsActivity.class);
        intent.putExtra("activity", "search_all");
        // The keyword is read from the trimmed title text, not from the edit field.
        intent.putExtra("search_key", activity.titleText.getText().toString().trim());
        // Position is sent as a string, so the third row arrives as "2".
        intent.putExtra("position", position + "");
        intent.putExtra("store", "false");
        activity.startActivity(intent);
    }
}
