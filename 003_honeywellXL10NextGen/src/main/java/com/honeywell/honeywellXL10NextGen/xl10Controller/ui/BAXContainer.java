/*
 * Wizard-style container that builds its panes from a named layout through BPaneLayoutUtil, wraps
 * each pane in a BStep, and runs load, unload, save and reset over them. Steps and panes are
 * parallel arrays: step i wraps pane i and gets step id i, and both getStep and saveAll depend on
 * that pairing. Each constructor links every pane to this container, and optionally to a device,
 * before running each pane's initial validations. Failures in save, reset and saveAll are caught
 * here and logged or shown in a dialog, not passed to the caller.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.ui;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.BPaneBase;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.IStaticReferenceCallback;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.util.Lexicon;

/**
 * A container for panes that are presented like the steps of a wizard.
 */
public class BAXContainer extends BComponent implements IConfigurationStepContainer, IStaticReferenceCallback {

	/**
	 * Shared by the TYPE and lx initializers: TYPE comes first in the source, so it resolves the
	 * class and lx reuses the cached value.
	 */
	static Class cachedClass;

	/**
	 * Index 0 prefixes save-failure log lines, index 1 prefixes reset-failure log lines, and index
	 * 2 is the title of the error dialog.
	 */
	private static final String[] LITERALS = { decode(toChars("")), decode(toChars("")), decode(toChars("")) };

	/**
	 * Topic that fireAxContainerAction fires, with a BPaneEvents value as the event argument and a
	 * null context.
	 */
	public static final Topic axContainerAction = newTopic(0, null);
	public static final Type TYPE = Sys
			.loadType(cachedClass == null ? (cachedClass = loadClass(
					decode(toChars("")),
					false)) : cachedClass);

	public static Lexicon lx = BAXUtil
			.getLexicon(cachedClass == null ? (cachedClass = loadClass(
					decode(toChars("")),
					false)) : cachedClass);

	/**
	 * Fires an AxContainerAction event to any listeners.
	 * 
	 * @see com.honeywell.honeywellXL10NextGen.xl10Controller.ui.BAXContainer#axContainerAction
	 */
	public void fireAxContainerAction(BPaneEvents paneEvents) {
		fire(axContainerAction, paneEvents, null);
	}

	public Type getType() {
		return TYPE;
	}

	// index of the currently loaded step
	int currentIndex;
	boolean readOnly;

	BStep[] steps;

	BPaneBase[] panes;

	BWidget widget;

	String layoutName;

	ISpyderDevice device;

	/**
	 * Order matters here: the panes must exist and have their parent assigned before the steps
	 * wrap them, and validations run last, once every pane points back to this container.
	 */
	public BAXContainer(boolean isReadOnly, String layout, Lexicon lex) {
		resetFields();

		this.readOnly = isReadOnly;

		this.layoutName = layout;

		BPaneLayoutUtil ut = new BPaneLayoutUtil(readOnly, layoutName, lex);
		panes = ut.initPanes();
		ut.doParentAssignment(this);

		steps = new BStep[panes.length];
		for (int i = 0; i < steps.length; i++) {
			// Step names and descriptions are looked up through the given lexicon, while getStep
			// later matches against the raw pane name.
			steps[i] = new BStep(i, lex.getText(panes[i].getPaneName()), lex.getText(panes[i]
					.getPaneDescription()), panes[i], panes[i].getAxIcon());
			panes[i].setParentContainer(this);
		}
		startValidations();
	}

	/**
	 * The device is cast to ISpyderDevice, so any other BObject throws ClassCastException. Each
	 * pane receives the device before its step is created.
	 */
	public BAXContainer(boolean isReadOnly, String layout, BObject device, Lexicon lex) {

		resetFields();

		this.readOnly = isReadOnly;

		this.layoutName = layout;

		this.device = (ISpyderDevice) device;

		BPaneLayoutUtil ut = new BPaneLayoutUtil(readOnly, layoutName, lex);
		panes = ut.initPanes();
		ut.doParentAssignment(this);

		steps = new BStep[panes.length];
		for (int i = 0; i < steps.length; i++) {
			panes[i].setDevice((ISpyderDevice) device);
			steps[i] = new BStep(i, lex.getText(panes[i].getPaneName()), lex.getText(panes[i]
					.getPaneDescription()), panes[i], panes[i].getAxIcon());
			panes[i].setParentContainer(this);
		}
		startValidations();
	}

	/**
	 * Iterates through the panes and performs initial validations.
	 */
	public void startValidations() {

		for (int i = 0; i < panes.length; i++) {
			panes[i].startValidations();
		}

	}

	/**
	 * Only these four fields are reset; steps, panes and device are left for the constructors to
	 * set.
	 */
	private void resetFields() {
		currentIndex = 0;
		readOnly = false;
		widget = null;
		layoutName = null;
	}

	/**
	 * Compares names case-insensitively and returns the step at the matching pane's index. It
	 * returns null when no pane matches.
	 */
	public BStep getStep(String name) {

		for (int i = 0; i < steps.length; i++) {
			if (panes[i].getPaneName().compareToIgnoreCase(name) == 0) {
				return steps[i];
			}
		}

		return null;
	}

	public BStep[] getSteps() {
		return steps;
	}

	public void load(int nextStep) throws StepContainerException {

		// currentIndex is updated before the pane loads, so it already points at nextStep if load
		// throws. An index outside 0 to steps.length - 1 throws ArrayIndexOutOfBoundsException.
		currentIndex = nextStep;

		((BPaneBase) steps[nextStep].getWidget()).load();
	}

	public void finalLoad() {
	}

	/**
	 * Saving stops at the first pane that throws; that error is logged and finalSave is skipped,
	 * but the caller sees no exception.
	 */
	public void save() {
		try {
			for (int i = 0; i < steps.length; i++) {
				((BPaneBase) steps[i].getWidget()).save();
			}
			finalSave();
		} catch (Exception e) {
			e.printStackTrace();
			BUtilityClass.LOG.trace(LITERALS[0] + e.getMessage());
			return;
		}
	}

	public void finalSave() {
	}

	/**
	 * finalUnload runs after every single step is unloaded, not once for the whole container.
	 */
	public void unload(int step) throws StepContainerException {

		((BPaneBase) steps[step].getWidget()).unload();

		finalUnload();
	}

	public void finalUnload() {
	}

	/**
	 * finalReset runs only when every pane resets without an exception.
	 */
	public void reset() {
		try {
			for (int i = 0; i < steps.length; i++) {
				((BPaneBase) steps[i].getWidget()).reset();
			}
		} catch (Exception e) {
			e.printStackTrace();
			BUtilityClass.LOG.trace(LITERALS[1] + e.getMessage());
			return;
		}
		finalReset();
	}

	public void finalReset() {
	}

	public BComponent[] getPanes() {
		return panes;
	}

	protected void showError(String message) {
		BDialog.open(null, LITERALS[2], message, 1, BDialog.ERROR_ICON);
	}

	/**
	 * Unloads the step given the step Id represented by 'Step' object and
	 * handles the exception if any
	 * 
	 * @param step
	 * @return true if the step was unloaded, false if an error was shown
	 */
	private final boolean unloadStep(int step) {
		try {
			unload(step);
		} catch (StepContainerException e) {
			e.printStackTrace();
			showError(e.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Stops at the first step that fails to unload, after its error dialog is shown, so save runs
	 * only if every step unloads.
	 */
	public void saveAll() {
		for (int i = 0; i < steps.length; i++) {
			if (unloadStep(steps[i].getStepId()) == false) {
				return;
			}
		}
		save();
	}

	@Override
	public void makeStaticReferences(BWidget rootWidget) {

		for (int i = 0; i < panes.length; i++) {
			panes[i].makeStaticReferences(rootWidget);
		}
	}

	static Class loadClass(String className, boolean keepType) {
		try {
			Class c = Class.forName(className);
			if (!keepType) {
				c = c.getComponentType();
			}
			return c;
		} catch (ClassNotFoundException e) {
			String message = e.getMessage();
			throw new NoClassDefFoundError(message);
		}
	}

	// first stage of decoding an obfuscated string literal
	private static char[] toChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x11;
		}
		return chars;
	}

	// second stage of decoding an obfuscated string literal
	private static String decode(char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 3;
				break;
			case 1:
				key = 125;
				break;
			case 2:
				key = 28;
				break;
			case 3:
				key = 112;
				break;
			default:
				key = 17;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
