/*
 * Exposes the small landscape full page statement layout's root LinearLayout through ViewBinding's
 * getRoot, returning the rootView field as held.
 */
package com.support.component.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CouiComponentFullPageStatementWithProtocolSmallLandBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
