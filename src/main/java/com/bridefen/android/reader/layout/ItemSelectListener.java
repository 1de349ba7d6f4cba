package com.bridefen.android.reader.layout;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import com.bridefen.android.reader.mainfile.Reader;
import com.bridefen.android.vcpaper.PaperReader;

/**
 * Jumps to the catalog entry whose id equals key. The search covers top-level items and one level
 * of their children.
 */
class ItemSelectListener implements OnClickListener {

  final ImageLayer layer;

  private final PageLayoutState item;

  private final String key;

  private final Context context;

  ItemSelectListener(ImageLayer layer, PageLayoutState item, String key, Context context) {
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
              // A context that is neither Reader nor PaperReader ignores the match.
              if (context instanceof Reader)
                ((Reader) context).gotoPage(this.item.getPageModel().getCatalog().getItems().get(i).getChildren().get(j).getPageIndex());
              if (context instanceof PaperReader)
                ((PaperReader) context).gotoPage(this.item.getPageModel().getCatalog().getItems().get(i).getChildren().get(j)
                    .getPageIndex());
              // This break ends only the child loop. Later top-level entries are still checked and
              // can trigger another jump.
              break;
            }
          }
      } else {
        if (context instanceof Reader)
          ((Reader) context).gotoPage(this.item.getPageModel().getCatalog().getItems().get(i).getPageIndex());
        if (context instanceof PaperReader)
          ((PaperReader) context).gotoPage(this.item.getPageModel().getCatalog().getItems().get(i).getPageIndex());
        break;
      }
    }

  }
}
