/*
 * Launch screen: it copies a notification payload from the intent into the shared
 * AppConfig.payloadModel that HomeActivity reads. The payload arrives either as JSON in the "data"
 * extra or as separate "id" and "asset_id" extras. It then opens HomeActivity or LoginActivity
 * according to the stored is_logged_in flag.
 */
package com.quarilin.mastersystems;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.google.gson.Gson;
import com.quarilin.mastersystems.models.PayloadModel;
import com.pixplicity.easyprefs.library.Prefs;

public class SplashActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        if (this.getIntent().hasExtra("data")) {

            String _data = this.getIntent().getStringExtra("data");

            PayloadModel model = new Gson().fromJson(_data, PayloadModel.class);

            // Only a non-null parse overwrites the model. An empty "data" string yields null and
            // leaves the earlier payloadModel values in place.
            if (model != null) {

                AppConfig.payloadModel.id = model.id;
                AppConfig.payloadModel.asset_id = model.asset_id;
            }

        } else if (this.getIntent().hasExtra("id")) {

            AppConfig.payloadModel.id = this.getIntent().getStringExtra("id");

            if (this.getIntent().hasExtra("asset_id")) {

                AppConfig.payloadModel.asset_id = this.getIntent().getStringExtra("asset_id");
            }
        }

        // Move on at once for a notification while the app is running, otherwise after the splash delay
        if (AppConfig.payloadModel.has_noti() && !AppConfig.isAppLaunch) {

            moveToNextActivity();

        } else {

            // A Handler created on the main thread posts the move back to that thread after 3000
            // ms.
            new Handler().postDelayed(
                    new Runnable() {
                        public void run() {

                            moveToNextActivity();
                        }
                    },
                    3000);
        }
    }

    void moveToNextActivity() {

        boolean isLoggedIn = Prefs.getBoolean("is_logged_in", false);

        if (isLoggedIn) {

            moveToHomeActivity();

        } else {

            moveToLoginActivity();
        }
    }

    void moveToLoginActivity() {

        startActivity(new Intent(SplashActivity.this, LoginActivity.class));
        // finish keeps Back from returning to the splash screen.
        finish();
    }

    void moveToHomeActivity() {

        startActivity(new Intent(SplashActivity.this, HomeActivity.class));
        finish();
    }
}
