package com.ixvozo.toolkit.abtest;

import android.content.Context;

import com.ixvozo.toolkit.ToolkitComponent;

/** Component 40000: the A/B tests of one app key and id. */
public class AbTestingService implements ToolkitComponent {

	public enum Category {
		Protection
	}

	final Context context;
	final String appKey;
	final String appId;
	final Category category;

	public AbTestingService(Context context, String appKey, String appId, Category category) {
		this.context = context;
		this.appKey = appKey;
		this.appId = appId;
		this.category = category;
	}

	@Override
	public int getId() {
		return 40000;
	}
}
