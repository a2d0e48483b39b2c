package com.honeywell.honeywellXL10NextGen.xl10Controller.compilation;

import com.honeywell.honeywellXL10NextGen.io.BIOComponent;
import com.honeywell.honeywellXL10NextGen.io.BModulatingOutput;
import com.honeywell.honeywellXL10NextGen.points.BOutputPoint;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BDigitalOutputBehaviourEnum;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.FloatingMotorConfigurationCC1;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.FloatingMotorStoresCC1;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.ISpyderDatatype;

import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Class for compiling CC1 control programs.
 */
public class BCompilationCC1 extends BSpyderIICompilation {

 public static final Type TYPE;
 static Class typeClass;
 // Masked string table, decoded when the class is loaded
 private static final String[] NAMES = {decode(toChars("")),
   decode(toChars("")),
   decode(toChars("")), decode(toChars("")),
   decode(toChars("")), decode(toChars("")),
   decode(toChars("")), decode(toChars("")),
   decode(toChars("")), decode(toChars(""))};

 static {
  Class cls = typeClass;
  if (cls == null) {
   cls = loadClass(decode(toChars("")), false);
   typeClass = cls;
  }
  TYPE = Sys.loadType(cls);
 }

 @Override
 public Type getType() {
  return TYPE;
 }

 /**
  * Creates FloatingMotorStores. No additional members to be initialized
  */
 @Override
 protected void initializeFloatingMotor() {
  objFloatingMotorStoresCC1 = new FloatingMotorStoresCC1(objDevice, objModelInfo);
 }

 /**
  * Defines the floating motor logic for each floating point motor.
  *
  * @param outputObject the floating point motor to be defined
  */
 @Override
 protected void configureFloatingMotor(BModulatingOutput outputObject, int NOutputIndex1, int NOutputIndex2) {
  FloatingMotorConfigurationCC1 floatingMotorConfig = (FloatingMotorConfigurationCC1) populateFloatingMotor(outputObject, NOutputIndex1, NOutputIndex2);

  objFloatingMotorStoresCC1.setFloatingMotorConfigurationCC1(nFloatingMotorIndex, floatingMotorConfig);
  strFMNames.add(outputObject.getParent().getName());
  nFloatingMotorIndex++;
 }

 /**
  * Contains the logic for populating floating motor data object
  *
  * @param outputObject the floating point motor to be described
  * @return the populated floating motor configuration
  */
 @Override
 protected ISpyderDatatype populateFloatingMotor(BModulatingOutput outputObject, int NOutputIndex1, int NOutputIndex2) {
  // Define characteristics of floating motor
  BComponent io = (BComponent) outputObject.getParent();
  byte addressMode = 0;
  FloatingMotorConfigurationCC1 floatingMotorConfig = new FloatingMotorConfigurationCC1(objModelInfo);
  if (NOutputIndex1 != -1 && NOutputIndex2 != -1) {
   configureDigitalOutput(null, NOutputIndex1, outputObject, BDigitalOutputBehaviourEnum.DO_Direct);
   configureDigitalOutput(null, NOutputIndex2, outputObject, BDigitalOutputBehaviourEnum.DO_Direct);
  }

  int pvid = getPVIDFromSource(io, io.getSlot(NAMES[4]));
  floatingMotorConfig.setNPVID(pvid);
  ((BOutputPoint) io).setPVID(pvid, tx);
  if (BUtilityClass.isSpyderRelayModel(objModelInfo.getName()) ||
    BUtilityClass.isConfigurableSpyderModel(objModelInfo.getName())) {
   pvid = getPVIDFromSource(io, io.getSlot(NAMES[7]));
   floatingMotorConfig.setSyncPVID(pvid);
  }
  int travelTime = ((BFloat) outputObject.get(NAMES[6])).getInt();
  travelTime *= 10;
  int powerUpDelay = ((BFloat) outputObject.get(NAMES[3])).getInt();
  powerUpDelay *= 10;
  boolean reverseAction = ((BBoolean) outputObject.get(NAMES[9])).getBoolean();
  int powerUpSyncInt = ((BInteger) outputObject.get(NAMES[5])).getInt();
  BDynamicEnum powerUpSyncBDE = BDynamicEnum.make(powerUpSyncInt, (BIOComponent.ioCommonInfo.getIOEnumRange(NAMES[1])));
  int autoSyncInt = ((BInteger) outputObject.get(NAMES[8])).getInt();
  BDynamicEnum autoSyncBDE = BDynamicEnum.make(autoSyncInt, (BIOComponent.ioCommonInfo.getIOEnumRange(NAMES[2])));
  double dbAutoSyncInterval = ((BFloat) outputObject.get(NAMES[0])).getInt();
  int autoSyncInterval = (int) dbAutoSyncInterval;
  floatingMotorConfig.setTravelTime(travelTime);
  floatingMotorConfig.setPowerUpDelayTime(powerUpDelay);
  floatingMotorConfig.setCloseOutput(nStartDigitalOutput + NOutputIndex2);
  floatingMotorConfig.setOpenOutput(nStartDigitalOutput + NOutputIndex1);
  floatingMotorConfig.setReverseAction(!reverseAction);
  floatingMotorConfig.setPowerUpSync(BDynamicEnum.make(powerUpSyncBDE));
  floatingMotorConfig.setAutoSync(BDynamicEnum.make(autoSyncBDE));
  floatingMotorConfig.setAutoSyncInterval(autoSyncInterval);
  // Relay models use a drive resolution of 10, all others 1
  if (BUtilityClass.isSpyderRelayModel(objApplication.getControllerModel())) {
   floatingMotorConfig.setDriveResolution(10.0F);
   if (BCompilation.debugMode == false) {
    return floatingMotorConfig;
   }
  }
  floatingMotorConfig.setDriveResolution(1.0F);
  return floatingMotorConfig;
 }

 /**
  * Loads a class by name; unless {@code exact} is set, its component type is returned.
  */
 static Class loadClass(String name, boolean exact) {
  try {
   Class cls = Class.forName(name);
   if (!exact) {
    cls = cls.getComponentType();
   }
   return cls;
  } catch (ClassNotFoundException e) {
   String message = e.getMessage();
   throw new NoClassDefFoundError(message);
  }
 }

 /**
  * First step of decoding a string table entry: a single character entry gets its character unmasked.
  * An empty entry never returns.
  */
 private static char[] toChars(String text) {
  char[] chars = text.toCharArray();
  if (chars.length >= 2) {
   return chars;
  }
  while (chars.length == 0) {
   // spins forever on an empty entry
  }
  chars[0] ^= 0x10;
  return chars;
 }

 /**
  * Second step of decoding a string table entry: every character is unmasked with a five character key.
  */
 private static String decode(char[] chars) {
  int index = 0;
  do {
   int key;
   switch (index % 5) {
    case 0:
     key = 96;
     break;
    case 1:
     key = 2;
     break;
    case 2:
     key = 96;
     break;
    case 3:
     key = 98;
     break;
    default:
     key = 16;
     break;
   }
   chars[index] = (char) (chars[index] ^ key);
   index++;
  } while (index < chars.length);
  return new String(chars).intern();
 }

}
