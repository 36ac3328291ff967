/*
 * Answers two questions from fixed schedule tables: which trains serve a trip between two stations
 * on a date, and where one train stops. Each day type (weekday, Saturday, Sunday) and direction
 * has three parallel arrays: train numbers naming the columns, stop names naming the rows, and a
 * grid of four-digit time strings in which the text "null" means the train does not stop there. A
 * date is reduced to a day type, with the listed holidays moved to Sunday, and the matching triple
 * is scanned by row and column. getServices goes through getServicesInternal and returns sorted
 * TrainService entries, while getTrainStops builds a TrainStop list and passes it through
 * fixStopsDate.
 */
package zenmelia.caltrain.models;

import zenmelia.caltrain.CaltrainApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Every member is static, and nothing in this class writes to the table arrays after
 * initialization, so all callers read the same shared data.
 */
public class Timetable
{
	
	/**
	 * Column headers for SundayNorthboundService: the train at index c owns column c of every row,
	 * so reordering or inserting a number here needs the same change in each service row. Both
	 * getServicesInternal and getTrainStops depend on this index pairing.
	 */
	private static int[] SundayNorthboundTrains = {423, 801, 425, 427, 429, 431, 433, 803, 435, 437, 439, 441};
	/**
	 * Rows follow SundayNorthboundStops index by index, and each row holds one string per train.
	 * The literal text "null", not a Java null, marks a skipped station; the readers call equals
	 * on each entry, so a real null here would throw a NullPointerException. For example, the
	 * column for train 801 is "null" at Santa Clara, so a trip starting at Santa Clara never lists
	 * 801.
	 */
	private static String[][] SundayNorthboundService = {
		{"0811", "0924", "0946", "1111", "1241", "1411", "1541", "1654", "1716", "1841", "2011", "2141"}, // Tamien
		{"0838", "0951", "1008", "1138", "1308", "1438", "1608", "1721", "1738", "1908", "2038", "2208"}, // San Jose Diridon
		{"0843", "null", "1013", "1143", "1313", "1443", "1613", "null", "1743", "1913", "2043", "2213"}, // Santa Clara
		{"0849", "null", "1019", "1149", "1319", "1449", "1619", "null", "1749", "1919", "2049", "2219"}, // Lawrence
		{"0853", "1001", "1023", "1153", "1323", "1453", "1623", "1731", "1753", "1923", "2053", "2223"}, // Sunnyvale
		{"0859", "1006", "1029", "1159", "1329", "1459", "1629", "1736", "1759", "1929", "2059", "2229"}, // Mountain View
		{"0903", "null", "1033", "1203", "1333", "1503", "1633", "null", "1803", "1933", "2103", "2233"}, // San Antonio
		{"0907", "null", "1037", "1207", "1337", "1507", "1637", "null", "1807", "1937", "2107", "2237"}, // California Ave
		{"0912", "1013", "1042", "1212", "1342", "1512", "1642", "1743", "1812", "1942", "2112", "2242"}, // Palo Alto
		{"0915", "null", "1045", "1215", "1345", "1515", "1645", "null", "1815", "1945", "2115", "2245"}, // Menlo Park
		{"0919", "null", "1049", "1219", "1349", "1519", "1649", "null", "1819", "1949", "2119", "2249"}, // Atherton
		{"0923", "1020", "1053", "1223", "1353", "1523", "1653", "1750", "1823", "1953", "2123", "2253"}, // Redwood City
		{"0928", "null", "1058", "1228", "1358", "1528", "1658", "null", "1828", "1958", "2128", "2258"}, // San Carlos
		{"0932", "null", "1102", "1232", "1402", "1532", "1702", "null", "1832", "2002", "2132", "2302"}, // Belmont
		{"0935", "1027", "1105", "1235", "1405", "1535", "1705", "1757", "1835", "2005", "2135", "2305"}, // Hillsdale
		{"0939", "null", "1109", "1239", "1409", "1539", "1709", "null", "1839", "2009", "2139", "2309"}, // Hayward Park
		{"0942", "1032", "1112", "1242", "1412", "1542", "1712", "1802", "1842", "2012", "2142", "2312"}, // San Mateo
		{"0946", "null", "1116", "1246", "1416", "1546", "1716", "null", "1846", "2016", "2146", "2316"}, // Burlingame
		{"0950", "null", "1120", "1250", "1420", "1550", "1720", "null", "1850", "2020", "2150", "2320"}, // Broadway
		{"0953", "1040", "1123", "1253", "1423", "1553", "1723", "1810", "1853", "2023", "2153", "2323"}, // Millbrae
		{"0958", "null", "1128", "1258", "1428", "1558", "1728", "null", "1858", "2028", "2158", "2328"}, // San Bruno
		{"1003", "null", "1133", "1303", "1433", "1603", "1733", "null", "1903", "2033", "2203", "2333"}, // South San Francisco
		{"1009", "null", "1139", "1309", "1439", "1609", "1739", "null", "1909", "2039", "2209", "2339"}, // Bayshore
		{"1015", "null", "1145", "1315", "1445", "1615", "1745", "null", "1915", "2045", "2215", "2345"}, // 22nd Street
		{"1022", "1100", "1152", "1322", "1452", "1622", "1752", "1830", "1922", "2052", "2222", "2352"} // San Francisco
	};
	/**
	 * Row labels for SundayNorthboundService, from the south end up to San Francisco. Lookups go
	 * through List.indexOf with exact string equality, so a station name passed in must match
	 * these spellings exactly, or the query returns no trains.
	 */
	private static String[] SundayNorthboundStops = {"Tamien", "San Jose Diridon", "Santa Clara", "Lawrence", 
		"Sunnyvale", "Mountain View", "San Antonio", "California Ave", "Palo Alto", "Menlo Park",
		"Atherton", "Redwood City", "San Carlos", "Belmont", "Hillsdale", "Hayward Park", "San Mateo", "Burlingame",
		"Broadway", "Millbrae", "San Bruno", "South San Francisco", "Bayshore", "22nd Street", "San Francisco"};
	
	
	/**
	 * Southbound Sunday train numbers, one per column of SundaySouthboundService; none of them
	 * appears in a northbound array, which isNorthbound relies on.
	 */
	private static int[] SundaySouthboundTrains = {422, 424, 426, 802, 428, 430, 432, 434, 436, 804, 438, 440};
	/**
	 * Same layout as the northbound grid, but the rows run from San Francisco southward in
	 * SundaySouthboundStops order. A column can end in "null": a train with no Tamien entry is
	 * listed for trips ending at San Jose Diridon but is skipped for trips ending at Tamien.
	 */
	private static String[][] SundaySouthboundService = {
		{"0807", "0937", "1107", "1204", "1237", "1407", "1537", "1707", "1837", "1934", "2007", "2137"}, // San Francisco
		{"0811", "0941", "1111", "null", "1241", "1411", "1541", "1711", "1841", "null", "2011", "2141"}, // 22nd Street
		{"0818", "0948", "1118", "null", "1248", "1418", "1548", "1718", "1848", "null", "2018", "2148"}, // Bayshore
		{"0824", "0954", "1124", "null", "1254", "1424", "1554", "1724", "1854", "null", "2024", "2154"}, // South San Francisco
		{"0830", "1000", "1130", "null", "1300", "1430", "1600", "1730", "1900", "null", "2030", "2200"}, // San Bruno
		{"0834", "1004", "1134", "1219", "1304", "1434", "1604", "1734", "1904", "1949", "2034", "2204"}, // Millbrae
		{"0838", "1008", "1138", "null", "1308", "1438", "1608", "1738", "1908", "null", "2038", "2208"}, // Broadway
		{"0841", "1011", "1141", "null", "1311", "1441", "1611", "1741", "1911", "null", "2041", "2211"}, // Burlingame
		{"0845", "1015", "1145", "1226", "1315", "1445", "1615", "1745", "1915", "1956", "2045", "2215"}, // San Mateo
		{"0848", "1018", "1148", "null", "1318", "1448", "1618", "1748", "1918", "null", "2048", "2218"}, // Hayward Park
		{"0852", "1022", "1152", "1230", "1322", "1452", "1622", "1752", "1922", "2000", "2052", "2222"}, // Hillsdale
		{"0856", "1026", "1156", "null", "1326", "1456", "1626", "1756", "1926", "null", "2056", "2226"}, // Belmont
		{"0859", "1029", "1159", "null", "1329", "1459", "1629", "1759", "1929", "null", "2059", "2229"}, // San Carlos
		{"0904", "1034", "1204", "1238", "1334", "1504", "1634", "1804", "1934", "2008", "2104", "2234"}, // Redwood City
		{"0909", "1039", "1209", "null", "1339", "1509", "1639", "1809", "1939", "null", "2109", "2239"}, // Atherton
		{"0912", "1042", "1212", "null", "1342", "1512", "1642", "1812", "1942", "null", "2112", "2242"}, // Menlo Park
		{"0916", "1046", "1216", "1245", "1346", "1516", "1646", "1816", "1946", "2015", "2116", "2246"}, // Palo Alto
		{"0920", "1050", "1220", "null", "1350", "1520", "1650", "1820", "1950", "null", "2120", "2250"}, // California Ave
		{"0924", "1054", "1224", "null", "1354", "1524", "1654", "1824", "1954", "null", "2124", "2254"}, // San Antonio
		{"0929", "1059", "1229", "1254", "1359", "1529", "1659", "1829", "1959", "2024", "2129", "2259"}, // Mountain View
		{"0934", "1104", "1234", "1300", "1404", "1534", "1704", "1834", "2004", "2030", "2134", "2304"}, // Sunnyvale
		{"0938", "1108", "1238", "null", "1408", "1538", "1708", "1838", "2008", "null", "2138", "2308"}, // Lawrence
		{"0944", "1114", "1244", "null", "1414", "1544", "1714", "1844", "2014", "null", "2144", "2314"}, // Santa Clara
		{"0952", "1122", "1252", "1313", "1422", "1552", "1722", "1852", "2022", "2043", "2152", "2322"}, // San Jose Diridon
		{"1017", "1147", "1317", "1338", "1447", "1617", "1747", "1917", "null", "2108", "2217", "null"} // Tamien
	};
	/**
	 * Reverse of SundayNorthboundStops; getServices picks this array when the destination's
	 * station id is larger than the origin's.
	 */
	private static String[] SundaySouthboundStops = {"San Francisco", "22nd Street", "Bayshore", "South San Francisco",
		"San Bruno", "Millbrae", "Broadway", "Burlingame", "San Mateo", "Hayward Park", "Hillsdale",
		"Belmont", "San Carlos", "Redwood City", "Atherton", "Menlo Park", "Palo Alto",
		"California Ave", "San Antonio", "Mountain View", "Sunnyvale", "Lawrence", "Santa Clara",
		"San Jose Diridon", "Tamien"};
	
	
	/**
	 * The Sunday northbound numbers reappear here in the same order, with one extra train before
	 * them and one after, giving fourteen columns.
	 */
	private static int[] SaturdayNorthboundTrains = {421, 423, 801, 425, 427, 429, 431, 433, 803, 435, 437, 439, 441, 443};
	/**
	 * Fourteen columns, one per SaturdayNorthboundTrains entry. In the last column the entries
	 * keep rising past 2359 (2403 at 22nd Street, then 2414) instead of wrapping back to small
	 * numbers, so within that column a later stop still holds a larger value.
	 */
	private static String[][] SaturdayNorthboundService = {
		{"null", "0811", "0924", "0946", "1111", "1241", "1411", "1541", "1654", "1716", "1841", "2011", "2141", "null"}, // Tamien
		{"0708", "0838", "0951", "1008", "1138", "1308", "1438", "1608", "1721", "1738", "1908", "2038", "2208", "2230"}, // San Jose Diridon
		{"0713", "0843", "null", "1013", "1143", "1313", "1443", "1613", "null", "1743", "1913", "2043", "2213", "2235"}, // Santa Clara
		{"0719", "0849", "null", "1019", "1149", "1319", "1449", "1619", "null", "1749", "1919", "2049", "2219", "2240"}, // Lawrence
		{"0723", "0853", "1001", "1023", "1153", "1323", "1453", "1623", "1731", "1753", "1923", "2053", "2223", "2244"}, // Sunnyvale
		{"0729", "0859", "1006", "1029", "1159", "1329", "1459", "1629", "1736", "1759", "1929", "2059", "2229", "2249"}, // Mountain View
		{"0733", "0903", "null", "1033", "1203", "1333", "1503", "1633", "null", "1803", "1933", "2103", "2233", "2253"}, // San Antonio
		{"0737", "0907", "null", "1037", "1207", "1337", "1507", "1637", "null", "1807", "1937", "2107", "2237", "2257"}, // California Ave
		{"0742", "0912", "1013", "1042", "1212", "1342", "1512", "1642", "1743", "1812", "1942", "2112", "2242", "2301"}, // Palo Alto
		{"0745", "0915", "null", "1045", "1215", "1345", "1515", "1645", "null", "1815", "1945", "2115", "2245", "2304"}, // Menlo Park
		{"0749", "0919", "null", "1049", "1219", "1349", "1519", "1649", "null", "1819", "1949", "2119", "2249", "2308"}, // Atherton
		{"0753", "0923", "1020", "1053", "1223", "1353", "1523", "1653", "1750", "1823", "1953", "2123", "2253", "2312"}, // Redwood City
		{"0758", "0928", "null", "1058", "1228", "1358", "1528", "1658", "null", "1828", "1958", "2128", "2258", "2317"}, // San Carlos
		{"0802", "0932", "null", "1102", "1232", "1402", "1532", "1702", "null", "1832", "2002", "2132", "2302", "2321"}, // Belmont
		{"0805", "0935", "1027", "1105", "1235", "1405", "1535", "1705", "1757", "1835", "2005", "2135", "2305", "2324"}, // Hillsdale
		{"0809", "0939", "null", "1109", "1239", "1409", "1539", "1709", "null", "1839", "2009", "2139", "2309", "2328"}, // Hayward Park
		{"0812", "0942", "1032", "1112", "1242", "1412", "1542", "1712", "1802", "1842", "2012", "2142", "2312", "2331"}, // San Mateo
		{"0816", "0946", "null", "1116", "1246", "1416", "1546", "1716", "null", "1846", "2016", "2146", "2316", "2335"}, // Burlingame
		{"0820", "0950", "null", "1120", "1250", "1420", "1550", "1720", "null", "1850", "2020", "2150", "2320", "2339"}, // Broadway
		{"0823", "0953", "1040", "1123", "1253", "1423", "1553", "1723", "1810", "1853", "2023", "2153", "2323", "2342"}, // Millbrae
		{"0828", "0958", "null", "1128", "1258", "1428", "1558", "1728", "null", "1858", "2028", "2158", "2328", "2347"}, // San Bruno
		{"0833", "1003", "null", "1133", "1303", "1433", "1603", "1733", "null", "1903", "2033", "2203", "2333", "2352"}, // South San Francisco
		{"0839", "1009", "null", "1139", "1309", "1439", "1609", "1739", "null", "1909", "2039", "2209", "2339", "2358"}, // Bayshore
		{"0845", "1015", "null", "1145", "1315", "1445", "1615", "1745", "null", "1915", "2045", "2215", "2345", "2403"}, // 22nd Street
		{"0852", "1022", "1100", "1152", "1322", "1452", "1622", "1752", "1830", "1922", "2052", "2222", "2352", "2414"} // San Francisco
	};
	/**
	 * Same names and order as SundayNorthboundStops; getStations returns it for Saturday
	 * northbound, and the rows of SaturdayNorthboundService follow its order.
	 */
	private static String[] SaturdayNorthboundStops = {"Tamien", "San Jose Diridon", "Santa Clara", "Lawrence", 
		"Sunnyvale", "Mountain View", "San Antonio", "California Ave", "Palo Alto", "Menlo Park",
		"Atherton", "Redwood City", "San Carlos", "Belmont", "Hillsdale", "Hayward Park", "San Mateo", "Burlingame",
		"Broadway", "Millbrae", "San Bruno", "South San Francisco", "Bayshore", "22nd Street", "San Francisco"};
	
	
	/**
	 * The Sunday southbound numbers in the same order, followed by two more trains, matching the
	 * fourteen columns of SaturdaySouthboundService.
	 */
	private static int[] SaturdaySouthboundTrains = {422, 424, 426, 802, 428, 430, 432, 434, 436, 804, 438, 440, 442, 444};
	/**
	 * The last three Tamien entries are "null", while each of those columns has a San Jose Diridon
	 * time, so trips to Tamien skip those late trains. As in the northbound grid, late values
	 * continue above 2400, for example 2545 at San Jose Diridon in the final column.
	 */
	private static String[][] SaturdaySouthboundService = {
		{"0807", "0937", "1107", "1204", "1237", "1407", "1537", "1707", "1837", "1934", "2007", "2137", "2250", "2405"}, // San Francisco
		{"0811", "0941", "1111", "null", "1241", "1411", "1541", "1711", "1841", "null", "2011", "2141", "2254", "2410"}, // 22nd Street
		{"0818", "0948", "1118", "null", "1248", "1418", "1548", "1718", "1848", "null", "2018", "2148", "2301", "2415"}, // Bayshore
		{"0824", "0954", "1124", "null", "1254", "1424", "1554", "1724", "1854", "null", "2024", "2154", "2307", "2421"}, // South San Francisco
		{"0830", "1000", "1130", "null", "1300", "1430", "1600", "1730", "1900", "null", "2030", "2200", "2312", "2425"}, // San Bruno
		{"0834", "1004", "1134", "1219", "1304", "1434", "1604", "1734", "1904", "1949", "2034", "2204", "2316", "2429"}, // Millbrae
		{"0838", "1008", "1138", "null", "1308", "1438", "1608", "1738", "1908", "null", "2038", "2208", "2321", "2433"}, // Broadway
		{"0841", "1011", "1141", "null", "1311", "1441", "1611", "1741", "1911", "null", "2041", "2211", "2324", "2435"}, // Burlingame
		{"0845", "1015", "1145", "1226", "1315", "1445", "1615", "1745", "1915", "1956", "2045", "2215", "2328", "2441"}, // San Mateo
		{"0848", "1018", "1148", "null", "1318", "1448", "1618", "1748", "1918", "null", "2048", "2218", "2331", "2444"}, // Hayward Park
		{"0852", "1022", "1152", "1230", "1322", "1452", "1622", "1752", "1922", "2000", "2052", "2222", "2335", "2448"}, // Hillsdale
		{"0856", "1026", "1156", "null", "1326", "1456", "1626", "1756", "1926", "null", "2056", "2226", "2339", "2452"}, // Belmont
		{"0859", "1029", "1159", "null", "1329", "1459", "1629", "1759", "1929", "null", "2059", "2229", "2342", "2455"}, // San Carlos
		{"0904", "1034", "1204", "1238", "1334", "1504", "1634", "1804", "1934", "2008", "2104", "2234", "2347", "2501"}, // Redwood City
		{"0909", "1039", "1209", "null", "1339", "1509", "1639", "1809", "1939", "null", "2109", "2239", "2352", "2505"}, // Atherton
		{"0912", "1042", "1212", "null", "1342", "1512", "1642", "1812", "1942", "null", "2112", "2242", "2355", "2508"}, // Menlo Park
		{"0916", "1046", "1216", "1245", "1346", "1516", "1646", "1816", "1946", "2015", "2116", "2246", "2359", "2511"}, // Palo Alto
		{"0920", "1050", "1220", "null", "1350", "1520", "1650", "1820", "1950", "null", "2120", "2250", "2403", "2515"}, // California Ave
		{"0924", "1054", "1224", "null", "1354", "1524", "1654", "1824", "1954", "null", "2124", "2254", "2407", "2519"}, // San Antonio
		{"0929", "1059", "1229", "1254", "1359", "1529", "1659", "1829", "1959", "2024", "2129", "2259", "2412", "2523"}, // Mountain View
		{"0934", "1104", "1234", "1300", "1404", "1534", "1704", "1834", "2004", "2030", "2134", "2304", "2417", "2528"}, // Sunnyvale
		{"0938", "1108", "1238", "null", "1408", "1538", "1708", "1838", "2008", "null", "2138", "2308", "2421", "2532"}, // Lawrence
		{"0944", "1114", "1244", "null", "1414", "1544", "1714", "1844", "2014", "null", "2144", "2314", "2427", "2537"}, // Santa Clara
		{"0952", "1122", "1252", "1313", "1422", "1552", "1722", "1852", "2022", "2043", "2152", "2322", "2435", "2545"}, // San Jose Diridon
		{"1017", "1147", "1317", "1338", "1447", "1617", "1747", "1917", "null", "2108", "2217", "null", "null", "null"} // Tamien
	};
	/**
	 * Row labels for SaturdaySouthboundService, identical in content and order to
	 * SundaySouthboundStops.
	 */
	private static String[] SaturdaySouthboundStops = {"San Francisco", "22nd Street", "Bayshore", "South San Francisco",
		"San Bruno", "Millbrae", "Broadway", "Burlingame", "San Mateo", "Hayward Park", "Hillsdale",
		"Belmont", "San Carlos", "Redwood City", "Atherton", "Menlo Park", "Palo Alto",
		"California Ave", "San Antonio", "Mountain View", "Sunnyvale", "Lawrence", "Santa Clara",
		"San Jose Diridon", "Tamien"};
	
	
	/**
	 * Forty-six weekday northbound trains, each naming one column of WeekdayNorthboundService.
	 * They are ordered by their San Jose Diridon time, not by number; getServicesInternal sorts
	 * its own results, so this order only matters for the column pairing.
	 */
	private static int[] WeekdayNorthboundTrains = {101, 103, 305, 207, 309, 211, 313, 215, 217, 319, 221, 323, 225, 227,
			329, 231, 233, 135, 237, 139, 143, 147, 151, 155, 257, 159, 261, 263, 365, 267, 269,
			371, 273, 375, 277, 279, 381, 283, 385, 287, 289, 191, 193, 195, 197, 199};
	/**
	 * Twenty-nine rows in WeekdayNorthboundStops order, starting at Gilroy. The first five rows
	 * have times in only three columns (indexes 8, 10 and 13, trains 217, 221 and 227), so only
	 * those trains are listed for trips starting south of Tamien. Several rows are split across
	 * two source lines, but each still needs forty-six entries.
	 */
	private static String[][] WeekdayNorthboundService = {
		{"null", "null", "null", "null", "null", "null", "null", "null", "0606", "null", "0628", "null", "null", "0706", "null", "null", "null", "null", "null", "null", "null", "null",
					"null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null"}, // Gilroy
		{"null", "null", "null", "null", "null", "null", "null", "null", "0615", "null", "0637", "null", "null", "0715", "null", "null", "null", "null", "null", "null", "null", "null",
					"null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null"}, // San Martin
		{"null", "null", "null", "null", "null", "null", "null", "null", "0621", "null", "0643", "null", "null", "0721", "null", "null", "null", "null", "null", "null", "null", "null",
					"null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null"}, // Morgan Hill
		{"null", "null", "null", "null", "null", "null", "null", "null", "0636", "null", "0658", "null", "null", "0736", "null", "null", "null", "null", "null", "null", "null", "null",
					"null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null"}, // Blossom Hill
		{"null", "null", "null", "null", "null", "null", "null", "null", "0642", "null", "0704", "null", "null", "0742", "null", "null", "null", "null", "null", "null", "null", "null",
					"null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null"}, // Capitol
		{"null", "0455", "null", "0551", "0556", "null", "null", "null", "0650", "0656", "0715", "null", "null", "0753", "0759", "null", "0828", "null", "0937", "null", "null", "null", "null",
					"null", "1416", "null", "1532", "null", "null", "null", "1633", "null", "null", "null", "null", "1732", "null", "null", "null", "null", "1838", "null", "null", "2037", "2137", "null"}, // Tamien
		{"0428", "0503", "0545", "0559", "0604", "0623", "0649", "0654", "0659", "0704", "0723", "0749", "0754", "0759", "0804", "0823", "0839", "0913", "0950", "1013", "1113", "1213", "1313", "1413", "1424", "1513", "1540", "1612", "1624", "1630", "1640", "1645", "1710", "1720", "1730", "1740", "1745", "1810", "1820", "1835", "1845", "1907", "1945", "2045", "2145", "2230"}, // San Jose Diridon
		{"null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "0803", "null", "null", "null", "null", "null", "null", "null", "null",
					"null", "null", "null", "1516", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null"}, // College Park
		{"0433", "0508", "null", "0606", "null", "0628", "null", "null", "0706", "null", "0728", "null", "null", "0808", "null", "0828", "0844", "0918", "0955", "1018", "1118", "1218", "1318", "1418", "1429", "1520", "1545", "1618", "null", "null", "1646", "null", "1716", "null", "null", "1746", "null", "1816", "null", "null", "null", "1912", "1950", "2050", "2150", "2235"}, // Santa Clara
		{"0439", "0513", "null", "0612", "null", "null", "null", "null", "0712", "null", "0734", "null", "null", "0815", "null", "null", "0850", "0924", "1000", "1024", "1124", "1224", "1324", "1424", "1434", "1525", "1550", "null", "null", "1641", "1654", "null", "null", "null", "1741", "1754", "null", "null", "null", "1845", "1855", "1918", "1955", "2055", "2155", "2240"}, // Lawrence
		{"0443", "0518", "null", "0620", "0615", "0636", "null", "0707", "0720", "0715", "0740", "null", "0807", "0822", "0815", "0836", "0855", "0929", "1005", "1028", "1128", "1228", "1328", "1428", "1439", "1530", "1557", "null", "null", "null", "1700", "null", "null", "null", "null", "1800", "null", "null", "null", "1849", "null", "1922", "2000", "2100", "2200", "2245"}, // Sunnyvale
		{"0448", "0523", "0601", "0625", "null", "0642", "0705", "0712", "0725", "null", "0746", "0805", "0812", "0828", "null", "0842", "0900", "0934", "1010", "1033", "1133", "1233", "1333", "1433", "1444", "1535", "1602", "null", "1638", "1648", "1705", "1659", "null", "1734", "1748", "1805", "1759", "null", "1834", "1854", "1903", "1927", "2005", "2105", "2205", "2250"}, // Mountain View
		{"0452", "0527", "null", "0629", "null", "null", "null", "null", "0729", "null", "null", "null", "null", "0832", "null", "null", "0904", "0938", "1014", "1037", "1137", "1237", "1337", "1437", "1447", "1539", "1606", "null", "null", "null", "1709", "null", "null", "null", "null", "1809", "null", "null", "null", "null", "null", "1931", "2008", "2108", "2208", "2254"}, // San Antonio
		{"0457", "0531", "null", "0634", "null", "0648", "null", "0718", "0734", "null", "0751", "null", "0818", "0836", "null", "null", "0909", "0942", "1018", "1042", "1141", "1241", "1341", "1441", "1452", "1543", "1611", "null", "null", "null", "1714", "null", "null", "null", "null", "1814", "null", "null", "null", "null", "1909", "1935", "2013", "2113", "2213", "2259"}, // California Ave
		{"0501", "0536", "0609", "0638", "0627", "null", "0713", "0722", "0738", "0728", "null", "0813", "0822", "0841", "0828", "null", "0914", "0947", "1023", "1047", "1146", "1246", "1346", "1446", "1456", "1547", "1615", "1633", "1646", "1656", "1720", "1707", "1731", "1742", "1756", "1820", "1807", "1831", "1842", "1902", "1913", "1940", "2017", "2117", "2217", "2304"}, // Palo Alto
		{"0504", "0539", "null", "0641", "null", "0654", "null", "null", "0741", "null", "0756", "null", "null", "0844", "null", "0851", "0917", "0950", "1026", "1050", "1149", "1249", "1349", "1449", "1459", "1551", "1619", "null", "1649", "1659", "1723", "null", "null", "1745", "1759", "1823", "null", "null", "1845", "1905", "1916", "1943", "2020", "2120", "2220", "2307"}, // Menlo Park
		{"0510", "0544", "null", "0647", "0633", "0659", "null", "null", "0747", "0735", "0802", "null", "null", "0851", "0835", "0857", "0924", "0957", "1032", "1055", "1155", "1255", "1355", "1455", "1505", "1558", "1624", "1640", "1655", "null", "1729", "1713", "1738", "1751", "null", "1829", "1813", "1838", "1851", "null", "1922", "1949", "2027", "2127", "2227", "2313"}, // Redwood City
		{"0515", "0549", "null", "null", "null", "0704", "null", "0730", "null", "null", "0807", "null", "0830", "null", "null", "0902", "0928", "1001", "1037", "1059", "1159", "1259", "1359", "1459", "1509", "1603", "1629", "1644", "null", "1707", "1733", "null", "1742", "null", "1807", "1833", "null", "1842", "null", "1913", "1926", "1953", "2031", "2131", "2231", "2317"}, // San Carlos
		{"0518", "0552", "null", "null", "null", "0707", "null", "null", "null", "null", "0810", "null", "null", "null", "null", "0905", "0932", "1005", "1040", "1103", "1203", "1303", "1403", "1503", "1513", "1606", "null", "1647", "null", "null", "null", "null", "1745", "null", "null", "null", "null", "1845", "null", "null", "null", "1957", "2035", "2135", "2235", "2321"}, // Belmont
		{"0522", "0556", "0619", "0654", "null", "0711", "0724", "0735", "0754", "null", "0814", "0825", "0835", "0859", "null", "0909", "0935", "1008", "1044", "1106", "1206", "1306", "1406", "1506", "1516", "1610", "null", "1651", "null", "1711", "null", "1720", "1749", "null", "1811", "null", "1820", "1849", "null", "1917", "1931", "2000", "2038", "2138", "2238", "2324"}, // Hillsdale
		{"0525", "0559", "null", "null", "null", "0714", "null", "null", "null", "null", "0817", "null", "null", "null", "null", "0912", "null", "1011", "null", "1109", "1209", "1309", "1409", "1509", "null", "1613", "null", "1654", "null", "null", "null", "null", "1752", "null", "null", "null", "null", "1852", "null", "null", "null", "2003", "2041", "2141", "2241", "2327"}, // Hayward Park
		{"0528", "0603", "null", "null", "0644", "0718", "null", "0739", "null", "0745", "0821", "null", "0839", "null", "0845", "0915", "0940", "1014", "1049", "1112", "1212", "1312", "1412", "1514", "1521", "1617", "1636", "1657", "null", "1715", "1740", "null", "1755", "null", "1815", "1840", "null", "1855", "null", "1921", "1935", "2007", "2044", "2144", "2244", "2330"}, // San Mateo
		{"0532", "0606", "null", "null", "null", "0721", "null", "0744", "null", "null", "0824", "null", "0844", "null", "null", "0919", "0943", "1017", "1052", "1115", "1215", "1315", "1415", "1517", "1524", "1620", "null", "1701", "null", "1719", "null", "null", "1759", "null", "1819", "null", "null", "1859", "null", "1925", "1939", "2010", "2048", "2148", "2248", "2334"}, // Burlingame
		{"0536", "0611", "0628", "0703", "0652", "0726", "0732", "null", "0803", "0753", "0829", "0834", "null", "0908", "0853", "0924", "0948", "1023", "1057", "1120", "1220", "1320", "1420", "1522", "1532", "1625", "1642", "1705", "1712", "null", "1748", "1732", "1803", "1808", "null", "1848", "1832", "1903", "1908", "null", "1943", "2015", "2052", "2152", "2252", "2338"}, // Millbrae
		{"0541", "0616", "null", "null", "null", "0730", "null", "0751", "null", "null", "0833", "null", "0851", "null", "null", "0928", "0953", "1028", "1102", "1125", "1225", "1325", "1425", "1527", "1537", "1630", "null", "1710", "null", "1726", "null", "null", "1808", "null", "1826", "null", "null", "1908", "null", "1932", "null", "2020", "2057", "2157", "2257", "2342"}, // San Bruno
		{"0545", "0620", "null", "0709", "null", "0734", "null", "null", "0809", "null", "0837", "null", "null", "0914", "null", "0932", "null", "1032", "null", "1129", "1229", "1329", "1429", "1531", "null", "1634", "null", "1714", "null", "null", "null", "null", "1812", "null", "null", "null", "null", "1912", "null", "null", "null", "2024", "2101", "2201", "2301", "2346"}, // South San Francisco
		{"0551", "0626", "null", "null", "null", "0741", "null", "null", "null", "null", "0845", "null", "null", "null", "null", "0939", "null", "1038", "null", "1135", "1235", "1335", "1435", "1537", "null", "1640", "null", "1721", "null", "null", "null", "null", "1819", "null", "null", "null", "null", "1919", "null", "null", "null", "2030", "2107", "2207", "2307", "2352"}, // Bayshore
		{"0557", "0632", "null", "null", "null", "0750", "null", "null", "null", "null", "0853", "null", "null", "null", "null", "0945", "null", "1044", "null", "1141", "1241", "1341", "1441", "1543", "null", "1646", "1656", "1730", "1726", "1737", "1800", "1747", "1828", "1823", "1837", "1900", "1847", "1928", "1923", "1943", "1957", "2036", "2113", "2213", "2313", "2358"}, // 22nd Street
		{"0603", "0638", "0647", "0724", "0709", "0757", "0752", "0808", "0824", "0813", "0900", "0854", "0908", "0929", "0913", "0952", "1009", "1052", "1119", "1148", "1248", "1348", "1448", "1552", "1557", "1653", "1702", "1738", "1733", "1744", "1806", "1753", "1835", "1829", "1844", "1906", "1853", "1935", "1929", "1950", "2004", "2042", "2120", "2220", "2320", "2405"} // San Francisco
	};
	/**
	 * Unlike the weekend lists, this one has no Broadway or Atherton, so a weekday query naming
	 * either returns an empty list from getServicesInternal. College Park and the stations south
	 * of Tamien appear only in the weekday lists.
	 */
	private static String[] WeekdayNorthboundStops = {"Gilroy", "San Martin", "Morgan Hill", "Blossom Hill", "Capitol",
			"Tamien", "San Jose Diridon", "College Park", "Santa Clara", "Lawrence", "Sunnyvale", "Mountain View",
			"San Antonio", "California Ave", "Palo Alto", "Menlo Park", "Redwood City", "San Carlos",
			"Belmont", "Hillsdale", "Hayward Park", "San Mateo", "Burlingame", "Millbrae", "San Bruno",
			"South San Francisco", "Bayshore", "22nd Street", "San Francisco"};
	
	
	/**
	 * Weekday southbound columns for WeekdaySouthboundService, forty-six in all, ordered by San
	 * Francisco departure.
	 */
	private static int[] WeekdaySouthboundTrains = {102, 104, 206, 208, 310, 212, 314, 216, 218, 320, 222, 324, 226, 228,
			330, 232, 134, 236, 138, 142, 146, 150, 152, 254, 156, 258, 360, 262, 264, 366, 268, 370, 272, 274,
			376, 278, 380, 282, 284, 386, 288, 190, 192, 194, 196, 198};
	/**
	 * Rows mirror WeekdaySouthboundStops and end at Gilroy. Capitol through Gilroy carry times
	 * only in columns 24, 30 and 33, which are trains 156, 268 and 274; every other train yields
	 * no service to those stations.
	 */
	private static String[][] WeekdaySouthboundService = {
		{"0455", "0525", "0605", "0615", "0635", "0645", "0659", "0705", "0715", "0735", "0745", "0759", "0805", "0815", "0835", "0845", "0900", "0943", "1000", "1100", "1200", "1300", "1400", "1443", "1500", "1534", "1612", "1623", "1632", "1638", "1658", "1716", "1723", "1732", "1738", "1758", "1816", "1823", "1832", "1838", "1858", "1930", "2030", "2130", "2230", "2405"}, // San Francisco
		{"0459", "0529", "0609", "0619", "0639", "0651", "0703", "0710", "0719", "0739", "0751", "0803", "0810", "0819", "0839", "0849", "0905", "null", "1004", "1104", "1204", "1304", "1404", "null", "1504", "null", "null", "null", "1636", "null", "null", "null", "null", "1736", "null", "null", "null", "null", "1836", "null", "null", "1934", "2034", "2134", "2234", "2410"}, // 22nd Street
		{"0504", "0534", "null", "0624", "null", "null", "null", "null", "0724", "null", "null", "null", "null", "0824", "null", "null", "0910", "null", "1009", "1109", "1209", "1309", "1409", "null", "1509", "null", "null", "null", "1641", "null", "null", "null", "null", "1742", "null", "null", "null", "null", "1841", "null", "null", "1939", "2039", "2139", "2239", "2415"}, // Bayshore
		{"0510", "0540", "null", "0631", "null", "null", "null", "null", "0731", "null", "null", "null", "null", "0831", "null", "null", "0917", "null", "1016", "1116", "1216", "1316", "1416", "null", "1516", "null", "null", "null", "1652", "null", "1711", "null", "null", "1751", "null", "1811", "null", "null", "1852", "null", "1911", "1946", "2046", "2146", "2246", "2421"}, // South San Francisco
		{"0514", "0544", "null", "0635", "null", "null", "null", "0720", "0735", "null", "null", "null", "0820", "0835", "null", "null", "0921", "0957", "1020", "1120", "1220", "1320", "1420", "1457", "1520", "1548", "null", "1638", "1655", "null", "null", "null", "1738", "1755", "null", "null", "null", "1838", "1855", "null", "null", "1950", "2050", "2150", "2250", "2425"}, // San Bruno
		{"0518", "0548", "0622", "0639", "0652", "0704", "0716", "null", "0739", "0752", "0804", "0816", "null", "0839", "0852", "0902", "0925", "1001", "1025", "1125", "1225", "1325", "1425", "1501", "1527", "1553", "1628", "null", "1700", "1655", "1717", "1734", "null", "1800", "1755", "1817", "1834", "null", "1900", "1855", "1917", "1956", "2056", "2156", "2256", "2433"}, // Millbrae
		{"0522", "0553", "0626", "0644", "null", "null", "null", "0727", "0744", "null", "null", "null", "0827", "0844", "null", "null", "0929", "1006", "1029", "1129", "1229", "1329", "1429", "1506", "1532", "1558", "null", "1644", "1705", "null", "null", "null", "1744", "1805", "null", "null", "null", "1844", "1905", "null", "null", "2001", "2101", "2201", "2301", "2437"}, // Burlingame
		{"0525", "0557", "0630", "0648", "null", "0711", "null", "0731", "0748", "null", "0811", "null", "0831", "0848", "null", "0909", "0932", "1009", "1032", "1132", "1232", "1332", "1432", "1509", "1535", "1601", "null", "1648", "1708", "1701", "null", "null", "1748", "1809", "1801", "null", "null", "1848", "1908", "1901", "null", "2004", "2104", "2204", "2304", "2440"}, // San Mateo
		{"0528", "0600", "null", "0651", "null", "null", "null", "null", "0751", "null", "null", "null", "null", "0851", "null", "null", "0936", "null", "1036", "1136", "1236", "1336", "1436", "null", "1539", "null", "null", "null", "1712", "null", "null", "null", "null", "1812", "null", "null", "null", "null", "1912", "null", "null", "2008", "2108", "2208", "2308", "2444"}, // Hayward Park
		{"0532", "0603", "0634", "0654", "null", "null", "0724", "0735", "0754", "null", "null", "0824", "0835", "0854", "null", "0913", "0939", "1013", "1039", "1139", "1239", "1339", "1439", "1513", "1542", "1606", "1636", "1652", "1715", "null", "1725", "1743", "1752", "1815", "null", "1825", "1844", "1852", "1915", "null", "1925", "2011", "2111", "2211", "2311", "2447"}, // Hillsdale
		{"0535", "0607", "null", "0658", "null", "null", "null", "null", "0758", "null", "null", "null", "null", "0858", "null", "null", "0943", "1017", "1043", "1143", "1243", "1343", "1443", "1517", "1546", "1610", "null", "null", "1719", "null", "null", "null", "null", "1819", "null", "null", "null", "null", "1919", "null", "null", "2015", "2115", "2215", "2315", "2451"}, // Belmont
		{"0538", "0610", "0639", "0702", "null", "0718", "null", "0740", "0802", "null", "0818", "null", "0840", "0902", "null", "0918", "0946", "1020", "1046", "1146", "1246", "1346", "1446", "1520", "1549", "1613", "null", "1658", "1722", "null", "null", "null", "1758", "1822", "null", "null", "null", "1858", "1922", "null", "null", "2018", "2118", "2218", "2318", "2454"}, // San Carlos
		{"0541", "0615", "0644", "0706", "0711", "0723", "0731", "null", "0806", "0811", "0823", "0831", "null", "0906", "0911", "0923", "0951", "1025", "1051", "1151", "1251", "1351", "1451", "1525", "1554", "1618", "null", "null", "1728", "1710", "1735", "null", "null", "1828", "1810", "1835", "null", "null", "1928", "1910", "1935", "2023", "2123", "2223", "2323", "2459"}, // Redwood City
		{"0547", "0620", "0650", "null", "0717", "0729", "null", "0748", "null", "0817", "0829", "null", "0848", "null", "0917", "0929", "0956", "1030", "1056", "1156", "1256", "1356", "1456", "1530", "1559", "1624", "null", "null", "1734", "null", "1741", "null", "null", "1834", "null", "1841", "null", "null", "1934", "null", "1941", "2028", "2128", "2228", "2328", "2504"}, // Menlo Park
		{"0551", "0624", "0654", "0714", "0721", "0733", "0737", "0752", "0814", "0821", "0833", "0837", "0852", "0914", "0921", "0933", "1000", "1034", "1100", "1200", "1300", "1400", "1500", "1534", "1604", "1628", "1647", "1706", "null", "1717", "1745", "1756", "1806", "null", "1817", "1845", "1856", "1906", "null", "1917", "1945", "2032", "2132", "2232", "2332", "2508"}, // Palo Alto
		{"0555", "0628", "0657", "null", "null", "0737", "null", "null", "null", "null", "0837", "null", "null", "null", "null", "0937", "1004", "1037", "1104", "1204", "1304", "1404", "1504", "1538", "1608", "1631", "null", "1710", "null", "1720", "1748", "null", "1810", "null", "1820", "1848", "null", "1910", "null", "1920", "1948", "2035", "2135", "2235", "2335", "2511"}, // California Ave
		{"0559", "0632", "null", "null", "null", "0741", "null", "null", "null", "null", "0841", "null", "null", "null", "null", "0941", "1008", "1042", "1108", "1208", "1308", "1408", "1508", "1542", "1612", "1636", "null", "null", "null", "null", "1752", "null", "null", "null", "null", "1852", "null", "null", "null", "null", "1952", "2039", "2139", "2239", "2339", "2515"}, // San Antonio
		{"0604", "0637", "0704", "null", "0728", "0746", "0750", "0759", "null", "0828", "0846", "0850", "0859", "null", "0928", "0946", "1013", "1046", "1113", "1213", "1313", "1413", "1513", "1547", "1617", "1640", "1656", "1717", "1742", "null", "1757", "1803", "1817", "1842", "null", "1857", "1903", "1917", "1943", "null", "1957", "2044", "2144", "2244", "2344", "2520"}, // Mountain View
		{"0610", "0642", "null", "null", "null", "0751", "null", "null", "null", "null", "0851", "null", "null", "null", "null", "0951", "1018", "1051", "1118", "1218", "1318", "1418", "1518", "1552", "1622", "1646", "null", "1722", "1747", "1731", "1802", "null", "1822", "1847", "1831", "1902", "null", "1922", "1948", "1931", "2003", "2049", "2149", "2249", "2349", "2525"}, // Sunnyvale
		{"0615", "0646", "0709", "null", "null", "0756", "null", "0807", "null", "null", "0856", "null", "0907", "null", "null", "0956", "1022", "1055", "1122", "1222", "1322", "1422", "1522", "1556", "1627", "1650", "null", "null", "null", "null", "1808", "null", "null", "1851", "null", "1907", "null", "null", "null", "null", "2008", "2053", "2153", "2253", "2353", "2529"}, // Lawrence
		{"0622", "0651", "null", "0727", "null", "0803", "null", "null", "0827", "null", "0903", "null", "null", "0927", "null", "1003", "1027", "1101", "1128", "1228", "1328", "1428", "1528", "1601", "1632", "1655", "null", "1729", "1754", "null", "1815", "null", "1829", "1857", "null", "1914", "null", "null", "1955", "null", "2013", "2058", "2158", "2258", "2358", "2534"}, // Santa Clara
		{"null", "null", "null", "null", "null", "0806", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null",
						"null", "null", "1635", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null"}, // College Park
		{"0631", "0705", "0721", "0736", "0743", "0812", "0805", "0820", "0836", "0843", "0912", "0905", "0920", "0936", "0943", "1011", "1035", "1111", "1135", "1235", "1335", "1435", "1535", "1610", "1644", "1705", "1712", "1737", "1802", "1746", "1826", "1818", "1837", "1906", "1846", "1926", "1919", "1935", "2004", "1946", "2024", "2106", "2206", "2306", "2406", "2542"}, // San Jose Diridon
		{"null", "0710", "null", "null", "0748", "null", "null", "null", "null", "0848", "null", "null", "null", "null", "0948", "null", "null", "1117", "null", "null", "null", "null", "null", "1615", "1650", "1710", "null", "null", "null", "1751", "1831", "null", "null", "1911", "1851", "1931", "null", "null", "null", "1951", "2029", "null", "2211", "2311", "null", "null"}, // Tamien
		{"null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null",
				"null", "null", "1657", "null", "null", "null", "null", "null", "1838", "null", "null", "1918", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null"}, // Capitol
		{"null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null",
				"null", "null", "1703", "null", "null", "null", "null", "null", "1844", "null", "null", "1924", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null"}, // Blossom Hill
		{"null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null",
				"null", "null", "1716", "null", "null", "null", "null", "null", "1857", "null", "null", "1937", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null"}, // Morgan Hill
		{"null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null",
				"null", "null", "1722", "null", "null", "null", "null", "null", "1903", "null", "null", "1943", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null"}, // San Martin
		{"null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null",
				"null", "null", "1737", "null", "null", "null", "null", "null", "1918", "null", "null", "1958", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null", "null"} // Gilroy
	};
	/**
	 * Row labels for WeekdaySouthboundService, the reverse of WeekdayNorthboundStops.
	 */
	private static String[] WeekdaySouthboundStops = {"San Francisco", "22nd Street", "Bayshore", "South San Francisco",
			"San Bruno", "Millbrae", "Burlingame", "San Mateo", "Hayward Park", "Hillsdale", "Belmont",
			"San Carlos", "Redwood City", "Menlo Park", "Palo Alto", "California Ave", "San Antonio",
			"Mountain View", "Sunnyvale", "Lawrence", "Santa Clara", "College Park", "San Jose Diridon",
			"Tamien", "Capitol", "Blossom Hill", "Morgan Hill", "San Martin", "Gilroy"};
	
	

	
	/**
	 * Returns the trains that stop at both stations on the given date, sorted. Direction comes
	 * from comparing Station ids, and the day type from DAY_OF_WEEK after the holiday override;
	 * the nested choice below then hands one of six table triples to getServicesInternal. Both
	 * names go to Station.get, and its result's id is read without a null check.
	 */
	public static List<TrainService> getServices(String fromStation, String toStation, Date date)
	{
		int fromStationId = Station.get(fromStation).id;
		int toStationId = Station.get(toStation).id;
		
		// Equal ids leave this false, so a trip from a station to itself uses the northbound
		// tables.
		boolean isGoingSouth = false;
		if (toStationId > fromStationId) // Stations are numbered from north to south
		{
			isGoingSouth = true;
		}
		
		// Locale.US fixes the calendar system, and the default time zone decides which day the
		// Date falls on; DAY_OF_WEEK constants are the same in every locale.
		Calendar calendar = Calendar.getInstance(Locale.US);
		calendar.setTime(date);
		int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
		
		// Example: a Monday that matches one of the holiday checks gets dayOfWeek SUNDAY, so the
		// Sunday triple is used in both directions.
		if (isHolidayService(date))
		{
			// Overwriting the computed day means a holiday that falls on a Saturday also gets the
			// Sunday tables rather than the Saturday ones.
			dayOfWeek = Calendar.SUNDAY;
		}

		// Saturday and Sunday are tested explicitly, and every other value falls through to the
		// weekday triple. getStations, getService and getTrains repeat the same selection, so a
		// new day type has to be added in all four places.
		return (isGoingSouth) ? 
				((dayOfWeek == Calendar.SATURDAY) ? getServicesInternal(fromStation, toStation, SaturdaySouthboundStops, SaturdaySouthboundTrains, SaturdaySouthboundService) : 
						((dayOfWeek == Calendar.SUNDAY) ? getServicesInternal(fromStation, toStation, SundaySouthboundStops, SundaySouthboundTrains, SundaySouthboundService) : 
							getServicesInternal(fromStation, toStation, WeekdaySouthboundStops, WeekdaySouthboundTrains, WeekdaySouthboundService))) : // Weekday only
				((dayOfWeek == Calendar.SATURDAY) ? getServicesInternal(fromStation, toStation, SaturdayNorthboundStops, SaturdayNorthboundTrains, SaturdayNorthboundService) : 
					((dayOfWeek == Calendar.SUNDAY) ? getServicesInternal(fromStation, toStation, SundayNorthboundStops, SundayNorthboundTrains, SundayNorthboundService) : 
						getServicesInternal(fromStation, toStation, WeekdayNorthboundStops, WeekdayNorthboundTrains, WeekdayNorthboundService)));
	}
	
	
	// Holidays that run on the Sunday schedule: New Year's Day, Presidents' Day, Memorial Day, Independence Day, Labor Day, Thanksgiving Day, Christmas Day
	private static boolean isHolidayService(Date date)
	{
		// Uses a Locale.US calendar in the default time zone, so the same instant can land on a
		// different day, and pass or fail these checks, under another zone.
		Calendar calendar = Calendar.getInstance(Locale.US);
		calendar.setTime(date);
		
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH counts from zero, so adding one lets the checks below use ordinary month
		// numbers, such as 12 for the last month.
		int month = calendar.get(Calendar.MONTH) + 1;
		// Three holidays are tested by month and day alone, so they match in every year. The rest
		// are tested by exact year, month and day, so they match only in the years written below
		// and return false in any other year.
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		
		
		// New Year's Day
		return (month == 1 && day == 1) ||
				// Presidents' Day
				(year == 2014 && month == 2 && day == 17) || (year == 2015 && month == 2 && day == 16) || (year == 2016 && month == 2 && day == 15) || (year == 2017 && month == 2 && day == 20) || (year == 2018 && month == 2 && day == 19) ||
				// Memorial Day
				(year == 2014 && month == 5 && day == 26) || (year == 2015 && month == 5 && day == 25) || (year == 2016 && month == 5 && day == 30) || (year == 2017 && month == 5 && day == 29) || (year == 2018 && month == 5 && day == 28) ||
				// Independence Day
				(month == 7 && day == 4) ||
				// Labor Day
				(year == 2014 && month == 9 && day == 1) || (year == 2015 && month == 9 && day == 7) || (year == 2016 && month == 9 && day == 5) || (year == 2017 && month == 9 && day == 4) || (year == 2018 && month == 9 && day == 3) ||
				// Thanksgiving Day
				(year == 2014 && month == 11 && day == 27) || (year == 2015 && month == 11 && day == 26) || (year == 2016 && month == 11 && day == 24) || (year == 2017 && month == 11 && day == 23) || (year == 2018 && month == 11 && day == 22) ||
				// Christmas Day
				(month == 12 && day == 25);
	}
	
	
	/**
	 * Scans one schedule triple column by column. stops, trains and servicesTable must match: one
	 * servicesTable row per stops entry, in the same order, and at least trains.length entries per
	 * row, or indexing throws. The order of fromRow and toRow is not checked; the caller is
	 * expected to pass the triple whose row order runs from origin to destination.
	 */
	private static List<TrainService> getServicesInternal(String fromStation, String toStation, String[] stops, int[] trains, String[][] servicesTable)
	{
		// The same empty list is the result both for station names the triple does not contain and
		// for trips no train serves.
		List<TrainService> services = new ArrayList<TrainService>();
		
		// Arrays.asList wraps the array as a fixed-size view without copying it; it is only read
		// here, for its equals-based indexOf.
		List<String> stopsList = Arrays.asList(stops);
		
		// fromRow and toRow index rows of servicesTable. Worked example on the Sunday northbound
		// triple: Sunnyvale gives 4 and Palo Alto gives 8.
		int fromRow = stopsList.indexOf(fromStation);
		int toRow = stopsList.indexOf(toStation);
		
		// If not both stations found...
		if (fromRow == -1 || toRow == -1)
		{
			return services; // Return empty list
		}
		
		// Column c pairs trains[c] with the c-th entry of every row. Continuing the example,
		// column 0 reads "0853" and "0912" and adds train 423, and column 1 reads "1001" and
		// "1013" and adds train 801. Starting from Santa Clara instead, column 1 reads "null", so
		// 801 is left out.
		for (int c = 0; c < trains.length; c++)
		{
			// Both reads use column c, so departure and arrival always belong to the same train.
			String departure = servicesTable[fromRow][c];
			String arrival = servicesTable[toRow][c];
			
			// A train is listed only if it has a time at both stations; a train that passes either
			// station without stopping is dropped rather than shown with a gap.
			if (!departure.equals("null") && !arrival.equals("null"))
			{
				// Every service built here gets true as its second argument.
				services.add(new TrainService(trains[c], true, departure, arrival));
			}
		}
		
		// Collections.sort needs TrainService to be Comparable, and the result order comes from
		// its compareTo rather than from the table's column order.
		Collections.sort(services);
		
		return services;
	}
	
	
	
	
	
	
	/**
	 * A number counts as northbound if it appears in any of the three northbound arrays, whatever
	 * the day; the southbound arrays are never consulted. Every other number, including one found
	 * in no table, is treated as southbound.
	 */
	private static boolean isNorthbound(int trainNumber)
	{
		// This relies on no number being shared between a northbound and a southbound array; in
		// the shown arrays the northbound numbers are odd and the southbound ones even.
		return Utils.contains(SundayNorthboundTrains, trainNumber)
				|| Utils.contains(SaturdayNorthboundTrains, trainNumber)
				|| Utils.contains(WeekdayNorthboundTrains, trainNumber);
	}

	/**
	 * Turns the direction test into display text. An unknown train number yields "south-bound",
	 * because isNorthbound returns false for it.
	 */
	public static String getBounding(int trainNumber)
	{
		return isNorthbound(trainNumber) ? "north-bound" : "south-bound";
	}
	
	
	/**
	 * Each of the three selectors maps SATURDAY and SUNDAY to their own arrays and every other day
	 * to the weekday arrays. getStations, getService and getTrains must keep identical branches,
	 * so that their results form one consistent triple.
	 */
	private static String[] getStations(int dayOfWeek, boolean northbound)
	{
		return (dayOfWeek == Calendar.SATURDAY) ? (northbound ? SaturdayNorthboundStops : SaturdaySouthboundStops) : 
			((dayOfWeek == Calendar.SUNDAY) ? (northbound ? SundayNorthboundStops : SundaySouthboundStops) : 
				(northbound ? WeekdayNorthboundStops : WeekdaySouthboundStops));
	}
	
	
	/**
	 * Returns the grid that matches getStations for the same arguments; its rows are indexed by
	 * that array's positions.
	 */
	private static String[][] getService(int dayOfWeek, boolean northbound)
	{
		return (dayOfWeek == Calendar.SATURDAY) ? (northbound ? SaturdayNorthboundService : SaturdaySouthboundService) : 
			((dayOfWeek == Calendar.SUNDAY) ? (northbound ? SundayNorthboundService : SundaySouthboundService) : 
				(northbound ? WeekdayNorthboundService : WeekdaySouthboundService));
	}
	
	
	/**
	 * Returns the column headers for the same triple; getTrainStops searches this array for the
	 * train's column.
	 */
	private static int[] getTrains(int dayOfWeek, boolean northbound)
	{
		return (dayOfWeek == Calendar.SATURDAY) ? (northbound ? SaturdayNorthboundTrains : SaturdaySouthboundTrains) : 
			((dayOfWeek == Calendar.SUNDAY) ? (northbound ? SundayNorthboundTrains : SundaySouthboundTrains) : 
				(northbound ? WeekdayNorthboundTrains : WeekdaySouthboundTrains));
	}
	
	
	/**
	 * Lists each station where the train has a time, in table row order, for the app's selected
	 * date or for now. The train must appear in the chosen day's train array, because the column
	 * index found below is used directly to index the grid.
	 */
	public static List<TrainStop> getTrainStops(int trainNumber)
	{
		// getCustomDate may return null; in that case the current time is used instead.
		Calendar selected = CaltrainApp.getInstance().getCustomDate();
		if (selected == null)
		{
			selected = Calendar.getInstance();
			selected.setTime(new Date());
		}
		
		// Unlike getServices, this calendar uses the default locale, which does not change
		// DAY_OF_WEEK values.
		int dayOfWeek = selected.get(Calendar.DAY_OF_WEEK);
		
		// Applies the same holiday-to-Sunday override as getServices.
		if (isHolidayService(selected.getTime()))
		{
			dayOfWeek = Calendar.SUNDAY;
		}
		
		// Direction comes from the train number alone, since no stations are given here.
		boolean northbound = isNorthbound(trainNumber);
		
		// All three lookups take the same two arguments, so stations, service and trains belong to
		// one triple.
		String[] stations = getStations(dayOfWeek, northbound);
		String[][] service = getService(dayOfWeek, northbound);
		int[] trains = getTrains(dayOfWeek, northbound);
		
		// trainIndex is this train's column in the day's grid. Example: weekday northbound train
		// 217 is at index 8, whose Gilroy entry is "0606".
		int trainIndex = Utils.indexOf(trains, trainNumber);
		
		List<TrainStop> result = new ArrayList<TrainStop>();

		// Rows run in the table's direction of travel, so the list comes out in the order the
		// train reaches the stations.
		for (int i = 0; i < stations.length; i++)
		{
			// service[i] is the row for stations[i]; the loop bound comes from stations, so
			// service needs at least that many rows.
			String time = service[i][trainIndex];

			// Skipped stations are dropped, so list positions no longer line up with table rows;
			// for train 217 the first entry is Gilroy at "0606".
			if (!time.equals("null"))
			{
				result.add(new TrainStop(stations[i], time));
			}
		}

		// fixStopsDate changes the TrainStop objects in place and returns the same list.
		return fixStopsDate(result);
	}
	
	/**
	 * Works only through isFuture and setFuture on each TrainStop; how a stop first becomes future
	 * is decided inside TrainStop.
	 */
	private static List<TrainStop> fixStopsDate(List<TrainStop> stops)
	{
		// Every stop after a future stop is in the future as well
		for (int i = 1; i < stops.size(); i++)
		{
			// Moving forward and reading the previous element after it may itself have just been
			// set carries the flag to the end of the list in one pass: past, future, past, past
			// becomes past, future, future, future.
			if (stops.get(i - 1).isFuture())
			{
				stops.get(i).setFuture();
			}
		}

		// allPast ends true only if no stop is future. An empty list leaves it true, and the loop
		// below then does nothing.
		boolean allPast = true;
		for (TrainStop item : stops)
		{
			allPast = allPast && !item.isFuture();
		}

		// If no stop is in the future, treat the whole trip as upcoming
		if (allPast)
		{
			// Example: past, past, past becomes future, future, future. The first loop cannot
			// produce this, because it only spreads a future flag that already exists.
			for (TrainStop item : stops)
			{
				item.setFuture();
			}
		}

		return stops;
	}

}
