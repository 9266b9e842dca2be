package com.ixvozo.ui.general.exception;

public class NavigationException extends Exception {
	public NavigationException(String message) {
		super(message);
	}
}
