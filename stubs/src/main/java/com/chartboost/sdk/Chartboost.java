/* Stand-in for the Chartboost ad service: it only records what it is told. */
package com.chartboost.sdk;

import android.app.Activity;
import java.util.ArrayList;
import com.chartboost.sdk.Libraries.CBLogging;

public class Chartboost {
    public static final ArrayList<String> calls = new ArrayList<>();

    public static void startWithAppId(Activity activity, String appId, String appSignature) { calls.add("start"); }
    public static void setLoggingLevel(CBLogging.Level level) { calls.add("logging " + level); }
    public static void onCreate(Activity activity) { calls.add("create"); }
    public static void onStop(Activity activity) { calls.add("stop"); }
    /**
     * showInterstitial only records the location here, unlike Chartboost, which shows an
     * interstitial ad.
     */
    public static void showInterstitial(String location) { calls.add("interstitial " + location); }
}
