package com.obvivik.ui.contacts;

import com.obvivik.ui.calls.CallMessageType;
import com.obvivik.ui.messages.MessageStatus;

/**
 * A number on the black/white list: what happens to its messages and to its calls.
 */
public class BlackWhiteListData {

	private final String number;
	private final String name;
	private final MessageStatus messageStatus;
	private final CallMessageType callType;

	public BlackWhiteListData(String number, String name, MessageStatus messageStatus, CallMessageType callType) {
		this.number = number;
		this.name = name;
		this.messageStatus = messageStatus;
		this.callType = callType;
	}

	public String getNumber() {
		return number;
	}

	public String getName() {
		return name;
	}

	public MessageStatus getMessageStatus() {
		return messageStatus;
	}

	public CallMessageType getCallType() {
		return callType;
	}

	@Override
	public String toString() {
		return "BlackWhiteListData{number=" + number + ", name=" + name + ", messageStatus=" + messageStatus
				+ ", callType=" + callType + '}';
	}
}
