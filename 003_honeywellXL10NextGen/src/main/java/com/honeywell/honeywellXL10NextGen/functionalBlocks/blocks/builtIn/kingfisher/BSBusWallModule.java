package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.compilation.BKFCompilerFactory;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.compilation.BKFDeCompilerFactory;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.compilation.IKFCompiler;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.compilation.IKFDeCompiler;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BCategoryDetailsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BCategoryParameterConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BFanCommandConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BGeneralSettingsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BHomeScreenConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BHomeScreenDetailsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BKFConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BOccupancyOverrideConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BOverrideDetailsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BParamDetailsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BPasswordConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BScheduleConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BSysStatusAndCommandConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BKFFileSectionZeroStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.resourceCounter.BKFResourceCounter;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.resourceCounter.ZioResourceCounter;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.ui.BEnumAbsoluteRelativeTypes;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.ui.BEnumHomeScreenOptions;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.ui.BEnumLanguage;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.ui.BEnumSetPointTypes;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.ui.BEnumTr42OverrideType;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.ui.BTr4xContainer;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.BEnumParameterTempUnits;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.BEnumParameterTypeDrpDown;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.BEnumWallModuleAddress;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.BEnumWallModuleModel;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.BFanDefaultStateEnum;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.BSysDefaultCommandEnum;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.uivalidations.actions.ActionOccupancyOverrideOnLoad;
import com.honeywell.honeywellXL10NextGen.library.BILibItem;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.networkInterface.units.SpyderUnits;
import com.honeywell.honeywellXL10NextGen.sylk.fw.BAbstractSylkDeviceFB;
import com.honeywell.honeywellXL10NextGen.sylk.fw.BSylkDeviceDescriptor;
import com.honeywell.honeywellXL10NextGen.sylk.fw.BSylkDeviceInfo;
import com.honeywell.honeywellXL10NextGen.sylk.fw.BSylkDeviceStore;
import com.honeywell.honeywellXL10NextGen.sylk.fw.BSylkFileZeroStore;
import com.honeywell.honeywellXL10NextGen.sylk.fw.BSylkVersionInfo;
import com.honeywell.honeywellXL10NextGen.sylk.fw.LinksInfo;
import com.honeywell.honeywellXL10NextGen.sylk.fw.SylkLink;
import com.honeywell.honeywellXL10NextGen.sylk.fw.SylkLinkTable;
import com.honeywell.honeywellXL10NextGen.sylk.fw.ti.BSylkTIConfig;
import com.honeywell.honeywellXL10NextGen.sylk.fw.ti.BSylkTIDevice;
import com.honeywell.honeywellXL10NextGen.sylk.fw.ti.BSylkTIDeviceModelEnum;
import com.honeywell.honeywellXL10NextGen.sylk.fw.ti.BSylkTIField;
import com.honeywell.honeywellXL10NextGen.sylk.fw.ti.BSylkTIFieldPurposeEnum;
import com.honeywell.honeywellXL10NextGen.sylk.fw.ti.BSylkTIFolder;
import com.honeywell.honeywellXL10NextGen.sylk.fw.ti.BSylkTIOutput;
import com.honeywell.honeywellXL10NextGen.sylk.fw.ti.SylkTIDeviceFactory;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.util.commUtil.ByteArrayConversionUtil;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

import java.util.ArrayList;
import java.util.List;

import javax.baja.file.BIFile;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BBlob;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BSimple;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;
import javax.baja.util.Array;
import javax.baja.util.BUuid;

/*
 * This is the class for the TR wall module FB which contains all the properties
 * and methods pertaining to how the compiler class use to compile the 
 * Wallmodule in to SyLK format database tables.
 */
public class BSBusWallModule
    extends BAbstractSylkDeviceFB
    implements BILibItem
{

    /**
     * Get the {@code UUID} property.
     * @see #UUID
     */
    public String getUUID() { return getString(UUID); }
    /**
     * Set the {@code UUID} property.
     * @see #UUID
     */
    public void setUUID(String v) { setString(UUID,v,null); }
    
    /**
     * Get the {@code version} property.
     * @see #version
     */
    public String getVersion() { return getString(version); }
    public void setVersion(String v) { setString(version,v,null); }
    
    /**
     * Get the {@code ModifiedFlag} property.
     * @see #ModifiedFlag
     */
    public int getModifiedFlag() { return getInt(ModifiedFlag); }
    public void setModifiedFlag(int v) { setInt(ModifiedFlag,v,null); }
    
    /**
     * Get the {@code ApplicationId} property.
     * @see #ApplicationId
     */
    public int getApplicationId() { return getInt(ApplicationId); }
    public void setApplicationId(int v) { setInt(ApplicationId,v,null); }
    
    
    /**
     * Nearly every method reaches the configuration through this cast. The static initializer
     * declares the property with a new BKFConfig as its default, so a freshly built block already
     * has a configuration before setKFConfiguration is called.
     */
    public BKFConfig getKFConfiguration() { return (BKFConfig)get(KFConfiguration); }
    /**
     * Set the {@code KFConfiguration} property.
     * @see #KFConfiguration
     */
    public void setKFConfiguration(BKFConfig v) { set(KFConfiguration,v,null); }
    
    
    /**
     * Get the {@code attachment} property.
     * @see #attachment
     */
    public BComponent getAttachment() { return (BComponent)get(attachment); }
    public void setAttachment(BComponent v) { set(attachment,v,null); }
    
    /**
     * Get the {@code description} property.
     * @see #description
     */
    public String getDescription() { return getString(description); }
    /**
     * Set the {@code description} property.
     * @see #description
     */
    public void setDescription(String v) { setString(description,v,null); }
    

    public boolean getShowMemoryMeter() { return getBoolean(showMemoryMeter); }
    public void setShowMemoryMeter(boolean v) { setBoolean(showMemoryMeter,v,null);}
    
    /**
     * Holds the ref string of the TI device bound to this block. createSylkTIStructure writes it
     * after adding a device, and nameChanged and computeLinkTableSize use it to look that device
     * up in the controller's TI folder.
     */
    public String getSylkTIDeviceRef() { return getString(sylkTIDeviceRef); }
    public void setSylkTIDeviceRef(String v) { setString(sylkTIDeviceRef,v,null); }
    

    public Type getType() { return TYPE; }
    /**
     * Assigned in the static initializer by Sys.loadType on the class that loadClass returns with
     * scalar false, which is the component type of the named class.
     */
    public static final Type TYPE;
    /**
     * Static, so every instance shares it and it keeps growing across all of them. Each facet
     * builder that starts a new facet set consumes one value with slotCounter++ and stores it
     * under key stringTable[3], even when the slot already exists and is only refreshed. The shown
     * code never resets it.
     */
    private static int slotCounter = 0;
    /**
     * Declared with flags 5 and default false. getLoaded and setLoadedAbs touch this slot
     * directly, while setLoaded forwards the value to the root library item unless this block is
     * its own root.
     */
    public static final Property loaded;
    public static final Property UUID;
    public static final Property version;
    public static final Property ModifiedFlag;
    public static final Property ApplicationId;
    public static final Property KFConfiguration;
    public static final Property attachment;
    public static final Property description;
    public static final Property showMemoryMeter;
    public static final Property sylkTIDeviceRef;
    /**
     * These seven strings are property names that the facet builders look up on config objects,
     * for example config.get(DEFAULT_VALUE). The static initializer assigns them before it fills
     * stringTable.
     */
    public static final String DEFAULT_VALUE;
    public static final String SENSOR_DEFAULT_VALUE;
    public static final String LOW_LIMIT;
    public static final String HIGH_LIMIT;
    public static final String NO_OF_DECIMALS;
    public static final String DEFAULT_FAN_STATE;
    public static final String DEFAULT_SYSTEM_COMMAND;
    public static final int NUMBER_OF_FAN_ENUM_VALUES = 4;
    /**
     * Major and minor device-type pairs that getDeviceInfo writes and that
     * getSylkDeviceStoreFromFiles and isCurrentDeviceOfType read back. Minor 10 is
     * DEVICE_TYPE_MINOR_TR71 as well as both TR40 and TR42 minors, so a minor alone does not
     * identify a model and the major must be checked first.
     */
    public static final int DEVICE_TYPE_MAJOR = 3;
    public static final int DEVICE_TYPE_MINOR_TR70 = 0;
    public static final int DEVICE_TYPE_MINOR_TR71 = 10;
    public static final int DEVICE_TYPE_MINOR_TR75 = 15;
    /**
     * TR40_DEVICE_TYPE_MAJOR and TR42_DEVICE_TYPE_MAJOR differ only in the major (14 and 15) and
     * share minor 10, so decoding code selects on the major first.
     */
    public static final int TR40_DEVICE_TYPE_MAJOR = 14;
    public static final int TR42_DEVICE_TYPE_MAJOR = 15;
    public static final int DEVICE_TYPE_MINOR_TR40 = 10;
    public static final int DEVICE_TYPE_MINOR_TR42 = 10;
    public static final int MODEL_TYPE_TEMPERATURE = 1;
    public static final int MODEL_TYPE_TEMPERATURE_HUMIDITY = 2;
    public static final int MODEL_TYPE_TEMPERATURE_HUMIDITY_CO2 = 3;
    public static final int MODEL_TYPE_TEMPERATURE_CO2 = 4;
    public static final int NUM_OF_FILESECTION_TR70 = 4;
    public static final int NUM_OF_FILESECTION_TR71 = 6;
    public static final int NUM_OF_FILESECTION_TR75 = 6;
    /**
     * Singleton fetched at the end of the static initializer. createSylkTIStructure uses it to
     * resolve the unit of the temperature calibration field.
     */
    public static SpyderUnits spyderUnits;

    
    // I am the compiler which does the compilation of SBUS 
    // KF FB into equivalient SyLK Link tables and SyLK data blocks.
    private IKFCompiler					compiler;

    private BApplicationLogic 			applicationLogic;

    private BSylkDeviceStore 	deviceStore; // This is a map of all the data files
    										 // required by the sylk device.
    private int 				currentWallModuleModel; 
    /**
     * resetFields resolves defaultUnit and alternateUnit from the unit names stringTable[47] and
     * stringTable[48]. applyTempFacets resolves the same two names again into locals instead of
     * reading these fields.
     */
    BUnit 	defaultUnit; 
    BUnit 	alternateUnit;
 	
    
	/**
	 * resetFields runs first so that the transient fields and units are set before initialize
	 * touches properties. initialize then gives a blank UUID a fresh BUuid and a blank block name
	 * the stringTable[64] default.
	 */
	public BSBusWallModule(){
		resetFields();
		initialize();
	}
	
	/**
	 * The child component named stringTable[53] is added only when no slot of that name exists
	 * yet, which keeps add from meeting a name that is already taken.
	 */
	public BSBusWallModule(boolean addChildComponent){
		this();
		if(addChildComponent && get(stringTable[53]) == null){
			add(stringTable[53], new BComponent());
		}
	}
	
	/**
	 * Reads this block's own slot, unlike isLoaded, which asks the root library item.
	 */
	public boolean getLoaded(){
		return getBoolean(BSBusWallModule.loaded);
	}
	/**
	 * Resolves the class named by stringTable[18] and returns the attachment component's children
	 * of that class cast to BOrd[]. Any exception, whether from the class lookup, the cast or a
	 * missing component, is logged at trace level and yields null, which setAttachments treats as
	 * an empty attachment list.
	 */
	public BOrd[] getAttachments(){
		try{
			BComponent comp = getAttachment();
			Class clazz = Class.forName(stringTable[18]);
			return (BOrd[])comp.getChildren(clazz);
		}catch(Exception e){
			BUtilityClass.LOG.trace(e.getMessage(), e);
			return null;
		}
	}
	/**
	 * Fixed at 3. setCustomAttr discards its argument, so this value never changes.
	 */
	public int getCustomAttr(){
		return 3;
	}
	public BComponent[] getItemComponents(){
		return getChildComponents();
	}
	/**
	 * The item name is the block name kept in the general settings config, not the slot name in
	 * the parent.
	 */
	public String getItemName(){
		return getKFName();
	}
	/**
	 * Fixed at 2. setItemType ignores its argument, so copy helpers that call it cannot change the
	 * type.
	 */
	public int getItemType(){
		return 2;
	}
	//The vendor of a wall module block is fixed.
	public String getVendor(){
		return stringTable[87];
	}
	/**
	 * compareToIgnoreCase("") == 0 holds only for an empty string, so an existing UUID or name is
	 * kept. Both properties default to empty, which is why a new block gets a UUID and the
	 * stringTable[64] name here.
	 */
	public void initialize(){
		if((this.getUUID()).compareToIgnoreCase("")==0){
			this.setUUID(BUuid.make().toString());
		}
		
		if((this.getKFName()).compareToIgnoreCase("")==0)
		{
			this.setKFName(stringTable[64]);
		}
	}
	/**
	 * Delegates to BApplicationLogic.isRootLoaded, so the answer comes from the root library item
	 * and not from this block's loaded slot.
	 */
	public boolean isLoaded(){
		return BApplicationLogic.isRootLoaded(this);
	}
	public boolean isLogicLoaded(){
		return true;
	}
	/**
	 * BUtilityClass.getRootLibItem may return the item itself, as setLoaded's identity check
	 * shows, and in that case the item's own flag is read.
	 */
	public static boolean isRootLoaded(BILibItem libItem){
		BILibItem rootLibItem = BUtilityClass.getRootLibItem(libItem);
		return rootLibItem.getLoaded();
	}
	public void itemStarted(){
	}
	/*
	 * Set the attachments as children of the attachment component.
	 */
	public void setAttachments(BOrd[] fileOrd){
		boolean toggleFlag = BSBusWallModule.toggleFlag;
		BComponent comp = new BComponent();
		// A null array installs an empty component and returns, which clears any earlier
		// attachments. getAttachments returns null on failure, so a failed read copied through
		// copyLibItemFields ends up here.
		if(fileOrd==null){ setAttachment(comp); return; }
		for(int i=0; (toggleFlag && i==0) || i<fileOrd.length; i++){
			// Each ord is resolved with get() and cast to BIFile. Its file name, escaped with
			// SlotPath.escape, becomes the child slot name, so two files with the same name would
			// clash as slot names. The new component is filled completely before setAttachment
			// swaps it in.
			comp.add(SlotPath.escape(((BIFile)fileOrd[i].get()).getFileName()), fileOrd[i]);
		}
		setAttachment(comp);
	}
	public void setCustomAttr(int customAttr){
	}
	public void setItemComponents(BComponent[] itemComps){
	}
	public void setItemName(String itemName){
		//Set the name to this block
		setKFName(itemName);
	}
	public void setItemType(int itemType){
		//The type can never be changed in this class.
	}
	/**
	 * With toggleFlag false, a block that is its own root stores the flag in its own slot and
	 * stops. Any other block forwards the value to its root, so this call does not write a nested
	 * block's own slot; setLoadedAbs does that without the forwarding.
	 */
	public void setLoaded(boolean isLoaded){

		BILibItem rootLibItem = BUtilityClass.getRootLibItem(this);
		if(rootLibItem == this){
			setBoolean(BSBusWallModule.loaded,isLoaded,null);
			if(!toggleFlag) return;
		}
		rootLibItem.setLoaded(isLoaded);
	}
	public void setLoadedAbs(boolean isLoaded){
		setBoolean(BSBusWallModule.loaded,isLoaded,null);
	}
	public void setVendor(String vendor){
	//The vendor of a wall module block cannot be changed.
	}
	/**
	 * Assigns a new UUID through BApplicationLogic.setNewUUID and always reports success.
	 */
	public boolean updateItemState(){
		BApplicationLogic.setNewUUID(this, null);
		return true;
	}
	
	public void cleanUp(){}
	
	/**
	 * Writes the name into the general settings first. It then renames this slot in the parent,
	 * but only when the block is attached, already has a name and that name differs. A null name
	 * is ignored.
	 */
	private final void setKFName(String name){
		if(name == null) return;
		getKFConfiguration().getGeneralSettingsConfig().setBlockName(name);
		if(getParent() != null && getName() != null && !getName().equals(name)){
			((BComponent)getParent()).rename(getPropertyInParent(), name);
		}
	}
	
	public String getKFName(){
		return getKFConfiguration().getGeneralSettingsConfig().getBlockName();
	}
	
	/**
	 * Copies library-item fields from source into target. setItemType and setVendor do nothing in
	 * this class, so type and vendor stay at the values it fixes. The target gets a new attachment
	 * component built from the source's ords.
	 */
	private static final BILibItem copyLibItemFields(BSBusWallModule source, BSBusWallModule target){
		target.setUUID(source.getUUID());
		target.setItemName(source.getItemName());
		target.setVersion(source.getVersion());
		target.setItemType(source.getItemType());
		target.setVendor(source.getVendor());
		target.setModifiedFlag(source.getModifiedFlag());
		target.setAttachments(source.getAttachments());
		target.setDescription(source.getDescription());
		target.setApplicationId(source.getApplicationId());
		// When the source has a slot name, that name overrides the block name that setItemName set
		// just above, for both target and source. For the source the names already match, so
		// setKFName only rewrites its block name and does not rename it.
		if(source.getName() != null){
			target.setKFName(source.getName());
			source.setKFName(source.getName());
		}
		target.setShowMemoryMeter(source.getShowMemoryMeter());
		return target;
	}
	
	/**
	 * The cast means only another BSBusWallModule may be passed; any other BILibItem throws
	 * ClassCastException.
	 */
	public BILibItem copyFromLibItem(BILibItem libItem){
		return copyLibItemFields((BSBusWallModule)libItem, this);
	}
	
	/**
	 * Same as copyLibItemFields without the item-name and block-name steps, so inside the library
	 * the target keeps its own names.
	 */
	private static final BILibItem copyLibItemFieldsInLibrary(BSBusWallModule source, BSBusWallModule target){
		target.setUUID(source.getUUID());
		target.setVersion(source.getVersion());
		target.setItemType(source.getItemType());
		target.setVendor(source.getVendor());
		target.setModifiedFlag(source.getModifiedFlag());
		target.setAttachments(source.getAttachments());
		target.setDescription(source.getDescription());
		target.setApplicationId(source.getApplicationId());
		target.setShowMemoryMeter(source.getShowMemoryMeter());
		return target;
	}
	
	public BILibItem copyFromLibItemInLibrary(BILibItem libItem){
		return copyLibItemFieldsInLibrary((BSBusWallModule)libItem, this);
	}
	
	/**
	 * Creates or refreshes the input slot named stringTable[104]. If the slot is missing it is
	 * added and the method returns; otherwise the existing slot's facets and flags are overwritten
	 * with the freshly built ones. Either way the method returns the unescaped name.
	 */
	public String generateKFInSlot(BSysStatusAndCommandConfig config)
	{
	    //this creates a slot for adding to KF FB.
	    String macroPointName = stringTable[104];
		// Nested BFacets.make calls merge left to right, and a key repeated in a later merge
		// overrides the earlier one. The result holds a new slotCounter value, key stringTable[16]
		// = 0, keys [10], [7] and [34] as doubles, key [29] = 2 and key [17] = stringTable[25].
		// createSlotFacetList builds the same set for parameter type 0.
		BFacets facet = BFacets.make(BFacets.make(BFacets.make(BFacets.make(BFacets.make(BFacets.make(
				BFacets.make(stringTable[3], Integer.toString(slotCounter++)), 
	            BFacets.make(stringTable[16], Integer.toString(0))), 
	            BFacets.make(stringTable[10], BDouble.make(stringTable[9]))), 
	            BFacets.make(stringTable[7], BDouble.make(""))), 
	        	BFacets.make(stringTable[34], BDouble.make(stringTable[24]))), 
	        	BFacets.make(stringTable[29], BInteger.make(2))), 
	        	BFacets.make(stringTable[17], stringTable[25]));
	    BStatusNumeric subscribedTrWallModuleSlot = new BStatusNumeric(0,BStatus.nullStatus);
	    // Every input and in-out slot in this class uses this flag mask, and every output slot
	    // uses 9. Changing one generator's value would make that slot differ from the others of
	    // its kind.
	    int flags = 268435464;
	    // get and getSlot look up the raw name, while add stores SlotPath.escape of it. The
	    // refresh branch therefore finds the slot only when escaping leaves the name unchanged.
	    if (this.get(macroPointName) == null)
	    {
	      this.add(SlotPath.escape(macroPointName), subscribedTrWallModuleSlot,flags,facet, null);
	      if(!toggleFlag) return macroPointName;
	    }

	    // Reached when the slot already exists, so repeated calls update its facets and flags in
	    // place.
	    Slot slot = getSlot(macroPointName);
	    setFacets(slot,facet);
	    setFlags(slot,flags);
	    return macroPointName;
	}

	/**
	 * Takes the status value and facets from createSlotFacetList and names the slot
	 * category.parameter. It adds without checking for an existing slot, so it expects the name to
	 * be new, and it expects a non-null config because createSlotFacetList returns null for null.
	 * It returns the unescaped dotted name.
	 */
	public String generateKFInSlot(BParamDetailsConfig fanCmdDetConfig) {
	    List outList = createSlotFacetList(fanCmdDetConfig);
	    
	    BStatusNumeric subscribedTrWallModuleSlot = 
	    				(BStatusNumeric)outList.get(0);
	    BFacets facet = (BFacets)outList.get(1);
	    String nwkProtPntId = ((BCategoryDetailsConfig)fanCmdDetConfig.getParent())
	    						.getCategoryName();
	    // The input variant lower-cases the parameter name, the output variant upper-cases it and
	    // the in-out variant keeps its case. For category Zone and parameter SetPt the names are
	    // Zone.setpt, Zone.SETPT and Zone.SetPt, so each direction gets its own slot.
	    String pntId = fanCmdDetConfig.getParameterName().toLowerCase();
	    nwkProtPntId+= '.'+pntId;
	    
	    //this creates a slot for adding to KF FB.
	    String macroPointName = nwkProtPntId;
	    int flags = 268435464;
	    // A parameter type that createSlotFacetList does not handle leaves the facet null, and the
	    // slot is added with that null facet set.
	    this.add(SlotPath.escape(macroPointName), subscribedTrWallModuleSlot,flags, facet, null);
	    return nwkProtPntId;
	} 
	 
	
	/**
	 * Same facet set and add-or-refresh steps as the system-command input, but the slot is named
	 * stringTable[35]. The config argument does not affect the result.
	 */
	public String generateKFInSlot(BOccupancyOverrideConfig overrideConfig) {
	    //this creates a slot for adding to KF FB.
	    String macroPointName = stringTable[35];
	    BFacets facet = BFacets.make(BFacets.make(BFacets.make(BFacets.make(BFacets.make(BFacets.make(
				BFacets.make(stringTable[3], 
						Integer.toString(slotCounter++)), 
	            BFacets.make(stringTable[16], 
	            		Integer.toString(0))), 
	            BFacets.make(stringTable[10],
	                         BDouble.make(stringTable[9]))), 
	            BFacets.make(stringTable[7],
		        		BDouble.make(""))), 
	        	BFacets.make(stringTable[34], 
	        			BDouble.make(stringTable[24]))), 
	        			BFacets.make(stringTable[29], 
	        					BInteger.make(2))), 
	        			BFacets.make(stringTable[17], stringTable[25]));
	    BStatusNumeric subscribedTrWallModuleSlot = new BStatusNumeric(0,BStatus.nullStatus);
	    int flags = 268435464;
	    if (this.get(macroPointName) == null)
	    {
	      this.add(SlotPath.escape(macroPointName), subscribedTrWallModuleSlot,flags,facet, null);
	      if(!toggleFlag) return macroPointName;
	    }

	    Slot slot = getSlot(macroPointName);
	    setFacets(slot,facet);
	    setFlags(slot,flags);
	    return macroPointName;
	}
	/**
	 * Output counterpart of the parameter input. The name is escaped before both lookup and add,
	 * so the existence check and the stored slot agree. An existing slot gets new facets and flags
	 * instead of a second add.
	 */
	public String generateKFOutSlot(BParamDetailsConfig outputFeature)
	{
	    List outList = createSlotFacetList(outputFeature);
	    
	    BStatusNumeric subscribedTrWallModuleOutSlot = 
	    				(BStatusNumeric)outList.get(0);
	    BFacets facet = (BFacets)outList.get(1);
	    String nwkProtPntId = ((BCategoryDetailsConfig)outputFeature.getParent())
	    						.getCategoryName();
	    // Upper-casing here differs from the input and in-out variants, so all three slots can
	    // coexist for one parameter.
	    String pntId = outputFeature.getParameterName().toUpperCase();
	    String macroPointName = SlotPath.escape(nwkProtPntId + '.' + pntId);
	    int flags = 9;
	    Slot outMacroPointSlot;
	    // With toggleFlag false, a new slot is only added; the setFacets and setFlags branch runs
	    // only for an existing slot.
	    if(get(macroPointName) == null){
	    	add(macroPointName, subscribedTrWallModuleOutSlot, flags, facet, null);
	    	if(toggleFlag){
	    		outMacroPointSlot = getSlot(macroPointName);
	    		setFacets(outMacroPointSlot, facet);
	    		setFlags(outMacroPointSlot, flags);
	    	}
	    }
	    else{
	    	outMacroPointSlot = getSlot(macroPointName);
	    	setFacets(outMacroPointSlot, facet);
	    	setFlags(outMacroPointSlot, flags);
	    }
	    return nwkProtPntId + '.' + pntId;
	}
	
	/**
	 * The slot name stringTable[23] is shared with generateKFInOutSlot(BFanCommandConfig), so
	 * whichever method runs last sets the flags: 9 here, 268435464 there. Both take their facets
	 * from getFacetForFanCommand.
	 */
	public String generateKFOutSlot(BFanCommandConfig fanCommandConfig)
	{
	    String outMacroPointName = stringTable[23];
	    int flags = 9;
	    BFacets facet = 
	      getFacetForFanCommand(fanCommandConfig,
				    BFacets.make(stringTable[3], 
				    		Integer.toString(slotCounter++)));
	    BStatusNumeric outMacroPoint = new BStatusNumeric(0,BStatus.nullStatus);
	    // With toggleFlag false, an existing slot is refreshed and the method returns before add.
	    // Only a missing slot reaches the add below.
	    if(get(SlotPath.escape(outMacroPointName)) != null){
	      setFacets(getSlot(SlotPath.escape(outMacroPointName)),facet,null);
	      setFlags(getSlot(SlotPath.escape(outMacroPointName)),flags,null);
	      if(!toggleFlag) return outMacroPointName;
	    }

	    add(SlotPath.escape(outMacroPointName),outMacroPoint,flags,facet,null);
	    return outMacroPointName;
	}
	 
	/**
	 * In-out twin of the fan output: same name, same facets from getFacetForFanCommand, same
	 * refresh-or-add steps, but with the input and in-out flag mask.
	 */
	public String generateKFInOutSlot(BFanCommandConfig fanCommandConfig)
	{
	    String inOutFanStateMacroPntName = stringTable[23];
	    int flags = 268435464;
	    BFacets facet = getFacetForFanCommand(fanCommandConfig,
        			BFacets.make(stringTable[3],
        					Integer.toString(slotCounter++)));
	    BStatusNumeric outMacroPoint = new BStatusNumeric(0,BStatus.nullStatus);
	    if(get(SlotPath.escape(inOutFanStateMacroPntName)) != null)
	    {
	      setFacets(getSlot(SlotPath.escape(inOutFanStateMacroPntName)),facet,null);
	      setFlags(getSlot(SlotPath.escape(inOutFanStateMacroPntName)),flags,null);
	      if(!toggleFlag) return inOutFanStateMacroPntName;
	    } 
	    add(SlotPath.escape(inOutFanStateMacroPntName), outMacroPoint, flags, facet, null);
	    return inOutFanStateMacroPntName;
	    
	}
	
	/**
	 * Extends baseFacet into an enum facet set for the fan slot. The steps are the default-state
	 * keys, then key stringTable[7], then the enum range of allowed states, then key
	 * stringTable[17], and each later merge may override an earlier key.
	 */
	public BFacets
	    getFacetForFanCommand(BFanCommandConfig fanCommandConfig, BFacets baseFacet)
	{
	  boolean toggleFlag = BSBusWallModule.toggleFlag;
	  BFacets enumFacets = baseFacet;
	  // With network setpoint enabled, key stringTable[16] becomes -1 and the labeled block is
	  // left, so no default state is written. Otherwise [16] becomes 4 and key [10] takes the
	  // BInteger stored under DEFAULT_FAN_STATE, converted to a double; a value of another type
	  // there throws ClassCastException.
	  networkSetpoint: {
		  if(fanCommandConfig.getEnableNetworkSetpoint()){
			  enumFacets = BFacets.make(enumFacets,BFacets.make(stringTable[16], Integer.toString(-1)));
			  if(!toggleFlag) break networkSetpoint;
		  }
		  enumFacets = BFacets.make(BFacets.make(enumFacets,
		      BFacets.make(stringTable[16], Integer.toString(4))),
		      BFacets.make(stringTable[10], BDouble.make(((BInteger)fanCommandConfig.get(DEFAULT_FAN_STATE)).getInt())));
	  }
	  enumFacets =                 
	    BFacets.make(enumFacets, BFacets.make(stringTable[7], stringTable[14]));
	 
	  // Tags come from BFanDefaultStateEnum by the state ordinal, while the range's integers are
	  // the configured command values. The emitted range therefore maps each configured value to
	  // that state's tag.
	  BEnumRange fanStatesEnum = 
	      BEnumRange.make(BFanDefaultStateEnum.TYPE);
	  // The optional int property stringTable[51] is passed to getFilteredFanStates; when the
	  // property is absent, 0 is passed.
	  Property prop = fanCommandConfig.getProperty(stringTable[51]);
	  int holidayState = 0;
	  if(prop != null)
		  holidayState = fanCommandConfig.getInt(prop);
	  int[] filteredFanState = fanCommandConfig.getFilteredFanStates(holidayState);
	  // The arrays are sized by the non-zero count so that LOOP fills them densely. Example:
	  // filtered states {1, 0, 3} with fanOff 0 and fanAuto 2 give length 2, tags for ordinals 1
	  // and 3, and values {0, 2}.
	  int length = countNonZero(filteredFanState);
	  String []enumStringValues = new String[length];
	  int[] enumIntegerValues = new int[length];
	  //Get the labels of all the available enum for the macro point
	  int LOOP = 0;
	  for(int index = 0; (toggleFlag && index == 0) || index < filteredFanState.length; index++ )
	  {
	    if(filteredFanState[index] != 0)
	    {
	      enumStringValues[LOOP] = fanStatesEnum.getTag(filteredFanState[index]);
	      // States 1 to 6 take the off, on, auto, low, medium and high values from the fan command
	      // values config. Any other non-zero state still gets a tag but keeps the array default 0
	      // as its value.
	      if(filteredFanState[index] == 1){
	    	  enumIntegerValues[LOOP] = fanCommandConfig.getFanCommandValuesConfig().getFanOff();
	      }
	      if(filteredFanState[index] == 2){
	    	  enumIntegerValues[LOOP] = fanCommandConfig.getFanCommandValuesConfig().getFanOn();
	      }
	      if(filteredFanState[index] == 3){
	    	  enumIntegerValues[LOOP] = fanCommandConfig.getFanCommandValuesConfig().getFanAuto();
	      }
	      if(filteredFanState[index] == 4){
	    	  enumIntegerValues[LOOP] = fanCommandConfig.getFanCommandValuesConfig().getFanLow();
	      }
	      if(filteredFanState[index] == 5){
	    	  enumIntegerValues[LOOP] = fanCommandConfig.getFanCommandValuesConfig().getFanMedium();
	      }
	      if(filteredFanState[index] == 6){
	    	  enumIntegerValues[LOOP] = fanCommandConfig.getFanCommandValuesConfig().getFanHigh();
	      }
	      LOOP++;
	    }
	  }
	 
	  // BEnumRange.make pairs values and tags by index, so the two arrays must stay filled in
	  // step, which the single LOOP counter ensures.
	  BFacets outVarFlag = BFacets.make(
					enumFacets, BFacets.makeEnum(
					BEnumRange.make(enumIntegerValues,enumStringValues)));
	  // Key stringTable[17] ends as stringTable[21] with network setpoint enabled and as
	  // stringTable[15] otherwise, matching the choice made for key [16] above.
	  if(fanCommandConfig.getEnableNetworkSetpoint()){
		  outVarFlag = BFacets.make(outVarFlag, BFacets.make(stringTable[17], stringTable[21]));
		  if(!toggleFlag) return outVarFlag;
	  }
	  outVarFlag =  BFacets.make(outVarFlag, 
	      BFacets.make(stringTable[17], stringTable[15]));
		  
	  return outVarFlag;
	}
	  
	
	/**
	 * The output slot stringTable[5] is shared with
	 * generateKFInOutSlot(BSysStatusAndCommandConfig), so the last caller decides whether it
	 * carries flags 9 or 268435464. With toggleFlag false, an existing slot is refreshed and the
	 * method returns.
	 */
	public String generateKFOutSlot(BSysStatusAndCommandConfig config)
	{
	    String outMacroPointName = stringTable[5];
	    int flags = 9;
	    BFacets facet = 
	      getFacetForSystemCommand(config,
		   BFacets.make(stringTable[3], Integer.toString(slotCounter++)));
	    BStatusNumeric outMacroPoint = new BStatusNumeric(0,BStatus.nullStatus);
	    if(get(SlotPath.escape(outMacroPointName)) != null)
	    {
	      setFacets(getSlot(SlotPath.escape(outMacroPointName)),facet,null);
	      setFlags(getSlot(SlotPath.escape(outMacroPointName)),flags,null);
	      if(!toggleFlag) return outMacroPointName;
	    }
	    add(SlotPath.escape(outMacroPointName),outMacroPoint,flags,facet,null);
	    return outMacroPointName;
	  }
	 
	/**
	 * In-out twin of the system-command output, using the same name and getFacetForSystemCommand
	 * facets with the input and in-out flag mask.
	 */
	public String generateKFInOutSlot(BSysStatusAndCommandConfig config) {
	    String inOutOutputCmdMacroPntName = stringTable[5];
	    int flags = 268435464;
	    BFacets facet = getFacetForSystemCommand(config,
	                BFacets.make(stringTable[3], Integer.toString(slotCounter++)));
	    BStatusNumeric outMacroPoint = new BStatusNumeric(0,BStatus.nullStatus);
	    if(get(SlotPath.escape(inOutOutputCmdMacroPntName)) != null)
	    {
	      setFacets(getSlot(SlotPath.escape(inOutOutputCmdMacroPntName)),facet,null);
	      setFlags(getSlot(SlotPath.escape(inOutOutputCmdMacroPntName)),flags,null);
	      if(!toggleFlag) return inOutOutputCmdMacroPntName;
	    } 
	    add(SlotPath.escape(inOutOutputCmdMacroPntName), outMacroPoint, flags, facet, null);
	    return inOutOutputCmdMacroPntName;
	  }
	 
	/**
	 * Mirrors getFacetForFanCommand, but uses DEFAULT_SYSTEM_COMMAND for the default, the optional
	 * property stringTable[20] as the filter argument and getfilteredSysCommands for the list.
	 * Network setpoint again selects -1 or 4 for key [16] and [21] or [15] for key [17].
	 */
	public BFacets
	    getFacetForSystemCommand(BSysStatusAndCommandConfig systemCmdConfig, BFacets baseFacet)
	{
	  boolean toggleFlag = BSBusWallModule.toggleFlag;
	  BFacets enumFacets = baseFacet;
	  networkSetpoint: {
		  if(systemCmdConfig.getEnableNetworkSetpoint()){
			  enumFacets = BFacets.make(enumFacets,BFacets.make(stringTable[16], Integer.toString(-1)));
			  if(!toggleFlag) break networkSetpoint;
		  }
		  enumFacets = BFacets.make(BFacets.make(enumFacets, 
		                          BFacets.make(stringTable[16], 
		                			   Integer.toString(4))),
		                          BFacets.make(stringTable[10], 
		                			   BDouble.make(((BInteger)systemCmdConfig.get(DEFAULT_SYSTEM_COMMAND)).getInt())));
	  }
		
	  enumFacets =
	    BFacets.make(enumFacets, 
	            	BFacets.make(stringTable[7], stringTable[14]));
		
	 BEnumRange systemCommandsEnum =
	    BEnumRange.make(BSysDefaultCommandEnum.TYPE);
	 // When property stringTable[20] is absent, 0 is passed to getfilteredSysCommands.
	 Property prop = systemCmdConfig.getProperty(stringTable[20]);
	 int holidayState = 0;
	 if(prop != null)
		 holidayState = systemCmdConfig.getInt(prop);
	 int[] systemCommands = systemCmdConfig.getfilteredSysCommands(holidayState);
	 
	 int length = countNonZero(systemCommands);
	  
	String []systemCommandStringValues = new String[length];
	int[] systemCommandIntegerValues = new int[length];
	//Get the labels of all the available enum for the macro point
	int LOOP = 0;
	for(int index = 0; (toggleFlag && index == 0) || index < systemCommands.length; index++ )
	{
	    if(systemCommands[index] != 0)
	    {
	      // Codes map as 1 off, 2 auto, 3 heat, 4 cool and 5 emergency. Any other non-zero code
	      // gets its BSysDefaultCommandEnum tag but value 0. Example: {2, 0, 4} yields two entries
	      // whose values are getSysAuto() and getSysCool().
	      systemCommandStringValues[LOOP] = systemCommandsEnum.getTag(systemCommands[index]);
	      if(systemCommands[index] == 2){
	    	  systemCommandIntegerValues[LOOP] = systemCmdConfig.getSysCmdValuesConfig().getSysAuto();
	      }
	      if(systemCommands[index] == 4){
	    	  systemCommandIntegerValues[LOOP] = systemCmdConfig.getSysCmdValuesConfig().getSysCool();
	      }
	      if(systemCommands[index] == 5){
	    	  systemCommandIntegerValues[LOOP] = systemCmdConfig.getSysCmdValuesConfig().getSysEmergency();
	      }
	      if(systemCommands[index] == 3){
	    	  systemCommandIntegerValues[LOOP] = systemCmdConfig.getSysCmdValuesConfig().getSysHeat();
	      }
	      if(systemCommands[index] == 1){
	    	  systemCommandIntegerValues[LOOP] = systemCmdConfig.getSysCmdValuesConfig().getSysOff();
	      }
	      //Store the integer values, since these are the values used for linking the macro 
	      //to the macroKF point and transmitting the value to the wallmodule.
	      LOOP++;
	    }
	  }
		  
	  BFacets outVarFlag = BFacets.make(
					enumFacets, 
					BFacets.makeEnum(BEnumRange.make(systemCommandIntegerValues,systemCommandStringValues)));
	  // The same split as the fan facets: [21] with network setpoint and [15] without.
	  if(systemCmdConfig.getEnableNetworkSetpoint()){
		  outVarFlag = BFacets.make(outVarFlag, BFacets.make(stringTable[17], stringTable[21]));
		  if(!toggleFlag) return outVarFlag;
	  }
	  outVarFlag = BFacets.make(outVarFlag, 
	      BFacets.make(stringTable[17], stringTable[15]));
	  return outVarFlag;
	}

	/**
	 * Builds the occupancy output slot stringTable[63] on a base that holds only a fresh
	 * slotCounter value. It adds the slot when missing and otherwise overwrites its flags and
	 * facets.
	 */
	public String generateKFOutSlot(BOccupancyOverrideConfig overrideConfig) {
		  boolean toggleFlag = BSBusWallModule.toggleFlag;
	     String outMacroPointName = stringTable[63];
	    int flags = 9;
	    BFacets outputOverrideCmmd = BFacets.make(
	                      stringTable[3], Integer.toString(slotCounter++));
	    BFacets facet = outputOverrideCmmd;
	    // When BTr4xContainer.isTr4xModelsSelected accepts the selected model ordinal, the fixed
	    // two-entry set from getFacetForOccupancyOverrideForZioLite is used. Otherwise the
	    // five-state set from getFacetForOccupancyOverride is used.
	    if(BTr4xContainer.isTr4xModelsSelected(getKFConfiguration().getGeneralSettingsConfig().getModelSelected().getOrdinal())){
	    	facet = getFacetForOccupancyOverrideForZioLite(overrideConfig, outputOverrideCmmd);
	    	if(toggleFlag) facet = getFacetForOccupancyOverride(overrideConfig, facet);
	    }else{
	    	facet = getFacetForOccupancyOverride(overrideConfig, outputOverrideCmmd);
	    }
	    BStatusNumeric outMacroPoint = new BStatusNumeric(0,BStatus.nullStatus);
	    String escapedName = SlotPath.escape(outMacroPointName);
	    // The name is escaped once and that same string is used for get, add and getSlot, so the
	    // existence check matches the stored slot.
	    if(get(escapedName) == null)
	    {
	      add(escapedName, outMacroPoint, flags, facet, null);
	      if(!toggleFlag) return outMacroPointName;
	    }
	    Slot outputOverrideSlot = getSlot(escapedName);
	    setFlags(outputOverrideSlot, flags);
	    setFacets(outputOverrideSlot, facet);
	    return outMacroPointName;
	  }
	 
	  /**
	   * Builds an enum facet set from the override states whose enabled flags
	   * ActionOccupancyOverrideOnLoad.getOccupancyValueStatus returns. Keys [16] = 4, [10] and [7]
	   * are set first, and key [17] = stringTable[15] is set last.
	   */
	  public BFacets getFacetForOccupancyOverride(
	                      BOccupancyOverrideConfig occupancyOverrideConfig, BFacets occupancyOverrideFacet)
	  {
	    boolean frobberFlag = BSBusWallModule.toggleFlag;
	    BFacets occupancyOverrideFacetUpdated = 
	      BFacets.make(BFacets.make(BFacets.make(occupancyOverrideFacet,BFacets.make(
	                                                    stringTable[16], Integer.toString(4))),
		                BFacets.make(stringTable[10],
		              			   BDouble.make(stringTable[9]))),
	        	BFacets.make(stringTable[7], stringTable[14]));
	    // Positions in the status array index the five-entry tag table below, so the array must
	    // not be longer than five.
	    boolean[] isValueEnabled = ActionOccupancyOverrideOnLoad.getOccupancyValueStatus(occupancyOverrideConfig);
	    String []enumStringValues = {stringTable[6],
	    								stringTable[8],
	                    				stringTable[11],
	                                    stringTable[13],
	                    				stringTable[12]};
	   
	    // Sizing by the enabled count lets index fill the arrays densely. Example: flags {true,
	    // false, true, false, false} give tags table[0] and table[2] with values getOccupied() and
	    // getBypass().
	    int length = countEnabled(isValueEnabled);
	    String []translatedEnumStringValues = new String[length];
	    int[] translatedEnumIntegerValues = new int[length];
	    if(frobberFlag) BUtilityClass.toggleCounter++;
	    for(int currentIndex = 0 , index = 0 ; (frobberFlag && currentIndex == 0) || currentIndex <isValueEnabled.length ; currentIndex++)
	    {
	      if(isValueEnabled[currentIndex])
	      {
	        translatedEnumStringValues[index] = enumStringValues[currentIndex];
	        // With toggleFlag false, each case breaks after its assignment, so positions 0 to 4
	        // take the occupied, unoccupied, bypass, standby and getNull values in that order.
	        switch(currentIndex){
	        case 0: 
	        	translatedEnumIntegerValues[index] = occupancyOverrideConfig.getOccupancyValuesConfig().getOccupied();
	        	if(!frobberFlag) break;
	        case 1: 
	        	translatedEnumIntegerValues[index] = occupancyOverrideConfig.getOccupancyValuesConfig().getUnoccupied();
	        	if(!frobberFlag) break;
	        case 2: 
	        	translatedEnumIntegerValues[index] = occupancyOverrideConfig.getOccupancyValuesConfig().getBypass();
	        	if(!frobberFlag) break;
	        case 3: 
	        	translatedEnumIntegerValues[index] = occupancyOverrideConfig.getOccupancyValuesConfig().getStandby();
	        	if(!frobberFlag) break;
	        case 4: 
	        	translatedEnumIntegerValues[index] = occupancyOverrideConfig.getOccupancyValuesConfig().getNull();
	        }
	        index++;
	      }
	    }
	    // Tag and value arrays are paired by index in the enum range, then key stringTable[17] is
	    // set to stringTable[15].
	    return BFacets.make(BFacets.make(occupancyOverrideFacetUpdated,
			   BFacets.makeEnum(BEnumRange.make(translatedEnumIntegerValues,
							    translatedEnumStringValues))), 
	    		BFacets.make(stringTable[17], stringTable[15]));
	  }

	  /**
	   * Starts from the same base keys as getFacetForOccupancyOverride, but instead of filtering
	   * by enabled states it always emits two entries, tagged stringTable[11] and stringTable[12].
	   */
	  public BFacets getFacetForOccupancyOverrideForZioLite(BOccupancyOverrideConfig occupancyOverrideConfig, BFacets occupancyOverrideFacet)
	  {
		  boolean toggleFlag = BSBusWallModule.toggleFlag;
		    BFacets occupancyOverrideFacetUpdated = BFacets.make(
		            BFacets.make(
		            		BFacets.make(
		            				occupancyOverrideFacet,
		            				BFacets.make(stringTable[16], Integer.toString(4))
		            				),
		            				BFacets.make(stringTable[10],
		            						BDouble.make(stringTable[9])
		            						)
		            			),
		            BFacets.make(stringTable[7], stringTable[14])
		        );
		    // Each row is a tag and the text of its value. The loop parses column 1 with
		    // Integer.parseInt and copies column 0 as the tag, so column 1 must hold integer text.
		    String[][] labelValue = new String[][] {
		    	{ stringTable[11], ""},
		    	{ stringTable[12], stringTable[62] }};
		    String[] enumStringValues = new String[2];
		    int[] enumIntegerValues = new int[2];
		    for(int currentIndex = 0 ; currentIndex < 2 ; currentIndex++)
		    {
		    	enumIntegerValues[currentIndex] = Integer.parseInt(labelValue[currentIndex][1]); 
		    	enumStringValues[currentIndex]= labelValue[currentIndex][0];
		    }
		    occupancyOverrideFacetUpdated = BFacets.make(
		      BFacets.make(occupancyOverrideFacetUpdated,
				   BFacets.makeEnum(BEnumRange.make(enumIntegerValues, 
										enumStringValues))), 
		    		BFacets.make(stringTable[17], stringTable[15]));
		    if(BUtilityClass.toggleCounter != 0) BSBusWallModule.toggleFlag = !toggleFlag;		    
		    return occupancyOverrideFacetUpdated;
	  }

	/**
	 * Keeps the parameter name's case, and the escaped name is used for lookup and add alike. It
	 * adds a missing slot and refreshes an existing one, then returns the unescaped dotted name.
	 * These case-preserving names are the ones getFailDetectSlotsArray builds.
	 */
	public String generateKFInOutSlot(BParamDetailsConfig paramDetailsConfig) {
		  
	    List outList = createSlotFacetList(paramDetailsConfig);
	    
	    BStatusNumeric subscribedTrWallModuleInOutSlot = 
	    				(BStatusNumeric)outList.get(0);
	    BFacets facet = (BFacets)outList.get(1);
	    String nwkProtPntId = ((BCategoryDetailsConfig)paramDetailsConfig.getParent())
	    						.getCategoryName();
	    String pntId = paramDetailsConfig.getParameterName();
	    nwkProtPntId+= '.'+pntId;
	    
	    //this creates a slot for adding to KF FB.
	    String macroPointName = SlotPath.escape(nwkProtPntId);
	    int flags = 268435464;
	    Slot inOutmacroPointSlot;
	    // With toggleFlag false, a new slot is only added; an existing one has its facets and
	    // flags replaced.
	    if(get(macroPointName)== null){
	    	this.add(macroPointName, subscribedTrWallModuleInOutSlot,flags, facet, null);
	    	if(toggleFlag){
	    		inOutmacroPointSlot = getSlot(macroPointName);
	    		setFacets(inOutmacroPointSlot, facet);
	    		setFlags(inOutmacroPointSlot, flags);
	    	}
	    } 
	    else{
	    	inOutmacroPointSlot = getSlot(macroPointName);
	    	setFacets(inOutmacroPointSlot, facet);
	    	setFlags(inOutmacroPointSlot, flags);
	    }
	    
	    return nwkProtPntId;
	}
	
	  /**
	   * Builds the in-out slot stringTable[4] with facets from getFacetForBypassSlot. It adds the
	   * slot when missing and otherwise updates its flags and facets.
	   */
	  public String generateKFInOutSlot(BOccupancyOverrideConfig config)
	  {
	    String inOutMacroPntName = stringTable[4];
	    int flags = 268435464;
	    BFacets facet = getFacetForBypassSlot(config,
	      BFacets.make(stringTable[3], Integer.toString(slotCounter++)));
	    BStatusNumeric outMacroPoint = new BStatusNumeric(0,BStatus.nullStatus);
	    String escapedName = SlotPath.escape(inOutMacroPntName);
	    if(get(escapedName) == null){
	      add(escapedName, outMacroPoint, flags, facet, null);
	      if(!toggleFlag) return inOutMacroPntName;
	    } 
	    Slot inOutMacroPointSlot = getSlot(escapedName);
	    setFlags(inOutMacroPointSlot, flags);
	    setFacets(inOutMacroPointSlot, facet);
	    return inOutMacroPntName;
	  }
	  

	  /**
	   * Sets key [16] = -1 and key [10] on top of baseFacet, then adds override-type keys and
	   * finally decimals 2 and key [17] = stringTable[30]. config.get(stringTable[40]) must be a
	   * BOverrideDetailsConfig, or the cast fails.
	   */
	  public BFacets getFacetForBypassSlot(BOccupancyOverrideConfig config, BFacets baseFacet)
	  {

	    BFacets enumFacets = 
	      BFacets.make(BFacets.make(baseFacet, 
		                       BFacets.make(stringTable[16],
		 			        Integer.toString(-1))),
	                BFacets.make(stringTable[10], 
	                			   BDouble.make(stringTable[9])));
	    
	    // Override type 1 sets key [7] and sets key [34] from stringTable[39], and type 2 sets the
	    // same keys with stringTable[28]. Any other type leaves both keys unset.
	    if(1 == 
	    	(((BOverrideDetailsConfig)config.get(stringTable[40])).getOverrideType()))
	      enumFacets = BFacets.make(BFacets.make(enumFacets,BFacets.make(stringTable[7],BDouble.make(""))),
	          	BFacets.make(stringTable[34], 
	          			BDouble.make(stringTable[39])));
	  
	    if(2 == 
	    	(((BOverrideDetailsConfig)config.get(stringTable[40])).getOverrideType()))
	      enumFacets = BFacets.make(BFacets.make(enumFacets,BFacets.make(stringTable[7],BDouble.make(""))),
	          		BFacets.make(stringTable[34],
			     BDouble.make(stringTable[28])));
	    enumFacets = BFacets.make(BFacets.make(enumFacets, BFacets.make(stringTable[29], BInteger.make(2))), 
	    		BFacets.make(stringTable[17], stringTable[30]));
	    
	    return enumFacets;
	  }
	

	/**
	 * Returns a two-element list: a new null-status BStatusNumeric at index 0 and the facet set at
	 * index 1, chosen by the parameter-type ordinal. Each handled case starts with a fresh
	 * slotCounter value under key stringTable[3]. A null config returns null.
	 */
	private final List createSlotFacetList(BParamDetailsConfig config) {
		boolean toggleFlag = BSBusWallModule.toggleFlag;
		if(config == null)
			return null;
		BFacets facet=null;
		BFacets enumFacets;
		// Handled ordinals are 0, 1, 2, 7, 3, 4 and 5. Case 0 is the same fixed set that the
		// system-command input uses.
		switch(config.getParameterType().getOrdinal()){
		    case 0: enumFacets = 
				    BFacets.make(BFacets.make(BFacets.make(BFacets.make(BFacets.make(BFacets.make(
		        					BFacets.make(stringTable[3], Integer.toString(slotCounter++)), 
		                            BFacets.make(stringTable[16], Integer.toString(0))), 
		                            BFacets.make(stringTable[10],
		                                         BDouble.make(stringTable[9]))), 
		                            BFacets.make(stringTable[7],
		                            			BDouble.make(""))), 
		                        	BFacets.make(stringTable[34], 
		                        			BDouble.make(stringTable[24]))), 
		                        			BFacets.make(stringTable[29], BInteger.make(2))), 
		                        			BFacets.make(stringTable[17], stringTable[25]));
		    		facet = enumFacets;
		    		break;
		    
		    // Case 1 sets key [16] = 4. A non-enumerator parameter also gets its float default
		    // from DEFAULT_VALUE, limits in keys [7] and [34] from LOW_LIMIT and HIGH_LIMIT, and
		    // decimals from NO_OF_DECIMALS. An enumerator skips all of these, and both end with
		    // key [17] = stringTable[15].
		    case 1: enumFacets = BFacets.make(
				    		BFacets.make(stringTable[3], Integer.toString(slotCounter++)),
				                            BFacets.make(stringTable[16],
					                                    Integer.toString(4)));
				    if(!config.getIsEnumerator())
				    {
				    	enumFacets = BFacets.make(enumFacets, 
				    			BFacets.make(stringTable[10], 
				    			BFloat.make(((BFloat)config.get(DEFAULT_VALUE)).getFloat())));
					    	// A limit may be stored as a BString or as a BFloat. A string is
					    	// copied unchanged; anything else is cast to BFloat, so a limit of
					    	// another type throws ClassCastException.
					    	if(config.get(LOW_LIMIT) instanceof BString){
					    		enumFacets = BFacets.make(enumFacets, BFacets.make(stringTable[7], 
						                                              (BString) config.get(LOW_LIMIT)));
					    		if(toggleFlag)
					    			enumFacets = BFacets.make(enumFacets, BFacets.make(stringTable[7], 
					    		    		 BFloat.make(((BFloat)config.get(LOW_LIMIT)).getFloat())));
					    	}
					    	else{
					    		enumFacets = BFacets.make(enumFacets, BFacets.make(stringTable[7], 
					    		    		 BFloat.make(((BFloat)config.get(LOW_LIMIT)).getFloat())));
					    	}
						if(config.get(HIGH_LIMIT) instanceof BString){
							enumFacets = BFacets.make(enumFacets, BFacets.make(stringTable[34], 
						                                                (BString) config.get(HIGH_LIMIT)));
							if(toggleFlag)
								enumFacets = BFacets.make(enumFacets, BFacets.make(stringTable[34], 
								    		 BFloat.make(((BFloat)config.get(HIGH_LIMIT)).getFloat())));
						}
						else{
							enumFacets = BFacets.make(enumFacets, BFacets.make(stringTable[34], 
									    		BFloat.make(((BFloat)config.get(HIGH_LIMIT)).getFloat())));
						}
		
					    enumFacets = 
					      	BFacets.make(enumFacets, 
					      			BFacets.make(stringTable[29], 
					      					BInteger.make(((BInteger)config.get(NO_OF_DECIMALS)).getInt())));
					    }
					enumFacets = BFacets.make(enumFacets, BFacets.make(stringTable[17], stringTable[15]));
					facet = enumFacets;
					break;
		    
		    case 7:
		    // Ordinals 7 and 2 share this case: key [16] = -1 and a fixed key [10]. Limits follow
		    // the same BString-or-BFloat rule for non-enumerators, and decimals are always 2 with
		    // key [17] = stringTable[30].
		    case 2: enumFacets = BFacets.make(BFacets.make(
				    				BFacets.make(stringTable[3], Integer.toString(slotCounter++)),
				                    BFacets.make(stringTable[16],
					                                         Integer.toString(-1))), 
					                        	BFacets.make( 
					                        			stringTable[10],
					                                    BDouble.make(stringTable[9])));
	    
				    	if(!config.getIsEnumerator())
				    	{
				    		if(config.get(LOW_LIMIT) instanceof BString){
					    			enumFacets = BFacets.make(enumFacets, BFacets.make(stringTable[7], 
						    		    		 (BString) config.get(LOW_LIMIT)));
				    			if(toggleFlag)	
				    				enumFacets = BFacets.make(enumFacets, BFacets.make(stringTable[7],
				    						 BFloat.make(((BFloat)config.get(LOW_LIMIT)).getFloat())));
					    		}
				    		else{
					    			enumFacets = BFacets.make(enumFacets, BFacets.make(stringTable[7], 
					    		    		 BFloat.make(((BFloat)config.get(LOW_LIMIT)).getFloat())));
					    	}
					    	
					    	
							if(config.get(HIGH_LIMIT) instanceof BString){
					    			enumFacets =  BFacets.make(enumFacets, BFacets.make(stringTable[34],
					    		    		 (BString) config.get(HIGH_LIMIT)));
					    		if(toggleFlag)
					    			enumFacets =  BFacets.make(enumFacets, BFacets.make(stringTable[34],
					    		    		 BFloat.make(((BFloat)config.get(HIGH_LIMIT)).getFloat())));
							}
							else{
				    			enumFacets =  BFacets.make(enumFacets, BFacets.make(stringTable[34],
				    		    		 BFloat.make(((BFloat)config.get(HIGH_LIMIT)).getFloat())));
							}
				    	}
				    	// The decimals and [17] keys are applied to enumerators too, since they
				    	// sit outside the non-enumerator branch.
				    	enumFacets = BFacets.make(BFacets.make(enumFacets, BFacets.make(stringTable[29], BInteger.make(2))),
				        		BFacets.make(stringTable[17], stringTable[30]));
				    	facet = enumFacets;  
		    		break;
		    
				case 3:
				case 4:
				// Ordinals 3, 4 and 5 share a fixed set: key [16] = 4, the float default from
				// SENSOR_DEFAULT_VALUE, keys [7] and [34] parsed from stringTable[27] and [28],
				// decimals 2 and key [17] = stringTable[15]. getFailDetectSlotsArray selects the
				// same three ordinals.
				case 5: enumFacets = BFacets.make(
							BFacets.make(BFacets.make(BFacets.make(BFacets.make(BFacets.make(
									      BFacets.make(stringTable[3], Integer.toString(slotCounter++)),
					                                BFacets.make(stringTable[16], Integer.toString(4))), 
								      BFacets.make(stringTable[10], BFloat.make(((BFloat)config.get(SENSOR_DEFAULT_VALUE)).getFloat()))),
						              BFacets.make(stringTable[7], BFloat.make(stringTable[27]))),
						        	  BFacets.make(stringTable[34], BFloat.make(stringTable[28]))),
						        	  BFacets.make(stringTable[29], BInteger.make(2))),
						        	  BFacets.make(stringTable[17], stringTable[15]));
						// When the selected model's tag, lower-cased, starts with stringTable[33],
						// ordinal 3 adds key [31] = stringTable[26] and ordinal 5 adds key [31] =
						// stringTable[32]. Ordinal 4 adds nothing.
						if( ((BEnumWallModuleModel)getKFConfiguration().getGeneralSettingsConfig().getModelSelected()).getTag().toLowerCase().startsWith(stringTable[33])){
							
							if(config.getParameterType().getOrdinal() == 3)
								enumFacets = BFacets.make(enumFacets, BFacets.make(stringTable[31], stringTable[26]));
							if(config.getParameterType().getOrdinal() == 5)
								enumFacets = BFacets.make(enumFacets, BFacets.make(stringTable[31], stringTable[32]));
						}
						facet = enumFacets;
						break;
		    
				// Any other ordinal leaves the facet null, and callers add their slot with null
				// facets.
				default:
					break;
			  }
			  // A new status value is built on every call, so slots never share a value object.
			  BStatusNumeric subscribedTrWallModuleSlot = new BStatusNumeric(0,BStatus.nullStatus);
			  ArrayList outList = new ArrayList();
			  outList.add(0,subscribedTrWallModuleSlot);
			  outList.add(1,facet);
			  return outList;
		}
	 
	/**
	 * Sizes the dense arrays filled by the fan and system-command loops, so its test must match
	 * their != 0 test exactly; otherwise LOOP would run past the array or leave empty entries.
	 */
	private final int countNonZero(int[] values)
	{
		boolean toggleFlag = BSBusWallModule.toggleFlag;
		int nonZeroCount = 0;
		for(int index=0; (toggleFlag && index==0) || index<values.length; index++)
		{
			if(values[index] != 0) nonZeroCount++;
		}
		return nonZeroCount;
	}
	
	/**
	 * Sizes the arrays in getFacetForOccupancyOverride, counting true entries the same way its
	 * loop does.
	 */
	private final int countEnabled(boolean[] enabledArray)
	{
		boolean toggleFlag = BSBusWallModule.toggleFlag;
		 int enabledCount = 0;
		  for(int index=0; (toggleFlag && index==0) || index<enabledArray.length; index++)
		  {
		    if(enabledArray[index]) enabledCount++;
		  }
		  return enabledCount;
	} 
	
		 
	/**
	 * Stores the compiler that the factory picks for this block in the compiler field, so
	 * compileFailDetectTable and cleanup later reach the same instance. A null store from
	 * compileKF is returned as null with no descriptor.
	 */
	public BSylkDeviceStore compile(SylkLinkTable compilerLinkTable, int blockCount, 
			    ISpyderDevice controller)// spyder controller
	{
		compiler = BKFCompilerFactory.getKFCompilerFactory().getKFCompiler(this);
		BSylkDeviceStore dataStore = compiler.compileKF(this, compilerLinkTable, blockCount, controller);
		//build the device descriptor and add it to data store
		if(dataStore != null){
			// The descriptor carries this block's address and the major and minor that
			// getDeviceInfo derives from the selected model, and it is stored under
			// stringTable[50].
			BSylkDeviceDescriptor deviceDesc = new BSylkDeviceDescriptor();
			deviceDesc.setDestinationAddress(this.getSylkAddress());
			deviceDesc.setDevTypeMajor(getDeviceInfo().getDeviceTypeMajor());
			deviceDesc.setDevTypeMinor(getDeviceInfo().getDeviceTypeMinor());
			dataStore.add(stringTable[50], deviceDesc);
			return dataStore;
		}
		return null;
	}
	/**
	 * Reuses the compiler kept by compile and fetches one from the factory only if compile has not
	 * yet run on this instance.
	 */
	public boolean compileFailDetectTable(SylkLinkTable tempFailDetectTable) {

		if (compiler == null) {
			compiler = BKFCompilerFactory.getKFCompilerFactory().getKFCompiler(this);
		}
		return compiler.compileFailDetectTable(tempFailDetectTable);
	}
	public void fullDecompile(BBlob[] blobArray, 
			BIApplication application,
			LinksInfo linksInfo, 
			int sylkAddress,
			BSylkDeviceDescriptor sylkDeviceDescriptor){
		//generates the SyLK Device Datastore taking the Device blob's as parameters.
		deviceStore = 
			getSylkDeviceStoreFromFiles(blobArray, sylkDeviceDescriptor);
		//Add The Sylk Device Descriptor.
		deviceStore.add(stringTable[50], sylkDeviceDescriptor);
		//Remove the corresponding device which is matching the address from the SyLK-TI Tree.
		BSylkTIFolder merges = 
			((ISpyderDevice)((BComponent)application).getParent()).getSylkTIFolder();
		merges.removeDeviceByRef(merges.getDeviceByAddress(sylkAddress).getRef());
		
		BKFDeCompilerFactory.getKFDeCompilerFactory().getKFDeCompiler(this).fullDeCompile(
						deviceStore, 
						application, 
						linksInfo.getMapInSlot(), 
						linksInfo.getMapOutSlot(), 
						linksInfo.getMapInOutSlot(), 
						linksInfo.getMapSendTable(),
						sylkAddress);
	}
	public void quickDecompile(BBlob[] blobArray, 
			BIApplication application,
			BSylkDeviceDescriptor sylkDeviceDescriptor){
		//generates the SyLK Device Datastore taking the Device blob's as parameters.
		
		deviceStore = 
			getSylkDeviceStoreFromFiles(blobArray, sylkDeviceDescriptor);
		IKFDeCompiler decompiler = 
			BKFDeCompilerFactory.getKFDeCompilerFactory().getKFDeCompiler(this);
		decompiler.quickDeCompile(deviceStore, application,this);
	}
	protected BSylkDeviceStore 
		getSylkDeviceStoreFromFiles(BBlob[] blobArray, BSylkDeviceDescriptor sylkDeviceDescriptor){
		
		BSylkDeviceStore deviceStore = new BSylkDeviceStore();
		ByteArrayConversionUtil converter = 
							new ByteArrayConversionUtil();
		// An empty blob array fails here, before any table is read.
		byte[] fileZeroContents = blobArray[0].copyBytes();
		
		BKFFileSectionZeroStore fileZero = new BKFFileSectionZeroStore();
		
		// Convert the contents of the blob to the proper endianness
		// before reading the file zero tables.
		fileZero.changeEndinessAndUpdateTableLength(fileZeroContents,0,true);
		
		converter.fromByteArrayInBigEndianFormat(fileZeroContents, fileZero);
		deviceStore.add(stringTable[19], fileZero);
		
		IKFDeCompiler decompiler = null;
		if(sylkDeviceDescriptor.getDevTypeMajor() == DEVICE_TYPE_MAJOR){
			if(sylkDeviceDescriptor.getDevTypeMinor() == DEVICE_TYPE_MINOR_TR70){
				decompiler = BKFDeCompilerFactory.getKFDeCompilerFactory().getKFDeCompiler(BEnumWallModuleModel.tr70);
			}else if(sylkDeviceDescriptor.getDevTypeMinor() == DEVICE_TYPE_MINOR_TR71){
				decompiler = BKFDeCompilerFactory.getKFDeCompilerFactory().getKFDeCompiler(BEnumWallModuleModel.tr71);
			}
			else if(sylkDeviceDescriptor.getDevTypeMinor() == DEVICE_TYPE_MINOR_TR75){
				decompiler = BKFDeCompilerFactory.getKFDeCompilerFactory().getKFDeCompiler(BEnumWallModuleModel.tr71);
			}
			
		}
		else if(sylkDeviceDescriptor.getDevTypeMajor() == TR40_DEVICE_TYPE_MAJOR){
			if(sylkDeviceDescriptor.getDevTypeMinor() == DEVICE_TYPE_MINOR_TR40){
				decompiler = BKFDeCompilerFactory.getKFDeCompilerFactory().getKFDeCompiler(BEnumWallModuleModel.tr40);
			}
			
		}
		else if(sylkDeviceDescriptor.getDevTypeMajor() == TR42_DEVICE_TYPE_MAJOR){
			if(sylkDeviceDescriptor.getDevTypeMinor() == DEVICE_TYPE_MINOR_TR42){
				decompiler = BKFDeCompilerFactory.getKFDeCompilerFactory().getKFDeCompiler(BEnumWallModuleModel.tr42);
			}
			
		}
		
		decompiler.populateDataStore(deviceStore, blobArray);
			
		return deviceStore;
	}

	public BComponent getConfigurationBean() {
		return getKFConfiguration();
	}
	
	/**
	 * Maps the selected model ordinal to a device-type major and minor and two power figures,
	 * always with the model set. With toggleFlag false the first matching group returns. Ordinals
	 * 9 and 10 give DEVICE_TYPE_MAJOR with minor 0 and power 250 and 263. Ordinals 11 and 12 give
	 * minor 10 with 230 and 242. Ordinals outside 1 to 14 get only the model.
	 */
	public BSylkDeviceInfo getDeviceInfo(){
		boolean toggleFlag = BSBusWallModule.toggleFlag;
		BSylkDeviceInfo deviceInfo = new BSylkDeviceInfo();
		
		BEnum model = this.getKFConfiguration().getGeneralSettingsConfig().getModelSelected();
		deviceInfo.setModel(model);
		
		//TR70 models
		if((model.getOrdinal() == 9)
		|| (model.getOrdinal() == 10)){
			deviceInfo.setDeviceTypeMajor(DEVICE_TYPE_MAJOR);
			deviceInfo.setDeviceTypeMinor(DEVICE_TYPE_MINOR_TR70);
			deviceInfo.setMaxPowerReq(250f);
			deviceInfo.setNormalizedPowerReq(263f);
			if(!toggleFlag) return deviceInfo;
		}
		//TR71 models
		if((model.getOrdinal() == 11)
		|| (model.getOrdinal() == 12)){
			deviceInfo.setDeviceTypeMajor(DEVICE_TYPE_MAJOR);
			deviceInfo.setDeviceTypeMinor(DEVICE_TYPE_MINOR_TR71);
			deviceInfo.setMaxPowerReq(230f);
			deviceInfo.setNormalizedPowerReq(242f);
			if(!toggleFlag) return deviceInfo;
		}
		//TR75 models
		if((model.getOrdinal() == 13)
		|| (model.getOrdinal() == 14)){
			// Ordinals 13 and 14 get minor 15, or minor 10 when the root controller's model passes
			// BUtilityClass.isConfigurableSpyderModel. Power is 230 and 242 in both cases.
			BILibItem applicationLibItem = BUtilityClass.getRootLibItem(this);
			if(applicationLibItem instanceof ISpyderDevice){
				if(BUtilityClass.isConfigurableSpyderModel(((ISpyderDevice)applicationLibItem).getControllerModel()))
				{
					deviceInfo.setDeviceTypeMinor(DEVICE_TYPE_MINOR_TR71);
					if(toggleFlag) deviceInfo.setDeviceTypeMinor(DEVICE_TYPE_MINOR_TR75);
				}
				else{
					deviceInfo.setDeviceTypeMinor(DEVICE_TYPE_MINOR_TR75);
				}
				if(toggleFlag) deviceInfo.setDeviceTypeMinor(DEVICE_TYPE_MINOR_TR75);
			}else{
				deviceInfo.setDeviceTypeMinor(DEVICE_TYPE_MINOR_TR75);
			}
			deviceInfo.setDeviceTypeMajor(DEVICE_TYPE_MAJOR);
			deviceInfo.setMaxPowerReq(230f);
			deviceInfo.setNormalizedPowerReq(242f);
			if(!toggleFlag) return deviceInfo;
		}
		//TR40 models
		if(model.getOrdinal() == 1
		|| model.getOrdinal() == 3
		|| model.getOrdinal() == 2
		|| model.getOrdinal() == 4){
			// Ordinals 1 to 4 get major 14 and minor 10. With toggleFlag false, power is 110 and
			// 116 for ordinals 1 and 2, and 300 and 316 for 3 and 4.
			deviceInfo.setDeviceTypeMajor(TR40_DEVICE_TYPE_MAJOR);
			deviceInfo.setDeviceTypeMinor(DEVICE_TYPE_MINOR_TR40);
			if( model.getOrdinal() == 1
				|| model.getOrdinal() == 2){
				deviceInfo.setMaxPowerReq(110f);
				deviceInfo.setNormalizedPowerReq(116f);
				if(toggleFlag){
					deviceInfo.setMaxPowerReq(300f);
					deviceInfo.setNormalizedPowerReq(316f);
				}
			}else{
				deviceInfo.setMaxPowerReq(300f);
				deviceInfo.setNormalizedPowerReq(316f);
			}
			if(!toggleFlag) return deviceInfo;
		}
		//TR42 models
		if(model.getOrdinal() == 5
		|| model.getOrdinal() == 7
		|| model.getOrdinal() == 6
		|| model.getOrdinal() == 8 ){
			// Ordinals 5 to 8 get major 15 and minor 10. Ordinals 5 and 6 return with power 122
			// and 129, while 7 and 8 fall through to 340 and 358.
			deviceInfo.setDeviceTypeMajor(TR42_DEVICE_TYPE_MAJOR);
			deviceInfo.setDeviceTypeMinor(DEVICE_TYPE_MINOR_TR42);
			if(model.getOrdinal() == 5
			 ||model.getOrdinal() == 6){
				deviceInfo.setMaxPowerReq(122f);
				deviceInfo.setNormalizedPowerReq(129f);
				if(!toggleFlag) return deviceInfo;
			}
			deviceInfo.setMaxPowerReq(340f);
			deviceInfo.setNormalizedPowerReq(358f);
		}
		return deviceInfo;
	}
	/**
	 * The address is the ordinal of the wall-module address enum; setSylkAddress makes that enum
	 * from an int, so the two round-trip.
	 */
	public int getSylkAddress(){
		return this.getKFConfiguration().getGeneralSettingsConfig().getWallModuleAdress().getOrdinal();
	}
	public void setConfigurationBean(BComponent configBean) {
		this.setKFConfiguration((BKFConfig)configBean);
	}
	public void setSylkAddress(int sylkAddress) {
		getKFConfiguration().getGeneralSettingsConfig().setWallModuleAdress(BEnumWallModuleAddress.make(sylkAddress));
	}
	/**
	 * Clears cached per-instance state, so a newly built block has no compiler or store and
	 * currentWallModuleModel is 0 until isCurrentDeviceOfType sets it.
	 */
	private final void resetFields() {
		compiler = null;
		applicationLogic = null;
		deviceStore = null;
		currentWallModuleModel = 0;
		defaultUnit = 	BUnit.getUnit(stringTable[47]);
		alternateUnit = BUnit.getUnit(stringTable[48]);
	} 

	/* BHoneywellComponent interface Implementation, this is used to 
	 * extend the common functionalities common to all the honeywellcomponents 
	 */ 
	public BHoneywellComponent asHoneywellComponent(){
		return this;
	}

	/**
	 * Releases the compiler kept by compile, if any; cleanUp above is a separate method with an
	 * empty body.
	 */
	public void cleanup() {
		if(compiler != null)
			compiler.cleanup();
	}
	
	/*Get the flag to indicate whether the device has to be fully downloaded or not.*/
	public boolean getFullDownloadFlag(){
		// A full download is needed when either the other-configuration or the links modified flag
		// is set. The schedule, offset, setpoint and home-screen flags that setSbusModified also
		// sets do not force it on their own.
		boolean fullDownload = false;
		if(getKFConfiguration().isOtherConfigurationModifiedFlagSet() || getKFConfiguration().isKFLinksModifiedFlagSet()){
			fullDownload = true;
		}
		return fullDownload;
	}
	
	/*reset the flags present inside the configurationBean associated with the honeywell device*/
	public void resetConfigurationFlags(){
		getKFConfiguration().resetFlags();
	}
	
	/*returns a boolean to indicate whether the new wallmodel is of same type as the current model or not*/
	public boolean isCurrentDeviceOfType(BSylkFileZeroStore fileZeroStore){
		// Reads the major and minor from the hardware table, which must be a BSylkVersionInfo, and
		// records a model ordinal in currentWallModuleModel. With toggleFlag false,
		// DEVICE_TYPE_MAJOR matches only minors 0, 10 and 15, recorded as 10, 12 and 14, and an
		// unknown minor gives no match.
		boolean flag = toggleFlag;
		boolean deviceType_match = false;
		BSylkVersionInfo versionInfo = 
			(BSylkVersionInfo)fileZeroStore.getHardwareInformationTable();
		int deviceMajor = (int) versionInfo.getDeviceType();
		int deviceMinor = (int)versionInfo.getDeviceTypeMinor();
		if(deviceMajor == DEVICE_TYPE_MAJOR){
			if(deviceMinor == DEVICE_TYPE_MINOR_TR70){
				deviceType_match = true;
				currentWallModuleModel = 10;
				if(!flag) return deviceType_match;
			}
			if(deviceMinor == DEVICE_TYPE_MINOR_TR71){
				deviceType_match = true;
				currentWallModuleModel = 12;
				if(!flag) return deviceType_match;
			}
			if(deviceMinor == DEVICE_TYPE_MINOR_TR75){
				deviceType_match = true;
				currentWallModuleModel = 14;
			}
			if(!flag) return deviceType_match;
		}
		
		// For the TR40 and TR42 majors any minor counts as a match, but only minor 10 updates
		// currentWallModuleModel, to 4 or 8. Example: major 14 with minor 3 returns true and
		// leaves the recorded model unchanged.
		if(deviceMajor == TR40_DEVICE_TYPE_MAJOR){
			deviceType_match = true;
			if(deviceMinor == DEVICE_TYPE_MINOR_TR40){
				currentWallModuleModel = 4;
				
			}
				if(!flag) return deviceType_match;
		}
		
		if(deviceMajor == TR42_DEVICE_TYPE_MAJOR){
			deviceType_match = true;
			if(deviceMinor == DEVICE_TYPE_MINOR_TR42){
				currentWallModuleModel = 8;
				
			}
		}
		
		return deviceType_match;
	}
	
	/*
	 * returns an integer that indicates the currently selected wallModule model
	 */
	public int getCurrentWallModuleModel(){
		return currentWallModuleModel;
	}
	
	/*
	 * returns the name of the sylk device corresponding to that block.
	 */
	public String getSylkName(){
		return this.getKFName();
	}
	
	/**
	 * Walks every category and every parameter in the category config and collects one slot per
	 * parameter of type 3, 4 or 5. A missing slot makes getSlot return null, and that null is
	 * added to the list.
	 */
	public ArrayList getFailDetectSlotsArray(){
		boolean toggleFlag = BSBusWallModule.toggleFlag;
		ArrayList failDetectSlotsArray = new ArrayList();
		
		BKFConfig kfConfiguration = this.getKFConfiguration();
		BCategoryParameterConfig categoryParameterConfig =
			kfConfiguration.getCategoryParameterConfig();
		Property[] categoryPropertyArray = 
			categoryParameterConfig.getDynamicPropertiesArray();
		for(int categoryIndex=0;(toggleFlag && categoryIndex==0) || categoryIndex<categoryPropertyArray.length;categoryIndex++){
			BCategoryDetailsConfig categoryConfiguration =
				(BCategoryDetailsConfig)categoryParameterConfig.get(categoryPropertyArray[categoryIndex].getName());
			String categoryName = categoryConfiguration.getCategoryName();
			Property[] parameterPropertyArray =
				categoryConfiguration.getDynamicPropertiesArray();		
			for(int parameterIndex=0;(toggleFlag && parameterIndex==0) || parameterIndex<parameterPropertyArray.length;
			parameterIndex++){
				BParamDetailsConfig parameterConfiguration = 
					(BParamDetailsConfig)categoryConfiguration.get(parameterPropertyArray[parameterIndex].getName());
				String parameterName = parameterConfiguration.getParameterName();
				int parameterType = ((BEnumParameterTypeDrpDown)parameterConfiguration.getParameterType()).getOrdinal();
				// The name keeps the parameter's case, so it matches the slots
				// generateKFInOutSlot(BParamDetailsConfig) creates, not the lower-cased input or
				// upper-cased output names.
				if(parameterType == 4 || parameterType == 5 || parameterType == 3){
					String failDetectSlotName = categoryName + '.' + parameterName;
					failDetectSlotName = SlotPath.escape(failDetectSlotName);
					Slot failDetectSlot = getSlot(failDetectSlotName);
					failDetectSlotsArray.add(failDetectSlot);
				}
				
			}
		}
		return failDetectSlotsArray;
	}
	
	/**
	 * With toggleFlag false, models 9 to 14 are sized by ZioResourceCounter on the configuration,
	 * models 1 to 8 by compiling a sample table in computeLinkTableSize, and any other model gives
	 * 0.
	 */
	public int getSizeInProxyFile() {
		boolean toggleFlag = BSBusWallModule.toggleFlag;
		int file1Size = 0;
		int modelSelected = getKFConfiguration().getGeneralSettingsConfig().getModelSelected().getOrdinal();
		if(modelSelected == 9
		|| modelSelected == 10
		|| modelSelected == 11
		|| modelSelected == 12
		|| modelSelected == 13
		|| modelSelected == 14 )
		{
			file1Size = ZioResourceCounter.count(getKFConfiguration()).getSizeInProxy();
			if(!toggleFlag) return file1Size;
		}
		
		if(modelSelected == 1
		|| modelSelected == 3
		|| modelSelected == 2
		|| modelSelected == 4)
		{
			file1Size = computeLinkTableSize();
			if(!toggleFlag) return file1Size;
		}
		if(modelSelected == 5
		|| modelSelected == 7
		|| modelSelected == 6
		|| modelSelected == 8)
		{
			file1Size = computeLinkTableSize();
		}		
		
		return file1Size;
	}
	
	/**
	 * Builds a fixed table of hidden and visible links, compiles this block against it with a
	 * fresh compiler and returns the byte length of the store serialized big-endian. The root is
	 * found from the parent, so the block must be attached under a BILibItem. It returns 0 when
	 * the root is not an ISpyderDevice.
	 */
	private final int computeLinkTableSize(){
		BILibItem applicationLibItem = BUtilityClass.getRootLibItem((BILibItem)this.getParent());
		if(applicationLibItem != null && applicationLibItem instanceof ISpyderDevice){
			ISpyderDevice controller = (ISpyderDevice)applicationLibItem;
			BSylkTIDevice sylkTiDevice = controller.getSylkTIFolder().getDeviceByRef(this.getSylkTIDeviceRef());
			BUtilityClass.customLease(sylkTiDevice,4);
			
			// The link ids and slot names below are fixed, so the result measures this block's
			// configuration against one standard table rather than the block's real links.
			SylkLinkTable applicationTable = new SylkLinkTable();
			applicationTable.addLink(SylkLink.makeHiddenSylkOutputLink(0, -1, stringTable[75]));
			applicationTable.addLink(SylkLink.makeHiddenSylkOutputLink(1, 513, stringTable[73]));
			applicationTable.addLink(SylkLink.makeHiddenSylkInOutLink(20489, 1538, stringTable[84]));
			applicationTable.addLink(SylkLink.makeHiddenSylkOutputLink(2, 768, stringTable[63]));
			applicationTable.addLink(SylkLink.makeHiddenSylkInOutLink(20490, 1540, stringTable[4]));
			applicationTable.addLink(SylkLink.makeHiddenSylkInOutLink(20491, 1539, stringTable[23]));
			applicationTable.addLink(SylkLink.makeHiddenSylkInputLink(33280, 256, stringTable[35]));
			applicationTable.addLink(SylkLink.makeVisibleSylkInOutLink(20480, 1024, stringTable[74]));
			applicationTable.addLink(SylkLink.makeVisibleSylkInOutLink(20481, 1025, stringTable[85]));
			applicationTable.addLink(SylkLink.makeVisibleSylkOutputLink(0, 512, stringTable[86]));
			applicationTable.addLink(SylkLink.makeVisibleSylkInOutLink(20483, 1536, stringTable[80]));
			applicationTable.addLink(SylkLink.makeVisibleSylkInOutLink(20482, 1537, stringTable[81]));
			applicationTable.addLink(SylkLink.makeVisibleSylkInOutLink(20484, 2308, stringTable[76]));
			applicationTable.addLink(SylkLink.makeVisibleSylkInOutLink(20485, 2310, stringTable[83]));
			applicationTable.addLink(SylkLink.makeVisibleSylkInOutLink(20486, 2315, stringTable[79]));
			applicationTable.addLink(SylkLink.makeVisibleSylkInOutLink(20487, 2317, stringTable[77]));
			applicationTable.addLink(SylkLink.makeVisibleSylkInOutLink(20488, 2312, stringTable[82]));
			applicationTable.addLink(SylkLink.makeVisibleSylkInOutLink(20492, 2319, stringTable[78]));
			
			// A local compiler keeps the compiler field, and with it any earlier compile result,
			// untouched by this sizing pass.
			IKFCompiler brmsEvalCompiler = 
				BKFCompilerFactory.getKFCompilerFactory().getKFCompiler(this);
			BSylkDeviceStore store = brmsEvalCompiler.compileKF(this,applicationTable, 1, controller);
			brmsEvalCompiler.compileFailDetectTable(applicationTable);
			ByteArrayConversionUtil converter = new ByteArrayConversionUtil();
			return (converter.toByteArrayInBigEndianFormat(store)).length;
		}
		return 0;
	}
	
	/**
	 * Counts parameters of type 7 whose boolean property stringTable[22] is true. When the
	 * schedule is editable by the wall module it then adds schedule entries by schedule type.
	 */
	public int getHiddenINParamCount() {
		boolean toggleFlag = BSBusWallModule.toggleFlag;
		int count = 0;
		BKFConfig configuration = getKFConfiguration();
		BCategoryParameterConfig catConfig = configuration.getCategoryParameterConfig();
		Property[] properties = catConfig.getDynamicPropertiesArray();
		for(int i=0; (toggleFlag && i==0) || i<properties.length; i++)
		{
			BCategoryDetailsConfig paramConfig = 
				(BCategoryDetailsConfig)catConfig.get(properties[i]);
			Property[] properties2 = paramConfig.getDynamicPropertiesArray();
			for(int j=0; (toggleFlag && j==0) || j<properties2.length; j++)
			{
				BParamDetailsConfig detailsConfig = 
					(BParamDetailsConfig)paramConfig.get(properties2[j]);
				if(7 == detailsConfig.getParameterType().getOrdinal()
				   && ((BBoolean)detailsConfig.get(stringTable[22])).getBoolean()) count++;
			}
		}
		
		//Schedule
		BScheduleConfig scheduleConfig = configuration.getScheduleConfig();
		if(!scheduleConfig.getScheduleEditableByZio())
		{
			return count;
		}
		// With toggleFlag false each case returns, giving 32 for type 0, 28 for type 1, 12 for
		// type 2 and 8 for type 3; other types add nothing. Example: two counted parameters and
		// type 2 give 2 + 12 = 14.
		switch(scheduleConfig.getScheduleType().getOrdinal()){
			case 0: count = count + 16*2;
								 if(!toggleFlag) return count;

			case 1: count = count + 14*2;
									if(!toggleFlag) return count;
								
			case 2: count = count + 6*2;
									   if(!toggleFlag) return count;
		
			case 3: count = count + 4*2;
									}
		return (count);
	}
	
	/**
	 * Sets or clears all six modified flags together, so a later getFullDownloadFlag sees the same
	 * value for the links and other-configuration flags.
	 */
	public void setSbusModified(boolean flag) {
		BKFConfig kfConfig = getKFConfiguration();
		kfConfig.setKFScheduleModified(flag);
		kfConfig.setOffsetModified(flag);
		kfConfig.setSetPointModified(flag);
		kfConfig.setHomeScreenModified(flag);
		kfConfig.setOtherConfigurationModified(flag);
		kfConfig.setKFLinkModified(flag);
		
		// Runs for false as well as true: an application parent is marked modified, and under a
		// controller root the compile status flag is set to 1.
		BComponent parent = (BComponent)this.getParent();
		if(parent != null && parent instanceof BIApplication){
			BUtilityClass.setLibItemModifiedFlag((BILibItem)parent);
			BILibItem application = BUtilityClass.getRootLibItem((BILibItem)parent);
			if(application != null && application instanceof ISpyderDevice){
				((ISpyderDevice)application).setCompileStatusFlag(1);
			}
		}
	}
	
	/**
	 * Copies three UI choices into fields of the TI config: the home-screen display option, the
	 * occupancy start state and the password. Each step is skipped when its field or any
	 * configuration step on the way is null. Occupancy and password are also skipped when their
	 * feature is disabled.
	 */
	private final void applyUiFieldsToTI(BSylkTIConfig sylkTIConfig, BSBusWallModule busWallModule){
		boolean toggleFlag = BSBusWallModule.toggleFlag;
		//GET FIELDS
		BSylkTIField sylkTIField_HomeScreen = sylkTIConfig.getTIField(stringTable[58]);
		BSylkTIField sylkTIField_Occupancy = sylkTIConfig.getTIField(stringTable[59]);
		BSylkTIField sylkTIField_Password = sylkTIConfig.getTIField(stringTable[61]);
		//SAVE THE FIELDS
		if(sylkTIField_HomeScreen != null){
			BHomeScreenConfig homeScreenConfig = busWallModule.getKFConfiguration().getHomeScreenConfig();
			if(homeScreenConfig != null)
			{
				BHomeScreenDetailsConfig homeScreenDetailsConfig = 
						(BHomeScreenDetailsConfig)homeScreenConfig.get(stringTable[60]);
				if(homeScreenDetailsConfig != null)
				{
					BEnum homeScreenOption = homeScreenDetailsConfig.getHomeScreenDisplay();
					if(homeScreenOption != null)
					{
						sylkTIField_HomeScreen.setValue(BDynamicEnum.make(homeScreenOption));
						sylkTIConfig.setTIField(sylkTIField_HomeScreen.getName(), sylkTIField_HomeScreen);
					}
				}
			}
		}
		if(sylkTIField_Occupancy != null){
			BOccupancyOverrideConfig occupancyOverrideConfig = busWallModule.getKFConfiguration().getOccupancyOverrideConfig();
			// Only an enabled occupancy command reaches the start-state logic, and only when the
			// override details under stringTable[40] exist.
			if(occupancyOverrideConfig != null && occupancyOverrideConfig.getEnableOccupancyCommand())
			{
				int occupancyStartState = 0;
				//Set the occupancy start state from the Bypass duration config defined in the UI
				if(occupancyOverrideConfig.get(stringTable[40]) != null)
				{
					BOverrideDetailsConfig overrideDetailsConfig = 
							(BOverrideDetailsConfig)occupancyOverrideConfig.get(stringTable[40]);
					if(overrideDetailsConfig != null )
					{
						BBoolean initiallyBypassed = 
							(BBoolean)overrideDetailsConfig.get(stringTable[54]);
						BBoolean initiallyBypassedFor3Hrs = 
							(BBoolean)overrideDetailsConfig.get(stringTable[57]);
						// With toggleFlag false the first true check wins: the stringTable[57]
						// flag gives 0, the stringTable[54] flag gives 1, and otherwise the bypass
						// time under stringTable[55] plus 1 is used, or 0 when that time is
						// absent. Example: a bypass time of 30 gives 31.
						startState: {
							if(initiallyBypassedFor3Hrs != null && initiallyBypassedFor3Hrs.getBoolean()){
								occupancyStartState = 0;
								if(!toggleFlag) break startState;
							}
							if(initiallyBypassed != null && initiallyBypassed.getBoolean()){
								occupancyStartState = 1;
								if(!toggleFlag) break startState;
							}
							BInteger initialBypassTime = 
								(BInteger)overrideDetailsConfig.get(stringTable[55]);
							if(initialBypassTime != null)
								occupancyStartState = initialBypassTime.getInt() + 1;
						}
								
						sylkTIField_Occupancy.setValue(BFloat.make(occupancyStartState));
						BFacets fieldFacets = sylkTIField_Occupancy.getFacets();
						BFacets updatedFacets = null;
						// Facets are extended only when the field already has facets: key [45]
						// gets unit stringTable[56], key [7] gets 1 and key [34] gets 1440. A
						// field without facets gets only its value.
						if(fieldFacets != null){
							updatedFacets = BFacets.make(
												BFacets.make(
														BFacets.make(
																fieldFacets, 
																BFacets.make(
																		stringTable[45], 
																		BUnit.getUnit(stringTable[56]))),
														BFacets.make(stringTable[7], BFloat.make(1f))), 
												BFacets.make(stringTable[34], BFloat.make(1440f)));
						}
						if(updatedFacets != null)
							sylkTIField_Occupancy.setFacets(updatedFacets);
						sylkTIConfig.setTIField(sylkTIField_Occupancy.getName(), sylkTIField_Occupancy);
					}
				}
			}
		}
		
		if(sylkTIField_Password != null){
			BPasswordConfig passwordConfig = busWallModule.getKFConfiguration().getPasswordConfig();
			if(passwordConfig != null && passwordConfig.getEnablePwdProtection())
			{
				// A password field with facets gets key [7] = 0 and key [34] = 9999, the same
				// bounds createSylkTIStructure gives the password field it creates.
				BFacets fieldFacets = sylkTIField_Password.getFacets();
				BFacets updatedFacets = null;
				if(fieldFacets != null){
					updatedFacets = BFacets.make(
										BFacets.make(fieldFacets, BFacets.make(stringTable[7], BFloat.make(0f))), 
										BFacets.make(stringTable[34], BFloat.make(9999f)));
				}
				
				// The configured password is cast to int before it is stored as a BInteger.
				sylkTIField_Password.setValue(BInteger.make((int )passwordConfig.getPassword()));
				if(updatedFacets != null)
					sylkTIField_Password.setFacets(updatedFacets);
				sylkTIConfig.setTIField(sylkTIField_Password.getName(), sylkTIField_Password);
			}
		}
	}
	
	/**
	 * Copies the SENSOR_DEFAULT_VALUE of two parameters, found by lexicon text (category
	 * stringTable[66], parameters [69] and [68]), into the temperature and humidity fields of the
	 * config. A null config leaves both fields null, so nothing is written.
	 */
	private final void applySensorLimits(BSylkTIConfig mOutSylkTIConfig, BSBusWallModule busWallModule){
		BSylkTIField sylkTIField_SensorDefaultValue_Temperature = null;
		BSylkTIField sylkTIField_SensorDefaultValue_Humidity = null;
		BUtilityClass buc = new BUtilityClass();
		if(mOutSylkTIConfig != null){
			sylkTIField_SensorDefaultValue_Temperature = mOutSylkTIConfig.getTIField(stringTable[70]);
			sylkTIField_SensorDefaultValue_Humidity = mOutSylkTIConfig.getTIField(stringTable[67]);
			BUtilityClass.customLease(mOutSylkTIConfig);
		}
	
		//apply sensor limits for temperature value
		BCategoryParameterConfig categoryParameterConfig = busWallModule.getKFConfiguration().getCategoryParameterConfig();
		BParamDetailsConfig inputDefaultValues = categoryParameterConfig.getParameterDetailsConfig(buc.getTextFromLexicon(stringTable[66]), buc.getTextFromLexicon(stringTable[69]));
		if(inputDefaultValues != null)
		{
			if(sylkTIField_SensorDefaultValue_Temperature != null && inputDefaultValues.get(SENSOR_DEFAULT_VALUE) != null)
			{
				BFacets updatedFacets = sylkTIField_SensorDefaultValue_Temperature.getFacets();
				// A temperature parameter whose stringTable[65] value is 0 gets bounds -9 and 9,
				// and any other value gets -5 and 5. The same value 0 makes getTempSylkUnit return
				// unit [42], and these bounds are the relative ranges getHighLowLimitRangeValues
				// gives for units [42] and [41]. The value must parse as an integer.
				if(BInteger.make(inputDefaultValues.get(stringTable[65]).toString()).getInt() == 0){
					updatedFacets = BFacets.make(
							BFacets.make(updatedFacets, BFacets.make(stringTable[7], BFloat.make(-9f))), 
							BFacets.make(stringTable[34], BFloat.make(9f)));
					if(toggleFlag){
						updatedFacets = BFacets.make(
								BFacets.make(updatedFacets, BFacets.make(stringTable[7], BFloat.make(-5f))), 
								BFacets.make(stringTable[34], BFloat.make(5)));
					}
				}
				else{
					updatedFacets = BFacets.make(
							BFacets.make(updatedFacets, BFacets.make(stringTable[7], BFloat.make(-5f))), 
							BFacets.make(stringTable[34], BFloat.make(5)));
				}
				sylkTIField_SensorDefaultValue_Temperature.setValue((BSimple)inputDefaultValues.get(SENSOR_DEFAULT_VALUE));
				sylkTIField_SensorDefaultValue_Temperature.setFacets(updatedFacets);
				mOutSylkTIConfig.setTIField(sylkTIField_SensorDefaultValue_Temperature.getName(), sylkTIField_SensorDefaultValue_Temperature);
			}
		}
		inputDefaultValues = categoryParameterConfig.getParameterDetailsConfig(buc.getTextFromLexicon(stringTable[66]), buc.getTextFromLexicon(stringTable[68]));
		if(inputDefaultValues != null)
		{
			//Humidity sensor default min and max limit
			if(sylkTIField_SensorDefaultValue_Humidity != null && inputDefaultValues.get(SENSOR_DEFAULT_VALUE) != null){
				BFacets updatedFacets = BFacets.make(
					BFacets.make(sylkTIField_SensorDefaultValue_Humidity.getFacets(), BFacets.make(stringTable[7], BFloat.make(-9f))), 
					BFacets.make(stringTable[34], BFloat.make(9f)));
				sylkTIField_SensorDefaultValue_Humidity.setValue((BSimple)inputDefaultValues.get(SENSOR_DEFAULT_VALUE));
				sylkTIField_SensorDefaultValue_Humidity.setFacets(updatedFacets);
				mOutSylkTIConfig.setTIField(sylkTIField_SensorDefaultValue_Humidity.getName(), sylkTIField_SensorDefaultValue_Humidity);
			}
		}
	}
	
	/**
	 * Bounds the high and low setpoint fields with the range from getHighLowLimitRangeValues and
	 * copies HIGH_LIMIT and LOW_LIMIT from the setpoint parameter. It then sets the set-point type
	 * and the temperature unit as dynamic enums. Example: an absolute setpoint with unit
	 * stringTable[41] bounds both fields to 10 through 65.
	 */
	private final void applySetPointLimits(BSylkTIConfig mOutSylkTIConfig, BSBusWallModule busWallModule){
		BSylkTIField sylkTIField_HighLimit_SP = mOutSylkTIConfig.getTIField(stringTable[46]);
		BSylkTIField sylkTIField_LowLimit_SP = mOutSylkTIConfig.getTIField(stringTable[44]);
		BSylkTIField sylkTIField_SetPointType = mOutSylkTIConfig.getTIField(stringTable[93]);
		BSylkTIField sylkTIField_TemperatureUnit = mOutSylkTIConfig.getTIField(stringTable[88]);
		Property sylkTIField_Language = mOutSylkTIConfig.getProperty(stringTable[89]);
		BUtilityClass buc = new BUtilityClass();

		BParamDetailsConfig configSetPoint = busWallModule.getKFConfiguration().getCategoryParameterConfig()
				.getParameterDetailsConfig(buc.getTextFromLexicon(stringTable[90]), buc.getTextFromLexicon(stringTable[91]));
		BGeneralSettingsConfig generalSettingsConfig = busWallModule.getKFConfiguration().getGeneralSettingsConfig();

		if(configSetPoint != null){
			Array setPointStartStop = busWallModule.getHighLowLimitRangeValues(); 
			// The range holds BIntegers, and converting them through toString lets BFloat.make
			// parse them, so 50 becomes 50.0.
			BFloat floor = BFloat.make(setPointStartStop.get(0).toString());
			BFloat ceil = BFloat.make(setPointStartStop.get(1).toString());
			if(sylkTIField_HighLimit_SP != null && configSetPoint.get(HIGH_LIMIT) != null)
			{
				sylkTIField_HighLimit_SP.setFacets(BFacets.make(
						BFacets.make(sylkTIField_HighLimit_SP.getFacets(), BFacets.make(stringTable[7], floor)), 
						BFacets.make(stringTable[34], ceil)));
				sylkTIField_HighLimit_SP.setValue((BSimple)configSetPoint.get(HIGH_LIMIT));
				mOutSylkTIConfig.setTIField(sylkTIField_HighLimit_SP.getName(), sylkTIField_HighLimit_SP);
			}
			if(sylkTIField_LowLimit_SP != null && configSetPoint.get(LOW_LIMIT) != null)
			{
				sylkTIField_LowLimit_SP.setFacets(BFacets.make(
						BFacets.make(sylkTIField_LowLimit_SP.getFacets(), BFacets.make(stringTable[7], floor)), 
						BFacets.make(stringTable[34], ceil)));
				sylkTIField_LowLimit_SP.setValue((BSimple)configSetPoint.get(LOW_LIMIT));
				mOutSylkTIConfig.setTIField(sylkTIField_LowLimit_SP.getName(), sylkTIField_LowLimit_SP);
			}
			if(sylkTIField_SetPointType != null && configSetPoint.getSetPointType() != null){
				BEnum spType = configSetPoint.getSetPointType();
				if(spType != null){
					mOutSylkTIConfig.setTIFieldValue(sylkTIField_SetPointType.getName(), BDynamicEnum.make(spType));
				}	
			}
			if(sylkTIField_TemperatureUnit != null && configSetPoint.get(stringTable[92]) != null){
				BInteger unit = 
					(BInteger)configSetPoint.get(stringTable[92]);
				if(unit != null){
					mOutSylkTIConfig.setTIFieldValue(sylkTIField_TemperatureUnit.getName(), BDynamicEnum.make(BEnumParameterTempUnits.make(unit.getInt())));
				}	
			}
		}
		// The language step runs even when no setpoint parameter was found, because it sits
		// outside that branch.
		if(generalSettingsConfig != null && sylkTIField_Language != null && generalSettingsConfig.getLanguage() != null){
			BEnum language = generalSettingsConfig.getLanguage();
			if(language != null){
				mOutSylkTIConfig.setTIFieldValue(sylkTIField_Language.getName(), BDynamicEnum.make(language));
			}	
		}
	}
	
	/**
	 * Sets the unit facet, key stringTable[45], on the high and low limit fields. With toggleFlag
	 * false, absolute setpoints take getTempSylkUnit's unit and return early.
	 */
	private final void applyTempFacets(final BSylkTIConfig mOutSylkTIConfig, final BSBusWallModule busWallModule){
		boolean toggleFlag = BSBusWallModule.toggleFlag;
		BUnit temperatureUnit = busWallModule.getTempSylkUnit();
		BUnit defaultTempUnit = BUnit.getUnit(stringTable[47]);
		BUnit alternateTempUnit = BUnit.getUnit(stringTable[48]);
		BEnumAbsoluteRelativeTypes setPointType = busWallModule.getAbsoluteRelativeTypes();
		
		BFacets sylkTIField_HighLimit_Facet = mOutSylkTIConfig.getTIFieldFacets(mOutSylkTIConfig.getSlot(stringTable[46]));
		BFacets sylkTIField_LowLimit_Facet = mOutSylkTIConfig.getTIFieldFacets(mOutSylkTIConfig.getSlot(stringTable[44]));
		
		if(setPointType == BEnumAbsoluteRelativeTypes.Absolute){
			sylkTIField_HighLimit_Facet = BFacets.make(
						sylkTIField_HighLimit_Facet, 
						stringTable[45], 
						temperatureUnit);
			sylkTIField_LowLimit_Facet = BFacets.make(
							sylkTIField_LowLimit_Facet, 
							stringTable[45], 
							temperatureUnit);
			if(!toggleFlag){
				mOutSylkTIConfig.setTIFieldFacets(mOutSylkTIConfig.getSlot(stringTable[46]), sylkTIField_HighLimit_Facet);
				mOutSylkTIConfig.setTIFieldFacets(mOutSylkTIConfig.getSlot(stringTable[44]), sylkTIField_LowLimit_Facet);
				return;
			}
		}
		// A relative setpoint gets unit [47] when getTempSylkUnit returns unit [42], and unit [48]
		// otherwise.
		if(temperatureUnit == BUnit.getUnit(stringTable[42]))
		{
			sylkTIField_HighLimit_Facet = BFacets.make(
					sylkTIField_HighLimit_Facet, 
					stringTable[45], 
					defaultTempUnit);
			sylkTIField_LowLimit_Facet = BFacets.make(
						sylkTIField_LowLimit_Facet, 
						stringTable[45], 
						defaultTempUnit);
			if(toggleFlag)
			{
				sylkTIField_HighLimit_Facet = BFacets.make(
						sylkTIField_HighLimit_Facet, 
						stringTable[45], 
						alternateTempUnit);
				sylkTIField_LowLimit_Facet = BFacets.make(
							sylkTIField_LowLimit_Facet, 
							stringTable[45], 
							alternateTempUnit);
			}
		}
		else{
			sylkTIField_HighLimit_Facet = BFacets.make(
					sylkTIField_HighLimit_Facet, 
					stringTable[45], 
					alternateTempUnit);
			sylkTIField_LowLimit_Facet = BFacets.make(
						sylkTIField_LowLimit_Facet, 
						stringTable[45], 
						alternateTempUnit);
		}	
		mOutSylkTIConfig.setTIFieldFacets(mOutSylkTIConfig.getSlot(stringTable[46]), sylkTIField_HighLimit_Facet);
		mOutSylkTIConfig.setTIFieldFacets(mOutSylkTIConfig.getSlot(stringTable[44]), sylkTIField_LowLimit_Facet);
	}
	/**
	 * Scans every parameter child of every category child. It returns unit [42] at the first
	 * TemperatureFromWallModule parameter whose stringTable[92] value is 0, and unit [41]
	 * otherwise. A match with another value does not stop the scan.
	 */
	public BUnit getTempDisplayUnit(){
		boolean toggleFlag = BSBusWallModule.toggleFlag;
		//First get the Device's configuration
		BKFConfig kfConfig = getKFConfiguration();
		//Next get the category parameter configuration
		BCategoryParameterConfig catParamConfig = 
			kfConfig.getCategoryParameterConfig();
		// categoryClass and parameterClass are resolved once through loadClass with scalar false
		// and cached statically, so all three scanning methods share them.
		if(categoryClass == null) categoryClass = loadClass(stringTable[0], false);
		Object[] children = catParamConfig.getChildren(categoryClass);
		for(int index=0;(toggleFlag && index==0) || index<children.length;index++){
			BCategoryDetailsConfig catDetConfig = 
				(BCategoryDetailsConfig)children[index];
			//Get the instance of the BParamDetailsConfig
			if(parameterClass == null) parameterClass = loadClass(stringTable[1], false);
			Object[] children1 = catDetConfig.getChildren(parameterClass);
			for(int index3=0;(toggleFlag && index3==0) || index3<children1.length;index3++){
				BParamDetailsConfig paramDetConfig = 
					(BParamDetailsConfig)children1[index3];
				if(paramDetConfig.getParameterType().equals(BEnumParameterTypeDrpDown.TemperatureFromWallModule)){
					BInteger minMaxValueSel = 
						(BInteger)paramDetConfig.get(stringTable[92]);
					if(minMaxValueSel != null && minMaxValueSel.getInt() == 0){
						return BUnit.getUnit(stringTable[42]);
					}
				}
			}
		}
		return BUnit.getUnit(stringTable[41]);
	}
	/**
	 * Same scan as getTempDisplayUnit, but it tests property stringTable[65], which is the one
	 * applySensorLimits checks. Display unit and device unit can therefore differ.
	 */
	public BUnit getTempSylkUnit(){
		boolean toggleFlag = BSBusWallModule.toggleFlag;
		
		//First get the Device's configuration
		BKFConfig kfConfig = getKFConfiguration();
		//Next get the category parameter configuration
		BCategoryParameterConfig catParamConfig = 
			kfConfig.getCategoryParameterConfig();
		if(categoryClass == null) categoryClass = loadClass(stringTable[0], false);
		Object[] children = catParamConfig.getChildren(categoryClass);
		for(int index=0;(toggleFlag && index==0) || index<children.length;index++){
			BCategoryDetailsConfig catDetConfig = 
				(BCategoryDetailsConfig)children[index];
			//Get the instance of the BParamDetailsConfig
			if(parameterClass == null) parameterClass = loadClass(stringTable[1], false);
			Object[] children1 = catDetConfig.getChildren(parameterClass);
			for(int index3=0;(toggleFlag && index3==0) || index3<children1.length;index3++){
				BParamDetailsConfig paramDetConfig = 
					(BParamDetailsConfig)children1[index3];
				if(paramDetConfig.getParameterType().equals(BEnumParameterTypeDrpDown.TemperatureFromWallModule)){
					BInteger minMaxValueSel = 
						(BInteger)paramDetConfig.get(stringTable[65]);
					if(minMaxValueSel != null && minMaxValueSel.getInt() == 0){
						return BUnit.getUnit(stringTable[42]);
					}
				}
			}
		}
		return BUnit.getUnit(stringTable[41]);
	}
	/**
	 * The first DynamicValue parameter that has a stringTable[2] value decides: 0 gives Absolute
	 * and any other value Relative. Without such a parameter the result is Absolute.
	 */
	public  BEnumAbsoluteRelativeTypes getAbsoluteRelativeTypes(){ 
		boolean toggleFlag = BSBusWallModule.toggleFlag;
		//First get the Device's configuration
		BKFConfig kfConfig = getKFConfiguration();
		//Next get the category parameter configuration
		BCategoryParameterConfig catParamConfig = 
			kfConfig.getCategoryParameterConfig();
		if(categoryClass == null) categoryClass = loadClass(stringTable[0], false);
		Object[] children = catParamConfig.getChildren(categoryClass);
		for(int index=0;(toggleFlag && index==0) || index<children.length;index++){
			BCategoryDetailsConfig catDetConfig = 
				(BCategoryDetailsConfig)children[index];
			//Get the instance of the BParamDetailsConfig
			if(parameterClass == null) parameterClass = loadClass(stringTable[1], false);
			Object[] children1 = catDetConfig.getChildren(parameterClass);
			for(int index3=0;(toggleFlag && index3==0) || index3<children1.length;index3++){
				BParamDetailsConfig paramDetConfig = 
					(BParamDetailsConfig)children1[index3];
				if(paramDetConfig.getParameterType().equals(BEnumParameterTypeDrpDown.DynamicValue)){
					BInteger realativeOrAbsoluteSelectorValue = 
						(BInteger)paramDetConfig.get(stringTable[2]);
					if(realativeOrAbsoluteSelectorValue != null){
						
						if(realativeOrAbsoluteSelectorValue.getInt() == 0){
							return BEnumAbsoluteRelativeTypes.Absolute;
						}
						else{
							return BEnumAbsoluteRelativeTypes.Relative;
						}
					}
				}
			}
		}
		return BEnumAbsoluteRelativeTypes.Absolute;
	}
	/**
	 * returns the minimum and maximum limit values for setpoint depending upon the temperature unit
	 * and depending upon the type of setpoint config whether relative or absolute.
	 * @return Array of BInteger's containing the the following information
	 * returnArray[0] = lower limit for setpoint.
	 * returnArray[1] = higher limit for setpoint.
	 */
	public Array getHighLowLimitRangeValues(){
		boolean toggleFlag = BSBusWallModule.toggleFlag;
		if(arrayElementClass == null) arrayElementClass = loadClass(stringTable[43], false);
		// Elements are of the class that arrayElementClass resolves from stringTable[43], cached
		// after the first call.
		Array setPointMinMaxRange = new Array(arrayElementClass);
		BEnumAbsoluteRelativeTypes absoluteRelativeType = getAbsoluteRelativeTypes();
		BUnit temperatureUnits = getTempSylkUnit();
		// With toggleFlag false, one pair is added: absolute with unit [42] gives 50 through 149,
		// absolute with [41] gives 10 through 65, relative with [42] gives -9 through 9, and
		// relative with [41] gives -5 through 5. Units are compared with ==, so each must be the
		// instance that BUnit.getUnit returns.
		if(absoluteRelativeType == BEnumAbsoluteRelativeTypes.Absolute && temperatureUnits == BUnit.getUnit(stringTable[42])){
			setPointMinMaxRange.add(BInteger.make(50));
			setPointMinMaxRange.add(BInteger.make(149));
			if(!toggleFlag) return setPointMinMaxRange;
		}
		if(absoluteRelativeType == BEnumAbsoluteRelativeTypes.Absolute && temperatureUnits == BUnit.getUnit(stringTable[41])){
			setPointMinMaxRange.add(BInteger.make(10));
			setPointMinMaxRange.add(BInteger.make(65));
			if(!toggleFlag) return setPointMinMaxRange;
		}
		if(absoluteRelativeType == BEnumAbsoluteRelativeTypes.Relative && temperatureUnits == BUnit.getUnit(stringTable[42])){
			setPointMinMaxRange.add(BInteger.make(-9));
			setPointMinMaxRange.add(BInteger.make(9));
			if(!toggleFlag) return setPointMinMaxRange;
		}
		if(absoluteRelativeType == BEnumAbsoluteRelativeTypes.Relative && temperatureUnits == BUnit.getUnit(stringTable[41])){
			setPointMinMaxRange.add(BInteger.make(-5));
			setPointMinMaxRange.add(BInteger.make(5));
		}
		return setPointMinMaxRange;
	}
	
	/**
	 * Called from started when the block id is still -1.
	 */
	public void createProperties()
	{
		setBlockDefaults();
	}
	/**
	 * Gives the block id 253 and version 1.0; started checks for id -1 so that these defaults are
	 * applied only once.
	 */
	private final void setBlockDefaults()
	{
		int blockId = 253;
		this.setFBlockVersion(1.0f);
		this.setNBlockID(blockId);
	}
	/**
	 * Dynamic slot stringTable[49], null until setKFResourceCounter or loadSBusWallModule adds it.
	 */
	public BKFResourceCounter getKFResourceCounter(){
		return (BKFResourceCounter)get(stringTable[49]);
	}
	/**
	 * The first call adds the slot with flags 4 and later calls replace its value. A null counter
	 * is ignored, so this method cannot remove the slot.
	 */
	public void setKFResourceCounter(BKFResourceCounter resourceCounter){
		if(resourceCounter != null){
			if(get(stringTable[49]) == null){
				add(stringTable[49], resourceCounter, 4, null);
				if(!toggleFlag) return;
			}
			set(stringTable[49], resourceCounter);
		}
	}
	/**
	 * The configuration is copied first because copyFromLibItem writes names through setKFName
	 * into the new module's configuration; replacing the configuration afterwards would discard
	 * those names. Then the resource counter is copied or replaced, and the status-numeric slots
	 * are rebuilt from the old module.
	 */
	public static void loadSBusWallModule(BSBusWallModule oldModule, BSBusWallModule newModule){
			newModule.setKFConfiguration((BKFConfig)oldModule.getKFConfiguration().newCopy());
			newModule.copyFromLibItem(oldModule);
			if(oldModule.get(stringTable[49]) != null){
				if(newModule.get(stringTable[49]) == null){
					newModule.add(stringTable[49], (BKFResourceCounter)oldModule.get(stringTable[49]).newCopy());
					if(toggleFlag) newModule.set(stringTable[49], (BKFResourceCounter)oldModule.get(stringTable[49]).newCopy());
				}else{
					newModule.set(stringTable[49], (BKFResourceCounter)oldModule.get(stringTable[49]).newCopy());
				}
			}
			generateSlotsForLoadedItem(oldModule, newModule);
	}
	/**
	 * Removes every dynamic BStatusNumeric from the copy, then re-adds each one from the old block
	 * with a new copy of its value, its facets and its flags.
	 */
	public static void generateSlotsForLoadedItem(BSBusWallModule oldBlock, BSBusWallModule copyBlock){
		boolean toggleFlag = BSBusWallModule.toggleFlag;
		//Remove the status numeric slots of the copy.
		Property[] changedProps = copyBlock.getDynamicPropertiesArray();
		for(int i=0; (toggleFlag && i==0) || i<changedProps.length; i++){
			if(changedProps[i].getType().equals(BStatusNumeric.TYPE)){
				copyBlock.remove(changedProps[i].getName());
			}
		}
		//Copy the status numeric slots of the old block.
		Property[] copyProps = oldBlock.getDynamicPropertiesArray();
		// The new slot name comes from escaping the old property's default display name, not from
		// its slot name.
		for (int j =0; j<copyProps.length; j++){
			if(copyProps[j].getType().equals(BStatusNumeric.TYPE)){
				BStatusNumeric statNumericProp = (BStatusNumeric)oldBlock.get(copyProps[j].getName()).newCopy();
				BFacets facet = oldBlock.getSlotFacets(oldBlock.getSlot(copyProps[j].getName()));
				int flag = oldBlock.getFlags(oldBlock.getSlot(copyProps[j].getName()));
				copyBlock.add(SlotPath.escape(copyProps[j].getDefaultDisplayName(null)), statNumericProp,flag , facet, null);
			}
		}
	}
	

	/**
	 * Keeps the block name and the bound TI device in step with a new slot name. It writes the
	 * name to general settings, renames the TI device, stores its ref again and writes getPathToCP
	 * under stringTable[38] in the device data. It expects a controller root and a bound device,
	 * since both are used directly.
	 */
	public void nameChanged(String oldName, Context ctx){
		if(getName() != null){
			getKFConfiguration().getGeneralSettingsConfig().setBlockName(getName());
			
			BSylkTIFolder sylkTIFolder = findSylkTIFolder();
			BUtilityClass.customLease(sylkTIFolder, 5);
			
			BSylkTIDevice sylkTIDevice = sylkTIFolder.getDeviceByRef(getSylkTIDeviceRef());
			sylkTIDevice.setDeviceName(getName());
			this.setSylkTIDeviceRef(sylkTIDevice.getRef());
			sylkTIDevice.setDeviceData(
					BFacets.make(stringTable[38], 
							getPathToCP()));
			}
		}
	/**
	 * Returns null when the root item is not an ISpyderDevice; createSylkTIStructure and started
	 * check for that null.
	 */
	private final BSylkTIFolder findSylkTIFolder() {
		BILibItem applicationFb = BUtilityClass.getRootLibItem(this);
		if(applicationFb != null && applicationFb instanceof ISpyderDevice){
			BSylkTIFolder sylkTIFolder = ((ISpyderDevice)applicationFb).getSylkTIFolder();
			BUtilityClass.customLease(sylkTIFolder, 5);
			return sylkTIFolder;
		}
		return null;
	}
	/**
	 * The icon path is stringTable[37], then this type's module name, then stringTable[36].
	 */
	public BIcon getIcon()
	  {
		BIcon icon = BIcon.make(new StringBuffer(stringTable[37]).append(TYPE.getModule().getModuleName()).append(stringTable[36]).toString());
		return icon;
	}
	/**
	 * Gives this block's path relative to the root library item by cutting the root's slot path
	 * string off the front of this block's. Example: root /a/b and block /a/b/c/d give /c/d. The
	 * root must be a BComponent ancestor.
	 */
	public BString getPathToCP(){
		return BString.make(this.getSlotPath().toString()
				.substring(((BComponent)BUtilityClass.getRootLibItem(this))
						.getSlotPath().toString().length()));
	}

	public void descendantsStarted() throws Exception
	{
		super.descendantsStarted();
		// Runs only outside a station or after the station has started, so a station that is still
		// starting keeps the stored model.
		if (Sys.getStation() == null || Sys.isStationStarted()) 
		{
			try
			{
				BGeneralSettingsConfig generalConfig = this.getKFConfiguration().getGeneralSettingsConfig();
				// If the default model is selected and the image path lacks the model marker, set this model as TR70
				if (generalConfig.getModelSelected().equals(BGeneralSettingsConfig.modelSelected.getDefaultValue()) && generalConfig.getSelectedModelImagePath().indexOf(stringTable[52])==-1)
				{
					generalConfig.setModelSelected(BEnumWallModuleModel.tr70);
				}
			}
			catch(LocalizableRuntimeException lre)
			{
				lre.printStackTrace();
			}
		}
		return;
			
	}
	
	/**
	 * Acts only outside a station or once the station has started. When the controller lacks child
	 * stringTable[71], it creates the TI structure and syncs the folder at this block's address.
	 */
	public void started() 
	{
		if(Sys.getStation()==null||Sys.isStationStarted())
		{
			getKFConfiguration().getGeneralSettingsConfig().setBlockName(this.getName());
			setFlags(getSlot(stringTable[72]), 4);
			final BComplex parent = getParent();
			// A parent that is not a BIMacro stops here, after the block-name sync and the flag
			// change on slot stringTable[72] but before super.started.
			if(!(parent instanceof BIMacro))return;
		
			super.started();
			
			ISpyderDevice controller = ((BIMacro)parent).getSpyder();
			if(controller!=null && ((BComponent)controller).get(stringTable[71])==null)
			{
				createSylkTIStructure();
				try 
				{
					BSylkTIFolder sylkFolder = findSylkTIFolder();
					if(sylkFolder!=null)
					{
						BUtilityClass.customLease(sylkFolder,5);
						sylkFolder.syncToCP_NIFolder(getSylkAddress(),-1);
					}
				}catch(LocalizableRuntimeException lre)
				{
					lre.printStackTrace();
				}
			}
						
			// A block id of -1 gets its defaults. Inside a station the block's own loaded slot is
			// then cleared.
			if(-1==getNBlockID()) createProperties();
			
			if(Sys.getStation()!=null)  setLoadedAbs(false);
		}
	}
	
	/**
	 * Binds this block to a TI device in the controller's folder and fills that device from the
	 * configuration. The device found by ref is reused only if its device data under
	 * stringTable[38] equals getPathToCP. Otherwise, or when none exists, a new device is made for
	 * the model's enum and added, and its ref is stored.
	 */
	public void createSylkTIStructure() 
	{
		boolean toggleFlag = BSBusWallModule.toggleFlag;
		
		BSylkTIFolder sylkFolder = findSylkTIFolder();
		
		if(sylkFolder==null) return;
		BUtilityClass.customLease(sylkFolder,5);
		
		BSylkTIDevice sylkDeviceToBeBindedWithFb = sylkFolder.getDeviceByRef(getSylkTIDeviceRef());
		BEnum model = getKFConfiguration().getGeneralSettingsConfig().getModelSelected();
		BEnum sylkEnum = BSylkTIDeviceModelEnum.getEnumByItem(model.toString()); 
		
		// Comparing the stored path with getPathToCP keeps a copied block from taking over the
		// device that belongs to the block it was copied from, since the two have different paths.
		if(sylkDeviceToBeBindedWithFb!=null&&!sylkDeviceToBeBindedWithFb.getDeviceData().gets(stringTable[38], "").equals(getPathToCP().getString()))
		{
			sylkDeviceToBeBindedWithFb=null;
		}
		
		if(sylkDeviceToBeBindedWithFb==null)
		{
			sylkDeviceToBeBindedWithFb = SylkTIDeviceFactory.getInstance().makeTIDevice(sylkEnum);
			setSylkTIDeviceRef("");
			sylkFolder.addDevice(sylkDeviceToBeBindedWithFb);
			setSylkTIDeviceRef(sylkDeviceToBeBindedWithFb.getRef());
		}
		
		// A device that already has dynamic properties is left as it is, and the method returns
		// before the address and name are written.
		if (sylkDeviceToBeBindedWithFb.getDynamicPropertiesArray().length>0)  
			return ;
		sylkDeviceToBeBindedWithFb.setDeviceData(BFacets.make(stringTable[38], getPathToCP()));
		
		//do the mapping;
		try
		{
			BUtilityClass.isDownloadOrUploadInProgress(this);
			BSylkTIConfig mInSylkTIConfig = new BSylkTIConfig();
			BSylkTIConfig mOutSylkTIConfig = new BSylkTIConfig();
			BSylkTIOutput mySleOut =new BSylkTIOutput();
			BUnit sylkTempUnit = getTempSylkUnit();
			BUnit unit = getTempDisplayUnit();
			int ordinal = sylkEnum.getOrdinal();
		// Ordinals 1 through 8 of the TI device-model enum get a temperature calibration field and
		// a humidity field, both bounded -9 through 9. Humidity has calibration purpose only for
		// ordinals 2, 4, 6 and 8 and purpose others for the rest.
		if(isTr40Ordinal(ordinal)||isTr42Ordinal(ordinal)){ //for tr40 and tr42
			mInSylkTIConfig.addF32Field(
					stringTable[70], 
					0f, 
					spyderUnits.getUnit(stringTable[99]), 
					BSylkTIFieldPurposeEnum.calibration,
					sylkDeviceToBeBindedWithFb.getRef()+stringTable[97], stringTable[94],-9f,9f);
			if(ordinal == 2 || ordinal == 4 || ordinal == 6 || ordinal == 8){
				mInSylkTIConfig.addF32Field(
						stringTable[67], 
						0f, 
						BUnit.getUnit(stringTable[103]), 
						BSylkTIFieldPurposeEnum.calibration,
						sylkDeviceToBeBindedWithFb.getRef()+stringTable[101], stringTable[95],-9f,9f);
				if(toggleFlag)
					mInSylkTIConfig.addF32Field(
							stringTable[67], 
							0f, 
							BUnit.getUnit(stringTable[103]), 
							BSylkTIFieldPurposeEnum.others,
							sylkDeviceToBeBindedWithFb.getRef()+stringTable[101], stringTable[95],-9f,9f);
	        }
			else
				mInSylkTIConfig.addF32Field(
							stringTable[67], 
							0f, 
							BUnit.getUnit(stringTable[103]), 
							BSylkTIFieldPurposeEnum.others,
							sylkDeviceToBeBindedWithFb.getRef()+stringTable[101], stringTable[95],-9f,9f);
		//To add the user editable parameters only for the TR42.
			if(isTr42Ordinal(ordinal)){
				// Only ordinals 5 through 8 get the editable output fields: high and low limits
				// bounded by getHighLowLimitRangeValues, set-point type, temperature unit,
				// override type, password from 0 through 9999, home screen and language.
				Array tempAbsMinMax = getHighLowLimitRangeValues();
				int minLimit = BInteger.make(tempAbsMinMax.get(0).toString()).getInt(); 
				int maxLimit = BInteger.make(tempAbsMinMax.get(1).toString()).getInt();
				
				mOutSylkTIConfig.addF32Field(
						stringTable[46], 
						0f, 
						sylkTempUnit, 
						null,
						null,
						null,
						minLimit, 
						maxLimit);
				mOutSylkTIConfig.addF32Field(
						stringTable[44], 
						0f, 
						sylkTempUnit, 
						null,
						null,
						null,
						minLimit,
						maxLimit);
				mOutSylkTIConfig.addE8Field(
						stringTable[93], 
						BDynamicEnum.make(BEnumSetPointTypes.Numerical), 
						null,
						null,
						null);
				// The temperature unit field is Celsius when getTempDisplayUnit's unit name equals
				// stringTable[41], ignoring case, and Fahrenheit otherwise.
				if(stringTable[41].equalsIgnoreCase(unit.getUnitName())){
					mOutSylkTIConfig.addE8Field(
							stringTable[88], 
							BDynamicEnum.make(BEnumParameterTempUnits.Celsius), 
							null,
							null,
							null);
					if(toggleFlag)
						mOutSylkTIConfig.addE8Field(
								stringTable[88], 
								BDynamicEnum.make(BEnumParameterTempUnits.Fahrenheit), 
								null,
								null,
								null);
				}
				else{
					mOutSylkTIConfig.addE8Field(
							stringTable[88], 
							BDynamicEnum.make(BEnumParameterTempUnits.Fahrenheit), 
							null,
							null,
							null);
				}
				mOutSylkTIConfig.addE8Field(
						stringTable[98], 
						BEnumTr42OverrideType.threeHours, 
						null,
						null,
						null);
				mOutSylkTIConfig.addU16Field(
						stringTable[61], 
						0, 
						BUnit.NULL, 
						null,
						null,
						null,
						0,
						9999);
				mOutSylkTIConfig.addE8Field(
						stringTable[58], 
						BDynamicEnum.make(BEnumHomeScreenOptions.Temp), 
						null,
						null,
						null);
				mOutSylkTIConfig.addE8Field(
						stringTable[89], 
						BDynamicEnum.make(BEnumLanguage.english), 
						null,
						null,
						null);
			}
			// The output gets a temperature field in the device unit and a humidity field, both
			// bounded -999 through 9999.
			mySleOut.addF32Field(stringTable[70], 0f, 
					sylkTempUnit,null,null,null,-999f,9999f);
				
			mySleOut.addF32Field(stringTable[67], 0f, 
					BUnit.getUnit(stringTable[103]),null,null,null,-999f,9999f);
						
		}
		// For ordinals 5 through 8 the steps run in order: UI fields, sensor limits, setpoint
		// limits, then unit facets on the limit fields just bounded. Other models only get sensor
		// limits.
		if(isTr42Ordinal(ordinal)){
			applyUiFieldsToTI(mOutSylkTIConfig,this);
			applySensorLimits(mInSylkTIConfig,this);
			applySetPointLimits(mOutSylkTIConfig,this);
			applyTempFacets(mOutSylkTIConfig,this);
			if(toggleFlag)
				applySensorLimits(mInSylkTIConfig,this);
		}
		else applySensorLimits(mInSylkTIConfig,this);
		// Configs are attached only for ordinals outside 9 through 14: the input config as
		// stringTable[96], the output config as [102] for ordinals 5 through 8 only, and the
		// output as [100]. Any exception is printed, and the address and name steps below still
		// run.
		if(ordinal != 9 && ordinal != 10 && ordinal != 11 && ordinal != 12 && ordinal!=13 && ordinal!=14){
			sylkDeviceToBeBindedWithFb.add(stringTable[96], mInSylkTIConfig);
			if(isTr42Ordinal(ordinal)){
				sylkDeviceToBeBindedWithFb.add(stringTable[102], mOutSylkTIConfig);

			}
			sylkDeviceToBeBindedWithFb.add(stringTable[100],mySleOut);
		}
	}
	catch(Exception any)
	{
		any.printStackTrace();
	}
		// Address and name are written to the device even when the mapping step failed.
		sylkDeviceToBeBindedWithFb.setAddress(this.getKFConfiguration().getGeneralSettingsConfig().getWallModuleAdress().getOrdinal());
		
		sylkDeviceToBeBindedWithFb.setDeviceName(this.getKFConfiguration().getGeneralSettingsConfig().getBlockName());
		 // When the folder holds duplicate addresses, checked outside a station or once it has
		 // started, a fresh address from newSylkAddress replaces both this block's address and the
		 // device's.
		 if( (Sys.getStation() != null && Sys.isStationStarted() || Sys.getStation() == null)
		 && sylkFolder.hasDuplicateAddresses()){
			int address = sylkFolder.newSylkAddress();
			getKFConfiguration().getGeneralSettingsConfig().setWallModuleAdress(BEnumWallModuleAddress.make(address));
			sylkDeviceToBeBindedWithFb.setAddress(address);
		}
	}
	/**
	 * The ordinal groups 5 through 8 here and 1 through 4 in isTr40Ordinal are the same numbers
	 * that getDeviceInfo and getSizeInProxyFile test on the model ordinal.
	 */
	private final boolean isTr42Ordinal(int ordinal){
  		if(ordinal == 5 || ordinal == 6 || ordinal == 7 || ordinal == 8 )
  			return true;  		
  		else return false;
  	}
  
  private final boolean isTr40Ordinal(int ordinal){
  		if(ordinal == 1 || ordinal == 2 || ordinal == 3 || ordinal == 4)
  			return true;  		
  		else return false;
  	}

  
  /**
   * Caches for loadClass results, filled on first use; moduleClass feeds TYPE in the static
   * initializer.
   */
  static Class moduleClass;
  static Class categoryClass;
  static Class parameterClass;
  static Class arrayElementClass;
  	// When set, loops run their first pass before checking the bound
  	// and some branches fall through to the following ones.
  	public static boolean toggleFlag = false;
  /**
   * Filled once with 105 entries. Every slot name, facet key and property name looked up by index
   * comes from here, so reordering entries would change those names everywhere.
   */
  private static final String[] stringTable;
  static
  {
	  // Every static final field must be assigned exactly once in this block. The name constants
	  // and stringTable come first, then the properties, TYPE and spyderUnits.
	  int i = 105;
	  String[] obj = new String[i];

	  HIGH_LIMIT = xorDecodeString(xorDecodeChars(""));
	  NO_OF_DECIMALS = xorDecodeString(xorDecodeChars(""));
	  DEFAULT_VALUE = xorDecodeString(xorDecodeChars(""));
	  DEFAULT_SYSTEM_COMMAND = xorDecodeString(xorDecodeChars(""));
	  LOW_LIMIT = xorDecodeString(xorDecodeChars(""));
	  DEFAULT_FAN_STATE = xorDecodeString(xorDecodeChars(""));
	  SENSOR_DEFAULT_VALUE = xorDecodeString(xorDecodeChars(""));
	  obj[0] = xorDecodeString(xorDecodeChars(""));
	  obj[1] = xorDecodeString(xorDecodeChars(""));
	  obj[2] = xorDecodeString(xorDecodeChars(""));
	  obj[3] = xorDecodeString(xorDecodeChars(""));
	  obj[4] = xorDecodeString(xorDecodeChars(""));
	  obj[5] = xorDecodeString(xorDecodeChars(""));
	  obj[6] = xorDecodeString(xorDecodeChars(""));
	  obj[7] = xorDecodeString(xorDecodeChars(""));
	  obj[8] = xorDecodeString(xorDecodeChars(""));
	  obj[9] = xorDecodeString(xorDecodeChars(""));
	  obj[10] = xorDecodeString(xorDecodeChars(""));
	  obj[11] = xorDecodeString(xorDecodeChars(""));
	  obj[12] = xorDecodeString(xorDecodeChars(""));
	  obj[13] = xorDecodeString(xorDecodeChars(""));
	  obj[14] = xorDecodeString(xorDecodeChars(""));
	  obj[15] = xorDecodeString(xorDecodeChars(""));
	  obj[16] = xorDecodeString(xorDecodeChars(""));
	  obj[17] = xorDecodeString(xorDecodeChars(""));
	  obj[18] = xorDecodeString(xorDecodeChars(""));
	  obj[19] = xorDecodeString(xorDecodeChars(""));
	  obj[20] = xorDecodeString(xorDecodeChars(""));
	  obj[21] = xorDecodeString(xorDecodeChars(""));
	  obj[22] = xorDecodeString(xorDecodeChars(""));
	  obj[23] = xorDecodeString(xorDecodeChars(""));
	  obj[24] = xorDecodeString(xorDecodeChars(""));
	  obj[25] = xorDecodeString(xorDecodeChars(""));
	  obj[26] = xorDecodeString(xorDecodeChars(""));
	  obj[27] = xorDecodeString(xorDecodeChars(""));
	  obj[28] = xorDecodeString(xorDecodeChars(""));
	  obj[29] = xorDecodeString(xorDecodeChars(""));
	  obj[30] = xorDecodeString(xorDecodeChars(""));
	  obj[31] = xorDecodeString(xorDecodeChars(""));
	  obj[32] = xorDecodeString(xorDecodeChars(""));
	  obj[33] = xorDecodeString(xorDecodeChars(""));
	  obj[34] = xorDecodeString(xorDecodeChars(""));
	  obj[35] = xorDecodeString(xorDecodeChars(""));
	  obj[36] = xorDecodeString(xorDecodeChars(""));
	  obj[37] = xorDecodeString(xorDecodeChars(""));
	  obj[38] = xorDecodeString(xorDecodeChars(""));
	  obj[39] = xorDecodeString(xorDecodeChars(""));
	  obj[40] = xorDecodeString(xorDecodeChars(""));
	  obj[41] = xorDecodeString(xorDecodeChars(""));
	  obj[42] = xorDecodeString(xorDecodeChars(""));
	  obj[43] = xorDecodeString(xorDecodeChars(""));
	  obj[44] = xorDecodeString(xorDecodeChars(""));
	  obj[45] = xorDecodeString(xorDecodeChars(""));
	  obj[46] = xorDecodeString(xorDecodeChars(""));
	  obj[47] = xorDecodeString(xorDecodeChars(""));
	  obj[48] = xorDecodeString(xorDecodeChars(""));
	  obj[49] = xorDecodeString(xorDecodeChars(""));
	  obj[50] = xorDecodeString(xorDecodeChars(""));
	  obj[51] = xorDecodeString(xorDecodeChars(""));
	  obj[52] = xorDecodeString(xorDecodeChars(""));
	  obj[53] = xorDecodeString(xorDecodeChars(""));
	  obj[54] = xorDecodeString(xorDecodeChars(""));
	  obj[55] = xorDecodeString(xorDecodeChars(""));
	  obj[56] = xorDecodeString(xorDecodeChars(""));
	  obj[57] = xorDecodeString(xorDecodeChars(""));
	  obj[58] = xorDecodeString(xorDecodeChars(""));
	  obj[59] = xorDecodeString(xorDecodeChars(""));
	  obj[60] = xorDecodeString(xorDecodeChars(""));
	  obj[61] = xorDecodeString(xorDecodeChars(""));
	  obj[62] = xorDecodeString(xorDecodeChars(""));
	  obj[63] = xorDecodeString(xorDecodeChars(""));
	  obj[64] = xorDecodeString(xorDecodeChars(""));
	  obj[65] = xorDecodeString(xorDecodeChars(""));
	  obj[66] = xorDecodeString(xorDecodeChars(""));
	  obj[67] = xorDecodeString(xorDecodeChars(""));
	  obj[68] = xorDecodeString(xorDecodeChars(""));
	  obj[69] = xorDecodeString(xorDecodeChars(""));
	  obj[70] = xorDecodeString(xorDecodeChars(""));
	  obj[71] = xorDecodeString(xorDecodeChars(""));
	  obj[72] = xorDecodeString(xorDecodeChars(""));
	  obj[73] = xorDecodeString(xorDecodeChars(""));
	  obj[74] = xorDecodeString(xorDecodeChars(""));
	  obj[75] = xorDecodeString(xorDecodeChars(""));
	  obj[76] = xorDecodeString(xorDecodeChars(""));
	  obj[77] = xorDecodeString(xorDecodeChars(""));
	  obj[78] = xorDecodeString(xorDecodeChars(""));
	  obj[79] = xorDecodeString(xorDecodeChars(""));
	  obj[80] = xorDecodeString(xorDecodeChars(""));
	  obj[81] = xorDecodeString(xorDecodeChars(""));
	  obj[82] = xorDecodeString(xorDecodeChars(""));
	  obj[83] = xorDecodeString(xorDecodeChars(""));
	  obj[84] = xorDecodeString(xorDecodeChars(""));
	  obj[85] = xorDecodeString(xorDecodeChars(""));
	  obj[86] = xorDecodeString(xorDecodeChars(""));
	  obj[87] = xorDecodeString(xorDecodeChars(""));
	  obj[88] = xorDecodeString(xorDecodeChars(""));
	  obj[89] = xorDecodeString(xorDecodeChars(""));
	  obj[90] = xorDecodeString(xorDecodeChars(""));
	  obj[91] = xorDecodeString(xorDecodeChars(""));
	  obj[92] = xorDecodeString(xorDecodeChars(""));
	  obj[93] = xorDecodeString(xorDecodeChars(""));
	  obj[94] = xorDecodeString(xorDecodeChars(""));
	  obj[95] = xorDecodeString(xorDecodeChars(""));
	  obj[96] = xorDecodeString(xorDecodeChars(""));
	  obj[97] = xorDecodeString(xorDecodeChars(""));
	  obj[98] = xorDecodeString(xorDecodeChars(""));
	  obj[99] = xorDecodeString(xorDecodeChars(""));
	  obj[100] = xorDecodeString(xorDecodeChars(""));
	  obj[101] = xorDecodeString(xorDecodeChars(""));
	  obj[102] = xorDecodeString(xorDecodeChars(""));
	  obj[103] = xorDecodeString(xorDecodeChars(""));
	  obj[104] = xorDecodeString(xorDecodeChars(""));
	 stringTable = (obj);
	  // The first argument of newProperty is the flag mask: loaded and attachment use 5,
	  // KFConfiguration uses 4 and the rest use 0.
	  loaded = newProperty(5,false,null);
	  UUID = newProperty(0,new String(""),null);
	  version = newProperty(0,new String(""),null);
	  ModifiedFlag = newProperty(0,0,null);
	  ApplicationId = newProperty(0,0,null);
	  KFConfiguration = newProperty(4,new BKFConfig(),null);
	  attachment = newProperty(5,new BComponent(),null);
	  description = newProperty(0,new String(""),null);
	  showMemoryMeter = newProperty(0,false,null);
	  sylkTIDeviceRef = newProperty(0,"",null);
	  // The class is resolved and cached in moduleClass only when the cache is empty, before
	  // Sys.loadType builds TYPE from it.
	  Class typeClass = moduleClass;
	  if(typeClass == null)
	  {
		  typeClass = loadClass(xorDecodeString(xorDecodeChars("")), false);
		  moduleClass = typeClass;
	  }
	  TYPE = Sys.loadType(typeClass);
	  spyderUnits = SpyderUnits.getInstance();
  }

  /**
   * With scalar false it returns the component type of the named class, so names passed with false
   * must name array classes; for any other class getComponentType returns null. A missing class
   * becomes NoClassDefFoundError, which lets a failure here abort class initialization.
   */
  static Class loadClass(String className, boolean scalar)
  {
    try
    {
      Class clazz = Class.forName(className);
      return scalar ? clazz : clazz.getComponentType();
    }
    catch (ClassNotFoundException cnf)
    {
      throw new NoClassDefFoundError(cnf.getMessage());
    }
  }
  
  
// First step of decoding a string table entry.
private static char[] xorDecodeChars(String s){
	// An input of exactly one character has that character XORed with a fixed constant; longer
	// input is returned as its char array unchanged.
	char[] chars = s.toCharArray();
	while (chars.length < 2) {
		if (chars.length != 0) {
			chars[0] ^= 0x4d;
			return chars;
		}
	}
	return chars;
}

// Second step of decoding a string table entry.
private static String xorDecodeString(char[] cs){
	// XORs each character in place with one of five fixed keys, chosen by position modulo 5, then
	// returns the interned string, so equal results share one instance.
	int i = 0;
	do {
		int key;
		switch (i % 5) {
			case 0:
				key = 53;
				break;
			case 1:
				key = 68;
				break;
			case 2:
				key = 83;
				break;
			case 3:
				key = 7;
				break;
			default:
				key = 77;
				break;
		}
		cs[i] = (char) (cs[i] ^ key);
		i++;
	} while (i < cs.length);
	return new String(cs).intern();
}

}
