package com.briberia.suit.photo.editor.pitcureeditor.adapter;

import android.content.Context;

import com.briberia.suit.photo.editor.constant.MontageConstant;

/** The women's suit list: one row per suit in MontageConstant.womenAddress. */
public class BridalWomenAdapter extends SuitAdapter {

	public BridalWomenAdapter(Context context) {
		super(context, MontageConstant.womenAddress);
	}
}
