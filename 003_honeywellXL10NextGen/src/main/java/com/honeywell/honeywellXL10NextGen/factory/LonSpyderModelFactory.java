/*
 * Supplies the parts of a controller model for the LonWorks controller through one shared
 * instance. It builds the network-specific parts itself: the validator, memory manager, controller
 * info parser, network interface managers and folder, network compiler, upload, online-debugging
 * handler, and the calibration and diagnostics dialogs. Every other request goes unchanged to the
 * default model factory. Some parts are made anew on each call, while others are made once and
 * then shared: the network interface managers with the factory, and the online-debugging handler
 * from its first request.
 */
package com.honeywell.honeywellXL10NextGen.factory;

import com.honeywell.honeywellXL10NextGen.deviceModes.onlineDebugging.station.IODNetworkHandler;
import com.honeywell.honeywellXL10NextGen.deviceModes.onlineDebugging.station.LonSpyderODNetworkHandler;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.IFBInfoInterface;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BIOTypesEnum;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.manager.BIFBManager;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.manager.BIFBResourceManager;
import com.honeywell.honeywellXL10NextGen.io.BIPhysicalPointInterface;
import com.honeywell.honeywellXL10NextGen.io.BITerminalAssignmentHandler;
import com.honeywell.honeywellXL10NextGen.io.IIOInfoInterface;
import com.honeywell.honeywellXL10NextGen.io.manager.BIIOManager;
import com.honeywell.honeywellXL10NextGen.io.manager.BIIOResourceManager;
import com.honeywell.honeywellXL10NextGen.logicContainers.manager.BIApplicationManager;
import com.honeywell.honeywellXL10NextGen.networkInterface.BINIFolder;
import com.honeywell.honeywellXL10NextGen.networkInterface.lon.BLonNIFolder;
import com.honeywell.honeywellXL10NextGen.networkInterface.lon.BLonNIManager;
import com.honeywell.honeywellXL10NextGen.networkInterface.lon.BLonNIResourceManager;
import com.honeywell.honeywellXL10NextGen.networkInterface.manager.BINIManager;
import com.honeywell.honeywellXL10NextGen.networkInterface.manager.BINIResourceManager;
import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;
import com.honeywell.honeywellXL10NextGen.points.BIPointManager;
import com.honeywell.honeywellXL10NextGen.points.BIPointResourceManager;
import com.honeywell.honeywellXL10NextGen.points.BXL10NextGenPointType;
import com.honeywell.honeywellXL10NextGen.points.ui.BXL10PointDialogUI;
import com.honeywell.honeywellXL10NextGen.restorer.BOutputPointRestorer;
import com.honeywell.honeywellXL10NextGen.xl10Controller.compilation.INetworkCompilationInterface;
import com.honeywell.honeywellXL10NextGen.xl10Controller.compilation.LonSpyderNetworkCompiler;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.BLonSpyderParser;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.IControllerSpecificInfo;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.ModelInfo;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.SpyderModels;
import com.honeywell.honeywellXL10NextGen.xl10Controller.onlineOperation.calibration.BLonSpyderSensorCalibrationDialog;
import com.honeywell.honeywellXL10NextGen.xl10Controller.onlineOperation.diagnostics.BLonSpyderDiagnosticsDialog;
import com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager.BIResourceManager;
import com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager.BMemoryManager;
import com.honeywell.honeywellXL10NextGen.xl10Controller.upload.INetworkUpload;
import com.honeywell.honeywellXL10NextGen.xl10Controller.upload.LonNetworkUpload;
import com.honeywell.honeywellXL10NextGen.xl10Controller.validation.BLonSpyderValidator;
import com.honeywell.honeywellXL10NextGen.xl10Controller.validation.IValidator;

import javax.baja.ui.BWidget;

/**
 * The model factory of the LonWorks controller (BLonSpyder): its network-specific parts, and for
 * every other part the default factory's.
 */
public class LonSpyderModelFactory implements IModelFactory {

	/**
	 * Stays null until the first getInstance call creates the factory.
	 */
	private static LonSpyderModelFactory instance = null;

	/**
	 * The first call creates the factory and each later call returns that same object, so the
	 * managers and cached handler below are shared by every caller.
	 */
	public static LonSpyderModelFactory getInstance() {
		if (instance == null) {
			instance = new LonSpyderModelFactory();
		}
		return instance;
	}

	/**
	 * The default factory that receives every request that is not network-specific; it is fetched
	 * once, when this factory is built.
	 */
	private final IModelFactory defaults = DefaultModelFactory.getInstance();

	/**
	 * Made with the factory, so getNIManager hands the same manager, and any state it holds, to
	 * every caller.
	 */
	private final BINIManager niManager = new BLonNIManager();

	/**
	 * Like niManager, this is one instance for the life of the factory, returned by
	 * getNIResourceManager.
	 */
	private final BINIResourceManager niResourceManager = new BLonNIResourceManager();

	private LonSpyderModelFactory() {
	}

	@Override
	public IValidator getValidator() {
		// A new validator on each call, so callers never share one.
		return new BLonSpyderValidator();
	}

	@Override
	public BIResourceManager getResourceManager() {
		// A fresh memory manager on each call, given its own LonWorks validator through
		// getValidator, so each resource manager checks with a validator no other caller holds.
		BMemoryManager resourceManager = new BMemoryManager();
		resourceManager.setValidator(getValidator());
		return resourceManager;
	}

	@Override
	public IControllerSpecificInfo getControllerSpecificInfo() {
		// The parser is a single shared instance, unlike the validator and memory manager.
		return BLonSpyderParser.getInstance();
	}

	@Override
	public BIFBManager getFBManager() {
		// Function blocks do not depend on the network, so the default factory's block manager is
		// used as is.
		return defaults.getFBManager();
	}

	@Override
	public BIFBResourceManager getFBResourceManager() {
		return defaults.getFBResourceManager();
	}

	@Override
	public BIApplicationManager getApplicationManager() {
		return defaults.getApplicationManager();
	}

	@Override
	public BIIOManager getIOManager() {
		return defaults.getIOManager();
	}

	@Override
	public BINIManager getNIManager() {
		return niManager;
	}

	@Override
	public BXL10PointDialogUI getPointDialogUI(BIOPointInterface point, BWidget parent) {
		return defaults.getPointDialogUI(point, parent);
	}

	@Override
	public BIIOResourceManager getIOResourceManager() {
		return defaults.getIOResourceManager();
	}

	@Override
	public BINIResourceManager getNIResourceManager() {
		return niResourceManager;
	}

	@Override
	public BITerminalAssignmentHandler getTerminalAssignmentHandler() {
		return defaults.getTerminalAssignmentHandler();
	}

	@Override
	public IIOInfoInterface getIoInfoObject() {
		return defaults.getIoInfoObject();
	}

	/**
	 * The model lookup by device info value is the same as the default factory's.
	 */
	@Override
	public ModelInfo getModelInfo(int devInfoNodeValue) {
		return defaults.getModelInfo(devInfoNodeValue);
	}

	@Override
	public String getSensorCalibrationDialog() {
		// Returns only the dialog's class name, not an instance, so no dialog is built here.
		return BLonSpyderSensorCalibrationDialog.class.getName();
	}

	@Override
	public String getDiagnosticsDialog() {
		return BLonSpyderDiagnosticsDialog.class.getName();
	}

	/**
	 * Cached by getIODNetworkHandler; null until its first call.
	 */
	private IODNetworkHandler iodNetworkHandler;

	@Override
	public IODNetworkHandler getIODNetworkHandler() {
		// The first request creates the LonWorks handler and later requests return it, so all
		// callers share one handler.
		if (iodNetworkHandler == null) {
			iodNetworkHandler = new LonSpyderODNetworkHandler();
		}
		return iodNetworkHandler;
	}

	@Override
	public BINIFolder getNIFolder() {
		// A new folder on each call, unlike the network interface managers, which are kept.
		return new BLonNIFolder();
	}

	@Override
	public INetworkCompilationInterface getNetworkCompiler() {
		// A new compiler on each call.
		return new LonSpyderNetworkCompiler();
	}

	@Override
	public BIPointManager getPointManager() {
		return defaults.getPointManager();
	}

	@Override
	public BIPointResourceManager getPointResourceManager() {
		return defaults.getPointResourceManager();
	}

	@Override
	public BIPhysicalPointInterface getIOObject(BIOTypesEnum type) {
		return defaults.getIOObject(type);
	}

	@Override
	public BIOPointInterface createPoint(BXL10NextGenPointType type) {
		return defaults.createPoint(type);
	}

	@Override
	public IFBInfoInterface getFBInfoInterface() {
		return defaults.getFBInfoInterface();
	}

	@Override
	public INetworkUpload getNetworkUploadObject() {
		// A new LonWorks upload object on each call.
		return new LonNetworkUpload();
	}

	@Override
	public String getModelDescription(SpyderModels model, String descriptionType) {
		return defaults.getModelDescription(model, descriptionType);
	}

	@Override
	public BOutputPointRestorer getOutputPointRestorer() {
		return defaults.getOutputPointRestorer();
	}

	@Override
	public int getFailDetectTime() {
		// The fail-detect time is the default factory's value.
		return defaults.getFailDetectTime();
	}

	@Override
	public int getSylkDeviceMajorType(int type) {
		return defaults.getSylkDeviceMajorType(type);
	}

	@Override
	public int getSylkDeviceMinorType(int type) {
		return defaults.getSylkDeviceMinorType(type);
	}
}
