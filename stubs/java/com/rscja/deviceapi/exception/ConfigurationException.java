package com.rscja.deviceapi.exception;

/** Stand-in for the rscja ConfigurationException (see RFIDWithUHFUART): the device has no such module. */
public class ConfigurationException extends Exception {

    public ConfigurationException(String message) {
        super(message);
    }
}
