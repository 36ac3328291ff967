/*
 * Downloads recent tweets from three accounts through the Twitter API with application-only
 * authorization, merges them newest first without repeated texts, and keeps up to thirty for
 * display. startLoading starts one AsyncTask per account; the shared counter is raised in
 * onPreExecute and lowered in onPostExecute, so the last task to finish publishes the merged list
 * and runs the waiting listeners. Background threads add parsed items to mNews under mNewsLock,
 * while cachedNews keeps the result of the last load that brought news, for train searches and as
 * a fallback after a failed load. Each task builds a Basic header from the consumer key and
 * secret, trades it for a bearer token, then fetches the account's timeline.
 */
package zenmelia.caltrain.custom.components;

import android.os.AsyncTask;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;

import zenmelia.caltrain.CaltrainApp;
import zenmelia.caltrain.R;
import zenmelia.caltrain.models.Timetable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsDownloader {

    private static final String TAG = NewsDownloader.class.getName();
    private static final int DISPLAYED_NEWS_NUMBER = 30;
    public static final String API_URL_PROPERTY = "zenmelia.caltrain.twitter_api";

    public static NewsDownloader get() {
        return sInstance;
    }

    private static NewsDownloader sInstance = new NewsDownloader();
    /**
     * Collects items of the running load; replaced, not cleared, at each start.
     */
    private List<NewsItem> mNews = new ArrayList<>();
    private List<NewsItem> cachedNews = new ArrayList<>();
    private List<Runnable> mListeners = new ArrayList<>();
    /**
     * What getNews returns; it may be a subList view of an earlier mNews list.
     */
    private List<NewsItem> mLoadedNews = new ArrayList<>();
    /**
     * Counts tasks of the running load; zero or less means no load is running.
     */
    private int mActiveTasks = 0;
    private final Object mNewsLock = new Object();

    private NewsDownloader() {

    }

    /**
     * The API's base address. The system property API_URL_PROPERTY points it elsewhere, such as
     * at a stand-in on this machine.
     */
    private static String getApiUrl() {
        return System.getProperty(API_URL_PROPERTY, "https://api.twitter.com");
    }

    public void startLoading(Runnable listener) {
        // Every listener is called when the running load ends; a call made during a load starts
        // no other.
        mListeners.add(listener);
        if (mActiveTasks <= 0) {
            mActiveTasks = 0;
            // A new list is made so the previous one, which mLoadedNews may still view, stays
            // intact during the load.
            mNews = new ArrayList<>();
            // execute runs onPreExecute right away, so the counter reaches three before any task
            // can finish.
            new DownloadTwitterTask().execute("caltrain");
            new DownloadTwitterTask().execute("gocaltrain");
            new DownloadTwitterTask().execute("caltrainstatus");
        }
    }

    public List<NewsItem> getNews() {
        return mLoadedNews;
    }

    /**
     * Matching is by substring, so train 101 also matches a tweet mentioning 1101 or 1010; the
     * thirty-item cap counts the error item.
     */
    public List<NewsItem> getNewsForTrain(int trainNumber) {
        List<NewsItem> result = new ArrayList<>();
        if (!mLoadedNews.isEmpty()) {
            // A failed last load is recognised by its first item carrying the error string text.
            boolean isFirstItemErrorText = mLoadedNews.get(0).text.equals(CaltrainApp.getInstance().getString(R.string.news_error));
            if (isFirstItemErrorText)
                result.add(getErrorItem());
        }
        // The number may appear anywhere in the text. The news of the last load that brought any
        // are searched, so a running load does not hide them.
        Pattern pattern = Pattern.compile(String.valueOf(trainNumber), Pattern.CASE_INSENSITIVE);
        synchronized (mNewsLock) {
            for (NewsItem item : cachedNews) {
                if (pattern.matcher(item.text).find(0))
                    result.add(item);
                if (result.size() == DISPLAYED_NEWS_NUMBER)
                    break;
            }
        }
        if (result.isEmpty())
            result.add(getNoNewsItem(trainNumber));

        return result;
    }

    private NewsItem getErrorItem() {
        Date now = new Date();
        String date = DateTimeConverter.convertDateTimeForNews(now);
        String text = CaltrainApp.getInstance().getString(R.string.news_error);
        return new NewsItem(now.getTime(), date, text);
    }

    private NewsItem getNoNewsItem(int trainNumber) {
        Date now = new Date();
        String date = DateTimeConverter.convertDateTimeForNews(now);
        // The message is filled with the train number and the value Timetable.getBounding gives
        // for it.
        String text = String.format(CaltrainApp.getInstance().getString(R.string.no_news), trainNumber, Timetable.getBounding(trainNumber));
        return new NewsItem(now.getTime(), date, text);
    }

    private class DownloadTwitterTask extends AsyncTask<String, Void, Boolean> {

        static final String CONSUMER_KEY = "YOUR_TWITTER_CONSUMER_KEY";
        static final String CONSUMER_SECRET = "YOUR_TWITTER_CONSUMER_SECRET";

        /**
         * Built when the task is constructed, so a changed system property affects only tasks
         * created afterwards.
         */
        final String TOKEN_URL = getApiUrl() + "/oauth2/token";

        /**
         * The screen name is appended in doInBackground, so each task instance serves one account
         * and runs once.
         */
        private String mStreamUrl = getApiUrl() + "/1.1/statuses/user_timeline.json?screen_name=";

        /**
         * Each task has its own formatter, so the non-thread-safe SimpleDateFormat is never shared
         * across threads.
         */
        private DateFormat mDateFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss ZZZZZ yyyy", Locale.US);

        @Override
        protected void onPreExecute() {
            // count the task on the UI thread, before any task can finish
            mActiveTasks++;
        }

        @Override
        protected Boolean doInBackground(String... params) {
            Log.d(TAG, "starting loading " + params[0]);
            try {
                // The screen name is added unencoded; onPostExecute recovers it from after the
                // last '='.
                mStreamUrl += params[0];

                // convert Consumer Key and Secret to encoded format
                String authorization = composeAuthorization();

                // obtain the Bearer Token
                String rawAuthorization = authorize(authorization);

                // False when the body is not JSON or token_type is not "bearer".
                if (!authorizationConfirmed(rawAuthorization))
                    return false;
                String tweetsJsonString = downloadTweets(getAccessToken(rawAuthorization));

                synchronized (mNewsLock) {
                    // Several tasks may add at once, and the lock also orders these writes with
                    // the merge in onPostExecute.
                    mNews.addAll(parseTweets(tweetsJsonString));
                }
                return true;

            } catch (Exception e) {
                // Any failure, network, JSON or date parsing, discards the whole account, so one
                // malformed tweet loses all of its tweets.
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // The account name is taken from the URL only for the log line.
            String screen = mStreamUrl.substring(mStreamUrl.lastIndexOf('=') + 1);
            Log.d(TAG, screen + (result ? " loaded" : " load error"));
            mActiveTasks--;
            // Only the last finishing task publishes the results and calls the listeners.
            if (mActiveTasks == 0) {
                synchronized (mNewsLock) {
                    // When every account fails, the error item is followed by cached items.
                    if (mNews.isEmpty()) {
                        mNews.add(getErrorItem());
                        mNews.addAll(cachedNews);
                    } else {
                        // The sort is newest first, and the LinkedHashSet keeps the first of equal
                        // texts, so a text posted at 10:00 and 10:05 keeps the 10:05 item.
                        Collections.sort(mNews);
                        Set<NewsItem> set = new LinkedHashSet<>(mNews);
                        mNews.clear();
                        mNews.addAll(set);
                        // The news of the last load that brought any, sorted and without repeats.
                        cachedNews = new ArrayList<>(mNews);
                    }

                    // The cut is a view of mNews, holding the newest thirty.
                    mLoadedNews = mNews.size() < DISPLAYED_NEWS_NUMBER ? mNews : mNews.subList(0, DISPLAYED_NEWS_NUMBER);
                    // Run on the UI thread while holding the lock.
                    for (Runnable listener : mListeners)
                        listener.run();
                    // Listeners run once per load; a listener must not call startLoading, which
                    // would add to the list being iterated.
                    mListeners.clear();
                }
            }
        }

        /**
         * Key and secret are URL-encoded, joined by a colon, and Base64-encoded without line
         * breaks, giving the Basic credentials the token endpoint expects.
         */
        private String composeAuthorization() throws UnsupportedEncodingException {
            final String urlApiKey = URLEncoder.encode(CONSUMER_KEY, "UTF-8");
            final String urlApiSecret = URLEncoder.encode(CONSUMER_SECRET, "UTF-8");
            String combined = urlApiKey + ":" + urlApiSecret;
            String base64Encoded = Base64.encodeToString(combined.getBytes(), Base64.NO_WRAP);
            return "Basic " + base64Encoded;
        }

        /**
         * Returns the raw JSON body of the client_credentials grant, whatever the status code.
         */
        private String authorize(String authHeader) throws ClientProtocolException, IOException {
            HttpPost httpPost = new HttpPost(TOKEN_URL);
            httpPost.setHeader("Authorization", authHeader);
            httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            httpPost.setEntity(new StringEntity("grant_type=client_credentials"));
            return getResponseBody(httpPost);
        }

        private boolean authorizationConfirmed(String authorizationJsonString) {
            boolean result = false;
            try {
                JSONObject rawAuthorization = new JSONObject(authorizationJsonString);
                result = rawAuthorization.getString("token_type").equals("bearer");
            } catch (JSONException ignored) {
            }
            return result;
        }

        private String getAccessToken(String authorizationJsonString) {
            String result = null;
            try {
                JSONObject rawAuthorization = new JSONObject(authorizationJsonString);
                result = rawAuthorization.getString("access_token");
            } catch (JSONException ignored) {
            }
            return result;
        }

        private String downloadTweets(String accessToken) throws ClientProtocolException, IOException {
            HttpGet httpGet = new HttpGet(mStreamUrl);
            httpGet.setHeader("Authorization", "Bearer " + accessToken);
            httpGet.setHeader("Content-Type", "application/json");
            return getResponseBody(httpGet);
        }

        /**
         * A new client is made per request; lines are joined without their line breaks, which JSON
         * parsing does not need.
         */
        private String getResponseBody(HttpUriRequest request) throws ClientProtocolException, IOException {
            String result;
            HttpClient httpClient = new DefaultHttpClient();
            try {
                HttpResponse httpResponse = httpClient.execute(request);
                HttpEntity entity = httpResponse.getEntity();
                InputStream inputStream = entity.getContent();

                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder stringBuilder = new StringBuilder();

                String line;
                while ((line = bufferedReader.readLine()) != null)
                    stringBuilder.append(line);
                result = stringBuilder.toString();
            } finally {
                // Closes the connection, also when reading fails.
                httpClient.getConnectionManager().shutdown();
            }

            return result;
        }

        /**
         * A body that is not a JSON array, such as an error object, throws and fails the task.
         */
        private ArrayList<NewsItem> parseTweets(String tweetsJsonString) throws JSONException, ParseException {
            ArrayList<NewsItem> result;
            JSONArray tweets = new JSONArray(tweetsJsonString);

            result = new ArrayList<>(tweets.length());
            for (int tweetIndex = 0; tweetIndex < tweets.length(); tweetIndex++) {
                JSONObject tweet = tweets.getJSONObject(tweetIndex);
                NewsItem item = new NewsItem(transformTime(tweet.getString("created_at")),
                        transformDate(tweet.getString("created_at")),
                        transformMessage(tweet.getString("text")));
                result.add(item);
            }
            return result;
        }

        private String transformMessage(String text) {
            // replace new lines with spaces to make it compatible with HTML
            String result = text.replace('\n', ' ');
            // The text is cut before the first "T" followed by HH:MM, so "Train 101 late T08:15
            // update" keeps "Train 101 late ".
            Pattern pattern = Pattern.compile("T\\d\\d:\\d\\d");
            Matcher matcher = pattern.matcher(result);

            if (matcher.find())
                result = result.substring(0, matcher.start());

            // Decodes entities such as "&amp;" to "&" and drops markup before links are added.
            result = Html.fromHtml(result).toString();

            // Each URL is wrapped in an anchor; quoteReplacement keeps '$' and '\' in a URL
            // literal.
            matcher = Patterns.WEB_URL.matcher(result);
            StringBuffer linked = new StringBuffer();
            while (matcher.find()) {
                String url = matcher.group();
                String html = String.format("<a href=\"%s\">%s</a>", url, url);
                matcher.appendReplacement(linked, Matcher.quoteReplacement(html));
            }
            matcher.appendTail(linked);
            result = linked.toString();

            return result;
        }

        private String transformDate(String dateString) throws ParseException {
            return DateTimeConverter.convertDateTimeForNews(mDateFormat.parse(dateString));
        }

        /**
         * Epoch milliseconds, used only for ordering.
         */
        private long transformTime(String dateString) throws ParseException {
            return mDateFormat.parse(dateString).getTime();
        }
    }


    /**
     * Equality and hash use the text alone, so repeats collapse in sets, while order uses time
     * alone; two different texts at the same moment compare as 0.
     */
    public static class NewsItem implements Comparable<NewsItem> {
        public long dateTimeLong;
        public String dateTimeString;
        public String text;

        public NewsItem(long dateTimeParsed, String date, String text) {
            this.dateTimeLong = dateTimeParsed;
            this.dateTimeString = date;
            this.text = text;
        }

        @Override
        public int compareTo(NewsItem another) {
            // A later time sorts first: larger dateTimeLong gives -1.
            int result = 0;
            if (dateTimeLong < another.dateTimeLong)
                result = 1;
            else if (dateTimeLong > another.dateTimeLong)
                result = -1;
            return result;
        }

        @Override
        public boolean equals(Object o) {
            boolean result = false;
            if (o instanceof NewsItem) {
                NewsItem another = (NewsItem) o;
                result = text.equals(another.text);
            }
            return result;
        }

        @Override
        public int hashCode() {
            return text.hashCode();
        }

        public String toString() {
            return dateTimeString + ": " + text + ";";
        }
    }


}
