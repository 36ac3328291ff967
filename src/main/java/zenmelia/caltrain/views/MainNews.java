/*
 * Shows downloaded news as a pull-to-refresh list, optionally filtered to one train and optionally
 * with a menu item that opens a radio player dialog. When NewsDownloader already holds news, the
 * view shows it at once; otherwise it starts a download. Both a pull and that first load hand
 * mNewsListener to the downloader, which runs it to switch to the loaded state and refresh the
 * adapter. TweetsAdapter re-reads its list from NewsDownloader on each refresh. After a failed
 * load that still has older news, it inserts a no-connection row after the error item.
 */
package zenmelia.caltrain.views;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import zenmelia.caltrain.CaltrainApp;
import zenmelia.caltrain.R;
import zenmelia.caltrain.custom.components.NewsDownloader;
import zenmelia.caltrain.custom.components.RadioPlayerDialog;
import zenmelia.caltrain.custom.views.RefreshableListView;

import java.util.List;

public class MainNews extends SherlockFragment
{
	// ----------------------------------------------------------------------------------------------------
	// Data members:
	// ----------------------------------------------------------------------------------------------------
	private boolean showRadioMenu;
	private RadioPlayerDialog radioPlayerDialog;

	// Views
	private RefreshableListView mListView;
	private View mProgressBar;

	// Controllers:
	private TweetsAdapter mTweetsAdapter;
	private boolean mIsRefreshing = false;

	private enum ViewState
	{
		LOADING, LOADED
	}

	// ----------------------------------------------------------------------------------------------------
	// Class implementation: SherlockFragment
	// ----------------------------------------------------------------------------------------------------
	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		if (getArguments() != null) {
            // Only the key's presence is checked, so the flag is on whenever the argument exists,
            // whatever boolean it holds.
            showRadioMenu = getArguments().containsKey(Train.SHOW_RADIO_MENU);
        }

        if (getArguments() != null && getArguments().containsKey(Train.EXTRA_TRAIN))
		{
			// With a train number the adapter lists only that train's news; otherwise mFilter
			// stays null and all news is listed.
			mTweetsAdapter = new TweetsAdapter(getArguments().getInt(Train.EXTRA_TRAIN));
		}
		else
		{
			mTweetsAdapter = new TweetsAdapter();
		}

		// One dialog per fragment, kept so onDestroy can stop its player.
		radioPlayerDialog = RadioPlayerDialog.createRadioDialogFragment();
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater)
	{
		// Without the radio flag no menu is inflated, so the loud-speaker item can't reach
		// onOptionsItemSelected.
		if (showRadioMenu) {
			inflater.inflate(R.menu.news, menu);
		}
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item)
	{
		boolean result;
		switch (item.getItemId())
		{
		case R.id.menu_loud_speaker:
			radioPlayerDialog.show(getFragmentManager(), "CaltrainRadio");
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		// mNewsListener checks this null to ignore a download that finishes after destruction.
		mTweetsAdapter = null;
		// Stop the player if needed (in case we are currently using it)
		radioPlayerDialog.stopPlayer();
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
	{
		final ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.main_news, container, false);

		mProgressBar = rootView.findViewById(R.id.news_progress_bar);

		mListView = (RefreshableListView) rootView.findViewById(R.id.news_list_view);
		mListView.setAdapter(mTweetsAdapter);
		mListView.setOnRefreshListener(new RefreshableListView.OnRefreshListener()
		{
			@Override
			public void onRefresh(final RefreshableListView listView)
			{
				// Set before loading so that switchView knows to end the pull-to-refresh animation
				// when the news arrives.
				mIsRefreshing = true;
				NewsDownloader.get().startLoading(mNewsListener);
			}
		});

		// Cached news skips the download; with an empty cache the view reaches the loaded state
		// only when mNewsListener runs.
		if (NewsDownloader.get().getNews().size() > 0)
		{
			switchView(ViewState.LOADED);
		}
		else
		{
			NewsDownloader.get().startLoading(mNewsListener);
		}

		return rootView;
	}

	// ----------------------------------------------------------------------------------------------------
	// Implementation:
	// ----------------------------------------------------------------------------------------------------
	private Runnable mNewsListener = new Runnable()
	{
		@Override
		public void run()
		{
			// mTweetsAdapter is null once the fragment has been destroyed,
			// e.g. when the user left before the news finished loading.
			if (mTweetsAdapter != null)
			{
				switchView(ViewState.LOADED);
				mTweetsAdapter.notifyDataSetChanged();
			}
		}
	};

	private void switchView(final ViewState newState)
	{
		switch (newState)
		{
		case LOADING:
			mListView.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.VISIBLE);
			break;
		case LOADED:
			mProgressBar.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
			mTweetsAdapter.notifyDataSetChanged();

			// Only a pull by the user started the refresh animation, so only then is it completed
			// and the flag cleared; the first automatic load leaves it alone.
			if (mIsRefreshing)
			{
				mListView.completeRefreshing();
				mIsRefreshing = false;
			}
			break;
		}
	}

	private class TweetsAdapter extends BaseAdapter
	{
		/**
		 * View type ids must run from 0 to getViewTypeCount() minus one, which is why that count
		 * is 2.
		 */
		private final int NEWS_ITEM = 0;
		private final int DIVIDER_ITEM = 1;

		private List<NewsDownloader.NewsItem> mNews;
		/**
		 * Boxed so that null can mean no train filter.
		 */
		private Integer mFilter;

		public TweetsAdapter()
		{
			updateContent();
		}

		public TweetsAdapter(int train)
		{
			mFilter = train;
			updateContent();
		}

		@Override
		public void notifyDataSetChanged()
		{
			updateContent();
			// The list is re-fetched from NewsDownloader before notifying, so the list view counts
			// and binds against current news.
			super.notifyDataSetChanged();
		}

		private void updateContent()
		{
			mNews = mFilter == null ? NewsDownloader.get().getNews() : NewsDownloader.get().getNewsForTrain(mFilter);
		}

		@Override
		public long getItemId(final int position)
		{
			return position;
		}

		/**
		 * With the divider, positions after 1 shift back by one. For three news items the count is
		 * 4, and positions 0, 2 and 3 map to items 0, 1 and 2. Position 1 also returns item 1,
		 * which getView fetches but does not show on the divider row.
		 */
		@Override
		public Object getItem(final int position)
		{
			// The no-connection row takes position 1 without an item of its own.
			return mNews.get(hasDivider() && position > 1 ? position - 1 : position);
		}

		@Override
		public int getCount()
		{
			// One extra row for the divider.
			return hasDivider() ? mNews.size() + 1 : mNews.size();
		}

		/**
		 * After a failed load the error item comes first, then the no-connection row, then the news
		 * loaded before.
		 */
		private boolean hasDivider()
		{
			// Needs more than one item, so an error with no older news shows only the error item
			// and no divider.
			return mNews.size() > 1 && mNews.get(0).text.equals(CaltrainApp.getInstance().getString(R.string.news_error));
		}

		@Override
		public View getView(final int position, final View convertView, final ViewGroup parent)
		{
			final NewsDownloader.NewsItem newsItem = (NewsDownloader.NewsItem) getItem(position);

			ViewGroup v;
			// Each row type inflates its own layout, and because getItemViewType keeps them apart,
			// a recycled convertView has the layout of the requested type.
			if (getItemViewType(position) == NEWS_ITEM)
			{
				v = (LinearLayout) convertView;
				if (v == null)
				{
					final LayoutInflater li = getActivity().getLayoutInflater();
					v = (LinearLayout) li.inflate(R.layout.main_news_newsitem, null);
				}

				TextView dateTextView = (TextView) v.findViewById(R.id.news_item_date);
				TextView textTextView = (TextView) v.findViewById(R.id.news_item_text);

				dateTextView.setText(newsItem.dateTimeString);
				textTextView.setText(Html.fromHtml(newsItem.text));
			}
			else
			{
				// Divider item: show the no-connection message.
				v = (ViewGroup) convertView;
				if (v == null)
				{
					final LayoutInflater li = getActivity().getLayoutInflater();
					v = (ViewGroup) li.inflate(R.layout.main_news_no_connection_layout, null);
				}
			}
			return v;
		}

		@Override
		public int getItemViewType(final int position)
		{
			// When the first item is the error text, the second position
			// becomes the divider showing the no-connection message.
			return (hasDivider() && position == 1) ? DIVIDER_ITEM : NEWS_ITEM;
		}

		@Override
		public int getViewTypeCount()
		{
			return 2;
		}
	}
}
