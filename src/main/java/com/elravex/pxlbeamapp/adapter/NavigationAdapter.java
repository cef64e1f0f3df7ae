/*
 * Lists every NavigationEnum constant as a menu row and forwards taps to the hosting activity. The
 * activity becomes the listener at construction, and each row shows a constant's display name. A
 * click turns that shown text back into a Navigational through NavigationEnum.getEnumByDisplayName
 * and then calls onMenuItemSelected.
 */
package com.elravex.pxlbeamapp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elravex.pxlbeamapp.R;
import com.elravex.pxlbeamapp.enums.NavigationEnum;
import com.elravex.pxlbeamapp.interfaces.Navigational;

public class NavigationAdapter extends RecyclerView.Adapter<NavigationAdapter.NavigationItem> {

    private OnMenuItemSelected menuSelected;

    public NavigationAdapter(FragmentActivity activity){
        // Fails at once with ClassCastException when the activity does not implement
        // OnMenuItemSelected, so menuSelected is never null after construction.
        if (activity instanceof OnMenuItemSelected) this.menuSelected = (OnMenuItemSelected) activity;
        else
            throw new ClassCastException("Activity must implement OnMenuItemSelected");
    }

    @NonNull
    @Override
    public NavigationItem onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater
                .from(viewGroup.getContext())
                .inflate(R.layout.navigation_item, viewGroup, false);

        return new NavigationItem(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NavigationItem holder, int position) {
        // Position indexes values() directly; it stays in range because getItemCount returns the
        // length of that same array.
        holder.navigationItemText.setText(NavigationEnum.values()[position].getDisplayName());
    }

    @Override
    public int getItemCount() {
        return NavigationEnum.values().length;
    }

    class NavigationItem extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.navigation_item_text)
        TextView navigationItemText;
        @BindView(R.id.bottomDelimiter)
        View bottomDelimiter;

        NavigationItem(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            Navigational navigationalEnum = NavigationEnum
                    .getEnumByDisplayName(navigationItemText.getText().toString());

            // A click whose text maps to no constant is ignored. Because the lookup goes by the
            // shown text, each row must display a constant's display name exactly.
            if (navigationalEnum != null) menuSelected.onMenuItemSelected(navigationalEnum);
        }
    }

    public interface OnMenuItemSelected {
        void onMenuItemSelected(Navigational enumItem);
    }
}
