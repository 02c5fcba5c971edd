/*
 * Stand-in for the ad library's AdView (an ad service, not rebuilt here): a plain, empty view that
 * the layouts hold as "ad". loadAd loads and shows nothing.
 */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The ad library's AdView starts an ad request here and displays the result.
	 */
	public void loadAd(AdRequest request) {
	}
}
