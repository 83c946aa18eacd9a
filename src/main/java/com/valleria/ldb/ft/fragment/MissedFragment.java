/*
 * Only the queried type changes, to "miss", the type AddMsgActivity writes for extra 2.
 */
package com.valleria.ldb.ft.fragment;

import android.net.Uri;

/** Lists the 未接 templates. */
public class MissedFragment extends ComeFragment {

    @Override
    protected String getType() {
        return "miss";
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
