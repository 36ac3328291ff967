/*
 * Fixes the main screen's tab order; Main looks up tabs by ordinal.
 */
package zenmelia.caltrain.views;

public enum MainTabs
{
    TODAY,
    NEWS,
    FARES,
    MAP,
    CONTACT
}
