package com.ixvozo.ui.general.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;

import com.ixvozo.ui.general.dialog.BaseDialogFragment;
import com.ixvozo.ui.general.exception.NavigationException;

/**
 * Base of the screens shown in an activity's content container. Every hook has a default; where
 * the screens spell one hook two ways, the first spelling falls back to the second.
 */
public abstract class MenuHostFragment extends Fragment {

	private FragmentNavigator navigator;
	private String category;

	public FragmentNavigator getNavigator() {
		if (navigator == null) {
			navigator = new FragmentNavigator(this);
		}
		return navigator;
	}

	public void navigateTo(Fragment fragment) throws NavigationException {
		getNavigator().navigateTo(fragment);
	}

	protected void navigate(Fragment fragment) throws NavigationException {
		getNavigator().navigateTo(fragment);
	}

	public void navigateBack() throws NavigationException {
		getNavigator().navigateBack();
	}

	/** Tag of the fragment in its manager. */
	public String getFragmentName() {
		return getFragmentTag();
	}

	public String getFragmentTag() {
		return getScreenName();
	}

	public String getScreenName() {
		return getClass().getSimpleName();
	}

	/** Name of the back-stack entry this screen is added under. */
	protected String getBackStackTag() {
		return getFragmentName();
	}

	/** Title of the screen shown in the toolbar; 0 keeps the current one. */
	public int getTitleResId() {
		return getTitleRes();
	}

	public int getTitleRes() {
		return 0;
	}

	protected int getHeaderTitleResId() {
		return 0;
	}

	protected int getPageTitle() {
		return getHeaderTitleResId();
	}

	public String getCategoryName() {
		return getCategory();
	}

	protected String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	protected int getMenuResId() {
		return 0;
	}

	public int getMenuMode() {
		return 0;
	}

	public boolean isModal() {
		return false;
	}

	public boolean isBackAllowed() {
		return true;
	}

	public boolean isTopLevel() {
		return false;
	}

	public View findView(View root, int id) {
		return root.findViewById(id);
	}

	public void showDialog(DialogFragment dialog) {
		if (dialog instanceof BaseDialogFragment) {
			((BaseDialogFragment) dialog).show(getFragmentManager());
		} else {
			dialog.show(getFragmentManager(), null);
		}
	}

	public void showDialog(DialogFragment dialog, String tag) {
		dialog.show(getFragmentManager(), tag);
	}

	public void showDialogFragment(BaseDialogFragment dialog) {
		dialog.show(getFragmentManager());
	}

	/**
	 * Hands a result to the target fragment, or else to the activity as its result.
	 */
	public void deliverResult(int requestCode, Bundle result) {
		Intent data = new Intent().putExtras(result);
		Fragment target = getTargetFragment();
		if (target != null) {
			target.onActivityResult(requestCode, Activity.RESULT_OK, data);
		} else if (getActivity() != null) {
			getActivity().setResult(Activity.RESULT_OK, data);
		}
	}

	public void saveState(Bundle outState) {
		onSaveState(outState);
	}

	public void onSaveState(Bundle outState) {
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		saveState(outState);
	}

	@Override
	public void onResume() {
		super.onResume();
		int title = getTitleResId();
		if (title != 0) {
			getActivity().setTitle(title);
		}
	}
}
