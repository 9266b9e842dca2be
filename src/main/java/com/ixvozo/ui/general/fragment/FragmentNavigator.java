package com.ixvozo.ui.general.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.ixvozo.ui.general.exception.NavigationException;

/**
 * Moves between screens inside the container of its fragment. A screen is added to the back stack
 * under its back-stack tag; when an entry with that tag is already there, the stack is first
 * popped back to it, so a tag names one place in the stack.
 */
public class FragmentNavigator {

	private final Fragment owner;

	public FragmentNavigator(Fragment owner) {
		this.owner = owner;
	}

	public void navigateTo(Fragment fragment) throws NavigationException {
		tryNavigateTo(fragment, true);
	}

	public void openFragment(Fragment fragment) throws NavigationException {
		navigateTo(fragment);
	}

	/**
	 * @return false when there is no fragment to go to
	 */
	public boolean tryNavigateTo(Fragment fragment, boolean addToBackStack) throws NavigationException {
		if (fragment == null) {
			return false;
		}
		FragmentManager manager = getManager();
		int container = owner.getId();
		String tag = fragment.getClass().getSimpleName();
		String backStackTag = tag;
		if (fragment instanceof MenuHostFragment) {
			tag = ((MenuHostFragment) fragment).getFragmentName();
			backStackTag = ((MenuHostFragment) fragment).getBackStackTag();
		}
		if (addToBackStack && isInBackStack(manager, backStackTag)) {
			manager.popBackStackImmediate(backStackTag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}
		FragmentTransaction transaction = manager.beginTransaction()
				.replace(container, fragment, tag);
		if (addToBackStack) {
			transaction.addToBackStack(backStackTag);
		}
		transaction.commit();
		return true;
	}

	public void navigateBack() throws NavigationException {
		FragmentManager manager = getManager();
		if (manager.getBackStackEntryCount() == 0) {
			throw new NavigationException("Nothing to go back to");
		}
		manager.popBackStack();
	}

	private FragmentManager getManager() throws NavigationException {
		FragmentManager manager = owner.getFragmentManager();
		if (manager == null || owner.getId() == 0) {
			throw new NavigationException(owner.getClass().getSimpleName() + " is not in a container");
		}
		return manager;
	}

	private static boolean isInBackStack(FragmentManager manager, String name) {
		for (int i = 0; i < manager.getBackStackEntryCount(); i++) {
			if (name != null && name.equals(manager.getBackStackEntryAt(i).getName())) {
				return true;
			}
		}
		return false;
	}
}
