/*
 * Simulates a temperature-mode block: each execute call reads setpoints, a mode input, an
 * arbitration input, a relay input and a sensor value from slots of the given BComponent, and
 * derives a mode code among 0, 1, 2, 3 and 255. Whether the slot at index 2 reads 1.0 picks one of
 * two rule sets. Each rule set applies overrides in priority order and then compares the sensor
 * against the setpoints with hysteresis. The mode picks which setpoint goes to an output slot, and
 * the mode is written back to the slot it is first read from, so the next call starts from it.
 * Arbitration and mode also persist in instance fields, which the constructor zeroes through
 * initState; slot names come from a static table built at class load.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.simulation.simulationblocks;

import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BHoneywellUtil;
import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BSimulationStruct;
import com.honeywell.honeywellXL10NextGen.library.BILibItem;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;


/**
 * Simulation block driven through execute with a component and a simulation struct; only doInit is
 * read from the struct.
 */
public class BSimulationTempMode extends BComponent implements BISimulation
{
  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Type

  /**
   * Returns the {@link Type} that represents this object's type.
   *
   * @return a value of type {@link Type}.
   */
  public Type getType() {
    return TYPE;
  }

  /**
   * This static {@link Type} variable represents this object's type.
   */
  public static final Type TYPE = Sys.loadType(BSimulationTempMode.class);

  //endregion Type

  /*- ------------ END BAJA AUTO GENERATED CODE -------------- -*/

  public void execute(BComponent  lComp, BSimulationStruct lStruct)
  {
    // The shared branch flag from BSimulationXOr decides whether the labelled blocks below stop at
    // their first matching rule (zero) or run every later rule as well; the comments below
    // describe the zero case.
    int flag = BSimulationXOr.branchFlag;
    // Working values live in fresh BStatusNumeric objects so they can be passed to the utility
    // calls and written to slots; tempVal is reused as scratch for every slot read.
    BStatusNumeric tempVal = new BStatusNumeric();
    BStatusNumeric modeVal = new BStatusNumeric();
    BStatusNumeric relayVal = new BStatusNumeric();
    BStatusNumeric tempModeVal = new BStatusNumeric();
    BStatusNumeric modeArbVal = new BStatusNumeric();
    BStatusNumeric sensorVal = new BStatusNumeric();
    BStatusNumeric setHighVal = new BStatusNumeric();
    BStatusNumeric setLowVal = new BStatusNumeric();
    BStatusNumeric arbInputVal = new BStatusNumeric();
    int version = 0;
    double double_1 = 0.0;

    if (lStruct.doInit)
    {
      if ((BHoneywellUtil.getDVal(lComp, lComp.getSlot(encodedStrings[2]))) == 1.0)
      {
        tempModeVal.setValue(0);
        // with the flag set the second check is evaluated as well
        if (flag != 0 && (BHoneywellUtil.getDVal(lComp, lComp.getSlot(encodedStrings[2]))) != 1.0)
        {
          tempModeVal.setValue(2);
        }
      }
      else if ((BHoneywellUtil.getDVal(lComp, lComp.getSlot(encodedStrings[2]))) != 1.0)
      {
        tempModeVal.setValue(2);
      }
    }
    // Restores the values stored at the end of the previous call, which start at 0.0; modeArbVal
    // keeps this value when the arbitration input falls between 70 and 75, giving the arbitration
    // its hysteresis.
    modeArbVal.setValue(TempModeLoopStatic_prevModeArb);
    tempModeVal.setValue(TempModeLoopStatic_prevTempMode);

    tempVal.setValue(BHoneywellUtil.getDValInvalid(lComp, lComp.getSlot(encodedStrings[1])));
    // An invalid high setpoint falls back to 75.0 and an invalid low setpoint to 68.0, so both
    // setpoints are usable numbers in every rule below.
    double_1 = !BHoneywellUtil.isInvalid(tempVal.getValue())? tempVal.getValue() : 75.0;
    setHighVal.setValue(double_1);

    tempVal.setValue(BHoneywellUtil.getDValInvalid(lComp, lComp.getSlot(encodedStrings[4])));
    double_1 = !BHoneywellUtil.isInvalid(tempVal.getValue())? tempVal.getValue() : 68.0;
    setLowVal.setValue(double_1);

      // The mode input in slot 9 becomes modeVal; an invalid read gives 0, which both rule sets
      // treat as no override, and a valid read goes through limitInput with bounds 0 and 255.
      tempVal.setValue(BHoneywellUtil.getDVal(lComp, lComp.getSlot(encodedStrings[9])));
      if(BHoneywellUtil.isInvalid(tempVal.getValue())) {
          modeVal.setValue(0.0);
          if (flag != 0) {
              double_1 = BHoneywellUtil.limitInput(tempVal, 0.0, 255.0, 0.0).getValue();
              tempVal.setValue(double_1);
              modeVal.setValue(tempVal.getValue());
          }
      }
      else {
          double_1 = BHoneywellUtil.limitInput(tempVal, 0.0, 255.0, 0.0).getValue();
          tempVal.setValue(double_1);
          modeVal.setValue(tempVal.getValue());

      }

    // With a zero flag only one of the two branches below runs; otherwise both run in turn.
    modeBlock:
    {
    // Slot 2 equal to 1.0 selects the first rule set, whose fallback mode is 0; any other value
    // skips to the second rule set at the read of slot 3, whose fallback is 2.
    if(BHoneywellUtil.getDVal(lComp, lComp.getSlot(encodedStrings[2])) == 1.0)
    {
      // Slot 3 is also where the result is written at the end, so this reads the previous call's
      // mode as the starting point; codes outside 0, 1, 2, 3 and 255 reset to 0.
      tempVal.setValue(BHoneywellUtil.getDVal(lComp, lComp.getSlot(encodedStrings[3])));
      if(!BHoneywellUtil.isInvalid(tempVal.getValue())) {
        double_1 = BHoneywellUtil.limitInput(tempVal, 0.0, 255.0, 0.0).getValue();
        tempVal.setValue(double_1);
        tempModeVal.setValue(tempVal.getValue());

        if((( tempModeVal.getValue()== 0.0 ) || (tempModeVal.getValue()== 1.0 ) || (tempModeVal.getValue()== 2) || (tempModeVal.getValue()== 3) || (tempModeVal.getValue()== 255.0 ))) {

        }
        else {
          tempModeVal.setValue(0);
        }
        if (flag != 0) {
          tempModeVal.setValue(0);
        }
      }
      else {
        tempModeVal.setValue(0);
      }
      if (modeVal.getValue() == 0.0 && tempModeVal.getValue() != 0.0 && tempModeVal.getValue() != 1.0) {
        tempModeVal.setValue(0);
      }

      autoModeBlock:
      {
      // Mode input overrides: 3 forces 255, 4 forces 2, and values above 4 other than 255 force 0;
      // inputs 0, 1, 2 and 255 go on to arbitration.
      if(modeVal.getValue() == 3) {
        tempModeVal.setValue(255.0);
        if (flag == 0) {
          break autoModeBlock;
        }
      }
      if(modeVal.getValue() == 4) {
        tempModeVal.setValue(2);
        if (flag == 0) {
          break autoModeBlock;
        }
      }
      if((modeVal.getValue() > 4) && (modeVal.getValue() != 255.0)) {
        tempModeVal.setValue(0);
        if (flag == 0) {
          break autoModeBlock;
        }
      }

        // The arbitration input from slot 8 is clamped to 0..255 only when valid, so an invalid
        // read reaches the isInvalid test below unchanged.
        tempVal.setValue(BHoneywellUtil.getDValInvalid(lComp, lComp.getSlot(encodedStrings[8])));
        if(!BHoneywellUtil.isInvalid(tempVal.getValue())) {
          if (tempVal.getValue() < 0.0) {
            tempVal.setValue(0.0);
          }
          if (tempVal.getValue() > 255.0) {
            tempVal.setValue(255.0);
          }
        }
        arbInputVal.setValue(tempVal.getValue());

        // Arbitrate the mode from the input value, else from the mode value, else from the relay value
        arbBlock:
        {
        // Example: input 65 with mode 2 gives arbitration 2, input 65 with any other mode gives 0,
        // input 80 gives 1, and input 72 leaves the value restored from the previous call.
        if (!BHoneywellUtil.isInvalid(arbInputVal.getValue())) {
          if (arbInputVal.getValue() < 70.0) {
            if (modeVal.getValue() == 2) {
              modeArbVal.setValue(2);
              if (flag != 0) {
                modeArbVal.setValue(0);
              }
            } else {
              modeArbVal.setValue(0);
            }
          }
          else if (arbInputVal.getValue() > 75.0) {
            modeArbVal.setValue(1.0);
          }
          if (flag == 0) {
            break arbBlock;
          }
        }

          // Without a valid arbitration input, a mode input of 1 or 2 is copied, 4 maps to 1, and
          // any other nonzero mode such as 255 gives 0.
          if(modeVal.getValue() != 0.0) {
          if ((modeVal.getValue() == 1.0) || (modeVal.getValue() == 2)) {
            modeArbVal.setValue(modeVal.getValue());
            if (flag != 0) {
              modeArbVal.setValue(0);
            }
          }else if (modeVal.getValue() == 4) {
            modeArbVal.setValue(1.0);
            if (flag != 0)
              modeArbVal.setValue(0);
          }
          else {
            modeArbVal.setValue(0);
          }
          if (flag == 0) {
            break arbBlock;
          }
        }
        // With no mode input either, the relay value in slot 0 decides: 1 gives arbitration 2, 2
        // and 3 give 1, 255 gives 3, and any other value or an unusable read gives 0.
        if ((modeVal.getValue() == 0.0)) {
          tempVal.setValue(BHoneywellUtil.getDValInvalid(lComp, lComp.getSlot(encodedStrings[0])));
          boolean isSpyderRelayModel;
          // The parent must be a library item whose root item is the device type cast here, or
          // these casts throw ClassCastException; for relay models the value must also lie in 0 <=
          // v < 256 to be used.
          isSpyderRelayModel = BUtilityClass.isSpyderRelayModel(((ISpyderDevice)BUtilityClass.getRootLibItem((BILibItem)lComp.getParent())).getControllerModel());
        if ((!isSpyderRelayModel && !BHoneywellUtil.isInvalid(tempVal.getValue())) || (isSpyderRelayModel && !BHoneywellUtil.isInvalid(tempVal.getValue()) && (tempVal.getValue() >= 0.0) && (tempVal.getValue() < 256.0))) {
          double_1=tempVal.getValue();
          relayVal.setValue(double_1);
          if ((relayVal.getValue()== 1.0 )) {
            modeArbVal.setValue(2);
            if (flag != 0) {
              modeArbVal.setValue(0);
            }
          }
          else if ((relayVal.getValue()== 2 )) {
            modeArbVal.setValue(1.0);
            if (flag != 0) {
              modeArbVal.setValue(0);
            }
          }
          else if ((relayVal.getValue()== 3 )) {
            modeArbVal.setValue(1.0);
            if (flag != 0) {
              modeArbVal.setValue(0);
            }
          }
          else if ((relayVal.getValue()== 255.0 )) {
            modeArbVal.setValue(3);
            if (flag != 0) {
              modeArbVal.setValue(0);
            }
          }
          else {
            modeArbVal.setValue(0);
          }
          if (flag != 0) {
            modeArbVal.setValue(0);
          }
        }
        else {
          modeArbVal.setValue(0);
        }
          if (flag != 0) {
            modeArbVal.setValue(0);
          }
      }
        else {
          modeArbVal.setValue(0);
        }
        }

        // Arbitration 1 maps to mode 2, 2 to mode 0 and 3 to mode 255; with arbitration 0 the
        // current mode survives only if it is 0 or 1, otherwise it resets to 0.
        if (modeArbVal.getValue() == 1.0) {
            tempModeVal.setValue(2);
            if (flag != 0) {
                tempModeVal.setValue(0);
            }
        } else if (modeArbVal.getValue() == 2) {
            tempModeVal.setValue(0);
            if (flag != 0) {
                tempModeVal.setValue(0);
            }
        } else if (modeArbVal.getValue() == 3) {
            tempModeVal.setValue(255.0);
            if (flag != 0) {
                tempModeVal.setValue(0);
            }
        }
        else if ((tempModeVal.getValue() == 1.0) || (tempModeVal.getValue() == 0.0)) {

        }
        else {
            tempModeVal.setValue(0);
        }

        if (modeArbVal.getValue() == 0.0 && tempModeVal.getValue() != 0.0 && tempModeVal.getValue() != 2 && tempModeVal.getValue() != 1.0) {
            tempModeVal.setValue(0);
        }


        // The sensor in slot 7 is clamped the same way as the arbitration input; an invalid sensor
        // forces mode 0 and ends the first rule set.
        tempVal.setValue(BHoneywellUtil.getDValInvalid(lComp, lComp.getSlot(encodedStrings[7])));

        if (!BHoneywellUtil.isInvalid(tempVal.getValue())) {

            if (tempVal.getValue() < 0.0) {
                tempVal.setValue(0.0);
            }
            if (tempVal.getValue() > 255.0) {
                tempVal.setValue(255.0);
            }
        }

        sensorVal.setValue(tempVal.getValue());

        // The enable from slot 6 is read with true passed as the second argument to
        // getFValAsBoolean; when it is false the mode chosen above is kept without the sensor
        // comparison.
        boolean boolFlag = BHoneywellUtil.getFValAsBoolean(new BStatusNumeric(BHoneywellUtil.getDValInvalid(lComp, lComp.getSlot(encodedStrings[6]))), true);
        if (BHoneywellUtil.isInvalid(sensorVal.getValue())) {
            tempModeVal.setValue(0);
            if (flag == 0) {
                break autoModeBlock;
            }
        }
        if (boolFlag) {
            if ((tempModeVal.getValue() == 0.0)) {
                // Example with setpoints 68 and 75: mode 0 switches to 1 once the sensor drops
                // below 68 (and below 74), then stays 1 until it rises above 75 (and above 69);
                // the one-degree terms hold the mode when the setpoints are less than one apart,
                // and arbitration 2 blocks the switch to 1.
                if ((modeArbVal.getValue() != 2) && (boolFlag) && (sensorVal.getValue() < setLowVal.getValue()) && (sensorVal.getValue() < (setHighVal.getValue() - 1.0))) {
                    tempModeVal.setValue(1.0);
                }
            }

            if (tempModeVal.getValue() == 1.0) {
                if ((sensorVal.getValue() > setHighVal.getValue()) && (sensorVal.getValue() > (setLowVal.getValue() + 1.0))) {
                    tempModeVal.setValue(0);
                }
            }
        }
      }

      if (flag == 0) {
        break modeBlock;
      }
    }

        // Second rule set: the previous mode is read back from slot 3 as in the first, but unknown
        // codes and invalid reads reset to 2 here.
        tempVal.setValue(BHoneywellUtil.getDValInvalid(lComp, lComp.getSlot(encodedStrings[3])));
        if(!BHoneywellUtil.isInvalid(tempVal.getValue())) {
          double_1 = BHoneywellUtil.limitInput(tempVal, 0.0, 255.0, 0.0).getValue();
          tempVal.setValue(double_1);
          tempModeVal.setValue(tempVal.getValue());

          if((( tempModeVal.getValue()== 0.0 ) || (tempModeVal.getValue()== 1.0 ) || (tempModeVal.getValue()== 2) || (tempModeVal.getValue()== 3) || (tempModeVal.getValue()== 255.0 ))) {

          }
          else {
            tempModeVal.setValue(2);
          }
          if (flag != 0) {
            tempModeVal.setValue(2);
          }
        }
      else {
        tempModeVal.setValue(2);
      }
     if(modeVal.getValue() == 0.0 && tempModeVal.getValue() != 0.0 && tempModeVal.getValue() != 2)
     {
      tempModeVal.setValue(2);
     }

      // Mode inputs 1 to 4 map to 2, 0, 255 and 3 in that order; the cast truncates, so an input
      // of 2.5 takes case 2.
      if ((modeVal.getValue() > 0.0) && (modeVal.getValue() <= 4)) {
        // cases fall through to the next one while the flag is set
        switch((int)modeVal.getValue()) {
          case 1:
            tempModeVal.setValue(2);
            if (flag == 0) {
              break;
            }
          case 2:
            tempModeVal.setValue(0);
            if (flag == 0) {
              break;
            }
    	  case 3:
            tempModeVal.setValue(255.0);
            if (flag == 0) {
              break;
            }
          case 4:
            tempModeVal.setValue(3);
            break;
        }
        if (flag == 0) {
          break modeBlock;
        }
      }
      // Mode inputs above 4 other than 255 force 2; inputs 0 and 255 go on to the relay value.
      if ((modeVal.getValue() > 4) && (modeVal.getValue() != 255.0)) {
        tempModeVal.setValue(2);
        if (flag == 0) {
          break modeBlock;
        }
      }

        // For relay models a value outside 0 <= v < 256 becomes 255 while other models keep the
        // raw value; an invalid read also gives 255.
        tempVal.setValue(BHoneywellUtil.getDValInvalid(lComp, lComp.getSlot(encodedStrings[0])));
        boolean isSpyderRelayModel = BUtilityClass.isSpyderRelayModel(((ISpyderDevice) BUtilityClass.getRootLibItem((BILibItem) lComp.getParent())).getControllerModel());
        if (!BHoneywellUtil.isInvalid(tempVal.getValue())) {
          double_1 = (tempVal.getValue() >= 0.0) && (tempVal.getValue() < 256.0) ? tempVal.getValue() : 255.0;
          relayVal.setValue(isSpyderRelayModel ? double_1 : tempVal.getValue());
          if (flag != 0) {
            relayVal.setValue(255.0);
          }
        } else {
          relayVal.setValue(255.0);
        }
          // Relay codes other than 0, 1, 2, 3 and 255 become 2; relay 1 then gives mode 0, 2 gives
          // 2, 3 gives 3 and 255 gives 255, so only relay 0 reaches the sensor comparison.
          if ((relayVal.getValue() == 0.0) || (relayVal.getValue() == 1.0) || (relayVal.getValue() == 2) || (relayVal.getValue() == 3) || (relayVal.getValue() == 255.0)) {

          }
            else {
            relayVal.setValue(2);
              }
          if (relayVal.getValue() == 0.0 && tempModeVal.getValue() != 0.0 && tempModeVal.getValue() != 2) {
            tempModeVal.setValue(2);
          }

          if ((relayVal.getValue() == 1.0)) {
            tempModeVal.setValue(0);
            if (flag == 0) {
              break modeBlock;
            }
          }
          if ((relayVal.getValue() == 2)) {
            tempModeVal.setValue(2);
            if (flag == 0) {
              break modeBlock;
            }
          }
          if ((relayVal.getValue() == 3)) {
            tempModeVal.setValue(3);
            if (flag == 0) {
              break modeBlock;
            }
          }
          if ((relayVal.getValue() == 255.0)) {
            tempModeVal.setValue(255.0);
            if (flag == 0) {
              break modeBlock;
            }
          }

        tempVal.setValue(BHoneywellUtil.getDValInvalid(lComp, lComp.getSlot(encodedStrings[7])));

      if(!BHoneywellUtil.isInvalid(tempVal.getValue())) {

        if(tempVal.getValue() < 0.0)
        {
          tempVal.setValue(0.0);
        }
        if(tempVal.getValue() > 255.0)
        {
          tempVal.setValue(255.0);
        }
      }

      sensorVal.setValue(tempVal.getValue());

      boolean boolFlag = BHoneywellUtil.getFValAsBoolean(new BStatusNumeric(BHoneywellUtil.getDValInvalid(lComp, lComp.getSlot(encodedStrings[6]))), true);

      // An invalid sensor forces mode 2 and ends the second rule set.
      if (BHoneywellUtil.isInvalid(sensorVal.getValue())) {
        tempModeVal.setValue(2);
        if (flag == 0) {
          break modeBlock;
        }
      }
      if(boolFlag)
      {
        // A low setpoint above the high one is lowered to it, so the band is never inverted; this
        // lowered value is also what the output step writes.
        if(setLowVal.getValue() > setHighVal.getValue())
        {
          setLowVal.setValue(setHighVal.getValue());
        }

        // Example with setpoints 68 and 75: mode 0 switches to 2 when the sensor drops below 68
        // and stays 2 until it rises above 75; any mode other than 0 or 2 is reset to 2.
        if((tempModeVal.getValue() == 0.0))
        {
          if(sensorVal.getValue() < setLowVal.getValue())
          {
            tempModeVal.setValue(2);
          }
        }
        if((tempModeVal.getValue() == 2) && (sensorVal.getValue() > setHighVal.getValue()))
        {
          tempModeVal.setValue(0);
        }

        if((tempModeVal.getValue() == 0.0) || (tempModeVal.getValue() == 2)) {

        }
        else
        {
          tempModeVal.setValue(2);
        }
      }
    }

    // Mode 0 writes the high setpoint to slot 5 and every other mode the low one.
    if (tempModeVal.getValue() == 0.0) {
        lComp.set(encodedStrings[5], setHighVal);
        if(flag != 0)
        {
          lComp.set(encodedStrings[5], setLowVal);
        }
    }
    else
        lComp.set(encodedStrings[5], setLowVal);

    // Persists arbitration and mode for the next call and writes the mode to slot 3, the slot both
    // rule sets read first.
    TempModeLoopStatic_prevModeArb = modeArbVal.getValue();
    TempModeLoopStatic_prevTempMode = tempModeVal.getValue();
    lComp.set(encodedStrings[3], tempModeVal);

  }
    /**
     * Per-instance state carried between execute calls, zeroed by initState when the block is
     * constructed.
     */
    public double TempModeLoopStatic_prevModeArb ;
    public double TempModeLoopStatic_prevTempMode ;


  private final void initState()
  {
    TempModeLoopStatic_prevModeArb = 0.0;
    TempModeLoopStatic_prevTempMode = 0.0;
  }
  
  public BSimulationTempMode()
  {
      initState();
  }

  /**
   * Slot names used by execute, indexed 0 to 9, built once at class load by passing each entry
   * through decodeChars and then decodeString.
   */
  private static final String[] encodedStrings = {
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
  };

  /**
   * Arrays of two or more characters come back unchanged; a shorter input makes the loop run
   * twice, rebuilding the array, before the first character is changed below.
   */
  private static char[] decodeChars(String param)
  {
    char[] cArray = param.toCharArray();
    loop: for (int i = 0;;)
    {
      if (cArray.length >= 2) return cArray;
      switch (i)
      {
        case 0:
          i = 1;
          break;
        case 1:
          break loop;
      }
      cArray = param.toCharArray();
    }
    cArray[0] ^= 0x4B;      // xor ^ 'K'
    return cArray;
  }

  /**
   * XORs each character in place with a key picked by i % 5, so positions 2 and 7 share a key, and
   * returns the interned string so equal names share one instance.
   */
  private static String decodeString(char[] cArray)
  {
    for (int i=0;;)
    {
      if (i >= cArray.length) return new String(cArray).intern();
      cArray[i] ^= ((i%5)==0) ? 0x6A : (((i%5)==1) ? 0x2B : (((i%5)==2) ? 0x6E : (((i%5)==3) ? 0x2F : 0x4B)));
      i++;
    }
  }
}
