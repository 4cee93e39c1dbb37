package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

import com.JalroVo.Frame.LightingTextPhotoFrame.TXT_StickerAll.TXT_Sticker;

/**
 * A text sticker. Each setter lays the text out again, so the change shows on the next draw.
 */
public class TextStyle extends TXT_Sticker {
    public Context context;
    public TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public String text = "";
    /**
     * The text size in sp.
     */
    public int size = 40;
    public Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
    public StaticLayout layout;

    public TextStyle(Context context) {
        this.context = context;
        setSize(size);
    }

    public void setText(String text) {
        this.text = text;
        apply();
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setSize(int size) {
        this.size = size;
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                context.getResources().getDisplayMetrics()));
        apply();
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        apply();
    }

    public void setAlignment(Layout.Alignment alignment) {
        this.alignment = alignment;
        apply();
    }

    public void apply() {
        int width = Math.max(1, (int) Math.ceil(Layout.getDesiredWidth(text, paint)));
        layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
                .setAlignment(alignment).build();
    }

    @Override
    public int getWidth() {
        return layout.getWidth();
    }

    @Override
    public int getHeight() {
        return layout.getHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        layout.draw(canvas);
    }
}
