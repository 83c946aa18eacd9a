/*
 * Adds nothing of its own; the number list passed in becomes MsgLvAdapter's backing list.
 */
package com.valleria.ldb.ft.adapter;

import android.content.Context;

import java.util.List;

/** 黑名单列表：一行一个号码，与 MsgLvAdapter 相同 */
public class SwipemenuLvAdapter extends MsgLvAdapter {

    public SwipemenuLvAdapter(List<String> numbers, Context context) {
        super(numbers, context);
    }
}
