/*
 * Shows a full-size countdown layer over a container for a given number of milliseconds, driven by
 * a CooldownTimer that ticks each second, removes the layer at the end and then calls the
 * listener. dismiss cancels the timer and removes the layer without calling the listener.
 */
package com.ixvozo.pincode;

import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

public class CooldownOverlay {
    /**
     * Package-visible so CooldownTimer can notify it when the countdown ends.
     */
    CooldownListener listener;
    private FrameLayout container;
    private CountDownTimer countDownTimer;
    private View overlayView;
    private String warningText;

    public interface CooldownListener {
        void onFinished();
    }

    public CooldownOverlay(FrameLayout container, CooldownListener listener) {
        this.container = container;
        this.listener = listener;
    }

    final void removeOverlay() {
        if (this.overlayView != null) {
            this.container.removeView(this.overlayView);
            this.overlayView = null;
        }
    }

    public void dismiss() {
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        removeOverlay();
    }

    /**
     * Does nothing while a layer is already showing, so a second call neither restarts nor
     * lengthens the running countdown.
     */
    public void show(long coolDown) {
        if (this.overlayView == null) {
            this.overlayView = LayoutInflater.from(this.container.getContext()).inflate(Resources2.Layouts.cool_down_dialog, null);
            // The warning text is only applied when the layer is inflated, so setWarningText must
            // come before show.
            if (this.warningText != null) {
                ((TextView) this.overlayView.findViewById(Resources2.Ids.waringText)).setText(this.warningText);
            }
            TextView tickTack = this.overlayView.findViewById(Resources2.Ids.tickTack);
            this.countDownTimer = new CooldownTimer(this, coolDown, TimeUnit.SECONDS.toMillis(1L), tickTack);
            this.container.addView(this.overlayView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            this.countDownTimer.start();
        }
    }

    public void setWarningText(String warningText) {
        this.warningText = warningText;
    }
}
