package com.syraro.nancy;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.widget.ListView;
import android.widget.SeekBar;

import java.time.Duration;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * The phone's part, which Robolectric plays: its MediaPlayer plays and fetches nothing, so every
 * track is given trackMs of length, and a new player answers getDuration() with 0 before any
 * source is set (as a phone does) instead of failing. Also the user's touches, and the main
 * looper that a phone keeps running. Shared by the tests and the Console start.
 */
final class Phone {

	/**
	 * Marker source that is not any track's URL.
	 */
	private static final DataSource NO_SOURCE = DataSource.toDataSource("no source yet");

	static void setUp(int trackMs) {
		// The marker reports 0 ms and every real source trackMs, e.g. 180000 for 3:00.
		ShadowMediaPlayer.setMediaInfoProvider(
				source -> new MediaInfo(source.equals(NO_SOURCE) ? 0 : trackMs, 0));
		// Every new player gets the marker, so getDuration works before the app sets a track.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.doSetDataSource(NO_SOURCE));
	}

	static void tap(MainActivity app, int row) {
		ListView list = app.findViewById(R.id.lv);
		// The row's position and its id are both the row number. No row view is passed.
		list.performItemClick(null, row, row);
	}

	/** Touches the seek bar, drags it to ms and lets go, through the bar's own listener. */
	static void drag(MainActivity app, int ms) {
		SeekBar bar = app.findViewById(R.id.seekBar);
		SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
		listener.onStartTrackingTouch(bar);
		// Set between touch start and stop, as a drag does, so the listener can tell a user move
		// from playback.
		bar.setProgress(ms);
		listener.onStopTrackingTouch(bar);
		shadowOf(getMainLooper()).idle(); // the player completes its seek
	}

	/**
	 * Lets ms of playback pass on the fake clock, then real time for the app's seek bar thread
	 * (500 ms a sample) to read the player, then runs the app's timer tick that is due.
	 */
	static void pass(long ms) throws InterruptedException {
		ShadowSystemClock.advanceBy(Duration.ofMillis(ms));
		// The seek bar thread reads the player on its own thread, not the looper. 700 ms exceeds
		// one 500 ms sample.
		Thread.sleep(700);
		shadowOf(getMainLooper()).idle();
	}

	static MediaPlayer player(MainActivity app) {
		// Read by field name, so renaming it in MainActivity fails only at run time.
		return ReflectionHelpers.getField(app, "mediaPlayer");
	}
}
