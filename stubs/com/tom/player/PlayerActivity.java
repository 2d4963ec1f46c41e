package com.tom.player;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the video/courseware player library's screen. It plays nothing:
 * it shows what it was asked to play (the "path" extra) and the other extras it was given.
 */
public class PlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        TextView path = new TextView(this);
        path.setText("Play: " + getIntent().getStringExtra("path"));
        root.addView(path);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                if (!"path".equals(key)) {
                    TextView extra = new TextView(this);
                    extra.setText(key + ": " + extras.get(key));
                    root.addView(extra);
                }
            }
        }
        setContentView(root);
    }
}
