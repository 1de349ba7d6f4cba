/*
 * Reports a crash on its own thread. It prepares a Looper so a Toast can be shown, tells the user
 * a log was saved, writes the message through the CrashHandler, asks it to exit the app, then
 * loops.
 */
package com.bridefen.android.phone.bridefen.ui;

import android.os.Looper;
import android.widget.Toast;

class ErrorToastThread extends Thread {
    final CrashHandler handler;
    private final String message;

    ErrorToastThread(CrashHandler handler, String message) {
        this.handler = handler;
        this.message = message;
    }

    @Override
    public void run() {
        Looper.prepare();
        Toast.makeText(this.handler.context, "APP发生错误，已经保存错误日志", Toast.LENGTH_LONG).show();
        handler.writeLog(this.message);
        handler.exitApp();
        Looper.loop();
    }
}
