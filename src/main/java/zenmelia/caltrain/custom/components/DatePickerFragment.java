/*
 * Shows a date picker dialog that opens on today's date and sends the chosen date to the listener
 * from setListener, or, when none was set at creation, to the fragment, which forwards to a
 * listener set later. On Honeycomb and later it uses the dark Holo theme and, once shown, recolors
 * the title text and a divider reached by walking fixed child positions down from the window's
 * decor view.
 */
package zenmelia.caltrain.custom.components;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import zenmelia.caltrain.R;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    /**
     * Read when the dialog is built and again in onDateSet, so it should be set before the dialog
     * is created to receive dates directly.
     */
    private OnDateSetListener mListener;

    public DatePickerFragment() {

    }

    public void setListener(OnDateSetListener listener) {
        mListener = listener;
    }

    @SuppressLint("InlinedApi")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current date as the default date in the picker
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // Create a new instance of DatePickerDialog and return it
        DatePickerDialog dialog;
        // Before Honeycomb the themed constructor is not used and no recoloring is done.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
            dialog = new DatePickerDialog(getActivity(), mListener != null ? mListener : this,
                    year, month, day);
        else {
            dialog = new DatePickerDialog(getActivity(), AlertDialog.THEME_HOLO_DARK,
                    mListener != null ? mListener : this, year, month, day);
            // A final copy lets the anonymous show listener reach the dialog.
            final DatePickerDialog shownDialog = dialog;
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    // The position path only holds for the platform dialog layout it was written
                    // against; a step that lands on a non-ViewGroup or a missing child fails with
                    // a cast error or null.
                    TextView title = (TextView) getDialogView(shownDialog, 0, 0, 0, 0, 1, 1);
                    title.setTextColor(getResources().getColor(R.color.caltrain_white));
                    // The path 0,0,0,0,2 shares its first four steps with the title path and takes
                    // the third child there.
                    View divider = getDialogView(shownDialog, 0, 0, 0, 0, 2);
                    divider.setBackgroundColor(getResources().getColor(R.color.caltrain_divider));
                }
            });
        }
        return dialog;
    }

    /**
     * Follows the child positions down from the decor view.
     */
    private View getDialogView(DatePickerDialog dialog, int... positions) {
        View view = dialog.getWindow().getDecorView();
        // Each position indexes into the previous view, so every view before the last must be a
        // ViewGroup.
        for(int position: positions) {
             view = ((ViewGroup)view).getChildAt(position);
        }
        return view;
    }

    /**
     * Only used as the callback when no listener existed at creation; with none set by now the
     * date is dropped.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Forward the chosen date to the listener
        if (mListener != null)
            mListener.onDateSet(view, year, monthOfYear, dayOfMonth);
    }
}
