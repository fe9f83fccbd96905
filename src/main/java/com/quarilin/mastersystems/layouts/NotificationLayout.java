/*
 * Shows one NotificationModel as a description line and a formatted date. The constructors inflate
 * layout_notification and bind the two text views, and setNotificationModel stores the model and
 * fills them.
 */
package com.quarilin.mastersystems.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarilin.mastersystems.AppConfig;
import com.quarilin.mastersystems.R;
import com.quarilin.mastersystems.models.NotificationModel;

import java.util.Date;

public class NotificationLayout extends LinearLayout {

    TextView txt_asset_title;
    TextView txt_date;
    NotificationModel notificationModel;

    public NotificationLayout(Context context) {
        this(context, null);
    }

    public NotificationLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NotificationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_notification, this, true);
        ButterKnife.bind(this);
    }

    public void setNotificationModel(NotificationModel notificationModel) {
        this.notificationModel = notificationModel;
        updateLayoutInfo();
    }

    private void updateLayoutInfo() {
        // With no model, the views keep whatever they showed before.
        if(notificationModel == null) return;

        txt_asset_title.setText(notificationModel.description);

        try {
            // created_at is parsed with the server format and written back with the display format
            // after a fixed "Date : " prefix; if parsing fails, the error is only logged and the
            // date view is left unchanged.
            Date date = AppConfig.serverDateFormat.parse(notificationModel.created_at);
            txt_date.setText("Date : "+ AppConfig.displayDateFormat.format(date));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
