/*
 * Home screen that routes each tool button to BaseActivity and sets up ads and the
 * storage-permission check. onCreate initialises the SDKs, registers this activity as the click
 * handler for six buttons, loads an interstitial and a native ad, and finally asks for storage
 * permissions through Dexter. If any permission is refused, a dialog is shown whose button closes
 * the activity. A result that comes back with request code 15 runs the permission check again.
 */
package com.seltavan.audiovideocutter;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.mrbobabe.SdkInitializer;
import com.mrbobabe.ZAndroidSDK;
import com.seltavan.ads.AdLoader;
import com.seltavan.ads.AdPolicy;
import com.seltavan.ads.DialogHelper;
import com.seltavan.ads.InterstitialAd;
import com.seltavan.ads.NativeAdLoader;
import com.seltavan.audiovideocutter.activity.BaseActivity;
import com.videocutter.musiccutter.ringtone.R;

import java.util.List;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private AdLoader nativeAd;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZAndroidSDK.init(this);
        SdkInitializer.initialize(this);
        setContentView(R.layout.activity_main);
        // The callback handed to DialogHelper finishes this activity.
        DialogHelper.setUp(this, () -> finish());
        // Ads in this loader are turned off when AdPolicy reports the ad-free state, and its
        // listener finishes the activity.
        nativeAd = new AdLoader.AdLoaderBuilder(this)
                .setAdUnitId(getString(R.string.ad_native_advanced_id))
                .setEnabled((!AdPolicy.isAdFree()))
                .setListener(() -> finish())
                .build();
        findViewById(R.id.btn_more).setOnClickListener(this);
        findViewById(R.id.video_cutter).setOnClickListener(this);
        findViewById(R.id.audio_cutter).setOnClickListener(this);
        findViewById(R.id.merge_video).setOnClickListener(this);
        findViewById(R.id.merge_audio).setOnClickListener(this);
        findViewById(R.id.studio).setOnClickListener(this);
        // Enabled state is set before load(), so ad-free users get a disabled ad; loading here
        // means the ad can be ready by the first tap.
        interstitialAd = InterstitialAd.create(this)
                .setEnabled(!AdPolicy.isAdFree())
                .setAdUnitId(getString(R.string.x_admob_full));
        interstitialAd.load();

        // Fills the native_ad_holder container using the layout_native_ads item layout.
        loadNativeAd();

        // Runs last, once the layout, listeners and ads are in place.
        checkStoragePermissions();
    }

    private void checkStoragePermissions() {
        // Request permission
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // The dialog appears if either permission is refused, not only when both
                        // are.
                        if (!report.areAllPermissionsGranted())
                            showPermissionDeniedDialog();
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Going on without showing a rationale lets the system prompt appear again
                        // whenever a rationale would be due.
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    private void showPermissionDeniedDialog() {
        // The 15 passed here matches the request code tested in onActivityResult, and the dialog's
        // button callback closes the activity.
        DialogHelper.showPermissionDialog(this, R.style.AppCompatAlertDialogStyle, 15, (dialog, which) -> finish());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results carrying the same 15 used by the permission dialog trigger a new check;
        // other results are ignored.
        if (requestCode == 15) {
            checkStoragePermissions();
        }
    }

    private void loadNativeAd() {
        NativeAdLoader nativeAdLoader = new NativeAdLoader.NativeAdLoaderBuilder(this)
                .setAdUnitId(getString(R.string.ad_native_advanced_id))
                .setContainer(findViewById(R.id.native_ad_holder))
                .setLayout(R.layout.layout_native_ads)
                .build();
        nativeAdLoader.load();
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        // All five tool buttons share one branch and differ only in the action string.
        switch (v.getId()) {
            case R.id.video_cutter:
            case R.id.audio_cutter:
            case R.id.merge_video:
            case R.id.merge_audio:
            case R.id.studio:
                intent = new Intent(this, BaseActivity.class);
                // The action tells BaseActivity which tool to open, and studio is the fallback at
                // the end of the chain; for example, merge_audio fails the first three tests and
                // matches the fourth.
                intent.setAction(v.getId() == R.id.video_cutter ? "video_cutter" :
                        v.getId() == R.id.audio_cutter ? "audio_cutter" :
                                v.getId() == R.id.merge_video ? "merge_video" :
                                        v.getId() == R.id.merge_audio ? "merge_audio" :
                                                "studio");
                startActivity(intent);
                // The interstitial shows when the current millisecond count is a multiple of 3,
                // about one tap in three, and always for studio, unless the user is ad-free. It is
                // shown after the next screen has been started.
                if ((System.currentTimeMillis() % 3) == 0 || v.getId() == R.id.studio) {
                    showInterstitialAd();
                }
                break;
            // Unlike the tool buttons, the more button always asks for an interstitial after
            // opening its dialog.
            case R.id.btn_more:
                DialogHelper.showMoreDialog(getSupportFragmentManager());
                showInterstitialAd();
                break;
        }
    }

    public void showInterstitialAd() {
        // The field is set in onCreate, so this guard matters only if the method is called before
        // onCreate has run.
        if (interstitialAd != null) {
            interstitialAd.show();
        }
    }
}
