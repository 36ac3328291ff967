/*
 * Checks the news tabs of the main and train screens against a local server process that serves
 * each account's tweets from a file in a temporary folder, so tests change the next load by
 * editing those files. Every AsyncTask is queued in mTasks, so downloads run only when
 * runDownloads drains the queue; pull sends the touch sequence that RefreshableListView turns into
 * a reload.
 */
package zenmelia.caltrain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import zenmelia.caltrain.custom.components.DateTimeConverter;
import zenmelia.caltrain.custom.components.NewsDownloader;
import zenmelia.caltrain.custom.views.RefreshableListView;
import zenmelia.caltrain.views.Main;
import zenmelia.caltrain.views.Tabbed;
import zenmelia.caltrain.views.Train;

/**
 * The news, loaded from the Twitter stand-in (stubs/twitter) run on loopback as the README says.
 */
public class NewsTest extends AppTest {

    /**
     * A fresh folder for each test, deleted afterwards, so files edited by one test never reach
     * the next.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Process mServer;
    /**
     * AsyncTask work in submission order, held until runDownloads runs it.
     */
    private final List<Runnable> mTasks = new ArrayList<>();
    /**
     * The API URL property as it was before the test, put back by stopServer.
     */
    private String mApiUrl;

    @Before
    public void startServer() throws Exception {
        // Each account's file is copied, so appends and deletes touch only the copy.
        for (String account : new String[]{"caltrain", "gocaltrain", "caltrainstatus"})
            Files.copy(Paths.get("src/test/resources/tweets", account + ".txt"), folder.getRoot().toPath().resolve(account + ".txt"));
        // Runs the server source file with the JDK that runs the tests, with its errors merged
        // into the output read below.
        mServer = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/twitter/TwitterStandIn.java", "0",
                "YOUR_TWITTER_CONSUMER_KEY", "YOUR_TWITTER_CONSUMER_SECRET", folder.getRoot().getPath())
                .redirectErrorStream(true).start();
        // Blocks until the server prints its first line, "listening on " followed by the port;
        // cutting that prefix off leaves the port text, which is appended to the loopback address
        // below.
        String listening = new BufferedReader(new InputStreamReader(mServer.getInputStream())).readLine();
        mApiUrl = System.getProperty(NewsDownloader.API_URL_PROPERTY);
        System.setProperty(NewsDownloader.API_URL_PROPERTY, "http://127.0.0.1:" + listening.substring("listening on ".length()));

        // A new process starts with no news: the downloader is created anew.
        Constructor<NewsDownloader> constructor = NewsDownloader.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        // Setting the static sInstance to a new object made through the private constructor drops
        // news kept by the downloader of an earlier test.
        Field instance = NewsDownloader.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, constructor.newInstance());
        // Downloads wait until the test runs them.
        ShadowPausedAsyncTask.overrideExecutor(mTasks::add);
    }

    @After
    public void stopServer() throws Exception {
        mServer.destroy();
        // Waiting for the exit keeps one server process from outliving its test.
        mServer.waitFor();
        System.setProperty(NewsDownloader.API_URL_PROPERTY, mApiUrl);
    }

    /**
     * Drains the queue first in, first out, including tasks queued while others run; idle then
     * runs the callbacks they posted to the main thread.
     */
    private void runDownloads() {
        while (!mTasks.isEmpty())
            mTasks.remove(0).run();
        idle();
    }

    /**
     * Main and Train are both Tabbed activities, and fragment 1 is the news tab in each.
     */
    private static RefreshableListView newsList(Tabbed activity) {
        return (RefreshableListView) activity.getFragment(1).getView().findViewById(R.id.news_list_view);
    }

    /**
     * Position 0 is the list's refresh header, so the newest news is at position 1.
     */
    private static String newsText(ListView list, int position) {
        return text(row(list, position), R.id.news_item_text);
    }

    /**
     * Down at y 5, then halfway, then the full distance, then up, all at x 50. The list compares
     * up minus down with 60 dp: at density 1 a pull of 40 does nothing and a pull of 400 reloads.
     */
    private static void pull(ListView list, int distance) {
        long time = SystemClock.uptimeMillis();
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 5}, {MotionEvent.ACTION_MOVE, 5 + distance / 2},
                {MotionEvent.ACTION_MOVE, 5 + distance}, {MotionEvent.ACTION_UP, 5 + distance}})
            list.dispatchTouchEvent(MotionEvent.obtain(time, time, step[0], 50, step[1], 0));
    }

    /**
     * The list's first child is the header frame, whose only child is the refresh progress bar.
     */
    private static View refreshProgress(ListView list) {
        return ((ViewGroup) list.getChildAt(0)).getChildAt(0);
    }

    @Test
    public void newsTabShowsProgressThenAllAccountsNewestFirst() throws Exception {
        // Main's load is queued but has not run yet.
        Main main = startMain();
        View news = main.getFragment(1).getView();
        assertEquals(View.VISIBLE, news.findViewById(R.id.news_progress_bar).getVisibility());
        assertEquals(View.GONE, news.findViewById(R.id.news_list_view).getVisibility());

        runDownloads();
        assertEquals(View.GONE, news.findViewById(R.id.news_progress_bar).getVisibility());
        ListView list = newsList(main);
        assertEquals(View.VISIBLE, list.getVisibility());
        // Five news from the three accounts, with the header row left out.
        assertEquals(5, list.getAdapter().getCount() - list.getHeaderViewsCount());
        assertEquals("Bikes fill up fast on train 217 tonight.", newsText(list, 1));
        assertEquals("Train 101 now 5 minutes late.", newsText(list, 2));
        assertEquals("All trains on time.", newsText(list, 5));
        // The date text ends with the tweet's creation time, parsed in the API's date format and
        // converted as the app does.
        String date = text(row(list, 1), R.id.news_item_date);
        assertTrue(date, date.endsWith(", " + DateTimeConverter.convertTime(
                new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US).parse("Wed Dec 16 16:45:00 +0000 2026"))));
        Spanned holiday = (Spanned) ((TextView) row(list, 4).findViewById(R.id.news_item_text)).getText();
        assertEquals("http://www.caltrain.com/holiday", holiday.getSpans(0, holiday.length(), URLSpan.class)[0].getURL());
    }

    @Test
    public void pullToRefreshLoadsAgainAndEnds() throws Exception {
        Main main = startMain();
        runDownloads();
        // Appended after the first load, so only a reload can show it.
        Files.write(folder.getRoot().toPath().resolve("caltrain.txt"),
                "Thu Dec 17 08:00:00 +0000 2026\tExtra train tonight.\n".getBytes(), StandardOpenOption.APPEND);

        ListView list = newsList(main);
        // A short pull is not enough.
        pull(list, 40);
        // A 40-pixel pull neither shows the progress bar nor queues a download.
        assertEquals(View.GONE, refreshProgress(list).getVisibility());
        assertTrue(mTasks.isEmpty());
        pull(list, 400);
        assertEquals(View.VISIBLE, refreshProgress(list).getVisibility());
        runDownloads();
        assertEquals(View.GONE, refreshProgress(list).getVisibility());
        assertEquals("Extra train tonight.", newsText(list, 1));
    }

    @Test
    public void withTheServerDownTheErrorComesBeforeTheNewsOfTheLastLoad() throws Exception {
        Main main = startMain();
        runDownloads();
        Files.write(folder.getRoot().toPath().resolve("caltrain.txt"),
                "Thu Dec 17 08:00:00 +0000 2026\tExtra service for the game tonight.\n".getBytes(), StandardOpenOption.APPEND);
        ListView list = newsList(main);
        // A successful reload first, so the last good load includes the appended tweet.
        pull(list, 400);
        runDownloads();
        mServer.destroy();
        mServer.waitFor();

        pull(list, 400);
        runDownloads();
        // On failure the error row comes first, then a row whose first child says there is no
        // connection.
        assertEquals(main.getString(R.string.news_error), newsText(list, 1));
        assertEquals(main.getString(R.string.no_connection), ((TextView) ((ViewGroup) row(list, 2)).getChildAt(0)).getText().toString());
        // Rows from position 3 on are the news of the last successful load, still newest first.
        List<String> earlier = new ArrayList<>();
        for (int position = 3; position < list.getAdapter().getCount(); position++)
            earlier.add(newsText(list, position));
        assertEquals(Arrays.asList("Extra service for the game tonight.", "Bikes fill up fast on train 217 tonight.",
                "Train 101 now 5 minutes late.", "Train 101 is running 10 minutes late.",
                "Holiday service on Christmas Day: http://www.caltrain.com/holiday", "All trains on time."), earlier);
        assertEquals(View.GONE, refreshProgress(list).getVisibility());
    }

    @Test
    public void trainNewsTabShowsItsTrainsNewsAndSharesThem() throws Exception {
        // Fixes the app's date to a Wednesday picked by nextDay before the train screen opens.
        CaltrainApp.getInstance().setCustomDate(nextDay(Calendar.WEDNESDAY));
        Train train = start(Train.class, new android.content.Intent(CaltrainApp.getInstance(), Train.class).putExtra(Train.EXTRA_TRAIN, 101));
        runDownloads();
        ListView list = newsList(train);
        // Of the five news, only the two that name train 101 are listed.
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount());
        assertEquals("Train 101 now 5 minutes late.", newsText(list, 1));
        assertEquals("Train 101 is running 10 minutes late.", newsText(list, 2));

        // Shares from the news tab; the text starts with the train's header and lists each news
        // line followed by a semicolon and a line break.
        showTab(train, 1);
        clickMenuItem(train, R.id.menu_share);
        String shared = sharedText(train);
        assertTrue(shared, shared.startsWith("#101 (north-bound) train news:\n"));
        assertTrue(shared, shared.contains(": Train 101 now 5 minutes late.;\n"));

        // One account answers one tweet that names no train, the two others fail.
        Files.write(folder.getRoot().toPath().resolve("caltrain.txt"), "Thu Dec 17 08:00:00 +0000 2026\tNew Clipper fares from January.\n".getBytes());
        // With these two files gone their accounts' loads fail, while caltrain.txt now holds one
        // tweet naming no train.
        Files.delete(folder.getRoot().toPath().resolve("gocaltrain.txt"));
        Files.delete(folder.getRoot().toPath().resolve("caltrainstatus.txt"));
        pull(list, 400);
        // While the reload runs, the news already shown are shared.
        clickMenuItem(train, R.id.menu_share);
        // During the reload, sharing still uses the news already shown.
        assertTrue(sharedText(train).contains(": Train 101 now 5 minutes late.;\n"));
        runDownloads();
        // A train screen opened after the reload lists no news for 104, only the no-news row.
        Train other = start(Train.class, new android.content.Intent(CaltrainApp.getInstance(), Train.class).putExtra(Train.EXTRA_TRAIN, 104));
        list = newsList(other);
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount());
        assertEquals("No news for train #104 (south-bound).", newsText(list, 1));
    }

    @Test
    public void aTrainOpenedWhileMainLoadsShowsItsNewsWhenTheLoadEnds() throws Exception {
        CaltrainApp.getInstance().setCustomDate(nextDay(Calendar.WEDNESDAY));
        startMain();
        Train train = start(Train.class, new android.content.Intent(CaltrainApp.getInstance(), Train.class).putExtra(Train.EXTRA_TRAIN, 217));
        // One load, a task an account, serves both screens.
        assertEquals(3, mTasks.size());
        runDownloads();
        // When that load ends, the train screen's progress bar hides and its list shows train
        // 217's news.
        assertEquals(View.GONE, train.getFragment(1).getView().findViewById(R.id.news_progress_bar).getVisibility());
        ListView list = newsList(train);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("Bikes fill up fast on train 217 tonight.", newsText(list, 1));
    }
}
