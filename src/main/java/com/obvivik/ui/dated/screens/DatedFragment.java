package com.obvivik.ui.dated.screens;

import android.Manifest;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.ixvozo.ui.general.fragment.MenuHostFragment;
import com.ixvozo.ui.permissions.PermissionHost;
import com.ixvozo.ui.permissions.PermissionProcessingRetryListener;
import com.obvivik.core.blocker.data.BlackWhiteListManager;
import com.obvivik.res.R;
import com.obvivik.ui.calls.CallMessageAdapter;
import com.obvivik.ui.calls.CallMessageLoader;
import com.obvivik.ui.calls.CallMessageType;
import com.obvivik.ui.contacts.BlackWhiteListData;
import com.obvivik.ui.contacts.ContactData;
import com.obvivik.ui.contacts.ContactsAdapter;
import com.obvivik.ui.contacts.ContactsLoader;
import com.obvivik.ui.dated.filter.FilterOptions;
import com.obvivik.ui.messages.MessageAdapter;
import com.obvivik.ui.messages.MessageLoader;
import com.obvivik.ui.messages.MessageStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * The call and message filter: the call log, the filtered inbox and the contacts, where a tap puts
 * a contact on the block list or takes it off.
 */
public class DatedFragment extends MenuHostFragment implements LoaderManager.LoaderCallbacks<List>,
		View.OnClickListener, AdapterView.OnItemClickListener, TextWatcher, PermissionHost {

	static final int CALLS = 0;
	static final int MESSAGES = 1;
	static final int CONTACTS = 2;
	private static final String[][] PERMISSIONS = {
			{ Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS },
			{ Manifest.permission.READ_SMS, Manifest.permission.READ_CONTACTS },
			{ Manifest.permission.READ_CONTACTS } };

	private ListView list;
	private EditText search;
	private ContactsAdapter contactsAdapter;
	private int tab = CALLS;

	@Override
	public int getTitleResId() {
		return R.string.dated_title;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dated_fragment, container, false);
		view.findViewById(R.id.dated_calls).setOnClickListener(this);
		view.findViewById(R.id.dated_messages).setOnClickListener(this);
		view.findViewById(R.id.dated_contacts).setOnClickListener(this);
		list = view.findViewById(R.id.dated_list);
		list.setOnItemClickListener(this);
		search = view.findViewById(R.id.dated_search);
		search.addTextChangedListener(this);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		show(tab);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		show(id == R.id.dated_calls ? CALLS : id == R.id.dated_messages ? MESSAGES : CONTACTS);
	}

	void show(int tab) {
		this.tab = tab;
		list.setAdapter(null);
		search.setVisibility(tab == CONTACTS ? View.VISIBLE : View.GONE);
		((PermissionProcessingRetryListener) getActivity()).requestRuntimePermission(PERMISSIONS[tab], tab, getClass().getName());
	}

	@Override
	public void onPermissionResult(int requestCode, boolean granted) {
		if (granted) {
			getLoaderManager().restartLoader(requestCode, null, this);
		}
	}

	@Override
	public Loader<List> onCreateLoader(int id, Bundle args) {
		switch (id) {
		case CALLS:
			return (Loader) new CallMessageLoader(getActivity());
		case MESSAGES:
			return (Loader) new MessageLoader(getActivity(), FilterOptions.MessageFilter.ALL_INCOMING_MESSAGES);
		default:
			return (Loader) new ContactsLoader(getActivity());
		}
	}

	@Override
	public void onLoadFinished(Loader<List> loader, List data) {
		if (loader.getId() != tab) {
			return;
		}
		if (data == null) {
			data = new ArrayList();
		}
		switch (loader.getId()) {
		case CALLS:
			list.setAdapter(new CallMessageAdapter(getActivity(), data));
			break;
		case MESSAGES:
			list.setAdapter(new MessageAdapter(getActivity(), data));
			((MessageLoader) (Loader) loader).removePendingMessages();
			break;
		default:
			contactsAdapter = new ContactsAdapter(getActivity(), data);
			contactsAdapter.filter(search.getText().toString());
			list.setAdapter(contactsAdapter);
		}
	}

	@Override
	public void onLoaderReset(Loader<List> loader) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (tab != CONTACTS) {
			return;
		}
		ContactData contact = contactsAdapter.getItemAt(position);
		BlackWhiteListManager manager = BlackWhiteListManager.getInstance(getActivity());
		if (contact.getListStatus() == MessageStatus.BLOCKED) {
			manager.remove(contact.getNumber());
			contact.setBlackWhiteListData(null);
		} else {
			BlackWhiteListData data = new BlackWhiteListData(contact.getNumber(), contact.getHeader(),
					MessageStatus.BLOCKED, CallMessageType.REJECTED);
			manager.add(data);
			contact.setBlackWhiteListData(data);
		}
		contactsAdapter.notifyDataSetChanged();
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (contactsAdapter != null) {
			contactsAdapter.filter(s.toString());
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
