/*
 * Moxy's registry, in the shape moxy-compiler generates: MvpProcessor asks it for the presenter
 * binders of a view class (its own binder first, then those of its base classes), MvpPresenter
 * for the view state of a presenter class, and ViewCommands for the strategy instance of a
 * strategy class. Moxy finds it by name, so a class missing here gets no presenters at all.
 */
package com.arellomobile.mvp;

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MoxyReflector {

    private static Map<Class<?>, Object> sViewStateProviders;
    private static Map<Class<?>, List<Object>> sPresenterBinders;
    private static Map<Class<?>, Object> sStrategies;

    static {
        sViewStateProviders = new HashMap<>();
        sViewStateProviders.put(com.elravex.pxlbeamapp.presentation.presenter.AboutPresenter.class, new com.elravex.pxlbeamapp.presentation.presenter.AboutPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.elravex.pxlbeamapp.presentation.presenter.AuthorizationPresenter.class, new com.elravex.pxlbeamapp.presentation.presenter.AuthorizationPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.elravex.pxlbeamapp.presentation.presenter.ContactPresenter.class, new com.elravex.pxlbeamapp.presentation.presenter.ContactPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.elravex.pxlbeamapp.presentation.presenter.DataTransferPresenter.class, new com.elravex.pxlbeamapp.presentation.presenter.DataTransferPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.elravex.pxlbeamapp.presentation.presenter.ExplanationVideoPresenter.class, new com.elravex.pxlbeamapp.presentation.presenter.ExplanationVideoPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.elravex.pxlbeamapp.presentation.presenter.FooterBasePresenter.class, new com.elravex.pxlbeamapp.presentation.presenter.FooterBasePresenter$$ViewStateProvider());
        sViewStateProviders.put(com.elravex.pxlbeamapp.presentation.presenter.FooterHeaderBasePresenter.class, new com.elravex.pxlbeamapp.presentation.presenter.FooterHeaderBasePresenter$$ViewStateProvider());
        sViewStateProviders.put(com.elravex.pxlbeamapp.presentation.presenter.HeaderBasePresenter.class, new com.elravex.pxlbeamapp.presentation.presenter.HeaderBasePresenter$$ViewStateProvider());
        sViewStateProviders.put(com.elravex.pxlbeamapp.presentation.presenter.IntroPresenter.class, new com.elravex.pxlbeamapp.presentation.presenter.IntroPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.elravex.pxlbeamapp.presentation.presenter.IntroVideoPresenter.class, new com.elravex.pxlbeamapp.presentation.presenter.IntroVideoPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.elravex.pxlbeamapp.presentation.presenter.MainPresenter.class, new com.elravex.pxlbeamapp.presentation.presenter.MainPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.elravex.pxlbeamapp.presentation.presenter.PersonDataPresenter.class, new com.elravex.pxlbeamapp.presentation.presenter.PersonDataPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.elravex.pxlbeamapp.presentation.presenter.PreScanPresenter.class, new com.elravex.pxlbeamapp.presentation.presenter.PreScanPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.elravex.pxlbeamapp.presentation.presenter.PreScanSecondPresenter.class, new com.elravex.pxlbeamapp.presentation.presenter.PreScanSecondPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.elravex.pxlbeamapp.presentation.presenter.PrivacyInfoPresenter.class, new com.elravex.pxlbeamapp.presentation.presenter.PrivacyInfoPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.elravex.pxlbeamapp.presentation.presenter.ScanningDocumentPresenter.class, new com.elravex.pxlbeamapp.presentation.presenter.ScanningDocumentPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.elravex.pxlbeamapp.presentation.presenter.ScanningErrorPresenter.class, new com.elravex.pxlbeamapp.presentation.presenter.ScanningErrorPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.elravex.pxlbeamapp.presentation.presenter.ScanningQrCodePresenter.class, new com.elravex.pxlbeamapp.presentation.presenter.ScanningQrCodePresenter$$ViewStateProvider());
        sViewStateProviders.put(com.elravex.pxlbeamapp.presentation.presenter.StartPresenter.class, new com.elravex.pxlbeamapp.presentation.presenter.StartPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.elravex.pxlbeamapp.presentation.presenter.SuccessfulRecordPresenter.class, new com.elravex.pxlbeamapp.presentation.presenter.SuccessfulRecordPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.elravex.pxlbeamapp.presentation.presenter.TakeSelfiePresenter.class, new com.elravex.pxlbeamapp.presentation.presenter.TakeSelfiePresenter$$ViewStateProvider());
        sViewStateProviders.put(com.elravex.pxlbeamapp.presentation.presenter.WebPresenter.class, new com.elravex.pxlbeamapp.presentation.presenter.WebPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.elravex.pxlbeamapp.presentation.presenter.WelcomePresenter.class, new com.elravex.pxlbeamapp.presentation.presenter.WelcomePresenter$$ViewStateProvider());

        sPresenterBinders = new HashMap<>();
        sPresenterBinders.put(com.elravex.pxlbeamapp.ui.activity.MainActivity.class, Arrays.<Object>asList(
                new com.elravex.pxlbeamapp.ui.activity.MainActivity$$PresentersBinder()));
        sPresenterBinders.put(com.elravex.pxlbeamapp.ui.activity.WelcomeActivity.class, Arrays.<Object>asList(
                new com.elravex.pxlbeamapp.ui.activity.WelcomeActivity$$PresentersBinder()));
        sPresenterBinders.put(com.elravex.pxlbeamapp.ui.fragment.AboutFragment.class, Arrays.<Object>asList(
                new com.elravex.pxlbeamapp.ui.fragment.AboutFragment$$PresentersBinder()));
        sPresenterBinders.put(com.elravex.pxlbeamapp.ui.fragment.AuthorizationFragment.class, Arrays.<Object>asList(
                new com.elravex.pxlbeamapp.ui.fragment.AuthorizationFragment$$PresentersBinder()));
        sPresenterBinders.put(com.elravex.pxlbeamapp.ui.fragment.ContactFragment.class, Arrays.<Object>asList(
                new com.elravex.pxlbeamapp.ui.fragment.ContactFragment$$PresentersBinder()));
        sPresenterBinders.put(com.elravex.pxlbeamapp.ui.fragment.DataTransferFragment.class, Arrays.<Object>asList(
                new com.elravex.pxlbeamapp.ui.fragment.DataTransferFragment$$PresentersBinder(),
                new com.elravex.pxlbeamapp.ui.fragment.HeaderBaseFragment$$PresentersBinder()));
        sPresenterBinders.put(com.elravex.pxlbeamapp.ui.fragment.ExplanationVideoFragment.class, Arrays.<Object>asList(
                new com.elravex.pxlbeamapp.ui.fragment.ExplanationVideoFragment$$PresentersBinder(),
                new com.elravex.pxlbeamapp.ui.fragment.FooterBaseFragment$$PresentersBinder()));
        sPresenterBinders.put(com.elravex.pxlbeamapp.ui.fragment.FooterBaseFragment.class, Arrays.<Object>asList(
                new com.elravex.pxlbeamapp.ui.fragment.FooterBaseFragment$$PresentersBinder()));
        sPresenterBinders.put(com.elravex.pxlbeamapp.ui.fragment.FooterHeaderBaseFragment.class, Arrays.<Object>asList(
                new com.elravex.pxlbeamapp.ui.fragment.FooterHeaderBaseFragment$$PresentersBinder()));
        sPresenterBinders.put(com.elravex.pxlbeamapp.ui.fragment.HeaderBaseFragment.class, Arrays.<Object>asList(
                new com.elravex.pxlbeamapp.ui.fragment.HeaderBaseFragment$$PresentersBinder()));
        sPresenterBinders.put(com.elravex.pxlbeamapp.ui.fragment.IntroFragment.class, Arrays.<Object>asList(
                new com.elravex.pxlbeamapp.ui.fragment.IntroFragment$$PresentersBinder(),
                new com.elravex.pxlbeamapp.ui.fragment.FooterHeaderBaseFragment$$PresentersBinder()));
        sPresenterBinders.put(com.elravex.pxlbeamapp.ui.fragment.IntroVideoFragment.class, Arrays.<Object>asList(
                new com.elravex.pxlbeamapp.ui.fragment.IntroVideoFragment$$PresentersBinder(),
                new com.elravex.pxlbeamapp.ui.fragment.FooterBaseFragment$$PresentersBinder()));
        sPresenterBinders.put(com.elravex.pxlbeamapp.ui.fragment.PersonDataFragment.class, Arrays.<Object>asList(
                new com.elravex.pxlbeamapp.ui.fragment.PersonDataFragment$$PresentersBinder(),
                new com.elravex.pxlbeamapp.ui.fragment.HeaderBaseFragment$$PresentersBinder()));
        sPresenterBinders.put(com.elravex.pxlbeamapp.ui.fragment.PreScanFragment.class, Arrays.<Object>asList(
                new com.elravex.pxlbeamapp.ui.fragment.PreScanFragment$$PresentersBinder(),
                new com.elravex.pxlbeamapp.ui.fragment.FooterHeaderBaseFragment$$PresentersBinder()));
        sPresenterBinders.put(com.elravex.pxlbeamapp.ui.fragment.PreScanSecondFragment.class, Arrays.<Object>asList(
                new com.elravex.pxlbeamapp.ui.fragment.PreScanSecondFragment$$PresentersBinder(),
                new com.elravex.pxlbeamapp.ui.fragment.FooterHeaderBaseFragment$$PresentersBinder()));
        sPresenterBinders.put(com.elravex.pxlbeamapp.ui.fragment.ScanningDocumentFragment.class, Arrays.<Object>asList(
                new com.elravex.pxlbeamapp.ui.fragment.ScanningDocumentFragment$$PresentersBinder()));
        sPresenterBinders.put(com.elravex.pxlbeamapp.ui.fragment.ScanningErrorFragment.class, Arrays.<Object>asList(
                new com.elravex.pxlbeamapp.ui.fragment.ScanningErrorFragment$$PresentersBinder(),
                new com.elravex.pxlbeamapp.ui.fragment.HeaderBaseFragment$$PresentersBinder()));
        sPresenterBinders.put(com.elravex.pxlbeamapp.ui.fragment.ScanningQrCodeFragment.class, Arrays.<Object>asList(
                new com.elravex.pxlbeamapp.ui.fragment.ScanningQrCodeFragment$$PresentersBinder()));
        sPresenterBinders.put(com.elravex.pxlbeamapp.ui.fragment.StartFragment.class, Arrays.<Object>asList(
                new com.elravex.pxlbeamapp.ui.fragment.StartFragment$$PresentersBinder()));
        sPresenterBinders.put(com.elravex.pxlbeamapp.ui.fragment.SuccessfulRecordFragment.class, Arrays.<Object>asList(
                new com.elravex.pxlbeamapp.ui.fragment.SuccessfulRecordFragment$$PresentersBinder(),
                new com.elravex.pxlbeamapp.ui.fragment.HeaderBaseFragment$$PresentersBinder()));
        sPresenterBinders.put(com.elravex.pxlbeamapp.ui.fragment.TakeSelfieFragment.class, Arrays.<Object>asList(
                new com.elravex.pxlbeamapp.ui.fragment.TakeSelfieFragment$$PresentersBinder()));
        sPresenterBinders.put(com.elravex.pxlbeamapp.ui.fragment.WebFragment.class, Arrays.<Object>asList(
                new com.elravex.pxlbeamapp.ui.fragment.WebFragment$$PresentersBinder()));

        sStrategies = new HashMap<>();
        sStrategies.put(AddToEndSingleStrategy.class, new AddToEndSingleStrategy());
        sStrategies.put(OneExecutionStateStrategy.class, new OneExecutionStateStrategy());
        sStrategies.put(SkipStrategy.class, new SkipStrategy());
    }

    public static Object getViewState(Class<?> presenterClass) {
        ViewStateProvider viewStateProvider = (ViewStateProvider) sViewStateProviders.get(presenterClass);
        if (viewStateProvider == null) {
            return null;
        }
        return viewStateProvider.getViewState();
    }

    public static List<Object> getPresenterBinders(Class<?> delegated) {
        return sPresenterBinders.get(delegated);
    }

    public static Object getStrategy(Class<?> strategyClass) {
        return sStrategies.get(strategyClass);
    }
}
