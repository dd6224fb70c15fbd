/*
 * Binds LoginActivity's login and register views from a view tree and sends clicks on fourteen of
 * them to the activity's single onViewClicked method. The constructor looks up each required view
 * by id and writes the typed ones into the activity's fields. It also keeps its own reference to
 * every clickable view so that unbind can detach the listeners later. unbind clears the activity's
 * view fields and the listeners, then nulls the target, so a second call throws instead of running
 * again.
 */
package com.sellebex.mehood.ui.my.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sellebex.mehood.R;
import com.sellebex.mehood.widget.PhoneCode;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are written. It is set to null by unbind, which is how a repeated
   * unbind is detected.
   */
  private LoginActivity target;

  /**
   * Each of these private View fields exists only so unbind can remove the click listener. Some
   * views, such as imgWx, are held only here and have no field on the activity.
   */
  private View tvGetCodeLoginView;

  private View tvGetCodePhoneLoginView;

  private View tvGetCodeAgainLoginView;

  private View tvSexRegisterView;

  private View tvGetCodePhoneRegisterView;

  private View tvGetCodeAgainRegisterView;

  private View imgCloseLoginView;

  private View tvToRegisterView;

  private View imgBackLoginView;

  private View imgCloseRegisterView;

  private View tvToLoginView;

  private View tvGetCodeRegisterView;

  private View imgBackRegisterView;

  private View imgWxView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    // Otherwise the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // Reused for every clickable view: it is found once as a plain View, cast for the activity
    // field if there is one, stored for unbind, then given a listener.
    View view;
    // Butter Knife's findRequiredViewAsType throws IllegalStateException naming the field when the
    // id is missing or the view has another type.
    target.etPhoneLogin = Utils.findRequiredViewAsType(source, R.id.et_phone_login, "field 'etPhoneLogin'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code_login, "field 'tvGetCodeLogin' and method 'onViewClicked'");
    target.tvGetCodeLogin = Utils.castView(view, R.id.tv_get_code_login, "field 'tvGetCodeLogin'", TextView.class);
    tvGetCodeLoginView = view;
    // DebouncingOnClickListener ignores a click that comes right after another, so a quick double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener calls the same handler, so the activity has to tell the views apart by
        // the id of v.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_code_phone_login, "field 'tvGetCodePhoneLogin' and method 'onViewClicked'");
    target.tvGetCodePhoneLogin = Utils.castView(view, R.id.tv_get_code_phone_login, "field 'tvGetCodePhoneLogin'", TextView.class);
    tvGetCodePhoneLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The code entry is bound as the PhoneCode widget, not as an EditText, so its field type must
    // stay PhoneCode.
    target.etCodeLogin = Utils.findRequiredViewAsType(source, R.id.et_code_login, "field 'etCodeLogin'", PhoneCode.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code_again_login, "field 'tvGetCodeAgainLogin' and method 'onViewClicked'");
    target.tvGetCodeAgainLogin = Utils.castView(view, R.id.tv_get_code_again_login, "field 'tvGetCodeAgainLogin'", TextView.class);
    tvGetCodeAgainLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The three ViewFlippers are bound for switching pages only. They get no click listener.
    target.viewFlipperLogin = Utils.findRequiredViewAsType(source, R.id.view_flipper_login, "field 'viewFlipperLogin'", ViewFlipper.class);
    target.etNameRegister = Utils.findRequiredViewAsType(source, R.id.et_name_register, "field 'etNameRegister'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_sex_register, "field 'tvSexRegister' and method 'onViewClicked'");
    target.tvSexRegister = Utils.castView(view, R.id.tv_sex_register, "field 'tvSexRegister'", TextView.class);
    tvSexRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etPhoneRegister = Utils.findRequiredViewAsType(source, R.id.et_phone_register, "field 'etPhoneRegister'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code_phone_register, "field 'tvGetCodePhoneRegister' and method 'onViewClicked'");
    target.tvGetCodePhoneRegister = Utils.castView(view, R.id.tv_get_code_phone_register, "field 'tvGetCodePhoneRegister'", TextView.class);
    tvGetCodePhoneRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etCodeRegister = Utils.findRequiredViewAsType(source, R.id.et_code_register, "field 'etCodeRegister'", PhoneCode.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code_again_register, "field 'tvGetCodeAgainRegister' and method 'onViewClicked'");
    target.tvGetCodeAgainRegister = Utils.castView(view, R.id.tv_get_code_again_register, "field 'tvGetCodeAgainRegister'", TextView.class);
    tvGetCodeAgainRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.viewFlipperRegister = Utils.findRequiredViewAsType(source, R.id.view_flipper_register, "field 'viewFlipperRegister'", ViewFlipper.class);
    target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.view_flipper, "field 'viewFlipper'", ViewFlipper.class);
    // From here on, the views are bound only for clicks. The description names no field because
    // the activity keeps none for them.
    view = Utils.findRequiredView(source, R.id.img_close_login, "method 'onViewClicked'");
    imgCloseLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_register, "method 'onViewClicked'");
    tvToRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back_login, "method 'onViewClicked'");
    imgBackLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close_register, "method 'onViewClicked'");
    imgCloseRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_login, "method 'onViewClicked'");
    tvToLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_code_register, "method 'onViewClicked'");
    tvGetCodeRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back_register, "method 'onViewClicked'");
    imgBackRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_wx, "method 'onViewClicked'");
    imgWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Reading the target before clearing it makes a second call fail here with a clear message,
    // instead of with a null dereference further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields keeps the activity from holding views after its layout is released.
    target.etPhoneLogin = null;
    target.tvGetCodeLogin = null;
    target.tvGetCodePhoneLogin = null;
    target.etCodeLogin = null;
    target.tvGetCodeAgainLogin = null;
    target.viewFlipperLogin = null;
    target.etNameRegister = null;
    target.tvSexRegister = null;
    target.etPhoneRegister = null;
    target.tvGetCodePhoneRegister = null;
    target.etCodeRegister = null;
    target.tvGetCodeAgainRegister = null;
    target.viewFlipperRegister = null;
    target.viewFlipper = null;

    // Each anonymous listener captures target, so its listener is removed before its reference is
    // dropped. Otherwise the views would keep the activity reachable.
    tvGetCodeLoginView.setOnClickListener(null);
    tvGetCodeLoginView = null;
    tvGetCodePhoneLoginView.setOnClickListener(null);
    tvGetCodePhoneLoginView = null;
    tvGetCodeAgainLoginView.setOnClickListener(null);
    tvGetCodeAgainLoginView = null;
    tvSexRegisterView.setOnClickListener(null);
    tvSexRegisterView = null;
    tvGetCodePhoneRegisterView.setOnClickListener(null);
    tvGetCodePhoneRegisterView = null;
    tvGetCodeAgainRegisterView.setOnClickListener(null);
    tvGetCodeAgainRegisterView = null;
    imgCloseLoginView.setOnClickListener(null);
    imgCloseLoginView = null;
    tvToRegisterView.setOnClickListener(null);
    tvToRegisterView = null;
    imgBackLoginView.setOnClickListener(null);
    imgBackLoginView = null;
    imgCloseRegisterView.setOnClickListener(null);
    imgCloseRegisterView = null;
    tvToLoginView.setOnClickListener(null);
    tvToLoginView = null;
    tvGetCodeRegisterView.setOnClickListener(null);
    tvGetCodeRegisterView = null;
    imgBackRegisterView.setOnClickListener(null);
    imgBackRegisterView = null;
    imgWxView.setOnClickListener(null);
    imgWxView = null;
  }
}
