/*
 * Sensor listener for AboutActivity. When any of the first three event values exceeds 14 in
 * magnitude, it vibrates the device and sends message 10 to the activity's handler, the code
 * EasterEggHandler uses to toggle the logo.
 */
package com.bridefen.android.phone.bridefen.ui.setting;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Message;

class ShakeListener  implements SensorEventListener
{ 
    final AboutActivity activity;
    ShakeListener(final AboutActivity key) {
        this.activity = key;
    }
    
    @Override
    public void onSensorChanged (SensorEvent e)
    { 
        float x = e.values[0];
        float y = e.values[1];
        float z = e.values[2];
        // Each axis is tested on its own, so -15 on y alone is enough.
        if (Math.abs(x) > 14 || Math.abs(y) > 14 || Math.abs(z) > 14)
        {
            activity.vibrator.vibrate(200);
            Message msg = new Message ();  
            msg.what = 10;
            activity.handler.sendMessage (msg);
        }
    }
    
    @Override
    public void onAccuracyChanged (Sensor sensor, int accuracy)
    { 
        // can be safely ignored
    }
    
}
