/*
 * Builds plain-text messages for a train's timetable, its news, or the app's store link, and hands
 * each to Android's share chooser. The timetable and news messages start with a "#number
 * (bounding) ..." header, add one line per item's toString, and are logged in full before sharing.
 */
package zenmelia.caltrain.models;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import zenmelia.caltrain.R;
import zenmelia.caltrain.custom.components.NewsDownloader;

import java.util.List;
import java.util.Locale;

public class Sharing
{
  private final static String TAG = Sharing.class.getName();
  private final static String CALTRAIN_URL = "https://play.google.com/store/apps/details?id=zenmelia.caltrain";

  public static void shareTimetable(Context context, int trainNumber)
  {
    List<TrainStop> timetable = Timetable.getTrainStops(trainNumber);
    StringBuilder sb = new StringBuilder();

    // Locale.US keeps the train number in ASCII digits whatever the device locale; train 101 gives
    // "#101 (" + bounding + ") timetable:".
    String header = String.format(Locale.US, "#%d (%s) timetable:", trainNumber, Timetable.getBounding(trainNumber));
    sb.append(header).append("\n");

    // An empty stop list still shares the header line alone.
    for (TrainStop stop : timetable)
    {
      sb.append(stop.toString()).append("\n");
    }

    Log.d(TAG, "Sharing timetable: " + sb.toString());

    share(context, sb.toString(), context.getString(R.string.share_timetable));
  }

  public static void shareTrainNews(Context context, int trainNumber)
  {
    // Each news item becomes one line; with no news for the train, only the header is sent.
    List<NewsDownloader.NewsItem> newsForTrain = NewsDownloader.get().getNewsForTrain(trainNumber);
    StringBuilder sb = new StringBuilder();

    String header = String.format(Locale.US, "#%d (%s) train news:", trainNumber, Timetable.getBounding(trainNumber));
    sb.append(header).append("\n");

    for (NewsDownloader.NewsItem newsItem : newsForTrain)
    {
      sb.append(newsItem.toString()).append("\n");
    }

    Log.d(TAG, "Sharing train news: " + sb.toString());

    share(context, sb.toString(), context.getString(R.string.share_train_news));
  }

  public static void shareApp(Context context)
  {
    String message = CALTRAIN_URL;
    String title = context.getString(R.string.app_name);
    Log.d(TAG, "Sharing app: " + message);
    share(context, message, title);
  }

  private static void share(Context context, String text, String title)
  {
    final Intent intent = new Intent(Intent.ACTION_SEND);
    intent.setType("text/plain");
    intent.putExtra(Intent.EXTRA_TEXT, text);
    // The title becomes the chooser's heading, and the user picks any app that accepts text/plain.
    context.startActivity(Intent.createChooser(intent, title));
  }
}
