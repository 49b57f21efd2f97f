package com.evnonix.volumebooster.globalclass;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Scanner;

/**
 * State shared by the fragments: the apps of the ad feed with their icons at the same index, and
 * the one MediaPlayer that plays a level's sound.
 */
public class CommonClass {

    public static ArrayList<HashMap<String, String>> listApps = new ArrayList<>();
    public static ArrayList<Bitmap> bitmapArray = new ArrayList<>();
    public static MediaPlayer mPlayer;

    /**
     * Reads the feed, a JSON list of apps each with appName, adText, appStoreLink and appIcon (its
     * icon's URL, relative to the feed's). It blocks, so it runs off the main thread. A feed that
     * can't be read leaves the lists empty, or holding the apps read before the failure.
     */
    public static void loadApps(String feedUrl) {
        listApps.clear();
        bitmapArray.clear();
        try {
            URL feed = new URL(feedUrl);
            JSONArray apps;
            try (InputStream in = feed.openStream()) {
                apps = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            }
            for (int i = 0; i < apps.length(); i++) {
                JSONObject app = apps.getJSONObject(i);
                Bitmap icon;
                try (InputStream in = new URL(feed, app.getString("appIcon")).openStream()) {
                    icon = BitmapFactory.decodeStream(in);
                }
                HashMap<String, String> map = new HashMap<>();
                for (String key : new String[]{"appName", "adText", "appStoreLink"}) {
                    map.put(key, app.getString(key));
                }
                listApps.add(map);
                bitmapArray.add(icon);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
