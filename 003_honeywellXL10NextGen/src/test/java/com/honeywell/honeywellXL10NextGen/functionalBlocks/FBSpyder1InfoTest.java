/*
 * Checks the shipped block info against a fixed list of block classes. For each entry it builds
 * the full class name, confirms a class file exists, and derives the block name from the simple
 * class name. It then checks that the info reports the block as supported and that every class the
 * info names for the block exists. Where the info gives the block an id, it also checks that the
 * id leads back to the same class and name. Only the FBSpyder1Info object itself is created.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The block info the module ships (fbInfo.xml beside FBSpyder1Info): every block type of the
 * module is listed, and each class it names is a class of the module. The classes are looked
 * up as class files only: none of them is loaded.
 */
class FBSpyder1InfoTest
{
  /**
   * Package prefix; joined to each BLOCK_CLASSES entry it gives a fully qualified class name.
   */
  private static final String BLOCKS = "com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.";

  /** The block classes of the module, by their package below functionalBlocks.blocks. */
  private static final String[] BLOCK_CLASSES = {
    "analog.BAverage", "analog.BCompare", "analog.BEncode", "analog.BHystereticRelay", "analog.BMaximum",
    "analog.BMinimum", "analog.BPrioritySelect", "analog.BSelect", "analog.BSwitch", "control.BAia",
    "control.BCycler", "control.BFlowControl", "control.BPid", "control.BRateLimit", "control.BStageDriver",
    "control.BStageDriverAdd", "control.BStager", "dataFunction.BAlarm", "dataFunction.BCounter",
    "dataFunction.BOverride", "dataFunction.BPriorityOverride", "dataFunction.BRunTimeAccumulate",
    "logic.BAnd", "logic.BOneShot", "logic.BOr", "logic.BXor", "math.BAdd", "math.BDigitalFilter",
    "math.BDivide", "math.BEnthalpy", "math.BExponential", "math.BFlowVelocity", "math.BLimit",
    "math.BLogarithm", "math.BMultiply", "math.BRatio", "math.BReset", "math.BSquareRoot", "math.BSubtract",
    "zoneControl.BGeneralSetpointCalculator", "zoneControl.BOccupancyArbitrator",
    "zoneControl.BTemperatureSetpointCalculator", "builtIn.BSchedule", "builtIn.BWallModule",
    "builtIn.kingfisher.BSBusWallModule" };

  private static void assertClassOfTheModule(String className)
  {
    // Turns the dotted name into a resource path, so "...blocks.logic.BAnd" becomes
    // ".../blocks/logic/BAnd.class", and asks the class loader for that resource instead of
    // calling Class.forName, so no static initializer runs; a missing file fails with the class
    // name as the message.
    assertNotNull(FBSpyder1InfoTest.class.getClassLoader().getResource(className.replace('.', '/') + ".class"), className);
  }

  @Test
  void theShippedFileNamesTheClassesOfEachBlock()
  {
    IFBInfoInterface info = new FBSpyder1Info();
    for (String block : BLOCK_CLASSES)
    {
      String className = BLOCKS + block;
      assertClassOfTheModule(className);
      // Drops the package and the leading letter of the simple name: in "logic.BAnd" the last dot
      // is at index 5, so substring(7) gives "And", the name the info is queried with.
      String name = block.substring(block.lastIndexOf('.') + 2);
      assertTrue(info.isFBSupported(name), name);
      // Any of the three lookups may give null, meaning the info names no class for that role;
      // only the names it does give must exist as class files.
      String[] named = { info.getSimulationForFB(name), info.getConfigViewForFB(name), info.getConfigParameterForFB(name) };
      for (String other : named)
        if (other != null)
          assertClassOfTheModule(other);
      // A block may have no id for version "1.0" with the flag set, and then the round trip below
      // is skipped for it.
      String id = info.getFBID(name, "1.0", true);
      if (id != null)
      {
        assertEquals(className, info.getUploadClass("1.0", id), name);
        // The id is a decimal string; parsed back to an index it must give the same block name, so
        // the id and index lookups agree.
        assertEquals(name, info.getFBNameFromIndex("1.0", Integer.parseInt(id)));
      }
    }
    // A name that no block has must be reported as unsupported.
    assertFalse(info.isFBSupported("Unknown"));
  }
}
