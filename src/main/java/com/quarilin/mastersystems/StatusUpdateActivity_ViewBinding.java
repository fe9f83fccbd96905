/*
 * Wires the status screen's views and click handlers for ButterKnife. The constructor looks up the
 * four annotated views by id and stores them in the activity's fields. It also routes clicks on
 * the submit and gallery buttons to submitButtonHandler and galleryButtonHandler. unbind reverses
 * all of this and may run only once.
 */
package com.quarilin.mastersystems;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class StatusUpdateActivity_ViewBinding implements Unbinder {
  private StatusUpdateActivity target;

  /**
   * Kept only so that unbind can detach the submit button's listener.
   */
  private View view2131296650;

  /**
   * Kept only so that unbind can detach the gallery button's listener.
   */
  private View view2131296433;

  @UiThread
  public StatusUpdateActivity_ViewBinding(StatusUpdateActivity target) {
    // With no source given, views are searched under the window's decor view, which holds the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StatusUpdateActivity_ViewBinding(final StatusUpdateActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups make a missing id or wrong view type fail here at bind time, instead of
    // leaving a null field.
    target.user_status_edt = Utils.findRequiredViewAsType(source, R.id.remarks_edt, "field 'user_status_edt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submit_btn' and method 'submitButtonHandler'");
    target.submit_btn = Utils.castView(view, R.id.submit_btn, "field 'submit_btn'", Button.class);
    view2131296650 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitButtonHandler();
      }
    });
    view = Utils.findRequiredView(source, R.id.gallery_status_btn, "field 'gallery_btn' and method 'galleryButtonHandler'");
    target.gallery_btn = Utils.castView(view, R.id.gallery_status_btn, "field 'gallery_btn'", Button.class);
    view2131296433 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.galleryButtonHandler();
      }
    });
    target.remarks_img = Utils.findRequiredViewAsType(source, R.id.remarks_status_img, "field 'remarks_img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatusUpdateActivity target = this.target;
    // A second call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.user_status_edt = null;
    target.submit_btn = null;
    target.gallery_btn = null;
    target.remarks_img = null;

    view2131296650.setOnClickListener(null);
    view2131296650 = null;
    view2131296433.setOnClickListener(null);
    view2131296433 = null;
  }
}
