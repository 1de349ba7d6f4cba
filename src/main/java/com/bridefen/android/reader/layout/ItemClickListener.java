package com.bridefen.android.reader.layout;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.bridefen.android.reader.model.ListItem;

/**
 * On a list-item click, closes the controller's drawer and tells the reader to go to the target of
 * the link at that position.
 */
class ItemClickListener implements OnItemClickListener {

  final ControllerWindow bar;

  private final PageLayoutState item;

  ItemClickListener(ControllerWindow bar, PageLayoutState item) {
    this.bar = bar;
    this.item = item;
  }

  @Override
  public void onItemClick(AdapterView parent, View v, int position, long id) {
    bar.drawer.close();
    // The position indexes item.getLinks(); each entry is cast to ListItem, so any other type
    // there throws ClassCastException.
    bar.reader.goToPage(((ListItem) item.getLinks().get(position)).getTarget());
  }
}
