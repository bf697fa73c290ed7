package com.velbeza.hyq.activity;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import com.velbeza.hyq.MainActivity;

import app.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start from the manifest's launcher, and its routing. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static void save(String file, String key, String value) {
        RuntimeEnvironment.getApplication().getSharedPreferences(file, Context.MODE_PRIVATE)
                .edit().putString(key, value).commit();
    }

    private static Intent startFromLauncher() throws Exception {
        assertEquals(SplashActivity.class.getName(), AppRun.launcher().getComponent().getClassName());
        AppRun.launch(AppRun.launcher());
        return AppRun.awaitStarted();
    }

    @Test
    public void firstRunShowsTheAgreement() throws Exception {
        Intent next = startFromLauncher();
        assertEquals(VersionUpdateActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("formSettingFlag", 0));
    }

    @Test
    public void laterRunWithoutParkGoesToParkSelection() throws Exception {
        save("login_info", "SPManager.FRIST", "1");
        assertEquals(ParkSelectActivity.class.getName(), startFromLauncher().getComponent().getClassName());
    }

    @Test
    public void laterRunWithSavedParkGoesToMainScreen() throws Exception {
        save("login_info", "SPManager.FRIST", "1");
        save("park_info", "park_name", "一号园区");
        assertEquals(MainActivity.class.getName(), startFromLauncher().getComponent().getClassName());
    }
}
