/*
 * Compresses signed 16-bit PCM samples to one byte each. encodeSample picks a segment from the
 * magnitude, keeps four mantissa bits and XORs the result with a mask that depends on the sign.
 * encodeBuffer applies it across a little-endian byte array.
 */
package app.core;

public final class MuLawEncoder {

    public static final short[] SEGMENT_ENDS = {255, 511, 1023, 2047, 4095, 8191, 16383, Short.MAX_VALUE};

    public static byte encodeSample(short s) {
        int mask;
        if (s >= 0) {
            mask = -43;
        } else {
            mask = 85;
            s = (short) (-s - 8);
        }

        int segment = 8;
        for (int i = 0; i < 8; i++) {
            if (s <= SEGMENT_ENDS[i]) {
                segment = (byte) i;
                break;
            }
        }

        int quantized;
        if (segment >= 8) {
            quantized = mask ^ 0x7F;
        } else {
            byte segmentBits = (byte) (segment << 4);
            int mantissa;
            if (segment < 2) {
                mantissa = s >> 4;
            } else {
                mantissa = s >> (segment + 3);
            }
            // Example: 1000 falls in segment 2, and 1000>>5 = 31 keeps 0xF, so 0x2F XOR 0xD5 gives
            // 0xFA. For -1000 the sample becomes 992, and 0x2F XOR 0x55 gives 0x7A.
            quantized = (byte) (mantissa & 0xF | segmentBits) ^ mask;
        }

        return (byte) (quantized & 0xFF);
    }

    // Encodes count 16-bit little-endian samples from input into output, starting at offset.
    public static void encodeBuffer(byte[] input, byte[] output, int offset, int count) {
        // Input is always read from index 0; offset moves only the output position.
        int inputIndex = 0;
        while (count > 0) {
            output[offset] = encodeSample((short) ((input[inputIndex + 1] << 8) | (input[inputIndex] & 0xFF)));
            inputIndex += 2;
            count--;
            offset++;
        }
    }
}
