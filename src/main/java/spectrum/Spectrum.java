package spectrum;

import go.Seq;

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

    private static native void _init();

    public static native void amplifyWav(String inputFile, String outputFile, double multiple, boolean option);

    public static native String generatePoints(String file, double freqStart, double freqEnd, double freqStep, String filterType);

    public static native String generatePointsWithOffset(String file, long offset, long length, double freqStart, double freqEnd, double freqStep, String filterType);

    public static native double getMaxFitMultiple(String file);
}
