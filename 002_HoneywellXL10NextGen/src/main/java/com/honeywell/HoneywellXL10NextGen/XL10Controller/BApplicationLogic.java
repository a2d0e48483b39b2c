/*
 * Holds one controller application logic as a Niagara component under a LonWorks device. Its
 * children are function blocks, I/O points, network variables and nested applications, and it also
 * acts as a library item. A resource manager built from the controller model sits in a named slot
 * on the outermost enclosing macro. The add, remove, rename and reorder callbacks consult that
 * manager and veto edits that the spyder's current mode forbids. Unsubscribing schedules an unload
 * that saves the body to a zipped bog file and strips it, while subscribing and startup read it
 * back. Load, save and unload all synchronize on loadLock.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BHoneywellComponent;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusWallModule;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BIOMenu;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Macro.BMacro;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BXL10NextGenNci;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BXL10NextGenNvi;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BXL10NextGenNvo;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.INetworkVariable;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BIOPointInterface;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BInputPoint;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BOutputPoint;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BXL10NextGenPointType;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.FunctionalBlockUIUtil;
import com.honeywell.HoneywellXL10NextGen.Restorer.BAppLogicRestorer;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.UI.BAXUtil;
import com.honeywell.HoneywellXL10NextGen.common.station.Enums.BPiranhaModeEnum;
import com.honeywell.HoneywellXL10NextGen.common.ui.CommonViewToolBar;
import com.honeywell.HoneywellXL10NextGen.common.util.BUniqueNameGenerator;
import com.honeywell.HoneywellXL10NextGen.library.BIApplication;
import com.honeywell.HoneywellXL10NextGen.library.BILibItem;
import com.honeywell.HoneywellXL10NextGen.library.BIMacro;
import com.honeywell.HoneywellXL10NextGen.library.BIPointContainer;
import com.honeywell.HoneywellXL10NextGen.library.BISubApplication;
import com.honeywell.HoneywellXL10NextGen.library.lon.BILonApplication;
import com.honeywell.HoneywellXL10NextGen.xl10virtual.BIXL10VirtualParent;
import com.honeywell.HoneywellXL10NextGen.xl10virtual.BackupVirtualListener;
import com.honeywell.HoneywellXL10NextGen.xl10virtual.VirtualSubscriber;
import com.honeywell.HoneywellXL10NextGen.xl10virtual.VirtualSupport;
import com.tridium.sys.station.Station;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import javax.baja.agent.AgentList;
import javax.baja.agent.BPxView;
import javax.baja.driver.BDevice;
import javax.baja.file.BIFile;
import javax.baja.io.BogEncoder;
import javax.baja.lonworks.BDynamicDevice;
import javax.baja.lonworks.datatypes.BImportParameters;
import javax.baja.lonworks.datatypes.BNeuronId;
import javax.baja.lonworks.datatypes.BProgramId;
import javax.baja.lonworks.proxy.BLonPointDeviceExt;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.space.Mark;
import javax.baja.spy.SpyWriter;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLink;
import javax.baja.sys.BObject;
import javax.baja.sys.BStation;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.IllegalNameException;
import javax.baja.sys.Knob;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Subscriber;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.bookmark.BBookmark;
import javax.baja.util.Array;
import javax.baja.util.BBitSet;
import javax.baja.util.BUuid;
import javax.baja.util.Lexicon;

/**
 * Combines three roles. It is a LonWorks point device extension. It is a library item whose UUID,
 * name, type, vendor, description, attachments and modified flag can be copied between items. It
 * is also a virtual parent whose children can be written to disk and read back on demand. Nested
 * macros and applications reach their shared resource manager by climbing to the outermost macro.
 */
public class BApplicationLogic extends BLonPointDeviceExt implements BILonApplication, BILibItem, BIXL10VirtualParent
{
	/** Encoded string table, decoded once at class load. */
	private static final String[] strings = {
		toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")),
		toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")),
		toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")),
		toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")),
		toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")),
		toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")),
		toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")),
		toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")),
		toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")),
		toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")),
		toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")),
		toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")),
		toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")),
		toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")),
		toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")),
		toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")),
		toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")),
		toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars("")), toDecodedString(toXoredChars(""))};

	/**
	 * Class objects are looked up by name through classForName on first use and then reused.
	 * appLogicClass feeds TYPE and the lexicon, resourceManagerInterface is the interface a model
	 * utility class must implement, and componentClass types the Arrays whose trim result is cast
	 * to BComponent[].
	 */
	static Class appLogicClass;
	static Class resourceManagerInterface;
	static Class componentClass;

	/**
	 * Library-item modified state, -1 by default. setModifiedFlag never lets 2 overwrite a stored
	 * 1, and passes values other than 0 and -1 up to the root library item. setNewUUID only acts
	 * on items holding 1 and resets them to 0.
	 */
	public static final Property ModifiedFlag = newProperty(0, -1,null);

	/**
	 * Loaded state of the library tree. Only the root's value matters in practice, because
	 * setLoaded writes through to the root and isLoaded reads the root.
	 */
	public static final Property loaded = newProperty(5, false, null);

	public static final Property appFeatures = newProperty(1, 0,null);

	public static final Property logicCategory = newProperty(1, 0,null);

	public static final Property ModOpAnalogType = newProperty(0 ,0,null);

	public static final Property controllerModel = newProperty(0 ,toDecodedString(toXoredChars("")),null);

	/**
	 * Library identity. initialize fills a blank value with a random BUuid, and setNewUUID
	 * replaces it when the item is flagged 1.
	 */
	public static final Property UUID = newProperty(0 ,new String(""), null);

	public static final Property LogicName = newProperty(0 ,new String(""),null);

	public static final Property version = newProperty(0 ,new String(""),null);

	/**
	 * Exposed as the library item type through getItemType and setItemType.
	 */
	public static final Property LogicType = newProperty(0 ,1,null);

	public static final Property LogicCRC = newProperty(0 ,0L,null);

	public static final Property Vendor = newProperty(0 ,new String(strings[141]),null);

	public static final Property TargetType = newProperty(0,1,null);

	/**
	 * setNewUUID compares this between a parent and its sole sub-application to decide whether
	 * both share one UUID. Defaults to strings[140].
	 */
	public static final Property DeviceClass = newProperty(0 ,new String(strings[140]),null);

	/**
	 * Holds the attached documents as BOrd children. setAttachments swaps in a whole new component
	 * rather than editing this one.
	 */
	public static final Property attachment  =  newProperty(5, new BComponent() ,null);

	public static final Property description = newProperty(0 ,new String(""),null);

	/**
	 * Starts at -1. The edit callbacks below pass -1, 1 or 2 for this logic to
	 * BUtilityClass.setApplicationLogicCompileStatus.
	 */
	public static final Property compileStatus = newProperty(0 , -1,null);

	public static final Property revisionNumber = newProperty(0, 0,null);

	public static final Property shortStackFlag = newProperty(0, true,null);

	public static final Property neuronID = newProperty(4, BNeuronId.DEFAULT,null);

	/**
	 * True while the logic body is in memory. saveLogicFile clears it for the duration of
	 * encoding, so the stored file records false. descendantsStarted therefore saves and restores
	 * it around reading the file.
	 */
	public static final Property logicLoaded = newProperty(5, false,null);

	/**
	 * Set before each save to the spyder's current virtual file name, so the encoded document
	 * carries that id.
	 */
	public static final Property virtualGUID = newProperty(5, BUuid.NULL,null);

	public static final Property RevisionFlag = newProperty(0, 0,null);

	public static final Property ControlNvRamFlag = newProperty(0, false,null);

	public static final Property versionNumber = newProperty(5, new String(strings[143]), null);

	public static final Action setParser = newAction(0, null);

	/**
	 * Handled by doValidateButton, which returns the ord supplied by BUtilityClass.validateAsync.
	 */
	public static final Action validateButton = newAction(4, null);

	/**
	 * doValidateModel passes its string argument to the validator as the controller name.
	 */
	public static final Action validateModel = newAction(4, BString.DEFAULT, null);

	/**
	 * Handled by doGetConnetedComponents. The result may be null when no block qualifies.
	 */
	public static final Action getConnetedComponents = newAction(4, null);

	public static final Action createNVComposite = newAction(0, BString.make(toDecodedString(toXoredChars(""))), null);

	public static final Action reCreateNVComposite = newAction(0, BString.make(toDecodedString(toXoredChars(""))), null);

	/**
	 * Invoked from subscribed. Its handler doLoad reads the body back from the virtual file, while
	 * unload is handled by doUnload, which writes the body out and strips it.
	 */
	public static final Action load = newAction(4, null);

	public static final Action unload = newAction(4, null);

	/**
	 * The handler doGenerateWarningsAndErrorsInLogic expects its argument to implement IValidator.
	 */
	public static final Action generateWarningsAndErrorsInLogic = newAction(4, new BComponent(), null);

	/**
	 * Get the BType object corresponding to this BApplicationLogic.
	 */
	public Type getType()  { 	return TYPE; 	}

	/**
	 * The BType corresponding to BApplicationLogic.
	 */
	public static final Type TYPE;
	/**
	 * Resolves TYPE from the class named by strings[135]; classForName with false returns that
	 * array class's component type. This block must run after the string table and before the icon
	 * initializer below, which reads TYPE. Java's textual order of static initializers guarantees
	 * both.
	 */
	static
	{
		Class h = appLogicClass;
		if (h == null)	appLogicClass = h = classForName(strings[135], false);
		TYPE = Sys.loadType(h);
	}

	/**
	 * The icon path joins strings[142], the module name of TYPE and one further string, in that
	 * order.
	 */
	public static final BIcon icon = BIcon.make(new StringBuffer(strings[142]).append(TYPE.getModule().getModuleName()).append(toDecodedString(toXoredChars(""))).toString());

	/**
	 * descendantsStarted turns a category of 0 into 1, and setNewUUID compares this value with a
	 * sub-application's category.
	 */
	public int getLogicCategory() {	return getInt(logicCategory);}
	public void setLogicCategory(int item) { 	setInt(logicCategory, item, null); 	}

	/** Property "ModOpAnalogType". */
	public int getModOpAnalogType() {	return getInt(ModOpAnalogType);}
	/** Property "ModOpAnalogType". */
	public void setModOpAnalogType(int v) { 	setInt(ModOpAnalogType, v, null); 	}

	/** Property "controllerModel". */
	public String getControllerModel() {	return getString(controllerModel);}
	public void setControllerModel(String s) { 	setString(controllerModel, s, null); 	}

	/** Property "UUID". */
	public String getUUID() {	return getString(UUID);}
	/** Property "UUID". */
	public void setUUID(String v) { setString(UUID, v, null); 	}

	/** Property "LogicName". */
	public String getLogicName() {	return getString(LogicName);}
	/** Property "LogicName". */
	public void setLogicName(String v) { setString(LogicName, v, null); 	}

	/** Property "version". */
	public String getVersion() {	return getString(version);}
	/** Property "version". */
	public void setVersion(String v) { setString(version, v, null); 	}

	/** Property "LogicType". */
	public int getLogicType() {	return getInt(LogicType);}
	/** Property "LogicType". */
	public void setLogicType(int v) { setInt(LogicType, v, null); 	}

	/** Property "LogicCRC". */
	public long getLogicCRC() {	return getLong(LogicCRC);}
	/** Property "LogicCRC". */
	public void setLogicCRC(long v) { setLong(LogicCRC, v, null); 	}

	/** Property "Vendor". */
	public String getVendor() {	return getString(Vendor);}
	/** Property "Vendor". */
	public void setVendor(String v) { 	setString(Vendor, v, null); 	}

	/** Property "TargetType". */
	public int getTargetType() {	return getInt(TargetType);}
	/** Property "TargetType". */
	public void setTargetType(int v) { setInt(TargetType, v, null); 	}

	/** Property "DeviceClass". */
	public String getDeviceClass() {	return getString(DeviceClass);}
	/** Property "DeviceClass". */
	public void setDeviceClass(String v) { 	setString(DeviceClass, v, null); 	}

	/**
	 * Get the BComponent value of the "attachment" property.
	 * @see #attachment
	 */
	public BComponent getAttachment() {	return (BComponent) get(attachment); 	}
	/**
	 * Set the BComponent value of the "attachment" property.
	 * @see #attachment
	 */
	public void setAttachment(BComponent v) {	set(attachment, v, null); 	}

	/** Property "description". */
	public String getDescription() {	return getString(description);}
	/** Property "description". */
	public void setDescription(String v) { setString(description, v, null); 	}

	/**Get the int value of the "compileStatus" property.
	 * @see #compileStatus   */
	public int getCompileStatus() {	return getInt(compileStatus);}
	/**Set the int value of the "compileStatus" property.
	 * @see #compileStatus   */
	public void setCompileStatus(int v) { setInt(compileStatus, v, null); 	}

	/** Property "revisionNumber". */
	public int getRevisionNumber() {	return getInt(revisionNumber);}
	/** Property "revisionNumber". */
	public void setRevisionNumber(int v) { setInt(revisionNumber, v, null); 	}

	/**Get the boolean value of the "shortStackFlag" property. @see #shortStackFlag   */
	public boolean getShortStackFlag() {	return getBoolean(shortStackFlag);}
	/**Set the boolean value of the "shortStackFlag" property. @see #shortStackFlag   */
	public void setShortStackFlag(boolean v) { 	setBoolean(shortStackFlag, v, null); 	}

	/**
	 * Get the BNeuronId value of the "neuronID" property.
	 * @see #neuronID
	 */
	public BNeuronId getNeuronID() {	return (BNeuronId) get(neuronID); 	}
	/**
	 * Set the BNeuronId value of the "neuronID" property.
	 * @see #neuronID
	 */
	public void setNeuronID(BNeuronId v) {	set(neuronID, v, null); 	}

	/**Get the "logicLoaded" property.
	 * @see #logicLoaded   */
	public boolean getLogicLoaded() {	return getBoolean(logicLoaded);}
	/**Set the "logicLoaded" property.
	 * @see #logicLoaded   */
	public void setLogicLoaded(boolean v) { 	setBoolean(logicLoaded, v, null); 	}

	/**
	 * Get the BUuid value of the "virtualGUID" property.
	 * @see #virtualGUID
	 */
	public BUuid getVirtualGUID() {	return (BUuid) get(virtualGUID); 	}
	/**
	 * Set the BUuid value of the "virtualGUID" property.
	 * @see #virtualGUID
	 */
	public void setVirtualGUID(BUuid v) {	set(virtualGUID, v, null); 	}

	/** Get the int value of the "RevisionFlag" property.
	 @see #RevisionFlag  */
	public int getRevisionFlag() {	return getInt(RevisionFlag);}
	/** Set the int value of the "RevisionFlag" property.
	 @see #RevisionFlag  */
	public void setRevisionFlag(int v) { 	setInt(RevisionFlag, v, null); 	}

	/**Get the boolean value of the "ControlNvRamFlag" property.
	 * @see #ControlNvRamFlag   */
	public boolean getControlNvRamFlag() {	return getBoolean(ControlNvRamFlag);}
	/**Set the boolean value of the "ControlNvRamFlag" property.
	 * @see #ControlNvRamFlag   */
	public void setControlNvRamFlag(boolean v) { 	setBoolean(ControlNvRamFlag, v, null); 	}

	/** Property "versionNumber". */
	public String getVersionNumber() {	return getString(versionNumber);}
	/** Property "versionNumber". */
	public void setVersionNumber(String v) { 	setString(versionNumber, v, null); 	}

	/** Invokes the setParser action. */
	public void setParser() { 	invoke(setParser, null, null);	}
	/** Invokes the validateButton action. */
	public BOrd validateButton() { 	return (BOrd)invoke(validateButton, null);}
	/** Invokes the validateModel action. */
	public BOrd validateModel(BString param) {	  return (BOrd)invoke(validateModel, param,null);   }
	/**
	 * Invokes the getConnetedComponents action.
	 * @return component holding the ords of the connected blocks
	 */
	public BComponent getConnetedComponents() { 	return (BComponent)invoke(getConnetedComponents, null, null);}
	/** Invokes the createNVComposite action. */
	public void createNVComposite(BString param ) {	invoke(createNVComposite, param, null);}
	/** Invokes the reCreateNVComposite action. */
	public void reCreateNVComposite(BString param) { 	invoke(reCreateNVComposite, param, null);}
	/** Loads the application logic */
	public void load() {	invoke(load, null, null); }
	/** Unloads the application logic */
	public void unload() {	invoke(unload, null, null); }
	/** Invokes the generateWarningsAndErrorsInLogic action. */
	public BComponent generateWarningsAndErrorsInLogic(BComponent param) {	return (BComponent)invoke(generateWarningsAndErrorsInLogic, param,null);	}

	/**
	 * Searches every slot name of componentObject case-insensitively: frozen and dynamic,
	 * properties and actions alike. Any exception, including the one a null msg causes, is logged
	 * and reported as no duplicate. checkRename calls this on the renamed child's parent.
	 */
	public boolean checkForDuplicateName(BComponent componentObject,String msg)
	{
		try
		{
			Slot[] slots =  componentObject.getSlotsArray() ;
			for(int i= 0 ; i < slots.length ; i++ )
			{
				if(msg.equalsIgnoreCase(slots[i].getName()))
					return true;
			}
		}
		catch(Exception e) 	{	BUtilityClass.LOG.trace(BApplicationLogic.strings[53], e);}
		return false;
	}

	/**
	 * Asks BUtilityClass for the parent component's children whose type matches strings[114].
	 * Returns null when this logic has no parent component.
	 */
	public BComponent[] getSBusWallModules()
	{
		BComponent[] Comp = null;
		BUtilityClass util = null;
		BComponent pComponent = getParentComponent();
		if (pComponent != null){		util = new BUtilityClass();	Comp = util.getAllChildComponentOfType(pComponent,BApplicationLogic.strings[114]);}
		return Comp;
	}

	/**
	 * Returns the shared parser from BXL10NextGenParser.getInstance(). It does not return the
	 * XL10NextGenParserObject field, which setXMLParserObject writes and initResourceManager and
	 * importModelXml read.
	 */
	public BObject getXMLParserObject(){return BXL10NextGenParser.getInstance(); }

	public void setXMLParserObject(BXL10NextGenParser XL10 )	{XL10NextGenParserObject = XL10;}

	/**
	 * Unlike the neighbouring lookups, this one searches from this logic rather than its parent,
	 * matching by BIOPointInterface instance.
	 */
	public  BComponent[] getListOfPoints()	{ return BUtilityClass.getAllChildComponentOfInstance(this,BIOPointInterface.TYPE);	}

	/**
	 * Matches by the super type name strings[26], the same name checkRemove and renamed use to
	 * recognize function blocks. Returns null without a parent component.
	 */
	public BComponent[] getListOfFunctionBlocks()
	{
		BUtilityClass util = null;
		BComponent[] Comp = null;
		BComponent pComponent = getParentComponent();
		if (pComponent != null){util = new BUtilityClass(); Comp = util.getAllChildComponentOfSuperType(pComponent,  BApplicationLogic.strings[26]);}

		return Comp;
	}

	/**
	 * strings[43] is one of the two point type names that checkRemove treats as I/O points.
	 * Returns null without a parent component.
	 */
	public BComponent[] getListOfInputPoints ()
	{
		BUtilityClass util = null;
		BComponent[] Comp = null;
		BComponent pComponent = getParentComponent();
		if (pComponent != null){util = new BUtilityClass();	Comp = util.getAllChildComponentOfType(pComponent, BApplicationLogic.strings[43]);}
		return Comp;
	}

	/**
	 * Concatenates modulating inputs, binary inputs, modulating outputs and binary outputs, in
	 * that order. The four lookups run on this logic, but the result is null unless a parent
	 * component exists.
	 */
	public BComponent[] getListOfInputsAndOutputs ()
	{
		Array array;
		BComponent[] Comp= null;
		BComponent pComponent = getParentComponent();
		if (pComponent != null)
		{
			// The Array is typed with componentClass, so trim() returns an array of that class,
			// which the cast to BComponent[] below requires.
			Class h = componentClass;
			if (h == null)	componentClass = h = classForName(BApplicationLogic.strings[0], false);
			array = new Array(h );
			array.addAll(getModulatingInputs());
			array.addAll(getBinaryInputs());
			array.addAll(getModulatingOutputs());
			array.addAll(getBinaryOutputs());
			Comp = (BComponent[]) array.trim();
		}
		return Comp;
	}


	public  String[]  getAllMandatoryFixedAndCustomNvNames()	 {return BApplicationManager.getAllMandatoryFixedAndCustomNvNames( this )  ;}


	public  INetworkVariable[]  getListOfMandatoryFixedAndCustomNvs()	 {return BApplicationManager.getListOfMandatoryFixedAndCustomNvs( this )  ;}


	/**
	 * Gets the list of NV's in an Application Logic.
	 * @return An array of BComponent for the NV's.
	 */
	public BComponent[] getListOfNvs ()
	{
		return getListOfNvs(null);
	}


	/**
	 * Gets the list of NV's in an Application Logic.
	 * @param not_to_take_this_path  - all NV's which are under this component are neglected.
	 * @return An array of BComponent for the NV's.
	 */
	public BComponent[] getListOfNvs (BComponent not_to_take_this_path)
	{
		// 7 selects every category. The three-argument overload lists the other codes.
		return getListOfNvs( not_to_take_this_path , 7);// all network variables required.
	}

	/**
	 * Gets the list of NV's in an Application Logic.
	 * @param not_to_take_this_path  - all NV's which are under this component are neglected.
	 * @param which_nvs_required 7 for all NV's; 0, 1 or 3 for the NV's of the matching categories
	 * @return An array of BComponent for the NV's.
	 */
	public BComponent[] getListOfNvs (BComponent not_to_take_this_path , int which_nvs_required)
	{
		// Walks only the direct children of this logic and descends into nested BApplication and
		// BApplicationLogic children by recursion. A child counts as an NV when its type name
		// equals strings[89], strings[86] or strings[83]. which_nvs_required then filters by
		// category: 7 takes all, 0 takes strings[88] and strings[82], 1 takes strings[85], and 3
		// takes all three. Any other code, such as 2, keeps no NV at this level but still
		// recurses. Children under not_to_take_this_path are skipped.
		FunctionalBlockUIUtil.LOG.trace(strings[87]) ;
		// An exclusion for which isParent(not_to_take_this_path, this) holds is dropped before the
		// walk. The recursive calls receive the already adjusted value.
		if (not_to_take_this_path!=null && BUtilityClass.isParent(not_to_take_this_path, this))
			not_to_take_this_path = null;
		BComponent[] nvs = null;
		Array nv_array ;
		BComponent pComponent;
		Class h = componentClass;
		if (h == null)	componentClass = h = classForName(BApplicationLogic.strings[0], false);
		nv_array = new Array(h );
		pComponent = this;
		if (pComponent != null)
		{
			// A component that is not running gets BUtilityClass.customLease(…, 1) before its
			// children are read.
			if(!pComponent.isRunning())
				BUtilityClass.customLease(pComponent,1);
			BComponent[] components = pComponent.getChildComponents();
			String Type, nvCategory;
			int size = 0 ;
			for (int i = 0 ; i < components.length ; i++ )
			{
				if(not_to_take_this_path!=null && BUtilityClass.isParent(not_to_take_this_path, components[i]))
					continue;
				Type = components[i].getType().getTypeName();
				// Type names are compared case-insensitively. The cast to INetworkVariable on the
				// next line relies on these three types implementing it.
				if (Type.compareToIgnoreCase(BApplicationLogic.strings[89]) == 0 || Type.compareToIgnoreCase(BApplicationLogic.strings[86]) == 0 || Type.compareToIgnoreCase(BApplicationLogic.strings[83]) == 0)
				{
					nvCategory = ((INetworkVariable)(components[i])).getNvCategory();
					// Example: a child in category strings[85] is kept for codes 7, 1 and 3 and
					// skipped for 0.
					if ((which_nvs_required == 7 ) || (which_nvs_required == 0 &&(
						nvCategory.equalsIgnoreCase(strings[88]) ||
						nvCategory.equalsIgnoreCase(strings[82]))) ||
						(which_nvs_required == 1 && nvCategory.equalsIgnoreCase(strings[85]) )||
						((which_nvs_required == 3) && (
						nvCategory.equalsIgnoreCase(strings[88]) ||
						nvCategory.equalsIgnoreCase(strings[82]) ||
						nvCategory.equalsIgnoreCase(strings[85]))))
					{
						nv_array.add(components[i]) ;
						size++ ;
					}
				}
				else if (components[i] instanceof BApplication || components[i] instanceof BApplicationLogic){
					BComponent[] localNvs;
					localNvs = ((BIApplication)components[i]).getListOfNvs(not_to_take_this_path,which_nvs_required);
					nv_array.addAll(localNvs) ;
					size += localNvs.length;
				}
			}
			FunctionalBlockUIUtil.LOG.trace(strings[84]) ;
			// The collected NVs pass through BUtilityClass.reorderFixedNVs, and the trimmed result
			// of that reordering is what the method returns.
			Array fixArray = BUtilityClass.reorderFixedNVs(this,nv_array);
			nvs = new BComponent[size];
			nvs = (BComponent[]) fixArray.trim();
		}
		return nvs;
	}

	/**
	 * Returns all child components of the parent component, via
	 * BUtilityClass.getAllChildComponents; doGetConnetedComponents walks this list. Null without a
	 * parent component.
	 */
	public BComponent[] getListOfBlocksInLogic()
	{
		BUtilityClass util = null;
		BComponent[] Comp = null;
		BComponent pComponent = getParentComponent();
		if (pComponent != null){util = new BUtilityClass(); Comp = util.getAllChildComponents(pComponent ); }
		return Comp;
	}


	/**
	 * Gets the list of Modulating Inputs of the Application Logic.
	 * @return An array of BComponent for input points.
	 */
	public BComponent[] getModulatingInputs () {	return BUtilityClass.getInputs(this, BXL10NextGenPointType.xl10_ai );	}


	/**
	 * Gets the list of Modulating Outputs of the Application Logic.
	 * @return An array of BComponent for output points.
	 */
	public BComponent[] getModulatingOutputs () {	return BUtilityClass.getOutputs(this, BXL10NextGenPointType.xl10_ao );	}

	/**
	 * Gets the list of Binary Inputs of the Application Logic.
	 * @return An array of BComponent for input points.
	 */
	public BComponent[] getBinaryInputs () {	return BUtilityClass.getInputs(this,BXL10NextGenPointType.xl10_di  );}

	/**
	 * Gets the list of Binary Outputs of the Application Logic.
	 * @return An array of BComponent for output points.
	 */
	public BComponent[] getBinaryOutputs () {	return BUtilityClass.getOutputs(this, BXL10NextGenPointType.xl10_do );	}

	/**
	 * Switches the logic to another controller model. An unchanged name (exact, case-sensitive
	 * compareTo) returns at once. Otherwise the new name is stored first, so it stays set even
	 * when a later step fails. The current validator then reports warnings for the new model. A
	 * resource manager class for the model is loaded, checked, installed and initialized against
	 * this logic, and the model XML is imported into the parent device. Failures inside the try
	 * are printed, not thrown.
	 */
	public void loadNewModel (String controllerModel)
	{
		if(getControllerModel().compareTo(controllerModel)==0) return;  //Model same return
		setControllerModel( controllerModel);
		XL10NextGenParserObject = BXL10NextGenParser.getInstance();
		// Warnings come from the resource manager installed before the switch. A false result only
		// logs a trace that includes the Baja home path.
		if(!getResourceManagerObject().getValidator().generateWarnings(this,controllerModel))
			BUtilityClass.LOG.trace(strings[76]+Sys.getBajaHome().getAbsolutePath() +strings[77]);
		try{
			// The parser maps the model name and key strings[36] to one entry naming both module
			// and class. The entry is split at index: the module name before it, the class name
			// after it.
			String utilityClass = XL10NextGenParserObject.getModelUtilityClassName (controllerModel, strings[36]);
			int index = utilityClass.indexOf("");
			String moduleString 		= utilityClass.substring(0, index);
			String utilityClassName = utilityClass.substring(index +1,utilityClass.length());
			boolean interfaceFlag = false;

			Class objModelClass = Sys.loadClass(moduleString, utilityClassName);

			// getInterfaces lists only the interfaces the class declares itself. A class that
			// inherits the resource manager interface only from a superclass therefore fails this
			// check; the exception below is raised, then caught and printed.
			Class interfaces[]    = objModelClass.getInterfaces();
			for (int i = 0; i < interfaces.length; i++)
			{
				Class h = interfaces[i];
				Class h2 = resourceManagerInterface;
				if (h2 == null)resourceManagerInterface = h2 = classForName(BApplicationLogic.strings[30], false);
				if (h == h2)
				{	interfaceFlag = true;	break;}
			}
			if (!interfaceFlag)	throw new LocalizableRuntimeException ( getType().getModule().getModuleName(), BApplicationLogic.strings[31] );

			// The new instance replaces the resource manager slot on the outermost enclosing
			// macro. It is started only when the library root is loaded.
			BIResourceManager objIResourceManagerInterface   = (BIResourceManager) objModelClass.newInstance();
			if(objIResourceManagerInterface != null){
				setResourceManagerObject(objIResourceManagerInterface);
				if(isLoaded()) ((BComponent)objIResourceManagerInterface).started();
			}
			// The validator binds the new resource manager to this logic before the model XML
			// import runs.
			objIResourceManagerInterface.getValidator().initializeResourceManager(this);
			// A failed import is turned into an exception, so it reaches the same catch as the
			// other failures.
			if(!importModelXml()) throw new LocalizableRuntimeException ( getType().getModule().getModuleName(), BApplicationLogic.strings[75]);
		}
		catch (Exception e) 	{	 e.printStackTrace();		}

	}

	/**
	 * Creates the resource manager of the controller model when none exists and initializes it.
	 * @return false if the initialization failed
	 */
	public boolean initResourceManager()
	{
		// A manager is created only when the outermost macro has none and this logic's parent is
		// not itself a macro, since nested logics share their outer manager. If creation fails,
		// the call on the still-null manager throws and the method returns false. It returns true
		// once initialization succeeds.
		try
		{
			BIResourceManager objIResourceManagerInterface = getResourceManagerObject();
			if(objIResourceManagerInterface == null && !(getParent() instanceof BIMacro))
			{
				try
				{
					String utilityClass = XL10NextGenParserObject.getModelUtilityClassName (getControllerModel(), strings[36]);
					int index = utilityClass.indexOf("");
					objMemoryManager = Sys.loadClass(utilityClass.substring(0, index), utilityClass.substring(index +1,utilityClass.length()));
					// The type check builds a throwaway instance. The second instance, made on the
					// next line and stored in managerInstance, is the one kept.
					if(!(objMemoryManager.newInstance() instanceof BIResourceManager))
						throw new LocalizableRuntimeException ( getType().getModule().getModuleName(), BApplicationLogic.strings[31] );
					managerInstance = (BObject)objMemoryManager.newInstance();
					if(managerInstance != null)
					{
						// Because the parent is not a macro, this logic is the outermost component
						// the lookup climbs to. The slot added here is therefore exactly what
						// getResourceManagerObject returns on the next line.
						if(get(BApplicationLogic.strings[1]) == null)
							add(BApplicationLogic.strings[1], (BValue)managerInstance, 4, null);
						objIResourceManagerInterface = getResourceManagerObject();
						((BComponent)objIResourceManagerInterface).started();
					}
				}
				catch (Exception e)
				{	e.printStackTrace();}
			}
			objIResourceManagerInterface.getValidator().initializeResourceManager(this);
			return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Imports the model XML file into the parent device, keeping its program id.
	 * @return false if the import failed
	 */
	private final boolean importModelXml()
	{
		// The parent must be a BDynamicDevice; any other parent makes the cast throw and the
		// method return false. The XML path comes from the parser for the model and key
		// strings[102], is set as the device's XML file, and is then imported.
		try
		{
			BResourceManager resourceManagerObject = (BResourceManager)getResourceManagerObject();
			String xmlFile = XL10NextGenParserObject.getModelUtilityClassName(getControllerModel(), strings[102]);
			BImportParameters parameters = new BImportParameters();
			parameters.setXmlFile(BOrd.make(xmlFile));
			BDynamicDevice device = (BDynamicDevice)getParent();
			device.setXmlFile(parameters.getXmlFile());
			// The device's program id is captured before doImportXml and written back afterwards,
			// so importing the model XML does not change it.
			BProgramId programId = device.getDeviceData().getProgramId();
			device.doImportXml(parameters);
			device.getDeviceData().setProgramId(programId);
			return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Validates the given component and returns a component holding it together with
	 * a flag telling whether errors or warnings exist.
	 */
	public BComponent doGenerateWarningsAndErrorsInLogic(final BComponent target) throws Exception{
		// target must implement IValidator, or the cast throws to the caller. An existing
		// validation error, or a false result from generateWarnings, sets the flag. The result
		// component holds the validated child under strings[78] and the BBoolean under
		// strings[80].
		BComponent resultComponent = new BComponent();
		BBoolean isExist = BBoolean.FALSE;
		String name =null;
		IValidator  child = (IValidator) target;
		boolean isErrorOccuredAfterPopup  = false ,isWarningOccuredAfterPopup =false;
		if(child.getValidationError() != 0) isErrorOccuredAfterPopup = true;
		// The optional slot strings[79] supplies the name handed to generateWarnings; without it,
		// null is passed.
		if(target.get( BApplicationLogic.strings[ 79]) != null)   name  = target.get(BApplicationLogic.strings[79]).toString();
		isWarningOccuredAfterPopup  = !(child.generateWarnings(this , name)); //if doesn't contain Warnings
		if(isErrorOccuredAfterPopup||  isWarningOccuredAfterPopup)  isExist 	= BBoolean.TRUE;
		resultComponent.add(BApplicationLogic.strings[78], (BComponent) child);
		resultComponent.add(  BApplicationLogic.strings[80],isExist);
		return resultComponent;
	}

	public int getModifiedFlag()
	{	return getInt(ModifiedFlag);	}

	/**
	 * Set the modified flag; a change is also passed on to the root library item.
	 */
	public void setModifiedFlag(int modifiedFlag)
	{
		// Example: with 1 stored, a request of 2 leaves 1, while a request of 2 over 0 stores 2.
		// Values 1 and 2 are also set on the root library item, whose own setModifiedFlag applies
		// the same rule. 0 and -1 stay local, so clearing a nested item does not clear its root.
		if(modifiedFlag != 2 ||
				getModifiedFlag() != 1)
			setInt(ModifiedFlag,modifiedFlag, null );
		if(modifiedFlag != 0 && modifiedFlag != -1)
		{
			BILibItem rootLibItem = BUtilityClass.getRootLibItem(this);
			if(rootLibItem != this)
			{
				rootLibItem.setModifiedFlag(modifiedFlag);
			}
		}
	}

	public boolean  getLoaded()
	{	return getBoolean(loaded);	}

	/** Sets the loaded flag on the root library item. */
	public void setLoaded(boolean loaded){
		// Writes only the root's flag. On a nested item the call is forwarded upward and the
		// item's own loaded property is left as it was; setLoadedAbs below bypasses the
		// forwarding.
		BILibItem rootLibItem = BUtilityClass.getRootLibItem(this);
		if(rootLibItem==this)
			setBoolean(BApplicationLogic.loaded,loaded, null );
		else
			rootLibItem.setLoaded(loaded);
	}

	/** Sets the loaded flag on this item only. */
	public void setLoadedAbs(boolean loaded){
		setBoolean(BApplicationLogic.loaded,loaded, null );
	}

	public BInteger getRevisionFlagStatus()
	{
		// Reads the dynamic slot strings[116], not the RevisionFlag property. When that slot is
		// absent, a trace is logged and 0 returned.
		if(get(strings[116]) != null)
			return (BInteger)get(strings[116]);
		else
		{
			BUtilityClass.LOG.trace(strings[24]);
			return BInteger.make(0);
		}
	}

	public void setRevisionFlagStatus(BInteger revisionFlag)
	{
		// A missing slot is not created; the value is dropped after a trace.
		if(get(strings[116]) != null)
			set(strings[116],revisionFlag);
		else
			BUtilityClass.LOG.trace(strings[24]);
	}

	public BBoolean getControlNvRamStatus()
	{
		// Same pattern on slot strings[23]; when the slot is absent, the result is true.
		if(get(strings[23]) != null)
			return (BBoolean)get(strings[23]);
		else
		{
			BUtilityClass.LOG.trace(strings[24]);
			return BBoolean.make(true);
		}
	}

	public void setControlNvRamStatus(BBoolean controlNvRam)
	{
		if(get(strings[23]) != null)
			set(strings[23],controlNvRam);
		else
			BUtilityClass.LOG.trace(strings[24]);
	}

	/**
	 * Enables or disables the resource manager checking.
	 */
	public void enableValidation(boolean validationEnable)
	{	getResourceManagerObject().setBResourceManagerChecking(validationEnable);}

	public BOrd doValidateButton()
	{
		// Validation runs through BUtilityClass.validateAsync, which supplies the returned ord.
		return BUtilityClass.validateAsync(this);
	}

	/**
	 * Passes the controller name from the action argument and a fresh ValidationHandler to the
	 * resource manager's validator.
	 */
	public BOrd doValidateModel(BString Controller){	return getResourceManagerObject().getValidator().validateLogic((BApplicationLogic)this, Controller.getString(),new ValidationHandler());  }
	/**
	 * Collects the ords of the selectable point blocks of the logic.
	 * @return BComponent with the list of Block Ords, or null if there are none
	 */
	public BComponent doGetConnetedComponents()
	{
		// Walks getListOfBlocksInLogic. BInputPoint blocks and BHoneywellComponent blocks that are
		// not wall modules go straight to the view's isSelectPointComponent. A BSBusWallModule
		// must first show an internal link, as checked below. Accepted ords are added under the
		// names 0, 1, 2 and so on.
		BComponent blocks[] = getListOfBlocksInLogic();
		BComponent pointBlocks = new BComponent();
		// The parent cast to BLonSpyder fails for any other parent. Its objView toolbar makes the
		// selection decision.
		BLonSpyder spyder = (BLonSpyder) getParent();
		BIResourceManager objIResourceManagerInterface = getResourceManagerObject();
		CommonViewToolBar objCommonViewParent =  spyder.objView;
		int j =0;
		FunctionalBlockUIUtil.LOG.trace(strings[117]+blocks);
		if(blocks != null && blocks.length > 0)
		{
			FunctionalBlockUIUtil.LOG.trace(strings[119]+ blocks.length);
			for(int i = 0 ; i < blocks.length; i++ )
			{
				FunctionalBlockUIUtil.LOG.trace(strings[121]+blocks[i].getName() +strings[118]+(blocks[i] instanceof BHoneywellComponent));
				Slot[] slotsArray = null;
				FunctionalBlockUIUtil.LOG.trace(strings[123]);
				if(blocks[i] instanceof  BHoneywellComponent)
				{
					boolean hasInternalInputOutputLink = false;
					if(blocks[i] instanceof BSBusWallModule)
					{
						slotsArray = blocks[i].getSlotsArray();
						for(int k =0 ;k < slotsArray.length ;k++)
						{
							int slotType = -2;
							// Each slot's role comes from its facet strings[120], parsed as an
							// int. A slot without that facet gets -2 and is ignored, while a facet
							// that is not a number throws out of the method.
							String slotTypeString = slotsArray[k].getFacets().gets(strings[120], null);
							if(slotTypeString != null)
								slotType= Integer.parseInt(slotTypeString);
							// For slot types 4, 5 and 6, the module qualifies as soon as one knob
							// on the slot has an actual target component according to the resource
							// manager.
							if(slotType == 4 || slotType == 5 || slotType == 6)
							{
								Knob[] knobs = null;
								Slot slot  =slotsArray[k];
								knobs = blocks[i].getKnobs(slot);
								if(knobs != null  && knobs.length > 0)
								{
									for(int h =0 ; h < knobs.length ;h++ )
									{
										if(objIResourceManagerInterface.getActualTargetComponent(knobs[h], blocks[i] ) != null){
											hasInternalInputOutputLink = true; break;
										}
									}
								}
								if(hasInternalInputOutputLink) break;
							}
							else if(slotType == -1)
							{
								// For slot type -1, the module qualifies when the slot has no
								// links at all, or when any link's actual source component
								// resolves to null.
								BLink[] links  =null;
								Slot slot = slotsArray[k];
								links=blocks[i].getLinks(slot);
								if(links!=null && links.length >0)
								{
									for(int h=0;h<links.length;h++)
									{
										if(objIResourceManagerInterface.getActualSourceComponent(links[h], blocks[i],slot.getName()) == null) {
											hasInternalInputOutputLink = true;
											break;
										}
									}
								}
								else{
									hasInternalInputOutputLink = true;
									break;
								}
								if(hasInternalInputOutputLink) break;
							}
						}
						// Example: a module whose typed slots are all 4 with no knobs, and whose
						// -1 slots all have links with resolvable sources, is skipped without
						// reaching the view.
						if(!hasInternalInputOutputLink)continue;
					}
					if(objCommonViewParent.isSelectPointComponent((BHoneywellComponent)blocks[i],true))
					{
						FunctionalBlockUIUtil.LOG.trace(strings[121]+blocks[i].getName());
						BOrd ord = blocks[i].getNavOrd().relativizeToSession();
						// Property names come from the running counter j, so they stay dense even
						// when blocks are skipped.
						pointBlocks.add(j+"", ord);
						j++;
					}
				}
				else if(blocks[i] instanceof  BInputPoint )
				{
					if(objCommonViewParent.isSelectPointComponent((BInputPoint)blocks[i],true))
					{
						FunctionalBlockUIUtil.LOG.trace(strings[121]+blocks[i].getName());
						BOrd ord = blocks[i].getNavOrd().relativizeToSession();
						pointBlocks.add(j+"", ord);
						j++;
					}
				}
			}
			// When no block was accepted, the result is null rather than an empty component.
			if(pointBlocks == null || pointBlocks.getPropertiesArray().length <= 0 )
				return null;
			FunctionalBlockUIUtil.LOG.trace(strings[122]);
			return pointBlocks;
		}
		else
			return null;

	}

	public void doCreateNVComposite(BString compositeNV)
	{

	}

	public void doReCreateNVComposite(BString compositeNV)
	{

	}

	public int getCustomAttr()
	{
		return 0;
	}

	public void setCustomAttr(int attr){

	}

	public void itemStarted(){

	}

	/**
	 * @return true if the root library item is loaded
	 */
	public boolean isLoaded(){
		return isRootLoaded(this);
	}

	/**
	 * @return true if the root library item of the given item is loaded
	 */
	public static boolean isRootLoaded(BILibItem item) {
		// Every item in a library tree shares its root's loaded state; getRootLibItem decides
		// which item is the root.
		BILibItem rootLibItem = BUtilityClass.getRootLibItem(item);
		return rootLibItem.getLoaded();
	}

	public void initialize(){
		// Called from the constructor, so each new instance gets a random UUID when none is set
		// and the default name strings[138] when it has none. This includes the temporary copy in
		// doUnload. copyFrom later overwrites both where a source exists.
		if(getUUID().compareToIgnoreCase("") == 0)
			setUUID(BUuid.make().toString());
		if(getLogicName().compareToIgnoreCase("") == 0)
			setLogicName(strings[138]);
	}

	public void cleanup(){

	}
	/**
	 * Adds copies of the given components as children.
	 * @param  children the array of BComponent children.
	 */
	public void setItemComponents(BComponent[] children){
		// Each child is copied with newCopy and added under the source child's name. An existing
		// slot of that name makes add throw, leaving earlier copies in place.
		BComponent[] temp = new BComponent[children.length];
		for(int i=0;i<children.length;i++){
			temp[i] = (BComponent) children[i].newCopy();
			add(children[i].getName(),temp[i]);
		}
	}
	/** Get the child components of this application */
	public BComponent[] getItemComponents(){
		// Returns the live children, not copies.
		return getChildComponents();
	}

	public String getItemName(){
		return getLogicName();
	}

	public void setItemName(String name){
		setLogicName(name);
	}

	public int getItemType(){
		return getLogicType();
	}

	public void setItemType(int type){
		setLogicType(type);
	}

	public BILibItem copyFromLibItem(BILibItem source){	return BApplicationLogic.copyFromLibItemS(source,this); }

	/**
	 * Copies identity, description, attachments and modified flag from source to target. It then
	 * pairs each child library item of target, found by class strings[2], with the source child of
	 * the same trimmed name, and recurses. Children with no namesake in source keep their values.
	 * Every path returns null, including when the child lookup throws.
	 */
	public static BILibItem copyFromLibItemS(BILibItem source, BILibItem target){
		target.setUUID(source.getUUID());
		target.setItemName(source.getItemName());
		target.setVersion(source.getVersion());
		target.setItemType(source.getItemType());
		target.setVendor(source.getVendor());
		// A value of 1 or 2 here also marks target's root library item, under setModifiedFlag's
		// rule.
		target.setModifiedFlag(source.getModifiedFlag());
		target.setAttachments(source.getAttachments());
		target.setDescription(source.getDescription());

		/* Copy the child library items of the same name from the source */
		try{
			BILibItem[] child = (BILibItem[])((BComponent)target).getChildren(Class.forName(strings[2]));
			for(int i= 0;i<child.length;i++){
				BILibItem item = (BILibItem)((BComponent)source).get(((BComponent)child[i]).getName().trim());
				if(item!=null)
					child[i].copyFromLibItem(item);
			}
		}
		catch(Exception e){			return null;
		}
		return null;
	}

	public BOrd[] getAttachments(){
		BOrd[] attachedDocuments = null;
		try{
			// Collects the children of the attachment component whose class is named by
			// strings[4]. A failure prints the trace and yields null.
			attachedDocuments = (BOrd[])getAttachment().getChildren(Class.forName(strings[4]));
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return attachedDocuments;
	}
	/**
	 * Set the attachments to this application
	 * @param  attachments the array of BOrd of attached files.
	 */
	public void setAttachments(BOrd[] attachments)
	{
		// A null array installs an empty attachment component. Otherwise each ord is resolved with
		// get() to a BIFile, and its escaped file name becomes the slot name. An ord that does not
		// resolve to a file throws, and two files with one name make add throw.
		BComponent comp = new BComponent();
		if(attachments == null)
		{
			setAttachment(comp);
			return;
		}
		for(int i=0;i<attachments.length;i++)
			comp.add(SlotPath.escape(((BIFile)attachments[i].get()).getFileName()), attachments[i] );
		setAttachment(comp);
	}

	public long getNvCRC()
	{
		return 0L;
	}

	public void setNvCRC(long nvCrc)
	{

	}

	public BComponent[] getNVs()
	{
		return null;
	}

	public void setNVs(BComponent[] NVs)
	{

	}

	public boolean updateItemState(){
		// Returns true in every case. The work is the UUID refresh of this item and its modified
		// children in setNewUUID.
		BUtilityClass.LOG.trace(strings[90]+getModifiedFlag());
		BApplicationLogic.setNewUUID(this,null);
		return true;
	}


	/**
	 * Gives modified items new UUIDs, top-down. Only an item whose flag is 1 is touched: it gets
	 * newUUID, or a random one when newUUID is null. Its flag is reset to 0 before its children
	 * are examined, so an unflagged item and everything beneath it are left alone. Exceptions are
	 * printed and stop the walk.
	 */
	public static void setNewUUID(BILibItem pModifiedOjbect, String newUUID){

		try
		{
			BILibItem[] child = null;
			if(pModifiedOjbect.getModifiedFlag() == 1)
			{
				if(newUUID==null)
					pModifiedOjbect.setUUID(BUuid.make().toString());
				else
					pModifiedOjbect.setUUID(newUUID);
				pModifiedOjbect.setModifiedFlag(0);
				// Child library items are the children whose class is named by strings[2].
				child = (BILibItem[])((BComponent) pModifiedOjbect).getChildren(Class.forName(strings[2]));
				if(child.length== 1 && child[0] instanceof BISubApplication)
				{
					// This is the sole-sub-application case. The count drops the resource manager
					// slot and then two more children, and must reach 0. Example: resource
					// manager, sub-application and one other child give 3 - 1 - 2 = 0.
					int children = ((BComponent)pModifiedOjbect).getChildComponents().length;
					if(((BComponent)pModifiedOjbect).get(strings[1]) != null) children -=1;
					children -=2;
					if(children ==0)
					{
						String SubAppClass = ((BILonApplication)child[0]).getDeviceClass();
						int SubAppCategory = ((BISubApplication)child[0]).getLogicCategory();
						if(SubAppClass.compareTo(((BILonApplication)pModifiedOjbect).getDeviceClass()) ==0 && SubAppCategory ==((BIApplication)pModifiedOjbect).getLogicCategory())
						{
							// A matching device class and logic category makes the sub-application
							// take this item's fresh UUID, and no other child is visited. The
							// recursive call changes nothing unless the sub-application's own flag
							// is also 1.
							setNewUUID(child[0],pModifiedOjbect.getUUID());
							return;
						}
					}
			    }

				// Otherwise each child whose flag is 1 gets its own random UUID.
				for(int i=0;i<child.length;i++){
					if(child[i].getModifiedFlag() == 1)
						setNewUUID(child[i],null);
				}
			}
			else
			{
				BUtilityClass.LOG.trace(strings[3]);
			}

		}
		catch(Exception e){
			e.printStackTrace();
		}
	}

	///////////////////////////////////////////////////////////////
	// BDevice customization
	///////////////////////////////////////////////////////////////
	/**
	 * On stop of a running station outside the library the logic is loaded and its virtual file removed.
	 */
	public void stopped() {
		// Exceptions, including any from the superclass, are swallowed.
		try
		{
			super.stopped();
			// In a running station outside the library, a stop is handled as a cut. handleCut sets
			// cutPending, loads the body into memory and deletes the virtual file, so a later
			// paste can copy children even while not running.
			if(isStationRunning() && !isInLibrary() )
				handleCut(null);
			removeSaveListener();
			// The unloading marker strings[28] is added here and removed in descendantsStopped.
			// added, removed and renamed skip this name, so the marker does not mark the logic
			// modified.
			if(get( strings[28]) == null) add( strings[28], BInteger.make(  1));
		} catch (Exception e)	{ }
	}

	/** The Component and its children have stopped. */
	public void descendantsStopped()
	{
		if(get( strings[28]) != null)
			remove( strings[28]);
	}
	public void descendantsStarted() throws Exception
	{
		try {
			super.descendantsStarted();
			// The file stores logicLoaded as false, so copyFrom would reset it; the value held
			// before reading is put back afterwards.
			boolean saved = getLogicLoaded();
			loadLogicFromFile(getVirtualFile());
			setLogicLoaded(saved);
			try{
				// The restorer runs after the body has been read; its failure is only traced.
				BAppLogicRestorer restorer = new BAppLogicRestorer();
				restorer.restore(this);
				restorer = null;
			}
			catch(Exception e){
				BUtilityClass.LOG.trace(strings[53],e);
			}
			if(getLogicCategory() == 0)
				setLogicCategory(1);
		} finally{
			// Runs even when reading throws. It removes the temporary child strings[18] that
			// started() adds and clears the cut-paste objects held by BApplicationManager.
			if(get(BApplicationLogic.strings[18]) !=null)
				remove(BApplicationLogic.strings[18]);
			BApplicationManager.clearCutPasteHandlingObjects(this);
		}
	}
	/** The Component and its children have started. */
	public void started()
	{
		// Startup order: the temporary strings[18] child is added, the backup listener is
		// installed when the station runs, and paste state is settled. Only at steady state is the
		// resource manager then located, or created from the controller model as loadNewModel
		// does. A newly created manager also generates the fixed NVs.
		try {
			super.started();
			// The strings[18] child is added only while slot strings[29] is absent, with flag bits
			// 6.
			if(get(BApplicationLogic.strings[29]) == null) add(BApplicationLogic.strings[18], new BComponent(), 6);
		} catch (Exception e)	{ }
		if(isStationRunning())	BackupVirtualListener.InstallListener();

		// Paste handling is skipped while the upload marker strings[35] is present on this logic
		// or on its spyder.
		if(!isUpLoadgoingOn())	checkPasteState();
		// Before the station reaches steady state, nothing below runs, so no resource manager is
		// looked up or created then.
		if(isNotSteadyState()){
			BUtilityClass.LOG.trace(strings[37]);
			return ;
		}
		BUtilityClass.customLease(this);
		boolean found = false;
		FunctionalBlockUIUtil.LOG.trace(strings[34]+getModifiedFlag());
		// Looks for an existing resource manager among this logic's own slots by the name
		// strings[1], case-insensitively. The empty catch absorbs slots for which the check
		// throws.
		Slot[] slots = getSlotsArray();
		for(int i=0;i<slots.length;i++)
		{
			try
			{
				if(slots[i].asProperty().getName().equalsIgnoreCase( BApplicationLogic.strings[1])){
					managerInstance =  (BObject)get(slots[i].asProperty());
					found = true;
				}
			}
			catch(Exception e)
			{
			}
		}
		FunctionalBlockUIUtil.LOG.trace(strings[32]+getModifiedFlag());
		if(!found)
		{
			try
			{
				boolean interfaceFlag = false;
				if(XL10NextGenParserObject == null)
					XL10NextGenParserObject = BXL10NextGenParser.getInstance();
				String utilityClass = XL10NextGenParserObject.getModelUtilityClassName (getControllerModel(), strings[36]);
				int index = utilityClass.indexOf("");
				String moduleString 		= utilityClass.substring(0, index);
				String utilityClassName = utilityClass.substring(index +1,utilityClass.length());
				objMemoryManager = Sys.loadClass(moduleString, utilityClassName);

				Class		interfaces[]    = objMemoryManager.getInterfaces();
				for (int i = 0; i < interfaces.length; i++)
				{
					Class h = interfaces[i];
					Class h2 = resourceManagerInterface;
					if (h2 == null) resourceManagerInterface = h2 = classForName(BApplicationLogic.strings[30], false);
					if (h == h2)
					{
						interfaceFlag = true;
						break;
					}
				}
				if (!interfaceFlag)
				{

					throw new LocalizableRuntimeException ( getType().getModule().getModuleName(), BApplicationLogic.strings[31] );
				}
				// When the slot already exists, the created instance is kept only in
				// managerInstance and is not added.
				managerInstance =  (BObject)objMemoryManager.newInstance();
				if(managerInstance != null && get(BApplicationLogic.strings[1]) == null)
				{	BUtilityClass.LOG.trace(strings[33]);
					add( BApplicationLogic.strings[1], (BValue)managerInstance, 4 ,null);
				}

			}
			catch (Exception e)
			{	e.printStackTrace();}

		}
		try
		{
			// started() is called on the manager only while the library root is loaded, as in
			// loadNewModel.
			if(isLoaded())	((BComponent)getResourceManagerObject()).started();
			if(!found)
			{
				// Only a manager created in this call generates the fixed NVs. setModifiedFlag(-1)
				// afterwards keeps those additions from marking the logic modified.
				getResourceManagerObject().generateFixedNV();
				setModifiedFlag(-1);
				if(!isLoaded()){
					BLonSpyder spy = (BLonSpyder)getParent();
					if(spy != null)
						spy.get(strings[35]);
				}
			}
		}
		catch(Exception e){			e.printStackTrace();		}
		finally{
			// The marker strings[27] is removed whatever happened above.
			if(get( BApplicationLogic.strings[27])!=null)
				remove( BApplicationLogic.strings[27]);
		}
	}
	public void initializeRequiredObjects() {}

	public BIResourceManager getResourceManagerObject(){
		return BApplicationLogic.getResourceManagerObjectS(this);
	}

	public static BIResourceManager getResourceManagerObjectS(BIMacro appLogic){
		// Climbs while the parent implements BIMacro and reads slot strings[1] on the outermost
		// such component, so nested macros and logics share one manager. Returns null when that
		// slot is absent.
		BIResourceManager objIResourceManagerInterface = null;
		BComponent parent  =(BComponent)appLogic;
		while(parent.getParent() instanceof BIMacro )
			parent = (BComponent)parent.getParent();
		objIResourceManagerInterface = (BIResourceManager)parent.get(BApplicationLogic.strings[1]);
		return objIResourceManagerInterface;
	}

	public void setResourceManagerObject(BIResourceManager resourceManager){
		BApplicationLogic.setResourceManagerObjectS(this, resourceManager);
	}

	public static void setResourceManagerObjectS(BIMacro appLogic,BIResourceManager resourceManager){
		// A null manager is ignored. Otherwise any manager on the outermost macro is removed and
		// the given one added under strings[1], so at most one remains.
		if(resourceManager==null)
			return;
		BComponent parent  =(BComponent)appLogic;
		while(parent.getParent() instanceof BIMacro )
			parent = (BComponent)parent.getParent();
		try{
			if(parent.get(BApplicationLogic.strings[1]) != null)
				parent.remove(BApplicationLogic.strings[1]);
			else
				FunctionalBlockUIUtil.LOG.trace(strings[111]);
			if(parent.get( BApplicationLogic.strings[1]) == null)
				parent.add( BApplicationLogic.strings[1], ((BComponent)resourceManager), 4 ,null);
			else
				FunctionalBlockUIUtil.LOG.trace(strings[110]);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public BComponent[] getIOs(){
		return null;
	}

	public void setIOs(BComponent[] ios){

	}

	public BIApplication[] getSubAppLogics(){
		return null;
	}

	public void setSubAppLogics(BIApplication[] appLogicObjectArray){

	}

	public BIPointContainer[] getContainers(){
		return null;
	}

	public void setContainers(BIPointContainer[] containersArray){

	}

	public BComponent[] getBlocks(){
		return null;
	}

	public void setBlocks(BComponent[] functionalBlocksArray){

	}

	public BIMacro[] getMacros(){
		return null;
	}

	public void setMacros(BIMacro[] macros){

	}

	public BOrd[] getLogicAttachments(){
		return null;
	}

	public void setLogicAttachments(BOrd[] attachmentOrdArray){

	}

	public boolean validate(){
		return false;
	}

	public void doSetParser() {}
	/**
	 * Veto hook for new children. A macro being added is told to skip its started handling before
	 * any check is made. Early exits are: no parent, a load context, a context that is not a
	 * BasicContext (null included), and the commit, copying and decoding contexts. Otherwise the
	 * download/upload and mode checks may throw. With checking enabled, the resource manager and
	 * the rules below can also reject the child.
	 */
	public void checkAdd(String propName, BValue value, int flags, BFacets facets,Context cx)
	{
		if(value instanceof BIMacro)
			((BIMacro)value).setSkipStarted(true);
		if(getParent()==null)
			return;
		FunctionalBlockUIUtil.LOG.trace(BApplicationLogic.strings[49]+cx);
		// Changes made in VirtualSupport's load context, which copyDynamicProperties and doUnload
		// use, are not vetoed.
		if(cx!=null && VirtualSupport.isLoadContext(cx))
			return;

		if (!(cx instanceof BasicContext)) {
			return;
		}
		BUtilityClass.LOG.trace(strings[47]+cx);
		if (cx != null)
		{
			if (!cx.equals(Context.commit) && !cx.equals(Context.copying) && !cx.equals(Context.decoding))
			{
				BUtilityClass.customLease(this);
				// The download/upload check is skipped when the upload marker strings[35] is on
				// this logic.
				if(get(strings[35]) == null)	BUtilityClass.isDownloadOrUploadInProgress(this);
				// Throws when the spyder's simulation or online-debugging mode forbids adding a
				// block.
				isInEngineeringMode(BLogicModifiedEnum.xl10_AdditionOfBlock,null);

				if(value instanceof BApplicationLogic)
					BUtilityClass.checkCPAddition((BApplicationLogic)value);

				resourceManager = getResourceManagerObject();
				if (resourceManager!=null)
				{
					// With checking turned off through enableValidation, only the checks above
					// apply; bookmarks and the resource manager rules are not enforced.
					if(!resourceManager.getBResourceManagerChecking())	return;
				}
				if(value instanceof BBookmark)
					throw new LocalizableRuntimeException ( getType().getModule().getModuleName(), BApplicationLogic.strings[51]);
				if(resourceManager!=null)	resourceManager.checkComponentAddition(this,propName,value,flags,facets,cx);
				if(value instanceof BSBusWallModule){
					BBitSet modifiedFlag = ((BSBusWallModule)value).getKFConfiguration().getModifiedFlag();
					// A loaded wall module is refused while it is flagged modified (1) or while
					// any of bits 0 to 3 of its KF configuration modified set is on.
					if(((BILibItem)value).getLoaded() && (((BILibItem)value).getModifiedFlag() == 1 || BUtilityClass.getBit(modifiedFlag,0) || BUtilityClass.getBit(modifiedFlag,1) || BUtilityClass.getBit(modifiedFlag,2) || BUtilityClass.getBit(modifiedFlag,3)))
						throw new LocalizableRuntimeException ( getType().getModule().getModuleName(), BUtilityClass.lx.getText(strings[52]));
				}

				// An unloaded macro passes without the modified check; a loaded one flagged 1 is
				// refused.
				if(value instanceof BIMacro)
				{
					if(!((BILibItem)value).getLoaded()){
						BUtilityClass.LOG.trace(strings[50]);
						return ;
					}
					if(((BIMacro)value).getModifiedFlag() == 1)
						throw new LocalizableRuntimeException ( getType().getModule().getModuleName(), BUtilityClass.lx.getText(strings[48]));
				}
				return ;
			}
		}
	}
	/**
	 * Follows up an accepted child. Nothing happens without a parent, in a load context, or for
	 * the marker slots strings[18], strings[28] and strings[27]. Nothing happens either unless a
	 * resource manager with checking on and a model parser exists. Otherwise it sets the manager's
	 * notification flag, marks the logic modified, resets compile and short-stack status, and
	 * notifies the manager. It then handles macro import and, if loaded, starts the child and
	 * marks it loaded.
	 */
	public void added(Property pProperty, Context context)
	{
		try{
			if(getParent()==null)
				return;
			BValue tempVal = pProperty.getDefaultValue();
			FunctionalBlockUIUtil.LOG.trace(BApplicationLogic.strings[100]+ context+ 	VirtualSupport.isLoadContext(context) );
			try{
				if(context!=null && VirtualSupport.isLoadContext(context))
					return;
			} catch (Exception e)	{
				FunctionalBlockUIUtil.LOG.error(BApplicationLogic.strings[101]);
				return;
			}

			if   (pProperty.getName().equals(BApplicationLogic.strings[18]) ||
					pProperty.getName().equals( BApplicationLogic.strings[28]) ||pProperty.getName().equals(  BApplicationLogic.strings[27])) return;
			BResourceManager appResourceManager = (BResourceManager)getResourceManagerObject();
			if(appResourceManager != null && appResourceManager.getBResourceManagerChecking())
			{
				if(appResourceManager.objModelParser == null)	return;
				// The notification is 1 for points and function blocks and 2 for applications and
				// macros, decided by the property's default value.
				if(tempVal instanceof BInputPoint || tempVal instanceof BOutputPoint || tempVal instanceof BHoneywellComponent)
					appResourceManager.setNotificationFlag( 1);
				else if(tempVal instanceof BApplication || tempVal instanceof BMacro)
					appResourceManager.setNotificationFlag( 2);
				// Whether the logic was at -1 is captured before setLibItemModifiedFlag below can
				// change it; handleFolderImport receives that earlier state.
				boolean modifiedCopy = false;
				if(getModifiedFlag() == -1)	modifiedCopy = true;
				FunctionalBlockUIUtil.LOG.trace(BApplicationLogic.strings[99]+modifiedCopy);
				BValue value = get(pProperty);
				if(isLoaded() && value instanceof BComponent)
					((BComponent)value).start();

				// Slot strings[25], px views, NVs and resource managers do not count as edits of
				// the library item.
				if (pProperty.getName().compareTo(BApplicationLogic.strings[25]) != 0 && !(pProperty.getDefaultValue() instanceof BPxView) &&
						!(pProperty.getDefaultValue() instanceof BXL10NextGenNvi) && !(pProperty.getDefaultValue() instanceof BXL10NextGenNci) &&
						!(pProperty.getDefaultValue() instanceof BXL10NextGenNvo) && !(pProperty.getDefaultValue() instanceof BResourceManager) )
					BUtilityClass.setLibItemModifiedFlag(this);

				// Only when the device exists: any type other than the three NV type names and
				// strings[1] resets compile status and short-stack image to -1 for this property.
				// An analog or binary output point sets both to 2.
				if (BUtilityClass.deviceExists(this))
				{
					String name = pProperty.getType().getTypeName();
					if (!name.equalsIgnoreCase(BApplicationLogic.strings[89]) && !name.equalsIgnoreCase(BApplicationLogic.strings[86]) &&
							!name.equalsIgnoreCase(BApplicationLogic.strings[83]) && !name.equalsIgnoreCase(BApplicationLogic.strings[1]))
					{
						BUtilityClass.setApplicationLogicCompileStatus(this,pProperty,-1);
						BUtilityClass.setApplicationLogicShortStackImage(this,pProperty,-1);
					}
					if (value instanceof BIOPointInterface && (BXL10NextGenPointType.xl10_ao == ((BIOPointInterface) value).getInternalTypeOfObject() ||  BXL10NextGenPointType.xl10_do == ((BIOPointInterface) value).getInternalTypeOfObject()))
					{
						BUtilityClass.setApplicationLogicCompileStatus(this,null, 2);
						BUtilityClass.setApplicationLogicShortStackImage(this,null, 2);
					}
				}
				resourceManager = getResourceManagerObject();
				if(resourceManager!=null)
					resourceManager.checkAddedComponent(this,pProperty,context);
				if(pProperty.getDefaultValue() instanceof BIMacro ){
					BApplicationManager.handleFolderImport(this,
							(BIMacro)get(pProperty), modifiedCopy);
				}

				// The child is started again here, after the manager and macro handling, and a
				// library item child is marked loaded.
				if(isLoaded()){
					try {
						value = get(pProperty);
						if(value instanceof BComponent) ((BComponent)value).start();
						if(value instanceof BILibItem)  ((BILibItem)value).setLoaded(true);
					} catch (Exception e) {		e.printStackTrace();}
				}
			}
		}
		catch(Exception e){        	e.printStackTrace();	}
	}
	/**
	 * Checks the removal of a child during cut and delete of the Application Logic.
	 */
	public void checkRemove(Property pProperty, Context context)
	{
		// record is read once from BXL10NextGenParser.toggle. It decides whether the link clean-up
		// below returns early (0) or goes on to the later checks, and whether a link removal is
		// also checked as a block removal.
		int record = BXL10NextGenParser.toggle;
		// Removals go unchecked without a parent, during an upload (marker strings[35]), with a
		// null or load context, or with a context that is not a BasicContext. The commit, copying
		// and decoding contexts are also let through.
		if(getParent()==null) return;
		if(get(strings[35]) != null) return;
		if(context != null)
		{
			if(VirtualSupport.isLoadContext(context))
				return;
		}
		else
			return;
		if (!(context instanceof BasicContext))	return;
		if (context != null)
		{
			BUtilityClass.LOG.trace(strings[42] +context);
			if (!context.equals(Context.commit) && !context.equals(Context.copying) && !context.equals(Context.decoding))
			{
				// Do not permit deletion while a download or restore is executed
				BUtilityClass.isDownloadOrUploadInProgress(this);
				// Example: removing a link with record 0 checks only xl10_RemovalOfLink. With
				// record nonzero it also checks xl10_RemovalOfBlock, so either mode check can
				// veto.
				if(pProperty.getDefaultValue() instanceof BLink)
				{
					isInEngineeringMode(BLogicModifiedEnum.xl10_RemovalOfLink,null);
					if(record != 0)
					isInEngineeringMode(BLogicModifiedEnum.xl10_RemovalOfBlock,null);
				}
				else
					isInEngineeringMode(BLogicModifiedEnum.xl10_RemovalOfBlock,null);
				BUtilityClass.LOG.trace(strings[41]);
				resourceManager = getResourceManagerObject();
				// The memory bookkeeping below runs only while this logic is subscribed and
				// mounted.
				if (!isSubscribed()) return;
				if (!isMounted())	return;

				try
				{
					// For a function block (super type strings[26]), each link's source is
					// resolved and the resource manager releases the memory counters for that
					// link. Errors are swallowed.
					if(pProperty.getType().getSuperType().getTypeName().equalsIgnoreCase(  BApplicationLogic.strings[26]))
					{
						BComponent honeywellComponent = (BComponent)get(pProperty);
						try{
							BLink[] links = honeywellComponent.getLinks();
							// with record set, the first link is processed before the bounds check
							for( int i = 0 ; (record != 0 && i == 0) || i< links.length;i++)
							{
								BComponent tragetComp = (BComponent)links[i].getSourceOrd().resolve(honeywellComponent.getComponentSpace()).get();
								resourceManager.deleteLinkRelatedMemoryCounters(links[i],tragetComp,(BHoneywellComponent)get(pProperty));
							}
						}
						catch(Exception e){}
						if(record == 0) return;
					}

					// Input and output points (strings[43], strings[39]) get the same link
					// clean-up, with errors printed.
					if (pProperty.getType().getTypeName().equalsIgnoreCase(   BApplicationLogic.strings[43]) || pProperty.getType().getTypeName().equalsIgnoreCase(   BApplicationLogic.strings[39]))
					{
						BUtilityClass.LOG.trace(strings[46]);
						try
						{
							BComponent honeywellComponent = (BComponent)get(pProperty);
							BLink[] links = honeywellComponent.getLinks();
							for( int i = 0 ; (record != 0 && i == 0) || i< links.length;i++)
							{
								BComponent tragetComp = (BComponent)links[i].getSourceOrd().resolve(honeywellComponent.getComponentSpace()).get();
								BUtilityClass.LOG.trace(strings[38]);
								resourceManager.deleteLinkRelatedMemoryCounters(links[i],tragetComp,(BComponent)get(pProperty));
							}

						}
						catch(Exception e)		{e.printStackTrace();	}
						if(record == 0) return;
					}

					// Removing a nested application (strings[40]) releases its input points and
					// then its output points through checkComponentRemoval. It then rebuilds the
					// application with makeAppAsPerModel against the root macro. This is skipped
					// when BApplicationManager reports a cut and paste on the same controller.
					if(pProperty.getType().getTypeName().equalsIgnoreCase(  BApplicationLogic.strings[40]))
					{
						BComponent component = (BComponent) get(pProperty);
						BComponent pCompub =null;

						if (component != null)
						{
							BApplicationLogic appLogic = null;
							appLogic = BApplicationManager.isCutPasteOnSameControllerApplication(component);
							if(appLogic == null)
							{
								try
								{
									BUtilityClass util = new BUtilityClass();
									BComponent[] Comp = util.getAllChildComponentOfType(component,strings[43]);
									if (Comp != null)
									{
										for (int i = 0; i <  Comp.length; i++ )
										{
											BUtilityClass.LOG.trace(strings[44] +Comp[i].getName());
											pCompub = (BComponent)Comp[i].getParent();
											resourceManager.checkComponentRemoval((BIMacro)component,pCompub.getProperty(Comp[i].getName()),null);
										}
									}

									Comp = util.getAllChildComponentOfType(component,strings[39]);
									if (Comp != null)
									{
										for (int i = 0; (record != 0 && i == 0) || i < Comp.length; i++ )
										{
											BUtilityClass.LOG.trace(strings[45]+Comp[i].getName());
											pCompub = (BComponent)Comp[i].getParent();
											resourceManager.checkComponentRemoval((BIMacro)component,pCompub.getProperty(Comp[i].getName()),null);
										}
									}
									BApplicationManager.makeAppAsPerModel((BIApplication) component, (BIApplication)BUtilityClass.getRootMacroItem(this));
								}
								catch (Exception e)
								{	e.printStackTrace();	}
							}
						}
					} //end of application Type
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}	return;
			}
		}
	}
	/**
	 * Updates the modified and compile state and the resource manager after a child was removed.
	 */
	public void removed(Property pProperty, BValue value, Context context)
	{

		// Bookkeeping after a removal. It uses the parent, load-context and marker exits of added,
		// but has no checking-enabled test. When the device exists, status is reset to -1 for
		// non-NV types and set to 2 when an output point (strings[39]) goes; a removed application
		// makes the manager reassign terminals. The manager then checks the removal and the order.
		if(getParent()==null) return;
		if(context != null)	{	if(VirtualSupport.isLoadContext(context))	return;	}
		BUtilityClass.LOG.trace(strings[124]);
		if  (pProperty.getName().equals(strings[18]) || pProperty.getName().equals( strings[28]) ||
				pProperty.getName().equals(  strings[27])) 	return;

		if(pProperty.getName().compareTo(strings[25]) !=0 && !(pProperty.getDefaultValue() instanceof BPxView) &&
				!(pProperty.getDefaultValue() instanceof BXL10NextGenNvi) && !(pProperty.getDefaultValue() instanceof BXL10NextGenNci) &&
				!(pProperty.getDefaultValue() instanceof BXL10NextGenNvo) && !(pProperty.getDefaultValue() instanceof BResourceManager) )
			BUtilityClass.setLibItemModifiedFlag(this);
		resourceManager = getResourceManagerObject();
		if (BUtilityClass.deviceExists(this))
		{
			String name = pProperty.getType().getTypeName();
			if (!name.equalsIgnoreCase(strings[89])   && !name.equalsIgnoreCase(strings[86]) &&
					!name.equalsIgnoreCase(strings[83])   && !name.equalsIgnoreCase(strings[1]))
			{
				BUtilityClass.setApplicationLogicCompileStatus(this,pProperty,-1);
				BUtilityClass.setApplicationLogicShortStackImage(this,pProperty,-1);
			}
			if(  pProperty.getType().getTypeName().equalsIgnoreCase( strings[39]))
			{
				BUtilityClass.setApplicationLogicCompileStatus(this,null, 2);
				BUtilityClass.setApplicationLogicShortStackImage(this,null, 2);
			}
			else if(name.equalsIgnoreCase(  strings[40]))
			{
				// reassignTerminals is called once for each I/O point in the removed application
				// that holds slot strings[66], so two such points trigger it twice.
				BComponent[] array = BUtilityClass.getAllChildComponentOfInstance( (BComponent) value, BIOPointInterface.TYPE);
				for (int j = 0; j < array.length; j++)
				{
					if(array[j].get(strings[66]) != null){
						if(resourceManager!=null)
							resourceManager.reassignTerminals();
					}
				}
			}
		}
		BUtilityClass.LOG.trace(strings[125]+pProperty);
		BComponent parentComponent = getParentComponent();
		BComponent[] components = parentComponent.getChildComponents();
		if(resourceManager!=null){
			// The manager receives the parent component's children, not this logic's.
			resourceManager.checkComponentRemoved(pProperty,value,components);
			resourceManager.checkComponentReordered(this);
		}
	}

	public AgentList getAgents(Context cx){
		// Adjusts the view list by agent type name. Under a spyder root, strings[70] moves to the
		// top and strings[72] is removed; under any other root it is the reverse. strings[74] is
		// removed unless bDebugFlag is set, and strings[73] is removed in every case. strings[71]
		// is removed when the root is loaded and is not a spyder. Each removal decrements i, so
		// the next agent is not skipped.
		AgentList agents = super.getAgents(cx);
		BILibItem rootLibItem = BUtilityClass.getRootLibItem(this);
		for(int i = 0;i < agents.size();i++)
		{
			if(rootLibItem instanceof BLonSpyder)
			{
				if(agents.get(i).getAgentType().getTypeName().equals(strings[70]))
					agents.toTop(i);
				else if(agents.get(i).getAgentType().getTypeName().equals(strings[72]))
					{ agents.remove(i--); continue; }
				else if(agents.get(i).getAgentType().getTypeName().equals(strings[74]) && !bDebugFlag)
					{ agents.remove(i--); continue; }
			}
			else
			{
				if(agents.get(i).getAgentType().getTypeName().equals(strings[70]))
					{ agents.remove(i--); continue; }
				else if(agents.get(i).getAgentType().getTypeName().equals(strings[72]))
					agents.toTop(i);
				else if(agents.get(i).getAgentType().getTypeName().equals(strings[74]) && !bDebugFlag)
					{ agents.remove(i--); continue; }
			}
			if(agents.get(i).getAgentType().getTypeName().equals(strings[73]))
				{ agents.remove(i--); continue; }
			if(agents.get(i).getAgentType().getTypeName().equals(strings[71]) && isLoaded())
			{
				rootLibItem = BUtilityClass.getRootLibItem(this);
				if(!(rootLibItem instanceof BLonSpyder))
					agents.remove(i--);
			}
		}
		return agents;
	}

	public void checkReorder(Property[] props, Context cx){
		if(getParent()==null) return;

	}

	public void reordered(Context cx)
	{
		// The resource manager sees every reorder, including those in a load context. Only the
		// modified flag and the compile and short-stack status of 1 are skipped for loads.
		super.reordered(cx);
		resourceManager = getResourceManagerObject();
		if(resourceManager!=null)
			resourceManager.checkComponentReordered(this);
		try{
			if(cx!=null){
				if(VirtualSupport.isLoadContext(cx))
					return;
			}
		}catch(Exception e){
			FunctionalBlockUIUtil.LOG.error(BApplicationLogic.strings[81]);
		}

		BUtilityClass.setLibItemModifiedFlag(this);
		if(BUtilityClass.deviceExists(this)){
			BUtilityClass.setApplicationLogicCompileStatus(this, null,1);
			BUtilityClass.setApplicationLogicShortStackImage(this, null,1);
		}
	}

	public void renamed(Property property, String oldValue, Context cx)
	{
		// Renames of strings[25], px views and marker slots do not count. Others mark the library
		// item modified and, when the outermost macro's parent is a spyder, report xl10_Renamed to
		// it. For a function block that is all; other children also set compile and short-stack
		// status 1.
		if(property.getName().compareTo(strings[25]) != 0 && !(property.getDefaultValue() instanceof BPxView)){
			if   (property.getName().equals(strings[18]) || property.getName().equals( strings[28]) ||
					property.getName().equals(  strings[27])) 	return;
			BUtilityClass.setLibItemModifiedFlag(this);
			BComplex parent = ((BComponent) BUtilityClass.getRootMacroItem(this)).getParent();
			if(parent instanceof BLonSpyder){
				BLonSpyder dev=(BLonSpyder)parent;
				logicModified(BLogicModifiedEnum.xl10_Renamed,dev);
			}
			if(property.getType().getSuperType().getTypeName().equalsIgnoreCase(  BApplicationLogic.strings[26]))
				return ;
			if(parent instanceof BLonSpyder){
				BUtilityClass.setApplicationLogicCompileStatus(this,property,1);
				BUtilityClass.setApplicationLogicShortStackImage(this,property,1);
			}
		}
	}

	public void checkRename(Property property, String newName, Context cx)
	{
		// Veto hook for renames, run after the superclass check and the download/upload and mode
		// checks. The new name must pass the manager's illegal-character test and must not match
		// another slot of the child's parent; a change of case only is allowed. Outside a proxy
		// component space, it must not already be known to the manager. For I/O points, it must
		// also be free among the other I/O points.
		super.checkRename(property,newName,cx);
		if(getParent()==null)
			return;
		BUtilityClass.isDownloadOrUploadInProgress(this);
		isInEngineeringMode(BLogicModifiedEnum.xl10_Renamed,null);

		BValue tempValue = get(property);
		BIResourceManager objIResourceManagerInterface =	getResourceManagerObject();
		objIResourceManagerInterface.checkComponentNameForIllegalCharacters(newName, 0);
		BComponent pParent = (BComponent)((BComponent)tempValue).getParent();
		if(!property.getName().equalsIgnoreCase(newName) && ((BIMacro)pParent).checkForDuplicateName(pParent,newName))	{
			throw new IllegalNameException(BUtilityClass.lx.module.getModuleName(), (BUtilityClass.lx.get(strings[62]) ), null);
		}

		if(!(getComponentSpace().isProxyComponentSpace())){
			if(objIResourceManagerInterface.checkIfTheNameExist(newName))
				throw new IllegalNameException(lexicon.module.getModuleName(), (lexicon.get(strings[62]) ), null);
		}
		if( tempValue instanceof BInputPoint || tempValue instanceof BOutputPoint  ){
			// Slot strings[68] on the point is a one-time pass: if present, it is removed and the
			// I/O name check is skipped for this rename.
			if(((BComponent) tempValue).get(strings[68]) == null){
				BXL10NextGenPointType type=((BIOPointInterface) tempValue).getInternalTypeOfObject();
				if (BXL10NextGenPointType.xl10_ai == type || BXL10NextGenPointType.xl10_ao == type
						|| BXL10NextGenPointType.xl10_di == type || BXL10NextGenPointType.xl10_do == type)
				{
					BComponent rootMacro = (BComponent) BUtilityClass.getRootMacroItem(this);
					BUtilityClass utilityClass = new BUtilityClass();
					BComponent[] array = utilityClass.getIOPoints(rootMacro);
					Slot[] slots =	((BComponent)((BComponent)tempValue).getParent()).getSlotsArray();
					// temp gathers the names the new name must avoid. These are every I/O point
					// under the root macro holding slot strings[66], except the point itself by
					// handle ord, and every slot of the point's parent except the point's own
					// name.
					Array temp = new Array();
					if(array!=null)
					{
						for (int j = 0; j < array.length; j++)
						{
							if(array[j].get(strings[66]) !=null)
							{
								String name = array[j].getName();
								if(!((BComponent) tempValue).getHandleOrd().equals((array[j]).getHandleOrd()))
								{
									temp.add(name);
									BUtilityClass.LOG.trace(strings[67]+name );
								}else{
									BUtilityClass.LOG.trace(strings[64]+name);
								}
							}
						}
					}
					for(int i=0;slots!=null && i<slots.length;i++){
						String name = slots[i].getName();
						if(!name.equalsIgnoreCase(((BComponent) tempValue).getName()))
							temp.add(name);
						BUtilityClass.LOG.trace(strings[65]+name);
					}
					if(temp.size() > 0)
					{
						// The rename is refused when the first name the generator offers for
						// newName, given temp, differs from newName. 18 is passed through as
						// given.
						BUniqueNameGenerator nameGen = new BUniqueNameGenerator(temp,   newName,18, false );
						String availableName = (String)nameGen.generateUniqueNameSet().get(0);
						BUtilityClass.LOG.trace(strings[63] +availableName);
						BUtilityClass.LOG.trace(strings[61]+newName);
						if(!newName.equals(availableName))
						{
							throw new LocalizableRuntimeException ( BIOMenu.lx.module.getModuleName(), BUtilityClass.lx.get( BApplicationLogic.strings[62]));
						}
					}
				}
			}
			else
			{
				((BComponent)tempValue).remove(strings[68]);
			}
		}
	}
	/**
	 * Checks the legality of the parent.
	 * @param component - The parent component to be validated.
	 * @return The method returns true if the parent is legal.
	 */
	public boolean isParentLegal(BComponent component){
		// Only a spyder or another application may contain this logic.
		if( !(component instanceof BLonSpyder || component instanceof BIApplication))
			return false;
		return true;
	}
	/**
	 * Checks the legality of a child.
	 * @param component	The child component to be validated
	 * @return The method returns true if the child is legal.
	 */
	public boolean isChildLegal(BComponent component){
		return true;
	}
	/**
	 * @param  createNew specifies whether to return a newly created instance or the shared instance.
	 * @return the network manager of the application logic.
	 */
	public INetworkManager getNetworkManager(boolean createNew){
		// true yields a new BApplicationManager; false yields the one static instance shared by
		// all logics.
		if(createNew == true)
			return new BApplicationManager();
		else
			return applicationManager;
	}

	public BIcon getIcon(){	return BApplicationLogic.icon;}
	///////////////////////////////////////////////////////////////
	// BILonApplication
	///////////////////////////////////////////////////////////////
	/**
	 * Called when the logic has been changed; switches the spyder mode where required.
	 * @param type - the modification details
	 */
	public int logicModified(BLogicModifiedEnum type,BLonSpyder pDevice){
		// Reports a change to the spyder and may switch its mode. It does nothing when the library
		// root is loaded or the spyder is busy. In simulation mode, schedule, simulation type and
		// controller summary changes re-enter simulation mode. Block and link edits, renames,
		// reorders and value changes switch to engineering mode, and descriptive changes do
		// nothing. In online debugging, most changes switch to engineering mode. The returned code
		// is 0 on every path.
		if(isLoaded()) return 0;
		int modifyCode = 0;
		BILibItem rootLibItem = null;
		boolean oriendedNofityAtSpyder = false;
		if(pDevice == null)
			rootLibItem = BUtilityClass.getRootLibItem(this);
		else
			rootLibItem = pDevice;
		if(rootLibItem instanceof BLonSpyder){
			BLonSpyder dev = (BLonSpyder) rootLibItem;
			BUtilityClass.LOG.trace(strings[126] + type.getTag());
			if(dev.getEffectiveMode().getOrdinal() == BPiranhaModeEnum.SimulationMode.getOrdinal()){
				if(dev.getBusyFlag())  oriendedNofityAtSpyder= false;
				else if(type == BLogicModifiedEnum.xl10_ScheduleConfigChanged || type == BLogicModifiedEnum.xl10_SimulationTypeChanged || type == BLogicModifiedEnum.xl10_ControllerSummaryChanged)
				{
					oriendedNofityAtSpyder = true;
					dev.modeChangeAction(BPiranhaModeEnum.SimulationMode);
				}
				else if(type == BLogicModifiedEnum.xl10_RemovalOfBlock || type == BLogicModifiedEnum.xl10_AdditionOfLink || type == BLogicModifiedEnum.xl10_RemovalOfLink || type == BLogicModifiedEnum.xl10_Reordered)
				{
					oriendedNofityAtSpyder = true;
					dev.modeChangeAction(BPiranhaModeEnum.EngineeringMode);
				}
				else if(type == BLogicModifiedEnum.xl10_AdditionOfBlock || type == BLogicModifiedEnum.xl10_Renamed || type == BLogicModifiedEnum.xl10_PointConversion ||
						type == BLogicModifiedEnum.xl10_ModelChanged || type == BLogicModifiedEnum.xl10_TerminalAssignmentChanged || type == BLogicModifiedEnum.xl10_ConstantValueChanged
						|| type == BLogicModifiedEnum.xl10_NciValueChanged)
				{
					oriendedNofityAtSpyder = true;
					dev.modeChangeAction(BPiranhaModeEnum.EngineeringMode);
				}
				else if(type == BLogicModifiedEnum.xl10_DescriptionChanged || type == BLogicModifiedEnum.xl10_ImportXml || type == BLogicModifiedEnum.xl10_IOConfigChanged || type == BLogicModifiedEnum.xl10_ApplicationDetailsChanged ||
						type == BLogicModifiedEnum.xl10_ConfigChanged)
					oriendedNofityAtSpyder = false;
			}
			else if(dev.getEffectiveMode().getOrdinal() == BPiranhaModeEnum.OnlineDebuggingMode.getOrdinal()){
				if(dev.getBusyFlag())  oriendedNofityAtSpyder= false;
				else if(type == BLogicModifiedEnum.xl10_AdditionOfBlock || type == BLogicModifiedEnum.xl10_AdditionOfLink || type == BLogicModifiedEnum.xl10_RemovalOfBlock || type == BLogicModifiedEnum.xl10_RemovalOfLink
						|| type == BLogicModifiedEnum.xl10_Renamed || type == BLogicModifiedEnum.xl10_PointConversion ||
						type == BLogicModifiedEnum.xl10_ConfigChanged || type == BLogicModifiedEnum.xl10_ConstantValueChanged || type == BLogicModifiedEnum.xl10_ScheduleConfigChanged || type == BLogicModifiedEnum.xl10_ModelChanged ||
						type == BLogicModifiedEnum.xl10_TerminalAssignmentChanged || type == BLogicModifiedEnum.xl10_ControllerSummaryChanged ||
						type == BLogicModifiedEnum.xl10_ImportXml || type == BLogicModifiedEnum.xl10_IOConfigChanged || type == BLogicModifiedEnum.xl10_ApplicationDetailsChanged ||
						type == BLogicModifiedEnum.xl10_NciValueChanged || type == BLogicModifiedEnum.xl10_Reordered){
					dev.modeChangeAction(BPiranhaModeEnum.EngineeringMode);
					oriendedNofityAtSpyder = true;
				}
				else if(type == BLogicModifiedEnum.xl10_SimulationTypeChanged || type == BLogicModifiedEnum.xl10_DescriptionChanged){
					oriendedNofityAtSpyder = false;
				}
			}
			else if(dev.getEffectiveMode().getOrdinal() == BPiranhaModeEnum.EngineeringMode.getOrdinal()){
				oriendedNofityAtSpyder= false;
			}
			// After a mode change it waits on the spyder's wait object with 3000 as the limit. The
			// reply compared with strings[127] does not alter the result.
			if(oriendedNofityAtSpyder){
				dev.waitObject.waitTillNotified(3000);
				if(dev.waitObject.getWaitMessage().equalsIgnoreCase(strings[127]))
					modifyCode = 0;
			}
		}
		return modifyCode;
	}



	public int  isInEngineeringMode(BLogicModifiedEnum type,BLonSpyder pDevice) throws LocalizableRuntimeException{
		// Pre-check used by the veto hooks. It returns 0 when the library root is loaded or when
		// there is no spyder root. In simulation mode, block additions, removals, renames,
		// reorders and value changes throw with text strings[130], and link additions with
		// strings[129]. In online debugging, every change throws (strings[128], or strings[131]
		// for link additions) except simulation type and description changes. Engineering mode and
		// a busy spyder allow everything.
		if(isLoaded()) return 0;
		int modifyCode = 0;
		BLonSpyder rootLibItem = null;
		if(pDevice == null) {
			if(!(BUtilityClass.getRootLibItem(this) instanceof BLonSpyder)) return modifyCode;
			rootLibItem = (BLonSpyder)BUtilityClass.getRootLibItem(this);
		}
		else
			rootLibItem = pDevice;
		if(rootLibItem.getEffectiveMode().getOrdinal() == BPiranhaModeEnum.SimulationMode.getOrdinal()){
			if(rootLibItem.getBusyFlag())
			{
				// nothing is checked while the spyder is busy
			}
			else if(type == BLogicModifiedEnum.xl10_ScheduleConfigChanged || type == BLogicModifiedEnum.xl10_SimulationTypeChanged || type == BLogicModifiedEnum.xl10_ControllerSummaryChanged ||
					type == BLogicModifiedEnum.xl10_DescriptionChanged || type == BLogicModifiedEnum.xl10_ImportXml || type == BLogicModifiedEnum.xl10_IOConfigChanged || type == BLogicModifiedEnum.xl10_ApplicationDetailsChanged ||
					type == BLogicModifiedEnum.xl10_ConfigChanged){
			}
			else if(type == BLogicModifiedEnum.xl10_AdditionOfBlock || type == BLogicModifiedEnum.xl10_Renamed || type == BLogicModifiedEnum.xl10_PointConversion ||
					type == BLogicModifiedEnum.xl10_ModelChanged || type == BLogicModifiedEnum.xl10_RemovalOfBlock || type == BLogicModifiedEnum.xl10_RemovalOfLink || type == BLogicModifiedEnum.xl10_TerminalAssignmentChanged
					|| type == BLogicModifiedEnum.xl10_Reordered || type == BLogicModifiedEnum.xl10_ConstantValueChanged || type == BLogicModifiedEnum.xl10_NciValueChanged)
				throw new LocalizableRuntimeException ( getType().getModule().getModuleName(),lexicon.get(strings[130]));
			else if(type == BLogicModifiedEnum.xl10_AdditionOfLink)
				throw new LocalizableRuntimeException ( getType().getModule().getModuleName(),lexicon.get(strings[129]));
		}

		else if(rootLibItem.getEffectiveMode().getOrdinal() == BPiranhaModeEnum.OnlineDebuggingMode.getOrdinal()){
			if(rootLibItem.getBusyFlag()){
				// nothing is checked while the spyder is busy
			}
			else if(type == BLogicModifiedEnum.xl10_AdditionOfBlock || type == BLogicModifiedEnum.xl10_RemovalOfBlock || type == BLogicModifiedEnum.xl10_RemovalOfLink
					|| type == BLogicModifiedEnum.xl10_Renamed || type == BLogicModifiedEnum.xl10_PointConversion ||
					type == BLogicModifiedEnum.xl10_ConfigChanged || type == BLogicModifiedEnum.xl10_ConstantValueChanged || type == BLogicModifiedEnum.xl10_ScheduleConfigChanged || type == BLogicModifiedEnum.xl10_ModelChanged ||
					type == BLogicModifiedEnum.xl10_TerminalAssignmentChanged || type == BLogicModifiedEnum.xl10_ControllerSummaryChanged ||
					type == BLogicModifiedEnum.xl10_ImportXml || type == BLogicModifiedEnum.xl10_IOConfigChanged || type == BLogicModifiedEnum.xl10_ApplicationDetailsChanged ||
					type == BLogicModifiedEnum.xl10_NciValueChanged || type == BLogicModifiedEnum.xl10_Reordered){
				throw new LocalizableRuntimeException ( getType().getModule().getModuleName(), lexicon.get(strings[128]));
			}
			else if(type == BLogicModifiedEnum.xl10_SimulationTypeChanged || type == BLogicModifiedEnum.xl10_DescriptionChanged){
			}
			else if(type == BLogicModifiedEnum.xl10_AdditionOfLink){
				throw new LocalizableRuntimeException ( getType().getModule().getModuleName(), lexicon.get(strings[131]));
			}
		}
		else if(rootLibItem.getEffectiveMode().getOrdinal() == BPiranhaModeEnum.EngineeringMode.getOrdinal()){
			// anything can be modified
		}
		return modifyCode;
	}
	public void doLoad()
	{
		// Reads the body back from the virtual file when it is not loaded and the logic is outside
		// the library. The parent library item's modified flag is saved and restored, so loading
		// does not mark it modified. The finally block runs on every exit of the try, including
		// the early return for a missing file, so logicLoaded becomes true and the save listener
		// is added even then. The restorer is skipped when the file is missing or held no
		// application logic.
		synchronized(loadLock){
			BILibItem libItem = null;
			int state = -2;
			FunctionalBlockUIUtil.LOG.message(strings[58]+getParent()+strings[60]+isLogicLoaded());
			if(!isLogicLoaded() && !isInLibrary()){
				boolean restore = false;
				try{
					BComponent comp = (BComponent)getParent();
					if(comp!=null && comp instanceof  BILibItem)
						libItem = (BILibItem)comp;
					if(libItem!=null)
						state = libItem.getModifiedFlag();
					File virtualFile = getVirtualFile();
					if(virtualFile==null || !virtualFile.exists()){
						FunctionalBlockUIUtil.LOG.error(strings[59]);
						return;
					}
					// copyFromLogic takes the property values; copyDynamicProperties takes the
					// dynamic children with their facets, flags and order.
					BApplicationLogic logic = readLogicFile(virtualFile);
					if(logic!=null){
						copyFromLogic(logic);
						copyDynamicProperties(logic);
						logic = null;
						restore = true;
					}
					else
						FunctionalBlockUIUtil.LOG.error(strings[57]);
				}
				catch(Exception e){	e.printStackTrace(); restore = true; }
				finally{
					FunctionalBlockUIUtil.LOG.message(strings[55]);
					addSaveListenerOnce();
					setLogicLoaded(true);
					if(libItem!=null)
						libItem.setModifiedFlag(state);
				}
				if(!restore)
					return;
			}
			try{
				BAppLogicRestorer restorer = new BAppLogicRestorer();
				restorer.restore(this);
				restorer = null;
			}
			catch(Exception e){
				BUtilityClass.LOG.trace(strings[56],e);
			}
		}
	}

	public void doUnload()
	{
		// Writes the body out and strips it, but only when it is loaded, nobody is subscribed and
		// the logic is outside the library. Locks are taken on this and then on loadLock, so code
		// needing both must take them in that order. Only IOException is caught; anything else
		// escapes after the finally block, which still clears the marker and restores the parent's
		// modified flag. The save listener is removed in every case.
		FunctionalBlockUIUtil.LOG.trace(strings[98]+getParent()+strings[95]);
		synchronized(this){
			synchronized(loadLock){
				FunctionalBlockUIUtil.LOG.message(strings[98]+getParent()+strings[97]+isSubscribed()+strings[96]+isLogicLoaded());
				BILibItem libItem = null;
				int state = -2;
				if(isLogicLoaded() && !isSubscribed() && !isInLibrary()){
					try{
						BComponent comp = (BComponent)getParent();
						if(comp!=null && comp instanceof  BILibItem)
							libItem = (BILibItem)comp;
						if(libItem!=null)
							state = libItem.getModifiedFlag();
						// Saving comes first, so a failed save leaves the children in place.
						saveLogicFile();
						markUnloading();
						setLogicLoaded(false);
						//Transfering Values
						BApplicationLogic logic = new BApplicationLogic();
						// A temporary logic holds the property values while removeAll drops the
						// children in the load context that the callbacks ignore. The values are
						// then copied back and the cached manager references released.
						logic.copyFromLogic(this);
						//Remove All
						removeAll(VirtualSupport.getLoadContext());
						copyFromLogic(logic);
						logic = null;
						cleanUpLogic();

					}
					catch(IOException ioexp){
						ioexp.printStackTrace();
					}
					finally{
						// The pending unload task reference is cleared here, whatever the outcome.
						unloadTask = null;
						System.gc();
						clearUnloading();
						if(libItem!=null)
							libItem.setModifiedFlag(state);
					}

				}
				removeSaveListener();
			}
		}
	}

	/**
	 * Reads the file and copies its property values under loadLock. A missing or non-logic file
	 * only logs, and exceptions are printed rather than thrown.
	 */
	private final void loadLogicFromFile(File file){
		synchronized(loadLock){
			try{
				BApplicationLogic logic = readLogicFile(file);
				if(logic==null){
					FunctionalBlockUIUtil.LOG.trace(strings[93]);
				}
				else{
					copyFromLogic(logic);
				}
			} catch(Exception e) {
				FunctionalBlockUIUtil.LOG.trace(strings[94]);
				e.printStackTrace();
			}
		}
	}

	private final void copyFromLogic(BApplicationLogic logic){
		copyFrom(logic);
	}

	private final void copyDynamicProperties(BApplicationLogic logic) throws Exception{
		// Copies the dynamic children of a logic read from file into this one. If this logic is
		// neither running nor awaiting a cut paste, the children are not copied and only a message
		// is logged, though facets and flags are still applied to matching slots. Otherwise the
		// existing children are removed and the read ones copied in with a Mark in the load
		// context, with the temporary strings[18] child present during the copy. Facets and flags
		// are then applied by name and the children reordered.
		synchronized(loadLock){
			Property[] properties = null;
			properties = logic.getDynamicPropertiesArray();
			// A logic with no dynamic properties leaves this one untouched.
			if(properties==null || properties.length<=0){
				FunctionalBlockUIUtil.LOG.trace(strings[14]);
				return;
			}
			ArrayList objList = new ArrayList();
			for(int i=0;i<properties.length;i++) {
				BValue object = logic.get(properties[i]);
				if(object!=null)
					objList.add(object);
			}
			if(objList.size()>0){
				BObject[] objects = (BObject[])objList.toArray(new BObject[1]); //Array for temp storing
				Mark mark = new Mark(objects);
				if(!isRunning() && !cutPending)	FunctionalBlockUIUtil.LOG.message(strings[12]);
				else{
					removeAll(VirtualSupport.getLoadContext());
					FunctionalBlockUIUtil.LOG.trace(strings[16]);

					if(get(BApplicationLogic.strings[18]) ==null)
						add(BApplicationLogic.strings[18], new BComponent(), 6);
					mark.copyTo(this,VirtualSupport.getLoadContext());
					if(get(BApplicationLogic.strings[18]) !=null)
						remove(BApplicationLogic.strings[18]);
				}
				mark = null;
				objects = null;
			}
			objList = null;
			//Copy Facets and Flags
			if(properties!=null && properties.length>0){
				for(int i=0;i<properties.length;i++){
					try{
						if(properties[i] == null){
							FunctionalBlockUIUtil.LOG.error(strings[22]+ properties[i]);
							continue;
						}
						// A property with no slot of the same name here is logged and skipped.
						Slot slot = getSlot(properties[i].getName());
						if(slot == null){
							FunctionalBlockUIUtil.LOG.error(strings[15]+ slot);
							continue;
						}
						else
						{
							BFacets facets = properties[i].getFacets();
							if (facets!=null || !facets.equals(BFacets.NULL)){
								FunctionalBlockUIUtil.LOG.trace(strings[17]+ properties[i]+strings[13]+facets);
								setFacets(slot,BFacets.make(properties[i].getFacets()));
							}
							// Flags are read from the source logic's property and set on this
							// logic's slot of the same name.
							setFlags(slot,logic.getFlags(properties[i]));
						}
					}
					catch (Exception e)
					{ FunctionalBlockUIUtil.LOG.error(strings[20]+ e.toString()+ strings[21]+properties[i].toString()); }
				}
				FunctionalBlockUIUtil.LOG.trace(strings[19]);
				final Property[] props = this.getDynamicPropertiesArray();
				if (props != null)
				{   /* Set the slots in the retrieved order  */
					this.reorder(props, VirtualSupport.getLoadContext());
				}
			}
			properties = null;	}

	}
	/**
	 * Reads the application logic stored in the given bog file.
	 * @return the logic, or null if the file does not exist or holds no application logic
	 */
	private final BApplicationLogic readLogicFile(File file) throws Exception{
		// Returns null for a missing file and for a bog whose root is not an application logic.
		BApplicationLogic logic = null;
		if(file==null || !file.exists()){
			FunctionalBlockUIUtil.LOG.trace(strings[92]);
			return logic;
		}
		Object object = VirtualSupport.getComponentFromBog(file);
		if(object!=null && object instanceof BApplicationLogic)
			logic = (BApplicationLogic)object;
		object = null;
		return logic;
	}
	/**
	 * Writes this logic to its virtual file.
	 */
	private final void saveLogicFile() throws IOException{
		// Encodes the whole logic into its virtual file as a zipped bog, under loadLock.
		// logicLoaded is false while encoding, so the file records an unloaded logic. The finally
		// block restores the previous value even when encoding fails.
		synchronized(loadLock){
			boolean oldLogicLoaded = getLogicLoaded();
			try{
				File fileObj = getVirtualFile();
				BogEncoder encoder = new BogEncoder(fileObj);
				encoder.setZipped(true);
				setLogicLoaded(false);
				// virtualGUID takes the spyder's current virtual file name before encoding, so it
				// is part of the saved document.
				setVirtualGUID(getLonSpyder().getVirtualFileName());
				FunctionalBlockUIUtil.LOG.message(strings[136]);
				//	Encode
				encoder.encodeDocument(this);
				encoder.close();
			}
			finally
			{
				setLogicLoaded(oldLogicLoaded);
			}
		}
	}
	/**
	 * Returns the virtual file of the containing spyder.
	 */
	private final File getVirtualFile(){
		// VirtualSupport locates the file from the spyder's virtual file name. Changing that name,
		// as handleCopyPaste does, points the logic at a different file.
		return VirtualSupport.getXL10VirtualFile(getLonSpyder().getVirtualFileName());
	}

	public boolean isLogicLoaded(){
		return getLogicLoaded();
	}
	/**
	 * Gives the containing Spyder Object
	 * @return the spyder, or null if the device is no spyder
	 */
	public BLonSpyder getLonSpyder(){
		// Returns the owning device only when it is a BLonSpyder.
		BDevice parentDevice = getDevice();
		if(parentDevice!=null && parentDevice instanceof BLonSpyder)
			return(BLonSpyder)parentDevice;
		return null;
	}

	///////////////////////////////////////////////////////////////
	// Private Methods
	///////////////////////////////////////////////////////////////
	private final void checkPasteState(){
		// Settles state on start. A library logic that is not yet loaded is simply marked loaded.
		// A spyder without a virtual file id gets a fresh one and nothing else happens. At steady
		// state, cutPending chooses between cut paste and copy paste.
		if(isInLibrary() && !isLogicLoaded()){
			FunctionalBlockUIUtil.LOG.trace(strings[109]);
			setLogicLoaded(true);
			return;
		}
		BLonSpyder spyder = getLonSpyder();
		if(spyder == null)
			return;
		// The first start of a spyder with the null id only assigns an id; the paste handling
		// below waits for a later start.
		if(spyder.getVirtualFileName().equals(BUuid.NULL)){
			FunctionalBlockUIUtil.LOG.trace(strings[107]);
			spyder.setVirtualFileName(BUuid.make());
			return;
		}
		if(isNotSteadyState()){
			FunctionalBlockUIUtil.LOG.message(strings[106]);
			return;
		}
		if(isCutPaste()){
			FunctionalBlockUIUtil.LOG.message(strings[105]);
			handleCutPaste();
		}
		else if(isCopyPaste()){
			FunctionalBlockUIUtil.LOG.message(strings[108]);
			handleCopyPaste();
		}
		return;
	}

	private final boolean isNotSteadyState(){
		return !Sys.atSteadyState();
	}

	private final void addSaveListenerOnce(){
		synchronized(saveListenerLock){
			// The flag limits registration to one per instance and lets removeSaveListener act
			// only when registered. saveListenerLock keeps the check and the update together.
			if(!saveListenerRegistered){
				Station.addSaveListener(saveListener);
				saveListenerRegistered = true;
			}
		}
	}

	private final void removeSaveListener(){
		synchronized(saveListenerLock){
			if(saveListenerRegistered){
				Station.removeSaveListener(saveListener);
				saveListenerRegistered = false;
			}
		}
	}
	///////////////////////////////////////////////////////////////
	//  Spy
	///////////////////////////////////////////////////////////////
	public void spy(SpyWriter out) throws Exception
	{
		// Adds loaded state, use count, steady state, station running, library membership and save
		// listener registration to the spy page.
		super.spy(out);
		out.startProps(strings[11]);
		out.prop(strings[10],isLogicLoaded());
		out.prop(strings[9],inUseCount);
		out.prop(strings[6],isNotSteadyState());
		out.prop(strings[7],isStationRunning());
		out.prop(strings[5],isInLibrary());
		out.prop(strings[8],saveListenerRegistered);
	}
	///////////////////////////////////////////////////////////////
	//	BIXL10VirtualParent
	///////////////////////////////////////////////////////////////
	/**
	 * Schedules the unload of the logic.
	 */
	public final void unsubscribed()
	{
		// Cancels any pending unload and, if still running, schedules a new one, so each
		// unsubscribe restarts the UNLOAD_TIME countdown.
		FunctionalBlockUIUtil.LOG.trace(new StringBuffer(strings[112]).append(getParent()).toString());
		if(unloadTask!=null)
			unloadTask.cancel();
		if(isRunning()){

			unloadTask =performUnload();
			FunctionalBlockUIUtil.LOG.trace(strings[113]);
		}
	}
	/**
	 * Starts a timer task that unloads the logic after UNLOAD_TIME seconds.
	 */
	public TimerTask performUnload(){
		// Each call creates a new Timer and schedules the task once, after UNLOAD_TIME * 1000 =
		// 5000 ms. The returned task lets unsubscribed and subscribed cancel it.
		UnloadTimerTask timerTask = new UnloadTimerTask(this);
		Timer timer = new Timer();
		timer.schedule(timerTask, BApplicationLogic.UNLOAD_TIME * 1000);
		return timerTask;
	}
	/**
	 * Loads the logic and cancels a pending unload.
	 */
	public final void subscribed(){
		// load() runs before any pending unload is cancelled.
		FunctionalBlockUIUtil.LOG.trace(new StringBuffer(strings[139]).append(getParent()).toString());
		load();
		if(unloadTask!=null)
			unloadTask.cancel();
	}

	public BOrd getNavOrd(){
		// Outside the library, strings[137] is appended to the nav ord. A null or BOrd.NULL ord is
		// returned unchanged.
		if(isInLibrary()) return super.getNavOrd();
		BOrd ord = super.getNavOrd();
		if(ord!=null && !ord.equals(BOrd.NULL)){
			StringBuffer buffer = new StringBuffer();
			buffer.append(ord.toString());
			buffer.append(strings[137]);
			ord = null;
			return BOrd.make(buffer.toString());
		}
		return ord;
	}

	public final void componentInUse(){
		synchronized(componentLock)	{
			// The first user subscribes virtualSubscriber; later users only raise the count, under
			// componentLock.
			if(inUseCount==0)
				virtualSubscriber.subscribe(this);
			++inUseCount;

			FunctionalBlockUIUtil.LOG.trace(new StringBuffer(strings[103]).append(getParent().getDisplayName(null)).append(strings[104]).append(inUseCount).toString());
		}
	}

	public final void componentNotInUse(){
		synchronized(componentLock)	{
			// When the count reaches zero, or drops below it from an unmatched call, every
			// subscription is dropped and the count is reset to 0. Example: two componentInUse
			// calls followed by one componentNotInUse leave 1 and keep the subscription.
			--inUseCount;
			if(inUseCount<=0){
				virtualSubscriber.unsubscribeAll();
				inUseCount =0;
			}
			FunctionalBlockUIUtil.LOG.trace(new StringBuffer(strings[133]).append(getParent().getDisplayName(null)).append(strings[104]).append(inUseCount).toString());
		}
	}

	public void handleCut(Object obj){
		// cutPending lets copyDynamicProperties copy children even while the logic is not running.
		// The body is loaded into memory before its file is deleted.
		cutPending = true;
		doLoad();
		deleteVirtualFile();
	}

	public void handleCopy(Object obj){
	}

	public void handleCutPaste(){
		// Clears cutPending; a logic that is not loaded at this point is logged as an error.
		cutPending = false;
		if(!isLogicLoaded()){
			FunctionalBlockUIUtil.LOG.error(strings[134]);
		}
	}

	public void handleCopyPaste(){
		// The copy reads the body from the file named by the spyder's current id, and the spyder
		// then gets a new id, so later saves go to a new file instead of that one. The resource
		// manager slot strings[1] is moved to the top. The logic's and the parent's modified flags
		// are restored, so the move does not mark them modified.
		BLonSpyder spyder = getLonSpyder();
		if(spyder == null)
			return;
		doLoad();
		spyder.setVirtualFileName(BUuid.make());
		try {
			int modifiedFlag = getModifiedFlag();
			BComponent comp =(BComponent)getParent();
			BILibItem libItem = null;
			if(comp!=null && comp instanceof  BILibItem)
				libItem = (BILibItem)comp;
			int state = -2;
			if(libItem!=null)
				state = libItem.getModifiedFlag();
			Property prop = getProperty(strings[1]);
			reorderToTop(prop);
			setModifiedFlag(modifiedFlag);
			if(libItem!=null)
				libItem.setModifiedFlag(state);
		} catch (Exception e) {
			FunctionalBlockUIUtil.LOG.trace(strings[54]+e);
		}
	}
	///////////////////////////////////////////////////////////////
	//	Private Methods
	///////////////////////////////////////////////////////////////
	/**
	 * Delete the Virtual File
	 */
	private final void deleteVirtualFile(){
		// The trace records whether File.delete succeeded.
		File fileObj = getVirtualFile();
		if(fileObj!=null && fileObj.exists())
			FunctionalBlockUIUtil.LOG.trace(strings[69] + fileObj.delete());
	}
	/**
	 * @return true if the station is running
	 */
	private final boolean isStationRunning(){
		BStation station = null;
		station = Sys.getStation();
		if(station == null)
			return false;
		return station.isRunning();
	}
	/**
	 * Check if it is in library
	 */
	private final boolean isInLibrary(){
		return VirtualSupport.isInLibrary(this);
	}

	private final boolean isCopyPaste(){
		// Outside steady state isCutPaste is false, so this reports a copy paste; checkPasteState
		// returns before asking in that case.
		return ! isCutPaste();
	}
	private final boolean isCutPaste(){
		boolean paste = false;
		if(!isNotSteadyState()){
			if(cutPending)
				paste = true;
			else
				paste = false;
		}
		return paste;
	}
	private final void markUnloading(){
		// A second mark only traces, so the marker is never added twice.
		if(get( strings[28]) == null)
			add( strings[28], BInteger.make(  1));
		else
			BUtilityClass.LOG.trace(strings[115]);
	}
	private final void clearUnloading(){
		if(get( strings[28]) != null)
			remove( strings[28]);
		else
			BUtilityClass.LOG.trace(strings[132]);

	}
	public boolean isUpLoadgoingOn(){
		BUtilityClass.LOG.trace(strings[91]);
		// An upload counts as going on when slot strings[35] is on this logic or on its spyder.
		if(getLonSpyder().get( strings[35]) == null && get(  strings[35]) == null)
			return false;
		return true;
	}

	public int getAppFeatures(){
		return getInt(appFeatures);
	}

	public void setAppFeatures(int features){
		setInt(appFeatures, features, null);
	}

	/**
	 * A parent's checkAdd sets this to true before this logic is added as a macro.
	 */
	public boolean getSkipStarted(){  return skipStarted; }
	public void setSkipStarted(boolean flag){ skipStarted = flag; }
	/**
	 *  Releases the objects held by this logic after an unload.
	 */
	private final void cleanUpLogic(){
		// Drops the cached manager references after an unload and lets the parent spyder clean up;
		// the parent must be a BLonSpyder.
		objMemoryManager = null;
		managerInstance	= null;
		resourceManager = null;
		((BLonSpyder)getParent()).cleanUp();
	}

	/**
	 * These give other code in this package the private lock and save routine, so it can save
	 * under the same lock as load and unload.
	 */
	static Object getLoadLock( BApplicationLogic logic ){ return logic.loadLock; }

	static final void saveLogic( BApplicationLogic logic ) throws IOException{   logic.saveLogicFile();}

	/**
	 * Loads the named class; unless keepArrayType is set, the named class is an array class and its component type is returned.
	 */
	static Class classForName(String name, boolean keepArrayType)
	{
		try
		{
			// Uses Class.forName. When keepArrayType is false and the name is not an array class,
			// getComponentType makes the result null. A missing class becomes a
			// NoClassDefFoundError with the same message, an Error that the callers' catch
			// (Exception) blocks do not catch.
			Class loadedClass = Class.forName(name);
			if(!keepArrayType)
				loadedClass = loadedClass.getComponentType();
			return loadedClass;
		}
		catch (ClassNotFoundException e)
		{
			String message = e.getMessage();
			throw new NoClassDefFoundError(message);
		}
	}

	/////////////////////////////////////////////////////////////////
	// Fields
	/////////////////////////////////////////////////////////////////

	public static final int            UNLOAD_TIME                = 5; // 5 seconds

	/**
	 * Shared by every logic and returned by getNetworkManager(false).
	 */
	private static BApplicationManager applicationManager = new BApplicationManager();

	/**
	 * Controls whether getAgents keeps the strings[74] agent; true keeps it.
	 */
	public static boolean bDebugFlag=true;

	/**
	 * Name of the resource manager slot, the same strings[1] used throughout.
	 */
	public static String RESOURCEMANAGER = strings[1];

	private Object componentLock = new Object();
	/**
	 * Guarded by componentLock; componentNotInUse resets it to 0 instead of letting it go
	 * negative.
	 */
	private int inUseCount = 0;
	private Subscriber virtualSubscriber = new VirtualSubscriber();
	private boolean saveListenerRegistered = false;
	/**
	 * Set by handleCut and cleared by handleCutPaste; checkPasteState and copyDynamicProperties
	 * read it.
	 */
	private boolean cutPending = false;
	/**
	 * Serializes reading, copying, saving and unloading of the body.
	 */
	private Object loadLock = new Object();
	private Object saveListenerLock = new Object();
	/**
	 * Pending unload from performUnload, cancelled by subscribed and by a later unsubscribed.
	 */
	private TimerTask unloadTask = null;

	/**
	 * Cached resource manager, refreshed from getResourceManagerObject in the callbacks and
	 * cleared by cleanUpLogic.
	 */
	BIResourceManager resourceManager = null;
	BObject managerInstance = null;
	/**
	 * Class of the model's resource manager, loaded in started and in initResourceManager.
	 */
	public Class objMemoryManager = null;
	public BXL10NextGenParser XL10NextGenParserObject = null;
	/**
	 * Lexicon of this type's module, used for the mode and rename error texts.
	 */
	private Lexicon lexicon;
	private boolean skipStarted = false;
	/**
	 * Each instance has its own save listener; addSaveListenerOnce and removeSaveListener register
	 * and unregister it with the station.
	 */
	Station.SaveListener saveListener = new AppLogicSaveListener(this);

	/**
	 * Resolves the lexicon from appLogicClass and calls initialize, so the UUID and name defaults
	 * apply to every new instance.
	 */
	public BApplicationLogic()
	{
		Class h = appLogicClass;
		if (h == null)	appLogicClass = h = classForName(strings[135], false);
		lexicon = BAXUtil.getLexicon(h);
		initialize();
	}

	private static final char[] toXoredChars( String ROT15CRYPTO )
	{
		char[] crypt= ROT15CRYPTO.toCharArray();
		if (crypt.length < 2)
			crypt[0]^=0x2E;
		return crypt;
	}


	/**
	 * Each character is XORed in place with one of five keys, chosen by its index modulo 5. For
	 * example, index 7 uses the case for 7 % 5 = 2. The result is interned, so equal strings share
	 * one instance.
	 */
	private static final String toDecodedString(char[] crypt )	{
		int xor = 0x0;
		for (int i = 0; i < crypt.length; i++) {
			switch(i%5){
	        case 0:
	           xor=0x55;
	           break;
	        case 1 :
	           xor=0x68;
	           break;
	        case 2 :
	           xor=0x78;
	           break;
	        case 3 :
	           xor=0x64;
	           break;
	        default :
	           xor=0x2e;
			}

			crypt[i]^=xor;
		}
		String rot15 = new String(crypt);
		return rot15.intern();
	}

}
