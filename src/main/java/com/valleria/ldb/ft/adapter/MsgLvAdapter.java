package com.valleria.ldb.ft.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/** A row per text; it shows the list it is given, so changes show after notifyDataSetChanged(). */
public class MsgLvAdapter extends ArrayAdapter<String> {

    public MsgLvAdapter(List<String> datas, Context context) {
        super(context, android.R.layout.simple_list_item_1, datas);
    }
}
