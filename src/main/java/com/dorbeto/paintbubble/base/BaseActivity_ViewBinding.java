/*
 * Fills BaseActivity's ad view field from the layout when bound and clears it again on unbind.
 */
package com.dorbeto.paintbubble.base;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dorbeto.paintbubble.R;
import com.google.android.gms.ads.AdView;

public class BaseActivity_ViewBinding<T extends BaseActivity> implements Unbinder {
  protected T target;

  /**
   * Every activity layout must hold adView; a missing id or a wrong type throws here.
   */
  public BaseActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mAdView = finder.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind works only once; a second call throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAdView = null;

    this.target = null;
  }
}
