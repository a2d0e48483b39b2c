/*
 * Holds a controller's alarm type configurations as a LonWorks data structure with checksum and
 * length fields. On start it adds one child configuration each for the network fail detect,
 * control loop and WM fail detect alarms. For each alarm, started asks the shared parser for a
 * start value and range for the macro's controller model, computes an inclusive end of range, and
 * adds the child only when no slot of that name exists yet. Slot names and log prefixes come from
 * a static string table built at class load. A store built without a macro adds nothing.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes;

import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BAlarmTypeEnum;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BNvConfigurationDescriptorStore;

import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.BXL10NextGenParser;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;

import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.lonworks.londata.BLonData;
import javax.baja.lonworks.londata.BLonEnum;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.londata.LonFacetsUtil;
import javax.baja.sys.BFloat;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BAlarmTypeConfigurationStore extends BLonData
{

  public BLonFloat getCheckSum()
  {
    return (BLonFloat)get(checkSum);
  }

  public void setCheckSum(BLonFloat f)
  {
    set(checkSum, ((BLonFloat) (f)), null);
  }

  public BLonFloat getLength()
  {
    return (BLonFloat)get(length);
  }

  public void setLength(BLonFloat f)
  {
    set(length, ((BLonFloat) (f)), null);
  }

  public void readSubscribed()
  {
  }

  public void readUnsubscribed()
  {
  }

  public Type getType()
  {
    return TYPE;
  }

  public void started()
    throws Exception
  {
	 
    // super.started runs before the null check, so the base start behaviour happens even when no
    // macro is set.
    super.started();
    if(macro == null)
      return;
    BAlarmTypeConfiguration bAlarmTypeconfig = new BAlarmTypeConfiguration();
    
    // Each lookup returns a pair of strings: element 0 is the start value and element 1 is the
    // range length. Both are turned into floats through BFloat.make.
    String[] controlLoopRange = BAlarmTypeConfigurationStore.parser.getStartValueAndRange(macro.getControllerModel(),
				strings[4]);
    
    String[] networkFailDetectRange = BAlarmTypeConfigurationStore.parser.getStartValueAndRange(macro.getControllerModel(),
    		strings[8]);
    
    String[] wmFailDetectRange = BAlarmTypeConfigurationStore.parser.getStartValueAndRange(macro.getControllerModel(),
    		strings[0]);
    
    bAlarmTypeconfig.setAlarmType(BLonEnum.make(BAlarmTypeEnum.NetworkFailDetect));
    // The end is inclusive: start + length - 1. For example, a start of 10 with a range of 4 gives
    // 13, covering 10 through 13.
    float endOfRangeNetworkFailDetect = BFloat.make(networkFailDetectRange[0]).getFloat() + BFloat.make(networkFailDetectRange[1]).getFloat()- 1;
    BUtilityClass.LOG.trace(new StringBuffer(strings[2]).append(endOfRangeNetworkFailDetect).toString());
    bAlarmTypeconfig.setStartOfRange(BLonFloat.make(BFloat.make(networkFailDetectRange[0]).getFloat()));
    bAlarmTypeconfig.setEndOfRange(BLonFloat.make(endOfRangeNetworkFailDetect ));
    // Adding only when the name is free stops a second start from adding another child under the
    // same name. An existing child keeps its old ranges even if the parser now reports different
    // ones.
    if(getProperty(strings[7]) == null)
      add(strings[7], bAlarmTypeconfig);
    
    BAlarmTypeConfiguration bAlarmTypeconfig1 = new BAlarmTypeConfiguration();
    bAlarmTypeconfig1.setAlarmType(BLonEnum.make(BAlarmTypeEnum.ControlLoop));
    float endOfRangeControlLoop = BFloat.make(controlLoopRange[0]).getFloat() + BFloat.make(controlLoopRange[1]).getFloat() - 1;
    BUtilityClass.LOG.trace(new StringBuffer(strings[3]).append(endOfRangeControlLoop).toString());
    bAlarmTypeconfig1.setStartOfRange(BLonFloat.make(BFloat.make(controlLoopRange[0]).getFloat()));
    bAlarmTypeconfig1.setEndOfRange(BLonFloat.make(endOfRangeControlLoop));
    if(getProperty(strings[6]) == null)
      add(strings[6], bAlarmTypeconfig1);
    
    BAlarmTypeConfiguration bAlarmTypeconfig2 = new BAlarmTypeConfiguration();
    bAlarmTypeconfig2.setAlarmType(BLonEnum.make(BAlarmTypeEnum.WMFailDetect));
    float endOfRangeWMFailDetect = BFloat.make(wmFailDetectRange[0]).getFloat() + BFloat.make(wmFailDetectRange[1]).getFloat() - 1;
    BUtilityClass.LOG.trace(new StringBuffer(strings[5]).append(endOfRangeWMFailDetect).toString());
    bAlarmTypeconfig2.setStartOfRange(BLonFloat.make(BFloat.make(wmFailDetectRange[0]).getFloat()));
    bAlarmTypeconfig2.setEndOfRange(BLonFloat.make(endOfRangeWMFailDetect));
    if(getProperty(strings[1]) == null)
      add(strings[1], bAlarmTypeconfig2);
    // When skipCheck is nonzero, the shared BUtilityClass.flag is inverted, so repeated starts
    // flip it back and forth.
    if(BNvConfigurationDescriptorStore.skipCheck != 0)
	    BUtilityClass.flag = !BUtilityClass.flag;
  }

  public static final Type TYPE;
  public static final Property checkSum;
  public static final Property length;
  /**
   * Shared by every instance and set once from BXL10NextGenParser.getInstance at class load.
   */
  static BXL10NextGenParser parser;
  /**
   * Supplies the controller model for the range lookups. When it is null, started adds no
   * children.
   */
  private BIMacro macro;
  /**
   * Fixed-index table used by started. Entries 4, 8 and 0 are the parser keys, entries 7, 6 and 1
   * are the child slot names, and entries 2, 3 and 5 are the log prefixes.
   */
  private static final String strings[];
  static Class typeClass;
  static Class loadClass(String s, boolean flag)
  {
    try
    {
      Class class1 = Class.forName(s);
      if(!flag)
        class1 = class1.getComponentType();
      return class1;
    }
    catch(ClassNotFoundException classnotfoundexception)
    {
      throw new NoClassDefFoundError(classnotfoundexception.getMessage());
    }
  }

  /**
   * Called by both constructors, so macro is null until the macro constructor assigns it.
   */
  private final void reset()
  {
    macro = null;
  }

  public BAlarmTypeConfigurationStore()
  {
    reset();
  }

  public BAlarmTypeConfigurationStore(BIMacro biController)
  {
    reset();
    macro = biController;
  }

  // first decoding pass: single-character strings get their only char XOR-ed
  private static char[] decodeChars(String s)
  {
    char ac[] = s.toCharArray();
    int i;
    do
    {
      // An array of two or more chars is returned unchanged. A one-char array has its char XOR-ed
      // with 0x1c before decodeString applies the five-key pass.
      i = ac.length;
      if(i >= 2)
        return ac;
    } while(i == 0);
    ac[0] ^= 0x1c;
    return ac;
  }

  // second decoding pass: XOR with a five-byte key
  private static String decodeString(char ac[])
  {
    int i = 0;
	   do {
		   char ch = ac[i];
		      // Each char is XOR-ed in place with the key for its index modulo 5. For example,
		      // index 6 uses 0x63 and index 9 uses 0x1C. The result is interned.
		      switch(i % 5) {
		      
		      case 0:
		    	  ac[i] = (char) (ch ^ 0x73); 
		    	  break;

		      case 1:
		    	  ac[i] = (char) (ch ^ 0x63);
		        break;

		      case 2:
		    	  ac[i] = (char) (ch ^ 0x37);
		        break;

		      case 3:
		    	  ac[i] = (char) (ch ^ 0x1B);
		        break;

		      default:
		    	  ac[i] = (char) (ch ^ 0x1C);
		        break;
		   }
		      i++;
	    } while(i < ac.length);
	    return (new String(ac)).intern();
	  }
  
  static 
  {
    // started reads this table by fixed index, so inserting or reordering an entry shifts every
    // slot name, parser key and log prefix after it.
    strings = (new String[] {
    		decodeString(decodeChars("")), 
    		decodeString(decodeChars("")),
    	    decodeString(decodeChars("")),
    	    decodeString(decodeChars("")),
    	    decodeString(decodeChars("")),
    	    decodeString(decodeChars("")), 
    	    decodeString(decodeChars("")), 
    	    decodeString(decodeChars("")), 
    	    decodeString(decodeChars("")) 
    		});
    // These two are fixed properties with u16 element facets. They are created before TYPE is
    // loaded, unlike the alarm children, which are added at start.
    checkSum = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u16, null));
    length = newProperty(0, BLonFloat.DEFAULT, LonFacetsUtil.makeFacets(BLonElementType.u16, null));
    Class class1;
    // typeClass caches the resolved class, so loadClass runs only when it is still null.
    if((class1 = typeClass) == null)
    {
      class1 = (typeClass = loadClass(decodeString(decodeChars("")), false));
    }
    TYPE = Sys.loadType(class1);
    // The parser is obtained once at class load, and every instance's started calls it without a
    // null check.
    parser = BXL10NextGenParser.getInstance();
  }
}
