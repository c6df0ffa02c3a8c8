/*
 * Holds a fixed array of labels for a WheelView; the array is kept as given, and getItem does no
 * range check of its own.
 */
package com.prirelio.wheel;

/**
 * The items of a WheelView, given as strings.
 */
public class StrericWheelAdapter {
	private final String[] items;

	public StrericWheelAdapter(String[] items) {
		this.items = items;
	}

	public int getItemsCount() {
		return items.length;
	}

	public String getItem(int index) {
		return items[index];
	}
}
