package com.evnonix.volumebooster;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.evnonix.volumebooster.adapters.TabsPagerAdapter;
import com.evnonix.volumebooster.globalclass.CommonClass;

/**
 * The launcher: a tab bar over a pager of the three tabs. The ad feed is read off the main thread
 * and waited for before the pager makes its pages, so that the booster's card sees it.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        final String feedUrl = getString(R.string.ad_feed_url);
        Thread feedThread = new Thread(new Runnable() {
            @Override
            public void run() {
                CommonClass.loadApps(feedUrl);
            }
        });
        feedThread.start();

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.tab_auto_booster));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.tab_volume));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.tab_equaliser));
        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);

        try {
            feedThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        viewPager.setAdapter(new TabsPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount()));
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }
}
