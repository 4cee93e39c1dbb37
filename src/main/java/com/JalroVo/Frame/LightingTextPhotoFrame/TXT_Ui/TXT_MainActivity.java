/*
 * Drives the photo-frame editor screen: the user picks a photo from the gallery or camera, sends
 * it through a separate cut screen, and then lays frames, filters, stickers and styled text over
 * it before saving. Every pick, cut and text entry returns through onActivityResult, keyed by the
 * request-code constants. Most actions first hide every other panel and then show one, and several
 * of them refuse to run until selectedBitmap has been set by a cut result. Saving renders
 * canvasLayout into a PNG on external storage. The app may then show an interstitial ad before
 * opening the share screen.
 */
package com.JalroVo.Frame.LightingTextPhotoFrame.TXT_Ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Layout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.JalroVo.Frame.LightingTextPhotoFrame.R;
import com.JalroVo.Frame.LightingTextPhotoFrame.TXT_Comman.TXT_HorizontalListView;
import com.JalroVo.Frame.LightingTextPhotoFrame.TXT_StickerAll.TXT_StickerView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import lal.adhish.gifprogressbar.GifView;

import unnamed.ColorAdapter;
import unnamed.FontAdapter;
import unnamed.TemplateAdapter;
import unnamed.AppData;
import unnamed.FilterEffects;
import unnamed.FrameItem;
import unnamed.StoragePaths;
import unnamed.BaseActivity;
import unnamed.StickerDrawable;
import unnamed.TextStyle;
import unnamed.PhotoFilterView;

/**
 * Much state is kept in public fields that the inner adapters and anonymous listeners read at
 * click time. The fields textStyle, stickerView, imageFilter and the panels must therefore be set
 * before those listeners fire.
 */
public class TXT_MainActivity extends BaseActivity {

    /**
     * Shared slot for the most recently loaded slide-in animation. Each panel-showing method
     * overwrites it just before starting it.
     */
    public Animation animation;

    /**
     * Request codes: onActivityResult compares against these to tell which launched screen is
     * reporting back.
     */
    private static final int CAMERA_REQUEST = 3;
    public static final int GALLARY_REQUEST = 2;
    private static final int TEXT_REQUEST = 100;
    private static final int CUTIMAGE_REQUEST = 4;

    /**
     * Asset file names passed to Typeface.createFromAsset. FontAdapter gets this same array, so a
     * list position is also an index here. Asset lookup is case-sensitive, so the mixed .ttf/.TTF
     * extensions must match the files exactly.
     */
    public String[] fontNames = {"font1.ttf", "font2.ttf", "font3.ttf", "font4.ttf", "font5.ttf",
            "font6.TTF", "font7.ttf", "font8.ttf", "font9.ttf", "font10.TTF",
            "font11.ttf", "font12.ttf", "font13.ttf", "font14.TTF", "font15.ttf",
            "font16.TTF", "font17.ttf", "font18.ttf"};

    /**
     * The single text sticker instance. It is created in setupFontAndControls, and the color list,
     * size seek bar, font list and text result all modify it.
     */
    public TextStyle textStyle;
    public TXT_HorizontalListView fontList;

    public LinearLayout colorPanel;
    public TXT_HorizontalListView colorList;
    /**
     * Current text color. It starts as white and is replaced on each color-list tap.
     */
    public int selectedColor = Color.WHITE;
    public ColorAdapter colorAdapter;
    public ImageView firstTab, secondTab, thirdTab, fourthTab;
    /**
     * Drawable ids for the four sticker tabs. loadStickerIds refills them, ten ids each.
     */
    public ArrayList<Integer> emojiIds = new ArrayList<>();
    public ArrayList<Integer> bubbleIds = new ArrayList<>();
    public ArrayList<Integer> glassIds = new ArrayList<>();
    public ArrayList<Integer> heartIds = new ArrayList<>();
    /**
     * Set only when the cut screen returns a bitmap. While it is null, filter, save, sticker and
     * text actions show a toast and do nothing else.
     */
    public Bitmap selectedBitmap = null;
    public SeekBar sizeSeekBar;
    /**
     * Holds the cut photo. FilterAdapter applies the chosen effect to this view and then reads its
     * drawing cache as the filtered result.
     */
    public ImageView filterImage;
    /**
     * Created anew for every cut result and added to imageContainer. It stays null until then, so
     * filter clicks rely on selectedBitmap gating clickFilter.
     */
    public PhotoFilterView imageFilter;
    /**
     * Shared scratch file. The camera writes into it, gallery picks are copied into it, and its
     * path is handed to the cut screen.
     */
    public File tempPhotoFile;
    public RecyclerView frameRecycler;
    public RecyclerView filterRecycler;
    /**
     * Twelve frame entries built in onCreate. Each pairs a full frame drawable with its thumbnail.
     */
    public ArrayList<FrameItem> frameItems = new ArrayList<>();
    /**
     * Only the size of this list matters to FilterAdapter, because each row draws its own preview
     * from the position.
     */
    public ArrayList<Integer> filterItems = new ArrayList<>();
    public TXT_StickerView stickerView;
    public RelativeLayout canvasLayout;
    public ImageView previewImage;
    public RelativeLayout imageContainer;
    public TemplateAdapter templateAdapter;
    public TXT_HorizontalListView templateList;
    public LinearLayout stickerPanel;
    public LinearLayout tabPanel;
    public InterstitialAd interstitialAd;
    /**
     * Kept in a field so the delayed runnable in SaveImageTask can dismiss the dialog that
     * showLoadingDialog opened.
     */
    public AlertDialog loadingDialog;
    public LinearLayout textLayout;
    public Typeface textTypeface;
    /**
     * Null until TXT_TextActivity returns text. The color, font and size buttons check it before
     * opening their panels.
     */
    public String overlayText;
    public LinearLayout sizeControlPanel;
    public LinearLayout fontPanel;

    /**
     * Builds an opaque color (alpha 255) from hue in degrees and saturation and value in the 0 to
     * 1 range.
     */
    public static int hsvColor(float h, float s, float v) {
        return Color.HSVToColor(255, new float[]{h, s, v});
    }

    // Full hues, then lighter tints, then darker shades, then a grey ramp.
    public static ArrayList<Integer> buildColorPalette() {
        // Each hue loop runs h = 0, 20, …, 360, which is 19 steps. Hue 360 is the same as hue 0,
        // so red appears at both ends of each loop. The list holds 19 full hues, 57 tints and 38
        // shades before the greys.
        ArrayList<Integer> colors = new ArrayList<>();
        for (int h = 0; h <= 360; h += 20) {
            colors.add(hsvColor(h, 1.0f, 1.0f));
        }
        // Saturation steps 0.25, 0.5 and 0.75 at full value give three paler versions of each hue.
        // For h = 120 these are increasingly strong greens.
        for (int h = 0; h <= 360; h += 20) {
            colors.add(hsvColor(h, 0.25f, 1.0f));
            colors.add(hsvColor(h, 0.5f, 1.0f));
            colors.add(hsvColor(h, 0.75f, 1.0f));
        }
        // Full saturation at value 0.5 and 0.75 darkens each hue.
        for (int h = 0; h <= 360; h += 20) {
            colors.add(hsvColor(h, 1.0f, 0.5f));
            colors.add(hsvColor(h, 1.0f, 0.75f));
        }
        // Saturation 0 ignores the hue, so this loop yields greys from black upward in value steps
        // of 0.1. The float counter accumulates rounding as it climbs toward 1.0.
        for (float v = 0.0f; v <= 1.0f; v += 0.1f) {
            colors.add(hsvColor(0.0f, 0.0f, v));
        }
        return colors;
    }

    // Renders the content root into a PNG stored in a folder named after the app.
    public class SaveImageTask extends AsyncTask<File, String, File> {
        /**
         * Created in onPreExecute and dismissed in onPostExecute. It is not cancelable, so the
         * user waits for the write to finish.
         */
        public ProgressDialog progressDialog;

        public SaveImageTask() {
        }

        @Override
        public void onPreExecute() {
            // Runs on the main thread, ahead of doInBackground.
            progressDialog = new ProgressDialog(TXT_MainActivity.this);
            progressDialog.setTitle("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            // The cache is built here, on the main thread, before the background step reads it
            // with getDrawingCache.
            canvasLayout.buildDrawingCache();
        }

        @Override
        public File doInBackground(File... params) {
            // The bitmap is whatever canvasLayout showed when the cache was built, including the
            // photo, frame and stickers.
            Bitmap bitmap = canvasLayout.getDrawingCache();
            // The folder is named by the app_name string resource, directly under the external
            // storage root.
            String savePath = Environment.getExternalStorageDirectory().toString()
                    + File.separator + getResources().getString(R.string.app_name) + File.separator;
            // The timestamp pattern yields a 15-character name such as yyyyMMdd_HHmmss, so saves
            // made in different seconds never collide.
            String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            File outputFile = new File(savePath, timestamp + ".png");
            File dir = new File(savePath);
            // mkdir creates only the last folder level. It relies on the storage root already
            // existing.
            if (!dir.exists()) dir.mkdir();
            // Try-with-resources closes the stream even when compress or flush throws.
            try (FileOutputStream fos = new FileOutputStream(outputFile)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            } catch (Exception e) {
                // Any write failure returns null. onPostExecute turns that null into an error
                // toast instead of opening the share screen.
                return null;
            }
            // The saved path is recorded in the static AppData.savedImagePath before returning.
            AppData.savedImagePath = outputFile.getAbsolutePath();
            return outputFile;
        }

        @Override
        public void onPostExecute(File file) {
            progressDialog.dismiss();
            // Releases the cache built in onPreExecute so the next save renders the current
            // content afresh.
            canvasLayout.setDrawingCacheEnabled(false);
            canvasLayout.destroyDrawingCache();
            if (file == null) {
                Toast.makeText(TXT_MainActivity.this, "Image could not be saved", Toast.LENGTH_SHORT).show();
                return;
            }
            // Asks the media scanner to index the new file. The completion callback does nothing.
            MediaScannerConnection.scanFile(getApplicationContext(),
                    new String[]{file.toString()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
            // Goes straight to the share screen when no ad object exists or no ad has finished
            // loading.
            if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
                Intent shareIntent = new Intent(getApplicationContext(), TXT_ShareActivity.class);
                startActivity(shareIntent);
            } else {
                // Otherwise a loading dialog covers the screen for 2000 ms. The runnable then
                // dismisses it, opens the share screen and shows the ad on top.
                showLoadingDialog();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        loadingDialog.dismiss();
                        Intent shareIntent = new Intent(getApplicationContext(), TXT_ShareActivity.class);
                        startActivity(shareIntent);
                        interstitialAd.show();
                    }
                }, 2000L);
            }
        }
    }

    public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {
        /**
         * Marks which row shows the selection tick. The value -1 means no filter has been picked
         * yet.
         */
        public int selectedPosition = -1;

        public class FilterViewHolder extends RecyclerView.ViewHolder {
            public ImageView filterImage;
            public ImageView selectedMark;

            public FilterViewHolder(View itemView) {
                super(itemView);
                filterImage = itemView.findViewById(R.id.img);
                selectedMark = itemView.findViewById(R.id.imageViewSelected);
            }
        }

        public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.txt_adapter_filter, parent, false);
            return new FilterViewHolder(v);
        }

        public void onBindViewHolder(final FilterViewHolder holder, int position) {
            // Disabling recycling keeps each row's own filtered thumbnail and click listener. They
            // are never reused for another position.
            holder.setIsRecyclable(false);
            // Every row starts from the same sample drawable. applyFilter then applies that row's
            // effect, so the row previews its filter.
            holder.filterImage.setImageResource(R.drawable.txt_filter);
            applyFilter(position, holder.filterImage);
            if (selectedPosition == position) {
                holder.selectedMark.setVisibility(View.VISIBLE);
            } else {
                holder.selectedMark.setVisibility(View.GONE);
            }
            holder.filterImage.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Moves the tick to this row and redraws all rows.
                    selectFilter(position);
                    // Applies the same effect to the activity's photo view rather than the
                    // thumbnail. The drawing cache then captures the filtered photo for
                    // imageFilter.
                    applyFilter(position, filterImage);
                    filterImage.buildDrawingCache(true);
                    Bitmap filteredBmp = filterImage.getDrawingCache(true);
                    imageFilter.setFilteredBitmap(filteredBmp);
                }
            });
        }

        public int getItemCount() {
            return filterItems.size();
        }

        /**
         * notifyDataSetChanged rebinds every row, which also re-applies each thumbnail's effect.
         */
        public void selectFilter(int position) {
            selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameViewHolder> {
        /**
         * Starts at the index passed to the constructor, so a frame chosen earlier shows as
         * ticked.
         */
        public int selectedPosition = -1;

        public FrameAdapter(int startIndex) {
            selectedPosition = startIndex;
        }

        public class FrameViewHolder extends RecyclerView.ViewHolder {
            public ImageView frameImage;
            public ImageView selectedMark;

            public FrameViewHolder(View itemView) {
                super(itemView);
                frameImage = itemView.findViewById(R.id.imageView);
                selectedMark = itemView.findViewById(R.id.imageViewSelected);
            }
        }

        public FrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.txt_adapter_new_frame, parent, false);
            return new FrameViewHolder(v);
        }

        public void onBindViewHolder(final FrameViewHolder holder, int position) {
            holder.setIsRecyclable(false);
            // Rows show the small thumbnail, while a click loads the full frame drawable into
            // previewImage.
            holder.frameImage.setImageResource(frameItems.get(position).getThumbRes());
            if (selectedPosition == position) {
                holder.selectedMark.setVisibility(View.VISIBLE);
            } else {
                holder.selectedMark.setVisibility(View.GONE);
            }
            holder.frameImage.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Ticks the tapped row, then swaps the overlay frame shown over the photo.
                    selectFrame(position);
                    previewImage.setImageResource(frameItems.get(position).getFrameRes());
                }
            });
        }

        public int getItemCount() {
            return frameItems.size();
        }

        public void selectFrame(int position) {
            selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    /**
     * Fills the color strip with the generated palette. A tap marks the swatch, stores the color,
     * recolors the text sticker and redraws it.
     */
    public void setupColorList() {
        ArrayList<Integer> palette = buildColorPalette();
        colorAdapter = new ColorAdapter(this, palette);
        colorList.setAdapter(colorAdapter);
        colorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                colorAdapter.selectItem(position);
                colorAdapter.notifyDataSetChanged();
                // Reads the color from the adapter item. The palette holds boxed ints, so the cast
                // unboxes the packed ARGB value.
                selectedColor = (Integer) adapterView.getItemAtPosition(position);
                textStyle.setColor(selectedColor);
                stickerView.invalidate();
            }
        });
    }

    public void copyStream(InputStream input, OutputStream output)
            throws IOException {
        // Copies in 1024-byte chunks until read returns -1. It closes neither stream; the caller's
        // try-with-resources does that.
        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    /**
     * Resolves a content URI to a file path through the MediaStore DATA column. It returns null
     * when the query gives no cursor.
     */
    public String getFilePathFromUri(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        // Reads the first row only. The path comes from whichever row the cursor lands on.
        cursor.moveToFirst();
        String filePath = cursor.getString(columnIndex);
        cursor.close();
        return filePath;
    }

    public final void loadInterstitialAd() {
        // The ad placement id comes from the interstitial_fb string resource.
        interstitialAd = new InterstitialAd(getApplicationContext(),
                getResources().getString(R.string.interstitial_fb));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            public void onInterstitialDisplayed(Ad ad) {
            }

            // A new ad is requested after each dismissal, so a later save can show one again.
            public void onInterstitialDismissed(Ad ad) {
                interstitialAd.loadAd();
            }

            public void onError(Ad ad, AdError adError) {
                Log.e("Interstitial Error:: ", adError.getErrorMessage() + " " + adError.getErrorCode());
            }

            public void onAdLoaded(Ad ad) {
            }

            public void onAdClicked(Ad ad) {
            }

            public void onLoggingImpression(Ad ad) {
            }
        });
        // The first load starts here, during onCreate, so an ad may be ready by the first save.
        interstitialAd.loadAd();
    }

    public final void launchCameraIntent() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            Uri photoUri;
            // With external storage mounted, the camera writes straight into tempPhotoFile. The
            // CAMERA_REQUEST result then passes that same file to the cut screen.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                // The authority is the package name plus a fixed suffix. It must equal the
                // authority the app's FileProvider declares, or getUriForFile throws.
                photoUri = FileProvider.getUriForFile(getApplicationContext(),
                        getApplicationContext().getPackageName() + ".my.package.name.provider", tempPhotoFile);
            } else {
                // Without mounted storage, the output location comes from the path behind
                // StoragePaths.imageDirUri.
                File dir = new File(getFilePathFromUri(StoragePaths.imageDirUri));
                photoUri = FileProvider.getUriForFile(getApplicationContext(),
                        getApplicationContext().getPackageName() + ".my.package.name.provider", dir);
            }
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            // When no app can handle the capture intent, the exception is caught and the tap does
            // nothing.
            startActivityForResult(cameraIntent, CAMERA_REQUEST);
        } catch (ActivityNotFoundException e) {
        }
    }

    public final void launchGalleryIntent() {
        // Lets the user pick any image type. The chosen URI arrives in onActivityResult under
        // GALLARY_REQUEST.
        Intent galleryIntent = new Intent(Intent.ACTION_PICK);
        galleryIntent.setType("image/*");
        startActivityForResult(galleryIntent, GALLARY_REQUEST);
    }

    /**
     * Toggles the filter strip. It first hides every text and sticker panel, and it opens only
     * once a cut photo exists.
     */
    public void clickFilter(View v) {
        tabPanel.setVisibility(View.GONE);
        stickerPanel.setVisibility(View.GONE);
        textLayout.setVisibility(View.GONE);
        sizeControlPanel.setVisibility(View.GONE);
        fontPanel.setVisibility(View.GONE);
        colorPanel.setVisibility(View.GONE);
        if (selectedBitmap == null) {
            Toast.makeText(this, "Pick Image First", Toast.LENGTH_SHORT).show();
        } else {
            // A GONE strip slides in from the right, while a visible one is hidden. Repeated taps
            // therefore open and close it.
            if (filterRecycler.getVisibility() == View.GONE) {
                animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.txt_right_to_left);
                filterRecycler.setVisibility(View.VISIBLE);
                filterRecycler.startAnimation(animation);
            } else {
                filterRecycler.setVisibility(View.GONE);
            }
            // Hiding the frame strip keeps at most one of the two strips on screen.
            frameRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * Works like clickFilter, but needs no photo, because frames can be browsed before one is
     * picked.
     */
    public void clickFrame(View v) {
        tabPanel.setVisibility(View.GONE);
        stickerPanel.setVisibility(View.GONE);
        textLayout.setVisibility(View.GONE);
        sizeControlPanel.setVisibility(View.GONE);
        fontPanel.setVisibility(View.GONE);
        colorPanel.setVisibility(View.GONE);

        if (frameRecycler.getVisibility() == View.GONE) {
            animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.txt_right_to_left);
            frameRecycler.setVisibility(View.VISIBLE);
            frameRecycler.startAnimation(animation);
        } else {
            frameRecycler.setVisibility(View.GONE);
        }
        filterRecycler.setVisibility(View.GONE);
    }

    /**
     * Clears every panel and strip so the chooser dialog opens over a bare editor.
     */
    public void clickImage(View v) {
        tabPanel.setVisibility(View.GONE);
        stickerPanel.setVisibility(View.GONE);
        sizeControlPanel.setVisibility(View.GONE);
        fontPanel.setVisibility(View.GONE);
        colorPanel.setVisibility(View.GONE);
        textLayout.setVisibility(View.GONE);
        filterRecycler.setVisibility(View.GONE);
        frameRecycler.setVisibility(View.GONE);

        showImageDialog();
    }

    /**
     * Hides all panels and the sticker selection before the async save renders canvasLayout.
     * onResume turns the selection back on.
     */
    public void clickSave(View v) {
        if (selectedBitmap == null) {
            Toast.makeText(this, "Pick Image First", Toast.LENGTH_SHORT).show();
        } else {
            tabPanel.setVisibility(View.GONE);
            stickerPanel.setVisibility(View.GONE);
            filterRecycler.setVisibility(View.GONE);
            frameRecycler.setVisibility(View.GONE);
            textLayout.setVisibility(View.GONE);
            sizeControlPanel.setVisibility(View.GONE);
            fontPanel.setVisibility(View.GONE);
            colorPanel.setVisibility(View.GONE);
            this.stickerView.setSelectionHidden(true);
            new SaveImageTask().execute();
        }
    }

    /**
     * Opens the sticker area with the tab row above it. Both views start the same animation
     * instance so they slide in together.
     */
    public void clickSticker(View v) {
        if (selectedBitmap == null) {
            Toast.makeText(this, "Pick Image First", Toast.LENGTH_SHORT).show();
        } else {
            textLayout.setVisibility(View.GONE);
            sizeControlPanel.setVisibility(View.GONE);
            fontPanel.setVisibility(View.GONE);
            colorPanel.setVisibility(View.GONE);
            filterRecycler.setVisibility(View.GONE);
            frameRecycler.setVisibility(View.GONE);
            animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.txt_right_to_left);
            stickerPanel.setVisibility(View.VISIBLE);
            tabPanel.setVisibility(View.VISIBLE);
            stickerPanel.startAnimation(animation);
            tabPanel.startAnimation(animation);
        }
    }

    /**
     * Shows the text toolbar without animation. The toolbar's own buttons then open the color,
     * font and size panels.
     */
    public void clickText(View v) {
        if (selectedBitmap == null) {
            Toast.makeText(this, "Pick Image First", Toast.LENGTH_SHORT).show();
        } else {
            filterRecycler.setVisibility(View.GONE);
            frameRecycler.setVisibility(View.GONE);
            tabPanel.setVisibility(View.GONE);
            stickerPanel.setVisibility(View.GONE);
            textLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The seek bar's raw progress value is passed as the text size. Each change redraws the
     * sticker view immediately.
     */
    public final void setupSizeSeekBar() {
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textStyle.setSize(progress);
                stickerView.invalidate();
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Maps a list position to one of 19 effects, 0 to 18. Any other index leaves the view
     * unchanged.
     */
    public final void applyFilter(int index, ImageView imageView) {
        switch (index) {
            case 0:
                FilterEffects.applyEffect0(imageView);
                break;
            case 1:
                FilterEffects.applyEffect1(imageView);
                break;
            case 2:
                FilterEffects.applyEffect2(imageView);
                break;
            case 3:
                FilterEffects.applyEffect3(imageView);
                break;
            case 4:
                FilterEffects.applyEffect4(imageView);
                break;
            case 5:
                FilterEffects.applyEffect5(imageView);
                break;
            case 6:
                FilterEffects.applyEffect6(imageView);
                break;
            case 7:
                FilterEffects.applyEffect7(imageView);
                break;
            case 8:
                FilterEffects.applyEffect8(imageView);
                break;
            case 9:
                FilterEffects.applyEffect9(imageView);
                break;
            case 10:
                FilterEffects.applyEffect10(imageView);
                break;
            case 11:
                FilterEffects.applyEffect11(imageView);
                break;
            case 12:
                FilterEffects.applyEffect12(imageView);
                break;
            case 13:
                FilterEffects.applyEffect13(imageView);
                break;
            case 14:
                FilterEffects.applyEffect14(imageView);
                break;
            case 15:
                FilterEffects.applyEffect15(imageView);
                break;
            case 16:
                FilterEffects.applyEffect16(imageView);
                break;
            case 17:
                FilterEffects.applyEffect17(imageView);
                break;
            case 18:
                FilterEffects.applyEffect18(imageView);
                break;
        }
    }

    public void loadStickerIds() {
        // Called again on every tab switch, so start from empty lists.
        emojiIds.clear();
        bubbleIds.clear();
        glassIds.clear();
        heartIds.clear();

        int[] stickerIds = {
                R.drawable.txt_emoji1,
                R.drawable.txt_emoji2,
                R.drawable.txt_emoji3,
                R.drawable.txt_emoji4,
                R.drawable.txt_emoji5,
                R.drawable.txt_emoji6,
                R.drawable.txt_emoji7,
                R.drawable.txt_emoji8,
                R.drawable.txt_emoji9,
                R.drawable.txt_emoji10,
                R.drawable.txt_bubble1,
                R.drawable.txt_bubble2,
                R.drawable.txt_bubble3,
                R.drawable.txt_bubble4,
                R.drawable.txt_bubble5,
                R.drawable.txt_bubble6,
                R.drawable.txt_bubble7,
                R.drawable.txt_bubble8,
                R.drawable.txt_bubble9,
                R.drawable.txt_bubble10,
                R.drawable.txt_glass1,
                R.drawable.txt_glass2,
                R.drawable.txt_glass3,
                R.drawable.txt_glass4,
                R.drawable.txt_glass5,
                R.drawable.txt_glass6,
                R.drawable.txt_glass7,
                R.drawable.txt_glass8,
                R.drawable.txt_glass9,
                R.drawable.txt_glass10,
                R.drawable.txt_heart1,
                R.drawable.txt_heart2,
                R.drawable.txt_heart3,
                R.drawable.txt_heart4,
                R.drawable.txt_heart5,
                R.drawable.txt_heart6,
                R.drawable.txt_heart7,
                R.drawable.txt_heart8,
                R.drawable.txt_heart9,
                R.drawable.txt_heart10
        };

        // The flat array holds four groups of ten, split by index. For example, i = 25 lands in
        // glassIds as its sixth entry.
        for (int i = 0; i < stickerIds.length; i++) {
            if (i < 10) {
                emojiIds.add(stickerIds[i]);
            } else if (i < 20) {
                bubbleIds.add(stickerIds[i]);
            } else if (i < 30) {
                glassIds.add(stickerIds[i]);
            } else {
                heartIds.add(stickerIds[i]);
            }
        }
    }


    /**
     * Opens a non-cancelable animated dialog with a transparent window background. The handler in
     * SaveImageTask dismisses it.
     */
    public void showLoadingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.txt_dialog_ad, null);
        builder.setView(dialogView);
        builder.setCancelable(false);
        GifView gifView = dialogView.findViewById(R.id.gifView);
        gifView.setImageResource(R.mipmap.ad);
        loadingDialog = builder.create();
        loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        loadingDialog.show();
    }

    public void showImageDialog() {
        // Uses a translucent full-screen theme. Because it is not cancelable, only its three
        // buttons can close it.
        final Dialog d = new Dialog(this, android.R.style.Theme_Translucent);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        d.setCancelable(false);
        d.getWindow().setBackgroundDrawableResource(R.color.black_trans);
        // The dialog covers the whole display, in pixels.
        d.getWindow().setLayout(dm.widthPixels, dm.heightPixels);
        d.setContentView(R.layout.txt_dialog_image);
        // From Lollipop on, the dialog draws behind a transparent status bar and is pinned to the
        // top center.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            d.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            d.getWindow().setStatusBarColor(Color.TRANSPARENT);
            d.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            d.getWindow().setGravity(Gravity.TOP | Gravity.CENTER);
        }
        d.findViewById(R.id.imgCancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                d.dismiss();
            }
        });
        d.findViewById(R.id.imgGallery).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The picker is launched before the dismiss. Its result still comes back to this
                // activity.
                launchGalleryIntent();
                d.dismiss();
            }
        });
        d.findViewById(R.id.imgCamera).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                launchCameraIntent();
                d.dismiss();
            }
        });
        d.show();
    }

    public final void openCutImageActivity() {
        // The temp file path goes both into AppData.cutImagePath and into the uri extra. The
        // cropped result comes back through a static field, not the intent.
        AppData.cutImagePath = tempPhotoFile.getAbsolutePath();
        Intent intent = new Intent(getApplicationContext(), TXT_CutImageActivity.class);
        intent.putExtra("uri", AppData.cutImagePath);
        startActivityForResult(intent, CUTIMAGE_REQUEST);
    }

    /**
     * Fills the shared sticker strip with the emoji group. It also runs from onCreate, so emojis
     * are the default tab.
     */
    public void setupEmojiList() {
        // Reloading refills all four id lists before one of them is handed to a new adapter.
        loadStickerIds();
        templateList = findViewById(R.id.templetelist2);
        templateAdapter = new TemplateAdapter(this, emojiIds);
        templateList.setAdapter(templateAdapter);
        templateList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int position, long id) {
                templateAdapter.selectItem(position);
                templateAdapter.notifyDataSetChanged();
                // Each tap decodes the drawable at full resource size and adds a new sticker.
                // Tapping the same item twice gives two stickers.
                Bitmap stickerBitmap = BitmapFactory.decodeResource(
                        getResources(), emojiIds.get(position));
                BitmapDrawable stickerDrawable =
                        new BitmapDrawable(getResources(), stickerBitmap);
                stickerView.addSticker(new StickerDrawable(stickerDrawable));
            }
        });
    }

    /**
     * Same flow as setupEmojiList, but it binds the bubble group to the shared templetelist2
     * strip.
     */
    public void setupBubbleList() {
        loadStickerIds();
        templateList = findViewById(R.id.templetelist2);
        templateAdapter = new TemplateAdapter(this, bubbleIds);
        templateList.setAdapter(templateAdapter);
        templateList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int selectedItem, long id) {
                templateAdapter.selectItem(selectedItem);
                templateAdapter.notifyDataSetChanged();
                Bitmap bubbleBitmap = BitmapFactory.decodeResource(
                        getResources(), bubbleIds.get(selectedItem));
                BitmapDrawable bubbleDrawable = new BitmapDrawable(getResources(), bubbleBitmap);
                stickerView.addSticker(new StickerDrawable(bubbleDrawable));
            }
        });
    }

    /**
     * Same flow as setupEmojiList, using the glass group.
     */
    public void setupGlassList() {
        loadStickerIds();
        templateList = findViewById(R.id.templetelist2);
        templateAdapter = new TemplateAdapter(this, glassIds);
        templateList.setAdapter(templateAdapter);
        templateList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(
                    AdapterView<?> adapterView, View view, int selectedItem, long id) {
                templateAdapter.selectItem(selectedItem);
                templateAdapter.notifyDataSetChanged();
                Bitmap glassBitmap = BitmapFactory.decodeResource(
                        getResources(), glassIds.get(selectedItem));
                BitmapDrawable glassDrawable = new BitmapDrawable(getResources(), glassBitmap);
                stickerView.addSticker(new StickerDrawable(glassDrawable));
            }
        });
    }

    /**
     * Same flow as setupEmojiList, using the heart group.
     */
    public void setupHeartList() {
        loadStickerIds();
        templateList = findViewById(R.id.templetelist2);
        templateAdapter = new TemplateAdapter(this, heartIds);
        templateList.setAdapter(templateAdapter);
        templateList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                templateAdapter.selectItem(position);
                templateAdapter.notifyDataSetChanged();

                Bitmap heartBitmap =
                        BitmapFactory.decodeResource(getResources(), heartIds.get(position));
                BitmapDrawable heartDrawable =
                        new BitmapDrawable(getResources(), heartBitmap);

                stickerView.addSticker(new StickerDrawable(heartDrawable));
            }
        });
    }

    /**
     * Creates the shared textStyle and wires the text toolbar. The color, font and size buttons do
     * nothing but toast until overlayText has been set by a TEXT_REQUEST result.
     */
    public final void setupFontAndControls() {
        fontList = findViewById(R.id.templetelist3);
        textStyle = new TextStyle(this);
        // The back button hides the whole text area, including any of its three sub-panels.
        findViewById(R.id.txtback).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sizeControlPanel.setVisibility(View.GONE);
                fontPanel.setVisibility(View.GONE);
                colorPanel.setVisibility(View.GONE);
                textLayout.setVisibility(View.GONE);
            }
        });
        // Opens the text entry screen. The entered text comes back under TEXT_REQUEST.
        findViewById(R.id.addtext).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(TXT_MainActivity.this, TXT_TextActivity.class);
                startActivityForResult(intent, TEXT_REQUEST);
            }
        });
        findViewById(R.id.txtcolor).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (overlayText == null) {
                    Toast.makeText(TXT_MainActivity.this, "Please Enter Text First",
                            Toast.LENGTH_SHORT).show();
                } else {
                    // Hides the two sibling panels so only the color panel is visible.
                    sizeControlPanel.setVisibility(View.GONE);
                    fontPanel.setVisibility(View.GONE);
                    animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.txt_right_to_left);
                    colorPanel.setVisibility(View.VISIBLE);
                    colorPanel.startAnimation(animation);
                }
            }
        });
        findViewById(R.id.font).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (overlayText == null) {
                    Toast.makeText(TXT_MainActivity.this, "Please Enter Text First",
                            Toast.LENGTH_SHORT).show();
                } else {
                    sizeControlPanel.setVisibility(View.GONE);
                    colorPanel.setVisibility(View.GONE);
                    animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.txt_right_to_left);
                    fontPanel.setVisibility(View.VISIBLE);
                    fontPanel.startAnimation(animation);
                }
            }
        });
        // The font strip is always populated, but it sits inside fontPanel. That panel only opens
        // once text exists.
        fontList.setAdapter(new FontAdapter(this, fontNames));
        fontList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int selectedIndex, long id) {
                // The tapped position indexes fontNames directly. For example, position 2 loads
                // font3.ttf.
                textTypeface = Typeface.createFromAsset(getAssets(), fontNames[selectedIndex]);
                textStyle.setTypeface(textTypeface);
                stickerView.invalidate();
            }
        });
        findViewById(R.id.fontsize).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (overlayText == null) {
                    Toast.makeText(TXT_MainActivity.this, "Please Enter Text First",
                            Toast.LENGTH_SHORT).show();
                } else {
                    fontPanel.setVisibility(View.GONE);
                    colorPanel.setVisibility(View.GONE);
                    animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.txt_right_to_left);
                    sizeControlPanel.setVisibility(View.VISIBLE);
                    sizeControlPanel.startAnimation(animation);
                }
            }
        });
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            if (requestCode == GALLARY_REQUEST) {
                // The picked content is copied into tempPhotoFile so the cut screen always works
                // from a file path. Both streams close when the block ends.
                try (InputStream inputStream =
                            getContentResolver().openInputStream(data.getData());
                    FileOutputStream fileOutput =
                            new FileOutputStream(tempPhotoFile)) {
                    copyStream(inputStream, fileOutput);
                    // This runs only after a complete copy. Any exception on open, copy or launch
                    // shows the toast instead.
                    openCutImageActivity();
                } catch (Exception e) {
                    Toast.makeText(this, "Image could not be loaded", Toast.LENGTH_SHORT).show();
                }
            } else {
                if (requestCode == CAMERA_REQUEST) {
                    // The camera has already written to the URI from launchCameraIntent, so the
                    // file is passed on unchanged.
                    openCutImageActivity();
                } else if (requestCode == CUTIMAGE_REQUEST) {
                    Bitmap cutBitmap = TXT_CutImageActivity.croppedImage;
                    // A null croppedImage leaves the current photo and filter view untouched.
                    if (cutBitmap != null) {
                        selectedBitmap = cutBitmap;
                        filterImage.setImageBitmap(cutBitmap);
                        // Removes the previous filter view before adding one built from the new
                        // photo, so the container holds exactly one.
                        imageContainer.removeAllViews();
                        imageFilter = new PhotoFilterView(this, selectedBitmap);
                        imageContainer.addView(imageFilter);
                    }
                } else if (requestCode == TEXT_REQUEST) {
                    overlayText = data.getStringExtra("text");
                    // Each new text starts with the first font, white and centered, whatever was
                    // chosen before.
                    textTypeface = Typeface.createFromAsset(getAssets(), fontNames[0]);
                    textStyle.setText(overlayText);
                    textStyle.setColor(Color.WHITE);
                    textStyle.setAlignment(
                            Layout.Alignment.ALIGN_CENTER);
                    textStyle.setTypeface(textTypeface);
                    textStyle.apply();
                    // The same textStyle object created in setupFontAndControls is added, so later
                    // color, font and size changes apply to it.
                    stickerView.addSticker(textStyle);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the frame strip, then the filter strip. It leaves the screen only when
        // neither is showing.
        if (frameRecycler.getVisibility() == View.VISIBLE) {
            frameRecycler.setVisibility(View.GONE);
        } else if (filterRecycler.getVisibility() == View.VISIBLE) {
            filterRecycler.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.txt_activity_main);
        // Ad loading starts before the views are found. The first ad can load while the user
        // edits.
        loadInterstitialAd();

        stickerView = findViewById(R.id.stickerView);
        textLayout = findViewById(R.id.textlay);

        canvasLayout = findViewById(R.id.rl_content_root);

        previewImage = findViewById(R.id.imageView);
        filterImage = findViewById(R.id.filterImg);
        imageContainer = findViewById(R.id.relImage);
        frameRecycler = findViewById(R.id.recyclerViewFrame);
        filterRecycler = findViewById(R.id.recyclerViewFilter);

        // Both strips scroll horizontally.
        frameRecycler.setLayoutManager(
                new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        filterRecycler.setLayoutManager(
                new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));

        // The list is cleared before it is rebuilt, so a repeated onCreate does not double the
        // twelve entries.
        frameItems.clear();
        for (int i = 1; i <= 12; i++) {
            // Resources are found by name, txt_frame1 to txt_frame12 and txt_thumb1 to
            // txt_thumb12. getIdentifier returns 0 when a name has no drawable.
            int res = getResources().getIdentifier("txt_frame" + i, "drawable", getPackageName());
            int thumb = getResources().getIdentifier("txt_thumb" + i, "drawable", getPackageName());
            frameItems.add(new FrameItem(res, thumb));
        }

        // The previously chosen frame index from AppData decides which row starts ticked.
        frameRecycler.setAdapter(new FrameAdapter(AppData.selectedFrameIndex));

        filterItems.clear();
        // The filter list gets 19 rows, positions 0 to 18. Each position is also the effect index
        // passed to applyFilter.
        for (int i = 0; i < 19; i++) {
            filterItems.add(R.mipmap.ic_launcher);
        }

        filterRecycler.setAdapter(new FilterAdapter());

        // The temp file sits at the external storage root when that storage is mounted, and
        // otherwise in the app's private files directory.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            tempPhotoFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
        } else {
            tempPhotoFile = new File(getFilesDir(), "temp_photo.jpg");
        }

        // Shows the frame stored in AppData.selectedFrame before the user picks a new one.
        previewImage.setImageResource(AppData.selectedFrame);

        sizeControlPanel = findViewById(R.id.ll_size);
        sizeSeekBar = findViewById(R.id.seek_size);
        fontPanel = findViewById(R.id.lltemplete3);
        colorPanel = findViewById(R.id.lltemplete4);
        colorList = findViewById(R.id.templetelist);

        // The text controls are set up first. They create textStyle, which the seek bar and color
        // listeners modify.
        setupFontAndControls();
        setupSizeSeekBar();
        setupColorList();
        setupEmojiList();

        stickerPanel = findViewById(R.id.sticklay);
        firstTab = findViewById(R.id.first);
        secondTab = findViewById(R.id.second);
        thirdTab = findViewById(R.id.third);
        fourthTab = findViewById(R.id.fourth);
        tabPanel = findViewById(R.id.lltemplete2);

        // Each tab rebuilds the shared strip's adapter for its group and keeps the tab row
        // visible.
        firstTab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setupEmojiList();
                tabPanel.setVisibility(View.VISIBLE);
            }
        });
        secondTab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                tabPanel.setVisibility(View.VISIBLE);
                setupBubbleList();
            }
        });
        thirdTab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                tabPanel.setVisibility(View.VISIBLE);
                setupGlassList();
            }
        });
        fourthTab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                tabPanel.setVisibility(View.VISIBLE);
                setupHeartList();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The ad object is released only if loadInterstitialAd created one.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    @Override
    public void onResume() {
        // Shows the sticker selection again after the save and share flow hid it.
        stickerView.setSelectionHidden(false);
        super.onResume();
    }
}
