package unnamed;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * The colour effects of the filter strip. Each one replaces the view's colour filter, so effects
 * never stack.
 */
public class FilterEffects {

    public static void apply(ImageView imageView, ColorMatrix matrix) {
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    // Multiplies each channel and adds one offset to all three.
    public static void scale(ImageView imageView, float r, float g, float b, float offset) {
        apply(imageView, new ColorMatrix(new float[]{
                r, 0, 0, 0, offset,
                0, g, 0, 0, offset,
                0, 0, b, 0, offset,
                0, 0, 0, 1, 0}));
    }

    public static void saturate(ImageView imageView, float saturation) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        apply(imageView, matrix);
    }

    // Original.
    public static void applyEffect0(ImageView imageView) {
        imageView.clearColorFilter();
    }

    // Grey.
    public static void applyEffect1(ImageView imageView) {
        saturate(imageView, 0f);
    }

    // Sepia.
    public static void applyEffect2(ImageView imageView) {
        apply(imageView, new ColorMatrix(new float[]{
                0.393f, 0.769f, 0.189f, 0, 0,
                0.349f, 0.686f, 0.168f, 0, 0,
                0.272f, 0.534f, 0.131f, 0, 0,
                0, 0, 0, 1, 0}));
    }

    // Invert.
    public static void applyEffect3(ImageView imageView) {
        scale(imageView, -1f, -1f, -1f, 255f);
    }

    // Warm.
    public static void applyEffect4(ImageView imageView) {
        scale(imageView, 1.2f, 1.05f, 0.8f, 0f);
    }

    // Cool.
    public static void applyEffect5(ImageView imageView) {
        scale(imageView, 0.8f, 1.05f, 1.2f, 0f);
    }

    // Brighter.
    public static void applyEffect6(ImageView imageView) {
        scale(imageView, 1f, 1f, 1f, 50f);
    }

    // Darker.
    public static void applyEffect7(ImageView imageView) {
        scale(imageView, 0.6f, 0.6f, 0.6f, 0f);
    }

    // More contrast.
    public static void applyEffect8(ImageView imageView) {
        scale(imageView, 1.5f, 1.5f, 1.5f, -64f);
    }

    // Red tint.
    public static void applyEffect9(ImageView imageView) {
        scale(imageView, 1f, 0.6f, 0.6f, 40f);
    }

    // Green tint.
    public static void applyEffect10(ImageView imageView) {
        scale(imageView, 0.6f, 1f, 0.6f, 40f);
    }

    // Blue tint.
    public static void applyEffect11(ImageView imageView) {
        scale(imageView, 0.6f, 0.6f, 1f, 40f);
    }

    // Vivid.
    public static void applyEffect12(ImageView imageView) {
        saturate(imageView, 2f);
    }

    // Faded.
    public static void applyEffect13(ImageView imageView) {
        scale(imageView, 0.7f, 0.7f, 0.7f, 60f);
    }

    // Red and blue swapped.
    public static void applyEffect14(ImageView imageView) {
        apply(imageView, new ColorMatrix(new float[]{
                0, 0, 1, 0, 0,
                0, 1, 0, 0, 0,
                1, 0, 0, 0, 0,
                0, 0, 0, 1, 0}));
    }

    // Purple tint.
    public static void applyEffect15(ImageView imageView) {
        scale(imageView, 1f, 0.6f, 1f, 30f);
    }

    // Yellow tint.
    public static void applyEffect16(ImageView imageView) {
        scale(imageView, 1f, 1f, 0.5f, 30f);
    }

    // Muted.
    public static void applyEffect17(ImageView imageView) {
        saturate(imageView, 0.4f);
    }

    // Hard black and white.
    public static void applyEffect18(ImageView imageView) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0f);
        matrix.postConcat(new ColorMatrix(new float[]{
                2, 0, 0, 0, -128,
                0, 2, 0, 0, -128,
                0, 0, 2, 0, -128,
                0, 0, 0, 1, 0}));
        apply(imageView, matrix);
    }
}
