/*
 * Shows a fixed array of drawable ids as image rows; each position's item is the id itself and its
 * item id is the position.
 */
package com.briberia.suit.photo.editor.pitcureeditor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/** A list of suits, each row an image of that suit. */
class SuitAdapter extends BaseAdapter {

	private final Context context;
	private final int[] suits;

	SuitAdapter(Context context, int[] suits) {
		this.context = context;
		this.suits = suits;
	}

	public int getCount() {
		return suits.length;
	}

	public Object getItem(int position) {
		return suits[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused only if it is an ImageView, and its image is always set again
		// since it may have shown another suit.
		ImageView row = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
		row.setImageResource(suits[position]);
		return row;
	}
}
