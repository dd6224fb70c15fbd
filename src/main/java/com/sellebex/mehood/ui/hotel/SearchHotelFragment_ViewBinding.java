/*
 * Connects SearchHotelFragment's fields to its layout and forwards taps on the search button to
 * onViewClicked. The button has no field in the fragment, so the binder keeps it to remove the
 * listener in unbind.
 */
package com.sellebex.mehood.ui.hotel;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellebex.mehood.R;
import com.sellebex.mehood.widget.TitleBar;

/**
 * Binds the title bar and keyword box, and routes the search button to onViewClicked.
 */
public class SearchHotelFragment_ViewBinding implements Unbinder {
  private SearchHotelFragment target;

  private View tvSearchView;

  public SearchHotelFragment_ViewBinding(final SearchHotelFragment target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    // Throws at bind time if the layout lacks this id, naming the method in the message.
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchHotelFragment target = this.target;
    // Guards against a second unbind, since the first one has already set the fields to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.etSearch = null;

    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
