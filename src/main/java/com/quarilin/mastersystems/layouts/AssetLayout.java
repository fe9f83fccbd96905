/*
 * Shows one AssetModel as a row. The constructors inflate layout_asset into this LinearLayout and
 * bind its child views to the package-private fields. setAssetModel then stores a model and copies
 * its title, number, status, due date and QR image into those views. Binding happens in the
 * constructor, so the fields are set before any setAssetModel call writes to them.
 */
package com.quarilin.mastersystems.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarilin.mastersystems.GlideApp;
import com.quarilin.mastersystems.R;
import com.quarilin.mastersystems.TrackerActivity;
import com.quarilin.mastersystems.models.AssetModel;

public class AssetLayout extends LinearLayout {

    private AssetModel assetModel;
    ImageView status_icon;
    ImageView asset_img;
    TextView txt_status;
    TextView txt_asset_title;
    TextView txt_asset_id;
    TextView txt_date;

    public AssetLayout(Context context) {
        this(context, null);
    }

    public AssetLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AssetLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this with true adds the inflated views as children of this layout, so bind can
        // find them by id.
        inflater.inflate(R.layout.layout_asset, this, true);
        ButterKnife.bind(this);
    }

    public void setAssetModel(AssetModel assetModel) {
        this.assetModel = assetModel;
        updateLayoutInfo();
    }

    private void updateLayoutInfo() {
        if(assetModel != null){
            txt_asset_title.setText(assetModel.title);
            txt_asset_id.setText(assetModel.asset_number);
            txt_status.setText(assetModel.get_asset_status());

            // Status id "1" shows the time-left icon; any other value, such as "2", shows the
            // completed icon.
            if(assetModel.status_id.equals("1")) {
                status_icon.setImageDrawable(getResources().getDrawable(R.drawable.time_left_icon));
            }else {
                status_icon.setImageDrawable(getResources().getDrawable(R.drawable.completed_icon));
            }

            // A failed date conversion is only logged, and the date view keeps its earlier text.
            try {
                txt_date.setText(TrackerActivity.changeDateFromat(assetModel.due_date));
            } catch (Exception e) {
                e.printStackTrace();
            }
            GlideApp.with(this)
                    .load(assetModel.qr_code_url())
                    .centerCrop()
                    .placeholder(R.drawable.qr_code_icon)
                    .into(asset_img);
        }

    }
}
