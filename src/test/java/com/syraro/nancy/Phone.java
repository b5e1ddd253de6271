package com.syraro.nancy;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

/**
 * The phone's part of playback that Robolectric's MediaPlayer, which plays and fetches nothing,
 * cannot know: every track is trackMs long, and a new player answers getDuration() before any
 * source is set (as a phone does) instead of failing. Shared by the tests and the Console start.
 */
final class Phone {

	static void setUp(int trackMs) {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(trackMs, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow
				.doSetDataSource(DataSource.toDataSource("no source yet")));
	}
}
