/*
 * Stand-in for go.Seq, the runtime class of gomobile-generated Java bindings (the real one loads
 * the Go library and keeps Go objects alive while Java holds them). Here the bound package
 * (spectrum) is Java, so Seq only keeps the reference counts of the proxies it is told about.
 */
package go;

import java.util.HashMap;
import java.util.Map;

public class Seq {
    private static final Map<Integer, Integer> refs = new HashMap<>();

    /** A Java object that stands for a Go object under a reference number. */
    public interface Proxy {
        int incRefnum();
    }

    /** Called by each bound package to make sure the runtime is set up. */
    public static void touch() {
    }

    /** One more reference to the Go object refnum, handed on from obj. */
    public static synchronized void incGoRef(int refnum, Object obj) {
        Integer count = refs.get(refnum);
        refs.put(refnum, count == null ? 1 : count + 1);
    }

    /** obj now stands for the Go object refnum. */
    public static synchronized void trackGoRef(int refnum, Object obj) {
        if (!refs.containsKey(refnum)) {
            refs.put(refnum, 1);
        }
    }
}
