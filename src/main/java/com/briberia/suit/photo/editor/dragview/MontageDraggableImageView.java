/*
 * Keeps an ordered list of overlays drawn over the view's own image and lets a finger move the
 * topmost one it touches. addOverlayBitmap, replaceOverlayBitmap and removeAll change the list and
 * redraw. onTouchEvent picks an overlay on press, then shifts it by each move's offset from
 * lastX/lastY, which every event updates.
 */
package com.briberia.suit.photo.editor.dragview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/** The editor's canvas: its own image is the background, the overlays are drawn over it in order and dragged by touch. */
public class MontageDraggableImageView extends ImageView {

	private final List<MontageDraggableBitmap> overlays = new ArrayList<MontageDraggableBitmap>();
	private MontageDraggableBitmap dragged;
	private float lastX, lastY;

	public MontageDraggableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Centers the overlay using the view's current size, so before layout a 100x60 bitmap lands at
	 * (-50,-30). The returned index is what replaceOverlayBitmap expects.
	 */
	public int addOverlayBitmap(MontageDraggableBitmap overlay) {
		overlay.left = (getWidth() - overlay.bitmap.getWidth()) / 2f;
		overlay.top = (getHeight() - overlay.bitmap.getHeight()) / 2f;
		overlays.add(overlay);
		invalidate();
		return overlays.size() - 1;
	}

	/**
	 * The new overlay takes the old one's position, so a swapped suit stays where it was dragged.
	 */
	public void replaceOverlayBitmap(MontageDraggableBitmap overlay, int index) {
		MontageDraggableBitmap old = overlays.set(index, overlay);
		overlay.left = old.left;
		overlay.top = old.top;
		invalidate();
	}

	public void removeAll() {
		overlays.clear();
		dragged = null;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (MontageDraggableBitmap overlay : overlays) {
			canvas.drawBitmap(overlay.bitmap, overlay.left, overlay.top, null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX(), y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			dragged = null;
			// Scans from the end because later overlays are drawn on top and should win the touch.
			for (int i = overlays.size() - 1; i >= 0 && dragged == null; i--) {
				if (overlays.get(i).contains(x, y)) {
					dragged = overlays.get(i);
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (dragged != null) {
				dragged.left += x - lastX;
				dragged.top += y - lastY;
				invalidate();
			}
			break;
		default:
			dragged = null;
		}
		lastX = x;
		lastY = y;
		return dragged != null;
	}
}
