package com.actionbarsherlock.internal.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * ActionBarSherlock's drop-down spinner, kept in its package so that layouts can inflate it.
 */
public class IcsSpinnerExtended extends IcsSpinner
{
    public IcsSpinnerExtended(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
