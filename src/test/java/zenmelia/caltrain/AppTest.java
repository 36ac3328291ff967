package zenmelia.caltrain;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import zenmelia.caltrain.custom.views.ViewPagerParallax;
import zenmelia.caltrain.views.Main;

/**
 * Starts the app's screens as the device does and reads them as a person would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Main startMain() {
        Main main = Robolectric.setupActivity(Main.class);
        idle();
        return main;
    }

    protected static <T extends Activity> T start(Class<T> activity, Intent intent) {
        T started = Robolectric.buildActivity(activity, intent).setup().get();
        idle();
        return started;
    }

    protected static void showTab(Activity activity, int position) {
        ((ViewPagerParallax) activity.findViewById(R.id.pager)).setCurrentItem(position, false);
        idle();
    }

    protected static void clickMenuItem(Activity activity, int id) {
        shadowOf(activity).clickMenuItem(id);
        idle();
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * The row that the list shows at an adapter position.
     */
    protected static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * The text of the chooser's shared intent, after checking that a chooser was started.
     */
    protected static String sharedText(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        if (!Intent.ACTION_CHOOSER.equals(chooser.getAction()))
            throw new AssertionError("not a chooser: " + chooser);
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        return shared.getStringExtra(Intent.EXTRA_TEXT);
    }

    /**
     * The first day at least two days ahead that falls on the given weekday and is no holiday.
     */
    protected static Calendar nextDay(int dayOfWeek) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, 2);
        while (day.get(Calendar.DAY_OF_WEEK) != dayOfWeek || day.get(Calendar.DAY_OF_MONTH) == 1
                || day.get(Calendar.DAY_OF_MONTH) == 4 || day.get(Calendar.DAY_OF_MONTH) == 25)
            day.add(Calendar.DAY_OF_YEAR, 1);
        return day;
    }
}
