package com.bridefen.android.reader.layout;

import android.content.Context;
import android.util.Log;
import android.widget.SeekBar;

import com.bridefen.android.pad.test.StringKeys;
import com.bridefen.android.reader.model.Node;

/**
 * Seek bar listener for the page controller. While the bar moves, each value updates the caption
 * and moves the gallery selection. On release, a SeekThread posts the jump for the final value to
 * the UI thread.
 */
class ProgressBarListener implements SeekBar.OnSeekBarChangeListener {

  final ControllerWindow bar;

  private final Context context;

  private final PageLayoutState item;

  ProgressBarListener(ControllerWindow bar, Context context, PageLayoutState item) {
    this.bar = bar;
    this.context = context;
    this.item = item;
  }

  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    Log.v(ControllerWindow.TAG, "seekBai--- onProgressChanged : " + progress);

    // Values at or past totalPage have no page name, so only the beyond-last-page caption is
    // shown. For example, with 10 pages a progress of 10 takes this branch.
    if (progress >= bar.totalPage) {
      bar.caption.setText(context.getString(StringKeys.beyond_last_page));
      // Changing the gallery selection may in turn fire GallerySelectListener, which sets the same
      // caption and progress.
      bar.gallery.setSelection(progress);
      return;
    }

    Node m =
        item.findPageByName(context,
            item.getSelectedChapter().getPageNames().get(progress));
    bar.caption.setText(m.getCoverPath());

    bar.gallery.setSelection(progress);

  }

  public void onStartTrackingTouch(SeekBar seekBar) {}

  public void onStopTrackingTouch(SeekBar seekBar) {

    final int progress = seekBar.getProgress();
    Log.v(ControllerWindow.TAG, "seekBar 选择了 ..." + progress);
    // Only exceptions thrown while creating or starting the thread are caught here.
    try {
      new SeekThread(this, context, progress).start();

    } catch (Exception e) {
      Log.v(ControllerWindow.TAG, e.getMessage());
    }
  }

}
