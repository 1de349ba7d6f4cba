/*
 * Handler for AboutActivity that toggles the logo image each time it receives message 10, the code
 * ShakeListener sends on a shake; other messages are ignored.
 */
package com.bridefen.android.phone.bridefen.ui.setting;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.bridefen.android.phone.bridefen.R;

class EasterEggHandler extends Handler {
    final AboutActivity activity;
    EasterEggHandler (final AboutActivity key) {
        this.activity = key;
    }
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage (msg);
        switch (msg.what)
        { 
            case 10:
                // The view is looked up once and cached in the activity's logoImage field.
                if (activity.logoImage == null)
                {  
                    activity.logoImage = ((ImageView) activity.findViewById (R.id.about_yinren));
                }
                // GONE becomes VISIBLE, and VISIBLE or INVISIBLE becomes GONE.
                if (activity.logoImage.getVisibility() == View.GONE)
                {
                    activity.logoImage.setVisibility (View.VISIBLE);
                }
                else
                {
                    activity.logoImage.setVisibility (View.GONE);
                }
                break;
            default:
                break;
        }
    }
}
