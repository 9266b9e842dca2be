package com.obvivik.permissions;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvivik.common.R;

/**
 * Explains why permissions are needed, with one button per missing permission. After the user
 * comes back from Settings it closes once the requested permission is granted.
 */
public class PermissionDialog extends DialogFragment
{
	/**
	 * The permission last requested from this dialog.
	 */
	Permission permission;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		Bundle args = getArguments();
		View view = inflater.inflate(R.layout.permission_dialog, container, false);
		((ImageView) view.findViewById(R.id.permission_dialog_icon)).setImageResource(args.getInt("icon"));
		((TextView) view.findViewById(R.id.permission_dialog_title)).setText(args.getInt("title"));
		((TextView) view.findViewById(R.id.permission_dialog_message)).setText(args.getInt("message"));
		LinearLayout buttons = view.findViewById(R.id.permission_dialog_buttons);
		for (String name : args.getStringArray("permissions"))
		{
			final Permission missing = Permission.valueOf(name);
			if (!missing.isGranted(getContext()))
			{
				Button button = (Button) inflater.inflate(R.layout.permission_dialog_button, buttons, false);
				button.setText(missing.labelResId);
				button.setOnClickListener(v -> {
					permission = missing;
					PermissionRequestHelper.requestPermission(getActivity(), missing);
				});
				buttons.addView(button);
			}
		}
		view.findViewById(R.id.permission_dialog_close).setOnClickListener(new DismissClickListener(this));
		return view;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		if (permission != null)
		{
			getView().post(new PermissionCheckDismissTask(this));
		}
	}

	public static class Builder
	{
		private final Bundle args = new Bundle();

		public Builder setTitle(int resId)
		{
			args.putInt("title", resId);
			return this;
		}

		public Builder setMessage(int resId)
		{
			args.putInt("message", resId);
			return this;
		}

		public Builder setIcon(int resId)
		{
			args.putInt("icon", resId);
			return this;
		}

		public Builder setPermissions(Permission... permissions)
		{
			String[] names = new String[permissions.length];
			for (int i = 0; i < permissions.length; i++)
			{
				names[i] = permissions[i].name();
			}
			args.putStringArray("permissions", names);
			return this;
		}

		public PermissionDialog build()
		{
			PermissionDialog dialog = new PermissionDialog();
			dialog.setArguments(args);
			return dialog;
		}
	}
}
