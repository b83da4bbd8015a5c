/* Stand-in for the banner ad view: an empty view that records whether it was stopped. */
package com.fourlogiclabs.revmodule;

import android.view.View;

public class AdView extends View {
    public boolean stopped;

    public AdView(View root, String app, String unit, String channel) {
        super(root.getContext());
    }

    public void stop() { stopped = true; }
}
