package com.ixvozo.ui.general.exception;

public class FragmentNotAttachedException extends Exception {
	public FragmentNotAttachedException(String message) {
		super(message);
	}
}
