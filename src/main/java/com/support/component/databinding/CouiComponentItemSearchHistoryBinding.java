/*
 * Exposes the search history item layout's root COUIChip through ViewBinding's getRoot, returning
 * the rootView field as held.
 */
package com.support.component.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.garberex.appcompat.chip.COUIChip;

public final class CouiComponentItemSearchHistoryBinding implements ViewBinding {
  @NonNull
  private COUIChip rootView;

  @Override
  @NonNull
  public COUIChip getRoot() {
    return rootView;
  }
}
