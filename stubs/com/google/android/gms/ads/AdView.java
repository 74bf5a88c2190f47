// Stand-in for the ad service's banner view: the ad service is not rebuilt here. It takes the
// banner's place in the layouts and fetches and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	/**
	 * Passes attrs only to View, so layout attributes such as adSize and adUnitId are ignored,
	 * whereas the library's AdView reads them.
	 */
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Takes the request; no ad is fetched. */
	public void loadAd(AdRequest request) {
	}
}
