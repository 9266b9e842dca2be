package com.ixvozo.ui.general.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * Base of the app's alert dialogs. The dialogs spell their hooks several ways; each spelling
 * falls back to the next, and the dialog is built from the last in each chain.
 */
public abstract class BaseDialogFragment extends DialogFragment {

	private static final String KEY_CALLER_TAG = "caller_tag";

	/** Tag of the fragment that opened this dialog. */
	protected String fragmentTag;

	protected String getDialogTag() {
		return getClass().getSimpleName();
	}

	public void show(FragmentManager manager) {
		show(manager, getDialogTag());
	}

	public void setCallerTag(String tag) {
		fragmentTag = tag;
	}

	public Fragment getOwner() {
		return getCallbackFragment();
	}

	public Fragment getCallbackFragment() {
		return fragmentTag == null ? null : getFragmentManager().findFragmentByTag(fragmentTag);
	}

	public String getTitleText() {
		int title = getTitle();
		return title == 0 ? null : getString(title);
	}

	public int getTitle() {
		return getTitleResId();
	}

	public int getTitleResId() {
		return getTitleTextId();
	}

	public int getTitleTextId() {
		return 0;
	}

	public String getMessageText() {
		return getMessage();
	}

	public String getMessage() {
		int message = getMessageRes();
		return message == 0 ? null : getString(message);
	}

	public int getMessageRes() {
		return 0;
	}

	public int getPositiveButtonTextId() {
		return getPositiveButtonText();
	}

	public int getPositiveButtonText() {
		return getPositiveButtonRes();
	}

	public int getPositiveButtonRes() {
		return 0;
	}

	public int getNegativeButtonTextId() {
		return getNegativeButtonText();
	}

	public int getNegativeButtonText() {
		return 0;
	}

	protected boolean onPositiveButtonClicked() {
		return onPositiveClicked();
	}

	protected boolean onPositiveClicked() {
		return onPositiveClick();
	}

	protected boolean onPositiveClick() {
		return true;
	}

	protected boolean onNegativeButtonClicked() {
		return onNegativeClick();
	}

	protected boolean onNegativeClick() {
		return true;
	}

	/** Optional view shown under the message. */
	public View createContentView() {
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			fragmentTag = savedInstanceState.getString(KEY_CALLER_TAG);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(KEY_CALLER_TAG, fragmentTag);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
				.setTitle(getTitleText())
				.setMessage(getMessageText());
		View content = createContentView();
		if (content != null) {
			builder.setView(content);
		}
		ButtonListener listener = new ButtonListener(this);
		if (getPositiveButtonTextId() != 0) {
			builder.setPositiveButton(getPositiveButtonTextId(), listener);
		}
		if (getNegativeButtonTextId() != 0) {
			builder.setNegativeButton(getNegativeButtonTextId(), listener);
		}
		return builder.create();
	}

	static class ButtonListener implements DialogInterface.OnClickListener {
		final BaseDialogFragment dialog;

		ButtonListener(BaseDialogFragment dialog) {
			this.dialog = dialog;
		}

		@Override
		public void onClick(DialogInterface dialogInterface, int which) {
			if (which == DialogInterface.BUTTON_POSITIVE) {
				dialog.onPositiveButtonClicked();
			} else {
				dialog.onNegativeButtonClicked();
			}
		}
	}
}
