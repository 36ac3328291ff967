/*
 * Drives the main screen's radio dialog against a RadioPlayer service created by Robolectric,
 * whose media player becomes ready half a second after prepareAsync. Setup routes the app's
 * bindService for that component to this instance, so the test reads playback state straight from
 * the service the dialog uses.
 */
package zenmelia.caltrain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import zenmelia.caltrain.custom.components.RadioPlayer;
import zenmelia.caltrain.views.Main;

public class RadioTest extends AppTest {

    private final CaltrainApp app = CaltrainApp.getInstance();
    private RadioPlayer service;

    @Before
    public void bindingReachesTheService() {
        // Robolectric's media player stands in for the stream: it is ready half a second after it
        // is asked to prepare.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://railaudio1.railroadradio.net:7112"),
                new ShadowMediaPlayer.MediaInfo(3600000, 500));
        // As the device does, binding reaches the app's RadioPlayer service.
        service = Robolectric.setupService(RadioPlayer.class);
        // Binding to RadioPlayer now hands over this instance's LocalBinder, so the service field
        // is the one the dialog drives.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RadioPlayer.class), service.onBind(null));
    }

    @Test
    public void radioDialogPlaysPausesAndCloses() {
        Main main = startMain();
        showTab(main, 1);
        // The dialog shows at once; the service connects a moment later.
        shadowOf(main).clickMenuItem(R.id.menu_loud_speaker);
        // Runs the dialog fragment's transaction now, so its dialog exists to be looked up.
        main.getSupportFragmentManager().executePendingTransactions();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View play = dialog.findViewById(R.id.playRadioButton);
        View progress = dialog.findViewById(R.id.radioLoadingProgressBar);
        TextView info = (TextView) dialog.findViewById(R.id.radioInfoText);
        // A tap before then does nothing.
        play.performClick();
        assertEquals(main.getString(R.string.listen_to_radio), info.getText().toString());
        // Idling delivers the service connection.
        idle();
        assertTrue(play.isSelected());

        play.performClick();
        assertEquals(main.getString(R.string.connecting_to_stream), info.getText().toString());
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(View.GONE, play.getVisibility());
        // One second passes the half-second preparation, so onPrepared runs the dialog's callback
        // and playback starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(main.getString(R.string.listening_radio), info.getText().toString());
        assertEquals(View.VISIBLE, play.getVisibility());
        assertEquals(View.GONE, progress.getVisibility());
        assertTrue(service.isPlaying());

        play.performClick();
        assertEquals(main.getString(R.string.listen_to_radio), info.getText().toString());
        assertFalse(service.isPlaying());

        // Playing again after a pause starts at once, without idling, and RadioPlayer's pause
        // leaves its prepared flag set.
        play.performClick();
        assertTrue(service.isPlaying());
        dialog.findViewById(R.id.closeButton).performClick();
        idle();
        // Closing stops the player and unbinds: one connection is listed as unbound.
        assertFalse(service.isPlaying());
        assertFalse(dialog.isShowing());
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }

    @Test
    public void theDialogThatARotationRestoresUnbindsWhenTheScreenCloses() {
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
        idle();
        showTab(controller.get(), 1);
        clickMenuItem(controller.get(), R.id.menu_loud_speaker);
        // The recreated activity restores the dialog, which binds again; one bound connection
        // means the old one was released.
        controller.recreate();
        idle();
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
        // Destroying the screen unbinds the restored dialog's connection too.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }
}
