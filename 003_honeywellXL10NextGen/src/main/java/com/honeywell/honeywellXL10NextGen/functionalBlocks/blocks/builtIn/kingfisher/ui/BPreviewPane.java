package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import com.honeywell.generic.ui.framework.IUIFwRequest;
import com.honeywell.generic.ui.framework.UIFwController;
import com.honeywell.generic.ui.framework.UIFwResponse;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusConfigDialog;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusWallModule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BPreviewDetailsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.simulationui.BDisplaySegments;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.StepContainerException;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BButton;
import javax.baja.ui.BLabel;
import javax.baja.ui.BRadioButton;
import javax.baja.ui.BWidget;
import javax.baja.ui.ToggleCommand;
import javax.baja.ui.ToggleCommandGroup;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.pane.BBorderPane;

/*
 * Class Name		: BPreviewPane
 * Class Description: This class represents Preview  Pane for KF Module in UI. 
 * 					  This will contain the functionality to display simulation view 
 * 					  as per user configuration in KF Module. Preview
 *                    Details grid will be refreshed depending upon the 
 *                    working scenario.  
 */

/**
 * Class representing the Preview  Pane for KF Module in UI. This will
 * contain the functionality to display simulation view  as per user
 * configuration in KF Module. Preview Details grid will be refreshed
 * depending upon the  working scenario.
 */

public class BPreviewPane extends BKFPaneBase {

	// DATA MEMBERS

	ToggleCommandGroup toggleGroup;

	UIFwController controller;

	static Class classCache; // Cache storage for Type management

	private static final String[] encodedStrings;

	String sessionId;

	// SIMULATION LAYOUT WIDGETS
	BPreviewDetailsConfig previewDetailsConfig;

	BBorderPane segmentsPane;
	BDisplaySegments displaySegments;
	BWidget segmentsWidget;
	BButton leftKey, middleKey, rightKey;
	BRadioButton tenantRadio, otherRadio;
	BLabel leftLabel, middleLabel;

	// MESSAGE PANE WIDGETS
	BBorderPane messagePane;
	BLabel titleLabel, statusLabel;
	BButton retryButton, secondaryButton, actionButton;

	public Type getType() {
		return TYPE;
	}

	public void makeStaticReferences(BWidget widget) {

		BFont boldFont = BFont.make(encodedStrings[9], 11,
				1);
		messagePane = (BBorderPane) widget.get(encodedStrings[3]);
		messagePane.setBorder(BBorder.none);

		// Title Label Panel
		titleLabel = (BLabel) widget.get(encodedStrings[10]);
		titleLabel.setFont(BFont.make(encodedStrings[5]));
		titleLabel.setHalign(BHalign.left);

		// Status Message Panel
		leftLabel = (BLabel) widget.get(encodedStrings[8]);
		leftLabel.setBackground(BBrush.makeSolid(BColor.black));
		middleLabel = (BLabel) widget.get(encodedStrings[0]);
		middleLabel.setBackground(BBrush.makeSolid(BColor.black));

		// Status label in status panel
		statusLabel = (BLabel) widget.get(encodedStrings[2]);
		statusLabel.setFont(boldFont);
		statusLabel.setVisible(false);

		// Retry button in status panel
		retryButton = (BButton) widget.get(encodedStrings[4]);
		retryButton.setVisible(false);

		actionButton = (BButton) widget.get(encodedStrings[13]);
		actionButton.setVisible(false);

		secondaryButton = (BButton) widget.get(encodedStrings[14]);
		secondaryButton.setVisible(false);

		segmentsPane = (BBorderPane) widget.get(encodedStrings[11]);

		// loading simulationView object here
		displaySegments = new BDisplaySegments();
		segmentsWidget = displaySegments.init();
		segmentsPane.setContent(segmentsWidget);
		segmentsPane.setBorder(BBorder.none);

		// Getting current segment keys(Left key, middle key, right key)
		leftKey = displaySegments.getLeftKey();
		middleKey = displaySegments.getMiddleKey();
		rightKey = displaySegments.getRightKey();

		// Radio Buttons
		tenantRadio = (BRadioButton) widget.get(encodedStrings[7]);
		tenantRadio.setCommand(
				new ToggleCommand(tenantRadio, encodedStrings[6]), false,
				false);

		tenantRadio.setSelected(true);
		otherRadio = (BRadioButton) widget.get(encodedStrings[1]);
		otherRadio.setSelected(false);

		otherRadio.setCommand(
				new ToggleCommand(otherRadio, encodedStrings[12]),
				false, false);

		toggleGroup = new ToggleCommandGroup();
		toggleGroup.add((ToggleCommand) tenantRadio.getCommand());
		toggleGroup.add((ToggleCommand) otherRadio.getCommand());

		// calling these methods to populate the key lists so as to subscribed
		displaySegments.populateLeftKeysList();
		displaySegments.populateMiddleKeysList();
		displaySegments.populateRightKeysList();

		// Key Listeners
		new PreviewCommandListener(this).subscribe(leftKey);

		new MiddleKeySubscriber(this).subscribe(middleKey);

		new PreviewRequestListener(this).subscribe(rightKey);

		new TenantRadioSubscriber(this).subscribe(tenantRadio);

		new OtherRadioSubscriber(this).subscribe(otherRadio);

		// Retry Button Subscriber
		new RetryButtonSubscriber(this).subscribe(retryButton);
	}

	// Method for the Callback
	public void load() throws StepContainerException {

		super.load();

		// Setting the preview Details pane as active
		((BKFContainer) getContainer()).setActivePane(this);
		((BKFContainer) getContainer()).getPreview()
				.setEnabled(false);
		// Creating an IUIFwRequest object for this pane
		IUIFwRequest request = controller.createRequest(sessionId,
				encodedStrings[17]);
		// Getting previewDetails config from session
		previewDetailsConfig = ((BSBusWallModule) request.getSession()
				.getBean(encodedStrings[19])).getKFConfiguration()
				.getPreviewDetailsConfig();

		// Setting previewviewtype
		BPreviewDetailsConfig previewDetailsTemp = (BPreviewDetailsConfig) request
				.getBean(encodedStrings[23]);
		previewDetailsTemp.set(encodedStrings[22],
				BEnumSimulationViewType.Tenant);

		// Setting the Simulation view
		previewDetailsConfig.getProperty(encodedStrings[21]);

		previewDetailsTemp.add(encodedStrings[21], displaySegments);

		// Submitting request to the controller
		UIFwResponse response = (UIFwResponse) controller
				.submitRequest(request);

		// Setting the default Radio Button
		tenantRadio.setSelected(true);
		otherRadio.setSelected(false);

		if (response.getForwardCfg().getName()
				.equalsIgnoreCase(encodedStrings[15])) {
			statusLabel.setText(" "
					+ new BUtilityClass()
							.getTextFromLexicon(encodedStrings[24])
							.toString());
			statusLabel.setVisible(true);
			statusLabel.setHalign(BHalign.make(0));
			statusLabel.setForeground(BBrush.makeSolid(BColor.darkRed));
			retryButton.setVisible(true);
			retryButton.setEnabled(true);
			return;
		}

		if (response.getForwardCfg().getName()
				.equalsIgnoreCase(encodedStrings[16])) {
			String label = ((BSBusWallModule) controller
					.getSession(sessionId)
					.getBean(encodedStrings[19]))
					.getKFConfiguration().getGeneralSettingsConfig()
					.getModelSelected().getTag() == null ? encodedStrings[20]
							: "";

			label = BUtilityClass.lx.getText(encodedStrings[26])
					+ '\n'
					+ BUtilityClass.lx.getText(encodedStrings[25]);
			statusLabel.setText(label);
			statusLabel.setVisible(true);
			statusLabel.setHalign(BHalign.make(0));
			statusLabel.setForeground(BBrush.makeSolid(BColor.darkRed));
			retryButton.setVisible(false);
			return;
		}

		if (response.getForwardCfg().getName()
				.equalsIgnoreCase(encodedStrings[18])) {
			statusLabel.setText("");
			statusLabel.setVisible(false);
			retryButton.setVisible(false);
		}

	}

	/**
	 * Called when the tree node represented by this pane is unloaded from the
	 * Browser.
	 */
	public void unload() throws StepContainerException {
		super.unload();

		((BKFContainer) getContainer()).getPreview()
				.setEnabled(true);
		// Creating an IUIFwRequest object for leaving this pane
		IUIFwRequest request = controller.createRequest(sessionId,
				encodedStrings[27]);
		// Submitting request to the controller
		controller.submitRequest(request);

	}

	// RESET PANE

	/**
	 * Re-enables the preview command of the container.
	 **/
	public void reset() {
		enablePreview();
	}

	private final void enablePreview() {
		((BKFContainer) getContainer()).getPreview()
				.setEnabled(true);
	}

	// TYPE LOADING ROUTINE
	static Class loadClassForName(final String className,
			final boolean resolve) {
		try {
			final Class clazz = Class.forName(className);
			return resolve ? clazz : clazz.getComponentType();
		} catch (final ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	private final void loadSessionContext() {
		controller = BSBusConfigDialog.uiController;
		this.sessionId = BSBusConfigDialog.sessionId;
	}

	// CONSTRUCTOR
	/**
	 * Reads the session context of the running UI Controller.
	 * 
	 */

	public BPreviewPane() {
		loadSessionContext();
	}

	// STRING DECODERS
	/**
	 * Decodes the encrypted string
	 * 
	 * @param encodedData
	 *            encrypted data
	 * 
	 */

	private static char[] decodeChars(final String encodedData) {

		final char[] _encodedChars = encodedData.toCharArray();
		int _length;
		// an empty input keeps looping here
		do {
			_length = _encodedChars.length;
			if (_length >= 2) {
				return _encodedChars;
			}
		} while (_length == 0);
		_encodedChars[0] = (char) (_encodedChars[0] ^ 0x50);
		return _encodedChars;
	}

	// DECODE CHARACTERS IN THE STRING ARRAY
	/**
	 * Decrypts the characters passed in a char array
	 * 
	 * @param dataChars
	 *            encrypted elements in a char array
	 * 
	 */

	private static String decodeString(char[] dataChars) {
		final int _length = dataChars.length;

		int _index = 0;

		// the first character is always decoded, so an empty array fails
		do {
			int _key;
			switch (_index % 5) {
			case 0:
				_key = 31;
				break;
			case 1:
				_key = 47;
				break;
			case 2:
				_key = 78;
				break;
			case 3:
				_key = 91;
				break;
			default:
				_key = 80;
				break;
			}
			dataChars[_index] = (char) (dataChars[_index] ^ _key);
			_index++;
		} while (_index < _length);
		return new String(dataChars).intern();
	}

	public static final Type TYPE;
	static {

		encodedStrings = new String[] {
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")) };
	}

	static {
		Class clazz = classCache;
		if (clazz == null) {
			clazz = loadClassForName(decodeString(decodeChars("")),
					false);
			classCache = clazz;
		}
		TYPE = Sys.loadType(clazz);
	}
}
