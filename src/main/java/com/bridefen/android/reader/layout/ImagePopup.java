/*
 * Shows an image element in a full-screen modal popup with a translucent backdrop, and reports how
 * long it was open when dismissed. The constructor records the start time, shows the popup over
 * the reader's current layout, and then fills it through showContent. showContent fits the image
 * into a box sized from the page view times the zoom and offset by the page margins. GIF paths
 * become a loader-built view sized to fit the box. Other images go into a matrix-driven ImageView
 * with a zoom touch listener, moved by a translation to center them.
 */
package com.bridefen.android.reader.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.bridefen.android.reader.loader.ViewRecycler;
import com.bridefen.android.reader.mainfile.AbsoluteLayout;
import com.bridefen.android.reader.mainfile.BitmapDecoder;
import com.bridefen.android.reader.mainfile.ImageView;
import com.bridefen.android.reader.mainfile.Reader;
import com.bridefen.android.reader.model.FocusElement;

public class ImagePopup extends BaseLayoutView {
    /**
     * Full-screen panel that is the popup's content; its background dims the page underneath.
     */
    AbsoluteLayout container = null;
    /**
     * Decoded non-GIF image; it stays null on the GIF path.
     */
    Bitmap bitmap = null;
    /**
     * Element being shown; onDismissed reads its ad info.
     */
    FocusElement pageData;

    public ImagePopup(Context context, AbsoluteLayout parentLayout, PageLayoutState state, FocusElement data) {
        // Taken before the popup appears, so the reported duration covers the whole time it is
        // visible.
        startTime = System.currentTimeMillis();
        this.pageData = data;
        this.context = context;
        container = new AbsoluteLayout(context);
        container.setBackgroundColor(Color.argb(128, 56, 56, 67));
        container.setOnClickListener(overlayClickListener);
        // -1 is MATCH_PARENT for both sizes, so the popup covers the screen; the last argument
        // makes it focusable so it gets key events.
        popupWindow = new PopupWindow(container, -1, -1, true);
        container.setOnKeyListener(this);
        // PopupWindow needs a non-null background drawable to react to outside touches and the
        // back key on older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The popup is shown while still empty; the image is added afterwards by showContent.
        popupWindow.showAtLocation(Reader.currentLayout, Gravity.CENTER, 0, 0);
        popupWindow.update();
        showContent(context, container, data.getImagePath(), state);
    }

    
    /**
     * Adds the image view to popPanel, or dismisses the popup if a non-GIF image fails to load.
     */
    private void showContent(Context context, AbsoluteLayout popPanel, String imageUrl, PageLayoutState state) {
    	new BitmapDecoder();
        int boxWidth;
        int commHeight;
        int contentX;
        int contentY;
        int contentMaxHeight;
        // contentX and contentY are the box's left and top offsets: the page margins.
        contentX = state.getMarginLeft();
        contentY = state.getMarginTop();
        // The box scales with zoom, e.g. view width 500 at zoom 1.2 gives boxWidth 600.
        boxWidth = (int) (state.getViewWidth() * state.getZoom());
        contentMaxHeight = (int) (state.getViewHeight() * state.getZoom());
        View view = null;
        com.bridefen.android.reader.loader.PageImageLoader loader = new com.bridefen.android.reader.loader.PageImageLoader();
        Bitmap image = null;
        // The suffix match is case-sensitive and ignores any MIME type.
        if(imageUrl.endsWith("gif")) {
        	int pageWidth=0;
            int pageHeight=0;
            // The frame is decoded here only to measure it; if it fails, the image is assumed to
            // fill the box.
            image = loader.loadBitmap(state, context, imageUrl, null, null);
            if (image != null){
            	pageWidth = image.getWidth();
            	pageHeight = image.getHeight();
            }else{
            	pageWidth = boxWidth;
            	pageHeight = contentMaxHeight;
            }
             
        	view = loader.loadGif(state, context, imageUrl, null, null);
        	 // If the image fits, it keeps its own size and is centered in the box. With margins
        	 // (20,30), a 600x800 box and a 400x300 image, it lands at x 20+100=120, y 30+250=280.
        	 if (pageWidth <= boxWidth && pageHeight <= contentMaxHeight) {
                 android.widget.AbsoluteLayout.LayoutParams params = new android.widget.AbsoluteLayout.LayoutParams(
                		 pageWidth, pageHeight, contentX + (boxWidth - pageWidth) / 2, contentY + (contentMaxHeight - pageHeight) / 2);
                 popPanel.addView(view, params);
             } else {
                 // Only the oversize side is clamped to the box and starts at the margin; the
                 // other side stays centered.
                 if (pageWidth > boxWidth && pageHeight <= contentMaxHeight) {
                     android.widget.AbsoluteLayout.LayoutParams params = new android.widget.AbsoluteLayout.LayoutParams(
                             boxWidth, pageHeight, contentX, contentY + (contentMaxHeight - pageHeight) / 2);
                     popPanel.addView(view, params);
                 } else if (pageWidth <= boxWidth && pageHeight > contentMaxHeight) {
                     android.widget.AbsoluteLayout.LayoutParams params = new android.widget.AbsoluteLayout.LayoutParams(
                    		 pageWidth, contentMaxHeight, contentX + (boxWidth - pageWidth) / 2, contentY);
                     popPanel.addView(view, params);
                 } else {
                     android.widget.AbsoluteLayout.LayoutParams params = new android.widget.AbsoluteLayout.LayoutParams(
                             boxWidth, contentMaxHeight, contentX, contentY);
                     popPanel.addView(view, params);
                 }
             }
            // Registered so the recycler can release GIF views later.
            ViewRecycler.getInstance().addGifView(view);
        }else {
        	bitmap = loader.loadBitmap(state, context, imageUrl, null, null);
            // With nothing to show, the popup is closed and the click listener below is never
            // attached.
            if (bitmap == null) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                return;
            }
            
            int pageWidth = bitmap.getWidth();
            int pageHeight = bitmap.getHeight();
            
            // This view always fills the whole box; placement inside it comes from the image
            // matrix, not from layout params.
            view = new ImageView(context);
             ((ImageView)view).setImageBitmap(bitmap);
             android.widget.AbsoluteLayout.LayoutParams params = new android.widget.AbsoluteLayout.LayoutParams(
                boxWidth, contentMaxHeight, contentX, contentY);
             ((ImageView)view).setScaleType(android.widget.ImageView.ScaleType.MATRIX);
             ((ImageView)view).setOnTouchListener(new ZoomTouchListener(boxWidth, contentMaxHeight, pageWidth, pageHeight));
             popPanel.addView(view, params);
            // 图片在显示区域内居中
            Matrix matrix = ((ImageView)view).getImageMatrix();
            if (pageWidth <= boxWidth && pageHeight <= contentMaxHeight) {
                matrix.postTranslate((boxWidth - pageWidth) / 2, (contentMaxHeight - pageHeight) /2);
                ((ImageView)view).setImageMatrix(matrix);
            } else if (pageWidth > boxWidth && pageHeight <= contentMaxHeight) {
                matrix.postTranslate(0, (contentMaxHeight - pageHeight) / 2);
                ((ImageView)view).setImageMatrix(matrix);
            } else if (pageWidth <= boxWidth && pageHeight > contentMaxHeight) {
                matrix.postTranslate((boxWidth - pageWidth) / 2, 0);
                ((ImageView)view).setImageMatrix(matrix);
            } else if (pageWidth > boxWidth && pageHeight > contentMaxHeight) {
                // An oversized image is shifted back by half its overflow, so its center is
                // visible. For example, an 800x1000 image in a 600x800 box moves by (-100,-100).
                matrix.postTranslate(-(pageWidth - boxWidth) / 2, -(pageHeight - contentMaxHeight) / 2);
                ((ImageView)view).setImageMatrix(matrix);
            } else {
                matrix.postTranslate(0, 0);
                ((ImageView)view).setImageMatrix(matrix);
            }
        }
        // Reached on the GIF path and on a successful bitmap load.
        view.setOnClickListener( new DialogDismissListener(this));
            
    }

	/**
	 * Sends the element's ad info with the start and end times to the shared ad-view report.
	 */
	@Override
	public void onDismissed() {
		FocusDestBaseLayout.reportAdView(context, pageData.getAdInfo(), startTime, endTime);
	}
}
