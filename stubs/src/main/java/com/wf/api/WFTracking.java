/* Stand-in for the tracking service: it only records whether it tracks. */
package com.wf.api;

public class WFTracking {
    public static boolean tracking;

    public static void startTrack() { tracking = true; }
    public static void stopTrack(long until) { tracking = false; }
}
