package com.obvivik.ui.dated.filter;

import com.obvivik.ui.messages.MessageStatus;

public class FilterOptions {

	public enum MessageFilter {
		ALL_INCOMING_MESSAGES(MessageStatus.values());

		private final MessageStatus[] statuses;

		MessageFilter(MessageStatus... statuses) {
			this.statuses = statuses;
		}

		public MessageStatus[] getStatuses() {
			return statuses;
		}
	}
}
