/*
 * Connects AssetFragment's view fields and button handlers to the views of its inflated layout,
 * and undoes that in unbind. The constructor looks up each required id, casts the view to the
 * field's type, and gives each of the seven buttons a debouncing listener that calls the matching
 * handler on the fragment. Those button views are also kept in this object's own fields, so their
 * listeners can be removed after the fragment's fields are nulled. A missing id or a wrong view
 * type fails at construction. unbind may run once only; a second call throws.
 */
package com.quarilin.mastersystems.fregments;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quarilin.mastersystems.R;

public class AssetFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and that null is what marks the bindings as cleared.
     */
    private AssetFragment target;

    /**
     * The seven button views are held here rather than read back from target, because unbind nulls
     * target's fields before detaching the listeners.
     */
    private View viewDueDateBtn;

    private View viewMyAssetsBtn;

    private View viewUpcomingBtn;

    private View viewCreatedBtn;

    private View viewReceivedBtn;

    private View viewPicBtn;

    private View viewRetiredBtn;

    public AssetFragment_ViewBinding(AssetFragment target, View source) {
        this.target = target;

        View view;
        // The description string is used only in the exception message when the id is not in the
        // layout.
        view = Utils.findRequiredView(source, R.id.due_date_btn, "field 'due_date_btn' and method 'duedateClickHandler'");
        target.due_date_btn = Utils.castView(view, R.id.due_date_btn, "field 'due_date_btn'", Button.class);
        viewDueDateBtn = view;
        // Debouncing drops a second click that arrives before the first has been handled, so a
        // quick double tap runs duedateClickHandler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.duedateClickHandler();
            }
        });
        view = Utils.findRequiredView(source, R.id.upcoming_btn, "field 'upcoming_btn' and method 'upcomingClickHandler'");
        target.upcoming_btn = Utils.castView(view, R.id.upcoming_btn, "field 'upcoming_btn'", Button.class);
        viewUpcomingBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.upcomingClickHandler();
            }
        });
        view = Utils.findRequiredView(source, R.id.my_assets_btn, "field 'my_assets_btn' and method 'myAssetsClickHandler'");
        target.my_assets_btn = Utils.castView(view, R.id.my_assets_btn, "field 'my_assets_btn'", Button.class);
        viewMyAssetsBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.myAssetsClickHandler();
            }
        });
        // Views without a click handler are found and cast in one step and are not kept here,
        // since no listener has to be removed later.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.cardViewProgress = Utils.findRequiredViewAsType(source, R.id.asset_progress, "field 'cardViewProgress'", CardView.class);
        view = Utils.findRequiredView(source, R.id.created_btn, "field 'created_btn' and method 'createdBtnOnclick'");
        target.created_btn = Utils.castView(view, R.id.created_btn, "field 'created_btn'", Button.class);
        viewCreatedBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.createdBtnOnclick();
            }
        });
        // Plain View fields need no cast. The pic_line view goes into viewRetired.
        target.viewLine = Utils.findRequiredView(source, R.id.create_line, "field 'viewLine'");
        target.viewRetired = Utils.findRequiredView(source, R.id.pic_line, "field 'viewRetired'");
        view = Utils.findRequiredView(source, R.id.received_btn, "field 'received_btn' and method 'receivedBtnOnclick'");
        target.received_btn = Utils.castView(view, R.id.received_btn, "field 'received_btn'", Button.class);
        viewReceivedBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.receivedBtnOnclick();
            }
        });
        view = Utils.findRequiredView(source, R.id.pic_btn, "field 'pic_btn' and method 'PICBtnOnclick'");
        target.pic_btn = Utils.castView(view, R.id.pic_btn, "field 'pic_btn'", Button.class);
        viewPicBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.PICBtnOnclick();
            }
        });
        view = Utils.findRequiredView(source, R.id.retired_btn, "field 'retired_btn' and method 'retiredBtnOnclick'");
        target.retired_btn = Utils.castView(view, R.id.retired_btn, "field 'retired_btn'", Button.class);
        viewRetiredBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.retiredBtnOnclick();
            }
        });
        target.cardViewSubAsset = Utils.findRequiredViewAsType(source, R.id.subAsset, "field 'cardViewSubAsset'", CardView.class);
        target.cardViewItems = Utils.findRequiredViewAsType(source, R.id.crdItems, "field 'cardViewItems'", CardView.class);
    }

    @Override
    public void unbind() {
        AssetFragment target = this.target;
        // Catches a repeated unbind, which would otherwise fail on the already-nulled button
        // fields below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so that any later call, even one made after the steps below fail, hits the
        // guard above.
        this.target = null;

        // Nulling the fragment's fields keeps it from holding on to views of a destroyed layout.
        target.due_date_btn = null;
        target.upcoming_btn = null;
        target.my_assets_btn = null;
        target.recyclerView = null;
        target.cardViewProgress = null;
        target.created_btn = null;
        target.viewLine = null;
        target.viewRetired = null;
        target.received_btn = null;
        target.pic_btn = null;
        target.retired_btn = null;
        target.cardViewSubAsset = null;
        target.cardViewItems = null;

        // Removing each listener drops the anonymous listener's reference to the fragment held by
        // a view that may outlive it.
        viewDueDateBtn.setOnClickListener(null);
        viewDueDateBtn = null;
        viewUpcomingBtn.setOnClickListener(null);
        viewUpcomingBtn = null;
        viewMyAssetsBtn.setOnClickListener(null);
        viewMyAssetsBtn = null;
        viewCreatedBtn.setOnClickListener(null);
        viewCreatedBtn = null;
        viewReceivedBtn.setOnClickListener(null);
        viewReceivedBtn = null;
        viewPicBtn.setOnClickListener(null);
        viewPicBtn = null;
        viewRetiredBtn.setOnClickListener(null);
        viewRetiredBtn = null;
    }
}
