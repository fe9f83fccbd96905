/*
 * Binds and releases the two text views of an EmployeeLayout. The constructor finds them by id in
 * the source view and stores them in its fields, and unbind nulls them again.
 */
package com.quarilin.mastersystems.layouts;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarilin.mastersystems.R;

public class EmployeeLayout_ViewBinding implements Unbinder {
  private EmployeeLayout target;

  public EmployeeLayout_ViewBinding(EmployeeLayout target) {
    this(target, target);
  }

  public EmployeeLayout_ViewBinding(EmployeeLayout target, View source) {
    this.target = target;

    target.employee_name = Utils.findRequiredViewAsType(source, R.id.employee_name, "field 'employee_name'", TextView.class);
    target.employee_number = Utils.findRequiredViewAsType(source, R.id.employee_number, "field 'employee_number'", TextView.class);
  }

  @Override
  public void unbind() {
    EmployeeLayout target = this.target;
    // Only the first unbind succeeds; later calls throw because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.employee_name = null;
    target.employee_number = null;
  }
}
