package com.honeywell.honeywellXL10NextGen.sylk.fw;

import com.honeywell.honeywellXL10NextGen.xl10Controller.compilation.BSpyderIICompilation;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.BSylkIODevice;

import javax.baja.xml.XElem;

/**
 * Compiles the configuration of a Sylk IO device into the files its descriptor lists. The
 * device descriptor names the implementing class.
 */
public interface ISpyderSylkDeviceCompiler
{
  public BSylkDeviceStore compileSylkDevice(BSpyderIICompilation compilation, BSylkIODevice device,
    XElem sylkFiles, int index) throws Exception;
}
