/*
 * Loads the start and end rows into two 24-hour TimePickers and writes both back on save. A type
 * with no stored row starts from a fresh "00 : 00" row, which insertOrReplace inserts with a new
 * id.
 */
package com.valleria.ldb.ft.activity;

import android.widget.TimePicker;

import com.valleria.ldb.ft.R;
import com.valleria.ldb.ft.Utils.DBUtil;
import com.valleria.ldb.ft.Utils.GreenDaoContext;
import com.valleria.ldb.ft.model.dao.RefuseComeTime;
import com.valleria.ldb.ft.model.dao.RefuseComeTimeDao;

/** The refuse-call window: rows "start" and "end" hold "HH : mm". */
public class RefuseComeTimeActivity extends SaveActivity {
    private static final String[] TYPES = {"start", "end"};
    private TimePicker[] mPickers = new TimePicker[2];
    private RefuseComeTimeDao mDao = DBUtil.initDb(GreenDaoContext.getInstance()).getRefuseComeTimeDao();

    @Override
    protected int getContentId() {
        return R.layout.activity_refuse_come_time;
    }

    @Override
    protected void initView() {
        for (int i = 0; i < 2; i++) {
            mPickers[i] = findViewById(i == 0 ? R.id.start_tp : R.id.end_tp);
            String time = find(TYPES[i]).getTime();
            mPickers[i].setIs24HourView(true);
            // Hours come from the first two characters and minutes from index 5 on, so "07 : 30"
            // gives 7 and 30.
            mPickers[i].setCurrentHour(Integer.valueOf(time.substring(0, 2)));
            mPickers[i].setCurrentMinute(Integer.valueOf(time.substring(5)));
        }
    }

    @Override
    protected boolean save() {
        for (int i = 0; i < 2; i++) {
            RefuseComeTime t = find(TYPES[i]);
            // %02d pads with zeros, so 7:05 is stored as "07 : 05", keeping the offsets that
            // initView() reads.
            t.setTime(String.format("%02d : %02d", mPickers[i].getCurrentHour(), mPickers[i].getCurrentMinute()));
            mDao.insertOrReplace(t);
        }
        return true;
    }

    private RefuseComeTime find(String type) {
        // unique() returns null when no row has this type.
        RefuseComeTime t = mDao.queryBuilder().where(RefuseComeTimeDao.Properties.Type.eq(type)).unique();
        return t == null ? new RefuseComeTime(null, type, "00 : 00") : t;
    }
}
