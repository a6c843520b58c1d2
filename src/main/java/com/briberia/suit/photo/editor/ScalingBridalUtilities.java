/*
 * Nested enum naming two image scaling modes: crop or fit.
 */
package com.briberia.suit.photo.editor;

public class ScalingBridalUtilities {

	public static enum ScalingLogic {
		CROP, FIT
	}
}
