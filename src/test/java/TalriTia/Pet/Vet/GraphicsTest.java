/*
 * Checks on a 100x60 bitmap that the number painter and the key-icon painter place pixels relative
 * to the current translation, draw only inside the clip, and leave the clip as they found it. Each
 * test fills a small image with colours from glyphColor, draws through the game's painter, and
 * reads the bitmap back pixel by pixel, where 0 means nothing was drawn.
 */
package TalriTia.Pet.Vet;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.*;

/** What the painters rely on: anchors, clip and translation, through the game's own painters. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GraphicsTest {
    /**
     * JUnit makes a new instance for each test, so every test gets a fresh, fully transparent
     * bitmap whose untouched pixels read 0.
     */
    private final Bitmap bitmap = Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888);
    private final Graphics g = new Graphics(new Canvas(bitmap));

    /**
     * Opaque grey with a distinct level per index, so a pixel's colour tells which glyph it came
     * from: k 0 gives 0xFF151515, k 1 gives 0xFF2A2A2A, and k 10 gives 0xFFE7E7E7, still clear of
     * the alpha byte.
     */
    private static int glyphColor(int k) {
        return 0xFF000000 | (k + 1) * 0x151515;
    }

    @Test
    public void paintNumberDrawsEachDigitThroughAOneGlyphClipAndRestoresTheClip() {
        // A strip of eleven 3x2 glyphs, 0 to 9 and the slash, each of its own colour.
        int[] strip = new int[33 * 2];
        for (int i = 0; i < strip.length; i++) {
            // i % 33 is the column within a 33-wide row and /3 turns it into glyph 0 to 10, so
            // both rows of a 3-column glyph share one colour.
            strip[i] = glyphColor(i % 33 / 3);
        }
        Control.SCREEN_WIDTH = 100;
        Control.SCREEN_HEIGHT = 60;
        // Everything painted after this moves by 5,7, so the digits drawn at y 10 land on bitmap
        // row 17.
        g.translate(5, 7);
        // right-aligned at x 40: three digits of 4 px each start at 28
        int width = Control.paintNumber(g, 40, 10, Image.createRGBImage(strip, 33, 2, true), 42, 3, Graphics.RIGHT, false);

        assertEquals(13, width);
        // 42 painted as three digits is expected as 0, 4, 2.
        int[] expected = {0, 4, 2};
        for (int d = 0; d < 3; d++) {
            // Bitmap column of digit d: translation 5, start 28, 4 px a digit; d 2 gives 41.
            int x = 5 + 28 + d * 4;
            for (int i = 0; i < 3; i++) {
                assertEquals(glyphColor(expected[d]), bitmap.getPixel(x + i, 17));
            }
            assertEquals("nothing between glyphs", 0, bitmap.getPixel(x + 3, 17));
        }
        // The clip still covers the whole bitmap, seen from the translated origin as -5,-7.
        assertEquals(-5, g.getClipX());
        assertEquals(-7, g.getClipY());
        assertEquals(100, g.getClipWidth());
    }

    @Test
    public void keyIconsAreCentredOnTheirPointAndClippedByClipRect() {
        int[] icon = new int[6 * 4];
        for (int i = 0; i < icon.length; i++) {
            icon[i] = glyphColor(i % 6 < 3 ? 1 : 2);
        }
        // Icon of 6x4: columns 0 to 2 get colour 1, columns 3 to 5 colour 2.
        Station.queueIcons[8] = Image.createRGBImage(icon, 6, 4, false);
        Game.keyIconPx[8] = 20;
        Game.keyIconPy[8] = 30;
        g.translate(10, 0);
        g.setClip(-10, 0, 100, 60);
        // The clip becomes translated x 17 to 20, bitmap columns 27 to 30.
        g.clipRect(17, 0, 4, 60);

        Game.paintKeyIconsFront(g);

        // A 6x4 icon centred on 20,30 spans translated x 17 to 22 and y 28 to 31, bitmap x 27 to
        // 32, so column 26 stays empty.
        assertEquals(0, bitmap.getPixel(26, 29));
        assertEquals(glyphColor(1), bitmap.getPixel(27, 28));
        // Bitmap column 30 is translated 20, icon column 3, the first of colour 2; column 31 is
        // still inside the icon but past the clip.
        assertEquals(glyphColor(2), bitmap.getPixel(30, 31));
        assertEquals("cut by clipRect", 0, bitmap.getPixel(31, 31));
        // The painter leaves the clip as clipRect narrowed it.
        assertEquals(17, g.getClipX());
        assertEquals(4, g.getClipWidth());
    }
}
