/*
 * Binds the PhotoView of ImageDetailFragment and routes its clicks to the fragment's onClick.
 * unbind reverses both and removes the click listener, so the view no longer holds the fragment.
 */
package com.sellebex.mehood.ui.comment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.sellebex.mehood.R;

public class ImageDetailFragment_ViewBinding implements Unbinder {
  private ImageDetailFragment target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View photoViewClickView;

  public ImageDetailFragment_ViewBinding(final ImageDetailFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, so a missing view fails with a
    // message naming both.
    view = Utils.findRequiredView(source, R.id.photo_view, "field 'photoView' and method 'onClick'");
    target.photoView = Utils.castView(view, R.id.photo_view, "field 'photoView'", PhotoView.class);
    photoViewClickView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap
    // finishes the activity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ImageDetailFragment target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoView = null;

    photoViewClickView.setOnClickListener(null);
    photoViewClickView = null;
  }
}
