package zenmelia.caltrain.custom.views;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * Text view that sets its text size so that the text fills its width, whenever the text or the
 * width changes.
 */
public class FontFitTextView extends RobotoTextView
{
    /**
     * Measures candidate sizes without touching the view's own paint.
     */
    protected Paint mTestPaint;

    public FontFitTextView(Context context)
    {
        super(context);
        initialise();
    }

    public FontFitTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initialise();
    }

    protected void initialise()
    {
        mTestPaint = new Paint();
        mTestPaint.set(getPaint());
    }

    /**
     * Finds the largest size, between 2 and 180 pixels, at which the text fits the width.
     *
     * @param text The text to fit in the view
     * @param textWidth The width of the view
     */
    protected void refitText(String text, int textWidth)
    {
        if (textWidth <= 0)
            return;
        int availableWidth = textWidth - getPaddingLeft() - getPaddingRight();
        float fits = 2.0F;
        float tooBig = 180.0F;
        mTestPaint.set(getPaint());
        while (tooBig - fits > 0.5F)
        {
            float size = (tooBig + fits) / 2;
            mTestPaint.setTextSize(size);
            if (mTestPaint.measureText(text) > availableWidth)
                tooBig = size;
            else
                fits = size;
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, fits);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter)
    {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        refitText(text.toString(), getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw)
            refitText(getText().toString(), w);
    }
}
