/*
 * Lists each screen that can be handed to the per-activity graph for field injection. A
 * ConfigPersistentComponent builds it through activityComponent with an ActivityModule, so targets
 * can receive the application singletons, the config-persistent objects and the current Activity
 * or Context. Dagger generates one injector per method and picks it by the argument's declared
 * type. A new screen therefore needs its own inject line here before its
 * activityComponent().inject(this) call can fill its fields.
 */
package com.rensalor.bizeebus.injection.component;

import com.rensalor.bizeebus.injection.module.ActivityModule;
import com.rensalor.bizeebus.ui.base.BaseFragment;
import com.rensalor.bizeebus.ui.dispatchercreatemessage.DispatcherCreateMessageFragment;
import com.rensalor.bizeebus.ui.dispatcherhome.DispatcherHomeAcivity;
import com.rensalor.bizeebus.ui.dispatcherhome.DispatcherMapFragment;
import com.rensalor.bizeebus.ui.dispatcherlogin.DispatcherLoginFragment;
import com.rensalor.bizeebus.ui.dispatchernotificationdetail.DispatchersNotificationDetailFragment;
import com.rensalor.bizeebus.ui.dispatchernotifications.DispatcherNotificationsFragment;
import com.rensalor.bizeebus.ui.dispatchersettings.DispatcherSettingsFragment;
import com.rensalor.bizeebus.ui.driverhome.DriverHomeFragment;
import com.rensalor.bizeebus.ui.driverlogin.DriverLoginFragment;
import com.rensalor.bizeebus.ui.forgotPassword.ForgotPasswordFragment;
import com.rensalor.bizeebus.ui.parentcreatemessage.ParentsCreateMessageFragment;
import com.rensalor.bizeebus.ui.parenthome.ParentMapFragment;
import com.rensalor.bizeebus.ui.parentlogin.ParentsLoginFragment;
import com.rensalor.bizeebus.ui.parentprofile.ParentsProfileFragment;
import com.rensalor.bizeebus.ui.parentsetting.ParentsSettingFragment;
import com.rensalor.bizeebus.ui.parentsignup.ParentsSignupFragment;
import com.rensalor.bizeebus.ui.parentsmessages.ParentsMEssagesFragment;
import com.rensalor.bizeebus.ui.registeroptions.RegisterOptionsFragment;
import com.rensalor.bizeebus.ui.splash.SplashActivity;

import dagger.Subcomponent;

/**
 * This component inject dependencies to all Activities and Fragments across the application.
 */
@Subcomponent(modules = ActivityModule.class)
public interface ActivityComponent {

    void inject(SplashActivity splashActivity);

    void inject(BaseFragment baseFragment);

    void inject(DriverHomeFragment driverHomeFragment);

    void inject(RegisterOptionsFragment registerOptionsFragment);

    void inject(DriverLoginFragment driverLoginFragment);

    void inject(DispatcherLoginFragment dispatcherLoginFragment);

    void inject(ParentsLoginFragment parentsLoginFragment);

    void inject(ParentsSignupFragment parentSignupFragment);

    void inject(ForgotPasswordFragment parentForgotPasswordFragment);

    void inject(ParentMapFragment parentMapFragment);

    void inject(ParentsSettingFragment parentsSettingFragment);

    void inject(ParentsProfileFragment parentsProfileFragment);

    void inject(ParentsMEssagesFragment parentsMessagesFragment);

    void inject(ParentsCreateMessageFragment parentCreateMessagesFragment);

    void inject(DispatcherMapFragment dispatcherMapFragment);

    void inject(DispatcherNotificationsFragment dispatcherNotificationsFragment);

    /**
     * DispatcherHomeAcivity calls this in onCreate, right after super.onCreate and before it
     * builds its navigation controller.
     */
    void inject(DispatcherHomeAcivity dispatcherHomeAcivity);

    void inject(DispatcherSettingsFragment dispatcherSettingsFragment);

    void inject(DispatchersNotificationDetailFragment dispatchersNotificationDetailFragment);

    void inject(DispatcherCreateMessageFragment dispatcherCreateMessageFragment);
}
