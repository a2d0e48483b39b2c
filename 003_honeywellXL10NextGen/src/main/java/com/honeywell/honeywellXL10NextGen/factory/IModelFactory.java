/*
 * Declares the per-model factory that hands out a controller model's validator, managers, resource
 * managers, dialogs, compiler, upload object, point objects and device-type numbers, and builds
 * the interface's Baja Type when the interface initialises. The type lookup XORs a character array
 * with a repeating five-value key, resolves the result through FactoryClassResolver, caches the
 * Class in that helper's static field and passes it to Sys.loadType. Later lookups reuse the
 * cached Class and skip the transform.
 */
package com.honeywell.honeywellXL10NextGen.factory;

import com.honeywell.honeywellXL10NextGen.deviceModes.onlineDebugging.station.IODNetworkHandler;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.IFBInfoInterface;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BIOTypesEnum;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.manager.BIFBManager;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.manager.BIFBResourceManager;
import com.honeywell.honeywellXL10NextGen.io.BIPhysicalPointInterface;
import com.honeywell.honeywellXL10NextGen.io.BITerminalAssignmentHandler;
import com.honeywell.honeywellXL10NextGen.io.IIOInfoInterface;
import com.honeywell.honeywellXL10NextGen.io.manager.BIIOManager;
import com.honeywell.honeywellXL10NextGen.io.manager.BIIOResourceManager;
import com.honeywell.honeywellXL10NextGen.logicContainers.manager.BIApplicationManager;
import com.honeywell.honeywellXL10NextGen.networkInterface.BINIFolder;
import com.honeywell.honeywellXL10NextGen.networkInterface.manager.BINIManager;
import com.honeywell.honeywellXL10NextGen.networkInterface.manager.BINIResourceManager;
import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;
import com.honeywell.honeywellXL10NextGen.points.BIPointManager;
import com.honeywell.honeywellXL10NextGen.points.BIPointResourceManager;
import com.honeywell.honeywellXL10NextGen.points.BXL10NextGenPointType;
import com.honeywell.honeywellXL10NextGen.points.ui.BXL10PointDialogUI;
import com.honeywell.honeywellXL10NextGen.restorer.BOutputPointRestorer;
import com.honeywell.honeywellXL10NextGen.xl10Controller.compilation.INetworkCompilationInterface;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.IControllerSpecificInfo;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.ModelInfo;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.SpyderModels;
import com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager.BIResourceManager;
import com.honeywell.honeywellXL10NextGen.xl10Controller.upload.INetworkUpload;
import com.honeywell.honeywellXL10NextGen.xl10Controller.validation.IValidator;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

public interface IModelFactory {
  /**
   * Initialised once, when the interface itself is initialised, so begin$TYPE runs at that point
   * before any implementation's methods are used.
   */
  Type TYPE = begin$TYPE();

  static Type begin$TYPE() {
    Class typeClass = FactoryClassResolver.cachedClass;
    // A cache hit skips the transform and the class lookup entirely and goes straight to
    // Sys.loadType with the stored Class.
    if (typeClass == null) {
      // the type's class name is stored encoded
      char[] chars = "".toCharArray();
      for (int i = 0; i < chars.length; i++) {
        int key;
        // The key repeats every five positions: index 0 uses 80, 1 uses 73, 2 uses 53, 3 uses 102,
        // 4 uses 87, and index 7 gives 7 % 5 = 2, so key 53.
        switch (i % 5) {
          case 0:
            key = 80;
            break;
          case 1:
            key = 73;
            break;
          case 2:
            key = 53;
            break;
          case 3:
            key = 102;
            break;
          default:
            key = 87;
            break;
        }
        // XOR with the same key is its own inverse, so this restores the character that was stored
        // XORed at this position.
        chars[i] = (char) (chars[i] ^ key);
      }
      // Passing false makes resolveClass return the named class's component type rather than the
      // class itself; interning lets the name share one String instance with equal literals.
      typeClass = FactoryClassResolver.resolveClass(new String(chars).intern(), false);
      // Caching here means every later call to begin$TYPE reuses this Class.
      FactoryClassResolver.cachedClass = typeClass;
    }
    // Sys.loadType maps the resolved Java class to its registered Baja Type.
    return Sys.loadType(typeClass);
  }
  
  IValidator getValidator();
  
  BIResourceManager getResourceManager();
  
  IControllerSpecificInfo getControllerSpecificInfo();
  
  BIFBManager getFBManager();
  
  BIFBResourceManager getFBResourceManager();
  
  BIApplicationManager getApplicationManager();
  
  BIIOManager getIOManager();
  
  BINIManager getNIManager();
  
  BXL10PointDialogUI getPointDialogUI(final BIOPointInterface bxl10Point, final BWidget bo);
  
  BIIOResourceManager getIOResourceManager();
  
  BINIResourceManager getNIResourceManager();
  
  BITerminalAssignmentHandler getTerminalAssignmentHandler();
  
  IIOInfoInterface getIoInfoObject();
  
  /**
   * The model description is chosen by the integer read from a device-info node.
   */
  ModelInfo getModelInfo(final int devInfoNodeValue);
  
  String getSensorCalibrationDialog();
  
  String getDiagnosticsDialog();
  
  IODNetworkHandler getIODNetworkHandler();
  
  BINIFolder getNIFolder();
  
  INetworkCompilationInterface getNetworkCompiler();
  
  BIPointManager getPointManager();
  
  BIPointResourceManager getPointResourceManager();
  
  /**
   * Returns the physical-point object for one IO type value.
   */
  BIPhysicalPointInterface getIOObject(final BIOTypesEnum typeEnum);
  
  BIOPointInterface createPoint(final BXL10NextGenPointType pointType);
  
  IFBInfoInterface getFBInfoInterface();
  
  INetworkUpload getNetworkUploadObject();
  
  String getModelDescription(final SpyderModels model, final String name);
  
  BOutputPointRestorer getOutputPointRestorer();
  
  int getFailDetectTime();
  
  /**
   * The major type number is derived from the given device type; getSylkDeviceMinorType gives the
   * matching minor number for the same input.
   */
  int getSylkDeviceMajorType(final int devType);
  
  int getSylkDeviceMinorType(final int devType);
}
