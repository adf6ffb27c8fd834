/*
 * Mutable holder pairing an address and label with a port number.
 */
package app.core;

public final class ParsedAddress {
    public String address = "";
    public String label = "";
    public int port = 0;
}
