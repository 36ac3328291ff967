/*
 * Builds the main screen's tabs from the MainTabs order, looking up each position by ordinal to
 * pick the fragment to create and the title to show. The NEWS tab gets the radio-menu argument, so
 * its menu offers the radio player. chooseDate shows a date picker and stores the chosen date on
 * the app object. It then calls updateTabs so the TODAY title, which prefers that custom date over
 * the plain tab name, is rebuilt.
 */
package zenmelia.caltrain.views;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.DatePicker;

import zenmelia.caltrain.CaltrainApp;
import zenmelia.caltrain.custom.components.DatePickerFragment;
import zenmelia.caltrain.custom.components.DateTimeConverter;

import java.util.Calendar;

public class Main extends Tabbed
{
	// ----------------------------------------------------------------------------------------------------
    // Class implementation:
	// ----------------------------------------------------------------------------------------------------
	@Override
	public Fragment createFragment(int position)
	{
        // Position is a MainTabs ordinal, so it must lie from 0 to the constant count minus one;
        // any other value fails in the array lookup before the switch.
        final MainTabs current = MainTabs.values()[position];

		switch (current)
		{
            case TODAY:
                return new MainToday();
            case NEWS:
                final Bundle args = new Bundle();
                args.putBoolean(Train.SHOW_RADIO_MENU, true);
                Fragment fragment = new MainNews();
                fragment.setArguments(args);
                return fragment;
            case FARES:
                return new MainFares();
            case MAP:
                return new MainMap();
            case CONTACT:
                return new MainContact();
			// Reached only by a MainTabs constant that has no case here.
			default:
				throw new IllegalArgumentException();
		}
	}

    @Override
    public String getTabTitle(int position) {

        String title;
        if (position == MainTabs.TODAY.ordinal() && CaltrainApp.getInstance().hasCustomDate()) {
            final Calendar calendar = CaltrainApp.getInstance().getCustomDate();
            title = DateTimeConverter.convertDateForTab(calendar.getTime());
        }
        else title = MainTabs.values()[position].toString();

        return title;
    }

    @Override
    public int getTabsCount() {
        return MainTabs.values().length;
    }

    public void chooseDate() {

        DatePickerFragment newFragment = new DatePickerFragment();
        newFragment.setListener(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                final Calendar c = Calendar.getInstance();
                // set(year, month, day) changes only the date fields, so the time of day stays
                // that of now; month is zero-based in both the picker and Calendar.
                c.set(year, month, day);

                CaltrainApp.getInstance().setCustomDate(c);
                updateTabs();
            }
        });
        newFragment.show(getSupportFragmentManager(), "datePicker");
    }
}
