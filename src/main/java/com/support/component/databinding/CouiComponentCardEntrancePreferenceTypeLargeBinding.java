/*
 * Exposes the large card entrance preference layout's root RelativeLayout through ViewBinding's
 * getRoot, returning the rootView field as held.
 */
package com.support.component.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CouiComponentCardEntrancePreferenceTypeLargeBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
