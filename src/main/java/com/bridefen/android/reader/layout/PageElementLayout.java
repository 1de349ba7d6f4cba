/*
 * Turns one ImageElement into views on a page layout. attach maps the element box and its visible
 * area into page pixels and intersects them. From that overlap it derives the
 * left/right/top/bottom overflow, and then the scrollX/scrollY starting offsets that size spacer
 * views and feed the scroll runnables, which are given this object. The bitmap is loaded before
 * the kind of view is chosen. Each created view is appended to the inherited views list, which is
 * made lazily on first use, and focus elements become nested HotSpotLayers inside the image's
 * wrapper layout.
 */
package com.bridefen.android.reader.layout;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;

import com.android.panoramagl.hellopanorama.HelloPanorama;
import com.bridefen.android.crypto.FileCrypto;
import com.bridefen.android.reader.common.gif.TouchGifView;
import com.bridefen.android.reader.loader.PageImageLoader;
import com.bridefen.android.reader.loader.ViewRecycler;
import com.bridefen.android.reader.mainfile.AssetLoader;
import com.bridefen.android.reader.mainfile.ImageView;
import com.bridefen.android.reader.mainfile.Reader;
import com.bridefen.android.reader.mainfile.ReaderHorizontalScrollView;
import com.bridefen.android.reader.mainfile.ReaderScrollView;
import com.bridefen.android.reader.model.ImageElement;
import com.bridefen.android.reader.model.FocusElement;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Lays out one ImageElement on a page. It is shown as an interactive panorama, a TouchGifView (via
 * loadImage), a GIF, or a fixed or scrollable image.
 */
public class PageElementLayout extends LayoutItem {

	/**
	 * Overflow amounts set by attach. leftOffset and topOffset are never negative, and rightOffset
	 * and bottomOffset never positive, because of the max/min with 0.
	 */
	private int rightOffset = 0;

	private int leftOffset = 0;

	private int bottomOffset = 0;

	private int topOffset = 0;

	/**
	 * The window through which the element is seen. Scrolling views are added to the page with
	 * these params, while the element itself keeps lp.
	 */
	AbsoluteLayout.LayoutParams visibleParams = null;

	Reader reader = null;

	/**
	 * Starting scroll offsets, which may be negative. Their absolute values also give the spacer
	 * sizes beside the element.
	 */
	int scrollX = 0;

	int scrollY = 0;

	/**
	 * Kept across attach calls: it is only taken from ViewRecycler, or created, while it is null.
	 */
	public ImageView imageView;
	
	public ImageElement elementData;

	public PageElementLayout(ImageElement elementData) {
		super();
		this.elementData = elementData;
	}

	/**
	 * Set only when a panorama element has view mode "in".
	 */
	HelloPanorama panorama;

	@Override
	public boolean attach(Context context, com.bridefen.android.reader.mainfile.AbsoluteLayout parent,
			PageLayoutState pageInfo, ReaderItemInfo itemInfo) {

		// A zero or negative size adds nothing and reports failure.
		if (elementData.getWidth() < 1 || elementData.getHeight() < 1) {
			return false;
		}
		View childView = null;

		AbsoluteLayout.LayoutParams lp = this.createLayoutParams(pageInfo, elementData.getX(),
				elementData.getY(), elementData.getWidth(), elementData.getHeight());
		visibleParams = this.createLayoutParams(pageInfo, elementData.getVisibleX(),
				elementData.getVisibleY(), elementData.getVisibleWidth(), elementData.getVisibleHeight());
		// Visible area in page pixels, as margin + zoom * coordinate. With marginLeft 20, zoom
		// 0.5, visibleX 100 and visibleWidth 400, the left edge is 70 and the right edge is 270.
		Rect pageRect = new Rect(
				(int) (pageInfo.getMarginLeft() + pageInfo.getZoom() * elementData.getVisibleX()),
				(int) (pageInfo.getMarginTop() + pageInfo.getZoom() * elementData.getVisibleY()),
				(int) (pageInfo.getMarginLeft() + pageInfo.getZoom()
						* (elementData.getVisibleX() + elementData.getVisibleWidth())),
				(int) (pageInfo.getMarginTop() + pageInfo.getZoom()
						* (elementData.getVisibleY() + elementData.getVisibleHeight())));

		// currentRect is the overlap of the zoomed element box and pageRect. Its width or height
		// is 0 or less when they do not overlap, and then no offsets are set.
		int currentX = Math.max(
				(int) (pageInfo.getMarginLeft() + pageInfo.getZoom() * elementData.getX()),
				pageRect.left);
		int currentW = Math
				.min(pageRect.right,
						(int) (pageInfo.getMarginLeft() + pageInfo.getZoom()
								* (elementData.getX() + elementData.getWidth())))
				- currentX;
		int currentY = Math.max(
				(int) (pageInfo.getMarginTop() + pageInfo.getZoom() * elementData.getY()),
				pageRect.top);
		int currentH = Math
				.min(pageRect.bottom,
						(int) (pageInfo.getMarginTop() + pageInfo.getZoom()
								* (elementData.getY() + elementData.getHeight())))
				- currentY;
		Rect currentRect = new Rect(currentX, currentY, currentX + currentW,
				currentY + currentH);

		// how far the element reaches beyond its visible area
		if (currentW > 0 && currentH > 0) {

			// Example: lp.width 600 with an overlap 400 wide, and the element starting before the
			// overlap, gives leftOffset 200. Otherwise rightOffset becomes -200.
			if (lp.x < currentRect.left) {
				leftOffset = Math.max(0, lp.width - currentRect.width());
			} else {
				rightOffset = Math.min(0, currentRect.width() - lp.width);
			}
			if (lp.y < currentRect.top) {
				topOffset = Math.max(0, lp.height - currentRect.height());
			} else {
				bottomOffset = Math.min(0, currentRect.height() - lp.height);
			}

		}

		// The bitmap is loaded for every branch, even though the GIF and TouchGifView branches do
		// not use it.
		PageImageLoader loader = new PageImageLoader();
		Bitmap bitmap = loader.loadBitmap(pageInfo, context,
				elementData.getSrc(), itemInfo, lp);
		
		// The panorama path needs type "panorama" and an angle that is non-empty and not "0". Any
		// other panorama element falls through to the handanimation check and then to the default
		// branch.
		if (elementData.getType() != null && elementData.getType().equalsIgnoreCase("panorama")
				&& elementData.getAngle() != null && !elementData.getAngle().isEmpty()
				&& !elementData.getAngle().equalsIgnoreCase("0")) {
			// Without a bitmap, the panorama adds nothing and attach returns false.
			if(bitmap ==null) return false;
			// Only view mode "in" builds the interactive panorama. Any other mode shows the
			// element as a TouchGifView.
			if(elementData.getViewMode().equalsIgnoreCase("in"))
			{	
				panorama = new HelloPanorama(context);
				panorama.setAngle(Integer.parseInt(elementData.getAngle()));
				panorama.setBitmap(bitmap);
				com.bridefen.android.reader.mainfile.AbsoluteLayout peLayout = new com.bridefen.android.reader.mainfile.AbsoluteLayout(context);
				peLayout.addView(panorama.renderer);
				applyAnimation(context, peLayout, elementData.getAnimation());
				// Touches on the panorama wrapper go to a ControllerTouchListener bound to this
				// layout.
				peLayout.setOnTouchListener(new ControllerTouchListener(this, context));
				parent.addView(peLayout, lp);

				if (this.getViews() == null){
					this.setViews(new ArrayList<View>());
				}
				this.getViews().add(peLayout);
			}
			else
			{
				loadImage(context,pageInfo,itemInfo,parent,lp);
			}
		}
		else if (elementData.getType() != null && elementData.getType().equalsIgnoreCase("handanimation")) {
			loadImage(context,pageInfo,itemInfo,parent,lp);
		}
		else {	
			com.bridefen.android.reader.mainfile.AbsoluteLayout peLayout = new com.bridefen.android.reader.mainfile.AbsoluteLayout(context);
			// The suffix test is case-sensitive, so a source ending in "GIF" takes the image path.
			if(elementData.getSrc().endsWith("gif"))
			{
				
				childView = loader.loadGif(pageInfo, context,
						elementData.getSrc(), itemInfo, lp);
				parent.addView(childView,
						lp);
				applyAnimation(context, childView, elementData.getAnimation());
				if (this.getViews() == null)
					this.setViews(new ArrayList<View>());
				this.getViews().add(childView);
				// GIF views are also registered with the ViewRecycler singleton, in addition to
				// this item's views list.
				ViewRecycler.getInstance().addGifView(childView);
				
			} else {
				if(imageView == null) {
					// When the recycler has no ImageView to give, a new one is created for this
					// context.
					imageView = ViewRecycler.obtainImageView();
					if(imageView == null) imageView = new ImageView(context);
				}
				childView = imageView;
				// Only the scrollable path checks the bitmap for null. The fixed path below sets
				// it as is.
				if (elementData.isScrollable()) {

					if(bitmap ==null) return false;

					if (childView instanceof ImageView) {
						ImageView iv = (ImageView) childView;
						iv.setImageBitmap(bitmap);
						iv.setScaleType(android.widget.ImageView.ScaleType.MATRIX);
					}
					Matrix matrix = new Matrix();
					if (childView instanceof ImageView) {
						ImageView iv = (ImageView) childView;
						matrix.set(iv.getImageMatrix());
						// Scales the bitmap to the element box: a 300x200 bitmap in a 600x400 box
						// gets scale 2 by 2.
						matrix.postScale(lp.width / (float) bitmap.getWidth(),
								lp.height / (float) bitmap.getHeight());
						// The element overflows only on the left (rightOffset 0, leftOffset > 0),
						// so scrollX = -leftOffset, for example -200. When it overflows on the
						// right and the visible area starts before the overlap, scrollX is the
						// visible width minus the overlap width.
						if (this.rightOffset == 0 && this.leftOffset > 0
								&& lp.x < currentRect.left) {
							scrollX = 0 - this.leftOffset;
						}
						if (this.rightOffset < 0 && this.leftOffset < 1
								&& pageRect.left < currentRect.left) {
							scrollX = pageRect.width() - currentRect.width();
						}

						// Same choice for the vertical axis, using topOffset, bottomOffset and
						// pageRect.top.
						if (this.bottomOffset == 0 && this.topOffset > 0
								&& lp.y < currentRect.top) {

							scrollY = 0 - this.topOffset;

						}
						if (this.bottomOffset < 0 && this.topOffset < 1
								&& pageRect.top < currentRect.top) {
							scrollY = pageRect.height() - currentRect.height();
						}

						iv.setImageMatrix(matrix);
					}

					// Inside its wrapper the image sits at 0,0 at the full element size. The
					// wrapper, not the image, goes into the scroll content.
					peLayout.addView(childView,
							new AbsoluteLayout.LayoutParams(lp.width, lp.height, 0, 0));
					
					LinearLayout linearLayout = new LinearLayout(context);
					
					// scroll direction follows how the element differs from its visible area
					boolean horizontal = ( lp.x==visibleParams.x &&  lp.y!=visibleParams.y) ? false : (lp.x!=visibleParams.x &&  lp.y!=visibleParams.y) ?  true : Math.abs(lp.width - visibleParams.width) >= Math.abs(lp.height - visibleParams.height);
					// Vertical when only y differs from the window, and horizontal when both x and
					// y differ. Otherwise it is horizontal if the width difference is at least the
					// height difference: for example, a box of 800x400 in a window of 400x400 at
					// the same x and y scrolls horizontally.
					if (!horizontal) {

						ReaderScrollView scrollView = new ReaderScrollView(
								context);

						scrollView.setVerticalScrollBarEnabled(false);
						parent.addView(scrollView, visibleParams);
						if (context instanceof Reader)
							reader = (Reader) context;

						linearLayout.setOrientation(LinearLayout.VERTICAL);
						// A window that starts at or above the element gets a |scrollY| spacer
						// before it. A window reaching past the element's bottom gets the spacer
						// after it and a smooth scroll. Otherwise a ScrollToElementRunnable
						// scrolls to lp.
						if (visibleParams.y <= lp.y) {
							linearLayout.addView(new View(context),
									new LinearLayout.LayoutParams(
											LinearLayout.LayoutParams.FILL_PARENT, Math
													.abs(scrollY)));
							linearLayout.addView(peLayout,
									new LinearLayout.LayoutParams(lp.width,
											lp.height));

						} else {
							if (visibleParams.y + visibleParams.height > lp.y
									+ lp.height) {

								linearLayout.addView(peLayout,
										new LinearLayout.LayoutParams(
												lp.width, lp.height));
								linearLayout
										.addView(
												new View(context),
												new LinearLayout.LayoutParams(
														LinearLayout.LayoutParams.FILL_PARENT,
														Math.abs(scrollY)));
								// post defers the scroll to the UI thread's message queue, so it
								// runs after the view has been added and laid out rather than
								// during attach.
								scrollView
										.post(new SmoothScrollRunnable(this,
												scrollView));

							} else {
								linearLayout.addView(peLayout,
										new LinearLayout.LayoutParams(
												lp.width, lp.height));
								scrollView.post(new ScrollToElementRunnable(
										this, scrollView, lp));

							}

						}
						// ScrollView takes a single direct child, so the spacer and the element go
						// in through the one LinearLayout.
						scrollView.addView(linearLayout);

					} else {
						ReaderHorizontalScrollView scrollView = new ReaderHorizontalScrollView(
								context);

						scrollView.setHorizontalScrollBarEnabled(false);
						parent.addView(scrollView, visibleParams);
						if (context instanceof Reader)
							reader = (Reader) context;

						linearLayout.setOrientation(LinearLayout.HORIZONTAL);

						// Horizontal mirror of the vertical case: the spacer goes before or after
						// the element depending on where the window's left and right edges fall
						// relative to lp.
						if (visibleParams.x <= lp.x) {
							linearLayout.addView(new View(context),
									new LinearLayout.LayoutParams(
											Math.abs(scrollX),
											LinearLayout.LayoutParams.FILL_PARENT));
							linearLayout.addView(peLayout,
									new LinearLayout.LayoutParams(lp.width,
											lp.height));

						} else {
							if (visibleParams.x + visibleParams.width > lp.x
									+ lp.width) {

								linearLayout.addView(peLayout,
										new LinearLayout.LayoutParams(
												lp.width, lp.height));
								linearLayout
										.addView(
												new View(context),
												new LinearLayout.LayoutParams(
														Math.abs(scrollX),
														LinearLayout.LayoutParams.FILL_PARENT));
								scrollView
										.post(new HorizontalSmoothScrollRunnable(
												this, scrollView));

							} else {
								linearLayout.addView(peLayout,
										new LinearLayout.LayoutParams(
												lp.width, lp.height));
								scrollView
										.post(new HorizontalScrollToElementRunnable(
												this, scrollView, lp));

							}

						}
						scrollView.addView(linearLayout);

					}

					// Hotspots are attached into peLayout as nested layers, so they move with the
					// image inside the scroll view.
					if (elementData.getFocusElements() != null
							&& elementData.getFocusElements().size() > 0) {
						Iterator it = elementData.getFocusElements().iterator();
						while (it.hasNext()) {
							FocusElement el = (FocusElement) it
									.next();
							HotSpotLayer il = new HotSpotLayer(el);
							il.setNested(true);
							il.attach(context, peLayout,
									pageInfo, itemInfo);

						}
					}
					

				} else {
					((ImageView) childView).setImageBitmap(bitmap);
					((ImageView) childView).setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
					// FIT_XY stretches the bitmap to lp. Unlike the scrollable path, the wrapper
					// goes straight onto the page at lp.
					peLayout.addView(childView, new AbsoluteLayout.LayoutParams(
							lp.width, lp.height, 0, 0));
					parent.addView(peLayout, lp);
					if (elementData.getFocusElements() != null
							&& elementData.getFocusElements().size() > 0) {
						Iterator it = elementData.getFocusElements().iterator();
						while (it.hasNext()) {
							FocusElement el = (FocusElement) it
									.next();
							HotSpotLayer il = new HotSpotLayer(el);
							il.setNested(true);
							il.attach(context, peLayout,
									pageInfo, itemInfo);

						}
					}
				}
				// The image view is tagged with its source path.
				childView
						.setTag(elementData.getSrc());
				if (this.getViews() == null)
					this.setViews(new ArrayList<View>());
				// Both the wrapper and the image are recorded for this element.
				this.getViews().add(peLayout);
				this.getViews().add(childView);
			}
			if (childView != null) {
				applyAnimation(context, peLayout, elementData.getAnimation());
			}
		}
		return true;
	}
	
	/**
	 * Builds a TouchGifView from one of four sources. Storage type 1 reads from basePath as a file,
	 * otherwise from assets, and each is either encrypted or plain. A missing encrypted file
	 * returns without adding any view.
	 */
	public void loadImage(Context context,PageLayoutState pageInfo,ReaderItemInfo itemInfo,com.bridefen.android.reader.mainfile.AbsoluteLayout parent,AbsoluteLayout.LayoutParams lp) {
		View childView = null;
		InputStream is = null;
		// Display mode 1 reads under basePath and any other mode reads assets. Cache mode 1 means
		// the bytes are decrypted, and any other cache mode streams the file as is.
		if (pageInfo.getDisplayMode() == 1) {
			if (pageInfo.getCacheMode() == 1) {

				String path = pageInfo.getBasePath()
						+ elementData.getSrc();
				File assetFile = new File(path);
	            // check if assetFile exists
	            if(!assetFile.exists()) return ;
	            // This stream is only opened, probed with available() and closed. The bytes
	            // themselves come from FileCrypto, which reads the path on its own.
	            FileInputStream FIS = null;
	            try {
	                FIS = new FileInputStream(assetFile);
	                FIS.available();
	            } catch (FileNotFoundException e) {
	                e.printStackTrace();
	            } catch (IOException e) {
	                e.printStackTrace();
	            } finally {
	                if (FIS != null) {
	                    try {
	                        FIS.close();
	                    } catch (IOException e) {
	                        e.printStackTrace();
	                    }
	                }
	            }
	            
				// The whole decrypted file is held in memory and handed to the view with setData.
				byte[] dat = FileCrypto.decryptToBytes(context,
						pageInfo.getDisplayMode(), pageInfo.getCacheKey(),
						path);
				// An empty label is used when itemInfo is null.
				childView = new TouchGifView(
						context,
						path,
						itemInfo == null ? ""
								: itemInfo
										.getLabel());
				((TouchGifView) childView).setData(dat);
				((TouchGifView) childView).setClip(
						lp.width, lp.height);
				((TouchGifView) childView).setLoop(false);

			} else {

				childView = new TouchGifView(
						context,
						pageInfo.getBasePath()
								+ elementData.getSrc(),
						itemInfo == null ? ""
								: itemInfo
										.getLabel());
				// The stream is handed to the TouchGifView and not closed here. If the file is
				// missing, the view is still added, with no stream or size.
				try {
					is = new FileInputStream(
							pageInfo.getBasePath()
									+ elementData.getSrc());
					if (is != null) {
						((TouchGifView) childView)
								.setStream(new BufferedInputStream(
										is));
						((TouchGifView) childView)
								.setClip(lp.width,
										lp.height);
						((TouchGifView) childView)
								.setLoop(false);
						((TouchGifView) childView).setFocusable(true);
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}

		} else if (pageInfo.getCacheMode() == 1) {

			// As in the file case, the asset is only probed and closed. An IOException is printed,
			// and decryption is still tried.
			AssetManager am = context.getAssets();
            try {
                is = am.open(elementData.getSrc());
                is.available();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            
			byte[] dat = FileCrypto.decryptToBytes(context,
					pageInfo.getDisplayMode(), pageInfo.getCacheKey(),
					elementData.getSrc());
			// The view is given basePath + src as its path, though its bytes come from the asset.
			childView = new TouchGifView(context,
					pageInfo.getBasePath()
							+ elementData.getSrc(),
					itemInfo == null ? "" : itemInfo
							.getLabel());
			((TouchGifView) childView).setData(dat);
			((TouchGifView) childView).setClip(lp.width,
					lp.height);
			((TouchGifView) childView).setLoop(false);

		} else {

			// Plain asset: when AssetLoader returns no stream, the view is still added without a
			// stream or clip size.
			childView = new TouchGifView(
					context,
					elementData.getSrc(),
					itemInfo == null ? "" : itemInfo
							.getLabel());
			AssetLoader loader = new AssetLoader();
			is = loader.openAsset(
					elementData.getSrc(), context);
			if (is != null) {
				((TouchGifView) childView)
						.setStream(new BufferedInputStream(is));
				((TouchGifView) childView).setClip(
						lp.width, lp.height);
				((TouchGifView) childView)
						.setLoop(false);
			}
		}
		// Every branch except the early return for a missing encrypted file reaches this point,
		// and its view is wrapped and placed at lp.
		com.bridefen.android.reader.mainfile.AbsoluteLayout peLayout = new com.bridefen.android.reader.mainfile.AbsoluteLayout(context);
		peLayout.addView(childView);
		parent.addView(peLayout, lp);
        applyAnimation(context, peLayout, elementData.getAnimation());
		// The TouchGifView handles touches on its wrapper. Only the TouchGifView is recorded in the
		// views list.
		peLayout.setOnTouchListener((TouchGifView) childView);
		if (this.getViews() == null)
			this.setViews(new ArrayList<View>());
		this.getViews().add(childView);
		
	}

	public ImageView getImageView() {
		return imageView;
	}

	public void setImageView(ImageView imageView) {
		this.imageView = imageView;
	}

}
