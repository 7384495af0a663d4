// Stand-in for the scanning SDK's image processor: quarter turns, perspective crop and filters on pixel arrays.
package io.gallero.sdk.process;

import android.graphics.Bitmap;
import android.graphics.PointF;

import java.util.List;

import io.gallero.sdk.blob.BlobManager;

/**
 * Image operations done on pixel arrays.
 */
public class ImageProcessor {

    public ImageProcessor(BlobManager blobManager) {
    }

    /**
     * @param quarterTurns +1 = 90 degrees clockwise
     */
    public Bitmap rotate(Bitmap image, int quarterTurns) {
        int turns = ((quarterTurns % 4) + 4) % 4;
        int w = image.getWidth();
        int h = image.getHeight();
        int[] src = pixels(image);
        int[] dst = new int[w * h];
        int dw = turns % 2 == 0 ? w : h;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i;
                if (turns == 0) {
                    i = y * w + x;
                } else if (turns == 1) {
                    i = x * dw + (h - 1 - y);
                } else if (turns == 2) {
                    i = (h - 1 - y) * dw + (w - 1 - x);
                } else {
                    i = (w - 1 - x) * dw + y;
                }
                dst[i] = src[y * w + x];
            }
        }
        return bitmap(dst, dw, w * h / dw);
    }

    /**
     * Perspective crop of a 0..1 polygon (TL, TR, BR, BL) into a rectangle.
     */
    public Bitmap crop(Bitmap image, List<PointF> polygon) {
        int w = image.getWidth();
        int h = image.getHeight();
        double[] px = new double[4];
        double[] py = new double[4];
        for (int i = 0; i < 4; i++) {
            px[i] = polygon.get(i).x * w;
            py[i] = polygon.get(i).y * h;
        }
        int dw = (int) Math.max(1, Math.round(Math.max(dist(px, py, 0, 1), dist(px, py, 3, 2))));
        int dh = (int) Math.max(1, Math.round(Math.max(dist(px, py, 0, 3), dist(px, py, 1, 2))));
        // Projective map of the unit square onto the quad (u, v) -> (x, y).
        double sx = px[0] - px[1] + px[2] - px[3];
        double sy = py[0] - py[1] + py[2] - py[3];
        double dx1 = px[1] - px[2];
        double dx2 = px[3] - px[2];
        double dy1 = py[1] - py[2];
        double dy2 = py[3] - py[2];
        double den = dx1 * dy2 - dx2 * dy1;
        double g = den == 0 ? 0 : (sx * dy2 - dx2 * sy) / den;
        double k = den == 0 ? 0 : (dx1 * sy - sx * dy1) / den;
        double a = px[1] - px[0] + g * px[1];
        double b = px[3] - px[0] + k * px[3];
        double d = py[1] - py[0] + g * py[1];
        double e = py[3] - py[0] + k * py[3];
        int[] src = pixels(image);
        int[] dst = new int[dw * dh];
        for (int y = 0; y < dh; y++) {
            double v = (y + 0.5) / dh;
            for (int x = 0; x < dw; x++) {
                double u = (x + 0.5) / dw;
                double z = g * u + k * v + 1;
                int sxi = clamp((int) ((a * u + b * v + px[0]) / z), w - 1);
                int syi = clamp((int) ((d * u + e * v + py[0]) / z), h - 1);
                dst[y * dw + x] = src[syi * w + sxi];
            }
        }
        return bitmap(dst, dw, dh);
    }

    /**
     * NONE returns an unchanged copy. COLOR_ENHANCED stretches the brightness range (1st to 99th
     * percentile) to full range and raises the saturation.
     */
    public Bitmap applyFilter(Bitmap image, ImageFilterType filter) {
        int[] p = pixels(image);
        if (filter == ImageFilterType.COLOR_ENHANCED) {
            int[] histogram = new int[256];
            for (int c : p) {
                histogram[luminance(c)]++;
            }
            int low = percentile(histogram, p.length / 100);
            int high = 255 - percentile(reverse(histogram), p.length / 100);
            if (high <= low) {
                // One brightness only: nothing to stretch, so the levels stay as they are.
                low = 0;
                high = 255;
            }
            double scale = 255.0 / (high - low);
            for (int i = 0; i < p.length; i++) {
                int c = p[i];
                int grey = luminance(c);
                int r = enhance((c >> 16) & 0xff, grey, low, scale);
                int gr = enhance((c >> 8) & 0xff, grey, low, scale);
                int bl = enhance(c & 0xff, grey, low, scale);
                p[i] = (c & 0xff000000) | (r << 16) | (gr << 8) | bl;
            }
        }
        return bitmap(p, image.getWidth(), image.getHeight());
    }

    /**
     * @return 0..255 brightness of an ARGB colour
     */
    public static int luminance(int c) {
        return (((c >> 16) & 0xff) * 299 + ((c >> 8) & 0xff) * 587 + (c & 0xff) * 114) / 1000;
    }

    private static int enhance(int channel, int grey, int low, double scale) {
        double saturated = grey + (channel - grey) * 1.3;
        return clamp((int) Math.round((saturated - low) * scale), 255);
    }

    private static int percentile(int[] histogram, int count) {
        int sum = 0;
        for (int i = 0; i < 256; i++) {
            sum += histogram[i];
            if (sum > count) {
                return i;
            }
        }
        return 255;
    }

    private static int[] reverse(int[] histogram) {
        int[] r = new int[256];
        for (int i = 0; i < 256; i++) {
            r[i] = histogram[255 - i];
        }
        return r;
    }

    private static double dist(double[] px, double[] py, int i, int j) {
        return Math.hypot(px[i] - px[j], py[i] - py[j]);
    }

    private static int clamp(int value, int max) {
        return Math.max(0, Math.min(max, value));
    }

    private static int[] pixels(Bitmap image) {
        int[] p = new int[image.getWidth() * image.getHeight()];
        image.getPixels(p, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        return p;
    }

    private static Bitmap bitmap(int[] p, int w, int h) {
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(p, 0, w, 0, 0, w, h);
        return out;
    }
}
