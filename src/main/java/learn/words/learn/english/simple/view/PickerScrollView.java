/*
 * Vertical wheel picker for integer values that keeps a fixed slot and rotates the list beneath
 * it. setData stores the list, starts at the middle item and records the first, second,
 * second-last and last values as end stops. Dragging adds to scrollOffset and rotates one item
 * each time the offset passes half a row. On release, a Timer task posts to messageHandler every
 * 10 ms, which eases the offset back to zero and then reports the value in the slot to
 * OnSelectListener. onMeasure must run before anything is drawn, because it sets text size and
 * spacing from the view height.
 */
package learn.words.learn.english.simple.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetricsInt;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import learn.words.learn.english.simple.R;
import app.prefs.DianduPrefs;
import util.DensityUtils;

/**
 * 上下滚轮选择器
 */
public class PickerScrollView extends View {

    public boolean drawWord = false;
    public boolean drawDay = false;
    public boolean drawHour = false;
    public boolean drawMinute = false;

    public void setDrawWord(boolean drawWord) {
        this.drawWord = drawWord;
    }


    public void setDrawDay(boolean drawDay) {
        this.drawDay = drawDay;
    }

    public void setDrawHour(boolean drawHour) {
        this.drawHour = drawHour;
    }

    public void setDrawMinute(boolean drawMinute) {
        this.drawMinute = drawMinute;
    }

    public Paint paint;

    // text最大字号
    public float itemTextSize = 20;
    // 每项的间距
    public float itemSpacing = 10;
    // text起始透明度
    public final float maxAlpha = 255;
    // text缩小后最终的透明度
    public final float minAlpha = 120;
    // 第一个和最后一个的值
    public int firstValue;
    public int lastValue;
    /**
     * Values next to the ends, used by drawItem to hide a value that has wrapped around beside
     * them.
     */
    public int secondValue;
    public int secondLastValue;
    // 未被选中文字颜色
    public final int normalColor = 0x333333;


    public int viewWidth;
    public int viewHeight;

    public List<Integer> items;
    /**
     * Index of the slot drawn at the center. Dragging never changes it and rotates the list
     * instead, while setSelected can move it.
     */
    public int selectedIndex;

    /**
     * Set by the most recent rotate call: true when it refused to rotate because the slot already
     * held an end value.
     */
    public boolean settled = false;

    // 选择的监听器
    public OnSelectListener onSelectListener;


    public String language;

    public Timer timer;
    public RefreshTask refreshTask;

    public float lastTouchY;

    /**
     * Vertical pixel shift of the whole wheel. It stays within about half a row while dragging and
     * is eased to zero after release.
     */
    public float scrollOffset = 0;

    /**
     * False until the first measure, so onDraw skips drawing with zero sizes.
     */
    public boolean sizeReady = false;

    @SuppressLint("HandlerLeak")
    public final Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            float speedDirection = 1;
            if (Math.abs(scrollOffset) < 2) {
                scrollOffset = 0;
                // The listener fires only while a settle task exists, so setData, setSelected and
                // a release with no offset report nothing. A tick already queued after cancel
                // cannot report twice.
                if (null != refreshTask) {
                    refreshTask.cancel();
                    refreshTask = null;
                    if (onSelectListener != null) {
                        onSelectListener.onItemSelected(items.get(selectedIndex));
                    }
                }
            } else {
                // 这里的2是移动的速度
                speedDirection = scrollOffset / Math.abs(scrollOffset);
                scrollOffset -= speedDirection * 2;
            }
            invalidate();
        }
    };

    public PickerScrollView(Context context) {
        super(context);
        initialize();
    }

    public PickerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public final void initialize() {
        timer = new Timer();
        items = new ArrayList<Integer>();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(normalColor);
        // Read once at construction; onDraw compares it with a fixed literal to choose the caption
        // side.
        language= DianduPrefs.getString2(getContext(), "LANGUAGE");
    }

    /**
     * The list is kept, not copied, and rotated in place later. It needs at least two items
     * because get(1) and get(size - 2) are read. Example: [1,2,3,4,5] starts with selectedIndex 2,
     * showing 3.
     */
    public void setData(List<Integer> items) {
        this.items = items;
        selectedIndex = items.size() / 2;
        firstValue = this.items.get(0);
        lastValue = this.items.get(this.items.size() - 1);
        secondValue = this.items.get(1);
        secondLastValue = this.items.get(this.items.size() - 2);
        // 更新显示
        invalidate();
    }

    public interface OnSelectListener {
        void onItemSelected(int selected);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (timer == null) {
            timer = new Timer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (null != refreshTask) {
            refreshTask.cancel();
            refreshTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Rotates the list until the value sits in the middle slot, moving selectedIndex with each
     * rotation. Example: in [1,2,3,4,5], the value 4 is at index 3, so distance is -1; one forward
     * rotation yields [2,3,4,5,1] with index 2. For 5, rotateForward refuses, so 5 stays at index
     * 4, below the middle.
     */
    public void setSelected(int selected) {
        for (int i = 0; i < items.size(); i++) {
            // The Integer is unboxed, so this compares by value; only the first match is used.
            if (items.get(i) == selected) {
                selectedIndex = i;
                int distance = items.size() / 2 - selectedIndex;
                if (distance < 0)
                    for (int j = 0; j < -distance; j++) {
                        rotateForward();
                        if (!settled)
                            selectedIndex--;
                    }
                else if (distance > 0)
                    for (int j = 0; j < distance; j++) {
                        rotateBackward();
                        if (!settled)
                            selectedIndex++;
                    }
                invalidate();
                break;
            }
        }
    }

    /**
     * 把第一项移到末尾，选中项为最后一个值时不动
     */
    public final void rotateForward() {
        int first = items.get(0);
        // settled tells callers the stop was hit, so they neither shift selectedIndex nor redraw.
        if (items.get(selectedIndex) != lastValue) {
            items.remove(0);
            items.add(first);
            settled = false;
        } else {
            settled = true;
        }
    }

    /**
     * 把最后一项移到开头，选中项为第一个值时不动
     */
    public final void rotateBackward() {
        int last = items.get(items.size() - 1);
        if (items.get(selectedIndex) != firstValue) {
            items.remove(items.size() - 1);
            items.add(0, last);
            settled = false;
        } else {
            settled = true;
        }
    }


    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!sizeReady)
            return;

        if (items.size() == 0) {
            return;
        }

        float cy = (float) (viewHeight / 2.0);
        float cx = (float) (viewWidth / 2.0);

        // The word caption wins over the day caption. Hour and minute are checked only when
        // neither is set, and those two can both draw.
        if (drawWord) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor("#F4F5F6"));
            // Highlight band 15 dp above and below the center, behind the selected value (16 dp in
            // day mode).
            canvas.drawRect(0, cy - DensityUtils.dpToPx(15, getContext()), viewWidth, cy + DensityUtils.dpToPx(15, getContext()), paint);
            drawItems(canvas);

            paint.setColor(getResources().getColor(R.color.text_color));
            paint.setTextSize(DensityUtils.dpToPx(13, getContext()));

            // For the language literal checked here the caption goes 110 px left of center,
            // otherwise 110 px right, at center + 15 px.
            if (language.equals("العربية")) {
                canvas.drawText(getResources().getString(R.string.word), cx - 110, cy + 15, paint);
            } else {
                canvas.drawText(getResources().getString(R.string.word), cx + 110, cy + 15, paint);
            }
        } else if (drawDay) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor("#F4F5F6"));
            canvas.drawRect(0, cy - DensityUtils.dpToPx(16, getContext()), viewWidth, cy + DensityUtils.dpToPx(16, getContext()), paint);
            drawItems(canvas);

            paint.setColor(getResources().getColor(R.color.text_color));
            paint.setTextSize(DensityUtils.dpToPx(13, getContext()));

            if (language.equals("العربية")) {
                canvas.drawText(getResources().getString(R.string.days), cx - 110, cy + 15, paint);
            } else {
                canvas.drawText(getResources().getString(R.string.days), cx + 110, cy + 15, paint);
            }
        } else {
            drawItems(canvas);

            if (drawHour) {
                paint.setColor(getResources().getColor(R.color.text_color));
                paint.setTextSize(DensityUtils.dpToPx(12, getContext()));
                if (language.equals("العربية")) {
                    canvas.drawText(getResources().getString(R.string.hours), cx - 110, cy + 15, paint);
                } else {
                    canvas.drawText(getResources().getString(R.string.hours), cx + 110, cy + 15, paint);
                }
            }
            if (drawMinute) {
                paint.setColor(getResources().getColor(R.color.text_color));
                paint.setTextSize(DensityUtils.dpToPx(12, getContext()));
                if (language.equals("العربية")) {
                    canvas.drawText(getResources().getString(R.string.minute), cx - 110, cy + 15, paint);
                } else {
                    canvas.drawText(getResources().getString(R.string.minute), cx + 110, cy + 15, paint);
                }
            }
        }
    }

    /**
     * 绘制每项内容
     */
    public final void drawItems(Canvas canvas) {
        // Text fades with distance from the center: scale = 1 - (offset / (h / 4))^2, clamped at
        // 0. Example: h 240 and offset 30 give 0.75, a text size of (40 - 20) * 0.75 + 20 = 35 and
        // an alpha of 221.
        float scale = (float) (1.0 - Math.pow(scrollOffset / (viewHeight / 4.0f), 2));
        if (scale < 0)
            scale = 0;

        // text颜色渐变动画
        paint.setTextSize(calTextSize(scale));
        paint.setColor(getResources().getColor(R.color.text_color));
        paint.setAlpha(calTextAlpha(scale));

        // text居中绘制，注意baseline的计算才能达到居中，y值是text中心坐标
        float x = (float) (viewWidth / 2.0);
        float y = (float) (viewHeight / 2.0 + scrollOffset);
        FontMetricsInt fmi = paint.getFontMetricsInt();
        // FontMetrics top is negative and bottom is positive, so subtracting their midpoint puts
        // the glyphs' vertical center on y.
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        String text = "" + items.get(selectedIndex);
        paint.setFakeBoldText(true);
        canvas.drawText(text, x, baseline, paint);
        paint.setFakeBoldText(false);

        // 循环绘制所有内容
        for (int i = 1; (selectedIndex - i) >= 0; i++) {
            // Neighbours above are skipped entirely when the first value is selected, and those
            // below when the last value is, so nothing appears past an end stop.
            if (items.get(selectedIndex) != firstValue) {
                drawItem(canvas, i, -1);
            }
        }
        for (int i = 1; (selectedIndex + i) < items.size(); i++) {
            if (items.get(selectedIndex) != lastValue) {
                drawItem(canvas, i, +1);
            }
        }
    }

    /**
     * 绘制单个条目
     * direction 上为-1，下为 1
     */
    public final void drawItem(Canvas canvas, int rawOffset, int direction) {
        // Row pitch is itemSpacing * 2.8, and the drag offset is folded in by direction, so y = h
        // / 2 + direction * offset. Example: spacing 20, two rows above and scroll 10 give 112 -
        // 10 = 102, so y = 120 - 102 = 18 for h 240.
        float offset = itemSpacing * 2.8f * rawOffset + scrollOffset * direction;

        float scale = (float) (1.0 - Math.pow(offset / (viewHeight / 4.0f), 2));
        if (scale < 0)
            scale = 0;

        // text颜色渐变动画
        paint.setTextSize(calTextSize(scale));
        paint.setColor(normalColor);
        paint.setAlpha(calTextAlpha(scale));

        float y = (float) (viewHeight / 2.0 + direction * offset);
        FontMetricsInt fmi = paint.getFontMetricsInt();
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        // text居中绘制，注意baseline的计算才能达到居中，y值是text中心坐标
        if ((items.get(selectedIndex) == secondValue && items.get(selectedIndex + direction * rawOffset) == lastValue) ||
                (items.get(selectedIndex) == secondLastValue && items.get(selectedIndex + direction * rawOffset) == firstValue)) {

        } else {
            canvas.drawText(items.get(selectedIndex + direction * rawOffset) + "", (float) (viewWidth / 2.0), baseline, paint);
        }
    }

    /**
     * 根据比例获得透明度
     */
    private int calTextAlpha(float scale) {
        return (int) ((maxAlpha - minAlpha) * scale + minAlpha);
    }

    /**
     * 根据比例获得字体大小
     */
    private float calTextSize(float scale) {
        return (itemTextSize - itemSpacing) * scale + itemSpacing;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 尺寸改变要重新计算
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();

        // 按照View的高度计算字体大小
        itemTextSize = (float) viewHeight / 6.0f;
        itemSpacing = itemTextSize / 2f;

        sizeReady = true;
        invalidate();
    }


    public final class RefreshTask extends TimerTask {
        public final Handler handler;

        public RefreshTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public final void run() {
            handler.sendMessage(handler.obtainMessage());
        }
    }


    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Dragging down adds positive offset. Passing half a row (28 px at spacing 20)
                // rotates one item and pulls the offset back by a full row, e.g. 30 becomes -26,
                // so the value in the slot changes while the drawing stays continuous.
                scrollOffset += event.getY() - lastTouchY;

                if (scrollOffset > itemSpacing * 2.8f / 2) {
                    rotateBackward();
                    scrollOffset -= itemSpacing * 2.8f;
                } else if (scrollOffset < itemSpacing * -2.8f / 2) {
                    rotateForward();
                    scrollOffset += itemSpacing * 2.8f;
                }

                lastTouchY = event.getY();

                if (!settled)
                    invalidate();
                break;
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any settle animation, so the finger takes over from the
                // current offset.
                if (null != refreshTask) {
                    refreshTask.cancel();
                    refreshTask = null;
                }
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // A release with no offset neither animates nor notifies the listener.
                if (Math.abs(scrollOffset) < 0.0001) {
                    this.scrollOffset = 0;
                    break;
                }
                if (null != refreshTask) {
                    refreshTask.cancel();
                    refreshTask = null;
                }
                refreshTask = new RefreshTask(messageHandler);
                // Ticks every 10 ms from the timer thread; messageHandler cancels the task once
                // the offset reaches zero.
                timer.schedule(refreshTask, 0, 10);
                break;
        }
        return true;
    }
}
