/*
 * Exposes the popup list window layout's root RoundFrameLayout through ViewBinding's getRoot,
 * returning the rootView field exactly as held.
 */
package com.support.component.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.garberex.appcompat.poplist.RoundFrameLayout;

public final class CouiInputPopupListWindowLayoutBinding implements ViewBinding {
  @NonNull
  private RoundFrameLayout rootView;

  @Override
  @NonNull
  public RoundFrameLayout getRoot() {
    return rootView;
  }
}
