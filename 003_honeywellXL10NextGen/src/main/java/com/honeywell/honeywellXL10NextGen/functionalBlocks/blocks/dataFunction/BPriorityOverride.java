/*
 * Implements a priority-override function block as a Baja component with sixteen numeric inputs
 * and one numeric output, and keeps the controller model's link, knob and memory bookkeeping in
 * step as the block is wired. Each link or knob callback first calls cacheContext to find the root
 * macro, application manager and resource manager through the parent, then validates the change or
 * dispatches it to the IO, network-interface or function-block manager chosen by the source's
 * kind. The sourceNames list holds one entry per incoming link so that a source feeding several
 * inputs is dispatched once. String constants come from a table built at class load by a
 * position-keyed XOR over character arrays.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.dataFunction;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ISpecialBlock;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.logicContainers.manager.BIApplicationManager;
import com.honeywell.honeywellXL10NextGen.networkInterface.manager.BINIManager;
import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;
import com.honeywell.honeywellXL10NextGen.points.BInputPoint;
import com.honeywell.honeywellXL10NextGen.points.BXL10NextGenPointType;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BLogicModifiedEnum;
import com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager.BIResourceManager;

import java.util.ArrayList;
import java.util.HashMap;

import javax.baja.naming.BOrd;
import javax.baja.naming.UnresolvedException;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLink;
import javax.baja.sys.BString;
import javax.baja.sys.DuplicateSlotException;
import javax.baja.sys.Knob;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BPriorityOverride Priority Object. This class states the Priority Object behaviour.
 * 
 */
public class BPriorityOverride extends BHoneywellComponent implements ISpecialBlock{

	// Decoded string table; must be initialised before the properties below use it.
	private static final String[] encodedStrings = {
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars(""))};

	// cached class reference used to load TYPE
	static Class			classRef;
	/**
	 * When set, each getFBSlotDescrips call increments the shared guardCounter in BUtilityClass;
	 * nothing else in this class reads or writes it.
	 */
	public static boolean guardFlag;

	/**
	 * Each of the sixteen inputs defaults to 0.0 with null status. Its facets combine an index (1
	 * for this input, up to 16 for priority16), a zero integer, two doubles equal to the bounds of
	 * a 32-bit int (-2147483648 and 2147483647), and an integer 6, all under table-derived keys.
	 */
	public static final Property	priority1 = newProperty(268435464,new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make(BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(1), unscrambleString(unscrambleChars("")), BInteger.make(0),
															unscrambleString(unscrambleChars("")), BDouble.make(-2.147483648E09)),
															BFacets.make(unscrambleString(unscrambleChars("")), BDouble.make(2.147483647E09), unscrambleString(unscrambleChars("")), BInteger.make(6)))
															);
	/**
	 * Typed accessors over the slot; the same getter and setter pattern repeats for every input
	 * below, with the setter passing a null context.
	 */
	public BStatusNumeric getPriority1() { return (BStatusNumeric)get(priority1); }
	public void setPriority1(BStatusNumeric v) { set(priority1, v, null); }

	public static final Property	priority2 = newProperty(268435464,new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make(BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(2), unscrambleString(unscrambleChars("")), BInteger.make(0),
															unscrambleString(unscrambleChars("")), BDouble.make(-2.147483648E09)),
															BFacets.make(unscrambleString(unscrambleChars("")), BDouble.make(2.147483647E09), unscrambleString(unscrambleChars("")), BInteger.make(6)))
															);
	public BStatusNumeric getPriority2() { return (BStatusNumeric)get(priority2); }
	public void setPriority2(BStatusNumeric v) { set(priority2, v, null); }
	
	public static final Property	priority3 = newProperty(268435464,new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make(BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(3), unscrambleString(unscrambleChars("")), BInteger.make(0),
															unscrambleString(unscrambleChars("")), BDouble.make(-2.147483648E09)),
															BFacets.make(unscrambleString(unscrambleChars("")), BDouble.make(2.147483647E09), unscrambleString(unscrambleChars("")), BInteger.make(6)))
															);
	public BStatusNumeric getPriority3() { return (BStatusNumeric)get(priority3); }
	public void setPriority3(BStatusNumeric v) { set(priority3, v, null); }
	
	public static final Property	priority4 = newProperty(268435464,new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make(BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(4), unscrambleString(unscrambleChars("")), BInteger.make(0),
															unscrambleString(unscrambleChars("")), BDouble.make(-2.147483648E09)),
															BFacets.make(unscrambleString(unscrambleChars("")), BDouble.make(2.147483647E09), unscrambleString(unscrambleChars("")), BInteger.make(6)))
															);
	public BStatusNumeric getPriority4() { return (BStatusNumeric)get(priority4); }
	public void setPriority4(BStatusNumeric v) { set(priority4, v, null); }
	
	public static final Property	priority5 = newProperty(268435464,new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make(BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(5), unscrambleString(unscrambleChars("")), BInteger.make(0),
															unscrambleString(unscrambleChars("")), BDouble.make(-2.147483648E09)),
															BFacets.make(unscrambleString(unscrambleChars("")), BDouble.make(2.147483647E09), unscrambleString(unscrambleChars("")), BInteger.make(6)))
															);
	public BStatusNumeric getPriority5() { return (BStatusNumeric)get(priority5); }
	public void setPriority5(BStatusNumeric v) { set(priority5, v, null); }
	
	public static final Property	priority6 = newProperty(268435464,new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make(BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(6), unscrambleString(unscrambleChars("")), BInteger.make(0),
		                                                   unscrambleString(unscrambleChars("")), BDouble.make(-2.147483648E09)),
		                                                   BFacets.make(unscrambleString(unscrambleChars("")), BDouble.make(2.147483647E09), unscrambleString(unscrambleChars("")), BInteger.make(6)))
		                                                   );
		public BStatusNumeric getPriority6() { return (BStatusNumeric)get(priority6); }
		public void setPriority6(BStatusNumeric v) { set(priority6, v, null); }
	
    public static final Property	priority7 = newProperty(268435464,new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make(BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(7), unscrambleString(unscrambleChars("")), BInteger.make(0),
																unscrambleString(unscrambleChars("")), BDouble.make(-2.147483648E09)),
		                                                        BFacets.make(unscrambleString(unscrambleChars("")), BDouble.make(2.147483647E09), unscrambleString(unscrambleChars("")), BInteger.make(6)))
															);
	public BStatusNumeric getPriority7() { return (BStatusNumeric)get(priority7); }
	public void setPriority7(BStatusNumeric v) { set(priority7, v, null); }
	
	public static final Property	priority8 = newProperty(268435464,new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make(BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(8), unscrambleString(unscrambleChars("")), BInteger.make(0),
			                                                   unscrambleString(unscrambleChars("")), BDouble.make(-2.147483648E09)),
		                                                       BFacets.make(unscrambleString(unscrambleChars("")), BDouble.make(2.147483647E09), unscrambleString(unscrambleChars("")), BInteger.make(6)))
		                                                      );
		public BStatusNumeric getPriority8() { return (BStatusNumeric)get(priority8); }
		public void setPriority8(BStatusNumeric v) { set(priority8, v, null); }
	
	public static final Property	priority9 = newProperty(268435464,new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make(BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(9), unscrambleString(unscrambleChars("")), BInteger.make(0),
																unscrambleString(unscrambleChars("")), BDouble.make(-2.147483648E09)),
		                                                        BFacets.make(unscrambleString(unscrambleChars("")), BDouble.make(2.147483647E09), unscrambleString(unscrambleChars("")), BInteger.make(6)))
															);
	public BStatusNumeric getPriority9() { return (BStatusNumeric)get(priority9); }
	public void setPriority9(BStatusNumeric v) { set(priority9, v, null); }
	
	public static final Property	priority10 = newProperty(268435464,new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make(BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(10), unscrambleString(unscrambleChars("")), BInteger.make(0),
			                                                   unscrambleString(unscrambleChars("")), BDouble.make(-2.147483648E09)),
		                                                       BFacets.make(unscrambleString(unscrambleChars("")), BDouble.make(2.147483647E09), unscrambleString(unscrambleChars("")), BInteger.make(6)))
		                                                      );
		public BStatusNumeric getPriority10() { return (BStatusNumeric)get(priority10); }
		public void setPriority10(BStatusNumeric v) { set(priority10, v, null); }
	
	public static final Property	priority11 = newProperty(268435464,new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make(BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(11), unscrambleString(unscrambleChars("")), BInteger.make(0),
																unscrambleString(unscrambleChars("")), BDouble.make(-2.147483648E09)),
		                                                        BFacets.make(unscrambleString(unscrambleChars("")), BDouble.make(2.147483647E09), unscrambleString(unscrambleChars("")), BInteger.make(6)))
															);
	public BStatusNumeric getPriority11() { return (BStatusNumeric)get(priority11); }
	public void setPriority11(BStatusNumeric v) { set(priority11, v, null); }
	
	public static final Property	priority12 = newProperty(268435464,new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make(BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(12), unscrambleString(unscrambleChars("")), BInteger.make(0),
			                                                   unscrambleString(unscrambleChars("")), BDouble.make(-2.147483648E09)),
		                                                       BFacets.make(unscrambleString(unscrambleChars("")), BDouble.make(2.147483647E09), unscrambleString(unscrambleChars("")), BInteger.make(6)))
		                                                      );
		public BStatusNumeric getPriority12() { return (BStatusNumeric)get(priority12); }
		public void setPriority12(BStatusNumeric v) { set(priority12, v, null); }
	
	public static final Property	priority13 = newProperty(268435464,new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make(BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(13), unscrambleString(unscrambleChars("")), BInteger.make(0),
																unscrambleString(unscrambleChars("")), BDouble.make(-2.147483648E09)),
		                                                        BFacets.make(unscrambleString(unscrambleChars("")), BDouble.make(2.147483647E09), unscrambleString(unscrambleChars("")), BInteger.make(6)))
															);
	public BStatusNumeric getPriority13() { return (BStatusNumeric)get(priority13); }
	public void setPriority13(BStatusNumeric v) { set(priority13, v, null); }
	
	public static final Property	priority14 = newProperty(268435464,new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make(BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(14), unscrambleString(unscrambleChars("")), BInteger.make(0),
			                                                   unscrambleString(unscrambleChars("")), BDouble.make(-2.147483648E09)),
		                                                       BFacets.make(unscrambleString(unscrambleChars("")), BDouble.make(2.147483647E09), unscrambleString(unscrambleChars("")), BInteger.make(6)))
		                                                      );
		public BStatusNumeric getPriority14() { return (BStatusNumeric)get(priority14); }
		public void setPriority14(BStatusNumeric v) { set(priority14, v, null); }
	
	public static final Property	priority15 = newProperty(268435464,new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make(BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(15), unscrambleString(unscrambleChars("")), BInteger.make(0),
			                                                   unscrambleString(unscrambleChars("")), BDouble.make(-2.147483648E09)),
		                                                       BFacets.make(unscrambleString(unscrambleChars("")), BDouble.make(2.147483647E09), unscrambleString(unscrambleChars("")), BInteger.make(6)))
		                                                      );
		public BStatusNumeric getPriority15() { return (BStatusNumeric)get(priority15); }
		public void setPriority15(BStatusNumeric v) { set(priority15, v, null); }
	
	public static final Property	priority16 = newProperty(268435464,new BStatusNumeric(0.0, BStatus.nullStatus), BFacets.make(BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(16), unscrambleString(unscrambleChars("")), BInteger.make(0),
			                                                   unscrambleString(unscrambleChars("")), BDouble.make(-2.147483648E09)),
		                                                       BFacets.make(unscrambleString(unscrambleChars("")), BDouble.make(2.147483647E09), unscrambleString(unscrambleChars("")), BInteger.make(6)))
		                                                      );
		public BStatusNumeric getPriority16() { return (BStatusNumeric)get(priority16); }
		public void setPriority16(BStatusNumeric v) { set(priority16, v, null); }

	/**
	 * The output slot uses index 17 in its facets, which continues the 1 to 16 numbering of the
	 * inputs, alongside an integer 4 and a string value taken from the table.
	 */
	public static final Property PriorityOut = newProperty(9, new BStatusNumeric(0.0, BStatus.nullStatus),
			BFacets.make(BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(17), unscrambleString(unscrambleChars("")),
					BInteger.make(4), unscrambleString(unscrambleChars("")), BString.make(unscrambleString(unscrambleChars("")))),
					BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(6))));

	/**
	 * Integer slot that defaults to BInteger.MAX until something assigns it a value.
	 */
	public static final Property priorityout_pvid = newProperty(4, BInteger.MAX,
			BFacets.make(unscrambleString(unscrambleChars("")), BInteger.make(8)));

	public BStatusNumeric getPriorityOut()
	{
		return (BStatusNumeric) get(PriorityOut);
	}

	public void setPriorityOut(BStatusNumeric pOut)
	{
		set(PriorityOut, pOut, null);
	}

	/**
	 * Read and written as a primitive int through getInt and setInt, so no BInteger wrapper
	 * escapes to callers.
	 */
	public int getPriorityout_pvid()
	{
		return getInt(priorityout_pvid);
	}

	public void setPriorityout_pvid(int pvid)
	{
		setInt(priorityout_pvid, pvid, null);
	}

	/**
	 * Assigned once in the static block below; getType returns it for every instance.
	 */
	public static final Type TYPE;

	static{
		// classRef is consulted first, so the class is looked up by name only while it is still
		// null. The lookup passes keepClass false, which means Sys.loadType receives the element
		// type of the named class rather than the named class itself.
		Class cls = BPriorityOverride.classRef;
		if (cls == null) {
			cls = loadClassRef(unscrambleString(unscrambleChars("")), false);
			BPriorityOverride.classRef = cls;
		}
		TYPE = Sys.loadType(cls);

	}

	/**
	 * These three references stay null until cacheContext runs or a lazy lookup fills
	 * applicationManager. Any method that dispatches through them must therefore run after
	 * cacheContext has been called.
	 */
	BIMacro					rootMacro;
	BIApplicationManager	applicationManager;
	BIResourceManager		resourceManager;
	/**
	 * Holds one name per link whose actual source resolved, so duplicates are expected: a single
	 * source wired into three inputs contributes three entries.
	 */
	ArrayList				sourceNames;
	/**
	 * Name of the slot whose knobs are counted and checked. It is set in initState from the same
	 * table entry that getFBSlotDescrips uses as its last key.
	 */
	String					knobSlotName;

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.baja.sys.BComponent#getType()
	 */
	public Type getType()
	{
		return TYPE;
	}

	/**
	 * Initialises a new block and collects the link sources once started.
	 */
	public void started() {
		// A block id of -1 marks a block that has not yet been assigned one. Such a block gets the
		// default version and id before the source list is built.
		if (-1 == getNBlockID()) {
			createPriorityOverrideProperties();
		}
		// The list is rebuilt from existing links before super.started runs. It is appended to
		// rather than cleared, so on a fresh instance it starts from the empty list made in
		// initState.
		collectSourceNames(this);
		super.started();
	}

	/*
	 * Stops the Priority Array
	 */
	public void stopped() {
		BComponent poObject = this;
		cacheContext(poObject);
		// Memory counters are released only when a knob resolves to a component other than this
		// block and at least one link resolves to an actual source.
		if ((hasValidKnob(poObject, null)) && (hasValidLinks(poObject))) {
			try {
				BLink[] links = poObject.getLinks();
				for (int j = 0; j < links.length; j++) {
					BOrd soource = links[j].getSourceOrd();
					// Each link's source ORD is resolved against this block's component space. Any
					// exception in the loop is swallowed, which ends the loop, so links after the
					// failing one are not processed.
					BComponent sourceComp = (BComponent) soource.resolve(poObject.getComponentSpace()).get();
					BHoneywellComponent target = (BHoneywellComponent)poObject;
					applicationManager.deleteLinkRelatedMemoryCounters(links[j], sourceComp, target);
				}

			} catch (Exception e) {
			}

		}

	}
	
	/**
	 * Sets the block version and resets the block id.
	 */
	public void createProperties() {
		// Delegates to the same routine that started uses for blocks without an id, so both paths
		// leave version 1.0 and id -1.
		createPriorityOverrideProperties();
	}

	public BIcon getIcon()
	{
		// The icon identifier is assembled as table entry 35, then the module name of TYPE, then
		// table entry 34.
		return BIcon.make(new StringBuffer(encodedStrings[35]).append(TYPE.getModule().getModuleName()).append(encodedStrings[34]).toString());
	}

	public void createPriorityOverrideProperties() {
		// The id is set back to -1, the same marker that started checks when deciding whether to
		// initialise the block.
		setFBlockVersion(1.0f);
		setNBlockID(-1);
	}

	/**
	 * Builds a fresh map on each call with seventeen name-to-description pairs, all taken from the
	 * string table. Callers may modify the returned map without affecting later calls.
	 */
	public HashMap getFBSlotDescrips() {
		HashMap slotDescrips = new HashMap();
		slotDescrips.put(encodedStrings[18], encodedStrings[16]);
		slotDescrips.put(encodedStrings[20], encodedStrings[6]);
		slotDescrips.put(encodedStrings[9], encodedStrings[7]);
		slotDescrips.put(encodedStrings[22], encodedStrings[4]);
		slotDescrips.put(encodedStrings[0], encodedStrings[3]);
		slotDescrips.put(encodedStrings[32], encodedStrings[30]);
		slotDescrips.put(encodedStrings[28], encodedStrings[31]);
		slotDescrips.put(encodedStrings[12], encodedStrings[11]);
		slotDescrips.put(encodedStrings[25], encodedStrings[17]);
		slotDescrips.put(encodedStrings[26], encodedStrings[29]);
		slotDescrips.put(encodedStrings[5], encodedStrings[33]);
		slotDescrips.put(encodedStrings[15], encodedStrings[2]);
		slotDescrips.put(encodedStrings[24], encodedStrings[23]);
		slotDescrips.put(encodedStrings[8], encodedStrings[19]);
		slotDescrips.put(encodedStrings[13], encodedStrings[27]);
		slotDescrips.put(encodedStrings[10], encodedStrings[21]);
		slotDescrips.put(encodedStrings[14], encodedStrings[1]);
		// Runs after the map is filled and does not change what is returned.
		if (guardFlag) {
			BUtilityClass.guardCounter++;
		}
		return slotDescrips;
	}

	/**
	 * Constructor
	 */
	public BPriorityOverride()
	{
		initState();
	}

	/**
	 * Constructor with default value.
	 * 
	 * @param bCreateDefault
	 */
	public BPriorityOverride(boolean bCreateDefault)
	{
		initState();
		// With bCreateDefault true, an empty child BComponent is added under a table-named slot.
		// The presence check first makes a repeat call leave the existing child in place.
		if (bCreateDefault)
		{
			if (get(encodedStrings[36]) == null) {
				add(encodedStrings[36], new BComponent());
			}
		}
	}

	private final void initState()
	{
		// The manager references start null and are filled later by cacheContext, once the block
		// has a parent to resolve them from.
		rootMacro = null;
		applicationManager = null;
		resourceManager = null;
		sourceNames = new ArrayList();
		knobSlotName = encodedStrings[14];
	}

	// Caches the root macro and its managers
	private final void cacheContext(BComponent priorityObject)
	{
		// The parent must be a BIMacro, or the cast throws ClassCastException. rootMacro is stored
		// first because the next two lines read from it.
		rootMacro = BUtilityClass.getRootMacroItem((BIMacro) priorityObject.getParent());
		// The application manager comes from the model factory for the root macro's controller
		// model; the resource manager comes directly from the root macro.
		applicationManager = BUtilityClass.getModelFactoryReference(rootMacro.getControllerModel()).getApplicationManager();
		resourceManager = rootMacro.getResourceManagerObject();
	}

	// collecting all source names.
	private final void collectSourceNames(BComponent priorityObject)
	{
		// Callers pass this block, so these are links whose target is the block, one per wired
		// input.
		BLink[] poLinks = priorityObject.getLinks();
		String targetSlotName = "";
		String sourceSlotName = null;
		BComponent actualSourcecomp = null;
		// Context is looked up only when links exist, so a block with no links never needs a
		// resolvable parent here.
		if (poLinks.length > 0)
		{
			cacheContext(priorityObject);
		}

		for (int i = 0; i < poLinks.length; i++)
		{
			targetSlotName = poLinks[i].getTargetSlotName();
			actualSourcecomp = applicationManager.getActualSourceComponent(poLinks[i], priorityObject, targetSlotName);
			
			// Links whose actual source does not resolve add nothing. With three links, one of
			// them unresolved, the list gains two names.
			if (actualSourcecomp != null) {
				sourceNames.add(actualSourcecomp.getName());
			}
		}
	}

	// Max no of knob targets allowed for Pri Override block is 1.
	// Only AO and DO point knob targets are allowed.
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.FunctionalBlock#
	 * checkKnobAddTo(javax.baja.sys.BComponent, javax.baja.sys.Slot,
	 * javax.baja.sys.BComponent, javax.baja.sys.Slot)
	 */
	public int checkKnobAddTo(BComponent knob, Slot knob_Slot, BComponent target, Slot target_Slot) {
		int iKnob_room_flg = 0;

		// Exactly one resolved knob target already present yields the maximum-knob code. Any other
		// count goes on to the target-type check.
		if (1 == countKnobTargets(knob)) {
			iKnob_room_flg = BUtilityClass.MAXIMUM_KNOB_PO;
		} else {
			// Only IO points whose internal type is analog output or digital output pass; every
			// other point type, and any target that is not an IO point, gets the invalid-knob
			// code. A result of 0 means the knob is allowed.
			if (target instanceof BIOPointInterface) {
				if ((BXL10NextGenPointType.xl10_ao != ((BIOPointInterface) target).getInternalTypeOfObject())
						&& (BXL10NextGenPointType.xl10_do != ((BIOPointInterface) target).getInternalTypeOfObject())) {
					iKnob_room_flg = BUtilityClass.INVALID_KNOB_PO;
				}
			} else {
				iKnob_room_flg = BUtilityClass.INVALID_KNOB_PO;
			}
		}
		return iKnob_room_flg;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.FunctionalBlock#
	 * checkLinkAddFrom(javax.baja.sys.BComponent, javax.baja.sys.Slot,
	 * javax.baja.sys.BComponent, javax.baja.sys.Slot)
	 */
	public int checkLinkAddFrom(BComponent source, Slot source_Slot, BComponent target, Slot target_Slot)
	{
		int iResult = 0;
		// The checks run in order and the first match decides: a missing source or slot returns
		// 11, and one priority-override block feeding another returns 55.
		if ((source == null) || (source_Slot == null))
		{
			iResult = 11;
		} else if ((source instanceof BPriorityOverride) && (target instanceof BPriorityOverride)) {
			// linking one Priority Override to another is not supported
			iResult = 55;
		} else if ((source instanceof BInputPoint)
				&& (BXL10NextGenPointType.xl10_constant == ((BIOPointInterface) source).getInternalTypeOfObject())) {
			// constant points cannot be linked to the block
			iResult = BUtilityClass.INVALID_LINK_PO;
		} else {
			// The context is cached from the source's parent, so the source must sit inside a
			// BIMacro. The result of ensureResourceSlot is ignored, and an accepted link always
			// returns 0.
			cacheContext(source);
			ensureResourceSlot(source, source_Slot);
			iResult = 0;
		}
		return iResult;
	}

	private final int ensureResourceSlot(BComponent source, Slot source_Slot) {
		int result = 0;
		try {
			// The resource slot is created only when the given component has no knob resolving to
			// something other than this block.
			if (!hasValidKnob(source, source_Slot)) {
				try {

					resourceManager = rootMacro.getResourceManagerObject();
					// The resource manager is re-read from the cached rootMacro and leased before
					// its slots are inspected or changed.
					BUtilityClass.customLease((BComponent) resourceManager, 1, 100L);
					// A BStatusNumeric slot is added under the table name only if absent. A
					// DuplicateSlotException from the add is ignored, so a slot that already
					// exists is left unchanged.
					if (null == ((BComponent) resourceManager).get(encodedStrings[37])) {

						((BComponent) resourceManager).add(encodedStrings[37], new BStatusNumeric());
					}

				} catch (DuplicateSlotException e) {

				}

			}
		} catch (Exception rpc) {
			// Any other failure is only traced, and the method still returns 0. No caller in this
			// class depends on a different value.
			BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[39]).append(rpc).toString());
		}
		return result;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.FunctionalBlock#
	 * knobAddedTo(javax.baja.sys.BComponent, javax.baja.sys.Slot,
	 * javax.baja.sys.BComponent, javax.baja.sys.Slot)
	 */
	public int knobAddedTo(BComponent source, Slot source_Slot, BComponent knob, Slot knob_Slot) {
		int iResult = 0;
		cacheContext(source);
		// Runs only when at least one link resolves and exactly one knob target resolves;
		// otherwise the method returns 0 without notifying anyone.
		if ((hasValidLinks(source)) && (countKnobTargets(source) == 1)) {
			BLink[] poLinks = source.getLinks();
			String targetSlotname = "";
			String sourceSlotName = "";
			BComponent actualSourceComponent = null;

			BComponent actualTargetComponent = null;
			// The network-interface managers are told about the addition before any per-source
			// dispatch takes place.
			notifyNiManagers(source, BLogicModifiedEnum.xl10_AdditionOfLink, true);
			// A copy is used so that the matching below can strike names out without changing the
			// block's own sourceNames list.
			ArrayList sources=new ArrayList();
			sources.addAll(sourceNames);
			for (int j = 0; j < poLinks.length; j++) {
				targetSlotname = poLinks[j].getTargetSlotName();
				actualTargetComponent = poLinks[j].getTargetComponent();
				actualSourceComponent = applicationManager.getActualSourceComponent(poLinks[j], actualTargetComponent, targetSlotname);
				if(null!=actualSourceComponent )
				{
					String name=actualSourceComponent.getName();
					// Only the first link from each listed source is dispatched. For sources A, B
					// and A, links one and two dispatch, and the third finds A already removed.
					if(sources.contains(name))
					{
						sourceSlotName = applicationManager.getActualSourceSlotName(poLinks[j],actualTargetComponent, targetSlotname);
						Slot sourceSlot=actualSourceComponent.getSlot(sourceSlotName);
						ensureResourceSlot(actualSourceComponent, sourceSlot);
						// The resource slot is ensured for that source first, then the knob
						// addition goes to the manager chosen by the source's kind. The method
						// returns the result of the last dispatch made.
						iResult = dispatchKnobAdded(actualSourceComponent, sourceSlot, source, poLinks[j].getTargetSlot());
						removeAllOccurrences(sources,name);
					}
				}
			}
		}

		return iResult;
	}

	/**
	 * Counts the knobs whose actual target component resolves.
	 * 
	 * @param PriorityOverrideObj
	 * @return number of resolved knob targets
	 */
	private final int countKnobTargets(BComponent PriorityOverrideObj) {
		int count = 0;
		cacheContext(PriorityOverrideObj);
		// Counts only knobs on the knobSlotName slot whose actual target component resolves, so a
		// knob left pointing at nothing does not count.
		Knob[] knobList = PriorityOverrideObj.getKnobs(PriorityOverrideObj.getSlot(knobSlotName));
		if (knobList.length > 0) {
			for (int j = 0; j < knobList.length; j++) {
				BComponent knobTargetComp = applicationManager.getActualTargetComponent(knobList[j], PriorityOverrideObj);
				if (null != knobTargetComp) {
					count = count + 1;
				}
			}
		}
		return count;
	}

	// Checks the valid Number of Links
	public int getValidLinksCount(BComponent PriorityOverrideObj) {
		int count = 0;
		BComponent actualSourceComponent = null;
		String targetSlotName = null;
		// Uses the application manager already cached if there is one, otherwise looks it up
		// through the parent without caching rootMacro or the resource manager.
		BLink[] poLinks = PriorityOverrideObj.getLinks();
		if (poLinks.length > 0) {
			if (applicationManager == null) {
				applicationManager = BUtilityClass.getModelFactoryReference(BUtilityClass.getRootMacroItem((BIMacro) PriorityOverrideObj.getParent()).getControllerModel()).getApplicationManager();
			}
			for (int j = 0; j < poLinks.length; j++) {
				actualSourceComponent = null;
				targetSlotName = poLinks[j].getTargetSlotName();
				try {
					actualSourceComponent = applicationManager.getActualSourceComponent(poLinks[j], PriorityOverrideObj, targetSlotName);
				} catch (UnresolvedException e) {
					BUtilityClass.LOG.trace(encodedStrings[38]);
				}
				if (null != actualSourceComponent ) {
					count++;
				}
			}
		}
		return count;
	}

	/**
	 * Knob availability in Priority Override
	 * 
	 * @param PriorityOverrideObj
	 *            Priority Override Block
	 * @param sourceSlot
	 *            Slot
	 * @return true if a knob has a resolved target other than this block
	 */
	public boolean hasValidKnob(BComponent PriorityOverrideObj, Slot sourceSlot) {
		boolean hasValidKnob = false;
		            
		// A null slot falls back to the block's own knob slot, which is how stopped and the link
		// callbacks call this method.
		if (sourceSlot == null) {
			sourceSlot = PriorityOverrideObj.getSlot(knobSlotName);
		}
		Knob[] knobList = PriorityOverrideObj.getKnobs(sourceSlot);
		if (knobList.length > 0) {
			if (applicationManager == null) {
				applicationManager = BUtilityClass.getModelFactoryReference(BUtilityClass.getRootMacroItem((BIMacro) PriorityOverrideObj.getParent()).getControllerModel()).getApplicationManager();
			}
			for (int j = 0; j < knobList.length; j++) {
				// A knob whose target has this block's name does not count.
				BComponent knobTargetComp = applicationManager.getActualTargetComponent(knobList[j], PriorityOverrideObj);
				if ((null == knobTargetComp)) {
					hasValidKnob = false;
				} else if ((knobTargetComp.getName().equalsIgnoreCase(this.getName()))) {
					hasValidKnob = false;
				} else {
					hasValidKnob = true;
					break;
				}

			}
		}
		return hasValidKnob;
	}

	private final boolean hasValidLinks(BComponent PriorityOverrideObj)
	{
		boolean hasValidLinks = false;
		// True when at least one link resolves to an actual source.
		if (getValidLinksCount(PriorityOverrideObj) > 0)
		{
			hasValidLinks = true;
		}
		return hasValidLinks;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.FunctionalBlock#
	 * knobRemovedFrom(javax.baja.sys.BComponent, javax.baja.sys.Slot,
	 * javax.baja.sys.BComponent, javax.baja.sys.Slot)
	 */
	public int knobRemovedFrom(BComponent PriorityOverrideObj, Slot PriorityOverrideSlot, BComponent targetComp, Slot targetSlot) {
		int iResult = 0;
		cacheContext(PriorityOverrideObj);
		// The links are undone only when links remain and no knob target resolves any more,
		// meaning the last knob has just been removed.
		if ((hasValidLinks(PriorityOverrideObj)) && (countKnobTargets(PriorityOverrideObj) == 0)) {
			BLink[] poLinks = PriorityOverrideObj.getLinks();
			if (poLinks.length > 0) {
				String sourceSlotName = "";
				String targetSlotname = "";
				String sourceName = "";
				BComponent actualSourceComponent = null;

				BComponent actualTargetComponent = null;
				// Managers are notified of the removal before the per-source dispatches, mirroring
				// the order used in knobAddedTo.
				notifyNiManagers(PriorityOverrideObj, BLogicModifiedEnum.xl10_RemovalOfLink, true);
				ArrayList sources=new ArrayList();
				sources.addAll(sourceNames);
				for (int j = 0; j < poLinks.length; j++) {
					targetSlotname = poLinks[j].getTargetSlotName();
					actualTargetComponent =poLinks[j].getTargetComponent();
					actualSourceComponent = applicationManager.getActualSourceComponent(poLinks[j], actualTargetComponent, targetSlotname);
					if(null!=actualSourceComponent )
					{
						String name=actualSourceComponent.getName();
						// Each distinct source is dispatched once, using the same copy-and-strike
						// scheme as knobAddedTo. The individual dispatch result codes are not
						// returned.
						if(sources.contains(name))
						{
							sourceSlotName = applicationManager.getActualSourceSlotName(poLinks[j],actualTargetComponent, targetSlotname);
							Slot sourceSlot=actualSourceComponent.getSlot(sourceSlotName);
							int iErrorCode = dispatchKnobRemoved(actualSourceComponent, sourceSlot, PriorityOverrideObj, poLinks[j].getTargetSlot());
							removeAllOccurrences(sources,name);
						}
					}
				}
				// When links were present, the result is the memory recalculation for the removal
				// rather than any dispatch code.
				return resourceManager.calculateAndSetMemory(PriorityOverrideObj, (BIMacro) PriorityOverrideObj.getParent(), PriorityOverrideSlot, targetComp, targetSlot, BLogicModifiedEnum.xl10_RemovalOfLink);
			}
		}
		return iResult;
	}


	/*
	 * (non-Javadoc)
	 * 
	 * @see com.honeywell.honeywellXL10NextGen.functionalBlocks.FunctionalBlock#
	 * linkAddedFrom(javax.baja.sys.BComponent, javax.baja.sys.Slot,
	 * javax.baja.sys.BComponent, javax.baja.sys.Slot)
	 */
	public int linkAddedFrom(BComponent source, Slot sourceSlot, BComponent knob, Slot knobSlot)
	{
		int iResult = 0;
		cacheContext(source);
		// The name is added before the checks, so a count of 1 below means this is the first link
		// from that source.
		sourceNames.add(source.getName());		
		if (hasValidKnob(knob, null))
		{
			notifyNiManagers(knob, BLogicModifiedEnum.xl10_AdditionOfLink, false);
			BUtilityClass.customLease((BComponent) resourceManager, 1, 100L);
			// The lease precedes the slot lookup. Dispatch happens only for a source's first link,
			// and only when the resource slot made by ensureResourceSlot exists on the resource
			// manager.
			if ((1==countOccurrences(sourceNames, source.getName())) && (null != ((BComponent) resourceManager).get(encodedStrings[37])))
			{
					iResult = dispatchKnobAdded(source, sourceSlot, knob, knobSlot);
			}
		}
		return iResult;
	}
	 /* (non-Javadoc)
	 * @see javax.baja.sys.BComponent#linkRemovedFrom(javax.baja.sys.BComponent,
	 * javax.baja.sys.Slot, javax.baja.sys.BComponent, javax.baja.sys.Slot)
	 */
	public int linkRemovedFrom(BComponent source, Slot sourceSlot, BComponent knob,  Slot knobSlot) {

		int iKnob_room_flg = 0;
		cacheContext(source);
		// ArrayList.remove drops one matching entry, so a source with two links keeps one entry
		// after one link is removed.
		sourceNames.remove(source.getName());
		BStatusNumeric bStatNum = new BStatusNumeric(0.0, BStatus.nullStatus);
		// The now-unlinked input is reset to 0.0 with null status before any knob handling takes
		// place.
		knob.set(knobSlot.getName(), bStatNum);
		if (hasValidKnob(knob, null))
		{
			notifyNiManagers(knob, BLogicModifiedEnum.xl10_RemovalOfLink, false);
			iKnob_room_flg = dispatchKnobRemoved(source, sourceSlot, knob, knobSlot);
		}
		return iKnob_room_flg;
	}

	private final int dispatchKnobAdded(BComponent source, Slot sourceSlot, BComponent target, Slot targetSlot) {
		int result=0;
		// Analog and digital inputs go to the IO manager, network inputs go to the
		// network-interface managers, and any other input point type returns 0. Non-point
		// Honeywell components go to the function-block manager. rootMacro must already be cached.
		if (source instanceof BInputPoint)
		{
			BXL10NextGenPointType type = ((BIOPointInterface)source).getInternalTypeOfObject();

			if ((BXL10NextGenPointType.xl10_ai == type) || (BXL10NextGenPointType.xl10_di == type))
			{
				result = BUtilityClass.getModelFactoryReference(rootMacro.getControllerModel()).getIOManager().knobAddedTo(source, sourceSlot, target, targetSlot);
			}
			else
			{
				if ((BXL10NextGenPointType.xl10_nci == type) || (BXL10NextGenPointType.xl10_nvi == type))
				{
					BINIManager[] niMgr = applicationManager.getNIManagers((BIApplication) rootMacro);

					// Managers are tried in array order, and the first non-zero result stops the
					// loop and is returned.
					for (int i = 0; i < niMgr.length; i++)
					{
						result = niMgr[i].knobAddedTo(source, sourceSlot, target, targetSlot);
						if (0 != result)
						{
							break;
						}
					}
				}
			}

		}
		else if (source instanceof BHoneywellComponent)
		{
			result = BUtilityClass.getModelFactoryReference(rootMacro.getControllerModel()).getFBManager().knobAddedTo(source, sourceSlot, target, targetSlot);
		}
		return result;
	}

	

	/**
	 * Routes a removal by the same source-kind rules as dispatchKnobAdded, returning 0 for any
	 * source that matches no rule.
	 */
	private final int dispatchKnobRemoved(BComponent source, Slot sourceSlot, BComponent target, Slot targetSlot) {

		int result=0;
		if (source instanceof BInputPoint) {
			BXL10NextGenPointType type = ((BIOPointInterface) source).getInternalTypeOfObject();

			if ((BXL10NextGenPointType.xl10_ai == type) || (BXL10NextGenPointType.xl10_di == type)) {

				result = BUtilityClass.getModelFactoryReference(rootMacro.getControllerModel()).getIOManager().knobRemovedFrom(source, sourceSlot, target, targetSlot);
			} else {
				if ((BXL10NextGenPointType.xl10_nci == type) || (BXL10NextGenPointType.xl10_nvi == type)) {
					BINIManager[] niMgr = applicationManager.getNIManagers((BIApplication) rootMacro);

					for (int i = 0; i < niMgr.length; i++) {
						result = niMgr[i].knobRemovedFrom(source, sourceSlot, target, targetSlot);
						if (0 != result) {
							break;
						}
					}
				}
			}

		} else if (source instanceof BHoneywellComponent) {
			result = BUtilityClass.getModelFactoryReference(rootMacro.getControllerModel()).getFBManager().knobRemovedFrom(source, sourceSlot, target, targetSlot);

		}
		return result;
	}
	/**
	 * Requires rootMacro and applicationManager to be cached, since both are used without a null
	 * check.
	 */
	private final void notifyNiManagers(BComponent knob, BLogicModifiedEnum type, boolean isTargetPropagated) {

		BINIManager[] niMgr = applicationManager.getNIManagers((BIApplication) rootMacro);

		for (int i = 0; i < niMgr.length; i++)
		{
			// Each manager receives the block, its count of resolved links, the change kind and
			// the propagation flag.
			niMgr[i].handlePriorityArray(knob, getValidLinksCount(knob), type, isTargetPropagated);
		}
	}

	// Removes the name once per original list entry, which clears every occurrence.
	private final void removeAllOccurrences(ArrayList list, String name) {
		// ArrayList.remove matches with equals, so removal here is case-sensitive, while
		// countOccurrences ignores case. For the list A, B, A, three calls clear both As and the
		// later calls find nothing.
		int size = list.size();
		for (int i = 0; i < size; i++) {
			list.remove(name);
		}
	}

	// Counts the entries equal to the name, ignoring case.
	private final int countOccurrences(ArrayList list, String name) {
		// Each element is compared through toString, so the list may hold any objects. For the
		// list Ab, AB, B and the name ab, the count is 2.
		int count = 0;
		int size = list.size();
		for (int i = 0; i < size; i++) {
			if (list.get(i).toString().equalsIgnoreCase(name)) {
				count++;
			}
		}
		return count;
	}

	/**
	 * A missing class is rethrown as NoClassDefFoundError carrying the original message. With
	 * keepClass false the element type is returned, which getComponentType gives as null for a
	 * class that is not an array.
	 */
	static Class loadClassRef(String className, boolean keepClass) {
		try {
			Class cls = Class.forName(className);
			if (!keepClass) {
				cls = cls.getComponentType();
			}
			return cls;
		} catch (ClassNotFoundException e) {
			String message = e.getMessage();
			throw new NoClassDefFoundError(message);
		}
	}

	/**
	 * Decodes a String from its Char format
	 */
	private static char[] unscrambleChars(String key)
	{
		// Works on a fresh array from toCharArray, so the caller's string is not altered.
		char crypts[] = key.toCharArray();
		// a single character gets an extra mask
		if (crypts.length == 1)
			crypts[0] ^= 0xd;

		return crypts;
	}

	/**
	 * XORs each character in place with a key chosen by its position modulo 5: for example,
	 * position 7 gives 7 mod 5 = 2 and so key 75. Applying the same pass twice restores the input.
	 * The result is interned, so equal decoded strings share one instance.
	 */
	private static String unscrambleString(char crypts[]) {
		for (int i = 0; i < crypts.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 75;
					break;
				case 1:
					key = 54;
					break;
				case 2:
					key = 75;
					break;
				case 3:
					key = 73;
					break;
				default:
					key = 13;
					break;
			}
			crypts[i] ^= key;
		}
		// Interning makes decoded names usable with identity comparison and avoids duplicate
		// copies across the many facet keys.
		return (new String(crypts)).intern();
	}
}
