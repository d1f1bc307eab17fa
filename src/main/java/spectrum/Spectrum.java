package spectrum;

import com.alibaba.fastjson.JSON;

import go.Seq;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class Spectrum {
    static {
        // Seq is initialized first so the runtime is ready before this package's own native setup
        // runs.
        Seq.touch();
        _init();
    }

    /**
     * No instances; every member is static.
     */
    private Spectrum() {
    }

    // touch is called from other bound packages to initialize this package
    public static void touch() {
    }

    private static void _init() {
        // amplifyWav and generatePointsWithOffset are Java; generatePoints and getMaxFitMultiple,
        // which nothing calls, stay native and have no library: nothing to set up
    }

    /**
     * Writes to outputFile a copy of the 16-bit PCM WAV inputFile with every sample times multiple
     * (cut to the 16-bit range); a multiple below 0 takes the largest gain that does not clip.
     * option is not used.
     */
    public static void amplifyWav(String inputFile, String outputFile, double multiple, boolean option) {
        Wav wav = new Wav(inputFile);
        double gain = multiple < 0 ? maxFitMultiple(wav) : multiple;
        ByteBuffer data = wav.data();
        for (int i = 0; i < wav.samples(); i++) {
            long v = Math.round(data.getShort(2 * i) * gain);
            data.putShort(2 * i, (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, v)));
        }
        try (OutputStream out = new FileOutputStream(outputFile)) {
            out.write(wav.bytes);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static native String generatePoints(String file, double freqStart, double freqEnd, double freqStep, String filterType);

    /**
     * The amplitude spectrum of length samples of the 16-bit PCM WAV file from sample offset on
     * (first channel), at freqStart, freqStart + freqStep, ... freqEnd Hz, the segment weighted by
     * the window filterType names (hanning, hamming, blackman; any other: rectangular). A tone of
     * amplitude A shows as A at its frequency. Returns JSON: [[frequency, amplitude], ...].
     */
    public static String generatePointsWithOffset(String file, long offset, long length, double freqStart, double freqEnd, double freqStep, String filterType) {
        Wav wav = new Wav(file);
        long frames = wav.samples() / wav.channels;
        long from = Math.max(0, Math.min(offset, frames));
        return points(wav, (int) from, (int) Math.max(0, Math.min(length, frames - from)), freqStart, freqEnd, freqStep, filterType);
    }

    public static native double getMaxFitMultiple(String file);

    /** The largest gain the samples of the WAV take without clipping (1 for silence). */
    private static double maxFitMultiple(Wav wav) {
        ByteBuffer data = wav.data();
        int max = 0;
        for (int i = 0; i < wav.samples(); i++) {
            max = Math.max(max, Math.abs((int) data.getShort(2 * i)));
        }
        return max == 0 ? 1 : (double) Short.MAX_VALUE / max;
    }

    private static String points(Wav wav, int from, int count, double freqStart, double freqEnd, double freqStep, String filterType) {
        ByteBuffer data = wav.data();
        double[] x = new double[count];
        double weight = 0;
        for (int i = 0; i < count; i++) {
            double w = window(filterType, i, count);
            x[i] = data.getShort(2 * (from + i) * wav.channels) * w;
            weight += w;
        }
        int n = freqStep > 0 ? (int) Math.floor((freqEnd - freqStart) / freqStep + 1e-9) + 1 : 1;
        double[][] points = new double[Math.max(0, n)][];
        for (int k = 0; k < points.length; k++) {
            double f = freqStart + k * freqStep;
            // Goertzel: |sum x[i] e^(-j w i)|
            double coeff = 2 * Math.cos(2 * Math.PI * f / wav.sampleRate);
            double s1 = 0, s2 = 0;
            for (double v : x) {
                double s0 = v + coeff * s1 - s2;
                s2 = s1;
                s1 = s0;
            }
            double magnitude = Math.sqrt(Math.max(0, s1 * s1 + s2 * s2 - coeff * s1 * s2));
            points[k] = new double[]{f, weight > 0 ? magnitude * (f == 0 ? 1 : 2) / weight : 0};
        }
        return JSON.toJSONString(points);
    }

    private static double window(String type, int i, int n) {
        double a = n > 1 ? 2 * Math.PI * i / (n - 1) : 0;
        String name = type == null ? "" : type.toLowerCase();
        if (name.startsWith("hann")) {
            return 0.5 - 0.5 * Math.cos(a);
        } else if (name.equals("hamming")) {
            return 0.54 - 0.46 * Math.cos(a);
        } else if (name.equals("blackman")) {
            return 0.42 - 0.5 * Math.cos(a) + 0.08 * Math.cos(2 * a);
        }
        return 1;
    }

    /** A 16-bit PCM WAV file read whole: its format and where its data chunk lies. */
    private static final class Wav {
        final byte[] bytes;
        int channels;
        int sampleRate;
        int dataStart;
        int dataLength;

        Wav(String file) {
            try (InputStream in = new FileInputStream(file)) {
                bytes = new byte[(int) new File(file).length()];
                int read = 0;
                while (read < bytes.length) {
                    int n = in.read(bytes, read, bytes.length - read);
                    if (n < 0) break;
                    read += n;
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            ByteBuffer b = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
            if (bytes.length < 12 || b.getInt(0) != 0x46464952 || b.getInt(8) != 0x45564157) {
                throw new IllegalArgumentException(file + " is not a WAV file");
            }
            int bits = 0;
            for (int pos = 12; pos + 8 <= bytes.length; pos += 8 + ((b.getInt(pos + 4) + 1) & ~1)) {
                int id = b.getInt(pos);
                if (id == 0x20746d66) {  // "fmt "
                    channels = b.getShort(pos + 10);
                    sampleRate = b.getInt(pos + 12);
                    bits = b.getShort(pos + 22);
                } else if (id == 0x61746164) {  // "data"
                    dataStart = pos + 8;
                    dataLength = Math.min(b.getInt(pos + 4), bytes.length - dataStart);
                    break;
                }
            }
            if (bits != 16 || channels < 1 || dataStart == 0) {
                throw new IllegalArgumentException(file + " is not 16-bit PCM");
            }
        }

        /** The data chunk, little-endian, index 0 = its first byte. */
        ByteBuffer data() {
            ByteBuffer b = ByteBuffer.wrap(bytes, dataStart, dataLength).slice();
            return b.order(ByteOrder.LITTLE_ENDIAN);
        }

        int samples() {
            return dataLength / 2;
        }
    }
}
