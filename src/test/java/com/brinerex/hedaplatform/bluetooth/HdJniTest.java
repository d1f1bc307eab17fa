package com.brinerex.hedaplatform.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brinerex.hedaplatform.model.JniObject;

import java.util.Random;

import org.junit.Test;

public class HdJniTest {

    @Test
    public void findsTheDelayOfTheSecondRecording() {
        double fs = 8192;
        int delay = 41;
        Random random = new Random(7);
        double[] x1 = new double[4096];
        double[] x2 = new double[4096];
        for (int i = 0; i < x1.length; i++) x1[i] = Math.floor(random.nextGaussian() * 500);
        for (int i = delay; i < x2.length; i++) x2[i] = x1[i - delay];

        JniObject o = HdJni.getXcorr(x1, x2, 100, 2000, 100, 1000, 1, fs);
        assertEquals(delay / fs, o.getTimeDelay(), 1e-9);
        assertTrue(o.getCof() > 0.9);
        assertEquals(1, o.getValidFlag(), 0);
        assertEquals(100, o.getOutFl(), 0);
        assertEquals(2000, o.getOutFh(), 0);
        int peak = (o.getPlotTime().length - 1) / 2 + delay;
        assertEquals(o.getTimeDelay(), o.getPlotTime()[peak], 1e-12);
        assertEquals((100 - 1000 * delay / fs) / 2, o.getDd()[peak], 1e-9);
        assertTrue(o.getNormaliEnvelope()[peak] >= o.getNormaliRealpart()[peak] - 1e-9);
        // both recordings carry the same sound: coherent over the band
        int bin = (int) Math.round(1000 / (o.getFxy()[1] - o.getFxy()[0]));
        assertTrue(o.getCohere()[bin] > 0.5);
        assertTrue(o.getCsd()[bin] > 0);

        // without a band of its own it takes the coherent one, and finds the same delay
        JniObject auto = HdJni.getXcorr(x1, x2, 0, 0, 100, 1000, 0, fs);
        assertEquals(delay / fs, auto.getTimeDelay(), 1e-9);
        assertTrue(auto.getOutFh() > auto.getOutFl());
    }
}
