package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.simulation;

import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import java.util.TimerTask;

/** Timer task that blinks the LCD content of the state machine's current state. */
  class DisplayUpdateTask 
  extends TimerTask {

    public void run() {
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
        stateMachine.scratch = (stateMachine.scratch ^ 1);
        
        switch (stateMachine.state) {
          case 161 :
          {
            if (stateMachine.scratch>0)
            {
              stateMachine.showParamValue(stateMachine.currentParamIndex, 3);
              break;
            }
            else
            {
              stateMachine.lcdBuffer = BLcdUtils.clrDisplaySegment (
                                                   136, 
                                                   stateMachine.lcdBuffer);
              stateMachine.lcdBuffer = BLcdUtils.clrDisplaySegment (
                                                   128, 
                                                   stateMachine.lcdBuffer);
              stateMachine.lcdBuffer = BLcdUtils.clrDisplaySegment (
                                                   120, 
                                                   stateMachine.lcdBuffer);
              stateMachine.lcdBuffer = BLcdUtils.dispLabel7(
                                                   new StringBuffer(strings[1]),
                                                   stateMachine.lcdBuffer);
            }
          }
          break;

          case 162 :
          {
            if (stateMachine.scratch>0)
            {
              stateMachine.showOverrideScreen();
              break;
            }
            else
            {
              stateMachine.lcdBuffer = BLcdUtils.clrDisplaySegment (
                                                   120, 
                                                   stateMachine.lcdBuffer);
              stateMachine.lcdBuffer = BLcdUtils.dispLabel7(
                                                   new StringBuffer(strings[1]),
                                                   stateMachine.lcdBuffer);
            }
          }
          break;

          case 59 :
          case 83 :
          case 91 :
          case 95 :
          {
            if (stateMachine.scratch>0)
            {
              stateMachine.lcdBuffer = BLcdUtils.setDisplaySegments (
                                                   stateMachine.state,
                                                   stateMachine.lcdBuffer);
            }
            else
            {
              stateMachine.lcdBuffer = BLcdUtils.clrDisplaySegment (
                                                   stateMachine.state,
                                                   stateMachine.lcdBuffer);
            }
          }
          break;

          case 55 :
          {
            if (stateMachine.scratch>0)
            {
              stateMachine.lcdBuffer = BLcdUtils.setDisplaySegments (
                                                   59,
                                                   stateMachine.lcdBuffer);
              stateMachine.lcdBuffer = BLcdUtils.setDisplaySegments (
                                                   55,
                                                   stateMachine.lcdBuffer);
            }
            else
            {
              stateMachine.lcdBuffer = BLcdUtils.clrDisplaySegment (
                                                   59,
                                                   stateMachine.lcdBuffer);
              stateMachine.lcdBuffer = BLcdUtils.clrDisplaySegment (
                                                   55,
                                                   stateMachine.lcdBuffer);
            }
          }
          break;

          case 164 :
          {
            if (stateMachine.scratch>0)
            {
              if (stateMachine.isGroupMode() )
              {
                if (!stateMachine.isToggled())
                {
                  float clockFormat=0;

                  StringBuffer clkLabel = new StringBuffer(strings[1]);
                  clockFormat = stateMachine.getKfConfig().getObjToolConfig(). getClockFormat();
                  clockFormat = (float)(clockFormat == 0.0 ? 12.0 : 00.0);
                  clkLabel = BFtoa.fToa(clockFormat, 2, clkLabel, 2);

                  stateMachine.lcdBuffer = BLcdUtils.dispLabel7 (
                                                       clkLabel,
                                                       stateMachine.lcdBuffer);
                }
                else
                {
                  stateMachine.lcdBuffer = BLcdUtils.setDisplaySegments (
                                                       110,
                                                       stateMachine.lcdBuffer);
                  stateMachine.lcdBuffer = BLcdUtils.setDisplaySegments (
                                                       111,
                                                       stateMachine.lcdBuffer);
                }
              }
              break;
            }

            if (stateMachine.isToggled())
            {
              stateMachine.lcdBuffer = BLcdUtils.clrDisplaySegment (
                                                   110,
                                                   stateMachine.lcdBuffer);
              stateMachine.lcdBuffer = BLcdUtils.clrDisplaySegment (
                                                   111,
                                                   stateMachine.lcdBuffer);
            }
            else
            {
              stateMachine.lcdBuffer = BLcdUtils.dispLabel7(
                                                   new StringBuffer(strings[1]),
                                                   stateMachine.lcdBuffer);
            }
          }
          break;

          case 163 :
            break;

          default :
            // unknown state: nothing is redrawn
            return;
        }
        stateMachine.refreshDisplay(stateMachine.lcdBuffer);
      } catch (final Exception e1) {
         BUtilityClass.LOG.trace(strings[0]);
         BUtilityClass.LOG.trace(e1.getMessage(), e1);
      } // catch
    } // updateDisplay


    public DisplayUpdateTask(final BKFStateMachine sm)
    {
      stateMachine = sm;
      BKFStateMachine.tempIndex++;
    }

    final BKFStateMachine stateMachine;
    private static final String[] strings = {
      decode(""),
      decode("")
    };

    // XORs each character with a repeating five-value key
    private static String decode(String s)
    {
      char[] chars = s.toCharArray();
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
