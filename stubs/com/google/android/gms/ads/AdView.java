// Stand-in for the ads service's banner view: no network and no ad content. It loads as the
// full-screen stand-in does: the answer comes later on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	private final InterstitialAd ad;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ad = new InterstitialAd(context);
	}

	public void setAdListener(AdListener adListener) {
		ad.setAdListener(adListener);
	}

	public void loadAd(AdRequest request) {
		ad.loadAd(request);
	}
}
