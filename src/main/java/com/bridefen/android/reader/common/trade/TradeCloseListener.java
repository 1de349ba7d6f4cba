/*
 * Finishes the trade activity on a click and plays the tradeExit animation as it leaves, with 0
 * meaning no entering animation.
 */
package com.bridefen.android.reader.common.trade;

import android.view.View;

import com.bridefen.android.pad.test.AnimIds;

class TradeCloseListener implements View.OnClickListener {
    final Trade trade;

    TradeCloseListener(Trade trade) {
        this.trade = trade;
    }

    public void onClick(View v) {
        trade.finish();
        trade.overridePendingTransition(0, AnimIds.tradeExit);
    }
}
