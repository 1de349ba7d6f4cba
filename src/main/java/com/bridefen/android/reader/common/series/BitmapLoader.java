/*
 * Worker thread that loads every frame of an ImageSeries through PageImageLoader into a linked
 * list of BitmapNodes, then calls the view's startAutoPlay. The view reads the list by index with
 * bitmapAt and nodeAt while it is still being built. SeriesPlayer walks it with next, whose
 * stepping depends on whether loading has finished.
 */
package com.bridefen.android.reader.common.series;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.AbsoluteLayout;

import com.bridefen.android.reader.layout.PageLayoutState;
import com.bridefen.android.reader.layout.ReaderItemInfo;
import com.bridefen.android.reader.loader.PageImageLoader;
import com.bridefen.android.reader.model.ImageSeries;
import com.bridefen.android.reader.model.ImageSeriesFrame;

import java.util.List;

public class BitmapLoader extends Thread {

	private BitmapNode head;

	private BitmapNode cursor;

	private boolean started;

	private ImageSeries settings;

	private Context context;

	private AbsoluteLayout.LayoutParams params;

	private PageLayoutState state;

	private ReaderItemInfo layoutInfo;

	/**
	 * Holds the literal values of STATE_LOADING, STATE_FAILED and STATE_DONE; a failed frame sets
	 * 1, but the end of loadAll sets -1.
	 */
	private int loadState;

	public static final int STATE_DONE = -1;
	public static final int STATE_LOADING = 0;
	public static final int STATE_FAILED = 1;
	public static final int STATE_READY = 2;

	private ImageSeriesView view;

	
	public BitmapLoader(Context context, AbsoluteLayout.LayoutParams params, PageLayoutState state, ReaderItemInfo layoutInfo, ImageSeries settings,ImageSeriesView view){
		super();
		started = false;
		head = null;
		this.context = context;
		this.params = params;
		this.state = state;
		this.layoutInfo = layoutInfo;
		this.settings = settings;
		this.view = view;
	}

	@Override
	public void run() {
		if(settings != null){
			loadAll();
		}
	}
	
	public void loadAll(){
		loadState = 0;
		Bitmap bitmap;

		List<ImageSeriesFrame> list =  settings.getEntries();
		for(int index=0; index< list.size(); index++){//遍历帧图片
			ImageSeriesFrame frame = list.get(index);
			bitmap = new PageImageLoader().loadBitmap(state,context,frame.getSource(),layoutInfo,params);//加载图片
			
			if(bitmap==null){
				loadState = 1;
			}
			
			// A node is appended even for a null bitmap, so node i matches entry i; each append
			// walks from head to the tail.
			if(head!=null){
				BitmapNode cur = head;
				while(cur.next!=null){
					cur = cur.next;
				}
				cur.next = new BitmapNode(bitmap,frame.getInterval());
				
			} else {
				head = new BitmapNode(bitmap,frame.getInterval());
				cursor = head;
			}
		}
		loadState = -1;
		view.startAutoPlay();// 所有帧加载完成，开始播放
	}
	
	public BitmapNode next(){
		// The first call returns head. After that, while loading, the cursor waits on the last
		// loaded node; after loading, it advances and wraps to head, so 3 frames give head, 1, 2,
		// head.
		if (!started){
			started = true;
			return head;
		} else { 
			if(loadState==0){
				if(cursor.next != null){
					cursor = cursor.next;
				}
				} else {
					cursor = cursor.next;
					if (cursor==null){
						cursor = head;
					} 
				}
			return cursor;
		}
	}
	
	
	public BitmapNode nodeAt(int index){
		BitmapNode cur = head;
		BitmapNode node = null;
		int i = 0;
		while(cur!=null){
			if(i==index){
				return cur;
			}
			cur = cur.next;
			i++;
		}
		return node;
	}
	
	public Bitmap bitmapAt(int index) {
		BitmapNode one = nodeAt(index);
		if (one == null){
			return null;
		}
		return one.bitmap;
	}
	
}
