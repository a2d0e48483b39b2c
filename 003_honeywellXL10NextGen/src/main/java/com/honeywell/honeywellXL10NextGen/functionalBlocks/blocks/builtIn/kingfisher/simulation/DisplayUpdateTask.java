/*
 * Blinks part of a BKFStateMachine's LCD on each timer tick. Every run flips the machine's scratch
 * bit between phases. It then chooses what to draw from the current display segment value,
 * rewriting the machine's LCD buffer through BLcdUtils, and pushes the buffer with refreshDisplay.
 * In the lit phase (scratch above zero) content is drawn or restored; in the other phase it is
 * cleared or covered by a label. The task keeps no drawing state of its own: scratch, buffer, mode
 * flags and config are all read from and written back to the state machine.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.simulation;

import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import java.util.TimerTask;

/** Timer task that blinks the LCD content of the state machine's current state. */
  class DisplayUpdateTask 
  extends TimerTask {

    public void run() {
      // A TimerTask body may not throw, so all work goes through updateDisplay, which catches its
      // own exceptions.
      updateDisplay();
    }

    //
    // updateDisplay
    //
    void updateDisplay()
    {
      try
      {
        // toggle the blink phase
        BKFStateMachine.setScratch(stateMachine, (BKFStateMachine.getScratch(stateMachine) ^ 1));
        
        // Each set/clear call below returns a new buffer that is stored back at once, so the next
        // call in the same branch builds on the previous change.
        switch (BKFStateMachine.getDisplaySegment(stateMachine)) {
          case 161 :
          {
            // Lit phase hands drawing to the state machine's parameter display; the dark phase
            // clears segments 136, 128 and 120 and then draws the label from strings[1].
            if (BKFStateMachine.getScratch(stateMachine)>0)
            {
              stateMachine.showParamValue(BKFStateMachine.getCurrentParamIndex(stateMachine), 3);
              break;
            }
            else
            {
              BKFStateMachine.setLcdBuffer(stateMachine, BLcdUtils.clrDisplaySegment (
                                                   136, 
                                                   BKFStateMachine.getLcdBuffer(stateMachine)));
              BKFStateMachine.setLcdBuffer(stateMachine, BLcdUtils.clrDisplaySegment (
                                                   128, 
                                                   BKFStateMachine.getLcdBuffer(stateMachine)));
              BKFStateMachine.setLcdBuffer(stateMachine, BLcdUtils.clrDisplaySegment (
                                                   120, 
                                                   BKFStateMachine.getLcdBuffer(stateMachine)));
              BKFStateMachine.setLcdBuffer(stateMachine, BLcdUtils.dispLabel7(
                                                   new StringBuffer(strings[1]),
                                                   BKFStateMachine.getLcdBuffer(stateMachine)));
            }
          }
          break;

          case 162 :
          {
            // Lit phase redraws the whole override screen; the dark phase clears only segment 120
            // before drawing the label.
            if (BKFStateMachine.getScratch(stateMachine)>0)
            {
              stateMachine.showOverrideScreen();
              break;
            }
            else
            {
              BKFStateMachine.setLcdBuffer(stateMachine, BLcdUtils.clrDisplaySegment (
                                                   120, 
                                                   BKFStateMachine.getLcdBuffer(stateMachine)));
              BKFStateMachine.setLcdBuffer(stateMachine, BLcdUtils.dispLabel7(
                                                   new StringBuffer(strings[1]),
                                                   BKFStateMachine.getLcdBuffer(stateMachine)));
            }
          }
          break;

          case 59 :
          case 83 :
          case 91 :
          case 95 :
          {
            // These four states blink the single segment whose number equals the display segment
            // value, for example lighting segment 83 and then clearing it on the next tick.
            if (BKFStateMachine.getScratch(stateMachine)>0)
            {
              BKFStateMachine.setLcdBuffer(stateMachine, BLcdUtils.setDisplaySegments (
                                                   BKFStateMachine.getDisplaySegment(stateMachine),
                                                   BKFStateMachine.getLcdBuffer(stateMachine)));
            }
            else
            {
              BKFStateMachine.setLcdBuffer(stateMachine, BLcdUtils.clrDisplaySegment (
                                                   BKFStateMachine.getDisplaySegment(stateMachine),
                                                   BKFStateMachine.getLcdBuffer(stateMachine)));
            }
          }
          break;

          case 55 :
          {
            // Segments 59 and 55 are lit and cleared together, so both blink in the same phase.
            if (BKFStateMachine.getScratch(stateMachine)>0)
            {
              BKFStateMachine.setLcdBuffer(stateMachine, BLcdUtils.setDisplaySegments (
                                                   59,
                                                   BKFStateMachine.getLcdBuffer(stateMachine)));
              BKFStateMachine.setLcdBuffer(stateMachine, BLcdUtils.setDisplaySegments (
                                                   55,
                                                   BKFStateMachine.getLcdBuffer(stateMachine)));
            }
            else
            {
              BKFStateMachine.setLcdBuffer(stateMachine, BLcdUtils.clrDisplaySegment (
                                                   59,
                                                   BKFStateMachine.getLcdBuffer(stateMachine)));
              BKFStateMachine.setLcdBuffer(stateMachine, BLcdUtils.clrDisplaySegment (
                                                   55,
                                                   BKFStateMachine.getLcdBuffer(stateMachine)));
            }
          }
          break;

          case 164 :
          {
            if (BKFStateMachine.getScratch(stateMachine)>0)
            {
              // Outside group mode the lit phase draws nothing, yet the buffer is still refreshed
              // after the switch.
              if (BKFStateMachine.isGroupMode(stateMachine) )
              {
                if (!BKFStateMachine.isToggled(stateMachine))
                {
                  float clockFormat=0;

                  StringBuffer clkLabel = new StringBuffer(strings[1]);
                  clockFormat = BKFStateMachine.getKfConfig(stateMachine).getObjToolConfig(). getClockFormat();
                  // A configured clock format of 0 is shown as 12; any other value is shown as 0,
                  // for example format 1 displays 0.
                  clockFormat = (float)(clockFormat == 0.0 ? 12.0 : 00.0);
                  clkLabel = BFtoa.fToa(clockFormat, 2, clkLabel, 2);

                  BKFStateMachine.setLcdBuffer(stateMachine, BLcdUtils.dispLabel7 (
                                                       clkLabel,
                                                       BKFStateMachine.getLcdBuffer(stateMachine)));
                }
                else
                {
                  BKFStateMachine.setLcdBuffer(stateMachine, BLcdUtils.setDisplaySegments (
                                                       110,
                                                       BKFStateMachine.getLcdBuffer(stateMachine)));
                  BKFStateMachine.setLcdBuffer(stateMachine, BLcdUtils.setDisplaySegments (
                                                       111,
                                                       BKFStateMachine.getLcdBuffer(stateMachine)));
                }
              }
              // This break ends the lit phase; in the dark phase control falls through to the
              // toggled check below.
              break;
            }

            // Dark phase: when toggled, segments 110 and 111 are cleared; otherwise the label from
            // strings[1] covers the clock value.
            if (BKFStateMachine.isToggled(stateMachine))
            {
              BKFStateMachine.setLcdBuffer(stateMachine, BLcdUtils.clrDisplaySegment (
                                                   110,
                                                   BKFStateMachine.getLcdBuffer(stateMachine)));
              BKFStateMachine.setLcdBuffer(stateMachine, BLcdUtils.clrDisplaySegment (
                                                   111,
                                                   BKFStateMachine.getLcdBuffer(stateMachine)));
            }
            else
            {
              BKFStateMachine.setLcdBuffer(stateMachine, BLcdUtils.dispLabel7(
                                                   new StringBuffer(strings[1]),
                                                   BKFStateMachine.getLcdBuffer(stateMachine)));
            }
          }
          break;

          case 163 :
            // Nothing changes here, but the unchanged buffer is still sent to refreshDisplay.
            break;

          default :
            // unknown state: nothing is redrawn
            return;
        }
        // Reached for every listed state, so the display is refreshed once per tick after the
        // branch's edits.
        stateMachine.refreshDisplay(BKFStateMachine.getLcdBuffer(stateMachine));
      } catch (final Exception e1) {
         // Failures are logged at trace level only, so one failed tick does not stop the timer
         // from running the task again.
         BUtilityClass.LOG.trace(strings[0]);
         BUtilityClass.LOG.trace(e1.getMessage(), e1);
      } // catch
    } // updateDisplay


    public DisplayUpdateTask(final BKFStateMachine sm)
    {
      stateMachine = sm;
      // Every construction bumps the shared counter BKFStateMachine.tempIndex; nothing in this
      // class decrements it.
      BKFStateMachine.tempIndex++;
    }

    /**
     * The machine whose scratch bit, buffer and flags each tick reads and writes.
     */
    final BKFStateMachine stateMachine;
    /**
     * Built once at class initialization: entry 0 is the log text on failure, entry 1 is the label
     * or starting text drawn in dark phases.
     */
    private static final String[] strings = {
      decode(""),
      decode("")
    };

    // XORs each character with a repeating five-value key
    private static String decode(String s)
    {
      char[] chars = s.toCharArray();
      // Same scheme as in BUtilEnums but with its own key values; index 7 gives 7 % 5 = 2, so key
      // 82.
      for (int i = 0; i < chars.length; i++)
      {
        int key;
        switch (i % 5)
        {
          case 0:
            key = 2;
            break;
          case 1:
            key = 56;
            break;
          case 2:
            key = 82;
            break;
          case 3:
            key = 26;
            break;
          default:
            key = 101;
            break;
        }
        chars[i] = (char) (chars[i] ^ key);
      }
      return new String(chars).intern();
    }
  } // class DisplayUpdateTask
