/*
 * Three floating buttons set seven audio streams to zero, half or full volume at once. A touch on
 * the boost image runs a timed boost: a worker thread posts staged status text while an animator
 * set scales and spins two images. When the last return animation ends, the streams are raised to
 * maximum and the gain is shown as a toast. The handler made in initControls carries both the
 * delayed animation start and the status posts to the main thread, and onDestroy stops all timed
 * parts of a boost. A promo panel is filled from shared lists in CommonClass.
 */
package com.evnonix.volumebooster.fragments;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnonix.volumebooster.R;
import com.evnonix.volumebooster.globalclass.CommonClass;
import com.evnonix.volumebooster.widget.BounceInterpolator;

public class AutoBoosterFragment extends Fragment implements View.OnTouchListener, View.OnClickListener {

    /**
     * Stream levels read just before and just after autoBoostVolumes raises them.
     * calc_volume_progress turns each pair into a percentage gain.
     */
    int init_vol_ringer, init_vol_alarm, init_vol_notif, init_vol_media;
    int updated_vol_ringer, updated_vol_alarm, updated_vol_media, updated_vol_notif;
    FloatingActionButton fbtn_normal;
    FloatingActionButton fbtn_mute;
    FloatingActionButton fbtn_max;
    /**
     * Promo panel views, filled by show_server_layout from the first entries of the CommonClass
     * lists.
     */
    private RelativeLayout serverLayout;
    private TextView adText, adText_desc;
    private ImageView adImage;
    /**
     * Set true by doBoost, then back to false by the worker thread as it starts and by the
     * animation end listener.
     */
    private boolean boosting = false;
    /**
     * Stage counter from 0 to 7, incremented on the worker thread and read by runnables on the
     * main thread. resetBoost puts it back to 0.
     */
    private int progress;
    private int tickCount = 0;
    /**
     * The current boost's animation, kept so doBoost can end an earlier one and onDestroy can
     * cancel it.
     */
    private AnimatorSet animatorSet;
    ImageView mBoost, mBoostLight;
    TextView mTextMessage;
    private Thread progressThread;
    private Handler handler;
    private AudioManager audioManager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_auto_booster, container, false);

        mBoostLight = (ImageView) view.findViewById(R.id.boost_light_iv);
        mBoost = (ImageView) view.findViewById(R.id.boost_iv);
        mTextMessage = (TextView) view.findViewById(R.id.text_message);

        serverLayout = (RelativeLayout) view.findViewById(R.id.lay_server_ad);
        adText = (TextView) view.findViewById(R.id.ad_text);
        adText_desc = (TextView) view.findViewById(R.id.ad_text_desc);
        adImage = (ImageView) view.findViewById(R.id.ad_image);

        fbtn_normal = (FloatingActionButton) view.findViewById(R.id.fbtn_normal);
        fbtn_mute = (FloatingActionButton) view.findViewById(R.id.fbtn_mute);
        fbtn_max = (FloatingActionButton) view.findViewById(R.id.fbtn_max);

        // All three buttons share onClick, which tells them apart by view id.
        fbtn_normal.setOnClickListener(this);
        fbtn_mute.setOnClickListener(this);
        fbtn_max.setOnClickListener(this);

        // Needs only the promo views found above, so it can run before initControls.
        show_server_layout();

        // Must follow the findViewById calls, since it starts an animation on mBoostLight and
        // hooks the touch listener to mBoost.
        initControls(view);
        return view;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Every touch event on mBoost arrives here. doBoost disables mBoost, so only the first
        // event of a gesture starts a boost, and returning true consumes the rest.
        if (mBoost.isEnabled()) {
            try {
                doBoost();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        // Each button bounces, announces its level and then sets all seven streams. Any other id
        // falls through with no effect.
        switch (view.getId()) {
            case R.id.fbtn_normal:
                start_bounce_animation(1);
                Toast.makeText(getActivity(), "volume is 50%", Toast.LENGTH_SHORT).show();
                volume_normal();
                break;
            case R.id.fbtn_mute:
                start_bounce_animation(2);
                Toast.makeText(getActivity(), "volume is 0%", Toast.LENGTH_SHORT).show();
                volume_mute();
                break;
            case R.id.fbtn_max:
                start_bounce_animation(3);
                Toast.makeText(getActivity(), "volume is 100%", Toast.LENGTH_SHORT).show();
                volume_boost();
                break;
        }
    }

    /**
     * type 1 bounces the normal button, 2 the mute button and any other value the max button. A
     * fresh Animation is loaded per call, and BounceInterpolator(0.2, 20) replaces whatever
     * interpolator the XML gave it.
     */
    private void start_bounce_animation(int type){
        final Animation myAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_bounce);
        BounceInterpolator interpolator = new BounceInterpolator(0.2, 20);
        myAnim.setInterpolator(interpolator);

        if(type == 1){
            fbtn_normal.startAnimation(myAnim);
        }else if(type == 2){
            fbtn_mute.startAnimation(myAnim);
        }else {
            fbtn_max.startAnimation(myAnim);
        }
    }

    /**
     * These package-level helpers act on the fragment passed in, not on this, and reach its
     * private members. The animation end listener in doBoost calls triggerAutoBoost with this
     * fragment.
     */
    void triggerAutoBoost(AutoBoosterFragment fragment) {
        fragment.autoBoostVolumes();
    }

    boolean setBoosting(AutoBoosterFragment fragment, boolean flag) {
        fragment.boosting = flag;
        return flag;
    }

    /**
     * An instance method that ignores this and returns a new, argument-less fragment.
     */
    public Fragment newInstance() {
        return new AutoBoosterFragment();
    }

    void resetBoost(AutoBoosterFragment fragment) {
        fragment.resetBoost();
    }

    AnimatorSet getAnimatorSet(AutoBoosterFragment fragment) {
        return fragment.animatorSet;
    }

    int getProgress(AutoBoosterFragment fragment) {
        return fragment.progress;
    }

    Handler getHandler(AutoBoosterFragment fragment) {
        return fragment.handler;
    }

    // Returns the value before incrementing
    int incrementProgress(AutoBoosterFragment fragment) {
        int previous = fragment.progress;
        fragment.progress = previous + 1;
        return previous;
    }

    /**
     * Records four stream levels, then sets seven streams to their maximum index with flag 0,
     * which shows no system volume UI and plays no sound. Reading the four back gives the levels
     * actually applied for calc_volume_progress, rather than assuming the maximum.
     */
    private void autoBoostVolumes() {

        init_vol_ringer = audioManager.getStreamVolume(AudioManager.STREAM_RING);
        init_vol_alarm = audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
        init_vol_media = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        init_vol_notif = audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);

        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
        audioManager.setStreamVolume(AudioManager.STREAM_RING, audioManager.getStreamMaxVolume(AudioManager.STREAM_RING), 0);
        audioManager.setStreamVolume(AudioManager.STREAM_ALARM, audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM), 0);
        audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION), 0);
        audioManager.setStreamVolume(AudioManager.STREAM_DTMF, audioManager.getStreamMaxVolume(AudioManager.STREAM_DTMF), 0);
        audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM), 0);
        audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);

        updated_vol_ringer = audioManager.getStreamVolume(AudioManager.STREAM_RING);
        updated_vol_alarm = audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
        updated_vol_media = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        updated_vol_notif = audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);

        calc_volume_progress();

        // MediaPlayer.create returns null when it cannot build a player, so a failure here lands
        // in the empty catch and the boost still completes.
        try {
            MediaPlayer player = MediaPlayer.create(getContext(), R.raw.finish);
            // Each play releases its own player when the clip finishes.
            player.setOnCompletionListener(MediaPlayer::release);
            player.start();
        } catch (Exception e) {

        }
    }

    /**
     * The progress thread is stopped first, so that its stages end with the boost. Putting progress
     * back to 0 lets the next startProgressThread run its stages from the start.
     */
    private void resetBoost() {
        progressThread.interrupt();
        this.progress = 0;
        mTextMessage.setText("");
    }

    protected void initControls(View view) {
        // The handler binds to the calling thread, here the main thread, so runnables posted from
        // the worker run where the views may be changed.
        this.handler = new Handler();
        this.audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        mBoostLight.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.boost_btn_rotation));
        // The touch listener is attached only after handler and audioManager are set, so no touch
        // reaches doBoost before they exist.
        mBoost.setOnTouchListener(this);
    }

    /**
     * A worker thread posts one status update to the main thread every 2 s while progress is below
     * 7. That is seven posts, about 14 s, unless resetBoost interrupts it first. progress is read
     * again when each posted runnable runs on the main thread.
     */
    public void startProgressThread() {
        progressThread = new Thread(new Runnable() {
            @Override
            public void run() {
                boosting = false;
                while (progress < 7) {
                    try {
                        // An interrupt ends the thread, as does progress reaching 7.
                        Thread.sleep(2000L);
                    } catch (InterruptedException e) {
                        return;
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {

                            if (progress == 0) {
                                mTextMessage.setText("Get sound settings..");
                            } else if (progress == 1) {
                                mTextMessage.setText("Analize sound channels..");
                            } else if (progress == 2) {
                                mTextMessage.setText("Boosting Ringtone..");
                            } else if (progress == 3) {
                                mTextMessage.setText("Boosting Notification sound..");
                            } else if (progress == 4) {
                                mTextMessage.setText("Boosting Multimedia sound..");
                            } else if (progress == 5) {
                                mTextMessage.setText("Boosting Alarm sound..");
                            } else if (progress == 6) {
                                mTextMessage.setText("Finalizing..");
                            } else if (progress == 7) {
                                mTextMessage.setText("Done!");
                            } else if (progress == 8) {

                            }
                        }
                    });
                    // The increment follows the post on the worker thread, so a runnable that runs
                    // late may see the next value. This is how 7 can reach the "Done!" branch.
                    progress++;
                }
            }
        });

        progressThread.start();
    }

    /**
     * Timeline from the touch: the status thread starts now and the animation one second later.
     * The grow step takes 1 s, the light spins two 3 s rounds, and the return step takes 1 s. So
     * the streams are raised and the thread reset about 9 s after the touch, before its seventh
     * post at 14 s.
     */
    void doBoost() {
        boosting = true;
        mBoost.setEnabled(false);
        mBoost.setImageResource(R.mipmap.boost_btn_ok_pressed);
        startProgressThread();

        // An earlier set is ended and dropped before the new one is built, so two sets do not
        // drive the same views.
        if (animatorSet != null) {
            animatorSet.end();
            animatorSet = null;
        }
        animatorSet = new AnimatorSet();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Both mBoost and mBoostLight grow to 1.25x and shrink back. Several animators
                // repeat the same property on mBoost; the end listener of the last return animator
                // drives completion.
                ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(mBoost, "scaleX", 1, 1.1f, 1.25f);
                animatorScaleX.setDuration(1000L);
                ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(mBoost, "scaleY", 1, 1.1f, 1.25f);
                animatorScaleY.setDuration(1000L);
                ObjectAnimator animatorScaleX2 = ObjectAnimator.ofFloat(mBoost, "scaleX", 1, 1.1f, 1.25f).setDuration(1000L);
                ObjectAnimator animatorScaleY2 = ObjectAnimator.ofFloat(mBoost, "scaleY", 1, 1.1f, 1.25f).setDuration(1000L);
                ObjectAnimator lightScaleX = ObjectAnimator.ofFloat(mBoostLight, "scaleX", 1, 1.1f, 1.25f).setDuration(1000L);
                ObjectAnimator lightScaleY = ObjectAnimator.ofFloat(mBoostLight, "scaleY", 1, 1.1f, 1.25f).setDuration(1000L);
                ObjectAnimator lightRotation = ObjectAnimator.ofFloat(mBoostLight, "rotation", 0, 360 * 10);
                lightRotation.setDuration(3000L);
                lightRotation.setRepeatCount(1);
                lightRotation.setRepeatMode(ValueAnimator.RESTART);
                ObjectAnimator animatorReturnScaleX = ObjectAnimator.ofFloat(mBoost, "scaleX", 1.25f, 1.1f, 1).setDuration(1000L);
                ObjectAnimator animatorReturnScaleY = ObjectAnimator.ofFloat(mBoost, "scaleY", 1.25f, 1.1f, 1).setDuration(1000L);
                ObjectAnimator lightReturnScaleX = ObjectAnimator.ofFloat(mBoostLight, "scaleX", 1.25f, 1.1f, 1).setDuration(1000L);
                ObjectAnimator lightReturnScaleY = ObjectAnimator.ofFloat(mBoostLight, "scaleY", 1.25f, 1.1f, 1).setDuration(1000L);
                ObjectAnimator animatorReturnScaleX2 = ObjectAnimator.ofFloat(mBoost, "scaleX", 1.25f, 1.1f, 1).setDuration(1000L);
                ObjectAnimator animatorReturnScaleY2 = ObjectAnimator.ofFloat(mBoost, "scaleY", 1.25f, 1.1f, 1).setDuration(1000L);
                // Sits on the last return animator, so it fires only after the whole sequence. It
                // raises the volumes, stops the status thread and clears the text, then re-enables
                // mBoost for the next boost.
                animatorReturnScaleY2.addListener(new SimpleAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        triggerAutoBoost(AutoBoosterFragment.this);
                        resetBoost();
                        boosting = false;
                        mBoost.setImageResource(R.mipmap.boost_btn_normal);
                        mBoost.setEnabled(true);
                    }
                });

                // The two playTogether calls group the grow and return animators. playSequentially
                // then orders the groups through their members animatorScaleX and
                // animatorReturnScaleX, with lightRotation between them: grow, spin, return.
                animatorSet.playTogether(animatorScaleX, animatorScaleY, animatorScaleX2, animatorScaleY2, lightScaleX, lightScaleY);
                animatorSet.playTogether(animatorReturnScaleX, animatorReturnScaleY, lightReturnScaleX, lightReturnScaleY, animatorReturnScaleX2, animatorReturnScaleY2);
                animatorSet.playSequentially(animatorScaleX, lightRotation, animatorReturnScaleX);
                animatorSet.start();
            }
        }, 1000L);
    }

    private void show_server_layout() {
        String app_Name, app_description;
        final String appLink;

        // Only the first entry is used, and only when present; otherwise the panel keeps the
        // visibility its layout gives it.
        if (CommonClass.listApps != null && CommonClass.listApps.size() > 0 && CommonClass.listApps.get(0) != null) {
            // String.valueOf turns a missing key into the text "null", while appLink stays null
            // and so makes the click do nothing.
            app_Name = String.valueOf(CommonClass.listApps.get(0).get("appName"));
            app_description = String.valueOf(CommonClass.listApps.get(0).get("adText"));
            appLink = CommonClass.listApps.get(0).get("appStoreLink");

            adText.setText(app_Name);
            adText_desc.setText(app_description);

            serverLayout.setVisibility(View.VISIBLE);

            serverLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (appLink != null) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appLink)));
                    }
                }
            });

            // Checked separately because bitmapArray is its own list, apart from listApps.
            if (CommonClass.bitmapArray != null && CommonClass.bitmapArray.size() > 0 && CommonClass.bitmapArray.get(0) != null) {
                adImage.setImageBitmap(CommonClass.bitmapArray.get(0));
            }
        }
    }

    /**
     * Each term is a stream level as a whole percent of its maximum, truncated by integer
     * division, and the result is the plain mean of four gains. Example: ringer max 7 goes from 3
     * to 7, which is 42% to 100%, a gain of 58; notification the same, 58; media and alarm already
     * full, 0 each. (58+0+0+58)/4 = 29, shown as "Volume Increased 29%".
     */
    private void calc_volume_progress() {
        int diff_ringer, diff_media, diff_alarm, diff_notif;
        diff_ringer = (updated_vol_ringer * 100 / audioManager.getStreamMaxVolume(AudioManager.STREAM_RING)) - (init_vol_ringer * 100 / audioManager.getStreamMaxVolume(AudioManager.STREAM_RING));
        diff_media = (updated_vol_media * 100 / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)) - (init_vol_media * 100 / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        diff_alarm = (updated_vol_alarm * 100 / audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM)) - (init_vol_alarm * 100 / audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM));
        diff_notif = (updated_vol_notif * 100 / audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION)) - (init_vol_notif * 100 / audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION));

        int percent = (diff_ringer + diff_media + diff_alarm + diff_notif) / 4;
        Toast.makeText(getActivity(), "Volume Increased " + percent + "%", Toast.LENGTH_SHORT).show();
    }

    private void volume_mute() {
        // Subtracting each maximum from itself gives index 0, so all seven streams go to their
        // lowest level.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) - audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
        audioManager.setStreamVolume(AudioManager.STREAM_RING, audioManager.getStreamMaxVolume(AudioManager.STREAM_RING) - audioManager.getStreamMaxVolume(AudioManager.STREAM_RING), 0);
        audioManager.setStreamVolume(AudioManager.STREAM_ALARM, audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM) - audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM), 0);
        audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION) - audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION), 0);
        audioManager.setStreamVolume(AudioManager.STREAM_DTMF, audioManager.getStreamMaxVolume(AudioManager.STREAM_DTMF) - audioManager.getStreamMaxVolume(AudioManager.STREAM_DTMF), 0);
        audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM) - audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM), 0);
        audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL) - audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);
    }

    private void volume_normal() {
        // Integer halving rounds down: a maximum of 15 gives 7, a maximum of 7 gives 3.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, 0);
        audioManager.setStreamVolume(AudioManager.STREAM_RING, audioManager.getStreamMaxVolume(AudioManager.STREAM_RING) / 2, 0);
        audioManager.setStreamVolume(AudioManager.STREAM_ALARM, audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM) / 2, 0);
        audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION) / 2, 0);
        audioManager.setStreamVolume(AudioManager.STREAM_DTMF, audioManager.getStreamMaxVolume(AudioManager.STREAM_DTMF) / 2, 0);
        audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM) / 2, 0);
        audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL) / 2, 0);

        try {
            MediaPlayer player = MediaPlayer.create(getContext(), R.raw.finish);
            player.setOnCompletionListener(MediaPlayer::release);
            player.start();
        } catch (Exception e) {

        }
    }

    /**
     * Sets the same seven streams to maximum as autoBoostVolumes, but records no levels and shows
     * no gain.
     */
    private void volume_boost() {
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
        audioManager.setStreamVolume(AudioManager.STREAM_RING, audioManager.getStreamMaxVolume(AudioManager.STREAM_RING), 0);
        audioManager.setStreamVolume(AudioManager.STREAM_ALARM, audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM), 0);
        audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION), 0);
        audioManager.setStreamVolume(AudioManager.STREAM_DTMF, audioManager.getStreamMaxVolume(AudioManager.STREAM_DTMF), 0);
        audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM), 0);
        audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);

        try {
            MediaPlayer player = MediaPlayer.create(getContext(), R.raw.finish);
            player.setOnCompletionListener(MediaPlayer::release);
            player.start();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * A no-op listener, so a subclass overrides only the callback it needs, as doBoost does with
     * onAnimationEnd.
     */
    class SimpleAnimatorListener implements Animator.AnimatorListener {

        private AutoBoosterFragment mAutoBoosterFragment = AutoBoosterFragment.this;

        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    }

    /**
     * A boost still running when the fragment goes away, as the pager drops its page or the activity
     * ends, stops here: its posts, animation and progress thread, so nothing of it runs detached.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // A null token removes every pending runnable on this handler: the delayed animation
            // start and any status posts.
            handler.removeCallbacksAndMessages(null);
        }
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        if (progressThread != null) {
            progressThread.interrupt();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getView() != null) {
            if (CommonClass.mPlayer != null && CommonClass.mPlayer.isPlaying()) {
                CommonClass.mPlayer.stop();
            }
        }
    }

}
