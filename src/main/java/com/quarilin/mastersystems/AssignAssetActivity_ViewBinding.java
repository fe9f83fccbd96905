/*
 * Finds AssignAssetActivity's date label, employee and remarks fields, assign and gallery buttons,
 * employee list and image by id under a root view. It stores them in the activity's fields, and
 * clicks on the date label, assign button and gallery button go to the matching handler methods.
 * The one-argument constructor uses the window's decor view. unbind clears all of it once, and a
 * second call throws.
 */
package com.quarilin.mastersystems;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AssignAssetActivity_ViewBinding implements Unbinder {
    private AssignAssetActivity target;

    /**
     * One field per clickable view, kept so unbind can remove each one's listener.
     */
    private View view7f0800fc;
    private View view7f080063;
    private View view7f0800ec;

    public AssignAssetActivity_ViewBinding(AssignAssetActivity target) {
        // Needs setContentView to have run, because the views are looked up in the decor view.
        this(target, target.getWindow().getDecorView());
    }

    public AssignAssetActivity_ViewBinding(final AssignAssetActivity target, View source) {
        this.target = target;

        View view;
        // The date label is a clickable TextView that opens the picker, not a text input.
        view = Utils.findRequiredView(source, R.id.date_edt, "field 'date_edt' and method 'dateButtonHandler'");
        target.date_edt = Utils.castView(view, R.id.date_edt, "field 'date_edt'", TextView.class);
        view7f0800fc = view;
        // DebouncingOnClickListener drops extra clicks that arrive before the first one has been
        // handled, which keeps a double tap from opening the picker twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.dateButtonHandler();
            }
        });
        target.employee_id_edt = Utils.findRequiredViewAsType(source, R.id.employee_id_edt, "field 'employee_id_edt'", EditText.class);
        target.remarks_edt = Utils.findRequiredViewAsType(source, R.id.remarks_edt, "field 'remarks_edt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.assign_btn, "field 'assign_btn' and method 'assignButtonHandler'");
        target.assign_btn = Utils.castView(view, R.id.assign_btn, "field 'assign_btn'", Button.class);
        view7f080063 = view;
        // A double tap on assign is also dropped here, so validation and the request run once per
        // burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.assignButtonHandler();
            }
        });
        target.employee_list = Utils.findRequiredViewAsType(source, R.id.employee_list, "field 'employee_list'", LinearLayout.class);
        // The layout id differs from the field name; gallery_btn is bound to gallery_assign_btn.
        view = Utils.findRequiredView(source, R.id.gallery_assign_btn, "field 'gallery_btn' and method 'galleryButtonHandler'");
        target.gallery_btn = Utils.castView(view, R.id.gallery_assign_btn, "field 'gallery_btn'", Button.class);
        view7f0800ec = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.galleryButtonHandler();
            }
        });
        // Likewise, remarks_img is bound to the remarks_assign_img id.
        target.remarks_img = Utils.findRequiredViewAsType(source, R.id.remarks_assign_img, "field 'remarks_img'", ImageView.class);
    }

    @Override
    public void unbind() {
        AssignAssetActivity target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.date_edt = null;
        target.employee_id_edt = null;
        target.remarks_edt = null;
        target.assign_btn = null;
        target.employee_list = null;
        target.gallery_btn = null;
        target.remarks_img = null;

        // Removing the listeners drops the anonymous classes' references to the activity.
        view7f0800fc.setOnClickListener(null);
        view7f0800fc = null;
        view7f080063.setOnClickListener(null);
        view7f080063 = null;
        view7f0800ec.setOnClickListener(null);
        view7f0800ec = null;
    }
}
