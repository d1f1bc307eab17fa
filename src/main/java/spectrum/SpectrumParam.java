/*
 * Keeps one set of spectrum request values (file, offset, length, start, end and step frequency,
 * filter type) in an object reached through Seq by a reference number, and every getter and setter
 * is native and acts on that object. Both constructors register the number with Seq.trackGoRef,
 * tying that object to this proxy. equals, hashCode and toString read each value through the
 * getters, so every call crosses the bridge once per field.
 */
package spectrum;

import go.Seq;

import java.util.Arrays;

public final class SpectrumParam implements Seq.Proxy {
    static {
        // Loading this class first runs Spectrum's static setup, which touches Seq.
        Spectrum.touch();
    }

    /**
     * Number of the object behind this proxy; each native member acts on it.
     */
    private final int refnum;

    @Override
    public final int incRefnum() {
        // Seq.incGoRef counts one more use of refnum for this proxy before the number is handed
        // out.
        Seq.incGoRef(refnum, this);
        return refnum;
    }

    /**
     * Wraps an object that already exists, given its number.
     */
    SpectrumParam(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }

    public SpectrumParam() {
        // __New makes a new object and returns its number, which is then tracked like any other.
        this.refnum = __New();
        Seq.trackGoRef(refnum, this);
    }

    private static native int __New();

    public final native String getFile();

    public final native void setFile(String file);

    public final native long getOffset();

    public final native void setOffset(long offset);

    public final native long getLength();

    public final native void setLength(long length);

    public final native double getFreqStart();

    public final native void setFreqStart(double freqStart);

    public final native double getFreqEnd();

    public final native void setFreqEnd(double freqEnd);

    public final native double getFreqStep();

    public final native void setFreqStep(double freqStep);

    public final native String getFilterType();

    public final native void setFilterType(String filterType);

    public boolean equals(Object o) {
        if (o == null || !(o instanceof SpectrumParam)) {
            return false;
        }
        SpectrumParam that = (SpectrumParam)o;
        String thisfile = this.getFile();
        String thatfile = that.getFile();
        if (thisfile == null) {
            if (thatfile != null) {
                return false;
            }
        } else if (!thisfile.equals(thatfile)) {
            return false;
        }
        long thisoffset = this.getOffset();
        long thatoffset = that.getOffset();
        if (thisoffset != thatoffset) {
            return false;
        }
        long thislength = this.getLength();
        long thatlength = that.getLength();
        if (thislength != thatlength) {
            return false;
        }
        double thisfreqstart = this.getFreqStart();
        double thatfreqstart = that.getFreqStart();
        // Doubles compare with !=, so a NaN value makes two params unequal, while 0.0 equals -0.0.
        if (thisfreqstart != thatfreqstart) {
            return false;
        }
        double thisfreqend = this.getFreqEnd();
        double thatfreqend = that.getFreqEnd();
        if (thisfreqend != thatfreqend) {
            return false;
        }
        double thisfreqstep = this.getFreqStep();
        double thatfreqstep = that.getFreqStep();
        if (thisfreqstep != thatfreqstep) {
            return false;
        }
        String thisfiltertype = this.getFilterType();
        String thatfiltertype = that.getFilterType();
        if (thisfiltertype == null) {
            if (thatfiltertype != null) {
                return false;
            }
        } else if (!thisfiltertype.equals(thatfiltertype)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        // Values are boxed into one array so Arrays.hashCode combines them in field order; a null
        // string adds 0.
        return Arrays.hashCode(new Object[]{this.getFile(), this.getOffset(), this.getLength(), this.getFreqStart(), this.getFreqEnd(), this.getFreqStep(), this.getFilterType()});
    }

    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("SpectrumParam").append("{");
        b.append("File:").append(this.getFile()).append(",");
        b.append("Offset:").append(this.getOffset()).append(",");
        b.append("Length:").append(this.getLength()).append(",");
        b.append("FreqStart:").append(this.getFreqStart()).append(",");
        b.append("FreqEnd:").append(this.getFreqEnd()).append(",");
        b.append("FreqStep:").append(this.getFreqStep()).append(",");
        // Each field is followed by a comma, so the text ends like "FilterType:hann,}".
        b.append("FilterType:").append(this.getFilterType()).append(",");
        return b.append("}").toString();
    }
}
