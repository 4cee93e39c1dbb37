package unnamed;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.JalroVo.Frame.LightingTextPhotoFrame.TXT_StickerAll.TXT_Sticker;

/**
 * A sticker that draws a drawable in its own size.
 */
public class StickerDrawable extends TXT_Sticker {
    public Drawable drawable;

    public StickerDrawable(Drawable drawable) {
        this.drawable = drawable;
        drawable.setBounds(0, 0, getWidth(), getHeight());
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        drawable.draw(canvas);
    }
}
