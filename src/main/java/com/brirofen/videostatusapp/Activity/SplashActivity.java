package com.brirofen.videostatusapp.Activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.brirofen.videostatusapp.nav.Mainnavnew;

/**
 * The launcher. Holds the interstitial ad unit ids that the adapters read, then opens the main
 * screen.
 */
public class SplashActivity extends AppCompatActivity {

    public static String interstital_ad_id = "";
    public static String fbinterstital_ad_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(SplashActivity.this, Mainnavnew.class));
        finish();
    }
}
