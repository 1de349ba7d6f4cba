package com.bridefen.android.reader.layout;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.bridefen.android.pad.test.StringKeys;
import com.bridefen.android.reader.common.inerInternet.PopupInternetActivity;
import com.bridefen.android.reader.mainfile.Reader;
import com.bridefen.share.FacebookShare;
import com.bridefen.share.ShareFactory;

import java.net.URLEncoder;
import java.util.regex.Pattern;

/**
 * Handles a click on a hot-spot link, choosing a route by the link's form. A "pkg:" link goes to
 * the layer's openPackage. An address matching the email-like pattern goes to the share object
 * that ShareFactory creates for type 4. Anything else opens in PopupInternetActivity; inside a
 * Reader, the click first clears the current media key, sets stats fields and may wrap the address
 * in a redirect URL.
 */
class LinkClickListener implements OnClickListener {
  final HotSpotLayer layer;

  private final String link;

  private final Context context;

  LinkClickListener(HotSpotLayer layer, String link, Context context) {
    this.layer = layer;
    this.link = link;
    this.context = context;
  }

  @Override
  public void onClick(View v) {
    String internetAddress = null;
    if (this.link.startsWith("pkg:")) {
      layer.openPackage(this.link, this.context);
    } else if (Pattern.compile(
        "^([a-zA-Z0-9_-])+@([a-zA-Z0-9_-])+((\\.[a-zA-Z0-9_-]{2,3}){1,2})$").matcher(this.link)
        .matches()) {
      FacebookShare s = (FacebookShare) (ShareFactory.getInstance().createShare(this.context, 4));
      s.share("", "", this.link, null, null, null);
    } else {

      String address = this.link;
      if (!this.link.startsWith("http")) {
        address = "http://" + this.link;
      }
      if (context instanceof Reader) {
        Reader reader = (Reader) context;
        reader.currentMediaKey = "";
        reader.statsStartTime = System.currentTimeMillis();
        if (layer.element.getAdInfo() != null) {
          reader.statsId = layer.element.getAdInfo().getName();
        }

        reader.statsStartTime = System.currentTimeMillis();
        // A root path other than "singlebook" adds app code, package name and uid to the redirect,
        // and drops the redirect if either static is null. A null root path or "singlebook" uses
        // the else branch, which wraps only the encoded URL.
        if (Reader.rootPath != null
            && !Reader.rootPath.equalsIgnoreCase("singlebook"))
          if (Reader.name == null || Reader.uid == null) {
            internetAddress = null;

          } else {
            internetAddress =
                "http://www.books.example/url.jsp?url=" + URLEncoder.encode(address)
                    + "&appcode=" + context.getString(StringKeys.app_code) + "&pkgid=" + Reader.name
                    + "&uid=" + Reader.uid;
          }
        else {
          System.out.println("caaaaa");
          internetAddress =
              "http://www.books.example/url.jsp?url=" + URLEncoder.encode(address);

        }
      }

      // internetAddress stays null outside a Reader or when name or uid is missing; in that case
      // the plain address is opened instead.
      if (internetAddress != null) {
        Intent webIntent = new Intent(context, PopupInternetActivity.class);
        webIntent.putExtra("fileName", internetAddress);
        context.startActivity(webIntent);
      } else if (address != null) {
        Intent webIntent = new Intent(context, PopupInternetActivity.class);
        webIntent.putExtra("fileName", address);
        context.startActivity(webIntent);
      }
    }
  }
}
