/*
 * Loads the templates whose type equals getType() when its view is made and lists their content;
 * subclasses change only that type. A tap opens EditMsgTemplateActivty with the tapped template's
 * content, id and type.
 */
package com.valleria.ldb.ft.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

import com.valleria.ldb.ft.Utils.DBUtil;
import com.valleria.ldb.ft.Utils.GreenDaoContext;
import com.valleria.ldb.ft.activity.EditMsgTemplateActivty;
import com.valleria.ldb.ft.adapter.TemplateListAdapter;
import com.valleria.ldb.ft.model.dao.MessageTemplate;
import com.valleria.ldb.ft.model.dao.MessageTemplateDao;

import java.util.List;

/** Lists the templates of one type ("come" here; subclasses give others); a tap edits one. */
public class ComeFragment extends ListFragment {
    private List<MessageTemplate> mTemplates;

    protected String getType() {
        return "come";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The query runs only here, so the list shows what was stored when the view was created.
        mTemplates = DBUtil.initDb(GreenDaoContext.getInstance()).getMessageTemplateDao()
                .queryBuilder().where(MessageTemplateDao.Properties.Type.eq(getType())).list();
        setListAdapter(new TemplateListAdapter(getContext(), mTemplates));
        setEmptyText("暂无短信模板");
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // TemplateListAdapter keeps the query's order, so the row position indexes mTemplates
        // directly.
        MessageTemplate m = mTemplates.get(position);
        Intent intent = new Intent(getContext(), EditMsgTemplateActivty.class);
        intent.putExtra("content", m.getContent());
        intent.putExtra("id", m.getId());
        intent.putExtra("type", m.getType());
        // Request code 1; the editor, a SaveActivity, sets result 1 after a save.
        startActivityForResult(intent, 1);
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
