package com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.IFBInfoInterface;
import com.honeywell.honeywellXL10NextGen.io.IIOInfoInterface;
import com.honeywell.honeywellXL10NextGen.io.IOModelSpecificInfo;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import java.io.InputStream;

import javax.baja.file.BIFile;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.xml.XElem;
import javax.baja.xml.XException;
import javax.baja.xml.XParser;

public class BXL10NextGenParser extends BComponent implements IControllerSpecificInfo {

	@Override
	public Type getType() {
		return TYPE;
	}

	public static final Type TYPE = Sys
			.loadType(com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.BXL10NextGenParser.class);

	/*
	 * Declaration of protected instance of XElem and InStream to parse the XL10NextGen models information file.
	 */
	protected XElem fb_xRoot;
	protected InputStream fb_ins;
	protected String fb_xml;

	/*
	 * Instance variable of functional block information to get the functional
	 * block details.
	 */
	private IFBInfoInterface fbInfo;

	/**
	 * This method will set the location of the XML file used for parsing(XML file
	 * having FBs information).
	 * @param XMLFile
	 */
	public void setFB_XMLFile(String XMLFile) {
		try {
			fb_xml = new StringBuffer(encodedStrings[14])
							.append(TYPE.getModule().getModuleName())
							.append(encodedStrings[15])
							.append(XMLFile).toString();
			
			fb_ins = ((BIFile)BOrd.make(
								XMLFile).get()).getInputStream();
			fb_xRoot = XParser.make(fb_ins).parse();
		} catch (Exception e) {
			BUtilityClass.LOG.trace(encodedStrings[8], e);
		}
	}

	/**
	 * @return a string contains location of the XML containing FBInfos
	 */
	public String getFb_xml() {
		return fb_xml;
	}

	/**
	 * Checks if the given FB is supported or not
	 * 
	 * @param model
	 *            Controller model
	 * @param FBName
	 *            FB Name
	 * 
	 * @return true if FB is supported else false
	 */
	public boolean getFbSupported(String model, String FBName) {
		try {
			/*
			 * A fixed set of function blocks is always reported as supported.
			 */
			if (FBName.equalsIgnoreCase(encodedStrings[9]) || FBName.equalsIgnoreCase(encodedStrings[4])
					|| FBName.equalsIgnoreCase(encodedStrings[3]) || FBName.equalsIgnoreCase(encodedStrings[13])) {
				return true;
			}

			// Get instance of model factory
			fbInfo = BUtilityClass.getModelFactoryReference(model).getFBInfoInterface();

			if (!fbInfo.isFBSupported(FBName)) {
				return false;
			}
		} catch (Exception e) {
			BUtilityClass.LOG.trace(encodedStrings[8], e);
			return false;
		}
		return true;
	}

	/**
	 * Returns the total number of property in a functional block.
	 * 
	 * @param model
	 *            Controller model
	 * @param fbtype
	 *            Functional Block type for which property count to be found
	 * 
	 * @return 0 to denote that not implemented currently.
	 */
	@Override
	public int getFBPropertiesCount(String model, String fbtype) {
		return 0;
	}

	/**
	 * Returns the FB details
	 * 
	 * @param functionBlock
	 *            Name of the functional block
	 * @param property
	 *            String denoting the type of detail
	 * 
	 * @return String specifying the value of the required type of detail
	 */
	public String getFBDetails(String functionBlock, String property) {
		String value = null;
		try {
			String model = encodedStrings[22];
			// Get Model factory reference
			fbInfo = BUtilityClass.getModelFactoryReference(model).getFBInfoInterface();

			if (property.equals(encodedStrings[20]))
				value = fbInfo.getLoopStaticForFB(functionBlock);
			else if (property.equals(encodedStrings[0]))
				value = fbInfo.getMaxLimitForFB(functionBlock);
			else if (property.equals(encodedStrings[19]))
				value = fbInfo.getCategoryTypeForFB(functionBlock);
			else if (property.equals(encodedStrings[23]))
				value = fbInfo.getDescriptionForFB(functionBlock);
			else if (property.equals(encodedStrings[21]))
				value = fbInfo.getIconForFB(functionBlock);
		} catch (Exception e) {
			BUtilityClass.LOG.trace(encodedStrings[8], e);
		}
		return value;
	}

	/**
	 * Returns the classwise FB details
	 * 
	 * @param model
	 *            Controller model
	 * @param functionBlock
	 *            Name of the functional block
	 * @param property
	 *            String denoting the type of detail
	 * 
	 * @return String specifying the value of the required type of detail
	 */
	public String getFBClassDetails(String model, String functionBlock, String property) {
		String value = null;
		try {
			if (functionBlock.equalsIgnoreCase(encodedStrings[9])
					|| functionBlock.equalsIgnoreCase(encodedStrings[4])
					|| functionBlock.equalsIgnoreCase(encodedStrings[3])
					|| functionBlock.equalsIgnoreCase(encodedStrings[13])) {
				/*
				 * For these FBs, get the details from the IO Information object.
				 */
				IIOInfoInterface ioInfoObject = BUtilityClass.getModelFactoryReference(model).getIoInfoObject();

				if (property.equals(encodedStrings[1])) {
					value = ioInfoObject.getSimulationForFB(functionBlock);
				} else if (property.equals(encodedStrings[12])) {
					value = ioInfoObject.getConfigViewForFB(functionBlock);
				} else if (property.equals(encodedStrings[7])) {
					value = ioInfoObject.getHelpFilePathForFB(functionBlock);
				} else if (property.equals(encodedStrings[11])) {
					value = ioInfoObject.getViewXmlPathForFB(functionBlock);
				}
			} else {
				// Get instance of the model Functional Block information object
				fbInfo = BUtilityClass.getModelFactoryReference(model).getFBInfoInterface();

				if (property.equals(encodedStrings[2]))
					value = fbInfo.getVersionForFB(functionBlock);
				else if (property.equals(encodedStrings[1]))
					value = fbInfo.getSimulationForFB(functionBlock);
				else if (property.equals(encodedStrings[12]))
					value = fbInfo.getConfigViewForFB(functionBlock);
				else if (property.equals(encodedStrings[6]))
					value = fbInfo.getConfigParameterForFB(functionBlock);
				else if (property.equals(encodedStrings[7]))
					value = fbInfo.getHelpFilePathForFB(functionBlock);
				else if (property.equals(encodedStrings[11]))
					value = fbInfo.getViewXmlPathForFB(functionBlock);
				else if (property.equals(encodedStrings[10]))
					value = fbInfo.getScheduleHelpFilePathForFB(functionBlock);
				else if (property.equals(encodedStrings[5]))
					value = fbInfo.getHolidayHelpFilePathForFB(functionBlock);
				else if (property.equals(encodedStrings[0]))
					value = fbInfo.getMaxLimitForFB(functionBlock);
			}
		} catch (XException e) {
			BUtilityClass.LOG.trace(encodedStrings[8], e);
		}
		return value;
	}

	/**
	 * Returns the description of the property parameter
	 * 
	 * @param model
	 *            Controller model
	 * @param fbClassName
	 *            FB found by the class
	 * @param index
	 *            Index of the FB for which property description is required
	 * 
	 * @return String containing property description
	 */
	@Override
	public String getPropDescription(String model, String fbClassName, int index) {
		return null;
	}

	/**
	 * Returns the number of enums present
	 * 
	 * @param model
	 *            Controller model
	 * @return enum count
	 */
	@Override
	public int getEnumCount(String model) {
		return 0;
	}

	/**
	 * Returns the details of the enums
	 * 
	 * @param model
	 *            Controller model
	 * @param index
	 *            Index of the enum for which detail type is required
	 * @param detailType
	 *            String denoting the type of detail
	 * 
	 * @return String specifying the detailType
	 */
	@Override
	public String getEnumDetail(String model, int index, String detailType) {
		return null;
	}

	/**
	 * Returns the short stack details (always "null").
	 * 
	 * @param model
	 *            Controller model
	 * 
	 * @return null
	 */
	public String[] getShortStackDetails(String model) {
		return null;
	}

	/**
	 * Checks if the given component is supported in device or not
	 * 
	 * @param componentType
	 *            expected type of the component
	 * @param indexInfo
	 *            name of the component element to look up
	 * 
	 * @return true if FB is supported else false
	 */
	@Override
	public boolean checkComponentSupport(String componentType, String indexInfo) {
		try {
			XElem xvar = fb_xRoot.elem(encodedStrings[16]).elem(indexInfo);
			return xvar != null && componentType.equalsIgnoreCase(xvar.get(encodedStrings[17]));
		} catch (Exception e) {
			BUtilityClass.LOG.trace(encodedStrings[8], e);
		}
		return false;
	}

	/**
	 * Returns the name of functional block for the index (always "null").
	 * 
	 * @param index
	 *            index of the FB according to OMID
	 * 
	 * @return null
	 */
	@Override
	public String getFBNameFromIndex(int index) {
		return null;
	}

	@Override
	public String getFBNameFromIndex(String model, String className, int FBIndex) {
		// Create an instant of Functional Block Information object
		fbInfo = BUtilityClass.getModelFactoryReference(model).getFBInfoInterface();
		// Retrieve the functional block name
		return fbInfo.getFBNameFromIndex(className, FBIndex);
	}

	/**
	 * Returns the Foreign key object id
	 * 
	 * @param FBName
	 *            Name of FB whose FK id is required
	 * @param propId
	 *            propId of OmId which requires FK
	 * @param isUI
	 *            boolean which decides if OmId is of UI_16 datatype or not
	 * @param model
	 *            Controller model
	 * 
	 * @return String specifying FK
	 */
	@Override
	public String getFBID(String FBName, String propId, boolean isUI, String model) {
		// Create an instant of Functional Block Information object
		fbInfo = BUtilityClass.getModelFactoryReference(model).getFBInfoInterface();
		// Retrieve the functional block id
		return fbInfo.getFBID(FBName, propId, isUI);
	}

	/**
	 * Returns the upload class details of an FB
	 * 
	 * @param model
	 *            Controller model
	 * @param FBName
	 *            FunctionBlock selected
	 * @param detailType
	 *            type of detail to extract
	 * 
	 * @return String specifying the detail
	 */
	@Override
	public String getUploadClass(String model, String FBName, String detailType) {
		// Create an instant of functional block information
		fbInfo = BUtilityClass.getModelFactoryReference(model).getFBInfoInterface();
		return fbInfo.getUploadClass(FBName, detailType);
	}

	/**
	 * Returns the value of a particular facet of xl10NextGen (always "null").
	 * 
	 * @param model
	 *            Controller model
	 * @param FBName
	 *            String Name of the FB
	 * @param OMId
	 *            String OMId of the property for which value of value facet boolean is required
	 * @param valueFacet
	 *            String valueFacet
	 * 
	 * @return null
	 */
	@Override
	public String getPropFacets(String model, String FBName, String OMId, String valueFacet) {
		return null;
	}

	@Override
	public Type getDeviceClassType() {
		return null;
	}

	/** Run flag read by the classes that take this parser's model details. */
	public static int toggle;

	/**
	 * The parser of the module's controller models: the LonWorks controller's, which its model
	 * factory hands out as its controller info.
	 */
	public static BXL10NextGenParser getInstance() {
		return BLonSpyderParser.getInstance();
	}

	protected static ModelInfo modelInfo(String model) {
		ModelInfo info = DefaultSpyderModel.getInstance().getModelInfo(model, -1);
		if (info == null) {
			throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), model);
		}
		return info;
	}

	/**
	 * Record size, record count, total size and offset of a file of the model, as text.
	 */
	public String[] getFileVariableDetails(String model, String file) {
		FileVariable v = modelInfo(model).getFileVariables(file);
		return new String[] { Integer.toString(v.getSize()), Integer.toString(v.getCapacity()),
				Integer.toString(v.getSize() * v.getCapacity()), Integer.toString(v.getOffset()) };
	}

	public int getStartValue(String model, String key) {
		return modelInfo(model).getStartValues(key);
	}

	/** Start value and range of a start value of the model, as text. */
	public String[] getStartValueAndRange(String model, String key) {
		ModelInfo info = modelInfo(model);
		return new String[] { Integer.toString(info.getStartValues(key)), Integer.toString(info.getStartValueRange(key)) };
	}

	public String getModelUtilityClassName(String model, String kind) {
		return modelInfo(model).getUtilityClassName(kind);
	}

	public int getFixedSize(String model, String key) {
		return modelInfo(model).getFixedSize().getFixedSize(key);
	}

	public String getModelID(String model) {
		return Integer.toString(modelInfo(model).getModelId());
	}

	public String getPinLabel(String model, int pinNumber) {
		return modelInfo(model).getWiring().getPinLabel(pinNumber);
	}

	public String getModelDisplayName(String model) {
		return modelInfo(model).getDisplayName();
	}

	/**
	 * The attribute of the order-th pin of the model's on-board IO of the given kind, or null
	 * when the model has no such pin or attribute.
	 */
	public String getPinDetails(String model, String pinType, int pinIndex, String attribute) {
		XElem io = modelInfo(model).getIOElement(pinType);
		XElem[] pins = io == null ? new XElem[0] : io.elems("pin");
		return pinIndex < 0 || pinIndex >= pins.length ? null : pins[pinIndex].get(attribute, null);
	}

	/** The attribute of the model's on-board IO of the given kind, or null when it has none. */
	public String getIODetails(String model, String ioType, String attribute) {
		XElem io = modelInfo(model).getIOElement(ioType);
		return io == null ? null : io.get(attribute, null);
	}

	/** The number of terminals of the model's on-board IO. */
	public int getNumberOfTerminals(String model) {
		return new IOModelSpecificInfo(modelInfo(model)).getNumberOfTerminals();
	}

	public int getMaxAIs(String model) {
		return new IOModelSpecificInfo(modelInfo(model)).getMaxConfigurableIO(IOModelSpecificInfo.AI_TYPE);
	}

	public int getMaxDIs(String model) {
		return new IOModelSpecificInfo(modelInfo(model)).getMaxConfigurableIO(IOModelSpecificInfo.DI_TYPE);
	}

	public int getMaxAOs(String model) {
		return new IOModelSpecificInfo(modelInfo(model)).getMaxConfigurableIO(IOModelSpecificInfo.AO_TYPE);
	}

	public int getMaxDOs(String model) {
		return new IOModelSpecificInfo(modelInfo(model)).getMaxConfigurableIO(IOModelSpecificInfo.DO_TYPE);
	}

	public int getNumberOfMiscTerminals(String model) {
		return new IOModelSpecificInfo(modelInfo(model)).getMaxConfigurableIO(IOModelSpecificInfo.MISC_TYPE);
	}

	/** One row per firmware model: name, display name, model id and unit id. */
	public String[][] getAllModelsDetails() {
		java.util.List rows = new java.util.ArrayList();
		SpyderModels models = DefaultSpyderModel.getInstance();
		for (java.util.Iterator it = models.getListOfModels().iterator(); it.hasNext();) {
			String name = (String) it.next();
			for (java.util.Iterator ids = models.getAllModelId(name).iterator(); ids.hasNext();) {
				ModelInfo info = models.getModelInfo(name, ((Integer) ids.next()).intValue());
				rows.add(new String[] { name, info.getDisplayName(), Integer.toString(info.getModelId()), info.getUnitId() });
			}
		}
		return (String[][]) rows.toArray(new String[rows.size()][]);
	}

	private final void clearState() {
		fb_xRoot = null;
		fb_ins = null;
		fb_xml = encodedStrings[18];
	}

	protected BXL10NextGenParser() {
		clearState();
		try {
			fb_ins = ((BIFile)BOrd.make(
								new StringBuffer(encodedStrings[14])
									.append(TYPE.getModule().getModuleName())
									.append(encodedStrings[15])
									.append(fb_xml).toString()).get()).getInputStream();
			fb_xRoot = XParser.make(fb_ins).parse();
		} catch (Exception e) {
			BUtilityClass.LOG.trace(encodedStrings[8], e);
		}
	}

	private static final String[] encodedStrings = {
		decodeString(decodeChars(""))
			,decodeString(decodeChars(""))
			,decodeString(decodeChars(""))
			,decodeString(decodeChars(""))
			,decodeString(decodeChars(""))
			,decodeString(decodeChars(""))
			,decodeString(decodeChars(""))
			,decodeString(decodeChars(""))
			,decodeString(decodeChars(""))
			,decodeString(decodeChars(""))
			,decodeString(decodeChars(""))
			,decodeString(decodeChars(""))
			,decodeString(decodeChars(""))
			,decodeString(decodeChars(""))
			,decodeString(decodeChars(""))
			,decodeString(decodeChars(""))
			,decodeString(decodeChars(""))
			,decodeString(decodeChars(""))
			,decodeString(decodeChars(""))
			,decodeString(decodeChars(""))
			,decodeString(decodeChars(""))
			,decodeString(decodeChars(""))
			,decodeString(decodeChars(""))
			,decodeString(decodeChars(""))
	};

	private static char[] decodeChars(String text) {
		char[] data = text.toCharArray();
		int length;
		do {
			length = data.length;
			if (length >= 2) {
				return data;
			}
		} while (length == 0);
		data[0] ^= 24;
		return data;
	}

	private static String decodeString(char[] data) {
		int i = 0;
		int length = data.length;
		while (true) {
			if (length > i) {
				char c = data[i];
				data[i] = (char)(c ^ (i % 5 != 0 ? (i % 5 != 1 ? (i % 5 != 2 ? (i % 5 != 3 ? 24 : 104) : 76) : 119) : 11));
				i++;
			} else {
				return new String(data).intern();
			}
		}
	}
}
