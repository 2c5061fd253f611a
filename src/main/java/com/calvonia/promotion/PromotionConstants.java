/*
 * Holds three public static string keys for the promotion package, each set once from
 * ConfigStrings.decode when the class loads.
 */
package com.calvonia.promotion;

import com.syvovo.block.puzzle.free.ConfigStrings;

/**
 * Cross-promotion constants.
 */
public class PromotionConstants {

	public static String keyOne = ConfigStrings.decode("");
	public static String keyTwo = ConfigStrings.decode("");
	public static String keyThree = ConfigStrings.decode("");
	
}
