/*
 * Uploads one local file to an HTTP or HTTPS server as a multipart/form-data request on its own
 * thread, then deletes or keeps the local copy. The constructors record the upload time on the
 * shared ClientContext. When retries are enabled and keepLocal is false, they also append
 * "shortName,filePath," to its pendingUploads list, and run() removes those entries after a
 * success. run() builds the target URL and upload name from placeholders and opens the connection,
 * changing the TLS version or the path between attempts. It then writes the text part, the file
 * bytes and the closing boundary, and judges the response code. The TLS choice sits in two static
 * fields shared by every instance, so a version that once succeeded becomes the starting point for
 * later uploads.
 */
package app.core;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public final class HttpUploadThread extends Thread {
	/**
	 * filePath is the local file that gets read and later deleted. shortName is the name sent in
	 * the X-filename header and the multipart filename, and run() rewrites it before use.
	 */
	public String
		filePath = "",
		shortName = "";
	/**
	 * Only value 2 lets run() delete the local file afterwards. The first constructor leaves this
	 * default of 3, so its uploads never delete.
	 */
	public int
		uploadMode = 3;
	/**
	 * fileMode lets an empty url fall back to the configured upload URLs. keepLocal decides
	 * whether a failed upload goes on the pending list and how the retry level affects deletion.
	 */
	public boolean
		fileMode = false,
		keepLocal = false;
	/**
	 * url is the first target candidate, and no constructor here gives it a non-empty value. The
	 * call fields fill URL and name placeholders and are sent as X- headers, as empty strings when
	 * unset.
	 */
	public String
		url = "",
		callId = "",
		user = "",
		caller = "",
		called = "";
	public ClientContext
		recorder = null;
    /**
     * activeProtocol is copied into the JVM-wide https.protocols system property. defaultProtocol
     * is set only after a successful upload, and while it is non-empty the TLS toggle on retry is
     * skipped.
     */
    public static String
        defaultProtocol = "",
        activeProtocol = "";

	/**
	 * Queues a non-file-mode upload. keepLocal still holds its initializer value false here, so
	 * with uploadRetryLevel above 0 the file is listed as pending before any attempt is made.
	 */
	public HttpUploadThread(
			String filePath,
			String shortName,
			ClientContext recorder) {
		try {
			this.recorder = recorder;

			setName("HTTPUp2");

			fileMode = false;
			url = "";

			this.filePath = filePath;
			this.shortName = shortName;

			this.recorder.lastUploadTime = ClientContext.currentTime();
			if ((this.recorder.uploadRetryLevel > 0) && (!keepLocal)) {
				this.recorder.pendingUploads = this.recorder.pendingUploads + this.shortName + "," + this.filePath + ",";
				this.recorder.config.changedTime = ClientContext.currentTime();
			}

		} catch (Throwable ex) {
			// recorder must be non-null: with a null context the earlier dereference throws, and
			// this logging call throws again out of the constructor.
			this.recorder.logError(2, "HTTPUpload ctor2", ex);
		}
	}

	//file upload
	public HttpUploadThread(
			String filePath,
			String shortName,
			ClientContext recorder,
			int uploadMode) {
		try {
			this.recorder = recorder;

			setName("HTTPUp");

			fileMode = true;
			// Because keepLocal is set to true before the check below, that check is false and
			// this constructor never adds a pending entry.
			keepLocal = true;
			this.filePath = filePath;
			this.shortName = shortName;
			this.uploadMode = uploadMode;

			this.recorder.lastUploadTime = ClientContext.currentTime();
			if ((this.recorder.uploadRetryLevel > 0) && (!keepLocal)) {
				this.recorder.pendingUploads = this.recorder.pendingUploads + this.shortName + "," + this.filePath + ",";
				this.recorder.config.changedTime = ClientContext.currentTime();
			}

		} catch (Throwable ex) {
			this.recorder.logError(2, "HTTPFileUpload ctor", ex);
		}
	}//end file upload

	//file upload with call details
	public HttpUploadThread(
			String filePath,
			String shortName,
			ClientContext recorder,
			int uploadMode,
			String callId,
			String user,
			String caller,
			String called) {
		try {
			this.recorder = recorder;

			setName("HTTPU4p");

			// keepLocal keeps its default false here, so unlike the previous constructor this one
			// adds the pending entry when retries are enabled.
			fileMode = true;
			this.filePath = filePath;
			this.shortName = shortName;
			this.uploadMode = uploadMode;
			this.callId = callId;
			this.user = user;
			this.caller = caller;
			this.called = called;

			this.recorder.lastUploadTime = ClientContext.currentTime();
			if ((this.recorder.uploadRetryLevel > 0) && (!keepLocal)) {
				this.recorder.pendingUploads = this.recorder.pendingUploads + this.shortName + "," + this.filePath + ",";
				this.recorder.config.changedTime = ClientContext.currentTime();
			}

		} catch (Throwable ex) {
			this.recorder.logError(2, "HTTPFileUpload ctor", ex);
		}
	}//end file upload with call details

	@Override
	public final void run() {
		//init
		boolean
			ok = false,
			backToHttp = false,
            tlsSwitched = false;
		int
			len,
			code = -1;
		// The millisecond clock in hex serves as the multipart boundary, and the same value
		// appears in the Content-Type header and in every delimiter written below.
		final String b = Long.toHexString(System.currentTimeMillis()); //boundary
		// The loop can run trycount 0 to 4, but the catch below can also stop it earlier through
		// retryStage.
		int
			TCMax = 4; //retry count
		OutputStream ost = null;
		PrintWriter writer = null;
		BufferedInputStream fis = null;
		String target = "";

		int line = 0;
		try {
			this.recorder.registerThread("HTTPFileUpload");

			// If both paths are empty, run() returns here, which skips the local-file handling at
			// the end.
			if (filePath.length() < 1) filePath = shortName;
			if (filePath.length() < 1) return;

			this.recorder.markStep("http9");

            // The protocol is chosen in this order: the last protocol that succeeded, then the
            // configured httpsProtocol, then the current value, which becomes TLSv1.2 if it is
            // empty.
            if (defaultProtocol.length() > 0) activeProtocol = defaultProtocol;
            else if (recorder.httpsProtocol.length() > 0) activeProtocol = recorder.httpsProtocol;
            else {
                if (activeProtocol.length() < 1) {
                    activeProtocol = "TLSv1.2";
                }
            }
            ClientContext.setSystemProperty("https.protocols", activeProtocol);

			line = 3;
			try {
				//upload url: own one, else the configured ones for file uploads
				target = url;
				// The configured URLs are used only in file mode, with uploadUrl taking precedence
				// over fallbackUploadUrl.
				if ((target.length() < 1) && fileMode) target = recorder.uploadUrl;
				if ((target.length() < 1) && fileMode) target = recorder.fallbackUploadUrl;

				if (shortName.length() >= 1) shortName = recorder.uploadName(shortName);
				else shortName = recorder.uploadName(filePath);
				if (shortName.length() < 1) shortName = recorder.fileNameOf(filePath);

				//only the first file name placeholder is replaced
				line = 4;
				int markerPos = target.indexOf("FILENAME");
				int markerLength = 8;
				if (markerPos < 0) {
					markerPos = target.indexOf("THEFILE");
					markerLength = 7;
				}
				if (markerPos >= 0) {
					line = 5;
					target = target.substring(0, markerPos) + shortName + target.substring(markerPos + markerLength);
				}

				// The longer markers DATETIME and DATE_TIME are replaced before DATE and TIME, so
				// those shorter markers cannot consume part of them.
				if (target.indexOf("DATETIME") >= 0) target = recorder.replaceText(target, "DATETIME", ClientContext.dateTimeStamp());
				if (target.indexOf("DATE_TIME") >= 0) target = recorder.replaceText(target, "DATE_TIME", ClientContext.dateTimeStamp());
				if (target.indexOf("DATE") >= 0) target = recorder.replaceText(target, "DATE", ClientContext.dateStamp());
				if (target.indexOf("TIME") >= 0) target = recorder.replaceText(target, "TIME", ClientContext.timeStamp());
				if (target.indexOf("SERVER") >= 0) target = recorder.replaceText(target, "SERVER", recorder.serverName(recorder.getConfig(5343)));
				if (target.indexOf("DATE") >= 0) target = recorder.replaceText(target, "DATE", ClientContext.dateTimeStamp());
				// A call field replaces its marker only when the field is non-empty, so an empty
				// field leaves the marker text in the URL.
				if ((callId.length() > 0) && (target.indexOf("CALLID") >= 0)) target = recorder.replaceText(target, "CALLID", callId);
				if ((user.length() > 0) && (target.indexOf("USER") >= 0)) target = recorder.replaceText(target, "USER", user);
				if ((caller.length() > 0) && (target.indexOf("CALLER") >= 0)) target = recorder.replaceText(target, "CALLER", caller);
				if ((called.length() > 0) && (target.indexOf("CALLED") >= 0)) target = recorder.replaceText(target, "CALLED", called);

				int counter;
				// The increment happens under the class lock, so concurrent upload threads get
				// distinct numbers, and the same value goes into both the name and the URL.
				synchronized (HttpUploadThread.class) { counter = ++ClientContext.uploadCounter; }
				// These name substitutions run after FILENAME was put into the URL. The headers
				// and multipart filename carry the expanded name, while the URL keeps the name as
				// it was at that point.
				if (shortName.indexOf("COUNTER") >= 0) shortName = recorder.replaceText(shortName, "COUNTER", ClientContext.intText(counter));
				if (target.indexOf("COUNTER") >= 0) target = recorder.replaceText(target, "COUNTER", ClientContext.intText(counter));
				if (shortName.indexOf("DATETIME") >= 0) shortName = recorder.replaceText(shortName, "DATETIME", ClientContext.dateTimeStamp());
				if (shortName.indexOf("DATE_TIME") >= 0) shortName = recorder.replaceText(shortName, "DATE_TIME", ClientContext.dateTimeStamp());
				if (shortName.indexOf("DATE") >= 0) shortName = recorder.replaceText(shortName, "DATE", ClientContext.dateStamp());
				if (shortName.indexOf("TIME") >= 0) shortName = recorder.replaceText(shortName, "TIME", ClientContext.timeStamp());
				if (shortName.indexOf("SERVER") >= 0) shortName = recorder.replaceText(shortName, "SERVER", recorder.serverName(recorder.getConfig(5343)));
				if (shortName.indexOf("DATE") >= 0) shortName = recorder.replaceText(shortName, "DATE", ClientContext.dateTimeStamp());
				if ((callId.length() > 0) && (shortName.indexOf("CALLID") >= 0)) shortName = recorder.replaceText(shortName, "CALLID", callId);
				if ((user.length() > 0) && (shortName.indexOf("USER") >= 0)) shortName = recorder.replaceText(shortName, "USER", user);
				if ((caller.length() > 0) && (shortName.indexOf("CALLER") >= 0)) shortName = recorder.replaceText(shortName, "CALLER", caller);
				if ((called.length() > 0) && (shortName.indexOf("CALLED") >= 0)) shortName = recorder.replaceText(shortName, "CALLED", called);

				if (target.contains("\\")) target = recorder.replaceText(target, "\\", "/");
				if (target.contains("'")) target = recorder.replaceText(target, "'", "_");
				if (target.contains("\"")) target = recorder.replaceText(target, "\"", "_");

				recorder.log(recorder.uploadLogLevel, "EVENT, http upload to: " + target + " from file: " + filePath + " (" + shortName + ")");

				line = 6;
				// This matches only an all-lowercase or all-uppercase scheme at position 0, so
				// "Https" does not call prepareHttps.
				if ((target.indexOf("https") == 0) || (target.indexOf("HTTPS") == 0)) recorder.prepareHttps();

				line = 6005;
				final File file = new File(filePath);
				line = 6006;
				// The audio types are matched by indexOf > 0 on shortName, for example "call.mp3"
				// gives audio/mpeg. Any other name is guessed from the local file's name, with
				// application/octet-stream as the last resort.
				String 
					fName = file.getName(),
					mType = shortName.indexOf(".wav") > 0 ? "audio/x-wav" : shortName.indexOf(".mp3") > 0 ? "audio/mpeg" : shortName.indexOf(".gsm") > 0 ? "audio/x-gsm" : shortName.indexOf(".ogg") > 0 ? "audio/ogg" : "";
				if (mType.length() < 1) {
					try {
						mType = URLConnection.guessContentTypeFromName(fName);
					} catch (Throwable ex) { }
					if ((mType == null) || (mType.length() < 1)) mType = "application/octet-stream";
				}

				//open connection
				URLConnection urlc = null;
                int
                    retryStage = 0; //retry stage: TLS version, changed path
				// Each retry steps retryStage. Stage 0 toggles the TLS version, stages 1 and 2 pass
				// through unchanged, and stage 3 rewrites the path.
				for (int trycount = 0; trycount <= TCMax; trycount++) {
					//new url connection
					try {
						if (urlc != null) urlc = null;
						line = 64000;
						// The first attempt uses the URL and protocol unchanged. Later attempts
						// walk the stages below before reconnecting.
						if (trycount > 0) {
                            if (retryStage == 0) {
                                // The TLS toggle maps TLSv1.2 or any other specific version to
                                // "TLS", and maps TLS, TLSv1.1, TLSv1.0 or empty to TLSv1.2. If
                                // the property cannot be set, the next stage is taken at once.
                                if ((defaultProtocol.length() < 1)) {
                                    line = 64001;
                                    final String oldProtocol = activeProtocol;
                                    if ((activeProtocol.length() >= 1) &&
                                        (!activeProtocol.equalsIgnoreCase("TLS")) &&
                                        (!activeProtocol.equalsIgnoreCase("TLSv1.1")) &&
                                        (!activeProtocol.equalsIgnoreCase("TLSv1.0"))) {
                                        activeProtocol = "TLS";
                                    } else activeProtocol = "TLSv1.2";
                                    if (ClientContext.setSystemProperty("https.protocols", activeProtocol)) {
                                        recorder.log(5, "EVENT, retry with TLS version: " + activeProtocol + " (old was: " + oldProtocol + ")");
                                        tlsSwitched = true;
                                    } else retryStage++;
                                } else retryStage++;
                            }
                            if (retryStage == 1) retryStage++;
                            if (retryStage == 2) {
                                line = 64002;
								retryStage++;
							}
							if (retryStage == 3) {
								line = 64004;
								// The path is rewritten only when the URL holds one of these
								// characters or ends in an audio extension. Otherwise this stage
								// just advances.
								if (
										target.contains("?") ||
										target.contains("|") ||
										target.contains("{") ||
										target.contains("}") ||
										target.contains("<") ||
										target.contains(">") ||
										target.contains("^") ||
										target.contains("'") ||
										target.contains("\"") ||
										target.contains("\\") ||
										target.contains("[") ||
										target.contains("]") ||
										(target.endsWith(".wav")) ||
										(target.endsWith(".mp3")) ||
										(target.endsWith(".gsm")) ||
										(target.endsWith(".ogg")) ) {

									line = 64005;

									// undo
									if (backToHttp) target = "https" + target.substring(4);
									// This reverses the earlier TLS toggle with the inverse
									// mapping, so the rewritten path is tried with the protocol
									// the first attempt used.
									if (tlsSwitched) {
                                        if ((activeProtocol.length() < 1) ||
                                            (activeProtocol.equalsIgnoreCase("TLS")) ||
                                            (activeProtocol.equalsIgnoreCase("TLSv1.1")) ||
                                            (activeProtocol.equalsIgnoreCase("TLSv1.0"))) activeProtocol = "TLSv1.2";
                                        else activeProtocol = "TLS";
                                        ClientContext.setSystemProperty("https.protocols", activeProtocol);
                                    }

									// Everything from the first "?" is passed to stripFrom, and
									// the other listed characters become "/" or "_".
									if (target.contains("?")) target = recorder.stripFrom(target, "?", true);
									if (target.contains("\\")) target = recorder.substitute(target, "\\", "/", true);
									if (target.contains("[")) target = recorder.substitute(target, "[", "_", true);
									if (target.contains("]")) target = recorder.substitute(target, "]", "_", true);
									if (target.contains("|")) target = recorder.substitute(target, "|", "_", true);
									if (target.contains("{")) target = recorder.substitute(target, "{", "_", true);
									if (target.contains("}")) target = recorder.substitute(target, "}", "_", true);
									if (target.contains("<")) target = recorder.substitute(target, "<", "_", true);
									if (target.contains(">")) target = recorder.substitute(target, ">", "_", true);
									if (target.contains("'")) target = recorder.substitute(target, "'", "_", true);
									if (target.contains("\"")) target = recorder.substitute(target, "\"", "_", true);
									if (target.contains("^")) target = recorder.substitute(target, "^", "_", true);
									if ((target.endsWith(".wav")) ||
										(target.endsWith(".mp3")) ||
										(target.endsWith(".gsm")) ||
										(target.endsWith(".ogg"))) {

										int slashp = target.lastIndexOf("/");
										if (slashp > 9) target = target.substring(0, slashp);
									}

									recorder.log(5, "EVENT, retry with changed http path: " + target);

								}
							}
							retryStage++;
						}
						//connect	
						line = 65000;
						// A fresh URL is built on each attempt because target may have changed
						// above. The timeouts are 10 s to connect and 20 s to read.
						URL u = new URL(target);
						urlc = u.openConnection();
						line = 65001;
						urlc.setDoOutput(true);
						line = 65002;
						urlc.setConnectTimeout(10000);
						urlc.setAllowUserInteraction(false);
						urlc.setReadTimeout(20000);
						urlc.setRequestProperty("X-type", "fileupload");
						urlc.setRequestProperty("X-filename", shortName);
						urlc.setRequestProperty("X-user", user);
						urlc.setRequestProperty("X-caller", caller);
						urlc.setRequestProperty("X-called", called);
						urlc.setRequestProperty("X-callid", callId);
						urlc.setRequestProperty("X-server", recorder.serverName(recorder.getConfig(5343)));
						urlc.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + b);
						//set file upload mode by param before open for read!
						line = 6007; 
						try {
							// Modes 1 and 2 use a fixed length: mode 2 always, mode 1 only above 5242880
							// bytes (5 MiB). The length is the file plus the multipart text written
							// around it below, and is capped below 2147483646 because the call takes
							// an int.
							if ((recorder.httpUploadMode != 0) && (recorder.httpUploadMode < 3)) {
								// The precalculated length must match byte for byte the multipart
								// text written after the loop. If those appends change, this
								// string must change with them.
								long contentLength = recorder.fileLength(filePath);
								if ((contentLength > 0) && (contentLength < 2147483646)) {
									if ((recorder.httpUploadMode == 2) || (contentLength > 5242880)) {
										recorder.log(5, "EVENT, http set precalculated content length " + ClientContext.longText(contentLength));
										((HttpURLConnection)urlc).setFixedLengthStreamingMode((int) contentLength + ("--" + b + "\r\n"
												+ "Content-Disposition: form-data; name=\"param\"\r\n" + "Content-Type: text/plain; charset=UTF-8\r\n" + "\r\nfilename\r\n"
												+ "--" + b + "\r\n" + "Content-Disposition: form-data; name=\"file\"; filename=\"" + shortName + "\"\r\n"
												+ "Content-Type: " + mType + "\r\n" + "Content-Transfer-Encoding: binary\r\n" + "\r\n"
												+ "\r\n" + "--" + b + "--\r\n").getBytes("UTF-8").length);
									}
								} else recorder.log(5, "EVENT, http (warn) content length was not preset " + ClientContext.longText(contentLength));
							} else if ((recorder.httpUploadMode == 3) || (recorder.httpUploadMode == 4)) {
								// Mode 3 streams in chunks only from 5242880 bytes upward, while
								// mode 4 always does, with 1048576-byte chunks. Other modes set no
								// streaming mode, and errors in this block are only logged.
								boolean chuned = false;
								long contentLength = -2;
								if (recorder.httpUploadMode == 3) {
									contentLength = recorder.fileLength(filePath);
									if (contentLength >= 5242880) chuned = true;
								} else chuned = true; //on 4
								if (chuned) {
									recorder.log(5, "EVENT, http set chuned streaming " + ClientContext.longText(contentLength));
									((HttpURLConnection)urlc).setChunkedStreamingMode(1048576);
								} else recorder.log(5, "EVENT, http (warn) not set chuned streaming " + ClientContext.longText(contentLength));
							}
						} catch (Throwable ex) { recorder.logException(5, "http apply httpuploadmode", ex); }
						line = 65003;
						// Getting the stream opens the connection, so connect failures surface
						// here and go to the catch for another attempt.
						ost = urlc.getOutputStream();
						break;

					} catch (Throwable ex) {
						recorder.logException(5, "upload error cannot open url oop: " + ClientContext.intText(line) + " at trycount: " + ClientContext.intText(trycount) + " url: " + target + " short: " + shortName, ex);
						// When the toggle succeeds, attempt 1 leaves retryStage at 1 and attempt 2
						// runs stages 1 to 3, leaving it at 4, so a failure there rethrows. The
						// loop ends only by break with ost open or by this rethrow.
						if ((trycount >= TCMax) ||
								(retryStage >= TCMax) || //none left?
								(ClientContext.globalAbort) ||
								(recorder.abortRequested)) {

							throw ex;

						} 
					}

				}//end for try count

				line = 6003;
				// Autoflush acts only on println, printf and format, not append, which is why
				// explicit flush calls follow.
				writer = new PrintWriter(new OutputStreamWriter(ost, "UTF-8"), true); // true = autoFlush
				line = 6004;
				
				//boundary configured before & must be there
											writer.append("--" + b).append("\r\n");
				final String PARAM_NAME = "param";
            				writer.append("Content-Disposition: form-data; name=\"" + PARAM_NAME + "\"").append("\r\n");
				writer.append("Content-Type: text/plain; charset=UTF-8").append("\r\n");
				writer.append("\r\n").append("filename").append("\r\n").flush();
					
				
											writer.append("--" + b).append("\r\n");
				final String FIELD_NAME = "file";
            				writer.append("Content-Disposition: form-data; name=\"" + FIELD_NAME + "\"; filename=\"" + shortName + "\"").append("\r\n");
				writer.append("Content-Type: " + mType).append("\r\n");
				writer.append("Content-Transfer-Encoding: binary").append("\r\n");
				// The writer must be flushed before the raw bytes go to ost, or buffered header
				// text would land after the file data.
				writer.append("\r\n").flush();

				recorder.awaitFile(filePath, 40000);
				fis = new BufferedInputStream(new FileInputStream(filePath));
				line = 11;

				//get and write data to http stream
				int sentTotal = 0;
				len = 0;
				byte[] buff = new byte[2048];
				// File bytes are copied straight to ost in 2048-byte reads, bypassing the writer.
				// sentTotal counts them for the success decision.
				while ((len = fis.read(buff)) != -1) {
					ost.write(buff, 0, len);
					sentTotal += len;
				}
				line = 6009;
				try {
					ost.flush();
				} catch (Throwable ex) { recorder.logException(5, "http upload flush a", ex); }							
				
				//flush last boundary
				writer.append("\r\n").flush();
				writer.append("--" + b + "--").append("\r\n").flush();
				line = 6010;

				try {
					writer.flush();
				} catch (Throwable ex) { recorder.logException(5, "http upload flush b", ex); }							

				try {
					ost.flush();
				} catch (Throwable ex) { recorder.logException(5, "http upload flush c", ex); }							

				//response code, stays -1 if it cannot be read
				try {
					// Reading the code completes the request. If it fails, code stays -1 and the
					// upload counts as failed.
					code = ((HttpURLConnection) urlc).getResponseCode();
					recorder.log(5, "EVENT, http response: " + ClientContext.intText(code));

				} catch (Throwable ex) {
					recorder.logException(4, "http upload cannot obtain response code", ex);
				}
				try { ((HttpURLConnection) urlc).disconnect(); } catch (Throwable ex) { }
				line = 6011;

				// No code (-1) and 400 to 699 count as failure. Any other code, 3xx included, is
				// success when bytes were sent.
				if ((code < 0) || ((code >= 400) && (code < 700))) {
					ok = false;
                    recorder.reportEvent("VREC,-1,4,3," + target + ",server response code " + ClientContext.intText(code) + ",AUTO");
                    recorder.log(recorder.uploadLogLevel, "WARNING, http upload server response code is " + ClientContext.intText(code) + " with data uploaded " + ClientContext.intText(sentTotal) + " bytes for http upload to: " + target + " from file: " + filePath + " (" + shortName + ")");

				} else {
					if (sentTotal > 0) {
						ok = true;

						// Storing the protocol that worked lets later uploads start with it and
						// skip the TLS toggle on their retries.
						if (activeProtocol.length() > 0) defaultProtocol = activeProtocol;

						if ((recorder.uploadRetryLevel > 0) &&
							(recorder.pendingUploads.length() > 0)) {
							// Removes the "filePath," and "shortName," pieces the constructor
							// appended. A name changed by uploadName or placeholders may no longer
							// match its entry.
							recorder.pendingUploads = recorder.pendingUploads.replace(filePath + ",", "");
							recorder.pendingUploads = recorder.pendingUploads.replace(shortName + ",", "");
							recorder.pendingUploads = recorder.pendingUploads.replace(filePath + ",", "");
							recorder.pendingUploads = recorder.pendingUploads.replace(shortName + ",", "");
							recorder.config.changedTime = ClientContext.currentTime(); //persist
						}
						recorder.reportEvent("VREC,-1,3,3," + target + ",uploaded " + ClientContext.intText(sentTotal) + " bytes,AUTO");
						recorder.log(recorder.uploadLogLevel, "EVENT, http upload finished successfully " + ClientContext.intText(sentTotal) + " bytes for http upload to: " + target + " from file: " + filePath + " (" + shortName + ")");

					} else {
						ok = false;
						recorder.reportEvent("VREC,-1,4,3," + target + ",no upload data,AUTO");
						recorder.log(recorder.uploadLogLevel, "WARNING, http no data uploaded " + ClientContext.intText(sentTotal) + " bytes for http upload to: " + target + " from file: " + filePath + " (" + shortName + ") to " + target);
					}
				}

			} catch (Throwable ex) {
				// The report uses the escaped url field rather than target, and streams are still
				// closed below.
				recorder.reportEvent("VREC,-1,4,3," + recorder.escapeField(url) + "," + recorder.escapeField("upload error7 " + ex.getMessage()) + ",AUTO");
				recorder.logError(2, "http upload error1 to " + target + " (" + shortName + " " + ClientContext.intText(line) + ")", ex);
			}

			// Each stream is closed in its own guarded block so that one failure does not keep the
			// others open.
			try { if (fis != null) {
				fis.close();
				fis = null;
			} } catch (Throwable ex) { }
			
			try { if (ost != null) {
				ost.close();
				ost = null;
			} } catch (Throwable ex) { }
			
			try { if (writer != null) {
				writer.close();
				writer = null;
			} } catch (Throwable ex) { }

		} catch (Throwable ex) {
			// If even reporting fails, logFatal runs and the return skips the local-file handling.
			try {
				recorder.reportEvent("VREC,-1,4,3," + recorder.escapeField(url) + "," + recorder.escapeField("upload error x " + ex.getMessage()) + ",AUTO");
				recorder.logError(2, "http upload error4 " + shortName, ex);

			} catch (Throwable exx) {
				ClientContext.logFatal("FATALCATCH: hv564ddsdhhh");
				return;
			}
		}

		//local file: remove, keep for a later retry, or keep by config
		try {
			// Deletion needs file mode, uploadMode 2, and success, or retries off, or keepLocal
			// with retry level 1. For example, a failed keepLocal upload at level 2 keeps its
			// file.
			if ((fileMode) &&
				(uploadMode == 2) && (
						(ok) ||
						(recorder.uploadRetryLevel < 1) ||
						((keepLocal) && (recorder.uploadRetryLevel < 2))
					)) {

				recorder.log(5, "EVENT, removing local file " + filePath);

				recorder.deleteFile(filePath);

				// Sibling files with the same base name and each audio extension are deleted as
				// well.
				recorder.deleteFile(recorder.withExtension(filePath, "wav"));
				recorder.deleteFile(recorder.withExtension(filePath, "mp3"));
				recorder.deleteFile(recorder.withExtension(filePath, "ogg"));
				recorder.deleteFile(recorder.withExtension(filePath, "gsm"));
				recorder.lastFilePath = "";

			} else if ((!ok) &&
				(recorder.uploadRetryLevel > 0) &&
				(!keepLocal)) {
				recorder.log(5, "EVENT, not removing local file h on fail and later retry: " + filePath);

				// The constructor may already have listed this file, so it is appended only when
				// "filePath," is absent.
				if (!recorder.pendingUploads.contains(filePath + ",")) {
					recorder.pendingUploads = recorder.pendingUploads + shortName + "," + filePath + ",";
					recorder.config.changedTime = ClientContext.currentTime();
				}

			} else {
				// This covers non-file mode, modes other than 2 and kept failures. fileKeepMode is
				// only logged here.
				recorder.log(5, "EVENT, not removing local file i on cfg keep (" + ClientContext.intText(uploadMode) + " / " + ClientContext.intText(recorder.fileKeepMode) + ") " + filePath);
			}
		
		} catch (Throwable ex) {
			try {
				recorder.logError(2, "http upload error5 " + shortName, ex);

			} catch (Throwable exx) { ClientContext.logFatal("FATALCATCH: hv564ddsdhhh"); }
		}
	}
}
