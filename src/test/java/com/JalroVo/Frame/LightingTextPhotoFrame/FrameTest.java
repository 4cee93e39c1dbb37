/*
 * Walks from the splash's Start button into the frame grid, which has 12 items in two columns. It
 * picks the third frame and checks that it reaches the editor preview. It then swaps the frame
 * from the editor's frame strip and checks that the selection marker follows. Frames are compared
 * pixel for pixel with their drawable resources.
 */
package com.JalroVo.Frame.LightingTextPhotoFrame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.JalroVo.Frame.LightingTextPhotoFrame.TXT_Ui.TXT_MainActivity;

import org.junit.Test;

public class FrameTest extends AppTest {

    @Test
    public void chosenFrameShowsInEditorAndStripReplacesIt() {
        Activity frames = launch();
        click(frames, R.id.btnStart);
        frames = next(frames);
        RecyclerView grid = frames.findViewById(R.id.recyclerView);
        assertEquals(12, grid.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertTrue(shown((ImageView) grid.findViewHolderForAdapterPosition(1)
                .itemView.findViewById(R.id.imageView)).sameAs(resource(R.drawable.txt_thumb2)));
        // Adapter position 2 is the third frame, so the editor must show txt_frame3: resource
        // names count from 1, positions from 0.
        clickRow(grid, 2, R.id.imageView);
        TXT_MainActivity main = (TXT_MainActivity) next(frames);
        assertTrue(shown(main.previewImage).sameAs(resource(R.drawable.txt_frame3)));

        tool(main, "Frame");
        idle();
        assertEquals(View.VISIBLE, main.frameRecycler.getVisibility());
        // The strip must open with the frame chosen in the grid already marked.
        assertEquals(View.VISIBLE, main.frameRecycler.findViewHolderForAdapterPosition(2)
                .itemView.findViewById(R.id.imageViewSelected).getVisibility());

        clickRow(main.frameRecycler, 4, R.id.imageView);
        // Position 4 gives txt_frame5 by the same off-by-one naming. The marker must move to the
        // tapped row.
        assertTrue(shown(main.previewImage).sameAs(resource(R.drawable.txt_frame5)));
        assertEquals(View.VISIBLE, main.frameRecycler.findViewHolderForAdapterPosition(4)
                .itemView.findViewById(R.id.imageViewSelected).getVisibility());

        // Back closes the strip before it leaves the editor.
        main.onBackPressed();
        assertEquals(View.GONE, main.frameRecycler.getVisibility());
        assertTrue(!main.isFinishing());
    }
}
