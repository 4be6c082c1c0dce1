/*
 * Lays every adapter item out in one row and scrolls by moving the children, with scrollOffset as
 * the only scroll position. Adapter changes set dataChanged, and the next measure, or layout if no
 * measure came, rebuilds all children. onMeasure sizes the items and the row, onLayout sets
 * maxScrollX and clamps the offset, and layoutChildren places the items; drags, Scroller flings
 * via computeScroll, and setSelection all move through scrollToOffset. Children keep taps and
 * vertical moves; the row takes over after a horizontal move past the touch slop.
 */
package com.bravolor.tool.util.widget.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * A row of adapter views that scrolls sideways. Every item has a child view (child i shows
 * position i), so it suits short lists such as picture strips. A tap on an item that does not
 * handle clicks itself goes to the OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    /**
     * Cleared only by rebuildChildren, which onMeasure or onLayout run before using the children.
     */
    private boolean dataChanged;
    /**
     * How far the content is scrolled to the left, in px, between 0 and maxScrollX.
     */
    private int scrollOffset;
    /**
     * Content width minus visible width, at least 0; set on each layout, so it is 0 before the
     * first one.
     */
    private int maxScrollX;

    private final Scroller scroller;
    private final int touchSlop;
    private final int maxFlingVelocity;
    private VelocityTracker velocityTracker;
    /**
     * downX and downY anchor the slop test for a gesture; lastX is where the last drag step was
     * applied.
     */
    private float downX, downY, lastX;
    private boolean dragging;

    /**
     * onInvalidated also rewinds to the start; onChanged keeps the offset and lets the next layout
     * clamp it.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            scrollOffset = 0;
            onChanged();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    /**
     * Shows the adapter's items from the start of the row.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregistering stops the old adapter's later changes from rebuilding this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        scroller.forceFinished(true);
        scrollOffset = 0;
        dataChanged = true;
        requestLayout();
        invalidate();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    /**
     * Scrolls so that the item at position starts the row, as far as the content allows.
     */
    @Override
    public void setSelection(int position) {
        // Child index equals adapter position; before layout or out of range the child is null and
        // nothing moves.
        View child = getChildAt(position);
        if (child != null) {
            // getLeft already includes the shift, so this is the item's place in the content:
            // offset 50, padding 10 and left 130 give 170.
            scrollToOffset(scrollOffset + child.getLeft() - getPaddingLeft());
        }
    }

    /**
     * Replaces the children with fresh views for every adapter position.
     */
    private void rebuildChildren() {
        dataChanged = false;
        // The InLayout variants change children without requesting another layout, as this runs
        // inside measure or layout.
        removeAllViewsInLayout();
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            // No convertView is passed, so every item view is new on each rebuild.
            View child = adapter.getView(i, null, this);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (params == null) {
                params = generateDefaultLayoutParams();
            }
            addViewInLayout(child, -1, params, true);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (dataChanged) {
            rebuildChildren();
        }
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        // Kept at 0 or more so a small height spec never gives a negative size.
        int innerHeight = Math.max(0, heightSize - verticalPadding);

        int contentWidth = 0;
        int maxChildHeight = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            // Width is never limited by the row: a fixed width is exact and anything else is
            // measured freely, which lets the content exceed the view and scroll.
            int childWidthSpec = params.width >= 0
                    ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            // Height follows the row: a fixed height is exact, an unspecified row leaves it free,
            // match_parent in an exact row fills the inner height, and other cases are capped at
            // it.
            int childHeightSpec;
            if (params.height >= 0) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
            } else if (heightMode == MeasureSpec.UNSPECIFIED) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            } else if (params.height == ViewGroup.LayoutParams.MATCH_PARENT && heightMode == MeasureSpec.EXACTLY) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY);
            } else {
                childHeightSpec = MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.AT_MOST);
            }
            child.measure(childWidthSpec, childHeightSpec);
            contentWidth += child.getMeasuredWidth();
            maxChildHeight = Math.max(maxChildHeight, child.getMeasuredHeight());
        }

        // For example, items of 120, 80 and 200 px with 10 px padding on each side want 420 px;
        // under AT_MOST 360 this becomes 360.
        int width = contentWidth + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        int height = maxChildHeight + verticalPadding;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, heightSize);
        }
        // With a wrapping height, match_parent items take the row's final height.
        if (heightMode != MeasureSpec.EXACTLY) {
            int rowHeight = Math.max(0, height - verticalPadding);
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                if (child.getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT
                        && child.getMeasuredHeight() != rowHeight) {
                    child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(rowHeight, MeasureSpec.EXACTLY));
                }
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (dataChanged) {
            // A data change without a new measure pass: measure with the current size.
            measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
        int contentWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            contentWidth += getChildAt(i).getMeasuredWidth();
        }
        // Continuing the example, 400 px of items in a 360 px view with 20 px of padding give
        // maxScrollX 400 - 340 = 60.
        int visibleWidth = (right - left) - getPaddingLeft() - getPaddingRight();
        maxScrollX = Math.max(0, contentWidth - visibleWidth);
        // The clamp keeps the offset valid after the content shrinks or the view widens.
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxScrollX));
        layoutChildren();
    }

    /**
     * Places the children side by side, shifted left by the scroll offset.
     */
    private void layoutChildren() {
        // An offset of 60 puts the first item 60 px left of the padding edge, which brings the
        // last item's right edge to the inner right edge.
        int x = getPaddingLeft() - scrollOffset;
        int y = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            child.layout(x, y, x + width, y + child.getMeasuredHeight());
            x += width;
        }
    }

    private void scrollToOffset(int offset) {
        // Every scroll passes this clamp, so drags and flings stop at the ends; an unchanged
        // offset skips the relayout.
        int clamped = Math.max(0, Math.min(offset, maxScrollX));
        if (clamped != scrollOffset) {
            scrollOffset = clamped;
            layoutChildren();
            invalidate();
        }
    }

    @Override
    public void computeScroll() {
        // Runs during drawing; while the Scroller is active its x becomes the offset and another
        // frame is requested, so a fling animates until it ends.
        if (scroller.computeScrollOffset()) {
            scrollToOffset(scroller.getCurrX());
            postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                // A touch during a fling stops it and is taken as the start of a drag.
                dragging = !scroller.isFinished();
                scroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && isHorizontalDrag(ev)) {
                    startDrag(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        // True only after a down during a fling or a horizontal move past the slop, so taps and
        // vertical moves reach the child.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Obtained lazily and recycled in endTouch when the gesture ends.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                // A down arriving here means no child took it, so it may still become a tap.
                dragging = false;
                scroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && isHorizontalDrag(ev)) {
                    startDrag(ev);
                }
                if (dragging) {
                    // A finger moving left raises the offset: lastX 300 to x 288 adds 12 px.
                    scrollToOffset(scrollOffset + Math.round(lastX - ev.getX()));
                    lastX = ev.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    // Negated because the offset grows opposite to the finger; fling bounds of 0
                    // to maxScrollX keep it inside the content.
                    int velocity = -Math.round(velocityTracker.getXVelocity());
                    scroller.fling(scrollOffset, 0, velocity, 0, 0, maxScrollX, 0, 0);
                    postInvalidate();
                } else {
                    // No drag happened, so the release is a tap on the item under it.
                    clickItemAt(ev.getX(), ev.getY());
                }
                endTouch();
                break;
            case MotionEvent.ACTION_CANCEL:
                endTouch();
                break;
            default:
                break;
        }
        // Claiming every event keeps the rest of the gesture coming here.
        return true;
    }

    private boolean isHorizontalDrag(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        // With a slop of 16, a move of 20 px sideways and 25 px down does not count as horizontal.
        return dx > touchSlop && dx > Math.abs(ev.getY() - downY);
    }

    private void startDrag(MotionEvent ev) {
        dragging = true;
        lastX = ev.getX();
        ViewParent parent = getParent();
        if (parent != null) {
            // Stops enclosing scrolling parents from taking over the drag.
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    private void endTouch() {
        dragging = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Hit testing uses the laid-out bounds, which already include the scroll shift; the first
     * child hit is clicked with its position and the adapter's id.
     */
    private void clickItemAt(float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                performItemClick(child, i, adapter.getItemId(i));
                return;
            }
        }
    }
}
