/*
 * Shows a full-screen hint over a system Settings page, chosen by the permission_type extra, which
 * holds a Settings action string. onCreate inflates the layout, binds the views and then
 * configures them. Usage access gets the tap layout with an image-plus-text block, while overlay
 * and write-settings get the switch layout with their own subtitle. A tap on the main layout or
 * the button closes the activity, and an unknown type logs an error and finishes.
 */
package com.obvivik.permissions;

import android.content.res.Resources;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvivik.common.R;
import com.ixvozo.toolkit.logging.Logger;

public class PermissionOverlayActivity extends FragmentActivity implements OnClickListener
{
	private TextView titleView;
	private ImageView imageView;
	private RelativeLayout imageWithTextLayout;
	private TextView subtitleView;
	private Button actionButton;

	/**
	 * Switches between two mutually exclusive presentations and sets the title text and vertical
	 * margins to match. All callers pass a literal true or false.
	 */
	private void applyLayoutForTapMode(Boolean hasImageWithText)
	{
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		Resources resources = getResources();
		if (hasImageWithText)
		{
			// In tap mode the image with text is shown inside the overlay layout
			// and the title margins are adjusted accordingly.
			
			imageView.setVisibility(View.GONE);
			subtitleView.setVisibility(View.GONE);
			imageWithTextLayout.setVisibility(View.VISIBLE);

			titleView.setText(resources.getString(R.string.permission_overlay_title_tap));
			
			params.setMargins(0, resources.getDimensionPixelSize(R.dimen.permission_overlay_tap_margin_top_title), 
					0, resources.getDimensionPixelSize(R.dimen.permission_overlay_tap_margin_bottom_title));
		}
		else
		{
			imageView.setVisibility(View.VISIBLE);
			subtitleView.setVisibility(View.VISIBLE);
			imageWithTextLayout.setVisibility(View.GONE);
			
			titleView.setText(resources.getString(R.string.permission_overlay_title_switch));
			
			params.setMargins(0, resources.getDimensionPixelSize(R.dimen.permission_overlay_margin_top_title), 
					0, resources.getDimensionPixelSize(R.dimen.permission_overlay_margin_bottom_title));
		}
		
		params.gravity = Gravity.CENTER;
		// These fresh params replace the title's XML layout params, so only wrap-content size,
		// these margins and centred gravity remain; the title's parent must be a LinearLayout for
		// them to apply.
		titleView.setLayoutParams(params);
  }
	
	/**
	 * The generic cast lets each field assignment pick its own view type; a wrong pairing of id
	 * and type fails with ClassCastException at the caller's assignment, not inside this method.
	 */
	protected <T extends View> T findTypedView(int id) {
		@SuppressWarnings("unchecked")
		T v = (T) findViewById(id);
		return v;
	}
	
	@Override
	public void onClick(View v)
	{
		// Registered on both the background layout and the button, so any click closes the
		// overlay.
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.overlay_activity);
		
		LinearLayout mainLayout = findViewById(R.id.main_overlay_layout);
		mainLayout.setOnClickListener(this);
		
		titleView = findTypedView(R.id.overlay_title);
		imageView = findTypedView(R.id.overlay_image_only);
		imageWithTextLayout = findTypedView(R.id.overlay_image_with_text);
		subtitleView = findTypedView(R.id.overlay_subtitle);
		actionButton = findTypedView(R.id.overlay_button);
		actionButton.setOnClickListener(this);
		
		String permissionType = getIntent().getStringExtra("permission_type");
		// The extra must be set, because a switch on a null String throws before reaching default.
		switch (permissionType)
		{
		// The tap layout hides the subtitle, so no subtitle text is set here.
		case Settings.ACTION_USAGE_ACCESS_SETTINGS:
			applyLayoutForTapMode(true);
			break;
		case Settings.ACTION_MANAGE_OVERLAY_PERMISSION:
			// The switch layout shows the subtitle, and each case then fills it with its own
			// string.
			applyLayoutForTapMode(false);
			subtitleView.setText(getResources().getString(R.string.permission_overlay_subtitle_anti_theft));
			break;
		case Settings.ACTION_MANAGE_WRITE_SETTINGS:
			applyLayoutForTapMode(false);
			subtitleView.setText(getResources().getString(R.string.permission_overlay_subtitle_battery_consumption));
			break;
			
		default:
			Logger.error("Wrong permission type");
			// finish() does not return early; onCreate just ends here, and the activity closes
			// without being shown.
			finish();
		}
		
	}
}
