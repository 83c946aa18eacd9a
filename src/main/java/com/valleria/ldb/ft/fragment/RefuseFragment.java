package com.valleria.ldb.ft.fragment;

import android.net.Uri;
import android.support.v4.app.Fragment;

/** Shown by no screen; MsgTempActivity implements its listener. */
public class RefuseFragment extends Fragment {

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
