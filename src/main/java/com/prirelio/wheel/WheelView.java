/*
 * Shows one label from a StrericWheelAdapter, centred in the view, with no scrolling. setAdapter
 * resets the index to 0, setCurrentItem moves it under the cyclic rule, and onDraw paints
 * whichever label is current.
 */
package com.prirelio.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * A picker that keeps one current item of its adapter and draws it in its middle. A cyclic wheel
 * wraps an index past either end; otherwise such an index is ignored.
 */
public class WheelView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private StrericWheelAdapter adapter;
	private int currentItem = 0;
	private boolean cyclic = false;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		// 18 is scaled by display density, so the text keeps the same physical size across
		// screens.
		paint.setTextSize(18 * getResources().getDisplayMetrics().density);
	}

	public void setAdapter(StrericWheelAdapter adapter) {
		this.adapter = adapter;
		currentItem = 0;
		invalidate();
	}

	public void setCurrentItem(int index) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		if (count == 0)
			return;
		if (cyclic)
			index = (index % count + count) % count;
		else if (index < 0 || index >= count)
			return;
		currentItem = index;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCyclic(boolean cyclic) {
		// This affects only later setCurrentItem calls; the current index is not re-wrapped.
		this.cyclic = cyclic;
	}

	/** This wheel does not scroll, so there is no motion for the interpolator to shape. */
	public void setInterpolator(Interpolator interpolator) {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (adapter == null || adapter.getItemsCount() == 0)
			return;
		// Shifting by half of descent plus ascent centres the glyphs themselves vertically, not
		// their baseline.
		float y = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2f;
		canvas.drawText(adapter.getItem(currentItem), getWidth() / 2f, y, paint);
	}
}
