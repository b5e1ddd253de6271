/*
 * Robolectric tests of MainActivity. Before each test, Phone gives every track 180 seconds and the
 * activity is built through its whole start. The tests then drive the list, buttons, seek bar and
 * fake clock through Phone and the activity's views. They check the labels, the seek bar, the play
 * icon, the player's source and state, and the lines the stub ad classes log under "Ads".
 */
package com.syraro.nancy;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private ActivityController<MainActivity> controller;
	private MainActivity app;
	/**
	 * Read once from the activity's private mediaPlayer field after setup, so the checks below
	 * expect the activity to keep this one player.
	 */
	private MediaPlayer player;

	@Before
	public void start() {
		// This must come before the activity is built, as Phone's create listener gives each new
		// player its placeholder source; 180000 ms is why durations read "3:00".
		Phone.setUp(180000);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		app = controller.get();
		player = Phone.player(app);
	}

	@Test
	public void startShowsAllTitlesAndLoadsTheBanner() {
		ListView list = app.findViewById(R.id.lv);
		assertEquals(60, list.getCount());
		for (int i = 0; i < 60; i++) {
			TextView row = list.getAdapter().getView(i, null, list).findViewById(R.id.tx);
			assertEquals(app.songs_name[i], row.getText().toString());
		}
		// The stub AdView logs "banner loaded" on loadAd and the stub InterstitialAd logs
		// "interstitial requested", so this is the order the activity calls them at start.
		assertEquals(List.of("banner loaded", "interstitial requested"), ads());
	}

	@Test
	public void pickingARowPlaysItsTrack() {
		Phone.tap(app, 2);
		assertPlaying(2);
		assertEquals("3:00", text(R.id.textViewDuration));
		assertEquals(180000, ((SeekBar) app.findViewById(R.id.seekBar)).getMax());
		assertEquals(android.R.drawable.ic_media_pause, playIcon());
		assertTrue(app.updateSeekBar.isAlive());
		Phone.tap(app, 5); // the seek bar thread is not started twice
		assertPlaying(5);
	}

	@Test
	public void aTrackThatFailsToLoadIsNotStartedAndTheUserIsTold() {
		// The shadow player throws this IOException when row 2's URL is set as its source.
		ShadowMediaPlayer.addException(DataSource.toDataSource(app.songs_urls[2]), new IOException("network"));
		Phone.tap(app, 2);
		assertFalse(player.isPlaying());
		assertEquals(android.R.drawable.ic_media_play, playIcon());
		assertEquals(app.getString(R.string.load_failed), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void nextPlaysTheNextTrackAndWrapsToTheFirst() {
		click(R.id.imageButton_next);
		assertPlaying(1);
		assertTrue(app.updateSeekBar.isAlive());
		Phone.tap(app, 59);
		// There are 60 rows, indices 0 to 59, so next from 59 wraps to 0.
		click(R.id.imageButton_next);
		assertPlaying(0);
		assertEquals(android.R.drawable.ic_media_pause, playIcon());
	}

	@Test
	public void previousWrapsFromTheFirstToTheLastTrackAndPlays() {
		click(R.id.imageButton_prev);
		assertPlaying(59);
		assertTrue(app.updateSeekBar.isAlive());
		click(R.id.imageButton_prev);
		assertPlaying(58);
	}

	@Test
	public void playPausesAndResumesAtTheSamePosition() {
		click(R.id.imageButton_play);
		assertPlaying(0);
		assertEquals("3:00", text(R.id.textViewDuration));
		assertTrue(app.updateSeekBar.isAlive());
		// Advancing the looper clock 5 s moves the shadow player's position, hence at least 5000
		// ms at the pause.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
		click(R.id.imageButton_play);
		assertFalse(player.isPlaying());
		assertEquals(android.R.drawable.ic_media_play, playIcon());
		int pausedAt = player.getCurrentPosition();
		assertTrue(pausedAt >= 5000);
		// While paused the position must not move, so resuming gives back exactly pausedAt.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
		click(R.id.imageButton_play);
		assertTrue(player.isPlaying());
		assertEquals(android.R.drawable.ic_media_pause, playIcon());
		assertEquals(pausedAt, player.getCurrentPosition());
	}

	@Test
	public void draggingTheBarMovesThePlayer() {
		Phone.tap(app, 0);
		Phone.drag(app, 60000);
		assertEquals(60000, player.getCurrentPosition());
	}

	@Test
	public void theBarAndTheElapsedLabelFollowPlayback() throws InterruptedException {
		Phone.tap(app, 0);
		Phone.pass(65000);
		// 65000 ms gives 1 min 5 s, shown as "1:05".
		assertEquals(65000, ((SeekBar) app.findViewById(R.id.seekBar)).getProgress());
		assertEquals("1:05", text(R.id.textViewCurrentTime));
		// 65000 + 115000 = 180000 ms, the track's full length.
		Phone.pass(115000); // to the track's end
		Phone.tap(app, 1);
		Phone.pass(5000);
		assertEquals("0:05", text(R.id.textViewCurrentTime));
	}

	@Test
	public void timesShowAsHoursMinutesAndPaddedSeconds() {
		assertEquals("1:05", app.milliSecondsToTimer(65000));
		assertEquals("10:10", app.milliSecondsToTimer(610000));
		// 3725000 ms is 1 h 2 min 5 s: minutes are not padded, seconds are.
		assertEquals("1:2:05", app.milliSecondsToTimer(3725000));
	}

	@Test
	public void backStopsPlaybackAndFinishes() {
		Phone.tap(app, 0);
		app.onBackPressed();
		assertFalse(player.isPlaying());
		assertTrue(app.isFinishing());
	}

	@Test
	public void leavingByAnyRouteStopsTheTimerEndsThePollingAndReleasesThePlayer() {
		Phone.tap(app, 0);
		controller.pause().stop().destroy();
		assertFalse(app.updateSeekBar.isAlive());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		((TextView) app.findViewById(R.id.textViewCurrentTime)).setText("");
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("", text(R.id.textViewCurrentTime));
	}

	@Test
	public void anActionShowsTheLoadedInterstitialAndRequestsAnother() {
		Phone.tap(app, 0);
		// The stub's show uses up the interstitial loaded at start and closes it at once; two more
		// requests are expected to follow.
		assertEquals(List.of("banner loaded", "interstitial requested", "interstitial shown",
				"interstitial requested", "interstitial requested"), ads());
	}

	private void assertPlaying(int track) {
		assertEquals(app.songs_name[track], text(R.id.name));
		assertEquals(DataSource.toDataSource(app.songs_urls[track]), shadowOf(player).getDataSource());
		assertTrue(player.isPlaying());
	}

	private void click(int button) {
		app.findViewById(button).performClick();
	}

	private String text(int id) {
		return ((TextView) app.findViewById(id)).getText().toString();
	}

	private int playIcon() {
		// This yields the resource id the button's background drawable was built from, to compare
		// with ic_media_play or ic_media_pause.
		return shadowOf(app.findViewById(R.id.imageButton_play).getBackground()).getCreatedFromResId();
	}

	private static List<String> ads() {
		// This collects, in log order, every message logged under "Ads" during the test.
		return ShadowLog.getLogsForTag("Ads").stream().map(log -> log.msg).collect(Collectors.toList());
	}
}
