package me.solsarex.Page;

import java.util.Locale;

public class FormatNumber {
	
	/**
	 * Length of each TimeUnit in milliseconds, by ordinal. FIT has none: it stands for the largest
	 * unit that a value fills at least once.
	 */
	private static final long[] LENGTHS = { 0, 24 * 60 * 60 * 1000L, 60 * 60 * 1000L, 60 * 1000L, 1000L, 1L };

	/**
	 * A length in milliseconds as text in its FIT unit, with trim decimals: 7,200,000 with 1 gives
	 * "2.0 Hours" and 90,000 gives "1.5 Minutes".
	 */
	public static String MakeStr(long time, int trim) {
		TimeUnit unit = TimeUnit.MILLISECONDS;
		for (TimeUnit fit : TimeUnit.values()) {
			if (fit != TimeUnit.FIT && time >= LENGTHS[fit.ordinal()]) {
				unit = fit;
				break;
			}
		}
		String name = unit.name().charAt(0) + unit.name().substring(1).toLowerCase(Locale.ROOT);
		return String.format(Locale.ROOT, "%." + trim + "f", (double) time / LENGTHS[unit.ordinal()]) + " " + name;
	}
}
