/*
 * Lists one train's stops and times, graying stops already passed, for the train number that Train
 * puts in the fragment arguments. The adapter loads the stops once, when onCreateView builds it.
 * Each later refresh, such as on resume, only rebinds the rows against the clock. Half a second
 * after a refresh, the list scrolls toward the first upcoming stop.
 */
package zenmelia.caltrain.views;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import zenmelia.caltrain.R;
import zenmelia.caltrain.custom.components.DateTimeConverter;
import zenmelia.caltrain.models.Timetable;
import zenmelia.caltrain.models.TrainStop;

import java.util.List;

public class TrainToday extends Fragment {

    private int mTrainNumber;
    private ListView mListView;
    private TimetableAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The number is read here so it is set before onCreateView builds the adapter, whose field
        // initializer uses it.
        mTrainNumber = getArguments().getInt(Train.EXTRA_TRAIN);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.train_today, null);
        mListView = (ListView) root.findViewById(R.id.train_timetable);
        mAdapter = new TimetableAdapter();
        mListView.setAdapter(mAdapter);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        mAdapter.notifyDataSetChanged();
    }

    private class TimetableAdapter extends BaseAdapter {

        /**
         * The stops are loaded once per adapter; notifyDataSetChanged rebinds rows but does not
         * reload this list.
         */
        private List<TrainStop> mContent = Timetable.getTrainStops(mTrainNumber);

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

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = getActivity().getLayoutInflater().inflate(R.layout.train_today_trainstation, null);
            }
            TrainStop item = mContent.get(position);
            // Colors are worked out on each bind, so a stop turns gray on the next refresh after
            // it passes.
            int colorResId = item.isFuture() ? R.color.caltrain_black : R.color.caltrain_light_gray;
            int color = getResources().getColor(colorResId);

            TextView station = (TextView) view.findViewById(R.id.stop_station);
            station.setText(item.station);
            station.setTextColor(color);

            TextView time = (TextView) view.findViewById(R.id.stop_time);
            time.setText(DateTimeConverter.convertTime(item.time));
            time.setTextColor(color);

            return view;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            // The ListView runs the posted scroll on the UI thread after 500 ms, once the rebound
            // rows are laid out.
            mListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView();
                }
            }, 500);
        }

        private void scrollView() {
            for (int i = 0; i < getCount(); i++) {
                TrainStop item = mContent.get(i);
                if (item.isFuture()) {
                    int onScreen = mListView.getLastVisiblePosition() - mListView.getFirstVisiblePosition();
                    // This aims half a screen past the first future stop so that stop lands
                    // mid-list. For example, with rows 0 to 7 visible and stop 12 the first ahead,
                    // the list scrolls to 12 + 7 / 2 = 15. With no future stop, nothing scrolls.
                    mListView.smoothScrollToPosition(i + onScreen / 2);
                    break;
                }
            }
        }
    }
}
