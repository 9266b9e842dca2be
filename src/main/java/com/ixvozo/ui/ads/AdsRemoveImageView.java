/*
 * Image view showing an ads-removal message chosen by locale. It uses an English drawable when the
 * default language is "en" and another drawable for every other language. It starts GONE and
 * follows AdsManager state, becoming VISIBLE only while ads are reported visible.
 */
package com.ixvozo.ui.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.ixvozo.toolkit.ads.AdsManager;
import com.ixvozo.ui.general.R;

import java.util.Locale;

public class AdsRemoveImageView extends ImageView implements AdsManager.AdsStateListener {

	public AdsRemoveImageView(Context context) {
		super(context);
		
		init();
	}

	public AdsRemoveImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init();
	}

	public AdsRemoveImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		init();
	}

	private void init() {
		// Load Ads removal message:
		if (Locale.getDefault().getLanguage().equals("en")){
			this.setImageResource(R.drawable.ads_remove_english); 
		}
		else{
			this.setImageResource(R.drawable.ads_remove_other_languages);
		}
		
		// Stays hidden until onAdsStateChanged reports visible ads.
		this.setVisibility(View.GONE);
	}
	
	/**
	 * shows or hides the label.
	 * @param visible whether the label is shown
	 */
	@Override
	public void onAdsStateChanged(boolean visible){
		this.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

}
