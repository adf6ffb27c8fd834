/*
 * Produces touch-tone audio samples. Each key maps to one row frequency from LOW_FREQS and one
 * column frequency from HIGH_FREQS, and nextSample returns successive samples of their summed sine
 * waves. The engine constructor chooses the pair from the key, while the three-argument
 * constructor takes the pair directly and leaves owner null. sampleIndex carries the position
 * between calls, so one instance serves one continuous tone.
 */
package app.core;

public final class DtmfTone {

    public static final double[] LOW_FREQS = {697.0, 770.0, 852.0, 941.0};
    public static final double[] HIGH_FREQS = {1209.0, 1336.0, 1477.0, 1633.0};

    public Engine owner = null;
    /**
     * -1 means no sample has been produced yet; nextSample then picks a start index.
     */
    public int sampleIndex = -1;
    public double lowFreq;
    public double highFreq;

    // Builds one tone per key; the instances are not kept.
    static {
        new DtmfTone("0", LOW_FREQS[3], HIGH_FREQS[1]);
        new DtmfTone("1", LOW_FREQS[0], HIGH_FREQS[0]);
        new DtmfTone("2", LOW_FREQS[0], HIGH_FREQS[1]);
        new DtmfTone("3", LOW_FREQS[0], HIGH_FREQS[2]);
        new DtmfTone("4", LOW_FREQS[1], HIGH_FREQS[0]);
        new DtmfTone("5", LOW_FREQS[1], HIGH_FREQS[1]);
        new DtmfTone("6", LOW_FREQS[1], HIGH_FREQS[2]);
        new DtmfTone("7", LOW_FREQS[2], HIGH_FREQS[0]);
        new DtmfTone("8", LOW_FREQS[2], HIGH_FREQS[1]);
        new DtmfTone("9", LOW_FREQS[2], HIGH_FREQS[2]);
        new DtmfTone("*", LOW_FREQS[3], HIGH_FREQS[0]);
        new DtmfTone("#", LOW_FREQS[3], HIGH_FREQS[2]);
        new DtmfTone("A", LOW_FREQS[0], HIGH_FREQS[3]);
        new DtmfTone("B", LOW_FREQS[1], HIGH_FREQS[3]);
        new DtmfTone("C", LOW_FREQS[2], HIGH_FREQS[3]);
        new DtmfTone("D", LOW_FREQS[3], HIGH_FREQS[3]);
    }

    public DtmfTone(Engine engine, String key) {
        owner = engine;
        // Example: key 5 selects 770 Hz and 1336 Hz, row 1 and column 1.
        if (key.equals("0")) {
            setFrequencies(LOW_FREQS[3], HIGH_FREQS[1]);
        } else if (key.equals("1")) {
            setFrequencies(LOW_FREQS[0], HIGH_FREQS[0]);
        } else if (key.equals("2")) {
            setFrequencies(LOW_FREQS[0], HIGH_FREQS[1]);
        } else if (key.equals("3")) {
            setFrequencies(LOW_FREQS[0], HIGH_FREQS[2]);
        } else if (key.equals("4")) {
            setFrequencies(LOW_FREQS[1], HIGH_FREQS[0]);
        } else if (key.equals("5")) {
            setFrequencies(LOW_FREQS[1], HIGH_FREQS[1]);
        } else if (key.equals("6")) {
            setFrequencies(LOW_FREQS[1], HIGH_FREQS[2]);
        } else if (key.equals("7")) {
            setFrequencies(LOW_FREQS[2], HIGH_FREQS[0]);
        } else if (key.equals("8")) {
            setFrequencies(LOW_FREQS[2], HIGH_FREQS[1]);
        } else if (key.equals("9")) {
            setFrequencies(LOW_FREQS[2], HIGH_FREQS[2]);
        } else if (key.equals("*")) {
            setFrequencies(LOW_FREQS[3], HIGH_FREQS[0]);
        } else if (key.equals("#")) {
            setFrequencies(LOW_FREQS[3], HIGH_FREQS[2]);
        } else if (key.equals("A")) {
            setFrequencies(LOW_FREQS[0], HIGH_FREQS[3]);
        } else if (key.equals("B")) {
            setFrequencies(LOW_FREQS[1], HIGH_FREQS[3]);
        } else if (key.equals("C")) {
            setFrequencies(LOW_FREQS[2], HIGH_FREQS[3]);
        } else if (key.equals("D")) {
            setFrequencies(LOW_FREQS[3], HIGH_FREQS[3]);
        } else {
            // An unknown key falls back to the pair used for # and logs a warning through the
            // engine, so it needs a non-null engine.
            setFrequencies(LOW_FREQS[3], HIGH_FREQS[2]);
            owner.logMessage(3, new StringBuilder("WARNING,invalid dtmf: ").append(key).toString());
        }
    }

    public DtmfTone(String key, double lowFreq, double highFreq) {
        setFrequencies(lowFreq, highFreq);
    }

    public final int nextSample(double rate) {
        if (sampleIndex < 0) {
            // The first call starts at (int)(rate/1000)*45, truncating before multiplying: 8000
            // gives 360, and 44100 gives 44*45 = 1980.
            sampleIndex = (int) (rate / 1000.0) * 45;
        } else {
            sampleIndex += 1;
        }
        // Radians advanced per sample at this rate.
        double lowStep = (lowFreq * Math.PI * 2.0) / rate;
        double highStep = (highFreq * Math.PI * 2.0) / rate;
        double lowWave = Math.sin(lowStep * sampleIndex) * 0.5;
        // Each sine is halved so their sum stays within -1..1, and scaling by 32767 keeps the
        // result within the 16-bit sample range.
        return (int) (((Math.sin(highStep * sampleIndex) * 0.5) + lowWave) * 32767L);
    }

    public final void setFrequencies(double lowFreq, double highFreq) {
        this.lowFreq = lowFreq;
        this.highFreq = highFreq;
    }
}
