// Stand-in for the ad service's banner view: no ads are served here. It is a bar of the banner's
// height in one solid colour with the word "Ad", so that the screen shows where the ad goes.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setText("Ad");
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.DKGRAY);
        setGravity(Gravity.CENTER);
        int height = (int) (adSize.getHeight() * context.getResources().getDisplayMetrics().density);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    // Nothing is fetched: the placeholder is already there to show.
    public void loadAd() {
        setVisibility(VISIBLE);
    }

    // Takes the banner off the screen.
    public void destroy() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
