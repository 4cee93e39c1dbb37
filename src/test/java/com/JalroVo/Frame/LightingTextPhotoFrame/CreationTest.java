package com.JalroVo.Frame.LightingTextPhotoFrame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.JalroVo.Frame.LightingTextPhotoFrame.TXT_Ui.TXT_CreationActivity;
import com.JalroVo.Frame.LightingTextPhotoFrame.TXT_Util.TXT_TouchImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

public class CreationTest extends AppTest {

    public static File folder() {
        return new File(Environment.getExternalStorageDirectory(), "Lighting Text Photo Frame");
    }

    /** Splash, My Creation, with two saved images in the app folder. */
    public static TXT_CreationActivity openCreation() throws Exception {
        writePng(quarters(40, 30), new File(folder(), "20260101_100000.png"));
        writePng(quarters(30, 60), new File(folder(), "20260101_110000.png"));
        Activity splash = launch();
        click(splash, R.id.btnCreation);
        return (TXT_CreationActivity) next(splash);
    }

    public static void answer(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        idle();
    }

    @Test
    public void cellOpensFullImageWhichZoomsAndPans() throws Exception {
        TXT_CreationActivity creation = openCreation();
        RecyclerView grid = creation.findViewById(R.id.recyclerView);
        assertEquals(2, grid.getAdapter().getItemCount());
        String second = creation.imagePaths.get(1);
        clickRow(grid, 1, R.id.imageView);
        Activity full = next(creation);
        TXT_TouchImageView image = full.findViewById(R.id.imgFull);
        assertTrue(shown(image).sameAs(android.graphics.BitmapFactory.decodeFile(second)));
        click(full, R.id.lyMore);
        Uri stream = shadowOf(full).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(stream.getPath().endsWith(new File(second).getName()));

        float[] before = values(image.getImageMatrix());
        image.dispatchTouchEvent(StickerTest.touch(MotionEvent.ACTION_DOWN, 100, 100));
        image.dispatchTouchEvent(StickerTest.touch(MotionEvent.ACTION_MOVE, 130, 110));
        image.dispatchTouchEvent(StickerTest.touch(MotionEvent.ACTION_UP, 130, 110));
        float[] panned = values(image.getImageMatrix());
        assertEquals(before[Matrix.MTRANS_X] + 30, panned[Matrix.MTRANS_X], 0.01);
        assertEquals(before[Matrix.MTRANS_Y] + 10, panned[Matrix.MTRANS_Y], 0.01);

        // Two fingers spread from 100 px to 300 px apart; the zoom starts once they pass the
        // platform's minimum span.
        image.dispatchTouchEvent(StickerTest.touch(MotionEvent.ACTION_DOWN, 100, 200));
        image.dispatchTouchEvent(StickerTest.touch(StickerTest.SECOND_DOWN, 100, 200, 200, 200));
        for (int i = 1; i <= 10; i++) {
            image.dispatchTouchEvent(StickerTest.touch(MotionEvent.ACTION_MOVE,
                    100 - 10 * i, 200, 200 + 10 * i, 200));
        }
        assertTrue(values(image.getImageMatrix())[Matrix.MSCALE_X] > 1.5f * panned[Matrix.MSCALE_X]);
    }

    public static float[] values(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        return values;
    }

    @Test
    public void unlistableFolderShowsEmptyState() throws Exception {
        // A file stands where the app folder should be, so the folder can't be listed.
        folder().getParentFile().mkdirs();
        folder().createNewFile();
        Activity splash = launch();
        click(splash, R.id.btnCreation);
        Activity creation = next(splash);
        assertEquals(View.VISIBLE, creation.findViewById(R.id.noImage).getVisibility());
    }

    @Test
    public void cellDeleteAsksThenRemovesOnlyOnYes() throws Exception {
        TXT_CreationActivity creation = openCreation();
        RecyclerView grid = creation.findViewById(R.id.recyclerView);
        File first = new File(creation.imagePaths.get(0));
        clickRow(grid, 0, R.id.imgDelete);
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertTrue(first.exists());

        clickRow(grid, 0, R.id.imgDelete);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, grid.getAdapter().getItemCount());
        assertFalse(first.exists());
    }

    @Test
    public void deleteAllEmptiesFolderAndShowsEmptyState() throws Exception {
        TXT_CreationActivity creation = openCreation();
        click(creation, R.id.layDelete);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(folder().exists());
        assertEquals(View.VISIBLE, creation.findViewById(R.id.noImage).getVisibility());
        assertEquals(View.GONE, creation.findViewById(R.id.recyclerView).getVisibility());
        click(creation, R.id.layBack);
        assertTrue(creation.isFinishing());
    }

    @Test
    public void cellShareSendsFileThroughProvider() throws Exception {
        TXT_CreationActivity creation = openCreation();
        clickRow(creation.findViewById(R.id.recyclerView), 1, R.id.imgShare);
        Intent sent = shadowOf(creation).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertTrue(stream.getPath().endsWith(new File(creation.imagePaths.get(1)).getName()));
    }
}
