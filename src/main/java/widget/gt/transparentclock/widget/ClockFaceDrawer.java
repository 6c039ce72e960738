/*
 * Draws a transparent, density-scaled analog clock face as a bitmap, coloured by a named theme and
 * showing the hour and minute read once when the drawer is built. The constructor fixes the size,
 * centre, time and three shared paints; renderTheme looks up ten theme colours and hands them to
 * composeFace. composeFace paints on a fresh canvas in a fixed order: dial ticks and digits, then
 * the hour hand, the minute hand and the centre cap, so each later layer covers the earlier ones.
 * Every drawing step sets the colours it needs on the shared paints just before it uses them.
 */
package widget.gt.transparentclock.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;

import java.util.Calendar;

import widget.gt.transparentclock.theme.ThemeConfig;

/**
 * Renders the analog clock face (ticks, digits, hands) for a theme into a bitmap.
 */
public class ClockFaceDrawer {

    /**
     * Display density; every size below is given in dp and multiplied by it to get pixels.
     */
    private float density;
    /**
     * Square bitmap size in pixels, set to 300 dp in the constructor.
     */
    private int width, height;
    /**
     * Pixel centre of the face; tick marks, digits and hands all rotate around it.
     */
    private float centerX, centerY;
    /**
     * Time captured once in the constructor; later renders keep showing this time until a new
     * drawer is made.
     */
    private int minute, hour;

    /**
     * Shared, mutable paints whose colour and text size are changed by each draw step, so no step
     * may rely on a value left by another.
     */
    private Paint textPaint, strokePaint, fillPaint;

    /**
     * Builds a drawer for the current display and clock time and loads the digit typeface from the
     * app's assets.
     */
    public ClockFaceDrawer(Context context) {
        density = context.getResources().getDisplayMetrics().density;

        // The cast truncates, e.g. density 2.625 gives 787.5 and so 787 pixels.
        width = (int) (300 * density);
        height = (int) (300 * density);
        // width / 2 is integer division before widening to float, so 787 gives a centre of 393,
        // not 393.5.
        centerX = width / 2;
        centerY = height / 2;

        Calendar c = Calendar.getInstance();
        // HOUR_OF_DAY is 0–23; the hour-hand angle formula handles both halves of the day, because
        // any extra full turn of the canvas has no visible effect.
        hour = c.get(Calendar.HOUR_OF_DAY);
        minute = c.get(Calendar.MINUTE);

        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/old_font.ttf");

        initTextPaint(typeface);
        initStrokePaint(typeface);
        initFillPaint();
    }

    private void initTextPaint(Typeface typeface) {
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setSubpixelText(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.BLACK);
        textPaint.setTypeface(typeface);
        textPaint.setTextScaleX(1.f);
    }

    /**
     * Outlines glyphs and hand shapes; the stroke width is 1 pixel and is not scaled by density.
     */
    private void initStrokePaint(Typeface typeface) {
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setSubpixelText(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeWidth(1);
        strokePaint.setTextAlign(Paint.Align.CENTER);
        strokePaint.setColor(Color.BLACK);
        strokePaint.setTypeface(typeface);
        strokePaint.setTextScaleX(1.f);
    }

    private void initFillPaint() {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setSubpixelText(true);
        fillPaint.setStyle(Paint.Style.FILL);
    }


    /**
     * Each colour comes from a key made of the theme name plus a fixed suffix, so a theme must
     * define all ten keys.
     */
    public Bitmap renderTheme(String theme) {
        return composeFace(resolveColor(theme + "_sticks_small_color"),
                resolveColor(theme + "_sticks_big_color"),
                resolveColor(theme + "_digits_small_color"),
                resolveColor(theme + "_digits_small_stroke_color"),
                resolveColor(theme + "_digits_big_color"),
                resolveColor(theme + "_digits_big_stroke_color"),
                resolveColor(theme + "_hands_color"),
                resolveColor(theme + "_hands_stroke_color"),
                resolveColor(theme + "_hands_piece_color"),
                resolveColor(theme + "_hands_dot_color"));
    }

    /**
     * Color.parseColor throws IllegalArgumentException if the configured string is not a colour it
     * can parse.
     */
    private int resolveColor(String key) {
        return Color.parseColor(ThemeConfig.getString(key));
    }

    private Bitmap composeFace(int sticksSmallColor,
                               int sticksBigColor,
                               int digitsSmallColor,
                               int digitsSmallStrokeColor,
                               int digitsBigColor,
                               int digitsBigStrokeColor,
                               int handsColor,
                               int handsStrokeColor,
                               int handsPieceColor,
                               int handsDotColor) {
        // A new ARGB_8888 bitmap starts fully transparent, and nothing fills the background, so
        // only the ticks, digits and hands are opaque.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawDial(canvas,
                sticksSmallColor,
                sticksBigColor,
                digitsSmallColor,
                digitsSmallStrokeColor,
                digitsBigColor,
                digitsBigStrokeColor);
        drawHourHand(canvas,
                ((hour * 60) + minute) / 2,
                handsColor,
                handsStrokeColor,
                handsPieceColor);
        drawMinuteHand(canvas,
                minute * 6f,
                handsColor,
                handsStrokeColor,
                handsPieceColor);
        drawCenterCap(canvas,
                handsColor,
                handsStrokeColor,
                handsDotColor);
        return bitmap;
    }

    private void drawDial(Canvas canvas,
                          int sticksSmallColor,
                          int sticksBigColor,
                          int digitsSmallColor,
                          int digitsSmallStrokeColor,
                          int digitsBigColor,
                          int digitsBigStrokeColor) {
        fillPaint.setColor(sticksSmallColor);

        // Each minute tick is a thin bar 142–150 dp to the right of centre, the 3 o'clock spot,
        // and is rotated into place.
        float stickLeft = centerX + 142 * density;
        float stickRight = stickLeft + 8 * density;
        float stickTop = centerY - 0.7f * density;
        float stickBottom = stickTop + 1.3f * density;
        float angle = 0;
        // Steps of −6° from −6° to −360° cover all 60 positions exactly once.
        for (int i = 0; i < 60; i++) {
            canvas.save();
            canvas.rotate((angle -= 6), centerX, centerY);
            canvas.drawRect(stickLeft, stickTop, stickRight, stickBottom, fillPaint);
            canvas.restore();
        }

        fillPaint.setColor(sticksBigColor);

        stickTop = centerY - 2 * density;
        stickBottom = stickTop + 4 * density;
        stickLeft = centerX + 137 * density;
        stickRight = stickLeft + 6 * density;
        // The pre-increment in the loop makes hour i sit at −90 + 30·i degrees, e.g. i = 1 gives
        // −60° (1 o'clock) and i = 12 gives 270°, the same as 12 o'clock.
        angle = -90;

        float x = 0, y = 0, degrees = 0;
        for (int i = 1; i <= 12; i++) {
            canvas.save();
            canvas.rotate((angle += 30), centerX, centerY);
            canvas.drawRect(stickLeft, stickTop, stickRight, stickBottom, fillPaint);

            // Places each digit along the rotated 3 o'clock axis and picks a counter-rotation
            // around the digit itself; the big sizes go to 12, 3, 6 and 9 and the small sizes to
            // the rest.
            switch (i) {
                case 12: {
                    textPaint.setColor(digitsBigColor);
                    textPaint.setTextSize(44 * density);
                    x = centerX + 104 * density;
                    y = centerY + 0 * density;
                    degrees = 90f;
                }
                break;
                // At 0° outer rotation, the 12 dp baseline drop centres the glyph on the tick's
                // radial line.
                case 3: {
                    textPaint.setColor(digitsBigColor);
                    textPaint.setTextSize(44 * density);
                    x = centerX + 112.6f * density;
                    y = centerY + 12 * density;
                    degrees = 0f;
                }
                break;
                case 6: {
                    textPaint.setColor(digitsBigColor);
                    textPaint.setTextSize(44 * density);
                    x = centerX + 127.4f * density;
                    y = centerY + 0 * density;
                    degrees = -90f;
                }
                break;
                // With the outer rotation at 180°, the −12 dp offset and the 180° turn together
                // put the glyph upright and centred, as for 3.
                case 9: {
                    textPaint.setColor(digitsBigColor);
                    textPaint.setTextSize(44 * density);
                    x = centerX + 112.6f * density;
                    y = centerY - 12 * density;
                    degrees = 180f;
                }
                break;
                // Net rotation for these is −90 + 30·i + 90, e.g. 30° for digit 1, so the top of
                // the digit points away from the centre.
                case 1:
                case 2:
                case 10:
                case 11: {
                    textPaint.setColor(digitsSmallColor);
                    textPaint.setTextSize(26 * density);
                    x = centerX + 114 * density;
                    y = centerY + 0 * density;
                    degrees = 90f;
                }
                break;
                // Net rotation is −90 + 30·i − 90, e.g. −60° for digit 4, so the top of the digit
                // points toward the centre and lower digits are never upside down.
                case 4:
                case 5:
                case 7:
                case 8: {
                    textPaint.setColor(digitsSmallColor);
                    textPaint.setTextSize(26 * density);
                    x = centerX + 127.6f * density;
                    y = centerY + 0 * density;
                    degrees = -90f;
                }
                break;
            }
            // This second save nests inside the per-tick one; the two restores below must stay in
            // this order so the digit rotation is undone before the tick rotation.
            canvas.save();
            canvas.rotate(degrees, x, y);

            switch (i) {
                case 3:
                case 6:
                case 9:
                case 12:
                    strokePaint.setColor(digitsBigStrokeColor);
                    break;
                default:
                    strokePaint.setColor(digitsSmallStrokeColor);
            }
            // The outline must match the fill's size, or the stroke would not trace the glyph
            // drawn just before it.
            strokePaint.setTextSize(textPaint.getTextSize());

            canvas.drawText(String.valueOf(i), x, y, textPaint);
            canvas.drawText(String.valueOf(i), x, y, strokePaint);
            canvas.restore();

            canvas.restore();
        }
    }

    /**
     * Draws the hand pointing straight up (negative y), so the rotation angle, which runs
     * clockwise on the canvas, is measured from 12 o'clock.
     */
    private void drawHourHand(Canvas canvas,
                              float angle,
                              int handsColor,
                              int handsStrokeColor,
                              int handsPieceColor) {
        strokePaint.setColor(handsStrokeColor);

        canvas.save();
        canvas.rotate(angle, centerX, centerY);

        float pieceLeft;
        float pieceTop;
        float pieceRight;
        float pieceBottom;

        fillPaint.setColor(handsPieceColor);

        // Dark inner piece from 6 dp to 46 dp above centre, 7 dp wide, filled and then outlined in
        // the hands stroke colour.
        pieceLeft = centerX - 4 * density;
        pieceTop = centerY - 6 * density;
        pieceRight = pieceLeft + 7 * density;
        pieceBottom = pieceTop - 40 * density;
        canvas.drawRect(pieceLeft, pieceTop, pieceRight, pieceBottom, fillPaint);
        canvas.drawRect(pieceLeft, pieceTop, pieceRight, pieceBottom, strokePaint);

        fillPaint.setColor(handsColor);
        // Left bar spans −7.5 to −2.5 dp; its outer edge stops at top and its inner edge rises 5.8
        // dp higher to peak, which slants the tip inward.
        float left = centerX - 7.5f * density, right = left + 5 * density, base = centerY - 6 * density, top = base - 87.2f * density;
        float peak = top - 5.8f * density;
        Path path = new Path();
        path.reset();
        path.moveTo(left, base);
        path.lineTo(left, top);
        path.lineTo(right, peak);
        path.lineTo(right, base);
        path.lineTo(left, base);
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);

        // Mirror bar from 2.5 to 7.5 dp, with the raised point on its inner (left) edge, leaving a
        // 5 dp gap between the two bars.
        left = centerX + 2.5f * density;
        right = left + 5 * density;
        base = centerY - 6 * density;
        top = base - 87.2f * density;
        peak = top - 5.8f * density;
        // The same Path object is reset and rebuilt, so the first bar's outline must be drawn
        // before this reset.
        path.reset();
        path.moveTo(left, base);
        path.lineTo(left, peak);
        path.lineTo(right, top);
        path.lineTo(right, base);
        path.lineTo(left, base);
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);

        canvas.restore();
    }

    /**
     * Same layout as the hour hand but longer and thinner: bars 4 dp wide, rising 130 dp plus a
     * 5.8 dp slanted tip, with a 4 dp gap between them.
     */
    private void drawMinuteHand(Canvas canvas,
                                float angle,
                                int handsColor,
                                int handsStrokeColor,
                                int handsPieceColor) {
        strokePaint.setColor(handsStrokeColor);

        canvas.save();
        canvas.rotate(angle, centerX, centerY);

        float pieceLeft;
        float pieceTop;
        float pieceRight;
        float pieceBottom;

        fillPaint.setColor(handsPieceColor);
        pieceLeft = centerX - (4 * density);
        pieceTop = centerY - 6 * density;
        pieceRight = pieceLeft + 7 * density;
        pieceBottom = pieceTop - 40 * density;
        canvas.drawRect(pieceLeft, pieceTop, pieceRight, pieceBottom, fillPaint);
        canvas.drawRect(pieceLeft, pieceTop, pieceRight, pieceBottom, strokePaint);


        fillPaint.setColor(handsColor);
        float left = centerX - 6 * density;
        float right = left + 4 * density;
        float base = centerY - 6 * density;
        float top = base - 130 * density;
        float peak = top - 5.8f * density;
        Path path = new Path();
        path.reset();
        path.moveTo(left, base);
        path.lineTo(left, top);
        path.lineTo(right, peak);
        path.lineTo(right, base);
        path.lineTo(left, base);
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);

        left = centerX + 2 * density;
        right = left + 4 * density;
        base = centerY - 6 * density;
        top = base - 130 * density;
        peak = top - 5.8f * density;
        path.reset();
        path.moveTo(left, base);
        path.lineTo(left, peak);//top
        path.lineTo(right, top);
        path.lineTo(right, base);//bottom right
        path.lineTo(left, base);
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);

        canvas.restore();
    }

    private void drawCenterCap(Canvas canvas,
                               int handsColor,
                               int handsStrokeColor,
                               int handsDotColor) {
        // Drawn last so the 11.6 dp disc covers the inner ends of both hands, then outlined and
        // marked with a 2 dp dot in the centre.
        fillPaint.setColor(handsColor);
        canvas.drawCircle(centerX, centerY, 11.6f * density, fillPaint);
        strokePaint.setColor(handsStrokeColor);
        canvas.drawCircle(centerX, centerY, 11.6f * density, strokePaint);
        fillPaint.setColor(handsDotColor);
        canvas.drawCircle(centerX, centerY, 2 * density, fillPaint);
    }

}
