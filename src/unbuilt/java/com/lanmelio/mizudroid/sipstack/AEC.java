/*
 * Acoustic echo cancellation stage that sits between the speaker and microphone paths of a call.
 * storeReceivedAudio appends speaker-bound PCM to playbackBuffer and trims it against a cap that
 * depends on the sample rate. processRecorded queues microphone frames in recordBuffer. Once
 * enough are queued and playback is available, it runs the oldest mic frame against the oldest
 * playback frame through the native Speex calls or the Java NLMS canceller in cancelEcho, and
 * writes the result back into the caller's array. Both methods, and release, lock on
 * playbackBuffer. The thread itself only initialises (configure must come first so its modes reach
 * native init), starts audio and waits until release sets terminated.
 */
package com.lanmelio.mizudroid.sipstack;

import android.os.SystemClock;

import app.core.ClientContext;
import app.core.MediaEndpoint;
import app.core.PcmSamples;
import app.core.Session;

/**
 * The thread does no audio work of its own; processRecorded and storeReceivedAudio are called from
 * other threads and share the buffers and counters below.
 */
public class AEC extends Thread {
	public ClientContext client = null;
	public MediaEndpoint session = null;
	/**
	 * Stored by configure and passed unchanged to MizuSpeexInit; aecMode of 1 or more also selects
	 * the buffered cancellation path in processRecorded.
	 */
	public int aecMode=0;
	public int denoiseMode=0;
	public int agcMode=0;
	public int silenceSuppressMode=0;
	public int echoMode=0;
	public float volumeIn=1.0f;
	public int frameSize=320;
	
	public String label=" ";
	/**
	 * Taken from the client in the constructor; it sets the echo filter length and loop bounds in
	 * cancelEcho.
	 */
	public int frameLength=1920;
	/**
	 * Number of mic frames that must be queued before processing starts; the queue is reset once
	 * it holds more than one frame beyond this.
	 */
	public int bufferFrames=3;
	public double sampleRate=8000.0;

	/**
	 * Consecutive processRecorded calls that found too little playback; cleared on the next
	 * successful match. Together with stallCount above 1, it makes storeReceivedAudio raise
	 * maxBufferLen by 30%.
	 */
	public int starvedCount=0;
	/**
	 * Counts overflows that arrive within 500 ms of a processing run, and stops increasing at 3;
	 * otherwise it is reset to 0.
	 */
	public int stallCount=0;

    public boolean firstStoreCall=true; // for the first successfull call to log it
    public long storeCount=0, storeTotalTime=0, receiveStartTime=0, lastReceiveDuration=0;
    public long recordCount=0, recordTotalTime=0;
    public long processStartTime=0, lastProcessDuration=0;


    /**
     * Native calls are keyed by instance id; a process result is a byte count or a negative error,
     * and processRecorded reads the processed audio back out of inbuff.
     */
    public native int MizuSpeexInit(int instanceid, int echomode, int denoisemode, int agcmode, int aecmode, int silencesupress, float volumein, int samplerate, int framesize);
    public native int MizuSpeexProcess(int instanceid, byte[] inbuff, int insize, byte[] outbuff, int outsize);
    public native int MizuSpeexDestroy(int instanceid);

    public boolean initialised=false;

	/**
	 * Assigned by initialize from client.instanceCounter, which cycles through 1..7.
	 */
	public int speexInstanceId=0;
	/**
	 * Holds silenceSuppressMode after initialize; when above 0, a zero result means silence rather
	 * than an error.
	 */
	public int speexInstanceIdSilence=-1;
	/**
	 * When true, the buffered path uses cancelEcho and the unbuffered path passes audio through
	 * unchanged; release also sets it so the native instance is destroyed only once.
	 */
	public boolean javaAecFallback=false;

    /**
     * False while silence suppression is reporting silence and true otherwise, so each
     * silence/talk transition is logged once.
     */
    public boolean silent=true;

    public EnvelopeState micEnvelope = new EnvelopeState();
    public EnvelopeState speakerEnvelope = new EnvelopeState();
    public FirState micFirState = new FirState();

    public HighPassFilter micHighPass = new HighPassFilter();
    public HighPassFilter speakerHighPass = new HighPassFilter();

    /**
     * Levels start at 6.0, below cancelEcho's MIN_ENERGY of 10, so double-talk confidence is 0
     * until the signals rise; floors move far more slowly than levels.
     */
    public double micGain = 1.0, micLevel = 6.0,speakerLevel = 6.0, micFloor = 3.0,speakerFloor = 3.0;
    public int holdCounter = 0;
    /**
     * Reference window of frameLength taps plus 80 spare slots; historyIndex walks down through
     * the spare slots, so the newest sample sits at historyIndex and older ones at higher indices.
     */
    public double[] speakerHistory = new double[frameLength + 80], speakerFiltered = new double[frameLength + 80];
    public double[] echoEstimate = new double[frameLength];
    public int historyIndex = 80;
    /**
     * Running sum of squared filtered reference samples over the window, used as the NLMS step
     * normaliser.
     */
    public double echoPower = 0.0;

    /**
     * Playback buffer caps in bytes per band; limitMax is also an absolute ceiling in
     * storeReceivedAudio.
     */
    public int limitNarrow=2000,limitNarrowFirst=3000,limitMediumBand=4000,limitWide=8000,limitMax=12000;

    /**
     * Doubles as the lock object shared by storeReceivedAudio, processRecorded and release.
     */
    public byte[] playbackBuffer=new byte[25000+24];
    /**
     * lastPlaybackLength is the size of the previously stored speaker packet and drives the chunk
     * size chosen in storeReceivedAudio.
     */
    public int playbackLength = 0, lastPlaybackLength=0;
    /**
     * Raised once per starvation streak; above 14 it triggers a one-time growth of maxBufferLen by
     * half, and it is cleared after 450 successful processing runs.
     */
    public int underrunCount;
    public int processCounter=0;
    /**
     * firstPass is re-armed on every successful match so an underrun is counted once per streak;
     * firstShrink allows a single trim at the first match; maxBufferIncreased doubles the cap in
     * storeReceivedAudio.
     */
    public boolean firstPass = true, maxBufferIncreased=false, firstShrink=true;
    public long restartTime=0, lastProcessTime=0;
    /**
     * driftCounter rises on overflows and high fill and is forced negative on starvation; only
     * high values allow the buffer to be trimmed.
     */
    public int maxBufferLen = 2000, driftCounter=0;
    public long lastShrinkTime = 0;
    public long lastProcessLog = 0;
    public long lastDropTime = 0;

    /**
     * With the default bufferFrames of 3 this is 4*3840+320 = 15680 bytes, room for four
     * maximum-size 3840-byte frames plus slack.
     */
    public int recordCapacity = (bufferFrames+1) * 12*320 + 320;
    public byte[] recordBuffer=new byte[recordCapacity+320];
    public int recordLength=0;

    public int underflowLogCount = 0;
    /**
     * Passed as the reference buffer with size 0 on the unbuffered path.
     */
    public byte[] echoOutputBuff=new byte[32];
	/**
	 * Set at the first mic frame that passes validation; later bad frames and playback drops count
	 * as errors only after that.
	 */
	public boolean playbackSeen=false;
	/**
	 * Working copies grown on demand to the largest frame seen plus 32 bytes, and never shrunk.
	 */
	public byte[] echoInputCopy=null, echoOutputCopy=null;
	public int copyCapacity=0;
	public boolean firstProcessCall=true;
	public int recordCallCount=0;
	public int inputMismatchCount = 0;

    /**
     * Volatile because release may set it from another thread while run polls it.
     */
    public volatile boolean terminated=false;

	/**
	 * When media or its client context is null, client stays null, while configure, initialize and
	 * the processing methods dereference it.
	 */
	public AEC(MediaEndpoint media, String lbl) {
		setName("AEC "+lbl);
		this.session=media;
		this.label=lbl;
		if(media!=null) this.client=media.clientContext;
		if(this.client!=null) {
			this.frameLength=client.frameLength;
			this.bufferFrames=client.prebufferFrames;
		}
	}
	
	/**
	 * Rate and frame size of zero or less keep the current values; returns 0 when the client has
	 * already failed, otherwise 1.
	 */
	public final int configure(int echomode, int denoisemode, int agcmode, int aecmode, int silencesupress, float volumein, int rate, int framesize) {
		this.aecMode = aecmode;  this.denoiseMode = denoisemode;
		this.agcMode = agcmode;  this.silenceSuppressMode = silencesupress;
		this.echoMode = echomode;
    	if(rate>0) this.sampleRate = rate;
		this.volumeIn = volumein;
    	if(framesize>0) this.frameSize = framesize;
        if(client.failed) return 0;
        if(client.logLevel>=5) client.log(5, "EVENT,new aec "+label+" for playback: "+echomode+", denoise: "+denoisemode+", agc: "+agcmode+", echo: "+aecmode+", silence: "+silencesupress+", denoise: "+denoisemode+", volumein: "+Float.toString(volumein)+", rate: "+Integer.toString(rate)+", framesize: "+Integer.toString(framesize)+ ( session!=null ? ", ep: "+session.endpointTag+" "+session.endpointInfo : ", ep: null"), false );

		return 1;
	}

	/**
	 * Returns how many bytes of receivedDataB the caller should use. 0 means hold back (still
	 * buffering or silence detected). submitdatalen means the array is left as given. Another
	 * positive value means that many processed bytes were copied in. On the buffered path, the
	 * copied audio is the oldest queued frame, so output lags input by the queue depth.
	 */
	public final int processRecorded(byte[] receivedDataB, final int submitdatalen)
	{
		int err=0;
        try {
			if(initialised==false) {
				if (client.logLevel > 4) client.logMessage(5, "WARNING,aec not initialised on ProcessRecordedLocal " + ClientContext.formatSize(submitdatalen));
				if(!silent) silent=true;
				return submitdatalen;
			}
	
			err=1;
	
			// Mic frames pass through untouched while a mute window is active and playState is at
			// most 1.
			if(client.muteUntil!=0 && client.muteUntil>ClientContext.now() && client.playState<=1) {
				if(!silent) silent=true;
		        if(client.logLevel>=9) client.logMessage(9, "EVENT,aec ret a");
				return submitdatalen;
			}
	
			processStartTime=ClientContext.now();
	
			if(client.errorCount<0) client.errorCount=0;
	
	        // Only frames of 80 to 3840 bytes (12*320) are processed; anything else is returned
	        // unchanged.
	        if((receivedDataB) == null || submitdatalen < 80 || submitdatalen > 12*320) {
				if(client.logLevel>4) client.logMessage(5, (receivedDataB==null ? "WARNING,aec wrong buffer on ProcessRecordedLocal "+ClientContext.formatSize(submitdatalen) : submitdatalen>=80 ? "EVENT,aec wrong length on ProcessRecordedLocal "+ClientContext.formatSize(submitdatalen)+" (maybe because recent prebuffering)" : "WARNING,aec wrong length on ProcessRecordedLocal "+ClientContext.formatSize(submitdatalen)) );
				if(playbackSeen==true) client.errorCount++;
				if(!silent) silent=true;
	        	return submitdatalen;
	        }

			playbackSeen=true;
			err=2;
	
			recordCallCount++;
	
		    if(aecMode>=1) {
		        // With too little playback queued and nothing played for over a second, the empty
		        // branch sends the frame to the unbuffered path after the if.
		        if(playbackLength<submitdatalen && (client.lastPlayTime==0 || ClientContext.now()-client.lastPlayTime>1000)) ;  // nothing
				else {
					if(firstProcessCall) {
						firstProcessCall=false; 
				        if(client.logLevel>5) client.logMessage(5, "EVENT,aec ProcessRecordedLocal call with "+ClientContext.formatSize(submitdatalen) );
					}

		            err=4;
					// Example with bufferFrames 3 and 320-byte frames: more than 1280 bytes
					// already queued discards the whole queue before appending.
					if((recordLength+submitdatalen)>recordCapacity || recordLength>(bufferFrames+1)*submitdatalen) {
	                	if(client.logLevel>4) client.logMessage(5, "WARNING,("+label+")  aec buffer rec overflow "+ClientContext.formatSize(submitdatalen)+" "+ClientContext.formatSize(recordLength)+" "+ClientContext.formatSize(recordCapacity)+" "+ClientContext.formatSize(bufferFrames) );
	                    client.errorCount++;
	                    recordLength=0;
	                }

	        		err=5;
					System.arraycopy(receivedDataB, 0, recordBuffer, recordLength, submitdatalen);  
					recordLength+= submitdatalen;

		            err=6;
					// Example with bufferFrames 3 and 320-byte frames: the first two calls queue
					// 320 and 640 bytes and return 0; the third reaches 960 and proceeds. The
					// underflow warning fires only when underflowLogCount reaches bufferFrames*2.
					if(recordLength<(bufferFrames*submitdatalen)) {
						if (client.logLevel > 4 && ++underflowLogCount == (bufferFrames*2)) {
							client.logMessage(5, "WARNING,(" + label + ") not aec buffer rec underflow");
							client.errorCount++;
						}
						if(client.logLevel>=9) client.logMessage(9, "EVENT,aec ret e");
						recordProcessDuration();
						return 0;
					}
					
					err=7;
					int speexProcessResult;
					// initialised is checked again inside the lock because release clears it under
					// the same lock.
					synchronized(playbackBuffer) {
			            err=8;
						if (initialised==false) {
					        if(client.logLevel>=9) client.logMessage(9, "EVENT,aec ret f");
					        recordProcessDuration();
					        return submitdatalen;
						}

						if(playbackLength>=submitdatalen) {
							starvedCount=0;
							// restartTime marks the start of a starvation episode, and reaching
							// enough playback ends it.
							if(restartTime!=0) {
						    	if(client.logLevel>=5) {
						    		client.logMessage(5, "EVENT, aec processing restart after "+ClientContext.formatMillis(ClientContext.now()-restartTime)+" msec");
						    		restartTime=0;
						    	}
							}

							err=12;
					        firstPass=true;

					        // Trims playback once, at the first match, to its newest two frames.
					        // Example: 4000 bytes queued with 320-byte frames moves bytes
					        // 3360..3999 to the front and leaves 640.
					        if(firstShrink && playbackLength>submitdatalen*2 && submitdatalen>70 && submitdatalen<1290) { 
                           		err=13;
					        	firstShrink=false;
						        if(client.logLevel>=5) client.logMessage(5, "EVENT,aec buffer first shrink at first rec to "+ClientContext.formatSize(playbackLength) );
						        System.arraycopy(playbackBuffer, playbackLength-submitdatalen*2, playbackBuffer, 0, submitdatalen*2);
						        playbackLength = submitdatalen*2;
						        lastDropTime = ClientContext.now();
		                        client.errorCount++;
					        }
					        err=14;

					        processCounter++;
					        if(processCounter>450) underrunCount=0;
							if (client.logLevel > 4) if((ClientContext.now()-lastProcessLog)>3000 || lastProcessLog==0) {
								lastProcessLog = ClientContext.now();
								client.logMessage(5, "EVENT, aec processing recordings for " + ClientContext.formatSize(submitdatalen) + " bytes. playback buffer length is " + ClientContext.formatSize(playbackLength));
							}

							err=15;

		                    // Both copies are resized together, so a single capacity field covers
		                    // them.
		                    if(copyCapacity<submitdatalen) {
		                    	echoInputCopy=null;
		                    	echoOutputCopy=null;
		                    	echoInputCopy=new byte[submitdatalen+32];
		                    	echoOutputCopy=new byte[submitdatalen+32];
		                    	copyCapacity=submitdatalen;
		                    }

                    	    // Aligns the oldest queued mic frame with the oldest queued playback
                    	    // frame of the same length.
                    	    System.arraycopy(recordBuffer, 0, echoInputCopy, 0, submitdatalen);
                    	    System.arraycopy(playbackBuffer, 0, echoOutputCopy, 0, submitdatalen);

							err=153;
							// cancelEcho processes echoInputCopy in place; the native call does
							// the same, with echoOutputCopy as the speaker reference.
							if(submitdatalen<3841 && initialised==true && javaAecFallback==true) speexProcessResult=cancelEcho(echoInputCopy, submitdatalen, echoOutputCopy);
							else if(submitdatalen<3841 && initialised==true) speexProcessResult=MizuSpeexProcess(speexInstanceId, echoInputCopy, submitdatalen, echoOutputCopy, submitdatalen); // process input from micro against output from speaker
							else {
			                    client.logMessage(5, "WARNING,AEC length b "+ClientContext.formatSize(submitdatalen) );
								recordProcessDuration();
								return submitdatalen;
							}
							err=16;
					    	// Results above four times the input are treated as invalid and turned
					    	// into -5, while negative native errors are kept.
					    	if(speexProcessResult<0 || speexProcessResult>submitdatalen*4 ) {
								if(speexInstanceIdSilence>0 && speexProcessResult<0) {		
									if(client.logLevel>5) client.logMessage(6, "EVENT, aec ret b "+ClientContext.formatSize(speexProcessResult)+" for "+ClientContext.formatSize(submitdatalen) );
								}
								else if(client.logLevel>5) client.logMessage(6, "WARNING, aec ret b "+ClientContext.formatSize(speexProcessResult)+" for "+ClientContext.formatSize(submitdatalen) );
								if(speexProcessResult>0) speexProcessResult=(-5);
							}

							// Consumes one frame's worth of playback from the front; the remainder
							// is shifted down so the next match starts at index 0.
							int newplaybackLength=(playbackLength-(submitdatalen));
							if(newplaybackLength>0)  { err=17; System.arraycopy(playbackBuffer, submitdatalen, playbackBuffer, 0, newplaybackLength);  playbackLength-=submitdatalen; }
							else { err=18; playbackLength=0; }
						}
						else {
                       		// Starvation branch: playback holds less than one mic frame.
                       		err=9;
							starvedCount++;
							// Counted as an error only after the first trim and when something
							// played within 350 ms. starvedCount restarts at 1 if the last episode
							// began over 7 s ago, and the log is written at most every 2 s.
							if((firstShrink==false) && client.lastPlayTime!=0 && (ClientContext.now()-client.lastPlayTime)<350) {
							    if(restartTime==0 || (ClientContext.now()-restartTime)>7000) starvedCount=1;
                                client.errorCount++;
						        if(restartTime==0 || (ClientContext.now()-restartTime)>2000) {
						            restartTime=ClientContext.now();
							        if(client.logLevel>4) client.logMessage(5,(starvedCount>1 ? "WARNING," : "EVENT,")+"not enough aec buffer "+ClientContext.formatSize(playbackLength)+" "+ClientContext.formatSize(submitdatalen)+" "+ClientContext.formatSize(underrunCount) );
								}
							}

	                        if(firstShrink==false) {
                           		err=10;
								// Any drift above -500 is reset to -100, which keeps
								// storeReceivedAudio from trimming for a while.
								if(driftCounter>-500) driftCounter=-100;
								lastProcessTime=ClientContext.now();
								if(firstPass && client.lastPlayTime!=0 && (ClientContext.now()-client.lastPlayTime)<400) {
							    	underrunCount++;
							    	firstPass=false;
								}

	                            processCounter=0;
							    // One-time growth, e.g. 2000 becomes 3000, allowed only while
							    // playback is recent.
							    if(underrunCount>14 && maxBufferIncreased==false && maxBufferLen<limitMax && client.lastPlayTime!=0 && (ClientContext.now()-client.lastPlayTime)<300) {
	    							err=11;
					                maxBufferIncreased=true;
                                    maxBufferLen+=maxBufferLen/2;
							        if(client.logLevel>4) client.logMessage(5, "EVENT,(warn) aec maxbufflen was increased to "+ClientContext.formatSize(maxBufferLen) );
							    }
							}
							// -84 marks "not processed because of starvation" and is excluded from
							// error counting below.
							speexProcessResult=(-84);
				    	}
					}
					
					err=19;
			        // Processed bytes are copied back only when positive and no more than the
			        // queued mic bytes.
			        if(recordLength>=speexProcessResult && speexProcessResult>0) {
			        	err=20;
			        	System.arraycopy(echoInputCopy, 0, receivedDataB, 0, speexProcessResult);
			        }
			        err=21;
			        // The oldest mic frame is dropped whatever the processing result, so the queue
			        // advances one frame per call.
			        int newrecordLength=(recordLength-(submitdatalen));
			        if(newrecordLength > 0)  { System.arraycopy(recordBuffer, submitdatalen, recordBuffer, 0, newrecordLength); recordLength-=submitdatalen; }
					else recordLength=0;
				
			        err=22;
					// With silence suppression on, a zero result returns 0 so the caller sends
					// nothing for this frame.
					if(speexInstanceIdSilence>0) {
						if(speexProcessResult==0) {
							if(silent==true) {
								client.logMessage(5, "EVENT,AEC silence supression detect Silence");
								silent=false;
							}
					        if (client.logLevel >= 9) client.logMessage(9, "EVENT,aec ret g");
					        recordProcessDuration();
							return 0; // if there is nothing to talk
						}
						else if(speexProcessResult>0 && silent==false) {
							client.logMessage(5, "EVENT,AEC silence supression detect Talk");
							silent=true;
						}
					}

					if(speexProcessResult>0 ) {
						// A buffered success raises talkState to 2, while the unbuffered path only
						// raises it to 1.
						if(session!=null && session.talkState<2) session.talkState=2;
						recordProcessDuration();
						return speexProcessResult;
					}
					else if(speexProcessResult<=0 && speexInstanceIdSilence<=0) {
                    	if(speexProcessResult!=(-84)) {
							if(client.logLevel>5 || (client.logLevel>=5 && client.errorCount<4) ) client.logMessage(5, "WARNING,AEC ret c "+ClientContext.formatSize(speexProcessResult)+" for "+ClientContext.formatSize(submitdatalen) );
                        }
                        if(speexProcessResult!=(-84)) client.errorCount++;
					}

			        if (client.logLevel >= 9) client.logMessage(9, "EVENT,aec ret i");
			        recordProcessDuration();
			        // Reached when processing gave no positive result; receivedDataB still holds
			        // the raw mic audio.
			        return submitdatalen;
				}
			}

	        // Unbuffered path: aecMode is 0 or there is no recent playback; the frame is processed
	        // without a reference.
	        err=3;
			if(client.logLevel>7) client.logMessage(7, "EVENT,aec ProcessRecordedLocal ret "+ClientContext.formatSize(submitdatalen) );


            if(copyCapacity<submitdatalen) {
            	echoInputCopy=null;
            	echoOutputCopy=null;
            	echoInputCopy=new byte[submitdatalen+32];
            	echoOutputCopy=new byte[submitdatalen+32];
            	copyCapacity=submitdatalen;
            }

    	    System.arraycopy(receivedDataB, 0, echoInputCopy, 0, submitdatalen);

	
			if (submitdatalen > 3840) {
				client.logMessage(5, "WARNING,AEC length " + ClientContext.formatSize(submitdatalen));
				return submitdatalen;
			}

			int speexProcessResult;
			// The native call gets the speaker reference size as 0, so it works on the mic data
			// alone.
			if(javaAecFallback==true) speexProcessResult=submitdatalen;
			else speexProcessResult=MizuSpeexProcess(speexInstanceId, echoInputCopy, submitdatalen, echoOutputBuff, 0);
		    if(speexProcessResult==0 && speexInstanceIdSilence>0) {
				if(silent==true) {
					client.logMessage(5, "EVENT,AEC silence supression detect Silence");
					silent=false;
				}
		        if (client.logLevel >= 9) client.logMessage(9, "EVENT,aec ret b");
		        recordProcessDuration();
		        return 0; // if there is nothing to talk detected by silence supress 
			}
			else if(speexProcessResult>0 && speexInstanceIdSilence>0 && silent==false) {
                client.logMessage(5, "EVENT,AEC silence supression detect Talk");
                silent=true;
			}
			if(speexProcessResult<=0 && speexInstanceIdSilence<=0) { 
	        	client.errorCount++;
				if(client.logLevel>5 || (client.logLevel>=5 && client.errorCount<5) ) client.logMessage(5, "WARNING,AEC ret a "+ClientContext.formatSize(speexProcessResult)+" for "+ClientContext.formatSize(submitdatalen) );
			}


        	if(session!=null && session.talkState<1 && speexProcessResult>0) session.talkState=1;

            // Mismatch logs stop after 19; when sizes match again after more than 10 mismatches,
            // the count is set back to 10 and a recovery line is logged.
            if(client.logLevel >= 6) {
            if(speexProcessResult!=submitdatalen) {
                if (++inputMismatchCount < 20) client.logMessage(7, "EVENT,aec input was " + ClientContext.formatSize(submitdatalen) + " output is " + ClientContext.formatSize(speexProcessResult) );
            }
            else if(inputMismatchCount>10) {
                inputMismatchCount=10;
                client.logMessage(7, "EVENT,aec input is back to normal. was " + ClientContext.formatSize(submitdatalen) + " output is " + ClientContext.formatSize(speexProcessResult) );
            }
			}

			// Accepts results below four times the input or up to 12*320/3*4 = 5120 bytes, in
			// integer arithmetic.
			if( (speexProcessResult>0 && ((speexProcessResult<(submitdatalen*4)) || (speexProcessResult<=(12*320/3*4)) ) ) ) {
                 System.arraycopy(echoInputCopy, 0, receivedDataB, 0, speexProcessResult);
                 recordProcessDuration();
                 return speexProcessResult;
			}



	        if (client.logLevel >= 9) client.logMessage(9, "EVENT,aec ret d");
			recordProcessDuration();
			return submitdatalen;
        } 
		catch (Throwable ex) {
	        // Any exception marks the whole client failed, after which configure and initialize
	        // return 0.
	        client.failed = true;
			if(client.logLevel>4) client.log(3, "aec ProcessRecordedLocal ("+ClientContext.formatSize(err)+")", ex);
            if(!silent) silent=true;
	        return submitdatalen;
		}
	}

	/**
	 * Processes byteCount/2 16-bit samples in place in recordedBytes and leaves referenceBytes
	 * unread-modified. For each sample it removes DC, shapes the mic signal with the FIR, tracks
	 * levels for double-talk detection, subtracts the echo predicted from the speaker history, and
	 * adapts the echo filter by NLMS. It always returns byteCount.
	 */
	public final int cancelEcho(byte[] recordedBytes, int byteCount, byte[] referenceBytes) {
		final int FILTER_TAPS = 18;
		final int HOLD_TIME = 480;
		final double MIN_ENERGY = 10.0;

		for (int sampleIndex = 0; sampleIndex < byteCount / 2; sampleIndex++) {
			int byteOffset = sampleIndex * 2;
			int recordedSample = PcmSamples.readSample(recordedBytes, byteOffset);
			int referenceSample = PcmSamples.readSample(referenceBytes, byteOffset);

			// Clamp samples to prevent overflow
			if (recordedSample > 32767) recordedSample = 32767;
			else if (recordedSample < -32767) recordedSample = -32767;
			if (referenceSample > 32767) referenceSample = 32767;
			else if (referenceSample < -32767) referenceSample = -32767;

			double micSample = recordedSample;
			double speakerSample = referenceSample;

			// ===== DC REMOVAL =====
			// Track the running mean of each signal and subtract it
			double envelopeAlpha = 0.01;
			// One-pole mean with alpha 0.01; e.g. level 0 and sample 100 give a new level of 1 and
			// a difference of 99.
			micEnvelope.level = (micSample - micEnvelope.level) * envelopeAlpha + micEnvelope.level;
			double micDiff = micSample - micEnvelope.level;
			speakerEnvelope.level = (speakerSample - speakerEnvelope.level) * envelopeAlpha + speakerEnvelope.level;
			double speakerDiff = speakerSample - speakerEnvelope.level;

			// ===== 18-TAP FIR ON THE MIC SIGNAL =====
			// Shift FIR history
			System.arraycopy(micFirState.history, 0, micFirState.history, 1, FILTER_TAPS - 1);
			micFirState.history[0] = micDiff;
			double micCompensated = 0.0, micCompensatedOdd = 0.0;
			// Unrolled in pairs; FILTER_TAPS is even, so i+1 stays inside both arrays.
			for (int i = 0; i < FILTER_TAPS; i += 2) {
				micCompensated += micFirState.coefficients[i] * micFirState.history[i];
				micCompensatedOdd += micFirState.coefficients[i + 1] * micFirState.history[i + 1];
			}
			micCompensated += micCompensatedOdd;
			micCompensated *= micGain;

			// Update energy levels and floors using exponential moving averages
			double levelAlpha = 0.01;  // Update speed for levels
			double floorAlpha = 0.00005;  // Update speed for floors (very slow)

			// Levels follow the signal at 0.01 per sample, and floors at 0.00005, so the floors
			// approximate long-term background levels.
			micLevel += (Math.abs(micCompensated) - micLevel) * levelAlpha;
			speakerLevel += (Math.abs(speakerDiff) - speakerLevel) * levelAlpha;
			micFloor += (Math.abs(micCompensated) - micFloor) * floorAlpha;
			speakerFloor += (Math.abs(speakerDiff) - speakerFloor) * floorAlpha;

			// Calculate double-talk confidence from signal levels and floors
			double doubleTalkConf;
			if (speakerLevel < MIN_ENERGY || micLevel < MIN_ENERGY) {
				doubleTalkConf = 0.0;  // Too quiet
			} else {
				// Energy Divergence metric with level correction
				double divergenceM = (micLevel * speakerFloor) / (micFloor * speakerLevel);
				if (divergenceM < 1.0) {
					doubleTalkConf = 1.0;
				} else if (divergenceM > 2.5) {
					doubleTalkConf = 0.0;
				} else {
					doubleTalkConf = 1.0 + (divergenceM - 1.0) * (-1.0 / 1.5);
				}
			}

			// ===== MANAGE FILTER HOLD COUNTER =====
			// Keep filter active for HOLD_TIME samples after signal loss
			if (speakerLevel >= MIN_ENERGY) {
				holdCounter = HOLD_TIME;  // Reset hold timer
			} else if (holdCounter > 1) {
				holdCounter--;  // Count down
			} else if (holdCounter == 1) {
				holdCounter--;
				// Reset filter state when hold expires
				echoEstimate = new double[frameLength];
			}

			// Store current reference sample and its high-passed version in the history buffers
			speakerHistory[historyIndex] = speakerDiff;
			// The reference is filtered through the micHighPass instance, whose state is kept
			// apart from speakerHighPass used on the error below.
			speakerFiltered[historyIndex] = micHighPass.filter(speakerDiff);

			// ===== APPLY FILTER TO ESTIMATE ECHO =====
			if (holdCounter > 0) {
				double predictedEcho = 0.0, predictedEchoOdd = 0.0;
				// Reads speakerHistory[historyIndex .. historyIndex+frameLength-1], which stays in
				// bounds because historyIndex never exceeds 80; the pairwise unrolling needs an
				// even frameLength.
				for (int i = 0; i < frameLength; i += 2) {
					predictedEcho += echoEstimate[i] * speakerHistory[historyIndex + i];
					predictedEchoOdd += echoEstimate[i + 1] * speakerHistory[historyIndex + i + 1];
				}
				predictedEcho += predictedEchoOdd;

				// Subtract predicted echo from mic signal
				micCompensated -= predictedEcho;
			}

			// High-pass filter the error signal
			double filteredError = speakerHighPass.filter(micCompensated);

			// Sliding-window energy of the filtered reference: add newest, remove oldest
			double previousOldest = speakerFiltered[historyIndex];
			double currentOldest = speakerFiltered[historyIndex + frameLength - 1];
			echoPower = previousOldest * previousOldest - currentOldest * currentOldest + echoPower;

			// ===== UPDATE ECHO ESTIMATION FILTER (NLMS with double-talk detection) =====
			// Freeze filter during double-talk to prevent corruption
			if (doubleTalkConf > 0.0) {
				// The step scales with confidence and error and is normalised by the reference
				// energy; zero confidence leaves the filter unchanged.
				double stepSize = doubleTalkConf * filteredError / echoPower;
				for (int i = 0; i < frameLength; i++) {
					echoEstimate[i] += speakerFiltered[historyIndex + i] * stepSize;
				}
			}

			// Move the history window; at the start, shift both buffers back
			historyIndex--;
			if (historyIndex < 0) {
				historyIndex = 80;
				System.arraycopy(speakerHistory, 0, speakerHistory, 81, frameLength - 1);
				System.arraycopy(speakerFiltered, 0, speakerFiltered, historyIndex + 1, frameLength - 1);
			}

			// Clamp output to prevent clipping
			if (micCompensated > 32767.0) {
				micCompensated = 32767.0;
			} else if (micCompensated < -32767.0) {
				micCompensated = -32767.0;
			}

			// Round and clamp to 16-bit integer range
			int outputSample = (micCompensated > 32767.0) ? 32767 : ((micCompensated < -32767.0) ? -32767 : (short)Math.round(micCompensated));

			// Write processed sample back to buffer
			PcmSamples.writeSample(outputSample, recordedBytes, byteOffset);
		}

		return byteCount;
	}

    /**
     * Appends one speaker-bound PCM packet to playbackBuffer. First it picks a cap and a chunk
     * size, then it trims the buffer when the packet would overflow or the buffer has drifted
     * high. processRecorded later consumes the buffer from the front.
     */
    public final void storeReceivedAudio(byte []receivedDataB, int submitdatalen, Session session) 
    {
		int err=0;
        try
        {
			err=1;

		    if(initialised==false) {
		        if(client.logLevel>4) client.logMessage(5,"WARNING,aec not initialised on SoreReceivedAudio "+ClientContext.formatSize(submitdatalen) );
		        return;
		    }

		    if(client.enabled==0) return;
		    
			if(client.muteUntil!=0 && client.muteUntil>ClientContext.now() && client.playState==1) return;

		    receiveStartTime=ClientContext.now();

	        err=2;

            int limit;
            // At 8 kHz the cap is 2000 bytes without an audio output and 3000 with one; then 4000,
            // 8000 and 12000 for the higher bands.
            if(sampleRate<9000) limit = session.audioOutput == null ? limitNarrow : limitNarrowFirst; 
    		else if(sampleRate<17000) limit=limitMediumBand;
    		else if(sampleRate<33000) limit=limitWide;
    		else limit=limitMax;
            err=3;

            // maxBufferLen is recomputed from the band cap on every call, so the lasting growth
            // comes only through maxBufferIncreased doubling it.
            if(maxBufferIncreased) limit *= 2;
            if(maxBufferLen!=limit) maxBufferLen=limit;
            // Example: 3000 becomes 3900 when both starvation and stalls are above 1.
            if(starvedCount>1 && stallCount>1) if(maxBufferLen<limitMax) maxBufferLen=maxBufferLen*130/100;

            err=22222;

    		int dropAmount=0;
            // Keeps only the newest maxBufferLen bytes of an oversized packet. Example: a
            // 4000-byte packet with a 3000 cap sets dropAmount to 1000 and later copies bytes
            // 1000..3999.
            if(submitdatalen>maxBufferLen && playbackSeen==true) { 
		    	err=3333;
                client.logMessage(5, "EVENT,(" + label + ") aec buffer too big play packet received " + ClientContext.formatSize(playbackLength) + " " + ClientContext.formatSize(submitdatalen) + " " + ClientContext.formatSize(maxBufferLen) );
                dropAmount=submitdatalen-(submitdatalen=maxBufferLen);
                client.errorCount++;
    		}

	        if(firstStoreCall) {
	            firstStoreCall=false; 
	            if(client.logLevel>=5) client.logMessage(5, "EVENT,aec SoreReceivedAudio call with "+ClientContext.formatSize(submitdatalen)+". playback buffer length is "+ClientContext.formatSize(playbackLength) );
	        }

    		// A previous length outside 160..1920 is replaced by this packet's length. Example at
    		// 8 kHz: 960 is a multiple of 480, so the chunk is 480; 320 fails the first test and
    		// is a multiple of 320, so the chunk is 320.
    		int lastSubmitdatalen=lastPlaybackLength;
            if(lastSubmitdatalen<2*80 || lastSubmitdatalen>12*160) lastSubmitdatalen=submitdatalen;    
            int chunkSize = 80;
            // Pick a chunk size from the last playback packet length and the sample rate
            if(sampleRate>7000 && sampleRate<9000 && lastSubmitdatalen>=2*240 && (lastSubmitdatalen%(3*160))==0) chunkSize= 3*160;
            else if(sampleRate>7000 && sampleRate<9000 && lastSubmitdatalen>=2*160 && (lastSubmitdatalen%(2*160))==0) chunkSize= 2*160;
            else if(sampleRate>7000 && sampleRate<9000 && lastSubmitdatalen>=160 && (lastSubmitdatalen%(160))==0) chunkSize= 160;
            else if(sampleRate>15000 && sampleRate<17000 && lastSubmitdatalen>=4*160 && (lastSubmitdatalen%(4*160))==0) chunkSize= 4*160;
            else if(sampleRate>15000 && sampleRate<17000 && lastSubmitdatalen>=4*160 && (lastSubmitdatalen%(2*160))==0) chunkSize= 2*160;
            else if(sampleRate>31000 && sampleRate<33000 && lastSubmitdatalen>=8*160 && (lastSubmitdatalen%(8*160))==0) chunkSize= 8*160; 
            else if(sampleRate>33000 && sampleRate<70000 && lastSubmitdatalen>=12*160 && (lastSubmitdatalen%(12*160))==0) chunkSize= 12*160; 
            else chunkSize = lastSubmitdatalen;
            if(chunkSize<80) chunkSize= 80;
            else if(chunkSize>12*160) chunkSize= 12*160;


    		err=5;
		    synchronized(playbackBuffer) {
		        if(initialised==false) return;
           		err=6;

         	    // A packet as large as the whole cap clears the queued playback before the packet
         	    // is appended.
         	    if ( (submitdatalen>=maxBufferLen || submitdatalen>limitMax) && playbackSeen==true) {
           		    err=7;
	                client.logMessage(5, "WARNING,aec buffer big play packet received " + ClientContext.formatSize(playbackLength) + " " + ClientContext.formatSize(submitdatalen) + " " + ClientContext.formatSize(maxBufferLen) );
				    playbackLength=0;
        	    }
                else if( (playbackLength+submitdatalen) >= maxBufferLen || (playbackLength+submitdatalen) >= limitMax ) {
           		    err=8;   
           		    // Overflows arriving within 500 ms of a processing run count as stalls.
           		    if(stallCount<3) {
           		    	if(lastProcessTime!=0 && (ClientContext.now()-lastProcessTime)<=500) stallCount++; else stallCount=0;
           		    }
					// Long-drift case: drift above 200, no processing for 5 s, and no session
					// activity or silence event for 4 s.
					if(driftCounter>200 && (ClientContext.now()-lastProcessTime)>5000 && (session.lastActivityTime==0 || ((ClientContext.now()-session.lastActivityTime)>4000) ) && (session.lastSilenceTime==0 || ((ClientContext.now()-session.lastSilenceTime)>4000) ) ) {
           		   		err=9;
           		   		// With steady same-size packets under half the cap, only the newest chunk
           		   		// is kept; otherwise everything is dropped.
           		   		if(lastPlaybackLength < (maxBufferLen/2) && lastPlaybackLength==submitdatalen) {
           		   			err=10;
                       		if( client.logLevel> 4 && playbackSeen==true && client.failed==false )
                       		client.logMessage(5,"EVENT,aec buffer overflow on avg high (keep only last) "+ClientContext.formatSize(playbackLength)+" "+ClientContext.formatSize(submitdatalen)+" "+ClientContext.formatSize(chunkSize)+" "+ClientContext.formatSize(maxBufferLen)+" "+ClientContext.formatSize(recordCallCount) );
		                    System.arraycopy(playbackBuffer, playbackLength-chunkSize, playbackBuffer, 0, chunkSize);
		                    playbackLength=chunkSize;
		                    lastDropTime = ClientContext.now();
           		   		}
           		   		else {
           		   			err=11;
                   			if( client.logLevel> 4 && playbackSeen==true && client.failed==false )
                   			client.logMessage(5,"WARNING,aec buffer overflow on avg high (del all) "+ClientContext.formatSize(playbackLength)+" "+ClientContext.formatSize(submitdatalen)+" "+ClientContext.formatSize(chunkSize)+" "+ClientContext.formatSize(maxBufferLen)+" "+ClientContext.formatSize(recordCallCount)+" "+ClientContext.formatSize(lastPlaybackLength) );
		                	playbackLength=0; lastDropTime = ClientContext.now(); if(playbackSeen==true) client.errorCount++;
           		   		}
                   	}
                   	else {
		        		// Drops the oldest chunk, or the current packet's length when that is
		        		// larger than the chunk, under 1920 and present in the buffer. Example:
		        		// chunk 320, packet 480 and 2800 queued drops 480 bytes, leaving 2320.
		        		if(playbackLength>=chunkSize) {
           		   			err=12;   
                       		if( client.logLevel> 4 && playbackSeen==true && client.failed==false )
                       		client.logMessage(5,"EVENT,aec buffer overflow. dropp last. "+ClientContext.formatSize(playbackLength)+" "+ClientContext.formatSize(submitdatalen)+" "+ClientContext.formatSize( (chunkSize < submitdatalen && submitdatalen<1920 && playbackLength >= submitdatalen) ? submitdatalen : chunkSize) +" "+ClientContext.formatSize(chunkSize)+" "+ClientContext.formatSize(maxBufferLen)+" "+ClientContext.formatSize(recordCallCount) );
		                    System.arraycopy(playbackBuffer, ( (chunkSize < submitdatalen && submitdatalen<1920 && playbackLength >= submitdatalen) ? submitdatalen : chunkSize), playbackBuffer, 0, playbackLength-( (chunkSize < submitdatalen && submitdatalen<1920 && playbackLength >= submitdatalen) ? submitdatalen : chunkSize)); // always delete the most old
		                    playbackLength-=(  (chunkSize < submitdatalen && submitdatalen<1920 && playbackLength >= submitdatalen) ? submitdatalen : chunkSize); // always delete the most old
		                    lastDropTime = ClientContext.now(); 
		        		}
		        		else if( (lastPlaybackLength>=(maxBufferLen/2) || lastPlaybackLength!=submitdatalen) ) {
                    		err=14; 
                    		if( client.logLevel> 4 && playbackSeen==true && client.failed==false )
                    		client.logMessage(5,"WARNING,aec buffer overflow (del all 2) "+ClientContext.formatSize(playbackLength)+" "+ClientContext.formatSize(submitdatalen)+" "+ClientContext.formatSize(chunkSize)+" "+ClientContext.formatSize(maxBufferLen)+" "+ClientContext.formatSize(recordCallCount) );
							playbackLength=0; lastDropTime = ClientContext.now(); if(playbackSeen==true) client.errorCount++;
		        		}
                    	else {
                       		err=13;
                       		if(client.logLevel>4 && playbackSeen==true && client.failed==false ) 
                       		client.logMessage(5,"EVENT,aec buffer overflow (keep last 2) "+ClientContext.formatSize(playbackLength)+" "+ClientContext.formatSize(submitdatalen)+" "+ClientContext.formatSize(chunkSize)+" "+ClientContext.formatSize(maxBufferLen)+" "+ClientContext.formatSize(recordCallCount));
	                        System.arraycopy(playbackBuffer, playbackLength-lastPlaybackLength, playbackBuffer, 0, lastPlaybackLength);
	                        playbackLength=lastPlaybackLength;
	                        lastDropTime = ClientContext.now();
       		   		    }
				    }
		            // Each overflow adds 50 to the drift, up to 500.
		            if(driftCounter<500) driftCounter+=50;
                }
                else if(playbackLength>chunkSize || (lastDropTime!=0 && (ClientContext.now()-lastDropTime)<=3000)) {
                	if( (playbackLength+submitdatalen) >= maxBufferLen/2 ) {
                		err=17;
                		if(driftCounter<400) driftCounter++;
				        // Trims to the newest chunk only when processing has been idle for 7 s and
				        // no trim, activity or silence event happened in the last 4 s; the drift
				        // is then halved.
				        if(driftCounter>300 && (ClientContext.now()-lastProcessTime)>7000  && (lastShrinkTime==0 || (ClientContext.now()-lastShrinkTime)>4000 ) && (session.lastActivityTime==0 || ((ClientContext.now()-session.lastActivityTime)>4000) ) && (session.lastSilenceTime==0 || ((ClientContext.now()-session.lastSilenceTime)>4000) ) ) {
				        	err=18;
		                    if(client.logLevel>4 && playbackSeen==true && client.failed==false ) {
		                    	client.logMessage(5,"EVENT,aec buffer shrink "+ClientContext.formatSize(playbackLength)+" "+ClientContext.formatSize(submitdatalen)+" "+ClientContext.formatSize(chunkSize)+" "+ClientContext.formatSize(maxBufferLen)+" "+ClientContext.formatSize(recordCallCount) );
		                    }
	                        System.arraycopy(playbackBuffer, playbackLength-chunkSize, playbackBuffer, 0, chunkSize);
	                        playbackLength=chunkSize;
	                        lastShrinkTime = ClientContext.now(); 
	                        driftCounter/=2;
				        }
                	}
                }
                else {
                	err=16;
                	// Low fill resets the drift, so trimming needs a fresh build-up.
                	driftCounter=0;
                }
                    
                err=19;
        		// Final guard: if the packet still will not fit, the buffer is emptied so the copy
        		// below stays inside playbackBuffer.
        		if( (playbackLength+submitdatalen) <= maxBufferLen && (playbackLength+submitdatalen)<limitMax)  ;
	            else {
                	client.logMessage(5,"EVENT,aec buffer overflow c "+ClientContext.formatSize(playbackLength)+" "+ClientContext.formatSize(submitdatalen)+" "+ClientContext.formatSize(maxBufferLen) );      
	                playbackLength=0; 
	            }
                // Copies from dropAmount so an oversized packet contributes only its newest bytes.
                System.arraycopy(receivedDataB, dropAmount, playbackBuffer, playbackLength, submitdatalen);
        		playbackLength+=submitdatalen;
        		lastPlaybackLength=submitdatalen;
  			    err=21;
	        }

            recordReceiveDuration();
            return;


        } catch (Throwable ex) {
            if (client.logLevel > 4) client.log(3, "aec StoreReceivedAudio ("+ClientContext.formatSize(err)+")", ex);
        }
    }

    /**
     * Timing statistics are gathered only at log level 5 or higher; release reports and clears the
     * averages.
     */
    public final void recordReceiveDuration() {
    	if(client.logLevel>=5) {
    	    lastReceiveDuration=SystemClock.elapsedRealtime()-receiveStartTime;
    	    if(lastReceiveDuration>400) client.log(3, "WARNING, aec SoreReceivedAudio took "+Long.toString(lastReceiveDuration)+" msec", false);
    	    storeCount++;
    	    storeTotalTime+=lastReceiveDuration;
    	}
    }

    public final void recordProcessDuration() {
    	if(client.logLevel>=5) {
    	    lastProcessDuration=SystemClock.elapsedRealtime()-processStartTime;
    	    if(lastProcessDuration>400) client.log(3, "WARNING, aec ProcessRecordedLocal took "+Long.toString(lastProcessDuration)+" msec", false);
    	    recordCount++;
    	    recordTotalTime+=lastProcessDuration;
    	}
    }

	/**
	 * Clears initialised first, so the processing methods return early, then destroys the native
	 * instance under the buffer lock. Returns the destroy result, 1 if not initialised, or 0 after
	 * an exception. Setting terminated ends the wait loop in run.
	 */
	public final int release() {
		int success = 0;
		
		try {
			if(initialised==true) {
				initialised=false;
				if(client!=null && client.logLevel>=5) client.log(5, "EVENT,aec destory", false);
				if(client!=null && client.logLevel>=5 && storeCount>0) {
					client.log(5, "EVENT,aec SoreReceivedAudio avgtime: "+Long.toString(storeTotalTime/storeCount), false);
					storeCount=0; storeTotalTime=0;
				}
				if(client!=null && client.logLevel>=5 && recordCount>0) {
					client.log(5, "EVENT,aec ProcessRecordedLocal avgtime: "+Long.toString(recordTotalTime/recordCount), false);
					recordCount=0; recordTotalTime=0;
				}
				try {
				    synchronized(playbackBuffer) {
				        if(javaAecFallback==false) {  
				        	javaAecFallback=true;
				            success=MizuSpeexDestroy(speexInstanceId);
				        }
				    }
				}
				catch(Throwable e) {  
				}
			}
			else success=1;
			terminated=true;
		}
		catch(Throwable t) {
		}
	    
	    return success;
	}

	/**
	 * Returns 1 at once if already initialised. Otherwise it loads speex_jni and creates a native
	 * instance with the configured modes. If that fails, it falls back to the Java canceller when
	 * the client's performance level is above 2700. Success sets audioMode to 2 and initialised.
	 */
	public final int initialize()
	{
		int err=0;
		int success = 0;
		try
		{
			if(initialised) return 1;
			
			if(client.logLevel>=5) client.log(5, "EVENT,mediaench and aec instance initx", false);
			if(client.failed) return 0;
			
			err=1;
			client.instanceCounter++;
			// Example: counter 7 becomes 8 and wraps to 1, so ids stay in 1..7.
			if(client.instanceCounter>=8) client.instanceCounter=1;
			speexInstanceId=client.instanceCounter;

			client.muteUntil=0;
			
			speexInstanceIdSilence=silenceSuppressMode;
			
			javaAecFallback=false;
			
			try {
				if(client.logLevel>=5) client.log(5, "EVENT,use android mediaench for aec "+Integer.toString(Mediaench.mode), false);

				err=2;
				long t1 = SystemClock.elapsedRealtime();

				System.loadLibrary("speex_jni");
				
				long t2 = SystemClock.elapsedRealtime();
				// Only logs when loading the library took over 10 s; initialisation continues.
				if( (t2-t1)>10000 ) {
					err=3456;
					if(client.logLevel>=5) client.log(5, "WARNING,aec download took too much time to complete "+Long.toString(SystemClock.elapsedRealtime()-t1), false);
				}
				
				err=3;
				if(client.logLevel>=5) client.log(5, "EVENT,mediaench and aec initex", false);
				if(javaAecFallback) {
					success=1;
				}
				else {
					err=302;
					success=MizuSpeexInit(speexInstanceId, echoMode, denoiseMode, agcMode, aecMode, silenceSuppressMode, volumeIn, (int) sampleRate, frameSize);
				}
			}
			catch(Throwable t) {
				if(client.logLevel>3) client.logWithError(3, "mediaench and aec InitInner "+Integer.toString(err), t);
			}

			err=4;
	
			// The Java fallback is taken only on capable devices; otherwise initialised stays
			// false and every processing call returns its input unchanged.
			if(success<=0)
				if(client.getPerformanceLevel(true) > 2700) {
					javaAecFallback=true;
					if(client.logLevel>=5) client.log(5, "EVENT,failback to java aec b", false);
					success=1;
				}
	
			err=5;
			if(client.logLevel>=5) client.log(5, "EVENT,mediaench and aec instance "+Integer.toString(speexInstanceId)+" type "+(javaAecFallback ? "java" : "android")+" "+(success>0 ? "loaded successfully" : "failed to load")+" (code "+Integer.toString(success)+")", false);
			if(success>0) { 
				client.audioMode=2;
				initialised=true; 
			}
		}
		catch(Throwable ex) {
			client.failed=true;
            if(client.logLevel>3) client.logWithError(3, "mediaench and aec Init "+Integer.toString(err), ex);
            return 0;
		}	
		
		return success;
	}

	/**
	 * Initialises while holding client.speexLock, so it is serialised with other holders of that
	 * lock. It then publishes a status line, starts audio, sleeps in 500 ms steps until
	 * terminated, and finally releases.
	 */
	@Override
	public final void run() { 
		boolean initDone=false;
    	try {
    		client.beginTrace("aec");
    		client.registerThread("aec1");
				
			if(client.logLevel>=5) client.log(5, "EVENT,aec thread started "+label, false);
			
			// threadStartTime is set if unset and cleared after initialisation unless it holds 1.
			if(client.threadStartTime==0) client.threadStartTime=SystemClock.elapsedRealtime();
			synchronized(client.speexLock) {
				initialize();
			}
			if(client.threadStartTime!=0 && client.threadStartTime!=1) client.threadStartTime=0;
		
			// The play stream's status only overwrites an empty status, while other labels always
			// overwrite it.
			if(client.status.length()<1 || !label.equals("play"))
				client.status=label+" aec: "+Integer.toString(aecMode)+", denoise: "+Integer.toString(denoiseMode)+", agc: "+Integer.toString(agcMode)+", silencesupress: "+Integer.toString(silenceSuppressMode);

			if(client.logLevel>=5) client.log(5, "EVENT,aec thread initialised "+client.status, false);

			initDone=true;
			client.startAudio();
			
			while(terminated==false) Thread.sleep(500);
		}
		catch(Throwable e) {
			// Errors before initialisation finishes are logged, and errors afterwards are ignored;
			// either way the release below runs, unless logging itself fails.
			if(!initDone) {
				try {
					if(client!=null) client.log(3,"aec.run", e);
				}
				catch(Throwable e1) {
					ClientContext.logFatal("FATALCATCH: j6g5yft34rc");
					return;
				}
			}
		}
    	
    	try {
	        if(client.logLevel>=5) client.log(5, "EVENT,aec thread terminated", false);
			release();
			terminated=true;
    	}
    	catch(Throwable e2) {
    	}
	}

	// Running mean used to remove the DC offset of a signal
	public final class EnvelopeState {
		public double level = 0.0;  // Current mean level
	}

	// 18-tap FIR filter applied to the microphone signal
	public final class FirState {
		/**
		 * Symmetric around the 0.82 centre tap; history[0] holds the newest mic sample.
		 */
		public final double[] coefficients = new double[] {
			-0.034870606, -0.039650206, -0.044063766, -0.04800318, -0.051370874, -0.054082647,
			-0.056070227, -0.057283327, 0.8214126, -0.057283327, -0.056070227, -0.054082647,
			-0.051370874, -0.04800318, -0.044063766, -0.039650206, -0.034870606, 0.0
		};
		public double[] history = new double[18];
	}

	// First-order high-pass filter
	public final class HighPassFilter {
		public double inputGain;
		public double feedbackGain;
		public double pole;
		public double prevInput;
		public double prevOutput;

		/**
		 * Pole exp(-2π·2000/fs): at 8000 Hz that is about 0.208, giving gains of about ±0.604. The
		 * constructor reads the enclosing sampleRate when created, which for both instances is
		 * during field initialisation.
		 */
		public HighPassFilter() {
			// Set corner frequency to 2000 Hz
			double fc = 2000.0 * (2.0 * Math.PI);
			double fs = sampleRate;
			this.pole = Math.exp(-fc / fs);

			double normGain = (1.0 + this.pole) / 2.0;
			this.inputGain = normGain;
			this.feedbackGain = -normGain;

			this.prevInput = 0.0;
			this.prevOutput = 0.0;
		}

		public final double filter(double input) {
			// y = g·(x - x_prev) + pole·y_prev, which passes nothing at DC because equal
			// successive inputs cancel.
			double output = inputGain * input + feedbackGain * prevInput + pole * prevOutput;
			prevInput = input;
			prevOutput = output;
			return output;
		}
	}

	
}
