/*
 * Confirms deletion of one saved image in the creations grid. A click opens a Yes/No dialog hosted
 * by the adapter's activity, and both buttons go to a DeleteDialogListener that reads the adapter,
 * Uri and position kept in this object.
 */
package com.JalroVo.Frame.LightingTextPhotoFrame.TXT_Ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;

public class DeleteClickListener implements View.OnClickListener {
    public final TXT_CreationActivity.ImageAdapter imageAdapter;
    public final Uri uri;
    public final int position;

    public DeleteClickListener(TXT_CreationActivity.ImageAdapter imageAdapter, Uri uri, int position) {
        this.imageAdapter = imageAdapter;
        this.uri = uri;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // One listener serves both buttons and tells them apart by the which code it receives.
        DialogInterface.OnClickListener dialogClickListener = new DeleteDialogListener(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(imageAdapter.activity);
        builder.setMessage("Are you sure to delete?").setPositiveButton("Yes", dialogClickListener)
                .setNegativeButton("No", dialogClickListener).show();
    }
}
