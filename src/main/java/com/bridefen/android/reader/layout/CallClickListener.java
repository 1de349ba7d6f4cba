/*
 * Handles a tap on a call action. When the owner reports a usable SIM, it takes the phone number
 * from the owner's action data with RecipientParser and starts a call through a tel: URI.
 * Otherwise it shows the no-SIM toast.
 */
package com.bridefen.android.reader.layout;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.bridefen.android.pad.test.StringKeys;
import com.bridefen.android.reader.parser.RecipientParser;

/**
 * Make call by provided phone number
 */
class CallClickListener implements View.OnClickListener {

    final ImageActionLayout owner;
    private final Context context;

    CallClickListener(ImageActionLayout owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if(owner.isSimReady(context)) {
            String phone =new RecipientParser(this.owner.actionData).parseRecipient();
            // ACTION_CALL dials at once instead of opening the dialer, and the parsed recipient is
            // appended after tel: without any encoding.
            Intent intent = new Intent(Intent.ACTION_CALL, Uri
                .parse("tel:" + phone));
        context.startActivity(intent);
        } else {
            Toast.makeText(context, context.getString(StringKeys.noSimMessage), Toast.LENGTH_SHORT).show();
        }

    }
}
