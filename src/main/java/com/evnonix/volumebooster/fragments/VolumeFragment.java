package com.evnonix.volumebooster.fragments;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.evnonix.volumebooster.R;
import com.evnonix.volumebooster.globalclass.CommonClass;

/**
 * One seek bar for each stream that the booster reports on. Moving a bar sets its stream's level,
 * and letting go plays the finish sound at that level through the shared CommonClass.mPlayer.
 */
public class VolumeFragment extends Fragment implements SeekBar.OnSeekBarChangeListener {

    private static final int[] STREAMS = {AudioManager.STREAM_MUSIC, AudioManager.STREAM_RING,
            AudioManager.STREAM_ALARM, AudioManager.STREAM_NOTIFICATION};
    private static final int[] SEEK_BAR_IDS = {R.id.seek_media, R.id.seek_ringer,
            R.id.seek_alarm, R.id.seek_notification};

    private SeekBar[] seekBars = new SeekBar[STREAMS.length];
    private AudioManager audioManager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_volume, container, false);
        audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);

        for (int i = 0; i < STREAMS.length; i++) {
            seekBars[i] = (SeekBar) view.findViewById(SEEK_BAR_IDS[i]);
            seekBars[i].setMax(audioManager.getStreamMaxVolume(STREAMS[i]));
            seekBars[i].setOnSeekBarChangeListener(this);
        }
        show_levels();
        return view;
    }

    /**
     * The bars are read again each time the tab comes into view, since a boost on the booster tab
     * changes the levels.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getView() != null) {
            show_levels();
        }
    }

    private void show_levels() {
        for (int i = 0; i < STREAMS.length; i++) {
            seekBars[i].setProgress(audioManager.getStreamVolume(STREAMS[i]));
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        for (int i = 0; i < STREAMS.length; i++) {
            if (seekBars[i] == seekBar) {
                audioManager.setStreamVolume(STREAMS[i], progress, 0);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * The player before is released, which stops it, and the new one is left in CommonClass for
     * the booster tab to stop when the pages change.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (CommonClass.mPlayer != null) {
            CommonClass.mPlayer.release();
        }
        CommonClass.mPlayer = MediaPlayer.create(getContext(), R.raw.finish);
        try {
            CommonClass.mPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
