/*
 * CompoundButton that draws a two-state switch: a track drawable with a sliding thumb showing on
 * or off text, placed to the right of the button's own text. The constructor reads drawables,
 * texts and sizes from styled attributes. onMeasure builds the text layouts and derives
 * switchWidth, switchHeight and thumbWidth. onLayout places the switch rectangle and resets the
 * thumb, and onDraw and hitThumb read that rectangle. Dragging moves thumbPosition between 0 and
 * the scroll range; on release the checked state is chosen by fling velocity or thumb position.
 * paddingRect is a shared scratch rectangle, valid only right after a getPadding call.
 */
package com.bridefen.android.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.CompoundButton;

import com.bridefen.android.phone.bridefen.R;

public class MySwitch extends CompoundButton
{
	/**
	 * Merged into the drawable state when checked, so state-list drawables can show the checked
	 * look.
	 */
	private static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked };

    // Enum for the "typeface" XML parameter.
    private static final int FAMILY_SANS = 1;
    private static final int FAMILY_SERIF = 2;
    private static final int FAMILY_MONOSPACE = 3;

    // Touch mode states
    private static final int TOUCH_MODE_IDLE = 0;
    private static final int TOUCH_MODE_DOWN = 1;
    private static final int TOUCH_MODE_DRAGGING = 2;

    /**
     * Text layouts are built lazily in onMeasure and cleared by setTextOn and setTextOff so they
     * get rebuilt.
     */
    private Layout textOnLayout;
    private Layout textOffLayout;
    
    /**
     * Scratch rectangle filled by getPadding on the track or thumb; every reader refills it first,
     * because both drawables write into it.
     */
    private final Rect paddingRect = new Rect();
    private Drawable thumbDrawable;
    private Drawable trackDrawable;
    private int thumbTextPadding;
    private int switchMinWidth;
    private int switchHeight;
    /**
     * Set in onMeasure and read by onLayout, getThumbScrollRange and getCompoundPaddingRight, so
     * those depend on a prior measure pass.
     */
    private int switchWidth;
    private int textPadding;
    private CharSequence textOn;
    private CharSequence textOff;
    private int minFlingVelocity;
    /**
     * X coordinate the next drag delta is measured from; it moves only when the thumb actually
     * moves.
     */
    private float mTouchX;
    private float mTouchY;
    private TextPaint textPaint;
    /**
     * Obtained once for the view's lifetime and fed every touch event; cleared on up or cancel
     * when no drag was in progress.
     */
    private VelocityTracker velocityTracker = VelocityTracker.obtain();
    /**
     * One of the TOUCH_MODE constants: idle, finger down on the thumb, or dragging.
     */
    private int touchMode;
    private int touchSlop;
    /**
     * Widest on/off text plus thumbTextPadding on both sides, computed in onMeasure.
     */
    private int thumbWidth;
    /**
     * The switch rectangle in view coordinates, computed in onLayout and used for drawing and hit
     * testing.
     */
    private int viewRight;
    private int viewLeft;
    private int viewBottom;
    private int viewTop;
    /**
     * Thumb offset in pixels from the track's inner left edge, kept within 0 and
     * getThumbScrollRange().
     */
    private float thumbPosition;
    private ColorStateList textColors;
    
	public MySwitch(Context context)
	{
		this(context, null);
	}

	public MySwitch(Context context, AttributeSet attrs)
	{
		// R.attr.switchStyle serves as the default style both here and when reading the custom
		// attributes below.
		super(context, attrs, R.attr.switchStyle);
		this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		this.textPaint.density = getResources().getDisplayMetrics().density;

		// 获取自定义属性
		int[] customStyleableAttrs = com.bridefen.android.phone.bridefen.AttrIds2.customStyleableAttrs;
		// Attribute indices follow AttrIds2.customStyleableAttrs: 0 thumb, 1 track, 2 and 3 on/off
		// text, 4 thumb text padding, 6 minimum width, 7 text padding.
		TypedArray a = context.obtainStyledAttributes(attrs, customStyleableAttrs, R.attr.switchStyle, 0);
		this.thumbDrawable = a.getDrawable(0);
		this.trackDrawable = a.getDrawable(1);
		this.textOn = a.getText(2);
		this.textOff = a.getText(3);
		this.thumbTextPadding = a.getDimensionPixelSize(4, 0);
		this.switchMinWidth = a.getDimensionPixelSize(6, 0);
		this.textPadding = a.getDimensionPixelSize(7, 0);

		// Index 5 is a text appearance resource, applied only when present.
		int appearance = a.getResourceId(5, 0);
		if (appearance != 0)
		{
			applyTextAppearance(context, appearance);
		}
		a.recycle();

		ViewConfiguration config = ViewConfiguration.get(context);
		touchSlop = config.getScaledTouchSlop();
		minFlingVelocity = config.getScaledMinimumFlingVelocity();

		// Refresh display with current params
		refreshDrawableState();
		// Re-applies the current checked state so thumbPosition and the drawable state match it
		// from the start.
		setChecked(isChecked());
		setClickable(true);
	}

	public void applyTextAppearance(Context context, int resid)
	{
		// Indices into AttrIds2.androidAttrs as read below: 0 size, 1 typeface, 2 style, 3 color.
		TypedArray appearance = context.obtainStyledAttributes(resid, com.bridefen.android.phone.bridefen.AttrIds2.androidAttrs);

		ColorStateList colors;
		int ts;
		// 获取Text的颜色
		colors = appearance.getColorStateList(3);
		if (colors != null)
		{
			textColors = colors;
		}
		else
		{
			// If there is no color set, use the current primary text color.
			textColors = getTextColors();
		}

		// 获取Text的大小(size)
		ts = appearance.getDimensionPixelSize(0, 0);
		// Size changes only when the appearance gives a nonzero size that differs from the current
		// one, and then a relayout is requested.
		if (ts != 0 && ts != textPaint.getTextSize())
		{
			textPaint.setTextSize(ts);
			requestLayout();
		}

		applyFontFamily(appearance.getInt(1, -1), appearance
				.getInt(2, -1));
		appearance.recycle();
	}

	/**
	 * Typeface indices 1 to 3 map to sans, serif and monospace; any other value, such as the -1
	 * default, leaves tf null for applyTypefaceStyle to resolve.
	 */
	private void applyFontFamily(int typefaceIndex, int styleIndex)
	{
		Typeface tf = null;
		switch (typefaceIndex)
		{
			case FAMILY_SANS:
				tf = Typeface.SANS_SERIF;
				break;

			case FAMILY_SERIF:
				tf = Typeface.SERIF;
				break;

			case FAMILY_MONOSPACE:
				tf = Typeface.MONOSPACE;
				break;
		}

		applyTypefaceStyle(tf, styleIndex);
	}

	public void applyTypefaceStyle(Typeface tf, int style)
	{
		if (style > 0)
		{
			// With no family chosen, the platform default typeface for the style is used.
			if (tf == null)
			{
				tf = Typeface.defaultFromStyle(style);
			}
			else
			{
				tf = Typeface.create(tf, style);
			}

			applyTypeface(tf);
			// now compute what (if any) algorithmic styling is needed
			int typefaceStyle = tf != null ? tf.getStyle() : 0;
			// need holds the requested style bits the typeface lacks: asking for bold|italic (3)
			// from a bold-only face (1) gives 3 & ~1 = 2, so only a -0.25 skew is faked.
			int need = style & ~typefaceStyle;
			textPaint.setFakeBoldText((need & Typeface.BOLD) != 0);
			textPaint.setTextSkewX((need & Typeface.ITALIC) != 0 ? -0.25f : 0);
		}
		else
		{
			// Style 0 or below clears any faked bold and skew before applying the plain typeface.
			textPaint.setFakeBoldText(false);
			textPaint.setTextSkewX(0);
			applyTypeface(tf);
		}
	}

	public void applyTypeface(Typeface tf)
	{
		// Reference comparison: layout and redraw are requested only when a different Typeface
		// object is set.
		if (textPaint.getTypeface() != tf)
		{
			textPaint.setTypeface(tf);
			requestLayout();
			invalidate();
		}
	}

	/**
	 * Returns the text displayed when the button is in the checked state.
	 */
	public CharSequence getTextOn()
	{
		return textOn;
	}

	/**
	 * Sets the text displayed when the button is in the checked state.
	 */
	public void setTextOn(CharSequence textOn)
	{
		this.textOn = textOn;
		// Dropping the cached layout makes the next onMeasure rebuild it with the new text and
		// width.
		textOnLayout = null;
		requestLayout();
	}

	/**
	 * Returns the text displayed when the button is not in the checked state.
	 */
	public CharSequence getTextOff()
	{
		return textOff;
	}

	/**
	 * Sets the text displayed when the button is not in the checked state.
	 */
	public void setTextOff(CharSequence textOff)
	{
		this.textOff = textOff;
		textOffLayout = null;
		requestLayout();
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		if (textOnLayout == null)
		{
			textOnLayout = makeLayout(textOn);
		}
		if (textOffLayout == null)
		{
			textOffLayout = makeLayout(textOff);
		}

		// Track padding is needed for the switch width; paddingRect now holds the track's padding.
		trackDrawable.getPadding(paddingRect);
		final int maxTextWidth = Math.max(textOnLayout.getWidth(), textOffLayout.getWidth());
		// Example: texts 40 and 30 px wide, thumbTextPadding 5, track padding 4 and 4, minimum 0:
		// maxTextWidth 40, switchWidth max(0, 80 + 20 + 8) = 108, thumbWidth 50.
		final int switchWidth = Math.max(switchMinWidth, maxTextWidth * 2 + thumbTextPadding * 4 + paddingRect.left
				+ paddingRect.right);
		final int switchHeight = trackDrawable.getIntrinsicHeight();

		// The thumb is sized to the wider text, so both labels fit on it.
		thumbWidth = maxTextWidth + thumbTextPadding * 2;

		switch (widthMode)
		{
			case MeasureSpec.AT_MOST:
				widthSize = Math.min(widthSize, switchWidth);
				break;
		}

		switch (heightMode)
		{
			case MeasureSpec.AT_MOST:
				heightSize = Math.min(heightSize, switchHeight);
				break;
		}
		this.switchWidth = switchWidth;
		this.switchHeight = switchHeight;

		// Superclass measures the button; the switch's width enters through
		// getCompoundPaddingRight, which TextView measurement adds to the text width.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int measuredHeight = getMeasuredHeight();
		// Height is raised to at least the track's intrinsic height so the track is never
		// squashed.
		if (measuredHeight < switchHeight)
		{
			setMeasuredDimension(getMeasuredWidth(), switchHeight);
		}
	}

	private Layout makeLayout(CharSequence text)
	{
		// The width is the text's desired width rounded up, so each label lays out on one
		// unwrapped line.
		return new StaticLayout(text, textPaint, (int) Math.ceil(Layout.getDesiredWidth(text, textPaint)),
				Layout.Alignment.ALIGN_NORMAL, 1.f, 0, true);
	}

	/**
	 * @return true if (x, y) is within the target area of the switch thumb
	 */
	private boolean hitThumb(float x, float y)
	{
		// Thumb padding widens the hit box the same way onDraw widens the drawn thumb.
		thumbDrawable.getPadding(paddingRect);
		// 这里判断点击是否在按钮上
		final int thumbTop = viewTop - touchSlop;
		// Thumb position is rounded to the nearest pixel, and the box is grown by touchSlop on
		// every side; vertically it spans the whole switch height.
		final int thumbLeft = viewLeft + (int) (thumbPosition + 0.5f) - touchSlop;
		final int thumbRight = thumbLeft + thumbWidth + paddingRect.left + paddingRect.right + touchSlop;
		final int thumbBottom = viewBottom + touchSlop;
		return x > thumbLeft && x < thumbRight && y > thumbTop && y < thumbBottom;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		// Every event feeds the tracker so the release velocity covers the whole gesture.
		velocityTracker.addMovement(ev);
		final int action = ev.getActionMasked();
		switch (action)
		{
			case MotionEvent.ACTION_DOWN:
				final float x = ev.getX();
				final float y = ev.getY();
				// A drag can start only when enabled and the press lands on the thumb; otherwise
				// touchMode stays idle and the superclass handles the press.
				if (isEnabled() && hitThumb(x, y))
				{
					touchMode = TOUCH_MODE_DOWN;
					mTouchX = x;
					mTouchY = y;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				switch (touchMode)
				{
					case TOUCH_MODE_IDLE:
						// Didn't target the thumb, treat normally.
						break;

					case TOUCH_MODE_DOWN:
					{
						final float x1 = ev.getX();
						final float y1 = ev.getY();
						// Movement beyond touchSlop on either axis turns the press into a drag.
						if (Math.abs(x1 - mTouchX) > touchSlop || Math.abs(y1 - mTouchY) > touchSlop)
						{
							touchMode = TOUCH_MODE_DRAGGING;
							// The parent stops intercepting so a scrolling container cannot steal
							// the drag; returning true keeps the superclass from seeing the move.
							getParent().requestDisallowInterceptTouchEvent(true);
							mTouchX = x1;
							mTouchY = y1;
							return true;
						}
						break;
					}

					case TOUCH_MODE_DRAGGING:
					{
						final float x1 = ev.getX();
						final float dx = x1 - mTouchX;
						// Clamped to the track: at thumbPosition 45 with dx 10 and range 50,
						// newPos is 50.
						float newPos = Math.max(0, Math.min(thumbPosition + dx, getThumbScrollRange()));
						if (newPos != thumbPosition)
						{
							thumbPosition = newPos;
							// mTouchX stays put while the thumb is pinned at an end, so the finger
							// must return past that point before the thumb moves back.
							mTouchX = x1;
							invalidate();
						}
						return true;
					}
				}
				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// A drag is resolved by stopDrag and consumed, so the superclass does not also
				// toggle on release.
				if (touchMode == TOUCH_MODE_DRAGGING)
				{
					stopDrag(ev);
					return true;
				}
				// Without a drag, the release goes to the superclass, where a tap toggles the
				// button as a normal click.
				touchMode = TOUCH_MODE_IDLE;
				velocityTracker.clear();
				break;
		}

		return super.onTouchEvent(ev);
	}

	private void cancelTouch(MotionEvent ev)
	{
		// A copy of the event, recast as ACTION_CANCEL, lets the superclass clear its pressed
		// state without firing a click; the copy is recycled afterwards.
		final MotionEvent cancel = MotionEvent.obtain(ev);
		cancel.setAction(MotionEvent.ACTION_CANCEL);
		super.onTouchEvent(cancel);
		cancel.recycle();
	}

	private void stopDrag(MotionEvent ev)
	{
		touchMode = TOUCH_MODE_IDLE;

		// Read before cancelTouch: only an ACTION_UP while enabled commits a new state, and a
		// cancel restores the old one.
		final boolean commitChange = ev.getAction() == MotionEvent.ACTION_UP && isEnabled();
		cancelTouch(ev);

		if (commitChange)
		{
			boolean newState;
			// Units of 1000 give velocity in pixels per second, compared against the platform's
			// minimum fling velocity.
			velocityTracker.computeCurrentVelocity(1000);
			float xvel = velocityTracker.getXVelocity();
			if (Math.abs(xvel) > minFlingVelocity)
			{
				// A fast fling decides by direction: rightward means checked, leftward unchecked.
				newState = xvel > 0;
			}
			else
			{
				// A slow release decides by position: with range 50, a thumb at 25 or more becomes
				// checked.
				newState = isThumbPastHalf();
			}
			applyChecked(newState);
		}
		else
		{
			// Re-applying the current state snaps the thumb back to its end.
			applyChecked(isChecked());
		}
	}
	
	private void applyChecked(boolean newState)
	{
		setChecked(newState);
	}

	private boolean isThumbPastHalf()
	{
		// The range is halved with integer division before comparing, so a range of 51 gives a
		// threshold of 25.
		return thumbPosition >= getThumbScrollRange() / 2;
	}

	@Override
	public void setChecked(boolean checked)
	{
		super.setChecked(checked);

		// The thumb snaps to its end for the new state; getThumbScrollRange returns 0 while
		// trackDrawable is null.
		thumbPosition = checked ? getThumbScrollRange() : 0;

		invalidate();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);
		// Recomputed here because onMeasure may have changed switchWidth and therefore the scroll
		// range.
		thumbPosition = isChecked() ? getThumbScrollRange() : 0;
		// The switch is pinned to the right edge, inside the right padding.
		int switchRight = getWidth() - getPaddingRight();
		int switchLeft = switchRight - switchWidth;

		int switchTop = 0;
		int switchBottom = 0;
		switch (getGravity() & Gravity.VERTICAL_GRAVITY_MASK)
		{
			// Vertical gravity places the switch; unrecognized values fall back to top.
			default:
			case Gravity.TOP:
				switchTop = getPaddingTop();
				switchBottom = switchTop + switchHeight;
				break;

			case Gravity.CENTER_VERTICAL:
				// Example: padding 0, height 100, switchHeight 40 gives top 50 - 20 = 30 and
				// bottom 70.
				switchTop = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2 - switchHeight / 2;
				switchBottom = switchTop + switchHeight;
				break;

			case Gravity.BOTTOM:
				switchBottom = getHeight() - getPaddingBottom();
				switchTop = switchBottom - switchHeight;
				break;
		}
		viewLeft = switchLeft;
		viewTop = switchTop;
		viewBottom = switchBottom;
		viewRight = switchRight;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		final int switchLeft = viewLeft;
		final int switchTop = viewTop;
		final int switchRight = viewRight;
		final int switchBottom = viewBottom;
		// The track fills the whole switch rectangle before the thumb is drawn on top.
		trackDrawable.setBounds(switchLeft, switchTop, switchRight, switchBottom);
		trackDrawable.draw(canvas);
		canvas.save();
		trackDrawable.getPadding(paddingRect);
		final int switchInnerLeft = switchLeft + paddingRect.left;
		final int switchInnerTop = switchTop + paddingRect.top;
		final int switchInnerRight = switchRight - paddingRect.right;
		final int switchInnerBottom = switchBottom - paddingRect.bottom;
		// The clip covers the track's inner width but its full height, so the thumb and text
		// cannot spill past the track's side padding.
		canvas.clipRect(switchInnerLeft, switchTop, switchInnerRight, switchBottom);
		thumbDrawable.getPadding(paddingRect);
		final int thumbPos = (int) (thumbPosition + 0.5f);
		// The thumb is drawn widened by its own padding on both sides, matching hitThumb, and
		// offset by the rounded thumb position.
		final int thumbLeft = switchInnerLeft - paddingRect.left + thumbPos;
		final int thumbRight = switchInnerLeft + thumbPos + thumbWidth + paddingRect.right;
		thumbDrawable.setBounds(thumbLeft, switchTop, thumbRight, switchBottom);
		thumbDrawable.draw(canvas);

		// Draw the text on top of the thumb, but inside the track.
		if (textColors != null)
		{
			// Text color follows the current drawable state, such as checked or pressed.
			textPaint.setColor(textColors.getColorForState(getDrawableState(), textColors.getDefaultColor()));
		}
		textPaint.drawableState = getDrawableState();
		// Text is picked by thumb position, not checked state, so the label flips as a drag passes
		// the midpoint.
		final Layout switchText = isThumbPastHalf() ? textOnLayout : textOffLayout;
		// The translation centers the text on the thumb horizontally and on the track's inner area
		// vertically.
		canvas.translate((thumbLeft + thumbRight) / 2 - switchText.getWidth() / 2, (switchInnerTop + switchInnerBottom)
				/ 2 - switchText.getHeight() / 2);
		switchText.draw(canvas);
		// Restoring undoes both the clip and the translation.
		canvas.restore();
	}

	@Override
	public int getCompoundPaddingRight()
	{
		// Reserves room for the switch to the right of the text, plus the textPadding gap only
		// when the button has text.
		int padding = super.getCompoundPaddingRight() + switchWidth;
		if (!TextUtils.isEmpty(getText()))
		{
			padding += textPadding;
		}
		return padding;
	}

	private int getThumbScrollRange()
	{
		if (trackDrawable == null)
		{
			return 0;
		}
		trackDrawable.getPadding(paddingRect);
		// Inner track width minus thumb width: with the earlier figures, 108 - 50 - 4 - 4 = 50.
		return switchWidth - thumbWidth - paddingRect.left - paddingRect.right;
	}

	@Override
	protected int[] onCreateDrawableState(int extraSpace)
	{
		// One extra slot is reserved so the checked state can be merged in.
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
		if (isChecked())
		{
			mergeDrawableStates(drawableState, CHECKED_STATE_SET);
		}
		return drawableState;
	}

	@Override
	protected void drawableStateChanged()
	{
		super.drawableStateChanged();

		// Both drawables get the view's state so state-list selectors follow checked, pressed and
		// enabled changes.
		int[] state = getDrawableState();
		if (thumbDrawable != null)
		{
			thumbDrawable.setState(state);
		}
		if (trackDrawable != null)
		{
			trackDrawable.setState(state);
		}
		invalidate();
	}

	@Override
	protected boolean verifyDrawable(Drawable who)
	{
		// Both drawables are reported as belonging to this view, alongside the superclass's own.
		return super.verifyDrawable(who) || who == thumbDrawable || who == trackDrawable;
	}

}
