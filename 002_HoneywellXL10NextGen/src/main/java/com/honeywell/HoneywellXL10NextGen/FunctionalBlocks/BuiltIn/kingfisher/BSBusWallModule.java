package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BHoneywellComponent;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BCategoryDetailsConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BFanCommandConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BKFConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BOccupancyOverrideConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BOverrideDetailsConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BParamDetailsConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BSysStatusAndCommandConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.resourceCounter.BKFResourceCounter;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui.BFanDefaultStateEnum;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui.BSysDefaultCommandEnum;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.uivalidations.actions.ActionOccupancyOverrideOnLoad;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.FunctionalBlockUIUtil;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BApplicationLogic;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.library.BILibItem;
import com.honeywell.HoneywellXL10NextGen.library.BIMacro;

import java.util.ArrayList;
import java.util.List;

import javax.baja.file.BIFile;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BUuid;

/**
 * BSBusWallModule is a library item that builds its dynamic slots
 * from the wall module configuration.
 */
public class BSBusWallModule extends BHoneywellComponent implements BILibItem {
	/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
	/*@formatter:off*/
	/*
	 This tag is to turn off automatic formatting for blocks of 
	 generated code. This is primarily to turn off automatic 
	 formatting by Eclipse for these sections.
	*/
	
	////////////////////////////////////////////////////////////////
	// Property "loaded"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code loaded} property.
	 * This property is used to save the information whether a BSBusWallModule is loaded or not
	 * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusWallModule#getLoaded
	 * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusWallModule#setLoaded
	 */
	public static final Property loaded = newProperty(5, false, null);
	
	/**
	 * Get the {@code loaded} property.
	 * This property is used to save the information whether a BSBusWallModule is loaded or not
	 * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusWallModule#loaded
	 */
	public boolean getLoaded() { return getBoolean(loaded); }
	
	////////////////////////////////////////////////////////////////
	// Property "UUID"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code UUID} property.
	 * This property is used to store UUID of a BSBusWallModule
	 * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusWallModule#getUUID
	 * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusWallModule#setUUID
	 */
	public static final Property UUID = newProperty(0, "", null);
	
	/**
	 * Get the {@code UUID} property.
	 * This property is used to store UUID of a BSBusWallModule
	 * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusWallModule#UUID
	 */
	public String getUUID() { return getString(UUID); }
	
	/**
	 * Set the {@code UUID} property.
	 * This property is used to store UUID of a BSBusWallModule
	 * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusWallModule#UUID
	 */
	public void setUUID(String v) { setString(UUID, v, null); }
	
	////////////////////////////////////////////////////////////////
	// Property "version"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code version} property.
	 * This property is responsible for saving the version of a BSBusWallModule
	 * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusWallModule#getVersion
	 * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusWallModule#setVersion
	 */
	public static final Property version = newProperty(0, "", null);
	
	/**
	 * Get the {@code version} property.
	 * This property is responsible for saving the version of a BSBusWallModule
	 * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusWallModule#version
	 */
	public String getVersion() { return getString(version); }
	
	/**
	 * Set the {@code version} property.
	 * This property is responsible for saving the version of a BSBusWallModule
	 * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusWallModule#version
	 */
	public void setVersion(String v) { setString(version, v, null); }
	
	////////////////////////////////////////////////////////////////
	// Property "ModifiedFlag"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code ModifiedFlag} property.
	 * This property is responsible for saving modifying information of a BSBusWallModule
	 * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusWallModule#getModifiedFlag
	 * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusWallModule#setModifiedFlag
	 */
	public static final Property ModifiedFlag = newProperty(0, 0, null);
	
	/**
	 * Get the {@code ModifiedFlag} property.
	 * This property is responsible for saving modifying information of a BSBusWallModule
	 * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusWallModule#ModifiedFlag
	 */
	public int getModifiedFlag() { return getInt(ModifiedFlag); }
	
	/**
	 * Set the {@code ModifiedFlag} property.
	 * This property is responsible for saving modifying information of a BSBusWallModule
	 * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusWallModule#ModifiedFlag
	 */
	public void setModifiedFlag(int v) { setInt(ModifiedFlag, v, null); }
	
	////////////////////////////////////////////////////////////////
	// Property "ApplicationId"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code ApplicationId} property.
	 * This property is responsible for saving application id of a BSBusWallModule
	 * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusWallModule#getApplicationId
	 * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusWallModule#setApplicationId
	 */
	public static final Property ApplicationId = newProperty(0, 0, null);
	
	/**
	 * Get the {@code ApplicationId} property.
	 * This property is responsible for saving application id of a BSBusWallModule
	 * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusWallModule#ApplicationId
	 */
	public int getApplicationId() { return getInt(ApplicationId); }
	
	/**
	 * Set the {@code ApplicationId} property.
	 * This property is responsible for saving application id of a BSBusWallModule
	 * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusWallModule#ApplicationId
	 */
	public void setApplicationId(int v) { setInt(ApplicationId, v, null); }
	
	////////////////////////////////////////////////////////////////
	// Property "KFConfiguration"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code KFConfiguration} property.
	 * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusWallModule#getKFConfiguration
	 * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusWallModule#setKFConfiguration
	 */
	public static final Property KFConfiguration = newProperty(4, new BKFConfig(), null);
	
	/**
	 * Get the {@code KFConfiguration} property.
	 * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusWallModule#KFConfiguration
	 */
	public BKFConfig getKFConfiguration() { return (BKFConfig)get(KFConfiguration); }
	
	/**
	 * Set the {@code KFConfiguration} property.
	 * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusWallModule#KFConfiguration
	 */
	public void setKFConfiguration(BKFConfig v) { set(KFConfiguration, v, null); }
	
	////////////////////////////////////////////////////////////////
	// Property "attachment"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code attachment} property.
	 * This property is responsible for saving all the attachments of a BSBusWallModule
	 * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusWallModule#getAttachment
	 * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusWallModule#setAttachment
	 */
	public static final Property attachment = newProperty(5, new BComponent(), null);
	
	/**
	 * Get the {@code attachment} property.
	 * This property is responsible for saving all the attachments of a BSBusWallModule
	 * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusWallModule#attachment
	 */
	public BComponent getAttachment() { return (BComponent)get(attachment); }
	
	/**
	 * Set the {@code attachment} property.
	 * This property is responsible for saving all the attachments of a BSBusWallModule
	 * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusWallModule#attachment
	 */
	public void setAttachment(BComponent v) { set(attachment, v, null); }
	
	////////////////////////////////////////////////////////////////
	// Property "description"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code description} property.
	 * This property is responsible for saving description of a BSBusWallModule
	 * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusWallModule#getDescription
	 * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusWallModule#setDescription
	 */
	public static final Property description = newProperty(0, "", null);
	
	/**
	 * Get the {@code description} property.
	 * This property is responsible for saving description of a BSBusWallModule
	 * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusWallModule#description
	 */
	public String getDescription() { return getString(description); }
	
	/**
	 * Set the {@code description} property.
	 * This property is responsible for saving description of a BSBusWallModule
	 * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusWallModule#description
	 */
	public void setDescription(String v) { setString(description, v, null); }
	
	////////////////////////////////////////////////////////////////
	// Property "KFName"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code KFName} property.
	 * This property is responsible for saving the name of a BSBusWallModule
	 * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusWallModule#getKFName
	 * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusWallModule#setKFName
	 */
	public static final Property KFName = newProperty(0, "", null);
	
	/**
	 * Get the {@code KFName} property.
	 * This property is responsible for saving the name of a BSBusWallModule
	 * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusWallModule#KFName
	 */
	public String getKFName() { return getString(KFName); }
	
	/**
	 * Set the {@code KFName} property.
	 * This property is responsible for saving the name of a BSBusWallModule
	 * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusWallModule#KFName
	 */
	public void setKFName(String v) { setString(KFName, v, null); }
	
	////////////////////////////////////////////////////////////////
	// Property "showMemoryMeter"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the {@code showMemoryMeter} property.
	 * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusWallModule#getShowMemoryMeter
	 * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusWallModule#setShowMemoryMeter
	 */
	public static final Property showMemoryMeter = newProperty(0, false, null);
	
	/**
	 * Get the {@code showMemoryMeter} property.
	 * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusWallModule#showMemoryMeter
	 */
	public boolean getShowMemoryMeter() { return getBoolean(showMemoryMeter); }
	
	/**
	 * Set the {@code showMemoryMeter} property.
	 * @see com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusWallModule#showMemoryMeter
	 */
	public void setShowMemoryMeter(boolean v) { setBoolean(showMemoryMeter, v, null); }

	/*@formatter:on*/
	/*- ------------ END BAJA AUTO GENERATED CODE ------------ -*/

	//////////////////////////////////////////////////////////////////////////////////////////////////////	
	// BilItem method 1 : getVendor()
	//////////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Returns the vendor name
	 * @return String
	 */
	public String getVendor() {
		return decodedStrings[32];
	}

	//////////////////////////////////////////////////////////////////////////////////////////////////////	
	// BilItem method 2: setVendor()
	//////////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * There is no need to set vendor name
	 */
	public void setVendor(String vendor) {

	}

	//////////////////////////////////////////////////////////////////////////////////////////////////////	
	// BilItem method 3: updateItemState
	//////////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Assigns a new UUID so that the item becomes a new project.
	 */
	public boolean updateItemState() {
		FunctionalBlockUIUtil.LOG.trace(decodedStrings[25] + this.getModifiedFlag());
		BApplicationLogic.setNewUUID(this, null);
		return true;
	}
	
	//////////////////////////////////////////////////////////////////////////////////////////////////////	
	// BilItem method 4: getItemType
	//////////////////////////////////////////////////////////////////////////////////////////////////////
	public int getItemType() {
		return 2;
	}

	//////////////////////////////////////////////////////////////////////////////////////////////////////	
	// BilItem method 5: setItemType
	//////////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * There is no need to set item type
	 */
	public void setItemType(int itemType) {

	}

	///////////////////////////////////////////////////////////////////////////////
	// BilItem method 6: getItemComponents()
	///////////////////////////////////////////////////////////////////////////////
	/**
	 * Get array of Child components under this module
	 */
	public BComponent[] getItemComponents() {
		return this.getChildComponents();
	}

	/////////////////////////////////////////////////////////////////////////////////
	// BilItem method 7: setItemComponents()
	/////////////////////////////////////////////////////////////////////////////////
	/**
	 * Child components are not set on this module
	 */
	public void setItemComponents(BComponent[] components) {
	}

	/////////////////////////////////////////////////////////////////////////////////
	// BilItem method 8: getItemName
	/////////////////////////////////////////////////////////////////////////////////
	/**
	 * Gets the module project Name
	 */
	public String getItemName() {
		return getKFName();
	}

	/////////////////////////////////////////////////////////////////////////////////
	// BilItem method 9:setItemName()
	/////////////////////////////////////////////////////////////////////////////////
	/**
	 * Sets the module project Name
	 */
	public void setItemName(String itemName) {
		setKFName(itemName);
	}

	/////////////////////////////////////////////////////////////////////////////////
	// BilItem method 10: getCustomAttr
	/////////////////////////////////////////////////////////////////////////////////
	/**
	 * Developer can keep some unique identification for their library items in third party modules
	 */
	public int getCustomAttr() {
		return 3;
	}

	/////////////////////////////////////////////////////////////////////////////////
	// BilItem method 11: setCustomAttr
	/////////////////////////////////////////////////////////////////////////////////
	/**
	 * Developer can keep some unique identification for their library items in third party modules
	 * 
	 */
	public void setCustomAttr(int attr) {

	}

	/////////////////////////////////////////////////////////////////////////////////
	// BilItem method 12: getAttachments
	/////////////////////////////////////////////////////////////////////////////////
	/**
	 * Gets all the attachments in an-array for a BSBusWallModule
	 */
	public BOrd[] getAttachments() {
		Class OrdType = null;
		
		try {
			OrdType = java.lang.Class.forName(decodedStrings[2]);
			return (BOrd[])this.getAttachment().getChildren(OrdType);
		} catch(Exception ex){
			ex.printStackTrace();
			return null;
		}
	}

	/////////////////////////////////////////////////////////////////////////////////
	// BilItem method 13:setAttachments
	/////////////////////////////////////////////////////////////////////////////////
	/**
	 * Sets the attachments in an-array to BSBusWallModule
	 */
	public void setAttachments(BOrd[] attachments) {

		BComponent container = new BComponent();

		if (null == attachments) {
			this.setAttachment(container);
			return;
		}

		for (int i = 0; i < attachments.length; i++) {
			container.add(SlotPath.escape(((BIFile)attachments[i].get()).getFileName()),
					attachments[i]);
		}
		this.setAttachment(container);
	}

	/////////////////////////////////////////////////////////////////////////////////
	// BilItem method 14: isLoaded
	/////////////////////////////////////////////////////////////////////////////////
	/**
	 * Returns whether the root library item is loaded
	 * 
	 */
	public boolean isLoaded() {
		return BApplicationLogic.isRootLoaded(this);
	}

	/////////////////////////////////////////////////////////////////////////////////
	// BilItem method 15: setLoaded
	/////////////////////////////////////////////////////////////////////////////////
	/**
	 * Sets the loaded state on the root library item
	 */
	public void setLoaded(boolean flag) {
		BILibItem rootItem = BUtilityClass.getRootLibItem(this);
		if (rootItem == this) {
			setBoolean(loaded, flag, null);
		} else {
			rootItem.setLoaded(flag);
		}
	}
	
	////////////////////////////////////////////////////////////////////////////////
	// Method: isRootLoaded
	/////////////////////////////////////////////////////////////////////////////////
	/**
	 * Utility Method returns whether the root library item is loaded
	 * 
	 */
	
	public static boolean isRootLoaded(BILibItem rtitem) {
	    BILibItem rootItem = BUtilityClass.getRootLibItem(rtitem);
        return rootItem.getLoaded();
    }
	
	/////////////////////////////////////////////////////////////////////////////////
	// BilItem method 16: setLoadedAbs
	/////////////////////////////////////////////////////////////////////////////////
	/**
	 * Sets absolute loaded state
	 * 
	 */
	public void setLoadedAbs(boolean flag) {
		setBoolean(loaded, flag, null);
	}

	/////////////////////////////////////////////////////////////////////////////////
	// BilItem method 17: itemStarted
	/////////////////////////////////////////////////////////////////////////////////
	public void itemStarted() {

	}

	/////////////////////////////////////////////////////////////////////////////////
	// BilItem method 18: initialize
	/////////////////////////////////////////////////////////////////////////////////
	/**
	 * Assigns a UUID and a default name when they are empty
	 */
	public void initialize() {
		if (getUUID().compareToIgnoreCase("") == 0) {
			setUUID(BUuid.make().toString());
		}

		if (getKFName().compareToIgnoreCase("") == 0) {
			setKFName(decodedStrings[0]);
		}
	}

	/////////////////////////////////////////////////////////////////////////////////
	// BilItem method 19: cleanup
	/////////////////////////////////////////////////////////////////////////////////
	public void cleanup() {

	}

	
	public static int toggleState;

	public Type getType() {
		return TYPE;
	}

	static int facetIdCounter;

	public static final String LOW_LIMIT = decrypt(xorChars(""));

	public static final String DEFAULT_FAN_STATE = decrypt(xorChars(""));

	public static final String DEFAULT_VALUE = decrypt(xorChars(""));

	public static final String NO_OF_DECIMALS = decrypt(xorChars(""));

	public static final String DEFAULT_SYSTEM_COMMAND = decrypt(xorChars(""));

	public static final String HIGH_LIMIT = decrypt(xorChars(""));

	public static final String SENSOR_DEFAULT_VALUE = decrypt(xorChars(""));

	public static final int NUMBER_OF_FAN_ENUM_VALUES = 4;

	/* Strings used as slot names, facet keys and facet values */
	private static final String[] decodedStrings = new String[] {
			decrypt(xorChars("")), decrypt(xorChars("")), decrypt(xorChars("")), decrypt(xorChars("")),
			decrypt(xorChars("")), decrypt(xorChars("")), decrypt(xorChars("")), decrypt(xorChars("")),
			decrypt(xorChars("")), decrypt(xorChars("")), decrypt(xorChars("")), decrypt(xorChars("")),
			decrypt(xorChars("")), decrypt(xorChars("")), decrypt(xorChars("")), decrypt(xorChars("")),
			decrypt(xorChars("")), decrypt(xorChars("")), decrypt(xorChars("")), decrypt(xorChars("")),
			decrypt(xorChars("")), decrypt(xorChars("")), decrypt(xorChars("")), decrypt(xorChars("")),
			decrypt(xorChars("")), decrypt(xorChars("")), decrypt(xorChars("")), decrypt(xorChars("")),
			decrypt(xorChars("")), decrypt(xorChars("")), decrypt(xorChars("")), decrypt(xorChars("")),
			decrypt(xorChars("")), decrypt(xorChars("")), decrypt(xorChars("")), decrypt(xorChars("")),
			decrypt(xorChars(""))};

	
	public static void loadSBusWallModule(BSBusWallModule loadedItem, BSBusWallModule targetItem) {

		targetItem.setKFConfiguration((BKFConfig) loadedItem.getKFConfiguration().newCopy());
		targetItem.copyFromLibItem(loadedItem);
		
		// copy the resource counter, replacing an existing one
		if (loadedItem.get(decodedStrings[1]) != null) {
			if (targetItem.get(decodedStrings[1]) == null) {
				targetItem.add(decodedStrings[1], (BKFResourceCounter)loadedItem.get(decodedStrings[1]).newCopy());
			}
			else {
				targetItem.set(decodedStrings[1], (BKFResourceCounter)loadedItem.get(decodedStrings[1]).newCopy());
			}
		}
		
		// copy slots
		generateSlotsForLoadedItem(loadedItem, targetItem);
	}
	
	///////////////////////////////////////////////////////////////////////
	// Method : generateSlotsForLoadedItem
	//
	///////////////////////////////////////////////////////////////////////
	/**
	 * Removes the BStatusNumeric dynamic slots of the target item and
	 * copies those of the loaded item into it
	 */
	public static void generateSlotsForLoadedItem(BSBusWallModule loadedItem, BSBusWallModule targetItem) {
		
		Property vParentProptyAr[] = targetItem.getDynamicPropertiesArray();
		for (int i = 0; i != vParentProptyAr.length; i++) {
			if( vParentProptyAr[i].getType().equals(BStatusNumeric.TYPE) ) {
				targetItem.remove(vParentProptyAr[i].getName());
			}
		}
		
        Property vLoadedItemPropArray[] = loadedItem.getDynamicPropertiesArray();
        BStatusNumeric vStatusNumeric = null;
        BFacets vFacets = null;
        
        for (int i = 0; i != vLoadedItemPropArray.length; i++) {
        	if (vLoadedItemPropArray[i].getType().equals(BStatusNumeric.TYPE)) {
                vStatusNumeric = (BStatusNumeric) loadedItem.get(vLoadedItemPropArray[i].getName()).newCopy();
                vFacets = loadedItem.getSlotFacets(loadedItem.getSlot(vLoadedItemPropArray[i].getName()));
                int vFlags = loadedItem.getFlags(loadedItem.getSlot(vLoadedItemPropArray[i].getName()));
                String vName = SlotPath.escape(vLoadedItemPropArray[i].getDefaultDisplayName(null));
                targetItem.add(vName, vStatusNumeric, vFlags, vFacets, null);
            }
        }
    }	
	
	
	// Following methods are used to update parent item during local copying or form import
	private static final BILibItem copyLibItemFields(BSBusWallModule sourceItem, BSBusWallModule targetItem) {
		// copy the UUID of the source item
		targetItem.setUUID(sourceItem.getUUID());

		targetItem.setItemName(sourceItem.getItemName());

		targetItem.setVersion(sourceItem.getVersion());
		targetItem.setItemType(sourceItem.getItemType());
		targetItem.setVendor(sourceItem.getVendor());

		targetItem.setModifiedFlag(sourceItem.getModifiedFlag());

		// Copy the remaining members
		targetItem.setAttachments(sourceItem.getAttachments());
		targetItem.setDescription(sourceItem.getDescription());
		targetItem.setApplicationId(sourceItem.getApplicationId());
		targetItem.setShowMemoryMeter(sourceItem.getShowMemoryMeter());
		
		return targetItem;
	}


	public BILibItem copyFromLibItem(BILibItem sourceItem) {
		return copyLibItemFields((BSBusWallModule)sourceItem, this);
	}
	
	///////////////////////////////////////////////////////////////////
	// Method : copyFromLibItemInLibrary
	///////////////////////////////////////////////////////////////////
	/**
	 * Used when copying into the library; the item name is not copied
	 * 
	 */
	
	private static final BILibItem copyLibItemFieldsForLibrary(BSBusWallModule sourceItem, BSBusWallModule targetItem) {
		
		targetItem.setUUID(sourceItem.getUUID());

		targetItem.setVersion(sourceItem.getVersion());
		targetItem.setItemType(sourceItem.getItemType());
		targetItem.setVendor(sourceItem.getVendor());
		targetItem.setModifiedFlag(sourceItem.getModifiedFlag());

		// Copy the remaining members
		targetItem.setAttachments(sourceItem.getAttachments());
		targetItem.setDescription(sourceItem.getDescription());
		targetItem.setApplicationId(sourceItem.getApplicationId());
		targetItem.setShowMemoryMeter(sourceItem.getShowMemoryMeter());
		
		return targetItem;
	}


	public BILibItem copyFromLibItemInLibrary(BILibItem sourceItem) {
		return copyLibItemFieldsForLibrary((BSBusWallModule)sourceItem, this);
	}


	// Following Methods are used for generating slots for a parent item

	public String generateKFInSlot(BParamDetailsConfig paramConfig) {
		List slotList = this.buildSlotNumericAndFacets(paramConfig);
		BStatusNumeric slotNumeric = (BStatusNumeric)slotList.get(0);
		BFacets slotFacets = (BFacets)slotList.get(1);

		String categoryName = ((BCategoryDetailsConfig)paramConfig.getParent()).getCategoryName();
		String paramName = paramConfig.getParameterName().toLowerCase();

		add(SlotPath.escape(categoryName + '.' + paramName), slotNumeric,
				268435464, slotFacets, null); 

		return (categoryName + '.' + paramName);
	}

	public String generateKFInSlot(BSysStatusAndCommandConfig sysConfig) {
		String paramName = decodedStrings[9];
		BFacets facets = BFacets.make(BFacets.make(BFacets.make(BFacets.make(BFacets.make(BFacets.make(
				BFacets.make(decodedStrings[8], Integer.toString(facetIdCounter++)),
				BFacets.make(decodedStrings[3], Integer.toString(0))),
				BFacets.make(decodedStrings[11], BDouble.make(decodedStrings[5]))),
				BFacets.make(decodedStrings[4], BDouble.make(""))),
				BFacets.make(decodedStrings[13], BDouble.make(decodedStrings[6]))),
				BFacets.make(decodedStrings[10], BDouble.make(2))),
				BFacets.make(decodedStrings[7], decodedStrings[12]));

		BStatusNumeric proxyPoint = new BStatusNumeric(0, BStatus.nullStatus);

		if (proxyPoint != null) {
			this.add(SlotPath.escape(paramName), proxyPoint,
					268435464, facets, null); 
		}

		return paramName;
	}

	public String generateKFInSlot(BOccupancyOverrideConfig occupancyOverrideConfig) {
		String slotname = decodedStrings[16];

		BFacets kfFacets = BFacets.make(BFacets.make(BFacets.make(BFacets.make(BFacets.make(BFacets.make(
				BFacets.make(decodedStrings[8], Integer.toString(facetIdCounter++)),
				BFacets.make(decodedStrings[3], Integer.toString(0))),
				BFacets.make(decodedStrings[11], BDouble.make(decodedStrings[5]))),
				BFacets.make(decodedStrings[4], BDouble.make(""))),
				BFacets.make(decodedStrings[13], BDouble.make(decodedStrings[6]))),
				BFacets.make(decodedStrings[10], BDouble.make(2))),
				BFacets.make(decodedStrings[7], decodedStrings[12]));

		BStatusNumeric kfpoint = new BStatusNumeric(0, BStatus.nullStatus);

		if (kfpoint != null) {
			this.add(SlotPath.escape(slotname), kfpoint, 268435464, kfFacets, null);
		}
		return slotname;
	}

	public String generateKFOutSlot(BParamDetailsConfig paramConfig) {
		List slotList = this.buildSlotNumericAndFacets(paramConfig);
		BStatusNumeric slotNumeric = (BStatusNumeric)slotList.get(0);
		BFacets slotFacets = (BFacets)slotList.get(1);	

		String categoryName = ((BCategoryDetailsConfig)paramConfig.getParent()).getCategoryName();
		String paramName = paramConfig.getParameterName().toUpperCase();

		add(SlotPath.escape(categoryName + '.' + paramName), slotNumeric,
				9, slotFacets, null);

		return (categoryName + '.' + paramName);
	}


	public String generateKFOutSlot(BFanCommandConfig fanCommandConfig) {
		String paramName = decodedStrings[15];

		BFacets kfFacets = BFacets.make(decodedStrings[8], Integer.toString(facetIdCounter++));

		kfFacets = getFacetForFanCommand(fanCommandConfig, kfFacets);

		BStatusNumeric kfpoint = new BStatusNumeric(0, BStatus.nullStatus);

		if (kfpoint != null) {
			this.add(SlotPath.escape(paramName), kfpoint, 
					9, kfFacets, null); 
		}

		return paramName;
	}

	public BFacets getFacetForFanCommand(BFanCommandConfig bFanCommand, BFacets kfFacets) {
		BFacets outKfFacets = kfFacets;

		outKfFacets = BFacets.make(BFacets.make(BFacets.make(outKfFacets,
				BFacets.make(decodedStrings[3], Integer.toString(NUMBER_OF_FAN_ENUM_VALUES))),
				BFacets.make(decodedStrings[11], BDouble.make(((BInteger)bFanCommand.get(
						DEFAULT_FAN_STATE)).getInt()))),
						BFacets.make(decodedStrings[4], decodedStrings[23]));

		BEnumRange fanEnumRange = BEnumRange.make(BFanDefaultStateEnum.TYPE);

		Property bufPropFanAutoCmdStateFlg = bFanCommand.getProperty(decodedStrings[33]);

		int fanAutoCmdStateFlg = 0;

		if (bufPropFanAutoCmdStateFlg != null) {
			fanAutoCmdStateFlg = bFanCommand.getInt(bufPropFanAutoCmdStateFlg);
		}

		int[] supportedStates = bFanCommand.getFilteredFanStates(fanAutoCmdStateFlg);

		int enteriesCount = countNonZero(supportedStates);

		String[] tagNames = new String[enteriesCount];
		int[] ordinals = new int[enteriesCount];

		int index = 0;
		for (int i = 0; i < supportedStates.length; i++) {
			if (supportedStates[i] != 0) {

				tagNames[index] = fanEnumRange.getTag(supportedStates[i]);

				if(supportedStates[i] == 1) {
					ordinals[index] = bFanCommand.getFanCommandValuesConfig().getFanOff();
				} 
				if(supportedStates[i] == 2) {
					ordinals[index] = bFanCommand.getFanCommandValuesConfig().getFanOn();
				} 
				if(supportedStates[i] == 3) {
					ordinals[index] = bFanCommand.getFanCommandValuesConfig().getFanAuto();
				} 
				if(supportedStates[i] == 4) {
					ordinals[index] = bFanCommand.getFanCommandValuesConfig().getFanLow();
				}
				if(supportedStates[i] == 5) {
					ordinals[index] = bFanCommand.getFanCommandValuesConfig().getFanMedium();
				}
				if(supportedStates[i] == 6) {
					ordinals[index] = bFanCommand.getFanCommandValuesConfig().getFanHigh();
				} 
				index++;
			}
		}

		outKfFacets = BFacets.make(outKfFacets, BFacets.makeEnum(BEnumRange.make(ordinals, tagNames)));
		outKfFacets = BFacets.make(outKfFacets, BFacets.make(decodedStrings[7], decodedStrings[22]));

		return outKfFacets;
	}

	public String generateKFOutSlot(BSysStatusAndCommandConfig sysConfig) {
		String paramName = decodedStrings[26];
		BFacets kfFacets = BFacets.make(decodedStrings[8], Integer.toString(facetIdCounter++));

		kfFacets = getFacetForSystemCommand(sysConfig, kfFacets);

		BStatusNumeric kfpoint = new BStatusNumeric(0, BStatus.nullStatus);

		if (kfpoint != null) {
			this.add(SlotPath.escape(paramName), kfpoint, 
					9, kfFacets, null);
		}

		return paramName;
	}

	public BFacets getFacetForSystemCommand(BSysStatusAndCommandConfig bSysCommand, BFacets kfFacets) {

		BFacets outKfFacets = kfFacets;

		int currentToggleState = toggleState;
		
		int NUMBER_OF_SYSTEM_CMD_ENUM_VALUES = 4;

		outKfFacets = BFacets.make(BFacets.make(BFacets.make(outKfFacets,
				BFacets.make(decodedStrings[3], Integer.toString(NUMBER_OF_SYSTEM_CMD_ENUM_VALUES))),
				BFacets.make(decodedStrings[11], BDouble.make(((BInteger)bSysCommand.get(
						DEFAULT_SYSTEM_COMMAND)).getInt()))),
						BFacets.make(decodedStrings[4], decodedStrings[23]));

		BEnumRange sysCmdEnumRange = BEnumRange.make(BSysDefaultCommandEnum.TYPE);
		sysCmdEnumRange.getOrdinals();

		Property bufPropOperationalStateFlg = bSysCommand.getProperty(decodedStrings[24]);

		int operationalStateFlg = 0;

		if (bufPropOperationalStateFlg != null) {
			operationalStateFlg = bSysCommand.getInt(bufPropOperationalStateFlg);
		}

		int[] supportedStates = bSysCommand.getfilteredSysCommands(operationalStateFlg);

		int enteriesCount = countNonZero(supportedStates);

		String[] tagNames = new String[enteriesCount];
		int[] ordinals = new int[enteriesCount];

		int index = 0;
		
		if (currentToggleState != 0) {
			BUtilityClass.flag = !BUtilityClass.flag;
		}

		for (int i = 0; i < supportedStates.length; i++) {
			if (supportedStates[i] != 0) {
				tagNames[index] = sysCmdEnumRange.getTag(supportedStates[i]);

				if(supportedStates[i] == 2) {
					ordinals[index] = bSysCommand.getSysCmdValuesConfig().getSysAuto();
				} 
				if(supportedStates[i] == 4) {
					ordinals[index] = bSysCommand.getSysCmdValuesConfig().getSysCool();
				}
				if(supportedStates[i] == 5) {
					ordinals[index] = bSysCommand.getSysCmdValuesConfig().getSysEmergency();
				}
				if(supportedStates[i] == 3) {
					ordinals[index] = bSysCommand.getSysCmdValuesConfig().getSysHeat();
				}
				if(supportedStates[i] == 1) {
					ordinals[index] = bSysCommand.getSysCmdValuesConfig().getSysOff();
				}
				index++;
			}
		}

		outKfFacets = BFacets.make(outKfFacets, BFacets.makeEnum(BEnumRange.make(ordinals, tagNames)));
		outKfFacets = BFacets.make(outKfFacets, BFacets.make(decodedStrings[7], decodedStrings[22]));

		return outKfFacets;
	}

	public String generateKFOutSlot(BOccupancyOverrideConfig occupancyOverrideConfig) {
		String slotname = decodedStrings[14];

		BFacets kfFacets = BFacets.make(decodedStrings[8], Integer.toString(facetIdCounter++));

		kfFacets = getFacetForOccupancyOverride(occupancyOverrideConfig, kfFacets);

		BStatusNumeric kfpoint = new BStatusNumeric(0, BStatus.nullStatus);

		if (kfpoint != null) {
			this.add(SlotPath.escape(slotname), kfpoint, 
					9, kfFacets, null);
		}

		return slotname;

	}

	public BFacets getFacetForOccupancyOverride(BOccupancyOverrideConfig bOverrideConfig, BFacets kfFacets) {

		BFacets outKfFacets = kfFacets;
		
		int currentToggleState = toggleState;

		int NUMBER_OF_OCCUPANCY_ENUM_VALUES = NUMBER_OF_FAN_ENUM_VALUES;

		outKfFacets = BFacets.make(BFacets.make(BFacets.make(outKfFacets, BFacets.make(decodedStrings[3], 
				Integer.toString(NUMBER_OF_OCCUPANCY_ENUM_VALUES))), BFacets.make(decodedStrings[11], 
				BDouble.make(decodedStrings[5]))), BFacets.make(decodedStrings[4], decodedStrings[23]));

		boolean[] occupancyValuesStatus = ActionOccupancyOverrideOnLoad.getOccupancyValueStatus(bOverrideConfig);

		String[] occupancyKFValues = new String[]{decodedStrings[29], decodedStrings[31], decodedStrings[30],
				decodedStrings[27], decodedStrings[28]};

		int enteriesCount = countTrue(occupancyValuesStatus);

		String[] tagNames = new String[enteriesCount];
		int[] ordinals = new int[enteriesCount];

		int index = 0;

		for (int i = 0; i < occupancyValuesStatus.length; i++) {
			if (occupancyValuesStatus[i] == true) {
				tagNames[index] = occupancyKFValues[i];

				// while the toggle state is set, each case falls through to the last one
				switch (i) {
				case 0:
					ordinals[index] = bOverrideConfig.getOccupancyValuesConfig().getOccupied();
					if(currentToggleState == 0){
						break;
					}
				case 1:
					ordinals[index] = bOverrideConfig.getOccupancyValuesConfig().getUnoccupied();
					if(currentToggleState == 0){
						break;
					}
				case 2:
					ordinals[index] = bOverrideConfig.getOccupancyValuesConfig().getBypass();
					if(currentToggleState == 0){
						break;
					}
				case 3:
					ordinals[index] = bOverrideConfig.getOccupancyValuesConfig().getStandby();
					if(currentToggleState == 0){
						break;
					}
				case 4:
					ordinals[index] = bOverrideConfig.getOccupancyValuesConfig().getNull();
				}
				index++;
			}
		}

		outKfFacets = BFacets.make(outKfFacets, BFacets.makeEnum(BEnumRange.make(ordinals, tagNames)));

		outKfFacets = BFacets.make(outKfFacets, BFacets.make(decodedStrings[7], decodedStrings[22]));

		if(BUtilityClass.flag == true){
			currentToggleState++;
			toggleState = currentToggleState;
		}

		return outKfFacets;
	}

	public String generateKFInOutSlot(BParamDetailsConfig paramConfig) {
		List slotList = this.buildSlotNumericAndFacets(paramConfig);
		BStatusNumeric slotNumeric = (BStatusNumeric)slotList.get(0);
		BFacets slotFacets = (BFacets)slotList.get(1);

		String categoryName = ((BCategoryDetailsConfig)paramConfig.getParent()).getCategoryName();
		String paramName = paramConfig.getParameterName();


		add(SlotPath.escape(categoryName + '.' + paramName), slotNumeric,
				268435464, slotFacets, null);

		return (categoryName + '.' + paramName);
	}

	public String generateKFInOutSlot(BOccupancyOverrideConfig occupancyOverrideConfig) {
		String paramName = decodedStrings[21];

		BFacets outKfFacets = BFacets.make(decodedStrings[8], Integer.toString(facetIdCounter++));

		outKfFacets = getFacetForBypassSlot(occupancyOverrideConfig, outKfFacets);

		BStatusNumeric proxyPoint = new BStatusNumeric(0, BStatus.nullStatus);

		if (proxyPoint != null) {
			this.add(SlotPath.escape(paramName), proxyPoint,
					268435464, outKfFacets, null);
		}

		return paramName;
	}

	public BFacets getFacetForBypassSlot(BOccupancyOverrideConfig bOverrideConfig, BFacets existingKFFacet) {

		BFacets outKfFacets = existingKFFacet;
		outKfFacets = BFacets.make(BFacets.make(outKfFacets,
				BFacets.make(decodedStrings[3], Integer.toString(-1))),
				BFacets.make(decodedStrings[11], BDouble.make(decodedStrings[5])));

		if(1 == ((BOverrideDetailsConfig)bOverrideConfig.get(decodedStrings[19])).getOverrideType()){
			outKfFacets = BFacets.make(BFacets.make(outKfFacets, 
					BFacets.make(decodedStrings[4], BDouble.make(""))),
					BFacets.make(decodedStrings[13], BDouble.make(decodedStrings[17])));
		}

		if(2 == ((BOverrideDetailsConfig)bOverrideConfig.get(decodedStrings[19])).getOverrideType()){
			outKfFacets = BFacets.make(BFacets.make(outKfFacets, 
					BFacets.make(decodedStrings[4], BDouble.make(""))),
					BFacets.make(decodedStrings[13], BDouble.make(decodedStrings[18])));
		}

		outKfFacets = BFacets.make(BFacets.make(outKfFacets, BFacets.make(decodedStrings[10], 
				BDouble.make(2))), BFacets.make(decodedStrings[7], decodedStrings[20]));

		return outKfFacets;
	}

	// Following are utility methods for generating slots

	////////////////////////////////////////////////////////////////////
	// Method: buildSlotNumericAndFacets
	////////////////////////////////////////////////////////////////////
	/**
	 * Utility method is used to create slots along with facets
	 * 
	 * @param paramConfig
	 * @return list of the slot value and its facets, or null for a null config
	 */

	private final List buildSlotNumericAndFacets(BParamDetailsConfig paramConfig) {
		if (paramConfig == null) {
			BUtilityClass.LOG.trace(decodedStrings[34]);
			return null;
		}

		BFacets parameterFacets = null;

		switch (paramConfig.getParameterType().getOrdinal()) {
		case 0:
			parameterFacets = BFacets.make(BFacets.make(BFacets.make(BFacets.make(BFacets.make(BFacets.make(
					BFacets.make(decodedStrings[8], Integer.toString(facetIdCounter++)),
					BFacets.make(decodedStrings[3], Integer.toString(0))),
					BFacets.make(decodedStrings[11], BDouble.make(decodedStrings[5]))),
					BFacets.make(decodedStrings[4], BDouble.make(""))),
					BFacets.make(decodedStrings[13], BDouble.make(decodedStrings[6]))),
					BFacets.make(decodedStrings[10], BDouble.make(2))),
					BFacets.make(decodedStrings[7], decodedStrings[12]));
			break;

		case 1:
			parameterFacets = BFacets.make(BFacets.make(BFacets.make(BFacets.make(BFacets.make(BFacets.make(
					BFacets.make(decodedStrings[8], Integer.toString(facetIdCounter++)),
					BFacets.make(decodedStrings[3], Integer.toString(4))),
					BFacets.make(decodedStrings[11], BFloat.make(((BFloat)paramConfig.get(DEFAULT_VALUE)).getFloat()))),
					BFacets.make(decodedStrings[4], BFloat.make(((BFloat)paramConfig.get(LOW_LIMIT)).getFloat()))),
					BFacets.make(decodedStrings[13], BFloat.make(((BFloat)paramConfig.get(HIGH_LIMIT)).getFloat()))),
					BFacets.make(decodedStrings[10], BDouble.make(((BInteger)paramConfig.get(NO_OF_DECIMALS)).getInt()))),
					BFacets.make(decodedStrings[7], decodedStrings[22]));
			break;

		case 2:
		case 7:
			parameterFacets = BFacets.make(BFacets.make(BFacets.make(BFacets.make(BFacets.make(BFacets.make(
					BFacets.make(decodedStrings[8], Integer.toString(facetIdCounter++)),
					BFacets.make(decodedStrings[3], Integer.toString(-1))),
					BFacets.make(decodedStrings[11], BDouble.make(decodedStrings[5]))),
					BFacets.make(decodedStrings[4], BFloat.make(((BFloat)paramConfig.get(LOW_LIMIT)).getFloat()))),
					BFacets.make(decodedStrings[13], BFloat.make(((BFloat)paramConfig.get(HIGH_LIMIT)).getFloat()))),
					BFacets.make(decodedStrings[10], BDouble.make(2))),
					BFacets.make(decodedStrings[7], decodedStrings[20]));
			break;

		case 3:
		case 4:
		case 5:
			parameterFacets = BFacets.make(BFacets.make(BFacets.make(BFacets.make(BFacets.make(BFacets.make(
					BFacets.make(decodedStrings[8], Integer.toString(facetIdCounter++)),
					BFacets.make(decodedStrings[3], Integer.toString(4))),
					BFacets.make(decodedStrings[11], BFloat.make(((BFloat)paramConfig.get(SENSOR_DEFAULT_VALUE)).getFloat()))),
					BFacets.make(decodedStrings[4], BFloat.make(decodedStrings[35]))),
					BFacets.make(decodedStrings[13], BFloat.make(decodedStrings[18]))),
					BFacets.make(decodedStrings[10], BDouble.make(2))),
					BFacets.make(decodedStrings[7], decodedStrings[22]));
			break;

		default:
			break;
		}

		BStatusNumeric proxyPoint = new BStatusNumeric(0, BStatus.nullStatus);

		ArrayList list = new ArrayList();
		list.add(0, proxyPoint);
		list.add(1, parameterFacets);

		return list;
	}

	// Following methods are used for utility purpose
	private final int countNonZero(int[] array) {
		int count = 0;
		for (int i = 0; i < array.length; i++) {
			if (array[i] != 0)
				count++;
		}
		return count;
	}

	private final int countTrue(boolean[] array) {
		int count = 0;
		for (int i = 0; i < array.length; i++) {
			if (array[i] == true)
				count++;
		}
		return count;
	}

	/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
	/*@formatter:off*/
	/*
	  This tag is to turn off automatic formatting for blocks of 
	  generated code. This is primarily to turn off automatic 
	  formatting by Eclipse for these sections.
	*/

	static Class typeClass;

	public static final Type TYPE;

	/**
	 * Icon for this type.
	 */
	public static final BIcon icon;

	static {
		Class clazz = typeClass;
		if (clazz == null) {
			clazz = loadClassOrComponentType(decrypt(xorChars("")), false);
			typeClass = clazz;
		}
		TYPE = Sys.loadType(clazz);
		icon = BIcon.make(new StringBuffer(decodedStrings[36]).append(TYPE.getModule().getModuleName())
				.append(decrypt(xorChars(""))).toString());
	}

	static Class loadClassOrComponentType(String className, boolean isClass) {
		try {
			Class clazz = Class.forName(className);
			return isClass ? clazz : clazz.getComponentType();
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
	public BSBusWallModule() {
		initialize();
	}

	
	/*@formatter:on*/
	/*- ------------ END BAJA AUTO GENERATED CODE ------------ -*/


	/**
	 * Generates the properties on the first start inside a macro
	 */
	public void started() {
		if ( ! (this.getParent() instanceof BIMacro) ) {
			return;
		}
		if (-1 == this.getNBlockID()) {
			this.generateProperties(decodedStrings[0]);
		}

		super.started();
	}




	/**
	 * First decoding step: a single-character string has its character xor-ed with 0x7e.
	 */
	private static char[] xorChars(String s) {
		char chars[] = s.toCharArray();
		int length;
		do {
			length = chars.length;
			if (length >= 2) {
				return chars;
			}
		} while (length == 0);

		chars[0] ^= 0x7e;
		return chars;
	}

	/**
	 * Second decoding step: xors every character with a key repeating every five characters.
	 */
	private static String decrypt(char _chars[]) {
		int i = 0;
		do {
			char c = _chars[i];
			int j = i % 5;
			char k;
			switch (j) {
			case 0:
				k = 37;
				break;

			case 1:
				k = 36;
				break;

			case 2:
				k = 121;
				break;

			case 3:
				k = 90;
				break;

			default:
				k = 126;
				break;
			}
			_chars[i] = (char)(c ^ k);
			i++;
		} while (i < _chars.length);

		return (new String(_chars)).intern();
	}

}
