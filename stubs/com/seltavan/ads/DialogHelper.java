// Stand-in for the ads library's dialogs, a small working replacement: the permission dialog and
// the more dialog.
package com.seltavan.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;

public class DialogHelper {
    private static Runnable exitAction;

    public static void setUp(Activity activity, Runnable exit) {
        exitAction = exit;
    }

    public static void showPermissionDialog(final Activity activity, int style, final int requestCode,
                                            DialogInterface.OnClickListener closeListener) {
        new AlertDialog.Builder(activity, style)
                .setMessage("Storage permissions are needed to list and edit your media.")
                .setCancelable(false)
                .setPositiveButton("Settings", (dialog, which) -> activity.startActivityForResult(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null)), requestCode))
                .setNegativeButton("Close", closeListener)
                .show();
    }

    public static void showMoreDialog(FragmentManager fragmentManager) {
        new MoreDialog().show(fragmentManager, "more");
    }

    public static class MoreDialog extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new AlertDialog.Builder(getActivity())
                    .setTitle("More")
                    .setPositiveButton("Close", null)
                    .setNegativeButton("Exit", (dialog, which) -> exitAction.run())
                    .create();
        }
    }
}
