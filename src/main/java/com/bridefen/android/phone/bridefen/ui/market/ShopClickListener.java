/*
 * Opens PrefectureActivity for the current book's shop, passing the shop's name and code as intent
 * extras.
 */
package com.bridefen.android.phone.bridefen.ui.market;

import android.content.Intent;
import android.view.View;

class ShopClickListener implements View.OnClickListener {

    final DetailsActivity activity;

    ShopClickListener(DetailsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // open the publisher shops
        Intent intent = new Intent(activity, PrefectureActivity.class);
        intent.putExtra("shop_name", activity.book.getShopName());
        intent.putExtra("shop_code", activity.book.getShopCode());
        activity.startActivity(intent);
    }
}
