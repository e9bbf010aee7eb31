/*
 * Draws the current progress number as a label that slides across the view, with its horizontal
 * center at the progress share of the padded width. The setters store the value and call
 * postInvalidate, so they can be used off the main thread.
 */
package com.solvidex.toastlight.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class MoveTextView extends View {

    private int paintColor = Color.WHITE;
    private int progress;

    public MoveTextView(Context context) {
        super(context);
    }

    public MoveTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoveTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint paint = new Paint();
        paint.setColor(paintColor);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        // The size is in pixels and is not scaled for screen density.
        paint.setTextSize(36);

        int width = getWidth();
        int height = getHeight();

        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // Places the text's bottom at the view's bottom edge.
        int baseline = height - fontMetricsInt.bottom;
        // Expects progress from 0 to 100. A width of 300 with 20 px padding on each side and
        // progress 50 puts the text center at 50 * 260 / 100 + 20 = 150; multiplying before
        // dividing keeps the result from truncating to zero.
        canvas.drawText("" + progress, progress * (width - getPaddingLeft() - getPaddingRight()) / 100 + getPaddingLeft(), baseline , paint);
    }
    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        postInvalidate();
    }

    public void setPaintColor(int paintColor) {
        this.paintColor = paintColor;
        postInvalidate();
    }


}
