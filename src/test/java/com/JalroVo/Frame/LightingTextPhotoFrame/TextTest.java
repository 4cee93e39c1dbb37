/*
 * Tests the text tool. Text typed on a separate screen comes back as one white text sticker, and
 * its colour, font and size are then changed from the text panels. Empty text adds nothing, and a
 * second entry reuses the same sticker. SaveShareTest also uses enterText to put text on the
 * canvas.
 */
package com.JalroVo.Frame.LightingTextPhotoFrame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;

import com.JalroVo.Frame.LightingTextPhotoFrame.TXT_Comman.TXT_HorizontalListView;
import com.JalroVo.Frame.LightingTextPhotoFrame.TXT_Ui.TXT_MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import unnamed.TextStyle;

public class TextTest extends AppTest {

    /** Text tools, Add, type the text, Done. */
    public static void enterText(TXT_MainActivity main, String text) {
        tool(main, "Text");
        click(main, R.id.addtext);
        Activity textScreen = next(main);
        ((EditText) textScreen.findViewById(R.id.editText)).setText(text);
        finishWith(main, textScreen, R.id.btnDone);
    }

    @Test
    public void typedTextBecomesStickerThatColourFontAndSizeChange() throws Exception {
        TXT_MainActivity main = editorWithPhoto(quarters(400, 300));
        tool(main, "Text");
        assertEquals(View.VISIBLE, main.textLayout.getVisibility());
        click(main, R.id.txtcolor);
        // With no text sticker yet, the colour button answers with a toast.
        assertEquals("Please Enter Text First", ShadowToast.getTextOfLatestToast());

        enterText(main, "Hello");
        assertEquals(1, main.stickerView.stickers.size());
        TextStyle text = (TextStyle) main.stickerView.stickers.get(0);
        assertEquals("Hello", text.text);
        // New text starts white.
        assertEquals(Color.WHITE, text.paint.getColor());

        click(main, R.id.txtcolor);
        assertEquals(View.VISIBLE, main.colorPanel.getVisibility());
        ((TXT_HorizontalListView) main.findViewById(R.id.templetelist)).performItemClick(null, 4, 4);
        // List position 4 must map to entry 4 of buildColorPalette, so the list and the palette
        // have to stay in the same order.
        assertEquals((int) TXT_MainActivity.buildColorPalette().get(4), text.paint.getColor());

        click(main, R.id.font);
        assertEquals(View.VISIBLE, main.fontPanel.getVisibility());
        ((TXT_HorizontalListView) main.findViewById(R.id.templetelist3)).performItemClick(null, 8, 8);
        // Typefaces cannot be compared directly, so the font is checked by width. Position 8 must
        // give font9.ttf (asset names count from 1). A copy of the paint set to font9 must measure
        // "Hello" the same as the sticker's paint. font1 must measure differently, which shows the
        // check can tell the two fonts apart.
        Paint font9 = new Paint(text.paint);
        font9.setTypeface(Typeface.createFromAsset(main.getAssets(), "font9.ttf"));
        Paint font1 = new Paint(text.paint);
        font1.setTypeface(Typeface.createFromAsset(main.getAssets(), "font1.ttf"));
        assertEquals(font9.measureText("Hello"), text.paint.measureText("Hello"), 0.001);
        assertTrue(font1.measureText("Hello") != font9.measureText("Hello"));

        click(main, R.id.fontsize);
        assertEquals(View.VISIBLE, main.sizeControlPanel.getVisibility());
        int width = text.getWidth();
        // setProgress fires the seek bar's listener, which must copy the value straight into
        // text.size (60 in, 60 out) and make the sticker wider.
        main.sizeSeekBar.setProgress(60);
        assertEquals(60, text.size);
        assertTrue(text.getWidth() > width);
    }

    @Test
    public void emptyTextAddsNothing() throws Exception {
        TXT_MainActivity main = editorWithPhoto(quarters(400, 300));
        enterText(main, "");
        // An empty string adds no sticker, so the font button still only toasts afterwards.
        assertEquals(0, main.stickerView.stickers.size());
        click(main, R.id.font);
        assertEquals("Please Enter Text First", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void secondTextReusesTheOneTextSticker() throws Exception {
        TXT_MainActivity main = editorWithPhoto(quarters(400, 300));
        enterText(main, "Hello");
        enterText(main, "World");
        // The second Done must rewrite the text of the sticker held in main.textStyle instead of
        // adding another, so the list keeps one entry.
        assertEquals(1, main.stickerView.stickers.size());
        assertSame(main.textStyle, main.stickerView.stickers.get(0));
        assertEquals("World", main.textStyle.text);
    }
}
