package com.syraro.nancy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity app;

	@Before
	public void start() {
		Phone.setUp(180000);
		app = Robolectric.setupActivity(MainActivity.class);
	}

	@Test
	public void startShowsAllTitlesAndLoadsTheBanner() {
		ListView list = app.findViewById(R.id.lv);
		assertEquals(60, list.getCount());
		for (int i = 0; i < 60; i++) {
			TextView row = list.getAdapter().getView(i, null, list).findViewById(R.id.tx);
			assertEquals(app.songs_name[i], row.getText().toString());
		}
		assertTrue(logged("banner loaded"));
		assertTrue(logged("interstitial requested"));
	}

	private static boolean logged(String message) {
		return ShadowLog.getLogsForTag("Ads").stream().anyMatch(log -> log.msg.equals(message));
	}
}
