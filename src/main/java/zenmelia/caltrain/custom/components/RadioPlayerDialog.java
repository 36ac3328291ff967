/*
 * Shows a title-less dialog that cannot be cancelled by back or an outside tap, and drives a bound
 * RadioPlayer service from it. onCreateDialog wires the views and listeners, onActivityCreated
 * binds the service, and the connection callback stores mService and sets mBound. The play button
 * reads isPlaying to either pause or start the stream, with a spinner shown while it switches. The
 * close button and onDestroy both reach unbindService, which mBound keeps to a single unbind.
 */
package zenmelia.caltrain.custom.components;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import zenmelia.caltrain.R;

/**
 * Dialog that plays and pauses the radio stream
 */
public class RadioPlayerDialog extends DialogFragment
{

  /**
   * Null until onServiceConnected runs; the play listener and stopPlayer check for null before
   * using it.
   */
  private RadioPlayer mService;
  /**
   * Set only after a successful connection, so unbindService is skipped if binding never finished
   * or has already been undone.
   */
  private boolean mBound = false;

  private ImageView playButton;
  private TextView radioInfoText;
  private ProgressBar progressBar;

  public static RadioPlayerDialog createRadioDialogFragment()
  {
    return new RadioPlayerDialog();
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState)
  {
    Dialog dialog = new Dialog(getActivity());
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    dialog.setContentView(R.layout.main_news_radioplayer);
    // With cancelling off, the close button, which also stops playback, is the dialog's own way
    // out.
    setCancelable(false);

    playButton = (ImageView) dialog.findViewById(R.id.playRadioButton);
    playButton.setOnClickListener(playButtonListener);

    progressBar = (ProgressBar) dialog.findViewById(R.id.radioLoadingProgressBar);
    radioInfoText = (TextView) dialog.findViewById(R.id.radioInfoText);

    ImageView closeButton = (ImageView) dialog.findViewById(R.id.closeButton);
    closeButton.setOnClickListener(closeButtonListener);

    return dialog;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    Intent intent = new Intent(getActivity(), RadioPlayer.class);
    // onServiceConnected writes to playButton, which onCreateDialog has already assigned by this
    // point in the fragment lifecycle.
    getActivity().bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
  }

  @Override
  public void onDestroy()
  {
    // Also when the screen goes without the close button, as a rotation or a finish does.
    unbindService();
    super.onDestroy();
  }

  private ServiceConnection mConnection = new ServiceConnection() {

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
      // We've bound to Service, cast the IBinder and get Service instance
      RadioPlayer.LocalBinder binder = (RadioPlayer.LocalBinder) service;
      mService = binder.getService();
      mService.initializeMediaPlayer("http://railaudio1.railroadradio.net:7112");
      // Selected marks the not-playing state: selected when the service is idle, unselected while
      // it plays.
      playButton.setSelected(!mService.isPlaying());
      mBound = true;
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
      mBound = false;
    }
  };

  private final View.OnClickListener playButtonListener = new View.OnClickListener()
  {
    @Override
    public void onClick(View v)
    {
      // A tap before the service has connected does nothing.
      if (mService == null)
        return;
      // Set from the state before the toggle, so after pausing or starting it still means "not
      // playing".
      playButton.setSelected(mService.isPlaying());
      // The spinner replaces the button until the branch below restores it, at once on pause or
      // from the Runnable on start.
      progressBar.setVisibility(View.VISIBLE);
      playButton.setVisibility(View.GONE);
      radioInfoText.setText(R.string.connecting_to_stream);

      if (mService.isPlaying())
      {
        mService.pause();
        radioInfoText.setText(R.string.listen_to_radio);
        progressBar.setVisibility(View.GONE);
        playButton.setVisibility(View.VISIBLE);
      }
      else
      {
        // The button and text return only when this Runnable runs after startPlayback, so the
        // spinner stays up until then.
        mService.start(new Runnable()
        {
          @Override
          public void run()
          {
            mService.startPlayback();
            radioInfoText.setText(R.string.listening_radio);
            progressBar.setVisibility(View.GONE);
            playButton.setVisibility(View.VISIBLE);
          }
        });
      }
    }
  };

  private final View.OnClickListener closeButtonListener = new View.OnClickListener()
  {
    @Override
    public void onClick(View v)
    {
      // Stops and unbinds before dismiss, so the later onDestroy finds mBound false and does not
      // unbind twice.
      stopPlayer();
      dismiss();
    }
  };

  /**
   * Works in any state: with no service it skips stop, and unbindService does nothing when not
   * bound.
   */
  public void stopPlayer()
  {
    if (mService != null)
    {
      mService.stop();
    }
    unbindService();
  }

  private void unbindService()
  {
    if (mBound)
    {
      getActivity().unbindService(mConnection);
      mBound = false;
    }
  }
}
