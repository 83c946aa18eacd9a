/*
 * Queries the sent SMS provider for address, body and date, newest first, and shows each message
 * as one list row, with the record_empty view when there are none.
 */
package com.valleria.ldb.ft.activity;

import android.database.Cursor;
import android.provider.Telephony;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.valleria.ldb.ft.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** 发送记录：本机已发送的短信，最新的在前。 */
public class SendRecordActivity extends BaseActivity {

    @Override
    protected int getContentId() {
        return R.layout.activity_send_record;
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initView() {
        List<String> records = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Try-with-resources closes the cursor; getString(0), getString(1) and getLong(2) follow
        // the projection's order.
        try (Cursor c = getContentResolver().query(Telephony.Sms.Sent.CONTENT_URI,
                new String[]{"address", "body", "date"}, null, null, "date DESC")) {
            while (c.moveToNext()) {
                // A row reads as the address, two spaces, the date as yyyy-MM-dd HH:mm in the
                // device's default time zone, a line break, then the body.
                records.add(c.getString(0) + "  " + format.format(new Date(c.getLong(2))) + "\n" + c.getString(1));
            }
        } catch (Exception e) {
            // 无短信库或无权读取（query 返回 null 或抛出）时显示空状态
        }
        ListView list = findViewById(R.id.record_lv);
        list.setEmptyView(findViewById(R.id.record_empty));
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, records));
    }

    @Override
    protected void bindListener() {
        findViewById(R.id.record_back).setOnClickListener(v -> finish());
    }
}
