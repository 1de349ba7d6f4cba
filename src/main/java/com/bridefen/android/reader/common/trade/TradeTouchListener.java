/*
 * Swaps the close button between its pressed and normal drawables on touch down and touch up.
 * Returning false leaves the event unconsumed, so the button's click listener still fires.
 */
package com.bridefen.android.reader.common.trade;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.bridefen.android.pad.test.DrawableIds;

class TradeTouchListener implements View.OnTouchListener {
    final Trade trade;
    private final Button button;

    TradeTouchListener(Trade trade, Button button) {
        this.trade = trade;
        this.button = button;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            button.setBackgroundResource(DrawableIds.closePressed);
        } else if(event.getAction() == MotionEvent.ACTION_UP) {
            button.setBackgroundResource(DrawableIds.closeNormal);
        }
        return false;
    }
}
