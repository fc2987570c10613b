/*
 * Per-ordinal case table for BaseTitleView actions where back is 1 and any other action, left at
 * 0, matches no case.
 */
package com.calvotor.mall.activity;

import com.mx.obrora.BaseTitleView;

/**
 * Maps BaseTitleView.ActionType ordinals to switch case indices.
 */
public final class BackTitleSwitchMapD {
  public static final int[] $SwitchMap$com$mx$widgets$BaseTitleView$ActionType = new int[BaseTitleView.ActionType.values().length];

  static {
    $SwitchMap$com$mx$widgets$BaseTitleView$ActionType[BaseTitleView.ActionType.TYPE_BACK.ordinal()] = 1;
  }
}
