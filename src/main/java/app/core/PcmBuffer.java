package app.core;

/**
 * Holds a byte buffer together with a length value.
 */
 public final class PcmBuffer {


    public byte[] data = null;  /// binary buffer

    /**
     * Length of the data; -1 when not set.
     */
    public int length = -1; 

    public PcmBuffer() {} 
    /**
     * Keeps the given array reference; length is not checked against it.
     */
    public PcmBuffer(byte data[], int len) { this.data = data; this.length = len; }
  
}
