package com.ixvozo.ui.general.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * A horizontal bar that moves to each reported percentage in turn, in short animations, and tells its
 * listener every percentage it passes.
 */
public class HorizontalAnimatedProgressBar extends View {

	public interface OnProgressReportsListener {
		void onProgressReported(int progress);
	}

	/** Reports start, start + step, ... to the listener, one value per interval, for the duration. */
	static class ProgressNotifier extends CountDownTimer {
		private final OnProgressReportsListener listener;
		private final int step;
		private int value;

		ProgressNotifier(long duration, long interval, OnProgressReportsListener listener, int start, int step) {
			super(duration, Math.max(1, interval));
			this.listener = listener;
			this.value = start;
			this.step = step;
		}

		@Override
		public void onTick(long millisUntilFinished) {
			if (listener != null) {
				listener.onProgressReported(value);
			}
			value += step;
		}

		@Override
		public void onFinish() {
		}
	}

	private static final long STEP_DURATION = 300;

	OnProgressReportsListener progressListener;
	final Queue<Integer> pendingProgress = new ConcurrentLinkedQueue<>();
	boolean animating;
	boolean notifyOnEnd = true;
	private int progress;
	private final Paint paint = new Paint();

	public HorizontalAnimatedProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean hasOnProgressReportsListener() {
		return progressListener != null;
	}

	public void setOnProgressReportsListener(OnProgressReportsListener listener) {
		this.progressListener = listener;
	}

	public int getProgress() {
		return progress;
	}

	public int getMax() {
		return 100;
	}

	/** Moves to the percentage, animated after the ones already queued, or at once. */
	public void updateProgress(int progress, boolean animate) {
		if (animate) {
			post(new ProgressEnqueueRunnable(this, progress));
			return;
		}
		pendingProgress.clear();
		clearAnimation();
		animating = false;
		this.progress = progress;
		invalidate();
		if (progressListener != null) {
			progressListener.onProgressReported(progress);
		}
	}

	void animateNext() {
		Integer next = pendingProgress.poll();
		if (next == null) {
			return;
		}
		int steps = next - progress;
		progress = next;
		animating = true;
		Animation animation = new AlphaAnimation(1f, 1f);
		animation.setDuration(STEP_DURATION);
		animation.setAnimationListener(new ProgressAnimationListener(this, Math.max(steps, 0), true, STEP_DURATION, next));
		startAnimation(animation);
	}

	void finishAnimation() {
		invalidate();
		Animation animation = getAnimation();
		if (animation == null || animation.hasEnded()) {
			animating = false;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setColor(Color.LTGRAY);
		canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
		paint.setColor(0xFF1565C0);
		canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
	}
}
