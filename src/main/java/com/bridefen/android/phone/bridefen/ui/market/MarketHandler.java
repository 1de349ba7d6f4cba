/*
 * Refreshes the market channel list on the UI thread when a message arrives. what == 1 shows
 * MyApplication.cacheList. Every other what shows MyApplication.downloadQueue. Both calls pass
 * false as the first argument.
 */
package com.bridefen.android.phone.bridefen.ui.market;

import android.os.Handler;
import android.os.Message;

import com.bridefen.android.phone.bridefen.ui.MyApplication;

class MarketHandler extends Handler {

    final MarketActivity activity;

    MarketHandler(MarketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.showChannels(false, MyApplication.cacheList);
        } else {
            activity.showChannels(false, MyApplication.downloadQueue);
        }
    }
}
