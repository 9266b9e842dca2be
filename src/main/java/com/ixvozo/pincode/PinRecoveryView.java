/*
 * Shows PIN recovery progress and result in a container: onStart adds a progress view, onResult
 * swaps it for a dialog whose message depends on success, and the dialog's button removes the
 * dialog again. Both views are inflated once in the constructor and reused.
 */
package com.ixvozo.pincode;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixvozo.pincode.recovery.RecoveryCallback;

public class PinRecoveryView implements RecoveryCallback {
    View dialogView;
    FrameLayout container;
    private View progressView;

    public PinRecoveryView(Context context, FrameLayout container) {
        this.container = container;
        this.progressView = LayoutInflater.from(context).inflate(Resources2.Layouts.progress_view, null);
        this.dialogView = LayoutInflater.from(context).inflate(Resources2.Layouts.dialog_view, null);
        this.dialogView.findViewById(Resources2.Ids.buttonPositive).setOnClickListener(new DismissClickListener(this));
    }

    @Override
    public void onStart() {
        this.container.addView(this.progressView);
    }

    @Override
    public void onResult(boolean ok) {
        this.container.removeView(this.progressView);
        if (ok) {
            ((TextView) this.dialogView.findViewById(Resources2.Ids.textViewMessage)).setText(Resources2.Strings.security_pin_sent_to_mail);
        } else {
            ((TextView) this.dialogView.findViewById(Resources2.Ids.textViewMessage)).setText(Resources2.Strings.security_pin_recovery_no_net);
        }
        // The dialog must have been dismissed before the next result, since a view that still has
        // a parent cannot be added again.
        this.container.addView(this.dialogView);
    }
}
