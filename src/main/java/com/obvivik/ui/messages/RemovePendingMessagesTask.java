package com.obvivik.ui.messages;

import com.obvivik.core.filter.db.FilterDatabase;

import java.util.ArrayList;
import java.util.List;

/** deletes the filter records whose messages are gone from the device */
class RemovePendingMessagesTask implements Runnable {

	final MessageLoader loader;

	RemovePendingMessagesTask(MessageLoader loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		List<String> ids = new ArrayList<String>(loader.pendingIds);
		loader.pendingIds.clear();
		FilterDatabase.getInstance(loader.getContext()).deleteIncomingMessages(ids);
	}
}
