package go.spectrum.gojni;

public final class R {
    private R() {
    }
}
