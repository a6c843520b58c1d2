/*
 * Drawable ids of the men's and women's suits; each entry becomes one list row.
 */
package com.briberia.suit.photo.editor.constant;

import com.briberia.suit.photo.editor.R;

public class MontageConstant {

	public static int[] menAddress = { R.drawable.men_suit1, R.drawable.men_suit2 };

	public static int[] womenAddress = { R.drawable.women_suit1, R.drawable.women_suit2 };
}
