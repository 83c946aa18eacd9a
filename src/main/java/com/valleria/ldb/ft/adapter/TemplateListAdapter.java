/*
 * Copies each template's content into a new list at construction, in the same order, so rows match
 * the source by position, but later changes to the source do not show.
 */
package com.valleria.ldb.ft.adapter;

import android.content.Context;

import com.valleria.ldb.ft.model.dao.MessageTemplate;

import java.util.ArrayList;
import java.util.List;

/** A row per template's content. */
public class TemplateListAdapter extends MsgLvAdapter {

    public TemplateListAdapter(Context context, List<MessageTemplate> templates) {
        super(new ArrayList<>(), context);
        for (MessageTemplate m : templates) {
            add(m.getContent());
        }
    }
}
