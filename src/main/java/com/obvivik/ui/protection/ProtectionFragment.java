package com.obvivik.ui.protection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvozo.toolkit.logging.Logger;
import com.ixvozo.ui.general.exception.NavigationException;
import com.ixvozo.ui.general.fragment.MenuHostFragment;
import com.obvivik.res.R;

/** The protection screen the landing screen's Protection button opens: it leads to the file scanner. */
public class ProtectionFragment extends MenuHostFragment implements View.OnClickListener {

	@Override
	public int getTitleResId() {
		return R.string.protection_title;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.protection_fragment, container, false);
		view.findViewById(R.id.protection_file_scanner).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		try {
			navigateTo(new FileScannerFragment());
		} catch (NavigationException e) {
			Logger.exception(e);
		}
	}
}
