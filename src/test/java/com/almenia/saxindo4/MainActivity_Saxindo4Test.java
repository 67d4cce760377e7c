/*
 * Drives MainActivity_Saxindo4 through Robolectric as a user would: tapping grid cells, pressing
 * back, clicking dialog and page buttons. It then checks what the activity hands to its VideoView,
 * its text views and started intents. Each test gets a fresh resumed activity from the @Before
 * method. Helpers share the controller, grid and video shadow set up there. Media never really
 * plays, so tests fire the VideoView's prepared listener and the player's completion listener by
 * hand to step playback. Ads come from the stub SDK, whose interstitial loads on the next
 * main-looper pass and closes as soon as it is shown.
 */
package com.almenia.saxindo4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivity_Saxindo4Test {

	/**
	 * Highlight colour the playing cell must take; all other cells stay white.
	 */
	private static final int AMBER = Color.parseColor("#FFC107");
	/** Music 1 to 6: video id, its raw resource and the title line. */
	private static final int[] IDS = { 2131099651, 2131099653, 2131099652, 2131099648, 2131099649, 2131099650 };
	/**
	 * Expected resource entry names, indexed like IDS, so a regenerated R table that moves an id
	 * fails in assertPlaying rather than playing the wrong file.
	 */
	private static final String[] NAMES = { "saxophone1", "violin", "saxophone2", "electric_guitar",
			"classic_guitar", "piano_midi_synthesia" };
	/**
	 * Suffixes of the tv_message line, same indexing.
	 */
	private static final String[] TITLES = { "Saxophone 1", "Violin", "Saxophone 2", "Electric guitar",
			"Classic guitar", "Piano midi synthesia" };

	/**
	 * Kept so a test can go on driving the lifecycle after setup.
	 */
	private ActivityController<MainActivity_Saxindo4> controller;
	private MainActivity_Saxindo4 activity;
	private GridView grid;
	/**
	 * Shadow that records the URI, play state and prepared listener the activity gave the
	 * VideoView.
	 */
	private ShadowVideoView video;

	@Before
	public void launch() {
		controller = Robolectric.buildActivity(MainActivity_Saxindo4.class).setup();
		activity = controller.get();
		grid = activity.findViewById(R.id.gridView1);
		video = shadowOf((VideoView) activity.findViewById(R.id.video_view1));
	}

	/**
	 * Child index equals adapter position only while the first visible cell is position 0, which
	 * holds for this short grid.
	 */
	private TextView cell(int position) {
		return (TextView) grid.getChildAt(position);
	}

	/**
	 * The position doubles as the item id.
	 */
	private void tap(int position) {
		grid.performItemClick(cell(position), position, position);
	}

	/**
	 * music is 1-based: music 2 checks IDS[1], entry "violin" and the title "Title : Without you -
	 * Violin". Opening the raw resource throws if that id has no file behind it.
	 */
	private void assertPlaying(int music) throws Exception {
		assertEquals("android.resource://com.almenia.saxindo4/" + IDS[music - 1], video.getVideoURIString());
		assertEquals(NAMES[music - 1], activity.getResources().getResourceEntryName(IDS[music - 1]));
		activity.getResources().openRawResource(IDS[music - 1]).close();
		assertEquals("Title : Without you - " + TITLES[music - 1],
				((TextView) activity.findViewById(R.id.tv_message)).getText().toString());
	}

	/** Fires the video's prepared listener with a new player, as the VideoView does once it can play. */
	private MediaPlayer prepare() {
		MediaPlayer player = new MediaPlayer();
		video.getOnPreparedListener().onPrepared(player);
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
		return player;
	}

	private View button(String word) {
		// findViewsWithText matches a case-insensitive substring, and get(0) throws if nothing on
		// screen carries the word.
		ArrayList<View> found = new ArrayList<>();
		activity.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
		return found.get(0);
	}

	private void assertShareChooser() {
		// getNextStartedActivity removes the intent it returns, so each call checks a new start.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share WITHOUT YOU", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		// Only the store prefix is fixed; the package id after it is not checked.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://play.google.com/store/apps/details?id="));
	}

	/**
	 * Both key actions are sent so the activity's back handling runs whichever of the two it acts
	 * on; the activity must not finish.
	 */
	private AlertDialog pressBack() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(activity.isFinishing());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("WITHOUT YOU", shadowOf(dialog).getTitle().toString());
		assertEquals("Do you want to EXIT or SHARE ?", shadowOf(dialog).getMessage().toString());
		return dialog;
	}

	private void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		// Idling the main looper runs work posted by the click, such as the dialog's dismissal and
		// started intents, before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void launchShowsGridAndPlaysAllFromMusic1() throws Exception {
		// Position 0 is "Play All" and position i reads "Music i".
		for (int i = 0; i < MainActivity_Saxindo4.titles.length; i++) {
			assertEquals(i == 0 ? "Play All" : "Music " + i, cell(i).getText().toString());
			assertEquals(Color.WHITE, cell(i).getCurrentTextColor());
		}
		assertPlaying(1);
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		// Runs the rest of the lifecycle down to destroy so the pause, resume and teardown paths
		// execute without throwing.
		controller.pause().resume().pause().stop().destroy();
	}

	@Test
	public void pickedTitleLoopsAndMovesTheHighlight() throws Exception {
		tap(2);
		assertPlaying(2);
		assertEquals(AMBER, cell(2).getCurrentTextColor());
		// A single picked title loops, and picking one opens no dialog.
		assertTrue(prepare().isLooping());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		tap(6);
		assertPlaying(6);
		assertEquals(Color.WHITE, cell(2).getCurrentTextColor());
		assertEquals(AMBER, cell(6).getCurrentTextColor());

		// There is no seventh title, so music 6 keeps playing.
		activity.playSaxo("Music 7");
		assertPlaying(6);
	}

	@Test
	public void playAllRunsTheTitlesInOrderAndWraps() throws Exception {
		// Playing music 4 first shows that Play All always restarts from music 1.
		tap(4);
		tap(0);
		for (int music = 1; music <= 7; music++) {
			// The seventh completion wraps around: (7 - 1) % 6 + 1 = 1.
			assertPlaying((music - 1) % 6 + 1);
			MediaPlayer player = prepare();
			assertFalse(player.isLooping());
			// Firing the completion listener the activity put on this player is what advances Play
			// All.
			shadowOf(player).getOnCompletionListener().onCompletion(player);
		}
	}

	@Test
	public void backOpensExitDialogWhoseCancelKeepsTheApp() {
		AlertDialog afterAd = pressBack();
		afterAd.cancel();
		assertFalse(afterAd.isShowing());
		// The interstitial shown above has not loaded its successor yet: the dialog opens at once.
		AlertDialog atOnce = pressBack();
		// A distinct object shows the second press built a new dialog instead of reshowing the
		// cancelled one.
		assertNotSame(afterAd, atOnce);
		atOnce.cancel();
		assertFalse(activity.isFinishing());
	}

	@Test
	public void exitDialogShareThenExit() {
		// The positive button shares; the negative one, below, exits.
		click(pressBack(), DialogInterface.BUTTON_POSITIVE);
		assertShareChooser();
		assertFalse(activity.isFinishing());
		click(pressBack(), DialogInterface.BUTTON_NEGATIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void shareAndOtherAppsButtons() {
		button("Share").performClick();
		assertShareChooser();
		button("Other apps").performClick();
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		// Other apps searches the store for the publisher query.
		assertEquals("market://search?q=sampleapps", market.getDataString());
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void pixelsFromDPsFollowTheDensity() {
		// xhdpi has a density of 2.0, so 18 dp gives 18 × 2 = 36 px.
		assertEquals(36, MainActivity_Saxindo4.getPixelsFromDPs(activity, 18));
	}
}
