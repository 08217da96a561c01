/*
 * A vertical picker that draws adapter strings as one multi-line StaticLayout shifted by
 * scrollOffset. The current value is drawn in its own layout, and a label sits beside it. Touches
 * go to a GestureDetector; the package-private members (doScroll, startScrolling, scheduleScroll,
 * snapToItem, scrollHandler, scroller) are reachable from the gesture listener and handler built
 * with this view. Measuring creates paints, drawables and layouts. clearLayouts drops the layouts
 * so onDraw rebuilds them, and every index change notifies ProgressListeners.
 */
package com.jalvonia.met.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.jalvonia.met.R;
import com.jalvonia.met.background.IntRange;
import com.jalvonia.met.background.ProgressListener;

import java.util.LinkedList;
import java.util.List;

/**
 * Numeric wheel view.
 */
@SuppressLint("ResourceAsColor")
public class WheelView extends View {

    /**
     * Text layouts
     */
    private StaticLayout itemLayout;
    /**
     * Stays null until a non-empty label gets a width; setLabel nulls it so createLayouts builds
     * it again.
     */
    private StaticLayout labelLayout;
    /**
     * Holds only the current value, drawn with labelPaint. It is null while scrolling, because the
     * item layout then includes the current line itself.
     */
    private StaticLayout selectedLayout;
    private String label;
    /**
     * Animates the snap in snapToItem, which starts it at 0 and runs it for 400 ms.
     */
    Scroller scroller;
    /**
     * Cached item height
     */
    private int cachedItemHeight = 0;
    /**
     * Scrolling gesture detector
     */
    private GestureDetector gestureDetector;
    /**
     * Flag set when scrolling is in progress
     */
    boolean isScrolling;
    /**
     * Scrolling offset
     */
    int scrollOffset;
    // Gradient
    private GradientDrawable topShadow;
    private GradientDrawable bottomShadow;
    /**
     * Created lazily in measureWidth; onDraw draws it on every frame, so a measure must run first.
     */
    private Drawable centerDrawable;

    /**
     * Constructor
     */
    public WheelView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Constructor
     */
    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Constructor
     */
    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Initializes class data
     *
     * @param context the context
     */
    private void init(Context context) {
        // gestureListener is a field initializer, which Java runs before this constructor body, so
        // it is already non-null here.
        gestureDetector = new GestureDetector(context, gestureListener);
        // With long press disabled, a held finger keeps producing scroll events instead of ending
        // in a long-press callback.
        gestureDetector.setIsLongpressEnabled(false);

        scroller = new Scroller(context);
    }

    /**
     * Wheel adapter
     */
    IntRange adapter = null;

    // Shadows drawing
    private static final int[] gradientColors = { 0xFF111111, 0x00AAAAAA, 0x00AAAAAA };

    /**
     * Read only by the itemPadding initializer. That initializer runs during construction, while
     * this field is still 0, so itemPadding is 0.
     */
    public int unitSize;

    /**
     * Sets wheel adapter
     *
     * @param adapter the new wheel adapter
     */
    public final void setAdapter(IntRange adapter) {
        // currentItem is kept, not checked against the new adapter's size. Clearing the layouts
        // also zeros scrollOffset.
        this.adapter = adapter;
        clearLayouts();
        invalidate();
    }

    /**
     * Sets label
     *
     * @param newLabel the label to set
     */
    public final void setLabel(String newLabel) {
        // A repeated label is ignored to avoid a redraw. A null current label always takes the new
        // value, even null.
        if (label == null || !label.equals(newLabel)) {
            label = newLabel;
            labelLayout = null;
            invalidate();
        }
    }

    private List<ProgressListener> changedListeners = new LinkedList<ProgressListener>();

    /**
     * Adds wheel changing listener
     *
     * @param listener the listener
     */
    public final void addChangedListener(ProgressListener listener) {
        // Duplicates are allowed, and a listener added twice is notified twice.
        this.changedListeners.add(listener);
    }

    /**
     * Gets current value
     *
     * @return the current value
     */
    public final int getCurrentItem() {
        return currentItem;
    }

    /**
     * Sets the current item. Does nothing when index is wrong.
     *
     * @param index     the item index
     */
    public final void setCurrentItem(int index) {
        this.setCurrentIndex(index);
    }

    /**
     * Sets the current index
     *
     * @param index   the item index
     */
    final void setCurrentIndex(int index) {
        // With no adapter or an empty one, the call is ignored.
        if (adapter == null || adapter.size() == 0) {
            return;
        }
        if (index < 0 || index >= adapter.size()) {
            // Cyclic wheels wrap out-of-range indexes. With size 10, -3 becomes 7 and 23 becomes
            // 3. Non-cyclic wheels ignore them.
            if (isCyclic) {
                while (index < 0) {
                    index += adapter.size();
                }
                index %= adapter.size();
            } else {
                return;
            }
        }
        // Setting the index it already has does nothing, so listeners hear only real changes.
        if (index != currentItem) {
            clearLayouts();
            int old = currentItem;
            currentItem = index;

            // Listeners run synchronously with the new index, before the redraw is requested.
            for (ProgressListener listener : changedListeners) {
                listener.onProgress(currentItem);
            }

            invalidate();
        }
    }

    /**
     * Cyclic
     */
    boolean isCyclic = false;

    /**
     * The number of rows shown. It sets the fallback item height, the number of lines built and
     * the measured height.
     */
    private int visibleItems = 5;

    /**
     * Sets the View cyclic configuration
     *
     */
    public final void setCyclic() {
        // There is no shown way to turn this back off. The layouts are cleared so they are rebuilt
        // with wrapped items.
        isCyclic = true;
        invalidate();
        clearLayouts();
    }

    // Width and height
    private int itemWidth = 0;
    private int labelWidth = 0;
    /**
     * Top and bottom items offset
     */
    private final int itemPadding = unitSize / 5;

    /**
     * Text paints
     */
    private TextPaint textPaint;
    private TextPaint labelPaint;
    /**
     * Current value
     */
    int currentItem = 0;

    /**
     * Scrolls the wheel by the given delta
     */
    final void doScroll(int delta) {
        // Requires a non-null adapter. A positive offset moves toward lower indexes. With item
        // height 40, currentItem 5 and delta 90, count is 2 and pos is 3; the index becomes 3 and
        // 10 px of offset remains.
        int newItem = 0;
        scrollOffset += delta;

        int count = scrollOffset / getItemHeight();
        int pos = currentItem - count;
        if (isCyclic && adapter.size() > 0) {
            // fix position by rotating
            while (pos < 0) {
                pos += adapter.size();
            }
            newItem = pos % adapter.size();
        } else if (isScrolling) {
            if (pos < 0) {
                count = currentItem;
            } else if (pos >= adapter.size()) {
                count = currentItem - adapter.size() + 1;
                newItem = adapter.size() - 1;
            } else {
                newItem = pos;
            }
        } else {
            // Outside a scroll, the index is clamped to the adapter range. An empty adapter gives
            // -1, which setCurrentIndex ignores.
            newItem = Math.min(Math.max(pos, 0), adapter.size() - 1);
        }

        // setCurrentIndex resets the offset, so it is kept here
        int offset = scrollOffset;
        if (newItem != currentItem) {
            setCurrentIndex(newItem);
        } else {
            invalidate();
        }

        // Only the part beyond whole items remains. An offset above the view height is folded:
        // with height 200, 450 becomes 450 % 200 + 200 = 250.
        scrollOffset = offset - count * getItemHeight();
        if (scrollOffset > getHeight()) {
            scrollOffset = scrollOffset % getHeight() + getHeight();
        }
    }

    /**
     * Marks the wheel as scrolling
     */
    final void startScrolling() {
        // The flag makes createLayouts include the current line in itemLayout and drop
        // selectedLayout.
        if (!isScrolling) {
            isScrolling = true;
            for (android.support.v7.app.a_2 listener : scrollListeners) {
            }
        }
    }

    /**
     * Schedules the next scroll step
     */
    final void scheduleScroll() {
        // Replaces any pending scroll or justify message, so only one step is queued.
        sendScrollMessage(MESSAGE_SCROLL);
    }

    /**
     * Gets max item length
     *
     * @return the max length
     */
    private int getMaxTextLength() {
        // Returns a character count, not pixels. The adapter's digitCount wins when positive.
        // Otherwise it scans from two rows above the current item up to the adapter end or
        // currentItem + 4, whichever comes first.
        IntRange adapter = this.adapter;
        if (adapter == null) {
            return 0;
        }
        int adapterLength = adapter.digitCount();
        if (adapterLength > 0) {
            return adapterLength;
        }
        String maxText = null;
        int addItems = visibleItems / 2;
        for (int i = Math.max(currentItem - addItems, 0); i < Math.min(
                currentItem + visibleItems, adapter.size()); i++) {
            String text = adapter.valueAt(i);
            if (text != null && (maxText == null || maxText.length() < text.length())) {
                maxText = text;
            }
        }
        return maxText != null ? maxText.length() : 0;
    }

    /**
     * Returns height of wheel item
     *
     * @return the item height
     */
    final int getItemHeight() {
        if (cachedItemHeight != 0) {
            return cachedItemHeight;
        } else if (itemLayout != null && itemLayout.getLineCount() > 2) {
            cachedItemHeight = itemLayout.getLineTop(2) - itemLayout.getLineTop(1);
            return cachedItemHeight;
        }
        // This fallback is not cached. A 250 px view gives 50 px.
        return getHeight() / visibleItems;
    }

    private GestureDetector.SimpleOnGestureListener gestureListener = new WheelGestureListener(
            this);

    /** Handler for flinging and scrolling animations. */
    Handler scrollHandler = new WheelScrollHandler(this);

    /**
     * Message codes for the scroll handler
     */
    final static int MESSAGE_SCROLL = 0;
    final static int MESSAGE_JUSTIFY = 1;

    /**
     * Prevent any pending or ongoing animation
     */
    final void cancelScrollMessages() {
        scrollHandler.removeMessages(MESSAGE_SCROLL);
        scrollHandler.removeMessages(MESSAGE_JUSTIFY);
    }

    /**
     * Cancels pending messages and sends the given one
     */
    final void sendScrollMessage(int message) {
        // Cancelling first ensures that the scroll and justify messages never stack up.
        cancelScrollMessages();
        scrollHandler.sendEmptyMessage(message);
    }

    // Time to measure and position the segments
    private int measureWidth(int maxWidth, int mode) {
        // init paint
        if (textPaint == null) {
            // The paints are created on the first measure and reused; onDraw recolors them on
            // every frame.
            textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
            float defaultTextSize = getResources().getDimensionPixelSize(R.dimen.wheel_text_size);
            textPaint.setTextSize(defaultTextSize);
        }
        if (labelPaint == null) {
            labelPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG | TextPaint.DITHER_FLAG);
            float defaultTextSize = getResources().getDimensionPixelSize(R.dimen.wheel_text_size);
            labelPaint.setTextSize(defaultTextSize);
        }

        if (centerDrawable == null) {
            centerDrawable = getContext().getResources().getDrawable(R.drawable.wheel_val);
        }
        if (topShadow == null) {
            topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, gradientColors);
        }
        if (bottomShadow == null) {
            bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, gradientColors);
        }
        // The background is set again on every measure pass.
        setBackgroundResource(R.drawable.wheel_bg);

        // text dimens
        int width = maxWidth;

        // correct sizes
        int max_length = getMaxTextLength();
        if (max_length > 0) {
            // text
            itemWidth = (int) (max_length * FloatMath.ceil(Layout.getDesiredWidth("0", textPaint)));
        } else {
            itemWidth = 0;
        }
        itemWidth += 10; // make it some more

        labelWidth = 0;
        if (label != null && label.length() > 0) {
            labelWidth = (int) FloatMath.ceil(Layout.getDesiredWidth(label, labelPaint));
        }

        boolean recalculate = false;
        if (mode == MeasureSpec.EXACTLY) {
            width = maxWidth;
            recalculate = true;
        } else {
            // The wanted width is the item width plus the label width plus both paddings, plus the
            // label offset when a label exists. Item 46 and label 30 give 46 + 30 + 20 + 8 = 104.
            width = itemWidth + labelWidth + 2 * PADDING;
            if (labelWidth > 0){
                width += LABEL_OFFSET;
            }

            width = Math.max(width, getSuggestedMinimumWidth());

            if (mode == MeasureSpec.AT_MOST && maxWidth < width) {
                width = maxWidth;
                recalculate = true;
            }
        }

        // On an imposed width, the space left after padding and offset is split in proportion. A
        // width of 90 leaves 62, so item 46 and label 30 become 46 * 62 / 76 = 37 and 25.
        if (recalculate) {
            // recalculate width
            int pureWidth = width - LABEL_OFFSET - 2 * PADDING;
            if (pureWidth <= 0) {
                itemWidth = labelWidth = 0;
            }
            if (labelWidth > 0) {
                double newWidthItems = (double) itemWidth * pureWidth / (itemWidth + labelWidth);
                itemWidth = (int) newWidthItems;
                labelWidth = pureWidth - itemWidth;
            } else {
                // Without a label, the item takes the offset too, so it spans the width minus both
                // paddings.
                itemWidth = pureWidth + LABEL_OFFSET; // no label
            }
        }

        // Layouts are built only for a positive item width; onDraw skips text drawing otherwise.
        if (itemWidth > 0) {
            createLayouts(itemWidth, labelWidth);
        }

        return width;
    }

    // recreate layouts with the new width
    private void createLayouts(int widthItems, int widthLabel) {
        // StaticLayout.increaseWidthTo can only widen, so a narrower target forces a new layout.
        // Each line gets 45 px extra spacing. Values align to the opposite edge when a label
        // follows them, and are centered otherwise.
        if (itemLayout == null || itemLayout.getWidth() > widthItems) {
            itemLayout = new StaticLayout(buildVisibleText(isScrolling), textPaint, widthItems,
                    widthLabel > 0 ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_CENTER,
                    1, ADDITIONAL_ITEM_HEIGHT, false);
        } else {
            itemLayout.increaseWidthTo(widthItems);
        }

        // Outside a scroll, the current value gets its own layout, and a missing value draws as
        // empty. While scrolling it is dropped.
        if (!isScrolling && (selectedLayout == null || selectedLayout.getWidth() > widthItems)) {
            String s = adapter!=null ? adapter.valueAt(currentItem) : null;
            if (s == null)
                s = "";
            selectedLayout = new StaticLayout(s, labelPaint, widthItems,
                    widthLabel > 0 ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_CENTER,
                    1, ADDITIONAL_ITEM_HEIGHT, false);
        } else if (isScrolling) {
            selectedLayout = null;
        } else {
            selectedLayout.increaseWidthTo(widthItems);
        }

        if (widthLabel > 0) {
            if (labelLayout == null || labelLayout.getWidth() > widthLabel) {
                labelLayout = new StaticLayout(label, labelPaint, widthLabel,
                        Layout.Alignment.ALIGN_NORMAL, 1, ADDITIONAL_ITEM_HEIGHT, false);
            } else {
                labelLayout.increaseWidthTo(widthLabel);
            }
        }
    }

    private String buildVisibleText(boolean update) {
        StringBuilder itemsText = new StringBuilder();
        // Builds lines from currentItem - 3 to currentItem + 3 when 5 rows are visible: 7 lines
        // and 6 newlines. Missing items leave empty lines so rows keep their places. The current
        // line is blank unless update is set, because selectedLayout draws it instead.
        int addItems = visibleItems / 2 + 1;

        // first
        int i = currentItem - addItems;
        for (; i <= currentItem + addItems; i++) {
            if (update || i != currentItem) {
                // get item
                String text = getItemText(i);
                if (text != null) {
                    itemsText.append(text);
                }
            }
            if (i < currentItem + addItems) {
                // not the last line
                itemsText.append("\n");
            }
        }
        return itemsText.toString();
    }

    private String getItemText(int item) {
        IntRange adapter = this.adapter;
        if (adapter == null || adapter.size() == 0) {
            return null;
        }
        int currentAdapterCount = adapter.size();
        // Cyclic wheels wrap. With size 10, -1 gives 9 and 12 gives 2. Non-cyclic wheels return
        // null out of range.
        if ((item < 0 || item >= currentAdapterCount) && !isCyclic) {
            return null;
        } else {
            while (item < 0) {
                item += currentAdapterCount;
            }
        }
        item %= currentAdapterCount;
        return adapter.valueAt(item);
    }

    // clear layouts
    private void clearLayouts() {
        // Also zeros scrollOffset, so a caller that needs the offset must save it first, as
        // doScroll does.
        itemLayout = null;
        selectedLayout = null;
        scrollOffset = 0;
    }

    private static final int ADDITIONAL_ITEM_HEIGHT = 45;
    private static final int LABEL_OFFSET = 8;
    private static final int PADDING = 10;

    int justifyPending;

    /**
     * Scrolls to the nearest item
     */
    final void snapToItem() {
        // Past half an item, the offset moves on by a full item plus one. With height 40, an
        // offset of 25 becomes 25 - 41 = -16, and 10 stays 10. A non-cyclic wheel that cannot move
        // skips this. The scroller then runs over the result for 400 ms.
        if(adapter!=null){
        justifyPending = 0;
        int justificationOffset = scrollOffset;
        int itemHeight = getItemHeight();
        boolean scrollPossible = justificationOffset > 0 ? currentItem < adapter.size()
                : currentItem > 0;
        if (!isCyclic && !scrollPossible) {
        } else if (Math.abs((float) justificationOffset) > (itemHeight / 2.0f)) {
            // Past the midway point the wheel moves on to the next item
            justificationOffset += justificationOffset < 0 ? itemHeight + 1 : -1 * (itemHeight + 1);
        }
        // An offset of 1 px or less needs no animation, so the scroll ends at once.
        if (Math.abs(justificationOffset) > 1) {
            scroller.startScroll(0, 0, 0, justificationOffset, 400);
            sendScrollMessage(MESSAGE_JUSTIFY);
        } else {
            onScrollStopped();
        }
        }
    }

    /**
     * Clearing the layouts zeros the offset and brings back selectedLayout on the next draw.
     */
    final void onScrollStopped() {
        if (isScrolling) {
            for (android.support.v7.app.a_2 listener : scrollListeners) {
            }
            isScrolling = false;
        }
        clearLayouts();
        invalidate();
    }

    List<android.support.v7.app.a_2> scrollListeners = new LinkedList<android.support.v7.app.a_2>();

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Builds any missing layouts here, so a clearLayouts call only needs an invalidate to take
        // effect.
        if (itemLayout == null) {
            if (itemWidth == 0) {
                measureWidth(getWidth(), MeasureSpec.EXACTLY);
            } else {
                createLayouts(itemWidth, labelWidth);
            }
        }

        if (itemWidth > 0) {
            canvas.save();
            // Skip padding space and hide a part of top and bottom items
            canvas.translate(PADDING, -itemPadding);
            canvas.save();
            canvas.translate(0, -itemLayout.getLineTop(1) + scrollOffset);
            // Items and the current value or label use separate color resources.
            textPaint.setColor(getResources().getColor(R.color.text_999999));
            textPaint.drawableState = getDrawableState();
            itemLayout.draw(canvas);
            canvas.restore();
            labelPaint.setColor(getResources().getColor(R.color.shareboxpage_text_red_new));
            labelPaint.drawableState = getDrawableState();

            Rect bounds = new Rect();
            itemLayout.getLineBounds(visibleItems / 2, bounds);

            // draw label
            if (labelLayout != null) {
                canvas.save();
                canvas.translate(itemLayout.getWidth() + LABEL_OFFSET, bounds.top);
                labelLayout.draw(canvas);
                canvas.restore();
            }

            // draw current value
            if (selectedLayout != null) {
                canvas.save();
                canvas.translate(0, bounds.top + scrollOffset);
                selectedLayout.draw(canvas);
                canvas.restore();
            }
            canvas.restore();
        }

        // draw center items drawable
        int center = getHeight() / 2;
        int offset = getItemHeight() / 2;
        centerDrawable.setBounds(0, center - offset, getWidth(), center + offset);
        centerDrawable.draw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        int width = measureWidth(widthSpecSize, widthMode);

        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSpecSize;

        } else {
            if (itemLayout == null) {
                height = 0;
            } else {
                // With item height 50, five rows and itemPadding 0, this gives 250 - 45 = 205.
                // AT_MOST then caps it at the spec size.
                height = getItemHeight() * visibleItems - itemPadding * 2 - ADDITIONAL_ITEM_HEIGHT;
                height = Math.max(height, getSuggestedMinimumHeight());
            }
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, heightSpecSize);
            }
        }

        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no adapter, touches are consumed but ignored.
        if (adapter != null) {
            // A release that the detector does not handle snaps to the nearest item. Returning
            // true keeps the whole gesture coming to this view.
            if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
                snapToItem();
            }
        }
        return true;
    }
}
