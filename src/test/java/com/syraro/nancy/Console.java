package com.syraro.nancy;

import android.widget.SeekBar;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as a program: Robolectric is the phone, launches MainActivity and passes it the
 * commands typed on standard input, one a line, printing what the screen shows after each.
 * Its one optional argument is each track's length in seconds.
 */
@RunWith(RobolectricTestRunner.class)
public class Console {

	/**
	 * Count of "Ads" log lines already printed. ShadowLog keeps every line since start, so each
	 * print adds only the new ones.
	 */
	private int adsShown;

	public static void main(String[] args) {
		// A system property, as Robolectric loads this class again in its own class loader.
		System.setProperty("nancy.trackSeconds", args.length > 0 ? args[0] : "180");
		// Runs the single test below under the Robolectric runner named on the class.
		Result result = JUnitCore.runClasses(Console.class);
		result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
		// Exit status is 0 only when the run passed.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		// Needs main to have set the property. Run by JUnit alone, or given a non-numeric
		// argument, getInteger gives null and the unboxing throws.
		Phone.setUp(Integer.getInteger("nancy.trackSeconds") * 1000);
		MainActivity app = Robolectric.setupActivity(MainActivity.class);
		print(app);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		// Ends at end of input or at "quit". A blank line splits to one empty word and gets the
		// help text.
		for (String line; (line = in.readLine()) != null && !line.trim().equals("quit");) {
			String[] word = line.trim().split("\\s+");
			try {
				switch (word[0]) {
				// N is a 0-based row. Seek and wait take seconds, turned into ms.
				case "tap": Phone.tap(app, Integer.parseInt(word[1])); break;
				case "next": app.findViewById(R.id.imageButton_next).performClick(); break;
				case "prev": app.findViewById(R.id.imageButton_prev).performClick(); break;
				case "play": app.findViewById(R.id.imageButton_play).performClick(); break;
				case "seek": Phone.drag(app, Integer.parseInt(word[1]) * 1000); break;
				case "wait": Phone.pass(Long.parseLong(word[1]) * 1000); break;
				case "back": app.onBackPressed(); break;
				default: throw new IllegalArgumentException();
				}
			} catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) { // unknown command or number
				System.out.println("commands: tap N, next, prev, play, seek S, wait S, back, quit");
				continue;
			}
			print(app);
		}
	}

	private void print(MainActivity app) {
		SeekBar bar = app.findViewById(R.id.seekBar);
		StringBuilder out = new StringBuilder("[" + text(app, R.id.name) + "] "
				+ text(app, R.id.textViewCurrentTime) + " / " + text(app, R.id.textViewDuration)
				+ " | bar " + bar.getProgress() + "/" + bar.getMax()
				+ (Phone.player(app).isPlaying() ? " | playing" : " | not playing"));
		List<ShadowLog.LogItem> ads = ShadowLog.getLogsForTag("Ads");
		for (; adsShown < ads.size(); adsShown++) {
			out.append(" | Ads: ").append(ads.get(adsShown).msg);
		}
		System.out.println(out);
		// Output reaches a pipe before the next command is read.
		System.out.flush();
	}

	private static CharSequence text(MainActivity app, int id) {
		return ((TextView) app.findViewById(id)).getText();
	}
}
