/*
 * Opens the Trade activity for the book described by the owner's action data, but only when the
 * context is a Reader. Query parameters are appended to the tradeUrl string resource, with the
 * book URL encoded in the platform default charset. The result is passed as the url extra, and the
 * Trade screen enters with the tradeEnter animation.
 */
package com.bridefen.android.reader.layout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bridefen.android.pad.test.AnimIds;
import com.bridefen.android.pad.test.StringKeys;
import com.bridefen.android.reader.common.trade.Trade;
import com.bridefen.android.reader.mainfile.Reader;
import com.bridefen.android.reader.model.BookInfo;
import com.bridefen.android.reader.parser.BookInfoParser;

import java.net.URLEncoder;

/**
 * Trade button click listener
 */
class TradeClickListener implements View.OnClickListener {

    final ImageActionLayout owner;
    private final Context context;

    TradeClickListener(ImageActionLayout owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (context instanceof Reader) {
            BookInfo info = new BookInfoParser(this.owner.actionData).parse();
            String url = context.getString(StringKeys.tradeUrl);
            // With both Reader.name and Reader.uid set, the app code, package id, user id, book
            // url, eb and mid are each appended with an & prefix, giving
            // &appcode=..&pkgid=name&uid=uid&url=..&eb=..&mid=... Otherwise only url= is appended,
            // with no separator, so the base string decides how it joins.
            if (Reader.name != null && Reader.uid != null) {
                url += "&appcode=" + context.getString(StringKeys.appCode)
                        + "&pkgid=" + Reader.name + "&uid="
                        + Reader.uid + "&url="
                        + URLEncoder.encode((info.getUrl()))
                        + "&eb=" + info.getEb()
                        + "&mid=" + info.getMid();
            }else {

                url += "url=" + URLEncoder.encode((info.getUrl()));
            }
            Intent intent = new Intent(context, Trade.class);
            intent.putExtra("url",url);

            context.startActivity(intent);
            ((Activity)context).overridePendingTransition(AnimIds.tradeEnter, 0);
        }

    }
}
