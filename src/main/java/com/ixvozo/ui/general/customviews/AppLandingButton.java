package com.ixvozo.ui.general.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvozo.ui.general.R;

/**
 * Compound view that inflates app_landing_button_new into itself, with a text line and a gauge.
 */
public class AppLandingButton extends LinearLayout {

	private TextView upperText = null;
	private GaugeConfigurator gauge = null;

	public AppLandingButton(Context context) {
		super(context);
		setupUi(context);
	}

	public AppLandingButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupUi(context);
	}

	private void setupUi(Context context) {

		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.app_landing_button_new, this);

		upperText = findViewById(R.id.upper_text);
		gauge = (GaugeConfigurator) findViewById(R.id.gauge);
	}

	public void setUpperText(CharSequence text) {
		// text must not be null. Only a value equal to "" hides the text, and a non-String empty
		// sequence such as an empty SpannableString stays visible. INVISIBLE keeps the space
		// reserved, and the old text remains set.
		if (text.equals(""))
			upperText.setVisibility(View.INVISIBLE);
		else {
			upperText.setText(text);
			upperText.setVisibility(View.VISIBLE);
		}
	}

	public CharSequence getUpperText() {
		return upperText.getText();
	}

	/**
	 * width is applied directly as the layout width in pixels. Nothing happens if the holder is
	 * absent.
	 */
	public void setGaugeWidth(int width) {

		View gaugeHolder = findViewById(R.id.landingGaugeHolder);
		if (gaugeHolder != null) {

			ViewGroup.LayoutParams layoutParams = gaugeHolder.getLayoutParams();
			layoutParams.width = width;

			gaugeHolder.setLayoutParams(layoutParams);
		}
	}

	public int getGaugeWidth() {

		View gaugeHolder = findViewById(R.id.landingGaugeHolder);
		// Returns 0 both when the holder is absent and before it has been laid out.
		return (gaugeHolder == null) ? 0 : gaugeHolder.getWidth();
	}

	public void refreshGauge() {
		gauge.refresh();
	}

	public void setGaugeConfiguration(Gauge.IGaugeConfiguration gaugeConfiguration,
			LandingView.LandingViewConfiguration configurator, Gauge.Value initialValue) {
		// Both overloads refresh the gauge right after setting it up.
		gauge.setupDashboardGauge(gaugeConfiguration, configurator, initialValue);
		gauge.refresh();
	}

	public void setGaugeConfiguration(Gauge.IGaugeConfiguration gaugeConfiguration,
			DashboardView.DashboardViewConfiguration configurator, Gauge.Value initialValue) {
		gauge.setupDashboardGauge(gaugeConfiguration, configurator, initialValue);
		gauge.refresh();
	}
}
