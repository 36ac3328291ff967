package zenmelia.caltrain.custom.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * Text view that shrinks its text to fit within its width.
 */
public class ShrinkingTextView extends FontFitTextView
{

  /**
   * Constructor
   *
   * @param context
   */
  public ShrinkingTextView(Context context)
  {
    super(context);
    initialise();
  }

  /**
   * Constructor
   *
   * @param context
   * @param attrs
   */
  public ShrinkingTextView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initialise();
  }

  /**
   * Shrink the text size to fit the specified width
   *
   * @param text The text to fit in the view
   * @param textWidth The width of the view
   */
  @Override
  protected void refitText(String text, int textWidth)
  {
    // Skipped when the width is not yet known, such as before layout.
    if (textWidth > 0)
    {

      int availableWidth = textWidth - this.getPaddingLeft()
          - this.getPaddingRight();
      float trySize = 180.0F;
      float minSize = 2.0F;
      mTestPaint.set(this.getPaint());

      // Text is only ever shrunk, never enlarged; text that fits keeps its current size.
      if (mTestPaint.measureText(text) <= availableWidth)
      {
        // Already fits at the current size
        return;
      }

      // Binary search in pixels over 2 to 180. The first try is (180 + 2) / 2 = 91, and the 178
      // range drops below 0.5 after 9 halvings.
      while (trySize - minSize > 0.5F)
      {
        float currentSize = (trySize + minSize) / 2;
        mTestPaint.setTextSize(currentSize);
        if (mTestPaint.measureText(text) >= availableWidth)
        {
          trySize = currentSize;
        }
        else
        {
          minSize = currentSize;
        }
      }
      // The lower bound is used because it is the largest tried size at which the text measured
      // narrower than the space.
      this.setTextSize(TypedValue.COMPLEX_UNIT_PX, minSize);
    }
  }
}
