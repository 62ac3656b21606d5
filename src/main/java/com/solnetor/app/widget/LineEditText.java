/*
 * An AppCompatEditText that draws a one-pixel white line along its bottom edge, over its normal
 * drawing.
 */
package com.solnetor.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class LineEditText extends AppCompatEditText {

    private Paint mPaint; //画笔对象

    /**
     * @param context 上下文
     * @param attrs 数据集
     */
    public LineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.WHITE);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Calling super first lets the line draw on top of the text and background.
        super.onDraw(canvas);
        // height - 1 is the last pixel row inside the view.
        canvas.drawLine(0, this.getHeight() - 1,
                this.getWidth() - 1, this.getHeight() - 1, mPaint);
    }
}
