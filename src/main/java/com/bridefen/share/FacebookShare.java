/*
 * Shares through an ACTION_SEND chooser instead of a web sign-in, so the session methods give
 * fixed answers: no auth URL, a session that always counts as restored, no logout and no session
 * bundle. updateStatus and uploadStatus both go through share, which builds the mail intent and
 * reports at once whether the chooser could be started.
 */
package com.bridefen.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;

/**
 * Type 4 of ShareFactory: shares by e-mail through the device's mail app. It needs no sign-in.
 */
public class FacebookShare extends ShareAbstract implements Share {

    public FacebookShare(Context context) {
        super(context);
    }

    @Override
    public String getAuthUrl() {
        return null;
    }

    @Override
    public void handleRedirectUrl(String url) {
    }

    @Override
    public boolean restoreSession() {
        return true;
    }

    @Override
    public boolean logout() {
        return false;
    }

    @Override
    public void updateStatus(String status, ShareListener listener) {
        // Works like uploadStatus with no picture, so the intent goes out as message/rfc822.
        uploadStatus(status, null, listener);
    }

    @Override
    public void uploadStatus(String status, String picture, ShareListener listener) {
        if (share("", status, null, null, null, picture)) {
            // Success means the chooser opened, not that the user sent anything.
            listener.onSuccess(status);
        } else {
            listener.onFailure(null);
        }
    }

    @Override
    public Bundle getSessionBundle() {
        return null;
    }

    @Override
    public boolean share(String subject, String body, String to, String cc, String bcc,
            String attachment) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // An attachment switches the MIME type to image/jpeg, whatever the file holds.
        intent.setType(attachment == null ? "message/rfc822" : "image/jpeg");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        if (to != null) {
            intent.putExtra(Intent.EXTRA_EMAIL, new String[] {to});
        }
        if (cc != null) {
            intent.putExtra(Intent.EXTRA_CC, new String[] {cc});
        }
        if (bcc != null) {
            intent.putExtra(Intent.EXTRA_BCC, new String[] {bcc});
        }
        if (attachment != null) {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(attachment)));
        }
        Intent chooser = Intent.createChooser(intent, subject);
        // Needed because context need not be an Activity, and Android requires a new task when an
        // activity is started from any other context.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(chooser);
            return true;
        } catch (RuntimeException e) {
            // No mail app, or the file may not be handed on.
            mainHandler.post(new ToastRunnable(this, ResourceIds.SHARE_FAILED));
            return false;
        }
    }
}
