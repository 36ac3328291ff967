/*
 * Lays out the widest expected ride-length label, " (1h 59min)", and stores its measured width in
 * the static WIDTH after every measure pass, so a single sample can size that column for all rows.
 */
package zenmelia.caltrain.custom.views;

import android.content.Context;
import android.util.AttributeSet;

public class RideLengthMeasurementTextView extends RobotoTextView
{
    public static int WIDTH = 0;

    public RideLengthMeasurementTextView(Context context)
    {
        super(context);
        setText(" (1h 59min)");
    }

    public RideLengthMeasurementTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setText(" (1h 59min)");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        WIDTH = getMeasuredWidth();
    }
}
