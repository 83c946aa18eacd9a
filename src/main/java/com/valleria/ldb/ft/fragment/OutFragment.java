/*
 * Only the queried type changes, to "out", the type AddMsgActivity writes for extra 1.
 */
package com.valleria.ldb.ft.fragment;

import android.net.Uri;

/** Lists the 去电 templates. */
public class OutFragment extends ComeFragment {

    @Override
    protected String getType() {
        return "out";
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
