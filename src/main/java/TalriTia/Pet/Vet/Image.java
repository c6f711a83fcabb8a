package TalriTia.Pet.Vet;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** J2ME-style immutable image over an Android Bitmap. */
public class Image {
    final Bitmap bitmap;

    public Image(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** Decodes PNG bytes; bytes that are no image give IllegalArgumentException, as in J2ME. */
    public static Image createImage(byte[] data, int offset, int length) {
        Bitmap b = BitmapFactory.decodeByteArray(data, offset, length);
        if (b == null) {
            throw new IllegalArgumentException("not an image");
        }
        return new Image(b);
    }

    /** Builds an image from 0xAARRGGBB pixels; without alpha every pixel is opaque. */
    public static Image createRGBImage(int[] rgb, int width, int height, boolean processAlpha) {
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = processAlpha ? rgb[i] : rgb[i] | 0xFF000000;
        }
        return new Image(Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888));
    }

    public void getRGB(int[] rgbData, int offset, int scanlength, int x, int y, int width, int height) {
        bitmap.getPixels(rgbData, offset, scanlength, x, y, width, height);
    }

    public int getWidth() {
        return bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap.getHeight();
    }
}
