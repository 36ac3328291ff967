package zenmelia.caltrain.custom.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * View pager that draws a background behind its pages, scaled to its height, and moves it by a
 * part of the pages' movement, so the background scrolls slower than the pages.
 */
public class ViewPagerParallax extends ViewPager
{
    private int mMaxPages = 1;
    private Drawable mBackground;

    public ViewPagerParallax(Context context)
    {
        super(context);
    }

    public ViewPagerParallax(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * @param maxPages The number of pages the background spans
     */
    public void setMaxPages(int maxPages)
    {
        mMaxPages = maxPages;
        invalidate();
    }

    /**
     * @param drawableId The drawable resource drawn behind the pages
     */
    public void setBackgroundAsset(int drawableId)
    {
        mBackground = getResources().getDrawable(drawableId);
        setWillNotDraw(false);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if (mBackground == null || getWidth() == 0 || getHeight() == 0)
            return;

        float scale = (float) getHeight() / mBackground.getIntrinsicHeight();
        int scaledWidth = Math.round(mBackground.getIntrinsicWidth() * scale);
        // The pages scroll over (max pages - 1) widths; the background moves at most half of that,
        // and never so far that its right edge shows.
        int scrollRange = (mMaxPages - 1) * getWidth();
        float shift = 0;
        if (scrollRange > 0)
        {
            float travel = Math.min(Math.max(scaledWidth - getWidth(), 0), scrollRange / 2f);
            shift = travel * Math.min(getScrollX(), scrollRange) / scrollRange;
        }

        // The canvas is already scrolled with the pages: start from the visible left edge.
        canvas.save();
        canvas.translate(getScrollX() - shift, 0);
        mBackground.setBounds(0, 0, scaledWidth, getHeight());
        mBackground.draw(canvas);
        canvas.restore();
    }
}
