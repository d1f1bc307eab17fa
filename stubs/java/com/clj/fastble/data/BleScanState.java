package com.clj.fastble.data;

/** Stand-in for FastBle's BleScanState: whether BleManager is scanning. */
public enum BleScanState {
    STATE_IDLE,
    STATE_SCANNING
}
