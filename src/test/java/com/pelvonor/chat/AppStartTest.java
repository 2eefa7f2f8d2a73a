/*
 * Checks the cold start under Robolectric: the splash activity is built, the intent it starts is
 * captured and used to build the login activity, whose phone button must then be visible. The
 * second test reruns that same path after the application's manifest meta-data has been removed,
 * so the start must cope with a null bundle. One 1080×1920 display mode is set before each test.
 */
package com.pelvonor.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Display;

import com.pelvonor.chat.modules.SplashActivity;
import com.pelvonor.chat.modules.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDisplayManager;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Before
    public void display() {
        ShadowDisplayManager.setSupportedModes(Display.DEFAULT_DISPLAY, new Display.Mode(1, 1080, 1920, 60f));
    }

    @Test
    public void launcherOpensLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertEquals(android.view.View.VISIBLE, login.findViewById(R.id.btn_phone).getVisibility());
    }

    @Test
    public void launcherOpensLoginWhenTheManifestHasNoApplicationMetaData() {
        String app = RuntimeEnvironment.getApplication().getPackageName();
        // Nulls the meta-data in the package info Robolectric keeps for the app itself, so every
        // later read of the application's meta-data through the package manager gets no bundle.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(app).applicationInfo.metaData = null;
        launcherOpensLogin();
    }
}
