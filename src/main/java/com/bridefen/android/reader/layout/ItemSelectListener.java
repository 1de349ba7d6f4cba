package com.bridefen.android.reader.layout;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.bridefen.android.reader.mainfile.Reader;

/**
 * Jumps to the catalog entry whose id equals key. The search covers top-level items and one level
 * of their children.
 */
class ItemSelectListener implements OnClickListener {

  final HotSpotLayer layer;

  private final PageLayoutState item;

  private final String key;

  private final Context context;

  ItemSelectListener(HotSpotLayer layer, PageLayoutState item, String key, Context context) {
    this.layer = layer;
    this.item = item;
    this.key = key;
    this.context = context;
  }

  @Override
  public void onClick(View v) {
    for (int i = 0; i < this.item.getPageModel().getCatalog().getItems().size(); i++) {
      // getId() must be non-null. A top-level match jumps and ends the whole loop.
      if (!this.item.getPageModel().getCatalog().getItems().get(i).getId().equals(key)) {
        // look for the key among the children of this entry
        if (this.item.getPageModel().getCatalog().getItems().get(i).getChildren() != null)
          for (int j = 0; j < this.item.getPageModel().getCatalog().getItems().get(i).getChildren().size(); j++) {
            if (key.equals(this.item.getPageModel().getCatalog().getItems().get(i).getChildren().get(j).getId())) {
              // A context that is not a Reader (the paper reader is one too) ignores the match.
              // The entry's id is its page's label, for a child its screen's.
              if (context instanceof Reader)
                ((Reader) context).switchToNode(key);
              return;
            }
          }
      } else {
        if (context instanceof Reader)
          ((Reader) context).switchToNode(key);
        return;
      }
    }
  }
}
