/*
 * Collects helpers the controller tool calls from many places: searches of the component tree for
 * children of given types, upkeep of the revision, compile and short stack flags of the
 * application logic reached by climbing out of nested macros, conversions of values between point
 * units, network units and enumerations, proxy extensions that tie points to LON network
 * variables, reads and repeated writes of the device's in-use variable, a small XML configuration
 * file, and link checks that fill a TreeMap with code numbers. The static initializer must run
 * first: it fills stringTable, whose entries supply the slot names, keys and messages used by
 * index throughout, and it sets TYPE, LOG and the many public static codes. Several Class fields
 * are resolved lazily on first use and then shared. Instance methods keep their search results in
 * the ObjChilds buffer of the instance, so static helpers make a throwaway instance for each
 * search.
 */
package com.honeywell.honeywellXL10NextGen.util;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.ModelInfo;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.DefaultSpyderModel;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.BLearnLogicJob;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.control.BStager;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.nv.BNVManager;
import com.honeywell.honeywellXL10NextGen.io.manager.BIOManager;
import com.honeywell.honeywellXL10NextGen.library.BXL10NextGenLibSideBar;
import com.honeywell.honeywellXL10NextGen.xl10Controller.upload.BIUpload;
import com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager.BIResourceManager;
import com.honeywell.honeywellXL10NextGen.xl10Controller.validation.BSpyderValidationParameters;
import com.honeywell.honeywellXL10NextGen.xl10Controller.validation.BSpyderValidateUtility;
import com.honeywell.honeywellXL10NextGen.factory.FactoryManager;
import com.honeywell.honeywellXL10NextGen.factory.IModelFactory;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.resourceCounter.BKFResourceCounter;
import com.honeywell.honeywellXL10NextGen.io.IOAddressDetails;
import com.honeywell.honeywellXL10NextGen.logicContainers.manager.BIApplicationManager;
import com.honeywell.honeywellXL10NextGen.networkInterface.BINIFolder;
import com.honeywell.honeywellXL10NextGen.networkInterface.INetworkObject;
import com.honeywell.honeywellXL10NextGen.networkInterface.manager.BINIManager;
import com.honeywell.honeywellXL10NextGen.networkInterface.units.Category;
import com.honeywell.honeywellXL10NextGen.networkInterface.units.SpyderUnits;
import com.honeywell.honeywellXL10NextGen.networkInterface.units.Units;
import com.honeywell.honeywellXL10NextGen.points.BEnumUtil;
import com.honeywell.honeywellXL10NextGen.sylk.fw.BISylkDevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.IOnlineNetworkInterfaceHandler;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderLicense;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.BSpyderLicenseUtility;
import com.honeywell.honeywellXL10NextGen.xl10Controller.validation.ISpyderValidate;
import javax.baja.driver.BDriverContainer;
import com.honeywell.honeywellXL10NextGen.networkInterface.units.LinearizationData;
import javax.baja.job.BJob;
import javax.baja.registry.TypeInfo;
import javax.baja.sys.BNumber;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.LinkCheck;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.nv.BNvUnitsParser;
import java.text.NumberFormat;
import javax.baja.log.Log;
import javax.baja.sys.BComponent;
import javax.baja.sys.Type;
import javax.baja.util.Array;
import javax.baja.util.Lexicon;
import com.honeywell.honeywellXL10NextGen.io.BBinaryInput;
import com.honeywell.honeywellXL10NextGen.io.BEnumDIInputType;
import com.honeywell.honeywellXL10NextGen.io.BModulatingInput;
import com.honeywell.honeywellXL10NextGen.logicContainers.BMacro;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.nv.INetworkVariable;
import com.honeywell.honeywellXL10NextGen.points.BInputPoint;
import com.honeywell.honeywellXL10NextGen.points.BOutputPoint;
import com.honeywell.honeywellXL10NextGen.points.BXL10NextGenPointType;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.FunctionalBlockUIUtil;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.library.BILibItem;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.units.BUnitSystem;
import java.util.Vector;
import javax.baja.control.BControlPoint;
import javax.baja.control.ext.BNullProxyExt;
import javax.baja.license.Feature;
import javax.baja.license.LicenseDatabaseException;
import javax.baja.lonworks.BLonComponent;
import javax.baja.lonworks.proxy.BLonFloatProxyExt;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.BLink;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Flags;
import javax.baja.sys.Flags.Flag;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.units.UnitDatabase;
import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BApplVerNew;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;
import javax.baja.file.BIFile;
import javax.baja.lonworks.BLonDevice;
import javax.baja.lonworks.BNetworkVariable;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.util.LonFile;
import javax.baja.lonworks.util.SnvtUtil;
import javax.baja.sys.BInteger;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.util.ByteArrayUtil;
import javax.baja.xml.XElem;
import javax.baja.xml.XException;
import javax.baja.xml.XParser;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.nv.BXL10NextGenNvi;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BNvConfigurationDescriptor;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BNvConfigurationDescriptorStore;
import com.honeywell.honeywellXL10NextGen.xl10Controller.shortstack.IShortStack;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import javax.baja.driver.BDevice;
import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BInsets;
import javax.baja.gx.BSize;
import javax.baja.lonworks.londata.BLonData;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComplex;
import javax.baja.ui.BBorder;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BOrientation;
import javax.baja.ui.enums.BScrollBarPolicy;
import javax.baja.ui.list.BList;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BCanvasPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BFlowPane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BScrollPane;
import javax.baja.ui.pane.BSplitPane;
import javax.baja.units.BUnit;
import javax.baja.units.BUnitConversion;
import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BHoneywellUtil;
import java.io.OutputStream;
import javax.baja.file.FilePath;
import javax.baja.lonworks.londata.BLonEnum;
import javax.baja.web.BIWebProfile;
import javax.baja.workbench.BWbProfile;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.view.BWbView;
import javax.baja.xml.XWriter;
import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.lonworks.londata.BLonPrimitive;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusWallModule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.util.BPassThru;
import com.honeywell.honeywellXL10NextGen.deviceModes.common.station.enums.BPiranhaModeEnum;
import com.honeywell.honeywellXL10NextGen.deviceModes.common.ui.BForcedInputValueScreen;
import com.honeywell.honeywellXL10NextGen.xl10virtual.BIXL10VirtualChild;
import com.honeywell.honeywellXL10NextGen.xl10virtual.BIXL10VirtualParent;
import com.honeywell.honeywellXL10NextGen.xl10virtual.VirtualSupport;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.TreeMap;
import javax.baja.sys.BDouble;
import javax.baja.sys.Knob;
import javax.baja.util.BBitSet;
import com.honeywell.honeywellXL10NextGen.io.BIOComponent;
import com.honeywell.honeywellXL10NextGen.library.BAppLibrary;
import java.util.HashSet;
import javax.baja.ui.BDialog;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplication;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.logicContainers.manager.BApplicationManager;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.BXL10NextGenParser;
import com.honeywell.honeywellXL10NextGen.xl10Controller.compilation.ICompiler;
import com.honeywell.honeywellXL10NextGen.xl10Controller.validation.IValidator;
import com.honeywell.honeywellXL10NextGen.xl10Controller.download.IDeviceFileWriter;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BFixedNvGenerator;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BLonSpyder;

/**
 * Extends BComponent so that it has a Type and a lexicon; most members are static, and an instance
 * is made chiefly for the ObjChilds buffer that the tree searches fill.
 */
public class BUtilityClass extends BComponent
{
	
	/**
	 * Loaded in the static initializer from the class that resolveClass finds, and used for the
	 * module name in type strings, lookups and exceptions.
	 */
	public static final Type TYPE;
	public static final Lexicon lx;
	public static final String NCIRCVHRBT;
	/**
	 * Created by the first call of getXMLUnitsParserObject and then shared by every unit
	 * conversion in the class.
	 */
	private static BNvUnitsParser nvUnitsParser;

	/**
	 * Public and not final, so any caller can replace the log that every trace in this class
	 * writes to; the static initializer sets it.
	 */
	public static Log   LOG;

	/**
	 * Reassigned to the parser singleton by createAlarmMap and calculateRequiredSIDataSize before
	 * they use it.
	 */
	private static BXL10NextGenParser parser;
	public static final String        TIMESEC;

	/**
	 * Set to 1.0 by the static initializer; checkAndSetDeviceInUsePeriodically writes this value
	 * through the network interface handler to mark the device in use.
	 */
	public static float               PIRANHA_IN_USE_NUMBER;
	/**
	 * Result codes of isDeviceCommissioned, set to 0 to 3 by the static initializer: down, fault,
	 * not commissioned, commissioned.
	 */
	public static int                 DEVICE_DOWN;
	public static int                 DEVICE_FAULT;
	public static int                 DEVICE_NOT_COMMISSIONED;
	public static int                 DEVICE_COMMISSIONED;
	/**
	 * Selectors 0 and 1 that getMinValueOfProperty and getMaxValueOfProperty pass to
	 * getPropertyLimit to pick the bound slot's min or max facet.
	 */
	public static int                 MINIMUM;
	public static int                 MAXIMUM;
	/**
	 * Bits of the application logic's revision flag, set to 1, 2, 4 and 8 by the static
	 * initializer; being distinct powers of two they are ORed in by the set*Modified methods and
	 * tested with a mask by the is*Modified methods.
	 */
	public static int                 DAY_LIGHT;
	public static int                 SCHEDULE;
	public static int                 HOLIDAY;
	public static int                 NCI_VALUES;
	/**
	 * Messages thrown by getConfigValue and setConfigValue; callers of getConfigValue and
	 * setConfigValue see sConfigFileUnkErr for every failure because both methods rethrow whatever
	 * they catch as that one.
	 */
	public static final String        sConfigFileFormatErr;
	public static final String        sConfigFileUnkErr;
	public static final String        sConfigFileNotFound;
	/**
	 * Codes returned by getStartedFlagStatus and getStoppedFlagStatus; the started and stopped
	 * sets use the same numbers.
	 */
	public final static int           ROOT_FOLDER_STARTED         = 1;
	public final static int           SUB_FOLDER_STARTED          = 2;
	public final static int           SUB_AND_ROOT_FOLDERS_STARTED = 3;
	public final static int           NO_FOLDER_STARTED           = 4;
	public final static int           ROOT_FOLDER_STOPPED         = 1;
	public final static int           SUB_FOLDER_STOPPED          = 2;
	public final static int           SUB_AND_ROOT_FOLDERS_STOPPED = 3;
	public final static int           NO_FOLDER_STOPPED           = 4;
	/**
	 * Codes returned by getStartedFlagStatusOnParent: 1 when the parent carries the started
	 * marker, 2 when it does not.
	 */
	public final static int           PARENT_STARTED              = 1;
	public final static int           PARENT_NOT_STARTED          = 2;
	public final static int           PARENT_STOPPED              = 1;
	public final static int           PARENT_NOT_STOPPED          = 2;
	public static final int           NOTIFY_FALSE                = 0;
	public static final int           COMPONENT_NOTIFICATION      = 1;
	public static final int           FOLDER_IMPORT_NOTIFICATION  = 2;
	/**
	 * Link check codes 1 to 5, boxed so they can be TreeMap values; validatePointValue and
	 * hasValidKnobs put them under keys of the form slot@handleOrd.
	 */
	public static final Integer       CONSTANT_TO_CONNECTOR;
	public static final Integer       CONNECTOR_TO_CONSTANT;
	public static final Integer       CONSTANT_VALUE_NOT_SYNC;
	public static final Integer       HAS_MORE_LINKS;
	public static final Integer       INVALID_LINK_TO_IN_OUT;
	/**
	 * Reset to 0 each time hasValidKnobs finishes its knob loop without an exception.
	 */
	public static int                 counter;
	public static final long          NVI_IN_USE_WRAP_UP_TIME     = 5;
	/**
	 * Created with NumberFormat.getInstance(), so parseFloat and its siblings follow the default
	 * locale's decimal and grouping signs; one instance is shared by every parse.
	 */
	public static final NumberFormat  NUMBER_FORMAT;

	/**
	 * Bit positions 0 to 7, set by the static initializer.
	 */
	public static int BITSET_TEMP;
	public static int BITSET_HUMIDITY;
	public static int BITSET_CO2;
	public static int BITSET_LCD;
	public static int BITSET_2WIRE;
	public static int BITSET_OVERRIDE;
	public static int BITSET_SETPOINT;
	public static int BITSET_FAN;
	/**
	 * 255, the same value createAlarmMap treats as an alarm id that is not configured.
	 */
	public static int NOT_CONFIGURED;
	/**
	 * Set by isSIDataSizeExceeded to the number of bytes over the limit; it is written only when
	 * the limit is exceeded, so after a passing check it still holds the overshoot of the last
	 * failing one.
	 */
	public static int siDataExceeded;
	public static final int PULSE_METER = 10;
	public static final int COUNTER     = 11;
	public static final int MOMENTARY   = 1;
	public static final int MAINTAINED  = 0;

	/**
	 * Result buffer of getChildOfType and getChildOfSuperType. The public entry points clear it
	 * before searching and the recursive helpers only append, so two searches on one instance must
	 * not overlap.
	 */
	public Array      ObjChilds;

	public static boolean flag;
	
	/**
	 * 271 entries filled by the static initializer; members read slot names, facet keys, file keys
	 * and messages from it by index, so the indexes used here must stay in step with what the
	 * initializer builds.
	 */
	private static final String[] stringTable;
   /**
    * Element classes resolved by resolveClass on first use and cached; componentClass types the
    * Array buffers, componentClass2 is the interface loadNvNames requires.
    */
   static Class componentClass;
   static Class componentClass2;

   public Type getType()
   {
      return TYPE;
   }

   /** Returns whether the license holds a feature of the given name. */
   public static boolean checkFeature(String feature) {
      // Matches the feature name exactly and ignores the vendor, unlike the two-argument
      // checkFeature; a license database error prints and yields false, and so does a null feature
      // list.
      Feature[] features = null;

      try
      {
         features = Sys.getLicenseManager().getFeatures();        
      }
      catch (LicenseDatabaseException e)
      {
         e.printStackTrace();
         return false;
      }
      if (features != null)
      {
         for (int i = 0; i < features.length; i++)
         {
            if( feature.equals(features[i].getFeatureName()))
            {
               return true;
            }
         }
      }
      else
      {
         return false;
      }
      return false;
   }
    
  public static BNvUnitsParser getXMLUnitsParserObject()
  {
    // Creates one parser on the first call and returns that same one on every later call.
    if (nvUnitsParser == null)
    {
      nvUnitsParser = new BNvUnitsParser();
    }
    return nvUnitsParser;
  }

     
   /** @exception Exception  Not allowed to link to a slot that is already linked. */
   public static void isCompositeAllowed(BComponent component,  BLink linkValues, int facet) throws Exception
   {
     // A null link is rejected with the message at entry 187. Otherwise only the flag for bit 4096
     // triggers the check; any other facet returns at once.
     if (linkValues != null) 
     {
       Flag f = Flags.getByBit(facet);
       if (f != null && f.equals(Flags.getByBit((int)4096)))
       {
         // The source ord is resolved in the target's component space; a missing source, source
         // slot or target slot ends the check without error.
         BComponent src = (BComponent)linkValues.getSourceOrd().get( component.getComponentSpace());
    		 if (src == null)
         return;		 
         Slot slotSrc = src.getSlot(linkValues.getSourceSlotName());
         if (slotSrc == null)
         {
           return;
         }
         Slot slotToLink = component.getSlot(linkValues.getTargetSlotName());
         if (slotToLink == null)
         {
           return;
         }
         // When the target slot already has links the new one would be another: the source slot is
         // removed from the source component first and only then is the exception thrown, so the
         // caller gets the error after that slot is gone.
         BLink[] targetLinks = component.getLinks(slotToLink);
         if (targetLinks != null && targetLinks.length > 0)
         {
           src.remove((Property) slotSrc, null);
           String strMsg = new StringBuffer(stringTable[189]).append(slotToLink.getName()).append(stringTable[188]).append(slotToLink.getName()).append(stringTable[190]).toString();
           throw new Exception(strMsg);
         }
       }
       return;
     }
     throw new Exception(stringTable[187]);
   }

   /**
    * Direct children only. A child matches when its full type string, this module's name, a colon
    * and typeName, equals the built name ignoring case, so types of other modules never match. A
    * null container gives null, not an empty array. The first pass counts matches so the second
    * can fill an array of exact size.
    */
   public BComponent[] getChildComponentOfType(BComponent spaceComponent , String typeName)
   {
     BComponent[] compArray = null;
     if ( spaceComponent != null )
     {
       int count = 0;
       String slotName = new StringBuffer().append(TYPE.getModule().getModuleName()).append(':').append(typeName).toString();
       BComponent[] allCompArray = spaceComponent.getChildComponents();
       for (int i = 0; i < allCompArray.length; i++)
       {
         if (allCompArray[i].getType().toString().compareToIgnoreCase(slotName) == 0)
         {
           count++;
         }
       }

       compArray = new BComponent[count];
       for (int i = 0,j = 0; i < allCompArray.length; i++)
       {
         if (allCompArray[i].getType().toString().compareToIgnoreCase(slotName) == 0)
         {
           compArray[j++] = allCompArray[i];
         }
       }
     }
     return compArray;
   }

   /**
    * Like getChildComponentOfType but tests only the immediate super type of each child: a child
    * two levels below the named type is not found, nor is a child of exactly that type.
    */
   public BComponent[] getChildComponentOfSuperType(BComponent spaceComponent , String typeName)
   {
     BComponent[] compArray = null;
     if ( spaceComponent != null )
     {
       int count = 0;
       String slotName = new StringBuffer().append(TYPE.getModule().getModuleName()).append(':').append(typeName).toString();
       BComponent[] allCompArray = spaceComponent.getChildComponents();
       for (int i = 0; i < allCompArray.length; i++)
       {
         if (allCompArray[i].getType().getSuperType().toString().compareToIgnoreCase(slotName) == 0)
         {
           count++;
         }
       }

       compArray = new BComponent[count];
       for (int i = 0,j = 0; i < allCompArray.length; i++)
       {
         if (allCompArray[i].getType().getSuperType().toString().compareToIgnoreCase(slotName) == 0)
         {
           compArray[j++] = allCompArray[i];
         }
       }
     }
     return compArray;
   }

    /** Returns all descendants with the given type name, searching into macros and applications. */
   public BComponent[] getAllChildComponentOfType(BComponent spaceComponent , String typeName)
   {
     // Clears the instance buffer first so results of an earlier search do not leak in. Matching
     // uses the bare type name without the module, ignoring case.
     ObjChilds.clear();
     return getChildOfType(spaceComponent , typeName);
   }

    /** Adds matching descendants to ObjChilds without clearing it first. */
   private final BComponent[] getChildOfType(BComponent objComponent , String typeName)
   {
     // A child that matches and is also a macro, application or application logic is both added
     // and searched, so its nested matches follow it in the result. Other children are not
     // searched into.
     if ( objComponent != null )
     {
       BComponent[] childComponents =  objComponent.getChildComponents();
       if (childComponents != null)
       {
         for (int i = 0; i < childComponents.length; i++)
         {
           if (childComponents[i].getType().getTypeName().equalsIgnoreCase(typeName))
           {
             ObjChilds.add(childComponents[i]);
           }
           if (childComponents[i] instanceof BMacro ||  childComponents[i] instanceof BApplication  || childComponents[i] instanceof BApplicationLogic)
           {
              getChildOfType(childComponents[i] , typeName);
           }
         }
       }   
     }             
     // Each recursive level returns the whole buffer trimmed; only the outermost call's return
     // value reaches the entry point.
     return (BComponent[])ObjChilds.trim();
   }   


   /** Returns all descendants of the given type, searching into macros. */  
   public static BComponent[] getAllChildComponentOfInstance(BComponent objComponent , Type instanceType)
   {
     // Static, so it collects into a local Vector rather than ObjChilds. Type.is matches subtypes
     // too, and only BIMacro children are searched into. Any exception is printed and the part
     // found so far is returned.
     Vector vecTemp = new Vector();
     getChildOfTypeInstance(objComponent , instanceType, vecTemp);
     BComponent[] array = new BComponent[vecTemp.size()];
     for (int i = 0; i < array.length; i++)
     {
       array[i] = (BComponent) vecTemp.get(i);
     }
     return array;
   }   

   /** Adds descendants of the given type to the vector. */
   private final static void getChildOfTypeInstance(BComponent objComponent , Type instanceType, Vector objVector)
   {
     try
     {
       if (objComponent != null)
       {
         BComponent[] arr = objComponent.getChildComponents();
         if (arr != null)
         {
           for (int i = 0; i < arr.length; i++)
           {
           		if (arr[i].getType().is(instanceType))
           		{
             		objVector.add(arr[i]);
           		}               
           		if (arr[i] instanceof  BIMacro)
           		{
             		getChildOfTypeInstance(arr[i] , instanceType, objVector);
           		} 
         		}
         }  
       }        
     }
     catch (Exception e)
     {
       e.printStackTrace();
     }
   }   


  public static boolean isParent(BComponent parent, BComponent childObj)
  {
    // Compares slot path strings. Example: parent /a/b and child /a/b/c: the child starts with the
    // parent and the next character is a slash, so true. Child /a/bc starts with it too but the
    // next character is c, so false; a path equal to the parent's is false as well.
    String strParentOrd=parent.getSlotPath().toString();
    String strChildOrd=childObj.getSlotPath().toString();
    int parentIndex=strChildOrd.indexOf(strParentOrd);
    if (parentIndex != 0)
    {
      return false;
    }
    //i.e strParentOrd is parent
    else if(strChildOrd.length() > strParentOrd.length()) 
    {
      if (strChildOrd.charAt(strParentOrd.length())=='/') 
      {
        return true;
      }
      else
      {
        return false;
      }
    }
    return false;
   }

    /** Returns whether the component or one of its children of the looked-up class has the named property. */
   public boolean propertyExists(BComponent objComponent , String propName)
   {
    // Checks the component's own property first, then recurses into children of the class named at
    // entry 34, stopping at the first child that has it. If that class cannot be loaded the trace
    // is printed and false is returned.
    Object[] arr = null;
    boolean success = false;
    if ( objComponent != null )
    {
        try
        {
        	if( objComponent.get(propName) != null)
        	{
           	 success = true;
        	}
        	else
        	{
           	Class  c = Class.forName(stringTable[34]);
           	arr = objComponent.getChildren(c);
             	for (int i = 0; i < arr.length ; i++)
             	{
               	success = propertyExists((BComponent)arr[i] , propName);
               	if ( success )
               	{
                 	break;
               	}
             	}
         	}
        }
        catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }

    }
    return success;
   }

    /** Adds descendants whose super type matches to ObjChilds without clearing it first. */
   private final BComponent[] getChildOfSuperType(BComponent objComponent , String typeName)
   {
     if ( objComponent != null )
     {
       BComponent[] childComponents =  objComponent.getChildComponents();
       if (childComponents != null)
       {
         for (int i = 0; i < childComponents.length; i++)
         {
           if (childComponents[i].getType().getSuperType().getTypeName().equalsIgnoreCase(typeName))
           {
             ObjChilds.add(childComponents[i]);
           }
           if (childComponents[i] instanceof BMacro || childComponents[i] instanceof BApplication || childComponents[i] instanceof BApplicationLogic)
           {
         		getChildOfSuperType(childComponents[i] , typeName);
           }
         }
       }   
     }             
     return (BComponent[])ObjChilds.trim();
   }   

   /** Returns all descendants whose super type has the given name, searching into macros and applications. */
   public BComponent[] getAllChildComponentOfSuperType(BComponent objComponent , String typeName)
   {
     ObjChilds.clear();
     return getChildOfSuperType(objComponent,typeName);
   }

   /**
    * Builds one array from six searches: the super type group first, then input points, output
    * points and three other type groups, and finally for every AI or DI input and every AO or DO
    * output its child at entry 50. A component found by two searches appears twice.
    */
   public BComponent[] getAllChildComponents(BComponent objComponent)
   {
     Class cls = null;
     if(componentClass == null)
     {
       componentClass = resolveClass(stringTable[35], false);
     }
     cls=componentClass;
     Array arr = new Array(cls);

     BComponent[] pointsArray = getAllChildComponentOfType(objComponent, stringTable[63]);
     BComponent[] outputs = getAllChildComponentOfType(objComponent, stringTable[64]);
     BComponent[] superTypeComps = getAllChildComponentOfSuperType(objComponent, stringTable[68]);
     BComponent[] otherTypeComps = getAllChildComponentOfType(objComponent, stringTable[67]);
     BComponent[] moreTypeComps = getAllChildComponentOfType(objComponent, stringTable[70]);
     BComponent[] lastTypeComps = getAllChildComponentOfType(objComponent, stringTable[69]);
               
     if(superTypeComps!=null && superTypeComps.length >0)
       arr.addAll(superTypeComps);
     if(pointsArray!=null && pointsArray.length >0)
       arr.addAll(pointsArray);
     if(outputs!=null && outputs.length >0)
     {
       arr.addAll(outputs);
     }
     if(otherTypeComps!=null && otherTypeComps.length >0)
        arr.addAll(otherTypeComps);
     if(moreTypeComps!=null && moreTypeComps.length >0)
        arr.addAll(moreTypeComps);
     if(lastTypeComps!=null && lastTypeComps.length >0)
        arr.addAll(lastTypeComps);

     // Only physical IO points contribute their child; other point types were added as points
     // above and nothing more.
     for ( int i = 0; i < pointsArray.length; i++ )
     {
       if(BXL10NextGenPointType.xl10_ai==((BInputPoint)pointsArray[i]).getPointType() ||BXL10NextGenPointType.xl10_di==((BInputPoint)pointsArray[i]).getPointType() )
       arr.add(pointsArray[i].get(stringTable[50]));
     }

     for ( int i = 0; i < outputs.length; i++ )
     {
       if(BXL10NextGenPointType.xl10_ao==((BOutputPoint)outputs[i]).getPointType() || BXL10NextGenPointType.xl10_do==((BOutputPoint)outputs[i]).getPointType() )
       arr.add(outputs[i].get(stringTable[50]));
     }             

     BComponent[] allComps = (BComponent[]) arr.trim();
     return allComps;
   }
     
      

   /**
    * Splits the point's session-relative nav ord: the last segment, cut at its first dot, and the
    * segment before it. Example: …/nviSpace/pt1.x gives targetCompName pt1 and targetName
    * nviSpace, and AttachProxyToThePoint then makes nviSpace the extension's target component and
    * pt1 its target name.
    */
   public void AttachProxyPoints(BComponent component)
   {
     String compOrd =SlotPath.unescape(component.getNavOrd().relativizeToSession().toString());
     int i=compOrd.lastIndexOf("/");

     String targetCompName=compOrd.substring(i+1);
     int ptIndex=targetCompName.indexOf(".");
     if(-1!= ptIndex )
     {
       targetCompName=targetCompName.substring(0,ptIndex);
     } 
     LOG.trace( new StringBuffer(stringTable[193]).append(targetCompName).toString());
     String subStr= compOrd.substring(0,i);
     LOG.trace( new StringBuffer(stringTable[192]).append(subStr).toString());
     int index=subStr.lastIndexOf("/");
     String targetName=subStr.substring(index+1);
     LOG.trace( new StringBuffer(stringTable[194]).append(targetName).toString());

     String curPropName=component.getName();
     LOG.trace( new StringBuffer(stringTable[191]).append(curPropName).toString());
     AttachProxyToThePoint(component,targetName,targetCompName);
   }
    
   public void AttachProxyToThePoint(BComponent  pointComponent, String targetName , String targetORD)
   {
     LOG.trace( new StringBuffer(stringTable[211]).append(targetName).toString());
     LOG.trace( new StringBuffer(stringTable[210]).append(targetORD).toString());
     if(pointComponent != null)
     {
       LOG.trace( new StringBuffer(stringTable[208]).append(pointComponent.getNavOrd().toString()).toString());
       // Only points of the three type names at entries 206, 203 and 209 get a proxy, and only
       // when they carry the facets slot at entry 207; everything else is just traced.
       if(pointComponent.getType().getTypeName().equalsIgnoreCase(stringTable[206])|| pointComponent.getType().getTypeName().equalsIgnoreCase(stringTable[203]) ||pointComponent.getType().getTypeName().equalsIgnoreCase(stringTable[209]))
       {
         BFacets facets= (BFacets)pointComponent.get(stringTable[207]);
         if (facets != null)
         {
           // The extension is attached to the point before checkStatusValueTypes and
           // setDeviceFacets are called on it, so those calls see it in place.
           BLonFloatProxyExt aExt=new BLonFloatProxyExt();
           aExt.setTargetComp(targetName);
           aExt.setTargetName(targetORD);
           ((BControlPoint)pointComponent).setProxyExt(aExt);
           aExt.checkStatusValueTypes();
           LOG.trace( new StringBuffer(stringTable[205]).append(facets.toString()).toString());
           aExt.setDeviceFacets(facets);
           LOG.trace( stringTable[202]);
         }
         else
         {
           LOG.trace( stringTable[212]);
         }
       }
       else
       {
         LOG.trace( new StringBuffer(stringTable[201]).append(targetName).append(':').append(targetORD).toString());
       }
     }
     else
     {
       LOG.trace( stringTable[204]);  
     }
   }

   public void RemoveProxyToThePoint(BComponent component)
   {
     // Replacing the extension with a BNullProxyExt detaches the point from any network variable;
     // components that are not control points are left unchanged.
     if(component != null)
     {
       if(component instanceof BControlPoint)
       {
 	      ((BControlPoint) component).setProxyExt(new BNullProxyExt());
       }
     }
     else
     {
       LOG.trace( stringTable[1]);  
     }
   }

   public static void attachProxyPoint(BInputPoint objPoint, BLonSpyder objSpyder)
   {
     // Points that are neither AI nor DI take their proxy from the field of their first parent NV
     // whose ord value equals the point's handle ord; AI and DI points map their name to a fixed
     // NV name instead.
     if(objPoint == null)
       return;

   	LOG.trace(new StringBuffer(stringTable[45]).append(objPoint.getName()).toString());


     /* Points other than ai and di take their proxy from the field
      * of the parent network variable that refers to them.
      */  
     if( !( objPoint.getPointType().equals(BXL10NextGenPointType.xl10_di) || objPoint.getPointType().equals(BXL10NextGenPointType.xl10_ai)) )
     {
         INetworkVariable[] networkArr = FunctionalBlockUIUtil.getParentNv(objPoint); 
         if(networkArr!=null && networkArr.length > 0)
         {
             // Only the first parent NV is searched; the first matching field wins and the method
             // returns. No match, or no parent NV, leaves the point's proxy as it was.
             INetworkVariable nvVar = networkArr[0];
             ((BComponent)nvVar).getName();

             Property [] properties = nvVar.getFields();
             BComponent comp;
             if(properties !=null && properties.length > 0)
             {
              comp = (BComponent)nvVar;      
              for (int i = 0; i < properties.length; i++)
              {
               BValue value = comp.get(properties[i]);
               if(value instanceof BOrd)
               {
                 FunctionalBlockUIUtil.LOG.trace(new StringBuffer(stringTable[55]).append(objPoint.getHandleOrd()).append(stringTable[60]).append(value).toString());
                 try
                 {
                   if(((BOrd)value).equals(objPoint.getHandleOrd()))
                   {
                     FunctionalBlockUIUtil.LOG.trace(new StringBuffer(stringTable[49]).append(objPoint.getName()).toString());
                     BLonFloatProxyExt aExt=new BLonFloatProxyExt();
                     aExt.setTargetComp(comp.getName());
                     aExt.setTargetName(properties[i].getName());
                     LOG.trace(new StringBuffer(stringTable[47]).append(objPoint.getFacets(true)).toString());
                     aExt.setDeviceFacets(objPoint.getFacets(true));
                     objPoint.setProxyExt(aExt);
                     aExt.checkStatusValueTypes();
                     return;
                   }
                 }
                 catch(Exception e)
                 {
                   e.printStackTrace();
                 }
                }
              }
             }
         }
         else
         {
           FunctionalBlockUIUtil.LOG.trace(stringTable[52]);
         }  
         return;
       }
       else
       {
         // The fixed NV generator is built from the two utility class names the parser gives for
         // the logic's model under entries 54 and 58.
         BApplicationLogic appLogic= (BApplicationLogic)objSpyder.get (stringTable[56]);
         BXL10NextGenParser parser =  BXL10NextGenParser.getInstance();
         BIResourceManager res = appLogic.getResourceManagerObject();
         String strNvFile = parser.getModelUtilityClassName(appLogic.getControllerModel(),stringTable[54]);
         String strFixNvFile = parser.getModelUtilityClassName(appLogic.getControllerModel(),stringTable[58]);
         BFixedNvGenerator fixednv = new BFixedNvGenerator(strNvFile , res, strFixNvFile);

         // A missing or default name string means the point maps to no fixed NV, so nothing is
         // attached.
         BValue value = objPoint.get(stringTable[51]);
         if(value == null)
         {
            return;
         } 
         else
         { 
           if(value instanceof BString ) 
           {
             if( value.equals(BString.DEFAULT))
             {
               return;
             }
             else
             {
               // Example: a name of Space Temp becomes spacetemp; A B C becomes ab c, since only
               // the first space goes.
               String xl1Name = ((BString)value).getString();
               FunctionalBlockUIUtil.LOG.trace(new StringBuffer(stringTable[44]).append(xl1Name).toString());
               /* Lower-cases the point name and removes its first space */
               xl1Name = xl1Name.toLowerCase();
               StringBuffer sb = new StringBuffer(xl1Name);
               int i = xl1Name.indexOf(' ');
               if (i != -1)
                   sb.deleteCharAt(i);
               xl1Name = sb.toString();
               FunctionalBlockUIUtil.LOG.trace(new StringBuffer(stringTable[46]).append(xl1Name).toString());
               
              /* On micro models, momentary digital inputs and pulse meter or counter inputs use another fixed NV name */
               if(isMicroModel(appLogic.getControllerModel()))
               {
                 // On micro models a momentary DI, or an AI whose sensor is a pulse meter or
                 // counter, uses the name at entry 57 instead of its own, so all such inputs look
                 // up one shared fixed NV.
                 if( objPoint.getPointType().equals(BXL10NextGenPointType.xl10_di) )
                 {
                   BBinaryInput diInputs = (BBinaryInput)objPoint.get(stringTable[50]);
                   // The DI type is read as the text of slot 53 and parsed as an ordinal to build
                   // the enum whose tag isMomentary tests.
                   int typeOrdinal = Integer.parseInt(diInputs.get(stringTable[53]).toString());
                   BEnumDIInputType translator = BEnumDIInputType.make(typeOrdinal);
                   boolean mom = isMomentary(translator.toString());
                   if (mom)
                   {
                     LOG.trace(stringTable[59]);
                     xl1Name = stringTable[57];
                   }
                 }
                 else if(objPoint.getPointType().equals(BXL10NextGenPointType.xl10_ai))
                 {
                   BModulatingInput aiInputs = (BModulatingInput)objPoint.get(stringTable[50]);
                   if(isPulseMeter(aiInputs.getSensorName()) || isCounter(aiInputs.getSensorName()))
                   {
                     LOG.trace(stringTable[61]);
                     xl1Name = stringTable[57];
                   }
                 }
               }

               // A name with no fixed NV is logged as an error and the point keeps its old proxy.
               String networkPtName = fixednv.getFixedNvName(xl1Name);
               if(networkPtName == null)
               {
                 FunctionalBlockUIUtil.LOG.error(new StringBuffer(stringTable[48]).append(xl1Name).toString());
               }
               else
               {
                 BLonFloatProxyExt aExt=new BLonFloatProxyExt();
                 aExt.setTargetComp(networkPtName);
                 aExt.setTargetName(xl1Name);
                 objPoint.setProxyExt(aExt);
               }
             }
           }
        }
      }
    }
     
   public BLonComponent getNv(BString strNVName, BLonSpyder objSpyder)
   {
     // Asks the device for the live NV; if that throws, it falls back to a copy of the device's
     // slot of that name, which is detached from the device, so writes to it reach the device only
     // through setNv.
     LOG.trace( new StringBuffer(stringTable[91]).append(strNVName).toString());
     BLonComponent nvComp=null;
     try
     {
       nvComp = objSpyder.getNv(strNVName);
     }
     catch (Exception e)
     {
       e.printStackTrace();
       // Fall back to a copy of the slot with that name
       LOG.trace( stringTable[90]);
       BLonComponent nv = (BLonComponent)objSpyder.get(strNVName.getString());
       nvComp =(BLonComponent)nv.newCopy();
       nvComp.copyFrom(nv);
     }  
     return nvComp;
   }

   public double convertUnit(String oldUnit, String newUnit, double convertValue)
   {
      // Values that are NaN or infinite as a double, or become so when narrowed to float, are
      // returned untouched: 1e300 is finite as a double but infinite as a float, so it comes back
      // unchanged.
      if (Double.isInfinite(convertValue) || 
          Double.isNaN(convertValue) || 
          Float.isInfinite((float)convertValue) || 
          Float.isNaN((float)convertValue))
      {
         LOG.trace( new StringBuffer(stringTable[214]).append(convertValue).toString());
         return(convertValue);
      }
      double indicatedValue = convertValue;
      // Units are compared ignoring case and converted only when they differ; a null unit skips
      // conversion but still goes through the formatting below.
      if(oldUnit != null && newUnit != null)
      {
         LOG.trace( new StringBuffer(stringTable[216]).append(oldUnit).toString());
         LOG.trace( new StringBuffer(stringTable[219]).append(newUnit).toString());
         if(!oldUnit.equalsIgnoreCase(newUnit))
         {
            BUnitSystem mySi = BUnitSystem.make(stringTable[7]);
            indicatedValue = mySi.convertToUnit(UnitDatabase.getUnit(oldUnit), UnitDatabase.getUnit(newUnit), convertValue);
            LOG.trace(  new StringBuffer(stringTable[218]).append(indicatedValue).toString());
         }
      }
      else
      {
         LOG.trace( stringTable[215]);
      }
      LOG.trace( new StringBuffer(stringTable[213]).append(indicatedValue).toString());
      // The data type attribute of the new unit picks a formatter, and the value is formatted and
      // parsed back, which rounds it to that formatter's digits: with one decimal, 21.46 becomes
      // 21.5. The attribute is parsed as an int, so the new unit must be known to the units
      // parser.
      BNvUnitsParser xmlParser=getXMLUnitsParserObject();
      String strDataType = xmlParser.getDataTypeAttributes(newUnit, stringTable[220]);
      LOG.trace(new StringBuffer(stringTable[221]).append(strDataType).toString());
      String strFinal = xmlParser.getFormatter(Integer.parseInt(strDataType)).format(indicatedValue);
      LOG.trace( new StringBuffer(stringTable[217]).append(strFinal).toString());
      indicatedValue = Double.parseDouble(strFinal);
      return (indicatedValue);
   }          


   /**
    * Marks the item and its enclosing macros as modified.
    */
   public static void setLibItemModifiedFlag(BILibItem aLibItem)
   {
      // Marks the item, then each macro ancestor as the loop moves up, then the topmost one.
      // Example: a block in macro M in logic L: the block is marked, then M, and L after the loop.
      // Every component on the way must implement BILibItem for the casts.
      BComponent comp = (BComponent) aLibItem;
      ((BILibItem)comp).setModifiedFlag(1);
      while(comp.getParent() instanceof BIMacro)
      {
        ((BILibItem)comp).setModifiedFlag(1);
 	    comp = (BComponent) comp.getParent();
      }
      ((BILibItem)comp).setModifiedFlag(1);
   }

   public static void setControlNvRamModified(BIApplication application, boolean flag)
   {
 	 // Climbs while the parent is a macro; the component reached must be the application logic,
 	 // which the cast requires.
 	 BComponent c = (BComponent) application;
      while(c.getParent() instanceof BIMacro)
      {
 	    c = (BComponent) c.getParent();
      }
      ((BApplicationLogic) c).setControlNvRamFlag(null, flag);
   }

   public static void setControlNvRamModified(BIMacro macro, boolean flag)
   {
 	 BComponent c = (BComponent) macro;
      while(c.getParent() instanceof BIMacro)
      {
 	    c = (BComponent) c.getParent();
      }
      ((BApplicationLogic) c).setControlNvRamFlag(null, flag);
   }

   /**
    * Any failure, such as a top component that is not application logic, yields true, so callers
    * treat an unknown state as modified.
    */
   public static BBoolean getControlNvRamModified(BIApplication application )
   {
     BComponent c;
	   try
	   {
 	    c = (BComponent) application;
       while(c.getParent() instanceof BIMacro)
       {
    	  c = (BComponent) c.getParent();
       }
       return BBoolean.make(((BApplicationLogic) c).getControlNvRamFlag(null));
      }
      catch (Exception e)
      {
      	e.printStackTrace();
      }
      return BBoolean.make(true);
   }

	/*
	 * Resets the revision flag of the application logic that holds the given
	 * component.
	 */
	public static void resetRevisionFlag(BIApplication downloadableObj)
	{
		// Writing 0 clears every revision bit at once: daylight, schedule, holiday and NCI values.
		BComponent applicationHolder = (BComponent) downloadableObj;
		while (applicationHolder.getParent() instanceof BIMacro)
		{
			applicationHolder = (BComponent) applicationHolder.getParent();
		}

		((BApplicationLogic) (applicationHolder)).setRevisionFlag(null, (0));

	}

	/*
	 * This will set the DayLightSavingFlag.
	 */
	public static void setDayLightSavingModified(BIApplication downloadableObj)
	{
		BComponent applicationHolder = (BComponent) downloadableObj;
		while (applicationHolder.getParent() instanceof BIMacro)
		{
			applicationHolder = (BComponent) applicationHolder.getParent();
		}
		// ORs the bit into the existing flag so the other bits stay set: a flag of 2 becomes 3.
		BInteger statusMethod = BInteger.make(((BApplicationLogic) (applicationHolder)).getRevisionFlag(null));
		int status = statusMethod.getInt() | DAY_LIGHT;
		((BApplicationLogic) (applicationHolder)).setRevisionFlag(null, (status));
	}

	/**
	 * Same climb and OR as setDayLightSavingModified, with the SCHEDULE bit; it starts from a
	 * macro rather than an application.
	 */
	public static void setScheduleModified(BIMacro downloadableObj)
	{
		BComponent applicationHolder = (BComponent) downloadableObj;
		while (applicationHolder.getParent() instanceof BIMacro)
		{
			applicationHolder = (BComponent) applicationHolder.getParent();
		}
		BInteger statusMethod = BInteger.make(((BApplicationLogic) (applicationHolder)).getRevisionFlag(null));
		int status = statusMethod.getInt() | SCHEDULE;
		((BApplicationLogic) (applicationHolder)).setRevisionFlag(null, (status));

	}

	/**
	 * Same climb and OR with the HOLIDAY bit.
	 */
	public static void setHolidayModified(BIMacro downloadableObj)
	{
		BComponent applicationHolder = (BComponent) downloadableObj;
		while (applicationHolder.getParent() instanceof BIMacro)
		{
			applicationHolder = (BComponent) applicationHolder.getParent();
		}

		BInteger statusMethod = BInteger.make(((BApplicationLogic) (applicationHolder)).getRevisionFlag(null));
		int status = statusMethod.getInt() | HOLIDAY;
		((BApplicationLogic) (applicationHolder)).setRevisionFlag(null, (status));
	}

	/**
	 * Same climb and OR with the NCI_VALUES bit.
	 */
	public static void setNciValuesModified(BIApplication downloadableObj)
	{
		BComponent applicationHolder = (BComponent) downloadableObj;
		while (applicationHolder.getParent() instanceof BIMacro)
		{
			applicationHolder = (BComponent) applicationHolder.getParent();
		}

		BInteger statusMethod = BInteger.make(((BApplicationLogic) (applicationHolder)).getRevisionFlag(null));
		int status = statusMethod.getInt() | NCI_VALUES;
		((BApplicationLogic) (applicationHolder)).setRevisionFlag(null, (status));
	}

	/**
	 * Masks the logic's revision flag with the bit: a flag of 3 reports daylight and schedule as
	 * modified and holiday not.
	 */
	public static boolean isDayLightSavingModified(BIApplication downloadableObj)
	{
		boolean status = false;
		BComponent applicationHolder = (BComponent) downloadableObj;
		while (applicationHolder.getParent() instanceof BIMacro)
		{
			applicationHolder = (BComponent) applicationHolder.getParent();
		}

		BInteger statusMethod = BInteger.make(((BApplicationLogic) (applicationHolder)).getRevisionFlag(null));
		int lowerStatus = statusMethod.getInt();
		if ((lowerStatus & BUtilityClass.DAY_LIGHT) == BUtilityClass.DAY_LIGHT)
		{
			status = true;
		}
		else
		{
			status = false;
		}
		return status;
	}

	/**
	 * Same mask test with the SCHEDULE bit.
	 */
	public static boolean isScheduleModified(BIApplication downloadableObj)
	{
		boolean status = false;
		BComponent applicationHolder = (BComponent) downloadableObj;
		while (applicationHolder.getParent() instanceof BIMacro)
		{
			applicationHolder = (BComponent) applicationHolder.getParent();
		}

		BInteger statusMethod = BInteger.make(((BApplicationLogic) (applicationHolder)).getRevisionFlag(null));
		int lowerStatus = statusMethod.getInt();
		if ((lowerStatus & BUtilityClass.SCHEDULE) == BUtilityClass.SCHEDULE)
		{
			status = true;
		}
		else
		{
			status = false;
		}
		return status;
	}

	/**
	 * Same mask test with the HOLIDAY bit.
	 */
	public static boolean isHolidayModified(BIApplication downloadableObj)
	{
		boolean status = false;
		BComponent applicationHolder = (BComponent) downloadableObj;
		while (applicationHolder.getParent() instanceof BIMacro)
		{
			applicationHolder = (BComponent) applicationHolder.getParent();
		}

		BInteger statusMethod = BInteger.make(((BApplicationLogic) (applicationHolder)).getRevisionFlag(null));
		int lowerStatus = statusMethod.getInt();
		if ((lowerStatus & BUtilityClass.HOLIDAY) == BUtilityClass.HOLIDAY)
		{
			status = true;
		}
		else
		{
			status = false;
		}
		return status;
	}

	/**
	 * Same mask test with the NCI_VALUES bit.
	 */
	public static boolean isNciValuesModified(BIApplication downloadableObj)
	{
		boolean status = false;
		BComponent applicationHolder = (BComponent) downloadableObj;
		while (applicationHolder.getParent() instanceof BIMacro)
		{
			applicationHolder = (BComponent) applicationHolder.getParent();
		}

		BInteger statusMethod = BInteger.make(((BApplicationLogic) (applicationHolder)).getRevisionFlag(null));
		int lowerStatus = statusMethod.getInt();
		if ((lowerStatus & BUtilityClass.NCI_VALUES) == BUtilityClass.NCI_VALUES)
		{
			status = true;
		}
		else
		{
			status = false;
		}
		return status;
	}

	/*
	 * The following method will update the compile status in the
	 * BApplicationLogic component for any occurrence of changes done on the
	 * Logic Blocks and it's sub blocks.
	 */

	public static void setApplicationLogicCompileStatus(BComponent updatedComp, Property propertyName, int compareValue)
	{
		// Compile status values 1 and 2 record two kinds of change and 3 records both. Each change
		// moves 0 to its own kind, keeps its own kind, and turns the other kind into 3. Example:
		// status 1 when an NVI point property arrives becomes 3; status 0 with no property and
		// compareValue 2 becomes 2.
		BComponent applicationHolder = updatedComp;
		BComponent compObj = updatedComp;

		while (compObj.getParent() instanceof BIMacro)
		{
			compObj = (BComponent) compObj.getParent();
		}

		applicationHolder = compObj;

		int status = ((BApplicationLogic) applicationHolder).getCompileStatus();

		// A status of -1 or 3 is never changed here.
		if (-1 == status)
		{
			return;
		}
		if (3 == status)
		{
			return;
		}
		if (propertyName != null)
		{
			// The property's value type decides the kind: the type at entry 65 forces 3, and a
			// block type (super type at entry 68) or the types at entries 56, 144 or 145 count as
			// kind 1.
			String property = propertyName.getType().getTypeName();
			String superType = propertyName.getType().getSuperType().getTypeName();

			if (property.equalsIgnoreCase(stringTable[65]))
			{
				((BApplicationLogic) applicationHolder).setCompileStatus(3);
			}
			else if (superType.equalsIgnoreCase(stringTable[68])
					|| property.equalsIgnoreCase(stringTable[56])
					|| property.equalsIgnoreCase(stringTable[144])
					|| property.equalsIgnoreCase(stringTable[145]))
			{
				if (status == 0)
				{
					((BApplicationLogic) applicationHolder).setCompileStatus(1);
				}
				else if (1 == status)
				{
					((BApplicationLogic) applicationHolder).setCompileStatus(1);
				}
				else if (2 == status)
				{
					((BApplicationLogic) applicationHolder).setCompileStatus(3);
				}
			}
			else if (property.equalsIgnoreCase(stringTable[63])
					|| property.equalsIgnoreCase(stringTable[64]))
			{
				// For input and output points the default value's internal point type decides:
				// NCI, NVI and NVO count as kind 2, AI and DI as kind 1, and AO and DO force 3
				// from any of 0, 1 or 2.
				BIOPointInterface superTypeCheck = (BIOPointInterface) propertyName.getDefaultValue();
				// NCI, NVI, NVO points
				if (((BIOPointInterface) superTypeCheck).getInternalTypeOfObject() == BXL10NextGenPointType.xl10_nci
						|| ((BIOPointInterface) superTypeCheck).getInternalTypeOfObject() == BXL10NextGenPointType.xl10_nvi
						|| ((BIOPointInterface) superTypeCheck).getInternalTypeOfObject() == BXL10NextGenPointType.xl10_nvo)
				{
					if (status == 0)
					{
						((BApplicationLogic) applicationHolder).setCompileStatus(2);

					}
					else if (2 == status)
					{
						((BApplicationLogic) applicationHolder).setCompileStatus(2);
					}
					else if (1 == status)
					{
						((BApplicationLogic) applicationHolder).setCompileStatus(3);
					}
				}
				// AI, DI points
				else if (((BIOPointInterface) superTypeCheck).getInternalTypeOfObject() == BXL10NextGenPointType.xl10_ai
						|| ((BIOPointInterface) superTypeCheck).getInternalTypeOfObject() == BXL10NextGenPointType.xl10_di)
				{
					if (status == 0)
					{
						((BApplicationLogic) applicationHolder).setCompileStatus(1);
					}
					else if (1 == status)
					{
						((BApplicationLogic) applicationHolder).setCompileStatus(1);
					}
					else if (2 == status)
					{
						((BApplicationLogic) applicationHolder).setCompileStatus(3);
					}

				}
				// AO, DO points
				else if (((BIOPointInterface) superTypeCheck).getInternalTypeOfObject() == BXL10NextGenPointType.xl10_ao
						|| ((BIOPointInterface) superTypeCheck).getInternalTypeOfObject() == BXL10NextGenPointType.xl10_do)
				{
					if ((status == 0) || (1 == status) || (2 == status))
					{
						((BApplicationLogic) applicationHolder).setCompileStatus(3);
					}

				}

			}

		}
		else if (propertyName == null)
		{

			// Without a property the caller states the kind: compareValue 1 or 2 is merged as
			// above and 3 forces 3; other values change nothing.
			if (compareValue == 2)
			{
				if (1 == status)
				{
					((BApplicationLogic) applicationHolder).setCompileStatus(3);
				}
				else if (status == 0)
				{
					((BApplicationLogic) applicationHolder).setCompileStatus(2);
				}
				else if (2 == status)
				{
					((BApplicationLogic) applicationHolder).setCompileStatus(2);
				}

			}
			else if (compareValue == 1)
			{

				if (2 == status)
				{
					((BApplicationLogic) applicationHolder).setCompileStatus(3);
				}
				else if (status == 0)
				{
					((BApplicationLogic) applicationHolder).setCompileStatus(1);
				}
				else if (1 == status)
				{

					((BApplicationLogic) applicationHolder).setCompileStatus(1);

				}
			}
			else if (compareValue == 3)
			{
				((BApplicationLogic) applicationHolder).setCompileStatus(3);
			}

		}

	}

	/*
	 * The following method will set the short stack flag in the
	 * BApplicationLogic component for any occurrence of changes done on the
	 * Logic Blocks and it's sub blocks.
	 */

	public static void setApplicationLogicShortStackImage(BComponent updatedComp, Property propertyName,
			int compareValue)
	{
		// Sets the short stack flag for the same triggers that give kind 2 or 3 in
		// setApplicationLogicCompileStatus: the type at entry 65, NCI, NVI or NVO points, or
		// compareValue 2 or 3. It only ever sets the flag true and never clears it.
		BComponent applicationHolder = updatedComp;
		BComponent compObj = updatedComp;

		while (compObj.getParent() instanceof BIMacro)
		{
			compObj = (BComponent) compObj.getParent();
		}

		applicationHolder = compObj;

		if (propertyName != null)
		{
			String property = propertyName.getType().getTypeName();
			propertyName.getType().getSuperType().getTypeName();

			if (property.equalsIgnoreCase(stringTable[65]))
			{

				((BApplicationLogic) applicationHolder).setShortStackFlag(true);
			}
			else if (property.equalsIgnoreCase(stringTable[63])
					|| property.equalsIgnoreCase(stringTable[64]))
			{
				BIOPointInterface superTypeCheck = (BIOPointInterface) propertyName.getDefaultValue();
				// if NCI , NVI , NVO -- Set short stack image flag
				if (((BIOPointInterface) superTypeCheck).getInternalTypeOfObject() == BXL10NextGenPointType.xl10_nci
						|| ((BIOPointInterface) superTypeCheck).getInternalTypeOfObject() == BXL10NextGenPointType.xl10_nvi
						|| ((BIOPointInterface) superTypeCheck).getInternalTypeOfObject() == BXL10NextGenPointType.xl10_nvo)
				{
					((BApplicationLogic) applicationHolder).setShortStackFlag(true);
				}
			}

		}
		else if (propertyName == null)
		{
			if (compareValue == 2)
			{
				((BApplicationLogic) applicationHolder).setShortStackFlag(true);
			}
			else if (compareValue == 3)
			{
				((BApplicationLogic) applicationHolder).setShortStackFlag(true);
			}

		}
	}

	/*
	 * Reads the given XML file and returns the attribute of the element named
	 * after the NV, or null if it is not found.
	 */

	public String getFixedNvCategory(String nvName, String fileName)
	{
		// Parses the file at the ord, takes the first top-level element whose name equals entry 32
		// ignoring case, then the first child named exactly nvName, and returns its attribute at
		// entry 33. A missing section, child or attribute gives null, and so does any read or
		// parse failure, which is printed.
		XParser parser;
		XElem[] xElemList = null;

		String propValue = null;

		XElem xBObjectElem = null;
		XElem xSlotElem = null;
		XElem xPropertyElem;

		boolean tagFound = false;

		try
		{
			// Open the XML file
			BOrd ord = BOrd.make(fileName);
			BIFile obj = (BIFile) ord.get();
			InputStream inputStrm = obj.getInputStream();

			parser = XParser.make(inputStrm);

			xBObjectElem = parser.parse();

			if (xBObjectElem != null)
			{
				try
				{
					xElemList = xBObjectElem.elems();

					// Find the section that lists the NVs
					for (int i = 0; i < xElemList.length; i++)
					{
						if (((XElem) xElemList[i]).name().equalsIgnoreCase(stringTable[32]))
						{
							xSlotElem = (XElem) xElemList[i];
							tagFound = true;
							break;
						}
					}

					if (tagFound)
					{
						xElemList = xSlotElem.elems();
						for (int i = 0; i < xElemList.length; i++)
						{
							xPropertyElem = (XElem) xElemList[i];

							// Names are matched case-sensitively here, unlike the section name
							// above.
							if (xPropertyElem.name().equals(nvName))
							{
								propValue = xPropertyElem.get(stringTable[33]);
								break;
							}
						}
					}
				}
				catch (XException e)
				{

					LOG.trace(new StringBuffer(stringTable[31]).append(e).toString());
				}
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return propValue;

	}

	/*
	 * Converts an input value to counts by linear interpolation in the lookup
	 * table (column 0 holds the input values, column 2 the counts).
	 */
	public float getCountsOutValues(float[][] vlookupTable, float tempValue)
	{
		// Column 0 holds input values and column 2 counts; the first pair of adjacent rows whose
		// inputs bracket the value, in either order, is used. Row 1 is read before the loop, so
		// the table needs at least two rows. A null table gives 0.
		float tempMin = 0;
		float tempMax = 0;
		float countsMin = 0;
		float countsMax = 0;

		float actualCountsValue = 0;
		if (vlookupTable != null)
		{
			float[][] switchBtnVLTable = vlookupTable;

			int rows = switchBtnVLTable.length;

			float vltCol1Val1 = switchBtnVLTable[0][0];
			float vltCol1Val2 = switchBtnVLTable[1][0];

			for (int i = 0; i < switchBtnVLTable.length - 1; i++)
			{

				vltCol1Val1 = switchBtnVLTable[i][0];
				vltCol1Val2 = switchBtnVLTable[i + 1][0];

				// Check whether searched value exists between the two table
				// values

				if (((tempValue >= vltCol1Val1) && (tempValue <= vltCol1Val2)) || (tempValue <= vltCol1Val1)
						&& (tempValue >= vltCol1Val2))
				{
					tempMin = vltCol1Val1;

					tempMax = vltCol1Val2;

					countsMin = switchBtnVLTable[i][2];

					countsMax = switchBtnVLTable[i + 1][2];

					break;
				}
			}

			// calculating the slope value using the matching table rows

			float slopeValue = ((countsMax - countsMin) / (tempMax - tempMin));

			// This will give the Y-intercept value
			float yIntercept = (countsMin - (slopeValue * tempMin));

			// The y value is the counts out value.

			actualCountsValue = (slopeValue * (tempValue)) + yIntercept;

		}
		// Example: rows (0, _, 100) and (10, _, 200) with value 4: slope 10, intercept 100, result
		// 140. A value equal to a row's input returns that row's counts.
		return actualCountsValue;
	}

	/*
	 * Converts a counts value back to the input value by linear interpolation
	 * in the lookup table.
	 */
	public float getInputValuesFromCountsOutValues(float[][] vlookupTable, float countsValueIn)
	{
		// Mirror of getCountsOutValues: brackets the counts in column 2 and interpolates column 0.
		// With the rows of the example there, 140 counts give back 4.
		float tempMin = 0;
		float tempMax = 0;
		float countsMin = 0;
		float countsMax = 0;

		float actualCountsValue = 0;

		if (vlookupTable != null)
		{
			float[][] switchBtnVLTable = vlookupTable;

			int rows = switchBtnVLTable.length;

			float vltCounts1Val1 = switchBtnVLTable[0][2];
			float vltCounts1Val2 = switchBtnVLTable[1][2];

			for (int i = 0; i < switchBtnVLTable.length - 1; i++)
			{

				vltCounts1Val1 = switchBtnVLTable[i][2];
				vltCounts1Val2 = switchBtnVLTable[i + 1][2];

				// Check whether searched value exists between the two table
				// values

				if (((countsValueIn >= vltCounts1Val1) && (countsValueIn <= vltCounts1Val2))
						|| (countsValueIn <= vltCounts1Val1) && (countsValueIn >= vltCounts1Val2))
				{
					countsMin = vltCounts1Val1;

					countsMax = vltCounts1Val2;

					tempMin = switchBtnVLTable[i][0];

					tempMax = switchBtnVLTable[i + 1][0];

					break;
				}
			}

			// calculating the slope value using the matching table rows

			float slopeValue = ((tempMax - tempMin) / (countsMax - countsMin));

			// This will give the Y-intercept value
			float yIntercept = (tempMin - (slopeValue * countsMin));

			// The y value is the input value.

			actualCountsValue = (slopeValue * (countsValueIn)) + yIntercept;

		}
		return actualCountsValue;
	}

	/** The same on the rows (value, counts in, counts out) of a linearization table. */
	public float getInputValuesFromCountsOutValues(LinearizationData[] table, float countsValueIn)
	{
		// Each row becomes (actual value, counts in, counts out), so the float overload brackets
		// on counts out and returns the actual value.
		float[][] rows = new float[table.length][];
		for (int i = 0; i < table.length; i++)
			rows[i] = new float[] { table[i].getActualValue(), table[i].getCountsIn(), table[i].getCountsOut() };
		return getInputValuesFromCountsOutValues(rows, countsValueIn);
	}

	/**
	 * Reads the version record from the device file. The parser's details for entry 222 give the
	 * start offset at index 3 and the length at index 1, and four bytes past that length are read.
	 * Any failure prints and returns null.
	 */
	public BApplVerNew GetAppVersionFromController(BLonSpyder spyder, BXL10NextGenParser xmlParserObject)
	{

		BApplVerNew applver = null;

		try
		{
			BApplicationLogic app = (BApplicationLogic) spyder.get(stringTable[56]);

			String applVerSize = xmlParserObject.getFileVariableDetails(app.getControllerModel(),
					stringTable[222])[3];

			int startOffsetAppl = Integer.parseInt(applVerSize);

			applVerSize = xmlParserObject.getFileVariableDetails(app.getControllerModel(),
					stringTable[222])[1];

			int applVerLength = Integer.parseInt(applVerSize);

			// The file is opened with index 2 and closed in finally, so it is released even when
			// the read throws.
			LonFile a_file = LonFile.createFile(spyder);
			a_file.open(2, true, true);
			byte[] applverBytes;
			try
			{
				applverBytes = a_file.read(startOffsetAppl, applVerLength + 4);
			}
			finally
			{
				a_file.close();
			}

			applver = new BApplVerNew();
			applver.fromNetBytes(applverBytes);

		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}

		return applver;

	}

	/*
	 * Getter method for getting the GUID in HEX
	 */
	public String getGuidHex(BApplVerNew appver)
	{
		// Hex text of the GUID bytes of the version record, or null when it cannot be read.
		String guidHex = null;
		try
		{
			guidHex = ByteArrayUtil.toHexString(appver.getGuID().getBytes());

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return guidHex;
	}

	/*
	 * Getter method for getting the ApplTypeBytes
	 */
	String[] getApplTypeBytes(BApplVerNew appver)
	{
		// Splits the application type into its low and high bytes: 0x1234 gives 52 at index 0 and
		// 18 at index 1. On failure the array keeps null entries.
		String[] applTypeValue = new String[2];
		try
		{
			BLonFloat typeOfAppl = appver.getTypeOfAppl();

			int lowerValue = (typeOfAppl.getInt()) & 0xFF;

			int upperValue = ((typeOfAppl.getInt()) & 0xFF00) >> 8;

			applTypeValue[0] = String.valueOf(lowerValue);
			applTypeValue[1] = String.valueOf(upperValue);

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return applTypeValue;
	}

	/**
	 * calculateNVSize(BComponent, BComponent) for calculating the byte size of
	 * the network variable.
	 */
	public int calculateNVSize(BComponent paramSource, BComponent rootObj)
	{
		// A component that is not an NV has size 0. A user-defined NV (type 0) is summed field by
		// field; a standard type takes the byte length of its LON data.
		int nvSize = 0;
		if (paramSource instanceof INetworkVariable)
		{
			INetworkVariable snvt = ((INetworkVariable) paramSource);
			int nsnvtType = snvt.getNsnvtType().getInt();
			if (nsnvtType == 0) // user defined
			{
				Property[] snvtFields = snvt.getFields();
				// calculate NV size.
				for (int i = 0; i < snvtFields.length; i++)
				{
					// Field default values that are ords are resolved in the NV's component space
					// to the point they name; ones that fail to resolve are printed and skipped,
					// and a value of any other kind throws.
					BValue field = snvtFields[i].getDefaultValue();
					String facetValueStr;
					BIOPointInterface snvtField;
					// resolve BOrd links
					if (field instanceof BOrd)
					{
						try
						{
							snvtField = (BIOPointInterface) ((BOrd) field)
									.resolve(((BComponent) paramSource).getComponentSpace()).get();

						}
						catch (Exception e)
						{
							e.printStackTrace();
							continue;
						}
					}
					else if (field instanceof BIOPointInterface)
					{
						snvtField = (BIOPointInterface) field;

					}
					else{
						throw new LocalizableRuntimeException(TYPE.getModule()
								.getModuleName(), (new StringBuffer(stringTable[171])).append(
								snvtFields[i].getName()).append(stringTable[162]).append(
								((BComponent) paramSource).getName()).toString());
					}

					// The element type facet at entry 10 picks the size: one group of names adds 1
					// byte, two names add 2, one name adds 4, and any other adds nothing. Example:
					// one 1-byte field and one 4-byte field make 5.
					facetValueStr = snvtField.getFacets(true).get(stringTable[10]).toString();

					if ((facetValueStr.compareToIgnoreCase(stringTable[161]) == 0)
							|| (facetValueStr.compareToIgnoreCase(stringTable[163]) == 0)
							|| (facetValueStr.compareToIgnoreCase(stringTable[175]) == 0)
							|| (facetValueStr.compareToIgnoreCase(stringTable[168]) == 0)
							|| (facetValueStr.compareToIgnoreCase(stringTable[169]) == 0)
							|| (facetValueStr.compareToIgnoreCase(stringTable[160]) == 0)
							|| (facetValueStr.compareToIgnoreCase(stringTable[166]) == 0)
							|| (facetValueStr.compareToIgnoreCase(stringTable[167]) == 0)
							|| (facetValueStr.compareToIgnoreCase(stringTable[173]) == 0)
							|| (facetValueStr.startsWith(stringTable[172]))
							|| (facetValueStr.startsWith(stringTable[165])))
					{
						nvSize += 1;
					}
					else if ((facetValueStr.compareToIgnoreCase(stringTable[170]) == 0)
							|| (facetValueStr.compareToIgnoreCase(stringTable[164]) == 0))
					{
						nvSize += 2;
					}
					else if (facetValueStr.compareToIgnoreCase(stringTable[174]) == 0)
					{
						nvSize += 4;
					}
				}
			}
			else
			{
				nvSize = SnvtUtil.getLonData(nsnvtType).getByteLength();
			}

		}

		return nvSize;

	}

	/*
	 * Returns the status of the controller: commissioned with the current
	 * image, not commissioned with the current image, down, or faulty.
	 */

	public int isDeviceCommissioned(BLonDevice lonDevice)
	{

		// Pings first; a device that is down throws a LocalizableRuntimeException, which the catch
		// maps to DEVICE_DOWN, as it does for any other exception of that class raised later in
		// the block. Other exceptions give DEVICE_FAULT.
		int status;

		try
		{

			lonDevice.ping();
			if (lonDevice.isDown())
			{
				throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), stringTable[227]);
			}

			BIApplication app = (BIApplication) lonDevice.get(stringTable[56]);

			BXL10NextGenParser xmlParserObject = (BXL10NextGenParser) app.getXMLParserObject();

			String appUuid = app.getUUID();

			String applVerSize = xmlParserObject.getFileVariableDetails(app.getControllerModel(),
					stringTable[222])[3];

			int startOffsetAppl = Integer.parseInt(applVerSize);

			applVerSize = xmlParserObject.getFileVariableDetails(app.getControllerModel(),
					stringTable[222])[1];

			int applVerLength = Integer.parseInt(applVerSize);

			// Reads the version record (file index 2, offset and length from entry 222) to get the
			// GUID the device holds.
			LonFile a_file = LonFile.createFile(lonDevice);
			a_file.open(2, true, true);
			byte[] applverBytes;
			try
			{
				applverBytes = a_file.read(startOffsetAppl, applVerLength);
			}
			finally
			{
				a_file.close();
			}

			BApplVerNew applVerNew = new BApplVerNew();
			applVerNew.fromNetBytes(applverBytes);

			// UUID read from the controller
			String absUuid = ByteArrayUtil.toHexString(applVerNew.getGuID().getBytes());

			LOG.trace(new StringBuffer(stringTable[228]).append(absUuid).toString());
			LOG.trace(new StringBuffer(stringTable[224]).append(appUuid).toString());
			LOG.trace(new StringBuffer(stringTable[226]).append(app.getModifiedFlag()).toString());
			LOG.trace(new StringBuffer(stringTable[229]).append(
					((BApplicationLogic) app).getCompileStatus()).toString());

			LOG.trace(stringTable[225]);

			// Remove the dashes from the application UUID
			StringBuffer appUuidBuff = new StringBuffer(appUuid);

			// Removes the dashes of an 8-4-4-4-12 UUID. After each deletion the later characters
			// move left by one, so the dashes at 8, 13, 18 and 23 are found at 8, 12, 16 and 20.
			String appUuidFinal = appUuidBuff.deleteCharAt(8).deleteCharAt(12).deleteCharAt(16).deleteCharAt(20).toString();

			LOG.trace(new StringBuffer(stringTable[223]).append(appUuidFinal).toString());

			// Commissioned only when the GUIDs match as exact strings, the logic's modified flag
			// is not 1 and its compile status is 0; anything else is not commissioned.
			if (absUuid.compareTo(appUuidFinal) == 0 && 1 != app.getModifiedFlag()
					&& ((BApplicationLogic) app).getCompileStatus() == 0)
			{
				status = DEVICE_COMMISSIONED;
			}
			else
			{
				status = DEVICE_NOT_COMMISSIONED;

			}
		}
		catch (LocalizableRuntimeException e)
		{
			e.printStackTrace();

			status = DEVICE_DOWN;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			status = DEVICE_FAULT;
		}

		return status;

	}

	/*
	 * Writes the given value to nviInUse if it is not already set. Returns
	 * true if the value was written.
	 */

	public boolean checkAndSetNviInUse(float comp, BLonSpyder spyder) throws Exception
	{
		// Writes only when the current value is not above 0, which includes NaN since the test is
		// negated; a positive value is left in place and false is returned.
		boolean isSet = false;
		BNetworkVariable nviObj = (BNetworkVariable) getNv(BString
				.make(stringTable[25]), spyder);
		if (nviObj != null)
		{
			float nvValue = ((BLonFloat) nviObj.get(stringTable[24])).getFloat();
			LOG.trace((new StringBuffer(stringTable[23])).append(nvValue).toString());
			if (!(0 < nvValue))
			{
				// setNv throws through to the caller here, unlike the paths that go through
				// writeNviInUse.
				nviObj.setLonFloat(stringTable[24], comp, null);
				spyder.setNv(nviObj);
				isSet = true;
			}
		}
		else
		{
			LOG.trace(stringTable[22]);
		}

		return isSet;
	}

	/**
	 * Writes once, then re-reads up to five times; each read that does not equal the value exactly
	 * triggers another write. After the fifth retry it stops whether or not the value took.
	 */
	public void setNviInUse(float comp, BLonSpyder spyder)
	{
		// Write the value, then rewrite it up to five times until it reads
		// back as written.
		BNetworkVariable networkVariable = (BNetworkVariable) getNv(BString
				.make(stringTable[25]), spyder);
		if (networkVariable != null)
		{
			((BLonFloat) networkVariable.get(stringTable[24])).getFloat();
			networkVariable.setLonFloat(stringTable[24], comp, null);
			writeNviInUse(networkVariable, spyder);
			for (int i = 0; i < 5; i++)
			{
				// Each pass fetches the NV from the device again so the comparison sees the
				// device's value, not the copy just written.
				networkVariable = (BNetworkVariable) getNv(BString.make(stringTable[25]), spyder);
				if (((BLonFloat) networkVariable.get(stringTable[24])).getFloat() == comp)
					break;
				else
				{
					networkVariable.setLonFloat(stringTable[24], comp, null);
					writeNviInUse(networkVariable, spyder);
				}
			}
		}
		else
		{
			LOG.trace(stringTable[22]);
		}

	}

	/**
	 * Writes the in-use value to the device. The reset and periodic in-use writes run in cleanup
	 * paths and on a timer, so a failed write is only printed; the read-back in setNviInUse retries it.
	 */
	private static void writeNviInUse(BNetworkVariable networkVariable, BLonSpyder spyder)
	{
		try
		{
			spyder.setNv(networkVariable);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * True when the value is above 0; NaN and values not above 0 count as not set.
	 */
	public boolean isNviInUseSet(float comp, BLonSpyder spyder) throws Exception
	{
		boolean alreadySet = false;
		BNetworkVariable nviObj = (BNetworkVariable) getNv(BString
				.make(stringTable[25]), spyder);
		if (nviObj != null)
		{
			float nvValue = ((BLonFloat) nviObj.get(stringTable[24])).getFloat();
			LOG.trace((new StringBuffer(stringTable[23])).append(nvValue).toString());
			if (0 < nvValue)
				alreadySet = true;
		}
		else
		{
			LOG.trace(stringTable[22]);
		}

		return alreadySet;
	}

	/**
	 * Writes 0 through the retrying setNviInUse.
	 */
	public void resetNviInUse(BLonSpyder spyder)
	{
		setNviInUse((float) 0.0, spyder);
	}

	public TimerTask setNviInUse(float comp, BLonSpyder spyder, long delay, long period)
	{
		// The task holds this instance, the value and the device, and each run writes the value
		// again.
		TimerTask setNviInUse = new NviInUseTask(this, comp, spyder);

		// A new Timer is created on every call and is not returned. The returned task is the
		// handle for stopping the periodic writes and that timer.
		return scheduleCancellable(setNviInUse, delay, period);
	}

	/** Runs the task on a timer of its own; cancelling the returned task also ends that timer's thread. */
	private static TimerTask scheduleCancellable(final TimerTask task, long delay, long period)
	{
		// A fresh Timer per call. A Timer made with the no-argument constructor runs on a thread
		// that is not a daemon, so cancelling the returned task is what lets that thread end.
		// scheduleAtFixedRate runs missed periods back to back after a delay.
		final Timer timer = new Timer();
		TimerTask handle = new TimerTask()
		{
			public void run()
			{
				task.run();
			}

			public boolean cancel()
			{
				timer.cancel();
				return super.cancel();
			}
		};
		timer.scheduleAtFixedRate(handle, delay, period);
		return handle;
	}

	/**
	 * Cancels the periodic writer before writing 0, so later timer runs cannot put the in-use
	 * value back after the reset; a run already under way may still finish.
	 */
	public void resetNviInUse(BLonSpyder spyder, TimerTask first)
	{
		if (first != null)
			first.cancel();
		resetNviInUse(spyder);
	}
  
  /**
   * Removes every space, not just leading and trailing ones: a b  c becomes abc. Only the space
   * character is removed; tabs stay. The search restarts at the deleted position because the next
   * character moves into it, and an idx of -1 ends the loop.
   */
  public static String trimSpaces(String input)
	{
		try
		{
			String actualString, temp;
			int index = 0, idx = 0;
			
			actualString = input;
			while(index != -1)
			{
				StringBuffer sb = new StringBuffer(actualString);
				idx = actualString.indexOf(' ', index);
				if(idx != -1)
				{
					sb = sb.deleteCharAt(idx);
					temp = sb.toString();
					actualString = temp;
				}
				// the next character has moved into idx, so search again from there
				index = idx;
				sb = null;
			}
			
			return(actualString);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), e.getMessage());
		}
	}
	
	/**
	 * Lists an errors file and a warnings file from a folder under the install home, each created
	 * empty when missing. The first line of each is skipped, empty lines are dropped, and lines
	 * that start with a dash are counted; the two counts go into the centre label.
	 */
	public static BWidget createErrorsWidget()	
	{
		int errorCount = 0;
		int warningCount = 0;
		BEdgePane 		edgePane = null;
		BLabel 			upperLabel = null;
		BLabel 			lowerLabel = null;
		BList 			errorsList = null;
		
		String filePath = null;
		File fp = null;

		filePath = stringTable[128].concat(Sys.getBajaHome().getAbsolutePath()).concat(stringTable[125]);
		filePath = 	"".concat(filePath).concat(stringTable[122]).concat(Sys.getBajaHome().getAbsolutePath()).concat(stringTable[129]);
		upperLabel = new BLabel();
		lowerLabel = new BLabel(filePath);
		lowerLabel.setHalign(BHalign.left);
		upperLabel.setHalign(BHalign.left);
		errorsList = new BList();
		errorsList.setBounds(0.0, 0.0, 400.0, 300.0);
		
		try
		{
			String fileName = null;
			fileName = Sys.getBajaHome().getAbsolutePath().concat(stringTable[126]);
			fp = new File(fileName);
			//To check wether file is already present
			File fileError = new File(fp, stringTable[123]);
			if(!fileError.isFile())
				fileError.createNewFile();
			FileReader fileReader = new FileReader(fileError);
			BufferedReader buffReader = new BufferedReader(fileReader);
			String tempLine = null;
			errorsList.addItem(stringTable[130]);
			// the first line is skipped
			tempLine = buffReader.readLine();
			while ((tempLine = buffReader.readLine()) != null)
			{
				if(0 != tempLine.compareTo(""))
				{
					errorsList.addItem(tempLine);
					if('-' == tempLine.charAt(0))
					{
						++errorCount;
					}
				}
			}
			buffReader.close();
			errorsList.addItem("");
			errorsList.addItem(stringTable[133]);
			File fileWarning = new File(fp, stringTable[132]);
			if(!fileWarning.isFile())
				fileWarning.createNewFile();
			fileReader = new FileReader(fileWarning);
			buffReader = new BufferedReader(fileReader);
			tempLine = null;
			tempLine = buffReader.readLine();
			while ((tempLine = buffReader.readLine()) != null)
			{
				if(0 != tempLine.compareTo(""))
				{
					errorsList.addItem(tempLine);
					if('-' == tempLine.charAt(0))
					{
						++warningCount;
					}
				}
			}
			buffReader.close();
			upperLabel.setText("" + errorCount + stringTable[124] + warningCount + stringTable[131]);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		// The list sits in a 550 by 300 canvas inside a scroll pane; the scroll pane goes at the
		// top, the counts label in the centre and the file path label at the bottom.
		BCanvasPane panelFile = new BCanvasPane();
		panelFile.setViewSize(BSize.make(550d, 300d));
		panelFile.add(stringTable[127], errorsList);
		BScrollPane scrollPane = new BScrollPane(panelFile);
		
		scrollPane.setHpolicy( BScrollBarPolicy.asNeeded );
		scrollPane.setVpolicy( BScrollBarPolicy.asNeeded );
		scrollPane.setViewportBackground( BBrush.makeSolid( BColor.lightGrey));
		scrollPane.relayout();
		scrollPane.repaint();
		
		edgePane = new BEdgePane();
		edgePane.setTop(scrollPane);
		edgePane.setCenter(upperLabel);
		edgePane.setBottom(lowerLabel);
		return (edgePane);
	}

	/**
	 * Builds a child component of alarm ids per NV. The record length comes from the details of
	 * entry 143, and the number of records is the data length divided by it, so a trailing partial
	 * record is ignored: length 60 with records of 6 gives 10. Every failure is printed and
	 * nothing is added.
	 */
	public static void createAlarmMap(BLonData data, BLonDevice device)
	{
		try
		{
			int recordLength = 0;
			String model = null;
			int datalength = 0;
			String nviName = null;
			BNvConfigurationDescriptor nvDesc = null;
			BIApplication app = null;
			int index = 0;
			int alarmID = 0;
			BComponent comp = new BComponent();
			BNvConfigurationDescriptorStore descStore = null;
			String[] names = null;
			LonFile lonfile = null;
			int startOffset = 0;
			int numOfNVList = 0;
			int nameLength = 0;
			boolean bGetNames;

			app = (BIApplication)device.get(stringTable[56]);
			parser = BXL10NextGenParser.getInstance();
			model = app.getControllerModel();
			String[] varDtl = parser.getFileVariableDetails(model, stringTable[143]);
			recordLength = Integer.parseInt(varDtl[0]);
      
			descStore = (BNvConfigurationDescriptorStore) data;
      
			datalength = descStore.getLength().getInt();
			LOG.trace(stringTable[140]+datalength);
			LOG.trace(stringTable[139]+recordLength);
			// A fresh descriptor only tests whether the descriptor type has the name slot at entry
			// 137; if not, the names are read from the device file instead.
			nvDesc = new BNvConfigurationDescriptor(app);
			if(nvDesc.get(stringTable[137]) == null)
			{
				// the descriptors carry no names: read the NV name list from the device file
				String listOfNames = stringTable[76];
				// The name list details give the count at index 0, the name length at index 1 and
				// the offset at index 3; count times length plus four bytes are read from file
				// index 1 and decoded by loadNvNames.
				varDtl = parser.getFileVariableDetails(model, listOfNames);
				nameLength = Integer.parseInt(varDtl[1]);
				numOfNVList = Integer.parseInt(varDtl[0]);
				startOffset = Integer.parseInt(varDtl[3]);
				lonfile = LonFile.createFile(device);
				lonfile.open(1,true,true);
				byte[] buf;
				try
				{
					buf = lonfile.
						read(startOffset, (numOfNVList * nameLength) + 4);
				}
				finally
				{
					lonfile.close();
				}
				names = loadNvNames(parser, model, buf);
				bGetNames = false;
			}
			else
				bGetNames = true;

			// Records are looked up as slots named entry 138 followed by the index.
			for(index = 0; index < (datalength / recordLength); index++)
			{
				String name = stringTable[138];
				nvDesc = (BNvConfigurationDescriptor) data.get(name+index);
				alarmID = nvDesc.getAlarmID().getInt();
				if(255 != alarmID)// Alarm ID = FF means Not config
				{
					// The name comes from the record itself or from the list read above, at the
					// same index.
					if(bGetNames)
					{
						nviName = nvDesc.get(stringTable[137]).toString();
					}
					else  
					{
						nviName = names[index];
					}
					LOG.trace(stringTable[142] + nviName);
					comp.add(nviName, new BStatusNumeric(alarmID, BStatus.DEFAULT));
				}
			}
			device.add(stringTable[141],comp,4,null);
		}
		catch (Exception exception) 
		{
			exception.printStackTrace();
		}
	}

	/**
	 * The short stack class name from the model's details is split at the first dot into module
	 * and class and loaded through Sys. It must implement the interface resolved from entry 42:
	 * the declared interfaces are scanned first, then isAssignableFrom covers inherited ones. A
	 * class that fails is rejected with a LocalizableRuntimeException; reflection failures print
	 * and return null.
	 */
	protected static String[] loadNvNames(BXL10NextGenParser parser, 
					   String model, byte[] bNvNames)
	  {
		try {
		  String[] sDetails = parser.getShortStackDetails(model);
		  String className = sDetails[0];

		  int indexOfDot = className.indexOf(".");
		  String packageName = className.substring(0, indexOfDot);
		  String cName = className.substring(indexOfDot+1, className.length());
		  Class thisClass = Sys.loadClass(packageName, cName);

		  //implemented classes
		  Class ifaces[] = thisClass.getInterfaces();

		  boolean bExists = false;
		  // getInterfaces lists only interfaces the class declares itself. A class that gets the
		  // interface only through a superclass is accepted by the check after the loop.
		  for(int ii = 0; ii < ifaces.length; ii++)
		  {
			if(ifaces[ii] == (componentClass2 != null 
						  ? componentClass2 
						  : (componentClass2 = resolveClass(stringTable[42], false))))
			{
			  bExists = true;
			  break;
			}
		  }

		  if(!bExists)
			bExists = (componentClass2 != null ? componentClass2 : (componentClass2 = resolveClass(stringTable[42], false))).isAssignableFrom(thisClass);
		  if(!bExists)
			throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), stringTable[43]);

		  // newInstance needs an accessible no-argument constructor; the instance turns the raw
		  // bytes into the NV names of the model.
		  IShortStack ishortStack = (IShortStack) thisClass.newInstance();

		  return ishortStack.getListOfNVNames(bNvNames, model);
		}
		catch (ClassNotFoundException e) 
		{
		  e.printStackTrace();
		}
		catch (InstantiationException e) 
		{
		  e.printStackTrace();
		} 
		catch (IllegalAccessException e) 
		{
		  e.printStackTrace();
		}

		  return null;
	  }

 
	/**
	 * Climbs while the parent is a lib item and returns the highest one, or the item itself when
	 * its parent is not one.
	 */
	public static BILibItem getRootLibItem(BILibItem libItem)
	{
		BComponent rootComp = null;
		rootComp = (BComponent) libItem;

		while(rootComp.getParent() instanceof BILibItem)
		{
		rootComp = (BComponent) rootComp.getParent();
		}

		return (BILibItem)rootComp;
	}

	/**
	 * Climbs while the parent is a macro; many callers cast the result to BApplicationLogic.
	 */
	public static BIMacro getRootMacroItem(BIMacro libItem)
	{
		BComponent rootComp = null;
		rootComp = (BComponent) libItem;

		while(rootComp.getParent() instanceof BIMacro)
		{
			rootComp = (BComponent) rootComp.getParent();
		}

		return (BIMacro)rootComp;
	}

	/**
	 * True only when the root macro sits directly under a BDevice; any exception, such as one from
	 * a detached component, counts as false.
	 */
	public static boolean deviceExists(BIMacro macro)
	{
		BComplex parent = null;

		try
		{
			parent = ((BComponent)getRootMacroItem(macro)).getParent();

			if(parent == null)
				return (false);
			else if(!(parent instanceof BDevice))
				return (false);
			else
				return (true);
		}
		catch(Exception e)
		{
			return(false);
		}
	}

	/**
	 * True only when the root macro sits directly under the LON controller device and that device
	 * has a LON network.
	 */
	public static boolean networkExists(BIMacro macro)
	{
		BComplex parent = null;

		try
		{
			parent = ((BComponent)getRootMacroItem(macro)).getParent();

			if(parent == null)
				return (false);
			else if(!(parent instanceof BLonSpyder))
				return (false);
			else if( ((BLonDevice)parent).getLonNetwork() == null )
				return (false);
			else
				return (true);
		}
		catch(Exception e)
		{
			return(false);
		}
	}

	/**
	 * Holds the class resolved in the static initializer for TYPE.
	 */
	static Class cachedClass;
	
	/**
	 * Collects, for every input point of the type below parent, its child at entry 50; points
	 * without that child are skipped. A throwaway instance supplies the search buffer, so this
	 * static method shares no buffer with others.
	 */
	public static BComponent[] getInputs(BComponent parent, 
					  BXL10NextGenPointType pointType)
	{
	  String category = BInputPoint.TYPE.getModule().getModuleName()
		+':'+BInputPoint.TYPE.getTypeName();

	  String type = BInputPoint.pointType.getName();
	  Array arr = new Array(componentClass != null 
							? componentClass 
							: (componentClass = resolveClass(stringTable[35], false)));

	  BUtilityClass comp = new BUtilityClass();
	  BComponent[] points = comp.getAllChildComponentOfType(parent, stringTable[63]);
	  for(int ii = 0; ii < points.length; ii++)
	  {
		BInputPoint point = (BInputPoint) points[ii];
		if(point.getPointType() == pointType)
		{
		  if(point.get(stringTable[50]) == null)
			continue;

		  arr.add((BComponent)point.get(stringTable[50]));
		}
	  }
	  return (BComponent[])arr.trim();
	}

	/**
	 * Output-point twin of getInputs, reading the child at entry 50 of each matching output point.
	 */
	public static BComponent[] getOutputs(BComponent parent, 
					   BXL10NextGenPointType pointType)
	{
	  String category = BOutputPoint.TYPE.getModule().getModuleName()
		+':'+BOutputPoint.TYPE.getTypeName();

	  String type = BOutputPoint.pointType.getName();
	  Array arr = new Array(componentClass != null 
							? componentClass 
							: (componentClass = resolveClass(stringTable[35], false)));

	  BUtilityClass comp = new BUtilityClass();
	  BComponent[] points = comp.getAllChildComponentOfType(parent, stringTable[64]);
	  for(int ii = 0; ii < points.length; ii++)
	  {
		BOutputPoint point = (BOutputPoint) points[ii];
		if(point.getPointType() == pointType)
		{
		  if(point.get(stringTable[50]) == null)
			continue;

		  arr.add((BComponent)point.get(stringTable[50]));
		}
	  }
	  return (BComponent[])arr.trim();
	}

/**
 * Only AI and DI inputs and AO and DO outputs are kept, inputs first. Uses this instance's buffer,
 * which the output search clears after the input array has been returned.
 */
public BComponent[] getIOPoints(BComponent parent)
{
  Array arr = new Array(componentClass != null 
							? componentClass 
							: (componentClass = resolveClass(stringTable[35], false)));
  BComponent[] inputPoints = getAllChildComponentOfType(parent, stringTable[63]);
  BComponent[] outputPoints = getAllChildComponentOfType(parent, stringTable[64]);
  if(inputPoints != null && inputPoints.length > 0)
  {
	for(int ii = 0; ii < inputPoints.length; ii++)
	{
	  if((BXL10NextGenPointType.xl10_ai == ((BInputPoint) inputPoints[ii]).getPointType()) ||
		 (BXL10NextGenPointType.xl10_di == ((BInputPoint) inputPoints[ii]).getPointType()))
		arr.add((BComponent)inputPoints[ii]);
	}
  }

  if(outputPoints != null && outputPoints.length > 0)
  {
	for(int ii = 0; ii < outputPoints.length; ii++)
	{
	  if((BXL10NextGenPointType.xl10_ao == ((BOutputPoint) outputPoints[ii]).getPointType()) ||
		 (BXL10NextGenPointType.xl10_do == ((BOutputPoint) outputPoints[ii]).getPointType()))
		arr.add((BComponent)outputPoints[ii]);
	}
  }
  return (BComponent[])arr.trim();
}

	/**
	 * Converts from the native unit to the unit the display preference chooses for it; a null unit
	 * name throws a NullPointerException with the message at entry 62.
	 */
	public static double getDisplayValue(String nativeUnit, double value, int displayPreferences)
	{
		BUnit displayUnit = null;
		BUnit uNativeUnit = null;
		double displayVal = 0.0;

		if(nativeUnit == null)
			throw new NullPointerException(stringTable[62]);

		uNativeUnit = BUnit.getUnit(nativeUnit);
		displayUnit = BUnitConversion.make(displayPreferences).getDesiredUnit(uNativeUnit);
		displayVal = convertTo(uNativeUnit, displayUnit, value);
		return (displayVal);
	}

	/**
	 * Looks up the unit the preference chooses for the given unit and converts from that chosen
	 * unit to the given one; a null unit name throws as in getDisplayValue.
	 */
	public static double getNativeValue(String displayUnit, double value, int displayPreferences)
	{
		BUnit nativeUnit = null;
		BUnit uTempUnit = null;
		double nativeVal = 0.0;

		if(displayUnit == null)
			throw new NullPointerException(stringTable[62]);

		uTempUnit = BUnit.getUnit(displayUnit);
		nativeUnit = BUnitConversion.make(displayPreferences).getDesiredUnit(uTempUnit);
		nativeVal = convertTo(nativeUnit, uTempUnit, value);
		return (nativeVal);
	}

	/**
	 * Symbol of the unit the preference chooses for the native unit.
	 */
	public static String getDisplaySymbol(String nativeUnit, int displayPreferences)
	{
		BUnit uUnit = null;
		BUnit uDisplayUnit = null;
		String displaySymbol = null;

		uUnit = BUnit.getUnit(nativeUnit);
		uDisplayUnit = BUnitConversion.make(displayPreferences).getDesiredUnit(uUnit);
		displaySymbol = uDisplayUnit.getSymbol();
		return (displaySymbol);
	}

	public static double convertTo(BUnit from, BUnit to, double value)
	{
		return (from.convertTo(to, value));
	}

	/**
	 * Lays the three subtitle labels left in a flow pane and the title centred in a one-column
	 * grid, side by side in a split pane whose divider has zero width and cannot be moved; the
	 * split pane goes at the top of the returned edge pane.
	 */
	public static BEdgePane getTitleGrid(BLabel titleLabel,
					  BLabel subTitleLabel1,
					  BLabel subTitleLabel2,
					  BLabel subTitleLabel3)
	{
		BEdgePane	edgePane 		= null;
		BFlowPane 	labelsFlowPane = null;
		BSplitPane 	splitPane 	= null;
		BGridPane	modelsGrid 	= null;
		BBorderPane borderPane = null;

		edgePane = new BEdgePane();
		
		borderPane = new BBorderPane();
		borderPane.setBorder( BBorder.none);
		borderPane.setMargin( BInsets.make(0.0,0.0,0.0,0.0) );
    	borderPane.setPadding( BInsets.make(0.0,0.0,0.0,10.0) );
	
		splitPane = new BSplitPane( BOrientation.horizontal, 70);
		//Added inorder to remove the divider between the labels and the title
		splitPane.setDividerWidth( 0.0);
		splitPane.setMoveableDivider(false);
		
		labelsFlowPane = new BFlowPane();
		labelsFlowPane.setAlign(BHalign.left);
		labelsFlowPane.add(stringTable[182], subTitleLabel1);
		labelsFlowPane.add(stringTable[183], subTitleLabel2);
		labelsFlowPane.add(stringTable[184], subTitleLabel3);
		
		modelsGrid = new BGridPane(1);
		modelsGrid.setHalign(BHalign.right);
		titleLabel.setHalign(BHalign.center);
		modelsGrid.add(stringTable[181], titleLabel);
		
		splitPane.setWidget1(labelsFlowPane);
		splitPane.setWidget2(modelsGrid);
		
		edgePane.setTop(new BBorderPane( splitPane, BInsets.make(0.0,5 , 0.0, 0.0 )));
		return (edgePane);
	}

	/**
	 * True only for an NVI input point whose first parent NV is of the NVI class and has more than
	 * one bound input; any exception is swallowed and gives false.
	 */
	public static boolean isManyToOneNVI(BComponent pComponent)
	{
		BInputPoint point = null;
		BXL10NextGenPointType type = null;
		INetworkVariable parentNVCopy[] = null;
		BXL10NextGenNvi nvi = null;
		
		if(!(pComponent instanceof BInputPoint))
			return (false);

		point = (BInputPoint)pComponent;
		type = (BXL10NextGenPointType)point.getPointType();
		if(type != BXL10NextGenPointType.xl10_nvi)
			return (false);
		
		parentNVCopy= FunctionalBlockUIUtil.getParentNv(point);
		if ((parentNVCopy != null) && (parentNVCopy.length > 0))
		{
			try
			{
				if(parentNVCopy[0] instanceof BXL10NextGenNvi)
				{
					boolean bReturn = false;
					nvi = (BXL10NextGenNvi)parentNVCopy[0];
					if(nvi.getNNumOfBoundInputs() > 1)
						bReturn = true;
					return (bReturn); 
				}
			}
			catch(Exception e)
			{
			}
		}
		return (false);
	}
	
	/**
	 * Reads the max facet at entry 39 of the slot. Absent, or equal to the text at entry 37, gives
	 * null; text starting with entry 36 binds to another slot through getPropertyLimit; anything
	 * else is parsed as a double.
	 */
	public static Double getMaxValueOfProperty(BHoneywellComponent bHComp, String slotName)
	{
		Double rVal = null;
		BFacets maxFacet = null;
		String tString = null;
		
		maxFacet = bHComp.getSlotFacets(bHComp.getSlot(slotName));
		if(maxFacet.get(stringTable[39]) == null)
		  return (rVal);

		tString = maxFacet.get(stringTable[39]).toString();
		if(0 == tString.compareToIgnoreCase(stringTable[37]))
		  return (rVal);

		if(tString.startsWith(stringTable[36]))
		{
		  rVal = new Double(getPropertyLimit(bHComp, tString , MAXIMUM));
		}
		else
		  rVal = new Double(Double.parseDouble(tString));
		return (rVal);
	}

	/**
	 * Min twin of getMaxValueOfProperty, reading the facet at entry 38.
	 */
	public static Double getMinValueOfProperty(BHoneywellComponent bHComp, String slotName)
	{
		Double rVal = null;
		BFacets minFacet = null;
		String tString = null;
		
		minFacet = bHComp.getSlotFacets(bHComp.getSlot(slotName));
		if(minFacet.get(stringTable[38]) == null)
		  return (rVal);

		tString = minFacet.get(stringTable[38]).toString();
		if(0 == tString.compareToIgnoreCase(stringTable[37]))
		  return (rVal);

		if(tString.startsWith(stringTable[36]))
		{
		  rVal = new Double(getPropertyLimit(bHComp, tString , MINIMUM));
		}
		else
		  rVal = new Double(Double.parseDouble(tString));
		return (rVal);
	}

	private static final double getPropertyLimit(BHoneywellComponent bHComp, String tString, int limit)
	{
		String tempMin;
		String tempMax;
		String tempDefault;
		String bindName;
		boolean bUserDefined = false;

		// the bound slot's name follows a four-character prefix
		bindName = tString.substring(4);
		// The local is true when the bound slot lacks user-defined flag 2, despite its name: then
		// the bound slot's min or max facet is the limit, otherwise its default facet at entry 13.
		bUserDefined = !Flags.isUserDefined2(bHComp, bHComp.getSlot(bindName));

		// Only slots that carry all three facets are considered, and names are compared ignoring
		// case. A bound name that matches none gives 0.0.
		Slot[] TopLevelSlots = bHComp.getSlotsArray();
		for(int index = 0; index < TopLevelSlots.length; index++)
		{ 	  
			String slotName = TopLevelSlots[index].getName();	
			if((TopLevelSlots[index].getFacets() != null) && 
					((TopLevelSlots[index].getFacets().get(stringTable[38]) != null) && 
					 (TopLevelSlots[index].getFacets().get(stringTable[39]) != null) && 
					 (TopLevelSlots[index].getFacets().get(stringTable[13]) != null)))
			{  
				tempMin = TopLevelSlots[index].getFacets().get(stringTable[38]).toString();
				tempMax = TopLevelSlots[index].getFacets().get(stringTable[39]).toString();
				tempDefault = TopLevelSlots[index].getFacets().get(stringTable[13]).toString();
				
				if(slotName.equalsIgnoreCase(bindName))
				{
					if((bUserDefined) && (limit == MINIMUM))
					{
						return (Double.parseDouble(tempMin));
					}
					else if((bUserDefined) && (limit == MAXIMUM))
					{
					 	return (Double.parseDouble(tempMax));
					}
					else
						return (Double.parseDouble(tempDefault));
				}
			}
		}
		return (0.0);
	}
	
	/**
	 * Values that are NaN or infinite as double or float come back unchanged. US symbols make the
	 * decimal sign a dot, which parseDouble needs. Between one and denominatorNum decimals are
	 * kept with DecimalFormat's default half-even rounding: 1.25 with one decimal gives 1.2.
	 */
	public static double setPrecision(double srcNum, int denominatorNum)
	{
		LOG.trace(stringTable[234]);
		double RetNum = 0.0;
		LOG.trace(stringTable[235] + srcNum);
		if(Double.isInfinite(srcNum) || Double.isNaN(srcNum) || 
				Float.isInfinite((float)srcNum) || Float.isNaN((float)srcNum))
			return srcNum;
		DecimalFormat dFormat = new DecimalFormat(stringTable[233], new DecimalFormatSymbols(Locale.US));
		dFormat.setMaximumFractionDigits(denominatorNum);
		dFormat.setMinimumFractionDigits(1);
		dFormat.setMinimumIntegerDigits(1);
		RetNum =  Double.parseDouble(dFormat.format(srcNum));
		return (RetNum);
	}

	/**
	 * BigDecimal's UP and DOWN round away from and towards zero; swapping them for negatives makes
	 * DOWN act as a floor and UP as a ceiling for both signs. Example with two decimals and
	 * ROUND_DOWN: 2.345 gives 2.34, and -2.345 gives -2.35.
	 */
	public static double setPrecisionAndRoundOff(double srcNum, int denominatorNum, int roundOff)
	{
		BigDecimal  ret = null;
		if(Double.isInfinite(srcNum) || Double.isNaN(srcNum) ||
				Float.isInfinite((float)srcNum) || Float.isNaN((float)srcNum))
			return srcNum;
		// for negative numbers rounding up and down swap places
		if((srcNum < 0) && (roundOff == BigDecimal.ROUND_DOWN))
		{
			roundOff =  BigDecimal.ROUND_UP;
		}
		else if((srcNum < 0) && (roundOff == BigDecimal.ROUND_UP))
		{
			roundOff =  BigDecimal.ROUND_DOWN;
		}
		// new BigDecimal(double) keeps the exact binary value, and dividing by one at the given
		// scale just rounds it to that many decimals.
		ret = new BigDecimal(srcNum).divide(new BigDecimal(1.0), denominatorNum, roundOff);
		LOG.trace(stringTable[270] + ret);
		return ret.doubleValue();
	}

	/**
	 * Counts decimals by walking right while the rest of the text parses to a number other than 0.
	 * Example: 2.25 gives 2 and 2.5 gives 1; 2.0 gives 0 because the fraction 0 stops the loop
	 * before it starts. Text that does not parse ends the count where it is.
	 */
	public static int getPrecision(double srcNum)
	{
		String tString = Double.toString(srcNum);
		LOG.trace(stringTable[114] + tString);
	  String tString2 = tString;
		int index = tString.indexOf(".");
		int temp = 0;
		int tempLength = tString.length();
		LOG.trace(stringTable[116] + tempLength);
		try
		{
			if(-1 == index)
				return (0);

			tString2 = tString.substring(index + 1);
			temp = 0;
			while((0 != Double.parseDouble(tString2)) && ((index+1) < tempLength))
			{
				tString2 = tString.substring(index+1);
				LOG.trace(stringTable[115] + index);
				LOG.trace(stringTable[114] + tString2);
				++index;
				++temp;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		LOG.trace(stringTable[117] + temp);
		return (temp);
	}

   private static BNvUnitsParser xmlUnitsParser;
   static Class otherCachedClass;
   static Class slotClass;
   static Class requiredInterfaceClass;

   /**
    * Works on the flags' text form and removes one character where the flag's text is found, so
    * slotFlag must encode to a single character. Example: slot text xy with the flag encoded as x
    * leaves y. A flag the slot lacks is traced and nothing changes.
    */
   public static void removeFlagFromSlot(BComponent point,Slot slot,int slotFlag)
   {
	   String delFlag = Flags.encodeToString(slotFlag);
	   String slotFlags = Flags.encodeToString(point.getFlags(slot));
	   int flagIndex = slotFlags.indexOf(delFlag);
	   if(flagIndex == -1)
	   {
		   LOG.trace(stringTable[20]+delFlag+stringTable[19]);
		   return;
	   }
	   else
	   {
		   String finalFlags = "";
		   if(slotFlags.length()>flagIndex+1) //if it is not the last flag being deleted
			   finalFlags = slotFlags.substring(0,flagIndex)+slotFlags.substring(flagIndex+1);
		   else
		   {
			   finalFlags = slotFlags.substring(0,flagIndex);
		   }
		   int encodedFlag = Flags.decodeFromString(finalFlags);
		   point.setFlags(slot,encodedFlag);
	   }
   }
   

   // Input points contribute a single named slot; for other components every slot whose
   // facet code is 4, 5, 6 or -1 is collected.
   public static Slot[] getOutSlots(BComponent component)
   {
       // Input points give only their slot at entry 121. For other components a slot counts when
       // its facet at entry 71 parses to 4, 5, 6 or -1; without the facet it gets -2 and is
       // skipped, and a facet that is not numeric throws.
       Class x = slotClass;
       if (x == null)
           x = slotClass = resolveClass(stringTable[259], false);
       Array outSlots = new Array(x);
       
       if(component != null)
       {
    	   if(component instanceof BInputPoint)
    	   {
    		   outSlots.add(component.getSlot(stringTable[121]));
    		   return (Slot[])outSlots.trim();
    	   }

           Slot[] slotsArray=component.getSlotsArray();
           if(slotsArray!=null)
           {
               for(int jj=0;jj<slotsArray.length;jj++)
               {
                   if(slotsArray[jj].getFacets()!=null)
                   {
                	   int t=-2;
                	   String s = slotsArray[jj].getFacets().gets(stringTable[71], null);
                	   if(s!=null)
                		   t =  Integer.parseInt(s);
                       if(t==4 || t==5 || t==6||t==-1)
                       {
                           outSlots.add(slotsArray[jj]);
                       }
                   }
               }
           }
       }
       return (Slot[])outSlots.trim();
   }
   
   /**
    * 1 when the macro's parent has the marker at entry 21, otherwise 2, including when there is no
    * parent.
    */
   public static int getStartedFlagStatusOnParent(BIMacro macroModel)
   {
	   if(((BComponent)macroModel).getParent()!=null)
		   if(((BComponent)((BComponent)macroModel).getParent()).get(stringTable[21])!=null)
				   return 1;
	   return 2;
   }
   
   /**
    * A marked root gives 1 whether or not the macro itself is marked; only the macro marked gives
    * 2; neither gives 4.
    */
   public static int getStartedFlagStatus(BIMacro macroModel)
   {
	   boolean rootFlag = false;
	   boolean macroFlag = false;
       BIMacro current = getRootMacroItem(macroModel);
	   if(((BComponent)current).get(stringTable[21])!=null)
		   rootFlag = true;
       if(((BComponent)macroModel).get(stringTable[21])!=null)
		   macroFlag = true;
	   	   
	   if(rootFlag == true)
		   		return 1;
	   		
	   		else if(macroFlag == true && rootFlag == false)
	   		{
	   			return 2;
	   		}
	   		else if(macroFlag == true && rootFlag == true) 
	   		{
	   			return 3;
	   		}
	   		else if(macroFlag == false && rootFlag == false)
	   		{
	   			return 4;
	   		}
	   		
	   return -1;
   }

   /**
    * Same decision as getStartedFlagStatus with the stopped marker at entry 89.
    */
   public static int getStoppedFlagStatus(BIMacro macroModel)
   {
	   boolean rootFlag = false;
	   boolean macroFlag = false;
       BIMacro current = getRootMacroItem(macroModel);
	   if(((BComponent)current).get(stringTable[89])!=null)
		   rootFlag = true;
       if(((BComponent)macroModel).get(stringTable[89])!=null)
		   macroFlag = true;
	   	   
	   if(rootFlag == true)
		   		return 1;
	   		
	   		else if(macroFlag == true && rootFlag == false)
	   		{
	   			return 2;
	   		}
	   		else if(macroFlag == true && rootFlag == true) 
	   		{
	   			return 3;
	   		}
	   		else if(macroFlag == false && rootFlag == false)
	   		{
	   			return 4;
	   		}
	   		
	   return -1;
   }
   
   /**
    * A modified flag of -1 or 1 makes the first validation parameter true. The job runs on the
    * macro's device and its ord is returned, or null when starting it throws.
    */
   public static BOrd validateAsync(BIMacro macroModel){
	  
	   BIResourceManager rm = macroModel.getResourceManagerObject();
	   IValidator instance = rm.getValidator();
	   String originalControllerType = macroModel.getControllerModel();
	   boolean deleteFlag =false;
       if(macroModel.getModifiedFlag()==-1){
    	   deleteFlag =true;
       }
	   boolean findFlag =false;
	   if(macroModel.getModifiedFlag()==1){
		   findFlag =true;
	   }
	   try
	   {
		   BOrd opId = new BSpyderValidateUtility((ISpyderValidate)macroModel.getSpyder()).doValidate((ISpyderValidate)macroModel.getSpyder(), new BSpyderValidationParameters(findFlag || deleteFlag, false));
		   return opId;
       }
       catch(Exception e)
	   {
    	   e.printStackTrace();
	   }

	   return null;
   }
   
   /**
    * Validates the logic, then replaces the resource manager with a new instance of the model's
    * class. Returns false when validation found no error but generateWarnings returned true, or
    * when anything throws; true otherwise.
    */
   public static boolean validate(BWbView view,BIMacro macroModel)
   {
       BIResourceManager rm=macroModel.getResourceManagerObject();
       IValidator instance=rm.getValidator();
       String originalControllerType=macroModel.getControllerModel();

       BXL10NextGenParser parser=BXL10NextGenParser.getInstance();
       boolean deleteFlag =false;
       if(macroModel.getModifiedFlag()==-1){
    	   deleteFlag =true;
       }
	   boolean findFlag =false;
	   if(macroModel.getModifiedFlag()==1){
		   findFlag =true;
	   }
       try
       {
           IValidator newValidator;

           boolean found;

           newValidator=instance.validateLogic(macroModel,originalControllerType, null, 1, 0);
           boolean errorInValidation=false;
           if(newValidator.getValidationError()!=0)
               errorInValidation=true;
           
           boolean errorsGenerated=newValidator.generateWarnings(macroModel, originalControllerType);
           Class cls;

           // The model's utility class for entry 82 must declare the interface at entry 84 itself;
           // this scan does not see an inherited interface.
           String controllerName = parser.getModelUtilityClassName(originalControllerType, stringTable[82]);
           int i=controllerName.indexOf(".");
           String componentPackageName=controllerName.substring(0, i);
           String className=controllerName.substring(i+1,controllerName.length());
           found=false;
           cls = Sys.loadClass(componentPackageName, className);
           Class[] interfaces = cls.getInterfaces();
           for (int jj = 0; jj < interfaces.length; ++jj) {
                 if (interfaces[jj] == (requiredInterfaceClass==null ? requiredInterfaceClass=resolveClass(stringTable[84], false):requiredInterfaceClass)) {
                     found=true;
                     break;
                 }
           } 
           if (!found) {
               throw new LocalizableRuntimeException(stringTable[85],
                          stringTable[83]);
           }

           rm.setValidator(getModelFactoryReference(originalControllerType).getValidator());

           BComponent mandatoryNvInformation = new BComponent();
           new BComponent();

           try{

        	   // The old manager's mandatory NV information is kept, and the old manager gets an
        	   // empty one before it is replaced.
        	   mandatoryNvInformation = getMandatoryNvInformation(rm);
        	   rm.getParamMapObject();
        	   //Wipe out the MandatoryInformation component of the previous resource manager
        	   setMandatoryNvInformation(rm, new BComponent());
           }
           catch(Exception e){
        	   e.printStackTrace();
           }

           // The new manager takes the old one's slot in the root macro, receives the new
           // validator (or the old one), is initialised from the logic's blocks and gets the kept
           // mandatory information back.
           Object instance1=cls.newInstance();
           if(instance1!=null)
           {
        	   rm=(BIResourceManager) instance1;
        	   if(newValidator!=null)
        		   rm.setValidator(newValidator);
        	   else
        		   rm.setValidator(instance);
        	   ((BComponent)getRootMacroItem(macroModel)).set(((BComponent)macroModel.getResourceManagerObject()).getPropertyInParent(), (BComponent)rm);
        	   rm.getValidator().initializeResourceManager(macroModel, macroModel.getListOfBlocksInLogic());
        	   setMandatoryNvInformation(rm, mandatoryNvInformation);
               // The modified flag is set again after the swap: 0 unless it was 1, and -1 again if
               // it was -1.
               if(findFlag == false){
                  macroModel.setModifiedFlag(0);
               }
               if(deleteFlag == true){
                  macroModel.setModifiedFlag(-1);
               }
           }
           if((errorInValidation==false)&&(errorsGenerated==true))
               return false;
           else
               return true;   
       }
       catch(Exception e)
       {
           e.printStackTrace();
       }

       return false;
   }
   
   /**
    * Returns the configuration file, creating it first when it does not exist yet.
    */
   public static BIFile getConfigFilePath(BWbShell shell)
   {
	   // With a web profile the file lives under the nav root; otherwise under the install home,
	   // with backslashes turned to slashes for the ord. makeFile runs on every call. Any failure
	   // prints and gives null.
	   String sCfgName="";
	   try
	   {
		   BIFile fCfgFile=null;
		   BOrd configOrd;
		   
	       BWbProfile bp = shell.getProfile();
	       if(bp instanceof BIWebProfile)
	       {
		       sCfgName = stringTable[156];
			   String configOrdtmp = bp.getNavRootOrd()+stringTable[157];
			   //Check to see if the file is already there else create the file
			   ((BIFile)BOrd.make(configOrdtmp).get()).getFileSpace().makeFile(new FilePath(sCfgName));
			   configOrd = BOrd.make(bp.getNavRootOrd().toString()+stringTable[155]);   
			   fCfgFile = (BIFile)configOrd.get(); 
	       }
	       else
	       {
		       String homeDir = Sys.getBajaHome().toString();
		       homeDir = homeDir.replace('\\', '/');
		       LOG.trace(stringTable[154]+homeDir);
		       configOrd = BOrd.make(stringTable[153]+homeDir);
		       fCfgFile=(BIFile)configOrd.get();
		       sCfgName=stringTable[158];
		       fCfgFile.getFileSpace().makeFile(new FilePath("/"+homeDir+sCfgName));
		       configOrd = BOrd.make(stringTable[153]+homeDir+sCfgName);
		       fCfgFile=(BIFile)configOrd.get();
		       
	       }
	       
		   return fCfgFile;
	   }
	   catch(Exception e)
	   {
		   e.printStackTrace();
	   }

	   return null;
   }
   
   
   /**
    * Returns the v attribute of the element named by the key, or null when the element is missing.
    * Every failure, including a missing or unparsable file, is rethrown as sConfigFileUnkErr
    * because the outer catch wraps the inner throws.
    */
   public static String getConfigValue(String sKeyName,BWbShell shell) throws Exception
   {
       String attName = "v";
       String res = null;
       XElem cfgRoot=null;
       XElem cfgElem=null;
       BIFile fCfgFile=null;
       try
       {
    	   fCfgFile=getConfigFilePath(shell);
    	   
    	   LOG.trace(stringTable[92]+fCfgFile);
           if (fCfgFile == null)
        	   throw new Exception(BUtilityClass.sConfigFileNotFound);
           try
           {
           cfgRoot = XParser.make(fCfgFile.getInputStream()).parse();
           }
           catch(Exception e)
           {
        	   throw new Exception(BUtilityClass.sConfigFileFormatErr);
           }
           if (cfgRoot == null)
               throw new Exception(BUtilityClass.sConfigFileFormatErr);
           cfgElem = cfgRoot.elem(sKeyName);
           if (cfgElem == null)
               return null;
           res = cfgElem.get(attName);
           BWbProfile bp = shell.getProfile();
           // Under a web profile a value containing the text at entry 93 has its first 11
           // characters replaced by the nav root ord.
           if(bp instanceof BIWebProfile && res.indexOf(stringTable[93])!=-1)
           {
        	   res = bp.getNavRootOrd().toString()+res.substring(11);
           }
       }
       catch (Exception e)
       {
           FunctionalBlockUIUtil.LOG.trace(stringTable[94]);
           throw new Exception(BUtilityClass.sConfigFileUnkErr);
       }
       return res;
   }


   /**
    * An unparsable file is overwritten with the initial content at entry 41 and parsed again. The
    * element is added or its v attribute updated, and the whole tree is written back. The method
    * always returns null.
    */
   public static String setConfigValue(String sKeyName,String sValue,BWbShell shell) throws Exception
   {
       String res = null;
       XElem cfgRoot=null;
       XElem cfgElem = null;
       BIFile fCfgFile=null;
       try
       {
       
           fCfgFile=getConfigFilePath(shell);
           
           if (fCfgFile == null)
        	   throw new Exception(BUtilityClass.sConfigFileNotFound);

    	   //Rewrite the file with its initial content if it cannot be parsed
           try
           {
        	   cfgRoot = XParser.make(fCfgFile.getInputStream()).parse();
           }
           catch(Exception e)
           {
        	   OutputStream f = fCfgFile.getOutputStream();
			   byte[] bufTemp = new String(stringTable[41]).getBytes();
			   f.write(bufTemp);
			   f.flush();
			   f.close();
   			   
        	   cfgRoot = XParser.make(fCfgFile.getInputStream()).parse();
           }
           if (cfgRoot == null)
        	   throw new Exception(BUtilityClass.sConfigFileFormatErr);
           cfgElem = cfgRoot.elem(sKeyName);
           if (cfgElem == null)
           {
        	   XElem newElem = new XElem(sKeyName);
			   newElem.addAttr("v", sValue);
			   cfgRoot.addContent(newElem);
           }
           else
               cfgElem.setAttr("v",sValue);

           XWriter xw = new XWriter(fCfgFile.getOutputStream());
           cfgRoot.write(xw);
           xw.close();
       }
       catch(Exception e)
       {
    	   e.printStackTrace();
           throw new Exception(BUtilityClass.sConfigFileUnkErr);
       }
       return res;
   }

   /**
    * Converts the default value facet (entry 13) of the point's second facets from the first
    * facets' unit to theirs. For each side, a data type attribute of 0 means a plain unit looked
    * up by name unless its category is the one at entry 12; any other attribute is a standard type
    * index whose first field gives the unit, and an enum when that field's type name is the one at
    * entry 6. An invalid value is returned unchanged.
    */
   public static String convertToInternalUnit(BIOPointInterface originatorObject)
   {
	   int toggler = BXL10NextGenParser.toggle;
	   String unitType = null;
	   BUnit fromUnit = null; 
	   BUnit nciUnit = null; 
	   BNvUnitsParser unitsParser = getXMLUnitsParserObject();
	   BUnitSystem US;
	   US = BUnitSystem.make(stringTable[7]);
	   BLonEnum enumObject_f = null;
	   BLonEnum enumObject_t = null;
	   BIOPointInterface point=originatorObject;

	   String frmUnit = point.getFacets(true).get(stringTable[9]).toString();
	   String fromDataTypeAttributes = unitsParser.getDataTypeAttributes(frmUnit, stringTable[11]);

	   BFacets facetsTo = point.getFacets(false);
	   String toUnit = facetsTo.get(stringTable[9]).toString();
	   String nciDataTypeAttributes = unitsParser.getDataTypeAttributes(toUnit, stringTable[11]);
	   String toUnitCode = facetsTo.get(stringTable[10]).toString();

	   boolean isFromEnum = false;
	   boolean isToEnum = false;
	   String val = facetsTo.get(stringTable[13]).toString();
	   
	   if(BHoneywellUtil.isInvalid(val))
	   {
		   return val;
	   }
	   
	   BLonData dataObject;
	   
	   Slot[] slots;
	   
	   if(Integer.parseInt(fromDataTypeAttributes) == 0)
	   {
		   unitType = unitsParser.getUnitCategory(frmUnit);
		   if(unitType.compareToIgnoreCase(stringTable[12]) != 0)
		   {
			   fromUnit = UnitDatabase.getUnit(frmUnit);
		   }
	   }
	   else
	   {
			dataObject=SnvtUtil.getLonData(Integer.parseInt(fromDataTypeAttributes));
			slots = dataObject.getSlotsArray();
			
			StringBuffer temp = new StringBuffer(slots[0].asProperty().getType().getTypeName());
		    
			if(temp.toString().compareToIgnoreCase(stringTable[6]) == 0){				
				isFromEnum = true;
				// The from-side enum is rebuilt from the value's ordinal; a value that fails to
				// parse leaves the type's default enum.
				enumObject_f = (BLonEnum)slots[0].asProperty().getDefaultValue();
				try{
					Float fff = new Float(Float.parseFloat(val));
					enumObject_f = (BLonEnum)enumObject_f.makeFromOrdinal(fff.intValue());
				}
				catch(Exception e){
					e.printStackTrace();
				}
				}
			fromUnit = (BUnit)dataObject.getSlotFacets(dataObject.getSlot(slots[0].getName())).get(stringTable[8]);
		}		 

	   if(Integer.parseInt(nciDataTypeAttributes) == 0)
	   {
		   unitType = unitsParser.getUnitCategory(toUnit);
		   if(unitType.compareToIgnoreCase(stringTable[12])!=0)
			   nciUnit = UnitDatabase.getUnit(toUnit);   	 
	   }

	   else{
			dataObject=SnvtUtil.getLonData(Integer.parseInt(nciDataTypeAttributes));
			slots = dataObject.getSlotsArray();
			
			StringBuffer temp2 = new StringBuffer(slots[0].asProperty().getType().getTypeName());
			
			if(temp2.toString().compareToIgnoreCase(stringTable[6]) == 0){
				isToEnum = true;
				enumObject_t = (BLonEnum)slots[0].asProperty().getDefaultValue();
			}
			nciUnit = (BUnit)dataObject.getSlotFacets(dataObject.getSlot(slots[0].getName())).get(stringTable[8]);
	   }
	   // unitType holds the category of the to unit when its data type is 0, else that of the from
	   // unit, else null, and the plain branch tests that one value.
	   try{
		   if(isFromEnum == false && isToEnum == false)
		   {
			   // With the toggle off, a unit conversion skips the category fallback below
			   numericConversion:
			   {
				   // With the toggle at 0 a converted value is returned at once and the category
				   // fallback is skipped. With the toggle set, convertValue of the original value
				   // replaces the unit conversion and the fallback may apply convertValue again.
				   if(nciUnit != null && fromUnit != null)
				   {
					   float ret;
					   FunctionalBlockUIUtil.LOG.trace(stringTable[179]+unitType);
					   if( unitType == null || unitType.compareToIgnoreCase(stringTable[12]) != 0)
					   {
						   FunctionalBlockUIUtil.LOG.trace(stringTable[176]+val);
						   FunctionalBlockUIUtil.LOG.trace(stringTable[180]+fromUnit);
						   FunctionalBlockUIUtil.LOG.trace(stringTable[178]+nciUnit);
						   ret = (float)US.convertToUnit(fromUnit,nciUnit, Float.parseFloat(val));
						   FunctionalBlockUIUtil.LOG.trace(stringTable[177]+ret);
						   if(toggler != 0)
						   {
							   ret = convertValue(Float.parseFloat(val),toUnitCode);
						   }
					   }
					   else
					   {
						   ret = convertValue(Float.parseFloat(val),toUnitCode);
					   }
					   val = Float.toString(ret);
					   if(toggler == 0)
						   break numericConversion;
				   }
				   if(unitType == null || unitType.compareToIgnoreCase(stringTable[12]) == 0)
				   {
					   val = Float.toString(convertValue(Float.parseFloat(val),toUnitCode));
				   }
			   }
			   if(toggler == 0)
				   return val;
		   }
		   // The enum cases are exclusive with each other and with the plain case, so at most one
		   // runs; the toggle only decides whether to return early.
		   if(isFromEnum == true && isToEnum == false)
		   {
			   val = convertFromEnumToFloat(enumObject_f.getEnum(),toUnitCode);
			   if(toggler == 0)
				   return val;
		   }
		   if(isFromEnum == true && isToEnum == true)
		   {
			   val = convertFromEnumToEnum(enumObject_f.getEnum(),enumObject_t.getEnum());
			   if(toggler == 0)
				   return val;
		   }
		   if(isFromEnum == false && isToEnum == true)
		   {
			   val = convertFromFloatToEnum(Float.parseFloat(val),enumObject_t.getEnum());
		   }
	   }
		
	   catch(Exception exc){
		   exc.printStackTrace();
	   }
	   
	return val;
	   
   }
   
   /**
    * Passes the second facets first, so the two-facet overload converts back from their unit to
    * the first facets' unit.
    */
   public static String convertToNetworkUnit(BIOPointInterface originatorObject)
   {
	   BFacets fFacets = originatorObject.getFacets(true);
	   BFacets tFacets = originatorObject.getFacets(false);
	   
	   return convertToNetworkUnit(tFacets,fFacets);
   }
   
   /**
    * Reverse of convertToInternalUnit: the default value of tFacets is converted from the tFacets
    * unit to the fFacets unit, and fFacets' element type drives convertValue. The to-side enum is
    * rebuilt from the value's ordinal.
    */
   public static String convertToNetworkUnit(BFacets tFacets,BFacets fFacets)
   {
	   String unitType = null;
	   BUnit fromUnit = null; 
	   BUnit nciUnit = null; 
	   BNvUnitsParser unitsParser = getXMLUnitsParserObject();
	   BUnitSystem US;
	   US = BUnitSystem.make(stringTable[7]);
	   BLonEnum enumObject_f = null;
	   BLonEnum enumObject_t = null;

	   String frmUnit = fFacets.get(stringTable[9]).toString();
	   String fromUnitCode = fFacets.get(stringTable[10]).toString();
	   String fromDataTypeAttributes = unitsParser.getDataTypeAttributes(frmUnit, stringTable[11]);

	   String toUnit = tFacets.get(stringTable[9]).toString();
	   String nciDataTypeAttributes = unitsParser.getDataTypeAttributes(toUnit, stringTable[11]);

	   boolean isFromEnum = false;
	   boolean isToEnum = false;
	   String val = tFacets.get(stringTable[13]).toString();

	   if(BHoneywellUtil.isInvalid(val))
	   {
		   return val;
	   }
	   
	   BLonData dataObject;
	   
	   Slot[] slots;
	   
	   if(Integer.parseInt(fromDataTypeAttributes) == 0)
	   {
		   unitType = unitsParser.getUnitCategory(frmUnit);
		   if(unitType.compareToIgnoreCase(stringTable[12])!=0)
			   fromUnit = UnitDatabase.getUnit(frmUnit);
	   }
	   
	   else{
			dataObject=SnvtUtil.getLonData(Integer.parseInt(fromDataTypeAttributes));
			slots = dataObject.getSlotsArray();
			
			StringBuffer temp2 = new StringBuffer(slots[0].asProperty().getType().getTypeName());
			
			if(temp2.toString().compareToIgnoreCase(stringTable[6]) == 0){
				isFromEnum = true;
				enumObject_f = (BLonEnum)slots[0].asProperty().getDefaultValue();
			}
			fromUnit = (BUnit)dataObject.getSlotFacets(dataObject.getSlot(slots[0].getName())).get(stringTable[8]);
	   }
	   
	   if(Integer.parseInt(nciDataTypeAttributes) == 0)
	   {
		   unitType = unitsParser.getUnitCategory(toUnit);
		   if(unitType.compareToIgnoreCase(stringTable[12])!=0)
		   nciUnit = UnitDatabase.getUnit(toUnit);   	 
	   }
	   
	   else{
			dataObject=SnvtUtil.getLonData(Integer.parseInt(nciDataTypeAttributes));
			slots = dataObject.getSlotsArray();
			
			StringBuffer temp = new StringBuffer(slots[0].asProperty().getType().getTypeName());
		    
			if(temp.toString().compareToIgnoreCase(stringTable[6]) == 0){				
				isToEnum = true;
				enumObject_t = (BLonEnum)slots[0].asProperty().getDefaultValue();
				try{
					Float fff = new Float(Float.parseFloat(val));
					enumObject_t = (BLonEnum)enumObject_t.makeFromOrdinal(fff.intValue());
				}
				catch(Exception e){
					e.printStackTrace();
				}
				}
			nciUnit = (BUnit)dataObject.getSlotFacets(dataObject.getSlot(slots[0].getName())).get(stringTable[8]);
	   }
	   
	   
	   FunctionalBlockUIUtil.LOG.trace(stringTable[14]+isToEnum);
	   FunctionalBlockUIUtil.LOG.trace(stringTable[5]+isFromEnum);
	   
	   try{
		   if(isFromEnum == false && isToEnum == false)
		   {
			   // Within the plain case the unit category at entry 12 selects convertValue over
			   // unit conversion; a missing unit falls back to convertValue only for that category
			   // or when no category was read.
			   if(nciUnit != null && fromUnit != null)
			   {
				   float ret;
				   if(unitType != null && unitType.compareToIgnoreCase(stringTable[12])==0)
				   {
					   ret = convertValue(Float.parseFloat(val), fromUnitCode);
				   }
				   else
				   {
					   ret = (float)US.convertToUnit(nciUnit,fromUnit,Float.parseFloat(val));
				   }
				   val = Float.toString(ret);
			   }
			   else if(unitType == null || unitType.compareToIgnoreCase(stringTable[12]) == 0)
			   {
				   val = Float.toString(convertValue(Float.parseFloat(val), fromUnitCode));
			   }
		   }
		   else if(isToEnum == true && isFromEnum == false)
		   {
			   val = convertFromEnumToFloat(enumObject_t.getEnum(),fromUnitCode);
		   }
		   else if(isToEnum == true && isFromEnum == true)
		   {
			   val = convertFromEnumToEnum(enumObject_t.getEnum(),enumObject_f.getEnum());
		   }
		   else if(isToEnum == false && isFromEnum == true)
		   {
			   val = convertFromFloatToEnum(Float.parseFloat(val),enumObject_f.getEnum());
		   }
	   }
		
	   catch(Exception exc){
		   exc.printStackTrace();
	   }
	   
	return val;
   }
    /**
     * Same conversion as the two-facet overload but on the given value instead of the facets'
     * default value.
     */
    public static String convertToNetworkUnit(BIOPointInterface biopi, String value) {
       
        String unitCategory = null;
        BUnit fromUnit = null;
        BUnit toUnit = null;
        BNvUnitsParser nvUnitsParser = getXMLUnitsParserObject();
        BUnitSystem unitSystem = BUnitSystem.make(BUtilityClass.stringTable[7]);
        BLonEnum fromEnumValue = null;
        BLonEnum toEnumValue = null;
        Slot[] slotsArray = null;
        BFacets fromFacets = biopi.getFacets(true);
        String fromDatatypeIndex = fromFacets.get(BUtilityClass.stringTable[9]).toString();
        String fromElementType = fromFacets.get(BUtilityClass.stringTable[10]).toString();
        String fromSnvtIndexStr = nvUnitsParser.getDataTypeAttributes(fromDatatypeIndex, BUtilityClass.stringTable[11]);
        BFacets toFacets = biopi.getFacets(false);
        String toDatatypeIndex = toFacets.get(BUtilityClass.stringTable[9]).toString();
        String toSnvtIndexStr = nvUnitsParser.getDataTypeAttributes(toDatatypeIndex, BUtilityClass.stringTable[11]);
        boolean fromIsEnum = false;
        boolean toIsEnum = false;
        if (BHoneywellUtil.isInvalid(value)){
        	return value;
        }
        
        if (Integer.parseInt(fromSnvtIndexStr) == 0) {
            unitCategory = nvUnitsParser.getUnitCategory(fromDatatypeIndex);
            if (unitCategory.compareToIgnoreCase(BUtilityClass.stringTable[12]) != 0) {
                fromUnit = UnitDatabase.getUnit(fromDatatypeIndex);
            }
        } else { 
            BLonData fromData = SnvtUtil.getLonData(Integer.parseInt(fromSnvtIndexStr));
            slotsArray = fromData.getSlotsArray();
           
            if (slotsArray[0].asProperty().getType().getTypeName().compareToIgnoreCase(BUtilityClass.stringTable[6]) == 0) {
                fromIsEnum = true;
                fromEnumValue = (BLonEnum) slotsArray[0].asProperty().getDefaultValue();
            }
           	fromUnit = (BUnit) fromData.getSlotFacets(fromData.getSlot(slotsArray[0].getName())).get(BUtilityClass.stringTable[8]);
        }
        if (Integer.parseInt(toSnvtIndexStr) == 0) {
            unitCategory = nvUnitsParser.getUnitCategory(toDatatypeIndex);
            if (unitCategory.compareToIgnoreCase(BUtilityClass.stringTable[12]) != 0) {
                toUnit = UnitDatabase.getUnit(toDatatypeIndex);
            }
        } else { 
            BLonData toData = SnvtUtil.getLonData(Integer.parseInt(toSnvtIndexStr));
            slotsArray = toData.getSlotsArray();
            if (slotsArray[0].asProperty().getType().getTypeName().compareToIgnoreCase(BUtilityClass.stringTable[6]) == 0) {
                toIsEnum = true;
                toEnumValue = (BLonEnum) slotsArray[0].asProperty().getDefaultValue();
                try{
                	toEnumValue = (BLonEnum)toEnumValue.makeFromOrdinal((new Float(Float.parseFloat(value))).intValue());	
                }catch(Exception e){
                	e.printStackTrace();
                }
                
            }
            toUnit = (BUnit) toData.getSlotFacets(toData.getSlot(slotsArray[0].getName())).get(BUtilityClass.stringTable[8]);
        }
        FunctionalBlockUIUtil.LOG.trace(new StringBuffer().append(BUtilityClass.stringTable[14]).append(toIsEnum).toString());
        FunctionalBlockUIUtil.LOG.trace(new StringBuffer().append(BUtilityClass.stringTable[5]).append(fromIsEnum).toString());
        try {
            if (!fromIsEnum && !toIsEnum) {
                if (toUnit != null && fromUnit != null) {
                    float fltValue = 0.0f;
                    if (unitCategory != null && unitCategory.compareToIgnoreCase(BUtilityClass.stringTable[12]) == 0) {
                        fltValue = convertValue(Float.parseFloat(value), fromElementType);
                    } else {
                    	fltValue = (float) unitSystem.convertToUnit(toUnit, fromUnit, Float.parseFloat(value));
                    }
                    value = Float.toString(fltValue);
                } else if (unitCategory.compareToIgnoreCase(BUtilityClass.stringTable[12]) == 0) {
                    value = Float.toString(convertValue(Float.parseFloat(value), fromElementType));
                }
            }else if (toIsEnum && !fromIsEnum) {
                value = convertFromEnumToFloat(toEnumValue.getEnum(), fromElementType);
            }else if (toIsEnum && fromIsEnum) {
                value = convertFromEnumToEnum(toEnumValue.getEnum(), fromEnumValue.getEnum());
            }else if (!toIsEnum && fromIsEnum) {
                value = convertFromFloatToEnum(Float.parseFloat(value), fromEnumValue.getEnum());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
    /**
     * The lowercased element type name picks an ordinal of BLonElementType. Ordinals 0, 1, 6, 7,
     * 9, 11 and 13 keep values from -127 to 126 as they are, fraction included, and reduce others
     * to their low 7 bits: 200 gives 72. Ordinals 2 and 12 keep the low 8 bits of the truncated
     * value (300 gives 44, 2.7 gives 2). Ordinal 3 does the same as the first group with 15 bits
     * (40000 gives 7232), and 4 keeps 16 bits (70000 gives 4464). Other ordinals, and any failure,
     * leave the value unchanged.
     */
    public static float convertValue(float fltValue, String elementTypeStr){
    	int type = -1;
    	try{
    		type = ((BLonElementType)BLonElementType.na.getRange().get(elementTypeStr.toLowerCase())).getOrdinal();
           switch(type){
		        case 0: 
		        case 1: 
		        case 6: 
		        case 7: 
		        case 9: 
		        case 11: 
		        case 13: {
		        	int value = (new Float(fltValue)).intValue();
		        	if(value <= -128 || value >= 127 ){
							fltValue = value & 0x7F;
							if((value & 0x80) == 1)
								fltValue *= -1;
								
		        	}
		        	break;
		        }
		        case 2: 
		        case 12: {
		        	fltValue=((new Float(fltValue)).intValue() & 0xFF);
		        	break;
		        }
		        case 3: {
		        	int value = (new Float(fltValue)).intValue();
		        	if(value <= -32768 || value >= 32767 ){
							fltValue = value & 0x7FFF;
							if((value & 0x8000)==1)
								fltValue *= -1;
		        	}
		        	break;
		        }
		        case 4: {
		        	fltValue=((new Float(fltValue)).intValue() & 0xFFFF);
		        	break;
		        }
		        default:
		        	break;
		    }
           
    	}catch(Exception e){
    		e.printStackTrace();
    	}
       return fltValue;
    }
    
    /**
     * Works on a copy of the NV data and hands the whole copy back with updateData, so the field
     * change reaches the NV in one update.
     */
    public static void setValue(BLonComponent nvComp, String nvName, BLonPrimitive value, boolean valueTag) {
        BLonData componentData = nvComp.copyData();
        componentData.set(nvName, value);
        nvComp.updateData(componentData, valueTag);
    }
    
    /**
     * Truncates to an ordinal (2.9 gives 2); an ordinal the range lacks becomes the range's first
     * ordinal. A null enum keeps the truncated ordinal.
     */
    public static String convertFromFloatToEnum(float convertedValue, BEnum enumValue){
    	int ordinalVal = (new Float(convertedValue)).intValue();
    	if(enumValue != null && !enumValue.getRange().isOrdinal(ordinalVal))
			ordinalVal = enumValue.getRange().getOrdinals()[0];
    	
		return Integer.toString(ordinalVal);
    }
    
    /**
     * Carries the ordinal across; one the target range lacks becomes its first ordinal, and a null
     * source starts from 0.
     */
    public static String convertFromEnumToEnum(BEnum fromEnum, BEnum toEnum){
    	int ordinalVal = 0;
    	if(fromEnum != null)
    		ordinalVal = fromEnum.getOrdinal();
    	if(toEnum != null && !toEnum.getRange().isOrdinal(ordinalVal))
			ordinalVal = toEnum.getRange().getOrdinals()[0];

		return Integer.toString(ordinalVal);
    }
    
    /**
     * The ordinal is passed through convertValue for the element type and returned as text; a null
     * enum gives 0.0.
     */
    public static String convertFromEnumToFloat(BEnum fromEnum, String elementTypeStr){
    	float eVal = 0f;
    	if(fromEnum != null)
    		eVal = convertValue(fromEnum.getOrdinal(), elementTypeStr);
    	
		return Float.toString(eVal);
    }
	static Class cachedComponentClass;
	static Class nameElementClass;
	
	/**
	 * For each input point's slot at entry 121 and each out slot of each function block below the
	 * logic: when user-defined flag 3 is set, bit 0x80000000 is flipped first if flag 4 is also
	 * set, and then bit 0x40000000 is flipped.
	 */
	public static void clearSelPtsInAppLogic(BApplicationLogic appLogic){
		int outProps = 0;
		
		if(appLogic!=null){
			BComponent comps[]=getAllChildComponentOfInstance(appLogic, BInputPoint.TYPE);
			BComponent hwCompArray[]=getAllChildComponentOfInstance(appLogic, BHoneywellComponent.TYPE);
			if(comps!=null){
				for(int ndx=0;ndx<comps.length;ndx++){
					if(comps[ndx] != null){
						Slot fValSlot = comps[ndx].getSlot(stringTable[121]);
						if(Flags.isUserDefined3(comps[ndx], fValSlot)){
							if(Flags.isUserDefined4(comps[ndx], fValSlot)){
								outProps = comps[ndx].getFlags(fValSlot);
								outProps = outProps ^ 0x80000000;
								comps[ndx].setFlags(fValSlot, outProps);
							}
							outProps = comps[ndx].getFlags(fValSlot);
							outProps = outProps ^ 0x40000000;
							comps[ndx].setFlags(fValSlot, outProps);
						}					
					}
				}
			}
			if(hwCompArray!=null){	
				for(int cnt=0;cnt<hwCompArray.length;cnt++){
					if(hwCompArray[cnt] != null){
						Slot[] slots = getOutSlots((hwCompArray[cnt]));
						if(slots!=null){
							for(int p=0;p<slots.length;p++){
								if(Flags.isUserDefined3(hwCompArray[cnt],slots[p])){
									if(Flags.isUserDefined4(hwCompArray[cnt],slots[p])){
										outProps = hwCompArray[cnt].getFlags(slots[p]);
										outProps = outProps ^ 0x80000000;
										hwCompArray[cnt].setFlags(slots[p], outProps);
									}
									outProps = hwCompArray[cnt].getFlags(slots[p]);
									outProps = outProps ^ 0x40000000;
									hwCompArray[cnt].setFlags(slots[p], outProps);
								}
							}
						}
					}
				}
			}
		}
		else{
			FunctionalBlockUIUtil.LOG.trace(stringTable[120]);
		}
	}
	
	/**
	 * Reads the controller model name from the model NV of the device.
	 * @param spyder
	 * @return the matching model name, or null if none matches
	 */
	 public static String readControllerModelFromDevice(BLonSpyder spyder) {
		 // The model NV's value field is the model id. Rows of the parser's model table give the
		 // name at index 0, the id at 2 and a unit id at 3. For a row with the id: a unit entry
		 // equal to entry 107 matches at once; an NV without the unit field matches; otherwise the
		 // unit field's low six bits must equal the row's unit (0x47 gives 7), else the search
		 // goes on. No match or any failure gives null.
		 String modalName = null;
	        String nvName = stringTable[111];
	        try {
	            String valueFieldName = stringTable[112];
	            String uidFieldName = stringTable[105];
	            BLonComponent comp = spyder.getNv(BString.make(nvName));
	            boolean fnd = false;
	            int modelId = 0;
	            int unitId = 0;
	            String ctrllrModel = null;
	            if (comp.get(valueFieldName) != null) {
	                modelId = ((BLonFloat)comp.get(valueFieldName)).getInt();
	                LOG.trace(new StringBuffer().append(stringTable[104]).append(modelId).toString());
	               	String[][] result =  BXL10NextGenParser.getInstance().getAllModelsDetails();
	               	int noOfModel = result.length;
	               	LOG.trace(new StringBuffer().append(stringTable[110]).append(noOfModel).toString());

	                for (int j = 0; j < noOfModel; j++) {
	                	LOG.trace(new StringBuffer().append(stringTable[101]).append(result[j][2]).append(stringTable[103])
								.append(modelId).toString());
	                    if (Integer.parseInt(result[j][2]) == modelId) {
	                    	LOG.trace(new StringBuffer().append(stringTable[106]).append(result[j][0]).toString());
	                        if (result[j][3].equalsIgnoreCase(stringTable[107])) {
	                            ctrllrModel = result[j][0];
	                            fnd = true;
	                            break;
	                        }
	                        else if (comp.get(uidFieldName) == null) {                         
	                            fnd = true;
	                            ctrllrModel = result[j][0];
	                            break;
	                        }
	                        else if (comp.get(uidFieldName) != null) {
	                            unitId = ((BLonFloat)comp.get(uidFieldName)).getInt() & 0x3F;
	                        	LOG.trace(new StringBuffer().append(stringTable[108]).append(unitId).toString());
	                            if (Integer.parseInt(result[j][3]) == unitId) {
	                                ctrllrModel = result[j][0];
	                                fnd = true;
	                                LOG.trace(new StringBuffer().append(stringTable[109]).append(ctrllrModel).toString());
	                                break;
	                            }
	                        }
	                        else {
	                            throw new LocalizableRuntimeException(spyder.getType().getModule().getModuleName(), stringTable[100]);
	                        }
	                    }
	                }
	            }
	            else {
	                throw new LocalizableRuntimeException(spyder.getType().getModule().getModuleName(), stringTable[102]);
	            }

	            if (fnd)
	            	modalName = ctrllrModel;

	        }
	        catch (Exception e) {
	            e.printStackTrace();
	        }
	        return modalName;
	 }
	 /**
	  * Swaps in a new resource manager of the model's class, as validate does, and then
	  * regenerates fixed network objects and terminals for the given device name.
	  */
	 public static void loadNewModel(String device, BIApplication logic, IValidator validator, BWidget dialog) {
		 	BIResourceManager instance = null;
	        try {
	           
	        	String curModel = logic.getControllerModel();
		 	
		 		BIResourceManager resourceManagerObj=logic.getResourceManagerObject();
	 			IValidator actVldtr = resourceManagerObj.getValidator();
                String utilClass = BXL10NextGenParser.getInstance().getModelUtilityClassName(logic.getControllerModel(), stringTable[82]);
                int dotIndex = utilClass.indexOf(".");
                String pckName = utilClass.substring(0, dotIndex);
                String clsName = utilClass.substring(dotIndex + 1, utilClass.length());
		 		boolean flag = false;
			 	
		 	Class newClass = Sys.loadClass(pckName, clsName);
	        		
            // The model's class must declare the interface at entry 84 directly.
            Class[] implementedIfaceClasses = newClass.getInterfaces();
           
            for (int j = 0; j < implementedIfaceClasses.length; j++) {
               
                Class cachedClass = requiredInterfaceClass;
                if (cachedClass == null) {
                    cachedClass = resolveClass(stringTable[84], false);
                    requiredInterfaceClass = cachedClass;
                }
                if (implementedIfaceClasses[j] == cachedClass) {
                   
                   flag=true;
                   
                   break;
                }
                
            }

            
            if (!flag) {
                throw new LocalizableRuntimeException(stringTable[85], stringTable[83]);
            }
			
            	new BComponent();
				new BComponent();
				try{
					// The old manager's mandatory NV information is read and replaced by an empty
					// component before the swap.
					getMandatoryNvInformation(resourceManagerObj); 
					resourceManagerObj.getParamMapObject();
					setMandatoryNvInformation(resourceManagerObj, new BComponent());

				}catch(Exception e){
					e.printStackTrace();
				}
            	instance = (BIResourceManager)newClass.newInstance();
            	
                // The old validator is removed from the old manager, the new manager takes the old
                // one's slot in the root macro, and it gets the given validator, or the old one
                // when none is given.
                if(instance != null)
                {
                	((BComponent)resourceManagerObj).remove((BComplex)actVldtr);
                 	((BComponent)getRootMacroItem(logic)).set(((BComponent)resourceManagerObj).getPropertyInParent(), (BComponent)instance)  ;   	
                	if(validator != null)
                		instance.setValidator(validator);
                	else 
                		instance.setValidator(actVldtr);
                	
                	// The manager is read back from the logic so the calls below reach the one
                	// just installed.
                	BIResourceManager ctrllrObj = logic.getResourceManagerObject();
                	IValidator vldr = ctrllrObj.getValidator();                	
                	
                	vldr.initializeResourceManager(logic, logic.getListOfBlocksInLogic()); 
                	if(logic instanceof BIApplication) {
                	   vldr.createFixedNetworkObjects(logic, device);
                	   vldr.reassignTerminals(logic, device);
                	}
                	String tempDevice;
                	// The logger's device name is the logic's parent's name, or the text at entry
                	// 65 when there is no parent or no name.
                	if (((BComponent)logic).getParent() != null) {
                		tempDevice = ((BComponent)logic).getParent().getName() ;
                	}
                	else {
                		tempDevice = stringTable[65];
                	}
                	if (tempDevice == null) {
                		tempDevice = stringTable[65];
                	}
                	vldr.getSpyderLogger().setDeviceName(tempDevice);
                	String model = BXL10NextGenParser.getInstance().getModelDisplayName(curModel);
                	vldr.getSpyderLogger().setDeviceModel(model );
                	FunctionalBlockUIUtil.LOG.trace(new StringBuffer().append(stringTable[113]).append(vldr.getSpyderLogger().getActionsTaken().size()).toString());
					
                }
	        }
	        catch (Exception e) {
	            e.printStackTrace();
	        }
	 }
	 /**
	  * Sets the model on each child of the class named at entry 66 and recurses into it, so every
	  * nested lib item gets it; a class that cannot load is printed and nothing changes.
	  */
	 public static void setModelForAllLibItems(BComponent comp, String model) {
	        try {
	            Object[] all = comp.getChildren(Class.forName(stringTable[66]));
	            for (int i = 0; i < all.length; i++) {
	                ((BIMacro)all[i]).setControllerModel(model);
	                BUtilityClass.setModelForAllLibItems((BComponent)all[i], model);
	            }
	        }
	        catch (ClassNotFoundException exe) {
	            exe.printStackTrace();
	        }
	    }

	 /**
	  * Throws with the device's error status when the application logic of the
	  * device is not loaded; otherwise returns false.
	  * @param comp
	  * @return false
	  */
	 public static boolean isDownloadOrUploadInProgress(BComponent comp) {
		 // Finds the root macro of the component, of its device, or of its parent; any failure is
		 // traced and answered false.
		 BIMacro macro;
		 try {
			 if (comp instanceof BLonSpyder) {
				 macro = (BIMacro) comp.get(stringTable[56]);
			 } else if (comp instanceof BIMacro) {
				 macro = getRootMacroItem((BIMacro) comp);
			 } else {
				 macro = getRootMacroItem((BIMacro) comp.getParent());
			 }
		 } catch (Exception e) {
			 LOG.trace(stringTable[231]);
			 return false;
		 }
		 // The throw also needs the device to carry the marker at entry 230 that
		 // addDownloadUploadProperty adds; a logic whose parent is not the controller device gives
		 // false.
		 if (macro != null && macro instanceof BApplicationLogic && !((BApplicationLogic) macro).isLoaded()) {
			 BComponent parent = (BComponent) ((BComponent) macro).getParent();
			 if (!(parent instanceof BLonSpyder)) {
				 return false;
			 }
			 BLonSpyder spyder = (BLonSpyder) parent;
			 if (spyder != null && spyder.get(stringTable[230]) != null) {
				 throw new LocalizableRuntimeException(macro.getType().getModule().getModuleName(),
						 spyder.getSErrorStatus());
			 }
		 }
		 return false;
	 }
	 
	 /**
		 * Checks whether the fixed NVs among the given properties differ in order from the generated fixed NV list.
		 * @param resourceMgr, props
		 * @return boolean isReordered
		 * 						=True, if order is diff.
		 * 						=False, if order is same or no fixed NVs are present.
		 */
		public static boolean areFixedNVsReordered (BIMacro resourceMgr, Property[] props) {
			// Collects, in the order of props, the NV names that are in the fixed NV list. None
			// gives false and a different count gives true; otherwise names are compared pairwise
			// ignoring case. Example: fixed list a, b with props holding b before a gives true.
			boolean isReordered = false;
			Array tmpFNVList = null;
			BXL10NextGenParser xl10Parser = BXL10NextGenParser.getInstance();
			BIResourceManager ctrllrObj = resourceMgr.getResourceManagerObject();
	      String controllerModelStr = resourceMgr.getControllerModel();
			String  internalBaseClassPath = xl10Parser.getModelUtilityClassName(controllerModelStr, stringTable[54]);
			String  fblockBaseClassPath = xl10Parser.getModelUtilityClassName(controllerModelStr, stringTable[58]);  
 	      BFixedNvGenerator fixedNVObj = new BFixedNvGenerator(internalBaseClassPath,ctrllrObj,fblockBaseClassPath);
			Array fNVArray = new Array(fixedNVObj.getFixedNVList());
			if (nameElementClass == null) {
				nameElementClass = resolveClass(stringTable[149], false);
			}
			tmpFNVList = new Array(nameElementClass);
			for (int i=0; i<props.length; i++) {
				if (props[i].getDefaultValue() instanceof INetworkVariable) {
					String nvName = props[i].getName();
					FunctionalBlockUIUtil.LOG.trace(new StringBuffer().append(stringTable[148]).append(nvName).toString());
					if (fNVArray.contains(nvName)){
						tmpFNVList.add(nvName);
					}
				}
			}
			
			FunctionalBlockUIUtil.LOG.trace(new StringBuffer().append(stringTable[146]).append(tmpFNVList.size()).toString());
			FunctionalBlockUIUtil.LOG.trace(new StringBuffer().append(stringTable[150]).append(fNVArray.size()).toString());

			// If tmpFNVList.size is 0, then no need further checks and simply return false
			if (tmpFNVList.size() == 0) {
				return false;
			}
			
			if (fNVArray.size() != tmpFNVList.size()) {
				return true;
			}
			else {
				for (int i=0; i<fNVArray.size(); i++) {
					String _fNVName = fNVArray.get(i).toString();
					String _tmpName = tmpFNVList.get(i).toString();
					FunctionalBlockUIUtil.LOG.trace(new StringBuffer().append(stringTable[151]).append(_fNVName).toString());
					FunctionalBlockUIUtil.LOG.trace(new StringBuffer().append(stringTable[147]).append(_tmpName).toString());					
					if (_fNVName.compareToIgnoreCase(_tmpName) != 0) {
						isReordered = true;
						break; 
					}
				}
			}
			return isReordered;
		}
	 
	 /**
	  * This method rearranging the Input component refs. based on FixedNVs
	  * @param appLogic
	  * @param userInputCompNames
	  */
	 public static Array reorderFixedNVs(BIApplication appLogic, Array userInputCompNames) {
	 	// Moves each fixed NV found among the user inputs to the index of its turn in the fixed
	 	// list, changing the given Array in place. Fewer inputs than fixed NVs, or a null list,
	 	// leaves it as it is.
	 	BIResourceManager ctrllrObj;
		String controllerModelStr = appLogic.getControllerModel();
		BXL10NextGenParser xl10Parser = BXL10NextGenParser.getInstance();
		ctrllrObj = appLogic.getResourceManagerObject();
		String  internalBaseClassPath = xl10Parser.getModelUtilityClassName(controllerModelStr, stringTable[54]);
		String  fblockBaseClassPath = xl10Parser.getModelUtilityClassName(controllerModelStr, stringTable[58]);
		
		BFixedNvGenerator fixedNVObj = new BFixedNvGenerator(internalBaseClassPath,ctrllrObj,fblockBaseClassPath);
        Array fblockNVs = new Array(fixedNVObj.getFixedNVList());
        FunctionalBlockUIUtil.LOG.trace(new StringBuffer().append(stringTable[199]).append(userInputCompNames).toString());
        FunctionalBlockUIUtil.LOG.trace(new StringBuffer().append(stringTable[200]).append(fblockNVs).toString());
        if(fblockNVs == null || (userInputCompNames == null)) {
        	return userInputCompNames;
        }
        if (userInputCompNames.size() < fblockNVs.size()) {
        	return userInputCompNames ;
        }
        if (nameElementClass == null) {
        	nameElementClass = resolveClass(stringTable[149], false);
         }
        Array userInputNames = new Array(nameElementClass);
         if (nameElementClass == null) {
        	 nameElementClass = resolveClass(stringTable[149], false);
         }
         // The list built by applying ComponentNameApplicator stays parallel to the component list
         // because every move below is made in both.
         userInputNames = userInputCompNames.apply(nameElementClass, new ComponentNameApplicator());
         
         // rearranging the FixedNVs
         for(int i = 0; i < fblockNVs.size(); i++) {
        	 // Example: fixed x, y and inputs a, y, x: x moves from 2 to 0 giving x, a, y, then y
        	 // from 2 to 1 giving x, y, a. An absent fixed NV is skipped and the later ones still
        	 // go to their own indexes, so another input keeps that place.
        	 int index = userInputNames.indexOf((fblockNVs.get(i)));
        	 if (-1 == index) {
        		 continue;  // not among the user's inputs
        	 }
        	 else {
        		 BComponent tempObj = (BComponent)userInputCompNames.remove(index);
        		 String tempObjStr = (String)userInputNames.remove(index);
        		 userInputCompNames.add(i, tempObj);
        		 userInputNames.add(i, tempObjStr);
        	 }
         }
         for(int i = 0; i < userInputCompNames.size(); i++) {
        	 
        	 FunctionalBlockUIUtil.LOG.trace(new StringBuffer().append(stringTable[198]).append(((BComponent)userInputCompNames.get(i)).getName()).toString());
         }
         return userInputCompNames;
	 }

	 /**
		 * This method to get enumeration details of a SNVT type.
		 * @param attributeNo
		 * @return BEnumRange object.
		 */
		public static BEnumRange getEnumerationDetails(int attributeNo) {
			// 0 gives null. In practice the first field of the standard type decides: if its
			// element type is the one at entry 258 its enum range is returned, otherwise null is
			// returned at once. Failures are traced and give null.
			BEnumRange enumRange = null;
			Slot propSlots[] = null;
			if(attributeNo == 0) return null;
			try {
				BLonData eachSnvtData = SnvtUtil.getLonData(attributeNo);
				propSlots = eachSnvtData.getSlotsArray();
				for (int s = 0; s < propSlots.length; s++){
					BFacets propertyFacets = propSlots[s].getFacets();				
					String elementType = propertyFacets.get(stringTable[10]).toString() ;		
					if(elementType.equalsIgnoreCase(stringTable[258])){
						BLonEnum enumValue =  ((BLonEnum)propSlots[s].asProperty().getDefaultValue() );
						if(enumValue != null)
							return enumValue.getEnum().getRange();
					}else {
						return null;
					}
				}

			} catch(Exception e) {
				LOG.trace(stringTable[30], e);
			}
			return enumRange;
		}
    /*- 
     @doc=The $b Utility Class is for sharing common functions. 
     @levelName=public
     */
    
    public static synchronized void customLease(BComponent comp) {
        // Every overload ends in the synchronized three-argument one with a default lease of 60000
        // ms; single components are wrapped in a one-element array, and the one-argument form uses
        // depth 0. Lease failures are printed, not thrown.
        BComponent[] comps = new BComponent[1];
        comps[0] = comp;
        customLease(comps, 0, 60000L);
    }
    
    public static synchronized void customLease(BComponent[] comp, int depth) {
        customLease(comp, depth, 60000L);
    }
    
    public static synchronized void customLease(BComponent[] comp, int depth, long leaseTime) {  
        try {
            BComponent.lease(comp, depth, leaseTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }
    
    public static synchronized void customLease(BComponent comp, int depth) 
    {
        BComponent[] comps = new BComponent[1];
        comps[0] = comp;
        customLease(comps, depth, 60000L);
    }

    public static synchronized void customLease(BComponent comp, int depth, long leaseTime) {
        BComponent[] comps = new BComponent[1];
        comps[0] = comp;
        customLease(comps, depth, leaseTime);
    }

    public static String recreateValueString(String orgValue) {

        /*
         * expecting orgValue to contain one or more digits, then a dot('.'), then some more digits.
         * Trailing '0' characters after the dot are removed, keeping at least one digit after the dot.
         */

        StringBuffer recreatedValue = new StringBuffer(orgValue);

        // Example: 12.500 gives 12.5 and 12.000 gives 12.0, since the first digit after the dot is
        // never removed; text without a dot, such as 1200, is returned as it is.
        int index = orgValue.indexOf(".");

        // no work to do
        // return same string if no dot is found (example: value entered can be1234)
        if (-1 == index) {
            return orgValue;
        }

        /*
         * delete any trailing '0' at the end, but never the first digit after the dot
         */
        for (int i = recreatedValue.length(); i > index + 2; i--) {

            if (recreatedValue.charAt(i - 1) == '0') {
                recreatedValue.deleteCharAt(i - 1);
            } else {
                break;
            }
        }

        return recreatedValue.toString();
    }
    
    /**
     * Leases the resource manager so its validator is loaded, then validates at once with the
     * fixed arguments null, 1 and 0; no validator or a failure gives null.
     */
    public static IValidator getModelValidator(BIMacro macro, String validationInput) {
        IValidator validatorResult = null;
        BIResourceManager resourceManager = macro.getResourceManagerObject();
        customLease((BComponent) resourceManager);
        IValidator validator = resourceManager.getValidator();
        try {
            if (validator != null) {
                validatorResult = validator.validateLogic(macro, validationInput, null, 1, 0);
                LOG.trace(stringTable[95]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return validatorResult;
    }

    /**
     * Starts the validation job on the macro's device with default parameters and returns its ord;
     * null when there is no validator or the start throws.
     */
    public static BOrd getModelValidatorAsync(BIMacro macro, String validationInput) {
        BIResourceManager resourceManager = macro.getResourceManagerObject();
        customLease((BComponent) resourceManager);
        IValidator validator = resourceManager.getValidator();
        try {
            if (validator == null) {
                return null;
            }
            BOrd jobOrd = new BSpyderValidateUtility((ISpyderValidate)macro.getSpyder()).doValidate((ISpyderValidate)macro.getSpyder(), new BSpyderValidationParameters());
            LOG.trace(stringTable[95]);
            return jobOrd;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Actions 8 and 4 are handled; others do nothing. For point type 2 the active mode decides: in
     * action 8, modes 1 and 3 keep the current out value and modes 6, 7 and 8 restore the
     * fallback, and both null the in slots named entry 2 followed by 1, 8 and 9. Other point types
     * have their forced values cleaned through the forced input screen under the conditions below.
     */
    public static void clearPoint(BInputPoint point, BLonSpyder spyder, int clearAction, BPiranhaModeEnum piranhaMode) {
        LOG.trace(stringTable[4] + point.getName());
        int pointType = point.getPointType().getOrdinal();
        if (clearAction == 8) {
            if (2 == pointType) {
                int activeMode = point.getActiveMode().getOrdinal();
                if (3 == activeMode || 1 == activeMode) {
                    point.set(BDouble.make(point.getOut().getValue()));
                    boolean modeFlag = false;
                    if (1 == spyder.getRequestedMode().getOrdinal()) {
                        modeFlag = true;
                    }
                    // The device is updated before the in slots are nulled in this branch; in
                    // action 4 the slots are cleared first and the device updated last.
                    point.updateFacetsAndDeviceOnSet(spyder, modeFlag);
                    int[] slotIndexes = {1, 8, 9};
                    for (int i = 0; i < slotIndexes.length; i++) {
                        point.set(stringTable[2] + slotIndexes[i], new BStatusNumeric(0.0, BStatus.nullStatus));
                    }
                    LOG.trace(point.getName() + stringTable[3]);
                    return;
                }
                if (6 == activeMode || 7 == activeMode || 8 == activeMode) {
                    point.set(BDouble.make(point.getFallback().getValue()));
                    point.updateFacetsAndDeviceOnSet(spyder, false);
                    removeForceInputSlots(point);
                    int[] slotIndexes = {1, 8, 9};
                    for (int i = 0; i < slotIndexes.length; i++) {
                        point.set(stringTable[2] + slotIndexes[i], new BStatusNumeric(0.0, BStatus.nullStatus));
                    }
                    return;
                }
            } else if (4 != pointType && 3 != pointType) {
                // Type 1 is cleaned only for a many-to-one NVI while the requested mode is 1;
                // types 3 and 4 whenever the requested mode is 1.
                if (1 == pointType && 1 == spyder.getRequestedMode().getOrdinal() && isManyToOneNVI(point)) {
                    BComponent[] comps = new BComponent[1];
                    comps[0] = point;
                    BForcedInputValueScreen.cleanAllForcedValues(comps);
                }
            } else if (1 == spyder.getRequestedMode().getOrdinal()) {
                BComponent[] comps = new BComponent[1];
                comps[0] = point;
                BForcedInputValueScreen.cleanAllForcedValues(comps);
            }
        } else if (clearAction == 4) {
            if (2 == pointType) {
                int activeMode = point.getActiveMode().getOrdinal();
                if (3 == activeMode || 1 == activeMode || 6 == activeMode || 7 == activeMode || 8 == activeMode) {
                    boolean modeFlag = false;
                    // In action 4 the mode flag comes from the given mode rather than the device's
                    // requested mode.
                    if (1 == piranhaMode.getOrdinal()) {
                        modeFlag = true;
                    }
                    removeForceInputSlots(point);
                    int[] slotIndexes = {1, 8, 9};
                    for (int i = 0; i < slotIndexes.length; i++) {
                        point.set(stringTable[2] + slotIndexes[i], new BStatusNumeric(0.0, BStatus.nullStatus));
                    }
                    point.updateFacetsAndDeviceOnSet(spyder, modeFlag);
                    return;
                }
            } else {
                BComponent[] comps = new BComponent[1];
                comps[0] = point;
                BForcedInputValueScreen.cleanAllForcedValues(comps);
            }
        }
    }
    
    /**
     * Results are keyed slot@handleOrd, so the TreeMap orders them by slot name; the stack guards
     * the recursion against revisiting containers on the current path.
     */
    public static TreeMap hasValidKnobs(BComponent cpObj, BComponent associatedObj, Slot cpSlot, 
    									boolean collectAll, final boolean blockCntrlyneCheck) {
        TreeMap resultTree = new TreeMap();
        Stack visitedStack = new Stack();
        hasValidKnobs(cpObj, associatedObj, cpSlot, collectAll, resultTree, visitedStack, blockCntrlyneCheck);
        return resultTree;
    }

    public static void hasValidKnobs(BComponent cp, BComponent associatedObj, Slot cpSlot, boolean collectAll,
            TreeMap resultTree, Stack visitedStack) {
        hasValidKnobs(cp, associatedObj, cpSlot, collectAll, resultTree, visitedStack, false);
    }
    
    public static void hasValidKnobs(BComponent cpObj, BComponent associatedObj, Slot cpSlot, boolean collectAll,
            									TreeMap resultTree, Stack visitedStack, final boolean blockCntrlyneCheck) {
        try {
            // The nav ord is pushed here; the caller pops it after the recursive call returns.
            // Components not yet running are leased first (depth 5, targets depth 1), and
            // loadSlots makes the target slot available.
            visitedStack.push(cpObj.getNavOrd().toString());
            if (!cpObj.isRunning()) {
            	customLease(cpObj, 5);
            }
            Slot slot = null;
            Knob[] knobs = null;
            if (cpSlot == null) {
                knobs = cpObj.getKnobs();
            }
            else {
                knobs = cpObj.getKnobs(cpSlot);
            }
            for (int i = 0; i < knobs.length; i++) {
                BComponent targetObj = (BComponent)knobs[i].getTargetOrd().resolve(cpObj.getComponentSpace()).get();
                if (!targetObj.isRunning()) {
                	customLease(targetObj, 1);
                }
                targetObj.loadSlots();
                slot = targetObj.getSlot(knobs[i].getTargetSlotName());
                
                /**
                 * If the one of knob's target is userpoint, then validate that user point slot and return the result.
                 * If there are more than one knob is targeting to same user point then also its returns single result.
                 */
                if (targetObj instanceof BHoneywellComponent || (targetObj instanceof BOutputPoint)) {
                    // A function block or output point target is validated directly; with
                    // collectAll false the first result stops this level, though a calling level
                    // goes on with its own knobs.
                    validatePointValue(associatedObj, targetObj, slot, resultTree, blockCntrlyneCheck);
                    if (resultTree.size() > 0 && !collectAll) {
                        return;
                    }
                } else if ((targetObj instanceof BMacro) || (targetObj instanceof BApplication) || (targetObj instanceof BPassThru)) {
                    // A container slot fed by more than one link records HAS_MORE_LINKS under its
                    // own key.
                    if (targetObj.getLinks(slot).length > 1) {
                        String force = new StringBuffer().append(slot.getName()).append('@')
                                .append(targetObj.getHandleOrd().toString()).toString();
                        LOG.trace(stringTable[97] + targetObj.getName() + stringTable[98] + slot.getName() + stringTable[99]);
                        resultTree.put(force, HAS_MORE_LINKS);
                        if (!collectAll) {
                            return;
                        }
                    }
                    // Only ords on the current path are in the stack, so a container reached by
                    // two separate paths is searched once per path.
                    if (visitedStack.search(targetObj.getNavOrd().toString()) == -1) {
                        hasValidKnobs(targetObj, associatedObj, slot, collectAll, resultTree, visitedStack, blockCntrlyneCheck);
                        visitedStack.pop();
                    }
                }
            }
            counter = 0;
        } catch (Exception e) {
            LOG.trace(stringTable[30], e);
        }
    }

    /**
     * API passes available component who owns slot, would be validating on this slot.
     * @param cpObj
     * @param collectAll
     * @param resultTree
     */
    public static void hasValidLink(BComponent cpObj, boolean collectAll, final TreeMap resultTree) {
    	hasValidLink(cpObj, collectAll, resultTree, false);
    }

    /**
     * For each link into the component, the actual source is found through its macro's application
     * manager; the first link without one ends the whole check. Each found source is validated
     * against the link's target slot.
     */
    public static void hasValidLink(BComponent cpObj, boolean collectAll, final TreeMap resultTree, final boolean blockCntrlyneCheck) {
        try {
            if (!cpObj.isRunning()) {
            	customLease(cpObj, 5);
            }
            cpObj.loadSlots();
            BLink[] links = cpObj.getLinks();
            BComponent sourceComponent = null;
            BLink tmpLink = null;
            for (int i = 0; i < links.length; i++) {
                String target = links[i].getTargetSlotName();
                tmpLink = links[i];
                //Get the macro model
                BIMacro model = (BIMacro) cpObj.getParent();
                if (!cpObj.isRunning()) {
                	customLease((BComponent) model);
                }
                sourceComponent = model.getApplicationManager().getActualSourceComponent(tmpLink, cpObj, target);

                if (sourceComponent == null) {
                    return;
                }

                validatePointValue(sourceComponent, cpObj, cpObj.getSlot(target), resultTree, blockCntrlyneCheck);
                if (resultTree.size() > 0 && !collectAll) {
                    return;
                }
            }            
        } catch (Exception e) {
            LOG.trace(stringTable[30], e);
        }
    }

    /**
     * helper method...validates user point connected to other user point or no of links are allowed or not.
     * @param cpObj
     * @param associatedObj
     * @param slot
     * @param resultTree
     * @param bypassLinkCheck - flag to decide to check constant to connector validations
     */
    private static final void validatePointValue(BComponent cpObj, BComponent associatedObj, Slot slot, TreeMap resultTree, final boolean bypassLinkCheck) {

        // The key is the slot name, @ and the target's handle ord; a later code for the same key
        // replaces an earlier one. More than one link into the slot gives HAS_MORE_LINKS and
        // nothing else is checked.
        try {
            String force = new StringBuffer().append(slot.getName()).append('@').append(
                            associatedObj.getHandleOrd().toString()).toString();
            if (associatedObj.getLinks(slot).length > 1) {
                LOG.trace(stringTable[97] + associatedObj.getName() + stringTable[98] + slot.getName()
                        + stringTable[99]);
                resultTree.put(force, HAS_MORE_LINKS);
                return;
            }

            if ((cpObj instanceof BIOPointInterface)) {
                BIOPointInterface ioPt = (BIOPointInterface) cpObj;

                // A constant point into a function block: slot facet 0 or entry 107 gives
                // CONSTANT_TO_CONNECTOR; 1 or 2 gives it too unless the slot has user-defined flag
                // 2, when a value different from the slot's default facet gives
                // CONSTANT_VALUE_NOT_SYNC instead; 3 gives that only on a value difference. Values
                // compare as exact doubles, bypassLinkCheck skips the 1, 2 and 3 checks, and a
                // constant into an output point always gives CONSTANT_TO_CONNECTOR.
                if (ioPt.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_constant) {
                    if (associatedObj instanceof BHoneywellComponent) {
                        BFacets fac = slot.getFacets();
                        String slotVal = fac.get(stringTable[71]).toString();
                        if (slotVal.equals("0") || slotVal.equals(stringTable[107])) {
                            resultTree.put(force, CONSTANT_TO_CONNECTOR);
                        } else {
                            if ((slotVal.equals("1") || slotVal.equals("2"))&& !bypassLinkCheck) {
                                if (!Flags.isUserDefined2(associatedObj, slot)) {
                                    resultTree.put(force, CONSTANT_TO_CONNECTOR);
                                } else {
                                    if (Flags.isUserDefined2(associatedObj, slot) && 
                                    		Double.parseDouble(ioPt.getPointValue()) != fac.getd(stringTable[13], 0.0)) {
                                        resultTree.put(force, CONSTANT_VALUE_NOT_SYNC);
                                    }
                                }
                            } else if (slotVal.equals("3") && !bypassLinkCheck) {
                            	if (Double.parseDouble(ioPt.getPointValue()) != fac.getd(stringTable[13], 0.0)) {
                                	resultTree.put(force, CONSTANT_VALUE_NOT_SYNC);
                            	}
                            }
                        }
                    } else if (associatedObj instanceof BOutputPoint) {
                        resultTree.put(force, CONSTANT_TO_CONNECTOR);
                    }
                } else {
                    // A point that is not a constant into a block: facet 3 gives
                    // CONNECTOR_TO_CONSTANT, as does 1 or 2 with user-defined flag 2 unless
                    // bypassed; entry 107 with an AI or DI source gives INVALID_LINK_TO_IN_OUT.
                    if (ioPt.getInternalTypeOfObject() != BXL10NextGenPointType.xl10_constant
                    		&& (associatedObj instanceof BHoneywellComponent)) {
                        String slotVal = slot.getFacets().get(stringTable[71]).toString();
                        if (slotVal.equals("3")) {
                            resultTree.put(force, CONNECTOR_TO_CONSTANT);
                        } else if ((slotVal.equals("1") || slotVal.equals("2")) && !bypassLinkCheck) {
                            if(Flags.isUserDefined2(associatedObj, slot)) {
                                resultTree.put(force, CONNECTOR_TO_CONSTANT);
                            }
                        } else if (slotVal.equals(stringTable[107])) {
                            if ((ioPt.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_ai)
                                    || (ioPt.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_di)) {
                                resultTree.put(force, INVALID_LINK_TO_IN_OUT);
                            }
                        }
                    }
                }
            } else if ((cpObj instanceof BHoneywellComponent) && (associatedObj instanceof BHoneywellComponent)) {
                // Block to block uses the same facet rules, and a wall module slot with entry 107
                // is an invalid in/out link.
                String slotVal = slot.getFacets().get(stringTable[71]).toString();
                if (slotVal.equals("3")) {
                    resultTree.put(force, CONNECTOR_TO_CONSTANT);
                } else if ((slotVal.equals("1") || slotVal.equals("2")) && !bypassLinkCheck && Flags.isUserDefined2(associatedObj, slot)) {
                    resultTree.put(force, CONNECTOR_TO_CONSTANT);
                }

                if (associatedObj instanceof BSBusWallModule && slotVal.equals(stringTable[107])) {
                    resultTree.put(force, INVALID_LINK_TO_IN_OUT);
                }
            }

        } catch (Exception e) {
            LOG.trace(stringTable[30], e);
        }
    }

    /**
     * API parses given string and returns java primitive
     * 
     * @param number
     * @return java primitive object
     * @throws ParseException
     */
    public static float parseFloat(String number) throws ParseException {
        // NumberFormat.parse reads the longest leading number and ignores the rest, so 12abc gives
        // 12; text with no leading number throws ParseException.
        Number num = parseNumber(number);
        return num.floatValue();
    }

    /**
     * API parses given string and returns java primitive
     * 
     * @param number
     * @return java primitive object
     * @throws ParseException
     */
    public static double parseDouble(String number) throws ParseException {
        Number num = parseNumber(number);
        return num.doubleValue();
    }

    /**
     * API parses given string and returns java primitive
     * 
     * @param number
     * @return java primitive object
     * @throws ParseException
     */
    public static int parseInt(String number) throws ParseException {
        // intValue truncates, so 2.9 gives 2.
        Number num = parseNumber(number);
        return num.intValue();
    }

    /**
     * API parses given string and returns java primitive
     * 
     * @param number
     * @return java primitive object
     * @throws ParseException
     */
    public static byte parseByte(String number) throws ParseException {
        // byteValue keeps the low eight bits: 300 gives 44.
        Number num = parseNumber(number);
        return num.byteValue();
    }

    /**
     * API parses given string and returns java primitive
     * 
     * @param number
     * @return java primitive object
     * @throws ParseException
     */
    public static long parseLong(String number) throws ParseException {
        Number num = parseNumber(number);
        return num.longValue();
    }

    /**
     * API parses given string and returns java primitive
     * 
     * @param number
     * @return java primitive object
     * @throws ParseException
     */
    public static short parseShort(String number) throws ParseException {
        Number num = parseNumber(number);
        return num.shortValue();
    }

    /**
     * API parses given string and returns a number
     * 
     * @param number
     * @return parsed number
     * @throws ParseException
     */
    private static final Number parseNumber(String number) throws ParseException {
        return NUMBER_FORMAT.parse(number);
    }

    /**
     * Internal API to enable virtual subscription.
     * @param comp
     */
    public static void subscribeComponent(BComponent comp) {
        // A controller device marks its child at entry 56 in use; a virtual child subscribes its
        // virtual parent; a virtual parent is marked directly. Null does nothing.
        if (comp != null) {
            if (comp instanceof BLonSpyder) {
                BIXL10VirtualParent cm = (BIXL10VirtualParent) comp.get(stringTable[56]);
                if (cm != null) {
                    cm.componentInUse();
                }
            } else if (comp instanceof BIXL10VirtualChild) {
                ((BIXL10VirtualChild) comp).subscribeVirtualParent();
            } else if (comp instanceof BIXL10VirtualParent) {
                ((BIXL10VirtualParent) comp).componentInUse();
            }
        }
    }

    /**
     * Internal API to disable virtual subscription.
     * @param comp
     */
    public static void unsubscribeComponent(BComponent comp) {
        // Undoes subscribeComponent along the same three paths.
        if (comp != null) {
            if (comp instanceof BLonSpyder) {
                BIXL10VirtualParent cm = (BIXL10VirtualParent) comp.get(stringTable[56]);
                if (cm != null) {
                    cm.componentNotInUse();
                }
            } else if (comp instanceof BIXL10VirtualChild) {
                ((BIXL10VirtualChild) comp).unsubscribeVirtualParent();
            } else if (comp instanceof BIXL10VirtualParent) {
                ((BIXL10VirtualParent) comp).componentNotInUse();
            }
        }
    }
    
    public static void checkCPAddition(BApplicationLogic logicComponent) throws LocalizableRuntimeException {
        // Adding is allowed while the logic is loaded, or when a virtual file exists for its GUID;
        // otherwise the message at entry 96 is thrown.
        if (!logicComponent.isLogicLoaded() && VirtualSupport.getXL10VirtualFile(logicComponent.getVirtualGUID()) == null) {
            throw new LocalizableRuntimeException(logicComponent.getType().getModule().getModuleName(), stringTable[96]);
        }
    }
    
    /*********************************************************************************************************************************
     * API is to make group of NVI's with same SNVT's
     * @param application
     * @param testSameSnvtDiffStruct
     * @return list of groups of NV names whose structures differ
     *********************************************************************************************************************************/
    public static List checkAndValidateSameUnvtStructure(final BIApplication application, final boolean testSameSnvtDiffStruct) {
		// Groups the application's NVs by SNVT name, leaving out NVs named by entries 263 and 269
		// and NVs with no SNVT name.
		Map nvsMap = new HashMap();
		BComponent[] nvComponent = application.getListOfNvs();
		List lShowErrorMessageNW = new ArrayList();
		for(int i = 0 ; i < nvComponent.length; i++) {
			LOG.trace(stringTable[268] + i + nvComponent[i].getName());
			String snvtName = null;
			BComponent comp = nvComponent[i];
			if(comp instanceof INetworkVariable) {
				snvtName = ((INetworkVariable)comp).getSnvtName();
			}
			
			String compName = comp.getName();
			if((compName == null || compName.compareTo(stringTable[263]) != 0) 
					&& compName.compareTo(stringTable[269]) != 0 
					&& snvtName != null && !snvtName.equalsIgnoreCase("")) {
				if(!nvsMap.isEmpty() && nvsMap.containsKey(snvtName)) {
					if (nvsMap.containsKey(snvtName)) {
						List invalidNvs = (List)nvsMap.get(snvtName);
						invalidNvs.add(comp);
						nvsMap.put(snvtName, invalidNvs);
					}
				} else {
					List invalidNvs = new ArrayList();
					invalidNvs.add(comp);
					nvsMap.put(snvtName, invalidNvs);
				}
			}
		}
		
		if(nvsMap.isEmpty())  {
			return lShowErrorMessageNW;
		}
		
		// Within each group of two or more, the first NV is compared with each of the others; the
		// first mismatch adds the names of the whole group as one list. HashMap order is
		// unspecified, so which group is reported first can vary. Without testSameSnvtDiffStruct
		// the method returns after the first group with an error.
		for (String keyName : (Set<String>) nvsMap.keySet()) {
			List invalidNvs = (List)nvsMap.get(keyName);
			LOG.trace(stringTable[261] + keyName + stringTable[265] + invalidNvs.size());
			if(invalidNvs.size() <= 1) {
				continue;
			}
			List errList = new ArrayList();
			BComponent first = (BComponent)invalidNvs.get(0);
			for (int c = 1 ; c < invalidNvs.size() ; c++) {
				BComponent second = (BComponent)invalidNvs.get(c);
				LOG.trace(stringTable[266] + first.getName() + stringTable[264] + second.getName());
				if(!BApplicationManager.compareNvStruct((INetworkVariable)first, (INetworkVariable)second, true, true, true, true)) {
					LOG.trace(stringTable[260] + first.getName() + stringTable[262] + second.getName() + stringTable[267]);
					for(int d = 0; d < invalidNvs.size(); d++) {
						errList.add(((BComponent)invalidNvs.get(d)).getName());
					}
					break;
				}
			}
			if(!errList.isEmpty()) {
				lShowErrorMessageNW.add(errList);
			}
			if(!testSameSnvtDiffStruct && !lShowErrorMessageNW.isEmpty()){
				return lShowErrorMessageNW;
			}
			
		}
		
		return lShowErrorMessageNW;
	}

	public static String getLinkRelatedErrorMessage(int key) {
		
		// Maps the listed link check codes to messages in the table; any other code gives null.
		switch(key) {
		case 1:
			return stringTable[246];
		case 6:
			return stringTable[250];
		case 7:
			return stringTable[245];
		case 8:
			return stringTable[257];
		case 9:
			return stringTable[252];
		case 11:
			return stringTable[244];
		case 12:
			return stringTable[243];
		case 13:
			return stringTable[247];
		case 14:
			return stringTable[255];
		case 15:
			return stringTable[256];
		case 16:
			return stringTable[249];
		case 17:
			return stringTable[254];
		case 20:
			return stringTable[248];
		case 21:
			return stringTable[253];
		case 22:
			return stringTable[251];
		default:
			return null;
		}
	}

	/**
	 * @param application
	 * @return Map containing Network variables name and Network variable component as a key and value
	 * Returns Map having all the NVI/NVO's present in application
	 */
	public static Map getNetworkVariableMap(BIApplication application) {
		// we need to make a map so that we can compare NV's once with other
		Map networkVariableMap = new HashMap();
		// Keyed by name; a later NV with a name already seen replaces the earlier one.
		BComponent[] networkVariableComp = application.getListOfNvs();
		for(int i=0; i<networkVariableComp.length;i++) {
			networkVariableMap.put(networkVariableComp[i].getName(), networkVariableComp[i]);
		}
		return networkVariableMap;
	}
	
	/**
	 * set bit. For our implementation every 4th bit was required. Since these API's are called from multiple places
	 * so instead of repetative call of passing 4*i as a index using a static wrapper in a single places
	 * @param bsStatus 
	 * @param index 
	 * @param isSet
	 */
	public static BBitSet makeBitSet(BBitSet bsStatus, int index, boolean isSet) {
		// Scales the index by four: index 2 sets or clears bit 8.
		return BBitSet.make(bsStatus, index * 4, isSet);
	}
	
	/**
	 * get bit
	 * @param bsStatus 
	 * @param index 
	 */
	public static boolean  getBit(BBitSet bsStatus, int index) {
		return bsStatus.getBit(index * 4);
	}
	
	public String getTextFromLexicon(String key) {
		return getLexicon().getText(key);
	}
	
	/**
	 * Returns BBitSet.EMPTY when the text cannot be decoded.
	 */
	public static BBitSet decodeFromString(String key) {
		BBitSet encodeString = BBitSet.EMPTY;
		try{
			encodeString = (BBitSet)encodeString.decodeFromString(key);
		}catch (IOException e) {
			System.out.println(stringTable[16]);
			e.printStackTrace();
		}
		
		return encodeString;
	}
	
	public static BFacets getFacets(String facetsKey) {
		 // null when the text cannot be decoded.
		 BFacets facets = null;
		 try {
			 facets = BFacets.make(facetsKey);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return facets;
	}

 /**
  * For place 0 to 2, the boolean facets at entries 27, 28 and 26 of property[place] become bits 0,
  * 4 and 8; any other place gives an empty set.
  */
 public static BBitSet genWMDetailsBitset(int place,Property[] property) {
    	BBitSet wmDetailsModified=BBitSet.EMPTY;
    	if(place==0)
    	{
    		wmDetailsModified= makeBitSet(makeBitSet(makeBitSet(wmDetailsModified,0,property[0].getFacets().getb(stringTable[27],false)),1,property[0].getFacets().getb(stringTable[28],false)),2,property[0].getFacets().getb(stringTable[26],false));
    	}
    	else if(1==place)
    	{
    		wmDetailsModified= makeBitSet(makeBitSet(makeBitSet(wmDetailsModified,0,property[1].getFacets().getb(stringTable[27],false)),1,property[1].getFacets().getb(stringTable[28],false)),2,property[1].getFacets().getb(stringTable[26],false));
    	} else if(2==place)
    	{
    		wmDetailsModified= makeBitSet(makeBitSet(makeBitSet(wmDetailsModified,0,property[2].getFacets().getb(stringTable[27],false)),1,property[2].getFacets().getb(stringTable[28],false)),2,property[2].getFacets().getb(stringTable[26],false));
    	}
    	return wmDetailsModified;
    }
    
    /**
     * Same for places 0 to 4, and bits 12 and 16 both take defaultModifydto.
     */
    public static BBitSet genWMDetailsBitset(int place,Property[] property,boolean defaultModifydto) {
    	BBitSet wmDetailsModified=BBitSet.EMPTY;
    	if(place==0)
    	{
    		wmDetailsModified= makeBitSet(makeBitSet(makeBitSet(makeBitSet(makeBitSet(wmDetailsModified,0,property[0].getFacets().getb(stringTable[27],false)),1,property[0].getFacets().getb(stringTable[28],false)),2,property[0].getFacets().getb(stringTable[26],false)),3,defaultModifydto),4,defaultModifydto);
    	}
    	else if(1==place)
    	{
    		wmDetailsModified= makeBitSet(makeBitSet(makeBitSet(makeBitSet(makeBitSet(wmDetailsModified,0,property[1].getFacets().getb(stringTable[27],false)),1,property[1].getFacets().getb(stringTable[28],false)),2,property[1].getFacets().getb(stringTable[26],false)),3,defaultModifydto),4,defaultModifydto);
    	} else if(2==place)
    	{
    		wmDetailsModified= makeBitSet(makeBitSet(makeBitSet(makeBitSet(makeBitSet(wmDetailsModified,0,property[2].getFacets().getb(stringTable[27],false)),1,property[2].getFacets().getb(stringTable[28],false)),2,property[2].getFacets().getb(stringTable[26],false)),3,defaultModifydto),4,defaultModifydto);
    	} else if(3==place)
    	{
    		wmDetailsModified= makeBitSet(makeBitSet(makeBitSet(makeBitSet(makeBitSet(wmDetailsModified,0,property[3].getFacets().getb(stringTable[27],false)),1,property[3].getFacets().getb(stringTable[28],false)),2,property[3].getFacets().getb(stringTable[26],false)),3,defaultModifydto),4,defaultModifydto);
    	}else if(4==place)
    	{
    		wmDetailsModified= makeBitSet(makeBitSet(makeBitSet(makeBitSet(makeBitSet(wmDetailsModified,0,property[4].getFacets().getb(stringTable[27],false)),1,property[4].getFacets().getb(stringTable[28],false)),2,property[4].getFacets().getb(stringTable[26],false)),3,defaultModifydto),4,defaultModifydto);
    	}
    	return wmDetailsModified;
    }

    /**
     * Copies length bytes from offset and decodes them as the one-argument overload does.
     */
    public static final int unsignedByteArrayToInt(byte[] bytes, int offset, int length) {
        byte[] part = new byte[length];
        for (int i = 0; i < length; i++) {
            part[i] = bytes[offset + i];
        }
        return unsignedByteArrayToInt(part);
    }

    // Big-endian unsigned value of a 2 or 4 byte array, -1 for any other length.
    public static final int unsignedByteArrayToInt(byte[] bytes) {
        // Big-endian: 0x01, 0x02 gives 258. Four bytes can yield a negative int when the top bit
        // is set, and FF FF FF FF gives -1, the same as the result for an unsupported length.
        if (bytes.length == 2) {
            return (0 | bytes[0] & 0xff) << 8 | bytes[1] & 0xff;
        }
        if (bytes.length == 4) {
            return (((0 | bytes[0] & 0xff) << 8 | bytes[1] & 0xff) << 8 | bytes[2] & 0xff) << 8 | bytes[3] & 0xff;
        }
        return -1;
    }

    // Reverses the given range of the array in place.
    public static byte[] swapByteArray(byte[] bytes, int offset, int length) {
        // Example: 1, 2, 3, 4 with offset 1 and length 3 becomes 1, 4, 3, 2; the same array is
        // returned.
        int index = 0;
        int low = offset;
        for (int high = offset + length - 1; low < high; high--, low++) {
            byte tmp = bytes[low];
            bytes[low] = bytes[high];
            bytes[high] = tmp;
        }
        return bytes;
    }

    public static boolean isDecimalValue(String value) {
        // Only a dot counts: 1e5 is not decimal.
        if (-1 != value.indexOf(".")) {
            return true;
        }
        return false;
    }

    public static String removeCharFromString(String text, String ch) {
        // Each pass cuts the text at the first match and drops one character there, so every
        // occurrence of a one-character ch goes: a-b-c with - gives abc. null comes back as null.
        if (text != null) {
            int index;
            String head;
            for (; -1 != text.indexOf(ch); text = new StringBuffer().append(head).append(text.substring(index + 1, text.length()))
                    .toString()) {
                String rest = "";
                index = text.indexOf(ch);
                head = text.substring(0, index);
            }
            return text;
        }
        return text;
    }

    public static String getKFLibItemUUID(int applicationId) {
        // Searches the standard library items at entry 72 for a wall module with the application
        // id and returns the first one's UUID; none, or a failure, gives null.
        String uuid = null;
        try {
            BILibItem[] libItems = BAppLibrary.getLibItemFromStdLibrary(stringTable[72]);
            if (libItems != null) {
                for (int i = 0; i < libItems.length; i++) {
                    if (libItems[i] instanceof BSBusWallModule
                            && applicationId == ((BSBusWallModule) libItems[i]).getApplicationId()) {
                        return ((BSBusWallModule) libItems[i]).getUUID();
                    }
                }
                return uuid;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uuid;
    }

    /**
     * The model's utility class under entry 186; a class of another kind, or one that cannot be
     * made, is logged and gives null.
     */
    public static ICompiler getCompiler(String model) throws LocalizableRuntimeException {
        Object utility = instantiateModelUtility(model, stringTable[186]);
        if (utility instanceof ICompiler) {
            return (ICompiler) utility;
        }
        LOG.error(stringTable[185]);
        return null;
    }

    public static IDeviceFileWriter getDeviceFileWriter(String model) throws LocalizableRuntimeException {
        Object utility = instantiateModelUtility(model, stringTable[119]);
        if (utility instanceof IDeviceFileWriter) {
            return (IDeviceFileWriter) utility;
        }
        LOG.error(stringTable[118]);
        return null;
    }

    public static BIUpload getUploader(String model) throws LocalizableRuntimeException {
        Object utility = instantiateModelUtility(model, stringTable[18]);
        if (utility instanceof BIUpload) {
            return (BIUpload) utility;
        }
        LOG.error(stringTable[17]);
        return null;
    }

    // Creates the model's utility class, given by the parser as "module.ClassName".
    private static final Object instantiateModelUtility(String model, String key) {
        Object utility = null;
        try {
            // The name is split at its first dot into module and class: abc.Def loads Def from
            // module abc. A name without a dot throws StringIndexOutOfBoundsException, which is
            // not caught; reflection errors print and give null.
            String modelUtilityClassName = BXL10NextGenParser.getInstance().getModelUtilityClassName(model, key);
            int indexOf = modelUtilityClassName.indexOf(".");
            utility = Sys.loadClass(modelUtilityClassName.substring(0, indexOf),
                    modelUtilityClassName.substring(indexOf + 1, modelUtilityClassName.length())).newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return utility;
    }

    // Returns a copy in which duplicates and values outside 0..255 are replaced by unused values.
    public static int[] getUniqueValueArray(int[] values) {
        // Example: 3, 3, 300, 0. The first 3 stays; the second takes the lowest unused value, 0;
        // 300 is marked with 256; the last 0 is now taken, so it becomes 1; the second loop gives
        // the marked entry 2. Result: 3, 0, 2, 1. The counter is not capped, so more than 256
        // entries lead to values of 256 and above.
        int next = 0;
        int invalid = 256;
        int[] result = new int[values.length];
        Set used = new HashSet<>();
        for (int i = 0; i < values.length; i++) {
            if (values[i] >= 0 && values[i] < 256) {
                if (!used.add(new Integer(values[i]))) {
                    while (!used.add(new Integer(next++))) {}
                    result[i] = next - 1;
                } else {
                    result[i] = values[i];
                }
            } else {
                result[i] = invalid;
            }
        }
        for (int i = 0; i < result.length; i++) {
            if (result[i] == invalid) {
                while (!used.add(new Integer(next++))) {}
                result[i] = next - 1;
            }
        }
        return result;
    }

    public static void autoFixErrors(BWidget widget, IValidator validator) {
        // Passes whether the widget has the slot at entry 152 on to the validator's fix of the
        // logged blocks.
        ArrayList blocksToFix = validator.getSpyderLogger().getBlocksToFix(((BComponent) validator).getComponentSpace());
        boolean slotPresent = false;
        if (widget.get(stringTable[152]) != null) {
            slotPresent = true;
        }
        validator.fixFunctionalBlockDefinition(blocksToFix, slotPresent);
    }

    public static void updateSBusWMSettingsForLib(BSBusWallModule module, String blockName, BAppLibrary library) {
        // Puts the module into library form: the setting at entry 87 becomes 2, entries 88 and 86
        // take the library's path and parent path ords, the four modified flags are cleared, the
        // block id becomes 253 and the block name is set.
        module.getKFConfiguration().getGeneralSettingsConfig().set(stringTable[87], BInteger.make(2));
        module.getKFConfiguration().getGeneralSettingsConfig().set(stringTable[88], BOrd.make(library.getLibPathOrd()));
        module.getKFConfiguration().getGeneralSettingsConfig().set(stringTable[86], BOrd.make(library.getLibParentPathOrd()));
        module.getKFConfiguration().setOtherConfigurationModified(false);
        module.getKFConfiguration().setHomeScreenModified(false);
        module.getKFConfiguration().setOffsetModified(false);
        module.getKFConfiguration().setSetPointModified(false);
        module.setNBlockID(253);
        module.getKFConfiguration().getGeneralSettingsConfig().setBlockName(blockName);
    }

    public static boolean isInoutSlotNotLinked(BComponent component, Slot slot, BIResourceManager manager) {
        // Only wall modules can answer false. The slot counts as in/out when its facet at entry 71
        // is -1; each link overwrites the answer, so the last link's actual source decides.
        boolean notLinked = true;
        if (!(component instanceof BSBusWallModule)) {
            return notLinked;
        }
        Slot inoutSlot = null;
        int bindingIndex = -2;
        String index = slot.getFacets().gets(stringTable[71], null);
        if (index != null && Integer.parseInt(index) == -1) {
            inoutSlot = slot;
        }
        if (inoutSlot != null) {
            BLink[] links = component.getLinks(inoutSlot);
            if (links != null && links.length > 0) {
                for (int i = 0; i < links.length; i++) {
                    if (((BIMacro)((BComponent)manager).getParent()).getApplicationManager().getActualSourceComponent(links[i], component, inoutSlot.getName()) == null) {
                        notLinked = true;
                    } else {
                        notLinked = false;
                    }
                }
                return notLinked;
            }
        }
        return notLinked;
    }

    public static boolean isTargetSlotInout(BComponent component, Slot slot, BIResourceManager manager) {
        // True when any knob of the input point reaches a target slot whose facet at entry 71 is
        // -1, looked up through the application manager of the manager's parent macro.
        BInputPoint point = (BInputPoint) component;
        boolean inout = false;
        Knob[] knobs = point.getKnobs(slot);
        if (knobs != null && knobs.length > 0) {
            for (int i = 0; i < knobs.length; i++) {
                BComponent actualTargetComponent = ((BIMacro)((BComponent)manager).getParent()).getApplicationManager().getActualTargetComponent(knobs[i], point);
                if (actualTargetComponent != null) {
                    Slot targetSlot = actualTargetComponent.getSlot(((BIMacro)((BComponent)manager).getParent()).getApplicationManager().getActualTargetSlotName(knobs[i], point));
                    int bindingIndex = -2;
                    String index = targetSlot.getFacets().gets(stringTable[71], null);
                    if (index != null && Integer.parseInt(index) == -1) {
                        inout = true;
                    }
                }
            }
            return inout;
        }
        return inout;
    }

    public static int getCountOfFailDetectNVs(BLonDevice device) {
        // Counts NVs of the type named at entry 67 whose fail detect is on.
        int count = 0;
        BComponent[] listOfNvs = ((BIApplication) device.get(stringTable[56])).getListOfNvs();
        for (int i = 0; i < listOfNvs.length; i++) {
            if (listOfNvs[i].getType().getTypeName().compareToIgnoreCase(stringTable[67]) == 0
                    && ((BXL10NextGenNvi) listOfNvs[i]).getBFailDetect().getBoolean()) {
                count++;
            }
        }
        return count;
    }

    // The generator of the fixed and mandatory NVs of the application's controller model.
    public static BFixedNvGenerator getFixedNvGenerator(BIApplication application) {
        // The generator needs the two utility class names for entries 54 and 58 of the model plus
        // its resource manager.
        String model = application.getControllerModel();
        BXL10NextGenParser modelParser = BXL10NextGenParser.getInstance();
        return new BFixedNvGenerator(modelParser.getModelUtilityClassName(model, stringTable[54]),
                application.getResourceManagerObject(), modelParser.getModelUtilityClassName(model, stringTable[58]));
    }

    // Sums the model's start value and the size of every NV that is not fixed.
    public static int calculateRequiredSIDataSize(BIApplication application) {
        // Starts from the model's start value for entry 73 and adds 11 plus the name length for
        // each NV that is not fixed. Example: start 100 with non-fixed NVs of 4 and 10 characters
        // gives 100 + 15 + 21 = 136.
        int size = 0;
        parser = BXL10NextGenParser.getInstance();
        String modelUtilityClassName = parser.getModelUtilityClassName(application.getControllerModel(), stringTable[54]);
        String modelUtilityClassName1 = parser.getModelUtilityClassName(application.getControllerModel(), stringTable[58]);
        BIResourceManager resourceManagerObject = application.getResourceManagerObject();
        BFixedNvGenerator generator = new BFixedNvGenerator(modelUtilityClassName, resourceManagerObject,
                modelUtilityClassName1);
        BComponent[] listOfNvs = application.getListOfNvs();
        int startValue = BXL10NextGenParser.getInstance().getStartValue(application.getControllerModel(), stringTable[73]);
        for (int i = 0; i < listOfNvs.length; i++) {
            String name = listOfNvs[i].getName();
            if (name != null && !generator.isFixedNV(name)) {
                startValue += calculateNVSizeInSiData(name);
                LOG.trace(new StringBuffer(stringTable[81]).append(startValue).toString());
            }
        }
        LOG.trace(new StringBuffer(stringTable[80]).append(startValue).toString());
        return startValue;
    }

    public static int calculateNVSizeInSiData(String name) {
        int size = 0;
        if (name != null) {
            LOG.trace(new StringBuffer(stringTable[159]).append(name.length()).toString());
            size = 11 + name.length();
        }
        return size;
    }

    public static boolean isSIDataSizeExceeded(BIApplication application, String newName, String oldName) {
        // A start value of -1 means no check. The limit is index 1 of the details for entry 76. A
        // rename adds the length difference and a new name adds its length plus 10. Example: limit
        // 150, required 136, new 12-character name: 158, so 8 goes to siDataExceeded and the
        // answer is true.
        int startValue = BXL10NextGenParser.getInstance()
                .getStartValue(application.getControllerModel(), stringTable[73]);
        boolean exceeded = false;
        if (startValue != -1) {
            String[] fileVariableDetails = BXL10NextGenParser.getInstance()
                    .getFileVariableDetails(application.getControllerModel(), stringTable[76]);
            LOG.trace(new StringBuffer(stringTable[79]).append(fileVariableDetails).toString());
            int limit = Integer.parseInt(fileVariableDetails[1]);
            int calculateRequiredSIDataSize = calculateRequiredSIDataSize(application);
            if (newName != null && oldName != null) {
                LOG.trace(stringTable[78]);
                calculateRequiredSIDataSize = calculateRequiredSIDataSize + newName.length() - oldName.length();
            } else if (newName != null && oldName == null) {
                LOG.trace(stringTable[77]);
                calculateRequiredSIDataSize = calculateRequiredSIDataSize + newName.length() + 10;
            }
            if (calculateRequiredSIDataSize > limit) {
                siDataExceeded = calculateRequiredSIDataSize - limit;
                exceeded = true;
            }
        }
        LOG.trace(new StringBuffer(stringTable[75]).append(siDataExceeded).toString());
        LOG.trace(new StringBuffer(stringTable[74]).append(exceeded).toString());
        return exceeded;
    }

    public static void errorOnLonSIDataExceeded(BWidget widget) {
        // Throwaway instances only give access to the lexicon for the title and message.
        BDialog.error(widget, new BUtilityClass().getTextFromLexicon(stringTable[236]),
                new BUtilityClass().getTextFromLexicon(stringTable[237]));
    }

    public static boolean brandModelExists(BLonSpyder spyder) {
        // True unless the model NV lacks the field at entry 105; a runtime exception while reading
        // prints and keeps true.
        boolean exists = true;
        String nvName = stringTable[111];
        String propertyName = stringTable[105];
        BLonComponent nv = spyder.getNv(BString.make(nvName));
        try {
            if (nv.get(propertyName) == null) {
                exists = false;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return exists;
    }

    public static List getPossibleModels(BLonSpyder spyder) {
        // Every model whose id at index 2 equals the NV's value; an id that does not parse prints
        // and ends the search with what was found.
        List list = new ArrayList<>();
        String nvName = stringTable[111];
        String propertyName = stringTable[112];
        BLonComponent nv = spyder.getNv(BString.make(nvName));
        int modelValue = 0;
        try {
            if (nv.get(propertyName) == null) {
                throw new LocalizableRuntimeException(spyder.getType().getModule().getModuleName(), stringTable[102]);
            }
            BLonFloat blf = (BLonFloat) nv.get(propertyName);
            LOG.trace(new StringBuffer(stringTable[196]).append(modelValue).toString());
            int modelId = blf.getInt();
            String[][] allModelsDetails = BXL10NextGenParser.getInstance().getAllModelsDetails();
            int length = allModelsDetails.length;
            LOG.trace(new StringBuffer(stringTable[110]).append(length).toString());
            for (int i = 0; i < length; i++) {
                if (Integer.parseInt(allModelsDetails[i][2]) == modelId) {
                    list.add(allModelsDetails[i][0]);
                }
                LOG.trace(new StringBuffer(stringTable[197]).append(allModelsDetails[i][0]).toString());
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        LOG.trace(new StringBuffer(stringTable[195]).append(list.size()).toString());
        return list;
    }

    public static boolean isMaintained(String type) {
        // null, or the text at entry 15 ignoring case, counts as maintained.
        if (type != null && !type.equalsIgnoreCase(stringTable[15])) {
            return false;
        }
        return true;
    }

    public static boolean isMomentary(String type) {
        // This test and the two after it compare the type with one table entry each, ignoring
        // case; null gives false.
        if (type != null && type.equalsIgnoreCase(stringTable[29])) {
            return true;
        }
        return false;
    }

    public static boolean isPulseMeter(String type) {
        if (type != null && type.equalsIgnoreCase(stringTable[232])) {
            return true;
        }
        return false;
    }

    public static boolean isCounter(String type) {
        if (type != null && type.equalsIgnoreCase(stringTable[40])) {
            return true;
        }
        return false;
    }

    public static boolean isMicroModel(String model) {
        // True when the model equals, ignoring case, one of five names from the table.
        if (!model.equalsIgnoreCase(stringTable[242]) && !model.equalsIgnoreCase(stringTable[238]) && !model.equalsIgnoreCase(stringTable[241])
                && !model.equalsIgnoreCase(stringTable[240]) && !model.equalsIgnoreCase(stringTable[239])) {
            return false;
        }
        return true;
    }

    public static boolean isFastDigitalPin(int pin, String model) {
        // A fast pin is a pin on a micro model whose label equals entry 0.
        if (isMicroModel(model) && BXL10NextGenParser.getInstance().getPinLabel(model, pin).equals(stringTable[0])) {
            return true;
        }
        return false;
    }

    public static boolean isUIConfiguredAsBinary(String name, BIApplication application) {
        // Takes the text that begins 11 characters after the first occurrence of entry 136 in the
        // name, prefixes entry 135, and looks for a binary input whose parent's name string at
        // entry 51 equals it.
        String blockName = new StringBuffer(stringTable[135]).append(name.substring(name.indexOf(stringTable[136]) + 11)).toString();
        LOG.trace(new StringBuffer(stringTable[134]).append(blockName).toString());
        BComponent[] listOfInputsAndOutputs = application.getListOfInputsAndOutputs();
        for (int i = 0; i < listOfInputsAndOutputs.length; i++) {
            BIOComponent component = (BIOComponent) listOfInputsAndOutputs[i];
            if (component instanceof BBinaryInput
                    && ((BString) ((BComponent) component.getParent()).get(stringTable[51])).toString().equals(blockName)) {
                return true;
            }
        }
        return false;
    }

    public static void setPollingEnabled(BComponent component, Object[] variables, boolean enabled) {
        // Each variable is leased before its poll setting changes; every element must be a
        // BNetworkVariable.
        for (int i = 0; i < variables.length; i++) {
            BNetworkVariable variable = (BNetworkVariable) variables[i];
            variable.lease();
            variable.getNvProps().setPollEnable(enabled);
        }
    }

    // Decoding helpers for the obfuscated string table.
    private static char[] xorStringToChars(String str) {
    	// A one-character string has that character XORed with 0x35; longer strings pass through
    	// unchanged.
    	char[] strChars = str.toCharArray();
    	if (strChars.length == 1)
    		strChars[0] ^= 0x35;
    	return strChars;
    }
    
    /**
     * XORs each character with one of five keys chosen by its position modulo 5 and interns the
     * result, so equal strings share one instance.
     */
    private static String xorCharsToString(char[] strChars) {
    	int i = 0;
    	do {
    		int key;
    		switch (i % 5) {
    			case 0:
    				key = 96;
    				break;
    			case 1:
    				key = 63;
    				break;
    			case 2:
    				key = 68;
    				break;
    			case 3:
    				key = 118;
    				break;
    			default:
    				key = 53;
    				break;
    		}
    		strChars[i] ^= key;
    		i++;
    	} while (i < strChars.length);
    	return new String(strChars).intern();
    }

    /**
     * With isJavaObject false the name must denote an array class and the element type is
     * returned. A missing class is rethrown as NoClassDefFoundError.
     */
    static Class resolveClass(String className, boolean isJavaObject) {
        try {
            Class clazz = Class.forName(className);
            return isJavaObject ? clazz : clazz.getComponentType();
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
		}
    }
	
	static Class cachedClass1;  
     /**
      * Types the buffer with the element class named at entry 35, cached after the first
      * construction.
      */
     private final void initChildArray() { 
    Class theCachedClass = cachedClass1; 
    if(theCachedClass == null) { 
            theCachedClass = resolveClass(stringTable[35], false);
            cachedClass1 = theCachedClass;
    } 
    this.ObjChilds = new Array(theCachedClass); 
    } 

    /**
     * Each instance gets a buffer of its own.
     */
    public BUtilityClass(){
    	      initChildArray(); 
	}
	

////////////////////////////////////////////////////////////////
// Members the callers of this class use
////////////////////////////////////////////////////////////////

	/** Run flags read and counted by the callers. */
	public static int alternateModeCounter, branchCounter, branchFlag, branchSwitch, controlCounter, controlFlag,
		debugCount, debugCounter, debugMode, debugModeToggle, dispatchFlag, flagCounter, flagValue, flowCounter,
		flowFlag, flowGuard, flowSwitch, g, guardCount, guardCounter, guardFlag, isFdvptrEnabled, iterationFlag,
		matchFlag, mode, passCount, passCounter, serverLicenseType, skipCount, stepCount, toggleCount,
		toggleCounter, toggleMarker, traceCount, uploadCount, utilityFlag;

	/** Type names of the input points, output points and function blocks, for getAllChildComponentOfType. */
	public static final String INPUT;
	/**
	 * Set in the static initializer: INPUT and OUTPUT from table entries 63 and 64,
	 * HoneywellComponent from the block base type's own name.
	 */
	public static final String OUTPUT;
	public static final String HoneywellComponent;

	/** Revision flag bit of changed relinquish defaults, after NCI_VALUES. */
	public static final int RELINQUISH_DEFAULT = 16;

	/** Link check codes that follow INVALID_LINK_TO_IN_OUT. */
	public static final Integer INVALID_KNOB_PO = Integer.valueOf(6);
	/**
	 * Codes 7 to 12, continuing after INVALID_KNOB_PO.
	 */
	public static final Integer INVALID_LINK_PO = Integer.valueOf(7);
	public static final Integer NO_LINK_PO = Integer.valueOf(8);
	public static final Integer NO_KNOB_PO = Integer.valueOf(9);
	public static final Integer MAXIMUM_KNOB_PO = Integer.valueOf(10);
	public static final Integer INVALID_LINK_NO_SOURCE = Integer.valueOf(11);
	public static final Integer INVALID_KNOB_NO_TARGET = Integer.valueOf(12);

	/**
	 * The lexicon of this module, made in the static initializer.
	 */
	public Lexicon getLexicon()
	{
		return lx;
	}

	/** The direct children of the component that are of the type. */
	public BComponent[] getChildComponentOfType(BComponent parent, Type type)
	{
		// Direct children whose type is or extends the given one; a null parent gives an empty
		// array, unlike the string overload that gives null.
		ArrayList list = new ArrayList();
		BComponent[] children = (parent == null) ? new BComponent[0] : parent.getChildComponents();
		for (int i = 0; i < children.length; i++)
			if (children[i].getType().is(type))
				list.add(children[i]);
		return (BComponent[])list.toArray(new BComponent[list.size()]);
	}

	/** The factory of the controller model's managers, validators and IO information. */
	public static IModelFactory getModelFactoryReference(String model)
	{
		return FactoryManager.getInstance().getModelFactory(model);
	}

	// Model families, as the models file gives them (ModelInfo's family).
	private static String getModelFamily(String model)
	{
		// Unknown or null models get an empty family, so every family test below is false for
		// them.
		ModelInfo info = (model == null) ? null : DefaultSpyderModel.getInstance().getModelInfo(model, -1);
		return (info == null) ? "" : info.getFamily();
	}

	public static boolean isSpyderLonRelayModel(String model)
	{
		return ModelInfo.LON_RELAY.equals(getModelFamily(model));
	}

	public static boolean isSpyderRelayModel(String model)
	{
		// Covers both relay families.
		return isSpyderLonRelayModel(model) || ModelInfo.RELAY.equals(getModelFamily(model));
	}

	public static boolean isConfigurableSpyderModel(String model)
	{
		return ModelInfo.CONFIGURABLE.equals(getModelFamily(model));
	}

	public static boolean isSpyder1Model(String model)
	{
		return ModelInfo.FIRST.equals(getModelFamily(model));
	}

	public static boolean isLCBSModel(String model)
	{
		return ModelInfo.LCBS.equals(getModelFamily(model));
	}

	public static boolean isTASOWizCVAHUModel(String model)
	{
		return ModelInfo.CVAHU_WIZARD.equals(getModelFamily(model));
	}

	public static boolean isTASOWizVAVModel(String model)
	{
		return ModelInfo.VAV_WIZARD.equals(getModelFamily(model));
	}

	/** The address of on-board terminals (no Sylk device). */
	public static IOAddressDetails getIOAddressDetails(int[] terminals)
	{
		// Address type 1 with no bus address (-1); terminals become their numbers as text: 3 and 4
		// give 3 and 4.
		String[] address = new String[terminals.length];
		for (int i = 0; i < terminals.length; i++)
			address[i] = String.valueOf(terminals[i]);
		IOAddressDetails details = new IOAddressDetails();
		details.setAddrType(1);
		details.setSylkAddress(-1);
		details.setStrAddress(address);
		return details;
	}

////////////////////////////////////////////////////////////////
// Units
////////////////////////////////////////////////////////////////

	public static Units getSpyderUnit(String unitName)
	{
		// null when no category lists the unit.
		Category category = SpyderUnits.getInstance().getCategoryByUnitName(unitName);
		return (category == null) ? null : category.getUnitByName(unitName);
	}

	/** The unit of the name: the controller's unit in its category, else the host's unit. */
	public static BUnit getUnit(String unitName)
	{
		// The controller's own unit when a category lists the name, else the framework's unit
		// database.
		Category category = SpyderUnits.getInstance().getCategoryByUnitName(unitName);
		if (category != null)
			return SpyderUnits.getInstance().getUnit(category.getName(), unitName);
		return UnitDatabase.getUnit(unitName);
	}

	public static String getCategoryForSelectedUnit(String unitName)
	{
		Category category = SpyderUnits.getInstance().getCategoryByUnitName(unitName);
		return (category == null) ? "" : category.getName();
	}

	/** A unit is a standard enumeration when the network variable type of its index is one. */
	public static boolean isUnitOfTypeStdEnum(String unitName)
	{
		// A unit without an entry, or with index 0, is not an enumeration.
		Units unit = getSpyderUnit(unitName);
		return unit != null && getEnumerationDetails(unit.getIndex()) != null;
	}

	/** The name of the unit the facets carry, or null. */
	public static String getUnitString(BFacets facets)
	{
		// null when the facets are null or carry no unit.
		BObject unit = (facets == null) ? null : facets.get(BFacets.UNITS);
		return (unit instanceof BUnit) ? ((BUnit)unit).getUnitName() : null;
	}

	public static BEnumRange getFixedEnumerationDetails(int index)
	{
		return getEnumerationDetails(index);
	}

	/** The facet as an int, or the default when it is absent. */
	public static int getFacetIntValue(BFacets facets, String name, int defaultValue)
	{
		// Numbers give their int value; other values are parsed from their text and throw when not
		// numeric; absent gives the default.
		BObject value = (facets == null) ? null : facets.get(name);
		if (value instanceof BNumber)
			return ((BNumber)value).getInt();
		if (value != null)
			return Integer.parseInt(value.toString());
		return defaultValue;
	}

	/** A format with the given number of decimals. */
	public static DecimalFormat getFormatter(int precision)
	{
		// No grouping, up to precision decimals (a negative one counts as 0), default locale
		// symbols and half-even rounding: precision 2 gives 3.14 for 3.14159 and 3 for 3.0.
		DecimalFormat format = new DecimalFormat();
		format.setGroupingUsed(false);
		format.setMinimumFractionDigits(0);
		format.setMaximumFractionDigits(Math.max(0, precision));
		return format;
	}

	/** Gives the pass-through's slot the precision. */
	public static void updatePrecisionFacetsForPT(BComponent passThru, Slot slot, int precision)
	{
		// Merges the precision into the slot's existing facets.
		passThru.setFacets(slot, BFacets.make(passThru.getSlotFacets(slot), BFacets.PRECISION, BInteger.make(precision)));
	}

	/** A link into a pass-through hands the precision of its source slot on to the target slot. */
	public static void updatePrecisionFacetsForPT(BComponent source, Slot sourceSlot, BComponent target, Slot targetSlot)
	{
		// Only dynamic slots of a pass-through target take it, and only when the source slot has a
		// numeric precision.
		if (target instanceof BPassThru && targetSlot != null && targetSlot.isDynamic())
		{
			BObject precision = source.getSlotFacets(sourceSlot).get(BFacets.PRECISION);
			if (precision instanceof BNumber)
				updatePrecisionFacetsForPT(target, targetSlot, ((BNumber)precision).getInt());
		}
	}

////////////////////////////////////////////////////////////////
// Status codes
////////////////////////////////////////////////////////////////

	/**
	 * A resource manager reports an exceeded limit (the object is still taken, the user is told)
	 * with a negative code: minus one minus the index of the resource pool.
	 */
	public static boolean isErrorCodeWarning(int code)
	{
		return code < 0;
	}

	public static String getErrorString(int code)
	{
		// Example: code -3 names pool 2.
		return "The limit of resource pool " + (-code - 1) + " is exceeded.";
	}

	public static String getErrorStringTitle(int code)
	{
		return "Resource limit exceeded";
	}

	/** A converter status is no error when it is 0 or a warning. */
	public static boolean isNotError(BIMacro macro, int code)
	{
		// Only 0 and negative codes pass.
		return code == 0 || isErrorCodeWarning(code);
	}

////////////////////////////////////////////////////////////////
// Device flags
////////////////////////////////////////////////////////////////

	public static void setDeviceCompileStatusFlag(ISpyderDevice device, int flag)
	{
		// The device setters here ignore a null device.
		if (device != null)
			device.setCompileStatusFlag(flag);
	}

	public static void setDeviceNIChangeFlag(ISpyderDevice device, boolean flag)
	{
		if (device != null)
			device.setNiChangeFlag(flag);
	}

	public static void setDeviceControlNvRamFlag(ISpyderDevice device, boolean flag)
	{
		if (device != null)
			device.setControlNvRamFlag(flag);
	}

	/** Adds the revision flag bit (DAY_LIGHT, SCHEDULE, ...) to the device's flags. */
	public static void setDeviceRevisionFlag(ISpyderDevice device, int bit)
	{
		// ORs the bit into the device's flags, keeping the others.
		if (device != null)
			device.setRevisionFlag(device.getRevisionFlag() | bit);
	}

	public static void setDeviceRevisionNumber(ISpyderDevice device, int revisionNumber)
	{
		if (device != null)
			device.setRevisionNumber(revisionNumber);
	}

	public static void setSylkIoExtensionModified(ISpyderDevice device, boolean modified)
	{
		if (device != null)
			device.setSylkIoExtensionModified(modified);
	}

	/** Marks that the network objects of the device must be generated again. */
	public static void setGenerateNetworkObjFlag(ISpyderDevice device)
	{
		// Added once as hidden and transient; resetGenerateNetworkObjFlag removes it.
		BComponent c = (BComponent)device;
		if (c.get(GENERATE_NETWORK_OBJECTS) == null)
			c.add(GENERATE_NETWORK_OBJECTS, BBoolean.TRUE, Flags.HIDDEN | Flags.TRANSIENT);
	}

	public static void resetGenerateNetworkObjFlag(ISpyderDevice device)
	{
		BComponent c = (BComponent)device;
		if (c.get(GENERATE_NETWORK_OBJECTS) != null)
			c.remove(GENERATE_NETWORK_OBJECTS);
	}

	/** The marker slot of setGenerateNetworkObjFlag. */
	private static final String GENERATE_NETWORK_OBJECTS = "generateNetworkObjects";

	public static void setValidationStatusFlag(ISpyderValidate item, int status)
	{
		item.setValidateStatus(status);
	}

	/** Sets the validation status of the lib item at the root of the macro. */
	public static void setValidationStatusFlag(BIMacro macro, int status)
	{
		// The root macro's parent takes the status when it can be validated; otherwise the root
		// itself; when neither can, nothing is set.
		BComplex root = (BComplex)getRootMacroItem(macro);
		BComplex parent = root.getParent();
		if (parent instanceof ISpyderValidate)
			((ISpyderValidate)parent).setValidateStatus(status);
		else if (root instanceof ISpyderValidate)
			((ISpyderValidate)root).setValidateStatus(status);
	}

	/** The marker property that tells a download or upload runs on the component. */
	public static void addDownloadUploadProperty(BComponent component, String text)
	{
		// Hidden and transient, added once; isDownloadOrUploadInProgress tests the same entry on
		// the device.
		if (component.get(stringTable[230]) == null)
			component.add(stringTable[230], BString.make(text), Flags.HIDDEN | Flags.TRANSIENT);
	}

	public static void removeDownloadUploadProperty(BComponent component)
	{
		if (component.get(stringTable[230]) != null)
			component.remove(stringTable[230]);
	}

	/** Properties whose change only moves flags: no compile or resource processing follows. */
	public static boolean skipProcessForFlags(Property property)
	{
		// True for a property whose default flags include hidden or transient.
		return property != null && (property.getDefaultFlags() & (Flags.HIDDEN | Flags.TRANSIENT)) != 0;
	}

	public static void setFlag(BComponent component, Slot slot, int flag)
	{
		component.setFlags(slot, component.getFlags(slot) | flag);
	}

	public static void resetFlag(BComponent component, Slot slot, int flag)
	{
		component.setFlags(slot, component.getFlags(slot) & ~flag);
	}

	public static boolean isFlagSet(BComponent component, Slot slot, int flag)
	{
		// All bits of flag must be set: flag 3 with slot flags 1 gives false.
		return (component.getFlags(slot) & flag) == flag;
	}

	/**
	 * setApplicationLogicCompileStatus for a change that touches the NI folder of the name (null:
	 * the default one): the logic's compile status goes on to the device as well.
	 */
	public static void setApplicationLogicCompileStatus(BComponent updatedComp, Property property, int compareValue, String niFolderName)
	{
		// The plain update runs first so the value copied to the NI folder is the updated one.
		setApplicationLogicCompileStatus(updatedComp, property, compareValue);
		BComponent root = (BComponent)getRootMacroItemFromComp(updatedComp);
		if (root instanceof BApplicationLogic)
			((BApplicationLogic)root).setCompileStatus(niFolderName, ((BApplicationLogic)root).getCompileStatus());
	}

	/**
	 * A change of the logic that touches its network interface: the NI folder of the name (null:
	 * every NI folder of the application) gets the NI change flag, and the device with it.
	 */
	public static void setNIChangeFlag(BComponent updatedComp, Property property, int compareValue, String niFolderName)
	{
		// Only macros count, and only under application logic. A named folder is flagged alone;
		// null flags every NI folder of the application.
		if (!(updatedComp instanceof BIMacro))
			return;
		BIMacro root = getRootMacroItem((BIMacro)updatedComp);
		if (!(root instanceof BApplicationLogic))
			return;
		if (niFolderName != null)
		{
			((BApplicationLogic)root).setNIChangeFlag(niFolderName, true);
			return;
		}
		BINIFolder[] folders = ((BIApplication)root).getNIFolders();
		for (int i = 0; folders != null && i < folders.length; i++)
			((BApplicationLogic)root).setNIChangeFlag(((BComponent)folders[i]).getName(), true);
	}

	public static boolean isNciValuesModified(ISpyderDevice device)
	{
		return (device.getRevisionFlag() & NCI_VALUES) == NCI_VALUES;
	}

	/** Marks the lib item the component stands in (or the component itself) modified. */
	public static void setLibItemModifiedFlag(Object component)
	{
		// Climbs to the nearest lib item, the component itself included; the cast sends it to the
		// BILibItem overload, which marks the macro chain above.
		BComplex c = (BComplex)component;
		while (c != null && !(c instanceof BILibItem))
			c = c.getParent();
		if (c != null)
			setLibItemModifiedFlag((BILibItem)c);
	}

	public static boolean isNIFolderModified(BIApplication application)
	{
		// True when any NI folder has a modified flag other than 0.
		BINIFolder[] folders = application.getNIFolders();
		for (int i = 0; folders != null && i < folders.length; i++)
			if (folders[i].getNIModifiedFlag() != 0)
				return true;
		return false;
	}

	/** The name of the default NI folder of the application's model. */
	public static String getNIName(BIApplication application)
	{
		// The type name of the model's NI folder, which getNetworkFacetFromPoint uses as the name
		// of a point's network facets property.
		return ((BComponent)getModelFactoryReference(application.getControllerModel()).getNIFolder()).getType().getTypeName();
	}

	/** Lists the NI folder name in the application's network interface names. */
	public static void updateNetworkInterfaceNames(BIApplication application, String niFolderName)
	{
		BComponent names = application.getNetworkInterfaceNames();
		// The name is added once and the whole component is set back on the application.
		if (names.get(niFolderName) == null)
			names.add(niFolderName, BString.make(niFolderName));
		application.setNetworkInterfaceNames(names);
	}

	/** The slot path without the NI folder that follows the device. */
	public static String removeNIFolderString(String path, String deviceName)
	{
		// Example: /a/dev1/ni/app/pt with dev1 gives /a/dev1/app/pt. A path without the device, or
		// with nothing after the folder, is returned unchanged.
		String device = '/' + deviceName + '/';
		int at = path.indexOf(device);
		if (at < 0)
			return path;
		int folderStart = at + device.length();
		int folderEnd = path.indexOf('/', folderStart);
		return (folderEnd < 0) ? path : path.substring(0, folderStart) + path.substring(folderEnd + 1);
	}

	/** One instance of each NI folder type installed. */
	public static ArrayList<BINIFolder> getNIFoldersFromRegistry()
	{
		ArrayList<BINIFolder> list = new ArrayList<BINIFolder>();
		// Each concrete type installed is instantiated once.
		TypeInfo[] types = Sys.getRegistry().getConcreteTypes(BINIFolder.TYPE.getTypeInfo());
		for (int i = 0; i < types.length; i++)
			list.add((BINIFolder)types[i].getInstance());
		return list;
	}

	/** One instance of each NI manager type installed. */
	public static ArrayList<BINIManager> getNIManagersFromRegistry()
	{
		ArrayList<BINIManager> list = new ArrayList<BINIManager>();
		TypeInfo[] types = Sys.getRegistry().getConcreteTypes(BINIManager.TYPE.getTypeInfo());
		for (int i = 0; i < types.length; i++)
			list.add((BINIManager)types[i].getInstance());
		return list;
	}

	/**
	 * Removes from the NI folder the network variables that are mandatory or fixed for the model
	 * of its application, as the model's NV lists name them.
	 */
	public static void removeMandatoryFixedNetworkObjects(BComponent niFolder)
	{
		// Only folders directly under an application; children that are mandatory or fixed NVs by
		// the model's lists are removed by name.
		if (!(niFolder.getParent() instanceof BIApplication))
			return;
		BFixedNvGenerator generator = getFixedNvGenerator((BIApplication)niFolder.getParent());
		BComponent[] objects = niFolder.getChildComponents();
		for (int i = 0; i < objects.length; i++)
		{
			if (!(objects[i] instanceof INetworkVariable))
				continue;
			String name = objects[i].getName();
			if (generator.isMandatoryNV(name) || generator.isFixedNV(name))
				niFolder.remove(name);
		}
	}

	/** The fields of the network object; kind 1: only those that hold the ord of a point. */
	public static Property[] getFields(INetworkObject networkObject, int kind)
	{
		Property[] fields = networkObject.getFields();
		// Any kind other than 1 returns every field; kind 1 keeps fields whose current value is an
		// ord.
		if (kind != 1)
			return fields;
		ArrayList list = new ArrayList();
		for (int i = 0; i < fields.length; i++)
			if (((BComponent)networkObject).get(fields[i]) instanceof BOrd)
				list.add(fields[i]);
		return (Property[])list.toArray(new Property[list.size()]);
	}

	/** The field of the network object that points at the point, or null. */
	public static Property getFieldForPoint(INetworkObject networkObject, BIOPointInterface point)
	{
		BComponent object = (BComponent)networkObject;
		// Each ord is resolved in the object's space and compared by identity; fields that fail to
		// resolve are traced and skipped.
		Property[] fields = getFields(networkObject, 1);
		for (int i = 0; i < fields.length; i++)
		{
			try
			{
				if (((BOrd)object.get(fields[i])).get(object.getComponentSpace()) == point)
					return fields[i];
			}
			catch (Exception e)
			{
				LOG.trace(e.getMessage());
			}
		}
		return null;
	}

////////////////////////////////////////////////////////////////
// Points
////////////////////////////////////////////////////////////////

	public static boolean isPointIOType(BXL10NextGenPointType type)
	{
		return type == BXL10NextGenPointType.xl10_ai || type == BXL10NextGenPointType.xl10_ao
			|| type == BXL10NextGenPointType.xl10_di || type == BXL10NextGenPointType.xl10_do;
	}

	/** The facets of the point in the network (kept in a property named after the network). */
	public static BFacets getNetworkFacetFromPoint(BComponent point, String networkName)
	{
		// A null network name means the default NI of the point's application; a point not under
		// an application, or without a facets property for the network, gives its own facets.
		if (networkName == null)
		{
			BIMacro root = getRootMacroItemFromComp(point);
			if (!(root instanceof BIApplication))
				return ((BIOPointInterface)point).getFacets();
			networkName = getNIName((BIApplication)root);
		}
		BValue facets = point.get(networkName);
		return (facets instanceof BFacets) ? (BFacets)facets : ((BIOPointInterface)point).getFacets();
	}

	/** Marks the point invalid for the network (or for the controller when it is null). */
	public static boolean makePointInvalidForNetwork(BComponent point, String networkName)
	{
		BIOPointInterface io = (BIOPointInterface)point;
		// Adds invalid=true to the facets read for the network. With a null name they are written
		// to the point's internal facets, otherwise to the named network's. Always true.
		BFacets facets = getNetworkFacetFromPoint(point, networkName);
		BFacets invalid = BFacets.make(facets == null ? BFacets.NULL : facets, INVALID, BBoolean.TRUE);
		if (networkName == null)
			io.setInternalFacets(invalid);
		else
			io.setNetworkFacets(networkName, invalid);
		return true;
	}

	public static boolean isPointInvalid(BComponent point, String networkName)
	{
		BFacets facets = getNetworkFacetFromPoint(point, networkName);
		return facets != null && BBoolean.TRUE.equals(facets.get(INVALID));
	}

	/** The facet that marks a point invalid for a network. */
	private static final String INVALID = "invalid";

	/** Removes from the point the handle ord of the network object. */
	public static boolean removedObjectOrdFromPoint(BComponent point, String ord)
	{
		boolean removed = false;
		// Every dynamic ord property whose text equals ord is removed; true when at least one was.
		Property[] properties = point.getDynamicPropertiesArray();
		for (int i = 0; i < properties.length; i++)
		{
			BValue value = point.get(properties[i]);
			if (value instanceof BOrd && value.toString().equals(ord))
			{
				point.remove(properties[i]);
				removed = true;
			}
		}
		return removed;
	}

	/** Removes the handle ords of every network object from the point. */
	public static void removeAllOrds(BValue point)
	{
		BComponent c = (BComponent)point;
		Property[] properties = c.getDynamicPropertiesArray();
		for (int i = 0; i < properties.length; i++)
			if (c.get(properties[i]) instanceof BOrd)
				c.remove(properties[i]);
	}

	/** The PVID kept in the point's facets, or -1. */
	public static int getPVIDFromPoint(BIOPointInterface point)
	{
		// The PVID facet's text parsed as an int; -1 when the point has no facets or no PVID.
		BObject pvid = (point.getFacets() == null) ? null : point.getFacets().get(BInputPoint.getPVIDFacetName());
		return (pvid == null) ? -1 : Integer.parseInt(pvid.toString());
	}

	public static void setPVIDToPoint(BIOPointInterface point, int pvid, Context cx)
	{
		// Adds or replaces the PVID in the internal facets, starting from empty facets when the
		// point has none.
		BFacets facets = (point.getFacets() == null) ? BFacets.NULL : point.getFacets();
		point.setInternalFacets(BFacets.make(facets, BInputPoint.getPVIDFacetName(), BInteger.make(pvid)), cx);
	}

	/** A copy of the enumeration the point holds, or null. */
	public static BEnumUtil getEnumUtilForPoint(BIOPointInterface point)
	{
		// The first enumeration child, copied with newCopy so changes to it do not reach the
		// point.
		BComponent[] children = ((BComponent)point).getChildComponents();
		for (int i = 0; i < children.length; i++)
			if (children[i] instanceof BEnumUtil)
				return (BEnumUtil)children[i].newCopy();
		return null;
	}

	/** The 16 numbered priority inputs of the point that no link drives go back to null. */
	public static void clearOverriddenInSlots(BInputPoint point)
	{
		// Only the inputs numbered 1 to 16 that no link drives are reset, to 0 with null status;
		// linked ones keep their values.
		for (int i = 1; i <= 16; i++)
		{
			Property in = point.getProperty(BInputPoint.getInSlotPrefix() + i);
			if (in != null && point.getLinks(in).length == 0)
				point.set(in, new BStatusNumeric(0, BStatus.nullStatus));
		}
	}

	public static void clearOverriddenValuesAndSlots(BInputPoint point)
	{
		// In slots are cleared before the forced slots are dropped.
		clearOverriddenInSlots(point);
		removeForceInputSlots(point);
	}

	/**
	 * Puts the copies kept while values are forced (the slot's name and the forced input screen's
	 * suffix) back into their slots and drops them.
	 */
	public static void restoreOverriddenValuesAndSlots(BInputPoint point)
	{
		// For each property P with a copy named P plus the suffix, the copy's value goes back into
		// P and the copy is removed.
		String suffix = BForcedInputValueScreen.getForcedCopySuffix();
		Property[] properties = point.getPropertiesArray();
		for (int i = 0; i < properties.length; i++)
		{
			Property copy = point.getProperty(properties[i].getName() + suffix);
			if (copy != null && copy != properties[i])
			{
				point.set(properties[i], point.get(copy).newCopy());
				point.remove(copy);
			}
		}
	}

	/** Drops the slots the forced input screen added to the point. */
	public static void removeForceInputSlots(BComponent point)
	{
		// Only names the component has are removed.
		String[] names = BForcedInputValueScreen.getForceInputSlotNames();
		for (int i = 0; i < names.length; i++)
			if (point.get(names[i]) != null)
				point.remove(names[i]);
	}

	/** Sets the tool version the point was made with. */
	public static void updateVersionNumber(BComponent component, BString version)
	{
		// Added hidden and read-only the first time, then set on later calls.
		if (component.get(stringTable[0]) == null)
			component.add(stringTable[0], version, Flags.HIDDEN | Flags.READONLY);
		else
			component.set(stringTable[0], version);
	}

	/** The output points of the list that online debugging can drive (physical outputs). */
	public static BComponent[] extractDebuggableOutputPointsFromComponentsArray(BComponent[] points)
	{
		// Keeps output points of physical IO type; null gives null.
		if (points == null)
			return null;
		ArrayList list = new ArrayList();
		for (int i = 0; i < points.length; i++)
			if (points[i] instanceof BOutputPoint && isPointIOType(((BOutputPoint)points[i]).getPointType()))
				list.add(points[i]);
		return (BComponent[])list.toArray(new BComponent[list.size()]);
	}

	public static BComponent[] extractDebuggableOutputPointsFromApplicationLogic(BApplicationLogic logic)
	{
		// One type name, searched with a throwaway instance so its buffer is private.
		BUtilityClass util = new BUtilityClass();
		String[] types = { OUTPUT };
		Map map = util.getAllChildComponentOfType(logic, types, util.initailiseArrayOfChildComponents(types.length), new HashMap());
		return extractDebuggableOutputPointsFromComponentsArray((BComponent[])map.get(OUTPUT));
	}

	/**
	 * The components the function blocks, applications and points below the root give,
	 * subscribed: their names, slot names, and the names and slots of the points with a PVID.
	 */
	public static Array[] getSubscribedCompListWithValidPVIDS(BComponent root, boolean includeBlocksWithoutPvid, boolean leaseFirst)
	{
		// Returns four parallel string lists: [0] block names and [1] their out slot names, [2]
		// point names and [3] their slot paths. Leasing happens only on the outermost call.
		if (leaseFirst)
			customLease(root, 5);
		Array[] lists = new Array[4];
		for (int i = 0; i < lists.length; i++)
			lists[i] = new Array(String.class);
		BComponent[] children = root.getChildComponents();
		for (int i = 0; i < children.length; i++)
		{
			if (children[i] instanceof BIOPointInterface)
			{
				// Points without a PVID are skipped; block slots without a PVID facet are skipped
				// unless includeBlocksWithoutPvid is set.
				if (getPVIDFromPoint((BIOPointInterface)children[i]) < 0)
					continue;
				lists[2].add(children[i].getName());
				lists[3].add(children[i].getSlotPath().toString());
			}
			else if (children[i] instanceof BHoneywellComponent)
			{
				Slot[] outs = getOutSlots(children[i]);
				for (int j = 0; j < outs.length; j++)
				{
					if (!includeBlocksWithoutPvid && children[i].getSlotFacets(outs[j]).get(BInputPoint.getPVIDFacetName()) == null)
						continue;
					lists[0].add(children[i].getName());
					lists[1].add(outs[j].getName());
				}
			}
			else if (children[i] instanceof BIMacro)
			{
				// Nested macros add their lists to the end of these, in the order the children
				// come.
				Array[] inner = getSubscribedCompListWithValidPVIDS(children[i], includeBlocksWithoutPvid, false);
				for (int j = 0; j < lists.length; j++)
					lists[j].addAll(inner[j]);
			}
		}
		return lists;
	}

////////////////////////////////////////////////////////////////
// Macros and links
////////////////////////////////////////////////////////////////

	/** The macro the component stands in. */
	public static BIMacro getParentMacro(BComponent component)
	{
		// The nearest macro ancestor, or null.
		BComplex parent = component.getParent();
		while (parent != null && !(parent instanceof BIMacro))
			parent = parent.getParent();
		return (BIMacro)parent;
	}

	/** The root macro (the application logic) above the component. */
	public static BIMacro getRootMacroItemFromComp(BComponent component)
	{
		// A macro is its own starting point; null when no macro is above.
		BIMacro macro = (component instanceof BIMacro) ? (BIMacro)component : getParentMacro(component);
		return (macro == null) ? null : getRootMacroItem(macro);
	}

	public static ISpyderDevice getSpyderDevice(BIMacro macro)
	{
		return getRootMacroItem(macro).getSpyder();
	}

	public static boolean isApplicationLogicEmpty(BApplicationLogic logic)
	{
		// null and empty block lists both count as empty.
		BComponent[] blocks = logic.getListOfBlocksInLogic();
		return blocks == null || blocks.length == 0;
	}

	/** One buffer per type name for getAllChildComponentOfType. */
	public Array[] initailiseArrayOfChildComponents(int count)
	{
		Array[] arrays = new Array[count];
		for (int i = 0; i < count; i++)
			arrays[i] = new Array(BComponent.class);
		return arrays;
	}

	/**
	 * The components below the root (searching into macros and applications) whose type, or a
	 * super type, has one of the names; the map holds the array of each name.
	 */
	public HashMap getAllChildComponentOfType(BComponent root, String[] typeNames, Array[] buffers, Map map)
	{
		// buffers must hold one Array per name in the same order; they are not cleared, so reusing
		// them accumulates. A map that is not a HashMap is copied into a new one, which is what is
		// returned.
		collectChildrenOfType(root, typeNames, buffers);
		for (int i = 0; i < typeNames.length; i++)
			map.put(typeNames[i], buffers[i].trim());
		return (map instanceof HashMap) ? (HashMap)map : new HashMap(map);
	}

	private static void collectChildrenOfType(BComponent parent, String[] typeNames, Array[] buffers)
	{
		// A child is tested against each name, walking its type and every super type; the break
		// only ends the walk for that name, so a child matching two names lands in both buffers.
		// Only macros, applications and application logic are searched into.
		BComponent[] children = parent.getChildComponents();
		for (int i = 0; i < children.length; i++)
		{
			for (int j = 0; j < typeNames.length; j++)
			{
				for (Type t = children[i].getType(); t != null; t = t.getSuperType())
				{
					if (t.getTypeName().equalsIgnoreCase(typeNames[j]))
					{
						buffers[j].add(children[i]);
						break;
					}
				}
			}
			if (children[i] instanceof BMacro || children[i] instanceof BApplication || children[i] instanceof BApplicationLogic)
				collectChildrenOfType(children[i], typeNames, buffers);
		}
	}

	/**
	 * The components and slots the slot of the component drives, through pass-throughs and
	 * macros, under the keys of the components and of the slots.
	 */
	public static Map getAllKnobs(BComponent component, Slot slot)
	{
		// Returns the end targets under the IO manager's knob keys as two parallel lists.
		HashMap map = new HashMap();
		ArrayList components = new ArrayList();
		ArrayList slots = new ArrayList();
		collectKnobs(component, slot, components, slots);
		map.put(BIOManager.getKnobComponentsKey(), components);
		map.put(BIOManager.getKnobSlotsKey(), slots);
		return map;
	}

	private static void collectKnobs(BComponent component, Slot slot, ArrayList components, ArrayList slots)
	{
		// A pass-through or macro target with onward knobs is followed; any other target, or one
		// without onward knobs, is recorded with its slot.
		Knob[] knobs = component.getKnobs(slot);
		for (int i = 0; i < knobs.length; i++)
		{
			BComponent target = knobs[i].getTargetComponent();
			Slot targetSlot = knobs[i].getTargetSlot();
			if ((target instanceof BPassThru || target instanceof BIMacro) && target.getKnobs(targetSlot).length > 0)
			{
				collectKnobs(target, targetSlot, components, slots);
			}
			else
			{
				components.add(target);
				slots.add(targetSlot);
			}
		}
	}

	/** A link whose actual source (through macros and pass-throughs) is lost is invalid. */
	public static LinkCheck checkLinkIfActualSourceLinkedToLOS(BComponent fromComp, Slot fromSlot, BIApplicationManager manager)
	{
		// Only pass-through and macro sources are checked; null means valid.
		if (!(fromComp instanceof BPassThru) && !(fromComp instanceof BIMacro))
			return null;
		if (manager.getActualSourceComponent(fromComp, fromSlot) != null)
			return null;
		return LinkCheck.makeInvalid("The link's actual source is lost.");
	}

	/**
	 * The slot path ord of the on-board IO point when it drives the block's override slot, else
	 * null: the validator's memory calculation matches the input points against it.
	 */
	public static String isOverrideSlotLinkedToIO(BComponent source, String slotName, BComponent block)
	{
		// The point must be a physical IO point and the slot name must equal the stager's
		// overrideOff name ignoring case.
		if (!(source instanceof BIOPointInterface) || !isPointIOType(((BIOPointInterface)source).getInternalTypeOfObject()))
			return null;
		if (!slotName.equalsIgnoreCase(BStager.overrideOff.getName()))
			return null;
		return source.getSlotPathOrd().encodeToString();
	}

	/** Removes from the device's TI folder the Sylk devices of the removed block (or of the blocks in it). */
	public static void removeSylkFBsFromTIFolder(BIMacro macro, BComponent removed)
	{
		// Removes by name only when the TI folder holds the device; containers are searched for
		// devices and macros, recursively.
		ISpyderDevice spyder = getRootMacroItem(macro).getSpyder();
		if (spyder == null)
			return;
		if (removed instanceof BISylkDevice)
		{
			if (spyder.getSylkTIFolder().getDeviceByRef(removed.getName()) != null)
				spyder.getSylkTIFolder().removeDeviceByRef(removed.getName());
			return;
		}
		BComponent[] children = removed.getChildComponents();
		for (int i = 0; i < children.length; i++)
			if (children[i] instanceof BISylkDevice || children[i] instanceof BIMacro)
				removeSylkFBsFromTIFolder(macro, children[i]);
	}

	/** Clears the modified flags of the SBus wall modules of the logic after a compile. */
	public static void resetSBusConfigFlags(BApplicationLogic logic)
	{
		// Every wall module of the logic gets its configuration flags reset.
		BComponent[] modules = logic.getSBusWallModules();
		for (int i = 0; modules != null && i < modules.length; i++)
			((BSBusWallModule)modules[i]).resetConfigurationFlags();
	}

////////////////////////////////////////////////////////////////
// Devices, proxies, files
////////////////////////////////////////////////////////////////

	/** Removes the proxy extension of an output point. */
	public void RemoveOutputProxyPoint(BComponent point)
	{
		((BOutputPoint)point).setProxyExt(new BNullProxyExt());
	}

	/** Writes the in-use value now and then periodically; the returned task stops it. */
	public TimerTask checkAndSetDeviceInUsePeriodically(IOnlineNetworkInterfaceHandler handler)
	{
		// The first write must succeed or the method throws. The period is half the heartbeat in
		// milliseconds: a heartbeat of 60 gives 30000. The first periodic write comes after one
		// period.
		if (!handler.checkAndSetDeviceInUse(PIRANHA_IN_USE_NUMBER))
			throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), BLearnLogicJob.getDeviceInUseKey());
		long period = (long)(handler.getDeviceHeartBeatTime() * 1000 / 2);
		TimerTask task = new DeviceInUseTask(this, PIRANHA_IN_USE_NUMBER, handler);
		return scheduleCancellable(task, period, period);
	}

	public static void resetDeviceInUse(IOnlineNetworkInterfaceHandler handler, TimerTask task)
	{
		// Cancels before resetting so the timer cannot write in-use again afterwards.
		if (task != null)
			task.cancel();
		handler.resetDeviceInUse();
	}

	/** The driver container above the component. */
	public static BDriverContainer getDriver(BComplex component)
	{
		// The nearest driver container ancestor, or null.
		BComplex c = component;
		while (c != null && !(c instanceof BDriverContainer))
			c = c.getParent();
		return (BDriverContainer)c;
	}

	public static File getUserHome()
	{
		return new File(System.getProperty("user.home"));
	}

	/** The library the library side bar makes below the install home. */
	public static String getDefaultLibraryPath()
	{
		return BXL10NextGenLibSideBar.getDefaultLibraryOrd();
	}

	/** The version of this module. */
	public static String getToolPatchVersion()
	{
		return TYPE.getModule().getVendorVersion().toString();
	}

	/** Creates the class given as "module.ClassName", or null when it cannot be made. */
	public static Object instantiateUtilityClass(String className)
	{
		try
		{
			// Split at the first dot like instantiateModelUtility, but every failure, even a name
			// without a dot, is traced and gives null.
			int dot = className.indexOf('.');
			return Sys.loadClass(className.substring(0, dot), className.substring(dot + 1)).newInstance();
		}
		catch (Exception e)
		{
			LOG.trace(e.getMessage());
			return null;
		}
	}

	/** The file space the wall module uses in all its files, from its resource counter. */
	public static int getTotalUsedFileSize(int model, BKFResourceCounter resourceCounter)
	{
		// Sum of the five file usages of the counter.
		return resourceCounter.getFile1Used() + resourceCounter.getFile2Used() + resourceCounter.getFile3Used()
			+ resourceCounter.getFile4Used() + resourceCounter.getFile5Used();
	}

	/** The configuration file entry of the tool version. */
	private static final String TOOL_VERSION = "toolVersion";

	/** The tool version the configuration file records, "" when it records none. */
	public static String getConfigToolVersion(BWbShell shell) throws Exception
	{
		// Errors from getConfigValue propagate; a missing entry gives an empty string.
		String version = getConfigValue(TOOL_VERSION, shell);
		return (version == null) ? "" : version;
	}

	/** The parent folder of the libraries the configuration file records, else the default one. */
	public static String getParentLibPath(BWbShell shell)
	{
		try
		{
			// Any failure or missing entry falls back to the default parent path.
			String path = getConfigValue(BXL10NextGenLibSideBar.getParentPathConfigKey(), shell);
			if (path != null)
				return path;
		}
		catch (Exception e)
		{
			LOG.trace(e.getMessage());
		}
		return BXL10NextGenLibSideBar.getDefaultParentPathOrd();
	}

	/**
	 * Records the parent folder of the libraries in the configuration file, with the tool version
	 * it was recorded by: the side bar keeps it on start while that version is not older than the
	 * tool's.
	 */
	public static void setParentLibPath(String path, BWbShell shell) throws Exception
	{
		// Each call reads and rewrites the whole file; the path is written first, then the
		// version.
		setConfigValue(BXL10NextGenLibSideBar.getParentPathConfigKey(), path, shell);
		setConfigValue(TOOL_VERSION, getToolPatchVersion(), shell);
	}

	/** A component of a library or palette, not of the running station. */
	public static boolean isPaletteComponentSpace(BComponent component)
	{
		return VirtualSupport.isInLibrary(component);
	}

	/** Waits until the job ends, showing its progress in the worker's dialog. */
	public static void waitUntilJobCompletion(BJob job, BSpyderProgressDialog$Worker worker) throws InterruptedException
	{
		// Polls every 500 ms, updating the dialog before each sleep; an interrupt ends the wait
		// with InterruptedException.
		while (!job.getJobState().isComplete())
		{
			if (worker != null)
				worker.updateProgress(job.getProgress());
			Thread.sleep(500);
		}
	}

	/**
	 * The licence is asked as the device's licence check asks it: one of the features of the device
	 * the component is in (else the device's own feature) must be licensed to the brand, else this
	 * throws. Then the user must have agreed to the licence agreement, else this throws too.
	 */
	public static void showLicenseDetails(BComponent component)
	{
		// The nearest licensed component, the component itself included, gives the features; the
		// device's own feature is the fallback. The first licensed feature ends the search.
		BComplex holder = component;
		while (holder != null && !(holder instanceof ISpyderLicense))
			holder = holder.getParent();
		String[] features = (holder != null) ? ((ISpyderLicense)holder).getFeatureToCheck() : new String[] { BLonSpyder.SPYDER };
		boolean licensed = false;
		for (int i = 0; !licensed && i < features.length; i++)
			licensed = checkFeature(BSpyderLicenseUtility.STR_HONEYWELL_BRAND, features[i]);
		if (!licensed)
			throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), BSpyderLicenseUtility.getFeatureNotLicensedMessage());
		BEULADialog agreement = BEULADialog.getInstance();
		agreement.createView(component);
		agreement.checkLicenseAgreed();
	}

	/** The device's application must suit its model. */
	public static void verifyApplication(ISpyderDevice device)
	{
		// Compares the models as exact strings; a device without logic passes.
		BApplicationLogic logic = (BApplicationLogic)((BComponent)device).get(stringTable[56]);
		if (logic != null && !logic.getControllerModel().equals(device.getControllerModel()))
			throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), "The controller model of the application is not the device's.");
	}

	/** The device must be in engineering mode with a model it supports. */
	public static void verifyModeAndModelOfDevice(ISpyderDevice device)
	{
		// An unknown model throws before the application is checked.
		if (device.getModelInfo() == null)
			throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), "The controller model of the device is not known.");
		verifyApplication(device);
	}

	/** The input slot of the block the point feeds takes the given value. */
	public static void editFBInputSlot(BIOPointInterface point, String value, Context cx, boolean onlyLinked)
	{
		// Sets the VALUE facet on every property slot of a function block that a knob of the point
		// drives.
		Knob[] knobs = ((BComponent)point).getKnobs();
		for (int i = 0; i < knobs.length; i++)
		{
			BComponent target = knobs[i].getTargetComponent();
			Slot slot = knobs[i].getTargetSlot();
			if (target instanceof BHoneywellComponent && slot != null && slot.isProperty())
				target.setFacets(slot, BFacets.make(target.getSlotFacets(slot), BNVManager.VALUE, BString.make(value)), cx);
		}
	}

	/** The output slot the point is fed from gets the given value as its text. */
	public static void editFBOutputSlot(BIOPointInterface point, String value)
	{
		// Sets the VALUE facet on the function block slot of each link into the point.
		BLink[] links = ((BComponent)point).getLinks();
		for (int i = 0; i < links.length; i++)
		{
			BComponent source = links[i].getSourceComponent();
			Slot slot = (source == null) ? null : source.getSlot(links[i].getSourceSlotName());
			if (source instanceof BHoneywellComponent && slot != null)
				source.setFacets(slot, BFacets.make(source.getSlotFacets(slot), BNVManager.VALUE, BString.make(value)));
		}
	}


	/** The revision flags belong to the device, whatever the NI folder. */
	public static void setHolidayModified(BIMacro macro, String niFolderName)
	{
		setHolidayModified(macro);
	}

	public static void setScheduleModified(BIMacro macro, String niFolderName)
	{
		setScheduleModified(macro);
	}

	public static void setNciValuesModified(BIApplication application, String niFolderName)
	{
		setNciValuesModified(application);
	}

	public static void setControlNvRamModified(BIMacro macro, String niFolderName, boolean flag)
	{
		setControlNvRamModified(macro, flag);
	}

	public static BComponent[] getInputs(BComponent parent, BXL10NextGenPointType type, Context cx)
	{
		return getInputs(parent, type);
	}

	/** The value in the other unit, rounded to the given number of decimals. */
	public static double convertTo(BUnit from, BUnit to, int precision, double value)
	{
		// Rounds half up at the given scale, a negative one counting as 0. new BigDecimal(double)
		// keeps the binary value, so a result of 1.005 rounds to 1.0 at two places because it is
		// stored just below 1.005.
		return new BigDecimal(convertTo(from, to, value)).setScale(Math.max(0, precision), BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/** The licence holds the vendor's feature of the given name. */
	public static boolean checkFeature(String vendor, String feature)
	{
		// Vendor ignoring case and feature exactly; a license database error is traced and gives
		// false.
		try
		{
			Feature[] features = Sys.getLicenseManager().getFeatures();
			for (int i = 0; features != null && i < features.length; i++)
				if (vendor.equalsIgnoreCase(features[i].getVendorName()) && feature.equals(features[i].getFeatureName()))
					return true;
		}
		catch (LicenseDatabaseException e)
		{
			LOG.trace(e.getMessage());
		}
		return false;
	}

	public static float getCountsOutValues(LinearizationData[] table, float value)
	{
		// Clamps rather than extrapolates.
		return getCountsOutValues(table, value, false);
	}

	/**
	 * The counts out of the value, interpolated between the rows of the table (ordered by actual
	 * value) that bracket it. Outside the table the value is held at its first or last row, or,
	 * with extrapolate, the end segment is extended.
	 */
	public static float getCountsOutValues(LinearizationData[] table, float value, boolean extrapolate)
	{
		// An empty table gives 0 and one row gives its counts out. The segment search stops at the
		// last segment, so values past the end use it. Example: actual 0, 10, 20 with counts 100,
		// 200, 400 and value 15: segment 1, giving 200 + 5 x 200 / 10 = 300. Value 25 is clamped
		// to 20 and gives 400, or 500 with extrapolate. A descending table reverses the
		// comparisons; equal actual values give row i's counts.
		if (table == null || table.length == 0)
			return 0;
		if (table.length == 1)
			return table[0].getCountsOut();
		boolean ascending = table[0].getActualValue() <= table[table.length - 1].getActualValue();
		int i = 0;
		while (i < table.length - 2 && (ascending ? value > table[i + 1].getActualValue() : value < table[i + 1].getActualValue()))
			i++;
		float x0 = table[i].getActualValue(), x1 = table[i + 1].getActualValue();
		if (!extrapolate)
		{
			float low = Math.min(table[0].getActualValue(), table[table.length - 1].getActualValue());
			float high = Math.max(table[0].getActualValue(), table[table.length - 1].getActualValue());
			value = Math.max(low, Math.min(high, value));
		}
		if (x1 == x0)
			return table[i].getCountsOut();
		return table[i].getCountsOut() + (value - x0) * (table[i + 1].getCountsOut() - table[i].getCountsOut()) / (x1 - x0);
	}


	/** The mandatory NV information a resource manager keeps, in a child of its own. */
	public static BComponent getMandatoryNvInformation(BIResourceManager resourceManager)
	{
		// Absent information gives a new empty component that is not attached to the manager.
		BValue info = ((BComponent)resourceManager).get(MANDATORY_NV_INFORMATION);
		return (info instanceof BComponent) ? (BComponent)info : new BComponent();
	}

	public static void setMandatoryNvInformation(BIResourceManager resourceManager, BComponent info)
	{
		BComponent rm = (BComponent)resourceManager;
		// A component already in a tree is copied first, since it can have only one parent; the
		// child is added hidden the first time.
		if (info.getParent() != null)
			info = (BComponent)info.newCopy();
		if (rm.get(MANDATORY_NV_INFORMATION) == null)
			rm.add(MANDATORY_NV_INFORMATION, info, Flags.HIDDEN);
		else
			rm.set(MANDATORY_NV_INFORMATION, info);
	}

	/** The child of a resource manager that holds its mandatory NV information. */
	private static final String MANDATORY_NV_INFORMATION = "mandatoryNvInformation";


	/** Devices that are not on a LON network have no fail detect NVs. */
	public static int getCountOfFailDetectNVs(ISpyderDevice device)
	{
		// Only LON devices are counted; others give 0.
		return (device instanceof BLonDevice) ? getCountOfFailDetectNVs((BLonDevice)device) : 0;
	}

	/** The value in the network unit, as the first NI manager that has network units gives it; else null. */
	public static String convertToNetworkUnit(BFacets deviceFacets, BFacets displayFacets, BINIManager[] managers)
	{
		// Managers that are null or lack network unit support are skipped.
		for (int i = 0; managers != null && i < managers.length; i++)
			if (managers[i] != null && managers[i].isNetworkUnitSupported())
				return managers[i].convertToNetworkUnit(deviceFacets, displayFacets);
		return null;
	}

	public static String readControllerModelFromDevice(ISpyderDevice device)
	{
		return device.readControllerModelFromDevice();
	}

	public static void resetRevisionFlag(ISpyderDevice device)
	{
		device.setRevisionFlag(0);
	}

	public static BIUpload getUploader(ModelInfo model) throws LocalizableRuntimeException
	{
		// Uses the model's own class name for entry 18 and instantiateUtilityClass, so a bad name
		// gives null rather than an exception.
		Object utility = instantiateUtilityClass(model.getUtilityClassName(stringTable[18]));
		if (utility instanceof BIUpload)
			return (BIUpload)utility;
		LOG.error(stringTable[17]);
		return null;
	}

	public static IDeviceFileWriter getDeviceFileWriter(ModelInfo model) throws LocalizableRuntimeException
	{
		Object utility = instantiateUtilityClass(model.getUtilityClassName(stringTable[119]));
		if (utility instanceof IDeviceFileWriter)
			return (IDeviceFileWriter)utility;
		LOG.error(stringTable[118]);
		return null;
	}

	// ---- assignments of the class's own fields ----
	static
	{
		// Every entry is built by the two helpers; the table is filled first because everything
		// after it reads from it or goes through the same helpers.
		String[] table = new String[271];
		for (int i = 0; i < table.length; i++)
			table[i] = xorCharsToString(xorStringToChars(""));
		stringTable = table;
		// The class behind TYPE is resolved once and cached in cachedClass.
		Class cls = cachedClass;
		if (cls == null)
		{
			cls = resolveClass(xorCharsToString(xorStringToChars("")), false);
			cachedClass = cls;
		}
		TYPE = Sys.loadType(cls);
		// The lexicon takes the module's name.
		lx = Lexicon.make(TYPE.getModule().getModuleName());
		LOG = Log.getLog(xorCharsToString(xorStringToChars("")));
		NCIRCVHRBT = xorCharsToString(xorStringToChars(""));
		TIMESEC = xorCharsToString(xorStringToChars(""));
		sConfigFileFormatErr = xorCharsToString(xorStringToChars(""));
		sConfigFileUnkErr = xorCharsToString(xorStringToChars(""));
		sConfigFileNotFound = xorCharsToString(xorStringToChars(""));
		// Default locale number format for the parse helpers.
		NUMBER_FORMAT = NumberFormat.getInstance();
		CONSTANT_TO_CONNECTOR = Integer.valueOf(1);
		CONNECTOR_TO_CONSTANT = Integer.valueOf(2);
		CONSTANT_VALUE_NOT_SYNC = Integer.valueOf(3);
		HAS_MORE_LINKS = Integer.valueOf(4);
		INVALID_LINK_TO_IN_OUT = Integer.valueOf(5);
		// INPUT and OUTPUT read table entries 63 and 64, so they must follow the table.
		INPUT = stringTable[63];
		OUTPUT = stringTable[64];
		HoneywellComponent = BHoneywellComponent.TYPE.getTypeName();
		// These public static codes are not final; their values are set here and callers can
		// change them.
		DEVICE_DOWN = 0;
		DEVICE_FAULT = 1;
		DEVICE_NOT_COMMISSIONED = 2;
		DEVICE_COMMISSIONED = 3;
		MINIMUM = 0;
		MAXIMUM = 1;
		DAY_LIGHT = 1;
		SCHEDULE = 2;
		HOLIDAY = 4;
		NCI_VALUES = 8;
		BITSET_TEMP = 0;
		BITSET_HUMIDITY = 1;
		BITSET_CO2 = 2;
		BITSET_LCD = 3;
		BITSET_2WIRE = 4;
		BITSET_OVERRIDE = 5;
		BITSET_SETPOINT = 6;
		BITSET_FAN = 7;
		NOT_CONFIGURED = 255;
		// The in-use value written by checkAndSetDeviceInUsePeriodically.
		PIRANHA_IN_USE_NUMBER = 1.0f;
	}
}
