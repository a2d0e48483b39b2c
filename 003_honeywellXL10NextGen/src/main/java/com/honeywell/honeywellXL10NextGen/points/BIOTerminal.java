package com.honeywell.honeywellXL10NextGen.points;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BIOClassficationEnum;
import com.honeywell.honeywellXL10NextGen.io.BIOComponent;
import com.honeywell.honeywellXL10NextGen.io.IIOInfoInterface;
import com.honeywell.honeywellXL10NextGen.io.IOCommonInfo;
import com.honeywell.honeywellXL10NextGen.io.IOModelInfo;
import com.honeywell.honeywellXL10NextGen.io.SpyderIOModels;
import com.honeywell.honeywellXL10NextGen.sylk.fw.ti.BSylkTIFolder;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.BSylkAdvancedProperties;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.BSylkIODevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

import javax.baja.sync.Transaction;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.BVector;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BIOTerminal
  extends BVector implements Cloneable
{
  //region Property "terminal1"

  /**
   * Slot for the {@code terminal1} property.
   * @see #getTerminal1
   * @see #setTerminal1
   */
  public static final Property terminal1 = newProperty(65536, -1, null);

  /**
   * Get the {@code terminal1} property.
   * @see #terminal1
   */
  public int getTerminal1() { return getInt(terminal1); }

  /**
   * Set the {@code terminal1} property.
   * @see #terminal1
   */
  public void setTerminal1(int v) { setInt(terminal1, v, null); }

  //endregion Property "terminal1"

  //region Property "ioClassification"

  /**
   * Slot for the {@code ioClassification} property.
   * IO classification signal type.
   * @see #getIoClassification
   * @see #setIoClassification
   */
  public static final Property ioClassification = newProperty(268500992, BIOClassficationEnum.Custom, null);

  /**
   * Get the {@code ioClassification} property.
   * IO classification signal type.
   * @see #ioClassification
   */
  public BIOClassficationEnum getIoClassification() { return (BIOClassficationEnum)get(ioClassification); }

  /**
   * Set the {@code ioClassification} property.
   * IO classification signal type.
   * @see #ioClassification
   */
  public void setIoClassification(BIOClassficationEnum v) { set(ioClassification, v, null); }

  //endregion Property "ioClassification"

  //region Property "sylkAdvancedProperties"

  /**
   * Slot for the {@code sylkAdvancedProperties} property.
   * @see #getSylkAdvancedProperties
   * @see #setSylkAdvancedProperties
   */
  public static final Property sylkAdvancedProperties = newProperty(65536, new BSylkAdvancedProperties(), null);

  /**
   * Get the {@code sylkAdvancedProperties} property.
   * @see #sylkAdvancedProperties
   */
  public BSylkAdvancedProperties getSylkAdvancedProperties() { return (BSylkAdvancedProperties)get(sylkAdvancedProperties); }

  /**
   * Set the {@code sylkAdvancedProperties} property.
   * @see #sylkAdvancedProperties
   */
  public void setSylkAdvancedProperties(BSylkAdvancedProperties v) { set(sylkAdvancedProperties, v, null); }

  //endregion Property "sylkAdvancedProperties"

  //region Property "sylkAddress"

  /**
   * Slot for the {@code sylkAddress} property.
   * Sylk address of the IO, -1 if it is not a Sylk IO.
   * @see #getSylkAddress
   * @see #setSylkAddress
   */
  public static final Property sylkAddress = newProperty(65536, -1, null);

  /**
   * Get the {@code sylkAddress} property.
   * Sylk address of the IO
   * @see #sylkAddress
   */
  public int getSylkAddress() { return getInt(sylkAddress); }

  /**
   * Set the {@code sylkAddress} property.
   * Sylk address of the IO
   * @see #sylkAddress
   */
  public void setSylkAddress(int v) { setInt(sylkAddress, v, null); }

  //endregion Property "sylkAddress"

  //region Type

  static Class terminalClass;

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(terminalClass != null ? terminalClass : (terminalClass = resolveClass(decryptString(decryptChars("")), false)));

  //endregion Type

  public static IOCommonInfo ioCommonInfo = SpyderIOModels.getInstance().getIOCommonInfo();
  public BIOTerminal makeCopy()
  {
    BIOTerminal newCopy = null;
    try
    {
      newCopy = (BIOTerminal)clone();
    }
    catch(CloneNotSupportedException e)
    {
    }
    return newCopy;
  }
  
  /**
   * Converts this terminal's configuration to a custom IO.
   *
   * @param   sylkIOFolder Interface to get point configurations
   * @param   childInfo sylk child model info
   * @param   tx Transaction to change point value
   */
  public void convertToCustomIO(IIOInfoInterface sylkIOFolder, IOModelInfo childInfo, Transaction tx) throws Exception
  {
    if(this instanceof IMITerminal)
    {
        String pointSensorSubType = ioCommonInfo.getModInputSubType(get(encodedStrings[7]).toString());
        if (pointSensorSubType != null && pointSensorSubType.compareTo("") != 0)
        {
          String sensorType = ioCommonInfo.getSensorType(pointSensorSubType);
          String sensorName = ioCommonInfo.getModulatingInputInfo().getSensorNameByType(BInteger.make(sensorType).getInt());
          set(getProperty(encodedStrings[7]), BString.make(sensorName), tx);
          set(getProperty(encodedStrings[6]), BIOClassficationEnum.Custom, tx);
        }
      return;
    }
    if(this instanceof IMOTerminal)
    {
      setOutputOrdinalByTag(childInfo,
      sylkIOFolder.getDefaultOutputType(this), tx);
      set(getProperty(encodedStrings[6]), BIOClassficationEnum.Custom, tx);
    }
  }

  private final void setOutputOrdinalByTag(IOModelInfo childInfo,
                                     String outputTag, Transaction tx)
                                     throws Exception
  {
    String classificationTypes[] = childInfo.getIOClassfications(encodedStrings[1]);
    String[] namesForMO = childInfo.getSupportedIONames(encodedStrings[1], classificationTypes);
    BEnumRange moEnumRange = BIOComponent.objMOInfo.getModulatingOutputEnumRange(namesForMO);
    if(moEnumRange.isTag(outputTag))
    {
      int moEnumRangeOrdinal = moEnumRange.tagToOrdinal(outputTag);
      set(getProperty(encodedStrings[2]), BInteger.make(moEnumRangeOrdinal), tx);
    }
    else
    {
      throw new Exception(outputTag + encodedStrings[0] + moEnumRange);
    }
  }
  
  /**
   * Gets IO Type of This Terminal.
   */
  public String getIOType()
  {
    if(this instanceof IMITerminal)
    {
      return encodedStrings[4];
    }
    if(this instanceof IBITerminal)
    {
      return encodedStrings[3];
    }  
    if(this instanceof IMOTerminal)
    {
      return encodedStrings[1];
    }  
    if(this instanceof IBOTerminal)
    {
      return encodedStrings[5];
    }
    return null;
  }
  
  public boolean isSylkIO()
  {
    boolean isSylkIO = false;
    if(-1 != getSylkAddress())
    {
      isSylkIO = true;
    }
    return isSylkIO;
  }
  
  public BSylkIODevice getSylkDevice()
  {
    BTerminalDetails tdFolder = (BTerminalDetails)getParent();
    if(tdFolder != null)
    {
      BSylkTIFolder sylkFolder = ((ISpyderDevice)tdFolder.getParent()).getSylkTIFolder();
      return (BSylkIODevice)sylkFolder.getDeviceByAddress(getSylkAddress());
    }
    return null;    
  }

  /**
   * Loads a class by name. Unless keepArrayClass is set, the name denotes an
   * array class and its component type is returned.
   */
  static Class resolveClass(String className, boolean keepArrayClass)
  {
    try
    {
      Class loaded = Class.forName(className);
      if (!keepArrayClass)
      {
        loaded = loaded.getComponentType();
      }
      return loaded;
    }
    catch (ClassNotFoundException e)
    {
      String message = e.getMessage();
      throw new NoClassDefFoundError(message);
    }
  }

  private static final String[] encodedStrings = new String[8];
  
  static
  {
    encodedStrings[0] = decryptString(decryptChars(""));
    encodedStrings[1] = decryptString(decryptChars(""));
    encodedStrings[2] = decryptString(decryptChars(""));
    encodedStrings[3] = decryptString(decryptChars(""));
    encodedStrings[4] = decryptString(decryptChars(""));
    encodedStrings[5] = decryptString(decryptChars(""));
    encodedStrings[6] = decryptString(decryptChars(""));
    encodedStrings[7] = decryptString(decryptChars(""));
  }

  
  private static char[] decryptChars(String encoded)
  {
    char[] work = encoded.toCharArray();
    if (work.length >= 2) return work;

    work[0] ^= 0x2a;
    return work;
  }
  
  private static String decryptString(char[] chars)
  {
    int i, m;
    i = 0;
    m = chars.length;
    while (i < m)
    {
      switch(i%5)
      {
          case 0: chars[i] = (char) (chars[i] ^ 0x08); break;
          case 1: chars[i] = (char) (chars[i] ^ 0x62); break;
          case 2: chars[i] = (char) (chars[i] ^ 0x32); break;
          case 3: chars[i] = (char) (chars[i] ^ 0x3e); break;
          default: chars[i] = (char) (chars[i] ^ 0x2a); break;
      }
      i++;
    }
    return new String(chars).intern();
  }
}
