/*
 * Robolectric tests of DownloadMod's save flow, each building the screen with ScreensTest.open so
 * its ads have already answered. The download button must raise a dialog that cannot be cancelled.
 * Its positive button runs the stubbed rewarded ad, then either asks for both storage permissions
 * with code 123 or, when they are already held, copies the bundled raw resource to the public
 * Downloads folder, registers it with DownloadManager and shows a toast. savedFile and press serve
 * every test, and the last test checks the rate button's fallback to the web listing.
 */
package com.solrovex.pixelmon;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;

import com.pixelmon.mod.mine.craft.iuy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DownloadModTest {

    /**
     * Order matters: assertArrayEquals compares element by element, so the screen must ask for
     * write before read.
     */
    private final String[] storage = {WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE};

    /**
     * Where a successful save is expected: the fileName string inside the public Downloads folder.
     */
    private static File savedFile(DownloadMod screen) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                screen.getString(R.string.fileName));
    }

    /** The dialog's buttons answer through the main looper. */
    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Without this, the click's handler and whatever it posts have not run when the caller
        // asserts.
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Every flow starts here, so each test also checks that back or an outside touch can't close
     * the dialog.
     */
    private static AlertDialog confirmDialog(DownloadMod screen) {
        screen.findViewById(R.id.download_click).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        return dialog;
    }

    @Test
    public void rewardThenGrantedPermissionSavesTheBundledFile() throws Exception {
        DownloadMod screen = ScreensTest.open(DownloadMod.class);
        // The stubbed ad grants its reward and closes at once, so the permission request follows
        // within this same press.
        press(confirmDialog(screen), DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // The same code is handed back below as the answer to this request.
        assertEquals(123, request.requestCode);
        assertArrayEquals(storage, request.requestedPermissions);
        assertFalse(savedFile(screen).exists());

        // Calling onRequestPermissionsResult directly leaves the granted state unchanged, so the
        // shadow is granted too for any check the screen makes.
        shadowOf(screen.getApplication()).grantPermissions(storage);
        screen.onRequestPermissionsResult(123, storage, new int[] {PERMISSION_GRANTED, PERMISSION_GRANTED});

        byte[] bundled;
        // The saved file must match the bundled raw resource byte for byte.
        try (InputStream raw = screen.getResources().openRawResource(R.raw.pixelmod)) {
            bundled = raw.readAllBytes();
        }
        assertArrayEquals(bundled, Files.readAllBytes(savedFile(screen).toPath()));
        ShadowDownloadManager downloads = shadowOf((DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE));
        // Exactly one completed download: the save registers the file once, with the screen's mime
        // type.
        assertEquals(1, downloads.getCompletedDownloadsCount());
        assertEquals(screen.getString(R.string.mimeType), downloads.getCompletedDownload(0).getMimeType());
        assertEquals(screen.getString(R.string.saved), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deniedPermissionOrCancelSavesNothing() {
        DownloadMod screen = ScreensTest.open(DownloadMod.class);
        press(confirmDialog(screen), DialogInterface.BUTTON_POSITIVE);
        // Both are denied and the shadow still holds neither permission, so no file may appear.
        screen.onRequestPermissionsResult(123, storage, new int[] {PERMISSION_DENIED, PERMISSION_DENIED});
        assertFalse(savedFile(screen).exists());

        // A fresh screen, because the first one's dialog has been used.
        DownloadMod cancelled = ScreensTest.open(DownloadMod.class);
        AlertDialog dialog = confirmDialog(cancelled);
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        // Cancel must close the dialog without ever asking for permission.
        assertNull(shadowOf(cancelled).getLastRequestedPermission());
    }

    @Test
    public void withPermissionHeldConfirmSavesAtOnceButOnlyWhileTheAdIsLoaded() {
        DownloadMod screen = ScreensTest.open(DownloadMod.class);
        shadowOf(screen.getApplication()).grantPermissions(storage);
        press(confirmDialog(screen), DialogInterface.BUTTON_POSITIVE);
        // Permissions that are already held skip the request, and the save happens at once.
        assertNull(shadowOf(screen).getLastRequestedPermission());
        // delete returns true only if the file was there, so this both checks the save and clears
        // it for the next step.
        assertTrue(savedFile(screen).delete());

        // The stub clears isLoaded when the ad is shown, so this second confirm finds no loaded
        // ad, and the test expects nothing saved.
        press(confirmDialog(screen), DialogInterface.BUTTON_POSITIVE);
        assertFalse(savedFile(screen).exists());
    }

    @Test
    public void offlineTheRewardedAdFailsToLoadAndConfirmSavesWithoutIt() {
        // Called before open, so the stubbed load answers with ERROR_CODE_NETWORK_ERROR; unlike
        // the used ad above, a failed load still lets the save go ahead.
        ScreensTest.goOffline();
        DownloadMod screen = ScreensTest.open(DownloadMod.class);
        shadowOf(screen.getApplication()).grantPermissions(storage);
        press(confirmDialog(screen), DialogInterface.BUTTON_POSITIVE);
        assertTrue(savedFile(screen).exists());
    }

    @Test
    public void rateFallsBackToTheWebListingWithoutAStoreApp() {
        DownloadMod screen = ScreensTest.open(DownloadMod.class);
        String web = "https://play.google.com/store/apps/details?id=com.pixelmon.mod.mine.craft.iuy";
        // Only the web listing resolves; no activity is registered for any other view intent.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        // With this on, Robolectric throws ActivityNotFoundException for an intent that resolves
        // to nothing, so any attempt through an unregistered listing fails and the screen must
        // reach the web one.
        shadowOf(screen.getApplication()).checkActivities(true);
        screen.findViewById(R.id.rateApp).performClick();
        assertEquals(web, shadowOf(screen).getNextStartedActivity().getDataString());
    }
}
