/*
 * Shows the image named by AppData.selectedImageUri in a zoomable TXT_TouchImageView and lets the
 * user send it to another app. Each share button calls shareViaApp with a code. Codes for named
 * apps go through shareIfInstalled, which checks that the package is installed and then calls
 * shareImageTo; code 6 goes straight to shareImageTo with no target. shareImageTo turns imageUri
 * into a file path through getPathFromUri and wraps that file in a FileProvider URI, so imageUri
 * must be set in onCreate before any button is tapped. The banner ad is created only when a
 * network is present at creation.
 */
package com.JalroVo.Frame.LightingTextPhotoFrame.TXT_Ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.JalroVo.Frame.LightingTextPhotoFrame.R;
import com.JalroVo.Frame.LightingTextPhotoFrame.TXT_Util.TXT_TouchImageView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.File;

import unnamed.AppData;
import unnamed.BaseActivity;

public class TXT_FullImageActivity extends BaseActivity {

    public TXT_TouchImageView fullImageView;
    /**
     * Built in onCreate from the raw imageUri; the share buttons go through shareViaApp, which
     * builds its own Intent with a FileProvider URI.
     */
    public Intent shareIntent;
    /**
     * Copied from AppData.selectedImageUri in onCreate and read later by shareImageTo.
     */
    public Uri imageUri;

    /**
     * When the package lookup succeeds, it calls shareImageTo for that package
     * before returning true. A false return means the package was not found and nothing was sent.
     */
    public boolean shareIfInstalled(String packagename) {
        try {
            // Flags 0 requests no extra package details; the call serves only as an existence
            // check that throws NameNotFoundException when the package is absent.
            getApplicationContext().getPackageManager().getPackageInfo(packagename, 0);
            shareImageTo(packagename);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    // Resolves a content URI to a file path, falling back to the URI's own path
    public final String getPathFromUri(Uri uri) {
        String filePath;
        // A null projection asks for every column the provider offers.
        Cursor cursor = getApplicationContext().getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            // With no cursor, the URI's own path is used; e.g. a file URI for /storage/pic.jpg
            // yields /storage/pic.jpg.
            filePath = uri.getPath();
        } else {
            // Only the first row's value is used.
            cursor.moveToFirst();
            // The DATA column holds the file system path of the media item.
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            filePath = cursor.getString(idx);
            // The cursor is closed only after the value is copied out, so the returned string
            // stays usable.
            cursor.close();
        }
        return filePath;
    }

    public LinearLayout bottomBanner;
    public AdView adView;

    public boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    /**
     * Builds a 50dp-high banner from the string-resource placement ID, places it in
     * banner_container and starts loading; errors are logged with message and code, and the other
     * callbacks do nothing.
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
     * Sends the image as a stream, plus a caption text holding the app name and this app's store
     * page address.
     */
    public final void shareImageTo(String packageTo) {
        String packName = getPackageName();
        String url = "https://play.google.com/store/apps/details?id="+packName;
        File file = new File(getPathFromUri(imageUri));
        // The authority is this app's package name plus a fixed suffix, which must match a
        // FileProvider declared in the manifest; getUriForFile throws IllegalArgumentException
        // when the file lies outside that provider's configured paths.
        Uri photoURI = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".my.package.name.provider", file);
        Intent i = new Intent(Intent.ACTION_SEND);
        // The wildcard MIME type lets any target that accepts a send respond, whatever data it
        // handles.
        i.setType("*/*");
        // An empty packageTo leaves the Intent unbound, so the system offers every matching app; a
        // package name restricts delivery to that app.
        if (!packageTo.equals("")) {
            i.setPackage(packageTo);
        }
        // Without this flag the receiving app could not open the content URI placed in
        // EXTRA_STREAM.
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        i.putExtra(Intent.EXTRA_STREAM, photoURI);
        i.putExtra(Intent.EXTRA_TEXT, "Created by :- "+getResources().getString(R.string.app_name)+"\n"+url);
        startActivity(i);
    }

    /**
     * Codes: 1 WhatsApp, 2 Instagram, 3 Facebook, 4 Messenger, 5 Hike, 6 any app, 7 Twitter. Any
     * other value does nothing. For the named apps, the share itself happens inside
     * shareIfInstalled, and a toast appears only when the package is missing.
     */
    public void shareViaApp(int type) {
        // Each named case passes one fixed package name; e.g. code 7 with that package missing
        // shows the install toast and sends nothing.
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
        setContentView(R.layout.txt_activity_full_image);

        bottomBanner = findViewById(R.id.baannnerbottom);
        if (isNetworkConnected()) {
            loadBannerAd();
            bottomBanner.setVisibility(View.VISIBLE);
        } else {
            bottomBanner.setVisibility(View.GONE);
        }

        fullImageView = findViewById(R.id.imgFull);
        // Shared static state: the URI must be placed in AppData before this activity starts.
        imageUri = AppData.selectedImageUri;
        fullImageView.setImageURI(imageUri);

        findViewById(R.id.layBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);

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
        // Null when the network check in onCreate failed and no banner was made.
        if (adView != null) {
            adView.destroy();
        }
    }
}
