/*
 * Drives the black list through its screens. Each add goes from the list to the add screen and
 * back to a new list, so type() and leave() hand one activity on to the next. The test checks the
 * empty and duplicate toasts, that backing out saves nothing, and that swiping a row open and
 * tapping 删除 removes it from both the list and the DAO.
 */
package com.valleria.ldb.ft.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.valleria.ldb.ft.AppTest;
import com.valleria.ldb.ft.R;
import com.valleria.ldb.ft.Utils.DBUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class BlackListActivityTest extends AppTest {

    @Test
    public void addRefuseAndSwipeDelete() {
        grantAll();
        BlackListActivity list = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        list = leave(type(list, "10086"), R.id.save_black_list);
        list = leave(type(list, "10010"), R.id.save_black_list);
        // An empty number keeps the add screen open with a toast, so leave() returns null and the
        // earlier list stays in use.
        assertNull(leave(type(list, ""), R.id.save_black_list));
        assertEquals("请输入电话号码", ShadowToast.getTextOfLatestToast());
        // A number already in the list is refused the same way.
        assertNull(leave(type(list, "10086"), R.id.save_black_list));
        assertEquals("该号码已在黑名单中", ShadowToast.getTextOfLatestToast());
        // Leaving through the back icon returns to the list without saving 10000, so two numbers
        // remain.
        list = leave(type(list, "10000"), R.id.add_black_back_icon);
        assertEquals(2, DBUtil.getBlackListDao().count());

        ListView lv = list.findViewById(R.id.swipemenu_lv);
        assertEquals(2, lv.getCount());
        View row = lv.getChildAt(0);
        // Rows keep insertion order, so the first child is 10086. A press at x 300, dragged to x
        // 100 across the row's middle, swipes the row left to reveal its menu.
        int y = row.getTop() + row.getHeight() / 2;
        lv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, y, 0));
        lv.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT finds the menu's 删除 view. Clicking the first match deletes row 0,
        // leaving 10010 in both the list and the DAO.
        lv.findViewsWithText(found, "删除", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, lv.getCount());
        assertEquals("10010", lv.getItemAtPosition(0));
        assertEquals("10010", DBUtil.getBlackListDao().loadAll().get(0).getNumber());
    }

    /** From the list taps 添加 (the list closes) and types the number. */
    private static AddBlackListActivity type(BlackListActivity list, String number) {
        // Tapping 添加 closes the list and starts AddBlackListActivity, and the add screen is built
        // from that started intent.
        list.findViewById(R.id.add_black_list).performClick();
        assertTrue(list.isFinishing());
        AddBlackListActivity add = Robolectric.buildActivity(AddBlackListActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        ((EditText) add.findViewById(R.id.black_number_et)).setText(number);
        return add;
    }

    /** Taps the view; when the add screen closes, opens the list it started, else null. */
    private static BlackListActivity leave(AddBlackListActivity add, int viewId) {
        add.findViewById(viewId).performClick();
        // When the add screen finishes it must have started BlackListActivity, and the next list
        // is built from that intent.
        Intent next = shadowOf(add).getNextStartedActivity();
        if (!add.isFinishing()) return null;
        assertEquals(BlackListActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(BlackListActivity.class, next).setup().get();
    }
}
