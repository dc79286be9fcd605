package com.echoss;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stands in for the Echoss digital-stamp SDK's activity (com.echoss, not served): a plain screen
 * opened by start(activity).
 */
public class EchossActivity extends Activity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, EchossActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("Digital stamp");
        setContentView(text);
    }
}
