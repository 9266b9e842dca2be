package com.ixvozo.toolkit.zen.login.errors;

/**
 * The login errors the form shows.
 */
public enum ErrorType {
	VERIFICATION_ERROR, DATA_ERROR, CONNECTION_ERROR
}
