/*
 * Exposes the complete state layout's root View through ViewBinding's getRoot, returning the
 * rootView field as held.
 */
package com.support.component.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CouiComponentCompleteStateBinding implements ViewBinding {
  @NonNull
  private View rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
