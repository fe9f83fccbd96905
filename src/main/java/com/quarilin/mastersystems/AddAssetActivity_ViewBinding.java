/*
 * Finds AddAssetActivity's back button, four radio buttons and the sub-type layout under a root
 * view and stores them in the activity's fields. It also routes back-button clicks to
 * backButtonOnclick. The one-argument constructor uses the window's decor view as that root.
 * unbind nulls those fields and removes the click listener, and a second call to unbind throws.
 */
package com.quarilin.mastersystems;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddAssetActivity_ViewBinding implements Unbinder
{
    private AddAssetActivity target;
    /**
     * Kept only so unbind can remove the back button's click listener.
     */
    private View view7f0800c8;

    public AddAssetActivity_ViewBinding(AddAssetActivity target)
    {
        // The decor view holds the layout only after setContentView, so this binding has to be
        // built after that.
        this(target, target.getWindow().getDecorView());
    }

    public AddAssetActivity_ViewBinding(final AddAssetActivity target, View source)
    {
        this.target = target;

        View view;
        // The description string is used in the error raised when no view with this id exists in
        // the source.
        view = Utils.findRequiredView(source, R.id.back_button, "field 'imageViewbackButton' and method 'backButtonOnclick'");
        target.imageViewbackButton = Utils.castView(view, R.id.back_button, "field 'imageViewbackButton'", ImageView.class);
        view7f0800c8 = view;
        // DebouncingOnClickListener drops extra clicks that arrive before the first one has been
        // handled, so a double tap calls backButtonOnclick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backButtonOnclick();
            }
        });
        target.radioButtonInternal = Utils.findRequiredViewAsType(source, R.id.internal_button, "field 'radioButtonInternal'", RadioButton.class);
        target.radioButtonExternal = Utils.findRequiredViewAsType(source, R.id.external_button, "field 'radioButtonExternal'", RadioButton.class);
        target.radioButtonSigned = Utils.findRequiredViewAsType(source, R.id.Signed_button, "field 'radioButtonSigned'", RadioButton.class);
        target.radioButtonUnsigned = Utils.findRequiredViewAsType(source, R.id.unsigned_button, "field 'radioButtonUnsigned'", RadioButton.class);
        target.sub_type_layout = Utils.findRequiredViewAsType(source, R.id.sub_type_layout, "field 'sub_type_layout'", LinearLayout.class);
    }

    @Override
    public void unbind()
    {
        AddAssetActivity target = this.target;
        // A cleared target marks the binding as already unbound, so unbind can run at most once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageViewbackButton = null;
        target.radioButtonInternal = null;
        target.radioButtonExternal = null;
        target.radioButtonSigned = null;
        target.radioButtonUnsigned = null;
        target.sub_type_layout = null;

        // Clearing the listener drops the anonymous class's reference to the activity.
        view7f0800c8.setOnClickListener(null);
        view7f0800c8 = null;
    }
}
