/*
 * Drives the main activity through Robolectric. Each test picks two stations on the from and to
 * spinners and reads the schedule list that results. The tests check row texts and colours, the
 * saved station preference, the swap menu, the date picker and the tab title it sets, the fares
 * tab, and how the time-column view sizes its text. Stations are chosen by their index in
 * `Station`, so the spinner positions must follow that same order.
 */
package zenmelia.caltrain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.internal.widget.IcsSpinnerExtended;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import zenmelia.caltrain.custom.views.TimeMeasurementTextView;
import zenmelia.caltrain.models.FareType;
import zenmelia.caltrain.models.Fares;
import zenmelia.caltrain.models.Station;
import zenmelia.caltrain.models.Timetable;
import zenmelia.caltrain.models.TrainService;
import zenmelia.caltrain.views.Main;

public class TodayTest extends AppTest {

    /**
     * `idle()` runs the work that the selections posted, so the list has been rebuilt before a
     * caller reads it.
     */
    private static void choose(Main main, String from, String to) {
        ((IcsSpinnerExtended) main.findViewById(R.id.today_spinner_from)).setSelection(Station.indexOf(from));
        ((IcsSpinnerExtended) main.findViewById(R.id.today_spinner_to)).setSelection(Station.indexOf(to));
        idle();
    }

    private static String selected(Main main, int spinnerId) {
        return ((IcsSpinnerExtended) main.findViewById(spinnerId)).getSelectedItem().toString();
    }

    private static ListView schedule(Main main) {
        return (ListView) main.findViewById(R.id.today_list_view);
    }

    @Test
    public void choosingStationsListsTheirTrainsAndIsSaved() {
        // The date is set before `startMain` so that the activity reads it when it starts; it lies
        // in 2100.
        Calendar wednesday = Calendar.getInstance();
        wednesday.set(2100, Calendar.MARCH, 3);
        CaltrainApp.getInstance().setCustomDate(wednesday);
        Main main = startMain();
        choose(main, "San Francisco", "22nd Street");

        View first = row(schedule(main), 0);
        assertEquals("#102", text(first, R.id.schedule_number));
        // The hour is padded to two characters with a space, so 4:55a is shown as " 4:55a".
        assertEquals(" 4:55a -  4:59a", text(first, R.id.schedule_times));
        // 4:59a minus 4:55a gives 4 minutes.
        assertEquals(" (4min)", text(first, R.id.schedule_length));
        // A day ahead: every train is still to come.
        assertEquals(main.getResources().getColor(R.color.caltrain_black),
                ((TextView) first.findViewById(R.id.schedule_number)).getCurrentTextColor());

        CaltrainApp app = CaltrainApp.getInstance();
        // Choosing a station writes it to the app's private preferences straight away.
        assertEquals("San Francisco", app.getSharedPreferences(CaltrainApp.PREFERENCES_NAME, Context.MODE_PRIVATE)
                .getString(CaltrainApp.PREFERENCE_STATION_FROM, null));
        // Running the app's `onCreate` again reloads the saved stations, so the next activity must
        // start with them already selected.
        app.onCreate();
        Main next = startMain();
        assertEquals("San Francisco", selected(next, R.id.today_spinner_from));
        assertEquals("22nd Street", selected(next, R.id.today_spinner_to));
    }

    @Test
    public void rowsAreColouredByDepartureAgainstNow() {
        // No custom date is set, so the colours depend on the real current time.
        Main main = startMain();
        choose(main, "San Francisco", "San Jose Diridon");
        ListView list = schedule(main);
        long now = System.currentTimeMillis();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            long departure = ((TrainService) list.getAdapter().getItem(i)).departure.getTime();
            // 3600000 ms is one hour. A train that departs 20 minutes from now is red, one that
            // departed a minute ago is light gray, and one that departs two hours from now is
            // black.
            int expected = departure < now ? R.color.caltrain_light_gray
                    : departure < now + 3600000 ? R.color.caltrain_red : R.color.caltrain_black;
            int color = ((TextView) row(list, i).findViewById(R.id.schedule_times)).getCurrentTextColor();
            assertEquals(main.getResources().getColor(expected), color);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void timeColumnShrinksItsTextToFitItsWidth() {
        TimeMeasurementTextView view = new TimeMeasurementTextView(CaltrainApp.getInstance());
        float size = view.getTextSize();
        // The width is exactly 60 pixels while the height is left free, so only the width limits
        // the text.
        view.measure(View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        view.layout(0, 0, 60, view.getMeasuredHeight());
        assertTrue(TimeMeasurementTextView.TEXT_SIZE < size);
        // After layout, a time pair as wide as "12:59p - 12:59p" must fit within the 60 pixels.
        assertTrue(view.getPaint().measureText("12:59p - 12:59p") <= 60);
    }

    @Test
    public void swapSwapsBothSpinnersAndTheList() {
        Main main = startMain();
        choose(main, "San Francisco", "Palo Alto");
        clickMenuItem(main, R.id.menu_swap_stations);
        assertEquals("Palo Alto", selected(main, R.id.today_spinner_from));
        assertEquals("San Francisco", selected(main, R.id.today_spinner_to));
        TrainService first = (TrainService) schedule(main).getAdapter().getItem(0);
        // After the swap the trip runs from Palo Alto to San Francisco, so the first listed train
        // must be north-bound.
        assertEquals("north-bound", Timetable.getBounding(first.number));
    }

    @Test
    public void chosenDateGivesThatDaysServiceAndTabTitle() {
        Main main = startMain();
        choose(main, "San Francisco", "22nd Street");
        clickMenuItem(main, R.id.menu_choose_date);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar saturday = nextDay(Calendar.SATURDAY);
        // The picker takes a zero-based month, the same as `Calendar.MONTH`, so the fields are
        // passed straight through.
        dialog.updateDate(saturday.get(Calendar.YEAR), saturday.get(Calendar.MONTH), saturday.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the dialog posts the update, and `idle()` lets the tab title and the list
        // change before they are read.
        idle();

        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(0);
        // A Saturday on 6 March would give a tab title of "6 Mar".
        assertEquals(new SimpleDateFormat("d MMM", Locale.US).format(saturday.getTime()),
                ((TextView) tabs.getChildAt(0)).getText().toString());
        ListView list = schedule(main);
        // 802 and 804 pass 22nd Street; 444, the last, runs on Saturdays only.
        assertEquals(12, list.getAdapter().getCount());
        assertEquals(444, ((TrainService) list.getAdapter().getItem(11)).number);
    }

    @Test
    public void faresFollowTheChosenStations() {
        Main main = startMain();
        choose(main, "San Francisco", "22nd Street");
        // Tab index 2 is the fares tab.
        showTab(main, 2);
        assertEquals("$3.75", text(main, R.id.fares_text_view_one_way));
        assertEquals("Fares for 1 zone\n(San Francisco --> 22nd Street)", text(main, R.id.fares_text_view_zones_explanation));

        // The station is changed on the app object and not through the spinner, and the fares view
        // must still update.
        CaltrainApp.getInstance().setToStation(Station.get("San Jose Diridon"));
        assertEquals("$10.50", text(main, R.id.fares_text_view_one_way));
        assertEquals("$9.95", text(main, R.id.fares_text_view_one_way_clipper));
        // The day pass is twice the one-way fare: 2 × $10.50 = $21.00.
        assertEquals("$21.00", text(main, R.id.fares_text_view_day_pass));
        assertEquals("$2.25", text(main, R.id.fares_text_view_zone_upgrade));
        assertEquals("$298.50", text(main, R.id.fares_text_view_monthly_pass));
        assertEquals("Fares for 4 zones\n(San Francisco --> San Jose Diridon)", text(main, R.id.fares_text_view_zones_explanation));
        // No view shows the eight-ride ticket, but it has its price too.
        assertEquals(71.40, Fares.getFullFare(4, FareType.EightRide), 0.001);
    }
}
