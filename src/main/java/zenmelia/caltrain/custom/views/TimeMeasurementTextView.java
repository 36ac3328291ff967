/*
 * Lays out the sample range "12:59p - 12:59p" and uses ShrinkingTextView's fitting on it. The
 * results go into statics shared by all instances: WIDTH and HEIGHT after each measure, and
 * TEXT_SIZE after each refit.
 */
package zenmelia.caltrain.custom.views;

import android.content.Context;
import android.util.AttributeSet;

public class TimeMeasurementTextView extends ShrinkingTextView
{
    public static int WIDTH = 0;
    public static float TEXT_SIZE = 0;
    public static int HEIGHT = 0;

    public TimeMeasurementTextView(Context context)
    {
        super(context);
        setText("12:59p - 12:59p");
    }

    public TimeMeasurementTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setText("12:59p - 12:59p");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        WIDTH = getMeasuredWidth();
        HEIGHT = getMeasuredHeight();
    }

    @Override
    protected void refitText(String text, int textWidth)
    {
        super.refitText(text, textWidth);
        // Read after the superclass refit, so this is the shrunk size, or the unchanged size when
        // the text already fit or the width was zero.
        TEXT_SIZE = getTextSize();
    }
}
