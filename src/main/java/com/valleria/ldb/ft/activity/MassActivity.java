/*
 * Screen with a text box and a send button. A non-empty message is handed to the system SMS
 * composer with no recipient filled in, so the user picks one there. The back control finishes the
 * screen; the select button is wired to this activity's own onClick.
 */
package com.valleria.ldb.ft.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valleria.ldb.ft.R;

import java.util.HashMap;
import java.util.Set;

public class MassActivity extends BaseActivity implements View.OnClickListener {
    private EditText etSms;
    private Button select;
    private TextView send;

    @Override
    protected void loadData() {
    }

    @Override
    protected void bindListener() {

    }

    @Override
    protected int getContentId() {
        return R.layout.activity_mass;
    }

    HashMap<String, String> peoples = new HashMap<>();

    private Set keySet;
    private Object key;
    private String smsStr;

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initView() {
        findViewById(R.id.mass_dis).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etSms = findViewById(R.id.mass_neirong);
        select = findViewById(R.id.mass_xuanze);
        send = findViewById(R.id.mass_fasong);
        select.setOnClickListener(this);
        send.setOnClickListener(this);
        // This listener replaces the activity as the send button's handler, so send taps never
        // reach the onClick above. Empty text does nothing.
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = etSms.getText().toString();
                if (!TextUtils.isEmpty(s)) {
                    sendSmsWithBody(MassActivity.this, null, s);
                }
            }
        });
    }

    /**
     * Builds an ACTION_SENDTO intent with an smsto: URI and puts the text in the sms_body extra. A
     * null address becomes an empty one, so null gives plain smsto: and the composer opens with no
     * recipient. startActivity throws ActivityNotFoundException if no app handles the intent.
     */
    public void sendSmsWithBody(Context context, String address, String body) {
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
        sendIntent.setData(Uri.parse("smsto:" + (address == null ? "" : address)));
        sendIntent.putExtra("sms_body", body);
        context.startActivity(sendIntent);
    }
}
