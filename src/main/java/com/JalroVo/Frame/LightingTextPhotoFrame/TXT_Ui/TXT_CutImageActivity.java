/*
 * Crops one image chosen elsewhere. onCreate decodes the file path passed as the "uri" extra,
 * scales it to the screen and puts it in a crop view, and the controls then change the crop shape
 * or rotate the image. Done stores the crop in the static croppedImage field and finishes with
 * RESULT_OK, so the crop travels through that field rather than an Intent extra. Cancel finishes
 * without setting a result. A banner loads when a network is present, and an interstitial is
 * requested up front and may be shown after Done.
 */
package com.JalroVo.Frame.LightingTextPhotoFrame.TXT_Ui;

import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.JalroVo.Frame.LightingTextPhotoFrame.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.isseiaoki.simplecropview.CropImageView;

import lal.adhish.gifprogressbar.GifView;

import unnamed.BaseActivity;

public class TXT_CutImageActivity extends BaseActivity implements View.OnClickListener {
    public CropImageView cropImageView;
    public Bitmap sourceBitmap;
    public LinearLayout freeLayout, originalLayout, doneButtonLayout, cancelButtonLayout,bottomBanner;
    public LinearLayout ratio1x1Layout, ratio3x4Layout, ratio4x3Layout, ratio9x16Layout, ratio16x9Layout, ratio6x4Layout, ratio4x6Layout;
    public ImageView rotateLeftButton, rotateRightButton;

    /**
     * Static, so the crop can still be reached after this activity finishes. Each Done replaces
     * it, and nothing here clears it.
     */
    public static Bitmap croppedImage;
    public InterstitialAd interstitialAd;
    /**
     * The waiting dialog shown before the interstitial. The delayed step of Done dismisses it.
     */
    public AlertDialog adDialog;
    public AdView adView;

    /**
     * Has to run after setContentView. Every crop-shape and rotate control, plus Done and Cancel,
     * routes to this activity's onClick, and the crop starts in free mode.
     */
    public final void initViews() {
        cropImageView = findViewById(R.id.cropImageView);
        freeLayout = findViewById(R.id.lll_free);
        freeLayout.setOnClickListener(this);
        originalLayout = findViewById(R.id.lll_Original);
        originalLayout.setOnClickListener(this);
        ratio1x1Layout = findViewById(R.id.lll_1_1);
        ratio1x1Layout.setOnClickListener(this);
        ratio3x4Layout = findViewById(R.id.lll_3_4);
        ratio3x4Layout.setOnClickListener(this);
        ratio4x3Layout = findViewById(R.id.lll_4_3);
        ratio4x3Layout.setOnClickListener(this);
        ratio4x6Layout = findViewById(R.id.lll_4_6);
        ratio4x6Layout.setOnClickListener(this);
        ratio6x4Layout = findViewById(R.id.lll_6_4);
        ratio6x4Layout.setOnClickListener(this);
        ratio9x16Layout = findViewById(R.id.lll_9_16);
        ratio9x16Layout.setOnClickListener(this);
        ratio16x9Layout = findViewById(R.id.lll_16_9);
        ratio16x9Layout.setOnClickListener(this);
        cropImageView.setCropMode(CropImageView.CropMode.FREE);
        doneButtonLayout = findViewById(R.id.buttonDone);
        doneButtonLayout.setOnClickListener(this);
        cancelButtonLayout = findViewById(R.id.buttonCancel);
        cancelButtonLayout.setOnClickListener(this);
        rotateLeftButton = findViewById(R.id.buttonRotateLeft);
        rotateLeftButton.setOnClickListener(this);
        rotateRightButton = findViewById(R.id.buttonRotateRight);
        rotateRightButton.setOnClickListener(this);
    }
    /**
     * True only when an active network is connected or connecting. It decides whether the banner
     * is created.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }
    /**
     * Creates the banner, adds it to the banner container and starts loading it. Load errors are
     * only logged.
     */
    public final void loadBannerAd() {
        adView = new AdView(getApplicationContext(), getResources().getString(R.string.banner_fb), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("Banner Error:: ", adError.getErrorMessage() + " " + adError.getErrorCode());
            }
            @Override
            public void onAdLoaded(Ad ad) {}


            @Override
            public void onAdClicked(Ad ad) {}

            @Override
            public void onLoggingImpression(Ad ad) {}
        });
        adView.loadAd();
    }

    /**
     * Requests an interstitial at once, and requests a fresh one each time one is dismissed so
     * that a later Done can show it. Errors are only logged.
     */
    public final void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(getApplicationContext(), getResources().getString(R.string.interstitial_fb));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {}

            @Override
            public void onInterstitialDismissed(Ad ad) {
                interstitialAd.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("Interstitial Error:: ", adError.getErrorMessage() + " " + adError.getErrorCode());
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {}

            @Override
            public void onLoggingImpression(Ad ad) {}
        });
        interstitialAd.loadAd();
    }

    // Scales to the screen width, or to the screen height for tall images, keeping the aspect ratio
    public Bitmap scaleBitmap(Bitmap bm) {
        // Worked example on a 1080x1920 screen: a 2000x1500 image is wider than the screen, so it
        // gets width 1080 and height 1080*0.75=810. A 500x1000 image fails every test and gets
        // height 1920 and width 1920*0.5=960.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float desireWidth = displayMetrics.widthPixels;
        float desireHeight = displayMetrics.heightPixels;
        float width = bm.getWidth();
        float height = bm.getHeight();

        float widthRatio = width / height;
        float heightRatio = height / width;
        // && binds tighter than ||, so the width-based size is used when the image is wider than
        // the screen. It is also used when the image fits the screen height and either
        // width/height is above 0.75 or height/width is at most 1.5.
        if (width > desireWidth || height <= desireHeight && (widthRatio > 0.75f || heightRatio <= 1.5f)) {
            desireHeight = desireWidth * heightRatio;
        } else {
            desireWidth = desireHeight * widthRatio;
        }
        // Filtering is off, and the float sizes are cut down to whole pixels.
        return Bitmap.createScaledBitmap(bm, (int) desireWidth, (int) desireHeight, false);
    }

    /**
     * Not cancelable, so it stays until the delayed Done step dismisses it.
     */
    public void showAdDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(TXT_CutImageActivity.this);
        LayoutInflater layoutInflaterAndroid = getLayoutInflater();
        View dialogView = layoutInflaterAndroid.inflate(R.layout.txt_dialog_ad, null);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(false);
        GifView gifView = dialogView.findViewById(R.id.gifView);
        gifView.setImageResource(R.mipmap.ad);
        adDialog = dialogBuilder.create();
        adDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        adDialog.show();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.buttonDone:
                    // With a loaded interstitial, Done shows the waiting dialog. After 2000 ms it
                    // dismisses the dialog, takes the crop, sets the result, finishes and shows
                    // the ad. Otherwise it crops and finishes at once.
                    if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                        showAdDialog();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                adDialog.dismiss();
                                // Set before finish, so the field holds the crop by the time the
                                // result is delivered.
                                croppedImage = cropImageView.getCroppedBitmap();
                                setResult(RESULT_OK);
                                finish();
                                interstitialAd.show();
                            }
                        }, 2000);
                    } else {
                        croppedImage = cropImageView.getCroppedBitmap();
                        setResult(RESULT_OK);
                        finish();
                    }
                    break;
                case R.id.buttonCancel:
                    finish();
                    break;
                case R.id.lll_free:
                    cropImageView.setCropMode(CropImageView.CropMode.FREE);
                    break;
                case R.id.lll_Original:
                    // FIT_IMAGE makes the crop frame keep the image's own aspect ratio.
                    cropImageView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
                    break;
                case R.id.lll_1_1:
                    cropImageView.setCropMode(CropImageView.CropMode.SQUARE);
                    break;
                case R.id.lll_3_4:
                    cropImageView.setCropMode(CropImageView.CropMode.RATIO_3_4);
                    break;
                case R.id.lll_4_3:
                    cropImageView.setCropMode(CropImageView.CropMode.RATIO_4_3);
                    break;
                case R.id.lll_9_16:
                    cropImageView.setCropMode(CropImageView.CropMode.RATIO_9_16);
                    break;
                case R.id.lll_16_9:
                    cropImageView.setCropMode(CropImageView.CropMode.RATIO_16_9);
                    break;
                // 6:4 and 4:6 have no preset mode, so they are set as custom ratios.
                case R.id.lll_6_4:
                    cropImageView.setCustomRatio(6, 4);
                    break;
                case R.id.lll_4_6:
                    cropImageView.setCustomRatio(4, 6);
                    break;
                case R.id.buttonRotateLeft:
                    // Rotation goes in 90-degree steps: minus 90 for the left button, plus 90 for
                    // the right.
                    cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
                    break;
                case R.id.buttonRotateRight:
                    cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                    break;
            }
        } catch (Exception | Error e) {
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.txt_activity_cut_image);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        bottomBanner = findViewById(R.id.baannnerbottom);
        if (isNetworkConnected()){
            loadBannerAd();
            bottomBanner.setVisibility(View.VISIBLE);
        } else {
            bottomBanner.setVisibility(View.GONE);
        }
        // The interstitial is requested whether or not a network is present. If it hasn't loaded
        // by the time Done is pressed, Done skips it.
        loadInterstitialAd();
        try {
            initViews();
            // decodeFile returns null for a missing or undecodable path. scaleBitmap then throws,
            // the exception is caught below, and the screen says so and closes with no result.
            sourceBitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("uri"));
            sourceBitmap = scaleBitmap(sourceBitmap);
            if (cropImageView.getImageBitmap() == null) {
                cropImageView.setImageBitmap(sourceBitmap);
            }
        } catch (Exception | Error e) {
            Toast.makeText(this, "Image could not be loaded", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // interstitialAd is set before the try block in onCreate, while adView is null when no
        // network was found at start.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
    }
}
