/*
 * Opens an Equalizer on the output mix when the page's view is made and lists its preset names, in
 * index order, in the spinner. The fragment listens to the spinner itself and turns the chosen
 * row's position straight into a preset index. The equalizer field is what selection and
 * onDestroyView both use, so it must be set in onCreateView before either can run.
 */
package com.evnonix.volumebooster.fragments;

import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.evnonix.volumebooster.R;
import com.evnonix.volumebooster.adapters.PresetList;

import java.util.ArrayList;

/**
 * The output mix's equaliser, enabled while the page's view lives. A spinner lists its presets,
 * and choosing one applies it.
 */
public class EqualiserFragment extends Fragment implements AdapterView.OnItemSelectedListener {

    /**
     * Null until the first onCreateView; each new view gets a fresh Equalizer.
     */
    private Equalizer equalizer;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_equaliser, container, false);

        // Priority 0 on session 0, the output mix.
        equalizer = new Equalizer(0, 0);
        equalizer.setEnabled(true);

        ArrayList<String> presetNames = new ArrayList<>();
        // Presets are numbered 0 to count-1, so row i holds preset i and onItemSelected can cast
        // the position directly.
        for (short i = 0; i < equalizer.getNumberOfPresets(); i++) {
            presetNames.add(equalizer.getPresetName(i));
        }

        Spinner spinner = (Spinner) view.findViewById(R.id.spinner_presets);
        spinner.setAdapter(new PresetList(getContext(), R.layout.preset_item, presetNames));
        spinner.setOnItemSelectedListener(this);
        return view;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        equalizer.usePreset((short) position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Frees the effect; if the view is made again, onCreateView opens a new one.
        equalizer.release();
    }
}
