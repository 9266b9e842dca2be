/*
 * Draws a row of tab titles and paints three things over them: a colored indicator under the
 * selected tab, a thin border along the bottom edge and short vertical dividers between titles.
 * Callers pass the selected position and scroll offset through setSelectionState. From those two
 * values onDraw slides the indicator between neighbouring tabs and blends its color. Colors come
 * from a custom TabColorizer when one is set, otherwise from the built-in SimpleTabColorizer that
 * the color setters write to.
 */
package com.ixvozo.ui.general.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

class SlidingTabStrip extends LinearLayout {

	
    /**
     * Fallback colorizer that onDraw uses whenever customTabColorizer is null; setIndicatorColors
     * and setDividerColors store their colors here.
     */
    private final SimpleTabColorizer defaultTabColorizer;
    private int selectedIndicatorThickness;
    private final Paint indicatorPaint;
    private final Paint bottomBorderPaint;
    private final float dividerHeightRatio;
    private final Paint dividerPaint;
    private int bottomBorderThickness;
    private int bottomBorderColor;
    private SlidingTabLayout.TabColorizer customTabColorizer;
    /**
     * Index of the tab under the indicator; selectionOffset below is how far the indicator has
     * moved toward the next tab, and onDraw only interpolates when it is above 0 and a next tab
     * exists.
     */
    private int selectedPosition;
    private float selectionOffset;
    private int dividerWidth;

    SlidingTabStrip(Context context) {
        this(context, null);
    }

    SlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A LinearLayout without a background skips onDraw by default, so without this the
        // indicator, border and dividers would never be painted.
        setWillNotDraw(false);

        // The thicknesses below are in dp scaled by density: at density 2.0 the border is 4 px,
        // the indicator 16 px and the divider 2 px.
        final float density = getResources().getDisplayMetrics().density;

        TypedValue outValue = new TypedValue();
        // With resolveRefs set to true, theme references resolve to the final value, so
        // outValue.data holds the foreground color itself.
        context.getTheme().resolveAttribute(android.R.attr.colorForeground,
                outValue, true);
        final int themeForegroundColor = outValue.data;

        // The border and default divider colors keep the theme foreground's red, green and blue
        // and replace only its alpha.
        bottomBorderColor = withAlpha(themeForegroundColor,
        		(byte) 38);

        defaultTabColorizer = new SimpleTabColorizer();
        defaultTabColorizer.setIndicatorColors(0xFF33B5E5);
        defaultTabColorizer.setDividerColors(withAlpha(themeForegroundColor, (byte) 32));

        bottomBorderThickness = (int) (2.0f * density);
        bottomBorderPaint = new Paint();
        bottomBorderPaint.setColor(bottomBorderColor);

        selectedIndicatorThickness = (int) (8.0f * density);
        indicatorPaint = new Paint();

        dividerHeightRatio = 0.5f;
        dividerPaint = new Paint();
        dividerWidth = (int) (1.0f * density);
        dividerPaint.setStrokeWidth(dividerWidth);
    }

    /**
     * Set the alpha value of the {@code color} to be the given {@code alpha} value.
     */
    private static int withAlpha(int color, byte alpha) {
        // The byte alpha widens to an int, and the alpha already in color is discarded.
        return Color.argb(alpha, Color.red(color), Color.green(color),
                Color.blue(color));
    }

    /**
     * Blend {@code color1} and {@code color2} using the given ratio.
     *
     * @param ratio
     *            of which to blend. 1.0 will return {@code color1}, 0.5 will
     *            give an even blend, 0.0 will return {@code color2}.
     */
    private static int blendColors(int color1, int color2, float ratio) {
        // Example: ratio 0.25 with red 200 in color1 and red 100 in color2 gives 200*0.25 +
        // 100*0.75 = 125; each channel is truncated to int, and Color.rgb makes the result fully
        // opaque.
        final float inverseRatio = 1f - ratio;
        float r = (Color.red(color1) * ratio)
                + (Color.red(color2) * inverseRatio);
        float g = (Color.green(color1) * ratio)
                + (Color.green(color2) * inverseRatio);
        float b = (Color.blue(color1) * ratio)
                + (Color.blue(color2) * inverseRatio);
        return Color.rgb((int) r, (int) g, (int) b);
    }

    void setBottomBorderThickness(int bottomBorderThickness) {
        this.bottomBorderThickness = bottomBorderThickness;
    }

    /**
     * invalidate schedules onDraw, so the indicator is redrawn at the new position and offset.
     */
    void setSelectionState(int position, float positionOffset) {
        selectedPosition = position;
        selectionOffset = positionOffset;
        invalidate();
    }

    void setCustomTabColorizer(SlidingTabLayout.TabColorizer tabColorizer) {
        customTabColorizer = tabColorizer;
        invalidate();
    }

    /**
     * Dropping the custom colorizer makes onDraw fall back to the default one that receives these
     * colors.
     */
    void setIndicatorColors(int... colors) {
        // Make sure that the custom colorizer is removed
        customTabColorizer = null;
        defaultTabColorizer.setIndicatorColors(colors);
        invalidate();
    }
 
    /**
     * Like setBottomBorderThickness, setBottomBorderColor and setDividerWidth, this does not
     * invalidate, so the change shows on the next draw.
     */
    public void setSelectedIndicatorThickness(int selectedIndicatorThickness) {
		this.selectedIndicatorThickness = selectedIndicatorThickness;
	}
    
    void setDividerColors(int... colors) {
        // Make sure that the custom colorizer is removed
        customTabColorizer = null;
        defaultTabColorizer.setDividerColors(colors);
        invalidate();
    }
    
    public void setBottomBorderColor(int bottomBorderColor) {
		this.bottomBorderColor = bottomBorderColor;
		bottomBorderPaint.setColor(bottomBorderColor);
	}
    
    public void setDividerWidth(int dividerWidth) {
		this.dividerWidth = dividerWidth;
		dividerPaint.setStrokeWidth(dividerWidth);
	}

    @Override
    protected void onDraw(Canvas canvas) {
        final int height = getHeight();
        final int tabCount = getChildCount();
        // The ratio is clamped to 0..1 before scaling; with the fixed 0.5 and a height of 48 px,
        // each divider is 24 px tall.
        final int dividerHeightPx = (int) (Math.min(Math.max(0f, dividerHeightRatio), 1f) * height);
        final SlidingTabLayout.TabColorizer tabColorizer = customTabColorizer != null ? customTabColorizer
                : defaultTabColorizer;

        // Thick colored underline below the current selection
        if (tabCount > 0) {
            // Reached only when at least one child exists, so there is a view to underline.
            View selectedTitle = getChildAt(selectedPosition);
            int left = selectedTitle.getLeft();
            int right = selectedTitle.getRight();
            int color = tabColorizer.getIndicatorColor(selectedPosition);

            if (selectionOffset > 0f && selectedPosition < (getChildCount() - 1)) {
                int nextColor = tabColorizer.getIndicatorColor(selectedPosition + 1);
                if (color != nextColor) {
                    // blendColors weights its first argument by the ratio, so at offset 0.25 the
                    // color is a quarter nextColor and three quarters the current color.
                    color = blendColors(nextColor, color, selectionOffset);
                }

                // Draw the selection partway between the tabs
                View nextTitle = getChildAt(selectedPosition + 1);
                // Both edges move linearly: current left 0, next left 100 and offset 0.25 give
                // 0.25*100 + 0.75*0 = 25.
                left = (int) (selectionOffset * nextTitle.getLeft() + (1.0f - selectionOffset) * left);
                right = (int) (selectionOffset * nextTitle.getRight() + (1.0f - selectionOffset) * right);
            }

            indicatorPaint.setColor(color);

            // The indicator fills the bottom selectedIndicatorThickness pixels; the border drawn
            // next paints over its lowest rows.
            canvas.drawRect(left, height - selectedIndicatorThickness, right,
                    height, indicatorPaint);
        }

        // Thin underline along the entire bottom edge
        canvas.drawRect(0, height - bottomBorderThickness, getWidth(), height, bottomBorderPaint);

        // Vertical separators between the titles
        int separatorTop = (height - dividerHeightPx) / 2;
        // Stops one short of the last tab, so n tabs get n-1 dividers, each at a child's right
        // edge and centered vertically from separatorTop.
        for (int i = 0; i < tabCount - 1; i++) {
            View child = getChildAt(i);
            dividerPaint.setColor(tabColorizer.getDividerColor(i));
            canvas.drawLine(child.getRight(), separatorTop, child.getRight(),
                    separatorTop + dividerHeightPx, dividerPaint);
        }
    }

    private static class SimpleTabColorizer implements SlidingTabLayout.TabColorizer {
        private int[] indicatorColors;
        private int[] dividerColors;

        @Override
        public final int getIndicatorColor(int position) {
            // Colors cycle by position: with two colors, position 3 uses index 3 % 2 = 1.
            return indicatorColors[position % indicatorColors.length];
        }

        void setIndicatorColors(int... colors) {
            indicatorColors = colors;
        }

        @Override
        public final int getDividerColor(int position) {
            return dividerColors[position % dividerColors.length];
        }

        void setDividerColors(int... colors) {
            dividerColors = colors;
        }
    }
}
