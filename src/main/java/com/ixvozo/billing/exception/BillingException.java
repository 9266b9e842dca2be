package com.ixvozo.billing.exception;

/**
 * A store could not do what was asked of it.
 */
public class BillingException extends Exception {

	public BillingException(String message) {
		super(message);
	}

	public BillingException(Throwable cause) {
		super(cause);
	}
}
