/*
 * Shows one MyAssetsResponse.Datam in the same layout_asset row that AssetLayout uses. The
 * constructors inflate and bind the six views, and setAssetModel stores the item and fills the
 * views from its type, number, status, due date and QR code. Unlike AssetLayout, a missing nested
 * value blanks its view instead of leaving old text, so a view filled again keeps no stale title
 * or date.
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
import com.quarilin.mastersystems.models.MyAssetsResponse;
import com.quarilin.mastersystems.services.TrackerServices;

public class MyAssetsLayout extends LinearLayout {

    private MyAssetsResponse.Datam assetModel;
    ImageView status_icon;
    ImageView asset_img;
    TextView txt_status;
    TextView txt_asset_title;
    TextView txt_asset_id;
    TextView txt_date;

    public MyAssetsLayout(Context context) {
        this(context, null);
    }

    public MyAssetsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyAssetsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_asset, this, true);
        ButterKnife.bind(this);
    }

    public void setAssetModel(MyAssetsResponse.Datam assetModel) {
        this.assetModel = assetModel;
        updateLayoutInfo();
    }

    private void updateLayoutInfo() {
        if(assetModel != null){
            // The title comes from the nested type, so a null type gives an empty title.
            if(assetModel.type != null) {
                txt_asset_title.setText(assetModel.type.title);
            }else{
                txt_asset_title.setText("");
            }
            txt_asset_id.setText(assetModel.asset_number);
            // Without a status, the status text is cleared and the icon keeps what it showed before.
            if(assetModel.status != null) {
                txt_status.setText(assetModel.status.title);

                // Status id 1 shows the time-left icon; any other id, such as 2, shows the
                // completed icon.
                if(assetModel.status.id == 1) {
                    status_icon.setImageDrawable(getResources().getDrawable(R.drawable.time_left_icon));
                }else {
                    status_icon.setImageDrawable(getResources().getDrawable(R.drawable.completed_icon));
                }
            }else{
                txt_status.setText("");
            }

            // Only a present due date is converted; null clears the view.
            if(assetModel.due_date != null) {
                txt_date.setText(TrackerActivity.changeDateFromat(assetModel.due_date));
            }else{
                txt_date.setText("");
            }
            // The QR image URL joins the service base URL, the fixed path images/qrcode/ and the
            // item's qr_code, so a qr_code of abc.png gives a URL ending in images/qrcode/abc.png.
            String img_url = TrackerServices.base_url+"images/qrcode/"+assetModel.qr_code;
            GlideApp.with(this)
                    .load(img_url)
                    .centerCrop()
                    .placeholder(R.drawable.qr_code_icon)
                    .into(asset_img);
        }

    }
}
