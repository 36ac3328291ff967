/*
 * Checks the timetable model on its own, without any activity. Small helpers build calendar dates
 * and reduce a query to its train numbers. The tests cover which direction a train runs, which
 * day's table is used (holidays included), trains that run past midnight, stations with no service
 * on a day, and the past, within-the-hour and later states of a departure. Only
 * `trainsPastMidnightArriveTheNextDay` sets the app's custom date, and it does so before
 * `getTrainStops`, which takes only a train number.
 */
package zenmelia.caltrain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import zenmelia.caltrain.custom.components.DateTimeConverter;
import zenmelia.caltrain.models.Timetable;
import zenmelia.caltrain.models.TrainService;
import zenmelia.caltrain.models.TrainStop;

public class TimetableTest extends AppTest {

    /**
     * Only the date is set; `Calendar.getInstance()` keeps the current time of day, and months
     * count from zero, so `Calendar.MARCH` is 2.
     */
    private static Date day(int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, dayOfMonth);
        return calendar.getTime();
    }

    /**
     * These dates lie in 2100, far after any run of the tests, so every train on them counts as
     * still to come.
     */
    private static final Date WEDNESDAY = day(2100, Calendar.MARCH, 3);
    private static final Date SATURDAY = day(2100, Calendar.MARCH, 6);
    private static final Date SUNDAY = day(2100, Calendar.MARCH, 7);

    /**
     * Collects the train numbers in the order `getServices` returns them, so two lists compare
     * equal only when they hold the same trains in the same order.
     */
    private static List<Integer> numbers(String from, String to, Date date) {
        List<Integer> numbers = new ArrayList<>();
        for (TrainService service : Timetable.getServices(from, to, date))
            numbers.add(service.number);
        return numbers;
    }

    @Test
    public void directionComesFromTheStationsOrderAndGilroyIsTheLast() {
        // San Martin lies before Gilroy in the station order, so this query yields south-bound
        // trains.
        List<TrainService> south = Timetable.getServices("San Martin", "Gilroy", WEDNESDAY);
        assertEquals(3, south.size());
        for (TrainService service : south) {
            assertEquals("south-bound", Timetable.getBounding(service.number));
            // `after` is strict, so a departure and an arrival at the same minute would fail this
            // check.
            assertTrue(service.arrival.after(service.departure));
        }
        // Gilroy's row is as long as the others: all 46 northbound columns are read.
        assertEquals("[217, 221, 227]", numbers("Gilroy", "San Francisco", WEDNESDAY).toString());
        // These two calls pin how `getBounding` maps bare numbers: 199 is north-bound and 0 is
        // south-bound.
        assertEquals("north-bound", Timetable.getBounding(199));
        assertEquals("south-bound", Timetable.getBounding(0));
    }

    @Test
    public void dayTablesFollowTheWeekdayAndHolidaysRunSundayService() {
        assertEquals(46, numbers("San Francisco", "San Jose Diridon", WEDNESDAY).size());
        // Train 444 appears only in the Saturday list here; the Sunday list has 12 trains.
        assertTrue(numbers("San Francisco", "San Jose Diridon", SATURDAY).contains(444));
        assertEquals(12, numbers("San Francisco", "San Jose Diridon", SUNDAY).size());
        // Christmas, Independence Day and a listed Presidents' Day fall on weekdays here.
        assertEquals(numbers("San Francisco", "San Jose Diridon", SUNDAY),
                numbers("San Francisco", "San Jose Diridon", day(2102, Calendar.DECEMBER, 25)));
        assertEquals(numbers("San Francisco", "San Jose Diridon", SUNDAY),
                numbers("San Francisco", "San Jose Diridon", day(2101, Calendar.JULY, 4)));
        // This date is in the past; only the train numbers are compared, so whether a train is
        // past does not matter here.
        assertEquals(numbers("San Francisco", "San Jose Diridon", SUNDAY),
                numbers("San Francisco", "San Jose Diridon", day(2016, Calendar.FEBRUARY, 15)));
    }

    @Test
    public void trainsPastMidnightArriveTheNextDay() {
        List<TrainService> services = Timetable.getServices("San Francisco", "San Jose Diridon", SATURDAY);
        TrainService last = services.get(services.size() - 1);
        // 444 is last in the Saturday list although its 12:05a departure is the earliest clock
        // time, because it runs after midnight.
        assertEquals(444, last.number);
        assertEquals("(1h 40min)", last.getLengthOfRide());
        assertEquals("12:05a", DateTimeConverter.convertTime(last.departure));
        // Its departure falls on the day after the Saturday, and that day is still in the future.
        assertTrue(last.isInFuture());

        Calendar saturday = Calendar.getInstance();
        saturday.setTime(SATURDAY);
        // `getTrainStops` takes only a number, so the stops' dates come from the app's custom
        // date, which must be set first.
        CaltrainApp.getInstance().setCustomDate(saturday);
        List<TrainStop> stops = Timetable.getTrainStops(444);
        // Single-digit hours are padded with a space, so the text reads "San Jose Diridon  1:45a";
        // collapsing the double space leaves one. 12:05a plus 1h 40min gives 1:45a.
        assertEquals("San Jose Diridon 1:45a", stops.get(stops.size() - 1).toString().replace("  ", " "));
    }

    @Test
    public void stationsOffTheDaysTableGiveNoTrains() {
        // Atherton has weekend service only; College Park none on weekends.
        assertTrue(Timetable.getServices("Atherton", "San Francisco", WEDNESDAY).isEmpty());
        // College Park has service on weekdays but none on Sunday.
        assertTrue(Timetable.getServices("College Park", "San Francisco", SUNDAY).isEmpty());
        assertFalse(Timetable.getServices("Atherton", "San Francisco", SUNDAY).isEmpty());
    }

    @Test
    public void departuresWithinTheHourAreNeitherPastNorLater() {
        Calendar soon = Calendar.getInstance();
        // The time is now plus 30 minutes. For example, at 9:10 the sum is 550 + 30 = 580 minutes,
        // which `format` turns into "0940".
        int minutes = soon.get(Calendar.HOUR_OF_DAY) * 60 + soon.get(Calendar.MINUTE) + 30;
        String time = String.format(Locale.US, "%02d%02d", minutes / 60, minutes % 60);
        TrainService service = new TrainService(101, true, time, time);
        // A departure within the hour counts neither as past nor as later; the three states
        // exclude each other.
        assertTrue(service.isInAHour());
        assertFalse(service.isInPast());
        assertFalse(service.isInFuture());
    }
}
