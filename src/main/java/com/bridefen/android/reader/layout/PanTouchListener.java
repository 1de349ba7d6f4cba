package com.bridefen.android.reader.layout;

import android.graphics.PointF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.bridefen.android.reader.mainfile.AbsoluteLayout;
import com.bridefen.android.reader.mainfile.Reader;

/**
 * A touch listener that pans the layout vertically or horizontally, depending
 * on its mode.
 * 
 */

public class PanTouchListener implements View.OnTouchListener
{

	static final int MODE_NONE = 0;

	static final int MODE_VERTICAL = 1;
	
	static final int MODE_HORIZONTAL = 2;

	static final float MIN_SCALE = 1f;

	static final float MAX_SCALE = 3f;

	static final float SCALE_STEP = 0.3f;
    
	public static String TAG = "MulitPointTouchListener";
	
	/** The panning direction. */
	private int mode;

	/** The distance moved along X by the last move. */
	private int deltaX;

	/** The distance moved along Y by the last move. */
	private int deltaY;

	/**
	 * totalX and totalY grow by each recorded move delta, the last one at gesture end. Panning along
	 * an axis stops once its total reaches the max.
	 */
	private int totalX;
	
	private int  totalY;
	
	/**
	 * Zero until set, which blocks panning on that axis from the start, since totals also start at
	 * 0.
	 */
	private int maxX ;
	
	private int  maxY ;

	int pointerCount = 0;

	/** The previously recorded position of touch. */
	PointF lastPoint = new PointF();

	float scale = 1F;
	
	private AbsoluteLayout layout;
	
	private long  downTime = System.currentTimeMillis();
	
	public PanTouchListener(AbsoluteLayout  layout)
	{

		this.layout = layout;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) 
	{
	 
		System.out.println("outouch...");
		// Masking strips the pointer index so multi-touch actions such as POINTER_UP match their
		// cases.
		switch (event.getAction()&MotionEvent.ACTION_MASK)
		{	
			case MotionEvent.ACTION_DOWN:
			{	
				Log.v(TAG,"acton_down");
				downTime  = System.currentTimeMillis();
				deltaX = 0;
				deltaY = 0;
				lastPoint.set(event.getX(), event.getY());
				pointerCount = 1;	
			}
				break;
		
			case MotionEvent.ACTION_MOVE:
			{
				Log.v(TAG,"action_mvoe");
				if (pointerCount == 1) 
				{
					    // The previous move's delta joins the totals before a new one is measured.
					    totalY += deltaY;
					    totalX += deltaX;
					    // Deltas are positive when the finger moves up or left, matching
					    // scrollBy's direction for revealing content below or to the right.
					    deltaY =  (int) (lastPoint.y - event.getY());
					    deltaX =  (int) (lastPoint.x - event.getX()) ;
					   
						if(this.mode == MODE_VERTICAL)
						{
							// Only moves dominated by the mode's axis scroll. A cross-axis move
							// leaves lastPoint unchanged, so the next move measures from the same
							// point.
							if(Math.abs((int)(lastPoint.y - event.getY())) > Math.abs((int)(lastPoint.x - event.getX())))
							{
								deltaX = 0;
							    if(this.maxY<= totalY)
							    {
							    	// A blocked move scrolls nothing, so it adds nothing to the total.
							    	deltaY = 0;
							    	return false;
							    }
								layout.scrollBy(0, deltaY) ;
								lastPoint.x = event.getX();
								lastPoint.y = event.getY() ;
							}
							else
							{
								deltaX = 0;
								deltaY = 0;
							}
						}
						else if(this.mode == MODE_HORIZONTAL)
						{
							if(Math.abs((int)(lastPoint.y - event.getY())) < Math.abs((int)(lastPoint.x - event.getX())))
							{
								deltaY = 0;
								
								if(this.maxX<=totalX)
								{
									deltaX = 0;
									return false;
								}
								
								layout.scrollBy(deltaX, 0) ;
								lastPoint.x = event.getX();
								lastPoint.y = event.getY() ;
							}
							else
							{
								deltaX = 0;
								deltaY = 0;
							}
						}
						  // A non-zero delta keeps the Reader's scroll and pager views from
						  // intercepting, while zero lets them take the gesture. view.getContext()
						  // must be a Reader.
						  if(deltaX!=0||deltaY!=0)
						  {
							  ((Reader)view.getContext()).scrollLayout.requestDisallowInterceptTouchEvent(true);
							  ((Reader)view.getContext()).viewPager.requestDisallowInterceptTouchEvent(true);
						  }
						  else
						  {
							  ((Reader)view.getContext()).scrollLayout.requestDisallowInterceptTouchEvent(false);
							  ((Reader)view.getContext()).viewPager.requestDisallowInterceptTouchEvent(false);
						
						  }
						
					}
					break;
			
			}
			// UP, CANCEL and POINTER_UP share the end-of-gesture handling below.
			case MotionEvent.ACTION_UP:
				Log.v(TAG,"action_up");
				// fall through
			case	MotionEvent.ACTION_CANCEL:
					Log.v(TAG,"cancle");
				// fall through
			case MotionEvent.ACTION_POINTER_UP:
			  {
				 Log.v(TAG,"action_pointer_up");
       			 //the point has  left the touch panel
      				 if (pointerCount == 1) 
   					{
   						totalY += deltaY;
   						
   						totalX += deltaX;
   					}
   				
                 //是点击事件
          			   if ((System.currentTimeMillis()-downTime)<200)
					   {
   				          // A gesture shorter than 200 ms since the down event is a click, and it
   				          // skips the intercept calls below.
   				          view.performClick();
				       	  return  true;
					   }
           			    ((Reader)view.getContext()).scrollLayout.requestDisallowInterceptTouchEvent(true);
      				   ((Reader)view.getContext()).viewPager.requestDisallowInterceptTouchEvent(true);
      				 
      				 break;  
		      }
		 }
		return true;
}
	public void setMode(int 	mode)
	{
		this.mode  = mode ;
	}
	
	public void setMaxX(int  maxX)
	{
		this.maxX = maxX;
	}
	
	public int  getMaxX()
	{
		return this.maxX;
	}
	
	public void setMaxY(int maxY)
	{
		this.maxY = maxY;
	}
	
	public int getMaxY()
	{
		return this.maxY;
	}
	
	
	
}
