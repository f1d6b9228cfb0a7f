/*
 * Stand-in for the AdView of Google's ads SDK, which no registry here serves. It is an empty view
 * that layout main inflates; loadAd keeps the request and fetches no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A childless View, unlike the SDK's AdView, which is a ViewGroup.
 */
public class AdView extends View {

    private AdRequest adRequest;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        this.adRequest = adRequest;
    }
}
