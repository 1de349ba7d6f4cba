package com.bridefen.android.reader.layout;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

import com.bridefen.android.pad.test.StringKeys;
import com.bridefen.android.reader.common.BitmapManager;
import com.bridefen.android.reader.model.Node;

/**
 * Keeps the controller window in step with the gallery. On each selection it records the index,
 * updates the caption and progress bar, and asks BitmapManager to recycle thumbnails far from the
 * new position.
 */
class GallerySelectListener implements OnItemSelectedListener {

  final ControllerWindow bar;

  private final Context context;

  private final PageLayoutState item;

  GallerySelectListener(ControllerWindow bar, Context context, PageLayoutState item) {
    this.bar = bar;
    this.context = context;
    this.item = item;
  }

  @Override
  public void onItemSelected(AdapterView parent, View view, int position, long id) {
    Log.v(ControllerWindow.TAG, "gallery---onItemSelected ： " + position);
    // Updated before the range check, so currentIndex also holds positions past the last page.
    bar.currentIndex = position;
    // Positions at or past totalPage have no page name, so they get the "beyond last page" caption
    // and skip the lookup. Progress and thumbnail recycling still take the position.
    if (position >= bar.totalPage) {
      bar.caption.setText(context.getString(StringKeys.beyond_last_page));
      bar.progress.setProgress(position);
      BitmapManager.getInstance().recycleThumbsFarFrom(position);
      return;
    }
    // The position indexes the selected chapter's page-name list, and the caption shows the found
    // node's cover path.
    Node m =
        item.findPageByName(context,
            item.getSelectedChapter().getPageNames().get(position));

    bar.caption.setText(m.getCoverPath());

    bar.progress.setProgress(position);
    BitmapManager.getInstance().recycleThumbsFarFrom(position);
  }

  public void onNothingSelected(AdapterView parent) {}
}
