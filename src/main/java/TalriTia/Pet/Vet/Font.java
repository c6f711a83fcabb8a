package TalriTia.Pet.Vet;

import android.graphics.Paint;
import android.graphics.Typeface;

/** J2ME-style font, drawn with the platform's own typefaces. */
public class Font {
    public static final int FACE_MONOSPACE = 32;
    public static final int STYLE_BOLD = 1;
    public static final int STYLE_ITALIC = 2;
    public static final int SIZE_SMALL = 8;
    public static final int SIZE_LARGE = 16;

    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint.FontMetricsInt metrics;

    private Font(int face, int style, int size) {
        int s = ((style & STYLE_BOLD) != 0 ? Typeface.BOLD : 0) | ((style & STYLE_ITALIC) != 0 ? Typeface.ITALIC : 0);
        paint.setTypeface(Typeface.create(face == FACE_MONOSPACE ? Typeface.MONOSPACE : Typeface.SANS_SERIF, s));
        int px = size == SIZE_SMALL ? 12 : size == SIZE_LARGE ? 20 : 16;
        paint.setTextSize(px * Math.max(Main.Density, 1));
        metrics = paint.getFontMetricsInt();
    }

    /** face, style and size take J2ME's numbers: face 64 proportional, style 1 bold, size 0 medium, 8 small. */
    public static Font getFont(int face, int style, int size) {
        return new Font(face, style, size);
    }

    public int getHeight() {
        return metrics.descent - metrics.ascent + metrics.leading;
    }

    public int getBaselinePosition() {
        return -metrics.ascent;
    }

    public int stringWidth(String s) {
        return Math.round(paint.measureText(s));
    }

    public int substringWidth(String s, int offset, int length) {
        return Math.round(paint.measureText(s, offset, offset + length));
    }

    public int charWidth(char c) {
        return Math.round(paint.measureText(String.valueOf(c)));
    }
}
