/*
 * Hosts one goods' detail page inside a FrameLayout built in code and tells the hosting activity
 * which inner page is showing. newInstance stores the item id in the arguments, and onViewCreated
 * reads it back to build the child DetailFragment. That fragment goes into the frame created by
 * onCreateView. If the activity implements FragmentUriListener, onViewCreated also sends it a Uri
 * that marks page 0.
 */
package cn.alvirex.yanxuan.mvp.product.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.alvirex.yanxuan.R;

/**
 * The product pager's page: holds the goods' DetailFragment and tells the host which inner page
 * shows (which_page=0, the goods page) through a Uri marked "DetailTotalFragment".
 */
public class DetailTotalFragment extends Fragment {
    /**
     * Key shared by newInstance and onViewCreated, so both must use the same constant.
     */
    private static final String ARG_ITEM_ID = "DetailTotalFragment_item_id";

    public interface FragmentUriListener {
        void onScrollChanged(Uri uri);
    }

    public static DetailTotalFragment newInstance(int itemId) {
        DetailTotalFragment fragment = new DetailTotalFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_ITEM_ID, itemId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        // onViewCreated passes view.getId() as the transaction's container, so the frame needs
        // this id for replace to find it.
        frame.setId(R.id.fragment_container);
        return frame;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After recreation the child manager restores DetailFragment under its tag, and this check
        // stops a second one being added.
        if (getChildFragmentManager().findFragmentByTag("DetailFragment") == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(view.getId(), DetailFragment.newInstance(getArguments().getInt(ARG_ITEM_ID)), "DetailFragment")
                    .commit();
        }
        if (getActivity() instanceof FragmentUriListener) {
            ((FragmentUriListener) getActivity()).onScrollChanged(new Uri.Builder().scheme("scheme").authority("authority")
                    .appendQueryParameter("which_page", "0").fragment("DetailTotalFragment").build());
        }
    }
}
