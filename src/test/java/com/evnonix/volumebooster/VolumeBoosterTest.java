/*
 * Drives the app through its views under Robolectric and checks the results in the system's stream
 * levels, toasts, shared CommonClass state and the intents the activity starts. start() sets up
 * MainActivity and drains the main looper. Other helpers then select tabs, touch views or move the
 * looper clock. setLevels writes only the four streams with bars, while STREAMS lists three more
 * that a boost or quick level button must also set. The feed test starts the stub HttpServer
 * before the activity, because MainActivity reads the feed inside onCreate.
 */
package com.evnonix.volumebooster;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.audiofx.Equalizer;
import android.net.Uri;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.evnonix.volumebooster.globalclass.CommonClass;
import com.evnonix.volumebooster.widget.BounceInterpolator;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.HashMap;

import stubs.AdFeed;
import stubs.ShadowDeviceEqualizer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each feature from the app's start, as its user runs it. */
@RunWith(RobolectricTestRunner.class)
public class VolumeBoosterTest {

    /**
     * Every stream a boost or quick level button must set; assertions loop over all seven, not
     * only the four shown on the volume page.
     */
    private static final int[] STREAMS = {AudioManager.STREAM_MUSIC, AudioManager.STREAM_RING,
            AudioManager.STREAM_ALARM, AudioManager.STREAM_NOTIFICATION, AudioManager.STREAM_DTMF,
            AudioManager.STREAM_SYSTEM, AudioManager.STREAM_VOICE_CALL};

    private AudioManager audio;

    @Before
    public void setUp() {
        audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
    }

    private static void idle() {
        // Runs only what is already due; delayed steps need idleFor, as in boost().
        shadowOf(getMainLooper()).idle();
    }

    private static MainActivity start() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Lets work posted during setup run before any test looks at the views.
        idle();
        return activity;
    }

    private static void showTab(MainActivity activity, int position) {
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(position).select();
        idle();
    }

    private static void touch(View view, int action, float x) {
        // Down time 0 and the current event time; y is the view's middle so the touch lands inside
        // it, and x picks the spot along a seek bar.
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, view.getHeight() / 2f, 0));
    }

    private void setLevels(int music, int ring, int alarm, int notification) {
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, music, 0);
        audio.setStreamVolume(AudioManager.STREAM_RING, ring, 0);
        audio.setStreamVolume(AudioManager.STREAM_ALARM, alarm, 0);
        audio.setStreamVolume(AudioManager.STREAM_NOTIFICATION, notification, 0);
    }

    /** Touches the boost button and lets its animation run out. */
    private static void boost(MainActivity activity) {
        View boost = activity.findViewById(R.id.boost_iv);
        touch(boost, MotionEvent.ACTION_DOWN, 0);
        touch(boost, MotionEvent.ACTION_UP, 0);
        // Ten seconds of looper time covers the boost's delayed steps, which idle() alone would
        // leave pending.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    @Test
    public void startShowsThreeTabsAndTabsAndPagerFollowEachOther() {
        MainActivity activity = start();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tab_layout);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);

        assertEquals(3, tabs.getTabCount());
        assertEquals("Auto Booster", tabs.getTabAt(0).getText());
        assertEquals("Volume", tabs.getTabAt(1).getText());
        assertEquals("Equaliser", tabs.getTabAt(2).getText());
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(activity.findViewById(R.id.boost_iv).isShown());

        showTab(activity, 2);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(activity.findViewById(R.id.spinner_presets).isShown());

        pager.setCurrentItem(1);
        idle();
        assertEquals(1, tabs.getSelectedTabPosition());
    }

    @Test
    public void boostShowsStatusThenRaisesEveryStreamAndReportsTheGain() throws Exception {
        setLevels(5, 3, 2, 1);
        MainActivity activity = start();
        View boost = activity.findViewById(R.id.boost_iv);
        TextView message = (TextView) activity.findViewById(R.id.text_message);

        touch(boost, MotionEvent.ACTION_DOWN, 0);
        // The button turns disabled on the first down, which is why the next touch starts nothing.
        assertFalse(boost.isEnabled());
        // A touch while it runs starts nothing: one boost, one toast.
        touch(boost, MotionEvent.ACTION_DOWN, 0);
        // Thread.sleep passes real time, which idleFor does not move; idle() then runs whatever
        // that time posted to the main thread.
        Thread.sleep(2500);
        idle();
        assertFalse(message.getText().toString().isEmpty());

        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        for (int stream : STREAMS) {
            assertEquals(audio.getStreamMaxVolume(stream), audio.getStreamVolume(stream));
        }
        // Ring 3/7: 100 - 42; media 5/15: 100 - 33; alarm 2/7: 100 - 28; notification 1/7: 100 - 14.
        assertEquals("Volume Increased " + (58 + 67 + 72 + 86) / 4 + "%", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(boost.isEnabled());
        // The status ends with the boost: no stage comes after it.
        Thread.sleep(2500);
        idle();
        assertEquals("", message.getText().toString());
    }

    @Test
    public void leavingDuringABoostStopsIt() {
        setLevels(5, 3, 2, 1);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        touch(controller.get().findViewById(R.id.boost_iv), MotionEvent.ACTION_DOWN, 0);
        // The activity is torn down while the boost has only begun; after ten more seconds of
        // looper time, no toast and ring still at 3 show that no later step ran.
        controller.pause().stop().destroy();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_RING));
    }

    @Test
    public void quickLevelButtonsBounceAndSetHalfZeroAndMax() {
        MainActivity activity = start();
        int[] buttons = {R.id.fbtn_normal, R.id.fbtn_mute, R.id.fbtn_max};
        String[] toasts = {"volume is 50%", "volume is 0%", "volume is 100%"};

        for (int i = 0; i < buttons.length; i++) {
            View button = activity.findViewById(buttons[i]);
            button.performClick();
            assertTrue(button.getAnimation().getInterpolator() instanceof BounceInterpolator);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            for (int stream : STREAMS) {
                int max = audio.getStreamMaxVolume(stream);
                // Index i picks max/2, 0 or max; integer division makes a 7-step stream expect 3
                // and a 15-step one 7.
                assertEquals(new int[]{max / 2, 0, max}[i], audio.getStreamVolume(stream));
            }
        }
    }

    @Test
    public void bounceOvershootsThenSettlesOnOne() {
        // Amplitude 0.2, frequency 20: near t = 0.16, cos is about -1 and e^(-0.8) ≈ 0.45, so the
        // value is about 1.45 > 1.2; at t = 1, e^(-5) ≈ 0.007 keeps it within 0.01 of 1.
        BounceInterpolator bounce = new BounceInterpolator(0.2, 20);
        float highest = 0;
        for (float t = 0; t <= 1; t += 0.01f) {
            highest = Math.max(highest, bounce.getInterpolation(t));
        }
        assertEquals(0, bounce.getInterpolation(0), 1e-6);
        assertTrue(highest > 1.2f);
        assertEquals(1, bounce.getInterpolation(1), 0.01);
    }

    @Test
    public void feedFillsTheCardWhichOpensTheStoreAndNoFeedLeavesItHidden() throws Exception {
        // The stub listens on the port that the app's own feed URL names, so the app reaches it as
        // built.
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.ad_feed_url)).getPort();
        HttpServer feed = AdFeed.start(port);
        MainActivity activity;
        try {
            activity = start();
        } finally {
            // Stopping at once is enough: MainActivity joins its feed thread in onCreate, so by
            // then the feed has been read.
            feed.stop(0);
        }
        View card = activity.findViewById(R.id.lay_server_ad);
        assertTrue(card.isShown());
        assertEquals("Night Radio", ((TextView) activity.findViewById(R.id.ad_text)).getText().toString());
        assertEquals("Falls asleep with you: a radio with a timer.",
                ((TextView) activity.findViewById(R.id.ad_text_desc)).getText().toString());
        assertNotNull(((ImageView) activity.findViewById(R.id.ad_image)).getDrawable());
        // One icon for each app in the feed, the whole list and not just the app on the card.
        assertEquals(2, CommonClass.bitmapArray.size());

        card.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("market://details?id=com.example.nightradio", opened.getDataString());

        // Started with the server down, so loadApps clears the lists and fails; the card must stay
        // GONE while the tabs still build.
        MainActivity unfed = start();
        assertEquals(View.GONE, unfed.findViewById(R.id.lay_server_ad).getVisibility());
        assertEquals(3, ((TabLayout) unfed.findViewById(R.id.tab_layout)).getTabCount());

        // An app with no store link: its card opens nothing.
        HashMap<String, String> noLink = new HashMap<>();
        noLink.put("appName", "Night Radio");
        CommonClass.listApps.add(noLink);
        ViewPager pager = (ViewPager) unfed.findViewById(R.id.pager);
        // Page 2 is beyond the pager's default reach of one page from page 0, so going there and
        // back makes the booster page build its view again from the list that now holds the
        // linkless app.
        pager.setCurrentItem(2, false);
        pager.setCurrentItem(0, false);
        idle();
        unfed.findViewById(R.id.lay_server_ad).performClick();
        assertNull(shadowOf(unfed).getNextStartedActivity());
    }

    @Test
    public void volumeBarsShowLevelsSetTheirStreamAndFollowABoost() {
        // Gives every media source a 250 ms length and no preparation delay, so MediaPlayer.create
        // prepares and isPlaying holds right after start.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(250, 0));
        setLevels(4, 2, 5, 6);
        MainActivity activity = start();
        showTab(activity, 1);
        int[] bars = {R.id.seek_media, R.id.seek_ringer, R.id.seek_alarm, R.id.seek_notification};
        int[] levels = {4, 2, 5, 6};
        for (int i = 0; i < bars.length; i++) {
            assertEquals(levels[i], ((SeekBar) activity.findViewById(bars[i])).getProgress());
        }

        SeekBar ringer = (SeekBar) activity.findViewById(R.id.seek_ringer);
        // x lies 3/7 of the way along the track inside the paddings, so on the ringer's 7 steps
        // the bar lands on 3.
        float x = ringer.getPaddingLeft() + (ringer.getWidth() - ringer.getPaddingLeft() - ringer.getPaddingRight()) * 3f / 7;
        touch(ringer, MotionEvent.ACTION_DOWN, x);
        touch(ringer, MotionEvent.ACTION_UP, x);
        // Only the ringer's stream moved; the other three keep the levels set above.
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_RING));
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_ALARM));
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
        // Letting go played the finish sound through the shared player.
        assertTrue(CommonClass.mPlayer.isPlaying());

        showTab(activity, 0);
        boost(activity);
        // Showing the Volume tab again reads the levels anew through setUserVisibleHint, so each
        // bar shows the boosted maximum.
        showTab(activity, 1);
        for (int i = 0; i < bars.length; i++) {
            SeekBar bar = (SeekBar) activity.findViewById(bars[i]);
            assertEquals(bar.getMax(), bar.getProgress());
        }
    }

    @Test
    public void equaliserListsThePresetsAndAppliesTheOneChosen() {
        MainActivity activity = start();
        showTab(activity, 2);
        Spinner spinner = (Spinner) activity.findViewById(R.id.spinner_presets);
        SpinnerAdapter adapter = spinner.getAdapter();

        // The count and names come from ShadowDeviceEqualizer, which robolectric.properties
        // installs.
        assertEquals(ShadowDeviceEqualizer.PRESETS.length, adapter.getCount());
        assertEquals("Normal", ((TextView) adapter.getView(0, null, spinner).findViewById(R.id.preset_name)).getText().toString());
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView row = adapter.getDropDownView(i, null, spinner).findViewById(R.id.preset_name);
            assertEquals(ShadowDeviceEqualizer.PRESETS[i], row.getText().toString());
        }

        spinner.setSelection(1);
        idle();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        // instantiateItem is used to get the equaliser page's fragment, and its private field is
        // read to check the preset the selection applied.
        Equalizer equalizer = ReflectionHelpers.getField(pager.getAdapter().instantiateItem(pager, 2), "equalizer");
        assertTrue(equalizer.getEnabled());
        assertEquals(1, equalizer.getCurrentPreset());
    }
}
