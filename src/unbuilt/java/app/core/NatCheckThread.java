/*
 * Runs one NAT probe on its own thread. It binds an even local UDP port, may wait for a Mediaench
 * helper and keep a failure count in settings, then sends short datagrams to one or two servers
 * and reads the public address and port from the replies. Results go into the shared ClientContext
 * (natState, natMatch, publicIp, publicPort, stunPublicIp and related fields), and the socket is
 * then closed. terminate() can be called from another thread: it sets stopped and closes
 * natSocket, so the bind and probe loops end early.
 */
package app.core;

import android.os.SystemClock;

import com.lanmelio.mizudroid.sipstack.Mediaench;

import app.util.TextUtils2;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public final class NatCheckThread extends Thread
{
	/**
	 * Shared context that all results are written to; it must be set before run(), since the main
	 * path of detectNat dereferences it without a null check.
	 */
	public ClientContext client = null;

	/**
	 * Set by terminate(); the bind loop and the probe rounds check it between steps and stop when
	 * it is true.
	 */
	public boolean stopped = false;

	/**
	 * Public so that terminate() can close it; closing it while receive() blocks makes that call
	 * throw, and the inner catch swallows the error.
	 */
	public DatagramSocket natSocket = null;

	/**
	 * Works in order: choose a port, bind, try UPnP, then probe. natState is 1 while this runs, 3
	 * when no port could be bound, and 2 when probing ends normally. An exception after binding
	 * leaves it at 1.
	 */
	public final void detectNat()
	{
		// when set, the bind port marker is cleared at the end
		boolean resetport = false;
		try
		{
			natSocket = null;
			// error location reported on failure
			int step = 1;
			try
			{
				client.natState = 1;
				int bport;
				int portbyf;

				// pick the local port to bind
				if (!client.useRandomPort)
				{
					// Fallback order: configured port, alternate port, last local port, then the
					// same two with a lower threshold, then the last NAT port, the public port,
					// and finally a random port. Port 16100 is never taken from configPort. For
					// example, configPort 40 with altPort 0 and localPort 0 reaches the fifth
					// branch, giving bport 40 and portbyf 5.
					if (client.configPort>70 && client.configPort!=16100)
					{
						bport = client.configPort;
						portbyf = 2;
					}
					else if (client.altPort>70)
					{
						bport = client.altPort;
						portbyf = 3;
					}
					else if (client.localPort>1024)
					{
						bport = client.localPort;
						portbyf = 4;
					}
					else if (client.configPort>0 && client.configPort!=16100)
					{
						bport = client.configPort;
						portbyf = 5;
					}
					else if (client.altPort>0)
					{
						bport = client.altPort;
						portbyf = 6;
					}
					else if (client.lastNatPort>0)
					{
						bport = client.lastNatPort;
						portbyf = 7;
					}
					else if (client.publicPort>0)
					{
						bport = client.publicPort;
						portbyf = 8;
					}
					else if (client.wideRandomPort || ClientContext.forceWideRandomPort)
					{
						// Picks from a wider random range; an odd pick is raised by one here and
						// checked again below.
						bport = client.randomInt(10000, 63000);
						portbyf = 9;
						if (bport%2!=0)
						{
							bport++;
						}
					}
					else
					{
						bport = client.randomInt(10000, 20000);
						portbyf = 10;
					}
				}
				else
				{
					bport = client.randomInt(10000, 20000);
					portbyf = 1;
				}

				step = 2;
				// the port must be even
				if (bport%2!=0)
				{
					// For example, a random 15001 becomes 15002.
					bport++;
				}

				// -12 marks that no port is bound; it is restored on every exit path below.
				client.natBindPort = -12;

				boolean retried = false;
				boolean bound = false;
				// Tries up to 15 even candidates, bport through bport+28. For example, 15002 is
				// tried first and 15030 last.
				for (int i=bport; i<bport+30; i+=2)
				{
					try
					{
						// Set before the bind attempt, so natBindPort shows the port currently
						// being tried.
						client.natBindPort = i;
						natSocket = new DatagramSocket(i);
						if (i==bport)
						{
							// Only the first candidate gets address reuse, and only after its bind
							// has already succeeded.
							natSocket.setReuseAddress(true);
						}

						if (client.logLevel>=3)
						{
							log( 3,"EVENT,udp nat bind to port "+ClientContext.intToStr(i)+" (byf: "+ClientContext.intToStr(portbyf)+")");
						}
						bound = true;
						// From here on, bport holds the port actually bound; later code compares
						// it with the port the server reports.
						bport = i;
						break;
					}
					catch (Throwable ex)
					{
						if (client.logLevel>=3)
						{
							client.logException(3, "udp nat bind ("+ClientContext.intToStr(i)+"/"+ClientContext.intToStr(portbyf)+")", ex);
						}
						retried = true;
						if (stopped) break;
					}
				}

				// The extra success line is logged only when at least one earlier candidate
				// failed.
				if (retried && bound && client.logLevel>=3)
				{
					log( 3,"EVENT,udp nat bind succ to port "+ClientContext.intToStr(bport)+" (byf: "+ClientContext.intToStr(portbyf)+")");
				}

				// Reached when all candidates failed or stopped interrupted the loop; natState 3
				// reports the bind failure.
				if (!bound)
				{
					natSocket = null;
					client.natState = 3;
					client.natBindPort = -12;

					return;
				}

				if (bport>0)
				{
					// Storing the bound port as localPort lets the next detection pick it again
					// through the localPort branch when it is above 1024.
					client.natLocalPort = bport;
					client.localPort = bport;
				}

				// optional upnp port mapping
				step = 4;
				// UPnP errors are caught here on their own, so the probe still runs after them.
				try
				{
					if (ClientContext.upnpMode > 0 && client.isUpnpAllowed())
					{
						step = 5;
						long startupnp = ClientContext.tickCount();

						// Created once and reused by later checks.
						if (client.mediaench == null)	client.mediaench = new Mediaench(client, 0,true);

						// Failure counter kept across runs. This method never stores more than 7,
						// so the zero-wait case applies only to a larger value stored elsewhere.
						// Waiting happens only while the count is below 4.
						int countbyf = client.getIntSetting("stat_mediaenchfailcount", 0);
						if (countbyf>=17)
						{
							client.upnpWaitTime = 0;
						}

						if (client.upnpWaitTime>0 && countbyf<4)
						{
							step = 6;
							boolean firstin = true;
							// Polls every 100 ms. For example, upnpWaitTime 3000 gives up to 30
							// polls, ending early on elapsed time, a state of 2 or more, or a
							// failed sleep.
							int limit = client.upnpWaitTime/100;
							for (int i=0; i<limit; i++)
							{
								if (ClientContext.tickCount()-startupnp>client.upnpWaitTime || client.mediaench.state>=2) break;

								if (firstin)
								{
									firstin = false;
									if (client.logLevel>=4)
									{
										log( 4,"EVENT,waiting for mediaench to load and init");
									}
								}

								if (!ClientContext.sleep(100))
								{
									break;
								}
							}
						}

						step = 7;
						// Any state below 5 counts as a failed attempt.
						if (client.mediaench.state<5)
						{
							if (client.logLevel>=4)
							{
								log( 4,"EVENT,mediaench upnp fail "+ClientContext.intToStr(client.mediaench.state)+" "+ClientContext.intToStr(-1));
							}

							if (countbyf<7)
							{
								client.setIntSetting("stat_mediaenchfailcount", countbyf+1);
							}
						}
						else
						{
							if (client.logLevel>=4)
							{
								log( 4,"EVENT,mediaench upnp ok "+ClientContext.intToStr(client.mediaench.state)+" "+ClientContext.intToStr(-1));
							}

							if (countbyf>0) client.setIntSetting("stat_mediaenchfailcount", 0);
						}
					}
				}
				catch (Throwable ex)
				{
					client.logException(2, "upnp nat inin ("+ClientContext.intToStr(step)+")", ex);
				}

				// stun detect
				step = 8;
				byte[] mbs = ClientContext.strToBytes("GG2");
				byte[] mbr = new byte[1600];
				long startstun = ClientContext.tickCount();
				// Each receive waits at most 1200 ms, so one round cannot block for long.
				natSocket.setSoTimeout(1200);

				// Stays true until a non-empty reply arrives, so natBindPort is reset if a failure
				// follows.
				resetport = true;

				// An empty server name is derived from serverDomain, with a fixed fallback address
				// when that does not resolve.
				if (client.stunServer.length()<1)
				{
					client.stunServer = client.resolveHost("mnt."+client.serverDomain);
					if (!client.isValidIp(client.stunServer))
					{
						client.stunServer = "203.0.113.10";
					}
				}

				String firstpublic = "";
				String supc = "";
				// At most five send-and-receive rounds.
				for (int i=0; i<5; i++)
				{
					step = 10;
					if (stopped) break;

					// Forced hosts replace the normal servers: host1 on the first port, and host2
					// on the second port when it is set.
					if (ClientContext.forcedStunHost1.length()>1)
					{
						step = 11;
						natSocket.send(new DatagramPacket(mbs, mbs.length, InetAddress.getByName(ClientContext.forcedStunHost1), 44446));
						step = 12;
						if (ClientContext.forcedStunHost2.length()>1)
						{
							natSocket.send(new DatagramPacket(mbs, mbs.length, InetAddress.getByName(ClientContext.forcedStunHost2), 44447));
						}
						step = 13;
					}
					else
					{
						step = 14;
						String serverip = client.resolveHost(client.stunServer);
						if (stopped) break;

						step = 1401;
						if (!client.isValidIp(serverip))
						{
							serverip = "203.0.113.10";
						}

						step = 1402;
						boolean fok = false;
						// supc holds the address that sent the last processed reply; the primary
						// server is skipped when supc equals its name.
						if (!supc.equals(client.stunServer))
						{
							step = 1408;
							InetAddress serveraddr = InetAddress.getByName(serverip);
							step = 1409;
							if (serveraddr==null)
							{
								step = 1423;
							}
							natSocket.send(new DatagramPacket(mbs, mbs.length, serveraddr, 44446));
							fok = true;
						}

						step = 1403;
						String fserver = client.resolveHost("stunserver.example");
						if (stopped) break;

						step = 1404;
						if (!client.isValidIp(fserver)) fserver = "203.0.113.11";

						step = 1405;
						// The second server is skipped after it has answered; from round index 2
						// on, the primary address gets the second port instead.
						if (!supc.equals("203.0.113.11"))
						{
							step = 1406;
							InetAddress serveraddr = InetAddress.getByName(fserver);
							step = 1410;
							if (serveraddr==null)
							{
								step = 1421;
							}
							natSocket.send(new DatagramPacket(mbs, mbs.length, serveraddr, 44447));
							fok = true;
						}
						else if (i>1 && !supc.equals("203.0.113.10"))
						{
							step = 1407;
							InetAddress serveraddr = InetAddress.getByName(serverip);
							step = 1411;
							if (serveraddr==null)
							{
								step = 1422;
							}
							natSocket.send(new DatagramPacket(mbs, mbs.length, serveraddr, 44447));
							fok = true;
						}

						step = 15;
						// When neither server was probed this round, probing ends.
						if (!fok) break;
					}

					if (stopped) break;

					step = 16;
					DatagramPacket dgp;
					try
					{
						// On a timeout the packet keeps its constructed length of 1600, so the
						// length check below skips it. lastPacketTime is updated only for real
						// replies.
						dgp = new DatagramPacket(mbr, 1600);
						try
						{
							natSocket.receive(dgp);
						}
						catch (Throwable ex2){}
					}
					catch (Throwable ex2)
					{
						dgp = null;
					}

					// Probing is capped at 10 seconds in total.
					if (stopped || client.terminating || (ClientContext.tickCount()-startstun>10000))
					{
						break;
					}

					if (dgp==null) continue;

					step = 17;
					if (dgp.getLength()>0 && dgp.getLength()<=1550)
					{
						client.lastPacketTime = ClientContext.tickCount();
						client.noPacketCount = 0;
					}

					if (dgp.getLength()>1550) continue;

					// Only a real zero-length datagram reaches this branch; it is retried after 1
					// ms until 5 seconds have passed.
					if (dgp.getLength()<1)
					{
						if (ClientContext.tickCount()-startstun>5000) break;
						ClientContext.sleep(1);
						continue;
					}

					step = 18;
					resetport = false;

					String supaddr = client.addressToString(dgp.getAddress());
					int supp = dgp.getPort();

					String ans = ClientContext.bytesToString(dgp.getData(), 0, dgp.getLength());

					step = 19;
					// Expects text such as "... is host:40002;...", with the address before ':'
					// and the port between ':' and ';'. If ':' or ';' is missing, substring throws
					// and the outer catch ends detection.
					int aa = ans.indexOf(" is ");
					if (aa<=0) continue;

					aa+=4;
					step = 20;
					String ans2 = ans.substring(aa);
					String publicaddr = ans2.substring(0,ans2.indexOf(':'));
					String publicport = ans2.substring(ans2.indexOf(':')+1,ans2.indexOf(';'));

					step = 21;
					// optional key info sent by the server
					int k1pos = ans2.indexOf(";k1= ");
					// The key text runs from ";k1= " to ";k2=". Once decoded it has the form
					// number-index, and it is accepted only when the first number is between 2021
					// and 2069 and the index is 0 to 13. The check time is then set that many
					// randomDelay units later, times 1000.
					if (k1pos>0)
					{
						k1pos+=5;
						try
						{
							String k1 = client.decodeKey(ans2.substring(k1pos, ans2.indexOf(";k2=")));
							int year = ClientContext.parseIntDef(k1.substring(0, k1.indexOf('-')), 0);
							int index = ClientContext.parseIntDef(k1.substring(k1.indexOf('-')+1), 99);
							if (year>2020 && year<2070 && index>=0 && index<14)
							{
								client.keyYear = year;
								client.keyIndex = index;
								client.keyCheckTime = ClientContext.tickCount() + client.randomDelay(5, 186) * 1000;
							}
						}
						catch (Throwable ex){}
					}

					step = 22;
					String ippublic = client.lookupIp(publicaddr, 10);
					int iport = ClientContext.parseIntDef(publicport, 0);

					step = 23;
					// A reply with a non-positive port or an invalid, local or blocked address is
					// ignored, and the next round starts.
					if (iport<=0 || ippublic.length()<=3 || !client.isValidIp(ippublic) || client.isLocalAddress(ippublic) || client.isBlockedAddress(ippublic))
					{
						continue;
					}

					step = 24;
					client.stunPublicIp = ippublic;
					client.stunPublicPort = iport;
					client.addOwnAddress(ippublic);
					if (client.logLevel>=6) log( 6,"EVENT,stun answer received for local: "+client.formatAddress(client.getLocalIp(), bport)+" as extern: "+client.formatAddress(ippublic, iport)+" from server: "+client.formatAddress(supaddr, supp));
					else if (client.logLevel>=5) log( 5,"EVENT,stun answer received for local: "+client.formatAddress(client.getLocalIp(), bport)+" as extern: "+client.formatAddress(ippublic, iport)+" from server port: "+ClientContext.intToStr(supp));

					step = 25;
					// decide the nat type from the answer
					if (ClientContext.natMode<=0 || (ClientContext.natMode!=2 && ClientContext.natMode<4 && iport!=bport))
					{
						if (iport!=bport)
						{
							if (client.logLevel>=3) log( 3,"EVENT,udp nat not simmetric. local: "+client.formatAddress(client.getLocalIp(), bport)+" public: "+client.formatAddress(ippublic, iport)+" oldchanged: "+client.formatAddress(client.publicIp, client.publicPort));
							client.natMatch = 0;
							if (ClientContext.stunResetFlag==1) ClientContext.stunResetFlag = 0;
						}
						else
						{
							if (client.logLevel>=3) log( 3,"EVENT,udp nat skip stun detect");
						}
						break;
					}

					step = 26;
					// The reply matches the known public address. natMatch becomes 2 when a
					// different server reported the same mapping and the port was kept or natMode
					// is 2. Probing then continues.
					if (iport==client.publicPort && ippublic.equalsIgnoreCase(client.publicIp))
					{
						if ((iport==bport && supc.length()>0 && !supc.equals(supaddr) && firstpublic.equals(client.formatAddress(ippublic, iport))) || (ClientContext.natMode==2 && supc.length()>0 && !supc.equals(supaddr) && firstpublic.equals(client.formatAddress(ippublic, iport)))) client.natMatch = 2;
						else if (ClientContext.natMode==3 && iport==bport) client.natMatch = 2;
						else if (ClientContext.natMode>=4) client.natMatch = 1;
						if (client.logLevel>=3) log( 3,"EVENT,stun addr is same as already changed addr: "+client.formatAddress(client.publicIp, client.publicPort)+" match: "+ClientContext.intToStr(client.natMatch));
					}
					else if (ClientContext.natMode>=3 || (supc.length()>0 && !supc.equals(supaddr) && firstpublic.equals(client.formatAddress(ippublic, iport))))
					{
						step = 27;
						// Reached under natMode 3 or above, or when a second server confirms the
						// first mapping. Known public values are filled in only when they are
						// still unset.
						if (client.publicIp.length()<3)
						{
							client.natPublicIp = ippublic;
							client.publicIp = ippublic;
						}
						// The public port is adopted only under natMode 2 or 4 and above, or when
						// the bound port is the configured one.
						if (client.publicPort<3 && (ClientContext.natMode==2 || ClientContext.natMode>=4 || bport==client.configPort))
						{
							client.natPublicPort = iport;
							client.publicPort = iport;
						}
						if (ippublic.equalsIgnoreCase(client.publicIp))
						{
							client.natMatch = 1;
							if ((iport==bport || client.publicPort==iport) && supc.length()>0 && !supc.equals(supaddr) && firstpublic.equals(client.formatAddress(ippublic, iport)))
							{
								client.natMatch = 2;
							}
						}
						// Saved so that a later check can reuse this port through the lastNatPort
						// branch.
						if (!client.useRandomPort) client.lastNatPort = bport;
						step = 28;
						client.addOwnAddress(ippublic);
						client.addOwnAddress(client.formatAddress(ippublic, iport));
						if (client.logLevel>=3) log( 3,"EVENT,udp nat detected public: "+client.formatAddress(ippublic, iport)+" match: "+ClientContext.intToStr(client.natMatch)+" private: "+client.formatAddress(client.getLocalIp(), bport)+" public: "+client.formatAddress(client.publicIp, client.publicPort));
						break;
					}
					else if (ClientContext.natMode>=4)
					{
						step = 29;
						// Under natMode 4 and above, an unconfirmed mapping still fills empty
						// public fields, and probing continues.
						if (client.publicIp.length()<4)
						{
							client.natPublicIp = ippublic;
							client.publicIp = ippublic;
							client.addOwnAddress(ippublic);
						}
						if (ClientContext.natMode>=5 && client.publicPort<4)
						{
							client.natPublicPort = iport;
							client.publicPort = iport;
						}
						if (ippublic.equalsIgnoreCase(client.publicIp))
						{
							client.natMatch = 1;
						}
					}
					else if (firstpublic.length()>0 && !firstpublic.equals(client.formatAddress(ippublic, iport)))
					{
						// The second server saw a different mapping than the first, so natMatch
						// becomes 0 and probing ends.
						step = 30;
						if (client.logLevel>=3) log( 3,"EVENT,udp nat not stable. local: "+client.formatAddress(client.getLocalIp(), bport)+" public: "+client.formatAddress(ippublic, iport)+" oldchanged: "+client.formatAddress(client.publicIp, client.publicPort));
						client.natMatch = 0;
						if (ClientContext.stunResetFlag==1) ClientContext.stunResetFlag = 0;
						break;
					}

					// remember the first answer and ask again
					step = 31;
					// The first accepted mapping and its sender are recorded, and the next round
					// checks them against another server.
					firstpublic = client.formatAddress(ippublic, iport);
					if (client.logLevel>=3) log( 3,"EVENT,udp nat from first server "+firstpublic);
					supc = supaddr;
				}

				client.natState = 2;
				client.natBindPort = -12;
			}
			catch (Throwable ex)
			{
				// Bind failures never reach here; they are handled inside the bind loop. An
				// "access denied" message sets socketAccessDenied unless stop was requested.
				if (client != null) client.logException(2, "udp nat in ("+ClientContext.intToStr(step)+") ",ex);

				if (!stopped && client!=null && ex.getMessage()!=null && ex.getMessage().indexOf("cess deni")>0)
				{
					client.socketAccessDenied = true;
				}
			}

			if (natSocket!=null)
			{
				natSocket.close();
				natSocket = null;
			}
		}
		catch (Throwable ex)
		{
			if (client != null) client.logException(2, "udp nat ex ", ex);
		}

		// Matters only when an exception ended detection after the probe phase began and before
		// any reply arrived.
		if (resetport)
		{
			if (client!=null)
			{
				try
				{
					client.natBindPort = -12;
				}
				catch (Throwable ex){}
			}
		}
	}

	/**
	 * The thread name is set here, and the context is kept for detectNat.
	 */
	public NatCheckThread(ClientContext client)
	{
		setName("Natcheck");
		this.client = client;
	}

	public final void log(int l, String s)
	{
		// Levels 0 and 1 are always written; higher levels are written only up to maxLogLevel.
		if (client!=null && (l<=1 || l<=client.maxLogLevel))
		{
			s = TextUtils2.combine(s," [stun natcheck]");
			client.writeLog(l, s, false);
		}
	}

	/**
	 * Safe to call more than once. Closing the socket ends a blocking receive, so the detection
	 * thread notices stopped sooner.
	 */
	public final void terminate()
	{
		try
		{
			stopped = true;

			if (natSocket!=null)
			{
				log(5,"EVENT,udp nat terminated");
				try
				{
					natSocket.close();
				}
				catch (Throwable ex){}

				natSocket = null;
			}
		}
		catch (Throwable ex){}
	}

	@Override
	public final void run()
	{
		try
		{
			client.threadStarted("natcheck");

			// natCheckStart holds elapsed realtime while the check runs and 1 afterwards; the
			// context's reference to this thread is cleared at the end.
			if (client!=null) client.natCheckStart = SystemClock.elapsedRealtime();

			detectNat();

			if (client!=null)
			{
				client.natCheckStart = 1;
				client.natCheckThread = null;
			}
		}
		catch (Throwable ex){}
	}

}
