/*
 * Builds a Baja UI pane of paired radio buttons that control whether schedule and controller time
 * can be viewed or edited, plus a four-way schedule-type choice, and keeps them in step with the
 * BScheduleConfig held by the BSBusWallModule session bean. The constructor takes the controller
 * and session id from static fields of BSBusConfigDialog, makeStaticReferences must then run on
 * the widget tree to bind widgets, groups and handlers, and load must run before initializeWidgets
 * because it sets the scheduleConfig field that method reads. Handlers in the same package reach
 * back through the package-private accessors to submit the widget state (handleApply,
 * submitSchedule) or to add and remove schedule, time, hour/minute and date categories
 * (syncCategory, updateCategories). Each category parameter takes its tenant view and edit flags
 * from the tenant time radios at the moment it is built.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import com.honeywell.generic.ui.framework.IUIFwRequest;
import com.honeywell.generic.ui.framework.UIFwController;
import com.honeywell.generic.ui.framework.UIFwResponse;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusConfigDialog;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusWallModule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BCategoryDetailsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BCategoryParameterConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BGeneralSettingsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BKFConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BParamDetailsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BScheduleConfig;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.StepContainerException;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BRadioButton;
import javax.baja.ui.BWidget;
import javax.baja.ui.ToggleCommand;
import javax.baja.ui.ToggleCommandGroup;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.pane.BBorderPane;

//BScheduleScreenPane class is used to generate the UI screen containing Zio Radio button and Tenant Radio Button
public class BScheduleScreenPane extends BKFPaneBase {

	private BLabel				titleLabel;
	private BLabel				bannerLabel;
	private BRadioButton		zioScheduleEditRadio;
	private BRadioButton		zioScheduleNoEditRadio;
	private BRadioButton		zioTimeEditRadio;
	private BRadioButton		zioTimeNoEditRadio;
	private BRadioButton		tenantScheduleViewRadio;
	private BRadioButton		tenantScheduleNoViewRadio;
	private BRadioButton		tenantScheduleEditRadio;
	private BRadioButton		tenantScheduleNoEditRadio;
	private BRadioButton		tenantTimeViewRadio;
	private BRadioButton		tenantTimeNoViewRadio;
	private BRadioButton		tenantTimeEditRadio;
	private BRadioButton		tenantTimeNoEditRadio;
	/**
	 * The four schedule-type radios stand for schedule type ordinals 0 to 3, in that order, both
	 * when shown (initializeWidgets) and when written back (copyFromWidgets).
	 */
	private BRadioButton		scheduleType0Radio;
	private BRadioButton		scheduleType1Radio;
	private BRadioButton		scheduleType2Radio;
	private BRadioButton		scheduleType3Radio;

	/**
	 * Enabled by initializeWidgets only when the Zio schedule edit radio is selected, and disabled
	 * otherwise.
	 */
	private BBorderPane			zioEditPane;
	/**
	 * Enabled by initializeWidgets only when the Zio time edit radio is selected, and disabled
	 * otherwise.
	 */
	private BBorderPane			tenantEditPane;
	// Toggle Command Group for different Radio buttons
	private ToggleCommandGroup	zioScheduleGroup;
	private ToggleCommandGroup	zioTimeGroup;
	private ToggleCommandGroup	tenantScheduleViewGroup;
	private ToggleCommandGroup	tenantScheduleEditGroup;
	private ToggleCommandGroup	tenantTimeViewGroup;
	private ToggleCommandGroup	tenantTimeEditGroup;
	private ToggleCommandGroup	scheduleTypeGroup;

	/**
	 * Copied once from BSBusConfigDialog in initFields, so the pane stays bound to the controller
	 * and session current at construction time.
	 */
	private UIFwController		controller;
	private String				sessionId;
	/**
	 * Null until load runs; load sets it and handleApply replaces it with the configuration from
	 * the response session after each apply.
	 */
	private BScheduleConfig		scheduleConfig;

	private BLabel				messageLabel;
	private BLabel				descriptionLabel;
	/**
	 * Read from the lexicon in initFields and shown by makeStaticReferences, but load clears the
	 * message label again before the pane is displayed.
	 */
	private String				errorText;
	/**
	 * Name of the bean inside the apply and submit requests that copyFromWidgets fills.
	 */
	private String				scheduleBeanName;
	private String				applyRequestName;
	/**
	 * Same key as the one used to fetch the BSBusWallModule bean elsewhere in this class.
	 */
	private String				kfBeanName;
	private String				successForwardName;

	/**
	 * Registers the class with the Baja type system; getType returns this value.
	 */
	public static final Type	TYPE					= Sys.loadType(BScheduleScreenPane.class);

	// BScheduleScreenPane class constructor
	public BScheduleScreenPane() {
		initFields();
	}

	public Type getType() {
		return TYPE;
	}

	// look up the widgets of the screen and set up the radio buttons
	public void makeStaticReferences(BWidget root) {
		// Every lookup below assumes the named child exists in root with the widget type of its
		// cast; a missing or differently typed child makes this method fail part way, with the
		// later widgets unbound.
		zioEditPane = (BBorderPane) root.get(stringTable[41]);
		zioEditPane.setBorder(BBorder.none);
		tenantEditPane = (BBorderPane) root.get(stringTable[8]);
		tenantEditPane.setBorder(BBorder.none);
		titleLabel = (BLabel) root.get(stringTable[15]);
		titleLabel.setFont(BFont.make(stringTable[22]));
		titleLabel.setHalign(BHalign.left);

		bannerLabel = (BLabel) root.get(stringTable[7]);
		bannerLabel.setBackground(BBrush.makeSolid(BColor.black));

		descriptionLabel = (BLabel) root.get(stringTable[35]);
		descriptionLabel.setHalign(BHalign.left);
		descriptionLabel.setText(BUtilityClass.lx.getText(stringTable[21]));

		messageLabel = (BLabel) root.get(stringTable[10]);
		messageLabel.setFont(BFont.make(stringTable[39], 12.0, 1));
		messageLabel.setForeground(BBrush.makeSolid(BColor.red));
		messageLabel.setHalign(BHalign.left);
		messageLabel.setText(errorText);

		zioScheduleEditRadio = (BRadioButton) root.get(stringTable[37]);
		zioScheduleNoEditRadio = (BRadioButton) root.get(stringTable[17]);

		// Each radio gets its own ToggleCommand; the commands are later pulled back with
		// getCommand and cast, so this assignment must come before the groups are built.
		zioScheduleEditRadio.setCommand(new ToggleCommand(zioScheduleEditRadio, stringTable[23]), false, false);
		zioScheduleNoEditRadio.setCommand(new ToggleCommand(zioScheduleNoEditRadio, stringTable[25]), false, false);

		zioTimeEditRadio = (BRadioButton) root.get(stringTable[38]);
		zioTimeNoEditRadio = (BRadioButton) root.get(stringTable[19]);
		zioTimeEditRadio.setCommand(new ToggleCommand(zioTimeEditRadio, stringTable[34]), false, false);
		zioTimeNoEditRadio.setCommand(new ToggleCommand(zioTimeNoEditRadio, stringTable[14]), false, false);

		tenantScheduleViewRadio = (BRadioButton) root.get(stringTable[11]);
		tenantScheduleNoViewRadio = (BRadioButton) root.get(stringTable[40]);
		tenantScheduleViewRadio.setCommand(new ToggleCommand(tenantScheduleViewRadio, stringTable[24]), false, false);
		tenantScheduleNoViewRadio.setCommand(new ToggleCommand(tenantScheduleNoViewRadio, stringTable[9]), false, false);

		tenantScheduleEditRadio = (BRadioButton) root.get(stringTable[13]);
		tenantScheduleNoEditRadio = (BRadioButton) root.get(stringTable[5]);
		tenantScheduleEditRadio.setCommand(new ToggleCommand(tenantScheduleEditRadio, stringTable[33]), false, false);
		tenantScheduleNoEditRadio.setCommand(new ToggleCommand(tenantScheduleNoEditRadio, stringTable[42]), false, false);

		tenantTimeViewRadio = (BRadioButton) root.get(stringTable[18]);
		tenantTimeNoViewRadio = (BRadioButton) root.get(stringTable[6]);
		tenantTimeViewRadio.setCommand(new ToggleCommand(tenantTimeViewRadio, stringTable[12]), false, false);
		tenantTimeNoViewRadio.setCommand(new ToggleCommand(tenantTimeNoViewRadio, stringTable[29]), false, false);

		tenantTimeEditRadio = (BRadioButton) root.get(stringTable[44]);
		tenantTimeNoEditRadio = (BRadioButton) root.get(stringTable[32]);
		tenantTimeEditRadio.setCommand(new ToggleCommand(tenantTimeEditRadio, stringTable[26]), false, false);
		tenantTimeNoEditRadio.setCommand(new ToggleCommand(tenantTimeNoEditRadio, stringTable[31]), false, false);

		scheduleType0Radio = (BRadioButton) root.get(stringTable[16]);
		scheduleType1Radio = (BRadioButton) root.get(stringTable[36]);
		scheduleType2Radio = (BRadioButton) root.get(stringTable[4]);
		scheduleType3Radio = (BRadioButton) root.get(stringTable[43]);

		scheduleType0Radio.setCommand(new ToggleCommand(scheduleType0Radio, stringTable[45]), false, false);
		scheduleType1Radio.setCommand(new ToggleCommand(scheduleType1Radio, stringTable[30]), false, false);
		scheduleType2Radio.setCommand(new ToggleCommand(scheduleType2Radio, stringTable[20]), false, false);
		scheduleType3Radio.setCommand(new ToggleCommand(scheduleType3Radio, stringTable[27]), false, false);

		// Set which radio button is selected from the stored schedule configuration
		BScheduleConfig scheduleConfig = ((BSBusWallModule) controller.getSession(sessionId).getBean(stringTable[28])).getKFConfiguration().getScheduleConfig();
		// A local variable here shadows the scheduleConfig field, so the field is still null after
		// this method and only load sets it.
		zioScheduleGroup = new ToggleCommandGroup();
		// Joining the two commands in one ToggleCommandGroup makes the pair act as a single radio
		// set, so selecting one clears the other.
		zioScheduleGroup.add((ToggleCommand) zioScheduleEditRadio.getCommand());
		zioScheduleGroup.add((ToggleCommand) zioScheduleNoEditRadio.getCommand());
		// When the flag is true the edit radio is selected, otherwise the no-edit radio; the same
		// pattern repeats for every pair below.
		if (scheduleConfig.getScheduleEditableByZio()) {
			zioScheduleEditRadio.setSelected(true);
			if (skipFlag)
				zioScheduleNoEditRadio.setSelected(true);
		}

		else
			zioScheduleNoEditRadio.setSelected(true);

		zioTimeGroup = new ToggleCommandGroup();
		zioTimeGroup.add((ToggleCommand) zioTimeEditRadio.getCommand());
		zioTimeGroup.add((ToggleCommand) zioTimeNoEditRadio.getCommand());
		// The explicit edit-off, no-edit-on state is a default that the config check straight
		// after overrides.
		zioTimeEditRadio.setSelected(false);
		zioTimeNoEditRadio.setSelected(true);
		if (scheduleConfig.getCntlrTimeEditableByZio()) {
			zioTimeEditRadio.setSelected(true);
			if (skipFlag)
				zioTimeNoEditRadio.setSelected(true);
		}

		else
			zioTimeNoEditRadio.setSelected(true);

		tenantScheduleViewGroup = new ToggleCommandGroup();
		tenantScheduleViewGroup.add((ToggleCommand) tenantScheduleViewRadio.getCommand());
		tenantScheduleViewGroup.add((ToggleCommand) tenantScheduleNoViewRadio.getCommand());
		tenantScheduleViewRadio.setSelected(false);
		tenantScheduleNoViewRadio.setSelected(true);
		if (scheduleConfig.getScheduleViewableByTenant()) {
			tenantScheduleViewRadio.setSelected(true);
			if (skipFlag)
				tenantScheduleNoViewRadio.setSelected(true);
		}

		else
			tenantScheduleNoViewRadio.setSelected(true);

		tenantScheduleEditGroup = new ToggleCommandGroup();
		tenantScheduleEditGroup.add((ToggleCommand) tenantScheduleEditRadio.getCommand());
		tenantScheduleEditGroup.add((ToggleCommand) tenantScheduleNoEditRadio.getCommand());
		tenantScheduleEditRadio.setSelected(false);
		tenantScheduleNoEditRadio.setSelected(true);

		if (scheduleConfig.getScheduleEditableByTenant()) {
			tenantScheduleEditRadio.setSelected(true);
			if (skipFlag)
				tenantScheduleNoEditRadio.setSelected(true);
		}

		else
			tenantScheduleNoEditRadio.setSelected(true);

		tenantTimeViewGroup = new ToggleCommandGroup();
		tenantTimeViewGroup.add((ToggleCommand) tenantTimeViewRadio.getCommand());
		tenantTimeViewGroup.add((ToggleCommand) tenantTimeNoViewRadio.getCommand());
		if (scheduleConfig.getTimeViewableByTenant()) {
			tenantTimeViewRadio.setSelected(true);
			if (skipFlag)
				tenantTimeNoViewRadio.setSelected(true);
		}

		else
			tenantTimeNoViewRadio.setSelected(true);

		tenantTimeEditGroup = new ToggleCommandGroup();
		tenantTimeEditGroup.add((ToggleCommand) tenantTimeEditRadio.getCommand());
		tenantTimeEditGroup.add((ToggleCommand) tenantTimeNoEditRadio.getCommand());
		if (scheduleConfig.getTimeEditableByTenant()) {
			tenantTimeEditRadio.setSelected(true);
			if (skipFlag)
				tenantTimeNoEditRadio.setSelected(true);
		}

		else
			tenantTimeNoEditRadio.setSelected(true);

		// The schedule-type group is built but no radio in it is selected here; initializeWidgets
		// selects one from the stored ordinal.
		scheduleTypeGroup = new ToggleCommandGroup();
		scheduleTypeGroup.add((ToggleCommand) scheduleType0Radio.getCommand());
		scheduleTypeGroup.add((ToggleCommand) scheduleType1Radio.getCommand());
		scheduleTypeGroup.add((ToggleCommand) scheduleType2Radio.getCommand());
		scheduleTypeGroup.add((ToggleCommand) scheduleType3Radio.getCommand());

		// Handlers are subscribed last, after every radio has its command and group, so no handler
		// runs against a half-built pane.
		initializeWidgetSubscriber();

	}

	// Mark the different RadioButton Field as Selected if the particular filed is Set
	protected void initializeWidgets() {
		// Mirrors the selection logic of makeStaticReferences but reads the scheduleConfig field,
		// so load must have set it first.
		if (scheduleConfig.getScheduleEditableByZio()) {
			zioScheduleEditRadio.setSelected(true);
			if (skipFlag)
				zioScheduleNoEditRadio.setSelected(true);
		} else {
			zioScheduleNoEditRadio.setSelected(true);
		}
		if (scheduleConfig.getCntlrTimeEditableByZio()) {
			zioTimeEditRadio.setSelected(true);
			if (skipFlag)
				zioTimeNoEditRadio.setSelected(true);
		}

		else {
			zioTimeNoEditRadio.setSelected(true);
		}

		if (scheduleConfig.getScheduleViewableByTenant()) {
			tenantScheduleViewRadio.setSelected(true);
			if (skipFlag)
				tenantScheduleNoViewRadio.setSelected(true);
		}

		else {
			tenantScheduleNoViewRadio.setSelected(true);
		}

		if (scheduleConfig.getScheduleEditableByTenant()) {
			tenantScheduleEditRadio.setSelected(true);
			if (skipFlag)
				tenantScheduleNoEditRadio.setSelected(true);
		}

		else {
			tenantScheduleNoEditRadio.setSelected(true);
		}
		if (scheduleConfig.getTimeViewableByTenant()) {
			tenantTimeViewRadio.setSelected(true);
			if (skipFlag)
				tenantTimeNoViewRadio.setSelected(true);
		}

		else {
			tenantTimeNoViewRadio.setSelected(true);
		}
		if (scheduleConfig.getTimeEditableByTenant()) {
			tenantTimeEditRadio.setSelected(true);
			if (skipFlag)
				tenantTimeNoEditRadio.setSelected(true);
		}

		else {
			tenantTimeNoEditRadio.setSelected(true);
		}
		// With skipFlag false each case breaks after selecting its own radio; an ordinal outside 0
		// to 3 matches no case and leaves the schedule-type selection as it was. Example: ordinal
		// 2 selects scheduleType2Radio and stops.
		switch (scheduleConfig.getScheduleType().getOrdinal()) {
			case 0:
				scheduleType0Radio.setSelected(true);
				if (!skipFlag)
					break;
			case 1:
				scheduleType1Radio.setSelected(true);
				if (!skipFlag)
					break;
			case 2:
				scheduleType2Radio.setSelected(true);
				if (!skipFlag)
					break;
			case 3:
				scheduleType3Radio.setSelected(true);
				break;
		}

		// apply pane specific rules
		// There is a specific rule. If tenant can't view even though he can edit, radio button needs to be
		// disabled
		if (zioScheduleEditRadio.isSelected()) {
			// Zio schedule editing gates zioEditPane; inside it the tenant schedule edit pair is
			// enabled only while the tenant schedule view radio is selected, so a tenant who
			// cannot view the schedule cannot be given edit rights.
			BKFUIUtilityClass.disableBorderPane(zioEditPane, false);
			if (tenantScheduleViewRadio.isSelected()) {
				tenantScheduleEditRadio.setEnabled(true);
				tenantScheduleNoEditRadio.setEnabled(true);
				if (skipFlag) {
					tenantScheduleEditRadio.setEnabled(false);
					tenantScheduleNoEditRadio.setEnabled(false);
				}
			} else {
				tenantScheduleEditRadio.setEnabled(false);
				tenantScheduleNoEditRadio.setEnabled(false);
			}
			if (skipFlag)
				BKFUIUtilityClass.disableBorderPane(zioEditPane, true);
		}

		else {
			BKFUIUtilityClass.disableBorderPane(zioEditPane, true);
		}
		// Same rule for time: tenantEditPane follows the Zio time edit radio, and the tenant time
		// edit pair is enabled only while tenant time view is selected.
		if (zioTimeEditRadio.isSelected()) {
			BKFUIUtilityClass.disableBorderPane(tenantEditPane, false);
			if (tenantTimeViewRadio.isSelected()) {
				tenantTimeEditRadio.setEnabled(true);

				tenantTimeNoEditRadio.setEnabled(true);
				if (skipFlag) {
					tenantTimeEditRadio.setEnabled(false);
					tenantTimeNoEditRadio.setEnabled(false);
				}
			} else {
				tenantTimeEditRadio.setEnabled(false);

				tenantTimeNoEditRadio.setEnabled(false);
			}
			if (skipFlag)
				BKFUIUtilityClass.disableBorderPane(tenantEditPane, true);
		} else {
			BKFUIUtilityClass.disableBorderPane(tenantEditPane, true);
		}

	}

	/**
	 * Subscribes the handlers that react when the user selects one of the RadioButtons.
	 */
	public void initializeWidgetSubscriber() {
		// Each handler is given this pane so it can call the package-private accessors;
		// tenantScheduleNoEditRadio gets ScheduleScreenActionSubscriber instead of a listener
		// class named after its radio.
		new ScheduleEditHandler(this).subscribe(zioScheduleEditRadio);
		new ZioScheduleNoEditListener(this).subscribe(zioScheduleNoEditRadio);
		new TenantScheduleViewListener(this).subscribe(tenantScheduleViewRadio);
		new TenantScheduleNoViewListener(this).subscribe(tenantScheduleNoViewRadio);
		new TenantTimeViewListener(this).subscribe(tenantTimeViewRadio);
		new TenantTimeNoViewListener(this).subscribe(tenantTimeNoViewRadio);
		new ZioTimeEditListener(this).subscribe(zioTimeEditRadio);
		new ZioTimeNoEditListener(this).subscribe(zioTimeNoEditRadio);
		new TenantTimeEditListener(this).subscribe(tenantTimeEditRadio);
		new TenantTimeNoEditListener(this).subscribe(tenantTimeNoEditRadio);

		new TenantScheduleEditListener(this).subscribe(tenantScheduleEditRadio);
		new ScheduleScreenActionSubscriber(this).subscribe(tenantScheduleNoEditRadio);
		// One shared listener instance serves all four schedule-type radios, since any of them can
		// trigger the same action.
		ScheduleTypeListener scheduleTypeListener = new ScheduleTypeListener(this);
		scheduleTypeListener.subscribe(scheduleType0Radio);
		scheduleTypeListener.subscribe(scheduleType1Radio);
		scheduleTypeListener.subscribe(scheduleType2Radio);
		scheduleTypeListener.subscribe(scheduleType3Radio);

	}

	/**
	 * Sync the Category Level information. Catagory is Bunch of parameter Identification
	 * 
	 * @param isScheduleEdit
	 */
	private final void syncCategory(final boolean isScheduleEdit) {
		// Any exception in this method is logged at trace level and dropped, so a failed category
		// update leaves no message on screen.
		try {
			BUtilityClass utilClass = new BUtilityClass();
			// The configuration is read from the session bean each call rather than from the
			// scheduleConfig field.
			BKFConfig config = ((BSBusWallModule) controller.getSession(sessionId).getBean(stringTable[28])).getKFConfiguration();
			final String scheduleText = utilClass.getTextFromLexicon(stringTable[51]);
			// When editing is turned on, one request adds a schedule category holding a single
			// DynamicValue parameter with an integer 0, keyed by the lexicon schedule text; with
			// skipFlag false the method then returns without touching the existing category list.
			if (isScheduleEdit) {
				final IUIFwRequest request = controller.createRequest(sessionId, stringTable[54]);
				final BCategoryDetailsConfig category = (BCategoryDetailsConfig) request.getBean(stringTable[56]);
				category.setCategoryName(scheduleText);
				category.setDescription(utilClass.getTextFromLexicon(stringTable[53]));
				category.setCategoryFacets(BFacets.make(stringTable[55]));
				final BParamDetailsConfig scheduleStartParam = new BParamDetailsConfig();
				scheduleStartParam.setParameterName(scheduleText);
				scheduleStartParam.setOriginalParamName(scheduleText);
				scheduleStartParam.setParameterType(BEnumParameterTypeDrpDown.DynamicValue);
				scheduleStartParam.setParamFacets(BFacets.make(stringTable[57]));
				// The integer 0 is stored under the same key that setRangeFacets uses for its
				// first entry.
				scheduleStartParam.add(stringTable[52], BInteger.make(0));
				category.add(scheduleText, scheduleStartParam);

				controller.submitRequest(request);
				if (!skipFlag)
					return;
			}
			// When editing is off, the schedule category is removed from the category parameter
			// config if present.
			final BCategoryParameterConfig categoryParamConfig = config.getCategoryParameterConfig();
			boolean checkFlag = categoryParamConfig.isCheckNeeded();
			// checkNeeded is forced to true around the removal and then restored to its earlier
			// value, so the flag is unchanged after the call.
			categoryParamConfig.setCheckNeeded(true);
			if (categoryParamConfig.get(scheduleText) != null)
				categoryParamConfig.remove(scheduleText);
			categoryParamConfig.setCheckNeeded(checkFlag);
		} catch (Exception e) {
			BUtilityClass.LOG.trace(e.getMessage(), e);
		}
	}

	/**
	 * Saves the Previous Day Schedule Information
	 * 
	 * @param overrideFlag
	 * @param previousDaySchedule
	 */
	private final void savePreviousDaySchedule(final boolean overrideFlag, final BEnum previousDaySchedule) {
		// Unlike syncCategory and updateCategories this method has no try block, so exceptions
		// from the session or request reach the caller.
		final BKFConfig configuration = ((BSBusWallModule) controller.getSession(sessionId).getBean(stringTable[28])).getKFConfiguration();
		final IUIFwRequest request = controller.createRequest(sessionId, stringTable[66]);
		// Both values are written straight into the schedule config of the session bean before the
		// request is built, so the session changes even if the submit does not succeed.
		configuration.getScheduleConfig().setPreviousScheduleEnabled(overrideFlag);
		configuration.getScheduleConfig().setPreviousDaySchedule(previousDaySchedule);
		// The same session schedule config object is attached to the request as its bean, so the
		// controller receives the values just set.
		request.addBean(stringTable[65], configuration.getScheduleConfig());
		controller.submitRequest(request);
	}

	/**
	 * updates the Catagory Information
	 * 
	 * @param isTimeEdit
	 */
	private final void updateCategories(final boolean isTimeEdit) {
		// Any exception is logged at trace level and dropped, as in syncCategory.
		try {
			BUtilityClass utilClass = new BUtilityClass();
			BKFConfig config = ((BSBusWallModule) controller.getSession(sessionId).getBean(stringTable[28])).getKFConfiguration();
			final String timeText = utilClass.getTextFromLexicon(stringTable[3]);
			final String hoursText = utilClass.getTextFromLexicon(stringTable[59]);
			final String dateText = utilClass.getTextFromLexicon(stringTable[58]);
			// With time editing on, three separate requests are built and submitted, one each for
			// the time, hours and date categories.
			if (isTimeEdit) {
				for (final String category : new String[] { timeText, hoursText, dateText }) {
					final IUIFwRequest request = controller.createRequest(sessionId, stringTable[54]);
					final BCategoryDetailsConfig categoryConfig = (BCategoryDetailsConfig) request.getBean(stringTable[56]);
					categoryConfig.setCategoryName(category);
					// The labelled block sends each category name to one builder; with skipFlag
					// false a match on time or hours breaks out before the later checks, so if two
					// lexicon texts were equal only the first matching builder would run.
					addParams: {
						if (category.equals(timeText)) {
							addTimeParam(categoryConfig, utilClass);
							if (!skipFlag)
								break addParams;
						}
						if (category.equals(hoursText)) {
							addHourMinuteParams(categoryConfig, utilClass);
							if (!skipFlag)
								break addParams;
						}
						if (category.equals(dateText)) {
							addDateParams(categoryConfig, utilClass);
						}
					}
					// Submitted once per loop pass, so a failure on a later category leaves the
					// earlier ones already submitted.
					controller.submitRequest(request);
				}
			} else {
				// With time editing off, each of the three categories is removed when present,
				// keeping the earlier checkNeeded value and restoring it afterwards.
				final BCategoryParameterConfig categoryParamConfig = config.getCategoryParameterConfig();
				boolean checkFlag = categoryParamConfig.isCheckNeeded();
				categoryParamConfig.setCheckNeeded(true);
				for (final String category : new String[] { timeText, hoursText, dateText }) {
					if (categoryParamConfig.get(category) != null) {
						categoryParamConfig.setCheckNeeded(true);
						categoryParamConfig.remove(category);
					}
				}
				categoryParamConfig.setCheckNeeded(checkFlag);
			}
		} catch (Exception e) {
			BUtilityClass.LOG.trace(e.getMessage(), e);
		}
	}

	/**
	 * @param category
	 * @param utilClass
	 * @throws Exception
	 *             add The params to the category
	 */
	private final void addDateParams(final BCategoryDetailsConfig category, final BUtilityClass utilClass) throws Exception {
		// Date parameters use counts 5, 4 and 3, which setRangeFacets turns into ranges 2008 to
		// 2099 for year, 1 to 12 for month and 1 to 31 for day.
		final String categoryFacets = stringTable[1];
		category.setCategoryFacets(BFacets.make(categoryFacets));
		String yearText = utilClass.getTextFromLexicon(stringTable[62]);
		category.add(yearText, createParamDetails(yearText, 5));
		String monthText = utilClass.getTextFromLexicon(stringTable[61]);
		category.add(monthText, createParamDetails(monthText, 4));
		String dayText = utilClass.getTextFromLexicon(stringTable[60]);
		category.add(dayText, createParamDetails(dayText, 3));

	}

	/**
	 * @param paramName
	 * @param parameterCount
	 * @return create the params details config
	 * @throws Exception
	 */
	private final BParamDetailsConfig createParamDetails(final String paramName, int parameterCount) throws Exception {
		// Builds one Time-type parameter whose tenant flags come from the radios at call time,
		// then tags it with its count and a true boolean and adds range values through
		// setRangeFacets.
		final BParamDetailsConfig paramDetails = new BParamDetailsConfig();
		paramDetails.setParameterType(BEnumParameterTypeDrpDown.Time);
		// Viewable by tenant exactly when the tenant time view radio is selected.
		if (tenantTimeViewRadio.isSelected()) {
			paramDetails.setViewableByTenant(true);
			if (skipFlag)
				paramDetails.setViewableByTenant(false);
		}

		else
			paramDetails.setViewableByTenant(false);
		// Editable by tenant only when both the view and the edit radios for tenant time are
		// selected, so a parameter is never marked editable without also being marked viewable.
		if (tenantTimeViewRadio.isSelected() && tenantTimeEditRadio.isSelected()) {
			paramDetails.setEditableByTenant(true);
			if (skipFlag)
				paramDetails.setEditableByTenant(false);
		}

		else
			paramDetails.setEditableByTenant(false);
		paramDetails.setParameterName(paramName);
		paramDetails.setOriginalParamName(paramName);
		final String paramFacets = stringTable[1];
		paramDetails.setParamFacets(BFacets.make(paramFacets));
		// The count is stored as an integer so the parameter carries which kind of value it is;
		// setRangeFacets reads the same number.
		paramDetails.add(stringTable[2], BInteger.make(parameterCount));
		paramDetails.add(stringTable[0], BBoolean.make(true));
		// Counts outside 1 to 5 leave the parameter without any range values.
		setRangeFacets(paramDetails, parameterCount);
		return paramDetails;
	}

	/**
	 * @param category
	 * @param utilClass
	 *            adds the hour and minute params to the category
	 * @throws Exception
	 */
	private final void addHourMinuteParams(final BCategoryDetailsConfig category, final BUtilityClass utilClass) throws Exception {
		final String categoryFacets = stringTable[1];
		category.setCategoryFacets(BFacets.make(categoryFacets));
		String shourText = utilClass.getTextFromLexicon(stringTable[64]);
		category.add(shourText, createParamDetails(shourText, 1));
		String minuteText = utilClass.getTextFromLexicon(stringTable[63]);
		category.add(minuteText, createParamDetails(minuteText, 2));
	}

	/**
	 * Setting the Range Facets Information
	 * 
	 * @param paramDetails
	 * @param paramCount
	 */
	private final void setRangeFacets(final BParamDetailsConfig paramDetails, int paramCount) {
		// Each count adds four values: an integer 0, a step of BEnumIncrementDecrementValue.One,
		// and two float bounds. Count 1 gives 0 to 23 and count 2 gives 0 to 59; these are the
		// hour and minute counts passed by addHourMinuteParams.
		if (paramCount == 1) {
			paramDetails.add(stringTable[52], BInteger.make(0));
			paramDetails.add(stringTable[70], BInteger.make(BEnumIncrementDecrementValue.One.getOrdinal()));
			paramDetails.add(stringTable[71], BFloat.make(0.0F));
			paramDetails.add(stringTable[72], BFloat.make(23.0F));
		}
		if (paramCount == 2) {
			paramDetails.add(stringTable[52], BInteger.make(0));
			paramDetails.add(stringTable[70], BInteger.make(BEnumIncrementDecrementValue.One.getOrdinal()));
			paramDetails.add(stringTable[71], BFloat.make(0.0F));
			paramDetails.add(stringTable[72], BFloat.make(59.0F));
		}
		// Count 3 gives 1 to 31, count 4 gives 1 to 12 and count 5 gives 2008 to 2099, matching
		// the day, month and year calls in addDateParams.
		if (paramCount == 3) {
			paramDetails.add(stringTable[52], BInteger.make(0));
			paramDetails.add(stringTable[70], BInteger.make(BEnumIncrementDecrementValue.One.getOrdinal()));
			paramDetails.add(stringTable[71], BFloat.make(1.0F));
			paramDetails.add(stringTable[72], BFloat.make(31.0F));
		}
		if (paramCount == 4) {
			paramDetails.add(stringTable[52], BInteger.make(0));
			paramDetails.add(stringTable[70], BInteger.make(BEnumIncrementDecrementValue.One.getOrdinal()));
			paramDetails.add(stringTable[71], BFloat.make(1.0F));
			paramDetails.add(stringTable[72], BFloat.make(12.0F));
		}
		if (paramCount == 5) {
			paramDetails.add(stringTable[52], BInteger.make(0));
			paramDetails.add(stringTable[70], BInteger.make(BEnumIncrementDecrementValue.One.getOrdinal()));
			paramDetails.add(stringTable[71], BFloat.make(2008.0F));
			paramDetails.add(stringTable[72], BFloat.make(2099.0F));
		}
	}

	/**
	 * @param category
	 * @param utilClass
	 *            adds the timeParam To the Category Information
	 * @throws Exception
	 */
	private final void addTimeParam(final BCategoryDetailsConfig category, final BUtilityClass utilClass) throws Exception {
		// Sets the same tenant view and edit rules as createParamDetails, but stores a count of 0
		// and adds no range values.
		String categoryFacets = stringTable[1];
		category.setCategoryFacets(BFacets.make(categoryFacets));
		final BParamDetailsConfig paramDetails = new BParamDetailsConfig();
		paramDetails.setParameterType(BEnumParameterTypeDrpDown.Time);
		if (tenantTimeViewRadio.isSelected()) {
			paramDetails.setViewableByTenant(true);
			if (skipFlag)
				paramDetails.setViewableByTenant(false);
		}

		else
			paramDetails.setViewableByTenant(false);
		if (tenantTimeViewRadio.isSelected() && tenantTimeEditRadio.isSelected()) {
			paramDetails.setEditableByTenant(true);
			if (skipFlag)
				paramDetails.setEditableByTenant(false);
		}

		else
			paramDetails.setEditableByTenant(false);
		// The parameter name and the key it is added under both come from the same lexicon key
		// used for timeText in updateCategories, so the time category holds one parameter named
		// like the category.
		paramDetails.setParameterName(utilClass.getTextFromLexicon(stringTable[3]));
		paramDetails.setOriginalParamName(utilClass.getTextFromLexicon(stringTable[3]));
		String paramFacets = stringTable[1];
		paramDetails.setParamFacets(BFacets.make(paramFacets));
		paramDetails.add(stringTable[2], BInteger.make(0));
		paramDetails.add(stringTable[0], BBoolean.make(true));
		category.add(utilClass.getTextFromLexicon(stringTable[3]), paramDetails);
	}

	/**
	 * Makes this the container's active pane, resets Zio radio enablement from the selected model,
	 * loads the schedule config from the session and then redraws every selection through
	 * initializeWidgets.
	 */
	public void load() throws StepContainerException {

		((BKFContainer) getContainer()).setActivePane(this);

		// Reads the model from the general settings of the same session bean that holds the
		// schedule config.
		BGeneralSettingsConfig generalSettings = ((BSBusWallModule) controller.getSession(sessionId).getBean(kfBeanName)).getKFConfiguration().getGeneralSettingsConfig();
		// by default enable the Zio buttons
		setRadiosEnabled(true);
			// Model ordinals 9, 10, 11 and 12 disable only the Zio schedule pair; the Zio time
			// pair stays enabled from the call just above.
			if (generalSettings.getModelSelected().getOrdinal() == 11
					|| generalSettings.getModelSelected().getOrdinal() == 12 || generalSettings.getModelSelected().getOrdinal()
					== 9 || generalSettings.getModelSelected().getOrdinal() == 10) {
				zioScheduleEditRadio.setEnabled(false);
				zioScheduleNoEditRadio.setEnabled(false);
			}
		

		// Must come before initializeWidgets, which reads this field and would fail while it is
		// still null.
		scheduleConfig = ((BSBusWallModule) controller.getSession(sessionId).getBean(kfBeanName)).getKFConfiguration().getScheduleConfig();

		// Clears the error text set in makeStaticReferences each time the pane is loaded.
		messageLabel.setText("");
		initializeWidgets();
	}

	/**
	 * @param enabled
	 *            sets the Zio Radio Buttons to Enable value
	 */
	private final void setRadiosEnabled(final boolean enabled) {
		// Affects only the four Zio radios; tenant radios keep their enablement, which
		// initializeWidgets sets.
		zioScheduleEditRadio.setEnabled(enabled);
		zioScheduleNoEditRadio.setEnabled(enabled);
		zioTimeEditRadio.setEnabled(enabled);
		zioTimeNoEditRadio.setEnabled(enabled);
	}

	public void unload() throws StepContainerException {
		super.unload();
	}

	/**
	 * Submits the widget state through the apply request and reports the result with a warning
	 * dialog, then reloads the scheduleConfig field from the response session.
	 */
	private final void handleApply(final BWidgetEvent e) {
		final IUIFwRequest request = controller.createRequest(sessionId, applyRequestName);
		copyFromWidgets((BScheduleConfig) request.getBean(scheduleBeanName));
		final UIFwResponse response = (UIFwResponse) controller.submitRequest(request);
		// The forward name is compared without regard to case to decide success.
		if (response.getForwardCfg().getName().equalsIgnoreCase(successForwardName)) {
			// After a successful apply a warning is shown only when the event came from the type 2
			// or type 3 schedule radio.
			if (e.getWidget().equivalent(scheduleType2Radio) || e.getWidget().equivalent(scheduleType3Radio))
				BDialog.warning(this, BUtilityClass.lx.getText(stringTable[67]), BUtilityClass.lx.getText(stringTable[69]));
			// With skipFlag false a successful apply refreshes the field and returns here, so the
			// failure dialog below is not shown.
			if (!skipFlag) {
				scheduleConfig = ((BSBusWallModule) response.getSession().getBean(kfBeanName)).getKFConfiguration().getScheduleConfig();
				return;
			}
		}

		// Any other forward name leads to the failure dialog, yet the field is still refreshed
		// from the response session just below.
		if (!response.getForwardCfg().getName().equalsIgnoreCase(successForwardName)) {
			BDialog.warning(this, BUtilityClass.lx.getText(stringTable[67]), BUtilityClass.lx.getText(stringTable[68]));
		}
		scheduleConfig = ((BSBusWallModule) response.getSession().getBean(kfBeanName)).getKFConfiguration().getScheduleConfig();
		return;
	}

	/**
	 * Removes only the last occurrence of ch: "12:30" with ':' gives "1230". When ch is absent
	 * lastIndexOf returns -1 and substring(0, -1) throws StringIndexOutOfBoundsException; a null s
	 * throws NullPointerException.
	 */
	private final String removeCharAt(final String s, final char ch) {
		return new StringBuffer(s.substring(0, s.lastIndexOf(ch))).append(s.substring(s.lastIndexOf(ch) + 1, s.length())).toString();
	}

	/**
	 * Writes the six view and edit flags straight from the current selections into the bean it is
	 * given, not into the scheduleConfig field.
	 */
	private final void copyFromWidgets(final BScheduleConfig scheduleConfig) {
		scheduleConfig.setScheduleEditableByZio(zioScheduleEditRadio.isSelected());
		scheduleConfig.setCntlrTimeEditableByZio(zioTimeEditRadio.isSelected());
		scheduleConfig.setScheduleViewableByTenant(tenantScheduleViewRadio.isSelected());
		scheduleConfig.setScheduleEditableByTenant(tenantScheduleEditRadio.isSelected());
		scheduleConfig.setTimeViewableByTenant(tenantTimeViewRadio.isSelected());
		scheduleConfig.setTimeEditableByTenant(tenantTimeEditRadio.isSelected());
		// The type checks run in order 0 to 3, so a later selected radio overwrites an earlier
		// one; if none is selected the bean keeps its earlier schedule type.
		if (scheduleType0Radio.isSelected())
			scheduleConfig.setScheduleType(BEnumScheduleType.make(0));
		if (scheduleType1Radio.isSelected())
			scheduleConfig.setScheduleType(BEnumScheduleType.make(1));
		if (scheduleType2Radio.isSelected())
			scheduleConfig.setScheduleType(BEnumScheduleType.make(2));
		if (scheduleType3Radio.isSelected())
			scheduleConfig.setScheduleType(BEnumScheduleType.make(3));
	}

	public void save() {
	}

	/**
	 * Sends the widget state under a different request name from handleApply and ignores the
	 * response, so no dialog is shown and the scheduleConfig field is not refreshed.
	 */
	private final void submitSchedule() {
		final IUIFwRequest request = controller.createRequest(sessionId, stringTable[46]);
		copyFromWidgets((BScheduleConfig) request.getBean(scheduleBeanName));
		controller.submitRequest(request);
	}

	// Accessors used by the radio button handlers of this package
	String getSessionId() {
		return sessionId;
	}

	UIFwController getController() {
		return controller;
	}

	final void handleEvent(final BWidgetEvent e) {
		BScheduleScreenPane.this.handleApply(e);
	}

	final void submitFromPane() {
		BScheduleScreenPane.this.submitSchedule();
	}

	final String removeCharAtForPane(final String value, final char ch) {
		return BScheduleScreenPane.this.removeCharAt(value, ch);
	}

	/**
	 * Returns null if called before load has run.
	 */
	BScheduleConfig getScheduleConfig2() {
		return BScheduleScreenPane.this.scheduleConfig;
	}

	final void syncCategoryForPane(final boolean flag) {
		BScheduleScreenPane.this.syncCategory(flag);
	}

	final void savePreviousDayForPane(final boolean overrideFlag, final BEnum previousDaySchedule) {
		BScheduleScreenPane.this.savePreviousDaySchedule(overrideFlag, previousDaySchedule);
	}

	final void updateCategoriesForPane(final boolean isTimeEdit) {
		BScheduleScreenPane.this.updateCategories(isTimeEdit);
	}

	BRadioButton getZioTimeEditRadio() {
		return BScheduleScreenPane.this.zioTimeEditRadio;
	}

	BRadioButton getTenantScheduleEditRadio() {
		return BScheduleScreenPane.this.tenantScheduleEditRadio;
	}

	BRadioButton getTenantScheduleNoEditRadio() {
		return BScheduleScreenPane.this.tenantScheduleNoEditRadio;
	}

	BRadioButton getTenantTimeEditRadio() {
		return BScheduleScreenPane.this.tenantTimeEditRadio;
	}

	BRadioButton getTenantTimeNoEditRadio() {
		return BScheduleScreenPane.this.tenantTimeNoEditRadio;
	}

	/**
	 * Runs from the constructor, before any widget exists, so only names and session objects are
	 * set here; labels stay null until makeStaticReferences.
	 */
	private final void initFields() {
		controller = BSBusConfigDialog.uiController;
		sessionId = BSBusConfigDialog.sessionId;
		messageLabel = null;
		descriptionLabel = null;
		final BUtilityClass utilClass = new BUtilityClass();
		// The error text is fetched from the lexicon once per pane instance.
		errorText = utilClass.getTextFromLexicon(stringTable[50]);
		scheduleBeanName = stringTable[47];
		applyRequestName = stringTable[48];
		kfBeanName = stringTable[28];
		successForwardName = stringTable[49];
	}

	/**
	 * Built when the class is initialised; every entry goes through toXorChars and then
	 * decodeString, and the code reads entries only by fixed index.
	 */
	private static final String[]	stringTable		= {

			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")) };

	/**
	 * Changes the array only for a one-character string, XORing that character with 3; empty
	 * strings come back as an empty array and longer strings unchanged.
	 */
	private static char[] toXorChars(String pString) {
		char[] pChars = pString.toCharArray();
		if (pChars.length < 2) {
			if (pChars.length == 0)
				return pChars;
			pChars[0] ^= 3;
		}
		return pChars;
	}

	private static String decodeString(char[] pChars) {

		// Walks the array once and rewrites each char in place, so the array passed in is changed.
		for (int j = pChars.length, i = 0; j > i; i++) {
			char c1 = pChars[i];

			// The XOR key for each char is picked by its index modulo 5, so keys repeat every five
			// chars.
			switch (i % 5) {
				case 0:
					c1 = (char) (c1 ^ 0x21);
					break;

				case 1:
					c1 = (char) (c1 ^ 0x01);
					break;

				case 2:
					c1 = (char) (c1 ^ 0x07);
					break;

				case 3:
					c1 = (char) (c1 ^ 0x35);
					break;

				default:
					c1 = (char) (c1 ^ 0x03);
					break;
			}

			pChars[i] = c1;
		}

		// Interning makes entries with equal text share one String instance in the pool.
		return new String(pChars).intern();
	}

}
