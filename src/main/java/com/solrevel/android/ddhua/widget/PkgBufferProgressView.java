/*
 * Each frame draws three layers in order: a full-width rounded track, a rounded fill scaled to the
 * progress, and the centred label over both. setTotalAndCurrentCount is the only input, and it
 * triggers the redraw.
 */
package com.solrevel.android.ddhua.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Rounded progress bar with a "current/total" label, e.g. the balance out of 300.
 */
public class PkgBufferProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Starts at 1 and is later clamped to at least 1, so the division in onDraw never divides by
     * zero.
     */
    private int total = 1;
    private int current;

    public PkgBufferProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * The filled part is current/total, clamped to 0..1; the label shows the numbers as given.
     */
    public void setTotalAndCurrentCount(int total, int current) {
        this.total = Math.max(total, 1);
        this.current = current;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        // Half the height as corner radius gives both ends full semicircles.
        float radius = h / 2;
        rect.set(0, 0, getWidth(), h);
        paint.setColor(Color.parseColor("#FFFDE3C8"));
        canvas.drawRoundRect(rect, radius, radius, paint);
        float fraction = Math.min(1f, Math.max(0f, current / (float) total));
        if (fraction > 0) {
            // The fill is at least one height wide so its rounded ends stay whole. For example,
            // with width 300, height 30 and 5/300, the raw fill is 5 px, but it is drawn 30 px
            // wide.
            rect.right = Math.max(h, getWidth() * fraction);
            paint.setColor(Color.parseColor("#FFED4D33"));
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
        paint.setColor(Color.parseColor("#FF1C1C1C"));
        paint.setTextSize(h * 0.6f);
        // Ascent is negative, so subtracting the mean of ascent and descent centres the glyphs
        // vertically on h / 2.
        canvas.drawText(current + "/" + total, getWidth() / 2f, h / 2 - (paint.ascent() + paint.descent()) / 2, paint);
    }
}
