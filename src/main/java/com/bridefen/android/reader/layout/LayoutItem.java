package com.bridefen.android.reader.layout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsoluteLayout;

import com.bridefen.android.pad.test.AnimIds;
import com.bridefen.android.reader.common.BitmapManager;
import com.bridefen.android.reader.common.gif.GifView;
import com.bridefen.android.reader.common.video.VideoView;
import com.bridefen.android.reader.mainfile.ImageView;

import java.util.List;

/**
 * Base for page elements placed on an absolute layout. Subclasses implement attach to add their
 * views, and the list stored through setViews is what clearViews later walks. For each view it
 * stops video, evicts the tagged bitmap, stops GIF looping or empties a group, then removes the
 * view. createLayoutParams turns design coordinates into screen coordinates using the state's zoom
 * and margins, and applyAnimation maps an effect name to an animation resource.
 */
public abstract class LayoutItem {

  /**
   * Raw list of the views a subclass added. It is null until setViews is called, and clearViews
   * returns early while it is null.
   */
  private List views = null;

  public abstract boolean attach(Context context, com.bridefen.android.reader.mainfile.AbsoluteLayout layout,
      PageLayoutState state, ReaderItemInfo element);

  /**
   * Scales a design-space rectangle by zoom. getMarginLeft() and getMarginTop() are added
   * unscaled as the x and y origin.
   */
  public static AbsoluteLayout.LayoutParams createLayoutParams(PageLayoutState state,
      int leftOffset, int topOffset, int width, int height) {
    state.getViewWidth();
    state.getViewHeight();

    // Example: margin left 20, left offset 100 and zoom 1.5 give x = 20 + 150 = 170, and width 200
    // becomes 300. The int cast truncates, so fractional pixels are dropped.
    int actualLeft = (int) (state.getMarginLeft() + (leftOffset * state
        .getZoom()));
    int actualTop = (int) (state.getMarginTop() + (topOffset * state
        .getZoom()));

    int actualWidth = (int) (width * state.getZoom());
    int actualHeight = (int) (height * state.getZoom());

    return new AbsoluteLayout.LayoutParams(actualWidth, actualHeight, actualLeft, actualTop);

  }

  /**
   * A null layout, a null list or an empty list returns without doing anything. The list itself is
   * left unchanged after the views are removed.
   */
  public void clearViews(com.bridefen.android.reader.mainfile.AbsoluteLayout graphicsLayout) {
    if (graphicsLayout == null)
      return;
    if (getViews() == null)
      return;
    if (getViews().size() < 1)
      return; 
    for (Object view : getViews()) {
      if (view instanceof VideoView) {
        // Only a video that can pause is paused and suspended; any other video is just removed.
        if (((VideoView) view).canPause()) {
          ((VideoView) view).pause();
          ((VideoView) view).suspend();
        }
      } else if (view instanceof ImageView) {
        // The tag string is passed to BitmapManager as a path to evict; a null or empty tag skips
        // eviction.
        if (((ImageView) view).getTag() != null
            && !((ImageView) view).getTag().toString().equalsIgnoreCase("")) {
          BitmapManager.getInstance().removeOneByPath(((ImageView) view).getTag().toString());
        }
      } else if (view instanceof GifView) {
        ((GifView) view).setLoop(false); 
      }
       else if( view instanceof ViewGroup ){
    	 ( (ViewGroup)view).removeAllViews();
        }
      // Every listed view is removed from the layout, whichever branch ran above.
      graphicsLayout.removeView((View) view);
    }
    
  }

  /**
   * forwardTo must be non-null whenever imageView is, because equals is called on it. Unknown
   * names leave the view without an animation. "zoomfromcenter" and "zoomtoscreen" both load
   * zoom_from_center.
   */
  void applyAnimation(Context context, View imageView, String forwardTo) {
    if (imageView != null) {
      if (forwardTo.equals("zoomfromcenter"))
        imageView.setAnimation(AnimationUtils.loadAnimation(context, AnimIds.zoom_from_center));
      else if (forwardTo.equals("topmovetodown"))
        imageView.setAnimation(AnimationUtils.loadAnimation(context, AnimIds.top_move_to_down));
      else if (forwardTo.equals("rightmovetoleft"))
        imageView.setAnimation(AnimationUtils.loadAnimation(context, AnimIds.right_move_to_left));
      else if (forwardTo.equals("leftmovetoright"))
        imageView.setAnimation(AnimationUtils.loadAnimation(context, AnimIds.left_move_to_right));
      else if (forwardTo.equals("fartonear"))
        imageView.setAnimation(AnimationUtils.loadAnimation(context, AnimIds.far_to_near));
      else if (forwardTo.equals("downmovetotop"))
        imageView.setAnimation(AnimationUtils.loadAnimation(context, AnimIds.down_move_to_top));
      else if (forwardTo.equals("zoomtoscreen"))
        imageView.setAnimation(AnimationUtils.loadAnimation(context, AnimIds.zoom_from_center));
      else if (forwardTo.equals("fade_out"))
        imageView.setAnimation(AnimationUtils.loadAnimation(context, AnimIds.fade_out));
      else if (forwardTo.equals("fade_in"))
        imageView.setAnimation(AnimationUtils.loadAnimation(context, AnimIds.fade_in));

    }
  }

  /**
   * Empty hook that subclasses may override.
   */
  public void onAnimationEnd(Animation animation) {
  }

  /**
   * Stores the given list reference; clearViews later iterates this same list.
   */
  public void setViews(List views) {
    this.views = views;
  }

  public List getViews() {
    return views;
  }

}
