/*
 * Implements AppComponent by building, once per component, caching providers for the session data,
 * listener, business rules manager, context and scanning error manager from the supplied
 * AppModule, then handing those shared objects to whatever is passed to inject. Creation goes
 * through the nested Builder in order: builder(), then appModule(...), then build(), which refuses
 * to continue without a module. Each inject call routes to a private helper that writes fields
 * through the matching MembersInjector, constructing a fresh presenter for the target every time
 * while its dependencies come from the shared providers. No module method runs until the first get
 * on its provider.
 */
package com.elravex.pxlbeamapp.di.component;

import android.content.Context;

import com.elravex.pxlbeamapp.di.module.AppModule;
import com.elravex.pxlbeamapp.di.module.AppModule_ProvideBusinessRulesManagerFactory;
import com.elravex.pxlbeamapp.di.module.AppModule_ProvideContextFactory;
import com.elravex.pxlbeamapp.di.module.AppModule_ProvidePxlBeamListenerFactory;
import com.elravex.pxlbeamapp.di.module.AppModule_ProvideScanningErrorManagerFactory;
import com.elravex.pxlbeamapp.di.module.AppModule_ProvideSessionDataFactory;
import com.elravex.pxlbeamapp.interfaces.PxlListener;
import com.elravex.pxlbeamapp.manager.IBusinessRulesManager;
import com.elravex.pxlbeamapp.manager.IScanningErrorManager;
import com.elravex.pxlbeamapp.manager.ISessionData;
import com.elravex.pxlbeamapp.manager.SessionDataWrapper;
import com.elravex.pxlbeamapp.manager.SessionDataWrapper_MembersInjector;
import com.elravex.pxlbeamapp.presentation.presenter.DataTransferPresenter;
import com.elravex.pxlbeamapp.presentation.presenter.IntroPresenter;
import com.elravex.pxlbeamapp.presentation.presenter.MainPresenter;
import com.elravex.pxlbeamapp.presentation.presenter.PersonDataPresenter;
import com.elravex.pxlbeamapp.presentation.presenter.PreScanPresenter;
import com.elravex.pxlbeamapp.presentation.presenter.PreScanSecondPresenter;
import com.elravex.pxlbeamapp.presentation.presenter.ScanningDocumentPresenter;
import com.elravex.pxlbeamapp.presentation.presenter.ScanningQrCodePresenter;
import com.elravex.pxlbeamapp.presentation.presenter.StartPresenter;
import com.elravex.pxlbeamapp.presentation.presenter.SuccessfulRecordPresenter;
import com.elravex.pxlbeamapp.presentation.presenter.WelcomePresenter;
import com.elravex.pxlbeamapp.ui.activity.MainActivity;
import com.elravex.pxlbeamapp.ui.activity.MainActivity_MembersInjector;
import com.elravex.pxlbeamapp.ui.activity.WelcomeActivity;
import com.elravex.pxlbeamapp.ui.activity.WelcomeActivity_MembersInjector;
import com.elravex.pxlbeamapp.ui.fragment.DataTransferFragment;
import com.elravex.pxlbeamapp.ui.fragment.DataTransferFragment_MembersInjector;
import com.elravex.pxlbeamapp.ui.fragment.IntroFragment;
import com.elravex.pxlbeamapp.ui.fragment.IntroFragment_MembersInjector;
import com.elravex.pxlbeamapp.ui.fragment.PersonDataFragment;
import com.elravex.pxlbeamapp.ui.fragment.PersonDataFragment_MembersInjector;
import com.elravex.pxlbeamapp.ui.fragment.PreScanFragment;
import com.elravex.pxlbeamapp.ui.fragment.PreScanFragment_MembersInjector;
import com.elravex.pxlbeamapp.ui.fragment.PreScanSecondFragment;
import com.elravex.pxlbeamapp.ui.fragment.PreScanSecondFragment_MembersInjector;
import com.elravex.pxlbeamapp.ui.fragment.ScanningDocumentFragment;
import com.elravex.pxlbeamapp.ui.fragment.ScanningDocumentFragment_MembersInjector;
import com.elravex.pxlbeamapp.ui.fragment.ScanningQrCodeFragment;
import com.elravex.pxlbeamapp.ui.fragment.ScanningQrCodeFragment_MembersInjector;
import com.elravex.pxlbeamapp.ui.fragment.StartFragment;
import com.elravex.pxlbeamapp.ui.fragment.StartFragment_MembersInjector;
import com.elravex.pxlbeamapp.ui.fragment.SuccessfulRecordFragment;
import com.elravex.pxlbeamapp.ui.fragment.SuccessfulRecordFragment_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Holds the one ISessionData shared by SessionDataWrapper, MainActivity and the
   * scanning-document, data-transfer, intro and start presenters; the other four provider fields
   * are cached the same way.
   */
  private Provider<ISessionData> provideSessionDataProvider;

  /**
   * Shared by the Welcome and Main presenters.
   */
  private Provider<PxlListener> providePxlBeamListenerProvider;

  private Provider<IBusinessRulesManager> provideBusinessRulesManagerProvider;

  /**
   * The same Context goes to six presenters: scanning document, pre-scan, person data, data
   * transfer, QR code and successful record.
   */
  private Provider<Context> provideContextProvider;

  /**
   * Shared by the scanning document, pre-scan, pre-scan second, person data and QR code
   * presenters.
   */
  private Provider<IScanningErrorManager> provideScanningErrorManagerProvider;

  /**
   * Private so instances come only from Builder.build(), which has already checked the module;
   * every provider field stays null until initialize finishes, so it must run before any inject.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Returns a new presenter on every call, so two WelcomeActivity injections get distinct
   * presenters holding one and the same PxlListener; every get...Presenter method below behaves
   * this way.
   */
  private WelcomePresenter getWelcomePresenter() {
    return new WelcomePresenter(providePxlBeamListenerProvider.get());
  }

  /**
   * Argument order follows the MainPresenter constructor: business rules manager first, then the
   * listener.
   */
  private MainPresenter getMainPresenter() {
    return new MainPresenter(provideBusinessRulesManagerProvider.get(), providePxlBeamListenerProvider.get());
  }

  private ScanningDocumentPresenter getScanningDocumentPresenter() {
    return new ScanningDocumentPresenter(provideContextProvider.get(), provideScanningErrorManagerProvider.get(), provideSessionDataProvider.get());
  }

  private PreScanPresenter getPreScanPresenter() {
    return new PreScanPresenter(provideContextProvider.get(), provideScanningErrorManagerProvider.get());
  }

  private PreScanSecondPresenter getPreScanSecondPresenter() {
    return new PreScanSecondPresenter(provideScanningErrorManagerProvider.get());
  }

  private PersonDataPresenter getPersonDataPresenter() {
    return new PersonDataPresenter(provideContextProvider.get(), provideScanningErrorManagerProvider.get());
  }

  private DataTransferPresenter getDataTransferPresenter() {
    return new DataTransferPresenter(provideContextProvider.get(), provideSessionDataProvider.get());
  }

  private IntroPresenter getIntroPresenter() {
    return new IntroPresenter(provideSessionDataProvider.get());
  }

  private StartPresenter getStartPresenter() {
    return new StartPresenter(provideSessionDataProvider.get());
  }

  private ScanningQrCodePresenter getScanningQrCodePresenter() {
    return new ScanningQrCodePresenter(provideContextProvider.get(), provideScanningErrorManagerProvider.get());
  }

  private SuccessfulRecordPresenter getSuccessfulRecordPresenter() {
    return new SuccessfulRecordPresenter(provideContextProvider.get());
  }

  /**
   * Wraps each module factory in DoubleCheck.provider, which calls the factory on the first get()
   * and caches the result, so later gets return the same object. Assignment order has no effect
   * here because each factory reads only builder.appModule, never another provider.
   */
  private void initialize(final Builder builder) {
    this.provideSessionDataProvider =
        DoubleCheck.provider(AppModule_ProvideSessionDataFactory.create(builder.appModule));
    this.providePxlBeamListenerProvider =
        DoubleCheck.provider(
            AppModule_ProvidePxlBeamListenerFactory.create(builder.appModule));
    this.provideBusinessRulesManagerProvider =
        DoubleCheck.provider(
            AppModule_ProvideBusinessRulesManagerFactory.create(builder.appModule));
    this.provideContextProvider =
        DoubleCheck.provider(AppModule_ProvideContextFactory.create(builder.appModule));
    this.provideScanningErrorManagerProvider =
        DoubleCheck.provider(
            AppModule_ProvideScanningErrorManagerFactory.create(builder.appModule));
  }

  /**
   * Each public inject delegates to a private helper that returns the instance; that return value
   * is discarded here.
   */
  @Override
  public void inject(SessionDataWrapper sessionDataWrapper) {
    injectSessionDataWrapper(sessionDataWrapper);
  }

  @Override
  public void inject(WelcomeActivity welcomeActivity) {
    injectWelcomeActivity(welcomeActivity);
  }

  @Override
  public void inject(MainActivity mainActivity) {
    injectMainActivity(mainActivity);
  }

  @Override
  public void inject(ScanningDocumentFragment fragmentScanningDocument) {
    injectScanningDocumentFragment(fragmentScanningDocument);
  }

  @Override
  public void inject(PreScanFragment preScanFragment) {
    injectPreScanFragment(preScanFragment);
  }

  @Override
  public void inject(PreScanSecondFragment preScanSecondFragment) {
    injectPreScanSecondFragment(preScanSecondFragment);
  }

  @Override
  public void inject(PersonDataFragment personDataFragment) {
    injectPersonDataFragment(personDataFragment);
  }

  @Override
  public void inject(DataTransferFragment dataTransferFragment) {
    injectDataTransferFragment(dataTransferFragment);
  }

  @Override
  public void inject(IntroFragment introFragment) {
    injectIntroFragment(introFragment);
  }

  @Override
  public void inject(StartFragment startFragment) {
    injectStartFragment(startFragment);
  }

  @Override
  public void inject(ScanningQrCodeFragment scanningQrCodeFragment) {
    injectScanningQrCodeFragment(scanningQrCodeFragment);
  }

  @Override
  public void inject(SuccessfulRecordFragment successfulRecordFragment) {
    injectSuccessfulRecordFragment(successfulRecordFragment);
  }

  /**
   * Gives the wrapper the cached ISessionData, the very object MainActivity and several presenters
   * also receive.
   */
  private SessionDataWrapper injectSessionDataWrapper(SessionDataWrapper instance) {
    SessionDataWrapper_MembersInjector.injectSessionData(instance, provideSessionDataProvider.get());
    return instance;
  }

  private WelcomeActivity injectWelcomeActivity(WelcomeActivity instance) {
    WelcomeActivity_MembersInjector.injectMWelcomePresenter(instance, getWelcomePresenter());
    return instance;
  }

  /**
   * MainActivity gets both a fresh presenter and a direct reference to the shared session data,
   * which is the same instance held by presenters built for other screens.
   */
  private MainActivity injectMainActivity(MainActivity instance) {
    MainActivity_MembersInjector.injectMMainPresenter(instance, getMainPresenter());
    MainActivity_MembersInjector.injectSessionData(instance, provideSessionDataProvider.get());
    return instance;
  }

  /**
   * For example, injecting this fragment twice builds two ScanningDocumentPresenter objects, yet
   * both receive the identical Context, error manager and session data from the cached providers.
   */
  private ScanningDocumentFragment injectScanningDocumentFragment(ScanningDocumentFragment instance) {
    ScanningDocumentFragment_MembersInjector.injectMScanningDocumentPresenter(instance, getScanningDocumentPresenter());
    return instance;
  }

  private PreScanFragment injectPreScanFragment(PreScanFragment instance) {
    PreScanFragment_MembersInjector.injectPresenter(instance, getPreScanPresenter());
    return instance;
  }

  private PreScanSecondFragment injectPreScanSecondFragment(PreScanSecondFragment instance) {
    PreScanSecondFragment_MembersInjector.injectPresenter(instance, getPreScanSecondPresenter());
    return instance;
  }

  private PersonDataFragment injectPersonDataFragment(PersonDataFragment instance) {
    PersonDataFragment_MembersInjector.injectMPersonDataPresenter(instance, getPersonDataPresenter());
    return instance;
  }

  private DataTransferFragment injectDataTransferFragment(DataTransferFragment instance) {
    DataTransferFragment_MembersInjector.injectPresenter(instance, getDataTransferPresenter());
    return instance;
  }

  private IntroFragment injectIntroFragment(IntroFragment instance) {
    IntroFragment_MembersInjector.injectPresenter(instance, getIntroPresenter());
    return instance;
  }

  private StartFragment injectStartFragment(StartFragment instance) {
    StartFragment_MembersInjector.injectMStartPresenter(instance, getStartPresenter());
    return instance;
  }

  private ScanningQrCodeFragment injectScanningQrCodeFragment(ScanningQrCodeFragment instance) {
    ScanningQrCodeFragment_MembersInjector.injectMScanningQrCodePresenter(instance, getScanningQrCodePresenter());
    return instance;
  }

  /**
   * SuccessfulRecordPresenter needs only the cached Context.
   */
  private SuccessfulRecordFragment injectSuccessfulRecordFragment(SuccessfulRecordFragment instance) {
    SuccessfulRecordFragment_MembersInjector.injectPresenter(instance, getSuccessfulRecordPresenter());
    return instance;
  }

  /**
   * Collects the one required AppModule; build() without a prior appModule(...) call throws from
   * checkBuilderRequirement, and each build() yields a separate component with its own set of
   * cached singletons.
   */
  public static final class Builder {
    private AppModule appModule;

    private Builder() {
    }

    public AppComponent build() {
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      return new DaggerAppComponent(this);
    }

    /**
     * Rejects null at once through checkNotNull, before build() is reached; calling it again
     * replaces the earlier module.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
