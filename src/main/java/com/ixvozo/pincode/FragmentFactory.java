/*
 * Base for serializable fragment creators; the constructor inspects the runtime subclass and
 * throws IllegalStateException for nested kinds that carry an enclosing instance.
 */
package com.ixvozo.pincode;

import android.content.Context;

import com.ixvozo.ui.general.fragment.MenuHostFragment;

import java.io.Serializable;
import java.lang.reflect.Modifier;

public abstract class FragmentFactory implements Serializable {
    public abstract MenuHostFragment createFragment(Context context);

    public FragmentFactory() {
        // getClass gives the concrete subclass, so the check covers every factory built with new;
        // such nested classes hold a hidden reference to their enclosing object that serialization
        // would have to write too.
        if (isInvalidNesting()) {
            throw new IllegalStateException("FragmentFactories can't be Member Classes! Either top-level or static classes.");
        }
    }

    // Rejects anonymous classes and non-static member classes
    private boolean isInvalidNesting() {
        Class<? extends FragmentFactory> clazz = getClass();
        boolean isAnonymous = clazz.isAnonymousClass();
        boolean isNonStatic = (clazz.getModifiers() & Modifier.STATIC) == 0;
        boolean isMemberClass = clazz.isMemberClass();
        // A local class declared inside a method is neither anonymous nor a member class, so it
        // passes.
        return isAnonymous || (isMemberClass && isNonStatic);
    }
}
