/*
 * Shows the navigation menu as a vertical list backed by NavigationAdapter. The menu view is
 * inflated and bound in onCreateView, filled with the adapter in onViewCreated, and unbound in
 * onDestroyView through the unbinder stored at creation. The root view absorbs every touch.
 */
package com.elravex.pxlbeamapp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elravex.pxlbeamapp.R;
import com.elravex.pxlbeamapp.adapter.NavigationAdapter;

public class NavigationFragment extends Fragment {

    /**
     * Holds the binding made in onCreateView; onDestroyView releases the views through this
     * instance.
     */
    private Unbinder unbinder;

    @BindView(R.id.menuRecycler)
    RecyclerView menuRecycler;
    /**
     * Kept so onViewCreated can attach the touch listener to the same root it inflated.
     */
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.navigation_layout, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        menuRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        NavigationAdapter adapter = new NavigationAdapter(getActivity());
        // A new adapter is built on each view creation, so the menu has no carried-over adapter
        // state when the view is recreated.
        menuRecycler.setAdapter(adapter);
        // Consume touches so they don't reach views behind the menu
        rootView.setOnTouchListener((touchedView, motionEvent) -> {
            // Returning true claims every event on the root, including touches that land outside
            // the list rows.
            return true;
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears menuRecycler after the view is gone, so it must not be used once onDestroyView
        // has run.
        unbinder.unbind();
    }
}
