/*
 * Draws a horizontal ruler of 21 ticks labelled -10 to 10 along the bottom edge, with 20 px
 * margins on each side. Tick i sits at x = (width - 40) * i / 20 + 20, so a 440 px width puts i =
 * 5 at 120 with label -5. Every fifth tick is 15 px tall with its label above it; the rest are 5
 * px.
 */
package com.solvidex.toastlight.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ScaleView extends View {
    public ScaleView(Context context) {
        super(context);
    }

    public ScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ScaleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    @Override
    public void draw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStrokeWidth(3F);
        paint.setColor(0xFF545454);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i =0;i < 21;i++)
        {
            if(i%5==0){
                canvas.drawText(""+(i-10),(getWidth()-40)*i/20+20,getHeight()-20,paint);
                canvas.drawLine((getWidth()-40)*i/20+20,getHeight()-15,(getWidth()-40)*i/20+20,getHeight(),paint);
            }else{
                canvas.drawLine((getWidth()-40)*i/20+20,getHeight()-5,(getWidth()-40)*i/20+20,getHeight(),paint);
            }
        }
        // super.draw runs after the ruler, so an opaque background on this view paints over it.
        super.draw(canvas);
    }
}
