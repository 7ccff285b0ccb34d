/*
 * The constructor hands attrs only to View, so the ad attributes that the SDK's banner reads from
 * the layout go unused here.
 */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the old AdMob SDK's banner, which no registry serves: an empty View that the
 * layout inflates and sizes, and that loads and shows no ad.
 */
public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
	}
}
