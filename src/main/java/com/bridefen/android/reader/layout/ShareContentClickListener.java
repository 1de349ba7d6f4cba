/*
 * Shares the content described by the owner's action data. SharePayloadParser yields a ShareData
 * whose share type picks the route. TARGET_ALL opens ShareOptionsDialog with a bundle filled by
 * the owner. TARGET_QQ and TARGET_SINA start ShareActivity with that bundle plus an ID of 2 or 1.
 * Any other share type does nothing.
 */
package com.bridefen.android.reader.layout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bridefen.android.pad.test.Styles;
import com.bridefen.android.reader.parser.SharePayloadParser;
import com.bridefen.android.reader.sharedialog.ShareOptionsDialog;
import com.bridefen.android.reader.model.ShareData;
import com.bridefen.android.reader.share.ShareActivity;

/**
 * Shares content through {@link ShareOptionsDialog} or {@link ShareActivity}, depending on the share type
 */
class ShareContentClickListener implements View.OnClickListener {

    final ImageActionLayout owner;
    private final Context context;
    private final PageLayoutState target;

    ShareContentClickListener(ImageActionLayout owner, Context context, PageLayoutState target) {
        this.owner = owner;
        this.context = context;
        this.target = target;
    }

    @Override
    public void onClick(View v) {

        ShareData data = new com.bridefen.android.reader.parser.SharePayloadParser(this.owner.actionData).parse();
        if(data.getShareType()==SharePayloadParser.TARGET_ALL){
            Bundle b = new Bundle();
            owner.fillShareBundle(b, context,target,data);
            // Binding the dialog casts the context to Activity, so this route needs an Activity
            // context.
            ShareOptionsDialog dialog = new ShareOptionsDialog(context,Styles.dialogTheme);
            dialog.bindActivity((Activity) context);
            dialog.show();
            // The bundle is handed to the dialog only after show() returns.
            dialog.setExtras(b);
        }else if (data.getShareType()==SharePayloadParser.TARGET_QQ){
            Intent i = new Intent(context, ShareActivity.class);
            Bundle b = new Bundle();
            // ID tells ShareActivity which channel to use: 2 on this branch, 1 for TARGET_SINA.
            b.putInt("ID", 2);
            owner.fillShareBundle(b, context,target,data);
            i.putExtras(b);
            context.startActivity(i);
        }else if (data.getShareType()==SharePayloadParser.TARGET_SINA){
            Intent i = new Intent(context, ShareActivity.class);
            Bundle b = new Bundle();
            b.putInt("ID", 1);
            owner.fillShareBundle(b, context,target,data);
            i.putExtras(b);

            context.startActivity(i);
        }

    }
}
