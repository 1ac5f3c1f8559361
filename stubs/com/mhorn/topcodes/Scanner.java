/*
 * Stand-in for the TopCodes vision library's scanner, which no package registry serves. It finds
 * this stand-in's own symbol, of unit u, centre c and orientation θ: a dark disc of radius u, a
 * light ring out to 2u, a dark ring out to 3u, and a data ring from 3u to 4u cut into 13 equal
 * sectors, sector k spanning θ + k·2π/13 to θ + (k+1)·2π/13 and dark where bit k of the code is
 * 1; light around it. Angles are in image coordinates, y down.
 */
package com.mhorn.topcodes;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class Scanner {

    private static final int SECTORS = 13;
    private static final double SECTOR = 2 * Math.PI / SECTORS;
    private static final int SAMPLES = SECTORS * 24;

    private boolean[] dark;
    private int width;
    private int height;

    /**
     * Every symbol in the bitmap, with its code, unit, orientation and centre in pixels.
     */
    public List<TopCode> scan(Bitmap bitmap) {
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        dark = new boolean[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int luminance = (((p >> 16) & 0xff) * 299 + ((p >> 8) & 0xff) * 587 + (p & 0xff) * 114) / 1000;
            dark[i] = luminance < 128;
        }

        List<TopCode> found = new ArrayList<>();
        for (int y = 0; y < height; y++) {
            // Runs of one colour along the row; the centre of a symbol gives dark, light, dark,
            // light, dark with the middle run twice as long as the light ones.
            List<Integer> starts = new ArrayList<>();
            for (int x = 0; x < width; x++) {
                if (x == 0 || isDark(x, y) != isDark(x - 1, y)) {
                    starts.add(x);
                }
            }
            starts.add(width);
            for (int i = 2; i + 3 < starts.size(); i++) {
                if (!isDark(starts.get(i), y)) {
                    continue;
                }
                int x = (starts.get(i) + starts.get(i + 1)) / 2;
                if (isNear(found, x, y)) {
                    continue;
                }
                TopCode code = read(x, y);
                if (code != null && !isNear(found, code.x, code.y)) {
                    found.add(code);
                }
            }
        }
        return found;
    }

    private boolean isDark(int x, int y) {
        return x >= 0 && y >= 0 && x < width && y < height && dark[y * width + x];
    }

    private boolean isNear(List<TopCode> found, float x, float y) {
        for (TopCode code : found) {
            float radius = 4 * code.unit;
            if ((code.x - x) * (code.x - x) + (code.y - y) * (code.y - y) < radius * radius) {
                return true;
            }
        }
        return false;
    }

    /**
     * Measures the symbol whose dark disc holds (x, y), first across the column, then across the
     * row through the centre found, and reads its data ring. Null when the rings don't fit.
     */
    private TopCode read(int x, int y) {
        float[] vertical = measure(x, y, 0, 1);
        if (vertical == null) {
            return null;
        }
        float centreY = vertical[0];
        float[] horizontal = measure(x, (int) centreY, 1, 0);
        if (horizontal == null) {
            return null;
        }
        float centreX = horizontal[0];
        vertical = measure((int) centreX, (int) centreY, 0, 1);
        if (vertical == null) {
            return null;
        }
        centreY = vertical[0];
        float unit = (horizontal[1] + vertical[1]) / 2;
        return readDataRing(centreX, centreY, unit);
    }

    /**
     * Walks both ways from a dark pixel along (dx, dy) over the dark disc, the light ring and the
     * dark ring. Returns the centre along that axis (pixel edges, so pixel i spans i to i + 1) and
     * the unit, or null when the runs are not in the symbol's proportions.
     */
    private float[] measure(int x, int y, int dx, int dy) {
        if (!isDark(x, y)) {
            return null;
        }
        int[] forward = runs(x, y, dx, dy);
        int[] backward = runs(x, y, -dx, -dy);
        float disc = forward[0] + backward[0] + 1;
        float half = disc / 2;
        if (disc < 4
                || !fits(forward[1], half, 1.5f) || !fits(backward[1], half, 1.5f)
                || !fits(forward[2], half, 2.5f) || !fits(backward[2], half, 2.5f)) {
            return null;
        }
        float span = disc + forward[1] + backward[1];
        int position = dx != 0 ? x : y;
        float centre = position + (forward[0] + forward[1] - backward[0] - backward[1] + 1) / 2f;
        return new float[]{centre, span / 4};
    }

    private boolean fits(int length, float half, float most) {
        return length >= 0.5f * half - 1 && length <= most * half + 1;
    }

    /**
     * Lengths of the dark run after (x, y), the light run after it and the dark run after that.
     */
    private int[] runs(int x, int y, int dx, int dy) {
        int[] lengths = new int[3];
        boolean wantDark = true;
        int run = 0;
        while (true) {
            x += dx;
            y += dy;
            if (x < 0 || y < 0 || x >= width || y >= height) {
                break;
            }
            if (isDark(x, y) != wantDark) {
                wantDark = !wantDark;
                if (++run == 3) {
                    break;
                }
            }
            lengths[run]++;
        }
        return lengths;
    }

    /**
     * Finds where the sectors start from the edges around the ring at 3.5u, reads the 13 bits and
     * reports the rotation with the smallest value, with the angle at which its sector 0 starts.
     */
    private TopCode readDataRing(float centreX, float centreY, float unit) {
        float radius = 3.5f * unit;
        boolean[] samples = new boolean[SAMPLES];
        for (int i = 0; i < SAMPLES; i++) {
            samples[i] = isDarkAt(centreX, centreY, radius, 2 * Math.PI * i / SAMPLES);
        }
        // Every edge lies at θ + k·2π/13, so 13 times its angle is 13θ for all of them.
        double sumCos = 0;
        double sumSin = 0;
        for (int i = 0; i < SAMPLES; i++) {
            if (samples[i] != samples[(i + 1) % SAMPLES]) {
                double edge = 2 * Math.PI * (i + 0.5) / SAMPLES;
                sumCos += Math.cos(SECTORS * edge);
                sumSin += Math.sin(SECTORS * edge);
            }
        }
        double phase = Math.atan2(sumSin, sumCos) / SECTORS;
        if (phase < 0) {
            phase += SECTOR;
        }

        boolean[] bits = new boolean[SECTORS];
        for (int k = 0; k < SECTORS; k++) {
            bits[k] = isDarkAt(centreX, centreY, radius, phase + (k + 0.5) * SECTOR);
        }
        int code = Integer.MAX_VALUE;
        int rotation = 0;
        for (int r = 0; r < SECTORS; r++) {
            int value = 0;
            for (int k = 0; k < SECTORS; k++) {
                if (bits[(k + r) % SECTORS]) {
                    value |= 1 << k;
                }
            }
            if (value < code) {
                code = value;
                rotation = r;
            }
        }
        double orientation = (phase + rotation * SECTOR) % (2 * Math.PI);
        return new TopCode(code, unit, (float) orientation, centreX, centreY);
    }

    private boolean isDarkAt(float centreX, float centreY, float radius, double angle) {
        return isDark((int) Math.floor(centreX + radius * Math.cos(angle)),
                (int) Math.floor(centreY + radius * Math.sin(angle)));
    }
}
