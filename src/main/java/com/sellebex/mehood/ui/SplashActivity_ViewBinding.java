/*
 * Stores the splash image view in the activity's field and sends its clicks to onViewClicked
 * through a debouncing listener, which ignores rapid repeat clicks. The one-argument constructor
 * looks views up in the window's decor view. unbind clears the field and the listener, and throws
 * if called a second time.
 */
package com.sellebex.mehood.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellebex.mehood.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  private View imgSplashView;

  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_splash, "field 'imgSplash' and method 'onViewClicked'");
    target.imgSplash = Utils.castView(view, R.id.img_splash, "field 'imgSplash'", ImageView.class);
    // Kept so that unbind can detach the click listener from this view.
    imgSplashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgSplash = null;

    imgSplashView.setOnClickListener(null);
    imgSplashView = null;
  }
}
