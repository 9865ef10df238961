// Stand-in for Facebook Audience Network's ad view (an ad service): an empty layout that never fills, so it takes no room.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdView extends LinearLayout {
    public AdView(Context context, String placementId) {
        super(context);
    }

    public void loadAd() {
    }
}
