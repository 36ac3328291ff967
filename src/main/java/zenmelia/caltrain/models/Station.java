/*
 * Keeps a fixed table of 32 stations, each with an index id, a fare zone from 1 to 6 and a name,
 * and looks them up by name or by position. zonesCovered turns two stations into the zone count
 * used by the fare tables. Latitude and longitude are passed to the constructor but only id, zone
 * and name are kept.
 */
package zenmelia.caltrain.models;

public class Station
{

  /**
   * Ordered along the line from San Francisco to Gilroy with zones never decreasing, and each id
   * equals its array index, so get(station.id) returns that same station.
   */
  private static Station[] stations =
  {
    new Station(0, 1, 37.776592, -122.394304, "San Francisco"),
    new Station(1, 1, 37.757831, -122.392641, "22nd Street"),
    new Station(2, 1, 37.709933, -122.401321, "Bayshore"),
    new Station(3, 1, 37.656611, -122.406020, "South San Francisco"),
    new Station(4, 1, 37.624650, -122.408552, "San Bruno"),

    new Station(5, 2, 37.600326, -122.386472, "Millbrae"),
    new Station(6, 2, 37.587915, -122.363362, "Broadway"),
    new Station(7, 2, 37.580178, -122.344351, "Burlingame"),
    new Station(8, 2, 37.567933, -122.324653, "San Mateo"),
    new Station(9, 2, 37.553015, -122.308817, "Hayward Park"),
    new Station(10, 2, 37.537891, -122.298045, "Hillsdale"),
    new Station(11, 2, 37.520976, -122.276115, "Belmont"),
    new Station(12, 2, 37.507768, -122.260237, "San Carlos"),
    new Station(13, 2, 37.485364, -122.232449, "Redwood City"),

    new Station(14, 3, 37.464691, -122.198095, "Atherton"),
    new Station(15, 3, 37.455016, -122.182367, "Menlo Park"),
    new Station(16, 3, 37.443450, -122.164922, "Palo Alto"),
    new Station(17, 3, 37.438707, -122.154880, "Stanford"),
    new Station(18, 3, 37.429172, -122.142692, "California Ave"),
    new Station(19, 3, 37.406471, -122.105827, "San Antonio"),
    new Station(20, 3, 37.393840, -122.076344, "Mountain View"),
    new Station(21, 3, 37.378257, -122.030017, "Sunnyvale"),

    new Station(22, 4, 37.371948, -121.996822, "Lawrence"),
    new Station(23, 4, 37.353324, -121.936290, "Santa Clara"),
    new Station(24, 4, 37.342936, -121.914940, "College Park"),
    new Station(25, 4, 37.330038, -121.902387, "San Jose Diridon"),
    new Station(26, 4, 37.312035, -121.882045, "Tamien"),

    new Station(27, 5, 37.284741, -121.841598, "Capitol"),
    new Station(28, 5, 37.253236, -121.797416, "Blossom Hill"),

    new Station(29, 6, 37.129529, -121.650732, "Morgan Hill"),
    new Station(30, 6, 37.086200, -121.610777, "San Martin"),
    new Station(31, 6, 37.003461, -121.566982, "Gilroy")
  };

  public int id;
  private int zone;
  public String name;

  /**
   * Returns Station object by its name
   *
   * @param name The name of the station
   * @return cached Station object.
   */
  public static Station get(String name)
  {
    // Linear, case-sensitive scan; a name not in the table returns null.
    for (Station station : stations)
    {
      if (station.name.equals(name))
      {
        return station;
      }
    }
    return null;
  }

  /**
   * Returns Station object by its index.
   *
   * @param index The index of the station
   * @return cached Station object.
   */
  public static Station get(int index)
  {
    // An index outside 0 to 31 throws ArrayIndexOutOfBoundsException.
    return stations[index];
  }

  /**
   * Returns the index representing the station object
   *
   * @param name
   * @return index of the station name
   */
  public static int indexOf(String name)
  {
    for (int i = 0; i < stations.length; i++)
    {
      // Returns the first match, which is the only one since every name in the table is distinct;
      // -1 when absent.
      if (stations[i].name.equals(name))
      {
        return i;
      }
    }
    return -1;
  }

  /**
   * Returns the index representing the station object
   *
   * @param station
   * @return index of the Station object
   */
  public static int indexOf(Station station)
  {
    for (int i = 0; i < stations.length; i++)
    {
      // Station does not override equals, so this is identity: only the table's own instances are
      // found.
      if (stations[i].equals(station))
      {
        return i;
      }
    }
    return -1;
  }

  /**
   * @return Static station names as array
   */
  public static String[] getStationNames()
  {
    // A fresh array each call, in table order, so callers may change it without touching the
    // table.
    String[] result = new String[stations.length];
    for (int i = 0; i < result.length; i++)
    {
      result[i] = stations[i].name;
    }
    return result;
  }

  public static int zonesCovered(Station from, Station to)
  {
    // Palo Alto (zone 3) to San Jose Diridon (zone 4) gives |3 - 4| + 1 = 2, and two stations in
    // the same zone give 1. Order does not matter. A station whose name is not in the table makes
    // get return null, and this line then throws NullPointerException.
    return Math.abs(get(from.name).zone - get(to.name).zone) + 1;
  }

  /**
   * Private, so the static table holds the only instances.
   */
  private Station(int id, int zone, double latitude, double longitude, String name)
  {
    this.id = id;
    this.zone = zone;
    this.name = name;
  }
}
