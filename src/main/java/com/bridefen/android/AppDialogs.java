package com.bridefen.android;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The confirm dialog that vcpaper.CommonActivity shows when it is created.
 */
public class AppDialogs {

	/**
	 * Shows, after delayMs, a dialog with the title, the message followed by the detail and the note
	 * (each on its own paragraph when not empty), and ok and cancel buttons that close it.
	 */
	public static void showConfirmDialog(Context context, String title, String message, String ok,
			String cancel, String detail, String note, int delayMs) {
		StringBuilder text = new StringBuilder(message);
		for (String part : new String[] { detail, note }) {
			if (part != null && part.length() > 0) {
				text.append("\n\n").append(part);
			}
		}
		final AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title)
				.setMessage(text.toString()).setPositiveButton(ok, null)
				.setNegativeButton(cancel, null).create();
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			public void run() {
				dialog.show();
			}
		}, delayMs);
	}
}
