/*
 * Thread named DNS that resolves one hostname through the engine. It counts itself in
 * client.activeThreads under a lock on DnsThread.class. A failed lookup is logged with
 * logException, and the count is still decremented.
 */
package app.core;

/**
 * Background thread that performs a DNS lookup.
 */
public final class DnsThread extends Thread {
    public Engine client = null;
    public String hostname = "";

    public DnsThread(Engine client, String hostname) {
        setName("DNS");
        this.client = client;
        this.hostname = hostname;
    }

    @Override
    public final void run() {
        try {
            client.onThreadStart("DNS");
            synchronized (DnsThread.class) { client.activeThreads++; }
            try {
                client.resolveHost(hostname, false, true, -7);
            } catch (Throwable th) {
                client.logException(2, "DNSThread", th);
            }
            synchronized (DnsThread.class) { client.activeThreads--; }
        } catch (Throwable th) {
            Engine.logStatic("FATALCATCH: g4v43wrfcw");
        }
    }
}
