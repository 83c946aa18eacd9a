// A stand-in for the SDK's feedback screen, written from the app's callers (its backend can't be had): a title and back.
package com.gtdev5.geetolsdk.mylibrary.feedback;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class GTSuggestListActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView back = new TextView(this);
        back.setText("< 返回");
        back.setOnClickListener(v -> finish());
        TextView title = new TextView(this);
        title.setText("意见反馈");
        layout.addView(back);
        layout.addView(title);
        setContentView(layout);
    }
}
