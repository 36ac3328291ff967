package zenmelia.caltrain;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import zenmelia.caltrain.views.Main;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void mainShowsTheTabsAndTheAppHoldsTheSavedStations() {
        CaltrainApp app = CaltrainApp.getInstance();
        app.getSharedPreferences(CaltrainApp.PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
                .putString(CaltrainApp.PREFERENCE_STATION_FROM, "Palo Alto")
                .putString(CaltrainApp.PREFERENCE_STATION_TO, "Millbrae").commit();
        // A new process: the app is created again and reads its preferences.
        app.onCreate();
        assertEquals("Palo Alto", app.getFromStation().name);
        assertEquals("Millbrae", app.getToStation().name);

        Main main = Robolectric.setupActivity(Main.class);
        shadowOf(Looper.getMainLooper()).idle();
        PagerSlidingTabStrip strip = (PagerSlidingTabStrip) main.findViewById(R.id.tabs);
        ViewGroup tabs = (ViewGroup) strip.getChildAt(0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++)
            titles.add(((TextView) tabs.getChildAt(i)).getText().toString());
        assertEquals(Arrays.asList("TODAY", "NEWS", "FARES", "MAP", "CONTACT"), titles);
    }
}
