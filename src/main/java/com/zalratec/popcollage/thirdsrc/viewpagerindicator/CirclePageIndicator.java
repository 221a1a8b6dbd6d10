/*
 * Draws one dot per page of a bound ViewPager, fills the dot of the current page, and passes the
 * pager's page-change events on to one optional listener. For a BannerPagerAdapter it counts real
 * items instead of virtual pages and converts every position with the adapter's getRealPosition,
 * so three banner items show three dots and listeners see positions 0 to 2. setViewPager makes the
 * indicator the pager's own listener, so other code listens through setOnPageChangeListener. With
 * snap set the filled dot jumps when a page is selected; without it the dot slides with the scroll
 * offset.
 */
package com.zalratec.popcollage.thirdsrc.viewpagerindicator;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcelable;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewConfigurationCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.cameraframe.bahubali.R;
import com.zalratec.popcollage.thirdsrc.bannerview.BannerPagerAdapter;

/**
 * Draws circles (one for each view). The current view position is filled and
 * others are only stroked.
 */
public class CirclePageIndicator extends View implements PageIndicator {
    private static final int HORIZONTAL = 0;
    private static final int VERTICAL = 1;

    /**
     * Dot radius in pixels; dots sit 4 * radius apart, center to center, both in drawing and in
     * measuring.
     */
    private float radius;
    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Real page under the scroll, updated on every scroll callback; selectedPage changes only on
     * selection, setCurrentItem or restore, and is what snap mode draws.
     */
    private int currentPage;
    /**
     * Last scroll state from the pager; onPageSelected reads it to move the dot at once when the
     * pager is idle.
     */
    private int scrollState;
    /**
     * Fraction of the way from currentPage to the next page, added to the dot position when snap
     * is off.
     */
    private float positionOffset;
    private boolean centered;
    private boolean snap;
    private int orientation;
    private float lastTouchX = -1;
    /**
     * -1 means no pointer is being tracked.
     */
    private int activePointerId = -1;
    private boolean isDragging;
    /**
     * Distance in pixels a move must exceed before it counts as a drag.
     */
    private int touchSlop;
    private int selectedPage;

	private boolean touchDisabled = true;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.cg);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // In the layout editor no resources are read, so the paints keep their defaults and radius
        // stays 0.
        if (isInEditMode()) {
            return;
        }

        // Load defaults from resources
        final Resources res = getResources();
        final int defaultPageColor = res.getColor(R.color.av);
        final int defaultFillColor = res.getColor(R.color.au);
        final int defaultOrientation = res.getInteger(R.integer.a);
        final int defaultStrokeColor = res.getColor(R.color.aw);
        final float defaultStrokeWidth = res.getDimension(R.dimen.c9);
        final float defaultRadius = res.getDimension(R.dimen.c8);
        final boolean defaultCentered = res.getBoolean(R.bool.a);
        final boolean defaultSnap = res.getBoolean(R.bool.b);

        // Retrieve styles attributes
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CirclePageIndicator, defStyle, 0);

        // Each XML attribute overrides the matching resource default read above; the array is
        // recycled only after the last read.
        centered = a.getBoolean(R.styleable.CirclePageIndicator_centered, defaultCentered);
        orientation = a.getInt(R.styleable.CirclePageIndicator_android_orientation, defaultOrientation);
        pagePaint.setStyle(Paint.Style.FILL);
        pagePaint.setColor(a.getColor(R.styleable.CirclePageIndicator_pageColor, defaultPageColor));

        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(a.getColor(R.styleable.CirclePageIndicator_strokeColor, defaultStrokeColor));
        strokePaint.setStrokeWidth(a.getDimension(R.styleable.CirclePageIndicator_strokeWidth, defaultStrokeWidth));

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(a.getColor(R.styleable.CirclePageIndicator_fillColor, defaultFillColor));

        radius = a.getDimension(R.styleable.CirclePageIndicator_radius, defaultRadius);
        snap = a.getBoolean(R.styleable.CirclePageIndicator_snap, defaultSnap);

        a.recycle();

        final ViewConfiguration configuration = ViewConfiguration.get(context);
        // The paging slop, not the plain touch slop, sets the drag threshold.
        touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);
    }

    public void setCentered(boolean centered) {
        this.centered = centered;
        invalidate();
    }

    public void setPageColor(int pageColor) {
        pagePaint.setColor(pageColor);
        invalidate();
    }

    public int getPageColor() {
        return pagePaint.getColor();
    }

    public void setFillColor(int fillColor) {
        fillPaint.setColor(fillColor);
        invalidate();
    }

    public int getFillColor() {
        return fillPaint.getColor();
    }

    /**
     * Only 0 or 1 is accepted; a new orientation swaps the measured axes, hence requestLayout
     * rather than invalidate.
     */
    public void setOrientation(int orientation) {
        switch (orientation) {
            case HORIZONTAL:
            case VERTICAL:
                this.orientation = orientation;
                requestLayout();

                break;

            default:
                throw new IllegalArgumentException("Orientation must be either HORIZONTAL or VERTICAL.");
        }
    }

    public int getOrientation() {
        return orientation;
    }

    public void setStrokeColor(int strokeColor) {
        strokePaint.setColor(strokeColor);
        invalidate();
    }

    public int getStrokeColor() {
        return strokePaint.getColor();
    }

    public void setStrokeWidth(float strokeWidth) {
        strokePaint.setStrokeWidth(strokeWidth);
        invalidate();
    }

    public float getStrokeWidth() {
        return strokePaint.getStrokeWidth();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    public float getRadius() {
        return radius;
    }

    public void setSnap(boolean snap) {
        this.snap = snap;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (viewPager == null) {
            return;
        }

        // Zero or one page draws nothing, so a single banner item shows no dots.
        final int adapterCount = getPagerCount();
        if (adapterCount == 0 || adapterCount == 1) {
            return;
        }

        // A page past the end, as after the adapter shrinks, is clamped to the last one;
        // setCurrentItem invalidates, so the dots are drawn on the next pass.
        if (currentPage >= adapterCount) {
            setCurrentItem(adapterCount - 1);
            return;
        }

        int longSize;
        int longPaddingBefore;
        int longPaddingAfter;
        int shortPaddingBefore;
        // The long axis is the one the dots run along; the short offset places them one radius
        // inside the leading padding.
        if (orientation == HORIZONTAL) {
            longSize = getWidth();
            longPaddingBefore = getPaddingLeft();
            longPaddingAfter = getPaddingRight();
            shortPaddingBefore = getPaddingTop();
        } else {
            longSize = getHeight();
            longPaddingBefore = getPaddingTop();
            longPaddingAfter = getPaddingBottom();
            shortPaddingBefore = getPaddingLeft();
        }

        // Each dot takes 2 * radius and the gap between dots another 2 * radius.
        final float dotSpacing = radius * 4;
        final float shortOffset = shortPaddingBefore + radius;
        float longOffset = longPaddingBefore + radius;
        if (centered) {
            // Example: width 300, no padding, radius 5, three dots: 5 + 150 - 30 = 125, so the
            // dots land at 125, 145 and 165.
            longOffset += ((longSize - longPaddingBefore - longPaddingAfter) / 2.0f) - ((adapterCount * dotSpacing) / 2.0f);
        }

        float dX;
        float dY;

        // The stroke is centered on the circle's edge, so the fill stops at its inner side; radius
        // 5 with stroke width 2 gives a fill of 4 and a stroke band from 4 to 6.
        float pageFillRadius = radius;
        if (strokePaint.getStrokeWidth() > 0) {
            pageFillRadius -= strokePaint.getStrokeWidth() / 2.0f;
        }

        //Draw stroked circles
        for (int i = 0; i < adapterCount; i++) {
            float drawLong = longOffset + (i * dotSpacing);
            if (orientation == HORIZONTAL) {
                dX = drawLong;
                dY = shortOffset;
            } else {
                dX = shortOffset;
                dY = drawLong;
            }
            // Only paint fill if not completely transparent
            if (pagePaint.getAlpha() > 0) {
                canvas.drawCircle(dX, dY, pageFillRadius, pagePaint);
            }
            // Only paint stroke if a stroke width was non-zero
            if (pageFillRadius != radius) {
                canvas.drawCircle(dX, dY, radius, strokePaint);
            }
        }

        //Draw the filled circle according to the current scroll
        float cx = (snap ? selectedPage : currentPage) * dotSpacing;
        // Without snap the dot slides between pages: currentPage 1 with offset 0.5 and spacing 20
        // puts it at 30, halfway to dot 2.
        if (!snap) {
            cx += (positionOffset * dotSpacing);
        }
        if (orientation == HORIZONTAL) {
            dX = longOffset + cx;
            dY = shortOffset;
        } else {
            dX = shortOffset;
            dY = longOffset + cx;
        }
        // The filled dot is drawn last, on top of the page dots.
        canvas.drawCircle(dX, dY, radius, fillPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The base View gets the event first; only if it declines does the pager handling below
        // run.
        if (super.onTouchEvent(ev)) {
            return true;
        }
        // Without a bound pager that has pages, or while touchDisabled is set, the event is left
        // unhandled.
        if ((viewPager == null) || (getPagerCount() == 0) || touchDisabled) {
            return false;
        }

        final int action = ev.getAction();

        switch (action & MotionEventCompat.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = MotionEventCompat.getPointerId(ev, 0);
                lastTouchX = ev.getX();
                break;

            case MotionEvent.ACTION_MOVE: {
                final int pointerIndex = MotionEventCompat.findPointerIndex(ev, activePointerId);
                final float x = MotionEventCompat.getX(ev, pointerIndex);
                final float deltaX = x - lastTouchX;

                if (!isDragging) {
                    if (Math.abs(deltaX) > touchSlop) {
                        isDragging = true;
                    }
                }

                if (isDragging) {
                    lastTouchX = x;
                    if (viewPager.isFakeDragging() || viewPager.beginFakeDrag()) {
                        viewPager.fakeDragBy(deltaX);
                    }
                }

                break;
            }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                if (!isDragging) {

                    final int count = viewPager.getAdapter().getCount();
                    final int width = getWidth();
                    final float halfWidth = width / 2f;
                    final float sixthWidth = width / 6f;
                    if ((currentPage > 0) && (ev.getX() < halfWidth - sixthWidth)) {

						viewPager.setCurrentItem(currentPage - 1);
						break;

                    } else if ((currentPage < count - 1) && (ev.getX() > halfWidth + sixthWidth)) {

                        viewPager.setCurrentItem(currentPage + 1);
                        break;
                    }
                }

                isDragging = false;
                activePointerId = -1;
                if (viewPager.isFakeDragging()) viewPager.endFakeDrag();
                break;
            }

            case MotionEventCompat.ACTION_POINTER_DOWN: {
                final int index = MotionEventCompat.getActionIndex(ev);
                lastTouchX = MotionEventCompat.getX(ev, index);
                activePointerId = MotionEventCompat.getPointerId(ev, index);
                break;
            }

            case MotionEventCompat.ACTION_POINTER_UP:
                final int pointerIndex = MotionEventCompat.getActionIndex(ev);
                final int pointerId = MotionEventCompat.getPointerId(ev, pointerIndex);
                if (pointerId == activePointerId) {
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = MotionEventCompat.getPointerId(ev, newPointerIndex);
                }
                lastTouchX = MotionEventCompat.getX(ev, MotionEventCompat.findPointerIndex(ev, activePointerId));
                break;
        }

        return true;
    }

	/**
	 * Binding the same pager again does nothing. The old pager's listener is cleared first, and
	 * the new pager must already have an adapter or IllegalStateException is thrown; the pager's
	 * single page-change listener is then replaced by this indicator.
	 */
	public void setViewPager(ViewPager  viewPager) {
        if (this.viewPager != viewPager) {
            if (this.viewPager != null) {
                this.viewPager.setOnPageChangeListener(null);
            }
            if (viewPager.getAdapter() == null) {
                throw new IllegalStateException("ViewPager does not have adapter instance.");
            }

            this.viewPager = viewPager;
            this.viewPager.setOnPageChangeListener(this);
            invalidate();
        }
    }

    /**
     * Moves only the dot, not the pager; both page fields are set so snap and non-snap drawing
     * agree.
     */
    public void setCurrentItem(int item) {
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        currentPage = item;
        selectedPage = item;
        invalidate();
    }

    /**
     * Stored for onPageSelected, then forwarded unchanged.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;

        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // With 3 banner items, virtual page 674 becomes real page 2; the listener gets that real
        // page, with the offsets passed through as they are.
        currentPage = toRealPosition(position);
        this.positionOffset = positionOffset;
        invalidate();
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(currentPage, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Outside snap mode the dot is moved here only when the pager is idle; during a scroll
        // onPageScrolled moves it. The listener receives the real position in both cases.
        if (snap || scrollState == ViewPager.SCROLL_STATE_IDLE) {
            currentPage = toRealPosition(position);
            selectedPage = currentPage;
            invalidate();
        }

        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(toRealPosition(position));
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    /**
     * Vertical orientation swaps the specs, so dots run along the height and the cross size comes
     * from the width spec.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (orientation == HORIZONTAL) {
            setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
        } else {
            setMeasuredDimension(measureHeight(widthMeasureSpec), measureWidth(heightMeasureSpec));
        }
    }

    private int measureWidth(int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        // An exact size, or no pager to count, takes the spec size as is.
        if (specMode == MeasureSpec.EXACTLY || viewPager == null) {
            //We were told how big to be
            result = specSize;
        } else {
            //Calculate the width according the views count
            final int count = getPagerCount();
            // Padding plus count dots 4 * radius apart, minus the trailing gap, plus 1 pixel:
            // radius 5 and three dots give 60 - 10 + 1 = 51.
            result = (int) (getPaddingLeft() + getPaddingRight()
                    + (count * 4 * radius) - radius*2 + 1);
            //Respect AT_MOST value if that was what is called for by measureSpec
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    /**
     * Real item count for a BannerPagerAdapter, page count otherwise; the pager must hold an
     * adapter, which setViewPager checks at bind time.
     */
    private int getPagerCount() {
        int count = 0;
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter instanceof BannerPagerAdapter) {
            count = ((BannerPagerAdapter) adapter).getRealCount();
        } else {
            count = adapter.getCount();
        }
        return count;
    }

    private int toRealPosition(int position) {

        // Only BannerPagerAdapter positions are remapped, by the adapter's own rule; others pass
        // through.
        if (viewPager.getAdapter() instanceof BannerPagerAdapter) {
            position = ((BannerPagerAdapter) viewPager.getAdapter()).getRealPosition(position);
        }

        return position;
    }

    private int measureHeight(int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        // Unless exact, the height is one dot's diameter plus padding plus 1 pixel, which is 11
        // for radius 5 without padding.
        if (specMode == MeasureSpec.EXACTLY) {
            //We were told how big to be
            result = specSize;
        } else {
            //Measure the height
            result = (int) (2 * radius + getPaddingTop() + getPaddingBottom() + 1);
            //Respect AT_MOST value if that was what is called for by measureSpec
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The state must be an IndicatorSavedState, or the cast throws ClassCastException; both
        // page fields come back from the single saved page.
        IndicatorSavedState savedState = (IndicatorSavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        currentPage = savedState.currentPage;
        selectedPage = savedState.currentPage;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        IndicatorSavedState savedState = new IndicatorSavedState(superState);
        // Only currentPage is saved; selectedPage is rebuilt from it on restore.
        savedState.currentPage = currentPage;
        return savedState;
    }

}
