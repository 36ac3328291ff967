package zenmelia.caltrain.custom.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text view drawn in the Roboto font of the app's assets.
 */
public class RobotoTextView extends TextView
{
    /**
     * Loaded once and shared by every instance.
     */
    private static Typeface sTypeface;

    public RobotoTextView(Context context)
    {
        super(context);
        setRobotoTypeface();
    }

    public RobotoTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setRobotoTypeface();
    }

    private void setRobotoTypeface()
    {
        if (sTypeface == null)
            sTypeface = Typeface.createFromAsset(getContext().getAssets(), "Roboto-Regular.ttf");
        setTypeface(sTypeface);
    }
}
