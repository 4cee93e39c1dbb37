/*
 * Shows the images saved in the app's folder on external storage as a two-column grid, and lets
 * the user open, share or delete them one at a time or all at once. onCreate starts
 * LoadImagesTask, which fills the shared imagePaths list and then builds ImageAdapter over that
 * same list, so a removal through the adapter also changes the activity's list. updateEmptyState
 * switches between the grid and the empty message after a delete. A banner ad is created only when
 * a network is active and is destroyed in onDestroy.
 */
package com.JalroVo.Frame.LightingTextPhotoFrame.TXT_Ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.JalroVo.Frame.LightingTextPhotoFrame.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.File;
import java.util.ArrayList;

import unnamed.AppData;
import unnamed.BaseActivity;

public class TXT_CreationActivity extends BaseActivity {
    public ImageAdapter imageAdapter;
    public RecyclerView recyclerView;
    public LinearLayout noImageLayout, deleteLayout,bottomBanner;
    public String appFolderPath;
    /**
     * Shared with ImageAdapter by reference. It is cleared before each load and after delete-all,
     * so the adapter has to be notified after any change.
     */
    public ArrayList<String> imagePaths = new ArrayList<>();
    public AdView adView;

    /**
     * Static bridge used by the adapter's share code to turn a Uri into a file path through this
     * activity's content resolver.
     */
    public static String getPathFromUri(TXT_CreationActivity activity, Uri uri) {
        return activity.getRealPathFromUri(uri);
    }

    /**
     * Deletes depth first, because a folder that still holds entries can't be removed. It stops at
     * the first child that fails and returns false, leaving the rest in place. Otherwise it
     * returns the result of deleting the top file itself.
     */
    public static boolean deleteRecursive(File file) {

        if (file.isDirectory()) {
            for (String child : file.list()) {
                File f = new File(file, child);
                if (!deleteRecursive(f)) {
                    return false;
                }
            }
        }
        return file.delete();
    }

    /**
     * When the list is empty, the delete-all control becomes invisible rather than gone, so it
     * keeps its space in the layout.
     */
    public void updateEmptyState() {
        if (imagePaths.size() == 0) {
            noImageLayout.setVisibility(View.VISIBLE);
            deleteLayout.setVisibility(View.INVISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            noImageLayout.setVisibility(View.GONE);
            deleteLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When the resolver gives no cursor, the Uri's own path is returned; for a Uri parsed from a
     * plain path such as /storage/x/a.png, getPath gives that same string back. Otherwise the
     * image DATA column of the first row is read and the cursor is closed.
     */
    public final String getRealPathFromUri(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            String path = cursor.getString(idx);
            cursor.close();
            return path;
        }
    }
    /**
     * True only when there is an active network that is connected or connecting. Its only use is
     * to decide whether to load the banner.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }
    /**
     * Creates the banner, adds it to the banner container and starts loading it. A load error is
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before any of the findViewById calls below.
        setContentView(R.layout.txt_activity_creation);
        bottomBanner = findViewById(R.id.baannnerbottom);
        // Without a network the banner row is hidden and no ad view is created, so adView stays
        // null when onDestroy runs.
        if (isNetworkConnected()){
            loadBannerAd();
            bottomBanner.setVisibility(View.VISIBLE);
        } else {
            bottomBanner.setVisibility(View.GONE);
        }


        recyclerView = findViewById(R.id.recyclerView);
        noImageLayout = findViewById(R.id.noImage);
        deleteLayout = findViewById(R.id.layDelete);
        // Starts only after the view lookups above, because onPostExecute uses recyclerView,
        // noImageLayout and deleteLayout. imageAdapter stays null until the task finishes.
        new LoadImagesTask().execute();

        deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                // Builds the folder path the same way the load task does, then
                                // deletes the folder along with everything inside it.
                                appFolderPath = Environment.getExternalStorageDirectory().toString() + File.separator + getResources().getString(R.string.app_name);
                                File dir = new File(appFolderPath);
                                // An exception from the deletion is printed, and the list is
                                // cleared and the grid emptied however the deletion went.
                                try {
                                    deleteRecursive(dir);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                imagePaths.clear();
                                imageAdapter.notifyDataSetChanged();
                                updateEmptyState();
                                dialog.dismiss();
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                dialog.dismiss();
                                break;
                        }
                    }
                };
                // The dialog is built on this activity, and both buttons share the listener above.
                AlertDialog.Builder builder = new AlertDialog.Builder(TXT_CreationActivity.this);
                builder.setMessage("Are you sure to delete all saved image?").setPositiveButton("Yes", dialogClickListener)
                        .setNegativeButton("No", dialogClickListener).show();
            }
        });
        // The back control acts like the system back key.
        findViewById(R.id.layBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Lists the app folder in the background, between a blocking progress dialog and the adapter
     * setup on the main thread. The File parameter and result types are declared but unused.
     */
    public class LoadImagesTask extends AsyncTask<File, String, File> {

        public ProgressDialog progressDialog;


        @Override
        public void onPreExecute() {
            // Not cancelable, so the user waits until onPostExecute dismisses it.
            progressDialog = new ProgressDialog(TXT_CreationActivity.this);
            progressDialog.setTitle("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            // Cleared on the main thread before the background step adds to it, so a second load
            // doesn't duplicate entries.
            imagePaths.clear();
        }

        @Override
        public File doInBackground(File... f) {
            // Only top-level entries are listed, and subfolders become items too. If the folder is
            // missing or can't be listed, the list stays empty. The null result is never used.
            appFolderPath = Environment.getExternalStorageDirectory().toString() + File.separator + getResources().getString(R.string.app_name);
            File folder = new File(appFolderPath);
            if (folder.exists()) {
                File[] imgFiles = folder.listFiles();
                for (int i = 0; imgFiles != null && i < imgFiles.length; i++) {
                    imagePaths.add(imgFiles[i].getAbsolutePath());
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(File f) {

            progressDialog.dismiss();
            // A new adapter is built over the activity's list each time the task finishes. The
            // visibility switch below follows the same rule as updateEmptyState.
            imageAdapter = new ImageAdapter(TXT_CreationActivity.this, imagePaths);
            recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
            recyclerView.setAdapter(imageAdapter);
            if (imagePaths.size() == 0) {
                noImageLayout.setVisibility(View.VISIBLE);
                deleteLayout.setVisibility(View.INVISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                noImageLayout.setVisibility(View.GONE);
                deleteLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Binds each path in the shared list to a grid cell with a thumbnail. A tap on the thumbnail
     * opens the full image, and each cell has share and delete buttons.
     */
    public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {
        public ArrayList<String> imagePaths;
        /**
         * Host used for the delete dialog, the FileProvider lookup and the share intent.
         */
        public Activity activity;

        public ImageAdapter(Activity activity, ArrayList<String> imagePaths) {
            this.activity = activity;
            this.imagePaths = imagePaths;
        }

        @Override
        public ImageAdapter.ImageViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            View photoView = LayoutInflater.from(parent.getContext()).inflate(R.layout.txt_adapter_album, parent, false);
            return new ImageViewHolder(photoView);
        }

        @Override
        public void onBindViewHolder(ImageAdapter.ImageViewHolder viewHolder, final int position) {
            // The plain path is parsed into a Uri with no scheme. That same Uri is handed to the
            // full-image screen through AppData.selectedImageUri and to share and delete.
            final Uri imageUri = Uri.parse(imagePaths.get(position));
            viewHolder.imageView.setImageURI(imageUri);
            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    AppData.selectedImageUri = imageUri;
                    startActivity(new Intent(getApplicationContext(), TXT_FullImageActivity.class));
                }
            });
            viewHolder.shareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareImage(imageUri);
                }
            });
            // The position captured at bind time is the index later removed from the list when the
            // delete is confirmed.
            viewHolder.deleteLayout.setOnClickListener(new DeleteClickListener(this, imageUri, position));
        }

        @Override
        public int getItemCount() {
            return imagePaths.size();
        }

        /**
         * The list entry is removed only if the file exists and its delete succeeds; otherwise
         * nothing changes on screen. The list is shared, so the removal also shrinks the
         * activity's list, which updateEmptyState then checks.
         */
        public void deleteImage(String url, int position) {
            File destFile = new File(url);
            if (destFile.exists()) {
                if (destFile.delete()) {
                    imagePaths.remove(position);
                    notifyDataSetChanged();
                    updateEmptyState();
                }
            }
        }

        public final void shareImage(Uri uri) {
            // Turns the Uri back into a file, then wraps it in a content Uri from the FileProvider
            // whose authority is the package name plus a fixed suffix. getUriForFile needs that
            // authority to match a declared provider and the file to lie in one of its configured
            // paths.
            File f = new File(getPathFromUri(TXT_CreationActivity.this, uri));
            String shareBody ="https://play.google.com/store/apps/details?id=" + activity.getPackageName();
            Uri photoURI = FileProvider.getUriForFile(activity, activity.getPackageName() + ".my.package.name.provider", f);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // The wildcard type lets any app that accepts a send be picked. The read grant lets
            // that app open the content Uri.
            shareIntent.setType("*/*");
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
            // The text adds the app name and a store link built from the package name.
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Created by :- " + activity.getResources().getString(R.string.app_name) + "\n" + shareBody);
            activity.startActivity(shareIntent);
        }

        /**
         * Holds the thumbnail and the per-item delete and share controls found in the album item
         * layout.
         */
        public class ImageViewHolder extends RecyclerView.ViewHolder {

            public ImageView imageView;
            public LinearLayout deleteLayout, shareLayout;

            public ImageViewHolder(View v) {
                super(v);
                imageView = v.findViewById(R.id.imageView);
                deleteLayout = v.findViewById(R.id.imgDelete);
                shareLayout = v.findViewById(R.id.imgShare);
            }
        }

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // adView is set only when the banner was loaded in onCreate.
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
