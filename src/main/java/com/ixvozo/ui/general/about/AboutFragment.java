package com.ixvozo.ui.general.about;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvozo.ui.general.R;
import com.ixvozo.ui.general.utils.TabletUtils;

/**
 * Shows the product's name, version and description with its legal links and any extra links.
 * Without a product it offers a retry.
 */
public class AboutFragment extends Fragment {

	boolean browserAvailable;

	public static AboutFragment newInstance(String name, String version, String description,
			ExternalHyperLinkData[] links) {
		Bundle args = new Bundle();
		args.putString("name", name);
		args.putString("version", version);
		args.putString("description", description);
		args.putParcelableArray("links", links);
		AboutFragment fragment = new AboutFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.about_layout, container, false);
		Bundle args = getArguments();
		View retry = root.findViewById(R.id.buttonPositive);
		if (args == null) {
			retry.setOnClickListener(new RetryClickListener(this));
			return root;
		}
		retry.setVisibility(View.GONE);
		((TextView) root.findViewById(R.id.textViewTitle)).setText(args.getString("name"));
		((TextView) root.findViewById(R.id.textViewAboutVersion))
				.setText(getString(R.string.about_version, args.getString("version")));
		((TextView) root.findViewById(R.id.summary)).setText(args.getString("description"));
		setLink((TextView) root.findViewById(R.id.textViewPrivacyHyperlink), getString(R.string.activation_privacy),
				getString(R.string.about_privacy_url), new PrivacyClickListener(this));
		setLink((TextView) root.findViewById(R.id.textViewTermsHyperlink), getString(R.string.activation_terms),
				getString(R.string.about_terms_url), new TermsClickListener(this));
		setLink((TextView) root.findViewById(R.id.textViewSourceLicHyperlink), getString(R.string.activation_open_source),
				getString(R.string.about_source_url), new SourceClickListener(this));
		Parcelable[] links = args.getParcelableArray("links");
		if (links != null) {
			LinearLayout linkList = root.findViewById(R.id.listContainer);
			for (Parcelable parcelable : links) {
				ExternalHyperLinkData link = (ExternalHyperLinkData) parcelable;
				TextView view = new TextView(getActivity());
				setLink(view, link.title, link.url, new LinkClickListener(this, link));
				linkList.addView(view);
			}
		}
		return root;
	}

	private static void setLink(TextView view, String title, String url, View.OnClickListener listener) {
		view.setText(Html.fromHtml("<a href=\"" + url + "\">" + title + "</a>"));
		view.setMovementMethod(LinkMovementMethod.getInstance());
		view.setOnClickListener(listener);
	}

	@Override
	public void onResume() {
		super.onResume();
		browserAvailable = TabletUtils.isBrowserAvailable(getActivity());
	}

	/** Asks the toolkit for the product again. */
	void retry() {
		AboutActivity activity = (AboutActivity) getActivity();
		activity.runWhenBound(new AboutActivityCallback(activity));
	}

	/** A link shown under the legal links, with the analytics event a tap records. */
	public static class ExternalHyperLinkData implements Parcelable {

		public static final Parcelable.Creator<ExternalHyperLinkData> CREATOR = new ExternalHyperLinkDataCreator();

		final String title;
		final String url;
		final String category;
		final String action;
		final String label;

		public ExternalHyperLinkData(String title, String url, String category, String action, String label) {
			this.title = title;
			this.url = url;
			this.category = category;
			this.action = action;
			this.label = label;
		}

		ExternalHyperLinkData(Parcel in) {
			this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			out.writeString(title);
			out.writeString(url);
			out.writeString(category);
			out.writeString(action);
			out.writeString(label);
		}

		@Override
		public int describeContents() {
			return 0;
		}
	}
}
