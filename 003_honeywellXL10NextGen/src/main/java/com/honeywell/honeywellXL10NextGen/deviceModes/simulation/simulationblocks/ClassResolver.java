package com.honeywell.honeywellXL10NextGen.deviceModes.simulation.simulationblocks;

/* This code is used for getting the Class Object for the classes Name */
 final class ClassResolver
{
    static Class cachedClass;

    static Class resolveClass(String s, boolean flag)
    {
        try
        {
            Class obj = Class.forName(s);
            if(!flag)
                obj = obj.getComponentType();
            return obj;
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            String s2 = classnotfoundexception.getMessage();
            throw new NoClassDefFoundError(s2);
        }
    }
}
