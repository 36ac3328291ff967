package zenmelia.caltrain.custom.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

/**
 * List view that starts a refresh when it is pulled down from its top and let go. A progress bar
 * above the first item shows until completeRefreshing is called.
 */
public class RefreshableListView extends ListView
{
    public interface OnRefreshListener
    {
        void onRefresh(RefreshableListView listView);
    }

    /**
     * How far, in dp, the list must be pulled to start a refresh.
     */
    private static final int PULL_TO_REFRESH_DP = 60;

    private OnRefreshListener mOnRefreshListener;
    private FrameLayout mHeader;
    private ProgressBar mProgressBar;
    /**
     * Where the pull started, or -1 when the touch did not start at the top of the list.
     */
    private float mPullStartY = -1;
    private boolean mRefreshing = false;

    public RefreshableListView(Context context)
    {
        super(context);
        initialise(context);
    }

    public RefreshableListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initialise(context);
    }

    private void initialise(Context context)
    {
        mProgressBar = new ProgressBar(context);
        mProgressBar.setVisibility(View.GONE);
        mHeader = new FrameLayout(context);
        mHeader.addView(mProgressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addHeaderView(mHeader, null, false);
    }

    public void setOnRefreshListener(OnRefreshListener listener)
    {
        mOnRefreshListener = listener;
    }

    /**
     * Hides the progress bar of the refresh that the pull started.
     */
    public void completeRefreshing()
    {
        mRefreshing = false;
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        // Seen here rather than in onTouchEvent, because the items' links take the touches first.
        switch (event.getAction())
        {
        case MotionEvent.ACTION_DOWN:
            mPullStartY = isAtTop() ? event.getY() : -1;
            break;
        case MotionEvent.ACTION_MOVE:
            if (mPullStartY >= 0)
                mHeader.setPadding(0, (int) Math.max(0, event.getY() - mPullStartY) / 2, 0, 0);
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            float pulled = mPullStartY >= 0 ? event.getY() - mPullStartY : 0;
            mPullStartY = -1;
            mHeader.setPadding(0, 0, 0, 0);
            float threshold = PULL_TO_REFRESH_DP * getResources().getDisplayMetrics().density;
            if (event.getAction() == MotionEvent.ACTION_UP && pulled >= threshold && !mRefreshing
                    && mOnRefreshListener != null)
            {
                mRefreshing = true;
                mProgressBar.setVisibility(View.VISIBLE);
                mOnRefreshListener.onRefresh(this);
            }
            break;
        }
        return super.dispatchTouchEvent(event);
    }

    private boolean isAtTop()
    {
        return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= 0);
    }
}
