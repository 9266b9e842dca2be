package com.ixvozo.ui.general.customviews;

import android.content.Context;
import android.support.v7.widget.ListPopupWindow;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvozo.ui.general.R;

import java.util.ArrayList;

/**
 * A list of promotions (features to set up), each with an options popup; an option the source
 * applies removes its promotion.
 */
public class PromotionAreaView extends LinearLayout {

	public static class Promotion {
		public final String text;
		public final int percentage;
		public final ArrayList<PopupOption> options;

		public Promotion(String text, int percentage, ArrayList<PopupOption> options) {
			this.text = text;
			this.percentage = percentage;
			this.options = options;
		}
	}

	public static class PopupOption {
		public final String text;
		public final String value;

		public PopupOption(String text, String value) {
			this.text = text;
			this.value = value;
		}

		@Override
		public String toString() {
			return text;
		}
	}

	public interface PromotionSource {
		ArrayList<Promotion> getPromotions();

		/** true when the option was applied and the promotion is done. */
		boolean applyOption(Promotion promotion, String value);

		void onPromotionSelected(Promotion promotion);
	}

	public interface PromotionsListener {
		void onPromotionsChanged(ArrayList<Promotion> promotions);
	}

	PromotionSource promotionSource;
	PromotionsListener listener;
	ListPopupWindow popup;
	private final ListView list;
	private final TextView title;

	public PromotionAreaView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		inflate(context, R.layout.promotion_area_view, this);
		title = findViewById(R.id.textViewPromotionAreaTitle);
		list = findViewById(R.id.listViewPromotionAreaPromotions);
		list.setOnItemClickListener(new PromotionItemClickListener(this));
	}

	public void setPromotionSource(PromotionSource source, PromotionsListener listener) {
		this.promotionSource = source;
		this.listener = listener;
		refresh();
	}

	void refresh() {
		final ArrayList<Promotion> promotions = promotionSource.getPromotions();
		if (promotions.isEmpty()) {
			title.setText(R.string.promotion_area_all_options_enabled);
		}
		list.setAdapter(new ArrayAdapter<Promotion>(getContext(), R.layout.promotion_area_list_item, promotions) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = convertView != null ? convertView : inflate(getContext(), R.layout.promotion_area_list_item, null);
				final Promotion promotion = getItem(position);
				((TextView) row.findViewById(R.id.textViewPromotionText)).setText(promotion.text);
				((TextView) row.findViewById(R.id.textViewPromotionPercentage)).setText(promotion.percentage + "%");
				row.findViewById(R.id.imageViewPromotionOptions).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View anchor) {
						showOptions(promotion, anchor);
					}
				});
				return row;
			}
		});
	}

	void onItemSelected(int index, View row) {
		promotionSource.onPromotionSelected(promotionSource.getPromotions().get(index));
	}

	private void showOptions(Promotion promotion, View anchor) {
		popup = new ListPopupWindow(getContext());
		popup.setAnchorView(anchor);
		popup.setAdapter(new ArrayAdapter<PopupOption>(getContext(), R.layout.promotion_option_list_item, R.id.textViewPromotionOptionText, promotion.options));
		popup.setOnItemClickListener(new PromotionRemoveClickListener(this, promotion, promotion.options));
		popup.show();
	}
}
