package com.android.panoramagl.hellopanorama;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Stand-in for the PanoramaGL viewer (a 3D renderer, not rebuilt here). The panorama is shown as
 * a flat image in {@link #renderer}; a horizontal drag moves the view along it, as far as the
 * viewing angle allows (360 = the whole image).
 */
public class HelloPanorama {

    public View renderer;

    private Bitmap bitmap;

    private int angle = 360;

    private float offset;

    private float lastX;

    public HelloPanorama(Context context) {
        ImageView view = new ImageView(context) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                return drag(this, event);
            }
        };
        view.setScaleType(ImageView.ScaleType.MATRIX);
        renderer = view;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        ((ImageView) renderer).setImageBitmap(bitmap);
    }

    private boolean drag(ImageView view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && bitmap != null) {
            float range = bitmap.getWidth() * Math.min(Math.abs(angle), 360) / 360f;
            offset = Math.max(-range, Math.min(0, offset + event.getX() - lastX));
            lastX = event.getX();
            Matrix m = new Matrix();
            m.setTranslate(offset, 0);
            view.setImageMatrix(m);
        }
        return true;
    }
}
