// Stand-in for TUIKit's BaseFragment.
package com.tencent.qcloud.tim.uikit.base;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
    /**
     * Finishes the whole activity, whereas TUIKit pops the fragment back stack.
     */
    public void backward() { requireActivity().finish(); }
}
