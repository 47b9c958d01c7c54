package com.shared.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.seed.SourceSeeder;
import p2.ConnectionUtils;

/**
 * The launcher: seeds the sources on the first launch, then opens the main screen.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On later launches the main screen opens at once. Otherwise SourceSeeder takes over and
        // this activity is not finished here.
        if (ConnectionUtils.areSourcesSeeded(this)) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            new SourceSeeder(this).execute();
        }
    }
}
