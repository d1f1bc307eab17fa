package spectrum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SpectrumTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Mono 16-bit PCM at 8192 Hz with the 44-byte header the recorder writes. */
    private File wav(short[] samples) throws Exception {
        ByteBuffer b = ByteBuffer.allocate(44 + 2 * samples.length).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + 2 * samples.length).put("WAVE".getBytes()).put("fmt ".getBytes())
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8192).putInt(16384)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(2 * samples.length);
        for (short s : samples) b.putShort(s);
        File file = folder.newFile();
        Files.write(file.toPath(), b.array());
        return file;
    }

    private static short[] samples(File wav) throws Exception {
        ByteBuffer b = ByteBuffer.wrap(Files.readAllBytes(wav.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals("RIFF", new String(b.array(), 0, 4));
        assertEquals("WAVE", new String(b.array(), 8, 4));
        assertEquals("data", new String(b.array(), 36, 4));
        assertEquals(b.capacity() - 44, b.getInt(40));
        short[] out = new short[(b.capacity() - 44) / 2];
        for (int i = 0; i < out.length; i++) out[i] = b.getShort(44 + 2 * i);
        return out;
    }

    private static int peak(short[] samples) {
        int max = 0;
        for (short s : samples) max = Math.max(max, Math.abs(s));
        return max;
    }

    private static short[] tone(double freq, int amplitude) {
        short[] s = new short[8192];
        for (int i = 0; i < s.length; i++) s[i] = (short) Math.round(amplitude * Math.sin(2 * Math.PI * freq * i / 8192));
        return s;
    }

    @Test
    public void toneShowsAtItsFrequency() throws Exception {
        File file = wav(tone(1000, 1000));
        JSONArray points = JSONArray.parseArray(Spectrum.generatePointsWithOffset(file.getPath(), 2048, 4096, 500, 1500, 10, "hanning"));
        assertEquals(101, points.size());
        JSONArray best = points.getJSONArray(0);
        for (int i = 0; i < points.size(); i++) {
            if (points.getJSONArray(i).getDoubleValue(1) > best.getDoubleValue(1)) best = points.getJSONArray(i);
        }
        assertEquals(1000, best.getDoubleValue(0), 0);
        assertEquals(1000, best.getDoubleValue(1), 20);
        assertTrue(points.getJSONArray(0).getDoubleValue(1) < 10);
    }

    @Test
    public void amplifiedWavIsLouderByTheGain() throws Exception {
        short[] in = tone(440, 1000);
        File file = wav(in);
        File out = new File(file.getPath() + ".modify");
        Spectrum.amplifyWav(file.getPath(), out.getPath(), 2.5, false);
        assertEquals(2500, peak(samples(out)));

        double max = 32767.0 / 1000;
        Spectrum.amplifyWav(file.getPath(), out.getPath(), -1.0, false);
        short[] loud = samples(out);
        assertEquals(in.length, loud.length);
        assertEquals(32767, peak(loud));
        assertEquals(Math.round(in[5] * max), loud[5]);
    }
}
