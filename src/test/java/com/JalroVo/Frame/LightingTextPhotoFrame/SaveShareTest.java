/*
 * Drives saving and sharing from start to end. A framed photo carrying a sticker and white text is
 * saved as one PNG in the app's folder on external storage. The share screen then shows the file's
 * path and sends the file to WhatsApp or to any app through a FileProvider Uri, and its home and
 * star buttons go where expected. The remaining tests cover a folder that cannot be written and a
 * device with no app store.
 */
package com.JalroVo.Frame.LightingTextPhotoFrame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import com.JalroVo.Frame.LightingTextPhotoFrame.TXT_Comman.TXT_HorizontalListView;
import com.JalroVo.Frame.LightingTextPhotoFrame.TXT_Ui.TXT_MainActivity;
import com.JalroVo.Frame.LightingTextPhotoFrame.TXT_Ui.TXT_ShareActivity;
import com.JalroVo.Frame.LightingTextPhotoFrame.TXT_Ui.TXT_Splash;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import unnamed.AppData;

public class SaveShareTest extends AppTest {

    /**
     * Counts the pixels exactly equal to color inside area. As with Rect, left and top are
     * included and right and bottom are excluded. The area must lie inside the bitmap, or getPixel
     * throws.
     */
    public static int count(Bitmap bitmap, Rect area, int color) {
        int n = 0;
        for (int x = area.left; x < area.right; x++) {
            for (int y = area.top; y < area.bottom; y++) {
                if (bitmap.getPixel(x, y) == color) n++;
            }
        }
        return n;
    }

    @Test
    public void saveWritesCanvasAsPngAndShareSendsIt() throws Exception {
        TXT_MainActivity main = editorWithPhoto(quarters(400, 300));
        tool(main, "Sticker");
        ((TXT_HorizontalListView) main.findViewById(R.id.templetelist2)).performItemClick(null, 0, 0);
        TextTest.enterText(main, "Hello");
        // The text's bounds are read before saving, so the area later checked in the PNG is where
        // the text sat on screen.
        RectF text = main.stickerView.boundsOf(main.textStyle);

        tool(main, "Save");
        idle();
        File folder = new File(Environment.getExternalStorageDirectory(), "Lighting Text Photo Frame");
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        // Only the shape of the name is checked (eight digits, an underscore, six digits, then
        // .png), not its value.
        assertTrue(saved[0].getName().matches("\\d{8}_\\d{6}\\.png"));
        // AppData.savedImagePath must hold the same absolute path; the share screen shows this
        // path later.
        assertEquals(saved[0].getAbsolutePath(), AppData.savedImagePath);
        // The saved file must also have been passed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getAbsolutePath()));

        Bitmap png = BitmapFactory.decodeFile(saved[0].getAbsolutePath());
        // The PNG is as wide as canvasLayout, so the whole layout is drawn, not only the photo.
        assertEquals(main.canvasLayout.getWidth(), png.getWidth());
        // The corner pixel must match txt_frame1's own pixel, so the frame is drawn into the saved
        // image.
        assertEquals(resource(R.drawable.txt_frame1).getPixel(5, 5), png.getPixel(5, 5));
        // The 240 px tall photo is taken to be centred vertically. With the 320x240 fit, (40, top
        // + 40) lies in the red quarter and (280, top + 200) in the yellow one.
        int photoTop = (png.getHeight() - 240) / 2;
        assertEquals(Color.RED, png.getPixel(40, photoTop + 40));
        assertEquals(Color.YELLOW, png.getPixel(280, photoTop + 200));
        Rect textArea = new Rect();
        text.round(textArea);
        // More than 20 white pixels inside the text's bounds shows that the text was drawn. 20 is
        // only a floor, because the exact count depends on the font.
        assertTrue(count(png, textArea, Color.WHITE) > 20);
        Rect all = new Rect(0, 0, png.getWidth(), png.getHeight());
        // No pixel anywhere may have the selection outline's colour, so the outline must be hidden
        // while the canvas is drawn for saving.
        assertEquals(0, count(png, all, main.stickerView.outlinePaint.getColor()));

        TXT_ShareActivity share = (TXT_ShareActivity) next(main);
        assertEquals("Your Path :- " + saved[0].getAbsolutePath(),
                ((TextView) share.findViewById(R.id.pathshare)).getText().toString());

        click(share, R.id.lyWhatsapp);
        // Robolectric's package manager starts without com.whatsapp, so the first tap can only
        // toast.
        assertEquals("Install WhatsApp first", ShadowToast.getTextOfLatestToast());
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(share.getPackageManager()).installPackage(whatsapp);
        click(share, R.id.lyWhatsapp);
        Intent sent = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream must use the app's FileProvider authority. Its content must decode to exactly
        // the pixels of the saved PNG.
        assertEquals("com.JalroVo.Frame.LightingTextPhotoFrame.my.package.name.provider", stream.getAuthority());
        assertTrue(BitmapFactory.decodeStream(RuntimeEnvironment.getApplication().getContentResolver()
                .openInputStream(stream)).sameAs(png));

        // Back in the editor the stickers are selectable again.
        assertTrue(main.stickerView.selectionHidden);
        // selectionHidden stays true after saving. Only pausing and resuming the editor may clear
        // it, which shows that the outline is restored once the user comes back.
        controllers.get(main).pause().resume();
        assertFalse(main.stickerView.selectionHidden);

        click(share, R.id.lyHome);
        Intent home = shadowOf(share).getNextStartedActivity();
        assertEquals(TXT_Splash.class.getName(), home.getComponent().getClassName());
        // Home restarts at the splash with FLAG_ACTIVITY_CLEAR_TOP, which drops the activities
        // above the splash if it is already in the task. The share screen must finish itself.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(share.isFinishing());
    }

    @Test
    public void saveThatCannotWriteSaysSoAndOpensNoShareScreen() throws Exception {
        TXT_MainActivity main = editorWithPhoto(quarters(400, 300));
        // A file stands where the app folder should be, so the PNG can't be written.
        CreationTest.folder().createNewFile();
        tool(main, "Save");
        idle();
        assertEquals("Image could not be saved", ShadowToast.getTextOfLatestToast());
        // A failed save must not open the share screen.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void moreSharesToAnyAppAndStarOpensStorePage() throws Exception {
        TXT_MainActivity main = editorWithPhoto(quarters(400, 300));
        tool(main, "Save");
        idle();
        Activity share = next(main);
        click(share, R.id.lyMore);
        Intent sent = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // A null package leaves the choice of app to the system. FLAG_GRANT_READ_URI_PERMISSION
        // lets whichever app receives the intent read the content Uri.
        assertEquals(null, sent.getPackage());
        assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        click(share, R.id.gifView);
        assertEquals(Uri.parse("market://details?id=" + share.getPackageName()),
                shadowOf(share).getNextStartedActivity().getData());
        // On a device with no app store the star says so and the screen stays.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(share, R.id.gifView);
        assertEquals("No app store found", ShadowToast.getTextOfLatestToast());
        assertFalse(share.isFinishing());
    }
}
