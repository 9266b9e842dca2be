/*
 * A four-digit PIN keypad: ten digit buttons and a backspace edit enteredPin, four image slots
 * show how many digits are typed, and a TextView shows errors. Each accepted tap clears the error,
 * edits the PIN, redraws the slots and, once four digits are present, hands the PIN to the
 * listener. inputEnabled gates taps; setErrorDelayed turns it off until ErrorResetRunnable clears
 * the PIN 200 ms later. The PIN survives view state saves unless it was already submitted.
 */
package com.ixvozo.pincode;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class PinKeypadView extends FrameLayout implements View.OnClickListener {
    private TextView errorView;
    private OnPinChangeListener pinChangeListener;
    /**
     * Set when a full PIN has been handed to the listener; onSaveInstanceState then saves an empty
     * PIN instead.
     */
    private boolean pinSubmitted;
    /**
     * Package-visible so ErrorResetRunnable can switch input back on.
     */
    boolean inputEnabled = true;
    private String enteredPin = "";
    private ArrayList<ImageView> digitViews = new ArrayList<>();

    public interface OnPinChangeListener {
        void onPinEntered(String pin);
    }

    /**
     * This 4 must agree with the length cap in onClick and with the 4 used by PinStore and
     * PinPreferences.isValidPinFormat.
     */
    private boolean isCompletePin(String pin) {
        return pin.length() == 4;
    }

    public PinKeypadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public PinKeypadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PinKeypadView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // Inflating with this as parent attaches the layout, so the lookups that follow find its
        // children.
        LayoutInflater.from(getContext()).inflate(Resources2.Layouts.pin_keypad_view, this);
        this.errorView = findViewById(Resources2.Ids.textErrorMessage);
        initKeypad();
        initDigitViews();
    }

    private void initDigitViews() {
        int[] digitIds = {Resources2.Ids.imagePinDigit1, Resources2.Ids.imagePinDigit2, Resources2.Ids.imagePinDigit3, Resources2.Ids.imagePinDigit4};
        for (int digit : digitIds) {
            ImageView digitView = findViewById(digit);
            this.digitViews.add(digitView);
        }
        // enteredPin starts empty, so every slot is drawn empty at first.
        updateDigitViews();
    }

    private void initKeypad() {
        int[] numberIds = {Resources2.Ids.btnKeypad0, Resources2.Ids.btnKeypad1, Resources2.Ids.btnKeypad2, Resources2.Ids.btnKeypad3, Resources2.Ids.btnKeypad4, Resources2.Ids.btnKeypad5, Resources2.Ids.btnKeypad6, Resources2.Ids.btnKeypad7, Resources2.Ids.btnKeypad8, Resources2.Ids.btnKeypad9};
        for (int i = 0; i < numberIds.length; i++) {
            TextView btn = findViewById(numberIds[i]);
            // Button i shows and is tagged with i, and onClick appends the tag, so the order of
            // numberIds decides which digit each button enters.
            btn.setText(i + "");
            btn.setTag(Integer.valueOf(i));
            btn.setOnClickListener(this);
        }
        findViewById(Resources2.Ids.btnKeypadBackspace).setOnClickListener(this);
    }

    private void updateDigitViews() {
        for (int i = 0; i < this.digitViews.size(); i++) {
            ImageView imageView = this.digitViews.get(i);
            // Slot i is full when more than i digits are typed: with "12", slots 0 and 1 are full
            // and slots 2 and 3 empty; the tag records which drawable is shown.
            if (this.enteredPin.length() > i) {
                imageView.setImageResource(Resources2.Drawables.pin_code_digit_full);
                imageView.setTag(Integer.valueOf(Resources2.Drawables.pin_code_digit_full));
            } else {
                imageView.setImageResource(Resources2.Drawables.pin_code_digit_empty);
                imageView.setTag(Integer.valueOf(Resources2.Drawables.pin_code_digit_empty));
            }
        }
    }

    public void clearPin() {
        this.enteredPin = "";
        updateDigitViews();
    }

    @Override
    public void onClick(View v) {
        if (this.inputEnabled) {
            // Any accepted tap removes the error left from the previous attempt.
            setErrorMessage("");
            if (v.getId() == Resources2.Ids.btnKeypadBackspace) {
                // Backspace on an empty PIN leaves it empty.
                if (this.enteredPin.length() > 0) {
                    this.enteredPin = this.enteredPin.substring(0, this.enteredPin.length() - 1);
                }
            } else {
                String digit = v.getTag().toString();
                // Digit taps beyond the fourth digit do not change the PIN.
                if (this.enteredPin.length() < 4) {
                    this.enteredPin += digit;
                }
            }
            updateDigitViews();
            // The listener only gets the PIN when it is exactly four digits long.
            if (this.pinChangeListener != null && isCompletePin(this.enteredPin)) {
                this.pinSubmitted = true;
                this.pinChangeListener.onPinEntered(this.enteredPin);
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // Keys must match those written in onSaveInstanceState.
            this.enteredPin = bundle.getString("pinCodeState");
            updateDigitViews();
            // The framework's own state is nested in the Bundle and unwrapped before it is passed
            // up.
            state = bundle.getParcelable("superInstanceState");
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("superInstanceState", super.onSaveInstanceState());
        // A submitted PIN is not saved and so not restored; the flag resets and the live
        // enteredPin is emptied as well.
        if (this.pinSubmitted) {
            this.pinSubmitted = false;
            this.enteredPin = "";
        }
        bundle.putString("pinCodeState", this.enteredPin);
        return bundle;
    }

    public void setErrorDelayed(int messageResId) {
        this.inputEnabled = false;
        // Input stays off for the 200 ms before the error appears, so taps in that window are
        // ignored.
        postDelayed(new ErrorResetRunnable(this, messageResId), 200L);
    }

    public void setErrorMessage(int errorResId) {
        this.errorView.setText(errorResId);
    }

    public void setErrorMessage(String message) {
        this.errorView.setText(message);
    }

    public void setOnPinChangeListener(OnPinChangeListener pinChangeListener) {
        this.pinChangeListener = pinChangeListener;
    }
}
