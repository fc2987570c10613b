/*
 * Holds case numbers for BaseTitleView title actions: back maps to 1 and other to 2 by ordinal,
 * while any remaining action type keeps 0.
 */
package com.calvotor.mall.activity;

import com.mx.obrora.BaseTitleView;

/**
 * Maps BaseTitleView.ActionType ordinals to switch case indices.
 */
public final class ActionTypeSwitchMapG {
  public static final int[] $SwitchMap$com$mx$widgets$BaseTitleView$ActionType = new int[BaseTitleView.ActionType.values().length];

  static {
    $SwitchMap$com$mx$widgets$BaseTitleView$ActionType[BaseTitleView.ActionType.TYPE_BACK.ordinal()] = 1;
    $SwitchMap$com$mx$widgets$BaseTitleView$ActionType[BaseTitleView.ActionType.TYPE_OTHER.ordinal()] = 2;
  }
}
