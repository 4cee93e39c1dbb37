// Stand-in for the Facebook Audience Network library (not served): a banner view that never loads an ad.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
    private AdListener adListener;
    private final AdSize adSize;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.adSize = adSize;
    }

    // An empty banner keeps its height in dp, whatever room its parent offers.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                (int) (adSize.height * getResources().getDisplayMetrics().density));
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Unlike the library, which requests an ad over the network, this stub reports error 1001 at
     * once.
     */
    public void loadAd() {
        if (adListener != null) {
            adListener.onError(this, new AdError(1001, "No ad is available here"));
        }
    }

    public void destroy() {
        adListener = null;
    }
}
