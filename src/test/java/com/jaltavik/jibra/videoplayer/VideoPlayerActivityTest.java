/*
 * Checks VideoPlayerActivity as it is opened from the home list: playback, next and previous,
 * completion, seeking, volume and brightness drags, the timed controls, the options menu and the
 * size toggle. rows sets up three rows and the home activity. play starts the player from the
 * intent that a home row tap produced and keeps its VideoView shadow in video, so each test must
 * call play before using player or video. The touch helpers dispatch synthetic MotionEvents
 * straight to a view, and timed behaviour is checked by idling the main looper for set durations.
 */
package com.jaltavik.jibra.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {
    private HomeActivity home;
    private VideoPlayerActivity player;
    private ShadowVideoView video;

    @Before
    public void rows() {
        Videos.register();
        // Dates 3000, 2000 and 1000 list the rows in insertion order: city, forest and beach sit
        // at positions 0 to 2 with ids 1 to 3. Forest, at position 1, has id 2 and a 2 MB size.
        Videos.add("/sdcard/Camera/city.mp4", "Camera", 1024 * 1024, "city", 3000);
        Videos.add("/sdcard/Movies/forest.mkv", "Movies", 2 * 1024 * 1024, "forest", 2000);
        Videos.add("/sdcard/Movies/beach.mp4", "Movies", 3 * 1024 * 1024, "beach", 1000);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        home = Robolectric.setupActivity(HomeActivity.class);
    }

    /** Opens the player as a tap on the home list's row does. */
    private void play(int row) {
        Videos.row(home, row).itemView.performClick();
        // The player is built from the intent the home activity actually started, so it gets the
        // extras that the row tap put there.
        player = Robolectric.buildActivity(VideoPlayerActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        video = shadowOf(player.videoView);
    }

    private View view(int id) {
        return player.findViewById(id);
    }

    private int icon(int id) {
        // The drawable's shadow records the resource it was created from, so icons are compared by
        // R.drawable id.
        return shadowOf(((ImageView) view(id)).getDrawable()).getCreatedFromResId();
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private static void touch(View v, long downTime, long time, int action, float y) {
        // x stays at 20 and meta state at 0 for every event; only y and the times vary.
        v.dispatchTouchEvent(MotionEvent.obtain(downTime, time, action, 20, y, 0));
    }

    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        touch(v, t, t, MotionEvent.ACTION_DOWN, 100);
        touch(v, t, t + 50, MotionEvent.ACTION_UP, 100);
    }

    private static void doubleTap(View v) {
        long t = SystemClock.uptimeMillis();
        touch(v, t, t, MotionEvent.ACTION_DOWN, 100);
        touch(v, t, t + 50, MotionEvent.ACTION_UP, 100);
        // The second press starts 150 ms after the first and 100 ms after its release, on the same
        // point.
        touch(v, t + 150, t + 150, MotionEvent.ACTION_DOWN, 100);
        touch(v, t + 150, t + 200, MotionEvent.ACTION_UP, 100);
    }

    /** One drag of {@code steps} moves of 30 px, down the screen or up. */
    private static void scroll(View v, int steps, boolean down) {
        // Every event keeps the same down time, so the moves form one gesture. y starts at 1000
        // and changes by 30 per step, and the up comes one millisecond after the last move.
        long t = SystemClock.uptimeMillis();
        float y = 1000;
        touch(v, t, t, MotionEvent.ACTION_DOWN, y);
        for (int i = 1; i <= steps; i++) {
            touch(v, t, t + i, MotionEvent.ACTION_MOVE, y += down ? 30 : -30);
        }
        touch(v, t, t + steps + 1, MotionEvent.ACTION_UP, y);
    }

    private void assertHomeStartedAfterAd(String toast) {
        assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
        shadowOf(Looper.getMainLooper()).idle();
        if (toast != null) {
            assertEquals(toast, ShadowToast.getTextOfLatestToast());
        }
        assertHomeStarted();
    }

    private void assertHomeStarted() {
        assertEquals(HomeActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void playsTheRowFullScreen() {
        play(1);
        // Row 1 is forest, so its path and title are loaded. The action bar is hidden and the
        // window brightness starts at 0.65.
        assertEquals("/sdcard/Movies/forest.mkv", video.getVideoPath());
        assertTrue(player.videoView.isPlaying());
        assertEquals("forest", text(R.id.name));
        assertFalse(player.getSupportActionBar().isShowing());
        assertEquals(0.65f, player.getWindow().getAttributes().screenBrightness, 0.001f);
    }

    private View controllerButton(String name) {
        // The MediaController's buttons carry framework ids, so they are looked up by name in the
        // android package at run time.
        return player.mediaController.findViewById(player.getResources().getIdentifier(name, "id", "android"));
    }

    @Test
    public void nextAndPreviousStepThroughTheListAndLeaveAtItsEnds() {
        play(1);
        // From forest, next goes to beach. Next from beach, the last row, toasts "Lastvideo" and
        // goes home. Prev from city, the first row, toasts "First Video" and goes home.
        controllerButton("next").performClick();
        assertEquals("/sdcard/Movies/beach.mp4", video.getVideoPath());
        assertEquals("beach", text(R.id.name));
        controllerButton("next").performClick();
        assertHomeStartedAfterAd("Lastvideo");

        play(0);
        controllerButton("prev").performClick();
        assertHomeStartedAfterAd("First Video");
    }

    @Test
    public void completionPlaysTheNextVideoAndAfterTheLastGoesHome() {
        play(1);
        video.getOnCompletionListener().onCompletion(null);
        assertEquals("/sdcard/Movies/beach.mp4", video.getVideoPath());
        assertTrue(player.videoView.isPlaying());
        // After the last row completes, the toast and the home start are checked without idling
        // the looper, so this path does not wait on a posted task.
        video.getOnCompletionListener().onCompletion(null);
        assertEquals("Lastvideo", ShadowToast.getTextOfLatestToast());
        assertHomeStarted();
    }

    @Test
    public void backButtonAndBackLayoutGoHome() {
        play(1);
        // Each click leaves a task pending on the main looper, and it must run before HomeActivity
        // is started.
        view(R.id.backbtn).performClick();
        assertHomeStartedAfterAd(null);
        view(R.id.videoback).performClick();
        assertHomeStartedAfterAd(null);
    }

    @Test
    public void centreIconAndDoubleTapPauseThenResumeASecondAfterTheStop() {
        play(1);
        // Paused at 42000, the player resumes at 43000, one second after the stop, and the top
        // panel shows only while it is paused. The double-tap pair then pauses and resumes at
        // 44000, again one second on.
        player.videoView.seekTo(42000);
        view(R.id.iv_image).performClick();
        assertFalse(player.videoView.isPlaying());
        assertEquals(R.drawable.ic_play_arrow_black_24dp, icon(R.id.iv_image));
        assertEquals(View.VISIBLE, view(R.id.topPanel).getVisibility());
        view(R.id.iv_image).performClick();
        assertTrue(player.videoView.isPlaying());
        assertEquals(43000, player.videoView.getCurrentPosition());
        assertEquals(R.drawable.ic_pause_black_24dp, icon(R.id.iv_image));
        assertEquals(View.GONE, view(R.id.topPanel).getVisibility());

        doubleTap(view(R.id.centerlayout));
        assertFalse(player.videoView.isPlaying());
        assertEquals(R.drawable.ic_play_arrow_black_24dp, icon(R.id.iv_image));
        doubleTap(view(R.id.centerlayout));
        assertTrue(player.videoView.isPlaying());
        assertEquals(44000, player.videoView.getCurrentPosition());
    }

    @Test
    public void seekButtonsAndStripDoubleTaps() {
        play(1);
        // With a 60000 ms duration and a start at 30000, back lands at 20000 and forward at 30000.
        // A double tap on the volume strip then lands at 40000, and one on the brightness strip
        // lands at 30500, 9500 ms back.
        video.setDuration(60000);
        player.videoView.seekTo(30000);
        view(R.id.back).performClick();
        assertEquals(20000, player.videoView.getCurrentPosition());
        view(R.id.forward).performClick();
        assertEquals(30000, player.videoView.getCurrentPosition());
        doubleTap(view(R.id.volume));
        assertEquals(40000, player.videoView.getCurrentPosition());
        doubleTap(view(R.id.brigtness));
        assertEquals(30500, player.videoView.getCurrentPosition());
    }

    @Test
    public void forwardShrinksToTwoSecondsThenStopsNearTheEnd() {
        play(1);
        video.setDuration(60000);
        // Pairs of start and expected position, with a 60000 ms duration. From 50000 the full 10 s
        // step reaches exactly 60000, while from 50001 it would overshoot, so the position moves 2
        // s to 52001. From 55000 it still moves 2 s, to 57000, which is 3 s before the end. From
        // 55001 it does not move.
        int[][] fromTo = {{50000, 60000}, {50001, 52001}, {55000, 57000}, {55001, 55001}};
        for (int[] seek : fromTo) {
            player.videoView.seekTo(seek[0]);
            view(R.id.forward).performClick();
            assertEquals(seek[1], player.videoView.getCurrentPosition());
        }
    }

    @Test
    public void volumeScrollStepsTheStreamAndShowsTheNewLevelWithItsBandIcon() {
        play(1);
        AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
        int[][] levelIcon = {{1, R.drawable.ic_zerovol}, {3, R.drawable.ic_zerovol}, {4, R.drawable.ic_down},
                {7, R.drawable.ic_down}, {8, R.drawable.ic_full}, {12, R.drawable.ic_full}};
        for (int[] band : levelIcon) {
            // Each band sets the stream one below its level, and one 30 px move down the screen
            // must raise it by one, so a downward drag turns the volume up. The number shown is
            // the raw level: 1 to 3 use ic_zerovol, 4 to 7 ic_down and 8 to 12 ic_full.
            audio.setStreamVolume(AudioManager.STREAM_MUSIC, band[0] - 1, 0);
            scroll(view(R.id.volume), 1, true);
            assertEquals(band[0], audio.getStreamVolume(AudioManager.STREAM_MUSIC));
            assertEquals(String.valueOf(band[0]), text(R.id.percent));
            assertEquals(band[1], icon(R.id.iv_image));
        }
        assertEquals(View.VISIBLE, view(R.id.percent).getVisibility());
        // From level 1, one move up the screen lowers the volume to 0, which shows "0" and the
        // mute icon.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
        scroll(view(R.id.volume), 1, false);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals("0", text(R.id.percent));
        assertEquals(R.drawable.ic_mute, icon(R.id.iv_image));
    }

    @Test
    public void brightnessScrollStepsThroughItsBandsFromTheLowestAndClamps() {
        play(1);
        // each move adds 0.3 on a 0 to 15 scale that starts at 0 whatever the brightness:
        // {moves so far, brightness, icon, number shown}
        Object[][] bands = {{1, 0f, R.drawable.ic_brightness_down, "0"}, {7, 0.25f, R.drawable.ic_brigtness_inbetween, "2"},
                {21, 0.5f, R.drawable.ic_brigtness_medium, "6"}, {31, 0.75f, R.drawable.ic_brigtness_high, "9"},
                {41, 0.9f, R.drawable.ic_brigtness_high, "12"}, {48, 1f, R.drawable.ic_brigtness_high, "14"},
                {70, 1f, R.drawable.ic_brigtness_high, "15"}};
        int moves = 0;
        for (Object[] band : bands) {
            // Only the moves still missing are made, so the drags add up to the band's total. For
            // example, 21 moves give 6.3, shown as "6", at brightness 0.5.
            scroll(view(R.id.brigtness), (Integer) band[0] - moves, true);
            moves = (Integer) band[0];
            assertEquals((Float) band[1], player.getWindow().getAttributes().screenBrightness, 0.001f);
            assertEquals(band[2], icon(R.id.iv_image));
            assertEquals(band[3], text(R.id.percent));
        }
        // 70 moves would give 21, but the number shown stops at 15. One move back still shows
        // "15", and 80 moves back bring both the number and the window brightness to 0.
        scroll(view(R.id.brigtness), 1, false);
        assertEquals("15", text(R.id.percent));
        scroll(view(R.id.brigtness), 80, false);
        assertEquals("0", text(R.id.percent));
        assertEquals(0f, player.getWindow().getAttributes().screenBrightness, 0.001f);
    }

    private void assertControls(int visibility) {
        // topPanel, back and forward must share one visibility, and the MediaController must be
        // showing exactly when they are visible.
        for (int id : new int[]{R.id.topPanel, R.id.back, R.id.forward}) {
            assertEquals(visibility, view(id).getVisibility());
        }
        assertEquals(visibility == View.VISIBLE, player.mediaController.isShowing());
    }

    @Test
    public void tapShowsTheControlsUntilThreeSecondsAfterTheLastTouch() {
        play(1);
        assertControls(View.GONE);
        // The controls start hidden and the first tap shows them. A second tap 2 s later restarts
        // the 3 s wait, so they are still shown 2 s after it and gone at 3 s. A user change of the
        // seek bar then shows them again.
        tap(view(R.id.volume));
        assertControls(View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        tap(view(R.id.centerlayout));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertControls(View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertControls(View.GONE);
        shadowOf(player.seekBar).getOnSeekBarChangeListener().onProgressChanged(player.seekBar, 500, true);
        assertControls(View.VISIBLE);
    }

    private void option(int item) {
        // The options popup is opened from the men view and is taken as the latest popup
        // Robolectric recorded.
        view(R.id.men).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
    }

    @Test
    public void optionsShowDetailsAndAskBeforeExit() {
        play(1);
        option(R.id.details);
        assertEquals("ID : 2\nFolder : Movies\nSize : 2 MB\nPATH : /sdcard/Movies/forest.mkv", Videos.dialogMessage());

        option(R.id.exit);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure?", Videos.dialogMessage());
        // NO must close the confirmation, which is checked after the main looper has run.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        option(R.id.exit);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // YES asks for an interstitial, whose failure would then finish and exit the process:
        // run the click alone and stop before that callback
        shadowOf(Looper.getMainLooper()).runOneTask();
        // The interstitial has been created, and because its failure callback has not run, the
        // activity is not finishing.
        assertNotNull(player.mInterstitialAd);
        assertFalse(player.isFinishing());
    }

    @Test
    public void sizeTogglesBetweenTheBoxAndTheFullDisplay() {
        play(1);
        // When zoomed out, the view is 300 by 250 dp, converted with the display density and cast
        // to int. Zooming back in makes it as wide as the display.
        float density = player.getResources().getDisplayMetrics().density;
        view(R.id.sizee).performClick();
        assertEquals("Zoom out", ShadowToast.getTextOfLatestToast());
        assertEquals((int) (300 * density), player.videoView.getLayoutParams().width);
        assertEquals((int) (250 * density), player.videoView.getLayoutParams().height);
        assertEquals(R.drawable.ic_fullscreen_black_24dp, icon(R.id.sizee));
        view(R.id.sizee).performClick();
        assertEquals("Zoom in", ShadowToast.getTextOfLatestToast());
        assertEquals(player.getResources().getDisplayMetrics().widthPixels, player.videoView.getLayoutParams().width);
        assertEquals(R.drawable.ic_fullscreen_exit_black_24dp, icon(R.id.sizee));
    }
}
