/*
 * Abstract base for panes that sit inside a BAXContainerKF. Each pane keeps a reference to its
 * owning container and a pane name, and it supplies empty load, save, unload and reset hooks for
 * subclasses to override; load and unload may throw StepContainerException. Its Niagara Type is
 * resolved once in the static initializer, which XORs a class name in place with a key that
 * repeats every five positions, loads the class through loadClass and passes the result to
 * Sys.loadType.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.uiframework.uigenframework.BAXContainerKF;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.IStaticReferenceCallback;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.StepContainerException;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

public abstract class BKFPaneBase extends BWidget implements IStaticReferenceCallback {

	public static final Type TYPE;
	static Class paneBaseClass;

	static {
		Class loaded = BKFPaneBase.paneBaseClass;
		if (loaded == null) {
			char[] chars = "".toCharArray();
			int index = 0;
			// Decode the class name in place.
			do {
				char ch = chars[index];
				switch (index % 5) {
				case 0: ch ^= 25; break;
				case 1: ch ^= 84; break;
				case 2: ch ^= 45; break;
				case 3: ch ^= 92; break;
				default: ch ^= 59; break;
				}
				chars[index] = ch;
				index++;
			} while (index < chars.length);
			loaded = loadClass(new String(chars).intern(), false);
			BKFPaneBase.paneBaseClass = loaded;
		}
		TYPE = Sys.loadType(loaded);
	}

	// <editor-fold desc="Non-static & non-type method declarations">
  public Type getType() { return TYPE; }

  /**
   * Both flags are static, so one value is shared by every pane instance and is not held per pane.
   */
  public static boolean skipFlag;
  public static boolean flowFlag;
  
  public void load() throws StepContainerException {};
  public void save() {};
  public void unload() throws StepContainerException {};
  public void reset() {};
  
  BAXContainerKF container;
  
  public BAXContainerKF getContainer() {
  	return container;
  }
  
  public void setContainer(BAXContainerKF value) {
  	this.container = value;
  }
  
  String paneName;
  
  public void setPaneName(String pname) {
  	this.paneName = pname;
  }
  
  public String getPaneName() {
  	return paneName;
  }

	/**
	 * Loads a class by name; unless exact is set, its component type is returned.
	 */
	static Class loadClass(String className, boolean exact) {
		try {
			Class loaded = Class.forName(className);
			if (!exact) {
				// With exact false, the element type of an array class is returned; for a class
				// that is not an array, getComponentType returns null.
				loaded = loaded.getComponentType();
			}
			return loaded;
		} catch (ClassNotFoundException e) {
			String message = e.getMessage();
			throw new NoClassDefFoundError(message);
		}
	}
	
    // </editor-fold>
}
