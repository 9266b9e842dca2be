package com.ixvozo.ui.ads.facebooknative;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * Fills the measured width and sizes the height to the drawable's aspect ratio.
 */
public class StretchingImageView extends ImageView {

	// Callback interface
	public static interface BitmapCallback {
		/**
		 * Fired when a bitmap is set on the view
		 * 
		 * @param view
		 *            instance of the invoker StretchingImageView
		 * @param bitmap
		 *            bitmap that was set (may be null!)
		 */
		void onBitmapSet(ImageView view, Bitmap bitmap);
	}

	private BitmapCallback callbacks;

	public StretchingImageView(Context context) {
		super(context);
	}

	public StretchingImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StretchingImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final Drawable drawable = this.getDrawable();

		if (drawable != null) {
			final int originalWidth = View.MeasureSpec.getSize(widthMeasureSpec);
			// Example: width 600 with a 1200x628 drawable gives ceil(600*628/1200) = 314;
			// heightMeasureSpec is not consulted.
			final int scaledHeight = (int) Math.ceil((float) originalWidth * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());

			setMeasuredDimension(originalWidth, scaledHeight);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	/**
	 * set the callback listener for the bitmap result
	 * 
	 * @param callbacks
	 */
	public void setCallbacks(BitmapCallback callbacks) {
		this.callbacks = callbacks;
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		// Only setImageBitmap notifies the callback, after the bitmap is set; the other image
		// setters do not.
		super.setImageBitmap(bitmap);
		if (callbacks != null)
			callbacks.onBitmapSet(this, bitmap);
	}

}
