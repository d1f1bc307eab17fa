package com.brinerex.hedaplatform.bluetooth;

import com.brinerex.hedaplatform.model.JniObject;

/**
 * Leak-noise correlation of two recordings taken at the two ends of a pipe section.
 */
public class HdJni {

    /**
     * Correlates x2 against x1.
     *
     * @param x1             samples of the recording at sensor 1
     * @param x2             samples of the recording at sensor 2
     * @param fl             low edge of the band-pass, Hz
     * @param fh             high edge of the band-pass, Hz
     * @param l              distance between the sensors, m
     * @param c              speed of sound in the pipe, m/s
     * @param externalFilter non-zero: filter fl..fh; zero: use the band where the two recordings
     *                       are coherent
     * @param timeScale      sample rate of the recordings, Hz
     * @return plotTime (lag axis, s; positive when the sound reaches sensor 2 later), the
     * normalised correlation and its envelope over the lags a leak between the sensors can give
     * (±l/c; every lag when l or c is 0), timeDelay and cof at the peak, dd (distance of the leak
     * from sensor 1 for each lag), fxy / cohere / csd (coherence and cross-spectral density
     * magnitude), validFlag (1 when the peak lies inside the lag range, not on its edge) and the
     * band used (outFl, outFh)
     */
    public static JniObject getXcorr(double[] x1, double[] x2, double fl, double fh, double l, double c,
                                     double externalFilter, double timeScale) {
        double fs = timeScale > 0 ? timeScale : 1;
        double[] a = minusMean(x1);
        double[] b = minusMean(x2);
        JniObject result = new JniObject();

        // coherence and cross-spectral density (Welch: Hann segments, half overlap)
        int n = Math.max(a.length, b.length);
        int seg = 1;
        while (seg * 2 <= Math.min(n, 1024)) seg *= 2;
        int bins = seg / 2 + 1;
        double[] pxx = new double[bins], pyy = new double[bins], pxyRe = new double[bins], pxyIm = new double[bins];
        double[] w = new double[seg];
        double wSum = 0;
        for (int i = 0; i < seg; i++) {
            w[i] = seg == 1 ? 1 : 0.5 - 0.5 * Math.cos(2 * Math.PI * i / seg);
            wSum += w[i] * w[i];
        }
        for (int start = 0; start + seg <= n; start += Math.max(1, seg / 2)) {
            double[] ar = new double[seg], ai = new double[seg], br = new double[seg], bi = new double[seg];
            for (int i = 0; i < seg; i++) {
                ar[i] = sample(a, start + i) * w[i];
                br[i] = sample(b, start + i) * w[i];
            }
            fft(ar, ai, false);
            fft(br, bi, false);
            for (int k = 0; k < bins; k++) {
                pxx[k] += ar[k] * ar[k] + ai[k] * ai[k];
                pyy[k] += br[k] * br[k] + bi[k] * bi[k];
                pxyRe[k] += ar[k] * br[k] + ai[k] * bi[k];
                pxyIm[k] += ar[k] * bi[k] - ai[k] * br[k];
            }
        }
        double[] fxy = new double[bins], cohere = new double[bins], csd = new double[bins];
        for (int k = 0; k < bins; k++) {
            fxy[k] = k * fs / seg;
            double cross = pxyRe[k] * pxyRe[k] + pxyIm[k] * pxyIm[k];
            cohere[k] = pxx[k] * pyy[k] > 0 ? cross / (pxx[k] * pyy[k]) : 0;
            csd[k] = Math.sqrt(cross) / (fs * wSum) * (k == 0 || k == seg / 2 ? 1 : 2);
        }
        result.setFxy(fxy);
        result.setCohere(cohere);
        result.setCsd(csd);

        // the band
        double lo = Math.max(0, fl), hi = Math.min(fs / 2, fh);
        if (externalFilter == 0 || hi <= lo) {
            int best = 1 < bins ? 1 : 0;
            for (int k = 1; k < bins; k++) if (cohere[k] > cohere[best]) best = k;
            int from = best, to = best;
            while (from > 1 && cohere[from - 1] >= 0.5) from--;
            while (to < bins - 1 && cohere[to + 1] >= 0.5) to++;
            lo = cohere[best] >= 0.5 ? fxy[from] : 0;
            hi = cohere[best] >= 0.5 ? fxy[to] : fs / 2;
        }
        result.setOutFl(lo);
        result.setOutFh(hi);

        // band-passed cross-correlation through the spectrum, its analytic signal for the envelope
        int size = 1;
        while (size < 2 * n) size *= 2;
        double[] ar = new double[size], ai = new double[size], br = new double[size], bi = new double[size];
        System.arraycopy(a, 0, ar, 0, a.length);
        System.arraycopy(b, 0, br, 0, b.length);
        fft(ar, ai, false);
        fft(br, bi, false);
        double ea = 0, eb = 0;
        double[] gr = new double[size], gi = new double[size];
        for (int k = 0; k < size; k++) {
            double f = Math.min(k, size - k) * fs / size;
            if (f < lo || f > hi) continue;
            ea += ar[k] * ar[k] + ai[k] * ai[k];
            eb += br[k] * br[k] + bi[k] * bi[k];
            // conj(A) * B, then one-sided for the analytic signal
            double h = k == 0 || k == size / 2 ? 1 : k < size / 2 ? 2 : 0;
            gr[k] = (ar[k] * br[k] + ai[k] * bi[k]) * h;
            gi[k] = (ar[k] * bi[k] - ai[k] * br[k]) * h;
        }
        fft(gr, gi, true);
        double norm = Math.sqrt(ea * eb) / size;

        int maxLag = n - 1;
        if (l > 0 && c > 0) maxLag = (int) Math.min(maxLag, Math.ceil(l / c * fs));
        int count = 2 * maxLag + 1;
        double[] plotTime = new double[count], real = new double[count], envelope = new double[count], dd = new double[count];
        int peak = 0;
        for (int i = 0; i < count; i++) {
            int lag = i - maxLag;
            int idx = (lag + size) % size;
            plotTime[i] = lag / fs;
            real[i] = norm > 0 ? gr[idx] / norm : 0;
            envelope[i] = norm > 0 ? Math.hypot(gr[idx], gi[idx]) / norm : 0;
            dd[i] = (l - c * plotTime[i]) / 2;
            if (real[i] > real[peak]) peak = i;
        }
        result.setPlotTime(plotTime);
        result.setNormaliRealpart(real);
        result.setNormaliEnvelope(envelope);
        result.setDd(dd);
        result.setTimeDelay(plotTime[peak]);
        result.setCof(real[peak]);
        result.setValidFlag(peak > 0 && peak < count - 1 ? 1 : 0);
        return result;
    }

    private static double[] minusMean(double[] x) {
        double mean = 0;
        for (double v : x) mean += v;
        mean = x.length == 0 ? 0 : mean / x.length;
        double[] out = new double[x.length];
        for (int i = 0; i < x.length; i++) out[i] = x[i] - mean;
        return out;
    }

    private static double sample(double[] x, int i) {
        return i < x.length ? x[i] : 0;
    }

    /** In-place radix-2 FFT (length a power of 2); the inverse is scaled by 1/n. */
    static void fft(double[] re, double[] im, boolean inverse) {
        int n = re.length;
        for (int i = 1, j = 0; i < n; i++) {
            int bit = n >> 1;
            for (; (j & bit) != 0; bit >>= 1) j ^= bit;
            j ^= bit;
            if (i < j) {
                double t = re[i]; re[i] = re[j]; re[j] = t;
                t = im[i]; im[i] = im[j]; im[j] = t;
            }
        }
        for (int len = 2; len <= n; len <<= 1) {
            double angle = 2 * Math.PI / len * (inverse ? 1 : -1);
            double wr = Math.cos(angle), wi = Math.sin(angle);
            for (int i = 0; i < n; i += len) {
                double cr = 1, ci = 0;
                for (int k = 0; k < len / 2; k++) {
                    int p = i + k, q = p + len / 2;
                    double tr = re[q] * cr - im[q] * ci, ti = re[q] * ci + im[q] * cr;
                    re[q] = re[p] - tr; im[q] = im[p] - ti;
                    re[p] += tr; im[p] += ti;
                    double ncr = cr * wr - ci * wi;
                    ci = cr * wi + ci * wr;
                    cr = ncr;
                }
            }
        }
        if (inverse) {
            for (int i = 0; i < n; i++) { re[i] /= n; im[i] /= n; }
        }
    }
}
