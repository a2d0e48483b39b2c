/*
 * Drives a block's numbered stage outputs on or off from a requested stage count, in one of three
 * ways picked by a mode input. Each execute call reads the inputs from the block's slots, clamps
 * them, and runs one branch. Mode 0 switches on the lowest-numbered stages. Mode 1 switches on a
 * window that rotates around the stage list. Mode 2 balances usage by keeping a per-stage counter
 * in two maps that persist between calls. Mode 1 and mode 2 state lives in instance fields set up
 * by initFields, so results depend on the sequence of earlier calls.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.simulation.simulationblocks;

import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BHoneywellUtil;
import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BSimulationStruct;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSimulationStageDriver extends BComponent implements BISimulation {

  /**
   * Mode 1 state carried between calls: the previous requested count, the 0-based index where the
   * active window starts, and the index where it last ended.
   */
  public double StageDriver_PrevNoOfStages;
  public double StageDriver_StartStage;
  public double StageDriver_EndStage;

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE;

  //endregion Type

 private boolean firstRun;
 /**
  * Mode 2 state: the count seen on the previous call and the one being applied now; a change
  * between them decides how many stages switch.
  */
 private double lastStage;
 private double currentStage;
 /**
  * Maps each stage output name to an Integer counter; stages held here are written 0 (off) in mode
  * 2.
  */
 private Map runningStages;
 /**
  * Stage output names written 1 (on) in mode 2; each of their counters goes up by one on every
  * mode-2 call, so a higher value means on for more calls.
  */
 private Map waitingStages;
 /**
  * Caches the class resolved in the static initializer so the lookup is not repeated.
  */
 static Class blockClass;
/*----------------------------------------------------------------------
   * Method name  	: execute
   * Parameters   	: Two parameters, "block (BComponent)" and "objSimStruct (BSimulationStruct)"
   * Return type  	: void
   * Description  	:  concrete method for simulation stage driver
   ------------------------------------------------------------------------*/
  public void execute(BComponent block, BSimulationStruct objSimStruct) {
    try {
       BStatusNumeric objActivateStagesTotal = new BStatusNumeric();
       BStatusNumeric objActivateStages = new BStatusNumeric();
       BStatusNumeric objSimulationMode = new BStatusNumeric();
       BStatusNumeric objSimulationPrevStartStage = new BStatusNumeric(0);
       // The total stage count sizes the output-name array; the int cast drops any fraction, so
       // 3.7 gives three outputs.
       objActivateStagesTotal.setValue(BHoneywellUtil.getDValInvalid(block, block.getSlot(inputStrings[1])));
       objActivateStagesTotal = BHoneywellUtil.limitInput(objActivateStagesTotal, 1.0, 255.0, 1.0);//limit to 255
       String[] strOutputStages = new String[(int)objActivateStagesTotal.getValue()];
       objActivateStages.setValue(BHoneywellUtil.getDValInvalid(block, block.getSlot(inputStrings[0])));
       objSimulationPrevStartStage.setValue(BHoneywellUtil.getDValInvalid(block, block.getSlot(inputStrings[4])));
       if ( (BHoneywellUtil.isInvalid(objActivateStages.getValue()))) {
         objActivateStages.setValue(0); //set to zero if it is invalid
       }
       if ( (BHoneywellUtil.isInvalid(objSimulationPrevStartStage.getValue()))) {
          objSimulationPrevStartStage.setValue(0); //set to zero if it is invalid
       }
       // The requested count may not exceed the total; an invalid value was already turned into 0,
       // so this input never goes below 0.
       objActivateStages.setValue(BHoneywellUtil.limitInput(objActivateStages, 0.0, objActivateStagesTotal.getValue(), 0.0).getValue());
       objSimulationPrevStartStage.setValue(BHoneywellUtil.limitInput(objSimulationPrevStartStage, 0.0, 255.0, 0.0).getValue());
       for (int i = 0; i < strOutputStages.length; i++) {
         // Output names are the shared prefix plus a 1-based number, so index 0 writes stage 1;
         // the mode-2 map keys use the same names.
         strOutputStages[i] = new StringBuffer(inputStrings[3]).append(i+1).toString();
      }
       objSimulationMode.setValue(BHoneywellUtil.getDVal(block, block.getSlot(inputStrings[2])));
       if(objSimulationMode.getValue() == 0) {
         double dPreviousSet = objActivateStages.getValue();
         // Mode 0 is stateless: with a total of 4 and a request of 2, stages 1 and 2 get 1 and
         // stages 3 and 4 get 0.
         for (int i = 0;i < objActivateStagesTotal.getValue();i++) {
           double dValue = (i>=0 && i<dPreviousSet && objActivateStages.getValue() > 0) ? 1 : 0;

           BHoneywellUtil.setStageStatus(new BStatusNumeric(i), new BStatusNumeric(dValue));
           block.set(strOutputStages[i],new BStatusNumeric(dValue));
         }
       }
       if(objSimulationMode.getValue() == 2) {
          // A nonzero previous-start input names a 1-based stage whose counter is reset to 0 in
          // whichever map holds it. If neither map holds it, the stage is added as off.
          if(objSimulationPrevStartStage.getValue() != 0) {
             int index = new Double(objSimulationPrevStartStage.getValue()).intValue();
             String strKey = new StringBuffer(inputStrings[3]).append(index).toString();
             if(runningStages.containsKey(strKey)) {
                 runningStages.remove(strKey);
                 runningStages.put(strKey,new Integer(0));
             }
             else if(waitingStages.containsKey(strKey)) {
                 waitingStages.remove(strKey);
                 waitingStages.put(strKey,new Integer(0));
             }
             else {
                 runningStages.put(strKey,new Integer(0));
             }
          }
          int i = 0;
          currentStage = objActivateStages.getValue();
          // On the first mode-2 call every stage is seeded as off with counter 0. Because
          // lastStage starts at 0, a nonzero request then takes the increase branch, which picks
          // the turned-on stages from these seeded entries.
          if (firstRun) {
             for (int j=0,k=1;j < objActivateStagesTotal.getValue(); j++,k++) {
                String strVarIndex = new StringBuffer(inputStrings[3]).append(k).toString();
                runningStages.put(strVarIndex,new Integer(0));
             }
             while(i < objActivateStagesTotal.getValue()) {
                double dValue = (i>=0 && i<currentStage && objActivateStages.getValue() > 0) ? 1 : 0;
                block.set(strOutputStages[(int)i],new BStatusNumeric(dValue));
                i++;
             }
          }
          firstRun = false;
          // Fewer stages are wanted. The difference, truncated to int, is how many on stages
          // switch off. Those with the highest counters go first, so the longest-running stages
          // rest.
          if(currentStage < lastStage) {
              int Step = (int) (lastStage - currentStage) ;
             if(waitingStages.size() > 0) {
                 HashMap hashWaitingStages = new HashMap(waitingStages);
                 // Descending order puts the highest counters first; equal counters keep
                 // stage-number order, so stage 1 precedes stage 2.
                 String[] strWaitingArray = sortHashMapByValues(hashWaitingStages,false);
                 for(int iLoop=0;iLoop < strWaitingArray.length; iLoop++) {
                     String strWaitingStageName = strWaitingArray[iLoop];
                     if(Step > 0) {
                         Object objIntValue = waitingStages.remove(strWaitingStageName);
                         if(runningStages.containsKey(strWaitingStageName)) {
                           runningStages.remove(strWaitingStageName);
                         }
                         runningStages.put(strWaitingStageName,objIntValue);
                         Step--;
                     }
                 }
                 // Iterating a copy lets the live map have entries removed and re-added without a
                 // ConcurrentModificationException.
                 HashMap hashWaiting = new HashMap(waitingStages);
                 for (final Iterator it = hashWaiting.keySet().iterator(); it.hasNext();) {
                   String key = (String) it.next();
                   int  iCount = ((Integer)waitingStages.get(key)).intValue();
                   iCount++;
                   if(waitingStages.containsKey(key)) {
                       waitingStages.remove(key);
                   }
                   waitingStages.put(key,new Integer(iCount));
                 }
             }
             // Outputs are rewritten only when the count changes: every stage left on gets 1 and
             // every stage off gets 0.
             for (final Iterator it = waitingStages.keySet().iterator(); it.hasNext();) {
                 String key = (String) it.next();
                 block.set(key,new BStatusNumeric(1));
             }
             for (final Iterator it = runningStages.keySet().iterator(); it.hasNext();) {
                 String key = (String) it.next();
                 block.set(key,new BStatusNumeric(0));
             }
          }
          else if(currentStage > lastStage) {
              // More stages are wanted. Off stages with the lowest counters switch on first.
              // Example: off counters {stage1=5, stage2=0, stage3=2} and a step of 2 turn on
              // stage2 and then stage3.
              int  Step = (int) (currentStage - lastStage) ;
              HashMap hashRunningStage = new HashMap(runningStages);
              String[] strRunningArray = sortHashMapByValues(hashRunningStage,true);
              for(int iLoop=0;iLoop < strRunningArray.length; iLoop++) {
                String strWaitingStageName = strRunningArray[iLoop];
                if(Step > 0) {
                    Object objIntValue = runningStages.remove(strWaitingStageName);
                    if(waitingStages.containsKey(strWaitingStageName)) {
                        waitingStages.remove(strWaitingStageName);
                    }
                    waitingStages.put(strWaitingStageName,objIntValue);
                    Step--;
                }
              }
              // The increment runs after the moves, so stages switched on in this call are counted
              // too.
              HashMap hashWaiting = new HashMap(waitingStages);
              for (final Iterator it = hashWaiting.keySet().iterator(); it.hasNext();) {
                String key = (String) it.next();
                int  iCount = ((Integer)waitingStages.get(key)).intValue();
                iCount++;
                if(waitingStages.containsKey(key)) {
                    waitingStages.remove(key);
                }
                waitingStages.put(key,new Integer(iCount));
              }
              for (final Iterator it = waitingStages.keySet().iterator(); it.hasNext();) {
                String key = (String) it.next();
                block.set(key,new BStatusNumeric(1));
              }
              for (final Iterator it = runningStages.keySet().iterator(); it.hasNext();) {
                String key = (String) it.next();
                block.set(key,new BStatusNumeric(0));
              }
          }
          else if (currentStage == lastStage) {
              HashMap hashWaiting = new HashMap(waitingStages);
              for (final Iterator it = hashWaiting.keySet().iterator(); it.hasNext();) {
                String key = (String) it.next();
                int  iCount = ((Integer)waitingStages.get(key)).intValue();
                iCount++;
                if(waitingStages.containsKey(key)) {
                    waitingStages.remove(key);
                }
                waitingStages.put(key,new Integer(iCount));
              }
          }
          lastStage = currentStage;
       }
       if(objSimulationMode.getValue() == 1) {
          double dStageCount = objActivateStages.getValue();
          double dTotalStageCount = objActivateStagesTotal.getValue();
          double dLowRangeEndStage = 0;
          double dLowRangeStartStage = 0;
          double dHiRangeEndStage = 0;
          double dHiRangeStartStage = 0;
          double dLowRange1StartStage = 0;
          double dLowRange1EndStage = 0;
          double dHiRange1StartStage = 0;
          double dHiRange1EndStage = 0;
          // A drop in count advances the window start by the drop, wrapping modulo the total.
          // Example: total 4, start 0, count 3 to 2 gives start (3-2+0)%4 = 1 and end (1+2-1)%4 =
          // 2, so stages 2 and 3 are on.
          if(dStageCount < StageDriver_PrevNoOfStages) {
            StageDriver_StartStage = (StageDriver_PrevNoOfStages - dStageCount + StageDriver_StartStage)%dTotalStageCount;
          }
          // With a zero count no stage is on, because every test below also requires a count above
          // 0; the start value only feeds the end value.
          dLowRangeStartStage = dStageCount == 0 && StageDriver_PrevNoOfStages != 0 ? 0 : StageDriver_StartStage;
          dHiRangeEndStage = dStageCount == 0 ? StageDriver_StartStage : (StageDriver_StartStage + dStageCount - 1)%dTotalStageCount;
          StageDriver_EndStage = dHiRangeEndStage ;
          //the active range wraps around the end: split it into [0, end] and [start, total]
          if (dHiRangeEndStage < dLowRangeStartStage && dStageCount>0 && dTotalStageCount >0) {
             dHiRangeStartStage = dLowRangeStartStage ;
             dLowRangeEndStage = dHiRangeEndStage;
             dLowRange1StartStage = 0;
             dLowRange1EndStage = dLowRangeEndStage;
             dHiRange1StartStage = dHiRangeStartStage ;
             dHiRange1EndStage = dTotalStageCount;
          }
          else {
             dLowRangeEndStage = dHiRangeEndStage ;
             dHiRangeStartStage = dLowRangeStartStage ;
             dLowRange1StartStage = dLowRangeStartStage;
             dLowRange1EndStage =  dLowRangeEndStage;
             dHiRange1StartStage = dHiRangeStartStage;
             dHiRange1EndStage = dLowRangeEndStage;
          }
          // Ranges are inclusive and 0-based; index i writes the output for stage i+1.
          for (double i = 0;i < dTotalStageCount;i++) {
             double dValue = (((i >= dLowRange1StartStage && i <= dLowRange1EndStage && dStageCount>0) || (i >= dHiRange1StartStage && i <= dHiRange1EndStage && dStageCount>0))) ? 1 : 0;
             BHoneywellUtil.setStageStatus(new BStatusNumeric(i), new BStatusNumeric(dValue));
             block.set(strOutputStages[(int)i],new BStatusNumeric(dValue));
          }
          StageDriver_PrevNoOfStages = dStageCount;
      }

    }
    catch(Exception e) {
      // Any exception ends the call after printing its trace. Outputs already written in this call
      // keep their new values, and state updated so far stays updated.
      e.printStackTrace();
    }
  }
  /*----------------------------------------------------------------------
   * Method name  	: sortHashMapByValues
   * Parameters   	: Two parameters, "HashMap" and "boolean"
   * Return type  	: String[]
   * Description  	:  Method to return the keys of a HashMap ordered by their values( Ascending OR Descending order)
   ------------------------------------------------------------------------*/
  public String[] sortHashMapByValues(HashMap pHashMap,boolean bAscDesc) {
     // The map is copied so the matching loop can remove entries without touching the caller's
     // map. An empty map yields an empty array.
     HashMap passedMap = new HashMap(pHashMap);
     List mapKeys = new ArrayList(passedMap.keySet());
     List mapValues = new ArrayList(passedMap.values());
     Collections.sort(mapValues);
     //keys share one prefix, so the shorter key has the lower stage number (stage 2 before stage 10)
     Collections.sort(mapKeys, new Comparator() {
        public int compare(Object a, Object b) { return a.toString().length() != b.toString().length() ? a.toString().length() - b.toString().length() : a.toString().compareTo(b.toString()); }
     });

     String[] strObject = new String[mapKeys.size()];
     int iIndex = 0;
     //if false sort list in descending order
     if(!bAscDesc) {
        Collections.reverse(mapValues);
     }
     // For each value in sorted order, the first remaining key in stage order whose value matches
     // by toString is taken, and both are used up. Duplicate values therefore go to distinct keys
     // in stage order. The break right after removing from mapKeys stops its iterator from being
     // advanced again.
     for (final Iterator i = mapValues.iterator(); i.hasNext();) {
        final Object val = i.next();
        for (final Iterator j = mapKeys.iterator(); j.hasNext();) {
           final Object key = j.next();
           if (passedMap.get(key).toString().equals(val.toString())) {
              passedMap.remove(key);
              mapKeys.remove(key);
              strObject[iIndex]= key.toString();
              iIndex++;
              break;
           }
        }
     }
     return strObject;
  }
  static
  {
    // TYPE is resolved through loadClass with initialize false, which returns the component type
    // of the named class, and the result is kept in blockClass.
    Class typeClass = blockClass;
    if (typeClass == null) {
      typeClass = loadClass(decodeString(decodeChars("")), false);
      blockClass = typeClass;
    }
    TYPE = Sys.loadType(typeClass);
  }/*----------------------------------------------------------------------
   * Method name      	: loadClass
   * Parameters       	: Two parameter datatype is "String" & "boolean"
   * Return type      	: class type
   * Description      	: Loads a class by name; when the flag is false the component type of that class is returned.
   ------------------------------------------------------------------------*/
   static Class loadClass(String name, boolean initialize) { Class ret = null;
       try
       {
           // getComponentType returns null for a class that is not an array type, and that null is
           // returned as is.
           if(initialize) ret = Class.forName(name);
           else ret = Class.forName(name).getComponentType();
       }
       catch(ClassNotFoundException e)
       {
           // A missing class is rethrown as an Error, so failing inside the static initializer
           // makes the class unusable.
           throw new NoClassDefFoundError(e.getMessage());
       }
       return ret;
   }

  //region Initialization

   private final void initFields() {
      // firstRun true makes the first mode-2 call seed runningStages. The counters and maps start
      // empty, so mode-1 and mode-2 state begins from stage index 0.
      StageDriver_PrevNoOfStages = 0;
      StageDriver_StartStage = 0;
      StageDriver_EndStage = 0;
      firstRun = true;
      lastStage = 0;
      currentStage = 0;
      runningStages = new HashMap();
      waitingStages = new HashMap();
   }
  /**
   * Every new instance starts with fresh maps and zeroed counters; no state is shared between
   * instances.
   */
  public BSimulationStageDriver() { initFields(); }

  //endregion Initialization

  private static char[] decodeChars(String sInput)
  {
    char ac[] = sInput.toCharArray();
    do
    {
      if(ac.length >= 2)
        return ac;
      sInput = new String(ac);
      ac = sInput.toCharArray();
    } while(ac.length == 0);
    ac[0] ^= 0x11;
    return ac;
  }
   private static String decodeString(char ac[])
   {
       // Each character is XORed with one of five values chosen by its position modulo 5. The
       // array is changed in place before a string is built from it.
       for(int i = 0; i < ((char [])ac).length; i++)
           ac[i] ^= i % 5 == 0 ? 13 : i % 5 == 1 ? 37 : i % 5 == 2 ? 23 : i % 5 == 3 ? 84 : 17;

       // The result is interned, so equal names share one String instance.
       return new String(ac).intern();
   }
/*----------------------------------------------------------------------
   * Constant field		: inputStrings
   * Description  		: All constant values are declared here which are used in other methods.
   ------------------------------------------------------------------------*/
  private static final String inputStrings[] =
        {
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars(""))
        };
}
