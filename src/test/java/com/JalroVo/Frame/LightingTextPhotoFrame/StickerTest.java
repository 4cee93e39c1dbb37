/*
 * Exercises the sticker layer over the editor canvas with synthetic touch events. A bubble sticker
 * must be added centred. A second copy stacks on top and wins the hit test. One finger drags it,
 * and two fingers pinch it to twice its width. A touch on empty canvas must select nothing.
 */
package com.JalroVo.Frame.LightingTextPhotoFrame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.JalroVo.Frame.LightingTextPhotoFrame.TXT_Comman.TXT_HorizontalListView;
import com.JalroVo.Frame.LightingTextPhotoFrame.TXT_StickerAll.TXT_StickerView;
import com.JalroVo.Frame.LightingTextPhotoFrame.TXT_Ui.TXT_MainActivity;

import org.junit.Test;

import unnamed.StickerDrawable;

public class StickerTest extends AppTest {

    /**
     * Builds one pointer per x,y pair in xy, with pointer ids 0, 1, … in order. An odd trailing
     * value is dropped by the integer division. For example, touch(ACTION_DOWN, 5, 7) gives a
     * single pointer at (5, 7). The arguments after coords set meta and button state to 0, x and y
     * precision to 1, and device, edge flags, source and flags to 0.
     */
    public static MotionEvent touch(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, count, ids, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /**
     * This is the action for a second finger going down. ACTION_POINTER_DOWN (5) is combined with
     * pointer index 1 shifted by ACTION_POINTER_INDEX_SHIFT (8): 5 | 256 = 0x105.
     */
    public static final int SECOND_DOWN =
            MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);

    @Test
    public void bubbleTapAddsCentredStickerThatDragsAndPinches() throws Exception {
        TXT_MainActivity main = editorWithPhoto(quarters(400, 300));
        tool(main, "Sticker");
        assertEquals(View.VISIBLE, main.stickerPanel.getVisibility());
        // R.id.second switches the list to bubbles, so item 2 must be the third bubble,
        // txt_bubble3.
        click(main, R.id.second);
        TXT_HorizontalListView list = main.findViewById(R.id.templetelist2);
        list.performItemClick(null, 2, 2);
        TXT_StickerView stickers = main.stickerView;
        assertEquals(1, stickers.stickers.size());
        StickerDrawable sticker = (StickerDrawable) stickers.stickers.get(0);
        assertTrue(((BitmapDrawable) sticker.drawable).getBitmap().sameAs(resource(R.drawable.txt_bubble3)));
        RectF box = stickers.boundsOf(sticker);
        // The new sticker must be centred within 1 px of the view's middle on both axes.
        assertEquals(stickers.getWidth() / 2f, box.centerX(), 1);
        assertEquals(stickers.getHeight() / 2f, box.centerY(), 1);

        list.performItemClick(null, 2, 2);
        assertEquals(2, stickers.stickers.size());
        // The second one lies on top of the first, so a touch picks it.
        stickers.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, box.centerX(), box.centerY()));
        assertSame(stickers.stickers.get(1), stickers.selected);
        // A move of (+30, +20) from the down point must shift only the selected sticker, by
        // exactly that amount. The first sticker keeps its box.
        stickers.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, box.centerX() + 30, box.centerY() + 20));
        RectF moved = stickers.boundsOf(stickers.stickers.get(1));
        assertEquals(box.left + 30, moved.left, 0.01);
        assertEquals(box.top + 20, moved.top, 0.01);
        assertEquals(box, stickers.boundsOf(sticker));

        float x = moved.centerX(), y = moved.centerY();
        // The fingers start 20 px apart (x - 10 to x + 10) and move to 40 px apart. The scale is
        // 40 / 20 = 2, so the width must double.
        stickers.dispatchTouchEvent(touch(SECOND_DOWN, x - 10, y, x + 10, y));
        stickers.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x - 20, y, x + 20, y));
        assertEquals(moved.width() * 2, stickers.boundsOf(stickers.stickers.get(1)).width(), 0.01);
    }

    @Test
    public void touchOutsideEveryStickerSelectsNone() throws Exception {
        TXT_MainActivity main = editorWithPhoto(quarters(400, 300));
        tool(main, "Sticker");
        ((TXT_HorizontalListView) main.findViewById(R.id.templetelist2)).performItemClick(null, 0, 0);
        // The down misses every sticker, so dispatchTouchEvent must return false and the view does
        // not claim the gesture.
        assertFalse(main.stickerView.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 1, 1)));
        assertEquals(null, main.stickerView.selected);
    }
}
