/*
 * Plays a fixed list of streamed tracks on one screen, with a track list, previous, next and
 * play/pause buttons, a seek bar, elapsed and total time labels, and banner and interstitial ads.
 * The list and the previous and next buttons reset the shared MediaPlayer, load the URL at
 * counter, prepare it synchronously, start it, and set the seek bar maximum and duration label
 * from its duration. A background thread polls the position every 500 ms into currentPosition and
 * the seek bar, and a repeating one-second CountDownTimer copies that value to the elapsed-time
 * label. The flag up makes sure the thread is started only once, on the first playback, and
 * onDestroy ends the timer and the thread before releasing the player.
 */
package com.syraro.nancy;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;

public class MainActivity extends Activity implements View.OnClickListener {

	private MediaPlayer mediaPlayer;
	private TextView name;
	/**
	 * Shown after a track is chosen, but only if an ad has finished loading; a new one is then
	 * requested so one can be ready for the next choice.
	 */
	InterstitialAd mInterstitialAd;
	AudioManager audioManager;
	SeekBar sb;
	CountDownTimer timer;

	/**
	 * A Java Thread can be started only once, so every start goes through the up guard.
	 */
	Thread updateSeekBar;
	/**
	 * Duration in milliseconds of the track last prepared, used only for the duration label.
	 */
	private int total;
	/**
	 * totalDuration and currentPosition are written by the polling thread and read on the UI
	 * thread by the timer and the seek bar listener.
	 */
	public long totalDuration;
	public int currentPosition;

	/**
	 * Overwritten from songs_name in onCreate, then indexed by counter or by list position to set
	 * the name label.
	 */
	public String[] titles = { "", "", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", "", "", "", "" };

	/**
	 * Position i here matches position i in songs_name and titles; the length of this array sets
	 * the bounds of counter and where next and previous wrap.
	 */
	final String[] songs_urls = {

	"http://audio-host.example/public/s/tYR/WpXoUeCWmUXEszJc6GBwI-GXv.mp3",
			"http://audio-host.example/public/s/Ky1/KrrtOmfAX3AL-8tdZyou5yg8m.mp3",
			"http://audio-host.example/public/s/E1B/Nve5NsznClKwXFzg2FFkdW4hi.mp3",
			"http://audio-host.example/public/s/XcJ/1oqTsrtzbzPgouqn8e72JlvJE.mp3",
			"http://audio-host.example/public/s/hsw/6YV0IvrcqFWQzkfOunWvRweTF.mp3",
			"http://audio-host.example/public/s/yqu/xWIteEd84XTG2JQoCqCxVWDHI.mp3",
			"http://audio-host.example/public/s/yKK/95MJ4b-dIfsfsICa5JtC41W7V.mp3",
			"http://audio-host.example/public/s/VT4/jQgvVNAcNlWenZg4KgQrdl4K6.mp3",
			"http://audio-host.example/public/s/w-3/Xq2GmoQOEJw7yCXlbdc6Ng3-s.mp3",
			"http://audio-host.example/public/s/gdG/iUfqFIzqt05KXIeu9Am2HY2-j.mp3",
			"http://audio-host.example/public/s/Ct0/SXL809p5hCNzneCB1kdxTdMLh.mp3",
			"http://audio-host.example/public/s/I9n/TXuMrKp6PYNgjEv43hu3aDDDr.mp3",
			"http://audio-host.example/public/s/lPg/4RfnIfWX2IzXFHSIa0Om3XDb1.mp3",
			"http://audio-host.example/public/s/JyV/sriTwCtFhVBhxyi1rP8pOdV4R.mp3",
			"http://audio-host.example/public/s/zn7/ifl9dwsqcXNrw0BOczVoBpdBk.mp3",
			"http://audio-host.example/public/s/-s3/j2MGQlbFMgHzFoaXUqED3kJ1D.mp3",
			"http://audio-host.example/public/s/EFI/aWrKf3c3TIl4F1riX2EARtXuV.mp3",
			"http://audio-host.example/public/s/6GJ/foG4awd-NoIfYc7MlyQGMjvmI.mp3",
			"http://audio-host.example/public/s/O9G/s7JZtTufgDoUxJFRve6Yu2qj-.mp3",
			"http://audio-host.example/public/s/rp8/HFGBCQi-5C6eXZ1roMC3VdHn8.mp3",
			"http://audio-host.example/public/s/CYR/PCZE4T68zj87h3P4wLWYwsJhB.mp3",
			"http://audio-host.example/public/s/Eda/nxeSvG51Sch29nGAehJn0msRU.mp3",
			"http://audio-host.example/public/s/cWT/Hhjy0Z5quIPzeR4jWtBu4v4Ea.mp3",
			"http://audio-host.example/public/s/Jzd/6qghk4da8AkGjDCw-X4geuvz4.mp3",
			"http://audio-host.example/public/s/6WQ/uIMNTi57nvlXfbRx7wNXMBJxv.mp3",
			"http://audio-host.example/public/s/XhP/Mob2MW9uALiFS4qZ0WOK0ZFPl.mp3",
			"http://audio-host.example/public/s/8tT/iihL-h0BU4pXElkYxpManxssb.mp3",
			"http://audio-host.example/public/s/mQw/PVDGFWhEq4ZkBiJLh8BrZjJSE.mp3",
			"http://audio-host.example/public/s/vV6/5zn-amqWctRfHXHltevwo7C8T.mp3",
			"http://audio-host.example/public/s/yQe/mcv08acTbSn0w733GVghBXp4O.mp3",
			"http://audio-host.example/public/s/d6I/JLgYp4oCuI3gJ-6U-t9I6r9y7.mp3",
			"http://audio-host.example/public/s/dk2/7zjwi7jMnzD-Vsa27oanL6OUS.mp3",
			"http://audio-host.example/public/s/KI4/fehTswFaPxHzPXZzoFlz5tg5L.mp3",
			"http://audio-host.example/public/s/uDL/lBSQ1PaGbTheAwzXbvA6uA02n.mp3",
			"http://audio-host.example/public/s/6wO/QJfuz2oumKxJ7ls9ezNP0sNOW.mp3",
			"http://audio-host.example/public/s/yUl/vE8krr4ItsBQLv9MFcKZ6Nixt.mp3",
			"http://audio-host.example/public/s/A26/fzEQDwD-xvdVjnHMdPL9Bpe0D.mp3",
			"http://audio-host.example/public/s/LwE/Ie35ieJOO84HRynAm9HPRxPxf.mp3",
			"http://audio-host.example/public/s/4es/QdrYChvtrH1HVQedS0D8nrt-Z.mp3",
			"http://audio-host.example/public/s/8eG/jHrQk5Jg21ocmWuirP3wnxigT.mp3",
			"http://audio-host.example/public/s/P5n/OqsAkgk6cB9fQIBZbwtihLwFX.mp3",
			"http://audio-host.example/public/s/Pw-/pkVf5EoQ1-BestLtcFDaMfax0.mp3",
			"http://audio-host.example/public/s/m8Q/pXYIEQODKWI7PBLxuskuw8jvU.mp3",
			"http://audio-host.example/public/s/snV/IAE5UtasAAmarjJfpqqB8vctB.mp3",
			"http://audio-host.example/public/s/BEj/gcM3YY-gworr5JB99-ygs8Pd1.mp3",
			"http://audio-host.example/public/s/H9m/-5QNYBf6SFmyeTkQw5xxaMc35.mp3",
			"http://audio-host.example/public/s/bcB/0bX3jMmFELbiGgX-zlp2jozbw.mp3",
			"http://audio-host.example/public/s/JkL/kdrIElaAzImGC6BO86mCJJiGK.mp3",
			"http://audio-host.example/public/s/Kxb/lHjkg7HLBUvuss9ilx1OJwFV3.mp3",
			"http://audio-host.example/public/s/81x/NHIS4KEgDEEexvPHIGoH90Cb-.mp3",
			"http://audio-host.example/public/s/tnk/gYdI8iH5Szx8kMxQerjS-qhlD.mp3",
			"http://audio-host.example/public/s/rpq/qMAse74Dph8Uht372gKjr9ws4.mp3",
			"http://audio-host.example/public/s/JAx/JZszMLTpm5KCx9JZ6HyvUloLv.mp3",
			"http://audio-host.example/public/s/jlB/7LMCgF4P3gM26rddyBgHqsej7.mp3",
			"http://audio-host.example/public/s/yQ0/EjgClYp3zc-xd60bXQsq-e6Nv.mp3",
			"http://audio-host.example/public/s/god/KfJGahVH4BYSNbE8LCaFKQ5nh.mp3",
			"http://audio-host.example/public/s/PkB/D0-wSIwpmdGzqDkZsSbCmksfQ.mp3",
			"http://audio-host.example/public/s/k9a/mvWuGfcUMB0eofmOm8SmTXisT.mp3",
			"http://audio-host.example/public/s/zYb/UKdlhoAO2NIhrQT7c6CaC3PhL.mp3",
			"http://audio-host.example/public/s/nDZ/kD3UYYXVIgCizXgx8I87PDEIq.mp3" };
	/**
	 * The list shows these names in this order, so a click at list position p plays songs_urls[p];
	 * the same name can appear at more than one position.
	 */
	final String[] songs_name = { "ياي", "يا طبطب", "لون عيونك",
			"مستنياك", "الدنيا حلوة", "بتفكر في ايه", "ابن الجيران", "انا منه",
			"اخاصمك آه", "آه و نص", "مش فارقة كتير", "ما تيجي هنا", "فاكرة زمان",
			"يا خاين", "بقى كل ده", "اتنين اصحاب", "شو هالقصة",
			"راهنت عليك", "يلا يلا", "جاية اودعك", "نام بقلبي",
			"بالراحة", "ما اوعدك", "شريك بعمري", "وز عينك", "قولوا هلا",
			"سنة حلوة يا جميل", "كتكوت", "يا ستوحي", "يا بنات",
			"بؤسي", "بالهداوه", "حكايات الدني", "لسه جايه اقوله",
			"اسعد الله مساك", "عيني عليك", "ايه اخبار نفسيتو",
			"ايه اللي جرالي", "امتى هشوفك", "في حاجات", "كل ماتدي",
			"مين اللي ماعندو", "اوك", "شيخ الشباب", "تاخرت كتير",
			"ياكثر ماشلت", "ماشي حدي", "سهرني سهر", "من غيري انا",
			"مين دا اللي ناسيك", "لسمت ايد", "سافر بالسلامة",
			"خفف علي شوية", "لي حق", "ابن الجيران", "بتفكر في ايه",
			"انا منه", "بتيجي سيرتك", "زمان كان عندي قلب",
			"اكبر من كده" };
	/**
	 * Index of the current track into songs_urls, songs_name and titles. Valid range is 0 to
	 * songs_urls.length - 1.
	 */
	private int counter = 0;
	/**
	 * Holds 1 until the polling thread has been started and 2 afterwards.
	 */
	private int up = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		ImageButton btn_prev = findViewById(R.id.imageButton_prev);
		ImageButton btn_next = findViewById(R.id.imageButton_next);
		ImageButton btn_play = findViewById(R.id.imageButton_play);
		name = findViewById(R.id.name);

		final TextView textViewDuration = findViewById(R.id.textViewDuration);
		final TextView textViewCurrentTime = findViewById(R.id.textViewCurrentTime);

		AdView mAdView = findViewById(R.id.adView);
		// The banner loads once here and gets no listener, so a failed load is not retried.
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getResources().getString(
				R.string.admob_intersitials));
		// The first interstitial is requested before the listener is attached; after that, each
		// close requests the next one.
		requestNewInterstitial();
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				requestNewInterstitial();
			}
		});

		sb = findViewById(R.id.seekBar);

		// Polls the player every 500 ms and moves the seek bar, whichever track is loaded, until
		// onDestroy interrupts it.
		updateSeekBar = new Thread() {
			@Override
			public void run() {
				// Read once at thread start. The loop does not end on it, as a later track may be
				// longer or shorter than the one that began playback.
				totalDuration = mediaPlayer.getDuration();
				currentPosition = 0;

				while (!isInterrupted()) {
					try {
						sleep(500);
						// getCurrentPosition returns milliseconds, the same unit as the seek bar
						// maximum taken from getDuration.
						currentPosition = mediaPlayer.getCurrentPosition();
						sb.setProgress(currentPosition);
					} catch (InterruptedException e) {
						return; // onDestroy ends the thread
					}
				}
			}
		};

		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

		ListView lv = findViewById(R.id.lv);

		// Fill the display titles with the song names
		for (int i = 0; i < songs_urls.length; i++) {
			// songs_name and titles must each hold at least songs_urls.length entries, or this
			// loop throws ArrayIndexOutOfBoundsException.
			titles[i] = songs_name[i];

		}

		// Each row uses the text_style layout, with the name placed in its tx view.
		ListAdapter ayoubList = new ArrayAdapter<String>(this,
				R.layout.text_style, R.id.tx, songs_name);
		lv.setAdapter(ayoubList);

		sb.setMax(mediaPlayer.getDuration());

		sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
				// Seeks as soon as a drag begins, using the progress the bar had at the moment it
				// was touched.
				mediaPlayer.seekTo(seekBar.getProgress());
			}

			public void onStopTrackingTouch(SeekBar seekBar) {
				// Seeks to where the drag ended; the label still shows the last polled position
				// until the next timer tick updates it.
				mediaPlayer.seekTo(seekBar.getProgress());
				textViewCurrentTime
						.setText(milliSecondsToTimer(currentPosition));
			}
		});

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// counter is set before loading, so if the load fails it still points at the
				// chosen track and the play button will try that track again.
				counter = position;
				try {
					// reset puts the player back in the idle state, which setDataSource needs
					// whether or not a track was playing.
					mediaPlayer.reset();
					mediaPlayer.setDataSource(songs_urls[position]);
				} catch (IllegalArgumentException e) {

					e.printStackTrace();
				} catch (SecurityException e) {

					e.printStackTrace();
				} catch (IllegalStateException e) {

					e.printStackTrace();
				} catch (IOException e) {

					// Only an IOException stops the handler; the other exceptions are logged and
					// the handler goes on to prepare and start.
					e.printStackTrace();
					loadFailed();
					return;
				}
				try {
					// prepare blocks the UI thread until the stream is ready to play, so a slow
					// network delays the whole screen.
					mediaPlayer.prepare();
				} catch (IllegalStateException e) {

					e.printStackTrace();
				} catch (IOException e) {

					e.printStackTrace();
					loadFailed();
					return;
				}
				btn_play.setBackgroundResource(android.R.drawable.ic_media_pause);
				mediaPlayer.start();
				// Each new track gets its own seek bar maximum, so the same polling thread fits
				// tracks of any length.
				sb.setMax(mediaPlayer.getDuration());
				total = mediaPlayer.getDuration();
				textViewDuration.setText(milliSecondsToTimer(total));
				// The first track chosen from any source starts the polling thread; later tracks
				// reuse it.
				if (up == 1) {
					updateSeekBar.start();
					up = 2;
				}

				name.setText(titles[position]);
				// isLoaded is false while a request is still running, and in that case no ad is
				// shown.
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
					requestNewInterstitial();
				}
			}
		});

		btn_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With n URLs, pressing next at counter n-2 moves to n-1, and at n-1 it takes the
				// else branch back to 0.
				if (counter < (songs_urls.length - 1)) {
					counter = counter + 1;
					try {
						// Exceptions from reset are ignored so that loading the next track still
						// goes ahead.
						mediaPlayer.reset();
					} catch (Exception e) {

					}
					try {
						mediaPlayer.setDataSource(songs_urls[counter]);
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (SecurityException e) {
						e.printStackTrace();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
						loadFailed();
						return;
					}
					try {
						mediaPlayer.prepare();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
						loadFailed();
						return;
					}
					mediaPlayer.start();
					sb.setMax(mediaPlayer.getDuration());
					total = mediaPlayer.getDuration();
					textViewDuration.setText(milliSecondsToTimer(total));

				} else {
					// Wraps to the first track, which is prepared and started as in the other branch.
					counter = 0;
					try {
						mediaPlayer.reset();
					} catch (Exception e) {

					}
					try {
						mediaPlayer.setDataSource(songs_urls[counter]);
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (SecurityException e) {
						e.printStackTrace();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
						loadFailed();
						return;
					}
					try {
						mediaPlayer.prepare();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
						loadFailed();
						return;
					}
					mediaPlayer.start();
					sb.setMax(mediaPlayer.getDuration());
					total = mediaPlayer.getDuration();
					textViewDuration.setText(milliSecondsToTimer(total));

				}
				btn_play.setBackgroundResource(android.R.drawable.ic_media_pause);
				// Next or previous may begin the first playback, so they start the thread too.
				if (up == 1) {
					updateSeekBar.start();
					up = 2;
				}
				name.setText(titles[counter]);
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
					requestNewInterstitial();
				}
			}
		});

		btn_prev.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// At counter 0 the else branch wraps to songs_urls.length - 1, the last track,
				// which mirrors how next wraps.
				if (counter > 0) {
					counter = counter - 1;
					try {
						mediaPlayer.reset();
					} catch (Exception e) {

					}
					try {
						mediaPlayer.setDataSource(songs_urls[counter]);
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (SecurityException e) {
						e.printStackTrace();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
						loadFailed();
						return;
					}
					try {
						mediaPlayer.prepare();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
						loadFailed();
						return;
					}
					mediaPlayer.start();
					sb.setMax(mediaPlayer.getDuration());
					total = mediaPlayer.getDuration();
					textViewDuration.setText(milliSecondsToTimer(total));

				} else {
					counter = (songs_urls.length - 1);
					try {
						mediaPlayer.reset();
					} catch (Exception e) {

					}
					try {
						mediaPlayer.setDataSource(songs_urls[counter]);
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (SecurityException e) {
						e.printStackTrace();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
						loadFailed();
						return;
					}
					try {
						mediaPlayer.prepare();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
						loadFailed();
						return;
					}
					mediaPlayer.start();
					sb.setMax(mediaPlayer.getDuration());
					total = mediaPlayer.getDuration();
					textViewDuration.setText(milliSecondsToTimer(total));

				}
				btn_play.setBackgroundResource(android.R.drawable.ic_media_pause);
				// Next or previous may begin the first playback, so they start the thread too.
				if (up == 1) {
					updateSeekBar.start();
					up = 2;
				}
				name.setText(titles[counter]);
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
					requestNewInterstitial();
				}
			}
		});

		btn_play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Pausing keeps the loaded track and its position and changes only the icon and
				// the player state.
				if (mediaPlayer.isPlaying()) {
					btn_play.setBackgroundResource(android.R.drawable.ic_media_play);
					mediaPlayer.pause();
				} else {
					btn_play.setBackgroundResource(android.R.drawable.ic_media_pause);
					try {
						// On a new, idle player this loads the track at counter without a reset;
						// IllegalStateException from this call or from prepare is only logged, and
						// start is still called.
						mediaPlayer.setDataSource(songs_urls[counter]);
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (SecurityException e) {
						e.printStackTrace();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
						loadFailed();
						return;
					}
					try {
						mediaPlayer.prepare();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
						loadFailed();
						return;
					}
					mediaPlayer.start();
					sb.setMax(mediaPlayer.getDuration());
					total = mediaPlayer.getDuration();
					textViewDuration.setText(milliSecondsToTimer(total));
					// Same single-start guard as in the list click handler; every path that starts
					// playback shares the up flag.
					if (up == 1) {
						updateSeekBar.start();
						up = 2;
					}

				}

				// The name label and the ad check run on both pause and play presses.
				name.setText(titles[counter]);
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
					requestNewInterstitial();
				}
			}
		});

		// A one-second countdown with a one-second interval calls onTick about once per run before
		// onFinish starts it again, so the label refreshes about once a second.
		timer = new CountDownTimer(1000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				textViewCurrentTime
						.setText(milliSecondsToTimer(currentPosition));
			}

			@Override
			public void onFinish() {
				// Restarting here keeps the label refreshing until the timer is cancelled in
				// onBackPressed or onDestroy.
				timer.start();
			}
		};
		timer.start();
	}

	/**
	 * Formats milliseconds as h:m:ss, with the hours part left out when it is zero; minutes are
	 * not zero-padded. For example, 65000 gives "1:05" and 0 gives "0:00".
	 */
	public String milliSecondsToTimer(long milliseconds) {
		String finalTimerString = "";
		String secondsString = "";

		// Example 3725000 ms: hours = 3725000 / 3600000 = 1, the remainder 125000 gives minutes =
		// 125000 / 60000 = 2, and 125000 % 60000 = 5000 gives seconds = 5, so the result is
		// "1:2:05".
		int hours = (int) (milliseconds / (1000 * 60 * 60));
		int minutes = (int) (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
		int seconds = (int) ((milliseconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

		if (hours > 0) {
			finalTimerString = hours + ":";
		}

		// Seconds below 10 get a leading zero, so 5 becomes "05".
		if (seconds < 10) {
			secondsString = "0" + seconds;
		} else {
			secondsString = "" + seconds;
		}

		finalTimerString = finalTimerString + minutes + ":" + secondsString;

		return finalTimerString;
	}

	@Override
	public void onBackPressed() {
		// Stops playback and the label timer before super finishes the activity, which then
		// reaches onDestroy.
		mediaPlayer.stop();
		timer.cancel();
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// However the activity is left: the timer stops, the seek bar thread ends, and only then
		// is the player it polls released.
		timer.cancel();
		updateSeekBar.interrupt();
		try {
			// Waits for the polling thread to exit so that it cannot call into the player after
			// release; join returns at once if the thread was never started.
			updateSeekBar.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		mediaPlayer.release();
		super.onDestroy();
	}

	/**
	 * Required by View.OnClickListener, but it does nothing because each button has its own
	 * anonymous listener.
	 */
	@Override
	public void onClick(View v) {

	}

	/**
	 * Starts an asynchronous interstitial load, whose result later shows through isLoaded; it runs
	 * after each show and after each close.
	 */
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("YOUR_DEVICE_HASH").build();
		mInterstitialAd.loadAd(adRequest);
	}

	/**
	 * A track's stream failed to load, for instance on a network error: nothing plays, so the play
	 * icon shows, and the user is told.
	 */
	private void loadFailed() {
		// btn_play is local to onCreate, so the play button is looked up again here by its id.
		findViewById(R.id.imageButton_play).setBackgroundResource(android.R.drawable.ic_media_play);
		Toast.makeText(this, R.string.load_failed, Toast.LENGTH_SHORT).show();
	}

}
