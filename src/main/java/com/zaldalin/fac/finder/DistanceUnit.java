package com.zaldalin.fac.finder;

/**
 * The unit system a distance is shown in: metres and kilometres, or yards and miles.
 */
public enum DistanceUnit {
	/**
	 * Only these two systems exist, so a choice between them needs no third case.
	 */
	METRIC,
	IMPERIAL
}
