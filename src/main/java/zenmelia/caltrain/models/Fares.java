package zenmelia.caltrain.models;

/**
 * Class used to calculate full fare price for each fare type and number of zones covered
 */
public class Fares
{
  /**
   * Returns the full price for the given fare type and number of zones covered
   *
   * @param zonesCovered The number of zones crossed
   */
  public static double getFullFare(int zonesCovered, FareType fareType)
  {
    // Every branch is in dollars. Zone counts outside 1 to 6 give 0.0.
    double fullFare;
    switch (fareType)
    {
      case OneWay:
        // Each extra zone adds 2.25: 1 zone is 3.75 and 3 zones are 3.75 + 2 × 2.25 = 8.25.
        fullFare = getOneWayFullFare(zonesCovered);
        break;
      case OneWayClipperCard:
        // Each value is 0.55 below the one-way fare, and each extra zone adds 2.25: 2 zones are
        // 5.45.
        fullFare = getOneWayClipperCardFullFare(zonesCovered);
        break;
      case DayPass:
        // Each value is twice the one-way fare: 2 zones are 2 × 6.00 = 12.00.
        fullFare = getDayPassFullFare(zonesCovered);
        break;
      case ZoneUpgrade:
        // Takes no zone count, so every zoneUpgrade request returns 2.25.
        fullFare = getZoneUpgradeFullFare();
        break;
      case EightRide:
        // Each value is eight one-way fares less 15%: 1 zone is 8 × 3.75 × 0.85 = 25.50.
        fullFare = getEightRideFullFare(zonesCovered);
        break;
      case MonthlyPass:
        // Each extra zone adds 67.5: 3 zones are 96.00 + 2 × 67.5 = 231.0.
        fullFare = getMonthlyPassFullFare(zonesCovered);
        break;
      default:
        fullFare = 0;
        break;
    }
    return fullFare;
  }

  /**
   * Returns full fare for the OneWay fare type for the given number of zones covered
   *
   * @param zonesCovered The number of zones covered
   * @return The full fare amount
   */
  private static double getOneWayFullFare(int zonesCovered)
  {
    double fare = 0.0;
    switch (zonesCovered)
    {
      case 1:
        fare = 3.75;
        break;
      case 2:
        fare = 6.00;
        break;
      case 3:
        fare = 8.25;
        break;
      case 4:
        fare = 10.50;
        break;
      case 5:
        fare = 12.75;
        break;
      case 6:
        fare = 15.00;
        break;
    }
    return fare;
  }

  /**
   * Returns full fare for the OneWayClipperCard fare type for the given number of zones covered
   *
   * @param zonesCovered The number of zones covered
   * @return The full fare amount
   */
  private static double getOneWayClipperCardFullFare(int zonesCovered)
  {
    double fare = 0.0;
    switch (zonesCovered)
    {
      case 1:
        fare = 3.20;
        break;
      case 2:
        fare = 5.45;
        break;
      case 3:
        fare = 7.70;
        break;
      case 4:
        fare = 9.95;
        break;
      case 5:
        fare = 12.20;
        break;
      case 6:
        fare = 14.45;
        break;
    }
    return fare;
  }

  /**
   * Returns full fare for the DayPass fare type for the given number of zones covered
   *
   * @param zonesCovered The number of zones covered
   * @return The full fare amount
   */
  private static double getDayPassFullFare(int zonesCovered)
  {
    double fare = 0.0;
    switch (zonesCovered)
    {
      case 1:
        fare = 7.50;
        break;
      case 2:
        fare = 12.00;
        break;
      case 3:
        fare = 16.50;
        break;
      case 4:
        fare = 21.00;
        break;
      case 5:
        fare = 25.50;
        break;
      case 6:
        fare = 30.00;
        break;
    }
    return fare;
  }

  /**
   * Returns full fare for the ZoneUpgrade fare type
   *
   * @return The full fare amount
   */
  private static double getZoneUpgradeFullFare()
  {
    // Equals the per-zone step of the one-way tables.
    return 2.25; // fare does not vary based on zones
  }

  /**
   * Returns full fare for the EightRide fare type for the given number of zones covered
   *
   * @param zonesCovered The number of zones covered
   * @return The full fare amount
   */
  private static double getEightRideFullFare(int zonesCovered)
  {
    double fare = 0.0;
    switch (zonesCovered)
    {
      case 1:
        fare = 25.50;
        break;
      case 2:
        fare = 40.80;
        break;
      case 3:
        fare = 56.10;
        break;
      case 4:
        fare = 71.40;
        break;
      case 5:
        fare = 86.70;
        break;
      case 6:
        fare = 102.00;
        break;
    }
    return fare;
  }

  /**
   * Returns full fare for the MonthlyPass fare type for the given number of zones covered
   *
   * @param zonesCovered The number of zones covered
   * @return The full fare amount
   */
  private static double getMonthlyPassFullFare(int zonesCovered)
  {
    double fare = 0.0;
    switch (zonesCovered)
    {
      case 1:
        fare = 96.00;
        break;
      case 2:
        fare = 163.5;
        break;
      case 3:
        fare = 231.0;
        break;
      case 4:
        fare = 298.5;
        break;
      case 5:
        fare = 366.0;
        break;
      case 6:
        fare = 433.5;
        break;
    }
    return fare;
  }
}
