/*
 * Closes PinRecoveryView's result dialog by removing its view from the container when the button
 * is tapped.
 */
package com.ixvozo.pincode;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final PinRecoveryView recoveryView;

    DismissClickListener(PinRecoveryView recoveryView) {
        this.recoveryView = recoveryView;
    }

    @Override
    public void onClick(View v) {
        this.recoveryView.container.removeView(this.recoveryView.dialogView);
    }
}
