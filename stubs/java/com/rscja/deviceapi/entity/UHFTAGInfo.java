package com.rscja.deviceapi.entity;

/** Stand-in for the rscja UHFTAGInfo (see RFIDWithUHFUART): one tag read. */
public class UHFTAGInfo {

    private final String epc;

    public UHFTAGInfo(String epc) {
        this.epc = epc;
    }

    public String getEPC() {
        return epc;
    }
}
