package zenmelia.caltrain.custom.components;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import java.io.IOException;

/**
 * Bound service that plays the radio stream.
 */
public class RadioPlayer extends Service
{
  private static final String TAG = RadioPlayer.class.getName();

  private final IBinder mBinder = new LocalBinder();
  private MediaPlayer mMediaPlayer;
  private boolean mPrepared = false;

  public class LocalBinder extends Binder
  {
    public RadioPlayer getService()
    {
      return RadioPlayer.this;
    }
  }

  @Override
  public IBinder onBind(Intent intent)
  {
    return mBinder;
  }

  @Override
  public void onDestroy()
  {
    stop();
    super.onDestroy();
  }

  /**
   * Sets a new player on the stream; a player that was already set is released first.
   */
  public void initializeMediaPlayer(String url)
  {
    stop();
    mMediaPlayer = new MediaPlayer();
    mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    try
    {
      mMediaPlayer.setDataSource(url);
    }
    catch (IOException e)
    {
      Log.e(TAG, "cannot open " + url, e);
    }
  }

  public boolean isPlaying()
  {
    return mMediaPlayer != null && mMediaPlayer.isPlaying();
  }

  public void pause()
  {
    if (isPlaying())
      mMediaPlayer.pause();
  }

  /**
   * Prepares the stream without blocking and runs onReady once it is ready, at once when it
   * already is.
   */
  public void start(final Runnable onReady)
  {
    if (mPrepared)
    {
      onReady.run();
      return;
    }
    mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
    {
      @Override
      public void onPrepared(MediaPlayer mp)
      {
        mPrepared = true;
        onReady.run();
      }
    });
    mMediaPlayer.prepareAsync();
  }

  public void startPlayback()
  {
    mMediaPlayer.start();
  }

  /**
   * Stops and releases the player.
   */
  public void stop()
  {
    if (mMediaPlayer != null)
    {
      if (mMediaPlayer.isPlaying())
        mMediaPlayer.stop();
      mMediaPlayer.release();
      mMediaPlayer = null;
    }
    mPrepared = false;
  }
}
