package com.ixvozo.ui.general.feedback;

import android.content.Context;

import com.ixvozo.toolkit.ToolkitComponent;
import com.ixvozo.toolkit.config.ConfigProvider;

/**
 * The feedback component; it holds no behaviour of its own yet.
 */
public class FeedbackService implements ToolkitComponent {

	public FeedbackService(Context context, ConfigProvider config) {
	}

	@Override
	public int getId() {
		return 32000;
	}
}
