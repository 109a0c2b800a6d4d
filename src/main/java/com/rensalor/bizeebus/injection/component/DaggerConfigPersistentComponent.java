/*
 * Wires the app's screens to their dependencies using Dagger. A long-lived component obtains
 * DataManager from an ApplicationComponent and keeps one lazily created presenter for each of
 * twelve screen types. Each activity-level component it creates fills the members of activities
 * and fragments. Construction must go through builder(), which refuses to build without an
 * ApplicationComponent. ActivityComponentImpl reuses the outer component's provider objects, so
 * any presenter cached by the outer component is shared by every activity component made from the
 * same instance. Fragments call the matching inject overload, which forwards to a MembersInjector
 * prepared once in the inner initialize().
 */
package com.rensalor.bizeebus.injection.component;

import com.rensalor.bizeebus.data.DataManager;
import com.rensalor.bizeebus.injection.module.ActivityModule;
import com.rensalor.bizeebus.ui.base.BaseFragment;
import com.rensalor.bizeebus.ui.base.BaseFragment_MembersInjector;
import com.rensalor.bizeebus.ui.dispatchercreatemessage.DispatcherCreateMessageFragment;
import com.rensalor.bizeebus.ui.dispatchercreatemessage.DispatcherCreateMessageFragment_MembersInjector;
import com.rensalor.bizeebus.ui.dispatchercreatemessage.DispatcherCreateMessagePresenter;
import com.rensalor.bizeebus.ui.dispatchercreatemessage.DispatcherCreateMessagePresenter_Factory;
import com.rensalor.bizeebus.ui.dispatcherhome.DispatcherHomeAcivity;
import com.rensalor.bizeebus.ui.dispatcherhome.DispatcherHomePresenter;
import com.rensalor.bizeebus.ui.dispatcherhome.DispatcherHomePresenter_Factory;
import com.rensalor.bizeebus.ui.dispatcherhome.DispatcherMapFragment;
import com.rensalor.bizeebus.ui.dispatcherhome.DispatcherMapFragment_MembersInjector;
import com.rensalor.bizeebus.ui.dispatcherlogin.DispatcherLoginFragment;
import com.rensalor.bizeebus.ui.dispatcherlogin.DispatcherLoginFragment_MembersInjector;
import com.rensalor.bizeebus.ui.dispatcherlogin.DispatcherLoginPresenter;
import com.rensalor.bizeebus.ui.dispatcherlogin.DispatcherLoginPresenter_Factory;
import com.rensalor.bizeebus.ui.dispatchernotificationdetail.DispatchersNotificationDetailFragment;
import com.rensalor.bizeebus.ui.dispatchernotificationdetail.DispatchersNotificationDetailFragment_MembersInjector;
import com.rensalor.bizeebus.ui.dispatchernotificationdetail.DispatchersNotificationDetailPresenter;
import com.rensalor.bizeebus.ui.dispatchernotificationdetail.DispatchersNotificationDetailPresenter_Factory;
import com.rensalor.bizeebus.ui.dispatchernotifications.DispatcherNotificationsAdapter;
import com.rensalor.bizeebus.ui.dispatchernotifications.DispatcherNotificationsAdapter_Factory;
import com.rensalor.bizeebus.ui.dispatchernotifications.DispatcherNotificationsFragment;
import com.rensalor.bizeebus.ui.dispatchernotifications.DispatcherNotificationsFragment_MembersInjector;
import com.rensalor.bizeebus.ui.dispatchernotifications.DispatcherNotificationsPresenter;
import com.rensalor.bizeebus.ui.dispatchernotifications.DispatcherNotificationsPresenter_Factory;
import com.rensalor.bizeebus.ui.dispatchersettings.DispatcherSettingsFragment;
import com.rensalor.bizeebus.ui.dispatchersettings.DispatcherSettingsFragment_MembersInjector;
import com.rensalor.bizeebus.ui.dispatchersettings.DispatcherSettingsPresenter;
import com.rensalor.bizeebus.ui.dispatchersettings.DispatcherSettingsPresenter_Factory;
import com.rensalor.bizeebus.ui.driverhome.DriverHomeFragment;
import com.rensalor.bizeebus.ui.driverhome.DriverHomeFragment_MembersInjector;
import com.rensalor.bizeebus.ui.driverhome.DriverHomePresenter;
import com.rensalor.bizeebus.ui.driverhome.DriverHomePresenter_Factory;
import com.rensalor.bizeebus.ui.driverlogin.DriverLoginFragment;
import com.rensalor.bizeebus.ui.driverlogin.DriverLoginFragment_MembersInjector;
import com.rensalor.bizeebus.ui.driverlogin.DriverLoginPresenter;
import com.rensalor.bizeebus.ui.driverlogin.DriverLoginPresenter_Factory;
import com.rensalor.bizeebus.ui.forgotPassword.ForgotPasswordFragment;
import com.rensalor.bizeebus.ui.forgotPassword.ForgotPasswordFragment_MembersInjector;
import com.rensalor.bizeebus.ui.forgotPassword.ForgotPasswordPresenter;
import com.rensalor.bizeebus.ui.forgotPassword.ForgotPasswordPresenter_Factory;
import com.rensalor.bizeebus.ui.parentcreatemessage.ParentsCreateMessageFragment;
import com.rensalor.bizeebus.ui.parentcreatemessage.ParentsCreateMessageFragment_MembersInjector;
import com.rensalor.bizeebus.ui.parentcreatemessage.ParentsCreateMessagePresenter;
import com.rensalor.bizeebus.ui.parentcreatemessage.ParentsCreateMessagePresenter_Factory;
import com.rensalor.bizeebus.ui.parenthome.ParentHomePresenter;
import com.rensalor.bizeebus.ui.parenthome.ParentHomePresenter_Factory;
import com.rensalor.bizeebus.ui.parenthome.ParentMapFragment;
import com.rensalor.bizeebus.ui.parenthome.ParentMapFragment_MembersInjector;
import com.rensalor.bizeebus.ui.parentlogin.ParentsLoginFragment;
import com.rensalor.bizeebus.ui.parentlogin.ParentsLoginFragment_MembersInjector;
import com.rensalor.bizeebus.ui.parentlogin.ParentsLoginPresenter;
import com.rensalor.bizeebus.ui.parentlogin.ParentsLoginPresenter_Factory;
import com.rensalor.bizeebus.ui.parentprofile.ParentsProfileFragment;
import com.rensalor.bizeebus.ui.parentprofile.ParentsProfileFragment_MembersInjector;
import com.rensalor.bizeebus.ui.parentprofile.ParentsProfilePresenter;
import com.rensalor.bizeebus.ui.parentprofile.ParentsProfilePresenter_Factory;
import com.rensalor.bizeebus.ui.parentsetting.ChildsAdapter;
import com.rensalor.bizeebus.ui.parentsetting.ChildsAdapter_Factory;
import com.rensalor.bizeebus.ui.parentsetting.ParentsSettingFragment;
import com.rensalor.bizeebus.ui.parentsetting.ParentsSettingFragment_MembersInjector;
import com.rensalor.bizeebus.ui.parentsetting.ParentsSettingPresenter;
import com.rensalor.bizeebus.ui.parentsetting.ParentsSettingPresenter_Factory;
import com.rensalor.bizeebus.ui.parentsignup.ParentsSignupFragment;
import com.rensalor.bizeebus.ui.parentsignup.ParentsSignupFragment_MembersInjector;
import com.rensalor.bizeebus.ui.parentsignup.ParentsSignupPresenter;
import com.rensalor.bizeebus.ui.parentsignup.ParentsSignupPresenter_Factory;
import com.rensalor.bizeebus.ui.parentsmessages.ParentsMEssagesFragment;
import com.rensalor.bizeebus.ui.parentsmessages.ParentsMEssagesFragment_MembersInjector;
import com.rensalor.bizeebus.ui.parentsmessages.ParentsMessagesAdapter;
import com.rensalor.bizeebus.ui.parentsmessages.ParentsMessagesAdapter_Factory;
import com.rensalor.bizeebus.ui.parentsmessages.ParentsMessagesPresenter;
import com.rensalor.bizeebus.ui.parentsmessages.ParentsMessagesPresenter_Factory;
import com.rensalor.bizeebus.ui.registeroptions.RegisterOptionsFragment;
import com.rensalor.bizeebus.ui.registeroptions.RegisterOptionsFragment_MembersInjector;
import com.rensalor.bizeebus.ui.splash.SplashActivity;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements ConfigPersistentComponent by holding providers rather than instances. Nothing beyond
 * the provider objects is created until a provider's get() or an inject call runs.
 */
public final class DaggerConfigPersistentComponent implements ConfigPersistentComponent {
  /**
   * Root of every provider below. Every presenter factory and fragment injector in this file
   * receives this provider, so each DataManager request ends in the ApplicationComponent.
   */
  private Provider<DataManager> dataManagerProvider;

  /**
   * This and the following eleven presenter providers are wrapped in DoubleCheck during
   * initialize(), so each one yields a single presenter for the lifetime of this component object.
   * That presenter is shared by all activity components made from it.
   */
  private Provider<DriverHomePresenter> driverHomePresenterProvider;

  private Provider<DriverLoginPresenter> driverLoginPresenterProvider;

  private Provider<DispatcherLoginPresenter> dispatcherLoginPresenterProvider;

  private Provider<ParentsLoginPresenter> parentsLoginPresenterProvider;

  private Provider<ParentsSignupPresenter> parentsSignupPresenterProvider;

  private Provider<ForgotPasswordPresenter> forgotPasswordPresenterProvider;

  private Provider<ParentHomePresenter> parentHomePresenterProvider;

  private Provider<ParentsSettingPresenter> parentsSettingPresenterProvider;

  private Provider<ParentsProfilePresenter> parentsProfilePresenterProvider;

  private Provider<DispatcherNotificationsPresenter> dispatcherNotificationsPresenterProvider;

  private Provider<DispatchersNotificationDetailPresenter>
      dispatchersNotificationDetailPresenterProvider;

  private Provider<DispatcherCreateMessagePresenter> dispatcherCreateMessagePresenterProvider;

  /**
   * Private so that Builder.build() is the only way in. build() has already guaranteed that
   * builder.applicationComponent is non-null before initialize() reads it.
   */
  private DaggerConfigPersistentComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Returns a fresh Builder each time. Callers must set applicationComponent before calling
   * build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here. dataManagerProvider is assigned first because each presenter factory below
   * is handed the field's current value at creation time. If dataManagerProvider were moved after
   * them, they would capture null and fail on their first get().
   */
  private void initialize(final Builder builder) {
    // An anonymous Factory that adds no caching. Each get() asks the ApplicationComponent again,
    // so whether the same DataManager comes back depends entirely on that component.
    this.dataManagerProvider =
        new Factory<DataManager>() {
          // Copies the builder's reference when initialize() runs. Setting a different
          // ApplicationComponent on the same Builder afterwards does not affect this component.
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          @Override
          public DataManager get() {
            // Guards the non-null contract of the component method. A null from dataManager()
            // raises a NullPointerException carrying this message instead of leaking null into a
            // presenter.
            return Preconditions.checkNotNull(
                applicationComponent.dataManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // DoubleCheck.provider makes the factory lazy and memoized with thread-safe double-checked
    // locking. For example, the first get() builds a DriverHomePresenter from one DataManager, and
    // a second get(), from any activity component of this instance, returns that same object. The
    // noOp injector means no field injection runs on the presenter after its constructor.
    this.driverHomePresenterProvider =
        DoubleCheck.provider(
            DriverHomePresenter_Factory.create(
                MembersInjectors.<DriverHomePresenter>noOp(), dataManagerProvider));
    this.driverLoginPresenterProvider =
        DoubleCheck.provider(
            DriverLoginPresenter_Factory.create(
                MembersInjectors.<DriverLoginPresenter>noOp(), dataManagerProvider));
    this.dispatcherLoginPresenterProvider =
        DoubleCheck.provider(
            DispatcherLoginPresenter_Factory.create(
                MembersInjectors.<DispatcherLoginPresenter>noOp(), dataManagerProvider));
    // Same scoped pattern as above: one ParentsLoginPresenter per component, built from
    // dataManagerProvider on first use.
    this.parentsLoginPresenterProvider =
        DoubleCheck.provider(
            ParentsLoginPresenter_Factory.create(
                MembersInjectors.<ParentsLoginPresenter>noOp(), dataManagerProvider));
    this.parentsSignupPresenterProvider =
        DoubleCheck.provider(
            ParentsSignupPresenter_Factory.create(
                MembersInjectors.<ParentsSignupPresenter>noOp(), dataManagerProvider));
    this.forgotPasswordPresenterProvider =
        DoubleCheck.provider(
            ForgotPasswordPresenter_Factory.create(
                MembersInjectors.<ForgotPasswordPresenter>noOp(), dataManagerProvider));
    // ParentMapFragment is injected with this ParentHomePresenter provider, so map fragments
    // across activities of this component see one shared presenter.
    this.parentHomePresenterProvider =
        DoubleCheck.provider(
            ParentHomePresenter_Factory.create(
                MembersInjectors.<ParentHomePresenter>noOp(), dataManagerProvider));
    this.parentsSettingPresenterProvider =
        DoubleCheck.provider(
            ParentsSettingPresenter_Factory.create(
                MembersInjectors.<ParentsSettingPresenter>noOp(), dataManagerProvider));
    this.parentsProfilePresenterProvider =
        DoubleCheck.provider(
            ParentsProfilePresenter_Factory.create(
                MembersInjectors.<ParentsProfilePresenter>noOp(), dataManagerProvider));
    this.dispatcherNotificationsPresenterProvider =
        DoubleCheck.provider(
            DispatcherNotificationsPresenter_Factory.create(
                MembersInjectors.<DispatcherNotificationsPresenter>noOp(), dataManagerProvider));
    // The detail presenter is scoped here, while the fragment that uses it is injected inside
    // ActivityComponentImpl. Every detail fragment from this component therefore shares one
    // presenter.
    this.dispatchersNotificationDetailPresenterProvider =
        DoubleCheck.provider(
            DispatchersNotificationDetailPresenter_Factory.create(
                MembersInjectors.<DispatchersNotificationDetailPresenter>noOp(),
                dataManagerProvider));
    // Last scoped provider. Anything added after this line can depend on all providers above,
    // because each is already assigned by then.
    this.dispatcherCreateMessagePresenterProvider =
        DoubleCheck.provider(
            DispatcherCreateMessagePresenter_Factory.create(
                MembersInjectors.<DispatcherCreateMessagePresenter>noOp(), dataManagerProvider));
  }

  /**
   * Creates a new ActivityComponentImpl on every call, with no caching. Two calls give two inner
   * components whose own unscoped providers are distinct but whose outer presenter providers are
   * the same objects.
   */
  @Override
  public ActivityComponent activityComponent(ActivityModule activityModule) {
    return new ActivityComponentImpl(activityModule);
  }

  /**
   * Collects the single required dependency. The private constructor forces use of
   * DaggerConfigPersistentComponent.builder().
   */
  public static final class Builder {
    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * Fails fast with IllegalStateException if applicationComponent(...) was never called. The
     * message is the ApplicationComponent canonical name followed by " must be set". The same
     * Builder can be built more than once, yielding independent components.
     */
    public ConfigPersistentComponent build() {
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerConfigPersistentComponent(this);
    }

    /**
     * Rejects null immediately with a NullPointerException rather than deferring the failure to
     * build(). It returns this so that calls can be chained before build().
     */
    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Inner (non-static) class, so it reads the enclosing component's providers through
   * DaggerConfigPersistentComponent.this. Its own presenter and adapter providers are not wrapped
   * in DoubleCheck, so they create a new object on each get().
   */
  private final class ActivityComponentImpl implements ActivityComponent {
    private final ActivityModule activityModule;

    /**
     * Unscoped: each get() returns a new ChildsAdapter with no members injected.
     */
    private Provider<ChildsAdapter> childsAdapterProvider;

    private Provider<ParentsMessagesPresenter> parentsMessagesPresenterProvider;

    private Provider<ParentsMessagesAdapter> parentsMessagesAdapterProvider;

    private Provider<ParentsCreateMessagePresenter> parentsCreateMessagePresenterProvider;

    /**
     * Unlike the outer presenters, this one is not cached. Each DispatcherMapFragment injection
     * receives its own DispatcherHomePresenter.
     */
    private Provider<DispatcherHomePresenter> dispatcherHomePresenterProvider;

    private Provider<DispatcherNotificationsAdapter> dispatcherNotificationsAdapterProvider;

    private Provider<DispatcherSettingsPresenter> dispatcherSettingsPresenterProvider;

    /**
     * Assigned a no-op injector in initialize(), so inject(SplashActivity) leaves the activity
     * unchanged.
     */
    private MembersInjector<SplashActivity> splashActivityMembersInjector;

    /**
     * Covers only the BaseFragment members, which is the DataManager supplied by
     * dataManagerProvider.
     */
    private MembersInjector<BaseFragment> baseFragmentMembersInjector;

    private MembersInjector<DriverHomeFragment> driverHomeFragmentMembersInjector;

    private MembersInjector<RegisterOptionsFragment> registerOptionsFragmentMembersInjector;

    private MembersInjector<DriverLoginFragment> driverLoginFragmentMembersInjector;

    private MembersInjector<DispatcherLoginFragment> dispatcherLoginFragmentMembersInjector;

    private MembersInjector<ParentsLoginFragment> parentsLoginFragmentMembersInjector;

    private MembersInjector<ParentsSignupFragment> parentsSignupFragmentMembersInjector;

    private MembersInjector<ForgotPasswordFragment> forgotPasswordFragmentMembersInjector;

    private MembersInjector<ParentMapFragment> parentMapFragmentMembersInjector;

    private MembersInjector<ParentsSettingFragment> parentsSettingFragmentMembersInjector;

    private MembersInjector<ParentsProfileFragment> parentsProfileFragmentMembersInjector;

    private MembersInjector<ParentsMEssagesFragment> parentsMEssagesFragmentMembersInjector;

    private MembersInjector<ParentsCreateMessageFragment> parentsCreateMessageFragmentMembersInjector;

    private MembersInjector<DispatcherMapFragment> dispatcherMapFragmentMembersInjector;

    private MembersInjector<DispatcherNotificationsFragment> dispatcherNotificationsFragmentMembersInjector;

    private MembersInjector<DispatcherHomeAcivity> dispatcherHomeAcivityMembersInjector;

    private MembersInjector<DispatcherSettingsFragment> dispatcherSettingsFragmentMembersInjector;

    private MembersInjector<DispatchersNotificationDetailFragment>
        dispatchersNotificationDetailFragmentMembersInjector;

    private MembersInjector<DispatcherCreateMessageFragment>
        dispatcherCreateMessageFragmentMembersInjector;

    /**
     * The ActivityModule must be non-null, or checkNotNull throws NullPointerException before any
     * injector is set up.
     */
    private ActivityComponentImpl(ActivityModule activityModuleParam) {
      this.activityModule = Preconditions.checkNotNull(activityModuleParam);
      initialize();
    }

    /**
     * Providers local to this component are assigned before the injector that consumes them. For
     * example, childsAdapterProvider precedes parentsSettingFragmentMembersInjector. Reversing
     * such a pair would pass null into the injector's create call.
     */
    private void initialize() {
      this.splashActivityMembersInjector =
          MembersInjectors.<SplashActivity>noOp();
      // The BaseFragment injector draws only on the shared DataManager provider.
      this.baseFragmentMembersInjector =
          BaseFragment_MembersInjector.create(DaggerConfigPersistentComponent.this.dataManagerProvider);
      // Each screen injector pairs the DataManager provider with that screen's presenter provider
      // from the enclosing component. Because providers, not values, are handed over, presenters
      // are obtained only when injectMembers runs.
      this.driverHomeFragmentMembersInjector =
          DriverHomeFragment_MembersInjector.create(
              DaggerConfigPersistentComponent.this.dataManagerProvider,
              DaggerConfigPersistentComponent.this.driverHomePresenterProvider);
      this.registerOptionsFragmentMembersInjector =
          RegisterOptionsFragment_MembersInjector.create(
              DaggerConfigPersistentComponent.this.dataManagerProvider);
      this.driverLoginFragmentMembersInjector =
          DriverLoginFragment_MembersInjector.create(
              DaggerConfigPersistentComponent.this.dataManagerProvider,
              DaggerConfigPersistentComponent.this.driverLoginPresenterProvider);
      this.dispatcherLoginFragmentMembersInjector =
          DispatcherLoginFragment_MembersInjector.create(
              DaggerConfigPersistentComponent.this.dataManagerProvider,
              DaggerConfigPersistentComponent.this.dispatcherLoginPresenterProvider);
      this.parentsLoginFragmentMembersInjector =
          ParentsLoginFragment_MembersInjector.create(
              DaggerConfigPersistentComponent.this.dataManagerProvider,
              DaggerConfigPersistentComponent.this.parentsLoginPresenterProvider);
      this.parentsSignupFragmentMembersInjector =
          ParentsSignupFragment_MembersInjector.create(
              DaggerConfigPersistentComponent.this.dataManagerProvider,
              DaggerConfigPersistentComponent.this.parentsSignupPresenterProvider);
      this.forgotPasswordFragmentMembersInjector =
          ForgotPasswordFragment_MembersInjector.create(
              DaggerConfigPersistentComponent.this.dataManagerProvider,
              DaggerConfigPersistentComponent.this.forgotPasswordPresenterProvider);
      this.parentMapFragmentMembersInjector =
          ParentMapFragment_MembersInjector.create(
              DaggerConfigPersistentComponent.this.dataManagerProvider,
              DaggerConfigPersistentComponent.this.parentHomePresenterProvider);
      // Must precede the settings fragment injector below, which takes this provider as its third
      // argument.
      this.childsAdapterProvider =
          ChildsAdapter_Factory.create(MembersInjectors.<ChildsAdapter>noOp());
      this.parentsSettingFragmentMembersInjector =
          ParentsSettingFragment_MembersInjector.create(
              DaggerConfigPersistentComponent.this.dataManagerProvider,
              DaggerConfigPersistentComponent.this.parentsSettingPresenterProvider,
              childsAdapterProvider);
      this.parentsProfileFragmentMembersInjector =
          ParentsProfileFragment_MembersInjector.create(
              DaggerConfigPersistentComponent.this.dataManagerProvider,
              DaggerConfigPersistentComponent.this.parentsProfilePresenterProvider);
      // Unscoped presenter factory built on the outer DataManager provider. Both it and the
      // adapter provider must exist before the ParentsMEssagesFragment injector is created.
      this.parentsMessagesPresenterProvider =
          ParentsMessagesPresenter_Factory.create(
              MembersInjectors.<ParentsMessagesPresenter>noOp(),
              DaggerConfigPersistentComponent.this.dataManagerProvider);
      this.parentsMessagesAdapterProvider =
          ParentsMessagesAdapter_Factory.create(
              MembersInjectors.<ParentsMessagesAdapter>noOp());
      this.parentsMEssagesFragmentMembersInjector =
          ParentsMEssagesFragment_MembersInjector.create(
              DaggerConfigPersistentComponent.this.dataManagerProvider,
              parentsMessagesPresenterProvider,
              parentsMessagesAdapterProvider);
      // Assigned before the ParentsCreateMessageFragment injector that consumes it, and not
      // cached, so each injection gets a fresh presenter.
      this.parentsCreateMessagePresenterProvider =
          ParentsCreateMessagePresenter_Factory.create(
              MembersInjectors.<ParentsCreateMessagePresenter>noOp(),
              DaggerConfigPersistentComponent.this.dataManagerProvider);
      this.parentsCreateMessageFragmentMembersInjector =
          ParentsCreateMessageFragment_MembersInjector.create(
              DaggerConfigPersistentComponent.this.dataManagerProvider,
              parentsCreateMessagePresenterProvider);
      // Needed by the DispatcherMapFragment injector on the next step.
      this.dispatcherHomePresenterProvider =
          DispatcherHomePresenter_Factory.create(
              MembersInjectors.<DispatcherHomePresenter>noOp(),
              DaggerConfigPersistentComponent.this.dataManagerProvider);
      this.dispatcherMapFragmentMembersInjector =
          DispatcherMapFragment_MembersInjector.create(
              DaggerConfigPersistentComponent.this.dataManagerProvider,
              dispatcherHomePresenterProvider);
      // Combined with the outer scoped notifications presenter. Each injected notifications
      // fragment shares that presenter but gets its own new adapter.
      this.dispatcherNotificationsAdapterProvider =
          DispatcherNotificationsAdapter_Factory.create(
              MembersInjectors.<DispatcherNotificationsAdapter>noOp());
      this.dispatcherNotificationsFragmentMembersInjector =
          DispatcherNotificationsFragment_MembersInjector.create(
              DaggerConfigPersistentComponent.this.dataManagerProvider,
              DaggerConfigPersistentComponent.this.dispatcherNotificationsPresenterProvider,
              dispatcherNotificationsAdapterProvider);
      // No-op, like the splash activity: injecting a DispatcherHomeAcivity has no effect.
      this.dispatcherHomeAcivityMembersInjector =
          MembersInjectors.<DispatcherHomeAcivity>noOp();
      // Unscoped, and assigned before the settings fragment injector that takes it.
      this.dispatcherSettingsPresenterProvider =
          DispatcherSettingsPresenter_Factory.create(
              MembersInjectors.<DispatcherSettingsPresenter>noOp(),
              DaggerConfigPersistentComponent.this.dataManagerProvider);
      this.dispatcherSettingsFragmentMembersInjector =
          DispatcherSettingsFragment_MembersInjector.create(
              DaggerConfigPersistentComponent.this.dataManagerProvider,
              dispatcherSettingsPresenterProvider);
      // Both dependencies come from the enclosing component, so this injector needs no local
      // provider assigned first.
      this.dispatchersNotificationDetailFragmentMembersInjector =
          DispatchersNotificationDetailFragment_MembersInjector.create(
              DaggerConfigPersistentComponent.this.dataManagerProvider,
              DaggerConfigPersistentComponent.this.dispatchersNotificationDetailPresenterProvider);
      this.dispatcherCreateMessageFragmentMembersInjector =
          DispatcherCreateMessageFragment_MembersInjector.create(
              DaggerConfigPersistentComponent.this.dataManagerProvider,
              DaggerConfigPersistentComponent.this.dispatcherCreateMessagePresenterProvider);
    }

    /**
     * Has no effect on the activity because the injector is a no-op; it exists to satisfy
     * ActivityComponent.
     */
    @Override
    public void inject(SplashActivity splashActivity) {
      splashActivityMembersInjector.injectMembers(splashActivity);
    }

    @Override
    public void inject(BaseFragment baseFragment) {
      // Fills only the members declared for BaseFragment.
      baseFragmentMembersInjector.injectMembers(baseFragment);
    }

    @Override
    public void inject(DriverHomeFragment driverHomeFragment) {
      // Supplies the component-wide DriverHomePresenter. Fragments injected through different
      // activity components of the same outer instance receive the identical presenter.
      driverHomeFragmentMembersInjector.injectMembers(driverHomeFragment);
    }

    @Override
    public void inject(RegisterOptionsFragment registerOptionsFragment) {
      registerOptionsFragmentMembersInjector.injectMembers(registerOptionsFragment);
    }

    @Override
    public void inject(DriverLoginFragment driverLoginFragment) {
      driverLoginFragmentMembersInjector.injectMembers(driverLoginFragment);
    }

    @Override
    public void inject(DispatcherLoginFragment dispatcherLoginFragment) {
      dispatcherLoginFragmentMembersInjector.injectMembers(dispatcherLoginFragment);
    }

    @Override
    public void inject(ParentsLoginFragment parentsLoginFragment) {
      parentsLoginFragmentMembersInjector.injectMembers(parentsLoginFragment);
    }

    @Override
    public void inject(ParentsSignupFragment parentSignupFragment) {
      parentsSignupFragmentMembersInjector.injectMembers(parentSignupFragment);
    }

    @Override
    public void inject(ForgotPasswordFragment parentForgotPasswordFragment) {
      forgotPasswordFragmentMembersInjector.injectMembers(parentForgotPasswordFragment);
    }

    @Override
    public void inject(ParentMapFragment parentMapFragment) {
      parentMapFragmentMembersInjector.injectMembers(parentMapFragment);
    }

    @Override
    public void inject(ParentsSettingFragment parentsSettingFragment) {
      // Supplies the shared settings presenter plus a newly created ChildsAdapter from the
      // unscoped provider.
      parentsSettingFragmentMembersInjector.injectMembers(parentsSettingFragment);
    }

    @Override
    public void inject(ParentsProfileFragment parentsProfileFragment) {
      parentsProfileFragmentMembersInjector.injectMembers(parentsProfileFragment);
    }

    @Override
    public void inject(ParentsMEssagesFragment parentsMessagesFragment) {
      // Both the presenter and the adapter providers are unscoped here. Injecting two
      // ParentsMEssagesFragment objects yields two separate presenters and two separate adapters.
      parentsMEssagesFragmentMembersInjector.injectMembers(parentsMessagesFragment);
    }

    @Override
    public void inject(ParentsCreateMessageFragment parentCreateMessagesFragment) {
      parentsCreateMessageFragmentMembersInjector.injectMembers(parentCreateMessagesFragment);
    }

    @Override
    public void inject(DispatcherMapFragment dispatcherMapFragment) {
      dispatcherMapFragmentMembersInjector.injectMembers(dispatcherMapFragment);
    }

    @Override
    public void inject(DispatcherNotificationsFragment dispatcherNotificationsFragment) {
      dispatcherNotificationsFragmentMembersInjector.injectMembers(dispatcherNotificationsFragment);
    }

    @Override
    public void inject(DispatcherHomeAcivity dispatcherHomeAcivity) {
      // Delegates to a no-op injector, so the activity's members stay as they were.
      dispatcherHomeAcivityMembersInjector.injectMembers(dispatcherHomeAcivity);
    }

    @Override
    public void inject(DispatcherSettingsFragment dispatcherSettingsFragment) {
      dispatcherSettingsFragmentMembersInjector.injectMembers(dispatcherSettingsFragment);
    }

    @Override
    public void inject(DispatchersNotificationDetailFragment dispatchersNotificationDetailFragment) {
      // The detail presenter comes from the outer DoubleCheck provider, so it is shared with every
      // other detail fragment injected through this outer component.
      dispatchersNotificationDetailFragmentMembersInjector.injectMembers(
          dispatchersNotificationDetailFragment);
    }

    @Override
    public void inject(DispatcherCreateMessageFragment dispatcherCreateMessageFragment) {
      // Uses the outer scoped create-message presenter. In contrast, the parents create-message
      // screen receives a fresh presenter on each injection.
      dispatcherCreateMessageFragmentMembersInjector.injectMembers(dispatcherCreateMessageFragment);
    }
  }
}
