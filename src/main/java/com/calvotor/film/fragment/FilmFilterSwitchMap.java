/*
 * Translates FilmFilterDialog date and time constants into fixed case numbers 1 to 4, indexed by
 * each constant's ordinal, so branching code stays correct if the enums are reordered. Both tables
 * are filled once, when the class loads.
 */
package com.calvotor.film.fragment;

import com.calvotor.film.view.FilmFilterDialog;

/**
 * Maps FilmFilterDialog.Date and FilmFilterDialog.Time ordinals to switch case indices.
 */
public final class FilmFilterSwitchMap {
  public static final int[] $SwitchMap$com$calvotor$film$view$FilmFilterDialog$Date = new int[FilmFilterDialog.Date.values().length];
  public static final int[] $SwitchMap$com$calvotor$film$view$FilmFilterDialog$Time;

  static {
    // Any constant not listed keeps the default 0, which matches no case.
    $SwitchMap$com$calvotor$film$view$FilmFilterDialog$Date[FilmFilterDialog.Date.DATE_TODAY.ordinal()] = 1;
    $SwitchMap$com$calvotor$film$view$FilmFilterDialog$Date[FilmFilterDialog.Date.DATE_TOMORROW.ordinal()] = 2;
    $SwitchMap$com$calvotor$film$view$FilmFilterDialog$Date[FilmFilterDialog.Date.DATE_AFTER_TOMORROW.ordinal()] = 3;
    $SwitchMap$com$calvotor$film$view$FilmFilterDialog$Date[FilmFilterDialog.Date.DATE_DEFAULT.ordinal()] = 4;
    // This allocation must come before the writes below, which would otherwise hit a null array
    // and make class loading fail.
    $SwitchMap$com$calvotor$film$view$FilmFilterDialog$Time = new int[FilmFilterDialog.Time.values().length];
    $SwitchMap$com$calvotor$film$view$FilmFilterDialog$Time[FilmFilterDialog.Time.TIME_MORNING.ordinal()] = 1;
    $SwitchMap$com$calvotor$film$view$FilmFilterDialog$Time[FilmFilterDialog.Time.TIME_AFTERNOON.ordinal()] = 2;
    $SwitchMap$com$calvotor$film$view$FilmFilterDialog$Time[FilmFilterDialog.Time.TIME_NIGHT.ordinal()] = 3;
    $SwitchMap$com$calvotor$film$view$FilmFilterDialog$Time[FilmFilterDialog.Time.TIME_DEFAULT.ordinal()] = 4;
  }
}
