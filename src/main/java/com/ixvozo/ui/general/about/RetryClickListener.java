/*
 * Forwards every tap on its view to the owning fragment's retry method, with no checks of its own.
 */
package com.ixvozo.ui.general.about;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final AboutFragment fragment;

    RetryClickListener(AboutFragment parent) {
        this.fragment = parent;
    }

    @Override
    public void onClick(View v) {
        fragment.retry();

    }

}
