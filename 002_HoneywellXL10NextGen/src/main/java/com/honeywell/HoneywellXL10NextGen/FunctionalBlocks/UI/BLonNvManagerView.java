/*
 * Builds the workbench view for managing the network variables of an application and the software
 * points tied to them: a tree table of NVs sits above a point table, and each has a header and a
 * button bar. doLoadValue binds the view to an application. It resolves the root application, the
 * resource manager and the device and network flags, installs both table models and tallies SNVT
 * usage into nvUsageCounts. Button and table listeners reach the private handlers through the
 * static *Action bridges. Each handler first runs a busy check, and the ones that change logic
 * also run an engineering-mode check; if either throws, the exception text is shown and the
 * handler stops. Most handlers rely on spyder, resourceManager and nvUsageCounts having been set
 * during load.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.BPointAdder;
import com.honeywell.honeywellXL10NextGen.deviceModes.common.ui.BSpyderComponentView;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.BSoftwarePointTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.BUserInputDialog;
import com.honeywell.honeywellXL10NextGen.points.ui.BXL10PointDialogUI;
import com.honeywell.honeywellXL10NextGen.points.ui.BSpyderXL10PointDialogUI;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.FunctionalBlockUIUtil;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BLonSpyder;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.nv.BNVManager;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.nv.BXL10NextGenNci;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.nv.BXL10NextGenNvi;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.nv.BXL10NextGenNvo;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.nv.INetworkVariable;
import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;
import com.honeywell.honeywellXL10NextGen.points.BInputPoint;
import com.honeywell.honeywellXL10NextGen.points.BOutputPoint;
import com.honeywell.honeywellXL10NextGen.points.BXL10NextGenPointType;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager.BIResourceManager;
import com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager.IResourceManager;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BLogicModifiedEnum;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.validation.IValidator;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.library.BILibItem;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.gx.BImage;
import javax.baja.gx.BInsets;
import javax.baja.gx.BSize;
import javax.baja.lonworks.BDynamicDevice;
import javax.baja.lonworks.BNetworkConfig;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLink;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Knob;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BToolBar;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BOrientation;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BCanvasPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BFlowPane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BSplitPane;
import javax.baja.ui.treetable.BTreeTable;
import javax.baja.ui.treetable.TreeTableModel;
import javax.baja.util.Array;
import javax.baja.workbench.view.BWbComponentView;

/**
 * BLonNvManager is the View class of LonManager. This is used to display the
 * Manager for the Network Variables.
 */

public class BLonNvManagerView extends BSpyderComponentView {
	/**
	 * Returns the TYPE that the static initializer registers from this class.
	 */
	public Type getType() {
		return TYPE;
	}

	/**
	 * Static bridge that lets code holding only a view reference run the private add-points
	 * handler.
	 */
	static final void addPointsAction(BLonNvManagerView self) {
		self.addPoints();
	}

	/**
	 * Static bridge to getSelectedObjects; it can return null in the same cases that method does.
	 */
	static final BObject[] selectedObjectsAction(BLonNvManagerView self) {
		return self.getSelectedObjects();
	}

	/**
	 * Static bridge that starts NV/NC creation through openNvNcSelector.
	 */
	static final void openNvNcSelectorAction(BLonNvManagerView self) {
		self.openNvNcSelector();
	}

	/**
	 * Static bridge to the NV edit handler.
	 */
	static final void editNvAction(BLonNvManagerView self) {
		self.editNv();
	}

	/**
	 * Static bridge to the NV delete handler.
	 */
	static final void deleteNvAction(BLonNvManagerView self) {
		self.deleteNv();
	}

	/**
	 * Passes the widget through so that the grouping dialogs are parented to it.
	 */
	static final void groupPointsAction(BLonNvManagerView self, BWidget paramBComponent) {
		self.groupPointsAsNv(paramBComponent);
	}

	/**
	 * Passes the widget through as the parent of the point edit dialog.
	 */
	static final void editPointAction(BLonNvManagerView self, BWidget paramBComponent) {
		self.editPoint(paramBComponent);
	}

	/**
	 * Passes the widget through as the parent of the hide confirmation.
	 */
	static final void hidePointAction(BLonNvManagerView self, BWidget paramBComponent) {
		self.hidePoint(paramBComponent);
	}

	// DECLARE THE COMPONENTS WITHIN THE VIEW
	BTreeTable nvTable; // Table to display the NV
	/**
	 * Lower table; every point handler reads its selection, and handlers that change points
	 * refresh it afterwards.
	 */
	BSoftwarePointTable pointTable; // Table to display the points
	BButton addNvButton; // Add NV button
	BButton editNvButton; // Edit NV button
	BButton deleteNvButton; // DeleteNV button
	BButton addPointsButton; // Add points
	/**
	 * Button to Edit Point
	 */
	BButton editPointButton; // Button to Edit Point
	/**
	 * Button to hide Point
	 */
	BButton hidePointButton; // Button to Hide Point
	/**
	 * Button to create NV Group
	 */
	BButton groupPointsButton;// Button to create NV Group
	// panes and splitters for the main display window
	BEdgePane topPane;
	/**
	 * Lower half of mainSplit, holding the point header, the point table and the point buttons.
	 */
	BEdgePane bottomPane;
	/**
	 * Vertical split between the NV pane and the point pane, starting at 50.
	 */
	BSplitPane mainSplit;
	/**
	 * Created lazily on the first doLoadValue and then reused, so reloading does not rebuild the
	 * title area.
	 */
	BSplitPane outerSplit;
	/**
	 * Device component, set only when doLoadValue finds a device; while it is null the handlers
	 * skip the busy checks and getViewToolBar returns null.
	 */
	private BLonSpyder spyder;

	// GLOBAL VARIABLES FOR THE CLASS
	boolean needsReload;
	// flag to control reload of the NV manager
	/**
	 * Boolean for resolving the points
	 */
	boolean hasResolveError; // flag to signal error while resolving the points
	/**
	 * IApplication into the NV Manager View
	 */
	BIApplication rootApp; // IApplication into the NV Manager View
	/**
	 * The loaded application, which can be a sub-application, while rootApp is the top of its
	 * tree; creation, grouping and logic-modified calls use app, and counting, validation and the
	 * NV model use rootApp.
	 */
	BIApplication app;
	// IApplication into the NV Manager View as the primary IApplication can be
	// the Subapp also
	IValidator validator; // IValidator pointer
	/**
	 * Map to maintain SNVT and its count
	 */
	Map nvUsageCounts; // Map to maintain SNVT and its count
	/**
	 * Set by checkDeviceAndResources; it gates resource checks, derivation of spyder, the toolbar
	 * and the compile-status updates in removeNv.
	 */
	boolean hasDevice; // Boolean for device
	/**
	 * Boolean for presence of Network
	 */
	boolean hasNetwork; // Boolean for presence of Network
	/**
	 * Boolean for Resource Manager
	 */
	boolean resourceCheckEnabled;
	/**
	 * Taken from app during load; its parent's parent is treated as the device when bindings are
	 * checked or removed, and its memory figures are updated after a delete.
	 */
	BIResourceManager resourceManager; // Resource Manager

	/**
	 * 
	 * Gets and leases the resource manager once validation is complete.
	 */
	public void validateComplete() {
		// Re-reads the resource manager from the root application and leases it with depth 2 so it
		// stays loaded while this view uses it.
		resourceManager = rootApp.getResourceManagerObject();
		((BComponent) resourceManager).lease(2);
	}

	/**
	 * Builds a section header: a prefix text followed by the given text, white on dark grey
	 * (102,102,102), left aligned.
	 */
	private final BWidget createHeaderLabel(String labelText) {
		// The header text is index 65 followed by the caller's label.
		BLabel label = new BLabel(encodedStrings[65] + labelText);
		label.setBackground(BBrush.makeSolid(BColor.make(102, 102, 102)));
		label.setForeground(BBrush.makeSolid(BColor.white));
		label.setFont(BFont.make(encodedStrings[64]));
		label.setHalign(BHalign.left);
		return label;
	}

	/**
	 * Lays the buttons out right-aligned in a flow pane with 5 pixel gaps, wraps the flow in a 5
	 * pixel border and places it on a 600x40 canvas that is itself right-aligned.
	 */
	private final BWidget createButtonBar(BButton[] buttons) {
		int hgap = 5;
		int vgap = 5;
		BGridPane dummygrid = new BGridPane(1);
		BFlowPane buttonflow = new BFlowPane(BHalign.right, hgap, vgap);
		for (int i = 0; i < buttons.length; i++) {
			// The buttons are added in array order, which is the order they appear in the bar.
			buttonflow.add(null, buttons[i]);
		}
		// The canvas fixes the bar's view size so both button bars keep the same height.
		BCanvasPane canvasflow = new BCanvasPane();
		canvasflow.setViewSize(BSize.make(600, 40));
		canvasflow.setHalign(BHalign.right);
		BBorderPane border = new BBorderPane(buttonflow, BInsets.make(hgap));
		canvasflow.add(null, border);

		return canvasflow;
	}

	/**
	 *	Add points
	 */
	private final void addPoints() {
		BObject objArray[];

		try {
			// The busy checks run only when a device is present. Their return values are not used;
			// a LocalizableRuntimeException from either call is what stops the action.
			if (spyder != null) {
				BUtilityClass.isDownloadOrUploadInProgress(spyder);
				((BIMacro) app).isInEngineeringMode(BLogicModifiedEnum.xl10_AdditionOfBlock, spyder);
			}
		} catch (LocalizableRuntimeException exp) {
			BDialog.error(pointTable, encodedStrings[3], exp.getMessage());
			return;
		}
		// Column 2 of the NV table holds the row's reference type, column 0 its name and column 1
		// its NV kind; every handler here reads these same columns.
		TreeTableModel treeTableModel = (TreeTableModel) nvTable.getTreeTableModel(); // Get
																						// TableModel
		int rowNum = nvTable.getSelection().getRow(); // Get the selected Row
		// With no row selected (-1) the reference-type check is skipped and getSelectedObjects
		// alone decides whether there is anything to add.
		if (rowNum != -1) {

			String refType = treeTableModel.getValueAt(rowNum, 2).toString();
			// Rows with either of these two reference types cannot have points added, and a
			// message naming the type and the row's name is shown instead.
			if (refType.equalsIgnoreCase(encodedStrings[17])
					|| refType.equalsIgnoreCase(encodedStrings[16])) {
				BDialog.message(deleteNvButton, encodedStrings[13] + refType + encodedStrings[15]
						+ treeTableModel.getValueAt(rowNum, 0).toString() + encodedStrings[14]);
				return;
			}
		}

		objArray = getSelectedObjects(); // Get the selected objects array
		// A null result means either nothing usable was selected or a bound ord failed to resolve;
		// only the second case shows an error.
		if (objArray == null) { // Objects array is null
			if (hasResolveError) { // Flag to signal error while resolving the
									// points
				BDialog.error(pointTable, encodedStrings[3], encodedStrings[12]);
				// The flag is cleared here so the error is reported once and the next selection
				// starts clean.
				hasResolveError = false;
			}
			return;
		}
		// The wizard gets the selected fields and the current application, and opens at 100,100
		// with a size of 600x400.
		BPointAdder wizard = new BPointAdder(this, objArray, app); // Launch
																	// Point
																	// adder
		wizard.open(100.0, 100.0, 600.0, 400.0);
		((BIMacro) app).logicModified(BLogicModifiedEnum.xl10_AdditionOfBlock, spyder);
		// The refresh and the logic-modified mark above happen after the wizard call whatever the
		// user did inside it.
		pointTable.refreshTable(objArray.length); // Refresh table to updated
													// points
	}

	/**
	 * 
	 * This method opens NvNcSelector Dialog
	 */
	private final void openNvNcSelector() {
		// Before the creation dialog opens, the device must not be busy and must be in engineering
		// mode for adding a block.
		try {
			if (spyder != null) {
				BUtilityClass.isDownloadOrUploadInProgress(spyder);
				((BIMacro) app).isInEngineeringMode(BLogicModifiedEnum.xl10_AdditionOfBlock, spyder);
			}
		} catch (LocalizableRuntimeException exp) {
			BDialog.error(pointTable, encodedStrings[3], exp.getMessage());
			return;
		}
		// The SNVT tally is rebuilt from the root application so the creation dialog sees current
		// counts, including NVs added since load.
		if (!nvUsageCounts.isEmpty())
			nvUsageCounts.clear();
		countNvSnvtNames((BComponent) rootApp);
		int freeNvCount = 0;
		int freeNvField = 0;
		boolean isDataSizeExceeded = false;
		// Resource limits are checked only with a device and with resource checking enabled;
		// otherwise the dialog opens directly.
		if (resourceCheckEnabled && hasDevice) {
			freeNvCount = ((IResourceManager)resourceManager).getFreeNvCount();
			freeNvField = ((IResourceManager)resourceManager).getFreeNvFieldCount();
			isDataSizeExceeded = BUtilityClass.isSIDataSizeExceeded(app, null, null);
			String msg = null;
			String title = null;
			// Checks run in this order and only the first failure is reported: no free NV slots,
			// then no free NV fields, then data size exceeded.
			if (freeNvCount <= 0) {
				msg = encodedStrings[0];
				title = encodedStrings[1];
			} else if (freeNvField <= 0) {
				msg = encodedStrings[7];
				title = encodedStrings[5];
			} else if (isDataSizeExceeded) {
				msg = encodedStrings[6] + new BUtilityClass().getTextFromLexicon(encodedStrings[4]);
				title = new BUtilityClass().getTextFromLexicon(encodedStrings[2]);
			}
			if (msg != null) {
				// The user is warned with an error dialog; a result of 8 abandons creation, and
				// any other result continues to the selector despite the limit.
				int userChoice = BDialog.open(addNvButton, msg, title, 12,
						BDialog.ERROR_ICON);
				if (8 == userChoice)
					return; // Just return from this function.
			}
		}
		// The dialog does all its work in its constructor, so the reference is never used.
		@SuppressWarnings("unused")
		BSelectNvNcCreation dialog = new BSelectNvNcCreation(this.addNvButton, (BComponent) app,
				this.nvTable, this.nvUsageCounts);
	}

	/**
	 * 
	 * This method invokes Edit functionality with the relevant UI on 'Edit'
	 * button press
	 */
	private final void editNv() {
		// Editing only requires the device not to be busy; unlike add and delete it makes no
		// engineering-mode check.
		try {
			if (spyder != null) {
				BUtilityClass.isDownloadOrUploadInProgress(spyder);
			}
		} catch (LocalizableRuntimeException exp) {
			BDialog.error(pointTable, encodedStrings[3], exp.getMessage());
			return;
		}

		TreeTableModel treeTableModel = nvTable.getTreeTableModel();
		int rowNum = nvTable.getSelection().getRow();
		if (rowNum != -1) {

			// Only rows whose node subject is an INetworkVariable can be edited; any other row
			// does nothing.
			if (!(nvTable.getTreeTableModel().rowToNode(rowNum).getSubject() instanceof INetworkVariable)) {
				return;
			}

			String refType = nvTable.getTreeTableModel().getValueAt(rowNum, 2).toString();
			String nvsnvtName = nvTable.getTreeTableModel().getValueAt(rowNum, 3).toString();

			// Rows of this reference type cannot be edited, and a message naming the type and the
			// row's name is shown.
			if (refType.equalsIgnoreCase(encodedStrings[17])) {
				BDialog.message(editNvButton,
						encodedStrings[58] + refType + encodedStrings[15]
								+ nvTable.getTreeTableModel().getValueAt(rowNum, 0).toString());
				return;
			}

			// The tally is recounted so the edit dialogs check name reuse against the current
			// state.
			if (!nvUsageCounts.isEmpty())
				nvUsageCounts.clear();
			countNvSnvtNames((BComponent) rootApp);
			boolean isNvBound = false;
			// Bindings are looked for only when a network exists; the device is found as the
			// grandparent of the resource manager.
			if (hasNetwork) {
				BComponent networkComponent = (BComponent) ((BComponent) resourceManager).getParent();
				BComponent lonSpyder = (BComponent) networkComponent.getParent();
				isNvBound = checkNvForBindings(treeTableModel.getValueAt(rowNum, 0).toString(),
						treeTableModel.getValueAt(rowNum, 1).toString(), (BDynamicDevice) lonSpyder);
			}

			// A bound NV can still be edited, but only after the user confirms; a result of 8
			// cancels.
			if (isNvBound) {
				String message = treeTableModel.getValueAt(rowNum, 0).toString()
						+ encodedStrings[36];
				String title = treeTableModel.getValueAt(rowNum, 0).toString()
						+ encodedStrings[57];
				int userChoice = BDialog.confirm(editNvButton, message, title);
				if (8 == userChoice) {
					return;
				}
			}

			String snvtName = treeTableModel.getValueAt(rowNum, 0).toString();

			// The NV's parent container is what the dialogs and removal code operate on; a
			// detached NV (null parent) is reported and not edited.
			BComponent lonSpyder = (BComponent) ((BComponent) (INetworkVariable) treeTableModel
					.rowToNode(rowNum).getSubject()).getParent();
			if (lonSpyder == null) {
				BDialog.message(editNvButton,
						encodedStrings[34] + treeTableModel.getValueAt(rowNum, 0).toString());
				return;
			}
			// The dialog is chosen by NV kind in column 1, and the mode passed to it by reference
			// type: the two named types give 2 and 1, everything else gives 0.
			if (treeTableModel.getValueAt(rowNum, 1).toString()
					.compareToIgnoreCase(encodedStrings[30]) == 0) {
				if (refType.equalsIgnoreCase(encodedStrings[16])) {
					@SuppressWarnings("unused")
					BManyToOneNvUi dialog = new BManyToOneNvUi(editNvButton, lonSpyder, snvtName,
							isNvBound, nvTable, 2, resourceManager);
				} else if (refType.equalsIgnoreCase(encodedStrings[42])) {
					@SuppressWarnings("unused")
					BManyToOneNvUi dialog = new BManyToOneNvUi(editNvButton, lonSpyder, snvtName,
							isNvBound, nvTable, 1, resourceManager);
				} else {
					@SuppressWarnings("unused")
					BManyToOneNvUi dialog = new BManyToOneNvUi(editNvButton, lonSpyder, snvtName,
							isNvBound, nvTable, 0, resourceManager);
				}
			} else if (treeTableModel.getValueAt(rowNum, 1).toString()
					.compareToIgnoreCase(encodedStrings[28]) == 0) {
				if (refType.equalsIgnoreCase(encodedStrings[16])) {
					@SuppressWarnings("unused")
					BAddEditNvi addNVIDia = new BAddEditNvi(editNvButton, lonSpyder, snvtName,
							isNvBound, this.nvTable, nvUsageCounts, 2, resourceManager);
				} else if (refType.equalsIgnoreCase(encodedStrings[42])) {
					@SuppressWarnings("unused")
					BAddEditNvi addNVIDia = new BAddEditNvi(editNvButton, lonSpyder, snvtName,
							isNvBound, this.nvTable, nvUsageCounts, 1, resourceManager);
				} else {
					@SuppressWarnings("unused")
					BAddEditNvi addNVIDia = new BAddEditNvi(editNvButton, lonSpyder, snvtName,
							isNvBound, this.nvTable, nvUsageCounts, 0, resourceManager);
				}
			} else if (treeTableModel.getValueAt(rowNum, 1).toString()
					.compareToIgnoreCase(encodedStrings[29]) == 0) {
				if (refType.equalsIgnoreCase(encodedStrings[16])) {
					@SuppressWarnings("unused")
					BAddEditNvo addNVODia = new BAddEditNvo(editNvButton, lonSpyder, snvtName,
							isNvBound, this.nvTable, nvUsageCounts, 2, resourceManager);
				} else if (refType.equalsIgnoreCase(encodedStrings[42])) {
					@SuppressWarnings("unused")
					BAddEditNvo addNVODia = new BAddEditNvo(editNvButton, lonSpyder, snvtName,
							isNvBound, this.nvTable, nvUsageCounts, 1, resourceManager);
				} else {
					@SuppressWarnings("unused")
					BAddEditNvo addNVODia = new BAddEditNvo(editNvButton, lonSpyder, snvtName,
							isNvBound, this.nvTable, nvUsageCounts, 0, resourceManager);
				}
			} else if (treeTableModel.getValueAt(rowNum, 1).toString()
					.compareToIgnoreCase(encodedStrings[27]) == 0) {
				// For configuration NVs, the device's network config fields are synced to the
				// linked points before the dialog opens. This happens only with a device, an
				// effective-mode ordinal other than 1, and a root BApplicationLogic whose compile
				// status is 0 or 1.
				try {
					// Update the Network variable MAP in the NCI object.
					if ((hasDevice == true)
							&& (1 != spyder.getEffectiveMode().getOrdinal())
							&& (rootApp instanceof BApplicationLogic)
							&& (((BApplicationLogic) rootApp).getCompileStatus() == 0 || ((BApplicationLogic) rootApp)
									.getCompileStatus() == 1)) {

						// The network config is looked up on the device by the plain name, but the
						// NCI is looked up on the container by the escaped slot name.
						BNetworkConfig nc = (BNetworkConfig) spyder.get(snvtName);
						BXL10NextGenNci myNci = (BXL10NextGenNci) lonSpyder
								.get(SlotPath.escape(snvtName));
						if (myNci != null && nc != null) {
							// Each field of the NCI names a dnvi, and its value identifies the
							// point to sync into the config.
							Property[] properties = myNci.getFields();
							if (properties != null) {
								Map nviMap = BUtilityClass.getNetworkVariableMap(rootApp);
								for (int index = 0; index < properties.length; index++) {
									String dNviName = properties[index].getName();
									// Get the dnvi name
									BValue value = (BValue) myNci.get(properties[index]); // Linked
																							// Point
									if (value != null) {
										BIOPointInterface dnviObj = null;
										// A field can hold an ord to a linked point, which is
										// resolved in the device's space, or the point object
										// itself.
										if (value instanceof BOrd) { // Linked
																		// point
											dnviObj = (BIOPointInterface) ((BOrd) value)
													.resolve(spyder.getComponentSpace()).get();
										} else if (value instanceof BIOPointInterface) { // While
																							// editing
																							// S/W
																							// Points
																							// if
																							// name
																							// is
																							// changed
											dnviObj = (BIOPointInterface) value;
										}
										if (dnviObj != null) {
											// Fields whose point cannot be found are skipped, so a
											// partial sync is possible.
											spyder.updateNCIField(nc, dNviName, dnviObj, nviMap);
										}
									}
								}
							}
						}
					}
				} catch (Exception e) {
					// Any failure during the sync is only printed, and the edit dialog below still
					// opens.
					e.printStackTrace();
				}
				if (refType.equalsIgnoreCase(encodedStrings[16])) {
					@SuppressWarnings("unused")
					BAddEditNci addNCIDia = new BAddEditNci(editNvButton, lonSpyder, snvtName,
							isNvBound, this.nvTable, nvUsageCounts, 2, resourceManager);
				} else if (refType.equalsIgnoreCase(encodedStrings[42])) {
					@SuppressWarnings("unused")
					BAddEditNci addNCIDia = new BAddEditNci(editNvButton, lonSpyder, snvtName,
							isNvBound, this.nvTable, nvUsageCounts, 1, resourceManager);
				} else {
					// With a reference type that is neither of the two named ones, an NCI whose
					// name equals index 45 opens in mode 3 and every other NCI opens in mode 0.
					if (snvtName.equalsIgnoreCase(encodedStrings[45])) {
						@SuppressWarnings("unused")
						BAddEditNci addNCIDia = new BAddEditNci(editNvButton, lonSpyder, snvtName,
								isNvBound, this.nvTable, nvUsageCounts, 3, resourceManager);
					} else {
						@SuppressWarnings("unused")
						BAddEditNci addNCIDia = new BAddEditNci(editNvButton, lonSpyder, snvtName,
								isNvBound, this.nvTable, nvUsageCounts, 0, resourceManager);
					}
				}
			}
			// Refreshed after every editable selection, even when no dialog was opened.
			pointTable.refreshTable(0);
		}
	}

	private final void deleteNv() {
		// Defaults to removing only the NV, which is also what an unexpected radio value from the
		// dialog leaves in place.
		boolean removeNvOnly = true;
		try {
			// Deleting needs the device to be idle and in engineering mode for removing a block.
			if (spyder != null) {
				BUtilityClass.isDownloadOrUploadInProgress(spyder);
				((BIMacro) app).isInEngineeringMode(BLogicModifiedEnum.xl10_RemovalOfBlock,
						spyder);
			}
		} catch (LocalizableRuntimeException exp) {
			BDialog.error(pointTable, encodedStrings[3], exp.getMessage());
			return;
		}

		TreeTableModel treeTableModel = nvTable.getTreeTableModel(); // Get the
																		// TreeTableModel
		int rowNumber = nvTable.getSelection().getRow(); // Get selected row

		if (rowNumber != -1) { // check if row is selected

			String refType = treeTableModel.getValueAt(rowNumber, 2).toString();
			// Three reference types are protected from deletion, and a message naming the type and
			// the row's name is shown.
			if (refType.equalsIgnoreCase(encodedStrings[17])
					|| refType.equalsIgnoreCase(encodedStrings[16])
					|| refType.equalsIgnoreCase(encodedStrings[42])) {
				BDialog.message(deleteNvButton,
						encodedStrings[37] + refType + encodedStrings[15]
								+ treeTableModel.getValueAt(rowNumber, 0).toString());
				return;
			}

			// Proceed to delete the row.
			String snvtName = treeTableModel.getValueAt(rowNumber, 0).toString();
			// The container owning the NV is needed for the memory update and for the removal
			// itself.
			BComponent lonSpyder = (BComponent) (((BComponent) (INetworkVariable) treeTableModel
					.rowToNode(rowNumber).getSubject()).getParent());

			if (lonSpyder == null) {
				BDialog.message(editNvButton,
						encodedStrings[34] + treeTableModel.getValueAt(rowNumber, 0).toString());
				return;
			}
			// The NV with the index 45 name cannot be deleted while any component of the index 40
			// type exists anywhere under the root application.
			if (snvtName.equalsIgnoreCase(encodedStrings[45])) {
				if ((new BUtilityClass().getAllChildComponentOfType((BComponent) rootApp,
						encodedStrings[40])).length > 0) {
					BDialog.message(editNvButton,
							encodedStrings[39] + treeTableModel.getValueAt(rowNumber, 0).toString()
									+ encodedStrings[33]);
					return;
				}
			}

			String title = encodedStrings[38];
			// The element class for the dialog's result array is resolved once and cached in
			// integerClass.
			Class elementClass = integerClass;
			if (elementClass == null) {
				elementClass = loadClassByName(encodedStrings[43], false);
				integerClass = elementClass;
			}
			// The labels are a question built around the row's name, a spacer and three option
			// texts for the user input dialog.
			String[] labels = { encodedStrings[46] + treeTableModel.getValueAt(rowNumber, 0).toString()
					+ encodedStrings[41]," ",encodedStrings[35],encodedStrings[47],encodedStrings[31]};

			Array valOrdinals = new Array(elementClass);

			// do dialog - popup always
			BUserInputDialog popup = new BUserInputDialog(this.deleteNvButton,
					title, labels, valOrdinals);

			// Choice 1 removes the NV together with its points, 0 removes only the NV, and -1
			// cancels; any other value keeps the default of removing only the NV.
			int selectedRadio = ((BInteger) valOrdinals.get(0)).getInt();
			if (selectedRadio == 1) {
				removeNvOnly = false;
			} else if (selectedRadio == 0) {
				removeNvOnly = true;
			} else if (selectedRadio == -1) {
				return; // Cancel Selected
			}

			// Same binding lookup as in editNv, using the device found as the grandparent of the
			// resource manager.
			boolean isNvBound = false;
			if (hasNetwork) {
				BComponent networkComponent = (BComponent) ((BComponent) resourceManager).getParent();
				BComponent deviceComponent = (BComponent) networkComponent.getParent();
				isNvBound = checkNvForBindings(treeTableModel.getValueAt(rowNumber, 0).toString(),
						treeTableModel.getValueAt(rowNumber, 1).toString(), (BDynamicDevice) deviceComponent);
			}

			// A bound NV needs a second confirmation; a result of 8 cancels before anything is
			// changed.
			if (isNvBound) {
				String message = treeTableModel.getValueAt(rowNumber, 0).toString()
						+ encodedStrings[36];
				String titl = treeTableModel.getValueAt(rowNumber, 0).toString()
						+ encodedStrings[48];
				int userChoice = BDialog.confirm(deleteNvButton, message, titl);
				if (8 == userChoice) {
					return;
				}

			}

			// Remove the links
			if (isNvBound) {
				BComponent networkComponent = (BComponent) ((BComponent) resourceManager).getParent();
				BComponent deviceComponent = (BComponent) networkComponent.getParent();
				deleteDeviceLonLinksForNv(treeTableModel.getValueAt(rowNumber, 0).toString(),
						treeTableModel.getValueAt(rowNumber, 1).toString(), (BDynamicDevice) deviceComponent);

			}

			((BIMacro) app).logicModified(BLogicModifiedEnum.xl10_RemovalOfBlock, spyder);
			// A fixed-name child of the device is looked up; if it has a slot named after the NV,
			// that value is marked stale.
			BComponent iRuntimeAppSpyder = (BComponent) (((BComponent) ((BComponent) resourceManager)
					.getParent().getParent())).get(encodedStrings[32]);
			BUtilityClass.LOG.trace(encodedStrings[44] + iRuntimeAppSpyder);
			if (iRuntimeAppSpyder != null) {
                BStatusNumeric staticOutput=(BStatusNumeric)iRuntimeAppSpyder.get(treeTableModel.getValueAt(
						rowNumber, 0).toString());
                if(staticOutput!=null){
                	staticOutput.setStatus(BStatus.stale);
                }
			}

			// Update the memory block
			if (resourceCheckEnabled == true) {
				updateNvMemory(snvtName, treeTableModel.getValueAt(rowNumber, 1).toString(),
						lonSpyder);
			}
			// Removes the NV, updates the SNVT tally and marks the containers modified.
			removeNv(snvtName, treeTableModel.getValueAt(rowNumber, 1).toString(), lonSpyder,
					removeNvOnly);

			// After a revalidation the whole view is reloaded from its current value; otherwise
			// only the NV model is told of the change and the point table is refreshed.
			if (needsReload) { // True when a bound point could not be resolved
								// and the application was validated again.
				loadValue(getCurrentValue());
			} else {
				((ApplicationNvModel) treeTableModel).applicationModified();
				pointTable.refreshTable(0);
			}
		}
	}

	/**
	 * Grouping is a block addition, so it needs the device to be idle and in engineering mode.
	 */
	private final void groupPointsAsNv(BWidget paramBComponent) {

		try {
			if (spyder != null) {
				BUtilityClass.isDownloadOrUploadInProgress(spyder);
				((BIMacro) app).isInEngineeringMode(BLogicModifiedEnum.xl10_AdditionOfBlock, spyder);
			}
		} catch (LocalizableRuntimeException exp) {
			BDialog.error(pointTable, encodedStrings[3], exp.getMessage());
			return;
		}

		BIOPointInterface[] biopointArray;
		Object pointObject;
		boolean errorFlag = false;
		// The direction comes only from the first selected row: an output point there makes the
		// whole group an output group, and anything else leaves the default of input.
		int inputOutputFlag = 1; // 1 -> input. 0 -> Output.
		int rowNumber[] = null;

		// Grouping works on every selected point row, not just the first.
		rowNumber = (int[]) pointTable.getSelection().getRows(); // get all the
																	// rows
																	// which are
																	// selected
		if (rowNumber == null)
			return;

		if (rowNumber.length > 0) { // Check the object type and refNum and
									// filter accordingly
			pointObject = pointTable.getModel().getSubject(rowNumber[0]);
			if (pointObject != null && (pointObject instanceof BIOPointInterface)) {
				if (pointObject instanceof BInputPoint) {
					inputOutputFlag = 1;
				} else if (pointObject instanceof BOutputPoint) {
					inputOutputFlag = 0;
				}
			}
			// The array is sized to all selected rows; rows that are not points leave null
			// entries.
			biopointArray = new BIOPointInterface[rowNumber.length]; // CREATE
																		// NEW
																		// BIOPOINTARRAY
			for (int index = 0; index < rowNumber.length; index++) {
				pointObject = pointTable.getModel().getSubject(rowNumber[index]);

				if (pointObject != null && (pointObject instanceof BIOPointInterface)) {
					biopointArray[index] = (BIOPointInterface) pointObject; // check
																			// here
																			// for
																			// the
																			// invalid
																			// logic.
					BOrd[] handleOrds = biopointArray[index].getHandleOfHiddenObject();
					INetworkVariable myNv = null;
					if (handleOrds != null) {

						// Check if it holds a reference to the object which
						// does not exists. If so abort the opertion.
						for (int refIndex = 0; refIndex < handleOrds.length; refIndex++) {
							myNv = (INetworkVariable) handleOrds[refIndex].resolve(
									((BComponent) pointObject).getComponentSpace()).get();
							if (myNv != null) {
								// The NV is replaced by its property default value in the parent
								// so the fields read are the stored ones.
								BComponent myLonSpyder = (BComponent) ((BComponent) myNv).getParent();
								myNv = (INetworkVariable) myLonSpyder.getProperty(
										((BComponent) myNv).getName()).getDefaultValue();
								// get the fields of the Nv.
								Property[] p = myNv.getFields();
								for (int index1 = 0; index1 < p.length; index1++) {
									// Only fields of the index 49 type hold dnvi ords, and one
									// that fails to resolve sets errorFlag.
									if (p[index1].getType().getTypeName()
											.equalsIgnoreCase(encodedStrings[49])) {
										BOrd dnviOrd = (BOrd) ((BComponent) myNv).get(p[index1]);
										try {
											BIOPointInterface pointObj = (BIOPointInterface) dnviOrd
													.resolve(myLonSpyder.getComponentSpace()).get();
										} catch (Exception e) {
											errorFlag = true;
											// This break only leaves the field loop; the checks at
											// the ends of the point loop carry the abort outward.
											break; // invalid logic
										}
									}
								}
							}
						}
					}
					if (errorFlag)
						break;
				}
				if (errorFlag)
					break;
			}
			// Any unresolvable binding stops grouping with an error dialog, and nothing is
			// created.
			if (errorFlag) {
				String msg = encodedStrings[62];
				BDialog.open(paramBComponent, encodedStrings[59], msg, 1, BDialog.ERROR_ICON);
				return;

			}

			if (errorFlag == false) {
				// Output points open the grouping dialog with the index 63 text; input points use
				// the index 60 text.
				if (inputOutputFlag == 0) { // this is dialog for output points
					@SuppressWarnings("unused")
					BGroupAsNvUI objBGroupAsNvUI = new BGroupAsNvUI(editPointButton,
							(BComponent) this.app, this.nvTable, nvUsageCounts, encodedStrings[63],
							resourceManager, biopointArray);

				} else { // this is the UI for INPUT points
					boolean nviOrsnviPoint = false;
					int userResponse = 0;
					// If any selected input point is an NVI or NCI point, the user is warned;
					// grouping goes on only if the dialog returns 1.
					for (int index = 0; index < biopointArray.length; index++) {
						if (biopointArray[index].getInternalTypeOfObject() == BXL10NextGenPointType.xl10_nvi
								|| biopointArray[index].getInternalTypeOfObject() == BXL10NextGenPointType.xl10_nci) {
							nviOrsnviPoint = true;
							break;
						}
					}
					if (nviOrsnviPoint) {
						userResponse = BDialog.open(paramBComponent, encodedStrings[52],
								encodedStrings[61], 3, BDialog.WARNING_ICON);
					} else if (nviOrsnviPoint == false)
						userResponse = 1;
					if (userResponse == 1) {
						@SuppressWarnings("unused")
						BGroupAsNvUI objBGroupAsNvUI = new BGroupAsNvUI(editPointButton,
								(BComponent) this.app, this.nvTable, nvUsageCounts, encodedStrings[60],
								resourceManager, biopointArray);
					}
				}
				((ApplicationNvModel) nvTable.getTreeTableModel()).applicationModified();
				pointTable.refreshTable(0);
			}
		}
	}

	/**
	 * Only a busy check is needed here, since editing a point's settings is not treated as a
	 * structural change.
	 */
	private final void editPoint(BWidget paramBComponent) {
		try {
			if (spyder != null) {
				BUtilityClass.isDownloadOrUploadInProgress(spyder);
			}
		} catch (LocalizableRuntimeException exp) {
			BDialog.error(pointTable, encodedStrings[3], exp.getMessage());
			return;
		}

		BIOPointInterface biopoint;
		Object pointObject;
		int rowNumber;
		// The single selected row is used; when it is not a point nothing happens.
		rowNumber = (int) pointTable.getSelection().getRow();
		pointObject = pointTable.getModel().getSubject(rowNumber);
		if (pointObject != null && pointObject instanceof BIOPointInterface) {
			biopoint = (BIOPointInterface) pointObject;
			// The point is leased with depth 2 before the dialog so its slots are loaded for
			// editing.
			BUtilityClass.customLease((BComponent) biopoint, 2);
			@SuppressWarnings("unused")
			BXL10PointDialogUI objBXL10PointDialogUI = new BSpyderXL10PointDialogUI(biopoint,
					paramBComponent);
			pointTable.refreshTable(0);
		}

	}

	/**
	 * Hiding counts as a removal, so it needs the device idle and in engineering mode for removal.
	 */
	private final void hidePoint(BWidget paramBComponent) {
		try {
			if (spyder != null) {
				BUtilityClass.isDownloadOrUploadInProgress(spyder);
				((BIMacro) app).isInEngineeringMode(BLogicModifiedEnum.xl10_RemovalOfBlock,
						spyder);
			}
		} catch (LocalizableRuntimeException exp) {
			BDialog.error(pointTable, encodedStrings[3], exp.getMessage());
			return;
		}

		BIOPointInterface biopoint;
		Object pointObject;
		int rowNumber;
		rowNumber = (int) pointTable.getSelection().getRow();
		pointObject = pointTable.getModel().getSubject(rowNumber);
		if (pointObject != null && pointObject instanceof BIOPointInterface) {
			biopoint = (BIOPointInterface) pointObject;
			BComponent point = (BComponent) biopoint;
			BComponent parent = (BComponent) point.getParent();
			String dialogMessage = encodedStrings[56] + point.getName() + encodedStrings[54];

			int userResponse = BDialog.open(paramBComponent, encodedStrings[52], dialogMessage, 3,
					BDialog.WARNING_ICON);
			// Nothing changes unless the warning dialog returns 1.
			if (userResponse == 1) {
				boolean isPline = false;
				// Constant or invalid points are deleted from their parent after a status child
				// with the index 55 name is added to them; every other point is hidden through the
				// NV manager instead.
				if (biopoint.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_constant
						|| biopoint.isPointInvalid()) {
					BUtilityClass.LOG.trace(encodedStrings[51]);
					 point.add(encodedStrings[55], new BStatusNumeric());
				    parent.remove(point);
				}
				else {
					BUtilityClass.LOG.trace(encodedStrings[53]);
					BNVManager.hideNvPoint(biopoint);
				}
				// The table is refreshed and the logic marked modified only after a confirmed
				// hide.
				pointTable.refreshTable(0);
				((BIMacro) app).logicModified(BLogicModifiedEnum.xl10_RemovalOfBlock, spyder);
			}
		}
	}

	/**
	 * Collects the fields to add from the NV table selection, or returns null when nothing
	 * qualifies or when a bound ord fails to resolve. In the second case it also sets
	 * hasResolveError.
	 */
	private final BObject[] getSelectedObjects() {
		ArrayList selectedObjects;
		ApplicationNvNode nvNode;
		int[] rowNumber = (int[]) nvTable.getSelection().getRows();

		if (rowNumber == null) // null
			return null;
		else if (rowNumber.length <= 0) // empty
			return null;
		// Sort the rows
		Arrays.sort(rowNumber);
		selectedObjects = new ArrayList();
		boolean skippedNV = false;
		for (int index = 0; index < rowNumber.length; index++) {
			// get the NvNode
			nvNode = (ApplicationNvNode) nvTable.getTreeTableModel().rowToNode(rowNumber[index]);
			if (nvNode.isField()) {
				// A field is taken on its own only if its parent is not selected, since a selected
				// parent already adds all its children. With rows {2,3,5} where 3 is a field of 2,
				// row 3 is skipped.
				if (Arrays.binarySearch(rowNumber, nvNode.getParentRowIndex()) < 0) {
					// Fields that cannot be dropped on a wiresheet are left out.
					if (nvNode.isDroppableOnWiresheet()) {
						selectedObjects.add(nvNode.getSubject());
					} else
						skippedNV = true;
				}
			} else {
				ApplicationNvNode fieldNode[] = nvNode.getAllChilds();
				if (fieldNode != null) {
					for (int index2 = 0; index2 < fieldNode.length; index2++) {
						if (fieldNode[index2].isDroppableOnWiresheet())
							selectedObjects.add(fieldNode[index2].getSubject());
						else
							skippedNV = true;
					}
				}
			}
		}
		if (selectedObjects.isEmpty())
			return null;

		// The list has at least one element here, so toArray returns an array sized exactly to the
		// list.
		BObject[] objArray = (BObject[]) selectedObjects.toArray(new BObject[1]);
		for (int index = 0; index < objArray.length; index++) {
			// Objects whose type display name matches index 49 are ords to points and must resolve
			// in the application's space; the first failure stops the scan.
			if (objArray[index].getTypeDisplayName(null).equalsIgnoreCase(encodedStrings[49])) {
				BIOPointInterface pointObj = null;
				BOrd dnviOrd = (BOrd) objArray[index].asValue();
				try {
					pointObj = (BIOPointInterface) dnviOrd
							.resolve(((BComponent) app).getComponentSpace()).get();
				} catch (Exception resolveException) {
					hasResolveError = true;
					break;
				}
			}
		}
		if (hasResolveError) {
			return null;
		}
		// Returns a fresh array from the list rather than the one that was just checked.
		return (BObject[]) selectedObjects.toArray(new BObject[1]);
	}

	/**
	 * Binds the view to an application; anything that is not a BIApplication is rejected with an
	 * IllegalArgumentException.
	 */
	protected void doLoadValue(BObject object, Context context) throws Exception {
		// Reset before loading so that only a removal during this view's life can ask for another
		// reload.
		needsReload = false;
		super.doLoadValue(object, context);
		if (!(object instanceof BIApplication)) {
			throw new IllegalArgumentException(encodedStrings[70]);
		} else {
			this.app = (BIApplication) object;
			this.rootApp = getRootApplication((BComponent) object); // get
																	// rootApp
			registerForComponentEvents((BComponent) this.app, 0);
			registerForComponentEvents((BComponent) this.app, 10);

			// Without a resource manager the load stops after an error, before the tables get
			// models and before any content is set.
			if (rootApp.getResourceManagerObject() == null) {
				BDialog.error(null, new BUtilityClass().getTextFromLexicon(encodedStrings[73]));
				return;
			}
			// This sets hasDevice, hasNetwork, resourceManager and validator, which the lines
			// below rely on.
			resourceCheckEnabled = checkDeviceAndResources();
			nvTable.setModel(new ApplicationNvModel(this.rootApp));
			pointTable.createAndSetModel(this.app);
			// Builds the initial SNVT tally before any dialog needs it.
			countNvSnvtNames((BComponent) rootApp);
			if (resourceManager == null)
				resourceManager = rootApp.getResourceManagerObject();
			if (hasDevice) {
				// The device is taken as the grandparent of the resource manager, the same
				// relation the handlers use.
				spyder = (BLonSpyder) ((BComponent) resourceManager).getParent().getParent();
			}
		}

		// For an application that is not a loaded library item, the title comes from the device's
		// view helper and the view listens to the device and its mode. This branch uses spyder,
		// which is set only when a device exists.
		if (((BILibItem) rootApp).isLoaded() == false) {
			// Register for component events for Title Bar Label
			registerForComponentEvents(spyder, 0);
			registerForComponentEvents(spyder.getObjPiranhaMode(), 1);
			spyder.objView.setLabel(titleLabel, subtitleLabel, iconLabel, titleImage);
		} else {
			// Otherwise a fixed title, icon and font are shown, and the subtitle is cleared.
			titleImage = BImage.make(BOrd.make(encodedStrings[22]
					+ TYPE.getModule().getModuleName() + encodedStrings[24])); // TITLE
																				// IMAGE
			iconLabel.setImage(titleImage);
			subtitleLabel.setText(""); //$NON-NLS-1$
			titleLabel.setText(encodedStrings[72]);
			titleLabel.setFont(BFont.make(encodedStrings[71]));
		}

		// The title grid and outer split are built once and reused on later loads; the divider
		// sits at 3 and cannot be moved.
		if (outerSplit == null) {
			BLabel iconLabel2 = new BLabel(
					BImage.make(BOrd.make(encodedStrings[22]
							+ TYPE.getModule().getModuleName() + encodedStrings[69]))); // TITLE
																						// IMAGE
			BEdgePane labelGrid = BUtilityClass.getTitleGrid(iconLabel2, iconLabel, titleLabel,
					subtitleLabel);
			outerSplit = new BSplitPane();
			outerSplit.setWidget1(labelGrid);
			outerSplit.setWidget2(mainSplit);
			outerSplit.setOrientation(BOrientation.vertical);
			outerSplit.setDividerPosition(3);
			outerSplit.setMoveableDivider(false);
		}
		setContent(outerSplit);
	}

	private final BIApplication getRootApplication(BComponent object) {
		
		// Delegates to the shared utility that walks up to the top-level application.
		return (FunctionalBlockUIUtil.getRootApplication(object));
		
	}

	/**
	 * 
	 * @return TRUE, if Lon device exits and resource checkes are enabled.
	 *            Otherwise return fasle.
	*/
	private final boolean checkDeviceAndResources() {
		// Stores the device flag, the network flag, the resource manager and its validator before
		// the result is decided, so they are set even when false is returned.
		hasDevice = BUtilityClass.deviceExists(app);
		hasNetwork = BUtilityClass.networkExists(rootApp);
		resourceManager = ((BIMacro) this.app).getResourceManagerObject();
		validator = resourceManager.getValidator();
		if (hasDevice == false)
			return false;
		// Returns true only when a device exists and the resource manager has checking enabled.
		if (resourceManager.isResourceManagerCheckEnabled())
			return true;
		else
			return false;
	}

	
	/**
	 * Reports whether an NV has bindings on the device. For the three kinds matched first, it
	 * looks for any device link whose target slot is the NV name; for the fourth, any knob whose
	 * source slot is the NV name. Other kinds and null arguments give false.
	 */
	public static boolean checkNvForBindings(String snvtName, String nvType,
			BDynamicDevice lonSpyder) {
		boolean isNvBound = false;

		if (lonSpyder == null || snvtName == null || nvType == null)
			return false;
		BDynamicDevice device = lonSpyder;
		BLink[] links = null;
		Slot nvSlot = null;
		if (nvType.equalsIgnoreCase(encodedStrings[28])
				|| nvType.equalsIgnoreCase(encodedStrings[27])
				|| nvType.equalsIgnoreCase(encodedStrings[30])) {
			links = device.getLinks();
			for (int index = 0; index < links.length; index++) {
				// The match is exact and case-sensitive, unlike the kind comparison above it.
				if (links[index].getTargetSlotName().equals(snvtName)) {
					return true;
				}
			}
		} else if (nvType.equalsIgnoreCase(encodedStrings[29])) {
			Knob[] knobs = device.getKnobs();
			for (int index = 0; index < knobs.length; index++) {
				if (knobs[index].getSourceSlotName().equals(snvtName))
					return true;
			}
		}
		return isNvBound;
	}

	
	/**
	 * Removes the bindings of an NV from the device. For input-side kinds it deletes the device's
	 * links into the NV slot. For the output kind it follows each knob to its target and deletes
	 * all links into the target slot.
	 */
	public static void deleteDeviceLonLinksForNv(String snvtName,
			String nvType, BDynamicDevice lonSpyder) {
		if (lonSpyder == null || snvtName == null || nvType == null)
			return;
		BDynamicDevice device = lonSpyder;
		BLink[] links = null;
		Slot nvSlot = null;
		if (nvType.equalsIgnoreCase(encodedStrings[28])
				|| nvType.equalsIgnoreCase(encodedStrings[27])
				|| nvType.equalsIgnoreCase(encodedStrings[30])) {
			// The slots are loaded first so that getSlot can see the NV; if the slot is missing
			// nothing is removed.
			device.loadSlots();
			nvSlot = device.getSlot(snvtName);
			if (nvSlot!=null){
			links = device.getLinks(nvSlot);
			for (int index = 0; index < links.length; index++) {
				device.remove(links[index]);
			}
		     }
		} else if (nvType.equalsIgnoreCase(encodedStrings[29])) {
			device.loadSlots();
			nvSlot = device.getSlot(snvtName);
			if (nvSlot!=null){
			   Knob[] knobs = device.getKnobs(nvSlot);
		        for (int index = 0; index < knobs.length; index++) {
			          // Each knob's target component is resolved in the device's space; the links
			          // into its named slot are the bindings from this NV.
			          BComponent bind = (BComponent) knobs[index].getTargetOrd().resolve(
				      device.getComponentSpace()).get();
			          String bindSlotName = knobs[index].getTargetSlotName();
		           if (bind!= null){
			           bind.loadSlots();
			           Slot  slot = bind.getSlot(bindSlotName);
				if (slot != null){
					 BLink[] lnk = bind.getLinks(slot);
					for (int index1 = 0; index1 < lnk.length; index1++) {
						bind.remove(lnk[index1]);
					}
				}
			}
		}
	}
		}
	}

	/**
	 * Updates resource figures for an NV that is about to be removed. If any bound field no longer
	 * resolves, the root application is revalidated and needsReload is set. Otherwise the NV's
	 * memory is recalculated and stored with the resource manager and the validator.
	 */
	private final void updateNvMemory(String snvtName, String nvType,
			BComponent lonSpyder) {
		boolean isDnviDeleted = false;

		// The NV is read as the property default value of the container, so it must still exist
		// when this runs.
		INetworkVariable nv = (INetworkVariable) lonSpyder.getProperty(snvtName).getDefaultValue();
		Property[] props = nv.getFields();
		for (int index = 0; index < props.length; index++) {
			// Only fields of the index 49 type are bound ords; the first one that fails to resolve
			// marks a removed dnvi and ends the scan.
			if (props[index].getType().getTypeName().equalsIgnoreCase(encodedStrings[49])) {
				// Get the bound ord and check whether it still resolves.
				BOrd boundObject = (BOrd) ((BComponent) nv).get(props[index]);
				BIOPointInterface dnvi = null;
				try {
					dnvi = (BIOPointInterface) boundObject
							.resolve(lonSpyder.getComponentSpace()).get();
					// Dnvi is found. Do nothing.
				} catch (Exception resolveException) {
					// dnvi is removed.
					isDnviDeleted = true;
				}
			}
			if (isDnviDeleted) {
				break;
			}
		}
		if (isDnviDeleted) {
			try {
				// Revalidation failures are swallowed, and needsReload is then left false.
				BUtilityClass.validate(null, rootApp);
				this.needsReload = true;
			} catch (Exception e) {
			}
		}

		else if (isDnviDeleted == false) {
			BComponent myNv = (BComponent) lonSpyder.get(SlotPath.escape(snvtName));
			// The memory figures for the NV are taken from the escaped-name child and applied
			// through the resource manager and the validator's units store.
			int[] memoryArray = resourceManager.calculateMemoryForTheObject(myNv);
			resourceManager.updateMemoryForTheObject(memoryArray, null);
			IValidator validator = resourceManager.getValidator();
			BComponent[] updComponent = { myNv };
			validator.updateUnitsStore(updComponent, null);
		}
	}

	/**
	 * Removes an NV and keeps the tally and modified flags in step. The NV kind selects the class
	 * used to read its SNVT name before removal, and an unknown kind leaves the name null and the
	 * tally unchanged.
	 */
	private final void removeNv(String snvtName, String nvType,
			BComponent lonSpyder, boolean removeNvOnly) {
		String myNvName = null;
		if (nvType.compareToIgnoreCase(encodedStrings[28]) == 0) {
			myNvName = ((BXL10NextGenNvi) lonSpyder.get(SlotPath.escape(snvtName))).getSnvtName();
		} else if (nvType.compareToIgnoreCase(encodedStrings[29]) == 0) {
			myNvName = ((BXL10NextGenNvo) lonSpyder.get(SlotPath.escape(snvtName))).getSnvtName();
		} else if (nvType.compareToIgnoreCase(encodedStrings[27]) == 0) {
			myNvName = ((BXL10NextGenNci) lonSpyder.get(SlotPath.escape(snvtName))).getSnvtName();
		}

		// Calculate the orphan SNVT.
		Integer value = null;
		// The tally is decremented only for a name it already holds: a count of 3 becomes 2, and a
		// count of 1 removes the key so the SNVT no longer shows as in use.
		if ((myNvName != null) && !nvUsageCounts.isEmpty()
				&& (nvUsageCounts.containsKey(myNvName))) {

			int occurance = ((Integer) nvUsageCounts.get(myNvName)).intValue();

			if (occurance == 1) { // there is only count.
				nvUsageCounts.remove(myNvName);
			} else {
				value = Integer.valueOf(occurance - 1);
				nvUsageCounts.put(myNvName, value);
			}
		}
		// Remove the NV
		BNVManager.removeNV((BIApplication) lonSpyder, snvtName, removeNvOnly);
		// Marks the container modified whether or not a device exists.
		BUtilityClass.setLibItemModifiedFlag((BILibItem) lonSpyder); // Set the
																		// modified
																		// flag
		if (hasDevice) {
			// With a device, the compile status and short-stack image are both set to state 2 on
			// the container, configuration NVs also mark NV RAM modified, and the root logic is
			// flagged as renamed.
			BUtilityClass.setApplicationLogicCompileStatus(lonSpyder, null, 2);
			BUtilityClass.setApplicationLogicShortStackImage(lonSpyder, null, 2);
			if (nvType.compareToIgnoreCase(encodedStrings[27]) == 0) {
				BUtilityClass.setControlNvRamModified(rootApp, true);
			}
			((BIMacro) rootApp).logicModified(BLogicModifiedEnum.xl10_Renamed, spyder);
		}
	}

	/**
	 * Rebuilds SNVT usage counts by walking the slots of a container. Properties of the index 9
	 * type are nested containers and are recursed into; NVIs, NCIs and NVOs add their SNVT name.
	 */
	private final void countNvSnvtNames(BComponent rootApp) {
		String snvtName = null;
		Slot[] slots = rootApp.getSlotsArray();
		for (int index = 0; index < slots.length; index++) {
			// Reset for every slot so a skipped NV does not count the previous slot's name again.
			snvtName = null;
			if (slots[index].isProperty()) {

				String sType = slots[index].asProperty().getType().getTypeName();
				if (sType.compareToIgnoreCase(encodedStrings[9]) == 0) {
					countNvSnvtNames((BComponent) slots[index].asProperty().getDefaultValue());
				} else if (sType.compareToIgnoreCase(encodedStrings[10]) == 0) { // Nvi.
					// An NVI counts only when it has no bound inputs and its SNVT type number is
					// 0.
					if (((BXL10NextGenNvi)slots[index].asProperty().getDefaultValue()).getNNumOfBoundInputs() == 0){
					if ((((BXL10NextGenNvi) slots[index].asProperty().getDefaultValue())
															.getNsnvtType()).getInt() ==0) {
					snvtName = ((BXL10NextGenNvi) slots[index].asProperty().getDefaultValue())
						.getSnvtName();}
					if (snvtName != null) {
						incrementSnvtCount(snvtName);
					}
					}
				} else if (sType.compareToIgnoreCase(encodedStrings[11]) == 0) { // NCI.
					// NCIs and NVOs count whenever their SNVT type number is 0.
					if ((((BXL10NextGenNci) slots[index].asProperty().getDefaultValue()).getNsnvtType()).getInt() == 0) {
						snvtName = ((BXL10NextGenNci) slots[index].asProperty().getDefaultValue())
								.getSnvtName();
					}
					if (snvtName != null) {
						incrementSnvtCount(snvtName);
					}
				} else if (sType.compareToIgnoreCase(encodedStrings[8]) == 0) { // Nvo.
					if ((((BXL10NextGenNvo) slots[index].asProperty().getDefaultValue()).getNsnvtType()).getInt() == 0) {
						snvtName = ((BXL10NextGenNvo) slots[index].asProperty().getDefaultValue())
								.getSnvtName();
					}
					if (snvtName != null) {
						incrementSnvtCount(snvtName);
					}
				}
			}
		}
	}

	/**
	 * Adds one to the count for a name, starting new names at 1; null and empty names are ignored.
	 * Seeing one name three times leaves 3 under it.
	 */
	private final void incrementSnvtCount(String snvtName) {
		if ((snvtName == null) || snvtName.equalsIgnoreCase(""))
			return;
		Integer value = null;
		// The empty-map branch does the same as the missing-key branch.
		if (nvUsageCounts.isEmpty()) {
			value = Integer.valueOf(1);
			nvUsageCounts.put(snvtName, value);
		} else if (nvUsageCounts.containsKey(snvtName)) {
			value = new Integer(((Integer) nvUsageCounts.get(snvtName)).intValue() + 1);
			nvUsageCounts.put(snvtName, value);
		} else {
			value = Integer.valueOf(1);
			nvUsageCounts.put(snvtName, value);
		}
	}

	// ////////////////////////////////////////////////////////////////
	// Attributes
	// ////////////////////////////////////////////////////////////////

	public BToolBar getViewToolBar() {
		// The toolbar comes from the device's view helper, and there is none without a device.
		if (hasDevice) {
			return spyder.objView.getViewToolBar((BWbComponentView) this, null);
		}
		return null;
	}

	// ////////////////////////////////////////////////////////////////
	// Events
	// ////////////////////////////////////////////////////////////////

	// handleComponentEvent - forwards the event to the toolbar and refreshes the title labels
	@Override
	public void handleComponentEvent(BComponentEvent event) {
		// Events are ignored until a device is known. Every event goes to the toolbar handler, and
		// one named slot also refreshes the title labels.
		if (event != null && spyder != null) {
			spyder.objView.handleToolbarEvents(event);
			if (event.getSlotName().equalsIgnoreCase(encodedStrings[50])) {
				spyder.objView.setLabel(titleLabel, subtitleLabel, iconLabel, titleImage);
			}
			
		}
	}

	/** Initializes the fields; called first by the constructor. */

	private final void initComponents() {
		// Puts all state in its unloaded condition; nvUsageCounts is created here because the
		// handlers clear and fill it without a null check.
		needsReload = false;
		hasResolveError = false;
		rootApp = null;
		this.app = null;
		validator = null;
		nvUsageCounts = new HashMap();
		hasDevice = false;
		hasNetwork = false;
		resourceCheckEnabled = false;
		resourceManager = null;
		// create the components
		topPane = new BEdgePane();
		bottomPane = new BEdgePane();
		mainSplit = new BSplitPane(BOrientation.vertical, 50.0);
		// Left null so the first doLoadValue builds the title area.
		outerSplit = null;

		addNvButton = new BButton(encodedStrings[18]);
		editNvButton = new BButton(encodedStrings[23]);
		deleteNvButton = new BButton(encodedStrings[21]);
		addPointsButton = new BButton(encodedStrings[25]);
		editPointButton = new BButton(encodedStrings[20]);
		hidePointButton = new BButton(encodedStrings[26]);
		groupPointsButton = new BButton(encodedStrings[19]);
		nvTable = new BTreeTable();
		pointTable = new BSoftwarePointTable();
		// title pane components
		titleLabel = new BLabel();
		subtitleLabel = new BLabel();
		iconLabel = new BLabel();
		// Default title image built from the module name between two fixed texts; a library-item
		// load replaces it.
		titleImage = BImage.make(BOrd.make(encodedStrings[22] + TYPE.getModule().getModuleName()
				+ encodedStrings[24])); // TITLE IMAGE
		// Initialize spyder
		spyder = null;
	}

	// sets layouts, creates grid and linner panes, and sets the borders
	public BLonNvManagerView() {

		// Must run first, since every widget used below is created there.
		initComponents();
		mainSplit.setWidget1(topPane);
		mainSplit.setWidget2(bottomPane);
		BWidget nvHeader = createHeaderLabel(encodedStrings[67]);
		topPane.setTop(nvHeader);
		topPane.setCenter(nvTable);
		BLabel note = new BLabel();
		note.setText(encodedStrings[68]);
		note.setValign(BValign.center);
		note.setHalign(BHalign.left);
		BSplitPane linkerSub = new BSplitPane(BOrientation.horizontal, 40.0);
		linkerSub.setMoveableDivider(false);
		linkerSub.setWidget1(note);
		// Top bar order: add points, add NV, edit NV, delete NV.
		BButton[] nvButtons = { addPointsButton, addNvButton, editNvButton, deleteNvButton };
		BWidget nvCanvasButtonContainer = createButtonBar(nvButtons);
		linkerSub.setWidget2(nvCanvasButtonContainer);
		topPane.setBottom(linkerSub);
		mainSplit.setWidget1(topPane);
		BWidget pt = createHeaderLabel(encodedStrings[66]);
		bottomPane.setTop(pt);
		bottomPane.setCenter(pointTable);
		// Bottom bar order: edit point, hide point, group points.
		BButton[] pointButtons = { editPointButton, hidePointButton, groupPointsButton };
		BWidget pointCanvasButtonContainer = createButtonBar(pointButtons);
		bottomPane.setBottom(pointCanvasButtonContainer);
		mainSplit.setWidget2(bottomPane);
		// The NV table draws its cells through a renderer that holds this view.
		nvTable.setCellRenderer(new NodeCellRenderer(this));
		// One listener object per widget, each constructed with this view and subscribed to
		// exactly one widget.
		new confirmParamListener(this).subscribe(addPointsButton);
		new deleteCategoryListener(this).subscribe(nvTable);
		new ComponentNameApplicator(this).subscribe(addNvButton);
		new outputDropDownListener(this).subscribe(editNvButton);
		new sensorDropDownListener(this).subscribe(deleteNvButton);
		new confirmEditListener(this).subscribe(editPointButton);
		new enabledCheckListener(this).subscribe(hidePointButton);
		new PrimaryButtonListener(this).subscribe(groupPointsButton);
		new cancelParamListener(this).subscribe(pointTable);
	}

	// //////////////////////////////////////////////////////////////////
	// Constants
	// //////////////////////////////////////////////////////////////////

	public static final Type TYPE;

	/**
	 * Cache for this view's class, filled by the static initializer.
	 */
	static Class ownClass;

	/**
	 * Cache for the dialog result element class, filled on the first delete.
	 */
	static Class integerClass;

	// //////////////////////////////////////////////////////////////////
	// Class
	// //////////////////////////////////////////////////////////////////
	static Class loadClassByName(String pClassName, boolean pClassOfClass) {
		// Loads a class by name. When pClassOfClass is false it returns the component type, so the
		// name must be that of an array class. A missing class is rethrown as NoClassDefFoundError
		// with the same message.
		try {
			Class realClass = Class.forName(pClassName);
			if (!pClassOfClass) {
				realClass = realClass.getComponentType();
			}
			return realClass;
		} catch (ClassNotFoundException e) {
			String message = e.getMessage();
			throw new NoClassDefFoundError(message);
		}
	}

	/**
	 * Static accessor to the device field for code that holds only the view.
	 */
	static BLonSpyder getSpyder(BLonNvManagerView pView) {
		return pView.spyder;
	}

	// GUI Components
	private BLabel titleLabel;

	private BLabel subtitleLabel;

	private BLabel iconLabel;

	private BImage titleImage;

	/**
	 * Display texts and type names used throughout the class, looked up by index; inserting or
	 * moving an entry shifts every index used above.
	 */
	private static final String[] encodedStrings;
	static {
		// Each entry is built once when the class loads, by passing its text through xorChars and
		// then decodeString.
		encodedStrings = (new String[] {
				decodeString(xorChars("")), decodeString(xorChars("")),
				decodeString(xorChars("")), decodeString(xorChars("")),
				decodeString(xorChars("")), decodeString(xorChars("")),
				decodeString(xorChars("")), decodeString(xorChars("")),
				decodeString(xorChars("")), decodeString(xorChars("")),
				decodeString(xorChars("")), decodeString(xorChars("")),
				decodeString(xorChars("")), decodeString(xorChars("")),
				decodeString(xorChars("")), decodeString(xorChars("")),
				decodeString(xorChars("")), decodeString(xorChars("")),
				decodeString(xorChars("")), decodeString(xorChars("")),
				decodeString(xorChars("")), decodeString(xorChars("")),
				decodeString(xorChars("")), decodeString(xorChars("")),
				decodeString(xorChars("")), decodeString(xorChars("")),
				decodeString(xorChars("")), decodeString(xorChars("")),
				decodeString(xorChars("")), decodeString(xorChars("")),
				decodeString(xorChars("")), decodeString(xorChars("")),
				decodeString(xorChars("")), decodeString(xorChars("")),
				decodeString(xorChars("")), decodeString(xorChars("")),
				decodeString(xorChars("")), decodeString(xorChars("")),
				decodeString(xorChars("")), decodeString(xorChars("")),
				decodeString(xorChars("")), decodeString(xorChars("")),
				decodeString(xorChars("")), decodeString(xorChars("")),
				decodeString(xorChars("")), decodeString(xorChars("")),
				decodeString(xorChars("")), decodeString(xorChars("")),
				decodeString(xorChars("")), decodeString(xorChars("")),
				decodeString(xorChars("")), decodeString(xorChars("")),
				decodeString(xorChars("")), decodeString(xorChars("")),
				decodeString(xorChars("")), decodeString(xorChars("")),
				decodeString(xorChars("")), decodeString(xorChars("")),
				decodeString(xorChars("")), decodeString(xorChars("")),
				decodeString(xorChars("")), decodeString(xorChars("")),
				decodeString(xorChars("")), decodeString(xorChars("")),
				decodeString(xorChars("")), decodeString(xorChars("")),
				decodeString(xorChars("")), decodeString(xorChars("")),
				decodeString(xorChars("")), decodeString(xorChars("")),
				decodeString(xorChars("")), decodeString(xorChars("")),
				decodeString(xorChars("")), decodeString(xorChars("")) });
	}

	static {
		// TYPE is registered from this view's class, which is loaded through the array-component
		// path and cached in ownClass.
		Class viewClass = ownClass;
		if (viewClass == null) {
			viewClass = loadClassByName(decodeString(xorChars("")), false);
			ownClass = viewClass;
		}
		TYPE = Sys.loadType(viewClass);
	}

	/**
	 * Converts the text to a char array; a one-character array gets its only character XORed with
	 * 'P' before the main pass.
	 */
	private static char[] xorChars(String string) {
		char[] value = string.toCharArray();
		// single-character strings get an extra mask on their only character
		if (value.length < 2) {
			value[0] ^= 'P';
		}
		return value;
	}

	/**
	 * XORs each character with one of five fixed keys chosen by its position modulo 5, so
	 * positions 0 and 5 use the same key. The result is interned so equal texts share one
	 * instance.
	 */
	private static String decodeString(char[] chars) {
		int idx = 0;
		// The bound is at least 1, so the first character is always processed.
		for (; idx < (chars.length > 1 ? chars.length
				: 1); idx++)
			switch (idx % 5) {
			case 0:
				chars[idx] ^= '\006';
				break;
			case 1:
				chars[idx] ^= '}';
				break;
			case 2:
				chars[idx] ^= '\007';
				break;
			case 3:
				chars[idx] ^= '\024';
				break;
			default:
				chars[idx] ^= 'P';
			}
		return new String(chars).intern();
	}
}
