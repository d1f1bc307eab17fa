package com.rscja.deviceapi;

import com.rscja.deviceapi.entity.UHFTAGInfo;
import com.rscja.deviceapi.exception.ConfigurationException;

/**
 * Stand-in for the rscja UHF RFID reader (com.rscja.deviceapi, a vendor jar with native code for
 * the handheld's built-in reader): a plain device. What it reads is the tag in range, set by a run
 * or a test through {@link #tagInRange}.
 */
public class RFIDWithUHFUART {

    /** EPC of the UHF tag in range of the reader, null when there is none. */
    public static volatile String tagInRange;

    private static RFIDWithUHFUART instance;

    private boolean open;

    private RFIDWithUHFUART() {
    }

    /** The real one throws when the device has no UHF module; this reader is always there. */
    public static synchronized RFIDWithUHFUART getInstance() throws ConfigurationException {
        if (instance == null) {
            instance = new RFIDWithUHFUART();
        }
        return instance;
    }

    public boolean init() {
        open = true;
        return true;
    }

    /** The tag in range, or null when none is or the reader is not initialised. */
    public UHFTAGInfo inventorySingleTag() {
        String epc = tagInRange;
        return open && epc != null ? new UHFTAGInfo(epc) : null;
    }

    public boolean free() {
        open = false;
        return true;
    }
}
