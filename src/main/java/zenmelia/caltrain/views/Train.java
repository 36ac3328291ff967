/*
 * Screen for one train, opened with its number in EXTRA_TRAIN, that fills the Tabbed pager with
 * one tab per TrainTabs constant. Page positions are enum ordinals: createFragment, getTabTitle,
 * getTabsCount and performSharing all index TrainTabs.values(), and each tab fragment receives the
 * train number in its arguments. The title combines the number with Timetable.getBounding. The
 * share action shares the timetable or the news, depending on the visible tab.
 */
package zenmelia.caltrain.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.NavUtils;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import zenmelia.caltrain.R;
import zenmelia.caltrain.models.Sharing;
import zenmelia.caltrain.models.Timetable;

import java.util.Locale;

public class Train extends Tabbed {

    public static final String EXTRA_TRAIN = "EXTRA_TRAIN";
    public static final String SHOW_RADIO_MENU = "SHOW_RADIO_MENU";

    private int mTrainNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 0 when the intent carries no train number.
        mTrainNumber = getIntent().getIntExtra(EXTRA_TRAIN, 0);
        setupActionBar();
    }

    private void setupActionBar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Locale.US keeps the number in ASCII digits whatever the device locale.
        String title = String.format(Locale.US, "#%d (%s)", mTrainNumber, Timetable.getBounding(mTrainNumber));
        setTitle(title);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.train, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                NavUtils.navigateUpTo(this, new Intent(this, Main.class));
                break;
            case R.id.menu_share:
                performSharing();
                break;
        }
        // Every item counts as handled, including ones matched by neither case.
        return true;
    }

    private void performSharing() {
        TrainTabs tab = TrainTabs.values()[getCurrentTabIndex()];
        if (tab == TrainTabs.TODAY) {
            Sharing.shareTimetable(this, mTrainNumber);
        } else if (tab == TrainTabs.NEWS) {
            Sharing.shareTrainNews(this, mTrainNumber);
        }
    }

    @Override
    public Fragment createFragment(int position) {
        TrainTabs current = TrainTabs.values()[position];
        Fragment fragment = null;
        switch (current) {
            case TODAY:
                fragment = new TrainToday();
                break;
            case NEWS:
                fragment = new MainNews();
                break;
        }
        Bundle args = new Bundle();
        args.putInt(EXTRA_TRAIN, mTrainNumber);
        // The switch covers both constants, so fragment is set by this point.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getTabTitle(int position) {
        // The title is the constant's name, TODAY or NEWS.
        return TrainTabs.values()[position].toString();
    }

    @Override
    public int getTabsCount() {
        return TrainTabs.values().length;
    }
}
