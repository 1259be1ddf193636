/*
 * apply maps a command's name to one filter, reading that command's parameters by field name
 * through the Natives helpers, and throws PipelineNotSupportedException for a name it does not
 * know. Per-pixel colour filters run through map, which splits each pixel into channels and
 * repacks the result with the source alpha. Neighbourhood effects share blur (two box passes),
 * edges (Sobel on luma) and unsharp. contentAwareResize carves the width first, then the height on
 * the transposed image, where seam finds each least-energy path by dynamic programming over the
 * edge map. Most filters build a new Img, but deblur at zero strength and carving by a delta of 0
 * return the input image itself.
 */
package libimgproc;

import static libimgproc.Img.argb;
import static libimgproc.Img.clamp;
import static libimgproc.Img.clamp255;
import static libimgproc.Img.luma;
import static libimgproc.Natives.field;
import static libimgproc.Natives.floatField;
import static libimgproc.Natives.intField;

import android.graphics.RectF;

import com.sec.print.imgproc.pipeline.exceptions.PipelineException;
import com.sec.print.imgproc.pipeline.exceptions.PipelineInvalidArgumentException;
import com.sec.print.imgproc.pipeline.exceptions.PipelineNotSupportedException;

import java.util.Arrays;
import java.util.Random;

/**
 * Part of the libImgProc.so stand-in: the colour commands and the effects, each in its plainest
 * recognisable form on int ARGB pixels. Alpha is kept.
 */
final class Filters {
    private Filters() {
    }

    static Img apply(String name, Object cmd, Img img) throws PipelineException {
        switch (name) {
            case "GrayscaleCmd":
                return map(img, (r, g, b) -> {
                    int y = (299 * r + 587 * g + 114 * b) / 1000;
                    return new int[] {y, y, y};
                });
            case "SepiaCmd":
                return map(img, (r, g, b) -> new int[] {
                        clamp255(0.393 * r + 0.769 * g + 0.189 * b),
                        clamp255(0.349 * r + 0.686 * g + 0.168 * b),
                        clamp255(0.272 * r + 0.534 * g + 0.131 * b)});
            case "ColorCorrectionCmd": {
                int dr = Math.round(intField(cmd, "r") * 1.28f);
                int dg = Math.round(intField(cmd, "g") * 1.28f);
                int db = Math.round(intField(cmd, "b") * 1.28f);
                return map(img, (r, g, b) -> new int[] {r + dr, g + dg, b + db});
            }
            case "ColorAdjustmentCmd":
                return adjust(img, intField(cmd, "hue"), intField(cmd, "saturation"), intField(cmd, "luminance"));
            case "ColorBalanceCmd":
                return balance(img, intField(cmd, "r"), intField(cmd, "g"), intField(cmd, "b"), intField(cmd, "tone"));
            case "ExposureCorrectionCmd": {
                Object p = field(cmd, "params");
                int[] lut = exposureLut(intField(p, "brightness"), intField(p, "contrast"), floatField(p, "gamma"),
                        intField(p, "shadow"), intField(p, "highlight"));
                return map(img, (r, g, b) -> new int[] {lut[r], lut[g], lut[b]});
            }
            case "PreferredColorCmd":
                return preferred(img, intField(cmd, "skin"), intField(cmd, "grass"), intField(cmd, "sky"));
            case "HistogramEqualizationCmd":
                return equalize(img);
            case "HighlightCmd":
                return highlight(img);
            case "DenoisingCmd":
                return denoise(img, intField(cmd, "nr_sigma"), intField(cmd, "tone_depend"), intField(cmd, "usm_factor"));
            case "DeblurringCmd":
                return deblur(img, intField(cmd, "radius"), intField(cmd, "avg_portion"), intField(cmd, "noise_thr"),
                        intField(cmd, "usm_radius"), intField(cmd, "ampl_factor"), intField(cmd, "noise_nonampl_thr"));
            case "PixelizationCmd":
                return pixelize(img, floatField(cmd, "pixelSize"));
            case "CrystallizationCmd":
                return crystallize(img, floatField(cmd, "cellSize"));
            case "SketchCmd":
                return sketch(img, intField(cmd, "sketchTypeInt"));
            case "CartoonCmd":
                return cartoon(img, intField(cmd, "colors"));
            case "ScanHDRCmd":
                return scanHdr(img);
            case "RedEyesRemovalManualCmd":
                return redEyes(img, (RectF[]) field(cmd, "rects"), floatField(cmd, "smoothKoef"),
                        floatField(cmd, "thresholdKoef"));
            default:
                throw new PipelineNotSupportedException("Unknown command: " + name);
        }
    }

    interface Rgb {
        int[] apply(int r, int g, int b);
    }

    static Img map(Img img, Rgb f) {
        Img out = new Img(img.w, img.h);
        for (int i = 0; i < img.p.length; i++) {
            int c = img.p[i];
            int[] v = f.apply(c >> 16 & 255, c >> 8 & 255, c & 255);
            out.p[i] = argb(c >>> 24, v[0], v[1], v[2]);
        }
        return out;
    }

    // ---- colour

    /** Hue turn in degrees, saturation scaled by 1 + s/100, lightness blended toward white or black. */
    private static Img adjust(Img img, int hue, int saturation, int luminance) {
        return map(img, (r, g, b) -> {
            float[] hsv = hsv(r, g, b);
            hsv[0] = (hsv[0] + hue + 360) % 360;
            hsv[1] = Math.min(1, hsv[1] * (1 + saturation / 100f));
            int[] c = rgb(hsv);
            for (int k = 0; k < 3; k++) {
                c[k] = luminance >= 0 ? c[k] + (255 - c[k]) * luminance / 100 : c[k] * (100 + luminance) / 100;
            }
            return c;
        });
    }

    /** Shifts each channel by up to ±128, weighted toward the chosen tone range. */
    private static Img balance(Img img, int dr, int dg, int db, int tone) {
        return map(img, (r, g, b) -> {
            double l = (299 * r + 587 * g + 114 * b) / 255000.0;
            double w = tone == 0 ? (1 - l) * (1 - l) : tone == 2 ? l * l : 4 * l * (1 - l);
            return new int[] {clamp255(r + dr * 1.28 * w), clamp255(g + dg * 1.28 * w), clamp255(b + db * 1.28 * w)};
        });
    }

    /**
     * In order: brightness shift, contrast about the middle, gamma, shadow lift, highlight
     * compression (the last two leave black and white in place).
     */
    static int[] exposureLut(int brightness, int contrast, float gamma, int shadow, int highlight) {
        int[] lut = new int[256];
        for (int v = 0; v < 256; v++) {
            double x = v / 255.0 + brightness / 200.0;
            x = (x - 0.5) * (1 + contrast / 100.0) + 0.5;
            x = Math.pow(Math.max(0, Math.min(1, x)), 1 / gamma);
            x += shadow / 100.0 * 1.5 * x * (1 - x) * (1 - x);
            x -= highlight / 100.0 * 1.5 * x * x * (1 - x);
            lut[v] = clamp255(x * 255);
        }
        return lut;
    }

    /** Skin, grass and sky hues get their saturation changed by 10 % a step (-3..3). */
    private static Img preferred(Img img, int skin, int grass, int sky) {
        final float[][] ranges = {{25, 20, skin}, {105, 35, grass}, {210, 30, sky}};
        return map(img, (r, g, b) -> {
            float[] hsv = hsv(r, g, b);
            float gain = 1;
            for (float[] range : ranges) {
                float d = Math.abs(hsv[0] - range[0]);
                d = Math.min(d, 360 - d);
                float weight = Math.max(0, 1 - d / range[1]) * Math.min(1, Math.max(0, (hsv[1] - 0.1f) * 5));
                gain += 0.1f * range[2] * weight;
            }
            hsv[1] = Math.min(1, hsv[1] * gain);
            return rgb(hsv);
        });
    }

    private static Img equalize(Img img) {
        int[] y = img.lumas();
        int[] cdf = new int[256];
        for (int v : y) {
            cdf[v]++;
        }
        for (int i = 1; i < 256; i++) {
            cdf[i] += cdf[i - 1];
        }
        int min = 0;
        while (cdf[min] == 0) {
            min++;
        }
        int n = y.length;
        Img out = new Img(img.w, img.h);
        for (int i = 0; i < n; i++) {
            int target = n == cdf[min] ? y[i] : (int) ((cdf[y[i]] - cdf[min]) * 255L / (n - cdf[min]));
            int d = target - y[i];
            int c = img.p[i];
            out.p[i] = argb(c >>> 24, (c >> 16 & 255) + d, (c >> 8 & 255) + d, (c & 255) + d);
        }
        return out;
    }

    static float[] hsv(int r, int g, int b) {
        int max = Math.max(r, Math.max(g, b));
        int min = Math.min(r, Math.min(g, b));
        float d = max - min;
        float h = 0;
        if (d > 0) {
            h = max == r ? (g - b) / d : max == g ? 2 + (b - r) / d : 4 + (r - g) / d;
            h = (h * 60 + 360) % 360;
        }
        return new float[] {h, max == 0 ? 0 : d / max, max / 255f};
    }

    static int[] rgb(float[] hsv) {
        float c = hsv[2] * hsv[1];
        float x = c * (1 - Math.abs(hsv[0] / 60 % 2 - 1));
        float m = hsv[2] - c;
        int sector = (int) (hsv[0] / 60) % 6;
        float[][] table = {{c, x, 0}, {x, c, 0}, {0, c, x}, {0, x, c}, {x, 0, c}, {c, 0, x}};
        float[] t = table[sector];
        return new int[] {clamp255((t[0] + m) * 255), clamp255((t[1] + m) * 255), clamp255((t[2] + m) * 255)};
    }

    // ---- neighbourhood helpers

    /** Separable box blur of the colour channels; alpha is kept. */
    static Img blur(Img img, int radius) {
        Img tmp = new Img(img.w, img.h);
        Img out = new Img(img.w, img.h);
        boxPass(img, tmp, radius, true);
        boxPass(tmp, out, radius, false);
        for (int i = 0; i < out.p.length; i++) {
            out.p[i] = img.p[i] & 0xFF000000 | out.p[i] & 0xFFFFFF;
        }
        return out;
    }

    private static void boxPass(Img src, Img dst, int radius, boolean horizontal) {
        int len = horizontal ? src.w : src.h;
        int lines = horizontal ? src.h : src.w;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                int r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(len - 1, i + radius); k++) {
                    int c = horizontal ? src.get(k, line) : src.get(line, k);
                    r += c >> 16 & 255;
                    g += c >> 8 & 255;
                    b += c & 255;
                    n++;
                }
                dst.p[horizontal ? line * src.w + i : i * src.w + line] = argb(255, r / n, g / n, b / n);
            }
        }
    }

    /** Sobel gradient magnitude of the luma, 0..255. */
    static int[] edges(Img img) {
        int[] y = img.lumas();
        int[] e = new int[y.length];
        for (int j = 0; j < img.h; j++) {
            for (int i = 0; i < img.w; i++) {
                int xm = Math.max(0, i - 1), xp = Math.min(img.w - 1, i + 1);
                int ym = Math.max(0, j - 1), yp = Math.min(img.h - 1, j + 1);
                int gx = y[ym * img.w + xp] + 2 * y[j * img.w + xp] + y[yp * img.w + xp]
                        - y[ym * img.w + xm] - 2 * y[j * img.w + xm] - y[yp * img.w + xm];
                int gy = y[yp * img.w + xm] + 2 * y[yp * img.w + i] + y[yp * img.w + xp]
                        - y[ym * img.w + xm] - 2 * y[ym * img.w + i] - y[ym * img.w + xp];
                e[j * img.w + i] = Math.min(255, (Math.abs(gx) + Math.abs(gy)) / 2);
            }
        }
        return e;
    }

    /** out = a + (a - b) * amount, per colour channel. */
    private static Img unsharp(Img a, Img b, double amount, int threshold, int ramp) {
        Img out = new Img(a.w, a.h);
        for (int i = 0; i < a.p.length; i++) {
            int c = a.p[i];
            int[] v = new int[3];
            for (int k = 0; k < 3; k++) {
                int s = 16 - 8 * k;
                int d = (c >> s & 255) - (b.p[i] >> s & 255);
                double weight = Math.max(0, Math.min(1, (Math.abs(d) - threshold) / (double) Math.max(1, ramp)));
                v[k] = clamp255((c >> s & 255) + d * amount * weight);
            }
            out.p[i] = argb(c >>> 24, v[0], v[1], v[2]);
        }
        return out;
    }

    // ---- effects

    /** Bright parts, blurred, are screened back over the image as a glow. */
    private static Img highlight(Img img) {
        Img bright = map(img, (r, g, b) -> {
            double k = Math.max(0, ((299 * r + 587 * g + 114 * b) / 1000 - 160) / 95.0);
            return new int[] {clamp255(r * k), clamp255(g * k), clamp255(b * k)};
        });
        Img glow = blur(bright, Math.max(2, Math.min(img.w, img.h) / 30));
        Img out = new Img(img.w, img.h);
        for (int i = 0; i < img.p.length; i++) {
            int c = img.p[i];
            int gl = glow.p[i];
            int[] v = new int[3];
            for (int k = 0; k < 3; k++) {
                int s = 16 - 8 * k;
                v[k] = 255 - (255 - (c >> s & 255)) * (255 - (gl >> s & 255)) / 255;
            }
            out.p[i] = argb(c >>> 24, v[0], v[1], v[2]);
        }
        return out;
    }

    /**
     * A sigma filter: each pixel averages the neighbours within 2 px whose luma differs by at most
     * 2 * sigma (more in dark tones with tone_depend), then an unsharp mask of usm/20 restores edges.
     */
    private static Img denoise(Img img, int sigma, int toneDepend, int usm) {
        int[] y = img.lumas();
        Img out = new Img(img.w, img.h);
        for (int j = 0; j < img.h; j++) {
            for (int i = 0; i < img.w; i++) {
                int y0 = y[j * img.w + i];
                double limit = 2 * sigma * (1 + toneDepend / 10.0 * (255 - y0) / 255.0);
                int r = 0, g = 0, b = 0, n = 0;
                for (int v = Math.max(0, j - 2); v <= Math.min(img.h - 1, j + 2); v++) {
                    for (int u = Math.max(0, i - 2); u <= Math.min(img.w - 1, i + 2); u++) {
                        if (Math.abs(y[v * img.w + u] - y0) <= limit) {
                            int c = img.get(u, v);
                            r += c >> 16 & 255;
                            g += c >> 8 & 255;
                            b += c & 255;
                            n++;
                        }
                    }
                }
                out.p[j * img.w + i] = argb(img.get(i, j) >>> 24, r / n, g / n, b / n);
            }
        }
        return unsharp(out, blur(out, 1), usm / 20.0, 0, 1);
    }

    /**
     * An unsharp mask over a box blur of usm_radius: detail below nonampl_thr stays as it is, and
     * above it rises to full strength over noise_thr levels. The strength is
     * radius * ampl_factor / 10, scaled by avg_portion / 25.
     */
    private static Img deblur(Img img, int radius, int avgPortion, int noiseThr, int usmRadius, int ampl, int nonAmplThr) {
        double amount = radius * ampl / 10.0 * avgPortion / 25.0;
        if (amount == 0) {
            return img;
        }
        return unsharp(img, blur(img, Math.max(1, usmRadius)), amount, nonAmplThr, noiseThr);
    }

    /** Square blocks of size * the longer side, each filled with its mean colour. */
    private static Img pixelize(Img img, float size) {
        int block = Math.max(1, Math.round(size * Math.max(img.w, img.h)));
        Img out = new Img(img.w, img.h);
        for (int by = 0; by < img.h; by += block) {
            for (int bx = 0; bx < img.w; bx += block) {
                int ex = Math.min(img.w, bx + block), ey = Math.min(img.h, by + block);
                long a = 0, r = 0, g = 0, b = 0;
                for (int y = by; y < ey; y++) {
                    for (int x = bx; x < ex; x++) {
                        int c = img.get(x, y);
                        a += c >>> 24;
                        r += c >> 16 & 255;
                        g += c >> 8 & 255;
                        b += c & 255;
                    }
                }
                int n = (ex - bx) * (ey - by);
                int mean = argb((int) (a / n), (int) (r / n), (int) (g / n), (int) (b / n));
                for (int y = by; y < ey; y++) {
                    Arrays.fill(out.p, y * img.w + bx, y * img.w + ex, mean);
                }
            }
        }
        return out;
    }

    /** Voronoi cells around one seed per grid square of size * the longer side, in mean colours. */
    private static Img crystallize(Img img, float size) {
        int cell = Math.max(2, Math.round(size * Math.max(img.w, img.h)));
        int gw = (img.w + cell - 1) / cell, gh = (img.h + cell - 1) / cell;
        int[] sx = new int[gw * gh], sy = new int[gw * gh];
        Random random = new Random(1);
        for (int k = 0; k < sx.length; k++) {
            sx[k] = Math.min(img.w - 1, k % gw * cell + random.nextInt(cell));
            sy[k] = Math.min(img.h - 1, k / gw * cell + random.nextInt(cell));
        }
        int[] owner = new int[img.p.length];
        long[] sums = new long[sx.length * 4];
        for (int y = 0; y < img.h; y++) {
            for (int x = 0; x < img.w; x++) {
                int best = 0;
                long bestD = Long.MAX_VALUE;
                for (int gy = Math.max(0, y / cell - 1); gy <= Math.min(gh - 1, y / cell + 1); gy++) {
                    for (int gx = Math.max(0, x / cell - 1); gx <= Math.min(gw - 1, x / cell + 1); gx++) {
                        int k = gy * gw + gx;
                        long d = (long) (sx[k] - x) * (sx[k] - x) + (long) (sy[k] - y) * (sy[k] - y);
                        if (d < bestD) {
                            bestD = d;
                            best = k;
                        }
                    }
                }
                int c = img.get(x, y);
                owner[y * img.w + x] = best;
                sums[best * 4] += c >> 16 & 255;
                sums[best * 4 + 1] += c >> 8 & 255;
                sums[best * 4 + 2] += c & 255;
                sums[best * 4 + 3]++;
            }
        }
        Img out = new Img(img.w, img.h);
        for (int i = 0; i < owner.length; i++) {
            int k = owner[i] * 4;
            long n = sums[k + 3];
            out.p[i] = argb(img.p[i] >>> 24, (int) (sums[k] / n), (int) (sums[k + 1] / n), (int) (sums[k + 2] / n));
        }
        return out;
    }

    /**
     * Sobel edges drawn as a sketch: 0 colour image with dark edges, 1 colour edges on white,
     * 2 grey lines on white, 3 black engraving on white, 4 the engraving in gold, 5 white lines on black.
     */
    private static Img sketch(Img img, int type) throws PipelineException {
        if (type < 0 || type > 5) {
            throw new PipelineInvalidArgumentException("Unknown sketch type: " + type);
        }
        int[] e = edges(img);
        Img out = new Img(img.w, img.h);
        for (int i = 0; i < e.length; i++) {
            int c = img.p[i];
            int r = c >> 16 & 255, g = c >> 8 & 255, b = c & 255;
            int k = Math.min(255, e[i] * 2);
            boolean line = e[i] > 48;
            switch (type) {
                case 0:
                    r = r * (255 - k) / 255;
                    g = g * (255 - k) / 255;
                    b = b * (255 - k) / 255;
                    break;
                case 1:
                    r = 255 - (255 - r) * k / 255;
                    g = 255 - (255 - g) * k / 255;
                    b = 255 - (255 - b) * k / 255;
                    break;
                case 2:
                    r = g = b = 255 - k;
                    break;
                case 3:
                    r = g = b = line ? 0 : 255;
                    break;
                case 4:
                    r = line ? 139 : 245;
                    g = line ? 105 : 222;
                    b = line ? 20 : 179;
                    break;
                default:
                    r = g = b = line ? 255 : 0;
                    break;
            }
            out.p[i] = argb(c >>> 24, r, g, b);
        }
        return out;
    }

    /** Smoothed colours cut to the given number of levels a channel, with black edges. */
    private static Img cartoon(Img img, int colors) {
        int levels = clamp(colors, 2, 255);
        int[] e = edges(img);
        Img smooth = blur(blur(img, 2), 2);
        Img out = new Img(img.w, img.h);
        for (int i = 0; i < e.length; i++) {
            int c = smooth.p[i];
            int[] v = new int[3];
            for (int k = 0; k < 3; k++) {
                int level = Math.round((c >> (16 - 8 * k) & 255) * (levels - 1) / 255f);
                v[k] = e[i] > 60 ? 0 : level * 255 / (levels - 1);
            }
            out.p[i] = argb(img.p[i] >>> 24, v[0], v[1], v[2]);
        }
        return out;
    }

    /** Local tone mapping: each pixel's luma moves half-way from its local mean toward mid-grey. */
    private static Img scanHdr(Img img) {
        int[] y = img.lumas();
        Img mean = blur(img, Math.max(4, Math.max(img.w, img.h) / 16));
        Img out = new Img(img.w, img.h);
        for (int i = 0; i < y.length; i++) {
            int m = luma(mean.p[i]);
            int d = clamp255(y[i] + (128 - m) * 0.5) - y[i];
            int c = img.p[i];
            out.p[i] = argb(c >>> 24, (c >> 16 & 255) + d, (c >> 8 & 255) + d, (c & 255) + d);
        }
        return out;
    }

    /**
     * In each rectangle (fractions of the image) a pixel whose red excess (r - max(g, b)) / r passes
     * the threshold gets its red replaced by the mean of green and blue; the correction fades in
     * over smooth * (1 - threshold).
     */
    private static Img redEyes(Img img, RectF[] rects, float smooth, float threshold) {
        Img out = img.copy();
        float ramp = Math.max(0.01f, smooth * (1 - threshold));
        for (RectF rect : rects) {
            int x0 = clamp(Math.round(rect.left * img.w), 0, img.w), x1 = clamp(Math.round(rect.right * img.w), 0, img.w);
            int y0 = clamp(Math.round(rect.top * img.h), 0, img.h), y1 = clamp(Math.round(rect.bottom * img.h), 0, img.h);
            for (int y = y0; y < y1; y++) {
                for (int x = x0; x < x1; x++) {
                    int c = out.get(x, y);
                    int r = c >> 16 & 255, g = c >> 8 & 255, b = c & 255;
                    if (r < 40) {
                        continue;
                    }
                    float weight = Math.max(0, Math.min(1, ((r - Math.max(g, b)) / (float) r - threshold) / ramp));
                    out.p[y * img.w + x] = argb(c >>> 24, Math.round(r + ((g + b) / 2f - r) * weight), g, b);
                }
            }
        }
        return out;
    }

    // ---- content-aware resizing

    /** Seam carving: the width changes first, then the height (on the turned image). */
    static Img contentAwareResize(Img img, int widthDelta, int heightDelta) throws PipelineException {
        if (-widthDelta >= img.w || widthDelta >= img.w || -heightDelta >= img.h || heightDelta >= img.h) {
            throw new PipelineInvalidArgumentException("Resize deltas must be smaller than the image");
        }
        Img out = carveWidth(img, widthDelta);
        return heightDelta == 0 ? out : transpose(carveWidth(transpose(out), heightDelta));
    }

    private static Img transpose(Img img) {
        Img out = new Img(img.h, img.w);
        for (int y = 0; y < img.h; y++) {
            for (int x = 0; x < img.w; x++) {
                out.p[x * img.h + y] = img.get(x, y);
            }
        }
        return out;
    }

    /**
     * Removes |delta| vertical seams of least gradient energy one by one; to grow, the seams found
     * that way are doubled in the original instead.
     */
    private static Img carveWidth(Img img, int delta) {
        if (delta == 0) {
            return img;
        }
        Img work = img;
        int[] column = new int[img.p.length];
        for (int i = 0; i < column.length; i++) {
            column[i] = i % img.w;
        }
        boolean[] chosen = new boolean[img.p.length];
        for (int n = 0; n < Math.abs(delta); n++) {
            int[] seam = seam(work);
            Img next = new Img(work.w - 1, work.h);
            int[] nextColumn = new int[next.p.length];
            for (int y = 0; y < work.h; y++) {
                chosen[y * img.w + column[y * work.w + seam[y]]] = true;
                for (int x = 0, k = 0; x < work.w; x++) {
                    if (x != seam[y]) {
                        next.p[y * next.w + k] = work.get(x, y);
                        nextColumn[y * next.w + k++] = column[y * work.w + x];
                    }
                }
            }
            work = next;
            column = nextColumn;
        }
        if (delta < 0) {
            return work;
        }
        Img out = new Img(img.w + delta, img.h);
        for (int y = 0; y < img.h; y++) {
            int k = 0;
            for (int x = 0; x < img.w; x++) {
                int c = img.get(x, y);
                out.p[y * out.w + k++] = c;
                if (chosen[y * img.w + x]) {
                    int right = img.get(Math.min(img.w - 1, x + 1), y);
                    out.p[y * out.w + k++] = (c >>> 1 & 0x7F7F7F7F) + (right >>> 1 & 0x7F7F7F7F);
                }
            }
        }
        return out;
    }

    private static int[] seam(Img img) {
        int[] e = edges(img);
        long[] cost = new long[e.length];
        for (int x = 0; x < img.w; x++) {
            cost[x] = e[x];
        }
        for (int y = 1; y < img.h; y++) {
            for (int x = 0; x < img.w; x++) {
                long best = cost[(y - 1) * img.w + x];
                if (x > 0) {
                    best = Math.min(best, cost[(y - 1) * img.w + x - 1]);
                }
                if (x < img.w - 1) {
                    best = Math.min(best, cost[(y - 1) * img.w + x + 1]);
                }
                cost[y * img.w + x] = best + e[y * img.w + x];
            }
        }
        int[] seam = new int[img.h];
        int y = img.h - 1;
        for (int x = 1; x < img.w; x++) {
            if (cost[y * img.w + x] < cost[y * img.w + seam[y]]) {
                seam[y] = x;
            }
        }
        for (y = img.h - 2; y >= 0; y--) {
            int x = seam[y + 1];
            seam[y] = x;
            for (int dx = -1; dx <= 1; dx += 2) {
                int nx = x + dx;
                if (nx >= 0 && nx < img.w && cost[y * img.w + nx] < cost[y * img.w + seam[y]]) {
                    seam[y] = nx;
                }
            }
        }
        return seam;
    }
}
