/*
 * Lists the stored blacklist numbers in a list where rows swipe left to delete. initView calls
 * initSwipeMenuLv, which loads every number from BlackListDao into numbers. That list backs the
 * adapter, and each row gets one delete item. Deleting removes the database row and the list entry
 * at the same position, so the screen and the database stay in step. The add button closes this
 * screen and opens AddBlackListActivity; the back icon goes through DoBack.
 */
package com.valleria.ldb.ft.activity;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.valleria.ldb.ft.R;
import com.valleria.ldb.ft.Utils.DBUtil;
import com.valleria.ldb.ft.Utils.DoBack;
import com.valleria.ldb.ft.Utils.Utils;
import com.valleria.ldb.ft.adapter.SwipemenuLvAdapter;
import com.valleria.ldb.ft.model.dao.BlackList;
import com.valleria.ldb.ft.model.dao.BlackListDao;

import java.util.ArrayList;
import java.util.List;

public class BlackListActivity extends BaseActivity implements View.OnClickListener {

    private SwipeMenuListView swLv;
    private ImageView blackListBackIcon;
    private TextView addBlackList;
    private BlackListDao blackListDao;
    /**
     * Number strings in loadAll order; an index here is also the adapter row index, which
     * deleteItem relies on.
     */
    private List<String> numbers;
    private SwipemenuLvAdapter adapter;

    @Override
    protected int getContentId() {
        return R.layout.activity_black_list;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView() {
        blackListBackIcon = findViewById(R.id.black_list_back_icon);
        swLv = findViewById(R.id.swipemenu_lv);
        addBlackList = findViewById(R.id.add_black_list);
        initSwipeMenuLv(swLv);
    }

    @Override
    protected void bindListener() {
        blackListBackIcon.setOnClickListener(this);
        addBlackList.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.black_list_back_icon:
                DoBack.doBack();
                break;
            case R.id.add_black_list:
                // Finishing first takes this screen off the back stack, so the next time it opens,
                // initData reloads the list from the database.
                finish();
                startActivity(new Intent(this, AddBlackListActivity.class));
                break;
        }
    }

    private void initSwipeMenuLv(final SwipeMenuListView swLv) {

        // numbers must be filled before the adapter is created, because the adapter is built from
        // that list.
        initData();

        adapter = new SwipemenuLvAdapter(numbers, this);
        swLv.setAdapter(adapter);

        // The empty view is shown in place of the list whenever the adapter has no rows, for
        // example after the last number is deleted.
        swLv.setEmptyView(findViewById(R.id.black_list_empty));

        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                deleteItem.setTitle("删除");
                // The delete button is 200 pixels wide.
                deleteItem.setWidth(200);
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                deleteItem.setBackground(R.color.itemBg);
                menu.addMenuItem(deleteItem);
            }
        };

        swLv.setMenuCreator(creator);
        swLv.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
        swLv.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index 0 is the delete item, the only item that the creator above adds.
                switch (index) {
                    case 0:
                        deleteItem(position);
                        break;
                }
                return true;
            }
        });
    }

    /**
     * The number at position must be read for the database query before it is removed from
     * numbers. Only after the row is deleted is the entry removed and the adapter refreshed.
     */
    private void deleteItem(int position) {

        blackListDao = DBUtil.getBlackListDao();
        if (Utils.isDebug){
            Log.e("test", "deleteItem: --------position = " +position + "-------numbers的size = " + numbers.size());
        }
        // Finds the single row whose Number equals the displayed string.
        BlackList unique = blackListDao.queryBuilder()
                .where(BlackListDao.Properties.Number.eq(numbers.get(position)))
                .build().unique();
        blackListDao.delete(unique);

        numbers.remove(position);
        adapter.notifyDataSetChanged();
    }

    /**
     * Replaces numbers with a new list each time, so stale entries never carry over.
     */
    private void initData() {
        numbers = new ArrayList<>();

        List<BlackList> blackLists = DBUtil.getBlackListDao().loadAll();
        for (BlackList bl : blackLists) {
            String number = bl.getNumber();
            numbers.add(number);
        }
    }
}
