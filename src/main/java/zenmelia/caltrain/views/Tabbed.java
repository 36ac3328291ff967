package zenmelia.caltrain.views;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.astuetz.PagerSlidingTabStrip;
import com.bugsense.trace.BugSenseHandler;

import zenmelia.caltrain.CaltrainApp;
import zenmelia.caltrain.R;
import zenmelia.caltrain.custom.views.ViewPagerParallax;

/**
 * Base pager activity. Subclasses supply tab count, titles and fragments.
 */
public abstract class Tabbed extends SherlockFragmentActivity {

    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPagerParallax mViewPager;
    private PagerSlidingTabStrip mTabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The session opened here is closed in onDestroy.
        BugSenseHandler.initAndStartSession(this, CaltrainApp.BUGSENSE_API_KEY);
        setContentView(R.layout.tabbed);

        // Create the adapter that will return a fragment for each tab.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager = (ViewPagerParallax) findViewById(R.id.pager);
        // The pager gets the tab count before the adapter is attached.
        mViewPager.setMaxPages(getTabsCount());
        mViewPager.setBackgroundAsset(R.drawable.background);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        mTabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        mTabs.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf"), Typeface.NORMAL);
        // The strip reads titles from the pager's adapter, so the adapter is set first.
        mTabs.setViewPager(mViewPager);
        mTabs.setIndicatorColor(getResources().getColor(R.color.caltrain_red));
        int pixelSize = getResources().getDimensionPixelSize(R.dimen.tab_title_font_size);
        mTabs.setTextSize(pixelSize);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BugSenseHandler.closeSession(this);
    }

    /**
     * Refreshes the tab strip after the tab content has changed.
     */
    public void updateTabs() {
        mTabs.notifyDataSetChanged();
    }

    public Fragment getFragment(int position) {
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<item id>". This finds
        // that instance, or null if the page has not been created yet.
        String tabTag = "android:switcher:" + mViewPager.getId() + ":" + mSectionsPagerAdapter.getItemId(position);
        return getSupportFragmentManager().findFragmentByTag(tabTag);
    }

    public int getCurrentTabIndex() {
        return mViewPager.getCurrentItem();
    }

    public abstract String getTabTitle(int position);

    public abstract int getTabsCount();

    /**
     * Creates fragment content to be displayed in tab
     *
     * @param position tab index
     * @return fragment to be displayed in tab content
     */
    public abstract Fragment createFragment(int position);

    private class SectionsPagerAdapter extends FragmentPagerAdapter {

        SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Called only when the fragment manager holds no fragment for that page; otherwise the
            // existing instance is reused.
            return createFragment(position);
        }

        @Override
        public int getCount() {
            return getTabsCount();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getTabTitle(position);
        }

        /**
         * This support library tags each page with its position, so the position is its id.
         */
        public long getItemId(int position) {
            return position;
        }
    }
}
