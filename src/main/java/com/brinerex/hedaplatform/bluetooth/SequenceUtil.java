package com.brinerex.hedaplatform.bluetooth;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Rolling frame sequence numbers (1 to 0xFFFF, then again from 1): one series for the HDFMKZ and
 * HDUNITY frames, one for the ZYCLY frames.
 */
public class SequenceUtil {
    private static final SequenceUtil INSTANCE = new SequenceUtil();

    private final AtomicInteger value = new AtomicInteger();
    private final AtomicInteger valXy = new AtomicInteger();

    public static SequenceUtil getInstance() {
        return INSTANCE;
    }

    public int getNextValue() {
        return next(value);
    }

    public int getValXy() {
        return next(valXy);
    }

    private static int next(AtomicInteger counter) {
        int next;
        int current;
        do {
            current = counter.get();
            next = current % 0xFFFF + 1;
        } while (!counter.compareAndSet(current, next));
        return next;
    }
}
