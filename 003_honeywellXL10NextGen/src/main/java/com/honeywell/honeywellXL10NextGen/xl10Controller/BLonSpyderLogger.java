/*
 * Collects the results of a validation pass over a controller's logic into per-category maps and
 * publishes them as component properties. The log methods put entries into private HashMaps
 * created by initialize. updateLoggers copies each map into its BNameMap property, and the get
 * methods such as getErrors rebuild plain String maps from those properties. Fixable blocks are
 * kept apart as a list of session-relative ords, which getBlocksToFix resolves back to components
 * in a given component space. cleanUpMemory drops the maps and resets most properties, so
 * initialize must run again before any further logging.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.validation.ValidationErrorCodes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.baja.naming.BOrdList;
import javax.baja.space.BComponentSpace;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFormat;
import javax.baja.util.BNameMap;

/**
 * Used get the error logs from the logic network traversal.
 * The various logger classes associated with the controller are actually instances of a NameMap 
 * 
 * To cleanup, use the cleanUpMemory Method.
 */
public class BLonSpyderLogger extends BComponent implements ISpyderLogger
{

  /**
   * The published, persisted form of each category; the log methods never write these properties
   * directly, only updateLoggers and the cleanup methods do.
   */
  public BNameMap getErrorsInLogic() { return (BNameMap)get(errorsInLogic); }
  public void setErrorsInLogic(BNameMap v) { set(errorsInLogic, v, null); }

  public BNameMap getWarningsInLogic() { return (BNameMap)get(warningsInLogic); }
  public void setWarningsInLogic(BNameMap v) { set(warningsInLogic, v, null); }

  public BNameMap getActionsDone() { return (BNameMap)get(actionsDone); }
  public void setActionsDone(BNameMap v) { set(actionsDone, v, null); }

  public BNameMap getInvalidPointsInLogic() { return (BNameMap)get(invalidPointsInLogic);}
  public void setInvalidPointsInLogic(BNameMap v) { set(invalidPointsInLogic, v, null); }
  
  public BNameMap getInvalidHWPointsInLogic() { return (BNameMap)get(invalidHWPointsInLogic); }
  public void setInvalidHWPointsInLogic(BNameMap v) { set(invalidHWPointsInLogic, v, null); }
  
  public BNameMap getDuplicateObjNamesInLogic() { return (BNameMap)get(duplicateObjNamesInLogic); }
  public void setDuplicateObjNamesInLogic(BNameMap v) { set(duplicateObjNamesInLogic, v, null); }
  
  public BNameMap getInvalidLinksKnobsInLogic() { return (BNameMap)get(invalidLinksKnobsInLogic); }
  public void setInvalidLinksKnobsInLogic(BNameMap v) { set(invalidLinksKnobsInLogic, v, null); }
  
  public BNameMap getDuplicateObjectNames() { return (BNameMap)get(duplicateObjectNames);}
  public void setDuplicateObjectNames(BNameMap v) { set(duplicateObjectNames, v, null); }
  
  public BNameMap getUnusedBlocksInLogic() { return (BNameMap)get(UnusedBlocksInLogic); }
  public void setUnusedBlocksInLogic(BNameMap v) { set(UnusedBlocksInLogic, v, null); }
  
  /**
   * Ord list built up one entry at a time by logBlockToFix and turned back into components by
   * getBlocksToFix.
   */
  public BOrdList getFixableBlocks() { return (BOrdList)get(fixableBlocks); }
  public void setFixableBlocks(BOrdList v) { set(fixableBlocks, v, null); }
  
  public String getDeviceName() { return getString(deviceName); }
  public void setDeviceName(String v) { setString(deviceName, v, null); }
  
  public int getFirmwareModel() { return getInt(firmwareModel); }
  public void setFirmwareModel(int v) { setInt(firmwareModel, v, null); }
  
  public String getControllerModel() { return getString(controllerModel); }
  public void setControllerModel(String v) { setString(controllerModel, v, null); }
  
  public String getDeviceModel() { return getString(deviceModel); }
  public void setDeviceModel(String v) { setString(deviceModel, v, null); }
  
  /**
   * Every category property starts as an empty BNameMap; once updateLoggers has run, its values
   * are BFormat patterns made from the logged strings.
   */
  public static final Property errorsInLogic = newProperty(0, BNameMap.DEFAULT, null);
  public static final Property warningsInLogic = newProperty(0, BNameMap.DEFAULT, null);
  public static final Property actionsDone = newProperty(0,BNameMap.DEFAULT,null);
  public static final Property invalidPointsInLogic = newProperty(0,BNameMap.DEFAULT,null);
  public static final Property invalidHWPointsInLogic = newProperty(0,BNameMap.DEFAULT,null);
  public static final Property duplicateObjNamesInLogic = newProperty(0,BNameMap.DEFAULT,null);
  public static final Property invalidLinksKnobsInLogic = newProperty(0,BNameMap.DEFAULT,null);
  public static final Property duplicateObjectNames = newProperty(0,BNameMap.DEFAULT,null);
  public static final Property UnusedBlocksInLogic = newProperty(0,BNameMap.DEFAULT,null);
  public static final Property fixableBlocks = newProperty(0,BOrdList.DEFAULT,null);
  public static final Property deviceName = newProperty(0,"",null);
  /**
   * Holds -1 until a caller sets a model number.
   */
  public static final Property firmwareModel = newProperty(0,-1,null);
  public static final Property controllerModel = newProperty(0,unscrambleString(scrambleChars("")),null);
  public static final Property deviceModel = newProperty(0,"",null);
  public static final Type TYPE = Sys.loadType(BLonSpyderLogger.class);
  
  
  /**
   * Working maps filled by the log methods. They hold BFormat values after logging but String
   * values after the matching get method has rebuilt them from the property.
   */
  private HashMap errorsMap = null;
  private HashMap warningsMap = null;
  private HashMap actionsMap = null;
  private HashMap invalidPointsMap = null;
  private HashMap invalidHWPointsMap = null;
  private HashMap invalidLinksKnobsMap = null;
  private HashMap unusedBlocksMap = null;
  private HashMap duplicateNamesMap = null;  
  
  public Type getType() { return TYPE; }
  
  public void initialize()
  {
    errorsMap = new HashMap();
    warningsMap = new HashMap();
    actionsMap = new HashMap();
    invalidPointsMap = new HashMap();
    invalidHWPointsMap = new HashMap();
    invalidLinksKnobsMap = new HashMap();
    unusedBlocksMap = new HashMap();
    duplicateNamesMap = new HashMap();
  }
  
  /**
   * Logger Method to log errors.
   */
  public void logError(String name,String pointReference){
    // Keyed by name, so a second error under the same name replaces the first. Nothing reaches the
    // errorsInLogic property until updateLoggers runs.
    errorsMap.put(name,BFormat.make(pointReference));
  }

  /**
   * Logger to include warnings.
   */
  public void logWarning(String name,String pointReference){
    warningsMap.put(name,BFormat.make(pointReference));
  }
  /**
   * Log error with an encoded action item string.
   */
  public void logError(String name,String pointReference,int uniqueIndex){
    // The reference is first combined with uniqueIndex by
    // ValidationErrorCodes.encodeActionItemString, then stored exactly like a plain error under
    // the same name key.
    logError(name, ValidationErrorCodes.encodeActionItemString(pointReference, uniqueIndex)) ;
  }
  /**
   * Log warning with an encoded action item string.
   */
  public void logWarning(String name,String pointReference,int uniqueIndex){
    logWarning(name, ValidationErrorCodes.encodeActionItemString(pointReference, uniqueIndex)) ;
  }  
  /**
   * Log an action performed
   */
  public void logAction(String name,String pointReference){
    // Keyed by name like errors and warnings, so repeating an action name keeps only the latest
    // reference.
    actionsMap.put(name, BFormat.make(pointReference));
  }
  /**
   * Log invalid points
   */
  public void logInvalidPoint(String name,String pointReference){
    // Unlike errors, warnings and actions, this method and the four after it key by pointReference
    // and store the name as the value, so each reference keeps only the last name logged for it.
    invalidPointsMap.put(pointReference,BFormat.make(name));
  }
  /**
   * Log invalid HW points
   */
  public void logInvalidHWPoint(String name,String pointReference){
    invalidHWPointsMap.put(pointReference,BFormat.make(name));
  }
  /**
   * Log invalid Links and Knobs
   */
  public void logInvalidLinkKnob(String name,String pointReference){
    invalidLinksKnobsMap.put(pointReference,BFormat.make(name));
  }
  /**
   * Log Unused points or blocks
   */
  public void logUnusedBlock(String name,String pointReference){
    unusedBlocksMap.put(pointReference,BFormat.make(name));
  }
  /**
   * Log duplicate object names
   */
  public void logDuplicateObjNames(String name,String pointReference){
    duplicateNamesMap.put(pointReference,BFormat.make(name));
  }
  public void updateLoggers(){
    // Publishes each working map to its matching property, replacing whatever the property held.
    // The maps themselves are kept, so later log calls add to the same entries and a further call
    // publishes them all again.
    setErrorsInLogic(BNameMap.make(errorsMap));
    setWarningsInLogic(BNameMap.make(warningsMap));
    setActionsDone(BNameMap.make(actionsMap));
    setInvalidPointsInLogic(BNameMap.make(invalidPointsMap));
    setInvalidHWPointsInLogic(BNameMap.make(invalidHWPointsMap));
    setInvalidLinksKnobsInLogic(BNameMap.make(invalidLinksKnobsMap));
    setUnusedBlocksInLogic(BNameMap.make(unusedBlocksMap));
    setDuplicateObjNamesInLogic(BNameMap.make(duplicateNamesMap));
  }
  
  public Map getErrors(){
    // Replaces the field map with a fresh one built from the property, so entries logged since the
    // last updateLoggers are discarded here. Each value comes back as the BFormat text through
    // toString.
    errorsMap = new HashMap();
    String[] temp = getErrorsInLogic().list();
    for(int i=0;i<temp.length;i++){
      String pointValue = ((BFormat)getErrorsInLogic().get(temp[i])).toString();
      errorsMap.put(temp[i],pointValue);
    }
    return errorsMap;
  }
  
  public Map getWarnings(){
    // Same rebuild as getErrors; the warnings logged after the last updateLoggers are lost from
    // warningsMap once this runs.
    warningsMap = new HashMap();
    String[] temp = getWarningsInLogic().list();
    for(int i=0;i<temp.length;i++){
      String pointValue = ((BFormat)getWarningsInLogic().get(temp[i])).toString();
      warningsMap.put(temp[i],pointValue);
    }
    return warningsMap;
  }
  
  public Map getActionsTaken(){
    // Rebuilds from actionsDone, so after clearActionsMap this returns an empty map even while
    // earlier actions remain unpublished in memory.
    actionsMap = new HashMap();
    String[] temp = getActionsDone().list();
    for(int i=0;i<temp.length;i++){
      String pointValue = ((BFormat)getActionsDone().get(temp[i])).toString();
      actionsMap.put(temp[i],pointValue);
    }
    return actionsMap;
  }
   
  public Map getInvalidPoints(){
    invalidPointsMap = new HashMap();
    String[] temp = getInvalidPointsInLogic().list();
    for(int i=0;i<temp.length;i++){
      String pointValue = ((BFormat)getInvalidPointsInLogic().get(temp[i])).toString();
      invalidPointsMap.put(temp[i],pointValue);
    }
    return invalidPointsMap;
  }
   
  public Map getInvalidHWPoints(){
    // getInvalidHWPointsMap is not offered, so this rebuild is the only public way to read the
    // invalid hardware points.
    invalidHWPointsMap = new HashMap();
    String[] temp = getInvalidHWPointsInLogic().list();
    for(int i=0;i<temp.length;i++){
      String pointValue = ((BFormat)getInvalidHWPointsInLogic().get(temp[i])).toString();
      invalidHWPointsMap.put(temp[i],pointValue);
    }
    return invalidHWPointsMap;
  }
  
  public Map getInvalidLinksKnobs(){
    invalidLinksKnobsMap = new HashMap();
    String[] temp = getInvalidLinksKnobsInLogic().list();
    for(int i=0;i<temp.length;i++){
      String pointValue = ((BFormat)getInvalidLinksKnobsInLogic().get(temp[i])).toString();
      invalidLinksKnobsMap.put(temp[i],pointValue);
    }    
    return invalidLinksKnobsMap;
  }
  
  public Map getUnusedBlocks(){
    unusedBlocksMap = new HashMap();
    String[] temp = getUnusedBlocksInLogic().list();
    for(int i=0;i<temp.length;i++){
      String pointValue = ((BFormat)getUnusedBlocksInLogic().get(temp[i])).toString();
      unusedBlocksMap.put(temp[i],pointValue);
    }
    return unusedBlocksMap;
  }
  
  public Map getDuplicateObjNames(){
    duplicateNamesMap = new HashMap();
    String[] temp = getDuplicateObjNamesInLogic().list();
    for(int i=0;i<temp.length;i++){
      String pointValue = ((BFormat)getDuplicateObjNamesInLogic().get(temp[i])).toString();
      duplicateNamesMap.put(temp[i],pointValue);
    }
    return duplicateNamesMap;
  }
  
  public ArrayList getBlocksToFix(BComponentSpace logicSpace){
    // Order follows the stored ord list, and an empty list gives an empty result.
    ArrayList blocksToFix = new ArrayList();
    BOrdList fixableBlocks = getFixableBlocks();
    for(int i=0;i<fixableBlocks.size();i++){
      BUtilityClass.LOG.trace(new StringBuffer(obfuscatedStrings[0]).append(fixableBlocks.get(i)).toString());
      BUtilityClass.LOG.trace(new StringBuffer(obfuscatedStrings[1]).append(logicSpace).toString());
      // Each ord was stored session-relative by logBlockToFix, so it is resolved against the
      // supplied space. The cast expects every stored entry to be a BHoneywellComponent.
      BHoneywellComponent tempBlock = (BHoneywellComponent)fixableBlocks.get(i).resolve(logicSpace).get();
      blocksToFix.add(tempBlock);
    }
    return blocksToFix;
  }
  
  public int getNumberOfFixableBlocks(){
    return getFixableBlocks().size();
  }
  
  public void logBlockToFix(BHoneywellComponent blockToAdd){
    // BOrdList.add returns a new list with the ord appended; storing it back through the setter is
    // what makes the block visible in fixableBlocks.
    BOrdList ordList = BOrdList.add(getFixableBlocks(), blockToAdd.getNavOrd().relativizeToSession());
    setFixableBlocks(ordList);
  }
  
  public void clearActionsMap(){
    // Only the published property is emptied. actionsMap still holds earlier actions, so the next
    // updateLoggers publishes them again.
    setActionsDone(BNameMap.DEFAULT);
  }
  
  public Map getErrorsMap(){
    // Returns the live field map rather than a copy, so changes a caller makes show up in the next
    // updateLoggers. It returns null after cleanUpMemory.
    return errorsMap;
  }
  
  public Map getWarningsMap(){
    return warningsMap;
  }
  
  public Map getActionsMap(){
    return actionsMap;
  }
  
  public Map getInvalidPointsMap(){
    return invalidPointsMap;
  }
  
  public Map getInvalidLinksKnobsMap(){
    return invalidLinksKnobsMap;
  }
  
  public Map getUnusedBlocksMap(){
    return unusedBlocksMap;
  }
  
  public Map getDuplicateNamesMap(){
    return duplicateNamesMap;
  }
  
  public void cleanUpMemory(){
    // After this, every log method needs initialize to run first, because they put straight into
    // these fields.
    errorsMap = null;
    warningsMap = null;
    actionsMap = null;
    invalidPointsMap = null;
    invalidHWPointsMap = null;
    invalidLinksKnobsMap = null;
    unusedBlocksMap = null;
    duplicateNamesMap = null;
    
    // Properties go back to their empty defaults; deviceName, the model properties and
    // fixableBlocks keep their values.
    setErrorsInLogic(BNameMap.DEFAULT);
    setWarningsInLogic(BNameMap.DEFAULT);
    setActionsDone(BNameMap.DEFAULT);
    setInvalidPointsInLogic(BNameMap.DEFAULT);
    setInvalidLinksKnobsInLogic(BNameMap.DEFAULT);
    setUnusedBlocksInLogic(BNameMap.DEFAULT);
    setDuplicateObjNamesInLogic(BNameMap.DEFAULT);
  }
  
  public BLonSpyderLogger()
  {
    // The maps must exist before any log call.
    initialize();
  }
  
  public BLonSpyderLogger(String serial,String deviceModel){
    // The serial number is stored as deviceName, and initialize then creates the working maps as
    // in the no-argument constructor.
    setDeviceName(serial);
    setDeviceModel(deviceModel);
    initialize();
  }
  
  /**
   * Entries 0 and 1 are the prefixes for the two trace messages in getBlocksToFix.
   */
  private static final String[] obfuscatedStrings = {
      /*    0 */unscrambleString(scrambleChars("")),
      /*    1 */unscrambleString(scrambleChars(""))
  };
  
  // First step of string decoding: a single-character string gets its char xor-ed with 0x7D.
  private static char[] scrambleChars(String param) {
    char[] buf = param.toCharArray();
    // Only strings shorter than two chars are changed here; longer ones go to unscrambleString
    // untouched.
    if (buf.length < 2)
      buf[0] = ((char)(buf[0] ^ 0x7D));
    return buf;
  }

  // Second step of string decoding: every char is xor-ed with a five-value rolling key.
  private static String unscrambleString(char[] buf)
  {
    for (int index = 0; index < buf.length; index++)
    {
      int j;
      // The key repeats every five positions: index 7 gives 7 % 5 = 2 and uses 121, and index 10
      // wraps back to case 0.
      switch (index % 5)
      {
      case 0:
        j = 20;
        break;
      case 1:
        j = 58;
        break;
      case 2:
        j = 121;
        break;
      case 3:
        j = 88;
        break;
      default:
        j = 125;
        break;
      }

      buf[index] = ((char)(buf[index] ^ j));
    }
    // intern hands back the shared canonical String instance, so equal decoded texts are the same
    // object.
    return new String(buf).intern();
  }

}
