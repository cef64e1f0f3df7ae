/*
 * Shows one row for each AdditionalDataEnum constant, in declaration order, pairing its display
 * name with the value the map holds under that constant's XML key. Rows with a missing or empty
 * value are collapsed to zero height rather than removed. As a result, positions always match the
 * enum order and the item count never depends on the map.
 */
package com.elravex.pxlbeamapp.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elravex.pxlbeamapp.R;
import com.elravex.pxlbeamapp.enums.AdditionalDataEnum;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class AdditionalDataAdapter extends RecyclerView.Adapter<AdditionalDataAdapter.AdditionalInfoHolder> {

    private Map<String, String> data;
    private List<AdditionalDataEnum> dataList;

    public AdditionalDataAdapter(Map<String, String> data) {
        // Holds every constant, so position i in the list is always the i-th constant.
        dataList =  Arrays.asList(AdditionalDataEnum.values());
        this.data = data;
    }

    @NonNull
    @Override
    public AdditionalInfoHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater
                .from(viewGroup.getContext())
                .inflate(R.layout.additional_info_item, viewGroup, false);

        return new AdditionalInfoHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdditionalInfoHolder personDataHolder, int position) {
        AdditionalDataEnum item =  dataList.get(position);
        String name = item.getDisplayName();
        String key = item.getXmlKey();

        personDataHolder.personInfoType.setText(name);
        // TextUtils.isEmpty is true for null and for "", so a key absent from the map hides the
        // row the same way an empty value does; a map with a single filled key shows one visible
        // row.
        if (!TextUtils.isEmpty(data.get(key))) {
            personDataHolder.personInfoData.setText(data.get(key));
            personDataHolder.hideItem(false);
        } else personDataHolder.hideItem(true);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class AdditionalInfoHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.personInfoType)
        TextView personInfoType;
        @BindView(R.id.personInfoData)
        TextView personInfoData;
        @BindView(R.id.infoContainer)
        LinearLayout infoContainer;

        AdditionalInfoHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Both branches are needed because holders are recycled: a holder collapsed at one
         * position must get WRAP_CONTENT back when rebound to a position that has data.
         */
        void hideItem(boolean state) {
            if (state) infoContainer.getLayoutParams().height = 0;
            else infoContainer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }
}
