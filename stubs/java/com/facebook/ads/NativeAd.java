// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): one ad of the catalogue in
// NativeAdsManager. A click on the registered view opens the ad's link through the manager's context.
package com.facebook.ads;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import java.util.EnumSet;

public class NativeAd implements Ad {

	public enum MediaCacheFlag {
		ICON, IMAGE;

		public static final EnumSet<MediaCacheFlag> ALL = EnumSet.allOf(MediaCacheFlag.class);
	}

	/** A placeholder image: one solid colour. */
	public static class Image {
		final int color;

		Image(int color) {
			this.color = color;
		}
	}

	private final Context context;
	private final String title, body, callToAction, link;
	private final Image image;
	private AdListener listener;
	private View registered;

	NativeAd(Context context, String title, String body, String callToAction, String link, int color) {
		this.context = context;
		this.title = title;
		this.body = body;
		this.callToAction = callToAction;
		this.link = link;
		this.image = new Image(color);
	}

	public String getAdTitle() {
		return title;
	}

	public String getAdBody() {
		return body;
	}

	public String getAdCallToAction() {
		return callToAction;
	}

	public Image getAdIcon() {
		return image;
	}

	public Image getAdCoverImage() {
		return image;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void registerViewForInteraction(View view) {
		registered = view;
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onAdClicked(NativeAd.this);
				}
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			}
		});
	}

	public void unregisterView() {
		if (registered != null) {
			registered.setOnClickListener(null);
			registered = null;
		}
	}

	public static void downloadAndDisplayImage(Image image, ImageView view) {
		if (image != null && view != null) {
			view.setImageDrawable(new ColorDrawable(image.color));
		}
	}
}
