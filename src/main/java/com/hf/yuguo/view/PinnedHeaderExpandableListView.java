package com.hf.yuguo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * ExpandableListView that draws a header view from HeaderUpdateListener pinned over the top of the
 * list. The next group's row pushes it upward as it scrolls in.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PinnedHeaderExpandableListView(Context context) {
        super(context);
        init();
    }

    // the header view and it's position
    private View headerView;
    private int headerWidth;
    private int headerHeight;

    // state control
    private boolean pressedInHeader = false;
    private View pressedView;

    // the listener on scroll state
    private OnScrollListener scrollListener;

    // the expandable list click toggle state
    protected boolean clickToggles = true;

    /**
     * Listener used to update a provided view as a header to show the
     * correct information based on the current visible zone.
     */
    public interface HeaderUpdateListener {
        View getHeaderView();

        /**
         * Callback called when the current top visible group item has changed.
         *
         * @param headerView View provided as the header view by the listener.
         * @param groupPosition Group position currently visible in the top of
         * the list.
         */
        void configureHeader(View headerView, int groupPosition);
    }

    private HeaderUpdateListener headerUpdateListener;

    private void init() {
        setFadingEdgeLength(0);
        setOnScrollListener(this);
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        // The list always stays registered as its own scroll listener, so the header is relaid out
        // on every scroll. A client listener is kept and forwarded to. Passing this list clears
        // it.
        if (listener != this)
            scrollListener = listener;
        else
            scrollListener = null;

        super.setOnScrollListener(this);
    }

    /**
     * Allow the OnGroupClickListener to control the ability for
     * this view to toggle the headers when clicked.
     *
     * @param listener Listener to set.
     * @param toggles <b>true</b> to allow this view to automatically toggle
     * header groups when it's header is clicked on.  <b>false</b> otherwise.
     */
    public void setOnGroupClickListener(OnGroupClickListener listener, boolean toggles) {
        clickToggles = toggles;
        super.setOnGroupClickListener(listener);
    }

    /**
     * Set the listener used to update a header view.
     * <p>If
     * set, a header view supplied by the provider will appear pinned
     * to the top of the view, showing the group items based on the
     * current list position.  The client is responsible for providing a
     * header view and supplying a means for modifying it from the
     * {@link HeaderUpdateListener}.
     *
     * @param listener Listener to set for header updates.
     */
    public void setOnHeaderUpdateListener(HeaderUpdateListener listener) {
        this.headerUpdateListener = listener;
        if (listener == null) {
            headerView = null;
            headerHeight = headerWidth = 0;
            return;
        }

        headerView = listener.getHeaderView();
        // -1 when the first visible row maps to no group.
        int groupPos = getPackedPositionGroup(getExpandableListPosition(getFirstVisiblePosition()));

        listener.configureHeader(headerView, groupPos);

        // The header is measured only in onMeasure, so a layout pass is needed before it has a
        // size.
        requestLayout();
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (headerView != null) {
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        super.onLayout(changed, l, t, r, b);
        if (headerView != null) {
            // the header view is laid out to the left and offset
            // at the top based on the top of it's child in the list view.
            // this gives the appearance of the header view
            int delta = headerView.getTop();
            headerView.layout(0, delta, headerWidth, delta + headerHeight);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        // if a header view exists, draw it
        if (headerView != null) {
            long drawingTime = getDrawingTime();
            // Drawn after the list items so it paints over them.
            drawChild(canvas, headerView, drawingTime);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean dispatched = true;

        // evaluate touches on the header in order to manage the "pressed" state
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        int pos = pointToPosition(x, y);

        // Touches within the header's vertical bounds (inclusive) are consumed here and never
        // reach the list. Only DOWN and UP act; other actions in this band are swallowed.
        if (headerView != null && y >= headerView.getTop() && y <= headerView.getBottom()) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                // set the header to selected/pressed
                pressedView = findPressedView(headerView, x, y);
                pressedInHeader = true;
            } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                // collapse/expand the group (if applicable)
                View pv = null;
                // The child click fires only when UP lands on the same view as DOWN. With no
                // clickable child under the point, both resolve to the header itself.
                if ((pv = findPressedView(headerView, x, y)) == pressedView && pressedView.isClickable()) {
                    // let the header's click event fire
                    pressedView.performClick();
                    invalidate(new Rect(0, 0, headerWidth, headerHeight));
                } else if (clickToggles) {
                    // Otherwise toggles the group of the list row under the touch, only if the
                    // press also started in the header.
                    int group = getPackedPositionGroup(getExpandableListPosition(pos));
                    if (group != -1 && pressedInHeader) {
                        if (isGroupExpanded(group)) {
                            collapseGroup(group);
                        } else {
                            expandGroup(group);
                        }
                    }
                }

                pressedInHeader = false;
            }
        } else {
            dispatched = super.dispatchTouchEvent(ev);
        }

        return dispatched;
    }

    /**
     * Manually search for the view that was clicked.  Only
     * those touch events that occur inside the header bounds are delivered
     * here, so only check if the event occurs within one of its direct children.
     *
     * @param v Parent view to be searched for the clicked child.
     * @param x X-coordinate of the motion event.
     * @param y Y-coordinate of the motion event.
     *
     * @return The clickable direct child under the event, or the view itself
     * if none is found.  Only 1-level deep searching is performed.
     */
    private View findPressedView(View v, int x, int y) {
        // only return the child of the headers element
        View pv = v;
        if (pv instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            int childCount = vg.getChildCount();
            View foundChild = null;
            boolean reverse = isChildrenDrawingOrderEnabled();
            // Scans from last to first so the topmost child wins.
            for (int i = childCount - 1; i >= 0; --i) {
                int childIndex = reverse ? getChildDrawingOrder(childCount, i) : i;
                View child = vg.getChildAt(childIndex);
                if (isPointInView(child, x, y)) {
                    foundChild = child;
                    break;
                }
            }

            if (foundChild != null) {
                pv = foundChild;
            }
        }

        return pv;
    }

    /**
     * Tests the bounds of a view to determine whether an x,y coordinate
     * is inside the view bounds or not.
     * @param v View to test
     * @param x X coordinate to test
     * @param y Y coordinate to test
     * @return <b>true</b> if the view is clickable and the x,y pair is inside
     * the view's bounds.
     */
    private boolean isPointInView(View v, int x, int y) {
        // non-clickable views are ignored, we don't track these events for them
        return v.isClickable() &&
               ((y >= v.getTop() && y <= v.getBottom()) &&
                (x >= v.getLeft() && x <= v.getRight()));
    }

    /**
     * Re-lays out the header with the currently visible group and redraws it.
     */
    public void refreshHeader() {
        layoutHeader();
        invalidate(new Rect(0, 0, headerWidth, headerHeight));
    }

    /**
     * Positions the pinned header for the first visible group.
     */
    protected void layoutHeader() {
        if (headerView == null)
            return;

        final long pos = getExpandableListPosition(getFirstVisiblePosition());

        int group = getPackedPositionGroup(pos);

        // get the next, next group pos if available to test against the current position
        int nextGroup = getPackedPositionGroup(getExpandableListPosition(getFirstVisiblePosition() + 1));
        // True when the second visible row starts the following group, so its header row is about
        // to meet the pinned one.
        boolean nextHeader = (nextGroup == group + 1);

        // case #1: next group header?
        if (nextHeader) {
            // Child 1 is the second visible row, the next group's header.
            View firstView = getChildAt(1);
            if (firstView == null)
                return;

            int top = firstView.getTop();
            if (top <= headerHeight) {
                // E.g. headerHeight 60, next row top 45: offset 15, header placed from -15 to 45,
                // its bottom meeting the next row.
                int offset = headerHeight - top;
                // case #2: next group header bumping the current header out of the way?
                headerView.layout(0, -offset, headerWidth, headerHeight - offset);
            } else {
               // case #3: next group header but not reached the current header?
                headerView.layout(0, 0, headerWidth, headerHeight);
            }
        }

        // case #4: no header in sight
        else {
            headerView.layout(0, 0, headerWidth, headerHeight);
        }

        if (headerUpdateListener != null) {
            // Runs on every layout of the header, so each scroll with items rebinds the header.
            headerUpdateListener.configureHeader(headerView, group);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // layout the header according to the currently visible list items
        if (totalItemCount > 0) {
            layoutHeader();
        }

        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
