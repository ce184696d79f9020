/*
 * Shows one category's title and hosts a CatwiseVideosPageFragment for it, with the name and id
 * taken from the "cat_name" and "cat_id" extras of the starting intent.
 */
package com.brirofen.videostatusapp.Activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brirofen.videostatusapp.Fragment.CatwiseVideosPageFragment;
import com.brirofen.videostatusapp.R;

/**
 * One category: its name over the pages of its videos.
 */
public class CatActivity extends AppCompatActivity {

    TextView cat_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cat);
        String catname = getIntent().getStringExtra("cat_name");
        String catid = getIntent().getStringExtra("cat_id");

        cat_title = (TextView) findViewById(R.id.cat_title);
        cat_title.setText(catname);
        // On recreation the fragment manager restores the fragment already in cat_frame, so it is
        // placed only on first creation; replacing it again would discard the restored one and
        // start its loading over.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.cat_frame, CatwiseVideosPageFragment.newInstance(1, catid, catname, "NO")).commit();
        }
    }
}
