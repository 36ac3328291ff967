package zenmelia.caltrain.models;

public enum FareType
{
    /**
     * Fares.getFullFare has a case for each constant.
     */
    OneWay, OneWayClipperCard, DayPass, ZoneUpgrade, EightRide, MonthlyPass
}
