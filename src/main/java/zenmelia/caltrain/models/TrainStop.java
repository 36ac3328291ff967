/*
 * Holds a stop's station name with its raw time string, which toString formats through
 * DateTimeConverter.convertTime.
 */
package zenmelia.caltrain.models;

import zenmelia.caltrain.custom.components.DateTimeConverter;

import java.util.Date;

public class TrainStop
{
    public String station;
    public String time;

    public TrainStop(String station, String time)
    {
        this.station = station;
        this.time = time;
    }

    private boolean tomorrow = false;
    public void setFuture() { tomorrow = true; }
    public boolean isFuture()
    {
        // setFuture makes the stop count as ahead whatever the clock says; otherwise the parsed
        // time must be later than now.
        return tomorrow || DateTimeConverter.parseTime(time).after(new Date());
    }

    @Override
    public String toString()
    {
        return station + " " + DateTimeConverter.convertTime(time);
    }
}
