/*
 * Checks startup: stations saved in preferences are read when the app is created again, and the
 * launcher activity named by the manifest is Main, showing its five tab titles in order.
 */
package zenmelia.caltrain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import zenmelia.caltrain.views.Main;

public class StartTest extends AppTest {

    @Test
    public void mainShowsTheTabsAndTheAppHoldsTheSavedStations() throws Exception {
        CaltrainApp app = CaltrainApp.getInstance();
        // commit writes synchronously, so onCreate below sees both values.
        app.getSharedPreferences(CaltrainApp.PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
                .putString(CaltrainApp.PREFERENCE_STATION_FROM, "Palo Alto")
                .putString(CaltrainApp.PREFERENCE_STATION_TO, "Millbrae").commit();
        // A new process: the app is created again and reads its preferences.
        app.onCreate();
        assertEquals("Palo Alto", app.getFromStation().name);
        assertEquals("Millbrae", app.getToStation().name);

        // As a device does: the launcher activity is the one that the manifest names.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Loads the class the manifest names; asSubclass fails if it isn't an Activity.
        Activity main = start(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
        assertTrue(main instanceof Main);
        PagerSlidingTabStrip strip = (PagerSlidingTabStrip) main.findViewById(R.id.tabs);
        // The strip's first child holds one TextView per tab.
        ViewGroup tabs = (ViewGroup) strip.getChildAt(0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++)
            titles.add(((TextView) tabs.getChildAt(i)).getText().toString());
        assertEquals(Arrays.asList("TODAY", "NEWS", "FARES", "MAP", "CONTACT"), titles);
    }
}
