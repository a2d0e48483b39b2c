package com.honeywell.HoneywellXL10NextGen.XL10Controller;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.FunctionalBlockUIUtil;

import java.io.InputStream;

import javax.baja.file.BIFile;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.list.BList;
import javax.baja.xml.XElem;
import javax.baja.xml.XException;
import javax.baja.xml.XParser;

/**
 * BXL10NextGenParser contains the API to parse the FunctionalBlock and XL10NextGen XML.
 */
public class BXL10NextGenParser extends BComponent  
{
  private static final String strings[] = {
	/* 0 */ decodeString(xorChars("")),
	/* 1 */ decodeString(xorChars("")),
	/* 2 */ decodeString(xorChars("")),
	/* 3 */ decodeString(xorChars("")),
	/* 4 */ decodeString(xorChars("")),
	/* 5 */ decodeString(xorChars("")),
	/* 6 */ decodeString(xorChars("")),
	/* 7 */ decodeString(xorChars("")),
	/* 8 */ decodeString(xorChars("")),
	/* 9 */ decodeString(xorChars("")),
	/* 10 */ decodeString(xorChars("")),
	/* 11*/ decodeString(xorChars("")),
	/* 12 */ decodeString(xorChars("")),
	/* 13 */ decodeString(xorChars("")),
	/* 14 */ decodeString(xorChars("")),
	/* 15 */ decodeString(xorChars("")),
	/* 16 */ decodeString(xorChars("")),
	/* 17 */ decodeString(xorChars("")),
	/* 18 */ decodeString(xorChars("")),
	/* 19 */ decodeString(xorChars("")),
	/* 20 */ decodeString(xorChars("")),
	/* 21 */ decodeString(xorChars("")),
	/* 22 */ decodeString(xorChars("")),
	/* 23 */ decodeString(xorChars("")),
	/* 24*/ decodeString(xorChars("")),
	/* 25 */ decodeString(xorChars("")),
	/* 26 */ decodeString(xorChars("")),
	/* 27 */ decodeString(xorChars("")),
	/* 28 */ decodeString(xorChars("")),
	/* 29 */ decodeString(xorChars("")),
	/* 30 */ decodeString(xorChars("")),
	/* 31 */ decodeString(xorChars("")),
	/* 32 */ decodeString(xorChars("")),
	/* 33 */ decodeString(xorChars("")),
	/* 34 */ decodeString(xorChars("")),
	/* 35*/ decodeString(xorChars("")),
	/* 36 */ decodeString(xorChars("")),
	/* 37 */ decodeString(xorChars("")),
	/* 38 */ decodeString(xorChars("")),
	/* 39 */ decodeString(xorChars("")),
	/* 40 */ decodeString(xorChars("")),
	/* 41 */ decodeString(xorChars("")),
	/* 42 */ decodeString(xorChars("")),
	/* 43 */ decodeString(xorChars("")),
	/* 44 */ decodeString(xorChars("")),
	/* 45 */ decodeString(xorChars("")),
	/* 46 */ decodeString(xorChars("")),
	/* 47 */ decodeString(xorChars("")),
	/* 48 */ decodeString(xorChars("")),
	/* 49 */ decodeString(xorChars("")),
	/* 50 */ decodeString(xorChars("")),
	/* 51 */ decodeString(xorChars("")),
	/* 52 */ decodeString(xorChars("")),
	/* 53 */ decodeString(xorChars("")),
	/* 54 */ decodeString(xorChars("")),
	/* 55 */ decodeString(xorChars("")),
	/* 56 */ decodeString(xorChars("")), 
	/* 57 */ decodeString(xorChars("")), 
	/* 58*/ decodeString(xorChars("")),
	/* 59 */ decodeString(xorChars("")),
	/* 60 */ decodeString(xorChars("")),
	/* 61 */ decodeString(xorChars("")),
	/* 62 */ decodeString(xorChars("")),
	/* 63*/ decodeString(xorChars("")),
	/* 64 */ decodeString(xorChars("")),
	/* 65 */ decodeString(xorChars("")),
	/* 66*/ decodeString(xorChars("")),
	/* 67*/ decodeString(xorChars("")),
	/* 68*/ decodeString(xorChars("")),
	/* 69*/ decodeString(xorChars("")),
	/* 70*/ decodeString(xorChars("")),
	/* 71*/ decodeString(xorChars("")),
	/* 72*/ decodeString(xorChars("")),
	/* 73*/ decodeString(xorChars("")),
	/* 74*/ decodeString(xorChars("")),
	/* 75*/ decodeString(xorChars("")),
	/* 76*/ decodeString(xorChars("")),
	/* 77*/ decodeString(xorChars("")),
	/* 78*/ decodeString(xorChars("")),
	/* 79*/ decodeString(xorChars("")),
	/* 80*/ decodeString(xorChars("")),
	/* 81*/ decodeString(xorChars("")),
	/* 82*/ decodeString(xorChars("")),
	/* 83*/ decodeString(xorChars("")),
	/* 84*/ decodeString(xorChars("")),
	/* 85*/ decodeString(xorChars("")),
	/* 86*/ decodeString(xorChars("")),
	/* 87*/ decodeString(xorChars("")),
	/* 88*/ decodeString(xorChars("")),
	/* 89*/ decodeString(xorChars("")),
  };

  static public final Type TYPE;
  static Class bootstrapClass;
  private static final BXL10NextGenParser instance;
  public static int toggle;

  static {
    Class typeClass = bootstrapClass;
    if (typeClass == null)
    {
      typeClass = loadClass(decodeString(xorChars("")), false);
      bootstrapClass = typeClass;
    }
    TYPE = Sys.loadType(typeClass);
    instance = new BXL10NextGenParser();
  }

  private InputStream fbStream, deviceStream;
  private XElem fbDoc, deviceDoc;
  private String fbXmlPath, deviceXmlPath;

  public Type getType() { return TYPE; }
  
  public void setFB_XMLFile(String xmlFilePath)
  {
	  try
	  {
	    fbXmlPath = new StringBuffer(strings[20]).append(TYPE.getModule().getModuleName()).append(strings[22]).append(xmlFilePath).toString(); 
	    BIFile iFile = (BIFile)BOrd.make(xmlFilePath).get();
	    fbStream = iFile.getInputStream();  
	    fbDoc = XParser.make(fbStream).parse();
	  }       
	  catch(Exception e)          
	  {
		FunctionalBlockUIUtil.LOG.trace(new StringBuffer(strings[21]).append(e).toString());  
	    BUtilityClass.LOG.trace(strings[5], e);
	  }		  
  }
  
  public void setDevice_XMLFile(String xmlFilePath)
  {
	  try
	  {
	    deviceXmlPath = new StringBuffer(strings[20]).append(TYPE.getModule().getModuleName()).append(strings[22]).append(xmlFilePath).toString(); 
	    BIFile iFile = (BIFile)BOrd.make(xmlFilePath).get();
	    deviceStream = iFile.getInputStream();  
	    deviceDoc = XParser.make(deviceStream).parse();
	  }       
	  catch(Exception e)          
	  {
		FunctionalBlockUIUtil.LOG.trace(new StringBuffer(strings[21]).append(e).toString());  
	    BUtilityClass.LOG.trace(strings[5], e);
	  }		  
  }
  
  public String getFb_xml()
  {
	  return fbXmlPath;
  }
  
  public String getDevice_xml()
  {
	  return deviceXmlPath;
  }
  
  /**
   * Return the entire list of supported models as a string list from the XML file.
   * 
   * @return The string list of the models.
   */
  public BList getListOfModels()
  {
    XElem modelsRoot;
    XElem modelRoot[];
    String modelName, modelType;
    BList list = null;
    try
    {
      if((modelsRoot = deviceDoc.elem(strings[0])) == null)
               return list;
      modelRoot = modelsRoot.elems();
      list = new BList();	
      for(int i = 0 ; i < modelRoot.length ; i++)
      {
     	modelName = modelRoot[i].name(); 
     	modelType = modelRoot[i].get(strings[3]); 
     	list.addItem(new String(strings[24]).concat(new StringBuffer("").append(modelName).append('_').append(modelType).toString()));
      } 
     }
     catch(Exception e)
     {
       FunctionalBlockUIUtil.LOG.trace(new StringBuffer(strings[23]).append(e).toString());
       BUtilityClass.LOG.trace(strings[5], e);
     }
    return list;	  
  }
  

  /**
   * Returns the model name from a given model type.
   * 
   * @param modelType	Model from which the model name is required.
   * @return modelName Model name that corresponds to the model type.
   */
  public String getModelName(String modelType)
  {
    XElem modelsRoot;
    XElem modelRoot[];
    try
    {
          if((modelsRoot = deviceDoc.elem(strings[0])) == null)
               return null;
          modelRoot = modelsRoot.elems();
          for(int i = 0 ; i < modelRoot.length ; i++)
          {
     	    if(modelRoot[i].get(strings[16]).equalsIgnoreCase(modelType))
     	    {
     		  return modelRoot[i].name();     	
     	    }
          }
      }
      catch(XException e)
      {
        BUtilityClass.LOG.trace(new StringBuffer(strings[45]).append(e).toString());
          BUtilityClass.LOG.trace(strings[5], e);
      }
      return null;
    }
  
  
  /**
   * Returns the model display name (type) from the model name.
   * 
   * @param modelName	Model from which the model type is required.
   * @return modelType The model type to be returned.
   */
  public String getModelDisplayName(String modelName)
  {
    XElem modelRoot;
    try
    {
      if((modelRoot = deviceDoc.elem(strings[0]).elem(modelName)) == null)
    	  return null;
      return modelRoot.get(strings[16]);
    }
    catch(Exception e)
    {
      BUtilityClass.LOG.trace(strings[5], e);
      return null;
    }
  }
  
  
  public String getModelUtilityClassName(String modelName, String utilityType)
  {
    try
    {
          return deviceDoc.elem(strings[0]).elem(modelName).elem(utilityType).text().toString();
    }
    catch(XException e)
    {
    	FunctionalBlockUIUtil.LOG.trace(new StringBuffer(strings[75]).append(utilityType).toString());  
    	BUtilityClass.LOG.trace(strings[5], e);
    }
    return null;
  }
  

  public boolean getFbSupported(String fbName, String modelType)
  {
	  try
	  {
      if(fbDoc.elem(strings[1]).elem(modelType).elem(strings[0]).elem(fbName) == null)
          return false;
      else
          return true;
	   }
	   catch(Exception e)
	   {
	     FunctionalBlockUIUtil.LOG.trace(new StringBuffer(strings[49]).append(e).toString());
	     BUtilityClass.LOG.trace(strings[5], e);  
	   }
       return false;
  }

  public int getFBPropertiesCount(String fbName, String modelType)
  {
    String className;
    try
    {
      className = fbDoc.elem(strings[1]).elem(modelType).elem(strings[0]).elem(fbName).get(strings[3]);  
      XElem fbElem[] = fbDoc.elem(strings[1]).elem(modelType).elem(strings[6]).elems(strings[2]);
      if(fbElem != null)
      {
      for(int i = 0 ; i < fbElem.length ; i++)
         if(className.equalsIgnoreCase(fbElem[i].get(strings[3])))
             return fbElem[i].elems().length;
      }
      else
    	  return 0;
    }
    catch(Exception e)
    {
      FunctionalBlockUIUtil.LOG.trace(new StringBuffer(strings[4]).append(e).toString());
      BUtilityClass.LOG.trace(strings[5], e);
    }
    return 0;
  }
  
  
  public String getFBDetails(String fbName, String strAttribute)
  {
    try
    {
      return fbDoc.elem(strings[1]).elem(fbName).get(strAttribute);
    }
    catch(Exception e)
    {
     FunctionalBlockUIUtil.LOG.trace(new StringBuffer(strings[49]).append(e).toString());
     BUtilityClass.LOG.trace(strings[5], e);
     return null;
    }
  }
  
  public String getFBClassDetails(String modelName, String fbName, String strAttribute)
  {
	if(strings[71].equals(strAttribute))
		modelName = strings[73];
	try
    {
      return fbDoc.elem(strings[1]).elem(fbName).elem(strings[0]).elem(modelName).get(strAttribute); 
    }
    catch(XException e)
    {
      FunctionalBlockUIUtil.LOG.trace(new StringBuffer(strings[72]).append(strAttribute).toString());
      BUtilityClass.LOG.trace(strings[5], e);
      return null;
    }
  }
  
  
  /** Returns the details of memory of the corresponding model
   * 
   * @param modelName The model name input by the user.
   * @param memoryName The type of memory that is required. 
   * @return String A string of length 2 with the details of the memory.
   */
  public String[] getMemoryDetails(String modelName, String memoryName)
  {
      String[] components = new String[2];
      XElem memoryRoot;
      try
      {
      memoryRoot = deviceDoc.elem(strings[0])
    		        .elem(modelName)
    		        .elem(strings[31])
    		        .elem(memoryName);
      if(memoryRoot != null)
      {
        components[0] = memoryRoot.get(strings[32]); 
        components[1] = memoryRoot.get(strings[34]); 
      }
      }
      catch(XException e)
      {
        FunctionalBlockUIUtil.LOG.trace(new StringBuffer(strings[33]).append(e).toString());  
      BUtilityClass.LOG.trace(strings[5], e);
      }
     return components; 
  }
  
  
  
  public String[] getFileVariableDetails(String modelName, String fileName)
  {
    String[] details = new String[4];
    try {
      XElem root = deviceDoc.elem(strings[0])
                            .elem(modelName)
                            .elem(strings[52])
                            .elem(fileName);
      if(root != null)
      {
        details[0] = root.get(strings[51]);  
        details[1] = root.get(strings[56]);
        details[2] = root.get(strings[55]);
        details[3] = root.get(strings[54]);
      }
      else
      {
        FunctionalBlockUIUtil.LOG.trace(new StringBuffer(strings[50]).append(fileName).toString());
    	throw new LocalizableRuntimeException(getType().getModule().getModuleName(), strings[53]);  
      }
     }
    catch(Exception e) 
    {
      BUtilityClass.LOG.trace(strings[5], e);
    }
    return details;
  }
  
  
  public String getPropFacets(String fbName, String modelType, int propIndex, String facetName)
  {
     String propType = null, propFacet = null;
     XElem temp[] = null;
     try
     {
       propType = fbDoc.elem(strings[1]).elem(modelType).elem(strings[0]).elem(fbName).get(strings[3]);
       temp = fbDoc.elem(strings[1]).elem(modelType).elem(strings[6]).elems();
       // The last matching entry wins.
       for(int i = 0 ; i < temp.length ; i++)
       {
         if(propType.equalsIgnoreCase(temp[i].get(strings[3])))
         {
           if(facetName.equalsIgnoreCase(strings[39]))
             propFacet = temp[i].elems()[propIndex].elem(facetName).text().toString();
           else if(facetName.equalsIgnoreCase(strings[40]))
             propFacet = temp[i].elems()[propIndex].name();	  
           else
        	 propFacet = temp[i].elems()[propIndex].get(facetName);  
         }
       }
       return propFacet;
     }  
     catch(XException e) {
       if(!facetName.equalsIgnoreCase(strings[41]))
       {
         FunctionalBlockUIUtil.LOG.trace(new StringBuffer(strings[42]).append(facetName).toString());
         BUtilityClass.LOG.trace(strings[5], e);
       }
     }
     return propFacet;
     
  }
  
  public String getPropDescription(String fbName, String modelType, int propIndex)
  {
    String propFacetName = null;
    propFacetName =  getPropFacets(fbName, modelType, propIndex, strings[39]); 
    return propFacetName;
  }
  
  /**Retrieve from the XML, the number of enum count for the given enum
  * 
  * @param enumName The enum to get the count of.
  * @return int The count of the enum.
  */

  public int getEnumCount(String enumName)
  {
	  try
	  {
       return fbDoc.elem(strings[9]).elem(enumName).contentSize();
	  }
	  catch(XException e)
	  {
      FunctionalBlockUIUtil.LOG.trace(new StringBuffer(strings[43]).append(enumName).toString());  
      BUtilityClass.LOG.trace(strings[5], e);
      return 0;
	  }
  }
  
  
  /**Retrieve from the XML, details of the enum
  * 
  * @param enumName The enum name to get the details of.
  * @param enumIndex The index of the enum tag required.
  * @param strAttribute The attribute the value of which is required.
  * @return String The attribute value of the specified attribute of the enum.
  */

  public String getEnumDetail(String enumName, int enumIndex, String strAttribute)
  {
    try
	  {
  	  XElem temp[];
      temp = fbDoc.elem(strings[9]).elem(enumName).elems();
         if(strAttribute.equalsIgnoreCase(strings[7]))
	        return temp[enumIndex].name();
         else
        	return temp[enumIndex].get(strAttribute); 
	  }
	  catch(XException e)
	  {
         FunctionalBlockUIUtil.LOG.trace(new StringBuffer(strings[8]).append(enumName).toString());
         BUtilityClass.LOG.trace(strings[5], e);
         return null;
	  }
  }
  

  /** Returns the value of the attribute required of the pin that is given.
  * @param modelName The model name of the current device.
  * @param pinType The type of tag for which the details are required.
  * @param pinIndex The index of the pin (index of the sub tag).
  * @param strAttribute The value of this attribute is returned.
  * @return String The value of the attribute
  */
  public String getPinDetails(String modelName, String pinType, int pinIndex, String strAttribute)
  {
    try
    {
    XElem[] pins = deviceDoc.elem(strings[0]).elem(modelName).elem(strings[26]).elem(pinType).elems(strings[36]);
    if(pins == null)
         return null;
    else
      return pins[pinIndex].get(strAttribute);
    }
    
    catch(Exception e)
    {
      FunctionalBlockUIUtil.LOG.trace(new StringBuffer(strings[44]).append(pinType).toString());
      BUtilityClass.LOG.trace(strings[5], e);
      return null;
    }
  }
  
  
  public String getIODetails(String modelName, String ioType, String strAttribute)
  {
    try
    {
      XElem element = deviceDoc.elem(strings[0]).elem(modelName).elem(strings[26]).elem(ioType);
      if(element == null)
        return null;
      else
    	return element.get(strAttribute);
    }
    catch(Exception e)
    {
      FunctionalBlockUIUtil.LOG.trace(new StringBuffer(strings[61]).append(ioType).toString());
      BUtilityClass.LOG.trace(strings[5], e);
      return null;
    }
  }
  
  
  
  
  
  /** Returns the name of the of the pin that is input by the user.
  * @param modelName The model name of the current device.
  * @param pinNumber The pin number whose name is to be found.
  * @return String The name of the pin.
  */
  public String getPinLabel(String modelName, int pinNumber)
 {
  
	try
    {
      XElem[] pins = deviceDoc.elem(strings[0]).elem(modelName).elem(strings[26]).elems();
      for(int i = 0 ; i < pins.length ; i++)
      {
    	   XElem[] subPins = pins[i].elems(strings[36]);
         for(int j = 0 ; j < subPins.length ; j++)
         {
           if(pinNumber == Integer.parseInt(subPins[j].get("")))
           return subPins[j].get("");
         }
      }
  }
	catch(Exception e)
    {
    	FunctionalBlockUIUtil.LOG.trace(strings[35]); 
    	BUtilityClass.LOG.trace(strings[5], e);
    }
  return null;
  }
  
  /** Returns whether the terminal is assigned. If assigned the method would return true.
  * @param modelName The model name of the current device.
  * @param pinNumber The pin number whose name is to be found.
  * @return Boolean true if the pin is assigned else false
  */
  public boolean isPinAssigned(String modelName, int pinNumber)
  {
  	try
    {
      XElem[] pins = deviceDoc.elem(strings[0]).elem(modelName).elem(strings[26]).elems();
      for(int i = 0 ; i < pins.length ; i++)
      {
    	   XElem[] subPins = pins[i].elems(strings[36]);
         for(int j = 0 ; j < subPins.length ; j++)
         {
           if(pinNumber == Integer.parseInt(subPins[j].get("")))
           {
             int nAssigned = Integer.parseInt(subPins[j].get(strings[89]));
             if(nAssigned == 1) return true;
             else return false;
           }
         }
      }
    }
  	catch(Exception e)
      {
      	FunctionalBlockUIUtil.LOG.trace(strings[35]); 
      	BUtilityClass.LOG.trace(strings[5], e);
      }
  	return false;
  }
  
  
  /** Returns whether the input pin represents a valid terminal or not.
  * @param modelName The model name of the current device.
  * @param pinNumber The pin number to look for.
  * @return boolean true if the pin is present else false.
  */
  public boolean isPinPresent(String modelName, int pinNumber)
 {
	try
    {
      XElem[] pins = deviceDoc.elem(strings[0]).elem(modelName).elem(strings[26]).elems();
      for(int i = 0 ; i < pins.length ; i++)
      {
    	   XElem[] subPins = pins[i].elems(strings[36]);
         for(int j = 0 ; j < subPins.length ; j++)
         {
           if(pinNumber == Integer.parseInt(subPins[j].get("")))
          	 return true;
         }
      }
  }
	catch(Exception e)
    {
    	FunctionalBlockUIUtil.LOG.trace(strings[35]); 
    	BUtilityClass.LOG.trace(strings[5], e);
    }
  return false;
  }
  
  
  public boolean checkIfPinAndTypeMatch(String modelName, String strType, int number)
  {
	  try
	    {
	        XElem[] pins;
	        pins = deviceDoc.elem(strings[0]).elem(modelName).elem(strings[26]).elem(strType).elems(strings[36]);
	        if(pins == null)
	        	return false;
	        for(int j = 0 ; j < pins.length ; j++)
	        {
	          int pinNum = Integer.parseInt(pins[j].get(""));
	          if(pinNum == number)  
	             return true;
	        }
	       }
	    	catch(Exception e)
	    {
	    	FunctionalBlockUIUtil.LOG.trace(new StringBuffer(strings[44]).append(strType).toString());
	        BUtilityClass.LOG.trace(strings[5], e);
	    }
	  return false;
  }  
  
  
  /**
   * Returns the maximum number of Analog In based on the input model name.
   * @param modelName The model name of the current device.
   * @return Integer The maximum number of analog in based on the input model.
   */
   public int getMaxAIs(String modelName)
  {
  	try
  	{
  		return (Integer.parseInt(getIODetails(modelName, strings[30], strings[18])));
  	}
  	catch(Exception e)
    {
    	FunctionalBlockUIUtil.LOG.trace(strings[29]);
        BUtilityClass.LOG.trace(strings[5], e);
        return 0;
    }
  	
  } 
   
   
   /**
    * Returns the maximum number of Digital In based on the input model name.
    * @param modelName The model name of the current device.
    * @return Integer The maximum number of Digital In based on the input model.
    */
    public int getMaxDIs(String modelName)
   {
   	   try
   	   {
   		  return (Integer.parseInt(getIODetails(modelName, strings[19], strings[18])));
   	   }
   	   catch(Exception e) 
       {
     	  FunctionalBlockUIUtil.LOG.trace(strings[17]);
          BUtilityClass.LOG.trace(strings[5], e);
          return 0; 
       }
   
   }  
    
    
    /**
     * Returns the maximum number of Analog out based on the input model name.
     * @param modelName The model name of the current device.
     * @return Integer The maximum number of analog out based on the input model.
     */
    public int getMaxAOs(String modelName)
   {
      try
      {
    	 return (Integer.parseInt(getIODetails(modelName, strings[15], strings[18])));
      }
      catch(Exception e)
      {
    	  FunctionalBlockUIUtil.LOG.trace(strings[88]);
    	  BUtilityClass.LOG.trace(strings[5], e);
          return 0;
      }
    
    }
    
    
    /**
     * Returns the maximum number of Digital out based on the input model name.
     * @param modelName The model name of the current device.
     * @return Integer The maximum number of Digital out based on the input model.
     */
     public int getMaxDOs(String modelName)
    {
   	  try
    	{
   	     return (Integer.parseInt(getIODetails(modelName, strings[70], strings[18])));
    	}
   	  catch(Exception e)
   	  {
   		 FunctionalBlockUIUtil.LOG.trace(strings[87]);
         BUtilityClass.LOG.trace(strings[5], e);
         return 0;
   	  }
    
     }
     
    /** Get the maximum Configurable AI for the current model **/
    public int getMaxConfigurableAIs(String modelName)
    {
    	try 
    	{
    		int numAI = getMaxAIs(modelName);
    		int cnt = 0;
    		for(int i = 0 ; i < numAI ; i++)
    		  if(1 == Integer.parseInt(getPinDetails(modelName, strings[30], i, strings[14])))
    			  cnt++;
    		return numAI - cnt;
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}  	
    		return 0;
    }
    
    /** Get the maximum Configurable DI for the current model **/
    public int getMaxConfigurableDIs(String modelName)
    {
    	try 
    	{
    		int numDI = getMaxDIs(modelName);
    		int cnt = 0;
    		for(int i = 0 ; i < numDI ; i++)
    		  if(1 == Integer.parseInt(getPinDetails(modelName, strings[19], i, strings[14])))
    			  cnt++;
    		return numDI - cnt;
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}  	
    		return 0;
    }
    
    /** Get the maximum Configurable AO for the current model **/
    public int getMaxConfigurableAOs(String modelName)
    {
    	try 
    	{
    		int numAO = getMaxAOs(modelName);
    		int cnt = 0;
    		for(int i = 0 ; i < numAO ; i++)
    		  if(1 == Integer.parseInt(getPinDetails(modelName, strings[15], i, strings[14])))
    			  cnt++;
    		return numAO - cnt;
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}  	
    		return 0;
    }
    
    /** Get the maximum Configurable DOs for the current model **/
    public int getMaxConfigurableDOs(String modelName)
    {
    	try 
    	{
    		int numDO = getMaxDOs(modelName);
    		int cnt = 0;
    		for(int i = 0 ; i < numDO ; i++)
    		  if(1 == Integer.parseInt(getPinDetails(modelName, strings[70], i, strings[14])))
    			  cnt++;
    		return numDO - cnt;
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}  	
    		return 0;
    }
    
   /**
    *Returns the number of terminals that are present for a particular model.
    * @param modelName The model name for which the number of terminals are required.
    * @return Integer The number of terminals.
    */ 
    public int getNumberOfTerminals(String modelName)
    {
      try
      {
        return Integer.parseInt(deviceDoc.elem(strings[0]).elem(modelName).elem(strings[26]).get(strings[27]));
      }
      catch(Exception e)
      {
        FunctionalBlockUIUtil.LOG.trace(strings[28]);
        BUtilityClass.LOG.trace(strings[5], e);
        return 0;
      }
    }
    
    /**
     *Returns the number of miscellaneous terminals that are present for a particular model.
     * @param modelName The model name for which the number of terminals are required.
     * @return Integer The number of terminals.
     */ 
      public int getNumberOfMiscTerminals(String modelName)
      {
    	try
    	{
    		return Integer.parseInt(getIODetails(modelName, strings[85], strings[18]));
    	}
    	catch(Exception e)
    	    {
    	        FunctionalBlockUIUtil.LOG.trace(strings[86]);
    	        BUtilityClass.LOG.trace(strings[5], e);
    	        return 0;
    	    }
    	
      } 
    
    /**
     * Returns the start value that's coded in the XML for a particular pin (AI, DI etc) of a particular model.
     * @param modelType The model for which the start value is required.
     * @param strAttribute The attribute/tag for which the start value is required.
     * @return Integer Start value in the xml.
     */
    public int getStartValue(String modelType, String strAttribute)
    {
      XElem temp, startVal;
      try
      {
        temp = deviceDoc.elem(strings[0]).elem(modelType).elem(strings[10]).elem(strAttribute);
            if(temp == null)
                   return 0; 
            else {
                   startVal = temp;
                   return Integer.parseInt(startVal.get(""));
            }
      }
      catch(Exception e)
      {
          FunctionalBlockUIUtil.LOG.trace(strings[48]); 
          BUtilityClass.LOG.trace(strings[5], e);
          return 0;
      }
    }
    
    /**
     * Returns the start value and range that's coded in the XML for a particular pin (AI, DI etc) of a particular model.
     * @param modelType The model for which the start value is required.
     * @param strAttribute The attribute/tag for which the start value is required.
     * @return String[] Start value and range in the xml.
     */
    public String[] getStartValueAndRange(String modelType, String strAttribute)
    {
      XElem temp;
      int i = 0;
      String[] startRange = new String[2];
      try
      {
        temp = deviceDoc.elem(strings[0]).elem(modelType).elem(strings[10]).elem(strAttribute);
            if(temp != null) 
            {
                   startRange[i] = temp.get("").toString();
                   ++i;
                   startRange[i] = temp.get("").toString();
            }
      }
      catch(Exception e)
      {
          FunctionalBlockUIUtil.LOG.trace(strings[11]);
          BUtilityClass.LOG.trace(strings[5], e);
      
      }
      return startRange;
    }

    
    
    /**
     * Returns the default value for a fixed size.
     * @param modelType The model for which the default value is required.
     * @param strAttribute The attribute/tag for which the default value is required.
     * @return Integer The value in the xml.
     */
    public int getFixedSize(String modelType, String strAttribute)
    {
      XElem temp, defaultVal;
      try
      {
        temp = deviceDoc.elem(strings[0]).elem(modelType).elem(strings[77]).elem(strAttribute);
            if(temp == null)
                   return 0; 
            else {
                   defaultVal = temp;
                   return Integer.parseInt(defaultVal.get(""));
            }
      }
      catch(Exception e)
      {
          FunctionalBlockUIUtil.LOG.trace(strings[76]); 
          BUtilityClass.LOG.trace(strings[5], e);
          return 0;
      }
    }
    
    /**
     * Returns the short stack supported by the device.
     * @return String[] A string array of five short stack details, or null if none are defined.
     */
    public String[] getShortStackDetails(String modelName)
    {
    	XElem temp = null;
    	String[] strShortStack = null;
    	try
    	{
    		temp = deviceDoc.elem(strings[0]).elem(modelName).elem(strings[84]);
            if(temp != null)
            {
                strShortStack = new String[5];
                strShortStack[0] = temp.elem(strings[81]).get("");
                strShortStack[1] = temp.elem(strings[79]).get("");
                strShortStack[2] = temp.elem(strings[80]).get("");
                strShortStack[3] = temp.elem(strings[78]).get("");
                strShortStack[4] = temp.elem(strings[82]).get("");
            }
    	}
    	catch(Exception e)
    	{
        FunctionalBlockUIUtil.LOG.trace(strings[83]);
        BUtilityClass.LOG.trace(strings[5], e);
    	}
    	return strShortStack;
    }
    
  /**
   * Checks whether a particular device supports a particular model.
   * @param strDeviceName The device name for which the support has to be checked
   * @param strModel The model name for which the support has to be checked for the device name 
   */
    public boolean checkComponentSupport(String strDeviceName, String strModel)
    {
       XElem devTemp;
       try
       {
    	 devTemp = fbDoc.elem(strings[1]).elem(strModel);
    	 if(devTemp == null)
    	      return false;
    	 else
	        if(strDeviceName.equalsIgnoreCase(devTemp.get(strings[38])))
		        return true;
		    else
		    	return false; 
	    }   	
       catch(Exception e)
       {
    	   FunctionalBlockUIUtil.LOG.trace(new StringBuffer(strings[37]).append(e).toString());
           BUtilityClass.LOG.trace(strings[5], e);
           return false;
       }
    }

    /** Returns the name of the functional block from the unique index.
     * @param index The index for which the FB name is required.
     * @return String The FB name for the given functional block index.
     */
    public String getFBNameFromIndex(int index)
    {
    	try
    	{
    	  XElem fbTemp[], fb;
    	  fb = fbDoc.elem(strings[1]);
    	  fbTemp = fb.elems();
    	  for(int i = 0 ; i < fbTemp.length ; i++)
    	  {
    		try
    		{
    		  String ref = fbTemp[i].get(strings[13]);
    		  if(ref == null)
    			 continue;
    		  if(ref.equalsIgnoreCase(String.valueOf(index)))
			    return fbTemp[i].name();
        }
    		catch(Exception e)
    		{
    	      // Skip this block and go on with the next one.
    		}
    	  }
    	}
    	catch(Exception e)
    	{
    	  FunctionalBlockUIUtil.LOG.trace(new StringBuffer(strings[12]).append(e).toString());
          BUtilityClass.LOG.trace(strings[5], e);  
    	}
     return null;	
    }
    
    public String getFBNameFromIndex(String info, int func)
    {
    	int first = 0;
    	XElem fbTemp[], fb;
	  	String fBName = null;
        try
        {
          first = info.indexOf("");
          fBName = info.substring(0, info.substring(first + 1).indexOf("") + first + 1);
        }
        catch(Exception e)
    	{
    	  FunctionalBlockUIUtil.LOG.trace(new StringBuffer(strings[12]).append(e).toString());  
    	}
        if(fBName != null)
          info = fBName;
	  	FunctionalBlockUIUtil.LOG.trace(new StringBuffer(strings[57]).append(info).toString());
        try
        {
        	String strFbName = null;
          fb = fbDoc.elem(strings[1]);
          fbTemp = fb.elems();
          for(int i = 0 ; i < fbTemp.length ; i++)
          {
      	    XElem temp[] = null, temp2[] = null;
            XElem interTemp = fbTemp[i].elem(strings[60]);
            if(interTemp != null)
         	  temp = interTemp.elems();  
            else
         	  continue;
            temp2 = temp;
            for(int j = 0 ; j < temp2.length ; j++)
            {
           	  String ref = temp2[j].get(strings[13]);
            	  if(ref.equalsIgnoreCase(String.valueOf(func)))
           		     strFbName = fbTemp[i].name();
            }
          }
        if(strFbName != null)
          return strFbName;
        else    
        	return null;
        }
        catch(Exception e)
        {
      	  BUtilityClass.LOG.trace(strings[58], e);	
        }
      return null;
    }
    
    
    
    /**
     * Returns the details of all models of the device as an array of String.
     * @return String[][]  The array of details regarding all the supported models of the device.
     * [x][y] : x is the index of the model it's the collection of all models that are supported.
     * y is the index:
     * 0 : the name of the model
     */
    
    public String[][] getAllModelsDetails()
    {
      String[][] allModelsDetail = null;
      
      try
      {
    	XElem[] modelRoot = deviceDoc.elem(strings[0]).elems();
    	
  	    allModelsDetail = new String[modelRoot.length][4];
  	    for(int i = 0 ; i < modelRoot.length ; i++)
  	    {
  	    	allModelsDetail[i][0] = modelRoot[i].name();
  	    	allModelsDetail[i][1] = modelRoot[i].get(strings[3]);
  	    	allModelsDetail[i][2] = modelRoot[i].get(strings[74]);
  	    	allModelsDetail[i][3] = modelRoot[i].get(strings[25]);
  	    }
      }
      catch(Exception e)
      {
    	FunctionalBlockUIUtil.LOG.trace(new StringBuffer(strings[23]).append(e).toString());
    	BUtilityClass.LOG.trace(strings[5], e);
      }
      return allModelsDetail;
    }
    
    
    /**
     * Returns the instance of this class.
     * @return BXL10NextGenParser  The instance of this class.
     */
    public static BXL10NextGenParser getInstance()
    {
    	return instance;
    }
    
    /**
     * Returns the ID of the functional block from the Value string.
     * @return String  The ID of the functional block required to be used.
     */    
  public String getFBID(String modelType, String propVal, boolean split)
  {
    XElem temp2[], converter;
    String fbNamePropVal = null;
    try
  	{
  	  int first = propVal.indexOf("");
  	  fbNamePropVal = propVal.substring(0, propVal.substring(first + 1).indexOf("") + first + 1);
      converter = fbDoc.elem(strings[1]).elem(modelType).elem(strings[60]);
      temp2 = converter.elems();
      if(split)
      {
        for(int i = 0 ; i < temp2.length ; i++)
    	{
    	  FunctionalBlockUIUtil.LOG.trace(new StringBuffer(strings[68]).append(fbNamePropVal).toString());
          FunctionalBlockUIUtil.LOG.trace(new StringBuffer(strings[65]).append(temp2[i].get(strings[3])).toString());
    	  if(fbNamePropVal.equalsIgnoreCase(temp2[i].get(strings[3])))
    	    return temp2[i].get(strings[13]);
        }
      }
      else
      {
        // Without splitting, the last element is used.
        return temp2[temp2.length - 1].get(strings[13]);	 
      }
    }
    catch(NullPointerException e)
    {
        FunctionalBlockUIUtil.LOG.trace(new StringBuffer(strings[66]).append(modelType).append(strings[63]).toString());
        return strings[69];    	
    }
    catch(Exception e)
    {
      FunctionalBlockUIUtil.LOG.trace(strings[62]);
      BUtilityClass.LOG.trace(strings[5], e);
    }
    FunctionalBlockUIUtil.LOG.trace(new StringBuffer(strings[67]).append(propVal).append(strings[64]).append(modelType).append('\'').toString());
    return strings[69];
  }
  
  /**
   * Returns the name of the class to be uploaded based on the Value string.
   * @return String  The complete path to the class that is required to be uploaded.
   */      
public String getUploadClass(String info, String fId)
{
	int first = 0;
	XElem fbTemp[], fb;
	String fBName = null, className = null, fbId;
	try
    {
      first = info.indexOf("");
      fBName = info.substring(0, info.substring(first + 1).indexOf("") + first + 1);
    }
	catch(Exception e)
	{
      FunctionalBlockUIUtil.LOG.trace(new StringBuffer(strings[12]).append(e).toString());  
	}
    if(fBName != null)
      info = fBName;
	FunctionalBlockUIUtil.LOG.trace(new StringBuffer(strings[57]).append(info).toString());
	try
    {
      fb = fbDoc.elem(strings[1]);
      fbTemp = fb.elems();
      for(int i = 0 ; i < fbTemp.length ; i++)
      {
        XElem temp[] = null, temp2[] = null;
        XElem interTemp = fbTemp[i].elem(strings[60]);
        if(interTemp != null)
           temp = interTemp.elems();  
        else
           continue;
        temp2 = temp;
        for(int j = 0 ; j < temp2.length ; j++)
        {
          fbId = temp2[j].get(strings[13]);
          if(fId.equalsIgnoreCase(fbId))
        	className = fbTemp[i].get(strings[59]);
        }
      }
      if(className != null)
        return className;
      else    
        return null;
     }
     catch(Exception e)
     {
 	   BUtilityClass.LOG.trace(strings[58]);
 	   BUtilityClass.LOG.trace(strings[5], e);
 	   return null;	
     }
}
  
/**
 * Returns a facet state based on the type passed.
 * @param fbName The name of the functional block for which the facet is required.
 * @param modelType The model type from which the facet is required.
 * @param strInfo The higher level attribute name.
 * @param strFacet The facet for which the data required.
 * @return String  The facet of the given attribute.
 */  
  public String getPropFacets(String fbName, String modelType, String strInfo, String strFacet)
  {
     String propType = null, propFacet = null;
     XElem temp[] = null;
     try
     {
       propType = fbDoc.elem(strings[1]).elem(modelType).elem(strings[0]).elem(fbName).get(strings[3]);
       temp = fbDoc.elem(strings[1]).elem(modelType).elem(strings[6]).elems();
       // The last matching entry wins.
       for(int i = 0 ; i < temp.length ; i++)
       {
         if(propType.equalsIgnoreCase(temp[i].get(strings[3])))
         {
           if(strFacet.equalsIgnoreCase(strings[39]))
             propFacet = temp[i].elem(strInfo).elem(strFacet).text().toString();
           else if(strFacet.equalsIgnoreCase(strings[40]))
             propFacet = temp[i].elem(strInfo).name();  
           else
        	propFacet = temp[i].elem(strInfo).get(strFacet);  
         }
       }
       return propFacet;
     }  
     catch(XException e) {
    	BUtilityClass.LOG.trace(strings[5], e);
     }
     return propFacet;
  }
  
  
  
  /**
   * Returns the unique model ID from the model name.
   * @param modelName Model name for which the ID is required.
   * @return String  The ID of the model required.
   */       
  public String getModelID(String modelName)
  {
    XElem[] deviceElems; 
    String modelID = "";
    try
    {
      deviceElems = deviceDoc.elem(strings[0]).elems();
      if(deviceElems != null)
        for(int i = 0 ; i < deviceElems.length ; i++)
          if(deviceElems[i].name().equalsIgnoreCase(modelName))
        	modelID = deviceElems[i].get(strings[25]);
      return modelID;
    }
    catch(Exception e)
    {
      FunctionalBlockUIUtil.LOG.trace(new StringBuffer(strings[23]).append(e).toString());
    }
    return modelID;
  }
  
  static Class loadClass(String typeName, boolean mustBeClass)
  {
    try
    {
      Class c = Class.forName(typeName);
      if (!mustBeClass) c = c.getComponentType();
      return c;
    }
    catch(ClassNotFoundException e)
    { 
      throw new NoClassDefFoundError(e.getMessage()); 
    }
  }

  private final void reset()
  {
	  fbStream = null;
	  deviceStream = null;
	  fbDoc = null;
	  deviceDoc = null;
	  fbXmlPath = strings[46];
	  deviceXmlPath = strings[47];
  }
  private BXL10NextGenParser()
  {
    reset();	  
    try
    {
      fbStream = ((BIFile)BOrd.make(new StringBuffer(strings[20]).append(TYPE.getModule().getModuleName()).append(strings[22]).append(fbXmlPath).toString()).get()).getInputStream();  
      fbDoc = XParser.make(fbStream).parse(); 
      deviceStream = ((BIFile)BOrd.make(new StringBuffer(strings[20]).append(TYPE.getModule().getModuleName()).append(strings[22]).append(deviceXmlPath).toString()).get()).getInputStream();  
      deviceDoc = XParser.make(deviceStream).parse();       
    }       
    catch(Exception e)          
    {
      FunctionalBlockUIUtil.LOG.trace(new StringBuffer(strings[21]).append(e).toString());
      BUtilityClass.LOG.trace(strings[5], e);
    }
  }
  
  
  
  private static char[] xorChars(final String str) {
    final char[] chars = str.toCharArray();
    // A single character is masked on its own.
    if (chars.length == 1) {
      chars[0] ^= 0x58;
    }
    return chars;
	}

  private static String decodeString(final char[] string) {
    final char[] chars = string;
    for (int i = 0, len = chars.length; i < len; i++) {
      int val = chars[i];
      switch (i % 5) {
        case 0: {
          val ^= 25;
          break;
        }
        case 1: {
          val ^= ']';
          break;
        }
        case 2: {
          val ^= '&';
          break;
        }
        case 3: {
          val ^= '4';
          break;
        }
        default: {
          val ^= 'X';
        }
	}
      chars[i] = (char)val;
	}
        
    return new String(chars).intern();
	}

}
