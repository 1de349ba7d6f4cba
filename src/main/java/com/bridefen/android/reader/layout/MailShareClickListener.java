/*
 * Share button listener: it parses the owner's actionData with MailParser into a FileInfo. It then
 * passes the publisher, cover URL, title and author to a Share made by ShareFactory.
 */
package com.bridefen.android.reader.layout;

import android.content.Context;
import android.view.View;

import com.bridefen.android.reader.model.FileInfo;
import com.bridefen.android.reader.parser.MailParser;
import com.bridefen.share.Share;
import com.bridefen.share.ShareFactory;

/**
 * Share button click listener
 */
class MailShareClickListener implements View.OnClickListener {

    final ImageActionLayout owner;
    private final Context context;

    MailShareClickListener(ImageActionLayout owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        FileInfo info = new MailParser(this.owner.actionData).parse();
        // A new share object is made on each click; the last two share arguments are always null.
        Share share = (Share) ShareFactory.getInstance().createShare(context, 4);
        share.share(info.getPublisher(),info.getCoverUrl(),info.getTitle(),info.getAuthor(),null,null);
    }
}
