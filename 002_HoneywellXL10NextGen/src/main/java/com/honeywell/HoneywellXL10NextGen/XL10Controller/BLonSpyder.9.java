package com.honeywell.HoneywellXL10NextGen.XL10Controller;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.FunctionalBlockUIUtil;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BApplVerNew;
import com.honeywell.HoneywellXL10NextGen.common.station.BWaitObject;
import com.honeywell.HoneywellXL10NextGen.common.ui.CommonViewToolBar;
import com.honeywell.HoneywellXL10NextGen.library.BIApplication;
import com.honeywell.HoneywellXL10NextGen.library.BILibItem;
import com.honeywell.ws.device.templates.lon.spyder.BSpyderDefaultActions;
import com.honeywell.ws.device.templates.lon.spyder.BSpyderVAVSingleDuctActions;
import com.tridium.lonworks.util.XLonUtil;
import com.tridium.lonworks.xml.LonXMLWriter;
import com.tridium.lonworks.xml.XLonInterfaceFile;

import java.io.File;
import java.io.FileOutputStream;
import javax.baja.lonworks.BDynamicDevice;
import javax.baja.lonworks.BLonComponent;
import javax.baja.lonworks.BNetworkConfig;
import javax.baja.lonworks.BNetworkVariable;
import javax.baja.lonworks.LonException;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.util.LonFile;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.BString;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BLonSpyder extends BDynamicDevice implements BILibItem
{
	//region Actions

	/** Slot for the {@code getNv} action. */
	public static final Action getNv;

  /** Slot for the {@code setNv} action. */
  public static final Action setNv;

	//endregion Actions

	//region Type

	public static final Type TYPE;
	private static final BIcon icon;
	static String brandName;
	public static final String ACTIONS_SLOT_NAME;

	//endregion Type

	// region Member Variables
	BApplicationLogic applicationLogic;
	BIResourceManager resourceManager;
	ICompiler compiler;
	IValidator validator;
	public BXL10NextGenParser XL10NextGenParserObject;
	private BComponent[] components;
	private BComponent[] backupComponents;
	boolean dirtyFlag;
	boolean configLoaded;
	boolean configErrorFlag;
	public CommonViewToolBar objView;
	public BWaitObject waitObject;
	BString applicationVersion;
	public boolean clearAliasTable;
	public boolean actionBindingFlag;
  public boolean ncisRecreated;
	static Class cachedClass;
	// endregion Member Variables

  private final void resetFields()
  {
    compiler = null;
    XL10NextGenParserObject = null;
    components = null;
    backupComponents = null;
    dirtyFlag = false;
	  configErrorFlag = false;
    objView = null;
    waitObject = null;
    applicationVersion = null;
    clearAliasTable = false;
    actionBindingFlag = false;
	  ncisRecreated = false;
  }

	public BLonSpyder()
	{
    // Fields are reset first, then rebuilt. initialize runs last, once the parser, logic, view and
    // wait object exist.
    resetFields();
    
		XL10NextGenParserObject = BXL10NextGenParser.getInstance();
		applicationLogic = new BApplicationLogic();
    objView = new CommonViewToolBar(this);
    waitObject = new BWaitObject();
		// The logic category is set to 1 before initialize runs.
		applicationLogic.setLogicCategory(1);
		initialize();
	}

  /**
   * Writes the device interface as an LNML file into the temp directory.
   */
  public void doGenerateLnml() throws Exception
  {
  try
  {
    XLonInterfaceFile interfaceFile = XLonUtil.deviceToXLonFile(this);

    String filePath = Sys.getBajaHome().getAbsolutePath().concat(strings[310]);
    BAbsTime currentAbsTime = BAbsTime.now();
    // Date and time fields are concatenated without padding or separators.
    String uniquenessParam=""+currentAbsTime.getYear()+currentAbsTime.getMonth().getOrdinal()+currentAbsTime.getDay()+currentAbsTime.getHour()+currentAbsTime.getMinute()+currentAbsTime.getSecond()+currentAbsTime.getMillisecond();
    StringBuffer sb = new StringBuffer().append(getName()).append(uniquenessParam);
    sb.append(strings[312]);

    String fileName = sb.toString();
    File nviDirForTemp = new File(filePath);
    if(!nviDirForTemp.isDirectory())
    {
      // mkdir creates only the last directory level, so the parent must already exist.
      if(!nviDirForTemp.mkdir())
        throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), strings[311]);
    }
    File outputFile = new File(nviDirForTemp, fileName);

    FileOutputStream outFile = new FileOutputStream(outputFile);
    LonXMLWriter writer = new LonXMLWriter(outFile, false);
    writer.encode(interfaceFile);
  }catch(Exception e){e.printStackTrace();throw e;}
  }

  /**
   * Get the license information and update.
   */
  public void doGetStationLicenseInfo() throws Exception
  {
      getBrandAndFeature(this, true);
  }

  /**
   * Checks whether a particular feature is enabled.
   * @param componentName   component name.
   * @return  true if support is available else false if it is not.
   */
  protected boolean isFeatureEnabled(String componentName)
  {
    int m = 0;
    int n = 0;
    boolean b = false;
    boolean c = false;
    // These three models are always treated as enabled without reading the device.
    if ((null != componentName) && (
            strings[12].equals(componentName) ||
            strings[13].equals(componentName) ||
            strings[14].equals(componentName)))
    {
      return true;
    }
    String nvName = strings[5];
    String fieldName = strings[6];
    BLonComponent component = (BNetworkVariable)getNv(BString.make(nvName));
    BLonFloat nv = (BLonFloat)component.get(fieldName);
    int returnValue;
    if(nv == null)
      returnValue = component.getData().toNetBytes()[3];
    else
      returnValue = nv.getInt();
    // An unset value of 0xFFFF is reported as an error instead of being decoded as flags.
    if(0xffff == returnValue)
      throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), strings[202]);
    m = 128;
    n = 64;
    // Bit 0x80 sets b and bit 0x40 sets c. 0x80 gives true, while 0xC0 and 0x40 give false.
    if ((returnValue & m) != 0)
      b = true;
    if ((returnValue & n) != 0)
      c = true;
    BUtilityClass.LOG.trace(new StringBuffer(strings[204]).append(b).toString());
    BUtilityClass.LOG.trace(new StringBuffer(strings[203]).append(c).toString());
    boolean blnVal = false;
    // enabled only when the enable bit is set and the disable bit is not
    if (b && !c)
      blnVal = true;
    return blnVal;
  }

  /**
   * Reads the device brand id
   */
  public int readDeviceBrand(String modelId) throws LonException
  {
    String nvName = strings[5];
    String fieldName = strings[6];
    BLonComponent component = (BNetworkVariable)getNv(BString.make(nvName));
    BLonFloat nv = (BLonFloat)component.get(fieldName);
    // For these three models the brand is read from the device file instead of the NV. That path
    // also sets applicationVersion.
    if((null != modelId) && (strings[12].equals(modelId) ||
      strings[13].equals(modelId) ||
      strings[14].equals(modelId)))
    {
      return getBrandIdFromFile(modelId) ;
    }
    // Sets applicationVersion as a side effect before the brand is decoded.
    readApplicationVersion(modelId);

    int myModelID = 0;
    int myBrandID = 0;
    int myDeviceMode;
    if(nv != null)
    {
      BUtilityClass.LOG.trace(strings[274]);
      myDeviceMode = nv.getInt();
      // Brand id is the high byte of the value. For 0x0312 this gives (0x0312 >> 8) & 0xff = 3.
      myBrandID = (myDeviceMode >> 8) & 0xff;
    }
    else
    {
      BUtilityClass.LOG.trace(strings[275]);
      // Without the field the brand is taken from byte 2 of the raw data, as a signed Java byte.
      myDeviceMode = component.getData().toNetBytes()[2];
      myBrandID = myDeviceMode;
    }
    BUtilityClass.LOG.trace(new StringBuffer(strings[271]).append(myDeviceMode).toString());
    BUtilityClass.LOG.trace(new StringBuffer(strings[272]).append((myDeviceMode >> 8)).toString());
    BUtilityClass.LOG.trace(new StringBuffer(strings[273]).append(myBrandID).toString());
    return myBrandID;
  }

  /**
   * Writes the device brand id.
   */
  public void writeDeviceBrand(int brandid)
  {
    String modelId = BUtilityClass.readControllerModelFromDevice(this);
    String nvName = strings[5];
    String fieldName = strings[6];
    BLonComponent component = (BNetworkVariable)getNv(BString.make(nvName));
    BLonFloat nv = (BLonFloat)component.get(fieldName);
    if((null != modelId) && (strings[12].equals(modelId) ||
      strings[13].equals(modelId) ||
      strings[14].equals(modelId)))
    {
      writeBrandConfig(brandid);
      return;
    }
    int deviceMode = ((BLonFloat)component.get(fieldName)).getInt();
    String strId = BXL10NextGenParser.getInstance().getModelID(modelId);
    BUtilityClass.LOG.trace(new StringBuffer(strings[11]).append(strId).toString());
    BUtilityClass.LOG.trace(new StringBuffer(strings[9]).append(deviceMode).toString());
    // Only an unset value of 0xFFFF gets the model id merged in. 0xFFFF & 0xFF80 = 0xFF80, and the
    // parsed model id is then ORed into the low seven bits, so strId must parse as an int.
    if(0xFFFF == deviceMode)
    {
      // this is the first time that the model id is written to the NV.
      // set the model id and carry out the remaining logic.
      deviceMode = deviceMode & 0xFF80;
      deviceMode = deviceMode | Integer.parseInt(strId);
      BUtilityClass.LOG.trace(new StringBuffer(strings[7]).append(deviceMode).toString());
    }
    // The brand occupies bits 8-15 and the low byte is kept. For deviceMode 0x0512 and brandid 3
    // the result is 0x0300 | 0x12 = 0x0312. A brandid above 255 spills into higher bits.
    int temp = brandid << 8;
    int newDeviceMode = deviceMode & 0x00FF;
    BUtilityClass.LOG.trace(new StringBuffer(strings[8]).append(newDeviceMode).toString());
    newDeviceMode = newDeviceMode | temp;
    BUtilityClass.LOG.trace(new StringBuffer(strings[10]).append(newDeviceMode).toString());
    component.set(fieldName, BLonFloat.make(newDeviceMode));
    setNv(component);
  }

  protected int getBrandIdFromFile(String modelId) throws LonException
  {
    BXL10NextGenParser parserObj = BXL10NextGenParser.getInstance();
    BUtilityClass utilityObj = new BUtilityClass();
    int feature = 1;
    BIApplication logicClass = (BIApplication)get(strings[17]);
    int offset = Integer.parseInt(parserObj.getFileVariableDetails(modelId, strings[105])[3]);
    int length = Integer.parseInt(parserObj.getFileVariableDetails(modelId, strings[105])[1]);
    byte[] tempByteArr = null;
    int major,minor;
    LonFile lonFileObjRead = LonFile.createFile(this);
    lonFileObjRead.open(2,true,true);
    // Reads the record plus four more bytes at the offset and length the parser gives for this
    // model.
    tempByteArr = lonFileObjRead.read(offset,length+4);

    lonFileObjRead.close();
    BApplVerNew applVerObject = new BApplVerNew();
    applVerObject.fromNetBytes(tempByteArr);
    major = applVerObject.getMajorVer().getInt();
    minor = applVerObject.getMinorVer().getInt();
    applicationVersion = BString.make("" + major + '.' + minor+strings[193]);
    String guidTypeStr = utilityObj.getGuidHex(applVerObject);
    int revisionNo = applVerObject.getRevisionNumber().getInt();
    int brandId = applVerObject.getBrandID().getInt();
    int majorVer = applVerObject.getMajorVer().getInt();
    int minorVer = applVerObject.getMinorVer().getInt();
    int typeOfAppl = applVerObject.getTypeOfAppl().getInt();
    byte unused[] = applVerObject.getUnused().getBytes();
    int reserved = applVerObject.getReserved().getInt();
    boolean type_A = false;
    FunctionalBlockUIUtil.LOG.trace(new StringBuffer(strings[197]).append(guidTypeStr).toString());
    if(0 == guidTypeStr.compareToIgnoreCase(strings[189]))
      type_A = true;
    boolean isUnusedZero = true;
    for (int i =0; i<unused.length; i++)
    {
      if(0 != unused[i])
      {
        isUnusedZero = false;
        break;
      }
    }
    FunctionalBlockUIUtil.LOG.trace(new StringBuffer(strings[198]).append(type_A).toString());
    FunctionalBlockUIUtil.LOG.trace(new StringBuffer(strings[191]).append(revisionNo).toString());
    FunctionalBlockUIUtil.LOG.trace(new StringBuffer(strings[200]).append(brandId).toString());
    FunctionalBlockUIUtil.LOG.trace(new StringBuffer(strings[199]).append(majorVer).toString());
    FunctionalBlockUIUtil.LOG.trace(new StringBuffer(strings[195]).append(minorVer).toString());
    FunctionalBlockUIUtil.LOG.trace(new StringBuffer(strings[190]).append(typeOfAppl).toString());
    FunctionalBlockUIUtil.LOG.trace(new StringBuffer(strings[192]).append(isUnusedZero).toString());
    FunctionalBlockUIUtil.LOG.trace(new StringBuffer(strings[194]).append(reserved).toString());
    // An all-zero record under the type_A GUID means no brand has been written, so 0 is returned.
    if (type_A && 0 == revisionNo && 0 == brandId && 0 == majorVer && 0 == minorVer && 0 == typeOfAppl && isUnusedZero && 0 == reserved)
    {
      return 0;
    }
    boolean type_B = false;
    if(0 == guidTypeStr.compareToIgnoreCase(strings[196]))
      type_B = true;
    FunctionalBlockUIUtil.LOG.trace(new StringBuffer(strings[201]).append(type_B).toString());
    // Under the type_B GUID a zero brand also yields 0. Any other GUID returns brandId as read.
    if(type_B && 0 == brandId)
    {
      return 0;
    }
    return brandId;
  }

  protected void readApplicationVersion(String modelId) throws LonException
  {
    BIApplication logicClass = (BIApplication)get(strings[17]);
    String[] imageInfoArr = BXL10NextGenParser.getInstance().getFileVariableDetails(modelId, strings[105]);
    int offset = Integer.parseInt(imageInfoArr[3]);
    int length = Integer.parseInt(BXL10NextGenParser.getInstance().getFileVariableDetails(modelId, strings[105])[1]);
    byte[] tempByteArr = null;
    LonFile lonFileObjRead = LonFile.createFile(this);
    lonFileObjRead.open(2,true,true);
    tempByteArr = lonFileObjRead.read(offset,length+4);
    lonFileObjRead.close();
    BApplVerNew applVerObject = new BApplVerNew();
    applVerObject.fromNetBytes(tempByteArr);
    int major,minor;
    major = applVerObject.getMajorVer().getInt();
    minor = applVerObject.getMinorVer().getInt();
    // The version is "major.minor" followed by a fixed suffix. Major 2 and minor 5 give "2.5" plus
    // the suffix.
    applicationVersion = BString.make("" + major + '.' + minor+strings[193]);
  }
  /**
   * Writes the brand config.
   * @param brandid int.
   */
  protected void writeBrandConfig(int brandid)
  {
    String nvName = strings[153];
    String fieldName = strings[151];
    BNetworkConfig component = (BNetworkConfig)getNv(BString.make(nvName));
    BLonFloat nv = (BLonFloat)component.get(fieldName);
    BUtilityClass.LOG.trace(strings[152]);
    // Nothing is written when the field is absent. When present, forceWrite follows setNv.
    if(nv != null)
    {
      BUtilityClass.LOG.trace(strings[152]);
      component.set(fieldName, BLonFloat.make(brandid));
      setNv(component);
      component.forceWrite();
      BUtilityClass.LOG.trace(strings[152]);
    }
  }
  /**
   * Reads the feature config.
   */
  protected int readFeatureConfig()
  {
    String nvName = strings[153];
    String fieldName = strings[154];
    BNetworkConfig component = (BNetworkConfig)getNv(BString.make(nvName));
    BLonFloat nv = (BLonFloat)component.get(fieldName);
    // The field must be present, otherwise getInt is called on null.
    int branchId = nv.getInt();
    return branchId;
  }
  /**
   * Writes the feature value to the network config.
   * @param featureVal
   */
  protected void writeFeatureConfig(int featureVal)
  {
    String nvName = strings[153];
    String fieldName = strings[154];
    BNetworkConfig component = (BNetworkConfig)getNv(BString.make(nvName));
    component.set(fieldName, BLonFloat.make(featureVal));
    setNv(component);
  }
  /**
   * Checks to see whether this device is supported.
   */
  protected boolean isSupportedModel(String modelId) throws LonException
  {
    // Every path returns true. A null modelId throws NullPointerException.
    if (modelId.equalsIgnoreCase(strings[12]) ||
       modelId.equalsIgnoreCase(strings[13]) ||
       modelId.equalsIgnoreCase(strings[14]))
    {
      return true;
    }
    return true;
  }

  /**
   * Checks whether the license on the device is accepted.
   */
  protected boolean checkLicense(String modelId) throws LonException
  {
    if (modelId.equalsIgnoreCase(strings[12]) ||
       modelId.equalsIgnoreCase(strings[13]) ||
       modelId.equalsIgnoreCase(strings[14]))
    {
      return true;
    }
    LonFile lonFile = LonFile.createFile(this);
    lonFile.open(3, true, true);
    byte[] byteArr = new byte[2];
    byteArr = lonFile.read(3,2);
    // Two zero bytes at offset 3 of file 3 mean no license check is needed.
    if(byteArr[0] == 0 && byteArr[1] == 0)
    {
      BUtilityClass.LOG.trace(strings[143]);
      return true;
    }
    else
    {
      BUtilityClass.LOG.trace(strings[141]);
      int myBrandID = getLicenseType2();
      BUtilityClass.LOG.trace(new StringBuffer(strings[142]).append(myBrandID).toString());
      // Only license type 2 rejects the device. Every other value, including -1, is accepted.
      if(myBrandID == 2)
        return false;
    }
    return true;
  }

  protected int getLicenseType2()
  {
    int licenceType = -1;
    String licTypeStr = "";
    getBrandAndFeature(this, false);
    licTypeStr = getLicenseType();
    BUtilityClass.LOG.trace(new StringBuffer(strings[277]).append(licTypeStr).toString());
    // Two different strings both map to type 1. An unmatched string leaves -1.
    if (licTypeStr.equalsIgnoreCase(strings[58]))
      licenceType = 1;
    else if (licTypeStr.equalsIgnoreCase( strings[62]))
      licenceType = 2;
    else if (licTypeStr.equalsIgnoreCase(strings[70]))
      licenceType = 3;
    else if (licTypeStr.equalsIgnoreCase(strings[67]))
      licenceType = 4;
    else if (licTypeStr.equalsIgnoreCase(strings[72]))
      licenceType = 1;
    // reset the license type strings once they have been read
    setWorkbenchLicenseType("");
    // Both stored license type strings are cleared after each mapping.
    setStationLicenseType("");
    BUtilityClass.LOG.trace(new StringBuffer(strings[276]).append(licenceType).toString());
    return licenceType;
  }

  public BIcon getIcon()
  {
    return icon;
  }

  public void cleanUp()
  {
    // Only these three references are cleared. Other members keep their values.
    resourceManager = null;
    validator = null;
    compiler = null;
  }

  /**
   * @param lonDeviceType
   * @param attributes
   */
  public void setDeviceTemplate(int lonDeviceType, int attributes)
  {
    BComponent actions = null;
    switch(lonDeviceType)
    {
      // Only device type 0x02 with attribute bit 0x02 gets the VAV single duct actions. All other
      // combinations get the default actions.
      case 0x02:
                  if((attributes & 0x02) != 0)
                    actions = new BSpyderVAVSingleDuctActions();
                  else
                    actions = new BSpyderDefaultActions();
                    break;
      default:
                  actions = new BSpyderDefaultActions();
    }
    // The slot is added once with flags 5 and is replaced on later calls, so the flags stay from
    // the first add.
    if(null == get(ACTIONS_SLOT_NAME))
      add(ACTIONS_SLOT_NAME,actions,5);
     else
      set(ACTIONS_SLOT_NAME,actions);
  }

  public BComponent[] getListOfAllComponents()
  {
    return components;
  }

  public void setListOfAllComponents(BComponent[] comp)
  {
    components = comp;
  }

  public BComponent[] getListOfAllInputPoints()
  {
    // The input-point list is stored in backupComponents, separate from components.
    return backupComponents;
  }

  public void setListOfAllInputPoints(BComponent[] backupComp)
  {
    backupComponents = backupComp;
  }

  static Class loadClass(String classname, boolean doDeclaringClass)
  {
    try
    {
      Class theClass = Class.forName(classname);
      // With doDeclaringClass false this returns the array element type, which is null for a class
      // that is not an array.
      if (!doDeclaringClass)
        theClass = theClass.getComponentType();
      return theClass;
    }
    catch (ClassNotFoundException classnf)
    {
      String message = classnf.getMessage();
      // A missing class is rethrown as an Error with the same message, so callers need no checked
      // handling.
      throw new NoClassDefFoundError(message);
    }
  }

////////////////////////////////////////////////////////////////
// Strings
////////////////////////////////////////////////////////////////

  private static final String[] strings;

  // Unmasks the first character of a one-character string.
  private static char[] unmaskChars(String s)
  {
    char[] chars = s.toCharArray();
    // Only one-character strings are changed. Longer strings pass through unchanged.
    if (chars.length == 1)
      chars[0] ^= 0x3d;
    return chars;
  }

  // Unmasks each character with a key that repeats every five characters.
  private static String unmaskString(char[] chars)
  {
    int i = 0;
    // A do-while always touches chars[0], so an empty array throws ArrayIndexOutOfBoundsException.
    do
    {
      int key;
      // The key cycles with period five, so character i uses the key for i % 5.
      switch (i % 5)
      {
        case 0:
          key = 103;
          break;
        case 1:
          key = 47;
          break;
        case 2:
          key = 69;
          break;
        case 3:
          key = 49;
          break;
        default:
          key = 61;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
      i++;
    }
    while (i < chars.length);
    // The result is interned, so equal strings share one instance.
    return new String(chars).intern();
  }
}
