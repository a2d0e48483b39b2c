/*
 * Base for per-device resource counting during a Spyder II compilation: subclasses supply the
 * resource and proxy-file counts, while countCOV counts the device's assigned points that need
 * COV, provided the owning controller's model supports it.
 */
package com.honeywell.honeywellXL10NextGen.sylk.fw;

import com.honeywell.honeywellXL10NextGen.io.BIOComponent;
import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;
import com.honeywell.honeywellXL10NextGen.points.BInputPoint;
import com.honeywell.honeywellXL10NextGen.points.BOutputPoint;
import com.honeywell.honeywellXL10NextGen.sylk.fw.ti.BSylkTIFolder;
import com.honeywell.honeywellXL10NextGen.xl10Controller.compilation.BSpyderIICompilation;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.BSylkAdvancedProperties;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.BSylkIODevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

import javax.baja.sys.BComponent;

public abstract class SylkResourceCounter
{
  private static final String[] strings = { "".intern(), "".intern() };
  

  public SylkResourceCounter() {}
  

  public abstract void countResources(BSpyderIICompilation compile, BSylkIODevice device);
  

  public abstract int countProxyFile(BSpyderIICompilation compile, BSylkIODevice device);
  
  public int countCOV(BSylkIODevice device)
  {
    int numCOV = 0;
    
    // Assumes the device sits in a BSylkTIFolder directly under an ISpyderDevice; any other
    // parentage throws ClassCastException.
    ISpyderDevice parent = (ISpyderDevice)((BSylkTIFolder)device.getParent()).getParent();
    if (!parent.getModelInfo().isSylkCOVSupported()) {
      return numCOV;
    }
    
    BIOPointInterface[] pts = device.getAllAssignedPoints();
    
    int i = 0;
    
    while (i < pts.length) {
      // Every input point counts; an output point counts only when its advanced-properties COV
      // value differs from -1.0F, e.g. three inputs plus two outputs, one at -1.0F, give 4.
      if ((pts[i] instanceof BInputPoint)) {
        numCOV++;
      }
      else if ((pts[i] instanceof BOutputPoint))
      {
        if (((BSylkAdvancedProperties)((BIOComponent)((BComponent)pts[i]).get(strings[0])).get(strings[1])).getCOV() != -1.0F) {
          numCOV++;
        }
      }
      
      i++;
    }
    
    return numCOV;
  }
}
