/*
 * Holds the app-wide trip selection: the from and to stations and an optional custom date, each
 * with its own observable that notifies registered observers on every change. Station choices are
 * written to private shared preferences and read back in onCreate, which also publishes the
 * instance, so getInstance returns null until onCreate has run. The nested observable marks itself
 * changed before notifying, because plain Observable skips notification otherwise.
 */
package zenmelia.caltrain;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Trace;

import zenmelia.caltrain.models.Station;

import java.util.Calendar;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;

public class CaltrainApp extends Application {

    private static CaltrainApp sInstance;

    public static CaltrainApp getInstance() {
        return sInstance;
    }

    public static final String PREFERENCE_STATION_FROM = "PREFERENCE_STATION_FROM";
    public static final String PREFERENCE_STATION_TO = "PREFERENCE_STATION_TO";
    public static final String BUGSENSE_API_KEY = "YOUR_BUGSENSE_API_KEY";
    public static final String PREFERENCES_NAME = CaltrainApp.class.getName();
    private MyObservable mDateObservable = new MyObservable();
    private Station mFromStation;
    private Station mToStation;
    private MyObservable mStationsObservable = new MyObservable();
    private Calendar mCustomDate;

    /**
     * These defaults hold only until onCreate, where loadStations replaces them with the saved
     * choices.
     */
    public CaltrainApp() {
        mFromStation = Station.get("San Francisco");
        mToStation = Station.get("San Jose Diridon");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        loadStations();
    }

    public void setCustomDate(Calendar customDate) {
        Calendar now = Calendar.getInstance();
        now.setTime(new Date());
        // A date is kept only when its year or day of year differs from now, so picking today
        // stores null and hasCustomDate turns false; for example, day 45 of the current year
        // picked on day 45 clears it.
        if (customDate.get(Calendar.YEAR) != now.get(Calendar.YEAR) || customDate.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR))
            mCustomDate = customDate;
        else
            mCustomDate = null;
        // Observers are notified even when the stored value did not change.
        mDateObservable.notifyObservers();
    }

    public Calendar getCustomDate() {
        return mCustomDate;
    }

    public boolean hasCustomDate() {
        return mCustomDate != null;
    }

    public void addDateObserver(Observer observer) {
        mDateObservable.addObserver(observer);
    }

    public void removeDateObserver(Observer observer) {
        mDateObservable.deleteObserver(observer);
    }

    public Station getFromStation() {
        return mFromStation;
    }

    public Station getToStation() {
        return mToStation;
    }

    public void setFromStation(Station fromStation) {
        // Precondition: the station must not be null, since its name is read below; observers are
        // already notified by the time that happens.
        mFromStation = fromStation;
        mStationsObservable.notifyObservers();
        SharedPreferences.Editor editor = getSharedPreferences(PREFERENCES_NAME, MODE_PRIVATE).edit();
        editor.putString(PREFERENCE_STATION_FROM, fromStation.name);
        // commit writes synchronously on the calling thread and returns before the next setter
        // runs.
        editor.commit();
    }

    public void setToStation(Station toStation) {
        mToStation = toStation;
        mStationsObservable.notifyObservers();
        SharedPreferences.Editor editor = getSharedPreferences(PREFERENCES_NAME, MODE_PRIVATE).edit();
        editor.putString(PREFERENCE_STATION_TO, toStation.name);
        editor.commit();
    }

    public void addStationsObserver(Observer observer) {
        mStationsObservable.addObserver(observer);
    }

    public void removeStationsObserver(Observer observer) {
        mStationsObservable.deleteObserver(observer);
    }

    /**
     * Each setter notifies on its own, so station observers run twice, and on the first run both
     * stations are the same one.
     */
    public void swapStations() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            Trace.beginSection("swapStations");
        Station tmp = mFromStation;
        setFromStation(mToStation);
        setToStation(tmp);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            Trace.endSection();
    }

    private void loadStations() {
        SharedPreferences preferences = getSharedPreferences(PREFERENCES_NAME, MODE_PRIVATE);
        // Going through the setters notifies observers and writes the values back, defaults
        // included when nothing was saved.
        setFromStation(Station.get(preferences.getString(PREFERENCE_STATION_FROM, "San Francisco")));
        setToStation(Station.get(preferences.getString(PREFERENCE_STATION_TO, "San Jose Diridon")));
    }

    /**
     * Observable.notifyObservers does nothing unless setChanged was called first, so this override
     * makes every call reach the observers.
     */
    private class MyObservable extends Observable {
        @Override
        public void notifyObservers() {
            setChanged();
            super.notifyObservers();
        }
    }
}
