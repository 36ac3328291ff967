/*
 * Supplies the map tab's view: onCreateView inflates the main_map layout with attachToRoot false,
 * so the returned view is left for the fragment manager to add to the container.
 */
package zenmelia.caltrain.views;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import zenmelia.caltrain.R;

public class MainMap extends Fragment
{
	// ----------------------------------------------------------------------------------------------------
    // Class implementation: Fragment
	// ----------------------------------------------------------------------------------------------------
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The layout fits the system map into the tab.
		return inflater.inflate(R.layout.main_map, container, false);
	}
}
