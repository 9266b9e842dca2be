/*
 * List row with an icon, a title and a subtitle inflated from one layout. Every constructor
 * inflates the layout and looks up the views. When XML attributes are present, it also applies
 * optional title and subtitle text sizes and a vertical spacing value. setResources then fills the
 * row from a ListItemData holding the icon, texts, colors and click listener.
 */
package com.ixvozo.ui.general.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvozo.ui.general.R;

public class DashboardListItem extends RelativeLayout {

	private ImageView icon = null;
	private TextView title = null;
	private TextView subtitle = null;

	public DashboardListItem(Context context) {
		super(context);
		applyAttributes(context, null);
	}

	public DashboardListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyAttributes(context, attrs);
	}

	public DashboardListItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyAttributes(context, attrs);
	}

	/**
	 * Inflation and view lookup must come before the attribute block, which writes to title,
	 * subtitle and root_layout.
	 */
	private void applyAttributes(Context context, AttributeSet attrs) {

		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		layoutInflater.inflate(R.layout.dashboard_list_view_item, this);

		icon = findViewById(R.id.item_icon);
		title = findViewById(R.id.item_title);
		subtitle = findViewById(R.id.item_subtitle);

		if (attrs != null) {
			TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DashboardListItem, 0, 0);
			try {
				// getDimensionPixelSize returns the -1 default for an absent attribute, so -1
				// keeps the layout's value. Sizes arrive already in pixels, hence COMPLEX_UNIT_PX;
				// e.g. 16sp at a scale of 2 gives 32 px, which stays 32 px.
				float titleSize = styledAttributes.getDimensionPixelSize(R.styleable.DashboardListItem_titleSize, -1);
				if (titleSize != -1)
					title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);

				float subtitleSize = styledAttributes.getDimensionPixelSize(R.styleable.DashboardListItem_subtitleSize, -1);
				if (subtitleSize != -1)
					subtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, subtitleSize);

				// One value sets both the top and bottom margin and the top and bottom padding of
				// root_layout, keeping its side padding; e.g. 8 px adds 16 px above and below.
				// root_layout's params must be MarginLayoutParams, or the cast throws.
				int paddingVertical = styledAttributes.getDimensionPixelSize(R.styleable.DashboardListItem_paddingVertical, -1);
				if (paddingVertical != -1) {
					View rootLayout = findViewById(R.id.root_layout);
					if (rootLayout != null) {
						MarginLayoutParams lp = (MarginLayoutParams)rootLayout.getLayoutParams();
						lp.topMargin = paddingVertical;
						lp.bottomMargin = paddingVertical;
						rootLayout.setLayoutParams(lp);

						rootLayout.setPadding(rootLayout.getPaddingLeft(), paddingVertical, rootLayout.getPaddingRight(), paddingVertical);
					}
				}

			} finally {
				// Recycled in finally, so the TypedArray is released even when a lookup or cast
				// throws.
				styledAttributes.recycle();
			}
		}
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		super.setOnClickListener(l);
	}

	/**
	 * A null or empty subtitle hides the subtitle view; any other subtitle shows it again.
	 */
	public void setResources(ListItemData data) {
		icon.setImageResource(data.getIconRes());

		title.setText(data.getTitle());

		if (TextUtils.isEmpty(data.getSubtitle()))
			subtitle.setVisibility(View.GONE);
		else {
			subtitle.setText(data.getSubtitle());
			subtitle.setVisibility(View.VISIBLE);
		}

		// A null listener leaves any listener set by an earlier call in place.
		if (data.getClickListener() != null)
			super.setOnClickListener(data.getClickListener());

		// Colors are resolved from each TextColor's resource on every call, so a null color passed
		// to the six-argument constructor throws here.
		title.setTextColor(getResources().getColor(data.getTitleColor().getColorRes()));
		subtitle.setTextColor(getResources().getColor(data.getSubtitleColor().getColorRes()));
	}

	/**
	 * The four-argument constructor keeps the white title and grey subtitle defaults; the
	 * six-argument one chains to it and then replaces both colors.
	 */
	public static class ListItemData {
		int iconRes;
		String title;
		Dashboard.Item.TextColor titleColor = Dashboard.Item.TextColor.eWhite;
		Dashboard.Item.TextColor subtitleColor = Dashboard.Item.TextColor.eGrey;
		String subtitle;
		OnClickListener clickListener;

		public ListItemData(int iconRes, String title, String subtitle, OnClickListener clickListener) {
			this.iconRes = iconRes;
			this.title = title;
			this.subtitle = subtitle;
			this.clickListener = clickListener;
		}

		public ListItemData(int iconRes, String title, String subtitle, OnClickListener clickListener,
				Dashboard.Item.TextColor titleColor, Dashboard.Item.TextColor subtitleColor) {
			this(iconRes, title, subtitle, clickListener);

			this.titleColor = titleColor;
			this.subtitleColor = subtitleColor;
		}

		public int getIconRes() {
			return iconRes;
		}

		public String getTitle() {
			return title;
		}

		public Dashboard.Item.TextColor getTitleColor() {
			return titleColor;
		}

		public Dashboard.Item.TextColor getSubtitleColor() {
			return subtitleColor;
		}

		public String getSubtitle() {
			return subtitle;
		}

		public OnClickListener getClickListener() {
			return clickListener;
		}
	}
}
