/*
 * Checks the launch screen. The launcher activity must be the splash, and its Start and My
 * Creation buttons must open the frame grid and the creation list. The splash must also ask for
 * storage permission when it has been denied.
 */
package com.JalroVo.Frame.LightingTextPhotoFrame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.JalroVo.Frame.LightingTextPhotoFrame.TXT_Ui.TXT_CreationActivity;
import com.JalroVo.Frame.LightingTextPhotoFrame.TXT_Ui.TXT_FrameActivity;
import com.JalroVo.Frame.LightingTextPhotoFrame.TXT_Ui.TXT_Splash;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTest {

    @Test
    public void launcherOpensSplashWhoseButtonsOpenFramesAndMyCreation() {
        Activity splash = launch();
        assertTrue(splash instanceof TXT_Splash);
        click(splash, R.id.btnStart);
        assertEquals(TXT_FrameActivity.class, next(splash).getClass());
        click(splash, R.id.btnCreation);
        assertEquals(TXT_CreationActivity.class, next(splash).getClass());
        // Nothing beyond the two screens taken above may have been started, so each button opens
        // exactly one screen.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void splashAsksForStorageWhenNotAllowed() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity splash = launch();
        // The permission request shows up as a started activity whose action is
        // ACTION_REQUEST_PERMISSIONS; this is how requestPermissions can be observed here.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS,
                shadowOf(splash).getNextStartedActivity().getAction());
    }
}
