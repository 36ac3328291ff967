/*
 * Shows the fare for each ticket type between the currently chosen from and to stations, plus a
 * line naming the zone count and both stations. Nothing is cached: fares are recomputed from the
 * app's current station choice whenever the view is built. They are recomputed again each time the
 * app notifies the stations observer, which is registered in onCreate and removed in onDestroy.
 */
package zenmelia.caltrain.views;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import zenmelia.caltrain.CaltrainApp;
import zenmelia.caltrain.R;
import zenmelia.caltrain.models.FareType;
import zenmelia.caltrain.models.Fares;
import zenmelia.caltrain.models.Station;

import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

public class MainFares extends Fragment
{
	// ----------------------------------------------------------------------------------------------------
    // Data members:
	// ----------------------------------------------------------------------------------------------------
    private TextView oneWay;
    private TextView oneWayClipper;
    private TextView dayPass;
    private TextView zoneUpgrade;
    private TextView monthlyPass;
    private TextView zonesExplanation;

    /**
     * Called by the app when the station choice changes; it can fire while no views exist, which
     * updateFares guards against.
     */
    private Observer mObserver = new Observer() {
        @Override
        public void update(Observable observable, Object data) {
            updateFares();
        }
    };
    
	// ----------------------------------------------------------------------------------------------------
    // Override: Fragment
	// ----------------------------------------------------------------------------------------------------
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

        // Registered before any view exists, so an update can arrive before onCreateView has
        // looked up the text views.
        CaltrainApp.getInstance().addStationsObserver(mObserver);
		setHasOptionsMenu(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		final View root = inflater.inflate(R.layout.main_fares, container, false);

        oneWay = (TextView) root.findViewById(R.id.fares_text_view_one_way);
        oneWayClipper = (TextView) root.findViewById(R.id.fares_text_view_one_way_clipper);
        dayPass = (TextView) root.findViewById(R.id.fares_text_view_day_pass);
        zoneUpgrade = (TextView) root.findViewById(R.id.fares_text_view_zone_upgrade);
        monthlyPass = (TextView) root.findViewById(R.id.fares_text_view_monthly_pass);
        zonesExplanation = (TextView) root.findViewById(R.id.fares_text_view_zones_explanation);
        
        // Fills the views at once, since the observer reports only later changes.
        updateFares();
        
		return root;
	}
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the observer here pairs with onCreate, so the app no longer calls back into a
        // destroyed fragment.
        CaltrainApp.getInstance().removeStationsObserver(mObserver);
    }

    private void updateFares() {
        
        // The six views are assigned together in onCreateView; until then an observer update does
        // nothing.
        if ((oneWay != null) && (oneWayClipper != null) && (dayPass != null) && (zoneUpgrade != null) && 
            (monthlyPass != null) && (zonesExplanation != null)) {
            
            oneWay.setText(getFareString(FareType.OneWay));
            oneWayClipper.setText(getFareString(FareType.OneWayClipperCard));
            dayPass.setText(getFareString(FareType.DayPass));
            zoneUpgrade.setText(getFareString(FareType.ZoneUpgrade));
            monthlyPass.setText(getFareString(FareType.MonthlyPass));
            zonesExplanation.setText(getZonesExplanationString());
        }
    }
    
    private String getFareString(FareType type) {
        
        final Station from = CaltrainApp.getInstance().getFromStation();
        final Station to = CaltrainApp.getInstance().getToStation();
        // Both stations are read fresh on each call, so one updateFares pass derives the zone
        // count six times from the same pair.
        final int zones = Station.zonesCovered(from, to);
        
        // Locale.US keeps a period as the decimal mark whatever the device locale, and %.2f rounds
        // to cents: a fare of 3.75 prints as $3.75 and 4 as $4.00.
        return String.format(Locale.US, "$%.2f", Fares.getFullFare(zones, type));
    }
    
    private String getZonesExplanationString() {
        
        final Station from = CaltrainApp.getInstance().getFromStation();
        final Station to = CaltrainApp.getInstance().getToStation();
        final int zones = Station.zonesCovered(from, to);
        
        // Singular only for exactly one zone, as in "Fares for 1 zone" versus "Fares for 3 zones",
        // followed on a new line by the from and to station names.
        return String.format(Locale.getDefault(), "Fares for %d %s\n(%s --> %s)", zones, 
            zones == 1 ? "zone" : "zones", from.name, to.name);
    }
}
