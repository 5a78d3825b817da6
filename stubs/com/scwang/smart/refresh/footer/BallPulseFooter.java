package com.scwang.smart.refresh.footer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Stand-in for the refresh library's BallPulseFooter: a footer drawing three balls while more
 * items load.
 */
public class BallPulseFooter extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BallPulseFooter(Context context) {
        super(context);
        paint.setColor(Color.GRAY);
        setMinimumHeight((int) (48 * context.getResources().getDisplayMetrics().density));
    }

    /**
     * Unlike the library's footer, the balls are drawn still, with no pulse animation.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 8f;
        for (int i = -1; i <= 1; i++) {
            canvas.drawCircle(getWidth() / 2f + i * radius * 3, getHeight() / 2f, radius, paint);
        }
    }
}
