/*
 * Defines the shared contract for logic containers that hold function blocks and points, together
 * with the Niagara Type for that contract. TYPE is resolved once through begin$TYPE, which caches
 * the resolved class in BIMacroTypeLoader.macroTypeClass so later calls skip the name lookup. The
 * remaining methods group into identity and model data, resource-manager and parser access,
 * listings of blocks and points, link and lifecycle callbacks, and checks that gate edits against
 * the controller's mode.
 */
package com.honeywell.honeywellXL10NextGen.logicContainers;

import com.honeywell.honeywellXL10NextGen.library.BIHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.logicContainers.manager.BIApplicationManager;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BLogicModifiedEnum;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.ModelInfo;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.IDeviceMode;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager.BIResourceManager;

import javax.baja.sys.BComponent;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLink;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.BVector;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
Common interface of the logic containers (macros) that hold
function blocks and points.
*/
public interface BIMacro extends BIHoneywellComponent
{

	public static final Type TYPE = begin$TYPE();

	/**
	 * Reuses the cached class when present; otherwise it rebuilds the class name character by
	 * character, with the key picked by index modulo 5 (index 7 uses the case-2 key), resolves it,
	 * caches it, and hands the class to Sys.loadType.
	 */
	public static Type begin$TYPE()
	{
		Class macroClass = BIMacroTypeLoader.macroTypeClass;
		if (macroClass == null)
		{
			// the class name is stored XOR-encoded
			char[] chars = "".toCharArray();
			for (int i = 0; i < chars.length; i++)
			{
				int key;
				switch (i % 5)
				{
				case 0:
					key = 1;
					break;
				case 1:
					key = 47;
					break;
				case 2:
					key = 126;
					break;
				case 3:
					key = 4;
					break;
				default:
					key = 52;
					break;
				}
				chars[i] = (char) (chars[i] ^ key);
			}
			// Passing false makes the loader treat the name as an array class and return its
			// element type; a ClassNotFoundException surfaces as NoClassDefFoundError.
			macroClass = BIMacroTypeLoader.classForName(new String(chars).intern(), false);
			BIMacroTypeLoader.macroTypeClass = macroClass;
		}
		return Sys.loadType(macroClass);
	}
		
	public String getUUID() ;
  public void      setUUID (String uuid);

	public String getLogicName();

  public void       setLogicName(String name);

	public  int getLogicType();
	
  public  void setLogicType(int type);

	public  void   setModifiedFlag(int modifiedFlag); 
	
  public  int    getModifiedFlag(); 
	
	public void    setVendor(String vendor); 
	
  public  String getVendor(); 

  /**
   * checkRename uses this manager to reject illegal characters and, outside proxy component
   * spaces, names it already knows.
   */
  public  BIResourceManager getResourceManagerObject();

  public  BObject     getXMLParserObject();

	public  void    setParser();

  public boolean  initResourceManager();

	public String getControllerModel();

	public void   setControllerModel(String controllerModel);

	public BComponent[] getListOfFunctionBlocks();

	public  BComponent[] getListOfBlocksInLogic();

	public BComponent[] getListOfPoints();
	
	public void          enableValidation(boolean enable);
	
  public int          logicModified(BLogicModifiedEnum modifiedEnum , IDeviceMode deviceModeEnum);

	/**
	 * checkRename calls this with xl10_Renamed and discards the int, so in that path only a thrown
	 * LocalizableRuntimeException stops a rename.
	 */
	public  int  isInEngineeringMode(BLogicModifiedEnum modifiedEnum, IDeviceMode deviceModeEnum ) throws LocalizableRuntimeException;

  /**
   * checkRename calls this on the renamed block's parent, passing the parent itself as the
   * component; true turns into the duplicate-name message.
   */
  public boolean     checkForDuplicateName(BComponent component, String newName);

  public BComponent[] getSBusWallModules();

  public void componentStarted(BValue child);

  public void componentStopped(BValue child);

  public int checkLinkAddedToComponent(BComponent source, Slot sourceProperty, Slot targetProperty, BComponent target);

  public int linkAdded(BLink link, BComponent source, BComponent target);

  public  void           linkRemoved(BLink link, BComponent source, BComponent target);

  public  BIApplicationManager getApplicationManager();

  public  void           setSkipStarted(boolean skip);

	public  boolean        getSkipStarted();

	
	public ModelInfo       getModelInfo();

	public  ModelInfo       getModelInfo( String vendorName );

	public ModelInfo 		getModelInfoByDispName(String displayName);

	/**
	 * BogSaveListener skips saving when this returns null and otherwise saves to the device's
	 * virtual file name.
	 */
	public ISpyderDevice getSpyder();

  public void            setSpyder();

  public  BInteger       checkLink(BVector vector);

  public BComponent      getLogicalInputEnum();

  public void            setLogicalInputEnum(BComponent Enum);

  public BComponent      getLogicalOutputEnum();

  public void            setLogicalOutputEnum(BComponent Enum);
	
}
