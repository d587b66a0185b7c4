/*
 * Robolectric tests of MainActivity's start-up. With storage permissions granted, it shows its
 * layout and asks for nothing. Its tool buttons start BaseActivity with the action that
 * BaseActivity uses to pick its list, and more opens a dialog. When permissions are denied, a
 * dialog either opens the app's settings screen, after which permissions are asked for again, or
 * closes the activity. Permission requests go through Dexter, and the denied test drives
 * DexterActivity by hand.
 */
package com.seltavan.audiovideocutter;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.DexterActivity;
import com.seltavan.audiovideocutter.activity.BaseActivity;
import com.videocutter.musiccutter.ringtone.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Before
    public void resetDexter() {
        // Dexter keeps its instance in a static field that outlives a test; clearing it gives
        // every test a fresh Dexter.
        ReflectionHelpers.setStaticField(Dexter.class, "instance", null);
    }

    /**
     * Granting both permissions before setup lets the start-up check pass without starting any
     * activity; otherwise Dexter starts its own activity to ask.
     */
    private MainActivity start(boolean granted) {
        if (granted)
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void startShowsLayoutAndNoDialogWhenGranted() {
        MainActivity activity = start(true);
        assertNotNull(activity.getSupportActionBar());
        assertNotNull(activity.findViewById(R.id.studio));
        // No started activity means Dexter did not need to ask.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void toolButtonsStartBaseActivityWithTheirAction() {
        MainActivity activity = start(true);
        int[] ids = {R.id.video_cutter, R.id.audio_cutter, R.id.merge_video, R.id.merge_audio, R.id.studio};
        String[] actions = {"video_cutter", "audio_cutter", "merge_video", "merge_audio", "studio"};
        // getNextStartedActivity takes the intent off the queue, so each pass checks only the
        // intent that its own click started.
        for (int i = 0; i < ids.length; i++) {
            activity.findViewById(ids[i]).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(BaseActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(actions[i], intent.getAction());
        }
    }

    @Test
    public void moreShowsTheMoreDialog() {
        MainActivity activity = start(true);
        activity.findViewById(R.id.btn_more).performClick();
        // Runs the work queued on the main looper, so the dialog is shown before it is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void deniedPermissionsShowDialogThatOpensSettingsOrCloses() {
        MainActivity activity = start(false);
        ShadowActivity shadow = shadowOf(activity);
        // The intent MainActivity started is used to build DexterActivity, whose result handler is
        // then given both permissions denied, as if the user had refused.
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, shadow.getNextStartedActivity()).setup().get();
        dexter.onRequestPermissionsResult(42, PERMISSIONS, new int[]{PERMISSION_DENIED, PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult settings = shadow.getNextStartedActivityForResult();
        // The positive button opens this app's details screen in the system settings, for a
        // result.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals(15, settings.requestCode);
        // Back from the settings, the permissions are asked for again.
        shadow.receiveResult(settings.intent, 0, null);
        assertEquals(DexterActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }
}
