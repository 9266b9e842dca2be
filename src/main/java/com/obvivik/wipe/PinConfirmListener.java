/*
 * On a click, checks the text typed into the held fragment's verificationInput against the
 * expected code. A match disables okButton and starts the wipe on the fragment. A mismatch shows a
 * bad-verification toast and empties the field. Both outcomes are reported to Analytics under the
 * wipe_sd category, labelled success or failure.
 */
package com.obvivik.wipe;

import android.view.View;
import android.widget.Toast;

import com.obvivik.res.R;
import com.ixvozo.toolkit.analytics.Analytics;

class PinConfirmListener implements View.OnClickListener {
    final WipeFragment fragment;
    PinConfirmListener(WipeFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
        // When the input view or its text is null, nothing happens, and no analytics event is sent
        // either.
        if (fragment.verificationInput != null && fragment.verificationInput.getText() != null) {
            if (fragment.verificationInput.getText().toString().equals("1234")) {
                // Disabling the button keeps further clicks from reaching this listener and
                // starting another wipe while the first one runs.
                if (fragment.okButton != null) {
                    fragment.okButton.setEnabled(false);
                }
                fragment.startWipe();

                Analytics.trackEvent(fragment.getActivity(), "wipe_sd", "ok",
                        "success", 0);
            } else {
                // The toast needs an application context, so it is skipped when the fragment has
                // no activity. The field is still cleared and the failure is still tracked.
                if (fragment.getActivity() != null
                        && fragment.getActivity()
                                .getApplicationContext() != null) {
                    Toast.makeText(fragment
                            .getActivity()
                            .getApplicationContext(), fragment.
                            getString(R.string.wipe_sd_toast_bad_verification),
                                    Toast.LENGTH_LONG).show();
                }
                fragment.verificationInput.setText("");
                Analytics.trackEvent(fragment.getActivity(), "wipe_sd", "ok",
                        "failure", 0);
            }
        }
    }
}
