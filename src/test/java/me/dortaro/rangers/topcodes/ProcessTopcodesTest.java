/*
 * Runs ProcessTopcodes under Robolectric on bitmaps drawn pixel by pixel. It checks that the
 * activity finishes with result code 1 and a tokens extra. That extra must hold one TopCode per
 * drawn symbol, carrying its code, centre, unit and orientation within set tolerances.
 */
package me.dortaro.rangers.topcodes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.Parcelable;

import com.mhorn.topcodes.TopCode;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.dortaro.tangibl.parser.models.Token;

@RunWith(RobolectricTestRunner.class)
public class ProcessTopcodesTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own freshly set-up activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Draws a symbol pixel by pixel: a dark disc to u, light to 2u, dark to 3u, then 13 data
     * sectors to 4u, sector k starting at orientation + k·2π/13 (image coordinates, y down).
     */
    private static void draw(Bitmap bitmap, int code, float unit, double orientation, float x, float y) {
        for (int j = 0; j < bitmap.getHeight(); j++) {
            for (int i = 0; i < bitmap.getWidth(); i++) {
                // Offsets are measured from pixel centres, so a centre of 70 lies on the border
                // between pixels 69 and 70.
                double dx = i + 0.5 - x;
                double dy = j + 0.5 - y;
                double r = Math.sqrt(dx * dx + dy * dy) / unit;
                double angle = Math.atan2(dy, dx) - orientation;
                // Java's % keeps the sign, so adding 2π and taking % again folds the angle into 0
                // to 2π before it is split into 13 sectors. For example, −0.1 becomes about 6.18,
                // which falls in sector 12.
                int sector = (int) (((angle % (2 * Math.PI)) + 2 * Math.PI) % (2 * Math.PI) / (2 * Math.PI / 13));
                // Bit k of the code darkens sector k of the outer ring, while the ring from u to
                // 2u is always light.
                boolean dark = r < 1 || (r >= 2 && r < 3) || (r >= 3 && r < 4 && ((code >> sector) & 1) == 1);
                // Pixels at 4u or more are left untouched, so two symbols far enough apart on the
                // white background do not overwrite each other.
                if (r < 4) {
                    bitmap.setPixel(i, j, dark ? Color.BLACK : Color.WHITE);
                }
            }
        }
    }

    private List<Parcelable> run(Bitmap... bitmaps) throws Exception {
        ProcessTopcodes task = new ProcessTopcodes(activity);
        // get waits for the background work. Idling the main looper then delivers the posted
        // completion, after which the result and finishing state can be read.
        task.execute(bitmaps).get();
        shadowOf(Looper.getMainLooper()).idle();
        // Result code 1 equals Activity.RESULT_FIRST_USER.
        assertEquals(1, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getResultIntent().getParcelableArrayListExtra("tokens");
    }

    private static void assertAngle(double expected, double actual) {
        // Angles are compared modulo 2π the shorter way round. For example, expected 0.1 and
        // actual 6.25 differ by 6.15, which folds to about 0.13 and fails the 0.08 tolerance.
        double difference = Math.abs(expected - actual) % (2 * Math.PI);
        assertEquals(0, Math.min(difference, 2 * Math.PI - difference), 0.08);
    }

    @Test
    public void scansTheSymbolsAndReturnsThemToTheActivity() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(260, 140, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        draw(bitmap, Token.START, 6, 0.3, 70, 70);
        // A half-pixel centre and an orientation of 4.0, more than π, are expected back within the
        // tolerances below.
        draw(bitmap, Token.REPEAT, 7.5f, 4.0, 180.5f, 64);

        List<Parcelable> tokens = run(bitmap);

        assertEquals(2, tokens.size());
        TopCode start = (TopCode) tokens.get(0);
        TopCode repeat = (TopCode) tokens.get(1);
        // The test does not rely on the order of the scan results, so the two are swapped when the
        // first is not START.
        if (start.code != Token.START) {
            start = repeat;
            repeat = (TopCode) tokens.get(0);
        }
        assertEquals(Token.START, start.code);
        assertEquals(70, start.x, 1);
        assertEquals(70, start.y, 1);
        assertEquals(6, start.unit, 0.3);
        assertAngle(0.3, start.orientation);
        assertEquals(Token.REPEAT, repeat.code);
        assertEquals(180.5, repeat.x, 1);
        assertEquals(64, repeat.y, 1);
        assertEquals(7.5, repeat.unit, 0.3);
        assertAngle(4.0, repeat.orientation);
    }

    @Test
    public void noBitmapGivesAnEmptyList() throws Exception {
        // With no bitmaps, the task is still expected to finish the activity with code 1 and an
        // empty list.
        assertTrue(run().isEmpty());
    }
}
