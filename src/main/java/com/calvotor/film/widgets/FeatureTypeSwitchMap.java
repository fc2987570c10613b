/*
 * Builds two tables with the same contents, each giving the four listed FeatureType constants case
 * numbers 1 to 4, indexed by ordinal; they are separate arrays, so changing one leaves the other
 * intact.
 */
package com.calvotor.film.widgets;

/**
 * Maps FeatureType ordinals to switch case indices.
 */
public final class FeatureTypeSwitchMap {
  /**
   * Any constant not listed keeps 0, which matches no case.
   */
  public static final int[] $SwitchMap$com$calvotor$film$widgets$FeatureType = new int[FeatureType.values().length];
  public static final int[] $SwitchMap$com$calvotor$film$widgets$FeatureType$;

  static {
    $SwitchMap$com$calvotor$film$widgets$FeatureType[FeatureType.TYPE_MEET_AND_GREET.ordinal()] = 1;
    $SwitchMap$com$calvotor$film$widgets$FeatureType[FeatureType.TYPE_LAND_RESOURCES.ordinal()] = 2;
    $SwitchMap$com$calvotor$film$widgets$FeatureType[FeatureType.TYPE_PREMIERE.ordinal()] = 3;
    $SwitchMap$com$calvotor$film$widgets$FeatureType[FeatureType.TYPE_DEFAULT.ordinal()] = 4;
    // This allocation must come first; the writes below would otherwise hit a null array and break
    // class loading.
    $SwitchMap$com$calvotor$film$widgets$FeatureType$ = new int[FeatureType.values().length];
    $SwitchMap$com$calvotor$film$widgets$FeatureType$[FeatureType.TYPE_MEET_AND_GREET.ordinal()] = 1;
    $SwitchMap$com$calvotor$film$widgets$FeatureType$[FeatureType.TYPE_LAND_RESOURCES.ordinal()] = 2;
    $SwitchMap$com$calvotor$film$widgets$FeatureType$[FeatureType.TYPE_PREMIERE.ordinal()] = 3;
    $SwitchMap$com$calvotor$film$widgets$FeatureType$[FeatureType.TYPE_DEFAULT.ordinal()] = 4;
  }
}
