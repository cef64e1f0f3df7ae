/*
 * Shows a person's data as a list with one row per ResultDataEnum constant, followed by one last
 * row holding up to three photos. setData hands in the map of values keyed by XML key, the
 * candidate first and last names, a source flag and the Document, and then refreshes every row.
 * getItemViewType decides the row kind from the position. onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills it from the shared state that setData set. Name rows show a
 * spinner when several candidates exist and the data is not from XML. Otherwise they show plain
 * text.
 */
package com.elravex.pxlbeamapp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elravex.pxlbeamapp.R;
import com.elravex.pxlbeamapp.data.user.Document;
import com.elravex.pxlbeamapp.enums.ResultDataEnum;
import com.elravex.pxlbeamapp.util.StringUtils;
import com.elravex.pxlbeamapp.util.view.ViewUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes passed between getItemViewType and onCreateViewHolder; the values only need
     * to differ from each other.
     */
    private static final int STATIC_INFO_ITEM = 10;
    private static final int CHANGEABLE_INFO_ITEM = 20;
    private static final int IMAGES_OF_DOCUMENT = 30;

    /**
     * Text shown in place of a null or empty value.
     */
    private static final String EMPTY_PATTERN = "-";

    private Context context;
    /**
     * Holds every enum constant in declaration order, so position i of the list is constant i; the
     * list from Arrays.asList has a fixed size.
     */
    private List<ResultDataEnum> dataList;

    /**
     * Stays null until setData receives a non-null array, and keeps an earlier adapter when a
     * later call passes null.
     */
    private ArrayAdapter<String> firstNamesSpinnerAdapter;
    private ArrayAdapter<String> lastNamesSpinnerAdapter;

    /**
     * Starts empty, so lookups before setData return null and static rows show the dash.
     */
    private Map<String, String> mrzResult = new HashMap<>();
    private Document document;
    /**
     * Defaults to true, so name rows read from mrzResult until setData says otherwise.
     */
    private boolean isDataFromXML = true;

    public PersonDataAdapter(Context context) {
        this.context = context;
        dataList = Arrays.asList(ResultDataEnum.values());
    }

    /**
     * Replaces all shared state at once; notifyDataSetChanged then rebinds every row, including
     * the photo row.
     */
    public void setData(Map<String, String> mrzMap, String[] firstNames, String[] lastNames, boolean isDataFromXML, Document document) {
        this.isDataFromXML = isDataFromXML;
        mrzResult = mrzMap;
        if(firstNames != null) {
            firstNamesSpinnerAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, firstNames);
        }

        if(lastNames != null) {
            lastNamesSpinnerAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, lastNames);
        }
        this.document = document;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Any view type other than static or changeable gets the images layout.
        return   viewType == STATIC_INFO_ITEM ? new StaticPersonData(inflater.inflate(R.layout.person_info_item, parent, false))
                    : viewType == CHANGEABLE_INFO_ITEM ? new ChangeablePersonData(inflater.inflate(R.layout.person_name_item, parent, false))
                    : new PersonImagesHolder(inflater.inflate(R.layout.personal_data_images_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder type is checked before dataList is read, because the images row sits at
        // position dataList.size(), which would be out of range for dataList.get.
        if(holder instanceof PersonImagesHolder) {
            fillPersonalDataPhoto(((PersonImagesHolder)holder));
        } else {
            ResultDataEnum rde = dataList.get(position);
            String key = rde.getDisplayName(context);
            // A key missing from the map gives null, which getResultText turns into the dash.
            String value = mrzResult.get(rde.getXmlKey());
            if (holder instanceof StaticPersonData) {
                StaticPersonData staticPersonInfo = (StaticPersonData) holder;

                staticPersonInfo.personInfoType.setText(key);
                staticPersonInfo.personInfoData.setText(getResultText(value));
            } else if (holder instanceof ChangeablePersonData) {
                ChangeablePersonData changeablePersonData = (ChangeablePersonData) holder;
                fillPersonNames(changeablePersonData, key, rde);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra item for the trailing photo row; for example, 10 constants give 11 items with
        // the photos at position 10.
        return dataList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if(position == getItemCount() - 1) {
            return IMAGES_OF_DOCUMENT;
        }
        // Name rows are recognised by comparing localized display names, not enum identity, so any
        // constant with the same display name is also treated as changeable.
        String type = dataList.get(position).getDisplayName(context);

        return type.equals(ResultDataEnum.FIRST_NAMES.getDisplayName(context)) || type.equals(ResultDataEnum.LAST_NAME.getDisplayName(context))
                    ? CHANGEABLE_INFO_ITEM
                    : STATIC_INFO_ITEM;
    }

    class StaticPersonData extends RecyclerView.ViewHolder {

        @BindView(R.id.infoContainer)
        LinearLayout infoContainer;

        @BindView(R.id.personInfoType)
        TextView personInfoType;

        @BindView(R.id.personInfoData)
        TextView personInfoData;

        StaticPersonData(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class ChangeablePersonData extends RecyclerView.ViewHolder {

        @BindView(R.id.personNameType)
        TextView personNameType;

        @BindView(R.id.personMultipleNames)
        Spinner personNameSpinner;

        @BindView(R.id.personSingleName)
        TextView personName;

        @BindView(R.id.nameContainer)
        LinearLayout nameContainer;

        ChangeablePersonData(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class PersonImagesHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.firstPersonalDataPhoto)
        ImageView firstPersonalDataPhoto;

        @BindView(R.id.secondPersonalDataPhoto)
        ImageView secondPersonalDataPhoto;

        @BindView(R.id.thirdPersonalDataPhoto)
        ImageView thirdPersonalDataPhoto;

        PersonImagesHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Fills a name row either from the name adapters or, as a fallback, from the mrzResult text in
     * the same way as static rows.
     */
    private void fillPersonNames(ChangeablePersonData changeablePersonData, String key, ResultDataEnum rde) {
        changeablePersonData.personNameType.setText(key);

        // The spinner path needs both adapters, even for a first-name row, because both counts are
        // read just below.
        if(!isDataFromXML && firstNamesSpinnerAdapter != null && lastNamesSpinnerAdapter != null) {

            boolean isFirstNames = key.equals(ResultDataEnum.FIRST_NAMES.getDisplayName(context));

            // A count above one means a spinner; a count of one shows item 0 as text. For example,
            // first names {"A","B"} give a count of 2, so a spinner is shown.
            boolean isFirstNamesSpinner = firstNamesSpinnerAdapter.getCount() > 1;
            boolean isLastNamesSpinner = lastNamesSpinnerAdapter.getCount() > 1;

            if(isFirstNames && isFirstNamesSpinner) {
                changeablePersonData.personName.setVisibility(View.GONE);
                changeablePersonData.personNameSpinner.setVisibility(View.VISIBLE);
                changeablePersonData.personNameSpinner.setAdapter(firstNamesSpinnerAdapter);
            } else if(isFirstNames && !isFirstNamesSpinner){
                changeablePersonData.personName.setVisibility(View.VISIBLE);
                changeablePersonData.personNameSpinner.setVisibility(View.GONE);
                changeablePersonData.personName.setText(firstNamesSpinnerAdapter.getItem(0));
            } else if(!isFirstNames && isLastNamesSpinner){
                changeablePersonData.personName.setVisibility(View.GONE);
                changeablePersonData.personNameSpinner.setVisibility(View.VISIBLE);
                changeablePersonData.personNameSpinner.setAdapter(lastNamesSpinnerAdapter);
            } else {
                changeablePersonData.personName.setVisibility(View.VISIBLE);
                changeablePersonData.personNameSpinner.setVisibility(View.GONE);
                changeablePersonData.personName.setText(lastNamesSpinnerAdapter.getItem(0));
            }
        } else {
            String value = mrzResult.get(rde.getXmlKey());
            // The spinner is hidden because this path only ever has one value to show.
            changeablePersonData.personName.setVisibility(View.VISIBLE);
            changeablePersonData.personNameSpinner.setVisibility(View.GONE);
            changeablePersonData.personName.setText(getResultText(value));
        }
    }

    /**
     * Each non-null bitmap goes to a fixed slot: the face photo to the first view, the first
     * document photo to the second, and the second document photo to the third. A null bitmap
     * leaves its view untouched.
     */
    private void fillPersonalDataPhoto(PersonImagesHolder personalDataPhotos) {
        Bitmap facePhoto = document.getFacePhotoFromDocument();
        Bitmap firstDocumentPhoto = document.getFirstDocumentPhoto();
        Bitmap secondDocumentPhoto = document.getSecondDocumentPhoto();

        if(facePhoto != null) {
            loadBitmapToImageView(facePhoto, personalDataPhotos.firstPersonalDataPhoto);
        }

        if(firstDocumentPhoto != null) {
            loadBitmapToImageView(firstDocumentPhoto, personalDataPhotos.secondPersonalDataPhoto);
        }

        if(secondDocumentPhoto != null) {
            loadBitmapToImageView(secondDocumentPhoto, personalDataPhotos.thirdPersonalDataPhoto);
        }
    }

    /**
     * Rounds the corners through ViewUtils and then makes the view visible.
     */
    private void loadBitmapToImageView(Bitmap facePhoto, ImageView photoView) {
        photoView.setImageBitmap(ViewUtils.getRoundedCornerBitmap(facePhoto));
        photoView.setVisibility(View.VISIBLE);
    }

    private String getResultText(String value) {
        // Null or empty values become the dash; any other value is passed through
        // StringUtils.upperCaseFirstLetter.
        return TextUtils.isEmpty(value) ? EMPTY_PATTERN : StringUtils.upperCaseFirstLetter(value);
    }
}
