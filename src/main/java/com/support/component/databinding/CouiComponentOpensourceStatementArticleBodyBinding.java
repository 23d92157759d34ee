/*
 * Exposes the open source statement article body layout's root TextView through ViewBinding's
 * getRoot, returning rootView as held.
 */
package com.support.component.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CouiComponentOpensourceStatementArticleBodyBinding implements ViewBinding {
  @NonNull
  private TextView rootView;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}
