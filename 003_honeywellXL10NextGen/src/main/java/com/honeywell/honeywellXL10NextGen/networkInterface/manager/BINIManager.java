package com.honeywell.honeywellXL10NextGen.networkInterface.manager;

import com.honeywell.honeywellXL10NextGen.factory.IAdvancedUIFactory;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.zoneControl.BTSPCalcFacetsConfigContainer;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplication;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.networkInterface.INetworkObject;
import com.honeywell.honeywellXL10NextGen.points.BEnumUtil;
import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;
import com.honeywell.honeywellXL10NextGen.points.BIOTerminal;
import com.honeywell.honeywellXL10NextGen.points.BInputPoint;
import com.honeywell.honeywellXL10NextGen.points.BXL10NextGenPointType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BLogicModifiedEnum;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.BSylkIODevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager.BIResourceManager;

import java.util.List;
import java.util.Map;

import javax.baja.driver.BDevice;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BInterface;
import javax.baja.sys.BStruct;
import javax.baja.sys.BValue;
import javax.baja.sys.BVector;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.util.Array;
import javax.baja.util.Version;

public interface BINIManager extends BInterface
{

	Type TYPE = begin$TYPE();

	/**
	 * Resolves the type from the encoded class name and caches the loaded class.
	 */
	static Type begin$TYPE()
	{
		Class typeClass = ClassLoadingSupport.cachedClass;
		if (typeClass == null)
		{
			char[] chars = "".toCharArray();
			int i = 0;
			// the first character is decoded before the length is checked
			do
			{
				int key;
				switch (i % 5)
				{
					case 0:
						key = 24;
						break;
					case 1:
						key = 96;
						break;
					case 2:
						key = 34;
						break;
					case 3:
						key = 72;
						break;
					default:
						key = 69;
						break;
				}
				chars[i] = (char) (chars[i] ^ key);
				i++;
			}
			while (i < chars.length);
			typeClass = ClassLoadingSupport.loadClass(new String(chars).intern(), false);
			ClassLoadingSupport.cachedClass = typeClass;
		}
		return Sys.loadType(typeClass);
	}

	/**
	 * CreateNetworkObject
	 *
	 * @param application Application
	 * @param first       Points
	 * @param second      Points
	 * @return the created network object
	 */
	public com.honeywell.honeywellXL10NextGen.networkInterface.INetworkObject createNetworkObject(BIApplication application,
			BIOPointInterface[] first, BIOPointInterface[] second, Array argTwo);

	/**
	 * Edit network object
	 *
	 * @param xl10WebPoint BIOPointInterface
	 * @return int result
	 */
	public int editNetworkObject(BIOPointInterface xl10WebPoint, BComponent newBean, BXL10NextGenPointType points,
			boolean isFlippedNewType);

	/**
	 * Expose point on wiresheet
	 *
	 * @param handle BOrd
	 * @return boolean
	 */
	public boolean exposePointOnWiresheet(BOrd handle, String slotName, String bind, BIApplication xl10WebApp);

	/**
	 * Deletes network object
	 *
	 * @return boolean
	 */
	public boolean deleteNetworkObject(BIApplication application, String name, boolean isDeleteFB);

	/**
	 * Create point from information.
	 */
	public BFacets createFacetsFromInfoForPoint(BXL10NextGenPointType pointData, BIOPointInterface xl10WebPoint, String sourcePortName,
			String sinkPortName, String historyPortName, String outputPortName, int precision, Array enumStrings,
			boolean isMultipleSelected);

	/**
	 * Get object configuration
	 */
	public BIOPointInterface getObjectConfiguration(BIMacro block, BXL10NextGenPointType xl10PointInfo,
			BIOPointInterface xl10WebPoint);

	/**
	 * Get object configuration for the given data type
	 */
	public BIOPointInterface getObjectConfiguration(BIMacro block, BXL10NextGenPointType xl10PointInfo, String name,
			String type, BEnumUtil enumUtil, BIOPointInterface xl10WebPoint);

	/**
	 * Get only associated NetworkObject
	 *
	 * @param xl10WebApp the xl10Application
	 * @param xl10FbkKey the key for FBK object
	 * @return the network objects
	 */
	public INetworkObject[] getBackendNetworkObject(BIApplication xl10WebApp, String xl10FbkKey, BIOPointInterface xl10Point);

	/* Event Handling */

	/**
	 * On am event registration or any event modification is to be handled by network/xl10Web manager.
	 */
	public void niObjectStarted(BValue newValue);

	/**
	 * On stopping of a component is handled by network/xl10Web manager
	 */
	public void niObjectStopped(BValue oldValue);

	/**
	 * Register wires
	 */
	public int linkAddedTo(BComponent iRouterObject, Slot iExternalSlot, BComponent iRouterObject2, Slot oExternalSlot);

	/**
	 * Remove from existing links
	 */
	public int linkRemovedFrom(BComponent iRouterObject, Slot iExternalSlot, BComponent iRouterObject2, Slot oExternalSlot);

	/**
	 * Confirm link add
	 */
	public int checkLinkAddedTo(BComponent iRouterObject, Slot iExternalSlot, Slot oExternalSlot, BComponent iRouterObject2);

	public int checkLinkRemoveFrom(BComponent iRouterObject, Slot iExternalSlot, Slot oExternalSlot, BComponent iRouterObject2);

	public int knobAddedTo(BComponent iRouterObject, Slot iExternalSlot, BComponent iRouterObject2, Slot oExternalSlot);

	public int knobRemovedFrom(BComponent iRouterObject, Slot iExternalSlot, BComponent iRouterObject2, Slot oExternalSlot);

	public int checkKnobAddTo(BComponent iRouterObject, Slot iExternalSlot, BComponent iRouterObject2, Slot oExternalSlot);

	public int checkKnobRemovedFrom(BComponent iRouterObject, Slot iExternalSlot, Slot oExternalSlot, BComponent iRouterObject2);

	/**
	 * Generates the Fixed NVs required for logic.
	 */
	public void generateFixedNetworkObjects(BIResourceManager bOOLResourceManager);

	/**
	 * Undo and redo of network objects edit.
	 */
	public void ioModified(BIOPointInterface newPoint, BIOPointInterface latestPoint, BIOPointInterface oldPoint,
			BIMacro diff, BWidget iRouterObject);

	/**
	 * Undo and redo of network objects.
	 */
	public void ioCreated(BIOPointInterface newPoint, BIOPointInterface latestPoint, BIMacro diff,
			BWidget iRouterObject);

	/**
	 * Undo and redo of network objects.
	 */
	public void ioRemoved(BIOPointInterface oldPoint, BIMacro oldDiff, BWidget iRouterObject);

	/**
	 * Check for sending constant value on network
	 */
	public boolean isConstantOnNetworkSupported();

	/**
	 * Check if conversion is possible or not
	 */
	public boolean isConversionPossible();

	/**
	 * Get all controls disable for all network points
	 */
	public String isAllControlsDisabled(BIOPointInterface xl10WebPoint);

	/**
	 * Check if point conversion or point binding is disabled
	 */
	public boolean isPointConversionDisabled(BIOPointInterface xl10WebPoint);

	/**
	 * Check if category is disabled for all network points
	 */
	public boolean isCategoryDisabled(BIOPointInterface xl10WebPoint);

	/**
	 * Check if internal unit disabled for network points.
	 */
	public boolean isInternalUnitDisabled(BIOPointInterface xl10WebPoint);

	/**
	 * getStatusMessage for errors and warnings
	 */
	public String getStatusMessage(BIOPointInterface xl10WebPoint);

	/**
	 * Check if network unit is supported or not
	 */
	public boolean isNetworkUnitSupported();

	/**
	 * Delete network object
	 *
	 * @param xl10WebApp   the xl10Application
	 * @param fbKey        the FBKey
	 * @param isDeleteFB   true if want to delete fb block else false
	 * @param isEditObject for edit object
	 * @return - true if network object deleted successfully
	 */
	public boolean deleteNetworkObject(BIApplication xl10WebApp, String fbKey, boolean isDeleteFB, boolean isEditObject);

	/**
	 * On component add
	 */
	public void checkComponentAddition(String nameOfComponent, BValue bvalue);

	/**
	 * On component added
	 */
	public void checkAddedComponent(BComponent component, Property property, Context context);

	/**
	 * On fb deletion call
	 */
	public void checkComponentRemoval(BIMacro diff, Property prop, BComponent[] componentHandles);

	/**
	 * On fb deletion
	 */
	public void checkComponentRemoved(BIMacro xl10WebLogic, BValue value);

	/**
	 * Check if validation is required for the component
	 */
	public boolean checkIfValidationIsRequired(BComponent component, BIMacro macro);

	/**
	 * For check kind of object for backend disable
	 */
	public boolean checkObjectForBindings(String devID, String unit, BDevice device,
			int nwConFlag, int objectIndex);

	/**
	 * Is force write allowed
	 */
	public boolean isForceWriteAllowed(BComponent adaptorBean);

	/**
	 * Set and get the network unit for binding
	 */
	public String[] getNIObjectTypeForTargetInBinding();

	/**
	 * Set and get the network unit for binding
	 */
	public String[] getNIObjectTypeForSourceInBinding();

	/**
	 * Set and get the name of backend NV for binding
	 */
	public String getNwObjectNameForBinding(com.honeywell.honeywellXL10NextGen.networkInterface.INetworkObject network);

	/**
	 * Set and get the backend NV for binding
	 */
	public String getNwObjectTypeForBinding(com.honeywell.honeywellXL10NextGen.networkInterface.INetworkObject network);

	/**
	 * Delete device links set for network object System.
	 */
	public void deleteDeviceLinksForNetworkObject(String objectName, String obType, BDevice bDevice, boolean isDelete);

	/**
	 * Handles special cases for FBs.
	 *
	 * @param application the xl10Application
	 * @return true if handled.
	 */
	public boolean handleSpecialBlocks(BIMacro application);

	/**
	 * Update Point Facets from NI backend object
	 */
	public void updatePointFacetValueToDeviceNS(BIOPointInterface xl10Point, String facetKey, BComponent handle,
			boolean isScaledWithAppPrecision);

	/**
	 * On start of a Fb is handled by network manager.
	 */
	public void fbStarted(BValue changedValue);

	/**
	 * On restore of a fb makes call to restore NI structure
	 */
	public void restoreNI(BComponent sourceBean, Version version);

	public void restoreNIFlags(BComponent sourceBean, Version version);

	/**
	 * Hide network object point
	 */
	public void hideNetworkObjectPoint(BIOPointInterface iRouterObject2, BIMacro oldValue);

	/**
	 * Gets the name of the point Uiw.
	 */
	public String getPointBeanName();

	/**
	 * Check if advance dialog needs to be shown or not for different device type.
	 */
	public boolean isAdvancedDialogSupported(BXL10NextGenPointType point);

	/**
	 * Update Priority array link properties
	 */
	public void handlePriorityArray(BComponent node, int priority, BLogicModifiedEnum xLogicModified, boolean isnew);

	/**
	 * Check if it is many to one nvi
	 */
	public boolean isManyToOneNVI(BComponent virtualBlock);

	public List checkAndValidateSameUnvtStructure(BIApplication xl10WebApp, boolean isMultiplePointsPress);

	public int getCountOfFailDetectNVs(ISpyderDevice device);

	public BFacets createInternalDataTypeFacets(BXL10NextGenPointType pointType, String conf, String conf1, String conf2,
			String conf3, int conf4, Array enumStrings, BComponent abstractNetwork);

	public String convertToNetworkUnit(BFacets facets, BFacets facets1);

	public void createStructuredNVs(BIOPointInterface xl10Point, String nvName, String connectionName, int packetIndex);

	public Array getSNVTValues(BComponent macroBlock);

	INetworkObject getInputTimeObject(BComponent[] props);

	INetworkObject getOutputTimeObject(BComponent[] props);

	double[] getValuesForTempSetPointCalcObject(BComponent[] psroperties);

	BComponent getFieldsToDisable(BIMacro macroBlock, BIOPointInterface xl10WebPoint, BIOPointInterface xl10WebPoint2);

	float[] getValueFieldRange(Map overrideValues, BIOPointInterface xl10WebPoint, String xl10WebPoint2, String unit);

	String isEnumRangeValid(BIOPointInterface xl10WebPoint, BEnumRange enumRange, String unit);

	void deleteNetworkObjectField(Property prop, INetworkObject networkObject, boolean shouldHandleNumbering);

	void handleFixedAndMandatoryObjectsForFolderExport(BIApplication app);

	void handleImportFolder(BIApplication importApp, BIApplication xl10WebApp, boolean isDeleteLink);

	BInteger isAttachedToUICalOffset(BValue newValue);

	void handleUnprocessedNciPoints(BIApplication application, BVector unsetSetpointPoints);

	IAdvancedUIFactory getAdvancedUIFactory();

	String getTabTitleForAdvScreen();

	String isAttachedToTimeObject(BInputPoint point);

	String isAttachedToTempSetPointBlock(BInputPoint point);

	boolean handleMappingOfTempSetPointObjects(BIOPointInterface ioPoint, BIMacro otherDiff);

	boolean removeTempNVFromApp(BIOPointInterface timePeriodPoints);

	String getNIFolderTypeName();

	void updateNetworkObjectHandleName(BIOPointInterface xl10WebPoint, Property property);

	BFacets getNetworkFacets(BIOPointInterface point);

	void setNetworkFacets(BIOPointInterface ioInPointForMomentConnection, BFacets newFacets);

	void addMissingNwFacets(BIOPointInterface newPoint);

	void verifyEnumTypeForPoint(BIOPointInterface clonedPoint, BApplicationLogic logic);

	void resetNetworkSetpointModifiedFlag(BApplicationLogic miniBlock1);

	void resetFacetTypeForSByte(BComponent backBean, BIOPointInterface xl10WebPoint, String unit);

	void resetFacetValueForHourMinuteSecond(BIOPointInterface xl10WebPoint);

	void resetFacetValueForByte(BComponent backBean, BIOPointInterface xl10WebPoint, String unit, Version fromVersion);

	boolean isValueValidForUICalOffset(BIApplication logicMap, BIOPointInterface dataPoint, float valueToCheck);

	boolean isFixedOrMandatoryNetworkObject(BIApplication application, String str);

	boolean isFixedOrMandatoryNetworkObject(BIApplication cloneApp, int networkDestination, String str);

	BStruct getFacetsToRestoreForTempSetPtBlock(BIApplication application);

	void handleUnprocessedTSPPoints(BIApplication application, BVector tspObjects);

	void updateNwSetPtFacets(BIApplication application, BTSPCalcFacetsConfigContainer container);

	void makeAppAsPerModel(BComponent isNviWithOutputLink, BIOPointInterface xl10WebPoint, BIApplication diff);

	boolean areIOPointsMappedToNetworkObjects(BIOPointInterface ioPoint);

	boolean getNetworkObjects(BIApplication cloneApp, int[] unsignedShorts, Map handles2);

	int getNetworkObjectMaxNameLength();

	void renameNetworkObject(BComponent newIoBean, String fbk, String fbk1);

	void checkAndResolveUiCalOffset(BIApplication cloneApp);

	void attachNewUiCalOffset(BInputPoint newInPtForThis);

	boolean hasBackendUiCalOffset(BInputPoint point);

	boolean isTIFieldInfoValid(String newValue, BIOTerminal backendTerminal);

	void handleSylkBacendObject(BIMacro diff, BIOPointInterface xl10Point);

	void updateSylkPointToBackendObjectMapping(BIOPointInterface xl10WebPoint);

	boolean useActualTiFieldPurpose();

	void updateFieldRefOnDevice(BIOPointInterface targetPoint, BSylkIODevice backendDevice);

	void correctUiCalOffsetProperties(BIOPointInterface ioPoint);

	void updateIOTerminalProperties(BIOPointInterface backEndPoint, ISpyderDevice device);

	void renameNVFieldOnRenamingPoint(BIOPointInterface iPointInterface);

	void handleFixedObjects(BVector objectList, ISpyderDevice spyderDevice);

	void addAutoFixFlag(BApplication application);
}
