/*
 * Defines the contract for simulation blocks: execute receives a component and a
 * BSimulationStruct, and TYPE is resolved once through initType when the interface is initialized,
 * with the resolved class cached in ClassResolver.typeClass.
 */
package com.honeywell.HoneywellXL10NextGen.simulation.simulationblocks;

import com.honeywell.HoneywellXL10NextGen.simulation.util.BSimulationStruct;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BSimulation logic interface.
 * Group of interface for simulation logic.
 *
 */
public interface BISimulation
{
  public void execute(BComponent component, com.honeywell.HoneywellXL10NextGen.simulation.util.BSimulationStruct bSimStruct );

  public static final Type TYPE = initType();

  /**
   * Reuses ClassResolver.typeClass when it is set; otherwise it builds the name by XOR-ing each
   * character with a key that cycles every five positions, resolves it with
   * ClassResolver.loadClass, caches it, and passes it to Sys.loadType.
   */
  static Type initType() {
    Class typeClass = ClassResolver.typeClass;
    if (typeClass == null) {
      // Decodes the class name constant.
      char[] chars = "".toCharArray();
      for (int i = 0; i < chars.length; i++) {
        int key;
        switch (i % 5) {
          case 0:
            key = 119;
            break;
          case 1:
            key = 6;
            break;
          case 2:
            key = 7;
            break;
          case 3:
            key = 100;
            break;
          default:
            key = 103;
            break;
        }
        chars[i] = (char) (chars[i] ^ key);
      }
      String name = new String(chars).intern();
      typeClass = ClassResolver.loadClass(name, false);
      ClassResolver.typeClass = typeClass;
    }
    return Sys.loadType( typeClass );
  }
}
