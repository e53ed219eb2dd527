/*
 * Tints how an ImageView is displayed by setting a color filter, leaving the bitmap itself
 * untouched. Each numbered preset passes apply a saturation, separate red, green and blue scales,
 * and one shared offset, and applyEffectNone removes the filter.
 */
package aldator.tabletsim.dslrcamera.dslrblurfocus.shapeblur.view;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

public class Effects {

    public static void applyEffectNone(ImageView imageView) {
        imageView.clearColorFilter();
    }

    public static void applyEffect1(ImageView imageView) {
        // Saturation 0 with unit scales yields a plain grayscale image.
        apply(imageView, 0, 1, 1, 1, 0);
    }

    public static void applyEffect2(ImageView imageView) {
        apply(imageView, 0, 1.2F, 1, 0.8F, 0);
    }

    public static void applyEffect3(ImageView imageView) {
        apply(imageView, 1, 1.2F, 1, 0.8F, 0);
    }

    public static void applyEffect4(ImageView imageView) {
        apply(imageView, 1, 0.8F, 1, 1.2F, 0);
    }

    public static void applyEffect5(ImageView imageView) {
        apply(imageView, 2, 1, 1, 1, 0);
    }

    public static void applyEffect6(ImageView imageView) {
        // Offset 40 adds 40 to every channel and lightens each pixel, so a gray value of 100
        // becomes 140.
        apply(imageView, 0.5F, 1, 1, 1, 40);
    }

    public static void applyEffect7(ImageView imageView) {
        apply(imageView, 1, 1, 1, 1, 40);
    }

    public static void applyEffect8(ImageView imageView) {
        apply(imageView, 1, 1, 1, 1, -40);
    }

    public static void applyEffect9(ImageView imageView) {
        apply(imageView, 1, 1.4F, 0.9F, 0.9F, 0);
    }

    public static void applyEffect10(ImageView imageView) {
        apply(imageView, 1, 0.9F, 1.4F, 0.9F, 0);
    }

    public static void applyEffect11(ImageView imageView) {
        apply(imageView, 1, 0.9F, 0.9F, 1.4F, 0);
    }

    public static void applyEffect12(ImageView imageView) {
        apply(imageView, 1, 1.2F, 0.8F, 1.2F, 0);
    }

    public static void applyEffect13(ImageView imageView) {
        apply(imageView, 1, 0.8F, 1.2F, 1.2F, 0);
    }

    public static void applyEffect14(ImageView imageView) {
        apply(imageView, 1, 1.2F, 1.2F, 0.8F, 0);
    }

    public static void applyEffect15(ImageView imageView) {
        // Scale -1 with offset 255 inverts each channel, so 200 becomes 55.
        apply(imageView, 1, -1, -1, -1, 255);
    }

    public static void applyEffect16(ImageView imageView) {
        apply(imageView, 0, 1, 1, 1, 40);
    }

    public static void applyEffect17(ImageView imageView) {
        apply(imageView, 0, 1, 1, 1, -40);
    }

    public static void applyEffect18(ImageView imageView) {
        apply(imageView, 0.6F, 1.1F, 1, 0.8F, 20);
    }

    public static void applyEffect19(ImageView imageView) {
        // Scale 1.5 with offset -64 raises contrast: 100 becomes 86 and 200 becomes 236.
        apply(imageView, 1, 1.5F, 1.5F, 1.5F, -64);
    }

    public static void applyEffect20(ImageView imageView) {
        // Scale 0.6 with offset 50 lowers contrast: 100 becomes 110 and 200 becomes 170.
        apply(imageView, 1, 0.6F, 0.6F, 0.6F, 50);
    }

    public static void applyEffect21(ImageView imageView) {
        apply(imageView, 0, 1.1F, 0.9F, 0.7F, -30);
    }

    public static void applyEffect22(ImageView imageView) {
        apply(imageView, 0.5F, 0.9F, 1, 1.2F, 0);
    }

    private static void apply(ImageView imageView, float saturation, float red, float green, float blue, float offset) {
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 gives gray, 1 leaves colors unchanged and 2 strengthens them.
        matrix.setSaturation(saturation);
        // postConcat applies this matrix after the saturation step. Each RGB channel is scaled and
        // then shifted by offset on the 0-255 scale, with results clamped, while alpha passes
        // through unchanged.
        matrix.postConcat(new ColorMatrix(new float[]{
                red, 0, 0, 0, offset,
                0, green, 0, 0, offset,
                0, 0, blue, 0, offset,
                0, 0, 0, 1, 0}));
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
    }
}
