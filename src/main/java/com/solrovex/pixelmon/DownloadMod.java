/*
 * Lets the user save a bundled raw resource as a file in the public Downloads folder, behind a
 * confirmation dialog and a rewarded ad. Tapping download shows the dialog. Confirming shows the
 * rewarded ad if it has loaded, or saves at once if the ad failed to load. The rewarded ad's
 * callback starts the save when the ad closes after a reward or fails to show. The save then goes
 * through a runtime storage permission check on Android 6.0 and later, and resumes in
 * onRequestPermissionsResult if the user grants it. The rewardEarned and rewardedAdFailedToLoad
 * flags are the state shared between the ad callbacks and the dialog.
 */
package com.solrovex.pixelmon;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.pixelmon.mod.mine.craft.iuy.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DownloadMod extends AppCompatActivity {

    /**
     * Set in loadAds, which onCreate runs before it builds the dialog, so it is non-null by the
     * time the positive button can be pressed.
     */
    RewardedAd rewardedAd = null;
    NativeExpressAdView adView = null;
    VideoController videoController = null;

    /**
     * Passed to rewardedAd.show, and its three methods decide whether the save runs once the ad is
     * gone.
     */
    private RewardedAdCallback rewardCallback = new RewardedAdCallback() {
        // Closing the ad without a reward, for example by leaving it early, saves nothing, and the
        // user has to confirm again.
        @Override
        public void onRewardedAdClosed() {
            // Ad closed.
            if (rewardEarned) {
                // Exchange the virtual reward when the user earns it.
                requestStoragePermissionAndSave();
            }
        }

        // A show failure still leads to the save, so an ad that cannot display does not block the
        // download.
        @Override
        public void onRewardedAdFailedToShow(int errorCode) {
            // Ad failed to display.
            requestStoragePermissionAndSave();
        }

        // Only records the reward, and the save waits for onRewardedAdClosed so it does not start
        // while the ad is on screen.
        @Override
        public void onUserEarnedReward(@NonNull RewardItem reward) {
            // User earned reward.
            rewardEarned = true;
        }
    };
    /**
     * Nothing in this class sets it back to false, so once a reward is earned, any later close of
     * a rewarded ad also saves.
     */
    private boolean rewardEarned = false;
    /**
     * Set when the rewarded ad fails to load, so that confirming saves without it.
     */
    private boolean rewardedAdFailedToLoad = false;


    /**
     * Built once in onCreate and shown again on each download_click.
     */
    AlertDialog dialog = null;

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation closes this screen, and returning true marks the event as handled.
        finish();
        return true;
    }

    /**
     * Copies the raw resource into the public Downloads directory under R.string.fileName,
     * replacing any file of that name. Any IOException ends it with the not_saved toast.
     */
    private void saveApkToDownloads()
    {
        // The public Downloads folder on shared storage, which requestStoragePermissionAndSave
        // makes sure is writable on Android 6.0 and later before calling this.
        File externalStorage = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File apkFile = new File(externalStorage, getString(R.string.fileName));
        InputStream is;
        OutputStream os;
        try {
            // The result is ignored; if the folder still does not exist, the FileOutputStream
            // below throws and the not_saved toast is shown.
            externalStorage.mkdirs();
            is = getResources().openRawResource(R.raw.pixelmod);
            os = new FileOutputStream(apkFile);
            // The whole resource is copied with one read into a buffer sized by available() and
            // one write.
            byte[] buf = new byte[is.available()];
            is.read(buf);
            os.write(buf);
            is.close();
            os.close();
            // The media scan makes the new file visible to other apps, and its completion listener
            // does nothing.
            MediaScannerConnection.scanFile(this, new String[]{apkFile.toString()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
            final DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            // Lists the file in the system download manager under its file name, with "Downloaded"
            // as the description, marked scannable by the media scanner and with a completion
            // notification shown.
            downloadManager.addCompletedDownload(getString(R.string.fileName), "Downloaded", true, getString(R.string.mimeType), String.valueOf(apkFile), apkFile.length(), true);
            // Reached only when every step above returned without an IOException.
            Toast.makeText(getApplicationContext(), R.string.saved, Toast.LENGTH_SHORT).show();
        }
        catch (IOException ex){
            // The file is not saved, and the user is told so
            Toast.makeText(getApplicationContext(), R.string.not_saved, Toast.LENGTH_SHORT).show();
        }
    }

    private void loadAds()
    {
        // Starts loading the rewarded ad for the unit in R.string.ad_id_rewarded as soon as the
        // screen opens, so that it may be ready when the user confirms.
        rewardedAd = new RewardedAd(this,
                getString(R.string.ad_id_rewarded));
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                // Ad successfully loaded.
            }

            // This is the only load outcome recorded; a successful load changes no flag and is
            // seen later through isLoaded().
            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
                // Ad failed to load.
                rewardedAdFailedToLoad = true;
            }
        };
        AdRequest adRequest = new AdRequest.Builder().build();
        // Only a failed load is noted. Readiness is checked with isLoaded() only when the user
        // confirms.
        rewardedAd.loadAd(adRequest, adLoadCallback);

        // The rest sets up the layout's native express ad: video starts muted, the listeners only
        // log, and one ad is requested.
        adView = new com.google.android.gms.ads.NativeExpressAdView(this);
        videoController = new VideoController();
        // The native ad gets its own request, separate from the one handed to the rewarded ad.
        adRequest = new AdRequest.Builder().build();
        adView = findViewById(R.id.adView);
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        adView.setVideoOptions(videoOptions);
        videoController = adView.getVideoController();
        videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                Log.d("MYLOG", "Video playback is finished.");
                super.onVideoEnd();
            }
        });
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The video check on the ad view's controller only picks which line is logged.
                if (videoController.hasVideoContent()) {
                    Log.d("MYLOG", "Received an ad that contains a video asset.");
                } else {
                    Log.d("MYLOG", "Received an ad that does not contain a video asset.");
                }
            }
        });
        adView.loadAd(adRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be in place first, because loadAds looks up R.id.adView in it.
        setContentView(R.layout.activity_dowload);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
        {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Must run before the dialog is built, since the positive button's handler reads
        // rewardedAd.
        loadAds();

        // setCancelable(false) means back presses and taps outside the dialog do not close it;
        // only its two buttons do.
        dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_title)
                .setMessage(R.string.dialog_message)
                .setNegativeButton(R.string.dialog_neg_button, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // User cancelled the dialog
                        dialog.cancel();
                    }
                }).setPositiveButton(R.string.dialog_pos_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Show the ad if it's ready.
                        if (rewardedAd.isLoaded()) {
                            // From here the save is left to rewardCallback.
                            rewardedAd.show(DownloadMod.this, rewardCallback);
                        } else if (rewardedAdFailedToLoad) {
                            // No ad can come, so the file is saved without it.
                            requestStoragePermissionAndSave();
                        } else {
                            // The ad has neither loaded nor failed, so the request is still
                            // pending; the tap only logs, and the user must confirm again later.
                            Log.d("TAG", "The rewarded ad wasn't loaded yet.");
                        }
                    }
                })
                .setCancelable(false)
                .create();
    }

    /**
     * Saves at once if both storage permissions are held, or if the device is below Android 6.0
     * and the permissions were granted at install. Otherwise it asks for both permissions and
     * leaves the save to onRequestPermissionsResult, using request code 123.
     */
    public void requestStoragePermissionAndSave()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionReadCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            int permissionWriteCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);


            // If either permission is missing, both are requested together.
            if ((permissionReadCheck != PackageManager.PERMISSION_GRANTED) || permissionWriteCheck != PackageManager.PERMISSION_GRANTED) {

                // No have permission request it again
                boolean shouldShowReason = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // WRITE_EXTERNAL_STORAGE is listed first, which makes it the entry
                // onRequestPermissionsResult reads at index 0.
                String[] permissionArray = new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};


                // Шлет на тот же код в результат обработки

                if (shouldShowReason){
                    requestPermissions(permissionArray, 123);
                }else{
                    requestPermissions(permissionArray, 123);
                }
            }
            else
            {
                // We have permission all ready
                saveApkToDownloads();
            }
        }
        else
        {
            saveApkToDownloads();
        }
    }

    /**
     * Takes a View so it can serve as a click handler; it only shows the confirmation dialog, and
     * the dialog drives the rest of the flow.
     */
    public void download_click(View view) {
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 123 matches the code sent by requestStoragePermissionAndSave; if permission is denied or
        // the result array is empty, nothing is saved and the user has to tap download again.
        if (requestCode == 123)
        {
            // Only the first result is read, and it belongs to WRITE_EXTERNAL_STORAGE.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                saveApkToDownloads();
            }
        }
    }

    public void goToActivityAbout(View view) {
        // The about screen opens on top of this one, and this screen stays on the back stack.
        Intent goToAbout = new Intent(this, AboutMod.class);
        startActivity(goToAbout);
    }

    /**
     * Tries the store app's page for this package through the market scheme, and if no app handles
     * that scheme, the ActivityNotFoundException leads to the web page instead.
     */
    public void rateApp(View view) {
        final String appPackageName = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }
}
