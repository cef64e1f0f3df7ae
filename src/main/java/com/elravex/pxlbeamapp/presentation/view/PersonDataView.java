/*
 * Declares what a presenter can ask of the personal-data screen. It can set lasting state: the
 * processed documents, the radio button and the bottom views. It can also make one-time moves to
 * the intro video, data transfer and pre-scan screens.
 */
package com.elravex.pxlbeamapp.presentation.view;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;
import com.elravex.pxlbeamapp.data.user.Document;

public interface PersonDataView extends MvpView {

    /**
     * Only the newest call is kept for replay, so a view that attaches again gets the current pair
     * of documents back.
     */
    @StateStrategyType(AddToEndSingleStrategy.class)
    void setProcessedDocuments(Document mainDocument, Document additionalDocument);

    /**
     * Navigation runs once and is never replayed after the view is recreated.
     */
    @StateStrategyType(OneExecutionStateStrategy.class)
    void startIntroVideoScreen();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void startDataTransferScreen();

    /**
     * The screenType value is passed through without any range check.
     */
    @StateStrategyType(OneExecutionStateStrategy.class)
    void startPreScanScreen(int screenType);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void setRadioButtonChecked(boolean correctButton);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void setCorrectBottomViewsEnabled(boolean visible);
}
