/*
 * Checks the editor's filter strip on a photo whose top-left quarter is red and bottom-right
 * quarter yellow, as the assertions read it. The strip must open with 19 rows. Tapping a row must
 * recolour the canvas photo and mark that row. Row 0 must bring the original colours back, and
 * each of the 19 filters must draw a thumbnail that differs from all the others.
 */
package com.JalroVo.Frame.LightingTextPhotoFrame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.JalroVo.Frame.LightingTextPhotoFrame.TXT_Ui.TXT_MainActivity;

import org.junit.Test;

public class FilterTest extends AppTest {

    @Test
    public void filterRowsRecolourCanvasPhotoWithoutStacking() throws Exception {
        TXT_MainActivity main = editorWithPhoto(quarters(400, 300));
        tool(main, "Filter");
        idle();
        assertEquals(View.VISIBLE, main.filterRecycler.getVisibility());
        assertEquals(19, main.filterRecycler.getAdapter().getItemCount());

        clickRow(main.filterRecycler, 1, R.id.img);
        // Row 1 must turn the red corner into a grey with three equal channels. Only the single
        // pixel at (10, 10) is sampled.
        int grey = canvasPhoto(main).getPixel(10, 10);
        assertEquals(Color.red(grey), Color.green(grey));
        assertEquals(Color.green(grey), Color.blue(grey));
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so this
        // needs row 1 to be on screen.
        assertEquals(View.VISIBLE, main.filterRecycler.findViewHolderForAdapterPosition(1)
                .itemView.findViewById(R.id.imageViewSelected).getVisibility());

        clickRow(main.filterRecycler, 3, R.id.img);
        // The red corner must come out exactly cyan. Together with row 0 restoring the exact
        // colours below, this is what the test name's no-stacking claim rests on.
        assertEquals(Color.CYAN, canvasPhoto(main).getPixel(10, 10));

        // Row 0 must restore both corners exactly, so no filter may be baked into the photo the
        // strip starts from.
        clickRow(main.filterRecycler, 0, R.id.img);
        Bitmap original = canvasPhoto(main);
        assertEquals(Color.RED, original.getPixel(10, 10));
        assertEquals(Color.YELLOW, original.getPixel(original.getWidth() - 10, original.getHeight() - 10));
    }

    @Test
    public void filterRowThumbnailsAllDiffer() throws Exception {
        TXT_MainActivity main = editorWithPhoto(quarters(400, 300));
        tool(main, "Filter");
        // Each thumbnail is reduced to a hash of four sample pixels, one in each quarter of the 96
        // x 96 drawing. Two filters that paint the same four pixels, or a hash collision, leave
        // the set below 19.
        java.util.Set<Integer> seen = new java.util.HashSet<>();
        for (int i = 0; i < 19; i++) {
            android.widget.ImageView thumb = new android.widget.ImageView(main);
            thumb.setImageResource(R.drawable.txt_filter);
            // applyFilter is called directly on a fresh ImageView holding txt_filter, without
            // going through the strip. This way all 19 indices are checked even though some rows
            // may be off screen.
            main.applyFilter(i, thumb);
            // A view made in code is never laid out by a parent. It needs explicit 96 x 96 bounds
            // before draw, or it would draw at zero size.
            thumb.layout(0, 0, 96, 96);
            Bitmap drawn = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
            thumb.draw(new android.graphics.Canvas(drawn));
            seen.add(java.util.Arrays.hashCode(new int[]{drawn.getPixel(20, 20), drawn.getPixel(70, 20),
                    drawn.getPixel(20, 70), drawn.getPixel(70, 70)}));
        }
        assertEquals(19, seen.size());
    }
}
