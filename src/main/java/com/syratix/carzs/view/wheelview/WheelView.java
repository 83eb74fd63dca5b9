/*
 * Keeps a current index plus a pixel scrollingOffset; onDraw places rows one item height apart
 * around the centre, shifted by that offset. Drags feed doScroll directly through the
 * GestureDetector. Flings and the final snap run the Scroller, and scrollStep turns its steps into
 * doScroll deltas until justify brings the offset to zero. Each time the offset passes a whole
 * item, doScroll moves currentItem through setCurrentItem, which notifies the changing listeners;
 * scrolling listeners hear when scrolling starts and finishes.
 */
package com.syratix.carzs.view.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel: shows the adapter's items around the current one, which sits in the
 * middle between two lines with the label beside it. Dragging or flinging moves the current item.
 * Indexes outside the adapter's range wrap round when the wheel is cyclic and are refused when it
 * is not. TEXT_SIZE (px) may be changed any time before the wheel is drawn.
 */
public class WheelView extends View {

    /**
     * Rows the default height is sized for; onDraw draws one extra row above and one below so
     * partly scrolled rows appear.
     */
    private static final int VISIBLE_ITEMS = 5;
    private static final int SCROLLING_DURATION = 400;

    /** Text size in px. */
    public int TEXT_SIZE;

    private WheelAdapter adapter;
    private int currentItem;
    private boolean isCyclic;
    private String label;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final GestureDetector gestureDetector;
    private final Scroller scroller;
    private int scrollingOffset;
    private int lastScrollY;
    private boolean isScrollingPerformed;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default is 18 sp, since scaledDensity includes the user's font scale.
        TEXT_SIZE = (int) (18 * context.getResources().getDisplayMetrics().scaledDensity);
        linePaint.setColor(Color.parseColor("#cccccc"));
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A touch during a fling or a snap stops it at once; only in that case does the
                // down event count as handled.
                if (isScrollingPerformed) {
                    scroller.forceFinished(true);
                    removeCallbacks(scrollStep);
                    return true;
                }
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                startScrolling();
                // distanceY is the old position minus the new one, so it is negated: a finger
                // moving down gives a positive delta.
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The fling starts at 0 and scrollStep measures from lastScrollY, so both start at
                // zero. On a non-cyclic wheel the bounds span the height of all items; on a cyclic
                // wheel they are practically open. Velocity is halved and negated, so scroller Y
                // falls as the finger moves down and lastScrollY - currY comes out positive.
                lastScrollY = 0;
                int max = isCyclic ? Integer.MAX_VALUE : getItemsCount() * getItemHeight();
                int min = isCyclic ? -Integer.MAX_VALUE : -max;
                scroller.fling(0, 0, 0, (int) -velocityY / 2, 0, 0, min, max);
                postOnAnimation(scrollStep);
                return true;
            }
        });
        // Stops a slow drag that pauses from being taken as a long press, which would end the
        // scroll gesture.
        gestureDetector.setIsLongpressEnabled(false);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * A cyclic wheel wraps an out-of-range index: with count 12, -1 becomes 11 and 13 becomes 1. A
     * non-cyclic wheel ignores it. Listeners and the redraw happen only when the index really
     * changes.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (isCyclic) {
                while (index < 0) {
                    index += count;
                }
                index %= count;
            } else {
                return;
            }
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int getItemHeight() {
        // The row height is twice the text size, so TEXT_SIZE 48 gives 96 px rows.
        return TEXT_SIZE * 2;
    }

    private String getItemText(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return null;
        }
        if (isCyclic) {
            // The double modulo also wraps negatives: with count 10, index -3 gives ((-3 % 10) +
            // 10) % 10 = 7.
            index = ((index % count) + count) % count;
        } else if (index < 0 || index >= count) {
            return null;
        }
        return adapter.getItem(index);
    }

    private void startScrolling() {
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        if (isScrollingPerformed) {
            isScrollingPerformed = false;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingFinished(this);
            }
        }
        invalidate();
    }

    /** Moves the wheel by delta px (positive = down, towards earlier items). */
    private void doScroll(int delta) {
        // Integer division counts the whole items passed and truncates toward zero, so the
        // remainder keeps the offset's sign. For example, with item height 96, offset 200 and
        // currentItem 5: count is 2, currentItem becomes 3, and the offset drops to 8.
        scrollingOffset += delta;
        int itemHeight = getItemHeight();
        int count = scrollingOffset / itemHeight;
        int pos = currentItem - count;
        int items = getItemsCount();
        if (isCyclic && items > 0) {
            while (pos < 0) {
                pos += items;
            }
            pos %= items;
        } else if (pos < 0) {
            count = currentItem;
            pos = 0;
        } else if (pos >= items) {
            count = currentItem - items + 1;
            pos = items - 1;
        }
        // Kept aside across setCurrentItem, then reduced by the whole items passed so that only
        // the remainder stays as the visible shift.
        int offset = scrollingOffset;
        if (pos != currentItem) {
            setCurrentItem(pos);
        }
        scrollingOffset = offset - count * itemHeight;
        // A non-cyclic wheel cannot show empty space above its first item or below its last, so
        // the leftover offset is dropped there.
        if (!isCyclic && ((currentItem == 0 && scrollingOffset > 0)
                || (currentItem == items - 1 && scrollingOffset < 0))) {
            scrollingOffset = 0;
        }
        invalidate();
    }

    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            // Each frame turns the scroller's new Y into a delta from the previous one and passes
            // it to doScroll. Once the scroller stops, a non-zero offset starts the snap; only
            // when the offset is zero does finishScrolling tell listeners.
            if (scroller.computeScrollOffset()) {
                int currY = scroller.getCurrY();
                int delta = lastScrollY - currY;
                lastScrollY = currY;
                if (delta != 0) {
                    startScrolling();
                    doScroll(delta);
                }
                postOnAnimation(this);
            } else if (scrollingOffset != 0) {
                justify();
            } else {
                finishScrolling();
            }
        }
    };

    /** Slides the wheel so that the nearest item sits exactly in the middle. */
    private void justify() {
        int offset = scrollingOffset;
        int itemHeight = getItemHeight();
        // Within half an item, the scroll runs by the offset itself and the deltas bring it back
        // to 0. Beyond half an item, the snap goes to the neighbouring item. For example, offset
        // 60 with item height 96 becomes -36; doScroll then adds 36, reaches 96, moves one item
        // earlier and leaves offset 0.
        if (Math.abs(offset) > itemHeight / 2) {
            offset += offset < 0 ? itemHeight : -itemHeight;
        }
        lastScrollY = 0;
        scroller.startScroll(0, 0, 0, offset, SCROLLING_DURATION);
        // Any step already queued is removed, so only one chain of frames drives the scroller.
        removeCallbacks(scrollStep);
        postOnAnimation(scrollStep);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no adapter, every touch is consumed without scrolling.
        if (adapter == null) {
            return true;
        }
        // An up event the detector did not consume ends a drag or a tap and snaps to the nearest
        // item; a fling snaps later, when its scroller stops.
        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            justify();
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        itemPaint.setTextSize(TEXT_SIZE);
        int maxLength = adapter == null ? 2 : adapter.getMaximumLength();
        // Allows 1.4 digit widths per character of the longest item, plus the label and a gap of
        // half a text size; the height fits VISIBLE_ITEMS rows.
        float width = itemPaint.measureText("0") * maxLength * 1.4f;
        if (label != null) {
            width += itemPaint.measureText(label) + TEXT_SIZE / 2f;
        }
        setMeasuredDimension(resolveSize((int) width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(getItemHeight() * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        itemPaint.setTextSize(TEXT_SIZE);
        int itemHeight = getItemHeight();
        int centerY = getHeight() / 2;
        float labelWidth = label == null ? 0 : itemPaint.measureText(label) + TEXT_SIZE / 4f;
        // Items are centred in the width left after the label, so the label sits to their right.
        float textCenterX = (getWidth() - labelWidth) / 2f;
        Paint.FontMetrics fm = itemPaint.getFontMetrics();
        // Moves the baseline so the text is centred vertically on y; ascent is negative, so this
        // is half the text height.
        float baselineShift = -(fm.ascent + fm.descent) / 2f;
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            String text = getItemText(currentItem + i);
            if (text == null) {
                continue;
            }
            float y = centerY + i * itemHeight + scrollingOffset;
            // Only the centre item is drawn black, and only while it is less than half an item off
            // centre.
            itemPaint.setColor(i == 0 && Math.abs(scrollingOffset) < itemHeight / 2
                    ? Color.BLACK : Color.GRAY);
            itemPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(text, textCenterX, y + baselineShift, itemPaint);
        }
        if (label != null) {
            itemPaint.setColor(Color.BLACK);
            itemPaint.setTextAlign(Paint.Align.LEFT);
            int maxLength = adapter == null ? 2 : adapter.getMaximumLength();
            // The label starts just past half the widest item, measured in digit widths, level
            // with the centre row.
            canvas.drawText(label, textCenterX + itemPaint.measureText("0") * (maxLength / 2f + 0.2f),
                    centerY + baselineShift, itemPaint);
        }
        // These two lines frame the centre row, one item height apart.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
    }
}
