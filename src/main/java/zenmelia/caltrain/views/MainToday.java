/*
 * Shows the day's trains between two stations picked in From and To spinners, either for the
 * current time or for a custom date held by CaltrainApp. A spinner pick writes the station to the
 * shared CaltrainApp state. Observers registered on that state in onCreate and removed in
 * onDestroy push station changes back into the spinners and date changes into the list. Each time
 * ScheduleAdapter is notified, it rebuilds its rows from the spinners' selected names and the
 * date. Half a second later it scrolls toward the first train not yet gone. Tapping a row opens
 * the Train screen for that train's number.
 */
package zenmelia.caltrain.views;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.internal.widget.IcsAdapterView;
import com.actionbarsherlock.internal.widget.IcsSpinnerExtended;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import zenmelia.caltrain.CaltrainApp;
import zenmelia.caltrain.R;
import zenmelia.caltrain.custom.components.DateTimeConverter;
import zenmelia.caltrain.custom.views.RideLengthMeasurementTextView;
import zenmelia.caltrain.custom.views.TimeMeasurementTextView;
import zenmelia.caltrain.models.Station;
import zenmelia.caltrain.models.Timetable;
import zenmelia.caltrain.models.TrainService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class MainToday extends SherlockFragment {

    private static final String TAG = MainToday.class.getName();
    private IcsSpinnerExtended mSpinnerFrom;
    private IcsSpinnerExtended mSpinnerTo;
    private ListView mListView;
    private ScheduleAdapter mListAdapter;
    /**
     * Both spinners share this listener, and the parent's view id tells which station to update.
     */
    private IcsAdapterView.OnItemSelectedListener mSpinnerListener =
            new IcsAdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(IcsAdapterView<?> parent, View view, int position, long id) {
            // The list is rebuilt first, from the spinners' current selections, so it follows the
            // pick even when the shared state is left unchanged.
            mListAdapter.notifyDataSetChanged();
            CaltrainApp app = CaltrainApp.getInstance();
            // The inequality skips the setter when the app already holds the station at this
            // position, so a selection that updateStations copied from the app is not written back
            // to it.
            if (parent.getId() == R.id.today_spinner_from && app.getFromStation() != Station.get(position)) {
                app.setFromStation(Station.get(position));
            } else if (parent.getId() == R.id.today_spinner_to && app.getToStation() != Station.get(position)) {
                app.setToStation(Station.get(position));
            }
        }

        @Override
        public void onNothingSelected(IcsAdapterView<?> view) {
        }
    };

    /**
     * This observer stays registered from onCreate to onDestroy, so it can fire while the fragment
     * has no activity; the early return skips the rebuild then.
     */
    private Observer mDateObserver = new Observer() {
        @Override
        public void update(Observable observable, Object data) {
            if (getActivity() == null)
                return;
            mListAdapter.notifyDataSetChanged();
        }
    };
    /**
     * updateStations checks the spinners for null because this observer is added in onCreate,
     * before onCreateView creates them.
     */
    private Observer mStationsObserver = new Observer() {
        @Override
        public void update(Observable observable, Object data) {
            updateStations();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The observers are registered here and removed in onDestroy, so the fragment keeps
        // following shared state across re-creation of its view.
        CaltrainApp.getInstance().addDateObserver(mDateObserver);
        CaltrainApp.getInstance().addStationsObserver(mStationsObserver);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.main_today, container, false);

        mSpinnerFrom = (IcsSpinnerExtended) root.findViewById(R.id.today_spinner_from);
        mSpinnerTo = (IcsSpinnerExtended) root.findViewById(R.id.today_spinner_to);
        mSpinnerFrom.setAdapter(new SpinnerAdapter(true));
        mSpinnerTo.setAdapter(new SpinnerAdapter(false));
        // These are fixed defaults chosen by station name; updateStations below replaces them with
        // the stations held by CaltrainApp.
        mSpinnerFrom.setSelection(Station.indexOf("San Jose Diridon"));
        mSpinnerTo.setSelection(Station.indexOf("San Francisco"));
        mSpinnerFrom.setOnItemSelectedListener(mSpinnerListener);
        mSpinnerTo.setOnItemSelectedListener(mSpinnerListener);

        mListView = (ListView) root.findViewById(R.id.today_list_view);
        mListAdapter = new ScheduleAdapter();
        mListView.setAdapter(mListAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions index mContent, so the item is the TrainService shown in the
                // tapped row; only its number travels to Train as EXTRA_TRAIN.
                TrainService item = (TrainService) mListAdapter.getItem(position);
                Intent intent = new Intent(getActivity(), Train.class);
                intent.putExtra(Train.EXTRA_TRAIN, item.number);
                startActivity(intent);
            }
        });
        // Moves both spinners to the app's stations, overriding the defaults set above.
        updateStations();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "updating content...");
        // Rebuilding on resume recomputes which trains are past, near or upcoming against the
        // current clock.
        mListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.main, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_swap_stations:
                swapStations();
                return true;
            case R.id.menu_choose_date:
                chooseDate();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void chooseDate() {
        // The date picker lives in the Main activity; under any other host this menu item does
        // nothing.
        if (getActivity() instanceof Main) {
            Main activity = (Main) getActivity();
            activity.chooseDate();
        }
    }

    private void swapStations() {
        // The spinners follow only through mStationsObserver, when the app notifies its station
        // observers.
        CaltrainApp.getInstance().swapStations();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CaltrainApp.getInstance().removeDateObserver(mDateObserver);
        CaltrainApp.getInstance().removeStationsObserver(mStationsObserver);
    }

    private void updateStations() {
        CaltrainApp app = CaltrainApp.getInstance();
        if (mSpinnerFrom != null)
            mSpinnerFrom.setSelection(Station.indexOf(app.getFromStation()), true);
        if (mSpinnerTo != null)
            mSpinnerTo.setSelection(Station.indexOf(app.getToStation()), true);
    }

    private class ScheduleAdapter extends BaseAdapter {
        private List<TrainService> mContent = new ArrayList<TrainService>();

        @Override
        public void notifyDataSetChanged() {
            // Rows are looked up by the two selected station names and by the custom date when one
            // is set, otherwise by the moment of the call.
            mContent = Timetable.getServices(mSpinnerFrom.getSelectedItem().toString(),
                    mSpinnerTo.getSelectedItem().toString(),
                    CaltrainApp.getInstance().hasCustomDate() ? CaltrainApp.getInstance().getCustomDate().getTime() : new Date());
            // The scroll is queued before the list is told of the new rows and runs later, once
            // they are laid out.
            scrollListViewDelayed();
            super.notifyDataSetChanged();
        }

        private void scrollListViewDelayed() {
            // new Handler() binds to the calling thread's looper, here the UI thread; the 500 ms
            // delay gives the ListView time to lay out the new rows before their visible range is
            // read.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollListView();
                }
            }, 500);
        }

        private void scrollListView() {

            // Only a live schedule is scrolled to the next train; for a custom date the list
            // returns to its top.
            if (!CaltrainApp.getInstance().hasCustomDate()) {
                int onScreen = mListView.getLastVisiblePosition() - mListView.getFirstVisiblePosition();
                int currentPosition = (mListView.getFirstVisiblePosition() + mListView.getLastVisiblePosition()) / 2;
                // This stays 0 when every train is past or the list is empty.
                int targetPosition = 0;

                for (int i = 0; i < getCount(); i++) {
                    if (!mContent.get(i).isInPast()) {
                        targetPosition = i;
                        break;
                    }
                }
                // Scrolling down aims half a screen past the target, and scrolling up aims half a
                // screen before it, so the target ends near the middle rather than at an edge. For
                // example, with rows 0 to 9 visible, onScreen is 9 and currentPosition is 4, so
                // target 20 scrolls to 20 + 9 / 2 = 24. From currentPosition 30 the same target
                // scrolls to 20 + (-9) / 2 = 16, because integer division truncates toward zero.
                int direction = currentPosition < targetPosition ? 1 : -1;
                mListView.smoothScrollToPosition(targetPosition + direction * onScreen / 2);
            } else {
                mListView.smoothScrollToPosition(0);
            }
        }

        @Override
        public int getCount() {
            return mContent.size();
        }

        @Override
        public Object getItem(int position) {
            return mContent.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * With a custom date every row gets one color: gray when that date is already before now,
         * black otherwise. On the live schedule each service's own timing picks the color.
         */
        public int getItemColor(TrainService service) {
            int colorIdGray = R.color.caltrain_light_gray;
            int colorIdRed = R.color.caltrain_red;
            int colorIdBlack = R.color.caltrain_black;
            int selectedColor = 0;
            if (CaltrainApp.getInstance().hasCustomDate()) {
                if (CaltrainApp.getInstance().getCustomDate().getTime().before(new Date())) {
                    selectedColor = colorIdGray;
                } else {
                    selectedColor = colorIdBlack;
                }
            } else {
                if (service.isInPast()) {
                    selectedColor = colorIdGray;
                } else if (service.isInAHour()) {
                    selectedColor = colorIdRed;
                } else if (service.isInFuture()) {
                    selectedColor = colorIdBlack;
                }
            }
            // selectedColor holds a color resource id, which is resolved to a color value here.
            return getResources().getColor(selectedColor);
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            TrainService item = mContent.get(i);
            int repaintTextColor = getItemColor(item);
            if (view == null) {
                // A recycled row is reused as is; every field below is reset, so no value from its
                // previous item remains.
                view = LayoutInflater.from(CaltrainApp.getInstance()).inflate(R.layout.main_today_scheduleitem, null);
            }
            TextView number = (TextView) view.findViewById(R.id.schedule_number);
            TextView times = (TextView) view.findViewById(R.id.schedule_times);
            TextView length = (TextView) view.findViewById(R.id.schedule_length);
            number.setText("#" + String.valueOf(item.number));
            times.setText(DateTimeConverter.convertTime(item.departure) + " - " + DateTimeConverter.convertTime(item.arrival));

            // Fixed sizes from the measurement views keep the time and length columns aligned
            // across rows.
            times.setWidth(TimeMeasurementTextView.WIDTH);
            times.setHeight(TimeMeasurementTextView.HEIGHT);
            times.setTextSize(TypedValue.COMPLEX_UNIT_PX, TimeMeasurementTextView.TEXT_SIZE);

            length.setText(" " + item.getLengthOfRide());
            length.setWidth(RideLengthMeasurementTextView.WIDTH);

            number.setTextColor(repaintTextColor);
            times.setTextColor(repaintTextColor);
            length.setTextColor(repaintTextColor);
            return view;
        }
    }

    private class SpinnerAdapter extends BaseAdapter {

        private boolean mIsFrom;

        /**
         * isFrom selects the red From styling; otherwise the black To styling is used.
         */
        public SpinnerAdapter(boolean isFrom) {
            mIsFrom = isFrom;
        }

        @Override
        public int getCount() {
            // Positions follow Station.getStationNames() order, the same indices that Station.get
            // and Station.indexOf use.
            return Station.getStationNames().length;
        }

        @Override
        public Object getItem(int i) {
            return Station.getStationNames()[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            Object item = getItem(i);
            if (view == null) {
                view = getActivity().getLayoutInflater().inflate(R.layout.main_today_spinneritem, null);
            }
            // The collapsed spinner shows the From or To label above the selected station name.
            view.setBackgroundResource(mIsFrom ? R.drawable.spinner_item_selector_red : R.drawable.spinner_item_selector_black);
            TextView label = (TextView) view.findViewById(R.id.spinner_item_label);
            label.setText(mIsFrom ? getString(R.string.from) : getString(R.string.to));
            TextView content = (TextView) view.findViewById(R.id.spinner_item_content);
            content.setText(item.toString());
            return view;
        }

        @Override
        public View getDropDownView(int i, View view, ViewGroup viewGroup) {
            TextView textView = (TextView) view;
            textView = (TextView) (textView != null ? textView :
                    getActivity().getLayoutInflater().inflate(R.layout.main_today_spinneritem_dropdown, null));
            textView.setText(getItem(i).toString());

            // The dropdown marks the spinner's current selection in white and every other row in
            // black; the color is set on each bind because rows are recycled.
            IcsSpinnerExtended spinner = mIsFrom ? mSpinnerFrom : mSpinnerTo;
            if (i == spinner.getSelectedItemPosition())
                textView.setTextColor(getResources().getColor(R.color.caltrain_white));
            else
                textView.setTextColor(getResources().getColor(R.color.caltrain_black));
            return textView;
        }
    }
}
