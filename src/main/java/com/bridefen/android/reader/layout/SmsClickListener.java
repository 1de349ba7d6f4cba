/*
 * When the owner reports a usable SIM, parses the owner's action data with TextShareParser and
 * opens a message addressed to the parsed number. The parsed text is prefilled under the sms_body
 * extra. ACTION_SENDTO with smsto: opens a composer rather than sending the message. Without a
 * SIM, it shows the no-SIM toast.
 */
package com.bridefen.android.reader.layout;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.bridefen.android.pad.test.StringKeys;
import com.bridefen.android.reader.model.TextShareInfo;
import com.bridefen.android.reader.parser.TextShareParser;

/**
 * Opens the SMS composer with the shared text
 */
class SmsClickListener implements View.OnClickListener {

    final ImageActionLayout owner;
    private final Context context;

    SmsClickListener(ImageActionLayout owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if(owner.isSimReady(context)) {
            TextShareInfo info = new TextShareParser(this.owner.actionData).parse();
            Uri smsToUri = Uri.parse("smsto:"+info.getNumber());
            Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
            intent.putExtra("sms_body", info.getBody());
            context.startActivity(intent);
        } else {
            Toast.makeText(context, context.getString(StringKeys.noSimMessage), Toast.LENGTH_SHORT).show();
        }

    }
}
