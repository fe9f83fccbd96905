/*
 * Shows an employee's number and name from a UserDataModel. The constructors inflate
 * layout_employee into this layout and bind the two text views, and setUserDataModel stores the
 * model and fills them.
 */
package com.quarilin.mastersystems.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarilin.mastersystems.R;
import com.quarilin.mastersystems.models.UserDataModel;

public class EmployeeLayout extends LinearLayout {

    public UserDataModel userDataModel;
    TextView employee_name;
    TextView employee_number;

    public EmployeeLayout(Context context) {
        this(context, null);
    }

    public EmployeeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmployeeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_employee, this, true);
        ButterKnife.bind(this);
    }

    public void setUserDataModel(UserDataModel userDataModel) {
        this.userDataModel = userDataModel;
        updateLayoutInfo();
    }

    private void updateLayoutInfo() {
        // A null model changes nothing; the number is set even when the profile is missing.
        if(userDataModel != null){
            employee_number.setText(userDataModel.employee_id);
        }
        // The name comes from the nested profile, so it is skipped when profile is null and the
        // name view keeps its earlier text.
        if(userDataModel != null && userDataModel.profile != null){
            employee_name.setText(userDataModel.profile.name);
        }
    }

}
