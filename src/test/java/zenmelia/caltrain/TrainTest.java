/*
 * Opens the train activity the way a user would: a tap on the first train from San Francisco to
 * 22nd Street in the main activity. Robolectric records the intent that the tap starts, and the
 * test then starts the train activity with that intent. The tests check the title, the tabs, the
 * stop list and its colours, the shared timetable text, and up navigation back to the main
 * activity.
 */
package zenmelia.caltrain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.internal.widget.IcsSpinnerExtended;

import org.junit.Test;

import java.util.Calendar;

import zenmelia.caltrain.models.Station;
import zenmelia.caltrain.models.TrainStop;
import zenmelia.caltrain.views.Main;
import zenmelia.caltrain.views.Train;

public class TrainTest extends AppTest {

    /**
     * Taps the first train from San Francisco to 22nd Street on a coming Wednesday.
     */
    private static Train openFirstTrain() {
        // A coming Wednesday picks the weekday table, where the first train is #102 at 4:55a.
        CaltrainApp.getInstance().setCustomDate(nextDay(Calendar.WEDNESDAY));
        Main main = startMain();
        ((IcsSpinnerExtended) main.findViewById(R.id.today_spinner_from)).setSelection(Station.indexOf("San Francisco"));
        ((IcsSpinnerExtended) main.findViewById(R.id.today_spinner_to)).setSelection(Station.indexOf("22nd Street"));
        idle();
        ListView list = (ListView) main.findViewById(R.id.today_list_view);
        // Passes the row view, position 0 and id 0, which is what a tap on the first row would
        // deliver.
        list.performItemClick(row(list, 0), 0, 0);
        // Robolectric does not launch the started activity; it only records the intent, so the
        // test starts `Train` with that intent itself.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Train.class.getName(), intent.getComponent().getClassName());
        return start(Train.class, intent);
    }

    @Test
    public void tappingATrainShowsItsStops() {
        Train train = openFirstTrain();
        assertEquals("#102 (south-bound)", train.getTitle().toString());
        ViewGroup tabs = (ViewGroup) ((ViewGroup) train.findViewById(R.id.tabs)).getChildAt(0);
        // The stop list and the news tab make two tabs.
        assertEquals(2, tabs.getChildCount());
        assertEquals("NEWS", ((TextView) tabs.getChildAt(1)).getText().toString());

        ListView stops = (ListView) train.findViewById(R.id.train_timetable);
        assertEquals(22, stops.getAdapter().getCount());
        assertEquals("San Francisco", text(row(stops, 0), R.id.stop_station));
        assertEquals(" 4:55a", text(row(stops, 0), R.id.stop_time));
        for (int i = 0; i < stops.getAdapter().getCount(); i++) {
            int color = ((TextView) row(stops, i).findViewById(R.id.stop_time)).getCurrentTextColor();
            // Each stop's colour follows that stop's own `isFuture`, so the loop holds whichever
            // stops are past at the time of the run.
            boolean future = ((TrainStop) stops.getAdapter().getItem(i)).isFuture();
            assertEquals(train.getResources().getColor(future ? R.color.caltrain_black : R.color.caltrain_light_gray), color);
        }
    }

    @Test
    public void shareSendsTheTimetable() {
        Train train = openFirstTrain();
        clickMenuItem(train, R.id.menu_share);
        String text = sharedText(train);
        // The whole text is passed as the assertion message so that a failure shows it. A name, a
        // space and the padded " 4:55a" give the two spaces.
        assertTrue(text, text.startsWith("#102 (south-bound) timetable:\nSan Francisco  4:55a\n22nd Street  4:59a\n"));
    }

    @Test
    public void upGoesBackToMain() {
        Train train = openFirstTrain();
        // `android.R.id.home` is the action bar's up button; pressing it must start the main
        // activity and finish this one.
        clickMenuItem(train, android.R.id.home);
        Intent up = shadowOf(train).getNextStartedActivity();
        assertEquals(Main.class.getName(), up.getComponent().getClassName());
        assertTrue(train.isFinishing());
    }
}
