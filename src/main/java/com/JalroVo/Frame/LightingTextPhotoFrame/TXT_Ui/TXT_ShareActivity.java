/*
 * Confirms a saved image by showing its path and a preview, and offers sharing, rating and a
 * return to the splash screen. The path comes from AppData.savedImagePath, which onCreate and
 * shareImageTo both read directly as a file path, so it must be set before this activity opens.
 * Share buttons pass codes to shareViaApp. For named apps it checks the target package through
 * shareIfInstalled; for code 6 it calls shareImageTo with no target. The animated star forwards
 * through rateApp to openStorePage. The banner exists only when a network was present at creation.
 */
package com.JalroVo.Frame.LightingTextPhotoFrame.TXT_Ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.JalroVo.Frame.LightingTextPhotoFrame.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.File;

import lal.adhish.gifprogressbar.GifView;

import unnamed.AppData;
import unnamed.BaseActivity;

public class TXT_ShareActivity extends BaseActivity {

    /**
     * Shows the saved path to the user, prefixed with a label.
     */
    public TextView pathText;
    public ImageView shareImage;
    /**
     * Copy of AppData.savedImagePath taken in onCreate; shareImageTo reads AppData again rather
     * than this field.
     */
    public String imagePath;



    /**
     * Static entry point that only forwards to openStorePage on the given activity; the star's
     * click listener calls it.
     */
    public static void rateApp(TXT_ShareActivity context) {
        context.openStorePage();
    }
    /**
     * A successful package lookup triggers shareImageTo for that package before
     * returning true. False means the package was not found and nothing was sent.
     */
    public boolean shareIfInstalled(String packagename) {
        try {
            // Throws NameNotFoundException when the package is absent, which sends control to the
            // catch and a false result.
            getApplicationContext().getPackageManager().getPackageInfo(packagename, 0);
            shareImageTo(packagename);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Opens this app's listing through a market: URI; if no activity on the device handles that
     * scheme, startActivity throws ActivityNotFoundException and a toast is shown instead.
     */
    public final void openStorePage() {
        try {
            startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No app store found", Toast.LENGTH_SHORT).show();
        }
    }

    public LinearLayout bottomBanner;
    public AdView adView;

    /**
     * Returns false when there is no active network; otherwise returns whether that network is
     * connected or connecting.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    /**
     * Builds the 50dp banner, adds it to banner_container and loads it; the only callback that
     * acts is the error one, which logs the message and code.
     */
    public final void loadBannerAd() {
        this.adView = new AdView(this.getApplicationContext(), getResources().getString(R.string.banner_fb), AdSize.BANNER_HEIGHT_50);

        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);

        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("Banner Error:: ", adError.getErrorMessage() + " " + adError.getErrorCode());
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        adView.setAdListener(adListener);
        adView.loadAd();
    }

    /**
     * Unlike the full-image screen, the stored value is used as a file path directly, with no
     * content-resolver lookup.
     */
    public final void shareImageTo(String packageTo) {
        String packName = getPackageName();
        String url = "https://play.google.com/store/apps/details?id="+packName;
        File photoFile = new File(AppData.savedImagePath);
        // The authority suffix must match the manifest's FileProvider declaration, and
        // getUriForFile throws IllegalArgumentException for a file outside that provider's
        // configured paths.
        Uri photoURI = FileProvider.getUriForFile(TXT_ShareActivity.this, getApplicationContext().getPackageName() + ".my.package.name.provider", photoFile);
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("*/*");
        // An empty string means no target package, so the system lets the user pick any app that
        // handles the send.
        if (!packageTo.equals("")) {
            i.setPackage(packageTo);
        }
        // Grants the receiving app read access to the content URI in EXTRA_STREAM.
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        i.putExtra(Intent.EXTRA_STREAM, photoURI);
        // The caption joins the app name and its store page address with a newline.
        i.putExtra(Intent.EXTRA_TEXT, "Created by :- "+getResources().getString(R.string.app_name)+"\n"+url);
        startActivity(i);
    }

    /**
     * Codes: 1 WhatsApp, 2 Instagram, 3 Facebook, 4 Messenger, 5 Hike, 6 any app, 7 Twitter. Other
     * values do nothing. For named apps, the share is sent from inside shareIfInstalled, and a
     * toast shows only when the package is missing.
     */
    public void shareViaApp(int type) {
        // Each named case checks one fixed package; e.g. code 2 with that package installed sends
        // through shareImageTo and returns true, so no toast appears.
        switch (type) {
            case 1:
                if (!shareIfInstalled("com.whatsapp"))
                    Toast.makeText(this, "Install WhatsApp first", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                if (!shareIfInstalled("com.instagram.android"))
                    Toast.makeText(this, "Install Instagram first", Toast.LENGTH_SHORT).show();
                break;
            case 3:
                if (!shareIfInstalled("com.facebook.katana"))
                    Toast.makeText(this, "Install Facebook first", Toast.LENGTH_SHORT).show();
                break;
            case 4:
                if (!shareIfInstalled("com.facebook.orca"))
                    Toast.makeText(this, "Install Facebook Messenger first", Toast.LENGTH_SHORT).show();
                break;
            case 5:
                if (!shareIfInstalled("com.bsb.hike"))
                    Toast.makeText(this, "Install Hike first", Toast.LENGTH_SHORT).show();
                break;
            case 6:
                shareImageTo("");
                break;
            case 7:
                if (!shareIfInstalled("com.twitter.android"))
                    Toast.makeText(this, "Install Twitter first", Toast.LENGTH_SHORT).show();
                break;
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.txt_activity_share);

        // The banner container is shown only when loadBannerAd ran; otherwise GONE removes it from
        // the layout.
        bottomBanner = findViewById(R.id.baannnerbottom);
        if (isNetworkConnected()) {
            loadBannerAd();
            bottomBanner.setVisibility(View.VISIBLE);
        } else {
            bottomBanner.setVisibility(View.GONE);
        }

        pathText = findViewById(R.id.pathshare);
        imagePath = AppData.savedImagePath;
        pathText.setText("Your Path :- "+ imagePath);

        shareImage = findViewById(R.id.shareImg);
        // The preview is loaded by parsing the stored path as a Uri.
        shareImage.setImageURI(Uri.parse(imagePath));

        GifView gifView = findViewById(R.id.gifView);
        // The txt_star2 drawable is shown in the GifView; tapping it opens the store page via
        // rateApp.
        gifView.setImageResource(R.drawable.txt_star2);

        gifView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rateApp(TXT_ShareActivity.this);
            }
        });

        findViewById(R.id.backPress).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.lyHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), TXT_Splash.class);
                // FLAG_ACTIVITY_CLEAR_TOP closes every activity above an existing TXT_Splash
                // instance in the task. finish removes this screen in either case, so back does
                // not return here.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            }
        });

        // Buttons map to codes as follows: lyWhatsapp 1, lyInsta 2, lyFb 3, lyTwitter 7, lyMore 6.
        findViewById(R.id.lyWhatsapp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareViaApp(1);
            }
        });

        findViewById(R.id.lyInsta).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareViaApp(2);
            }
        });

        findViewById(R.id.lyFb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareViaApp(3);
            }
        });

        findViewById(R.id.lyTwitter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareViaApp(7);
            }
        });

        findViewById(R.id.lyMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareViaApp(6);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when the device was offline at creation, since no banner was built then.
        if (adView != null) {
            adView.destroy();
        }
    }
}
