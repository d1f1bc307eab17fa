/*
 * Plain holder for numeric results: seven double arrays and five scalar doubles, each with a
 * getter and setter that do no checks and no copying. Array fields stay null until set, and
 * scalars start at 0.0.
 */
package com.brinerex.hedaplatform.model;

/**
 * Getters return the stored array itself, so editing a returned array also changes this object's
 * data.
 */
public class JniObject {

    /**
     * No lengths are checked, so nothing here keeps fxy, plotTime or the other arrays the same
     * size.
     */
    private double[] fxy;
    private double cof;
    private double timeDelay;
    private double[] plotTime;
    private double[] dd;
    /**
     * validFlag is a double, not a boolean; nothing in this class interprets its value.
     */
    private double validFlag;
    private double[] normaliEnvelope;
    private double[] normaliRealpart;
    private double[] cohere;
    private double[] csd;
    private double outFl;
    private double outFh;

    public double[] getNormaliEnvelope() {
        return normaliEnvelope;
    }

    /**
     * Keeps the caller's array by reference, so later edits the caller makes to it show through
     * getNormaliEnvelope.
     */
    public void setNormaliEnvelope(double[] normaliEnvelope) {
        this.normaliEnvelope = normaliEnvelope;
    }

    public double[] getNormaliRealpart() {
        return normaliRealpart;
    }

    public void setNormaliRealpart(double[] normaliRealpart) {
        this.normaliRealpart = normaliRealpart;
    }

    public double[] getCohere() {
        return cohere;
    }

    public void setCohere(double[] cohere) {
        this.cohere = cohere;
    }

    public double[] getCsd() {
        return csd;
    }

    public void setCsd(double[] csd) {
        this.csd = csd;
    }

    public double getTimeDelay() {
        return timeDelay;
    }

    public void setTimeDelay(double timeDelay) {
        this.timeDelay = timeDelay;
    }

    public double getCof() {
        return cof;
    }

    public void setCof(double cof) {
        this.cof = cof;
    }

    public double[] getDd() {
        return dd;
    }

    public void setDd(double[] dd) {
        this.dd = dd;
    }

    public double[] getPlotTime() {
        return plotTime;
    }

    public void setPlotTime(double[] plotTime) {
        this.plotTime = plotTime;
    }

    public double[] getFxy() {
        return fxy;
    }

    public void setFxy(double[] fxy) {
        this.fxy = fxy;
    }

    public double getValidFlag() {
        return validFlag;
    }

    public void setValidFlag(double validFlag) {
        this.validFlag = validFlag;
    }

    public double getOutFl() {
        return outFl;
    }

    public void setOutFl(double outFl) {
        this.outFl = outFl;
    }

    public double getOutFh() {
        return outFh;
    }

    public void setOutFh(double outFh) {
        this.outFh = outFh;
    }

}
