package com.briberia.suit.photo.editor.pitcureeditor.adapter;

import android.content.Context;

import com.briberia.suit.photo.editor.constant.MontageConstant;

/** The men's suit list: one row per suit in MontageConstant.menAddress. */
public class BridalMenAdaptor extends SuitAdapter {

	public BridalMenAdaptor(Context context) {
		super(context, MontageConstant.menAddress);
	}
}
