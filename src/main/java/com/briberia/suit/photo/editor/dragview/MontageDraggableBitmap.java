package com.briberia.suit.photo.editor.dragview;

import android.graphics.Bitmap;

/** One overlay on the canvas: its bitmap and where its top-left corner stands. */
public class MontageDraggableBitmap {

	final Bitmap bitmap;
	float left, top;

	public MontageDraggableBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	boolean contains(float x, float y) {
		return x >= left && x < left + bitmap.getWidth() && y >= top && y < top + bitmap.getHeight();
	}
}
