/*
 * Covers getting a photo onto the editor canvas: from the gallery through the crop screen, and
 * from the camera through a content Uri that the test writes itself. It also covers a cancelled
 * crop and the toasts shown when a tool needs a photo that is not there yet. The sizes in the
 * asserts assume a test screen 320 px wide.
 */
package com.JalroVo.Frame.LightingTextPhotoFrame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import com.JalroVo.Frame.LightingTextPhotoFrame.TXT_Ui.TXT_CutImageActivity;
import com.JalroVo.Frame.LightingTextPhotoFrame.TXT_Ui.TXT_MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;

public class PhotoTest extends AppTest {

    @Test
    public void galleryPhotoCroppedSquareLandsOnCanvas() throws Exception {
        TXT_MainActivity main = openEditor(0);
        crop(main, pickFromGallery(main, quarters(400, 300)), R.id.lll_1_1);
        // 400x300 is fitted to the 320 px screen width, 320x240, then cut to its centre square.
        Bitmap photo = canvasPhoto(main);
        assertEquals(240, photo.getWidth());
        assertEquals(240, photo.getHeight());
        // The square is 240 wide, cut from the middle of 320, so it starts 40 px in. Sample (10,
        // 10) is (50, 10) of the fitted image, inside the red quarter (x below 160, y below 120).
        // Sample (230, 230) is (270, 230), inside the yellow quarter.
        assertEquals(Color.RED, photo.getPixel(10, 10));
        assertEquals(Color.YELLOW, photo.getPixel(230, 230));
    }

    @Test
    public void cameraWritesThroughFileProviderThenCropRotatedRight() throws Exception {
        TXT_MainActivity main = openEditor(0);
        tool(main, "Photo");
        ShadowDialog.getLatestDialog().findViewById(R.id.imgCamera).performClick();
        Intent capture = shadowOf(main).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The capture intent must carry a content Uri. On Android 7 and later, handing a file Uri
        // to another app throws FileUriExposedException.
        assertEquals("content", output.getScheme());
        // The camera app writes its picture to the Uri it was given.
        try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver()
                .openOutputStream(output)) {
            // The test plays the camera's part, writing a 200x100 PNG with red top-left through
            // the very Uri the app handed out.
            quarters(200, 100).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result Intent is empty, so the app has to read the picture from its own output Uri.
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, new Intent());
        TXT_CutImageActivity cut = (TXT_CutImageActivity) next(main);
        click(cut, R.id.buttonRotateRight);
        crop(main, cut, R.id.lll_free);
        // 200x100 fitted to 320x160, turned clockwise: 160x320 with red now top right.
        Bitmap photo = canvasPhoto(main);
        assertEquals(160, photo.getWidth());
        assertEquals(320, photo.getHeight());
        // After the clockwise turn, the red quarter spans x 80..159 and y 0..159 of the 160x320
        // result, so (150, 10) falls inside it.
        assertEquals(Color.RED, photo.getPixel(150, 10));
    }

    @Test
    public void cancelLeavesCanvasAsItWas() throws Exception {
        TXT_MainActivity main = editorWithPhoto(quarters(400, 300));
        Bitmap before = canvasPhoto(main);
        TXT_CutImageActivity cut = pickFromGallery(main, quarters(100, 100));
        finishWith(main, cut, R.id.buttonCancel);
        // assertSame demands the very same bitmap object, not just equal pixels, so a cancel must
        // not replace the canvas photo.
        assertSame(before, canvasPhoto(main));
    }

    @Test
    public void toolsNeedAPhotoFirst() {
        TXT_MainActivity main = openEditor(0);
        tool(main, "Filter");
        assertEquals("Pick Image First", ShadowToast.getTextOfLatestToast());
        // The toast is reset so that the second assert cannot pass on the first tool's toast.
        ShadowToast.reset();
        tool(main, "Save");
        assertEquals("Pick Image First", ShadowToast.getTextOfLatestToast());
        // No screen may be started, so neither tool goes ahead without a photo.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
