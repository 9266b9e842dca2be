/*
 * Creates a fragment by reflective no-argument instantiation of a stored class; as a
 * FragmentFactory it is Serializable, so the Class object is serialized with it.
 */
package com.ixvozo.pincode;

import android.content.Context;

import com.ixvozo.toolkit.logging.Logger;
import com.ixvozo.ui.general.fragment.MenuHostFragment;

public class ClassFragmentFactory<F extends MenuHostFragment> extends FragmentFactory {
    private Class<F> fragmentClass;

    public ClassFragmentFactory(Class<F> fragmentClass) {
        this.fragmentClass = fragmentClass;
    }

    @Override
    public MenuHostFragment createFragment(Context context) {
        try {
            // Needs an accessible no-argument constructor; any failure is logged and null is
            // returned, and the context argument is not used.
            return this.fragmentClass.newInstance();
        } catch (Exception e) {
            Logger.error(e);
            return null;
        }
    }
}
