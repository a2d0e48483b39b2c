/*
 * Supplies the default managers, IO objects, points and model data for the controller model
 * through one lazily created shared instance. The private constructor builds one IO, IO-resource,
 * function-block, FB-resource, point and point-resource manager, and the matching getters return
 * that same object on every call. The validator, resource manager, terminal assignment handler,
 * dialog UI and output restorer getters build a new object on each call instead. The NI,
 * NI-resource, IOD handler and compiler fields are set to null and their getters return them as
 * they are. Type ordinals select the concrete IO and point classes, and model lookups go through
 * DefaultSpyderModel using a name from lookupStrings.
 */
package com.honeywell.honeywellXL10NextGen.factory;

import com.honeywell.honeywellXL10NextGen.deviceModes.onlineDebugging.station.IODNetworkHandler;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.FBSpyder1Info;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.IFBInfoInterface;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.IFBNames;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BIOTypesEnum;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.manager.BFBManager;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.manager.BFBResourceManager;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.manager.BIFBManager;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.manager.BIFBResourceManager;
import com.honeywell.honeywellXL10NextGen.io.BBinaryInput;
import com.honeywell.honeywellXL10NextGen.io.BBinaryOutput;
import com.honeywell.honeywellXL10NextGen.io.BIOComponent;
import com.honeywell.honeywellXL10NextGen.io.BIPhysicalPointInterface;
import com.honeywell.honeywellXL10NextGen.io.BITerminalAssignmentHandler;
import com.honeywell.honeywellXL10NextGen.io.BModulatingInput;
import com.honeywell.honeywellXL10NextGen.io.BModulatingOutput;
import com.honeywell.honeywellXL10NextGen.io.BTerminalAssignmentHandler;
import com.honeywell.honeywellXL10NextGen.io.IIOInfoInterface;
import com.honeywell.honeywellXL10NextGen.io.IOModelSpecificInfo;
import com.honeywell.honeywellXL10NextGen.io.manager.BIIOManager;
import com.honeywell.honeywellXL10NextGen.io.manager.BIIOResourceManager;
import com.honeywell.honeywellXL10NextGen.io.manager.BIOManager;
import com.honeywell.honeywellXL10NextGen.io.manager.BIOResourceManager;
import com.honeywell.honeywellXL10NextGen.logicContainers.manager.BApplicationManager;
import com.honeywell.honeywellXL10NextGen.logicContainers.manager.BIApplicationManager;
import com.honeywell.honeywellXL10NextGen.networkInterface.BINIFolder;
import com.honeywell.honeywellXL10NextGen.networkInterface.manager.BINIManager;
import com.honeywell.honeywellXL10NextGen.networkInterface.manager.BINIResourceManager;
import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;
import com.honeywell.honeywellXL10NextGen.points.BIPointManager;
import com.honeywell.honeywellXL10NextGen.points.BIPointResourceManager;
import com.honeywell.honeywellXL10NextGen.points.BInputPoint;
import com.honeywell.honeywellXL10NextGen.points.BOutputPoint;
import com.honeywell.honeywellXL10NextGen.points.BPointManager;
import com.honeywell.honeywellXL10NextGen.points.BPointResourceManager;
import com.honeywell.honeywellXL10NextGen.points.BXL10NextGenPointType;
import com.honeywell.honeywellXL10NextGen.points.ui.BSpyderXL10PointDialogUI;
import com.honeywell.honeywellXL10NextGen.points.ui.BXL10PointDialogUI;
import com.honeywell.honeywellXL10NextGen.restorer.BOutputPointRestorer;
import com.honeywell.honeywellXL10NextGen.xl10Controller.compilation.INetworkCompilationInterface;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.BDefaultXL10NextGenParser;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.DefaultSpyderModel;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.IControllerSpecificInfo;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.ModelInfo;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.SpyderModels;
import com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager.BIResourceManager;
import com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager.BLibResourceManager;
import com.honeywell.honeywellXL10NextGen.xl10Controller.upload.INetworkUpload;
import com.honeywell.honeywellXL10NextGen.xl10Controller.validation.BLibValidator;
import com.honeywell.honeywellXL10NextGen.xl10Controller.validation.IValidator;

import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.ui.BWidget;

/**
 * 
 * Default implementation of Factory interface.
 * 
 */
public class DefaultModelFactory implements IModelFactory, IFBNames {
	/**
	 * Created when the field is initialized and returned unchanged by getApplicationManager.
	 */
	private BIApplicationManager applicationManager = new BApplicationManager();

	private BINIResourceManager niResourceManager;
	private BIIOManager ioManager;
	private BIIOResourceManager ioResourceManager;
	private BINIManager niManager;
	private IODNetworkHandler iodNetworkHandler;
	private INetworkCompilationInterface networkCompiler;
	/**
	 * Taken from the parser singleton and passed into every IO object that getIOObject builds.
	 */
	private IControllerSpecificInfo controllerSpecificInfo = BDefaultXL10NextGenParser
			.getInstance();
	private BIFBManager fbManager;
	private BIFBResourceManager fbResourceManager;
	private BIPointManager pointManager;
	private BIPointResourceManager pointResourceManager;
	/**
	 * @return the networkCompiler
	 */
	@Override
	public INetworkCompilationInterface getNetworkCompiler() {
		return networkCompiler;
	}

	@Override
	public IControllerSpecificInfo getControllerSpecificInfo() {
		return controllerSpecificInfo;
	}

	/**
	 * Builds a new BLibValidator on each call, so callers share no validator state.
	 */
	public IValidator getValidator() {
		return new BLibValidator();
	}

	@Override
	public BIApplicationManager getApplicationManager() {
		return applicationManager;
	}

	public BIResourceManager getResourceManager() {
		return new BLibResourceManager();
	}

	private static DefaultModelFactory instance = null;

	/**
	 * Creates the instance on the first call and returns that same object afterwards; the
	 * constructor is private, so this is the only way to obtain one.
	 */
	public static DefaultModelFactory getInstance() {
		if (instance == null) {
			instance = new DefaultModelFactory();
		}
		return instance;
	}

	@Override
	public BINIManager getNIManager() {
		return niManager;
	}

	@Override
	public BXL10PointDialogUI getPointDialogUI(BIOPointInterface point,
			BWidget parent) {
		return new BSpyderXL10PointDialogUI(point, parent);
	}

	@Override
	public BIIOManager getIOManager() {

		return ioManager;
	}

	@Override
	public BIPhysicalPointInterface getIOObject(BIOTypesEnum type) {

		BIOComponent ioObject = null;
		type.getTag();
		// Ordinal 0 gives a binary input, 1 a binary output, 2 a modulating input and 3 to 5 a
		// modulating output, each built with controllerSpecificInfo; any other ordinal matches no
		// case and the method returns null.
		switch (type.getOrdinal()) {
		case 0: {
			// binary input
			ioObject = new BBinaryInput(controllerSpecificInfo);
		}

			break;
		case 1: {
			// binary output
			ioObject = new BBinaryOutput(controllerSpecificInfo);

			break;
		}
		case 2: {
			// modulating input
			ioObject = new BModulatingInput(controllerSpecificInfo);

		}
			break;
		case 3:
		case 4:
		case 5: {
			// modulating outputs
			ioObject = new BModulatingOutput(controllerSpecificInfo);

		}
			break;

		}

		return ioObject;

	}

	@Override
	public IIOInfoInterface getIoInfoObject() {
		// Passes -1 as the index where getModelInfo passes the caller's index, and wraps the
		// resulting ModelInfo for IO details.
		return new IOModelSpecificInfo(DefaultSpyderModel.getInstance()
				.getModelInfo(lookupStrings[1], -1));
	}

	@Override
	public ModelInfo getModelInfo(int i) {
		return DefaultSpyderModel.getInstance().getModelInfo(lookupStrings[1],
				i);
	}

	@Override
	public BITerminalAssignmentHandler getTerminalAssignmentHandler() {
		return new BTerminalAssignmentHandler();
	}

	/**
	 * @return the ioResourceManager
	 */
	@Override
	public BIIOResourceManager getIOResourceManager() {
		return ioResourceManager;
	}

	/**
	 * @return the niResourceManager
	 */
	@Override
	public BINIResourceManager getNIResourceManager() {
		return niResourceManager;
	}

	/**
	 * @return the iodNetworkHandler
	 */
	@Override
	public IODNetworkHandler getIODNetworkHandler() {
		return iodNetworkHandler;
	}

	@Override
	public String getSensorCalibrationDialog() {
		return null;
	}

	@Override
	public String getDiagnosticsDialog() {
		return null;
	}

	@Override
	public BINIFolder getNIFolder() {
		return null;
	}

	/**
	 * Sets the four unsupported fields to null and creates the six managers that the matching
	 * getters hand out.
	 */
	private DefaultModelFactory() {
		super();
		niResourceManager = null;
		niManager = null;
		iodNetworkHandler = null;
		networkCompiler = null;
		ioResourceManager = new BIOResourceManager();
		ioManager = new BIOManager();
		fbManager = new BFBManager();
		fbResourceManager = new BFBResourceManager();
		pointManager = new BPointManager();
		pointResourceManager = new BPointResourceManager();
	}

	@Override
	public BIFBManager getFBManager() {
		return fbManager;
	}

	@Override
	public BIFBResourceManager getFBResourceManager() {
		return fbResourceManager;
	}

	@Override
	public BIPointManager getPointManager() {
		return pointManager;
	}

	@Override
	public BIPointResourceManager getPointResourceManager() {
		return pointResourceManager;
	}

	@Override
	public BIOPointInterface createPoint(BXL10NextGenPointType type) {
		try {
			BIOPointInterface point = null;

			// Ordinals 1 to 4 create an input point and 51 to 53 an output point. For any other
			// ordinal point stays null, so the next line throws and the catch turns that into a
			// LocalizableRuntimeException.
			switch (type.getOrdinal()) {
			case 1:
			case 2:
			case 3:	
			case 4:
				point = new BInputPoint(true);

				break;

			case 51:
			case 52:
			case 53:
				point = new BOutputPoint(true);
				break;


			}
			// Stores the exact requested type on the point, for example ordinal 3 rather than only
			// the input class.
			point.setInternalTypeOfObject(type);
			return point;
		} catch (Exception e) {
			e.printStackTrace();
			throw new LocalizableRuntimeException(lookupStrings[0],
					e.toString());
		}

	}

	/**
	 * Static and created on the first getFBInfoInterface call, so every caller shares one
	 * FBSpyder1Info.
	 */
	private static FBSpyder1Info fbInfo;

	@Override
	public IFBInfoInterface getFBInfoInterface() {

		if (fbInfo == null) {
			fbInfo = new FBSpyder1Info();
		}

		return fbInfo;
	}

	@Override
	public INetworkUpload getNetworkUploadObject() {
		return null;
	}

	@Override
	public String getModelDescription(SpyderModels model, String descriptionType)
	{
		return null;
	}

	@Override
	public BOutputPointRestorer getOutputPointRestorer() {
		return new BOutputPointRestorer();
	}

	@Override
	public int getFailDetectTime() {
		// Returns 180, computed as 3 times 60.
		return 3 * 60;
	}
	
	/**
	 * Types 9 to 14 map to 3, types 1 to 4 to 14, types 5 to 8 to 15, and any other value to 0;
	 * for example, type 6 gives 15.
	 */
	public int getSylkDeviceMajorType(int type) {
		
		if(type == 9 || type == 10){
			return 3;
		}
		if(type == 11 || type == 12){
			return 3;
		}
		if(type == 13 || type == 14){
			return 3;
		}
		if((type == 1)||(type == 3)|| (type == 2) || (type==4) ){
			return 14;
		}
		if((type == 5)||(type == 7)|| (type == 6) || (type==8) ){
			return 15;
		}
		
		return 0;
	}

	/**
	 * Pairs with getSylkDeviceMajorType: 9 and 10 give 0, 11 and 12 give 10, 13 and 14 give 15, 1
	 * to 8 give 10, and others give 0, so type 12 yields major 3 and minor 10.
	 */
	public int getSylkDeviceMinorType(int type) {
		
		if(type == 9 || type == 10){
			return 0;
		}
		if(type == 11 || type == 12){
			return 10;
		}
		if(type == 13 || type == 14){
			return 15;
		}
		if((type == 1)||(type == 3)|| (type == 2) || (type==4) ){
			return 10;
		}
		if((type == 5)||(type == 7)|| (type == 6) || (type==8) ){
			return 10;
		}
			
		return 0;
	}

	// XOR key for the encoded string table below
	private static final int[] STRING_KEY = { 82, 94, 50, 69, 34 };

	/**
	 * XORs each character with the key entry at its index modulo 5, so the five-entry key repeats
	 * along the string. The result is interned, so equal decoded strings share one instance.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			chars[i] = (char) (chars[i] ^ STRING_KEY[i % 5]);
		}
		return new String(chars).intern();
	}
	
	/**
	 * Filled when the class loads, after STRING_KEY because that field is declared first; placed
	 * above the key, decode would see a null array. Index 0 is the exception key in createPoint
	 * and index 1 the model name given to DefaultSpyderModel.
	 */
	private static final String[] lookupStrings = { 
		decode(""),
		decode(""),
	};

}
