/*
 * Shows a two-column grid of twelve bundled frame thumbnails. Tapping one records the chosen frame
 * in shared static AppData fields and opens TXT_MainActivity. onCreate first shows or hides the
 * bottom banner based on the current network state. It then builds frameItems by looking up
 * resources by name, and attaches FrameAdapter, which reads frameItems by position for both the
 * images and the clicks. The banner AdView exists only when a connection was seen at creation,
 * which is why onDestroy checks it for null.
 */
package com.JalroVo.Frame.LightingTextPhotoFrame.TXT_Ui;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.JalroVo.Frame.LightingTextPhotoFrame.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.ArrayList;

import unnamed.AppData;
import unnamed.BaseActivity;
import unnamed.FrameItem;

public class TXT_FrameActivity extends BaseActivity {

    /**
     * One entry per bundled frame, pairing the full frame drawable with its thumbnail;
     * FrameAdapter indexes it directly by adapter position.
     */
    public ArrayList<FrameItem> frameItems = new ArrayList<>();
    public RecyclerView recyclerView;

    public LinearLayout bottomBanner;
    public AdView adView;

    /**
     * True when an active network exists and is connected or connecting; with no active network
     * the result is false.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    /**
     * Creates the banner from the string-resource placement ID, adds it to the banner container,
     * then starts loading; load failures are only logged.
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
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.txt_activity_frame);

        bottomBanner = findViewById(R.id.baannnerbottom);
        if (isNetworkConnected()) {
            loadBannerAd();
            bottomBanner.setVisibility(View.VISIBLE);
        } else {
            bottomBanner.setVisibility(View.GONE);
        }
        // Clearing first guarantees the list holds exactly the twelve entries added below.
        frameItems.clear();
        // Frames and their thumbnails are bundled as txt_frame1..12 / txt_thumb1..12
        for (int i = 1; i <=12 ; i++) {
            // getIdentifier returns 0 when no drawable has that name, so a missing txt_frameN or
            // txt_thumbN yields a FrameItem holding 0 rather than an exception.
            int frames = getResources().getIdentifier("txt_frame"+i,"drawable",getPackageName());
            int thumb = getResources().getIdentifier("txt_thumb"+i,"drawable",getPackageName());
            frameItems.add(new FrameItem(frames,thumb));
        }

        recyclerView = findViewById(R.id.recyclerView);
        // Two columns, so the twelve items lay out as six rows.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        recyclerView.setAdapter(new FrameAdapter());

        findViewById(R.id.backPress).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    /**
     * Binds each grid cell to frameItems by position; the item count follows the list size, so
     * adding entries in the loop above grows the grid with no adapter change.
     */
    public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameViewHolder> {

        @Override
        public FrameViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.txt_adapter_frame, viewGroup, false);
            return new FrameViewHolder(v);
        }

        @Override
        public void onBindViewHolder(FrameViewHolder frameViewHolder, final int position) {
            // A non-recyclable holder is never reused for another row, so the position captured by
            // its click listener stays tied to this cell.
            frameViewHolder.setIsRecyclable(false);

            frameViewHolder.thumbView.setImageResource(frameItems.get(position).getThumbRes());
            frameViewHolder.thumbView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The choice is handed on through static AppData fields rather than Intent
                    // extras, so both the frame drawable ID and its list index are written before
                    // the next activity starts; e.g. tapping the third cell stores the ID of
                    // txt_frame3 and index 2.
                    AppData.selectedFrame = frameItems.get(position).getFrameRes();
                    AppData.selectedFrameIndex = position;
                    startActivity(new Intent(getApplicationContext(),TXT_MainActivity.class));
                }
            });
        }

        @Override
        public int getItemCount() {
            return frameItems.size();
        }

        public class FrameViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbView;

            public FrameViewHolder(View itemView) {
                super(itemView);
                thumbView = itemView.findViewById(R.id.imageView);
            }
        }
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
        // adView stays null when no connection was found in onCreate, since loadBannerAd never
        // ran.
        if (adView != null) {
            adView.destroy();
        }
    }
}
