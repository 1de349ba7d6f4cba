/*
 * One page of the shelf, a GridView whose items can be dragged within the page or onto another
 * page. A down event binds ItemLongClickHandler, and a long press calls startDrag;
 * DragViewAnimationListener then attaches the floating dragView. Moves go to updateDrag, which
 * repositions that view, reports zones to actionListener and turns pages when the finger stays
 * near a side edge. Release runs removeDragView and then endDrag, which ends in one of three ways.
 * It plays a drop animation, or hands a cross-page move to itemMoveListener, or swaps two cells
 * with slide and settle animations. State is shared through package fields with the helper classes
 * and through LauncherState.
 */
package com.bridefen.android.phone.bridefen.ui.shelf.laucher;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.bridefen.android.phone.bridefen.R;
import com.bridefen.android.phone.bridefen.ui.AppHelper;
import com.bridefen.android.phone.bridefen.ui.shelf.BookAdapter;

/**
 * CLASSNAME: ShelfGrid<br>
 * FUNCTION: 继承自GridView，实现Grid的拖拽效果;
 * 
 */
public class ShelfGrid extends GridView {

	/**
	 * Counts consecutive move events near a side edge. A page turn fires once the count exceeds
	 * 10.
	 */
	private int pageTurnCounter = 0;
	/**
	 * Set on the first move of a drag, so the finger's travel between the down event and that move
	 * is captured only once in dragOffsetX and dragOffsetY.
	 */
	private boolean offsetsRecorded = false;
	 int downX;									//按下的X坐标
	 int downY;									//按下的Y坐标
	private int dragOffsetX;							//图标的左偏移量
	private int dragOffsetY;							//图标的上偏移量
	int dragPosition;								//拖拽源的位置
	int targetPosition;								//拖拽目标的位置
	boolean dragging = false;				//是否在拖拽状态
	boolean editMode = false;				//是否在编辑状态
	WindowManager windowManager;		//窗口管理器
	WindowManager.LayoutParams dragLayoutParams;		//参数对象
	ImageView dragView;						//图标位图视图
	ViewGroup dragItemView;					//要拖拽的图标视图
	private Animation settleAnimation;					//拖拽目标对位动画	
	private Animation dragEndAnimation;					//拖拽消失动画
	Button downButton;						//被拖拽项里的shelf_down按钮
	private ItemMoveListener itemMoveListener;		//书本拖动监听
	/**
	 * Grows or shrinks with each page turn and is multiplied by the screen width to map x back
	 * onto the visible page. Every path through endDrag resets it to 0.
	 */
	private int pageShift;					//拖动中跨过的页数
	DragStateListener actionListener;		//拖动状态监听
	private ShelfTouchEndListener touchEndListener;		//触屏事件的监听
	ShelfScrollLayout scrollLayout;						//ShelfScrollLayout的引用
	
	public ShelfGrid(Context context, AttributeSet attrSet) {
		super(context, attrSet);
	}

	public ShelfGrid(Context context, ShelfScrollLayout layout) {
		super(context);	
		scrollLayout = layout;	
	}
	
	/**
	 * 设置ShelfScrollLayout引用
	 * @param layout ShelfScrollLayout的应用
	 */
	public void setScrollLayout(ShelfScrollLayout layout){
		scrollLayout = layout;
	}
	
	public void setEditMode(boolean flag) {
		editMode = flag;
	}
	
	/**
	 * A new long-click handler is bound on each down event so that it carries this press's event.
	 * The normal intercept result is returned unchanged.
	 */
	public boolean interceptDown(MotionEvent event) {
		setOnItemLongClickListener(new ItemLongClickHandler(this, event));
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean flag;
		// Action 0 binds the long-click handler. Action 1 while this grid is dragging drops the
		// item and claims the event. While LauncherState.dragging is set, all other events are
		// intercepted and go to this grid's onTouchEvent.
		if (event.getAction() == 0) {
			flag = interceptDown(event);
		} else if(event.getAction() == 1 && dragging){
			removeDragView();
			endDrag((int) event.getX(), (int) event.getY());
			dragging = false;
			flag = true;
		} else if (LauncherState.dragging) {
			flag = true;
		} else {
			flag = super.onInterceptTouchEvent(event);
		}
		return flag;
	}

	/**
	 * Plays the lift-out animation on the cell; the floating copy appears only when that animation
	 * ends. State 1 is reported with -100 as its page argument.
	 */
	final void startDrag(Bitmap bitmap, int x, int y) {
		windowManager = (WindowManager) getContext().getSystemService("window");
		Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.out);
		animation.setAnimationListener(new DragViewAnimationListener(this,bitmap));
		dragItemView.startAnimation(animation);
		actionListener.onDragStateChanged(1, -100);
	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Moves and releases are handled only once the floating view exists and a source position
		// is set. touchEndListener is still called for every event, so it must be set beforehand.
		if (dragView != null && dragPosition != -1) {
			int x = (int)event.getX();
			int y = (int)event.getY();
			switch(event.getAction()) {
			case MotionEvent.ACTION_MOVE :
				// The offset makes positions count from the first move. Example: with downX 100
				// and a first move at 112, dragOffsetX is 12, and a later x of 130 places the view
				// 18 pixels right of left + 8.
				if(!offsetsRecorded) {
					dragOffsetX = x - downX;
					dragOffsetY = y - downY;
					offsetsRecorded = true;
				}
				updateDrag(x, y);
				break;
			case MotionEvent.ACTION_UP :
				// A release that reaches this method also ends the drag. dragging is cleared
				// before endDrag runs.
				dragging = false;
				removeDragView();
				endDrag(x, y);
				break;
			default :
				break;
			}
		}
		touchEndListener.onTouchEnd();
		return super.onTouchEvent(event);
	}

	private void updateDrag(int x, int y) {
		if(dragView != null) {
			dragLayoutParams.alpha = 0.8F;
			// Each page turn scrolls this grid one screen width, so the same finger spot gives a
			// larger local x. Subtracting pageShift screen widths maps it back onto the screen.
			dragLayoutParams.x = x - downX - dragOffsetX + dragItemView.getLeft() + 8  - pageShift * LauncherState.screenWidth;
			dragLayoutParams.y = y - downY - dragOffsetY + dragItemView.getTop() + LauncherState.statusBarHeight;
			windowManager.updateViewLayout(dragView, dragLayoutParams);
		}

		//拖到屏幕底部中间区域
		if(x - pageShift * LauncherState.screenWidth > LauncherState.screenWidth/2 - 20 && x - pageShift * LauncherState.screenWidth < LauncherState.screenWidth/2 + 20 && y > LauncherState.screenHeight - 200) {
			// A band 40 pixels wide at the centre, within 200 pixels of the bottom, reports state
			// 2 on every move inside it. On a 480-wide screen, that is page-adjusted x from 221 to
			// 259.
			actionListener.onDragStateChanged(2, -100);
		}else {
			
			// While inDragMode is set, state 3 is reported on each move outside the bottom band.
			if(LauncherState.inDragMode) {
				actionListener.onDragStateChanged(3, -200);
			}
			//贴着左右边缘，且系统未处于翻页状态
			if((x >= (pageShift + 1) * LauncherState.screenWidth - LauncherState.density * 25 || x <= pageShift * LauncherState.screenWidth + 25 ) && !LauncherState.pageTurning){
				// The right edge zone is density * 25 pixels wide; the left zone is a fixed 25
				// pixels. While pageTurning is set, the counter resets instead of growing.
				pageTurnCounter ++;
			}else{
				pageTurnCounter = 0;
			}
			
			//如果达到了翻页的条件
			if(pageTurnCounter > 10) {
				// After more than 10 qualifying moves the counter restarts, and the page turns
				// only if a page exists in that direction. The listener receives state 0 with the
				// new currentPage. Example: with pageCount 3 and currentPage 2, the right edge
				// does nothing.
				pageTurnCounter = 0;
				//贴着右边缘时
				if(x >= (pageShift + 1) * LauncherState.screenWidth - LauncherState.density * 25 && LauncherState.currentPage < LauncherState.pageCount - 1) {
					LauncherState.pageTurning = true;
					actionListener.onDragStateChanged(0, ++LauncherState.currentPage);	
					pageShift ++;			
				}else if(x <= pageShift * LauncherState.screenWidth + 25 && LauncherState.currentPage > 0) {
					LauncherState.pageTurning = true;
					actionListener.onDragStateChanged(0, --LauncherState.currentPage);	
					pageShift --;				
				}						
			}
		}
	}
	
	/**
	 * 设置拖拽动作状态监听器
	 * @param listener 拖拽动作状态监听器
	 */
	public void setActionListener(DragStateListener listener) {
		actionListener = listener;
	}
	
	public void setItemMoveListener(ItemMoveListener mi) {
		itemMoveListener = mi;
	}

	/**
	 * 设置触屏事件监听器
	 * @param listener 触屏事件监听器
	 */
	public void setTouchEndListener(ShelfTouchEndListener listener) {
		touchEndListener = listener;
	}
	
	/**
	 * Finishes a drag in one of three ways. In inDragMode it plays the spin-and-fade drop handled
	 * by DropAnimationListener. After a page turn it reports the move to itemMoveListener.
	 * Otherwise it swaps two cells on this page by animating both, and SettleAnimationListener
	 * completes the change with the adapter.
	 */
	private void endDrag(int x, int y) {
		int col = 0;
		int row = 0;
		dragItemView.setDrawingCacheBackgroundColor(0);
		offsetsRecorded = false;
		if(LauncherState.inDragMode) {
			dragEndAnimation = createDropAnimation(x, y);
			dragEndAnimation.setAnimationListener(new DropAnimationListener(this));
			dragItemView.setVisibility(View.VISIBLE);
			dragItemView.startAnimation(dragEndAnimation);
			LauncherState.dragging = false;
			pageShift = 0;
		}else {
			actionListener.onDragStateChanged(4, -300);
			ShelfGrid grid = (ShelfGrid)LauncherState.gridPages.get(LauncherState.currentPage);
			BookAdapter dragAdapter = (BookAdapter)grid.getAdapter();
			// The drop is hit-tested on the grid of the page now showing, with x shifted back by
			// pageShift widths. A slot whose books entry is null counts as no hit, which keeps
			// targetPosition unchanged.
			int dropPosition = grid.pointToPosition(x - pageShift * AppHelper.screenWidth, y);
			if(dropPosition >= 0) {
				if(dragAdapter.books.get(dropPosition) == null) {
					dropPosition = -1;
				}
			}
			if(dropPosition != -1){
				targetPosition = dropPosition;
			}
			if(pageShift != 0) {
				// fromAdd is true only when the drop hit a real cell on the other page.
				boolean fromAdd = false;
				if(dropPosition != -1) {
					fromAdd = true;
				}
				itemMoveListener.onItemMoved(dragPosition, targetPosition, pageShift, fromAdd);
				pageShift = 0;
				LauncherState.dragging = false;
			}else {		
				
				pageShift = 0;
				// getChildAt needs the position relative to the first visible child, not the
				// adapter position.
				ViewGroup dragChild = (ViewGroup)getChildAt(targetPosition - getFirstVisiblePosition());
				// Example, with 3 columns: from 7 (row 2, col 1) to 2 (row 0,
				// col 2) gives col -1 and row 2. The target cell slides one cell left and two down
				// into the source slot, and the dragged cell is held at (1, -2), over the target
				// slot.
				if(dragPosition % LauncherState.COLUMNS == targetPosition % LauncherState.COLUMNS) {
					col = 0;
				}else {
					col = dragPosition % LauncherState.COLUMNS - targetPosition % LauncherState.COLUMNS;
				}
				
				if(dragPosition / LauncherState.COLUMNS == targetPosition / LauncherState.COLUMNS) {
					row = 0;
				}else {
					row = dragPosition / LauncherState.COLUMNS - targetPosition / LauncherState.COLUMNS;
				}
				// Both animations keep their end state, so the two cells stay visually swapped
				// after the 550 ms run.
				dragChild.startAnimation(createSlideAnimation(col, row));		
				
				settleAnimation = createSettleAnimation(-col, -row);
				dragItemView.startAnimation(settleAnimation);		
				settleAnimation.setAnimationListener(new SettleAnimationListener(this,dragAdapter));
			}
			
		}
	}

	/**
	 * A second call finds dragView null and does nothing, which is why both the intercept path and
	 * the touch path can call it.
	 */
	final void removeDragView() {
		if(dragView != null) {
			windowManager.removeView(dragView);
			dragView = null;
		}
	}

	/**
	 * @param i displacement of X
	 * @param j displacement of Y
	 */
	public Animation createSlideAnimation(float i, float j) {
		// The end offset is given in units of the view's own size, so col and row count whole
		// cells, as the example in endDrag shows.
		Animation translateAnimation = new TranslateAnimation(1, 0.0F, 1, i, 1, 0.0F, 1, j);
		translateAnimation.setFillAfter(true);
		translateAnimation.setDuration(550L);
		return translateAnimation;
	}

	/**
	 * The animation when user drop the Icon
	 * @param i displacement of X
	 * @param j displacement of Y
	 */
	public Animation createSettleAnimation(float i, float j) {
		AnimationSet animationSet = new AnimationSet(true);
		// Start and end are equal, so the cell is held at (i, j) for the whole 550 ms while it
		// fades in from 0.1 and shrinks from 1.2 to its normal size.
		Animation translate = new TranslateAnimation(1, i, 1, i, 1, j, 1, j);
		translate.setFillAfter(true);
		translate.setDuration(550L);
		animationSet.addAnimation(translate);
		Animation alpha = new AlphaAnimation(0.1F, 1.0F);
		alpha.setFillAfter(true);
		alpha.setDuration(550L);
		animationSet.addAnimation(alpha);
		Animation scale = new ScaleAnimation(1.2F, 1.0F, 1.2F, 1.0F);
		scale.setFillAfter(true);
		scale.setDuration(550L);
		animationSet.addAnimation(scale);
		return animationSet;
	}

	/**
	 * The animation when user drag the Icon
	 * @param x The x-coordinate of Icon
	 * @param y The y-coordinate of Icon
	 */
	public Animation createDropAnimation(int x, int y) {
		AnimationSet animationSet = new AnimationSet(true);
		// Spins one full turn about the cell's centre while fading out. The x and y arguments are
		// not used.
		Animation rotate = new RotateAnimation(0.0F, 360.0F, 1, 0.5F, 1, 0.5F);
		rotate.setFillAfter(true);
		rotate.setDuration(550L);
		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
		alphaAnimation.setFillAfter(true);
		alphaAnimation.setDuration(550L);
		animationSet.addAnimation(alphaAnimation);	
		animationSet.addAnimation(rotate);	
		return animationSet;
	}
}
