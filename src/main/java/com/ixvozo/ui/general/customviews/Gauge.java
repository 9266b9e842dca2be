package com.ixvozo.ui.general.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round gauge: an arc filled to the percentage its configuration gives, in the configuration's colour,
 * around the configuration's small image. A new percentage is reached in steps.
 */
public class Gauge extends View implements GaugeConfigurator {

	public interface ColorConfiguration {
	}

	public interface Value extends ColorConfiguration {
	}

	public enum GaugeSize implements Value {
		eSmall, eLarge
	}

	public interface IGaugeConfiguration {
		enum eGaugeColor {
			eGreen, eAmber, eRed;

			public static eGaugeColor fromOrdinal(int ordinal) {
				return ordinal >= 0 && ordinal < values().length ? values()[ordinal] : eGreen;
			}
		}

		int getGaugeSmallImage();

		int getGaugeBigImage();

		int getGaugePercentage();

		eGaugeColor getGaugeColor();
	}

	static final Handler handler = new Handler(Looper.getMainLooper());

	final Runnable animationRunnable = new GaugeAnimator(this);
	final long animationDelay = 20;
	int progress;
	int targetProgress;
	boolean increasing;

	private IGaugeConfiguration configuration;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();

	public Gauge(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
	}

	@Override
	public void setupDashboardGauge(IGaugeConfiguration gauge, DashboardPanelView.PanelConfiguration configuration,
			ColorConfiguration colorConfiguration) {
		this.configuration = gauge;
	}

	@Override
	public void setupDashboardGauge(IGaugeConfiguration gauge, DashboardView.DashboardViewConfiguration configuration,
			ColorConfiguration colorConfiguration) {
		this.configuration = gauge;
	}

	/** Reads the configuration again and moves to its percentage. */
	@Override
	public void refresh() {
		if (configuration == null) {
			return;
		}
		targetProgress = Math.max(0, Math.min(100, configuration.getGaugePercentage()));
		increasing = targetProgress > progress;
		handler.removeCallbacks(animationRunnable);
		handler.post(animationRunnable);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float stroke = Math.max(4, getWidth() / 12f);
		paint.setStrokeWidth(stroke);
		bounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
		paint.setColor(Color.LTGRAY);
		canvas.drawArc(bounds, 135, 270, false, paint);
		if (configuration != null) {
			paint.setColor(colorOf(configuration.getGaugeColor()));
			int shown = increasing ? Math.min(progress, targetProgress) : Math.max(progress, targetProgress);
			canvas.drawArc(bounds, 135, 270 * shown / 100f, false, paint);
			Drawable image = getResources().getDrawable(configuration.getGaugeSmallImage());
			int inset = (int) (stroke * 2);
			image.setBounds(inset, inset, getWidth() - inset, getHeight() - inset);
			image.draw(canvas);
		}
	}

	private static int colorOf(IGaugeConfiguration.eGaugeColor color) {
		switch (color) {
			case eRed:
				return 0xFFC62828;
			case eAmber:
				return 0xFFF9A825;
			default:
				return 0xFF2E7D32;
		}
	}
}
