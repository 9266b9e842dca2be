/*
 * Click listener for the forgot-PIN view that also exposes an email.
 */
package com.ixvozo.pincode.recovery;

import android.view.View;

public interface ForgotPinListener extends View.OnClickListener {

	String getEmail();
	
}
