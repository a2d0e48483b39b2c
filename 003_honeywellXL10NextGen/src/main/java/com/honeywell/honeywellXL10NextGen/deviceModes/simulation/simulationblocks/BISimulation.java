/*
 * Declares the single operation each simulation block provides: execute receives the component
 * whose slots hold the block's values, plus a shared BSimulationStruct. TYPE is set by initType,
 * which XOR-unmasks a stored name and resolves it through ClassResolver. It then caches the class
 * in ClassResolver.cachedClass so later calls skip the resolution.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.simulation.simulationblocks;

import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BSimulationStruct;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * This is interface it should be used as implements
 * by all simulation block inorder to have same method signature across the objects.
 */
public interface BISimulation 
{
    
    public static final Type TYPE = initType();

    static Type initType()
    {
        Class className = ClassResolver.cachedClass;
        if (className == null) {
            char buffer[] = "".toCharArray();
            for (int i = 0; i < buffer.length; i++) {
                // The key is chosen by index modulo 5, so index 7 is unmasked with the case 2 key.
                switch (i % 5) {
                case 0: // '\0'
                    buffer[i] ^= 0x48;
                    break;

                case 1: // '\001'
                    buffer[i] ^= 0x3F;
                    break;

                case 2: // '\002'
                    buffer[i] ^= 0x47;
                    break;

                case 3: // '\003'
                    buffer[i] ^= 0x4C;
                    break;

                default:
                    buffer[i] ^= 0x74;
                    break;
                }
            }
            String simpleTypeName = (new String(buffer)).intern();
            className = ClassResolver.resolveClass(simpleTypeName, false);
            ClassResolver.cachedClass = className;
        }
        return Sys.loadType(className);
    }
  
    public  void execute(BComponent component,BSimulationStruct struct);      
  
}
