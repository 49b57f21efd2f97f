/*
 * Supplies the pager's tabs: position 0 builds an auto-boost page, 1 a volume page and 2 an
 * equaliser page, each as a new fragment whenever the pager asks for it.
 */
package com.evnonix.volumebooster.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.evnonix.volumebooster.fragments.AutoBoosterFragment;
import com.evnonix.volumebooster.fragments.EqualiserFragment;
import com.evnonix.volumebooster.fragments.VolumeFragment;

public class TabsPagerAdapter extends FragmentStatePagerAdapter {
    public TabsPagerAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    private int mNumOfTabs;

    @Override
    public Fragment getItem(int position) {

        // Any other position returns null, so the NumOfTabs given to the constructor, which
        // getCount reports, must not exceed 3.
        switch (position) {
            case 0:
                return new AutoBoosterFragment();
            case 1:
                return new VolumeFragment();
            case 2:
                return new EqualiserFragment();
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
