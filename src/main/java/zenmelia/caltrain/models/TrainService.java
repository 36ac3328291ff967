/*
 * One train's trip between two stations: its number, departure and arrival times parsed by
 * DateTimeConverter, and a bike-car flag. Trips sort by departure time and can place themselves
 * against the current clock as past, within the next hour, or later.
 */
package zenmelia.caltrain.models;

import zenmelia.caltrain.custom.components.DateTimeConverter;

import java.util.Date;
import java.util.Locale;

public class TrainService implements Comparable<TrainService>
{
  public int number;
  public Date departure;
  public Date arrival;
  private boolean hasExtraBikeCar;

  public TrainService(int number, boolean extraBikeCar, String departure, String arrival)
  {
    this.number = number;
    this.hasExtraBikeCar = extraBikeCar;
    this.departure = DateTimeConverter.parseTime(departure);
    this.arrival = DateTimeConverter.parseTime(arrival);
  }

  public String getLengthOfRide()
  {
    long elapsed = arrival.getTime() - departure.getTime();
    // Integer division drops leftover seconds: 95 minutes gives hours 1 and minutes 35, so "(1h
    // 35min)", while 40 minutes gives "(40min)".
    int minutes = (int) (elapsed / (1000 * 60));
    int hours = minutes / 60;
    minutes -= hours * 60;

    return hours > 0 ? String.format(Locale.US, "(%dh %dmin)", hours, minutes) : String.format(Locale.US, "(%dmin)", minutes);
  }

  public boolean isInPast()
  {
    long now = new Date().getTime();
    long elapsed = now - departure.getTime();
    // A departure exactly at the current millisecond is not yet past.
    return elapsed > 0;
  }

  public boolean isInAHour()
  {
    long departInMilliseconds = departure.getTime() - new Date().getTime(); // time is in milliseconds
    long hourInMilliseconds = 60 * 60 * 1000;
    // Strict bounds leave gaps: a departure at exactly now, or exactly one hour ahead, is neither
    // in the past, within the hour, nor in the future.
    return departInMilliseconds > 0 && departInMilliseconds < hourInMilliseconds;
  }

  public boolean isInFuture()
  {
    long departInMilliseconds = departure.getTime() - new Date().getTime();
    long hourInMilliseconds = 60 * 60 * 1000;
    return departInMilliseconds > hourInMilliseconds;
  }

  @Override
  public int compareTo(TrainService schedule)
  {
    // Equal departure times return 0, so trains leaving together keep their relative order in a
    // stable sort.
    return departure.getTime() == schedule.departure.getTime() ? 0 : departure.before(schedule.departure) ? -1 : 1;
  }

}
