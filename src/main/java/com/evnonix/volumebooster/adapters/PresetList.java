/*
 * Feeds a list of preset names to a spinner-style view. The closed item and each drop-down row are
 * drawn by one method, which reuses recycled rows and shows the name in white.
 */
package com.evnonix.volumebooster.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evnonix.volumebooster.R;

import java.util.ArrayList;

public class PresetList extends ArrayAdapter {

    private Context context;
    private int layoutResourceId;
    private ArrayList presetNames = null;

    public PresetList(Context context, int layoutResourceId, ArrayList presetNames) {
        super(context, layoutResourceId, presetNames);
        this.context = context;
        this.presetNames = presetNames;
        this.layoutResourceId = layoutResourceId;
    }

    /**
     * Reuses convertView when the list hands one back and inflates layoutResourceId only
     * otherwise, so the layout must contain R.id.preset_name.
     */
    private View getCustomView(int position, View convertView, ViewGroup parent) {
        View row = convertView;

        if (row == null) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(layoutResourceId, parent, false);
        }

        TextView tv_preset_item = (TextView) row.findViewById(R.id.preset_name);

        // Both branches show presetNames.get(position). Position 0 differs only in taking white
        // from Color rather than from the R.color.white resource.
        if (position == 0) {
            // Elements of the raw list must be CharSequence, or this cast throws
            // ClassCastException.
            tv_preset_item.setText((CharSequence) presetNames.get(0));
            tv_preset_item.setTextColor(Color.WHITE);
        } else {
            tv_preset_item.setText((CharSequence) presetNames.get(position));
            tv_preset_item.setTextColor(ContextCompat.getColor(this.context,R.color.white));
        }

        return row;
    }

    @Override
    public View getDropDownView(int position, View convertView,
                                @NonNull ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @NonNull
    @Override
    public View getView(int position,  View convertView, @NonNull ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }
}
