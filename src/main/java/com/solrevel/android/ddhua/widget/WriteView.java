/*
 * Records one finger stroke at a time as a thick black path and, when the finger lifts after
 * moving more than 5 px from where it went down, sorts the straight line from start to end into
 * one of four stroke codes. Each new touch clears the previous path, so only the latest stroke is
 * shown. The code goes to the WriteListener if one is set: 1 for mostly horizontal, 2 for mostly
 * vertical, 3 for a line slanting up-right or down-left, and 4 for one slanting down-right or
 * up-left.
 */
package com.solrevel.android.ddhua.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class WriteView extends View{
    private Paint paint;
    private Path path;
    /**
     * Touch-down point, compared with the lift point in checkPath.
     */
    private float sX = 0;
    private float sY = 0;
    private float eX;
    private float eY;
    private WriteListener listener;
    public WriteView(Context context) {
        super(context);
    }

    public WriteView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public WriteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        path = new Path();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(40);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path,paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true on down is what makes the view receive the following move and up events.
        if (event.getAction() == MotionEvent.ACTION_DOWN){
            // Clearing first keeps only the new stroke in the path.
            reset();
            sX = event.getX();
            sY = event.getY();
            path.moveTo(event.getX(),event.getY());
            return true;
        }else if (event.getAction() == MotionEvent.ACTION_MOVE){
            // Intermediate points only affect drawing; classification uses just the start and end.
            path.lineTo(event.getX(),event.getY());
            invalidate();
        }else if (event.getAction() == MotionEvent.ACTION_UP){
            eX = event.getX();
            eY = event.getY();
            // A stroke longer than 5 px either way, in any direction, is checked.
            if (Math.abs(eX - sX) > 5 || Math.abs(eY - sY) > 5) {
                checkPath();
            }
        }
        return super.onTouchEvent(event);
    }

    private void checkPath(){
        int type;
        // An axis wins when its distance is more than three times the other; e.g. from (0,0) to
        // (100,20), 100/3 ≈ 33.3 > 20 gives 1, while to (60,50) neither axis wins and the
        // down-right slant gives 4. The division is in float, so nothing is rounded.
        if (eX > sX) {
            if (eY > sY) {
                if ((eX - sX)/3 > eY - sY) {//横
                    type = 1;
                } else if ((eY - sY)/3 > eX - sX) {//竖
                    type = 2;
                } else {//捺
                    type = 4;
                }
            }else {
                if ((eX - sX)/3 > sY - eY) {//横
                    type = 1;
                } else if ((sY - eY)/3 > eX - sX) {//竖
                    type = 2;
                } else {//撇
                    type = 3;
                }
            }
        } else {
            if (eY > sY) {
                if ((sX - eX)/3 > eY - sY) {//横
                    type = 1;
                } else if ((eY - sY)/3 > sX - eX) {//竖
                    type = 2;
                } else {//撇
                    type = 3;
                }
            }else {
                if ((sX - eX)/3 > sY - eY) {//横
                    type = 1;
                } else if ((sY - eY)/3 > sX - eX) {//竖
                    type = 2;
                } else {//捺
                    type = 4;
                }
            }
        }
        // Without a listener the stroke is drawn but never judged.
        if (listener != null){
            listener.writeType(type);
        }
    }

    /**
     * Clears the drawing; WriteLayoutView calls this for each new question.
     */
    public void reset(){
        path.reset();
        invalidate();
    }

    public void setWriteListener(WriteListener writeListener) {
        this.listener = writeListener;
    }

    public interface WriteListener {
        void writeType(int type);
    }
}
