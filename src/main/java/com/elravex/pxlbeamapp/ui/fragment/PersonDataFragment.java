/*
 * Shows the person data read from up to two scanned documents and lets the user confirm it as
 * correct or incorrect before going on. The presenter sends documents in through
 * setProcessedDocuments, which rebuilds one inflated page per document. Button clicks and radio
 * choices go back to that same presenter. The confirmation controls exist twice: as a floating
 * panel pinned over the content and as an inline copy inside the scroll content. Both copies get
 * the same handlers and are kept in the same checked and enabled state. Scrolling hides the
 * floating panel once the inline copy reaches it, and collapses the panel whenever it is open.
 */
package com.elravex.pxlbeamapp.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.elravex.PXLBeamOnBoard.Enums;
import com.elravex.PXLBeamOnBoard.ExtractDataList;
import com.elravex.pxlbeamapp.App;
import com.elravex.pxlbeamapp.R;
import com.elravex.pxlbeamapp.adapter.PersonDataAdapter;
import com.elravex.pxlbeamapp.custom.LoaderButton;
import com.elravex.pxlbeamapp.data.user.Document;
import com.elravex.pxlbeamapp.data.user.DocumentsList;
import com.elravex.pxlbeamapp.interfaces.IdDataChange;
import com.elravex.pxlbeamapp.presentation.presenter.PersonDataPresenter;
import com.elravex.pxlbeamapp.presentation.view.PersonDataView;
import com.elravex.pxlbeamapp.util.FlavorUtils;
import com.elravex.pxlbeamapp.util.StringUtils;
import com.elravex.pxlbeamapp.util.view.ViewUtils;

import javax.inject.Inject;

public class PersonDataFragment extends HeaderBaseFragment implements PersonDataView, IdDataChange {

    private static final String TAG = PersonDataFragment.class.getSimpleName();
    /**
     * Length of one expand or collapse slide of the floating panel.
     */
    private static final long CORRECT_BOTTOM_ANIMATION_DURATION_MSEC = 250;


    /**
     * Document label format, with the type first and the country second.
     */
    private static final String DOC_NAME_PATTERN = "%s - %s";
    private static final String UNKNOWN_DOCUMENT = "Unknown document";

    /**
     * Dagger fills this in onCreate, and the MVP library gets it back through providePresenter, so
     * both paths hand out the same instance.
     */
    @InjectPresenter
    @Inject
    PersonDataPresenter mPersonDataPresenter;

    @BindView(R.id.rootLayout)
    ViewGroup rootLayout;

    @BindView(R.id.namePersonalDataItemView)
    ViewGroup namePersonalDataItemView;

    @BindView(R.id.multipleDocumentsContainer)
    ViewGroup multipleDocumentsContainer;

    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;

    @BindView(R.id.correctBottom)
    ViewGroup correctBottom;

    @BindView(R.id.nestedCorrectBottom)
    ViewGroup nestedCorrectBottom;

    /**
     * Pages added since the last setProcessedDocuments; it picks each page's title and tells which
     * page fills the name row.
     */
    private int pageCount;
    /**
     * Height of the strip left showing when collapsed (title plus shadow), measured once after the
     * first layout.
     */
    private float bottomCollapsedHeight;
    /**
     * Full panel height; the collapsed translation is this value minus the collapsed height.
     */
    private float bottomExpandedHeight;

    /**
     * True between the start and end callbacks of a panel animation; toggles asked for during that
     * time are ignored.
     */
    private boolean correctBottomAnimationActive;
    /**
     * Arrow angle at rest: 180 while collapsed and 0 while expanded. During an animation the
     * update listener adds the moving rotation on top of it.
     */
    private float bottomArrowAngle;

    /**
     * Lets the scroll listener skip its first callback, so that one callback does not collapse the
     * panel.
     */
    private boolean firstScroll;

    @ProvidePresenter
    PersonDataPresenter providePresenter() {
        return mPersonDataPresenter;
    }

    public static PersonDataFragment newInstance() {
        return new PersonDataFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs only on a fresh creation; on a restore the presenter field is set only
        // through the presenter binder's bind. It happens before the base class's onCreate.
        if (savedInstanceState == null) {
            App.getAppComponent().inject(this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal_data, container, false);
        // The header is bound before the ButterKnife binding; the Unbinder that binding returns is
        // kept for onDestroyView.
        bindHeader(view);
        unbinder = ButterKnife.bind(this, view);
        Log.d(TAG, "onCreate: isSecondUseCase" + isSecondUseCase);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: first measure and collapse the floating panel, then set up the inline
        // copy and the scroll listener, then attach the same handlers to both copies.
        initBottom();
        initNestedBottom();
        initBottomViews(correctBottom);
        initBottomViews(nestedCorrectBottom);
    }

    private void initBottom() {
        // Starts at the collapsed angle, to match the translation set once layout is done.
        bottomArrowAngle = 180f;
        // Heights are only known after layout, so measuring waits for the first global layout pass
        // and then removes the listener so it runs only once. The null check covers a pass that
        // arrives after onDestroyView has unbound the views.
        correctBottom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (correctBottom != null) {
                    correctBottom.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    bottomCollapsedHeight = correctBottom.findViewById(R.id.titleContainer).getHeight() +
                            correctBottom.findViewById(R.id.shadow).getHeight();
                    bottomExpandedHeight = correctBottom.getHeight();

                    // Pushes the panel down so only the title strip shows. For example, a 300 px
                    // panel with a 48 px title and an 8 px shadow gets a collapsed height of 56
                    // and a translation of 244.
                    correctBottom.setTranslationY(bottomExpandedHeight - bottomCollapsedHeight);
                    setCorrectBottomArrowRotation(bottomArrowAngle);
                    // Sets the floating panel's visibility from the current positions. The panel
                    // is already translated, so no animation starts unless both measured heights
                    // are equal.
                    collapseCorrectBottom();
                }
            }
        });

        // Tapping the title strip toggles between expanded and collapsed.
        correctBottom.findViewById(R.id.titleContainer).setOnClickListener(v -> animateCorrectBottom());
    }

    /**
     * Float comparison with a tolerance of 0.00001; a translation of 0 means the panel is
     * expanded.
     */
    private boolean isEqualsToZero(float value) {
        return Math.abs(value) < 0.00001f;
    }

    private boolean isCorrectBottomExpanded() {
        return isEqualsToZero(correctBottom.getTranslationY());
    }

    /**
     * Toggles the panel. From expanded (translation 0) it slides to the collapsed offset; from
     * anywhere else it slides to 0. Calls made while a run is in progress do nothing.
     */
    private void animateCorrectBottom() {
        if (!correctBottomAnimationActive) {
            // One-element array so the listener callbacks can store a value. It is true when the
            // panel was expanded at the start, which means this run collapses it.
            final boolean[] expanding = {false};

            // Drops any pending run. The guard above only covers runs whose onAnimationStart has
            // already fired.
            correctBottom.animate().cancel();
            // The update listener rotates the arrow by 180 times the animation fraction, added to
            // the rest angle. Collapsing turns it from 0 to 180. Expanding turns it from 180 to
            // 360, which looks the same as the 0 stored at the end.
            correctBottom.animate()
                    .translationY(isCorrectBottomExpanded() ? bottomExpandedHeight - bottomCollapsedHeight : 0)
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .setDuration(CORRECT_BOTTOM_ANIMATION_DURATION_MSEC)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);

                            expanding[0] = isEqualsToZero(correctBottom.getTranslationY());
                            correctBottomAnimationActive = true;
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);

                            // Rest angle after the run: 180 if it just collapsed, 0 if it just
                            // expanded.
                            bottomArrowAngle = expanding[0] ? 180f : 0f;
                            setCorrectBottomArrowRotation(bottomArrowAngle);
                            correctBottomAnimationActive = false;
                        }
                    })
                    .setUpdateListener(a -> setCorrectBottomArrowRotation(180f * (float) a.getAnimatedValue() + bottomArrowAngle));
        }
    }

    /**
     * Looks up the arrow on every call, and does nothing if the layout has no arrow.
     */
    private void setCorrectBottomArrowRotation(float angle) {
        View arrow = correctBottom.findViewById(R.id.arrowImageView);

        if (arrow != null) {
            arrow.setRotation(angle);
        }
    }

    /**
     * The inline copy hides the shadow, top delimiter and arrow, which only the floating panel
     * uses.
     */
    private void initNestedBottom() {
        nestedCorrectBottom.findViewById(R.id.shadow).setVisibility(View.INVISIBLE);
        nestedCorrectBottom.findViewById(R.id.topDelimiter).setVisibility(View.INVISIBLE);
        nestedCorrectBottom.findViewById(R.id.arrowImageView).setVisibility(View.INVISIBLE);

        firstScroll = true;

        // Every scroll after the first checks again which copy is shown, and collapses an open
        // floating panel.
        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (!firstScroll) {
                collapseCorrectBottom();
            }
            firstScroll = false;
        });
    }

    /**
     * Shows the floating panel only while the inline copy sits lower in the window. For example,
     * an inline top at 1500 and a floating top at 1200 keeps it visible; once the inline copy
     * scrolls to 1200 or higher, the floating panel is hidden. If the panel is expanded, it is
     * then collapsed through animateCorrectBottom, whether or not it stays visible.
     */
    private void collapseCorrectBottom() {
        int[] nestedPos = {0, 0};
        nestedCorrectBottom.getLocationInWindow(nestedPos);

        int nestedPosY = nestedPos[1];

        int[] correctPos = {0, 0};
        correctBottom.getLocationInWindow(correctPos);

        int correctPosY = correctPos[1];

        correctBottom.setVisibility(nestedPosY > correctPosY ? View.VISIBLE : View.INVISIBLE);

        if (isCorrectBottomExpanded()) {
            animateCorrectBottom();
        }
    }

    /**
     * Both copies send the same presenter calls, so either copy can be used.
     */
    private void initBottomViews(ViewGroup bottom) {
        initButton(bottom.findViewById(R.id.btnNext), () -> mPersonDataPresenter.btnNextClicked());
        initButton(bottom.findViewById(R.id.txtTryAgain), () -> mPersonDataPresenter.btnTryAgainClicked());

        initRadioButton(bottom.findViewById(R.id.correctRadioButton), () -> mPersonDataPresenter.correctRadioButtonChecked());
        initRadioButton(bottom.findViewById(R.id.incorrectRadioButton), () -> mPersonDataPresenter.incorrectRadioButtonChecked());
    }

    /**
     * Views missing from a layout are skipped.
     */
    private void initButton(View button, Runnable clickAction) {
        if (button != null) {
            button.setOnClickListener(v -> {
                // In the agent flavor the next button disables and dims itself and tells the
                // presenter before the click action runs. Further taps are then ignored until it
                // is enabled again. The cast requires btnNext to be a LoaderButton in that flavor.
                if (FlavorUtils.isAgentApp() && button.getId() == R.id.btnNext) {
                    button.setEnabled(false);
                    ((LoaderButton) button).setAlpha(true);

                    mPersonDataPresenter.btnNextDisabled();
                }

                clickAction.run();
            });
        }
    }

    private void initRadioButton(RadioButton radioButton, Runnable checkAction) {
        if (radioButton != null) {
            // Only a change to checked is reported; unchecking is ignored.
            radioButton.setOnCheckedChangeListener((r, checked) -> {
                if (checked) {
                    checkAction.run();
                }
            });
        }
    }

    @Override
    protected boolean isHome() {
        return true;
    }

    @Override
    protected boolean isNeedLockDrawer() {
        return false;
    }

    @Override
    protected boolean isNeedDisplayHomeAsUp() {
        return true;
    }

    @Override
    protected boolean isNeedShowHeader() {
        // The header shows only in the second use case and only when there is no main document.
        return isSecondUseCase && DocumentsList.getInstance().getMainDocument() == null;
    }

    @Override
    protected boolean isNeedShowToolbarPhoto() {
        // Same condition as the header.
        return isSecondUseCase && DocumentsList.getInstance().getMainDocument() == null;
    }

    @Override
    public void setProcessedDocuments(Document firstDocument, Document secondDocument) {
        // Reset so that the first page added below counts as page 1 again and fills the name row
        // again.
        pageCount = 0;

        // Clears pages from any earlier call. If one document is null only one page is built; if
        // both are null the container stays empty.
        multipleDocumentsContainer.removeAllViewsInLayout();
        if (firstDocument != null) {
            addDocumentLayout(firstDocument);
        }
        if (secondDocument != null) {
            addDocumentLayout(secondDocument);
        }

        // The new content starts scrolled to the top.
        nestedScrollView.scrollTo(0, 0);
    }

    /**
     * Checks the chosen button in both copies so they agree. Checking a button that was not
     * checked fires its change listener, which repeats the matching presenter call.
     */
    @Override
    public void setRadioButtonChecked(boolean isCorrectRadioButton) {
        if (isCorrectRadioButton) {
            setRadioButtonChecked(correctBottom.findViewById(R.id.correctRadioButton));
            setRadioButtonChecked(nestedCorrectBottom.findViewById(R.id.correctRadioButton));
        } else {
            setRadioButtonChecked(correctBottom.findViewById(R.id.incorrectRadioButton));
            setRadioButtonChecked(nestedCorrectBottom.findViewById(R.id.incorrectRadioButton));
        }
    }

    private void setRadioButtonChecked(RadioButton radioButton) {
        if (radioButton != null) {
            radioButton.setChecked(true);
        }
    }

    /**
     * Applies the state to both copies.
     */
    @Override
    public void setCorrectBottomViewsEnabled(boolean enabled) {
        setCorrectBottomViewEnabled(correctBottom, enabled);
        setCorrectBottomViewEnabled(nestedCorrectBottom, enabled);
    }

    private void setCorrectBottomViewEnabled(ViewGroup bottom, boolean enabled) {
        setViewEnabled(bottom.findViewById(R.id.btnNext), enabled);
        setViewEnabled(bottom.findViewById(R.id.txtTryAgain), enabled);
        setViewEnabled(bottom.findViewById(R.id.correctRadioButton), enabled);
        setViewEnabled(bottom.findViewById(R.id.incorrectRadioButton), enabled);
    }

    private void setViewEnabled(View view, boolean enabled) {
        if (view != null) {
            view.setEnabled(enabled);
        }
    }

    /**
     * Builds one page for a document and adds it to the container. The first page also writes that
     * document's full name into the shared name row.
     */
    private void addDocumentLayout(Document document) {
        pageCount++;

        if (pageCount == 1) {
            ViewUtils.setTextViewTextIfExists(namePersonalDataItemView, R.id.personInfoType, R.string.fullName);
            ViewUtils.setTextViewTextIfExists(namePersonalDataItemView, R.id.personInfoData, document.getFullName(null));
        }

        LinearLayout pageView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.document_personal_data_container, rootLayout, false);
        ViewUtils.setTextViewTextIfExists(pageView, R.id.title, getTitleStringIdForPage(pageCount));

        RecyclerView recyclerView = pageView.findViewById(R.id.personInfoRecycler);
        TextView docName = pageView.findViewById(R.id.dateText);
        LinearLayout llDocHeader = pageView.findViewById(R.id.llDocHeader);
        View delimiter = pageView.findViewById(R.id.delimiter);
        llDocHeader.setVisibility(View.GONE);

        recyclerView.setVisibility(View.VISIBLE);
        delimiter.setVisibility(View.GONE);
        PersonDataAdapter adapter = new PersonDataAdapter(getContext());
        // The label is the type followed by the country, joined by " - ". If either value is null,
        // the fixed unknown-document text is used.
        docName.setText(document.getDocumentCountry() != null && document.getDocumentType() != null
                ? String.format(DOC_NAME_PATTERN, StringUtils.upperCaseFirstLetter(document.getDocumentType()), document.getDocumentCountry())
                : UNKNOWN_DOCUMENT);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // Nested scrolling is off, so the outer NestedScrollView does all the scrolling while the
        // list lays out inside it.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setVerticalScrollBarEnabled(false);

        multipleDocumentsContainer.addView(pageView);

        // Rows are given to the adapter after the page is in the container; they come from this
        // document's extracted data.
        adapter.setData(document.getXmlPersonData().getData(), null, null, false, document);

    }

    /**
     * Pages 1 and 2 get their own subtitles, and any higher count falls back to the na string.
     * setProcessedDocuments never goes past 2, since it adds at most two pages.
     */
    private int getTitleStringIdForPage(int pageNumber) {
        switch (pageNumber) {
            case 1:
                return R.string.scanning_result_first_scanning_subtitle;
            case 2:
                return R.string.scanning_result_second_scanning_subtitle;
            default:
                return R.string.na;
        }
    }

    @Override
    public void startIntroVideoScreen() {
        // View commands from here on; each one forwards to the router.
        getRouter().startIntroVideoScreen(true);
    }

    @Override
    public void startDataTransferScreen() {
        getRouter().startDataTransferFragment(true);
    }

    @Override
    public void startPreScanScreen(int screenKey) {
        getRouter().startPreScanScreen(true, screenKey);
    }

    /**
     * Writes names[0] and names[1] into the main document's extracted data as the edited first
     * and last name. A null array is ignored. Otherwise the array needs at least two entries
     * and a main document must exist, or this throws.
     */
    @Override
    public void onChange(String[] names) {

        if (names != null) {
            ExtractDataList dataList = DocumentsList.getInstance().getMainDocument().getDocumentData().getData();
            Log.d("CHANGED NAMES :", names[0]);
            Log.d("CHANGED NAMES :", names[1]);
            dataList.setValue(names[0], Enums.EContentField_MD_EditedFirstName);
            dataList.setValue(names[1], Enums.EContentField_MD_EditedLastName);

        }
    }

    /**
     * The animation is cancelled and the pages removed before unbind sets correctBottom and the
     * other view fields to null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        correctBottom.animate().cancel();
        multipleDocumentsContainer.removeAllViewsInLayout();
        unbinder.unbind();
    }
}
