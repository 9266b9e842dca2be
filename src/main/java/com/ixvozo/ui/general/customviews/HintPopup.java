/*
 * Shows a short text message in a popup under an anchor view and dismisses it after a given delay.
 */
package com.ixvozo.ui.general.customviews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvozo.ui.general.R;

public class HintPopup extends PopupWindow {

	private TextView messageView;

	public HintPopup(Context context) {
		super(context);
		setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated without a parent and sized by the wrap-content window layout mode set above.
		final View rootView = inflater.inflate(R.layout.popup_hint_layout, null);
		messageView = rootView.findViewById(R.id.textViewMessage);
		setBackgroundDrawable(context.getResources().getDrawable(R.drawable.toast));		
		setContentView(rootView);
	}

	public void setMessage(int messageRes) {
		messageView.setText(messageRes);
	}
	
	public void showForDuration(View anchor, long duration) {
		super.showAsDropDown(anchor);
		// The anchor's queue runs HintDismissRunnable after duration ms, and that runnable logs
		// instead of throwing if the popup is no longer attached.
		anchor.postDelayed(new HintDismissRunnable(this), duration);
	}
}
