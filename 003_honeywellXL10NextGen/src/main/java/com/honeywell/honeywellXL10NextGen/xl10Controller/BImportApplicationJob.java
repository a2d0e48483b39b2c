/*
 * Runs as a Baja simple job that prepares a macro tree and then starts it. run clears three shared
 * arrays and records the handle ords of I/O points under the job's macro. It then gathers the same
 * kind of points, with their names, from the root macro and renames clashing ones. Next the
 * application manager auto-renames objects, and the tree is started recursively. The arrays are
 * instance state reused across these steps, so handleOrds must be filled before renameDuplicates
 * reads it. The macro must also be a BIApplication, or the cast in run throws.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.util.BPassThru;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.logicContainers.BMacro;
import com.honeywell.honeywellXL10NextGen.logicContainers.manager.BApplicationManager;
import com.honeywell.honeywellXL10NextGen.networkInterface.BINIFolder;
import com.honeywell.honeywellXL10NextGen.networkInterface.INetworkObject;
import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;
import com.honeywell.honeywellXL10NextGen.points.BXL10NextGenPointType;
import com.honeywell.honeywellXL10NextGen.util.BUniqueNameGenerator;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.validation.IValidator;

import javax.baja.job.BSimpleJob;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Array;

/**
 * This code implements Apply or Import application job.
 */
public class BImportApplicationJob extends BSimpleJob {

	public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BImportApplicationJob.class);

	/**
	 * components and componentNames are parallel arrays, where index ii of one matches index ii of
	 * the other. handleOrds holds handle-ord strings, and only the ordSetOnly pass of
	 * collectComponents fills it.
	 */
	private BIMacro macro;
	private Array components;
	private Array componentNames;
	private Array handleOrds;
	private IValidator validator;
	
	// Slot removed from each macro once its components have been started
	private static final String cleanupSlotName = decode(prepareChars(""));

	/**
	 * Creates the empty arrays that run clears. After this constructor alone, macro is null.
	 */
	public BImportApplicationJob() {
		resetFields();
		handleOrds = new Array();
		components = new Array();
		componentNames = new Array();
	}

	public BImportApplicationJob(BMacro macroIn) {
		this();
		macro = macroIn;
	}

	public void run(Context context) throws Exception {
		components.clear();
		componentNames.clear();
		handleOrds.clear();
		
		BIMacro rootMacroItem;
		// Ords are taken from the job's macro only, while renameDuplicates scans the whole root
		// macro. Points elsewhere in the tree therefore serve only as names to avoid and are never
		// renamed themselves.
		rootMacroItem = BUtilityClass.getRootMacroItem(macro);
		collectComponents(macro, true);
		renameDuplicates(rootMacroItem);
		
		BApplicationManager.autoRenameObjects((BIApplication)macro);
		
		//start the each import application components
		startComponents(macro);
	}
	
	public IValidator getValidator() {
		return validator;
	}
	
	/**
	 * Turns off skip-started on the macro and calls started on it. It then starts each child that
	 * is a component, NI folder, I/O point or pass-through, and also starts the network objects
	 * directly inside an NI folder. Nested macros go through the same sequence by recursion.
	 */
	private final void startComponents(BIMacro macro) throws Exception {
		try {
			final BComponent[] items = ((BComponent)macro).getChildComponents();
			
			macro.setSkipStarted(false);
			((BComponent)macro).started();
			// A null child list skips all children but still reaches the finally block.
			if (items != null) {
				for (int ii = 0; ii < items.length; ii++) {
					if (items[ii] instanceof BHoneywellComponent || items[ii] instanceof BINIFolder || 
							items[ii] instanceof BIOPointInterface || items[ii] instanceof BPassThru) {
						items[ii].started();
						if (items[ii] instanceof BINIFolder) {
							final BComponent[] localItems = ((BComponent)items[ii]).getChildComponents();
							for (int cnt = 0; cnt < localItems.length; cnt++) {
								if (localItems[cnt] instanceof INetworkObject) {
									localItems[cnt].started();
								}
							}
						}
					} else if (items[ii] instanceof BIMacro) {
						startComponents((BIMacro)items[ii]);
					}
				}
			}
		} finally {
			// Runs whether or not starting succeeded. Each recursive call removes cleanupSlotName
			// from its own macro, so every visited macro loses the slot.
			if (((BComponent)macro).get(cleanupSlotName) != null) {
				((BComponent)macro).remove(cleanupSlotName);
			}
		}
	}
	
	/**
	 * For each collected point whose ord was recorded, builds a list of names to avoid and asks
	 * BUniqueNameGenerator for a name based on the old one. The point is renamed only if the
	 * result differs ignoring case. For names [a, a], the list used for index 0 still holds the a
	 * from index 1.
	 */
	private final void renameDuplicates(BIMacro macro) {
		collectComponents(macro, false);

		// If no more than one then there cant be duplicates
		if (components.size() <= 1)
			return;

		for (int ii = 0; ii < components.size();) {
			final BComponent component = (BComponent) components.get(ii);
			// Check if handle ord present in set
			if (handleOrds.contains(component.getHandleOrd().toString())) {
				final BComponent parent = (BComponent) component.getParent();
				final String oldName = (String) componentNames.get(ii);

				// Copies the names and drops the current entry, so the point's own name does not
				// count against it while every other point's name does.
				Array localNames = componentNames.copy();
				localNames.remove(ii);

				final Slot[] slots = ((BComponent) component.getParent())
						.getSlotsArray();

				BUniqueNameGenerator uniqueNameGenerator;
				for (int cnt=0; cnt < slots.length;) {
					
						String slotName = slots[cnt].getName();
						// Adds every other slot name of the parent, so the new name also avoids
						// the parent's other properties and actions.
						if (!slotName.equals(oldName)) {
							localNames.add(slotName);
						}
						cnt++;

				}
				final Property property = parent.getProperty(oldName);
				uniqueNameGenerator = new BUniqueNameGenerator(localNames, oldName, 18, false);
				final String newName = (String) uniqueNameGenerator.generateUniqueNameSet().get(0);

				if (!oldName.equalsIgnoreCase(newName)) {
					
					parent.rename(property, newName);
					// Writing the new name back makes later points check against the renamed value
					// rather than the stale one.
					componentNames.set(ii, newName);
				}

			}
			ii++;

		}
	}
	

	/**
	 * Walks the macro tree and records the importable points. With ordSetOnly
	 * only their handle ords are recorded, otherwise the components and their names.
	 */
	private final void collectComponents(BIMacro macro, boolean ordSetOnly) {
		// Recursion enters nested macros only. An importable point is recorded but not descended
		// into, and any other child is skipped. Entries are appended without clearing, so run
		// clears the arrays first.
		final BComponent[] items = ((BComponent)macro).getChildComponents();
		if (items != null) {
			for (int ii = 0; ii < items.length; ii++) {
				if (isImportable(items[ii]) == true) {
					
					if(!ordSetOnly) {
						components.add(items[ii]);
						componentNames.add(items[ii].getName());
						
					} else {
						handleOrds.add(items[ii].getHandleOrd().toString());
					}
				} else if (items[ii] instanceof BIMacro) {
					collectComponents((BIMacro)items[ii], ordSetOnly);
				}
			}
		}
	}
	
	/**
	 * Returns true only for an I/O point whose internal type is xl10_ai, xl10_ao, xl10_do or
	 * xl10_di. Any other point type, and any component that is not a point, gives false.
	 */
	private final boolean isImportable(BComponent component) {
		
		if (component instanceof BIOPointInterface) {
			final BXL10NextGenPointType pointType = ((BIOPointInterface) component).getInternalTypeOfObject();
			return (pointType == BXL10NextGenPointType.xl10_ai || pointType == BXL10NextGenPointType.xl10_ao || pointType == BXL10NextGenPointType.xl10_do || pointType == BXL10NextGenPointType.xl10_di);
		}  
		else
			return false;
	}
	
	/**
	 * Clears macro and validator. The no-argument constructor calls it before the arrays are
	 * created.
	 */
	private final void resetFields() {
		macro = null;
		validator = null;
	}

	// Masked string constants are decoded at class load
	private static char[] prepareChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x69;
		}
		return chars;
	}

	/**
	 * XORs each char in place with a key chosen by its index modulo 5, so the key sequence repeats
	 * every five characters. Interning the result lets equal names share one String instance.
	 */
	private static String decode(char[] chars) {
		for (int ii = 0; ii < chars.length; ii++) {
			int key;
			switch (ii % 5) {
				case 0:
					key = 37;
					break;
				case 1:
					key = 79;
					break;
				case 2:
					key = 38;
					break;
				case 3:
					key = 20;
					break;
				default:
					key = 105;
					break;
			}
			chars[ii] = (char) (chars[ii] ^ key);
		}
		return new String(chars).intern();
	}
}
