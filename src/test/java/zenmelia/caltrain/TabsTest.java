/*
 * Checks the main screen's tabs: tapping one scrolls the pager while its background moves less
 * than the pages, the map tab fits its image, and the contact tab shows the version and links and
 * shares the app.
 */
package zenmelia.caltrain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import zenmelia.caltrain.custom.views.ViewPagerParallax;
import zenmelia.caltrain.views.Main;

public class TabsTest extends AppTest {

    /**
     * Draws the window with the pages hidden and returns the right edge of the background's
     * stripe across the pager's middle row.
     */
    private static int stripeRightEdge(Main main, ViewPagerParallax pager) {
        // With the pages hidden, the drawn middle row shows only the pager's background.
        for (int i = 0; i < pager.getChildCount(); i++)
            pager.getChildAt(i).setVisibility(View.INVISIBLE);
        View window = main.getWindow().getDecorView();
        // Draws the whole window into a bitmap; the last x along the pager's middle row whose
        // green is below 0xDC is taken as the stripe's right edge, or -1 if there is none.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        int[] location = new int[2];
        pager.getLocationInWindow(location);
        int y = location[1] + pager.getHeight() / 2;
        int edge = -1;
        for (int x = 0; x < pager.getWidth(); x++)
            if (Color.green(bitmap.getPixel(x, y)) < 0xDC)
                edge = x;
        for (int i = 0; i < pager.getChildCount(); i++)
            pager.getChildAt(i).setVisibility(View.VISIBLE);
        return edge;
    }

    /**
     * Native graphics mode makes drawing produce real pixels for the scan.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tappingATabMovesThePagerAndTheBackgroundLess() {
        Main main = startMain();
        ViewPagerParallax pager = (ViewPagerParallax) main.findViewById(R.id.pager);
        int before = stripeRightEdge(main, pager);

        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(0);
        tabs.getChildAt(2).performClick();
        // Two seconds lets the smooth scroll that the tab click starts finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Drawing a frame runs the pager's scroll, as the device's frames do.
        int moved = before - stripeRightEdge(main, pager);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(2 * pager.getWidth(), pager.getScrollX());
        // ViewPagerParallax shifts its background by at most half the scroll range, in proportion
        // to scrollX, so the stripe moves, but by less than the two page widths.
        assertTrue("background moved " + moved, moved > 0 && moved < pager.getScrollX());
    }

    @Test
    public void mapTabShowsTheMapFitted() {
        Main main = startMain();
        showTab(main, 3);
        // The map fragment root's first child is the image.
        ImageView map = (ImageView) ((ViewGroup) main.getFragment(3).getView()).getChildAt(0);
        // getCreatedFromResId tells which drawable resource the image came from.
        assertEquals(R.drawable.caltrain_map, shadowOf(map.getDrawable()).getCreatedFromResId());
        assertEquals(ImageView.ScaleType.FIT_CENTER, map.getScaleType());
    }

    private static String link(View contact, int id) {
        Spanned text = (Spanned) ((TextView) contact.findViewById(id)).getText();
        return text.getSpans(0, text.length(), URLSpan.class)[0].getURL();
    }

    @Test
    public void contactTabShowsVersionLinksAndSharesTheApp() {
        Main main = startMain();
        showTab(main, 4);
        View contact = main.getFragment(4).getView();
        assertEquals("Caltrain v1.0", text(contact, R.id.contact_app_version));
        assertEquals("mailto:support@example.com?subject=Feedback for Caltrain v1.0 (Android)", link(contact, R.id.contact_feedback));
        assertEquals("market://details?id=zenmelia.caltrain", link(contact, R.id.contact_rate));

        // The share button starts a chooser whose text is the app's store page.
        contact.findViewById(R.id.contact_share).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=zenmelia.caltrain", sharedText(main));
    }
}
