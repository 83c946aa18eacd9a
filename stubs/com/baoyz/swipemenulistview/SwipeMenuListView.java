// A stand-in for the swipe-menu library's list, written from the app's callers: a swipe over a row opens its menu beside it.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class SwipeMenuListView extends ListView {
    public static final int DIRECTION_LEFT = 1;
    private final int mSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    private int mDirection = DIRECTION_LEFT, mOpenPos = INVALID_POSITION, mDownPos = INVALID_POSITION;
    private float mDownX;
    private SwipeMenuCreator mCreator;
    private OnMenuItemClickListener mListener;
    private BaseAdapter mAdapter;

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        mCreator = creator;
    }

    public void setSwipeDirection(int direction) {
        mDirection = direction;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mListener = listener;
    }

    /** Wraps each row in a horizontal LinearLayout: the adapter's view, then the menu while that row is open. */
    @Override
    public void setAdapter(ListAdapter adapter) {
        mAdapter = new BaseAdapter() {
            public int getCount() {
                return adapter.getCount();
            }

            public Object getItem(int position) {
                return adapter.getItem(position);
            }

            public long getItemId(int position) {
                return adapter.getItemId(position);
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                LinearLayout row = convertView == null ? new LinearLayout(getContext()) : (LinearLayout) convertView;
                View view = adapter.getView(position, row.getChildAt(0), row);
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                row.removeAllViews();
                row.addView(view, new LinearLayout.LayoutParams(0, lp == null ? -2 : lp.height, 1));
                if (position == mOpenPos) {
                    row.addView(menuView(position), -2, -1);
                }
                return row;
            }
        };
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                mAdapter.notifyDataSetChanged();
            }
        });
        super.setAdapter(mAdapter);
    }

    private View menuView(int position) {
        SwipeMenu menu = new SwipeMenu();
        mCreator.create(menu);
        LinearLayout layout = new LinearLayout(getContext());
        for (int i = 0; i < menu.items.size(); i++) {
            SwipeMenuItem item = menu.items.get(i);
            TextView tv = new TextView(getContext());
            tv.setText(item.title);
            tv.setTextSize(item.titleSize);
            tv.setTextColor(item.titleColor);
            tv.setBackgroundResource(item.background);
            tv.setGravity(Gravity.CENTER);
            int index = i;
            // The listener's return value is ignored here and the menu always closes, while the
            // library closes the open menu only when onMenuItemClick returns false.
            tv.setOnClickListener(v -> {
                mOpenPos = INVALID_POSITION;
                if (mListener != null) {
                    mListener.onMenuItemClick(position, menu, index);
                }
                mAdapter.notifyDataSetChanged();
            });
            layout.addView(tv, item.width, -1);
        }
        return layout;
    }

    /** A move of more than the touch slop in the swipe direction opens the touched row's menu and cancels the gesture. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownPos = pointToPosition((int) ev.getX(), (int) ev.getY());
        } else if (mDownPos != INVALID_POSITION && mCreator != null && (ev.getX() - mDownX) * mDirection < -mSlop) {
            mOpenPos = mDownPos;
            mDownPos = INVALID_POSITION;
            // Redrawing the list shows the whole menu at once, while the library slides the row
            // along with the finger and then animates the menu open or shut.
            mAdapter.notifyDataSetChanged();
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(cancel);
            cancel.recycle();
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
