package zenmelia.caltrain.models;

public enum FareType
{
    /**
     * Fares.getFullFare returns 0 for any constant without a case there.
     */
    OneWay, OneWayClipperCard, DayPass, ZoneUpgrade, EightRide, MonthlyPass
}
