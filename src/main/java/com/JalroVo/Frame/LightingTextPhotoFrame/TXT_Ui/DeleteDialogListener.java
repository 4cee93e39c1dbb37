/*
 * Acts on the answer to the single-image delete dialog: Yes asks the adapter to delete the file at
 * the captured Uri and position and closes the dialog, No only closes it.
 */
package com.JalroVo.Frame.LightingTextPhotoFrame.TXT_Ui;

import android.content.DialogInterface;

public class DeleteDialogListener implements DialogInterface.OnClickListener {
    public final DeleteClickListener deleteClickListener;

    public DeleteDialogListener(DeleteClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any other button code, such as a neutral one, matches no case and leaves the dialog
        // open.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                deleteClickListener.imageAdapter.deleteImage(deleteClickListener.uri.toString(), deleteClickListener.position);
                dialog.dismiss();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                dialog.dismiss();
                break;
        }
    }
}
