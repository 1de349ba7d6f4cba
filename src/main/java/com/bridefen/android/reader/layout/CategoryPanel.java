package com.bridefen.android.reader.layout;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.Toast;

import com.bridefen.android.pad.test.DrawableIds;
import com.bridefen.android.reader.mainfile.Reader;

import java.util.ArrayList;
import java.util.List;

public class CategoryPanel {
  /**
   * Set by buildMenu only when the context is a Reader; MoreClickListener reads it and skips the
   * page jump while it is null.
   */
  Reader reader = null;

  public void buildMenu(Context context, AbsoluteLayout graphicsLayout, PageLayoutState pageLayout) {
    if (context instanceof Reader)
      reader = (Reader) context;
    // Each button gets a tenth of the view width, rounded up. For example, width 1024 gives 103
    // px, so the ten buttons span 1030 px and the last one can reach a few pixels past the edge.
    int w = (int) Math.ceil((double) pageLayout.getViewWidth() / 10);
    int itemHeight = 35;
    int margin = 0;
    // Ten titles, one per button; index 9 is the help button.
    List<String> catalogTitleList = new ArrayList<String>();
    catalogTitleList.add("影音");
    catalogTitleList.add("游戏");
    catalogTitleList.add("书刊");
    catalogTitleList.add("机场");
    catalogTitleList.add("交通");
    catalogTitleList.add("旅游");
    catalogTitleList.add("酒店");
    catalogTitleList.add("娱乐");
    catalogTitleList.add("美食");
    catalogTitleList.add("帮助");


    // Only nine URIs: entry i matches title i for 0 to 8, and index 9 has none, which is why the
    // help branch never reads this list. Segments after '|' stay in the URI passed to the handling
    // activity.
    List<String> catalogList = new ArrayList<String>();
    catalogList.add("pkg://com.partner.sz.multimedia");
    catalogList.add("pkg://com.partner.sz.game");
    catalogList.add("pkg://com.partner.sz.ebook");
    catalogList.add("pkg://com.partner.sz.city|city_airport");
    catalogList.add("pkg://com.partner.sz.city|city_traffic");
    catalogList.add("pkg://com.partner.sz.city|city_tourism|rec");
    catalogList.add("pkg://com.partner.sz.city|city_hotel|rec");
    catalogList.add("pkg://com.partner.sz.city|city_relax");
    catalogList.add("pkg://com.partner.sz.city|city_food");


    // The count of 10 has to match catalogTitleList; a larger count would run past the list and
    // throw.
    for (int i = 0; i < 10; i++) {
      Button itemButton = new Button(context);
      itemButton.setTextColor(Color.BLACK);
      itemButton.setText(catalogTitleList.get(i));
      if (i == 9) {// help
        itemButton.setBackgroundResource(DrawableIds.help_button_bg);
        itemButton.setOnClickListener(new MoreClickListener(this));
      } else {
        itemButton.setBackgroundResource(DrawableIds.category_button_bg);
        itemButton.setTag(catalogList.get(i));
        itemButton.setOnClickListener(new PackageButtonListener(this, itemButton, context));
      }
      // All buttons share one row flush with the bottom of the view: y = view height - 35 and x =
      // i * w.
      AbsoluteLayout.LayoutParams params =
          new AbsoluteLayout.LayoutParams(w, itemHeight, i * w + margin, pageLayout.getViewHeight()
              - itemHeight);
      graphicsLayout.addView(itemButton, params);
    }

  }

  /**
   * Opens fileName as a URI (pkg://...) with ACTION_VIEW and the MIME type below. If no activity
   * accepts it, the exception is caught and a toast is shown.
   */
  public void openPackage(String fileName, Context context) {

    try {
      Intent intent = new Intent();
      intent.setAction(Intent.ACTION_VIEW);
      Uri uri = Uri.parse(fileName);
      intent.setDataAndType(uri, "partner/*");
      context.startActivity(intent);

    } catch (Exception e) {

      Toast.makeText(context, "调用应用程序错误", Toast.LENGTH_SHORT).show();
    }

  }

}
