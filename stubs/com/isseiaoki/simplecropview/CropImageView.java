// Stand-in for the SimpleCropView library (not served): an image view with a centred crop frame of a chosen ratio.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    public enum CropMode { FREE, FIT_IMAGE, SQUARE, RATIO_3_4, RATIO_4_3, RATIO_9_16, RATIO_16_9 }

    public enum RotateDegrees { ROTATE_90D, ROTATE_M90D }

    private Bitmap bitmap;
    // Frame ratio width : height; 0 means the whole image.
    private int ratioX;
    private int ratioY;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        setScaleType(ScaleType.FIT_CENTER);
        super.setImageBitmap(bm);
    }

    public Bitmap getImageBitmap() {
        return bitmap;
    }

    public void setCropMode(CropMode mode) {
        switch (mode) {
            case SQUARE: setCustomRatio(1, 1); break;
            case RATIO_3_4: setCustomRatio(3, 4); break;
            case RATIO_4_3: setCustomRatio(4, 3); break;
            case RATIO_9_16: setCustomRatio(9, 16); break;
            case RATIO_16_9: setCustomRatio(16, 9); break;
            default: setCustomRatio(0, 0); break;
        }
    }

    public void setCustomRatio(int x, int y) {
        ratioX = x;
        ratioY = y;
        invalidate();
    }

    public void rotateImage(RotateDegrees degrees) {
        if (bitmap == null) return;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees == RotateDegrees.ROTATE_90D ? 90 : -90);
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }

    /**
     * Unlike SimpleCropView, whose frame the user can drag and resize, this stub handles no
     * touches. The crop is always the largest centred frame of the set ratio, or the whole image
     * for FREE and FIT_IMAGE.
     */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null) return null;
        Rect r = frameRect(bitmap.getWidth(), bitmap.getHeight(), ratioX, ratioY);
        return Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
    }

    // Largest centred rectangle of ratio x : y inside a w x h image (the whole image when x or y is 0).
    static Rect frameRect(int w, int h, int x, int y) {
        if (x <= 0 || y <= 0) return new Rect(0, 0, w, h);
        int fw = w;
        int fh = w * y / x;
        if (fh > h) {
            fh = h;
            fw = h * x / y;
        }
        int left = (w - fw) / 2;
        int top = (h - fh) / 2;
        return new Rect(left, top, left + fw, top + fh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) return;
        RectF frame = new RectF(frameRect(bitmap.getWidth(), bitmap.getHeight(), ratioX, ratioY));
        getImageMatrix().mapRect(frame);
        frame.offset(getPaddingLeft(), getPaddingTop());
        canvas.save();
        canvas.clipOutRect(frame);
        canvas.drawColor(0x88000000);
        canvas.restore();
        canvas.drawRect(frame, framePaint);
    }
}
