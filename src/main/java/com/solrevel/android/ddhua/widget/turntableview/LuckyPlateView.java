package com.solrevel.android.ddhua.widget.turntableview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Prize wheel. Slots are the item list's indexes, laid clockwise from the fixed pointer at the top;
 * each slot shows its text and bitmap. startRotating spins the wheel several turns and stops it with
 * the asked slot under the pointer; the listener then gets the slot the pointer rests on.
 */
public class LuckyPlateView extends View {
    /**
     * Slots drawn while no texts have been set.
     */
    private static final int DEFAULT_COUNT = 8;
    private static final int TURNS = 6;
    private static final int[] COLORS = {Color.parseColor("#FFFDE3C8"), Color.parseColor("#FFF9C48F")};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final RectF bitmapRect = new RectF();
    private final Path pointer = new Path();
    private List<String> textList = new ArrayList<>();
    private List<Bitmap> bitmapList = new ArrayList<>();
    /**
     * Clockwise turn of the wheel in degrees; at 0 slot 0 starts at the pointer.
     */
    private float angle;
    private ValueAnimator animator;
    private OnRotatingStopListener listener;

    public LuckyPlateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setItemTextStrList(List<String> list) {
        textList = list;
        invalidate();
    }

    public void setItemBitmapList(List<Bitmap> list) {
        bitmapList = list;
        invalidate();
    }

    public void setOnRotatingStopListener(OnRotatingStopListener listener) {
        this.listener = listener;
    }

    private int getCount() {
        // The count follows the text list only. Bitmaps beyond it are not drawn, and with no texts
        // 8 blank slots show.
        return textList.isEmpty() ? DEFAULT_COUNT : textList.size();
    }

    /**
     * Spins clockwise from the current position and stops with the middle of the slot under the
     * pointer. A spin already running is dropped without a report.
     */
    public void startRotating(int slot) {
        if (animator != null) {
            // cancel() also fires onAnimationEnd, so the listeners are removed first to keep the
            // dropped spin from reporting a slot.
            animator.removeAllListeners();
            animator.cancel();
        }
        float sweep = 360f / getCount();
        // This is the wheel angle, in 0..360, that puts the middle of the slot under the pointer.
        // For 8 slots (45° each) and slot 2: 360 - 2.5 * 45 = 247.5.
        float target = ((360 - (slot % getCount() + 0.5f) * sweep) % 360 + 360) % 360;
        // Whole turns are dropped from the start, which does not move the drawing and keeps the
        // angle small.
        float start = angle % 360;
        // Six full turns plus the forward distance to the target, so the spin is always clockwise
        // and ends on the target. From 100 to 247.5: 100 + 2160 + 147.5 = 2407.5.
        float end = start + TURNS * 360 + ((target - start) % 360 + 360) % 360;
        animator = ValueAnimator.ofFloat(start, end);
        animator.setDuration(5000);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            angle = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onStop(getSlotAtPointer());
                }
            }
        });
        animator.start();
    }

    private int getSlotAtPointer() {
        float sweep = 360f / getCount();
        // The inverse of the target: the part of a turn still to go from the pointer, divided by
        // the slot size. For 2407.5: 2407.5 % 360 = 247.5, then 112.5 / 45 = 2.5, which gives slot
        // 2.
        return (int) (((360 - angle % 360) % 360) / sweep) % getCount();
    }

    /**
     * Lets a running spin finish silently, for a host that has closed.
     */
    public void removeAnimationListener() {
        if (animator != null) {
            // The animation keeps running and still moves the wheel; only the end report is
            // dropped.
            animator.removeAllListeners();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // 0.9 of the half size leaves room for the pointer, whose base sits at 1.08 radius above
        // the centre.
        float radius = Math.min(cx, cy) * 0.9f;
        int count = getCount();
        float sweep = 360f / count;
        rect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(radius / 8);
        for (int i = 0; i < count; i++) {
            // Canvas angles run clockwise from three o'clock, so -90 puts the start of slot 0 at
            // the pointer when the angle is 0.
            float startAngle = -90 + angle + i * sweep;
            paint.setColor(COLORS[i % 2]);
            canvas.drawArc(rect, startAngle, sweep, true, paint);
            canvas.save();
            // Turned so that "up" runs from the centre through the middle of slot i.
            canvas.rotate(startAngle + sweep / 2 + 90, cx, cy);
            // Shorter text or bitmap lists leave the remaining slots without text or picture.
            if (i < textList.size()) {
                paint.setColor(Color.parseColor("#FFED4D33"));
                // Text sits at 0.75 radius from the centre. Bitmaps are squares 0.28 radius wide,
                // centred at 0.5 radius.
                canvas.drawText(textList.get(i), cx, cy - radius * 0.75f, paint);
            }
            if (i < bitmapList.size() && bitmapList.get(i) != null) {
                float half = radius * 0.14f;
                float by = cy - radius * 0.5f;
                bitmapRect.set(cx - half, by - half, cx + half, by + half);
                canvas.drawBitmap(bitmapList.get(i), null, bitmapRect, paint);
            }
            canvas.restore();
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(radius / 20);
        paint.setColor(Color.parseColor("#FFED4D33"));
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setStyle(Paint.Style.FILL);
        pointer.reset();
        pointer.moveTo(cx - radius / 10, cy - radius * 1.08f);
        pointer.lineTo(cx + radius / 10, cy - radius * 1.08f);
        pointer.lineTo(cx, cy - radius * 0.8f);
        pointer.close();
        canvas.drawPath(pointer, paint);
        // The hub is drawn last, over the inner ends of the slots.
        canvas.drawCircle(cx, cy, radius / 8, paint);
    }

    public interface OnRotatingStopListener {
        void onStop(int slot);
    }
}
