/*
 * Collects a maximum device count and a list of SylkDeviceModel entries, loaded from XML or added
 * one by one, and checks whether another instance fits within them: its device limit must be no
 * higher and it may list only models present here.
 */
package com.honeywell.honeywellXL10NextGen.sylk.fw;

import java.util.ArrayList;
import java.util.Iterator;

import javax.baja.xml.XElem;

public class SylkModelInfo
{
  private ArrayList models = new ArrayList();
  private int maxDevices;
  private static final String maxDevicesKey = "".intern();
  
  public void load(XElem elem)
  {
    // Reads the limit from the attribute named by maxDevicesKey, then builds one SylkDeviceModel
    // per child element; a repeated load appends to the existing list rather than replacing it.
    setMaxDevicesSupported(elem.geti(maxDevicesKey));
    XElem[] elems = elem.elems();
    
    for (int i = 0; i < elems.length; i++) {
      SylkDeviceModel model = new SylkDeviceModel();
      model.load(elems[i]);
      models.add(model);
    }
  }
  
  public boolean isCompatible(SylkModelInfo info)
  
  {
    // A missing description counts as compatible.
    if (info == null) {
      return true;
    }
    
    if (info.getMaxDevicesSupported() > getMaxDevicesSupported()) {
      return false;
    }
    

    Iterator modelIter = info.getSylkDeviceIterator();
    
    while (modelIter.hasNext()) {
      SylkDeviceModel aModel = (SylkDeviceModel)modelIter.next();
      
      // Membership uses ArrayList.contains, so it depends on SylkDeviceModel equality.
      if (!containsSylkDevice(aModel)) {
        return false;
      }
    }
    

    return true;
  }
  
  public boolean containsSylkDevice(SylkDeviceModel model)
  {
    return models.contains(model);
  }
  
  public int getSylkDeviceNumber() {
    return models.size();
  }
  
  public Iterator getSylkDeviceIterator() {
    return models.iterator();
  }
  
  public int getMaxDevicesSupported() {
    return maxDevices;
  }
  
  public void setMaxDevicesSupported(int max) {
    maxDevices = max;
  }
  
  public String getSupportedSylkModelsAsString() {
    Iterator iter = getSylkDeviceIterator();
    String result = "";
    
    while (iter.hasNext()) {
      SylkDeviceModel model = (SylkDeviceModel)iter.next();
      // Each name gets a leading space, so models A and B give " A B" and an empty list gives "".
      result = result + ' ' + model.getSylkDeviceName();
    }
    return result;
  }
  
  public void addSylkDeviceModel(SylkDeviceModel model) {
    models.add(model);
  }
}
