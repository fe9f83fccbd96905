/*
 * Connects LoginActivity's fields and click handlers to views in its layout, and undoes this in
 * unbind. Each required view is looked up by id, cast to the field's type and assigned.
 * login_button and show_password_img also get debounced click listeners that call
 * loginButtonHandler and showPasswordHandler.
 */
package com.quarilin.mastersystems;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View loginButtonView;
  private View showPasswordView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as root, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in the message.
    view = Utils.findRequiredView(source, R.id.login_button, "field 'login_button' and method 'loginButtonHandler'");
    target.login_button = Utils.castView(view, R.id.login_button, "field 'login_button'", Button.class);
    loginButtonView = view;
    // DebouncingOnClickListener drops clicks that arrive before its queued re-enable runs on the
    // main thread, so a double tap sends only one login.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginButtonHandler();
      }
    });
    view = Utils.findRequiredView(source, R.id.show_password_img, "field 'show_password_img' and method 'showPasswordHandler'");
    target.show_password_img = Utils.castView(view, R.id.show_password_img, "field 'show_password_img'", ImageView.class);
    showPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPasswordHandler();
      }
    });
    target.password_edt = Utils.findRequiredViewAsType(source, R.id.password_edt, "field 'password_edt'", EditText.class);
    target.employee_id_edt = Utils.findRequiredViewAsType(source, R.id.employee_id_edt, "field 'employee_id_edt'", EditText.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind fails here. target is nulled first, so this binding no longer references the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.login_button = null;
    target.show_password_img = null;
    target.password_edt = null;
    target.employee_id_edt = null;

    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    showPasswordView.setOnClickListener(null);
    showPasswordView = null;
  }
}
