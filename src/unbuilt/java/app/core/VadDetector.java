/*
 * Detects voice activity on 16-bit little-endian PCM in frames of 80 samples (160 bytes).
 * processBuffer splits a buffer into frames for processFrame. processFrame measures a level for
 * each frame, adds it to the engine's send or receive totals and to the session stats, and applies
 * automatic gain in modes 3 and 5. It then compares the level with a threshold that adapts itself,
 * flipping the talk flag mute and the finer state. getMuted and getVadState read the result and
 * report silence once no buffer has arrived for over a second. log appends the detector's state to
 * each message.
 */
package app.core;

import android.os.SystemClock;

public final class VadDetector {

    /**
     * Decides whether processFrame adds its mean level to the engine's send totals (true) or to
     * the receive totals and session stats (false).
     */
    public boolean sending;
    /**
     * Label shown after "vad" in every log line.
     */
    public String tag;
    /**
     * Zero or below makes processBuffer report talk without reading samples. 3 and 5 enable
     * automatic gain, and whenever gain runs in mode 3 it reports talk and skips detection.
     */
    public int mode;
    /**
     * -2 silence, -1 probably silence, 1 probably talk, 2 talk. The ±1 values are used near the
     * threshold, during the silence countdown and while talk is forced or a switch is held.
     */
    public int state = 0;
    /**
     * Counts consecutive frames that disagree with mute; any agreeing frame or a transition resets
     * it to 0.
     */
    public int pscore = 0;

    public Engine engine = null;
    /**
     * Frame size the frame counts were set up for. The initial -2 never equals 80, so the first
     * frame past the hold period sets toTalkFrames, toSilenceFrames and adjustWindow.
     */
    public int sconfig = -2;

    /**
     * Reset from SystemClock.elapsedRealtime on each transition and each slow drift step; the
     * drift waits until more than 13 s have passed since then.
     */
    public long changeProcessed = Engine.now();

    /**
     * unumod starts a 30 s window and unum counts the transitions in it; more than 34 in one
     * window lower the threshold.
     */
    public long unumod = Engine.now();
    public int unum = 0;

    /**
     * num_changes counts transitions and num_update counts threshold adjustments. Both only grow,
     * and together with the time since startTime they set step sizes and window lengths.
     */
    public int num_changes = 0;
    /**
     * Set on the first frame that reaches threshold comparison; 0 until then.
     */
    public long startTime = 0;
    public int num_update = 0;
    // frames in a row needed to switch from silence to talk
    public int toTalkFrames = 0;
    // frames in a row needed to switch from talk to silence
    public int toSilenceFrames = 0;
    // base number of frames between threshold adjustments
    public int adjustWindow = 0;


    /**
     * Rises for each unusable buffer length or level and falls on frames whose level is positive
     * and below 927000. While it is above 0, processFrame skips gain and detection and may force
     * talk.
     */
    public int signalInvalid = 0;
    // true while talk is detected
    public boolean mute = false;
    /**
     * Frames with a level above this count as talk; 0 means not yet set.
     */
    public int threshold = 0;
    // lowest level seen while talking
    public int minTalkLevel = Integer.MAX_VALUE;
    // highest level seen while silent
    public int maxSilenceLevel = 0;
    // frames counted as talk
    public int talkFrameCount = 0;
    // frames counted as silence
    public int silenceFrameCount = 0;

    /**
     * gainV is the gain factor, kept within 0.25 to 4. gain_listener_interval is the time in ms
     * between gain checks: 3 s at first, then 8, 30 or 60 s. gain_tcount and gain_hour_total sum
     * up to 10000 frame levels per interval. gain_hour_level is the reference mean level and stays
     * below 1 until it is set.
     */
    public float gainV = 1.0F;
    public long gain_listener_interval = 3*1000;
    public long gain_time = Engine.now();
    public long gain_tcount = 0;
    public long gain_hour_total = 0;
    public float gain_hour_level = -1000;


    /**
     * Receives receive-side level stats only when engine.sessionStats > 0 and its stats object
     * exists.
     */
    public Session session = null;

    /**
     * Last state that was logged, so the status event is logged only when state changes.
     */
    public int wasActive = 0;

    /**
     * Hold timers, each created on first use: statusIgnore (50) holds each switch, while
     * errorIgnore and unusableIgnore (10) delay forced talk after a bad buffer length or an
     * unusable signal.
     */
    public Timer statusIgnore = null;
    public Timer errorIgnore = null;
    public Timer unusableIgnore = null;
    /**
     * Level of the last measured frame, also printed by log.
     */
    public int level = 0;

    /**
     * Only stores the arguments; all detection state starts at the field defaults, and the first
     * frames run through the hold period.
     */
    public VadDetector(boolean sending, Engine engine, int mode, String tag) {

          this.sending = sending;
          this.engine = engine;
          this.tag = tag;
          this.mode = mode;

    }


    /**
     * Returns the step for nudging the threshold, larger early in a call. It gives 3 with under 2
     * transitions, under 200 updates and within 10 s of startTime; 2 with under 6 transitions,
     * under 1000 updates and within 40 s; otherwise 1. For example, 1 transition, 50 updates and 8
     * s give 3.
     */
    public final int getChangeCount() {

        if (num_changes <= 12 && num_update <= 4000) {
               if ((Engine.realtimeClock || true) && SystemClock.elapsedRealtime() - startTime <= 120000L) {

                  if (num_changes < 2 && num_update < 200 && SystemClock.elapsedRealtime()-startTime < 10000L)  {
                          return 3;
                  } else if (num_changes < 6 && num_update < 1000 && SystemClock.elapsedRealtime()-startTime < 40000L) {
                          return 2;
                  }

               }

        }

        return 1;

    }


    /**
     * Does nothing without an engine, and logs only when sev <= 1 or sev <= engine.logLevel. It
     * appends the tag, TALKING or SILENT from mute, a label for state, level, threshold and
     * maxSilenceLevel; LogHelper gets minTalkLevel and the closing bracket.
     */
    public final void log(int sev, String m) {


        if (null != engine) {

                 if (sev <=1 || sev <=  engine.logLevel) {

                      m = m + " [vad " + tag+ " is in " + (mute ? "TALKING" : "SILENT");

                      switch(state) {

                              case -2:
                                m = m + " (Silence)";
                              break;
                              case -1:
                                m = m + " (Unknown, probably silence)";
                              break;
                              case 1:
                                m = m + " (Unknown, probably talk)";
                              break;
                              case 2:
                                 m = m + " (Talk)";
                              break;
                              default:
                                 m = m + " (Unknown)";
                      }

                      m = m + " current level: "+level + (Engine.realtimeClock || true ? (", treshold: "+ threshold +" minmax: " + maxSilenceLevel
                                                                  + "-") :"");


                         LogHelper.log(minTalkLevel, new StringBuilder(m), "]", engine, sev, false);
                 
                 }

          }

    } 
    

    /**
     * Returns the talk flag for a buffer of 16-bit samples. An empty length returns false, and
     * mode <= 0 returns true, before anything else. A length that is a whole multiple of 160 bytes
     * goes to processFrame frame by frame, and the last frame's result is returned; 480 bytes, for
     * example, give three frames.
     */
    public final boolean processBuffer(byte[] buffer, int buffer_len) {

          if (buffer_len < 1)
                 return false;

          if (0 >= mode) {
                     return true;
          }

          if (Engine.realtimeClock || true) {

                   // Stamped for every non-empty buffer in an active mode, even one of unusable
                   // length; getMuted and getVadState report silence once it is over 1000 ms old.
                   lastPacketTimestamp = SystemClock.elapsedRealtime();
          }



          if (buffer_len == 2 * 80) {

              return processFrame(buffer, 0);

          } else if (buffer_len == 4 * 80) {

              // The first frame's return value is dropped, but its state changes and gain still
              // take effect.
              processFrame(buffer, 0);
              return processFrame(buffer, 80 * 2);

          } else if (buffer_len % (80*2) == 0){

              boolean r = false;
              for (int offset = 0; offset < buffer_len; offset += 80*2) {

                   r = processFrame(buffer, offset);

              }

              return r;

          }

       

          // Any other length, such as 100 bytes, is unusable: no byte is read or gain-adjusted.
          signalInvalid++;

          // Only the event that raises signalInvalid from 0 to 1 is logged.
          if (signalInvalid == 1 && engine.logLevel > 5) 
              log(6, "WARNING,buffer length is unusable " + Integer.toString(buffer_len));


          if (null == errorIgnore)
               errorIgnore = new Timer(engine, 10, "VADinvalidlength");

          // Talk is forced once errorIgnore has elapsed, and the timer restarts at that switch. A
          // detector already talking stays talking; otherwise the old flag is returned unchanged.
          if (mute || errorIgnore.elapsed()) {

              if (!mute)
                  errorIgnore.restart();
              mute = true;
              state = 1;
          }

          return mute;



    } /* processBuffer */

    public int lastPacketStatus = -1;
    public long lastPacketTimestamp = 0;

    /**
     * Returns false when a buffer has been seen and the last one is more than 1000 ms old, setting
     * lastPacketStatus to 0 so the change is logged once. The first call after buffers resume logs
     * the restore and sets it to 1. Before any buffer arrives the timestamp is 0, and mute is
     * returned as it is.
     */
    public final boolean getMuted() {

             if (lastPacketTimestamp != 0 && SystemClock.elapsedRealtime() - lastPacketTimestamp > 1000L) {
                    if (lastPacketStatus != 0 && engine.logLevel > 5) {
                            log(6, "EVENT,vad status changed to silence because no packets received");
                    }

                    lastPacketStatus = 0;

                    return false;
             }

             if (lastPacketStatus == 0 && lastPacketTimestamp != 0) {
                    if (engine.logLevel > 5) {
                           log(6, "EVENT,vad status restored because packets receive");
                    }
                    lastPacketStatus = 1;                         
             }

             return mute;


    } /* getMuted */


    /**
     * Same staleness check as getMuted, but returns -2 (silence) instead of false, and state
     * otherwise.
     */
    public final int getVadState() {

             if (lastPacketTimestamp != 0 && SystemClock.elapsedRealtime() - lastPacketTimestamp > 1000L) {
                    if (lastPacketStatus != 0 && engine.logLevel > 5) {
                            log(6, "EVENT,vad status changed to silence because no packets received");
                    }

                    lastPacketStatus = 0;

                    return -2;
             }

             if (lastPacketStatus == 0 && lastPacketTimestamp != 0) {
                    if (engine.logLevel > 5) {
                           log(6, "EVENT,vad status restored because packets receive");
                    }
                    lastPacketStatus = 1;                         
             }

             return state;



    } /* getVadState */

    /**
     * Handles one frame of 80 little-endian 16-bit samples starting at offset, so the array needs
     * at least offset + 160 bytes. Gain may scale the samples in place, and the talk flag is
     * returned.
     */
    public final boolean processFrame(byte[] frame, int offset) {

          int total = 0;
          int tsample = 0;

          if (statusIgnore == null) {

                statusIgnore = new Timer(engine, 50, "VADprocess");
          }

          // Until the statusIgnore timer first elapses every frame reports talk. The timer restarts
          // on each transition, so every switch is held for that period.
          if (!statusIgnore.elapsed())  {

                // After a switch to silence num_changes is above 0, so the hold keeps silence;
                // talk is forced only before the first transition. The early return skips level
                // stats and gain.
                mute = mute || num_changes == 0;
                state = mute ? 1 : -1;
                return mute;

          } 

          final int SAMPLE_WINDOW = 80;
          if (sconfig*2 != SAMPLE_WINDOW*2) {
              sconfig = SAMPLE_WINDOW;

              // One talk frame switches to talk, 60 quiet frames in a row switch back to silence,
              // and 80 frames is the base adjustment window.
              toTalkFrames = 1;
              toSilenceFrames = SAMPLE_WINDOW *3/4;
              adjustWindow = SAMPLE_WINDOW;

          }


          final int HSW = SAMPLE_WINDOW * 2;


          for(int jx = offset, lx = 0; lx < SAMPLE_WINDOW; jx+=2, ++lx) {

                  // Each sample joins a low byte with a sign-extended high byte, so the bytes 0x18
                  // and 0xFC give -1000; total sums absolute values.
                  total += Math.abs(tsample = (short) ((frame[jx] & 0xFF) | (frame[jx+1] << 8)));

                  if ((tsample > 932735 || tsample < -932735 ) && engine.logLevel > 5) 
                         log(6, "WARNING, invalid frame value: " + Integer.toString(tsample));

          }

  
          // The mean absolute sample, total / 80, goes into the running sum, count and maximum for
          // the send or receive side, and the updated flag is set.
          if (sending) {

                 engine.sendLevelSum += total / SAMPLE_WINDOW;              
                 engine.sendLevelCount += 1;

                 if (total / SAMPLE_WINDOW > engine.sendLevelMax) {
                     engine.sendLevelMax = total / SAMPLE_WINDOW;

                 }

                 engine.sendLevelUpdated = true;

          } else {      

                 engine.recvLevelSum += total / SAMPLE_WINDOW;              
                 engine.recvLevelCount += 1;

                 if (total / SAMPLE_WINDOW > engine.recvLevelMax) {
                     engine.recvLevelMax = total / SAMPLE_WINDOW;

                 }

                 engine.recvLevelUpdated = true;

                 if (engine.sessionStats > 0 && session != null && session.stats != null) {

                       session.stats.recvLevelSum += total / SAMPLE_WINDOW;
                       session.stats.recvLevelCount += 1;

                      if (total / SAMPLE_WINDOW > session.stats.recvLevelMax) {

                         session.stats.recvLevelMax = total / SAMPLE_WINDOW ;

                      }

                      session.stats.recvLevelUpdated = true;

                 }


          }

          {

               // Second pass: the squared deviation of each sample from the mean absolute value,
               // not from the signed mean.
               double sum = 0.0;

               for (int jx = offset, lx = 0; lx < SAMPLE_WINDOW; jx+=2, ++lx) {
  
                        tsample =   (short) ((frame[jx] & 0xFF) | (frame[jx+1] << 8));
                        sum += Math.pow(tsample - (total / SAMPLE_WINDOW), 2);  

               }

               // level from the sum of absolute values, the mean and the standard deviation
               level = (total / SAMPLE_WINDOW+total / SAMPLE_WINDOW+(int)Math.sqrt(sum / SAMPLE_WINDOW))/ 25;


               // For samples alternating +1000 and -1000, the mean absolute value is 1000 and the
               // deviations are 0 and -2000. sqrt(sum / 80) is about 1414, so level is (1000 +
               // 1000 + 1414) / 25 = 136. A negative level counts as unusable.
               if (level < 0) {

                    signalInvalid++;

                    if (engine.logLevel > 5)
                        log(6, "WARNING,invalid level value: " + Integer.toString(level));

               } else if (level > 932635 && ++signalInvalid == 1 && engine.logLevel > 5) {

                   log(5, "WARNING,signal is unusable " + Integer.toString(level));

               }

               // Each frame with 0 < level < 927000 lowers signalInvalid by 2, or by 1 from 1. A
               // frame with level == 0 does not lower it.
               if (signalInvalid > 0 && level <927000 && level > 0) {

                   signalInvalid = signalInvalid - 1 > 0 ? signalInvalid - 1 : signalInvalid;
                   if (signalInvalid > 0)
                         --signalInvalid;

                   if (signalInvalid <= 0 && engine.logLevel > 5)
                        log(5, "EVENT,signal return to usable " + Integer.toString(level));

               }


               // While the signal is unusable, gain and threshold work are skipped. Talk is forced
               // once unusableIgnore has elapsed; until then the previous flag is returned.
               if (signalInvalid > 0) {

                        if (unusableIgnore == null) {

                              unusableIgnore = new Timer(engine, 10, "VADunusable");
                        }

                        if (mute || unusableIgnore.elapsed()) {

                           if (!mute) 
                               unusableIgnore.restart();

                           mute = true;
                           state = 1;

                        }

                       return mute;


              }

         }



         // automatic gain control
         if (mode == 3 || mode == 5) {

                // Gain runs only when the engine is active or autoGain is positive; otherwise mode
                // 3 falls through to detection too.
                if (engine.isActive() || engine.autoGain > 0) {


                      // At most 10000 frame levels enter one interval's mean.
                      if (gain_tcount < 10000) {

                              gain_hour_total += (long) level;
                              ++gain_tcount;

                      }

                      if (Engine.realtimeClock || true) {

                             // Checked at most once per gain_listener_interval, and only after at
                             // least one level has been summed.
                             if (SystemClock.elapsedRealtime() - gain_time > gain_listener_interval && gain_tcount > 0) {

                                 gain_time =   SystemClock.elapsedRealtime();

                                 // The sum is divided by the number of frames, giving the mean level.
                                 int gain_level = (int) ((gain_hour_total / gain_tcount)); 
                                 gain_hour_total = 0;
                                 gain_tcount = 0;

                                 // Below 1 means no usable reference yet, so the first interval
                                 // with a level becomes the reference level.
                                 if (gain_hour_level < 1) {

                                     gain_hour_level = gain_level; 

                                 } else if (gain_level > 0) {

                                    // dif is the gain that would bring the current mean back to
                                    // the reference. When it differs from gainV by more than 0.2,
                                    // gainV moves 20% toward it and checks speed up to every 8 s.
                                    // Reference 100 and mean 50 give dif 2.0, so gainV 1.0 becomes
                                    // 1.2. A mean of 0 changes nothing.
                                    float dif = (gain_hour_level / (float)gain_level);

                                    if (dif - gainV > 0.2 || dif - gainV < -0.2) {

                                         if (dif > gainV) {

                                             gainV = (float) (gainV * 1.2);

                                         } else if (dif < gainV) {

                                             gainV = (float) (gainV * 0.8);
                                         } 

                                         gain_listener_interval = 8000L;

                                         if (gainV > 4) gainV = 4;
                                          else if (gainV < 0.25) gainV = (float) 0.25;

                                        if (engine.logLevel >= 5)
                                              log(5, "EVENT,average signal level is " + Integer.toString(gain_level) + ". auto gain set to: " + Float.toString(gainV));
                                        
                                     } else if (gain_listener_interval < 30L*1000L) {

                                              // When the gain is within 0.2 of dif, checks slow
                                              // down: to 30 s from any shorter interval, then to
                                              // 60 s.
                                              gain_listener_interval = 30*1000L;

                                    } else {

                                              gain_listener_interval = 60L*1000L;

                                    }

                                 }



                             }

                      }

                      // Gain is applied after level was measured, so level and the statistics use
                      // the unscaled signal.
                      float ngain = gainV;

                      if (ngain != 1.0) {

                            // Each sample is scaled in place in the caller's array, rounded and
                            // clamped to -0x7FFF..0x7FFE, so the caller gets the gained audio
                            // back.
                            for(int jx = offset; jx < offset + HSW; jx += 2) {

                                 int sample = PcmSamples.read(frame,jx);
                                 sample = Math.round(sample*ngain);
                                 if (sample <= -0x8000) sample = -0x7FFF;
                                  else if (sample >= 0x7FFF) sample = 0x7FFE;
                                 PcmSamples.write((short)sample,frame,jx);

                            }

                      }

                   // Mode 3 only applies gain and reports talk.
                   if (mode == 3) 
                      return true;

                }

         }



         if (startTime == 0) {

              startTime = SystemClock.elapsedRealtime();

         }



         // While threshold is still 0, any frame with a positive level counts as talk.
         boolean talk = level > threshold;
         // Frame agrees with the current flag: confirm state 2 or -2, or ±1 when level is within 5
         // of threshold.
         if (mute == talk) {

                   if (mute) {

                          state = 2;

                   } else {

                          state = -2;

                   }

                  if (threshold - level > -5 && threshold - level < 5) {

                          if (mute) {     

                                    state= 1;

                          } else {

                                    state= -1;

                           }

                   }

                   pscore = 0;

                   // Fires when more than 13 s have passed since the last transition or drift
                   // step. Long talk raises the threshold by getChangeCount while it is below
                   // 40000, and long silence lowers it by 1 while it is above 10, so a state that
                   // has held a long time slowly loosens.
                   if (SystemClock.elapsedRealtime() - changeProcessed > 25000L || SystemClock.elapsedRealtime() - changeProcessed > 13000L) {


                         changeProcessed = SystemClock.elapsedRealtime(); 

                         if (mute) {

                               if (threshold < 40000) {

                                 num_update = num_update + 1;
                                 threshold = threshold + getChangeCount();

                                 if (engine.logLevel > 5) {
                                    log(6, "EVENT,Too much talk. increasing treshold to " + Integer.toString(threshold));

                                 }

                               }

                          } else if (threshold > 10) {
                                    // Here num_update grows by the step size while threshold falls
                                    // by 1.
                                    num_update = num_update + getChangeCount();
                                    threshold = threshold - 1;

                                    if (engine.logLevel > 5) {
                                       log(6, "EVENT,Too much silence. decreasing treshold to " + Integer.toString(threshold));
                                    }
                          }
                   }




          } else {

                  // Counts frames that disagree with mute. Going silent needs toSilenceFrames (60)
                  // in a row, going to talk only toTalkFrames (1). While counting, state shows -1
                  // at once when silent, but shows 1 when talking only after more than 5 quiet
                  // frames.
                  if (++pscore < (mute ? toSilenceFrames : toTalkFrames)) {  

                       if (mute && pscore > 5) {

                           state = 1;

                       } else if (!mute) {

                           state = -1;

                       }

                  } else {

                     // Transition: the hold timer restarts, so the next frames take the early
                     // return with the new flag, without level stats or gain, until it elapses.
                     mute = !mute;
                     statusIgnore.restart();
                     pscore = 0;

                     if (mute) {

                           state = 2;

                            
                     } else {

                           state = -2;

                     }

                     if (threshold - level > -5 && threshold - level < 5) {

                          if (mute) {

                                state= 1;

                          } else {

                                state= -1;

                           }

                     }



                     if (engine.logLevel >= 4 && engine.isActive() || engine.logLevel > 6) {
                         log(4, "EVENT,Silence detection transition to " + (mute ? "Talk" : "Silent"));
                     }

                     // The window extremes and counts restart, so the next threshold adjustment
                     // uses only frames after the switch.
                     minTalkLevel = Integer.MAX_VALUE;
                     maxSilenceLevel = 0;
                     talkFrameCount = 0;
                     silenceFrameCount = 0;
                     changeProcessed = SystemClock.elapsedRealtime(); 
                     num_changes++;

                     if (Engine.realtimeClock || true)  {

                              // The transition counter restarts once its 30 s window has passed.
                              if (SystemClock.elapsedRealtime() - unumod > 30000L) {
                                        unum = 0;
                                        unumod = SystemClock.elapsedRealtime();

                              }

                     }

                     unum = unum + 1;
                     // From the 35th transition within a window, each further transition lowers
                     // threshold by getChangeCount.
                     if (unum > 53 || unum > 34) { 

                                num_update++;
                                threshold = threshold - getChangeCount();

                                if (engine.logLevel > 4)
                                         log(5, "EVENT,Too much mode change. decreasing treshold to " + Integer.toString(threshold));

                     }

                  }

          } 
          // No threshold yet: the first frame with level > 1 sets it to two thirds of level (level
          // 90 gives 60). Until then frames report ±1 and skip the statistics.
          if (threshold == 0) {

              if (level > 1) {

                threshold = (level * 2 / 3);

                if (engine.logLevel > 4)
                    log(5, "EVENT,Silence detection threshold initialised to threshold " + Integer.toString(threshold));                 
              }

              if (mute) {

                    state = 1;

              } else {

                    state = -1;

              }

             return mute;

          }

         // Lowest talk level and highest silence level in the current window.
         if (talk) {

              if (level < minTalkLevel)
                  minTalkLevel = level;

              ++talkFrameCount;

         } else {

              if (level > maxSilenceLevel)
                  maxSilenceLevel = level;

              ++silenceFrameCount;      

         }


          // number of frames after which the threshold is adjusted, shorter at the start of a call
          int frames = (num_changes <= 12 && num_update <= 1500 && (Engine.realtimeClock || true) && SystemClock.elapsedRealtime() - startTime <= 100000L ? (num_changes < 1 && num_update < 20 && SystemClock.elapsedRealtime() - startTime < 5000L ? (adjustWindow/3) :

                                                                                               (num_changes < 2 && num_update < 40 &&  SystemClock.elapsedRealtime() - startTime < 10000L ? (adjustWindow/2) : 

                                                                                               (num_changes < 6 && num_update < 500 && SystemClock.elapsedRealtime() - startTime < 35000L  ? (adjustWindow) : (adjustWindow*2)))
                                                                                      ) : (adjustWindow*3));

          // With adjustWindow 80, the window is 26 frames early on (no transition, under 20
          // updates, under 5 s). It is 40 with under 2 transitions, 40 updates and 10 s; 80 with
          // under 6, 500 and 35 s; 160 while still within 100 s, 12 transitions and 1500 updates;
          // and 240 after that. A window closes once more frames than that have been counted.
          if ((talkFrameCount+silenceFrameCount) > frames) {


                   // Almost all talk: raise the threshold by (minTalkLevel - threshold) divided by 2
                   // up to 6 as the call ages. For example, minTalkLevel 300 and threshold 100 early
                   // in the call give +100.
                   if (talkFrameCount >= frames) {


                                                                                                   int dif;  

                                                                                                   // The divisor grows with the call's age: 2 with
                                                                                                   // under 2 transitions, 200 updates and 10 s; 3 with
                                                                                                   // under 4, 500 and 20 s; 4 with under 8, 1000 and 40
                                                                                                   // s; 5 with under 18, 2000 and 60 s; otherwise 6.
                                                                                                   if (num_update <= 4000 && (Engine.realtimeClock || true) && SystemClock.elapsedRealtime() - startTime <= 120000L) {

                                                                                                              if (num_changes < 2 && num_update < 200 && SystemClock.elapsedRealtime() - startTime < 10000L)  {
                                                                                                                       dif = (minTalkLevel-threshold)/2; 
                                                                                                              } else if (num_changes < 4 && num_update < 500 && SystemClock.elapsedRealtime() - startTime < 20000L) { 
                                                                                                                       dif = (minTalkLevel-threshold)/3;                        
                                                                                                              } else if (num_changes < 8 && num_update < 1000 && SystemClock.elapsedRealtime()-startTime < 40000L) {
                                                                                                                       dif = (minTalkLevel-threshold)/4;                        
                                                                                                              } else if (num_changes < 18 && num_update < 2000 && SystemClock.elapsedRealtime()-startTime < 60000L) {
                                                                                                                       dif = (minTalkLevel-threshold)/5;         

                                                                                                              } else {  
                                                                                                                       dif = (minTalkLevel-threshold)/6;        

                                                                                                              } 

                                                                                                   } else {      

                                                                                                            dif = (minTalkLevel-threshold)/6; 

                                                                                                   }

                                                                                     
                                                                                                   // Integer division gives 0 when minTalkLevel is
                                                                                                   // close to threshold, and then no update is counted.
                                                                                                   if (dif != 0) {     

                                                                                                         ++num_update;
                                                                                                         threshold = threshold + dif;

                                                                                                         if (engine.logLevel > 6)
                                                                                                             log(6, "EVENT,Silence detection threshold increased to " + Integer.toString(threshold) + " (min: " + Integer.toString(minTalkLevel)+", delta: " + Integer.toString(dif)+", changes: " +Integer.toString(num_changes)+ ")");

                                                                                                   }

                                                                              

                     } else if (silenceFrameCount >= adjustWindow) {

                            // Enough silence: midpoint of threshold and loudest silence, plus 1
                            // (threshold 100, maxSilenceLevel 40 gives 71). This test uses
                            // adjustWindow, not frames.
                            int tt = (int)((threshold + maxSilenceLevel) / 2 + 1);

                            // Only a real change counts as an update.
                            if (threshold != tt) {
                                       
                                        ++num_update;

                                        if (engine.logLevel > 6)
                                            log(6, "EVENT,Silence detection threshold decreased to " + Integer.toString(tt) + " from " + Integer.toString(threshold) + " with sm " + Integer.toString(maxSilenceLevel));

                                        threshold = tt;
                            }

                     } else if (talkFrameCount > silenceFrameCount) {

                               // Not enough talk frames for the raise above and not enough
                               // silence, but more talk than silence: a small raise by
                               // getChangeCount.
                               ++num_update;
                               threshold = threshold + getChangeCount();

                               if (engine.logLevel > 5) 
                                    log(6, "EVENT,Silence detection threshold incremented to " + Integer.toString(threshold) + " with " + Integer.toString(getChangeCount())+" signal= " + Integer.toString(talkFrameCount)+" "+Integer.toString(maxSilenceLevel) +" silence= "+ Integer.toString(silenceFrameCount) +" "+Integer.toString(minTalkLevel) );
                     }

                     // Every closed window starts fresh, whichever branch ran.
                     maxSilenceLevel = 0;
                     minTalkLevel = Integer.MAX_VALUE;
                     talkFrameCount = 0;
                     silenceFrameCount = 0;                                      

          }




          // Logs the state whenever it differs from the last value logged.
          if (wasActive != state) {

                  wasActive = state;
                  if (engine.logLevel > 5)
                         log(6, "EVENT,vad status " + Integer.toString(state));
                 
          }


          return mute;
       

    } /* processFrame */

}
