/*
 * Keeps one TLS connection open for a signaling channel or a media endpoint, and runs as that
 * connection's receive thread. connectWithRetries opens the socket by working through a schedule
 * of routes built by initTlsSocket, can tunnel through an HTTP CONNECT proxy, and remembers the
 * route and protocol that worked. sendData writes outgoing packets, XOR-masking them in transport
 * modes 4 and 5; if the connection is missing or points elsewhere, it records a pending
 * destination instead. run reads the socket, answers key-exchange and keepalive records, and
 * passes other data to parseReceived for marker-separated frames or to bufferReceived and
 * parseRecords for Content-Length records. Both paths hand finished frames to the transport or the
 * secondary endpoint. State lives in public fields and the shared ClientContext, so the thread and
 * the callers of sendData see the same host, port, keys and pending target.
 */
package app.core;

import app.util.Appender;
import app.util.LogBuilder;
import app.util.LogUtils;
import app.text.CommonHelpers;

import android.os.SystemClock;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

// Thread that keeps a TLS (optionally proxied) connection open and reads from it.
public final class TlsConnection extends Thread
{
    /**
     * Local port of the live socket. It is set to a positive value after a successful connect
     * (8888 if the socket reports none), to -1 when a validated connect is abandoned, and to 0 by
     * closeStreams. isReady and sendData treat anything below 1 as not connected.
     */
    public int localPort = 0;
    public SSLSocket socket = null;
    /**
     * Built by initTlsSocket and cleared by both close methods, so every new socket gets a freshly
     * configured factory.
     */
    public SSLSocketFactory socketFactory = null;

    /**
     * Cached result of context.resolveMode for the connected host. getResolvedMode returns 1 and 2
     * directly and looks the host up again for any other value.
     */
    public int resolvedMode = 0;
    public MediaEndpoint primaryAccount = null;
    /**
     * Receives frames marked for the alternate route (leading byte 103, or alternate=true in
     * readPacket). setRoute replaces it only under the priority rule there.
     */
    public MediaEndpoint secondaryAccount = null;
    /**
     * Gets ordinary frames through relay() and, after a reconnect, a control message from
     * connectWithRetries. It can be null, in which case ordinary frames are dropped.
     */
    public SignalingChannel transport = null;
    public Credentials credentials = null;
    /**
     * True only after connectWithRetries has obtained streams. closeStreams clears it and
     * closeSocket does not, so run uses it to decide between reconnecting and reading.
     */
    public boolean connected = false;
    public boolean stopped = false;
    public ClientContext context = null;
    public InputStream inputStream = null;
    public OutputStream outputStream = null;
    /**
     * Single-byte XOR keys for transport modes 4 and 5. Zero means not negotiated yet. Both are
     * reset at the start of every connect attempt so a new socket starts unkeyed.
     */
    public byte sendKey = 0;
    public byte recvKey = 0;
    /**
     * When true, sendData sends an encodeKeyed header before the first masked payload on this
     * connection.
     */
    public boolean firstPacketPending = true;
    /**
     * Becomes true after any successful write or read. While it is false, failures blacklist the
     * host and connectWithRetries may swap the host for a freshly resolved address.
     */
    public boolean dataSent = false;
    public String host = "";
    /**
     * Starts at 1 rather than 0, so the fallback chain in connectWithRetries sees a positive port
     * even before any connect.
     */
    public int port = 1;
    public String fallbackHost = "";
    /**
     * While below 9, the next connect overwrites fallbackHost and fallbackPort. Once a real port
     * (9 or more) is stored, these fields stay fixed as the last-resort destination.
     */
    public int fallbackPort = 1;
    /**
     * Upper bound for one read, one send and the reassembly buffers; recvBuffer and parseBuffer
     * have 350 bytes of headroom above it.
     */
    public int maxPacketSize = 10000;
    /**
     * Destination requested by sendData while it could not send. The run loop reconnects when
     * pendingPort is positive and differs from the current host or port.
     */
    public String pendingHost = "";
    public int pendingPort = 0;
    public int pendingLocalPort = 0;
    /**
     * Route kind used by the current attempt: 0 for connectViaProxy(NO_PROXY), 1 for
     * connectDefault, 2 for connectDirect, -1 when the schedule picked none of these. It is copied
     * to connectMode on success.
     */
    public int proxyMode = -1;
    /**
     * Route that last succeeded. While it is 0, 1 or 2, connectWithRetries uses that route on
     * every attempt and skips the rotating schedule.
     */
    public int connectMode = -1;
    /**
     * Set by failed attempts and by run before reconnecting. The next successful connect then may
     * send a reconnect control message through the transport and clears the flag.
     */
    public boolean reconnectRequested = false;
    public String protocolName = "";
    /**
     * Protocol name that last produced a working connection. initTlsSocket prefers it over the
     * context default, and connectWithRetries stops toggling protocols once it is set.
     */
    public String forcedProtocol = "";
    public String domain = "";
    /**
     * Rate limits sendData's warnings and attemptCount increments to one per 5000 ms. attemptCount
     * caps forced reconnects at 5.
     */
    public long lastAttemptTime = 0;
    public int attemptCount = 0;
    /**
     * Arguments saved by startSending for the thread's first connect and send in
     * checkThreadedInit.
     */
    public String threadHost = "";
    public int threadPort = 0;
    public byte[] threadBuffer = null;
    public int threadBufferLength = 0;
    public MediaEndpoint threadAccount = null;
    public boolean threadFlag = false;
    /**
     * Set when a frame is relayed to the transport; run's readResult state machine uses it to tell
     * whether data has arrived since the last retry step.
     */
    public boolean receivedOnce = false;
    public boolean readEof = false;
    /**
     * Consecutive read timeouts. It is reset by each successful read, and run forces a reconnect
     * on the sixth.
     */
    public int readTimeouts = 0;
    /**
     * Reassembly buffer shared by parseReceived, bufferReceived and parseRecords. recvLength is
     * the count of valid bytes, and the extra 350 bytes absorb the terminator byte and marker
     * lookahead.
     */
    public byte[] recvBuffer = new byte[10350];
    public int recvLength = 0;
    public byte[] parseBuffer = new byte[10350];
    public int parseLength = 0;
    /**
     * Holds one marker-separated frame for readPacket; frames must be under 3000 bytes, so 3200 is
     * enough.
     */
    public byte[] tmpBuffer = new byte[3200];
    /**
     * Time of the last received chunk. A gap of more than 8000 ms discards any partial frame left
     * in recvBuffer.
     */
    public long lastRecvTime = 0;
    /**
     * Output area for context.transform. readPacket and parseRecords decode into it and then copy
     * back.
     */
    public byte[] scratchBuffer = new byte[10350];

    /**
     * Opens a fresh TLS connection, trying up to 30 times (loop advances by 2 up to 60), and
     * returns the local port, or -1 on failure or stop. It first closes any old socket, picks the
     * destination from the arguments or the stored fields, and chooses a route per attempt. It
     * configures streams and an optional proxy tunnel, then stores the working route and protocol
     * for later calls. With context.tlsLevel 4 or higher, one failed validated attempt ends the
     * whole call and blacklists the host.
     */
    public final int connectWithRetries(String targetHost, int targetPort)
    {
        this.closeStreams();
        // In transport modes 4 and 5 a positive context.preferredPort overrides the caller's port.
        // The same rule is applied again in sendData.
        int connectPort = this.context.preferredPort > 0
                && (this.context.transportMode == 4 || this.context.transportMode == 5)
                ? this.context.preferredPort
                : targetPort;

        // Only fills startTime the first time; readPacket and parseRecords set it to 1, so it is
        // never overwritten again after data has been relayed.
        if (this.context.startTime == 0L) {
            this.context.startTime = ClientContext.nowMillis();
        }

        if (targetHost != null && targetHost.length() > 1 && targetHost.charAt(0) == '[') {
            targetHost = this.context.resolveBracketHost(targetHost);
        }

        // Port and host fall back in the order argument, current, fallback. For example,
        // targetPort 0 with port 0 and fallbackPort 5061 connects on 5061. The caller's empty host
        // is handled the same way.
        if (connectPort < 1) {
            connectPort = this.port;
        }

        if (targetHost.length() < 1) {
            targetHost = this.host;
        }

        if (connectPort < 1) {
            connectPort = this.fallbackPort;
        }

        if (targetHost.length() < 1) {
            targetHost = this.fallbackHost;
        }

        this.host = targetHost;
        this.port = connectPort;

        String resolvedHost;
        // After a connect that exchanged no data, the host is resolved again so the retry can use
        // a different address; the resolved form is also what resolveMode and the final error log
        // see.
        if (!this.dataSent && this.connected) {
            resolvedHost = this.context.resolveHostAddress(targetHost);
            if (resolvedHost.length() > 0) {
                this.context.logEvent(3, CommonHelpers.concatFourStrings(
                        "EVENT,change connect ip from ", targetHost, " to ", resolvedHost));
            } else {
                resolvedHost = targetHost;
            }
        } else {
            resolvedHost = targetHost;
        }

        // The first call stores its destination as the fallback. Because fallbackPort then becomes
        // at least 9 for any real port, later calls leave it alone.
        if (this.fallbackPort < 9) {
            this.fallbackHost = resolvedHost;
            this.fallbackPort = connectPort;
        }

        // Clearing the keys and first-packet flag makes the new socket repeat the key exchange and
        // first-packet header in modes 4 and 5.
        this.pendingPort = 0;
        this.sendKey = 0;
        this.recvKey = 0;
        this.firstPacketPending = true;
        this.readEof = false;

        String currentHost = this.host;
        int currentPort = this.port;
        String connectHost = currentHost;
        int connectPortValue = currentPort;
        int plannedProxyRoute = 0;
        int lastError = 0;
        // lastError is only a progress marker written into the exception log, so a failure can be
        // traced to the step that threw.
        int retryLimit = 60;
        int attemptNumber = 0;

        // In mode 5 the socket goes to the proxy given by the context's name resolution. If either
        // part is missing it connects straight to the target.
        if (this.context.transportMode == 5) {
            connectHost = this.context.resolveName(this.context.dnsSuffix, currentHost);
            connectPortValue = this.context.proxyPortFor(this.context.dnsSuffixKey, this.host);
            if (connectPortValue < 1 || connectHost.length() < 1) {
                connectHost = this.host;
                connectPortValue = this.port;
            }
        }

        for (int loop = 0; loop < retryLimit; loop += 2) {
            ++attemptNumber;
            lastError = 104;

            try {
                if (this.stopped) {
                    break;
                }

                // On even attempts after the first, and only while no data has flowed, the host is
                // swapped for a freshly resolved address if one is found.
                if (!this.dataSent && attemptNumber > 1 && attemptNumber % 2 == 0) {
                    String retryHost = this.context.resolveHostAddress(connectHost);
                    if (retryHost.length() > 0) {
                        connectHost = retryHost;
                    }
                }

                // Every third attempt toggles between "TLSv1.2" and "TLS", unless a protocol
                // already worked; a blank name becomes "TLSv1.2". initTlsSocket may still replace
                // it with the context default.
                if (this.forcedProtocol.length() < 1 && attemptNumber > 1 && attemptNumber % 3 == 0
                        && (this.context.tlsLevel < 3 || this.context.defaultProtocol.length() < 1)) {
                    this.protocolName = this.protocolName.equalsIgnoreCase("TLSv1.2") ? "TLS" : "TLSv1.2";
                }

                // Mode 5 gives up the proxy on the third attempt and switches the shared context
                // to direct mode 4, so later connects skip the proxy too.
                if (this.context.transportMode == 5 && attemptNumber == 3) {
                    lastError = 105;
                    this.context.logEvent(3, "EVENT,tls proxy switch to direct tls");
                    this.context.transportMode = 4;
                    connectHost = this.host;
                    connectPortValue = this.port;
                }

                lastError = 106;
                // The previous attempt's socket and streams are always dropped before a new one is
                // built.
                this.closeSocket();
                // Ports below 7 are taken as unset and replaced by 5061, the usual SIP-over-TLS
                // port.
                if (connectPortValue < 7) {
                    if (this.context.logLevel >= 5) {
                        this.context.logEvent(5, "EVENT,auto set tls port to 5061");
                    }
                    connectPortValue = 5061;
                }

                if (this.context.logLevel >= 5) {
                    this.context.logEvent(3, "EVENT,tls connecting to " + this.context.describeAddress(connectHost, connectPortValue)
                            + " " + this.domain + " from " + ClientContext.describe(0) + " (retry: "
                            + ClientContext.describe(attemptNumber) + ", allowmultiple: "
                            + ClientContext.describe(this.context.allowMultiple) + ")");
                }

                // Choose the route: a remembered working mode first, otherwise rotate by attempt number.
                lastError = 107;
                // proxyMode is reset per attempt so a route that the schedule did not set (routes
                // 7 and 9) is not remembered.
                this.proxyMode = -1;
                boolean initialized;
                ClientContext ctx = this.context;
                if (this.connectMode == 0) {
                    plannedProxyRoute = 51;
                    initialized = this.connectViaProxy(Proxy.NO_PROXY);
                } else if (this.connectMode == 1) {
                    plannedProxyRoute = 52;
                    initialized = this.connectDefault();
                } else if (this.connectMode == 2) {
                    plannedProxyRoute = 53;
                    initialized = this.connectDirect(connectHost, connectPortValue);
                } else if (ctx.transportMode == 5 && attemptNumber % 2 == 0) {
                    plannedProxyRoute = 1;
                    initialized = this.connectViaProxy(Proxy.NO_PROXY);
                    this.proxyMode = 0;
                } else if (!ctx.useProxy && ctx.proxyHost.length() <= 0 && ctx.proxyAddress == null) {
                    if (!ctx.directFirst && attemptNumber < 2) {
                        plannedProxyRoute = 14;
                        initialized = this.connectViaProxy(Proxy.NO_PROXY);
                        this.proxyMode = 0;
                    } else if (attemptNumber == 3) {
                        plannedProxyRoute = 15;
                        initialized = this.connectViaProxy(Proxy.NO_PROXY);
                        this.proxyMode = 0;
                    } else if ((attemptNumber < 5 || attemptNumber > 10) && attemptNumber < 13) {
                        plannedProxyRoute = 16;
                        initialized = this.connectDefault();
                        this.proxyMode = 1;
                    } else if (attemptNumber > 14 && attemptNumber < 17) {
                        plannedProxyRoute = 17;
                        initialized = this.connectDirect(connectHost, connectPortValue);
                        this.proxyMode = 2;
                    } else if (attemptNumber > 30 && attemptNumber % 7 == 0) {
                        plannedProxyRoute = 41;
                        initialized = this.connectDirect(connectHost, connectPortValue);
                        this.proxyMode = 2;
                    } else if (attemptNumber > 20 && attemptNumber % 5 == 0) {
                        plannedProxyRoute = 21;
                        initialized = this.connectViaProxy(Proxy.NO_PROXY);
                        this.proxyMode = 0;
                    } else if (attemptNumber > 20 && attemptNumber % 3 == 0) {
                        plannedProxyRoute = 20;
                        initialized = this.connectDefault();
                        this.proxyMode = 1;
                    } else {
                        plannedProxyRoute = 18;
                        initialized = this.connectDirect(connectHost, connectPortValue);
                        this.proxyMode = 2;
                    }
                } else if (attemptNumber < 2) {
                    if (ctx.proxyAddress != null) {
                        plannedProxyRoute = 7;
                        initialized = this.connectViaProxy(ctx.proxyAddress);
                    } else if (ctx.proxyHost.length() <= 0) {
                        initialized = false;
                        plannedProxyRoute = 9;
                    } else {
                        plannedProxyRoute = 8;
                        initialized = this.connectDefault();
                        this.proxyMode = 1;
                    }
                } else if (attemptNumber == 3) {
                    plannedProxyRoute = 10;
                    initialized = this.connectViaProxy(Proxy.NO_PROXY);
                    this.proxyMode = 0;
                } else if ((attemptNumber < 5 || attemptNumber > 10) && attemptNumber < 13) {
                    plannedProxyRoute = 11;
                    initialized = this.connectDefault();
                    this.proxyMode = 1;
                } else if (attemptNumber > 13 && attemptNumber < 16) {
                    plannedProxyRoute = 12;
                    initialized = this.connectDirect(connectHost, connectPortValue);
                    this.proxyMode = 2;
                } else if (attemptNumber > 25 && attemptNumber % 5 == 0) {
                    plannedProxyRoute = 30;
                    initialized = this.connectDirect(connectHost, connectPortValue);
                    this.proxyMode = 2;
                } else if (attemptNumber > 20 && attemptNumber % 5 == 0) {
                    plannedProxyRoute = 23;
                    initialized = this.connectViaProxy(Proxy.NO_PROXY);
                    this.proxyMode = 0;
                } else if (attemptNumber > 20 && attemptNumber % 4 == 0) {
                    plannedProxyRoute = 24;
                    initialized = this.connectDefault();
                    this.proxyMode = 1;
                } else {
                    plannedProxyRoute = 13;
                    initialized = this.connectDirect(connectHost, connectPortValue);
                    this.proxyMode = 2;
                }

                lastError = 108;
                // A null socket means initTlsSocket failed before creating one. The loop moves on
                // without the catch block's blacklisting or sleep.
                if (this.socket == null) {
                    continue;
                }

                // With domain validation (tlsLevel 4 or higher) a failed initialisation is final:
                // the host is blacklisted and no other route is tried.
                if (!initialized && this.context.tlsLevel >= 4) {
                    this.context.logEvent(1, "ERROR,tls failed to init with domain validation to "
                            + this.context.describeAddress(connectHost, connectPortValue) + " (" + ClientContext.describe(this.connectMode) + " " + ClientContext.describe(plannedProxyRoute) + ")");
                    this.localPort = -1;
                    this.context.blacklist(connectHost);
                    return -1;
                }

                // Sockets created on the proxy or validation path in initTlsSocket are already
                // connected. The plain factory path returns an unconnected socket that must be
                // connected here.
                if (this.socket.isConnected()) {
                    if (!initialized) {
                        this.context.logEvent(4, "EVENT,tls socket connected with noinit to "
                                + this.context.describeAddress(connectHost, connectPortValue) + " (" + ClientContext.describe(this.connectMode) + ")");
                    }
                } else {
                    // Validation mode only accepts the pre-connected layered socket, so an
                    // unconnected one ends the call.
                    if (this.context.tlsLevel >= 4) {
                        this.context.logEvent(1, "ERROR,tls failed to connect with domain validation to "
                                + this.context.describeAddress(connectHost, connectPortValue) + " (" + ClientContext.describe(this.connectMode) + " " + ClientContext.describe(plannedProxyRoute) + ")");
                        this.localPort = -1;
                        this.context.blacklist(connectHost);
                        return -1;
                    }

                    // The normal connect timeout is 12000 ms. It drops to 4500 ms on a slow
                    // network when the address is not a known host, so unproven addresses fail
                    // fast.
                    int socketConnectTimeout = 12000;
                    lastError = 109;
                    if (this.context.isSlowNetwork() && !this.context.isKnownHost(this.context.describeAddress(connectHost, connectPortValue))) {
                        socketConnectTimeout = 4500;
                    }

                    this.context.logEvent(4, "EVENT,tls socket connecting to " + this.context.describeAddress(connectHost, connectPortValue) + " " + ClientContext.boolText(initialized) + " " + ClientContext.describe(socketConnectTimeout) + "...");
                    this.socket.connect(new InetSocketAddress(connectHost, connectPortValue), socketConnectTimeout);
                    lastError = 110;

                    if (!this.socket.isConnected()) {
                        this.context.logEvent(5, "WARNING,tls failed to connect to " + this.context.describeAddress(connectHost, connectPortValue) + " (" + ClientContext.describe(this.connectMode) + " " + ClientContext.describe(plannedProxyRoute) + ")");
                        // A connect that returns without connecting advances the context to its
                        // next route without blacklisting the host.
                        this.context.nextRoute();
                        continue;
                    }
                }

                lastError = 104520;
                this.context.logEvent(4, "EVENT,tls socket connected to " + this.context.describeAddress(connectHost, connectPortValue) + " (proxy: " + ClientContext.describe(plannedProxyRoute) + " " + ClientContext.describe(this.connectMode) + " " + ClientContext.describe(this.proxyMode) + " " + ClientContext.describe(this.context.transportMode) + ")");
                // getSession runs the handshake if it has not happened yet; an invalid session
                // means it failed. Above tlsLevel 1 that closes the socket, blacklists the host
                // and ends the call.
                if (this.context.tlsLevel > 1) {
                    lastError = 104521;
                    SSLSession session = this.socket.getSession();
                    lastError = 104522;
                    if (!session.isValid()) {
                        if (this.context.tlsLevel >= 2) {
                            this.context.logEvent(2, "ERROR,TLS session securing failed");
                            lastError = 104523;
                            this.localPort = -1;
                            this.socket.close();
                            this.context.blacklist(connectHost);
                            return -1;
                        }
                        this.context.logEvent(4, "WARNING,TLS session securing failed");
                    } else {
                        this.context.logEvent(4, "EVENT,tls session is secured");
                    }
                }

                lastError = 111;
                this.inputStream = this.socket.getInputStream();
                lastError = 1111;
                this.outputStream = this.socket.getOutputStream();
                lastError = 112;

                // In mode 5 the TLS socket leads to the proxy, so an HTTP CONNECT is sent over it
                // before the link is usable. Failure blacklists the host and tries the next
                // attempt.
                if (this.context.transportMode == 5) {
                    lastError = 113;
                    if (!this.connectThroughHttpProxy() || this.socket == null) {
                        this.context.blacklist(connectHost);
                        continue;
                    }
                }

                if (this.inputStream == null || this.outputStream == null) {
                    this.context.blacklist(connectHost);
                    continue;
                }

                lastError = 114;
                // Some sockets report no local port. 8888 keeps the return value positive, because
                // callers treat values above 0 as success.
                this.localPort = this.socket.getLocalPort();
                if (this.localPort < 1) {
                    this.localPort = 8888;
                }

                this.resolvedMode = this.context.resolveMode(resolvedHost, this.resolvedMode);
                this.sendKey = 0;
                this.recvKey = 0;

                // The working protocol becomes forcedProtocol, so later connects reuse it and stop
                // toggling.
                if (this.protocolName.length() > 0) {
                    this.forcedProtocol = this.protocolName;
                }

                this.firstPacketPending = true;
                this.connected = true;
                this.pendingPort = 0;
                lastError = 11435;

                // Remembering the route makes later calls repeat it on every attempt instead of
                // restarting the schedule.
                if (this.proxyMode >= 0) {
                    this.connectMode = this.proxyMode;
                }
                lastError = 11436;

                // After a reconnect, the transport is told once the connection is back. This
                // happens at most every 6000 ms, only while the transport is ready and nothing is
                // queued.
                if (this.reconnectRequested && this.transport != null && this.context.reconnectEnabled) {
                    long reconnectNow = ClientContext.nowMillis();
                    if (reconnectNow - this.context.lastReconnectTime > 6000L && this.context.isReconnectAllowed()
                            && this.transport.ready && this.context.queued < 1) {
                        lastError = 11437;
                        this.transport.sendControl(5, null, -2, "", "tls reconnect");
                    }
                }

                this.reconnectRequested = false;
                lastError = 115;
                if (this.context.logLevel >= 5) {
                    this.context.logEvent(5, "EVENT,tls connected and initialized ok");
                }

                return this.localPort;
            } catch (Throwable t) {
                // Any exception inside an attempt lands here. The log carries the route tags, the
                // lastError marker and the attempt number.
                this.context.logThrowable(3, LogBuilder.start("tls init (proxy: ").append(ClientContext.describe(plannedProxyRoute))
                        .append(" ").append(ClientContext.describe(this.connectMode)).append(" ").append(ClientContext.describe(this.proxyMode))
                        .append(" ").append(ClientContext.describe(this.context.transportMode))
                        .append(" oop: ").append(ClientContext.describe(lastError))
                        .append(" rtry: ").append(ClientContext.describe(attemptNumber)).append(")").toString(), t);
                this.context.blacklist(connectHost);
                // Marks the next success as a reconnect so the transport is notified.
                this.reconnectRequested = true;
                try {
                    if (this.stopped) {
                        break;
                    }
                    // The context route is advanced after the first failure and then after every
                    // fifth.
                    if (attemptNumber < 2 || attemptNumber % 5 == 0) {
                        this.context.nextRoute();
                    }
                    // Back-off grows with the attempt number. Attempts 8 to 15 only yield, and
                    // attempts 16 to 30 sleep attemptNumber * 100 ms, for example 2000 ms after
                    // attempt 20.
                    if (attemptNumber > 30) {
                        Thread.sleep(12000L);
                    } else if (attemptNumber > 15) {
                        ClientContext.sleepMs((long) (attemptNumber * 100));
                    } else if (attemptNumber > 7) {
                        Thread.sleep(0L, 1);
                    }
                } catch (Throwable sleepError) {
                    this.context.logThrowable(3, LogBuilder.start("tls init sleep (").append(ClientContext.describe(116)).append(")").toString(), sleepError);
                }
            }
        }

        // Reached after all attempts fail or after stop. The log names the resolved destination
        // and the port chosen before the attempts.
        this.context.logEvent(1, LogBuilder.start("ERROR,tls cannot connect to ").append(this.context.describeAddress(resolvedHost, connectPort)).append(" from ").append(ClientContext.describe(0)).toString());
        this.pendingPort = 0;
        return -1;
    }

    /**
     * Sets up a connection owned by a media endpoint. That endpoint becomes both route accounts,
     * and its signaling channel and context are shared. The thread name tells it apart from the
     * main connection.
     */
    public TlsConnection(MediaEndpoint ep)
    {
        super();
        this.setName("TTLSep");
        this.localPort = 0;
        this.setRoute(ep);
        this.transport = ep.signalingChannel;
        this.connected = false;
        this.stopped = false;
        this.context = ep.clientContext;
        this.credentials = this.context.credentials;
        this.loadConfig();
    }

    /**
     * Sets up the main connection for a signaling channel. No route accounts are set until
     * setRoute is called, so alternate frames are dropped until then.
     */
    public TlsConnection(SignalingChannel sc)
    {
        super();
        this.setName("TTLSmain");
        this.localPort = 0;
        this.transport = sc;
        this.connected = false;
        this.stopped = false;
        this.context = sc.clientContext;
        this.credentials = this.context.credentials;
        this.loadConfig();
    }

    /**
     * The third argument is ignored; all connection work is done by connectWithRetries.
     */
    public final int connectTo(String targetHost, int targetPort, int unused)
    {
        return this.connectWithRetries(targetHost, targetPort);
    }

    /**
     * Stores the domain before connecting, so initTlsSocket's validation path and the connect log
     * use it.
     */
    public final int connectWithDomain(String targetHost, int targetPort, int unused, String newDomain)
    {
        this.domain = newDomain;
        return this.connectWithRetries(targetHost, targetPort);
    }

    /**
     * Returns the cached mode when it is 1 or 2. Otherwise it looks up the pending host, then the
     * current host, then the fallback host. For example, with no pending or current host and
     * noFallback true it returns 0 without a lookup.
     */
    public final int getResolvedMode(boolean noFallback)
    {
        int mode = this.resolvedMode;
        if (mode != 1 && mode != 2) {
            String lookupHost;
            if (this.pendingHost.length() > 0) {
                lookupHost = this.pendingHost;
            } else if (this.host.length() > 0) {
                lookupHost = this.host;
            } else {
                if (noFallback || this.fallbackHost.length() <= 0) {
                    return 0;
                }
                lookupHost = this.fallbackHost;
            }
            return this.context.resolveMode(lookupHost, 0);
        }
        return mode;
    }

    /**
     * Decodes one frame with context.transform and delivers it. It returns 3 when delivered or
     * when it is a control frame, 2 when not delivered or when decoding yields nothing, and 0 on
     * an exception. alternate=true sends the frame to secondaryAccount, otherwise to the
     * transport.
     */
    public final int readPacket(byte[] packet, int length, boolean alternate)
    {
        boolean delivered = false;
        int step = 13;
        try {
            int decodedLength = this.context.transform(this.scratchBuffer, 0, packet, length);
            // The decoded bytes are copied back over the input, so packet must be large enough for
            // decodedLength bytes and its original contents are lost.
            System.arraycopy(this.scratchBuffer, 0, packet, 0, decodedLength);
            if (decodedLength < 1) {
                return 2;
            }

            if (alternate) {
                step = 14;
                if (this.secondaryAccount == null) {
                    step = 16;
                    if (this.context.logLevel >= 4) {
                        this.context.log(4, "ERROR, no lastrtpep found5", false);
                    }
                    return 2;
                }

                // Frames starting with this three-byte signature are reported as handled but not
                // delivered.
                if (packet[0] == 67 && packet[1] == 67 && packet[2] == 58) {
                    return 3;
                }

                // Frames with this two-byte prefix carry a header before the first comma. For
                // example, decodedLength 20 with the comma at index 5 leaves innerLength 14, which
                // is decoded again into packet.
                if (packet[0] == 74 && packet[1] == 85) {
                    // The payload follows the first comma and is decoded once more.
                    for (int i = 2; i < decodedLength; i++) {
                        if (packet[i] == 44) {
                            if (this.context.logLevel > 5) {
                                this.context.log(6, "EVENT, tls rtp rec8 " + Integer.toString(decodedLength) + " bytes", false);
                            }
                            int innerLength = decodedLength - i - 1;
                            System.arraycopy(packet, i + 1, this.scratchBuffer, 0, innerLength);
                            int innerDecoded = this.context.transform(packet, 0, this.scratchBuffer, innerLength);
                            // The inner payload is checked for the same three-byte signature after
                            // its own decode.
                            if (packet[0] == 67 && packet[1] == 67 && packet[2] == 58) {
                                return 3;
                            }
                            if (this.secondaryAccount.deliver(this.host, this.port, packet, innerDecoded, -1, null, false)) {
                                return 3;
                            }
                            return 2;
                        }
                    }
                    // A prefixed frame without a comma is counted as handled and dropped.
                    return 3;
                }

                step = 15;
                if (this.context.logLevel > 5) {
                    this.context.log(6, "EVENT, tls rtp rec3 " + Integer.toString(decodedLength) + " bytes", false);
                }
                delivered = this.secondaryAccount.deliver(this.host, this.port, packet, decodedLength, -1, null, false);
            } else if (this.transport != null) {
                step = 17;
                // Setting startTime to the nonzero value 1 stops connectWithRetries from stamping
                // the current time into it later.
                this.context.startTime = 1L;
                delivered = this.transport.relay(this.host, this.port, packet, decodedLength, this.localPort, 2, null, null, this);
                this.receivedOnce = true;
            }
        } catch (Throwable error) {
            LogUtils.logStep(step, LogBuilder.start("tls parse received innerseconf "), this.context, 2, error);
            return 0;
        }

        return delivered ? 3 : 2;
    }

    /**
     * Sends one raw HTTP request and collects the reply as text for connectThroughHttpProxy. It
     * reuses the open socket, or opens a new one to the given host and port. Reading stops at end
     * of stream, after about 7000 ms, after 100 chunks, or when no more bytes are waiting. It
     * returns an empty string on failure and resets the context connection when nothing arrives.
     */
    public final String exchangeHttp(String targetHost, int targetPort, String request)
    {
        String responseText = "";

        try {
            byte[] requestBytes = ClientContext.stringToBytes(request);
            boolean closeRequested = false;

            try {
                if (this.context.logLevel > 3) {
                    this.context.log(4, "EVENT, tls tls req " + Integer.toString(request.length()) + " bytes", false);
                }

                byte[] receiveBuffer = new byte[9000];
                // A new socket is built only when the current one or its streams are missing or
                // unconnected. Otherwise the request goes down the existing link, for example the
                // TLS link to a proxy.
                if (this.socket == null || this.inputStream == null || this.outputStream == null || !this.socket.isConnected()) {
                    if (targetPort < 7) {
                        targetPort = 5061;
                    }

                    // connectViaProxy(NO_PROXY) builds an unconnected TLS socket, which is
                    // connected below to the given host with a 7000 ms limit; the short read
                    // timeout is raised to 60000 ms once options are applied.
                    this.connectViaProxy(Proxy.NO_PROXY);
                    try {
                        this.socket.setSoTimeout(7000);
                    } catch (Throwable timeoutError) {
                    }

                    if (this.context.logLevel >= 5) {
                        this.context.log(5, "EVENT,tls connecting to " + this.context.describeAddress(targetHost, targetPort) + " " + this.domain + " (allowmultiple: " + Integer.toString(this.context.allowMultiple) + ")", false);
                    }

                    if (!this.socket.isConnected()) {
                        this.socket.connect(new InetSocketAddress(targetHost, targetPort), 7000);
                    }

                    this.inputStream = this.socket.getInputStream();
                    this.outputStream = this.socket.getOutputStream();

                    if (this.context.logLevel >= 5) {
                        this.context.log(5, "EVENT,tls connected", false);
                    }

                    // Same socket options as in initTlsSocket, so a socket built here behaves like
                    // one from connectWithRetries.
                    if (this.context.transportMode >= 3) {
                        if (!this.context.lowLatency || this.context.randomInt(0, 100) > 15) {
                            this.socket.setTrafficClass(16);
                        }
                    } else if (this.context.trafficPriority == 1) {
                        this.socket.setTrafficClass(4);
                    } else if (this.context.trafficPriority > 1) {
                        this.socket.setTrafficClass(this.context.trafficPriority);
                    }

                    this.socket.setPerformancePreferences(1, 5, 1);
                    if (this.context.tcpNoDelay != 0) {
                        this.socket.setTcpNoDelay(true);
                    }
                    this.socket.setSoTimeout(60000);
                    this.socket.setReceiveBufferSize(this.context.getRecvBufferSize());
                    this.socket.setSendBufferSize(this.context.getSendBufferSize());
                }

                if (this.inputStream == null || this.outputStream == null) {
                    this.context.log(4, "WARNING, tls tls no input/output", false);
                    this.context.resetConnection(false);
                    this.closeSocket();
                    return "";
                }

                this.outputStream.write(requestBytes, 0, requestBytes.length);
                this.dataSent = true;

                if (this.resolvedMode == 0) {
                    this.resolvedMode = this.context.resolveMode(targetHost, this.resolvedMode);
                }

                long startTime = SystemClock.elapsedRealtime();
                int loop = 0;
                while (loop < 100) {
                    if (this.stopped) {
                        break;
                    }

                    // Reads at most 8997 bytes into the 9000-byte buffer, leaving room for the
                    // terminator written after the data.
                    int readCount = this.inputStream.read(receiveBuffer, 0, 8997);
                    if (readCount == -1) {
                        this.context.log(4, "EVENT, tls tcp read eof j", false);
                        break;
                    }

                    if (readCount <= 0) {
                        if (responseText.length() < 1) {
                            this.context.log(4, "EVENT, tls tls read eof", false);
                        }
                        break;
                    }

                    receiveBuffer[readCount] = 0;
                    this.context.lastDataTime = SystemClock.elapsedRealtime();
                    this.context.networkState = 0;
                    responseText = responseText + ClientContext.bytesToString(receiveBuffer, readCount);

                    // After a "Connection: close" header one more waiting chunk is accepted and
                    // then reading stops.
                    if (closeRequested) {
                        this.context.log(4, "EVENT, tls tls close request2", false);
                        break;
                    }

                    if (responseText.indexOf("Connection: close") > 0) {
                        closeRequested = true;
                    }

                    // Pauses 100 ms so the rest of the reply can arrive; if nothing is waiting
                    // after that, the reply is taken as complete.
                    ClientContext.sleepMs(100L);
                    if (this.inputStream.available() < 1) {
                        this.context.log(4, "EVENT, tls tls close request1", false);
                        break;
                    }

                    if (SystemClock.elapsedRealtime() - startTime > 7000) {
                        if (responseText.length() < 1) {
                            this.context.log(4, "EVENT, tls tls read timeout", false);
                        }
                        break;
                    }

                    ++loop;
                }
            } catch (Throwable requestError) {
                this.context.logThrowable(4, "TTLSTLSRequest1", requestError);
            }

            // An empty reply resets the shared connection state, and a close request also closes
            // the socket, so the next exchange starts a new one.
            if (responseText.length() < 1) {
                this.context.resetConnection(false);
            }

            if (closeRequested) {
                this.closeSocket();
            }

            if (this.context.logLevel > 3) {
                if (responseText.length() < 1) {
                    this.context.log(4, "EVENT, tls tls nothing received", false);
                } else {
                    this.context.log(4, "EVENT, tls tls rec " + Integer.toString(responseText.length()) + " bytes\r\n" + responseText, false);
                }
            }
        } catch (Throwable outerError) {
            this.context.logThrowable(3, "TLSTLSRequest2", outerError);
        }

        return responseText;
    }

    /**
     * Always makes ep the primary account. The secondary account is replaced only when it is empty
     * or already ep, or when ep's priority is between 7 and 14. For example, a priority 10
     * endpoint replaces another secondary account, and a priority 3 endpoint does not. A null ep
     * changes nothing.
     */
    public final void setRoute(MediaEndpoint ep)
    {
        if (ep == null) {
            return;
        }

        if (this.primaryAccount != ep) {
            this.primaryAccount = ep;
        }

        if (this.secondaryAccount == null || this.secondaryAccount == ep) {
            this.secondaryAccount = ep;
            return;
        }

        if (ep.priority >= 7 && ep.priority < 15) {
            this.secondaryAccount = ep;
        }
    }

    /**
     * Ready means a positive local port, a socket, the connected flag and a socket that reports
     * itself connected; run's reconnect paths can clear any one of them.
     */
    public final boolean isReady()
    {
        return this.localPort > 0 && this.socket != null && this.connected && this.socket.isConnected();
    }

    /**
     * Writes one packet on the open connection and returns true only when the write succeeds. If
     * there is no connection, or the target needs a different one, it records the target in the
     * pending fields for the run loop and returns false without writing. On a write error it logs,
     * may blacklist the host, updates network state in the context and resets the connection.
     */
    public final boolean sendData(String targetHost, int targetPort, byte[] data, int length, MediaEndpoint ep, boolean reconnect)
    {
        String resolvedTarget = targetHost;
        int connectPort = targetPort;

        int step = 1;
        try {
            if (this.context.preferredPort > 0
                    && (this.context.transportMode == 4 || this.context.transportMode == 5)) {
                connectPort = this.context.preferredPort;
            }

            // Rejects empty, oversized or null packets and ports below 1. Nothing is recorded as
            // pending in that case.
            if (length < 1 || length > this.maxPacketSize || data == null || connectPort < 1) {
                this.context.log(3, "WARNING,invalid tls packet on send", false);
                return false;
            }

            if (targetHost != null && targetHost.length() > 1 && targetHost.charAt(0) == '[') {
                resolvedTarget = this.context.resolveBracketHost(targetHost);
            }

            if (this.localPort < 1 || !this.connected || this.socket == null) {
                step = 2888;
                // The warning is rate limited to one every 5000 ms, while the pending destination
                // is updated on every call.
                if (this.lastAttemptTime == 0L || SystemClock.elapsedRealtime() - this.lastAttemptTime > 5000L) {
                    this.lastAttemptTime = SystemClock.elapsedRealtime();
                    this.context.log(3, "WARNING,tls need first connect from " + this.context.describeAddress(this.host, this.port) + " to " + this.context.describeAddress(resolvedTarget, connectPort), false);
                }
                // Ports below 7 become 5061 unless reconnect is set.
                if (connectPort < 7 && !reconnect) {
                    connectPort = 5061;
                }
                if (connectPort > 0 && resolvedTarget != null && resolvedTarget.length() > 0) {
                    this.pendingHost = resolvedTarget;
                    this.pendingPort = connectPort;
                }
                this.pendingLocalPort = this.localPort;
                return false;
            }

            if (this.context.transportMode != 5 && connectPort > 0 && resolvedTarget != null && resolvedTarget.length() > 0) {
                // A different destination needs a new connection unless this one may be reused.
                boolean mustReconnect = this.attemptCount < 5 && !this.context.fastReconnect
                        && (connectPort != this.port || !resolvedTarget.equals(this.host)) && this.context.transportMode != 3
                        || !resolvedTarget.equals(this.host) && this.context.transportMode == 3 && !reconnect;

                if (mustReconnect) {
                    step = 2;
                    if (this.lastAttemptTime == 0L || SystemClock.elapsedRealtime() - this.lastAttemptTime > 5000L) {
                        ++this.attemptCount;
                        // attemptCount rises only when the 5000 ms log window allows, so the cap
                        // of 5 counts rate-limited reconnect requests rather than calls.
                        this.lastAttemptTime = SystemClock.elapsedRealtime();
                        this.context.log(3, "WARNING,tls need to connect from " + this.context.describeAddress(this.host, this.port) + " to " + this.context.describeAddress(resolvedTarget, connectPort) + " old addr: " + resolvedTarget + ", old port: " + Integer.toString(connectPort), false);
                    }
                    this.pendingHost = resolvedTarget;
                    this.pendingPort = connectPort;
                    this.pendingLocalPort = this.localPort;
                    return false;
                }

                if (this.context.logLevel >= 5 && this.context.transportMode != 3 && !reconnect && (connectPort != this.port || !resolvedTarget.equals(this.host))) {
                    this.context.log(5, "EVENT,(warn) tls should connect from " + this.context.describeAddress(this.host, this.port) + " to " + this.context.describeAddress(resolvedTarget, connectPort) + " old addr: " + resolvedTarget + ", old port: " + Integer.toString(connectPort) + " " + Integer.toString(this.attemptCount) + " " + ClientContext.boolText(this.context.fastReconnect), false);
                }
            }

            step = 3;
            // The sending endpoint may become the secondary account here, so replies on the
            // alternate route reach it.
            this.setRoute(ep);

            // In modes 4 and 5, with protocol version 1 or higher, payloads are XOR-masked with
            // sendKey. It is taken from context.keyIndex if the read thread has not set it yet.
            if ((this.context.transportMode == 4 || this.context.transportMode == 5) && ClientContext.protocolVersion >= 1) {
                if (this.sendKey < 1) {
                    this.sendKey = this.context.keyIndex;
                    this.context.log(5, "EVENT,sendk0 " + Integer.toString(this.sendKey), false);
                }

                // The first masked packet on a connection is preceded by a keyed header from
                // encodeKeyed, flushed on its own; the flag is cleared first so a failed write is
                // not retried as a header.
                if (this.firstPacketPending) {
                    this.firstPacketPending = false;
                    byte[] firstPacket = new byte[1024];
                    int firstPacketLength = this.context.encodeKeyed(firstPacket, this.context.keyIndex, false, true);
                    this.context.log(5, "EVENT,tls send first packet " + Integer.toString(firstPacketLength), false);
                    this.outputStream.write(firstPacket, 0, firstPacketLength);
                    this.dataSent = true;
                    this.outputStream.flush();
                    ClientContext.sleepMs(0L);
                    ClientContext.sleepMs(1L);
                }

                // Masks the caller's array in place, so after this call data no longer holds the
                // original bytes.
                for (int i = 0; i < length; ++i) {
                    data[i] ^= this.sendKey;
                }
            }

            step = 14;
            this.outputStream.write(data, 0, length);
            step = 15;
            this.dataSent = true;

            if (this.resolvedMode == 0) {
                this.resolvedMode = this.context.resolveMode(resolvedTarget, this.resolvedMode);
            }

            if (this.context.logLevel > 7) {
                this.context.log(8, "EVENT,tls write " + Integer.toString(length), false);
            }

            return true;
        } catch (Throwable error) {
            LogUtils.logStep(step, Appender.appendInt(length, LogBuilder.start("tls send buff ("), ") to ").append(this.context.describeAddress(resolvedTarget, connectPort)).append("  "), this.context, 2, error);
            // Only a host that never carried data is blacklisted, and only when the failed target
            // is that host.
            if (!this.dataSent && resolvedTarget.equalsIgnoreCase(this.host)) {
                this.context.blacklist(this.host);
            }

            // A context reconnect state of 1 is moved on to 2 after a send failure.
            if (this.context.reconnectState == 1) {
                this.context.reconnectState = 2;
            }

            String message = error.getMessage() != null ? error.getMessage() : "";

            // "Network is unreachable" marks the network as down in the context. An EPERM-type
            // message on SDK 26 or later, outside network type 2 and not in restricted mode, sets
            // a process-wide flag once.
            if (!message.contains("etwork is unreachable") && !message.contains("ENETUNREACH")) {
                if (!ClientContext.operationNotPermittedSeen && this.context.sdkVersion >= 26
                        && (message.contains("peration not permitte") || message.contains("EPERM"))
                        && this.context.getNetworkType() != 2
                        && !this.context.restricted) {
                    ClientContext.operationNotPermittedSeen = true;
                }
            } else if (this.context.networkState < 1) {
                this.context.networkState = 1;
            }

            try {
                this.context.log(4, "WARNING, tls need reconnect because cannot send", false);
                this.context.resetConnection(false);
                // The current destination is stored as pending, with the context interface index
                // as the local port value.
                this.pendingHost = this.host;
                this.pendingPort = this.port;
                this.pendingLocalPort = this.context.interfaceIndex;
            } catch (Throwable reconnectError) {
                this.context.logError(2, "tls reconnect", reconnectError);
            }
        }

        return false;
    }

    /**
     * Copies up to length bytes into a new buffer with 256 bytes of headroom and starts the
     * thread, which connects and sends them in checkThreadedInit. Thread.start throws on a second
     * call, so the catch returns false in that case.
     */
    public final boolean startSending(String targetHost, int targetPort, byte[] data, int length, MediaEndpoint ep, boolean reconnect, int unused)
    {
        try {
            this.threadHost = targetHost;
            this.threadPort = targetPort;
            if (length > 0) {
                this.threadBuffer = new byte[length + 256];
                System.arraycopy(data, 0, this.threadBuffer, 0, length);
                this.threadBufferLength = length;
            }
            this.threadAccount = ep;
            this.threadFlag = reconnect;
            this.start();
            return true;
        } catch (Throwable error) {
            this.context.logError(2, "tls InitStartAndSend", error);
            return false;
        }
    }

    public final boolean connectViaProxy(Proxy proxy)
    {
        return this.initTlsSocket(proxy, "", 0);
    }

    /**
     * Closes any previous socket and builds an SSLSocketFactory, with an optional client
     * certificate and fallback protocols. It creates the SSLSocket and applies socket options. It
     * returns true when the socket is ready, with the handshake already started if the socket is
     * connected. An empty host or a port below 1 means this.host and this.port. Any exception, or
     * failure to enable endpoint identification, returns false with socket possibly left null or
     * closed.
     */
    public final boolean initTlsSocket(Proxy proxy, String targetHost, int targetPort)
    {
        int step = 1;
        int keyStep = 2;
        try {
            if (this.socket != null) {
                try {
                    this.socket.close();
                } catch (Throwable ignored) {
                }
            }

            Socket plainSocket = null;
            this.socket = null;
            this.socketFactory = null;

            step = 2;
            String connectHost = targetHost;
            if (targetHost != null && targetHost.length() > 1 && targetHost.charAt(0) == '[') {
                connectHost = this.context.resolveBracketHost(targetHost);
            }

            int connectPort = targetPort;
            // An empty host or a port below 1 falls back to the current host and port.
            if (connectHost.length() < 1 || targetPort < 1) {
                step = 3;
                connectHost = this.host;
                connectPort = this.port;
                keyStep = 3;
            }

            step = keyStep;
            if (this.context.logLevel >= 5) {
                this.context.log(5, "EVENT, TLS connect to " + this.context.describeAddress(connectHost, connectPort) + " " + this.domain, false);
            }

            step = 5;
            KeyManager[] keyManagers = null;
            // A client certificate is loaded only when a key store path is set. A blank store type
            // is filled with the platform default, or "pkcs12" if that is blank too, and is stored
            // back in the context.
            if (this.context.keyStorePath.length() > 0) {
                keyStep = 411;
                try {
                    if (this.context.keyStoreType.length() < 1) {
                        keyStep = 4111;
                        this.context.keyStoreType = KeyStore.getDefaultType();
                        if (this.context.keyStoreType.length() < 1) {
                            this.context.keyStoreType = "pkcs12";
                        }
                    }

                    keyStep = 4112;
                    KeyStore keyStore = KeyStore.getInstance(this.context.keyStoreType);
                    keyStep = 412;
                    // try-with-resources closes the key file even if loading fails.
                    try (FileInputStream keyInput = new FileInputStream(this.context.keyStorePath)) {
                        keyStore.load(keyInput, this.context.keyStorePassword.toCharArray());
                    }
                    keyStep = 413;

                    KeyManagerFactory keyFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                    keyStep = 414;
                    keyFactory.init(keyStore, this.context.keyStorePassword.toCharArray());
                    keyStep = 415;
                    keyManagers = keyFactory.getKeyManagers();
                } catch (Throwable keyError) {
                    step = keyStep;
                    this.context.logThrowable(5, "Cannot load specified TLS client certificate (" + Integer.toString(keyStep) + ")", keyError);
                    this.socketFactory = null;
                    keyManagers = null;
                }
            }

            step = 418;
            // Below tlsLevel 3 the factory is built from an SSLContext. The protocol is chosen
            // from forcedProtocol, then the context default, then the current name, then "TLS".
            if (this.socketFactory == null && this.context.tlsLevel < 3) {
                try {
                    step = 419;
                    this.context.resetState();

                    // Server certificates are verified with the platform's default trust managers.
                    TrustManager[] trustManagers;
                    try {
                        TrustManagerFactory trustFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                        trustFactory.init((KeyStore) null);
                        trustManagers = trustFactory.getTrustManagers();
                    } catch (Throwable trustError) {
                        this.context.logThrowable(5, "GettrustAllCerts", trustError);
                        trustManagers = null;
                    }

                    step = 420;
                    try {
                        if (this.forcedProtocol.length() > 0) {
                            this.protocolName = this.forcedProtocol;
                        } else if (this.context.defaultProtocol.length() > 0) {
                            this.protocolName = this.context.defaultProtocol;
                        } else if (this.protocolName.length() < 1) {
                            this.protocolName = "TLS";
                        }

                        SSLContext sslContext = SSLContext.getInstance(this.protocolName);
                        sslContext.init(keyManagers, trustManagers, new SecureRandom());
                        this.socketFactory = sslContext.getSocketFactory();
                    } catch (Throwable sslError) {
                        this.context.logThrowable(5, "SSLInstallTrustedCert1", sslError);
                        this.socketFactory = null;
                    }

                    // If that SSLContext fails, the other of "TLS" and "TLSv1.2" is tried once
                    // with the same managers. For example, "TLS" failing leads to "TLSv1.2".
                    if (this.socketFactory == null && (this.context.tlsLevel < 3 || this.context.defaultProtocol.length() < 1)) {
                        try {
                            this.protocolName = this.protocolName.equalsIgnoreCase("TLSv1.2") ? "TLS" : "TLSv1.2";
                            SSLContext sslContext = SSLContext.getInstance(this.protocolName);
                            sslContext.init(keyManagers, trustManagers, null);
                            this.socketFactory = sslContext.getSocketFactory();
                        } catch (Throwable sslError) {
                            this.context.logThrowable(5, "SSLInstallTrustedCert1b", sslError);
                            this.socketFactory = null;
                        }
                    }
                } catch (Throwable installError) {
                    this.context.logThrowable(5, "SSLInstallTrustedCert2", installError);
                }
            }

            step = 10;
            // Second tier for when no factory exists yet. With a context default protocol and
            // tlsLevel below 3 it tries more SSLContext setups without explicit trust managers.
            if (this.socketFactory == null) {
                if (this.context.defaultProtocol.length() > 0 && this.context.tlsLevel < 3) {
                    try {
                        if (this.forcedProtocol.length() > 0) {
                            this.protocolName = this.forcedProtocol;
                        } else if (this.context.defaultProtocol.length() > 0) {
                            this.protocolName = this.context.defaultProtocol;
                        } else if (this.protocolName.length() < 1) {
                            this.protocolName = "TLS";
                        }

                        SSLContext sslContext = SSLContext.getInstance(this.protocolName);
                        sslContext.init(keyManagers, null, new SecureRandom());
                        this.socketFactory = sslContext.getSocketFactory();
                    } catch (Throwable sslError) {
                        this.socketFactory = null;
                        this.context.logThrowable(5, "SSLInstallTrustedCert2x1", sslError);
                    }

                    if (this.socketFactory == null) {
                        try {
                            this.protocolName = this.protocolName.equalsIgnoreCase("TLSv1.2") ? "TLS" : "TLSv1.2";
                            SSLContext sslContext = SSLContext.getInstance(this.protocolName);
                            sslContext.init(keyManagers, null, null);
                            this.socketFactory = sslContext.getSocketFactory();
                        } catch (Throwable sslError) {
                            this.socketFactory = null;
                            this.context.logThrowable(5, "SSLInstallTrustedCert2x2", sslError);
                        }
                    }

                    if (this.socketFactory == null && keyManagers != null && this.context.tlsLevel < 3) {
                        try {
                            SSLContext sslContext = SSLContext.getInstance("TLS");
                            sslContext.init(null, null, null);
                            this.socketFactory = sslContext.getSocketFactory();
                        } catch (Throwable sslError) {
                            this.socketFactory = null;
                            this.context.logThrowable(5, "SSLInstallTrustedCert2x3", sslError);
                        }
                    }
                }

                if (this.socketFactory == null) {
                    // If every SSLContext attempt fails, the platform's default SSLSocketFactory
                    // is used, so a factory is always available below.
                    this.socketFactory = (SSLSocketFactory) SSLSocketFactory.getDefault();
                }
            }

            step = 11;
            Socket createdSocket;
            // With a real proxy or with tlsLevel 4 or higher, a plain socket is connected first
            // and TLS is layered on it with autoClose true. The host given to createSocket is the
            // server name passed to the TLS layer.
            if (this.context.tlsLevel >= 4 || proxy != null && proxy != Proxy.NO_PROXY) {
                step = 1112;
                String tunnelHost = connectHost;
                int tunnelPort = connectPort;
                if (proxy != null && proxy != Proxy.NO_PROXY) {
                    this.context.log(5, "EVENT, TLS using proxy for " + this.context.describeAddress(connectHost, connectPort), false);
                    step = 1113;
                    plainSocket = new Socket(proxy);
                    step = 1114;
                    InetSocketAddress proxyAddress = (InetSocketAddress) proxy.address();
                    step = 1115;
                    // The proxy's own address becomes the layered host and port. If it has no
                    // usable host or port, the target is used instead.
                    if (proxyAddress != null) {
                        step = 1116;
                        tunnelHost = this.context.addressHost(proxyAddress);
                        tunnelPort = proxyAddress.getPort();
                        if (tunnelPort < 1 || tunnelHost.length() < 1) {
                            tunnelHost = connectHost;
                            tunnelPort = connectPort;
                        }
                    }
                } else {
                    this.context.log(5, "EVENT, TLS using domain validation for " + this.context.describeAddress(connectHost, connectPort) + " (" + this.domain + ")", false);
                    plainSocket = new Socket();

                    // For a domain-name target, the TLS layer is given the configured domain, or
                    // the target if no domain is set. A non-local name is replaced by
                    // context.resolveHost(443, true) unless that also returns a domain name, in
                    // which case the original target is kept.
                    if (this.context.isDomainName(connectHost)) {
                        tunnelHost = this.domain.length() > 0 ? this.domain : connectHost;
                        if (this.context.isDomainName(tunnelHost) && !this.context.isLocalName(tunnelHost)) {
                            tunnelHost = this.context.resolveHost(443, true);
                            if (this.context.isDomainName(tunnelHost)) {
                                tunnelHost = connectHost;
                            }
                        }
                    }
                }

                // The plain connect uses a random timeout between 6000 and 25000 ms from
                // context.randomInt.
                plainSocket.connect(new InetSocketAddress(connectHost, connectPort), this.context.randomInt(6000, 25000));
                createdSocket = this.socketFactory.createSocket(plainSocket, tunnelHost, tunnelPort, true);
            } else {
                step = 1111;
                // Without a proxy or validation the socket comes back unconnected, and
                // connectWithRetries or exchangeHttp connects it.
                createdSocket = this.socketFactory.createSocket();
            }
            this.socket = (SSLSocket) createdSocket;

            // Endpoint identification "HTTPS" is switched on through reflection on SSLParameters
            // and SSLSocket. If that fails, both sockets are closed and false is returned, which
            // ends connectWithRetries in validation mode.
            if (this.context.tlsLevel >= 4) {
                step = 3427;
                try {
                    this.context.log(5, "EVENT, domain validation init", false);
                    Class<?> sslParametersClass = Class.forName("javax.net.ssl.SSLParameters");
                    Object sslParameters = sslParametersClass.newInstance();
                    Method setEndpointIdentification = sslParametersClass.getDeclaredMethod("setEndpointIdentificationAlgorithm", String.class);
                    setEndpointIdentification.invoke(sslParameters, "HTTPS");

                    Class<?> sslSocketClass = Class.forName("javax.net.ssl.SSLSocket");
                    Method setSslParameters = sslSocketClass.getDeclaredMethod("setSSLParameters", sslParametersClass);
                    setSslParameters.invoke(this.socket, new Object[]{sslParameters});
                    this.context.log(5, "EVENT, domain validation successfully set", false);
                } catch (Throwable domainError) {
                    this.context.logThrowable(3, "tlssetdomainverify (" + Integer.toString(3427) + ")", domainError);
                    try {
                        this.socket.close();
                    } catch (Throwable ignored) {
                    }
                    if (plainSocket != null) {
                        try {
                            plainSocket.close();
                        } catch (Throwable ignored) {
                        }
                    }
                    return false;
                }
            }

            step = 51141;
            try {
                // Each option is tried in order, with step recording progress. A failure is logged
                // and leaves the rest unset, but the socket is still used.
                this.socket.setUseClientMode(true);
                step = 51142;
                this.socket.setNeedClientAuth(false);
                step = 51143;
                this.socket.setWantClientAuth(false);
                step = 51144;
                this.socket.setEnableSessionCreation(true);
                step = 51145;
                // From transport mode 3 upward the traffic class is 16, except in low-latency mode
                // when the random draw is 15 or below. Lower modes use class 4 for priority 1, or
                // the priority value itself above 1.
                if (this.context.transportMode >= 3) {
                    step = 51146;
                    if (!this.context.lowLatency || this.context.randomInt(0, 100) > 15) {
                        this.socket.setTrafficClass(16);
                    }
                } else if (this.context.trafficPriority == 1) {
                    this.socket.setTrafficClass(4);
                } else if (this.context.trafficPriority > 1) {
                    this.socket.setTrafficClass(this.context.trafficPriority);
                }

                step = 51147;
                // Preference weights 1, 5, 1 rank latency above connection time and bandwidth.
                this.socket.setPerformancePreferences(1, 5, 1);
                step = 51148;
                if (this.context.tcpNoDelay != 0) {
                    step = 51149;
                    this.socket.setTcpNoDelay(true);
                }
                step = 51150;
                // The 60000 ms read timeout makes run's blocking read throw
                // SocketTimeoutException, which run counts toward a reconnect.
                this.socket.setSoTimeout(60000);
                step = 51151;
                this.socket.setReceiveBufferSize(this.context.getRecvBufferSize());
                step = 51152;
                this.socket.setSendBufferSize(this.context.getSendBufferSize());
            } catch (Throwable socketError) {
                this.context.logThrowable(3, "tlssetparams (" + Integer.toString(step) + ")", socketError);
            }

            step = 51190;
            // The handshake starts here only for layered sockets that are already connected.
            // Unconnected sockets handshake on first use after connect.
            if (this.socket.isConnected()) {
                step = 51191;
                this.socket.startHandshake();
            }

            step = 12;
            this.resolvedMode = this.context.resolveMode(connectHost, this.resolvedMode);
            return true;
        } catch (Throwable error) {
            this.context.logThrowable(3, LogBuilder.start("InitTLSSocket (").append(Integer.toString(step)).append(")").toString(), error);
            return false;
        }
    }

    /**
     * Handles received data in transport modes 3 and above. Each chunk is decoded with
     * context.transform and appended to recvBuffer. The buffer is then split at frame markers, and
     * each frame between markers goes to readPacket. Bytes after the last marker stay buffered for
     * the next chunk. It returns false for rejected or undecodable input and true otherwise.
     */
    public final boolean parseReceived(byte[] data, int length)
    {
        try {
            // A one-byte chunk of value 84 is accepted without buffering.
            if (length == 1 && data[0] == 84) {
                return true;
            }

            if (this.context.logLevel > 5) {
                String dump = ClientContext.bytesToText(data, 0, length);
                this.context.log(6, "EVENT, tls rec " + Integer.toString(length) + " (" + Integer.toString(this.recvLength) + ") bytes\r\n" + dump, false);
            }

            if (length < 1 || length >= this.maxPacketSize) {
                this.context.log(4, "WARNING, tls dropping 10 " + Integer.toString(length), false);
                return false;
            }

            long now = SystemClock.elapsedRealtime();
            // A partial frame older than 8000 ms is discarded before new data is added; a
            // lastRecvTime of 0 means nothing was buffered.
            if (now - this.lastRecvTime > 8000L && this.lastRecvTime != 0L) {
                this.recvLength = 0;
            }

            this.lastRecvTime = SystemClock.elapsedRealtime();
            // If the new chunk would overflow maxPacketSize, the buffered bytes are dropped and
            // the chunk starts a fresh buffer.
            if (this.recvLength + length >= this.maxPacketSize) {
                this.context.log(4, "WARNING, tls dropping 110 " + Integer.toString(length) + " " + Integer.toString(this.recvLength), false);
                this.recvLength = 0;
            }

            // transform decodes the chunk into recvBuffer at offset recvLength and returns the new
            // total length, so decoding and appending are one step.
            this.recvLength = this.context.transform(this.recvBuffer, this.recvLength, data, length);
            if (this.recvLength < 1) {
                return false;
            }

            int frameStart = 0;
            int index = 0;
            while (index <= this.recvLength) {
                byte first = this.recvBuffer[index];
                boolean isFrameStart = first == 68 && index + 4 <= this.recvLength
                        && this.recvBuffer[index + 1] == 97
                        && this.recvBuffer[index + 2] == 54
                        && this.recvBuffer[index + 3] == 65;

                // A keyed marker starts with 46 or context.marker. It is followed by any byte b
                // and four bytes equal to xorKey1..xorKey4 XOR b. For example, with b 0x10 and
                // xorKey1 0x21 the third byte must be 0x31.
                if (!isFrameStart && index + 6 <= this.recvLength && (this.recvBuffer[index] == 46 || this.recvBuffer[index] == this.context.marker)) {
                    byte prev = this.recvBuffer[index + 1];
                    isFrameStart = this.recvBuffer[index + 2] == (this.context.xorKey1 ^ prev)
                            && this.recvBuffer[index + 3] == (this.context.xorKey2 ^ prev)
                            && this.recvBuffer[index + 4] == (this.context.xorKey3 ^ prev)
                            && this.recvBuffer[index + 5] == (prev ^ this.context.xorKey4);
                }

                if (isFrameStart) {
                    // Separators are either the 4 byte plain marker or a 6 byte keyed marker.
                    boolean longMarker = first != 68;
                    // The frame runs from the end of the previous marker to this one. Frames of 2
                    // to 2999 bytes are delivered, and other lengths are skipped silently.
                    int payloadLength = index - frameStart;
                    if (payloadLength < 3000 && payloadLength > 1) {
                        // A leading 103 marks a frame for the alternate route; it is stripped
                        // before readPacket.
                        if (this.recvBuffer[frameStart] == 103) {
                            frameStart += 1;
                            payloadLength -= 1;
                            System.arraycopy(this.recvBuffer, frameStart, this.tmpBuffer, 0, payloadLength);
                            this.readPacket(this.tmpBuffer, payloadLength, true);
                        } else {
                            System.arraycopy(this.recvBuffer, frameStart, this.tmpBuffer, 0, payloadLength);
                            this.readPacket(this.tmpBuffer, payloadLength, false);
                        }
                    }
                    // frameStart moves past the marker, 6 or 4 bytes, and the index is advanced so
                    // the loop's own increment lands on the first byte after it.
                    if (longMarker) {
                        frameStart = index + 6;
                        index += 5;
                    } else {
                        frameStart = index + 4;
                        index += 3;
                    }
                }
                ++index;
            }

            // Bytes after the last marker are moved to the front for the next call. For example,
            // recvLength 50 with the last marker ending at 40 keeps 10 bytes. If no marker was
            // found, the whole buffer is discarded.
            if (frameStart > 0 && this.recvLength >= frameStart) {
                System.arraycopy(this.recvBuffer, frameStart, this.recvBuffer, 0, this.recvLength - frameStart);
                this.recvLength -= frameStart;
            } else {
                this.recvLength = 0;
            }
            return true;
        } catch (Throwable error) {
            LogUtils.logStep(1, LogBuilder.start("tls parse received "), this.context, 2, error);
            return false;
        }
    }

    /**
     * Runs once at the start of the thread. It connects to the destination saved by startSending
     * and then sends the saved packet, if any. context.retryScore goes down by 1 for a connect
     * with nothing to send and by 3 for a successful send. It goes up by 1 for a failed connect or
     * send. It returns false if stopped or failed.
     */
    public final boolean checkThreadedInit()
    {
        try {
            if (this.stopped) {
                return false;
            }

            if (this.context.logLevel > 5) {
                this.context.log(5, "EVENT, tls init from thread", false);
            }

            // With neither a host nor a port saved, nothing is tried and retryScore is unchanged.
            if (this.threadPort > 0 || this.threadHost.length() > 0) {
                if (this.connectWithRetries(this.threadHost, this.threadPort) > 0) {
                    if (this.stopped) {
                        return false;
                    }

                    if (this.threadBufferLength < 1) {
                        --this.context.retryScore;
                        return true;
                    }

                    if (this.sendData(this.threadHost, this.threadPort, this.threadBuffer, this.threadBufferLength, this.threadAccount, this.threadFlag)) {
                        this.context.retryScore -= 3;
                        return true;
                    }
                }

                ++this.context.retryScore;
            }
        } catch (Throwable error) {
            this.context.logError(2, "tls CheckThreadedInit", error);
        }

        return false;
    }

    public final boolean connectDirect(String targetHost, int targetPort)
    {
        return this.initTlsSocket(null, targetHost, targetPort);
    }

    /**
     * Handles received data in transport modes below 3. Raw bytes, not decoded, are appended to
     * recvBuffer and complete Content-Length records are pulled out with parseRecords. It returns
     * true while fewer than 20 bytes are buffered and false once parsing has run or the input was
     * rejected.
     */
    public final boolean bufferReceived(byte[] data, int length)
    {
        int step = 1;
        try {
            if (length < 1 || length >= this.maxPacketSize) {
                return false;
            }

            // As in parseReceived, a gap over 8000 ms or a chunk that would overflow discards what
            // was buffered.
            boolean staleBuffer = SystemClock.elapsedRealtime() - this.lastRecvTime > 8000L;
            if (staleBuffer) {
                this.recvLength = 0;
            }

            this.lastRecvTime = SystemClock.elapsedRealtime();
            if (this.recvLength + length >= this.maxPacketSize) {
                this.recvLength = 0;
            }

            System.arraycopy(data, 0, this.recvBuffer, this.recvLength, length);
            this.recvLength += length;
            // The terminator after the data stays inside the 10350-byte buffer because recvLength
            // stays below maxPacketSize.
            this.recvBuffer[this.recvLength] = 0;
            if (this.recvLength < 20) {
                return true;
            }

            long parseStart = this.context.logLevel > 4 ? SystemClock.elapsedRealtime() : 0L;
            step = 6;
            int progressCount = 0;
            int drainCount = 0;

            // parseRecords is called again while it returns 2 or 3, meaning a record was taken and
            // more may follow. A return of 1 waits for more data, and 0 clears the buffer. At most
            // 60 passes run per call.
            while (progressCount < 60) {
                ++progressCount;
                if (++drainCount > 80) {
                    break;
                }

                int parseResult = this.parseRecords();
                if (parseResult == 0) {
                    this.recvLength = 0;
                }

                if (parseResult < 2) {
                    break;
                }
            }

            // If more than 50 records were parsed in one call, for example 55, the rest of the
            // buffer is discarded with a warning.
            if (drainCount > 50) {
                this.context.log(4, "WARNING, (tls) recv too many loops", false);
                this.recvLength = 0;
            }

            if (this.context.logLevel > 4 && SystemClock.elapsedRealtime() - parseStart > 180L) {
                this.context.log(4, "WARNING, (tls) parsing time was " + Long.toString(SystemClock.elapsedRealtime() - parseStart) + " msec", false);
            }

            return false;
        } catch (Throwable error) {
            LogUtils.logStep(step, LogBuilder.start("tls parse received"), this.context, 2, error);
            return false;
        }
    }

    /**
     * Closes the streams and socket, ignoring close errors, and also clears localPort and
     * connected. This makes isReady false and makes run reconnect. closeSocket leaves both fields
     * as they are.
     */
    public final void closeStreams()
    {
        try {
            this.localPort = 0;

            if (this.inputStream != null) {
                try {
                    this.inputStream.close();
                } catch (Throwable ignored) {
                }
            }

            if (this.outputStream != null) {
                try {
                    this.outputStream.close();
                } catch (Throwable ignored) {
                }
            }

            if (this.socket != null) {
                try {
                    this.socket.close();
                } catch (Throwable ignored) {
                }
            }

            this.socket = null;
            this.socketFactory = null;
            this.inputStream = null;
            this.outputStream = null;
            this.connected = false;
        } catch (Throwable error) {
            this.context.logError(3, "tls destroy", error);
        }
    }

    public final void loadConfig()
    {
        try {
            if (this.credentials.realm.length() > 0 && this.credentials.username.length() > 0 && this.credentials.password.length() > 0
                    && (!this.credentials.username.equalsIgnoreCase(this.credentials.password) || this.credentials.nonce != this.credentials.lastNonce)) {
                String realm = this.credentials.realm;
            }
        } catch (Throwable error) {
            this.context.logError(3, "tls Init0", error);
        }
    }

    /**
     * Same as connectViaProxy(Proxy.NO_PROXY) except that the proxy argument is null; both use
     * this.host and this.port.
     */
    public final boolean connectDefault()
    {
        return this.initTlsSocket(null, "", 0);
    }

    /**
     * Takes one HTTP-style record out of recvBuffer. It finds the first Content-Length value and
     * the end of the headers, copies the body (mode 3) or the whole record (other modes) into
     * parseBuffer, and shifts the rest of recvBuffer down. It returns 3 when delivered, 2 when
     * parsed but not delivered or when the body decodes to nothing, 1 when more data is needed and
     * 0 when the buffer was discarded or parsing threw.
     */
    public final int parseRecords()
    {
        int step = 0;

        try {
            this.parseLength = 0;
            step = 1;

            // Modes 0, 4 and 5 are switched to mode 3 in the shared context; later reads then take
            // the parseReceived path in run.
            if (this.context.transportMode == 0 || this.context.transportMode == 4 || this.context.transportMode == 5) {
                this.context.log(3, "EVENT,tls transport set to http", false);
                this.context.transportMode = 3;
            }

            step = 3;
            int contentLength = -1;
            int headerEnd = -1;

            // Find the first "l:" or "Content-Length:" header and read its value.
            for (int i = 1; i < this.recvLength - 4; ++i) {
                byte current = this.recvBuffer[i];
                boolean isLengthHeader = (current == 108
                        && this.recvBuffer[i - 1] == 10
                        && this.recvBuffer[i + 1] == 58)
                        || i < this.recvLength - 17
                        && (current == 99 || current == 67)
                        && (this.recvBuffer[i + 1] == 111 || this.recvBuffer[i + 1] == 79)
                        && (this.recvBuffer[i + 2] == 110 || this.recvBuffer[i + 2] == 78)
                        && (this.recvBuffer[i + 3] == 116 || this.recvBuffer[i + 3] == 84)
                        && (this.recvBuffer[i + 4] == 101 || this.recvBuffer[i + 4] == 69)
                        && (this.recvBuffer[i + 5] == 110 || this.recvBuffer[i + 5] == 78)
                        && (this.recvBuffer[i + 6] == 116 || this.recvBuffer[i + 6] == 84)
                        && this.recvBuffer[i + 7] == 45
                        && (this.recvBuffer[i + 8] == 108 || this.recvBuffer[i + 8] == 76)
                        && (this.recvBuffer[i + 9] == 101 || this.recvBuffer[i + 9] == 69)
                        && (this.recvBuffer[i + 10] == 110 || this.recvBuffer[i + 10] == 78)
                        && (this.recvBuffer[i + 11] == 103 || this.recvBuffer[i + 11] == 71)
                        && (this.recvBuffer[i + 12] == 116 || this.recvBuffer[i + 12] == 84)
                        && (this.recvBuffer[i + 13] == 104 || this.recvBuffer[i + 13] == 72)
                        && this.recvBuffer[i + 14] == 58;

                if (!isLengthHeader) {
                    continue;
                }

                // The value starts 2 bytes after "l:" or 15 bytes after the full header name.
                int valueStart = i + (current == 108 ? 2 : 15);
                step = 4;
                int scanned = 0;
                // The value ends at CR or LF, or once more than 6 bytes have been scanned. For
                // example, "Content-Length: 123\r\n" gives " 123", trimmed to 123.
                for (int pos = valueStart; pos < this.recvLength; ++pos) {
                    ++scanned;
                    if (this.recvBuffer[pos] != 13 && this.recvBuffer[pos] != 10 && scanned <= 6) {
                        continue;
                    }

                    step = 5;
                    String lengthText = ClientContext.bytesToText(this.recvBuffer, valueStart, pos - valueStart).trim();
                    if (lengthText.length() > 0) {
                        contentLength = ClientContext.parseIntOr(lengthText, -1);
                    } else {
                        contentLength = -1;
                    }
                    // A missing, negative or too-large length discards the whole buffer.
                    if (contentLength < 0 || contentLength >= this.maxPacketSize) {
                        this.recvLength = 0;
                        contentLength = -1;
                    }
                    headerEnd = pos;
                    break;
                }
                // Only the first length header is examined; the outer loop stops after it.
                break;
            }

            // A zero-length record is taken only in modes below 3. In mode 3 an empty body means
            // no record.
            if (contentLength > 0 || (contentLength == 0 && this.context.transportMode < 3)) {
                if (headerEnd < 0) {
                    headerEnd = 0;
                }

                int scanned = 0;
                while (true) {
                    step = 6;
                    // The blank line ending the headers is searched for up to 1500 bytes beyond
                    // the length header.
                    if (headerEnd >= this.recvLength - 3 || ++scanned > 1500) {
                        break;
                    }

                    if (this.recvBuffer[headerEnd] == 13
                            && this.recvBuffer[headerEnd + 1] == 10
                            && this.recvBuffer[headerEnd + 2] == 13
                            && this.recvBuffer[headerEnd + 3] == 10) {
                        step = 7;
                        int bodyOffset = headerEnd + 4;
                        // The record is taken only when the whole body is present. Otherwise
                        // parseLength stays 0 and the caller waits for more data.
                        if (this.recvLength - bodyOffset >= contentLength) {
                            if (this.context.transportMode == 3) {
                                System.arraycopy(this.recvBuffer, bodyOffset, this.parseBuffer, 0, contentLength);
                                this.parseLength = contentLength;
                            } else {
                                System.arraycopy(this.recvBuffer, 0, this.parseBuffer, 0, bodyOffset + contentLength);
                                this.parseLength = bodyOffset + contentLength;
                            }

                            // For example, with the blank line at 100, body offset 104, length 50
                            // and 200 bytes buffered, 154 bytes are consumed and 46 are moved to
                            // the front.
                            int consumed = bodyOffset + contentLength;
                            int remaining = this.recvLength - consumed;
                            if (remaining < 0) {
                                this.context.log(3, "ERROR, tls minus remainings (" + Integer.toString(remaining) + ")", false);
                                remaining = 0;
                            }

                            if (remaining > 0) {
                                System.arraycopy(this.recvBuffer, consumed, this.recvBuffer, 0, remaining);
                            }
                            this.recvLength = remaining;
                        }
                        break;
                    }
                    ++headerEnd;
                }
            }

            if (this.parseLength < 1) {
                // With 1500 bytes or fewer buffered an unparsed record is assumed to be
                // incomplete; more than that with no record discards the buffer.
                if (this.recvLength <= 1500) {
                    if (this.context.logLevel >= 9) {
                        this.context.log(9, "EVENT,tls wait for more data (" + Integer.toString(this.recvLength) + " " + Integer.toString(this.parseLength) + " " + Integer.toString(contentLength) + " " + Integer.toString(this.context.transportMode) + ")", false);
                    }
                    return 1;
                }
                if (this.context.logLevel >= 3) {
                    this.context.log(3, "ERROR, tls no valid packet found (" + Integer.toString(this.recvLength) + " " + Integer.toString(this.parseLength) + " " + Integer.toString(contentLength) + " " + Integer.toString(this.context.transportMode) + ")", false);
                }
                this.recvLength = 0;
                return 0;
            }

            step = 9;
            // In mode 3 only the body was copied, and it is decoded with context.transform before
            // delivery.
            if (this.context.transportMode == 3) {
                this.parseLength = this.context.transform(this.scratchBuffer, 0, this.parseBuffer, this.parseLength);
                System.arraycopy(this.scratchBuffer, 0, this.parseBuffer, 0, this.parseLength);
                if (this.parseLength < 1) {
                    return 2;
                }
            }

            step = 11;
            if (this.parseLength < 1) {
                this.recvLength = 0;
                this.context.log(3, "ERROR, tls no currbufflen", false);
                return 0;
            }

            boolean handledByAlternate = false;
            // In mode 3 a body starting with 103 goes to the secondary account after that byte is
            // removed; without a secondary account it counts as not delivered.
            if (this.context.transportMode == 3 && this.parseBuffer[0] == 103) {
                step = 12;
                System.arraycopy(this.parseBuffer, 1, this.parseBuffer, 0, this.parseLength - 1);
                --this.parseLength;
                handledByAlternate = true;
            }

            step = 13;
            boolean deliveryHandled;
            if (handledByAlternate) {
                deliveryHandled = this.secondaryAccount != null && this.secondaryAccount.deliver(this.host, this.port, this.parseBuffer, this.parseLength, -1, null, false);
            } else if (this.transport != null) {
                this.context.startTime = 1L;
                deliveryHandled = this.transport.relay(this.host, this.port, this.parseBuffer, this.parseLength, this.localPort, 2, null, null, this);
                this.receivedOnce = true;
            } else {
                deliveryHandled = false;
            }

            return deliveryHandled ? 3 : 2;
        } catch (Throwable error) {
            LogUtils.logStep(step, LogBuilder.start("tls parse received inner"), this.context, 2, error);
            return 0;
        }
    }

    /**
     * Asks the proxy at the far end of the current link to open a tunnel with HTTP CONNECT to
     * this.host on context.preferredPort. The request first carries any stored authHeader. If the
     * reply lacks a success status, up to 3 answers to the proxy's authentication challenge are
     * sent. It returns true once a 200 or 202 status appears within the first 6 characters of a
     * reply, and otherwise closes the socket and returns false.
     */
    public final boolean connectThroughHttpProxy()
    {
        try {
            String proxyTarget = this.context.describeAddress(this.host, this.context.preferredPort);
            String proxyHost = this.context.resolveName("", proxyTarget);
            int proxyPort = this.context.proxyPortFor(0, proxyTarget);

            // The proxy address comes from context name resolution; a port below 1 or a host
            // shorter than 2 characters stops here.
            if (proxyPort < 1 || proxyHost.length() < 2) {
                this.context.log(5, "EVENT,tls proxyconnect no proxy address found", false);
                return false;
            }

            boolean authorized = false;
            String request = "CONNECT " + proxyTarget + " HTTP/1.0\r\n";
            if (this.context.authHeader.length() > 0) {
                request = request + this.context.authHeader + "\r\n";
            }
            request = request + "User-agent: httpswebphone\r\n";

            String response = this.exchangeHttp(proxyHost, proxyPort, request + "\r\n");
            int statusIndex = response.indexOf("HTTP/1.0 200");
            if (statusIndex < 0 || statusIndex > 5) {
                statusIndex = response.indexOf("HTTP/1.1 200");
            }
            if (statusIndex < 0 || statusIndex > 5) {
                statusIndex = response.indexOf("HTTP/1.0 202");
            }
            if (statusIndex < 0 || statusIndex > 5) {
                statusIndex = response.indexOf("HTTP/1.1 202");
            }
            if (statusIndex < 0 || statusIndex > 5) {
                statusIndex = response.indexOf("HTTP/1.0 200");
            }
            if (statusIndex >= 0 && statusIndex <= 5) {
                // After a successful tunnel context.maxAuthTries is capped at 10.
                if (this.context.maxAuthTries > 10) {
                    this.context.maxAuthTries = 10;
                }
                this.context.log(3, "WARNING,tls proxyconnect connect capability succeeed without auth", false);
                authorized = true;
            }

            for (int tries = 0; !authorized && tries < 3 && !this.stopped; ++tries) {
                // The challenge comes from a Proxy-Authenticate header, or a WWW-Authenticate
                // header if there is none, matched case-insensitively at a line start.
                int challengeIndex = response.toLowerCase(ClientContext.localeRoot).indexOf("\nproxy-authenticate:");
                if (challengeIndex < 1) {
                    challengeIndex = response.toLowerCase(ClientContext.localeRoot).indexOf("\nwww-authenticate:");
                }
                if (challengeIndex < 1) {
                    this.context.log(3, "WARNING,tls proxyconnect no ok and no auth request", false);
                    break;
                }

                this.context.log(3, "WARNING,tls proxyconnect auth try", false);

                // Without both a proxy user and password the challenge cannot be answered and the
                // loop stops.
                if (this.context.proxyUser.length() < 1 || this.context.proxyPassword.length() < 1) {
                    this.context.log(3, "WARNING,tls proxyconnect auth done but no result", false);
                    break;
                }

                // The challenge header runs from after the newline to the next CR. Digest is used
                // when "digest" appears in it, otherwise Basic.
                String challenge = response.substring(challengeIndex + 1, response.indexOf(13, challengeIndex + 10)).trim();
                String authHeader;
                if (challenge.toLowerCase(ClientContext.localeRoot).indexOf("digest") >= 0) {
                    authHeader = this.context.digestAuth(challenge, this.context.proxyPassword, this.context.proxyUser);
                } else {
                    authHeader = this.context.basicAuth(challenge, this.context.proxyPassword, this.context.proxyUser);
                }

                if (authHeader.length() <= 0) {
                    this.context.log(3, "WARNING,tls proxyconnect auth alg ret null", false);
                    break;
                }

                request = "CONNECT " + proxyTarget + " HTTP/1.0\r\n";
                request = request + authHeader + "\r\n";
                request = request + "User-agent: httpswebphone\r\n";
                request = request + "\r\n";
                // Each retry closes the link, so exchangeHttp opens a new socket to the proxy
                // before sending the answered request.
                this.closeSocket();

                response = this.exchangeHttp(proxyHost, proxyPort, request);
                statusIndex = response.indexOf("HTTP/1.0 200");
                if (statusIndex < 0 || statusIndex > 5) {
                    statusIndex = response.indexOf("HTTP/1.1 200");
                }
                if (statusIndex < 0 || statusIndex > 5) {
                    statusIndex = response.indexOf("HTTP/1.0 202");
                }
                if (statusIndex < 0 || statusIndex > 5) {
                    statusIndex = response.indexOf("HTTP/1.1 202");
                }
                if (statusIndex < 0 || statusIndex > 5) {
                    statusIndex = response.indexOf("HTTP/1.0 200");
                }
                if (statusIndex >= 0 && statusIndex <= 5) {
                    // A working header is stored in the context, so the next tunnel request sends
                    // it without waiting for a challenge.
                    this.context.authHeader = authHeader;
                    if (this.context.maxAuthTries > 10) {
                        this.context.maxAuthTries = 10;
                    }
                    this.context.log(3, "WARNING,tls proxyconnect connect capability succeeed with auth", false);
                    authorized = true;
                    break;
                }

                this.context.log(3, "WARNING,tls proxyconnect auth failed " + Integer.toString(tries), false);
            }

            if (!authorized) {
                this.closeSocket();
                this.context.log(3, "WARNING,tls proxyconnect connect not connected", false);
                return false;
            }

            this.context.log(3, "EVENT,tls proxyconnect connect succeed", false);
            return true;
        } catch (Throwable error) {
            this.context.logThrowable(3, "TCPProxyConnectDetect", error);
            this.closeSocket();
            return false;
        }
    }

    /**
     * Closes and clears the streams, socket and factory, ignoring all errors. connected and
     * localPort are left unchanged, so callers that need a reconnect must clear them or call
     * closeStreams.
     */
    public final void closeSocket()
    {
        try {
            if (this.inputStream != null) {
                try {
                    this.inputStream.close();
                } catch (Throwable ignored) {
                }
            }

            if (this.outputStream != null) {
                try {
                    this.outputStream.close();
                } catch (Throwable ignored) {
                }
            }

            if (this.socket != null) {
                try {
                    this.socket.close();
                } catch (Throwable ignored) {
                }
            }

            this.inputStream = null;
            this.outputStream = null;
            this.socket = null;
            this.socketFactory = null;
        } catch (Throwable ignored) {
        }
    }

    /**
     * Setting stopped before closing lets the read thread leave its loop when the blocked read
     * fails on the closed socket.
     */
    public final void terminate()
    {
        this.stopped = true;
        this.closeStreams();
    }

    @Override
    public final void run()
    {
        try {
            if (this.stopped) {
                return;
            }

            this.context.markStart("TTLS");
            // The read buffer has 350 bytes of headroom over maxPacketSize; encodeKeyed replies
            // are also written into it.
            byte[] socketBuffer = new byte[this.maxPacketSize + 350];
            this.context.traceStep("tcp333");
            this.checkThreadedInit();
            int retryCount = 0;
            int readResult = 0;

            // The try is labelled receive so an end of stream can jump straight to the reconnect
            // section after it.
            while (!this.stopped) {
                receive:
                try {
                    if (!this.connected) {
                        if (this.context.logLevel > 4) {
                            this.context.logEvent(4, "WARNING, tls need init " + ClientContext.describe(retryCount));
                        }

                        // Back-off for all reconnect paths: the first two tries only yield. After
                        // that the sleep is retryCount * 100 ms, capped at 40, so 300 ms on the
                        // third try and 4000 ms at most.
                        Thread.sleep(0L, 1);
                        if (++retryCount > 2) {
                            if (retryCount > 40) {
                                retryCount = 40;
                            }
                            ClientContext.sleepMs((long) (retryCount * 100));
                        }

                        if (!this.stopped) {
                            // pendingHost and pendingPort may be empty here; connectWithRetries
                            // then falls back to the current host and port.
                            this.connectTo(this.pendingHost, this.pendingPort, 0);
                        }
                        continue;
                    }

                    // A destination recorded by sendData that differs from the current one
                    // triggers a reconnect before reading further.
                    if (this.pendingPort > 0 && (this.pendingPort != this.port || !this.pendingHost.equals(this.host))) {
                        this.context.logEvent(4, "WARNING, tls need reconnect to " + this.context.describeAddress(this.pendingHost, this.pendingPort) + " from " + this.context.describeAddress(this.host, this.port) + " (" + ClientContext.describe(retryCount) + ")");
                        if (++retryCount > 2) {
                            if (retryCount > 40) {
                                retryCount = 40;
                            }
                            ClientContext.sleepMs((long) (retryCount * 100));
                        }

                        if (this.stopped) {
                            continue;
                        }

                        this.connectTo(this.pendingHost, this.pendingPort, this.pendingLocalPort);
                        continue;
                    }

                    if (this.socket != null && !this.socket.isConnected()) {
                        this.context.logEvent(4, "WARNING, tls need reconnect because disconnect detected " + ClientContext.describe(retryCount));
                        Thread.sleep(0L, 1);
                        if (++retryCount > 2) {
                            if (retryCount > 40) {
                                retryCount = 40;
                            }
                            ClientContext.sleepMs((long) (retryCount * 100));
                        }

                        if (this.stopped) {
                            continue;
                        }

                        this.connectTo(this.pendingHost, this.pendingPort, this.pendingLocalPort);
                        continue;
                    }

                    // readResult tracks the context's retry and refresh phases. It becomes 1 when
                    // a retry starts and 3 when a refresh is due after data in modes 3 to 5, then
                    // 2 once data arrives after a retry. The trace calls report each change.
                    if (readResult != 1 && this.context.shouldRetry()) {
                        this.context.traceRetryStep("tcp1");
                        this.receivedOnce = false;
                        readResult = 1;
                    } else if (readResult != 3 && this.context.needsRefresh() && this.receivedOnce && this.context.fastReconnect
                            && (this.context.transportMode == 3 || this.context.transportMode == 4 || this.context.transportMode == 5)) {
                        this.context.traceRefreshStep("tcp2");
                        readResult = 3;
                    } else if (readResult == 1 && this.receivedOnce && !this.context.shouldRetry()) {
                        readResult = 2;
                        this.context.traceStep("tcp3");
                    }

                    // Blocks until data arrives or the 60000 ms socket timeout throws
                    // SocketTimeoutException.
                    int readCount = this.inputStream.read(socketBuffer, 0, this.maxPacketSize);
                    if (readCount == -1) {
                        Thread.sleep(0L, 1);
                        this.readEof = true;
                        this.context.logEvent(4, "EVENT, tls tcp read eof c");
                        break receive;
                    }
                    if (readCount < 1) {
                        Thread.sleep(0L, 1);
                        continue;
                    }

                    // Any received data marks the link as used, so later failures do not blacklist
                    // the host, and marks the network as up in the context.
                    this.dataSent = true;
                    this.context.lastDataTime = ClientContext.nowMillis();
                    this.context.networkState = 0;
                    if (readCount > this.maxPacketSize && readCount < this.maxPacketSize + 400) {
                        readCount = this.maxPacketSize - 20;
                    }
                    if (readCount > this.maxPacketSize) {
                        Thread.sleep(0L, 1);
                        continue;
                    }

                    this.readTimeouts = 0;

                    // Key exchange record: derive the receive key and answer with our own key.
                    if (readCount > 6 && this.recvKey < 1 && this.context.detectRecord(socketBuffer, readCount) > 0) {
                        if (this.context.transportMode == 4 || this.context.transportMode == 5) {
                            if (this.context.detectRecord(socketBuffer, readCount) == 3) {
                                // In modes 4 and 5 the receive key comes from the record's first
                                // byte. It is that byte plus 7 when context.detectRecord returns 3
                                // and keyShift is 1 or less, or plus keyShift otherwise. For
                                // example, a first byte of 20 with keyShift 0 gives 27. Other
                                // record types use the first byte itself.
                                this.recvKey = ClientContext.keyShift <= 1 ? (byte) (socketBuffer[0] + 7) : (byte) (socketBuffer[0] + ClientContext.keyShift);
                            } else {
                                this.recvKey = socketBuffer[0];
                            }
                            this.context.logEvent(5, "EVENT,reckk = " + ClientContext.describe(this.recvKey));
                        }

                        if (this.sendKey < 1) {
                            this.sendKey = this.context.keyIndex;
                            this.context.logEvent(5, "EVENT,sendk2 " + ClientContext.describe(this.sendKey));
                        }

                        // The reply is encoded into socketBuffer, overwriting the received record,
                        // which is not parsed further.
                        int handshakeLength = this.context.encodeKeyed(socketBuffer, this.context.keyIndex, false, true);
                        this.outputStream.write(socketBuffer, 0, handshakeLength);
                        continue;
                    }

                    // Once recvKey is set, data in modes 4 and 5 is unmasked in place before any
                    // other check.
                    if (this.recvKey > 0 && (this.context.transportMode == 4 || this.context.transportMode == 5)) {
                        for (int i = 0; i < readCount; ++i) {
                            socketBuffer[i] = (byte) (this.recvKey ^ socketBuffer[i]);
                        }
                    }

                    // A chunk whose first three bytes are all zero is ignored.
                    if (socketBuffer[0] != 0 || socketBuffer[1] != 0 || socketBuffer[2] != 0) {
                        // A key-exchange record can also be recognised after unmasking; it is
                        // answered the same way.
                        if (readCount > 6 && this.recvKey < 1 && this.context.detectRecord(socketBuffer, readCount) > 0) {
                            if (this.context.transportMode == 4 || this.context.transportMode == 5) {
                                if (this.context.detectRecord(socketBuffer, readCount) == 3) {
                                    this.recvKey = ClientContext.keyShift <= 1 ? (byte) (socketBuffer[0] + 7) : (byte) (socketBuffer[0] + ClientContext.keyShift);
                                } else {
                                    this.recvKey = socketBuffer[0];
                                }
                                this.context.logEvent(5, "EVENT,reckk2 = " + ClientContext.describe(this.recvKey));
                            }

                            if (this.sendKey < 1) {
                                this.sendKey = this.context.keyIndex;
                                this.context.logEvent(5, "EVENT,sendk3 " + ClientContext.describe(this.sendKey));
                            }

                            int handshakeLength = this.context.encodeKeyed(socketBuffer, this.context.keyIndex, false, true);
                            this.outputStream.write(socketBuffer, 0, handshakeLength);
                        } else if (readCount == 11 && socketBuffer[4] == 32 && socketBuffer[5] == 13 && socketBuffer[6] == 10
                                && socketBuffer[0] == 68 && socketBuffer[1] == 97 && socketBuffer[2] == 54 && socketBuffer[3] == 65
                                && socketBuffer[7] == 68 && socketBuffer[8] == 97 && socketBuffer[9] == 54 && socketBuffer[10] == 65) {
                            byte[] pong = ClientContext.stringToBytes("  \r\n");
                            this.outputStream.write(pong, 0, pong.length);
                        } else if (readCount == 3 && (this.context.transportMode == 4 || this.context.transportMode == 5)
                                && socketBuffer[0] == 32 && socketBuffer[1] == 13 && socketBuffer[2] == 10) {
                            byte[] pong = ClientContext.stringToBytes("  \r\n");
                            this.outputStream.write(pong, 0, pong.length);
                        } else if (readCount == 4 && (this.context.transportMode == 4 || this.context.transportMode == 5)
                                && socketBuffer[0] == 13 && socketBuffer[1] == 10 && socketBuffer[2] == 13 && socketBuffer[3] == 10) {
                            byte[] pong = ClientContext.stringToBytes("\r\n");
                            this.outputStream.write(pong, 0, pong.length);
                        } else if (readCount > 0) {
                            // Modes below 3 use Content-Length records and higher modes use
                            // marker-separated frames.
                            if (this.context.transportMode < 3) {
                                this.bufferReceived(socketBuffer, readCount);
                            } else {
                                this.parseReceived(socketBuffer, readCount);
                            }
                        }
                    }

                    // A successful read resets the back-off counter. The reconnect section below
                    // runs only after an end of stream.
                    retryCount = 0;
                    if (!this.readEof) {
                        continue;
                    }
                } catch (SocketTimeoutException timeoutError) {
                    // One timeout is normal on a quiet link; the sixth in a row, about six minutes
                    // of silence at 60000 ms each, forces a reconnect.
                    if (++this.readTimeouts > 5) {
                        this.context.logEvent(5, "WARNING, tls read timeout");
                        this.readEof = true;
                        this.readTimeouts = 0;
                    }
                } catch (Throwable error) {
                    this.readEof = true;
                    if (!this.context.quietMode) {
                        this.context.logEvent(5, "tls rec ", error);
                    }

                    if (error.getMessage() != null && error.getMessage().indexOf("etwork is unreachable") > 0) {
                        if (this.context.networkState < 1) {
                            this.context.networkState = 1;
                        }
                    } else if (!this.dataSent) {
                        this.context.blacklist(this.host);
                    }
                }

                try {
                    if (!this.stopped) {
                        Thread.sleep(0L, 1);
                    }

                    // The reconnect targets the current host and port with reconnectRequested set,
                    // so a successful reconnect notifies the transport.
                    if (this.stopped || !this.readEof) {
                        continue;
                    }

                    this.readEof = false;
                    this.context.logEvent(3, "WARNING, tls reconnecting");
                    if (++retryCount > 2) {
                        if (retryCount > 40) {
                            retryCount = 40;
                        }
                        ClientContext.sleepMs((long) (retryCount * 100));
                    }

                    if (this.stopped) {
                        continue;
                    }

                    this.reconnectRequested = true;
                    this.connectTo(this.host, this.port, 0);
                } catch (Throwable error) {
                    this.context.logError(2, "tls reconnect", error);
                    if (!this.stopped) {
                        Thread.sleep(0L, 1);
                    }
                }
            }

            // Leaving the loop always closes the connection and sets stopped.
            this.terminate();
        } catch (Throwable fatalError) {
            ClientContext.fatalLog("FATALCATCH: jredffdsd");
        }

        try {
            this.context.logEvent(3, "EVENT, tls terminated");
        } catch (Throwable ignored) {
        }
    }
}
