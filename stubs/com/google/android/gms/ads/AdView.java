/*
 * Stand-in for the mobile ads SDK's banner view, which no package registry here serves: a plain
 * empty View that the menu layout inflates and that takes an ad request without loading anything.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
	}
}
