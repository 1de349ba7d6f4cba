/*
 * Pans and pinch-zooms an ImageView by editing a Matrix from raw touch events and writing it back
 * to the view after each event. A first touch copies the view's matrix into savedMatrix and
 * records the start point. Each move rebuilds matrix from savedMatrix plus the offset or scale
 * since then, so moves do not compound. On release, a short touch becomes a click; otherwise
 * keepInBounds snaps the result back and updates the scaled size that later drags use to choose
 * which axes may move.
 */
package com.bridefen.android.reader.layout;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class ZoomTouchListener implements View.OnTouchListener {
	Matrix matrix = new Matrix();
	Matrix savedMatrix = new Matrix();

	/**
	 * Holds LOCK_X while x must not move (image narrower than the view) and LOCK_Y while y must
	 * not move; keepInBounds skips corrections on the locked axis.
	 */
	int lockMode = 0;

	int mode = 0;
	static final int MODE_NONE = 0;
	static final int MODE_DRAG = 1;
	static final int MODE_ZOOM = 2;

	static final int LOCK_X = 1;
	static final int LOCK_Y = 2;

	static final float MIN_SCALE = 1.0F;
	static final float MAX_SCALE = 3.0F;

	PointF startPoint = new PointF();
	PointF midPoint = new PointF();
	float oldDist = 1.0F;
	private ImageView imageView;
	private long lastClickTime = System.currentTimeMillis();

	private int viewWidth;
	private int viewHeight;
	private int imageWidth;
	private int imageHeight;
	/**
	 * The image's displayed size, starting at its natural size; only keepInBounds changes it,
	 * after a zoom ends.
	 */
	private float scaledWidth;
	private float scaledHeight;

	boolean zoomable = true;

	public ZoomTouchListener(int viewWidth, int viewHeight, int imageWidth,
			int imageHeight) {
		this.viewWidth = viewWidth;
		this.viewHeight = viewHeight;
		this.imageWidth = imageWidth;
		this.imageHeight = imageHeight;
		this.scaledWidth = imageWidth;
		this.scaledHeight = imageHeight;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		this.imageView = ((ImageView) view);
		// Masking with 0xFF strips the pointer index, so the cases compare against ACTION_DOWN 0,
		// ACTION_UP 1, ACTION_MOVE 2, ACTION_POINTER_DOWN 5 and ACTION_POINTER_UP 6.
		switch (event.getAction() & 0xFF) {
		case 0:
			System.out.println("dd");
			// Starting from the view's current matrix lets a new gesture continue from where the
			// last one left the image.
			this.matrix.set(this.imageView.getImageMatrix());
			this.savedMatrix.set(this.matrix);
			this.startPoint.set(event.getX(), event.getY());
			this.mode = 1;
			this.lastClickTime = System.currentTimeMillis();
			break;
		case 5:
			System.out.println("aaa");
			// A pinch only starts if the two fingers are more than 10 pixels apart, which also
			// keeps oldDist away from tiny values before it divides newDist.
			oldDist = getSpacing(event);
			if (oldDist > 10f) {
				savedMatrix.set(matrix);
				getMidPoint(midPoint, event);
				mode = MODE_ZOOM;
			}
			break;
		case 2:
			if (this.mode == 1) {
				this.matrix.set(this.savedMatrix);
				// If the scaled image fits inside the view on both axes, dragging is cancelled and
				// matrix stays equal to savedMatrix.
				if ((this.scaledHeight < this.viewHeight)
						&& (this.scaledWidth < this.viewWidth)) {
					this.mode = 0;
				} else if (this.scaledHeight < this.viewHeight) {
					this.matrix.postTranslate(event.getX() - this.startPoint.x,
							0.0F);
					this.lockMode = 2;
				} else if (this.scaledWidth < this.viewWidth) {
					this.lockMode = 1;
					this.matrix.postTranslate(0.0F,
							event.getY() - this.startPoint.y);
				} else {
					this.matrix.postTranslate(event.getX() - this.startPoint.x,
							event.getY() - this.startPoint.y);
				}
			} else if (this.mode == 2) {
				float newDist = getSpacing(event);
				if ((newDist > 10f)) {
					matrix.set(savedMatrix);
					// Example: fingers 100 px apart at the start and 150 px now give scale 1.5
					// around the midpoint. It is applied to savedMatrix, so the result is absolute
					// rather than compounded.
					float scale = newDist / oldDist;
					matrix.postScale(scale, scale, midPoint.x, midPoint.y);

				}
			}
			break;
		case 1:
		case 6:
			// A release within 200 ms of the last down counts as a tap. Returning early skips
			// keepInBounds and setImageMatrix.
			if (System.currentTimeMillis() - this.lastClickTime < 200L) {
				this.imageView.performClick();
				return true;
			}

			// keepInBounds reads mode, so it must run before mode is reset below.
			keepInBounds();

			this.mode = 0;
			this.lockMode = 0;
		}

		this.imageView.setImageMatrix(this.matrix);
		return true;
	}

	/**
	 * Needs at least two pointers in the event; gives the straight-line distance between the first
	 * two.
	 */
	private float getSpacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	private void getMidPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	/**
	 * After a zoom, a scale under 1 resets and recentres the image, and a scale over 3 resets to
	 * 3x at the origin, dropping any translation. Otherwise the scale sets the scaled size, e.g. a
	 * 400 px wide image at 2x gives 800. After a drag, a gap at either edge is closed. Example:
	 * viewWidth 480, scaledWidth 800, transX -400 leaves the right edge at 400, so it shifts 80 to
	 * transX -320.
	 */
	private void keepInBounds() {
		float[] values = new float[9];
		matrix.getValues(values);
		if (mode == MODE_ZOOM) {
			if (values[Matrix.MSCALE_X] < MIN_SCALE) {
				matrix.reset();
				centerImage();
				scaledWidth = imageWidth;
				scaledHeight = imageHeight;
			} else if (values[Matrix.MSCALE_X] > MAX_SCALE) {
				matrix.reset();
				matrix.postScale(MAX_SCALE, MAX_SCALE);
				scaledWidth = imageWidth * MAX_SCALE;
				scaledHeight = imageHeight * MAX_SCALE;
			} else {
				scaledWidth = imageWidth * values[Matrix.MSCALE_X];
				scaledHeight = imageHeight * values[Matrix.MSCALE_X];
			}
		} else if (mode == MODE_DRAG) {
			if (values[Matrix.MTRANS_X] > 0 && lockMode != LOCK_X) {
				matrix.postTranslate(-values[Matrix.MTRANS_X], 0);
			}
			if (values[Matrix.MTRANS_Y] > 0 && lockMode != LOCK_Y) {
				matrix.postTranslate(0, -values[Matrix.MTRANS_Y]);
			}
			if (values[Matrix.MTRANS_X] + scaledWidth < viewWidth
					&& lockMode != LOCK_X) {
				matrix.postTranslate(
						viewWidth - values[Matrix.MTRANS_X] - scaledWidth, 0);
			}
			if (values[Matrix.MTRANS_Y] + scaledHeight < viewHeight
					&& lockMode != LOCK_Y) {
				matrix.postTranslate(0, viewHeight - values[Matrix.MTRANS_Y]
						- scaledHeight);
			}
		}
		Log.v("MulitPoint", "x:  " + values[Matrix.MTRANS_X] + "y: "
				+ values[Matrix.MTRANS_Y] + "sx: " + values[Matrix.MSCALE_X]
				+ "sy: " + values[Matrix.MSCALE_Y]);
	}

	/**
	 * Offsets use integer halves of the size difference. Example: view 480 and image 301 give (480
	 * - 301) / 2 = 89. A larger image gets a negative offset so its overflow is split evenly.
	 */
	private void centerImage() {
		// Center Image
		if (imageWidth <= viewWidth && imageHeight <= viewHeight) {
			matrix.postTranslate((viewWidth - imageWidth) / 2,
					(viewHeight - imageHeight) / 2);
			imageView.setImageMatrix(matrix);
		}
		// if imageWidth is smaller than screen width, apply a translation in
		// the x direction to center it
		else if (imageWidth <= viewWidth && imageHeight > viewHeight) {
			matrix.postTranslate((viewWidth - imageWidth) / 2, 0);
			imageView.setImageMatrix(matrix);
		} else if (imageWidth > viewWidth && imageHeight <= viewHeight) {
			matrix.postTranslate(0, (viewHeight - imageHeight) / 2);
			imageView.setImageMatrix(matrix);
		} else if (imageWidth > viewWidth && imageHeight > viewHeight) {
			matrix.postTranslate(-(imageWidth - viewWidth) / 2,
					-(imageHeight - viewHeight) / 2);
			imageView.setImageMatrix(matrix);
		} else {
			matrix.postTranslate(0, 0);
			imageView.setImageMatrix(matrix);
		}
	}
}
