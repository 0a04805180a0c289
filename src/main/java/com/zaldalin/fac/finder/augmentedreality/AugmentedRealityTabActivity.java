package com.zaldalin.fac.finder.augmentedreality;

/**
 * The augmented reality view as started on tablets.
 */
public class AugmentedRealityTabActivity extends AugmentedRealityActivity {
}
