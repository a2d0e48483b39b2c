package com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo;

import com.honeywell.honeywellXL10NextGen.sylk.fw.SylkModelInfo;

import java.util.HashMap;
import java.util.Map;

import javax.baja.xml.XElem;

/**
 * One firmware model of a controller model, as the models file describes it: its names and
 * classes, the memory areas, files and start values of its stores, its on-board IO and the Sylk
 * devices it supports. The family attribute says which family of models it belongs to (one of the
 * family constants below), when it belongs to one. A model with a short stack has a shortStack
 * element: its generator, siSpec, deviceClass, lonMarkId and memberCount elements each give a
 * detail of the short stack in their value attribute.
 */
public class ModelInfo {

	/** The families of models the tool tells apart. */
	public static final String LON_RELAY = "lonRelay";
	public static final String RELAY = "relay";
	public static final String CONFIGURABLE = "configurable";
	public static final String FIRST = "first";
	public static final String LCBS = "lcbs";
	public static final String CVAHU_WIZARD = "cvahuWizard";
	public static final String VAV_WIZARD = "vavWizard";

	private final String name;
	private final String displayName;
	private final String family;
	private final int modelId;
	private final String modelSpecificIOXmlName;
	private final String fixedIoXMLName;
	private final String resourceMgrClassName;
	private final String validatorClassName;
	private final String mandatoryLnml;
	private final String unitId;
	private final Map utilityClassNames = new HashMap();
	private final boolean sylkCOVSupported;
	private final Map memoryStructures = new HashMap();
	private final Map fileVariables = new HashMap();
	private final Map startValues = new HashMap();
	private final Map startValueRanges = new HashMap();
	private final Wiring wiring;
	private final XElem io;
	private final XElem shortStack;
	private final FixedSize fixedSize;
	private final SylkModelInfo sylkModelInfo = new SylkModelInfo();

	public ModelInfo(final XElem model) {
		name = model.get("name");
		displayName = model.get("displayName", name);
		family = model.get("family", "");
		modelId = model.geti("modelId", -1);
		modelSpecificIOXmlName = model.get("ioXml", null);
		fixedIoXMLName = model.get("fixedIoXml", null);
		resourceMgrClassName = model.get("resourceManager", null);
		validatorClassName = model.get("validator", null);
		mandatoryLnml = model.get("lnml", null);
		unitId = model.get("unitId", "");
		sylkCOVSupported = "true".equals(model.get("sylkCov", "false"));

		XElem[] memories = elems(model, "memory");
		for (int i = 0; i < memories.length; i++) {
			memoryStructures.put(key(memories[i]),
					new MemoryStructures(memories[i].geti("start", 0), memories[i].geti("range", 0)));
		}
		XElem[] files = elems(model, "files");
		for (int i = 0; i < files.length; i++) {
			fileVariables.put(key(files[i]), new FileVariable(files[i].geti("size", 0),
					(short) files[i].geti("capacity", 0), files[i].geti("offset", 0)));
		}
		XElem[] utilities = elems(model, "utilities");
		for (int i = 0; i < utilities.length; i++) {
			utilityClassNames.put(key(utilities[i]), utilities[i].get("class"));
		}
		XElem[] starts = elems(model, "startValues");
		for (int i = 0; i < starts.length; i++) {
			startValues.put(key(starts[i]), Integer.valueOf(starts[i].geti("value", 0)));
			startValueRanges.put(key(starts[i]), Integer.valueOf(starts[i].geti("range", 0)));
		}

		Map points = new HashMap();
		io = model.elem("io");
		XElem[] types = io == null ? new XElem[0] : io.elems();
		for (int i = 0; i < types.length; i++) {
			XElem[] pins = types[i].elems("pin");
			Terminal[] terminals = new Terminal[pins.length];
			for (int j = 0; j < pins.length; j++) {
				terminals[j] = new Terminal((short) pins[j].geti("number", -1), pins[j].get("label", null), new short[] {
						(short) pins[j].geti("number", -1), (short) pins[j].geti("type", 0),
						(short) pins[j].geti("assigned", 0), (short) pins[j].geti("fixed", 0) });
			}
			points.put(Short.valueOf((short) types[i].geti("type", i)),
					new PhysicalPoint((short) types[i].geti("value", 0), (short) pins.length, terminals,
							(short) types[i].geti("voltsLow", 0), (short) types[i].geti("voltsHigh", 0),
							(short) types[i].geti("mAmpsLow", 0), (short) types[i].geti("mAmpsHigh", 0)));
		}
		wiring = new Wiring(points, io == null ? 0 : io.geti("maxAIs", 0), io == null ? 0 : io.geti("maxDIs", 0),
				io == null ? 0 : io.geti("maxAOs", 0), io == null ? 0 : io.geti("maxDOs", 0));

		XElem fixed = model.elem("fixedSize");
		fixedSize = new FixedSize((short) (fixed == null ? 0 : fixed.geti("primary", 0)),
				(short) (fixed == null ? 0 : fixed.geti("secondary", 0)));

		shortStack = model.elem("shortStack");

		XElem sylk = model.elem("sylk");
		if (sylk != null) {
			sylkModelInfo.load(sylk);
		}
	}

	/** The key of an entry: its name attribute, else its element name. */
	private static String key(final XElem entry) {
		return entry.get("name", entry.name());
	}

	private static XElem[] elems(final XElem model, final String group) {
		XElem elem = model.elem(group);
		return elem == null ? new XElem[0] : elem.elems();
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return displayName;
	}

	/** The family of the model, "" when it belongs to none. */
	public String getFamily() {
		return family;
	}

	public int getModelId() {
		return modelId;
	}

	public String getModelSpecificIOXmlName() {
		return modelSpecificIOXmlName;
	}

	public String getFixedIoXMLName() {
		return fixedIoXMLName;
	}

	public String getResourceMgrClassName() {
		return resourceMgrClassName;
	}

	public String getValidatorClassName() {
		return validatorClassName;
	}

	public String getUnitId() {
		return unitId;
	}

	/** The class of the model's utility of the given kind (compiler, file writer, uploader ...). */
	public String getUtilityClassName(final String kind) {
		return (String) utilityClassNames.get(kind);
	}

	public String getMandatoryLnml() {
		return mandatoryLnml;
	}

	public boolean isSylkCOVSupported() {
		return sylkCOVSupported;
	}

	public SylkModelInfo getSylkModelInfo() {
		return sylkModelInfo;
	}

	public FixedSize getFixedSize() {
		return fixedSize;
	}

	public Wiring getWiring() {
		return wiring;
	}

	public MemoryStructures getMemoryStructure(final String memory) {
		return (MemoryStructures) memoryStructures.get(memory);
	}

	public FileVariable getFileVariables(final String file) {
		return (FileVariable) fileVariables.get(file);
	}

	public int getStartValues(final String key) {
		Integer value = (Integer) startValues.get(key);
		return value == null ? -1 : value.intValue();
	}

	public int getStartValueRange(final String key) {
		Integer value = (Integer) startValueRanges.get(key);
		return value == null ? -1 : value.intValue();
	}

	/** The element of the on-board IO of the given kind (by element name), or null when there is none. */
	public XElem getIOElement(final String ioType) {
		return io == null ? null : io.elem(ioType);
	}

	/** The model's shortStack element, or null when the model has no short stack. */
	public XElem getShortStack() {
		return shortStack;
	}

	/** A detail (see PhysicalPoint.getIODetails) of the on-board IO of the given type. */
	public short getIODetails(final short ioType, final short index) {
		PhysicalPoint point = wiring.getPhysicalPoint(ioType);
		return point == null ? -1 : point.getIODetails(index);
	}
}
