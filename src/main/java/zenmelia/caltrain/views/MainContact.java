/*
 * Fills the contact tab with the app name and version, a feedback mail link, a store rating link
 * and a share action. The version string is read once from the package manager and used twice: as
 * the version text and in the feedback subject. When it can't be read, the version line is hidden
 * and the subject falls back to plain "Feedback".
 */
package zenmelia.caltrain.views;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import zenmelia.caltrain.R;
import zenmelia.caltrain.models.Sharing;

public class MainContact extends Fragment
{
	// ----------------------------------------------------------------------------------------------------
    // Class implementation: Fragment
	// ----------------------------------------------------------------------------------------------------
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The contact tab adds no items to the options menu.
		setHasOptionsMenu(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
	    // Stays null if the package lookup throws, and the rest of onCreateView takes null to mean
	    // there is no version to show.
	    String appVersionString = null;
        try {
            appVersionString = getString(R.string.app_name) + " v" +
                    getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

		final View rootView = inflater.inflate(R.layout.main_contact, container, false);

		// Display version info
		TextView appVersion = (TextView) rootView.findViewById(R.id.contact_app_version);
		if (appVersionString != null) {
			appVersion.setText(appVersionString);
		}
		else {
			appVersion.setVisibility(View.GONE);
		}

        // Set up the line that lets users send feedback
		TextView feedback = (TextView) rootView.findViewById(R.id.contact_feedback);
        String subject = appVersionString != null ? "Feedback for " + appVersionString + " (Android)" : "Feedback";
        // Html.fromHtml turns this anchor, with its mailto address and subject query, into a link
        // span; LinkMovementMethod is what makes a tap on it open the link instead of doing
        // nothing.
        String feedbackString = String.format("<a href=\"mailto:%s?subject=%s\">%s</a>",
                getString(R.string.support_email), subject, getString(R.string.contact_feedback));
		feedback.setText(Html.fromHtml(feedbackString));
		feedback.setMovementMethod(LinkMovementMethod.getInstance());

        // Set up the line that allows users to rate the app
        TextView rate = (TextView) rootView.findViewById(R.id.contact_rate);
        final String rateUsString = "market://details?id=" + getActivity().getPackageName();
        String rateString = String
                .format("<a href=\"%s\">%s</a>", rateUsString,
                        getString(R.string.contact_rate));
        rate.setText(Html.fromHtml(rateString));
        rate.setMovementMethod(LinkMovementMethod.getInstance());

        // Set up the line that allows users to share the app
		TextView share = (TextView) rootView.findViewById(R.id.contact_share);
        // Underlined so it looks like the links above, though a tap runs the click listener rather
        // than following a link.
        final String shareString = String.format("<u>%s</u>", getString(R.string.share_app));
        share.setText(Html.fromHtml(shareString));
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Sharing.shareApp(getActivity());
            }
        });

		return rootView;
	}
}
