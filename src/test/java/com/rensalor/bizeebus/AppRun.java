package com.rensalor.bizeebus;

import android.app.Activity;

import com.rensalor.bizeebus.ui.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The README's start command: opens the app at its launcher, SplashActivity, against the server
 * replacement, waits out the splash and prints the screen it reaches with its visible texts.
 */
public class AppRun extends AppTestCase {

    @Test
    public void start() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleFor(3000);
        Activity screen = follow(splash);
        idleFor(1000);
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        System.out.print(texts(screen.getWindow().getDecorView()));
    }
}
