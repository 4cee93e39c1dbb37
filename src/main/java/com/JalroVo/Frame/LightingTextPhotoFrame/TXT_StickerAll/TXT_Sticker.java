package com.JalroVo.Frame.LightingTextPhotoFrame.TXT_StickerAll;

import android.graphics.Canvas;
import android.graphics.Matrix;

/**
 * One item on the sticker view: it draws itself at (0, 0) in its own size, and matrix places it
 * on the view.
 */
public abstract class TXT_Sticker {
    public Matrix matrix = new Matrix();

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract void draw(Canvas canvas);
}
