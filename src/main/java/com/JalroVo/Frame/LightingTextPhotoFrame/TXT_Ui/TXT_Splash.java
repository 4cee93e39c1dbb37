package com.JalroVo.Frame.LightingTextPhotoFrame.TXT_Ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import com.JalroVo.Frame.LightingTextPhotoFrame.R;

import unnamed.BaseActivity;

/**
 * The start screen. It stays in the back stack, so the share screen's Home comes back to it.
 */
public class TXT_Splash extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.txt_activity_splash);
        // Saved images and the camera's temp file live in external storage.
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }
        findViewById(R.id.btnStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TXT_Splash.this, TXT_FrameActivity.class));
            }
        });
        findViewById(R.id.btnCreation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TXT_Splash.this, TXT_CreationActivity.class));
            }
        });
    }
}
