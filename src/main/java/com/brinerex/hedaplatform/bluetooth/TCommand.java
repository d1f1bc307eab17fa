package com.brinerex.hedaplatform.bluetooth;

/**
 * One framed command ready to write to a device: command holds the frame as hex text.
 */
public class TCommand {
    /** prefix_sn (or sn) of the device it is for. */
    public String key;
    public String command;
    /** Times it may be sent, and times it has been sent. */
    public int times;
    public int sent;
    public String cmdid;

    public TCommand(String key, String command, int times, int sent, String cmdid) {
        this.key = key;
        this.command = command;
        this.times = times;
        this.sent = sent;
        this.cmdid = cmdid;
    }
}
