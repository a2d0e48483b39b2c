/*
 * Reshapes controller applications when they are moved, exported, imported or pasted between
 * folders and controller models, and answers per-point questions for the application-level network
 * manager. Export runs through makeAppAsPerModel, which may swap the application for a freshly
 * built BApplication and moves network variables (NVs) and their points across the moved boundary;
 * fixed and mandatory NVs are then stripped. Import runs through handleFolderImport. For
 * sub-applications it resolves clashing NV names, renames conflicting type names and aligns the
 * analog output mode; other applications are rebuilt as a plain BApplication. The editPoint
 * overloads hand point-type conversions to BIOManager and update compile and modified state on
 * success. Slot names, facet keys, log texts and path pieces are read by index from one static
 * string table filled at class load.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusWallModule;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BIOManager;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Macro.BMacro;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BNVManager;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BXL10NextGenNvi;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.INetworkVariable;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.MandatoryNVWrapper;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BIOPointInterface;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BInputPoint;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BOutputPoint;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BPointManager;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BXL10NextGenPointType;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.FunctionalBlockUIUtil;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.UI.BApplicationDetails;
import com.honeywell.HoneywellXL10NextGen.common.util.BUniqueNameGenerator;
import com.honeywell.HoneywellXL10NextGen.library.BAppLibrary;
import com.honeywell.HoneywellXL10NextGen.library.BIApplication;
import com.honeywell.HoneywellXL10NextGen.library.BILibItem;
import com.honeywell.HoneywellXL10NextGen.library.BIMacro;
import com.honeywell.HoneywellXL10NextGen.library.BISubApplication;
import com.honeywell.HoneywellXL10NextGen.xl10virtual.VirtualSupport;

import java.util.HashMap;
import java.util.Vector;

import javax.baja.agent.BPxView;
import javax.baja.file.BIFile;
import javax.baja.file.FilePath;
import javax.baja.lonworks.BDynamicDevice;
import javax.baja.lonworks.BLonComponent;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.space.BComponentSpace;
import javax.baja.space.Mark;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BLink;
import javax.baja.sys.BNumber;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.Knob;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.ui.list.BList;
import javax.baja.util.Array;
import javax.baja.util.BUnrestrictedFolder;

/**
 * The static helpers do the move, export, import and point-conversion work and need no instance.
 * The instance methods answer the INetworkManager queries at application level, mostly by
 * delegating network-variable point types to BNVManager. The class holds no instance fields, so
 * one instance can serve any number of callers.
 */
public class BApplicationManager extends BObject implements INetworkManager {
	/**
	 * Registered in the static initializer from the class that loadClassOrComponentType resolves;
	 * getType returns it.
	 */
	public static final Type TYPE;
	/**
	 * Caches the Class resolved in the static initializer, so resolution only runs while this
	 * field is still null.
	 */
	static Class loadedClass;
	/**
	 * Filled once when the class loads, each entry produced by decryptToChars followed by
	 * decryptToString. Methods refer to entries only by position, so reordering, inserting or
	 * removing an entry would silently change what every later lookup reads.
	 */
	private static final String encodedStrings[] = {
		decryptToString(decryptToChars("")), decryptToString(decryptToChars("")), decryptToString(decryptToChars("")),
		decryptToString(decryptToChars("")), decryptToString(decryptToChars("")), decryptToString(decryptToChars("")),
		decryptToString(decryptToChars("")), decryptToString(decryptToChars("")), decryptToString(decryptToChars("")),
		decryptToString(decryptToChars("")), decryptToString(decryptToChars("")), decryptToString(decryptToChars("")),
		decryptToString(decryptToChars("")), decryptToString(decryptToChars("")), decryptToString(decryptToChars("")),
		decryptToString(decryptToChars("")), decryptToString(decryptToChars("")), decryptToString(decryptToChars("")),
		decryptToString(decryptToChars("")), decryptToString(decryptToChars("")), decryptToString(decryptToChars("")),
		decryptToString(decryptToChars("")), decryptToString(decryptToChars("")), decryptToString(decryptToChars("")),
		decryptToString(decryptToChars("")), decryptToString(decryptToChars("")), decryptToString(decryptToChars("")),
		decryptToString(decryptToChars("")), decryptToString(decryptToChars("")), decryptToString(decryptToChars("")),
		decryptToString(decryptToChars("")), decryptToString(decryptToChars("")), decryptToString(decryptToChars("")),
		decryptToString(decryptToChars("")), decryptToString(decryptToChars("")), decryptToString(decryptToChars("")),
		decryptToString(decryptToChars("")), decryptToString(decryptToChars("")), decryptToString(decryptToChars("")),
		decryptToString(decryptToChars("")), decryptToString(decryptToChars("")), decryptToString(decryptToChars("")),
		decryptToString(decryptToChars("")), decryptToString(decryptToChars("")), decryptToString(decryptToChars("")),
		decryptToString(decryptToChars("")), decryptToString(decryptToChars("")), decryptToString(decryptToChars("")),
		decryptToString(decryptToChars("")), decryptToString(decryptToChars("")), decryptToString(decryptToChars("")),
		decryptToString(decryptToChars("")), decryptToString(decryptToChars("")), decryptToString(decryptToChars("")),
		decryptToString(decryptToChars("")), decryptToString(decryptToChars("")), decryptToString(decryptToChars("")),
		decryptToString(decryptToChars("")), decryptToString(decryptToChars("")), decryptToString(decryptToChars("")),
		decryptToString(decryptToChars("")), decryptToString(decryptToChars("")), decryptToString(decryptToChars("")),
		decryptToString(decryptToChars("")), decryptToString(decryptToChars("")), decryptToString(decryptToChars("")),
		decryptToString(decryptToChars("")), decryptToString(decryptToChars("")), decryptToString(decryptToChars("")),
		decryptToString(decryptToChars("")), decryptToString(decryptToChars("")), decryptToString(decryptToChars("")),
		decryptToString(decryptToChars("")), decryptToString(decryptToChars("")), decryptToString(decryptToChars("")),
		decryptToString(decryptToChars("")), decryptToString(decryptToChars("")), decryptToString(decryptToChars("")),
		decryptToString(decryptToChars("")), decryptToString(decryptToChars("")), decryptToString(decryptToChars("")),
		decryptToString(decryptToChars("")), decryptToString(decryptToChars("")), decryptToString(decryptToChars("")),
		decryptToString(decryptToChars("")), decryptToString(decryptToChars("")), decryptToString(decryptToChars("")),
		decryptToString(decryptToChars("")), decryptToString(decryptToChars("")), decryptToString(decryptToChars("")),
		decryptToString(decryptToChars("")), decryptToString(decryptToChars("")), decryptToString(decryptToChars("")),
		decryptToString(decryptToChars("")), decryptToString(decryptToChars("")), decryptToString(decryptToChars("")),
		decryptToString(decryptToChars("")), decryptToString(decryptToChars("")), decryptToString(decryptToChars("")),
		decryptToString(decryptToChars("")), decryptToString(decryptToChars("")), decryptToString(decryptToChars("")),
		decryptToString(decryptToChars("")), decryptToString(decryptToChars("")), decryptToString(decryptToChars("")),
		decryptToString(decryptToChars("")), decryptToString(decryptToChars("")), decryptToString(decryptToChars(""))
	};

	public BApplicationManager() {
	}

	/**
	 * Parses the range from the XML held in table entry 80 through the shared
	 * BApplicationDetails.objAXUtil helper. Nothing is cached here, so callers wanting one stable
	 * range object should keep their own reference.
	 */
	public BEnumRange getSoftwareInputEnumRange() {
		return BApplicationDetails.objAXUtil.getEnumRangeFromXml(encodedStrings[80]);
	}

	/**
	 * Physical inputs have no range at application level. Callers receive null and must not
	 * dereference it; getPhysicalOutputEnumRange behaves the same way.
	 */
	public BEnumRange getPhysicalInputEnumRange() {
		return null;
	}

	/**
	 * Same path as getSoftwareInputEnumRange, reading the XML from table entry 81 instead.
	 */
	public BEnumRange getSoftwareOutputEnumRange() {
		return BApplicationDetails.objAXUtil.getEnumRangeFromXml(encodedStrings[81]);
	}

	public BEnumRange getPhysicalOutputEnumRange() {
		return null;
	}

	/**
	 * Fixed answers: constants may be placed on the network, while isConversionPossible always
	 * reports false.
	 */
	public boolean isConstantOnNetworkSupported() {
		return true;
	}

	public boolean isConversionPossible() {
		return false;
	}

	/**
	 * For a BSBusWallModule, every link stored on the component and the link behind each of its
	 * knobs is deactivated before export; the links are deactivated, not removed. Any other item
	 * passes through untouched. The same object is returned in both cases, so callers can use the
	 * result in place of the argument.
	 */
	public static BILibItem handleFolderExport(BILibItem feedback_parentObj) {
		if(feedback_parentObj instanceof BSBusWallModule) {

			BLink feedback_Links[] = ((BComponent) feedback_parentObj).getLinks();
			for(int feedback_LinksIndex = 0; feedback_LinksIndex < feedback_Links.length;
				feedback_LinksIndex++)
				feedback_Links[feedback_LinksIndex].deactivate();

			Knob feedback_Knobs[] = ((BComponent) feedback_parentObj).getKnobs();
			for(int feedback_KnobsIndex = 0; feedback_KnobsIndex < feedback_Knobs.length;
				feedback_KnobsIndex++) {
				// Each knob stands for a link held by another component that uses this module as
				// its source, so deactivating it also stops flows leaving the module.
				feedback_Knobs[feedback_KnobsIndex].getLink().deactivate();
			}

			return feedback_parentObj;
		} else {
			return feedback_parentObj;
		}
	}

	/**
	 * Order matters here. makeAppAsPerModel may hand back a different application object, so the
	 * reorder check, the NV category reset and the mandatory NV clearing must all run on the
	 * returned object, not on either argument.
	 */
	public static BIApplication handleFolderExport(BIApplication feedback_parentObj, BIApplication feedback_parentObj1) {
		BIApplication feedback_parentObj2 = makeAppAsPerModel(feedback_parentObj, feedback_parentObj1);
		BResourceManager.checkComponentReorderedStat((BComponent) feedback_parentObj2);
		convertFixedNVsToCustom(feedback_parentObj2);
		removeMandatoryNVs(feedback_parentObj2);
		return feedback_parentObj2;
	}

	/**
	 * Sets the category of every NV returned by getListOfNvs(null, 0) to table entry 0, the same
	 * value the import paths assign to NVs they drop. The loop ends when the index reaches the
	 * array length, so an empty list changes nothing.
	 */
	public static void convertFixedNVsToCustom(BIApplication nativeApplication) {

		BComponent feedback_listOfNVs[] = nativeApplication.getListOfNvs(null, 0);
		int feedback_listOfNVsIndex = 0;
		do {
			if(feedback_listOfNVsIndex >= feedback_listOfNVs.length)
				break;
			((INetworkVariable) feedback_listOfNVs[feedback_listOfNVsIndex]).setNvCategory(encodedStrings[0]);
			feedback_listOfNVsIndex++;
		} while(true);
	}

	/**
	 * Empties the child slot named by table entry 14 on the resource manager; the child itself
	 * stays in place. Nothing happens when there is no resource manager or the child is absent, so
	 * the call can be repeated.
	 */
	public static void removeMandatoryNVs(BIApplication nativeApp) {
		BIResourceManager feedback_rmObj = nativeApp.getResourceManagerObject();

		if(feedback_rmObj != null && ((BComponent) feedback_rmObj).get(encodedStrings[14]) != null)
			((BComponent) ((BComponent) feedback_rmObj).get(encodedStrings[14])).removeAll();
	}

	/**
	 * Adapts presentApplication to the application carrying the selected model and moves NVs and
	 * their points across the boundary between them. When both arguments are the same object, only
	 * the BApplication conversion runs before returning. Otherwise the method works in four steps.
	 * First, IO points are scanned and their hidden NVs are moved or copied. Next, NV points
	 * outside the application are hidden. Then model NVs are copied in, or the resource manager's
	 * special-block handling runs instead.
	 */
	public static BIApplication makeAppAsPerModel(BIApplication appAsPerSelectedModel, BIApplication presentApplication) {
		BIApplication feedback_nativeApp = presentApplication;
		// Set when both arguments are the same object or isParent(appAsPerSelectedModel,
		// presentApplication) holds. It selects which NV list is read later, whether model NVs are
		// copied in, and whether the application is finally removed from an application parent.
		boolean feedback_isOperationWithinSameApplication = false;
		if((BComponent) appAsPerSelectedModel == (BComponent) presentApplication || BUtilityClass.isParent((BComponent) appAsPerSelectedModel, (BComponent) presentApplication))
			feedback_isOperationWithinSameApplication = true;
		boolean feedback_SameController = false;
		// Only strict identity counts here. The isParent case sets the within-same-application
		// flag but still runs the full relocation below.
		if(appAsPerSelectedModel == presentApplication)
			feedback_SameController = true;
		else
			BUtilityClass.LOG.trace(encodedStrings[59]);
		if(feedback_isOperationWithinSameApplication) {
			try {
				// toBApplication returns its argument when it already is a BApplication, so the
				// identity test skips replacement in that case. Otherwise the old application is
				// removed from its parent, and a copy of the rebuilt one is placed there under the
				// same name. On an exception the stack trace is printed and the original object
				// stays in use.
				BIApplication feedback_appCopyWithModelChanged = toBApplication(presentApplication);
				if(feedback_appCopyWithModelChanged != presentApplication) {

					BComponent parent = (BComponent) ((BComponent) presentApplication).getParent();
					String feedback_appName = ((BComponent) presentApplication).getName();
					parent.remove((BComponent) presentApplication);
					(new Mark((BObject) feedback_appCopyWithModelChanged, feedback_appName)).copyTo(parent, null);
					feedback_nativeApp = feedback_appCopyWithModelChanged;
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}

		if(feedback_SameController)
			return feedback_nativeApp;
		// Ordinals of three point-type tags, named by table entries 65, 61 and 58. They select
		// which IO points take part in the relocation.
		BEnumRange feedback_range = BEnumRange.make(BXL10NextGenPointType.TYPE);

		int feedback_ordinals[] = {
			feedback_range.tagToOrdinal(encodedStrings[65]), feedback_range.tagToOrdinal(encodedStrings[61]),
			feedback_range.tagToOrdinal(encodedStrings[58])
		};

		// Collects points in the native application whose type ordinal is one of the three. Points
		// for which isParent(appAsPerSelectedModel, point) holds are left out, unless
		// isParent(appAsPerSelectedModel, nativeApp) holds, in which case nothing is excluded. A
		// null result skips relocation entirely.
		BIOPointInterface feedback_points[] = getIOPoints((BComponent) feedback_nativeApp, feedback_ordinals, (BComponent) appAsPerSelectedModel);
		if(feedback_points != null) {
			BUtilityClass.LOG.trace((new StringBuffer(encodedStrings[62])).append(feedback_points.length).toString());
			// Maps each hidden object's original ord to the handle ord it has after moving, so a
			// hidden object shared by several points is moved only once.
			HashMap feedback_details = new HashMap();
			for(int feedback_pointsIndex = 0; feedback_pointsIndex < feedback_points.length; feedback_pointsIndex++) {

				BOrd feedback_hiddenObjs[] = feedback_points[feedback_pointsIndex].getHandleOfHiddenObject();
				if(feedback_hiddenObjs != null) {
					for(int feedback_hiddenObjsIndex = 0; feedback_hiddenObjsIndex < feedback_hiddenObjs.length; feedback_hiddenObjsIndex++)
						if(!feedback_details.containsKey(feedback_hiddenObjs[feedback_hiddenObjsIndex])) {

							BObject feedback_npObj = (BComponent) feedback_hiddenObjs[feedback_hiddenObjsIndex].get(((BComponent) appAsPerSelectedModel).getComponentSpace());
							// The NV moves only when isParentExcludeSubFolder(nativeApp, model,
							// npObj) is false, that is, when it does not already count as inside
							// the native application. It is re-added under a name from
							// BNVManager.generateUniqueNameForNV and keeps the flags it had in its
							// old parent, so it cannot collide with an existing NV name.
							if(!isParentExcludeSubFolder((BComponent) feedback_nativeApp, (BComponent) appAsPerSelectedModel, (BComponent) feedback_npObj)) {
								BUtilityClass.LOG.trace(encodedStrings[64]);

								BComponent feedback_parent = (BComponent) ((BComponent) feedback_npObj).getParent();
								String feedback_moveNpObjName = ((BComponent) feedback_npObj).getName();
								int feedback_moveNPObjFlags = feedback_parent.getFlags(((BComponent) feedback_npObj).getPropertyInParent());
								feedback_parent.remove((BComponent) feedback_npObj);

								String feedback_uniqueName = BNVManager.generateUniqueNameForNV((BIApplication) BUtilityClass.getRootMacroItem(appAsPerSelectedModel),
									feedback_nativeApp, feedback_moveNpObjName);
								((BComponent) feedback_nativeApp).add(feedback_uniqueName, (BComponent) feedback_npObj, feedback_moveNPObjFlags);

								// A copy of the moved NV and its current handle ord are captured
								// here. The copy later goes back into the old parent under the old
								// name, and the handle identifies references that must be
								// redirected to that copy.
								BObject feedback_referencePtCopy = ((BComponent) feedback_npObj).newCopy();
								BOrd feedback_handleOrd = ((BComponent) feedback_npObj).getHandleOrd();

								// Prunes the moved NV. Any ord field whose point cannot be
								// resolved, or for which isParentExcludeSubFolder(model,
								// nativeApp, point) holds, is deleted through
								// BNVManager.deleteNvField. Fields whose value is not a BOrd are
								// left alone.
								Property feedback_list[] = ((INetworkVariable) feedback_npObj).getFields();
								for(int feedback_listIndex = 0; feedback_listIndex < feedback_list.length; feedback_listIndex++) {

									BValue feedback_valueObj = ((BComponent) feedback_npObj).get(feedback_list[feedback_listIndex]);
									if(feedback_valueObj instanceof BOrd) {
										BOrd feedback_valueOrd = (BOrd) feedback_valueObj;
										BComponent feedback_referenceNpObj = null;
										try {
											feedback_referenceNpObj = (BComponent) feedback_valueOrd.get(((BComponent) feedback_npObj).getComponentSpace());
										} catch(Exception e) {
											e.printStackTrace();
										}
										// Defaults to true, so an ord that fails to resolve also
										// leads to its field being deleted.
										boolean feedback_isParentExcludeSubFolder = true;
										if(feedback_referenceNpObj != null)
											feedback_isParentExcludeSubFolder = isParentExcludeSubFolder((BComponent) appAsPerSelectedModel, (BComponent) feedback_nativeApp, feedback_referenceNpObj);
										if(feedback_isParentExcludeSubFolder)
											BNVManager.deleteNvField(feedback_list[feedback_listIndex], (INetworkVariable) feedback_npObj, false);
									}

								}

								feedback_details.put(feedback_hiddenObjs[feedback_hiddenObjsIndex], ((BComponent) feedback_npObj).getHandleOrd());

								// The copy taken before pruning replaces the moved NV in its old
								// parent under the original name. It is added with flag value 4
								// rather than the flags saved earlier.
								BComponent component = (BComponent) feedback_referencePtCopy;
								feedback_parent.add(feedback_moveNpObjName, component, 4);
								BOrd feedback_copiedPointOrd = ((BComponent) component).getHandleOrd();

								// Repairs the copy field by field, skipping ords that do not
								// resolve. If the point still satisfies
								// isParentExcludeSubFolder(model, nativeApp, point), each of its
								// dynamic ord properties equal to the moved NV's handle is pointed
								// at the copy instead. Otherwise the field is replaced by a copy
								// of the point converted to an unexposed point, so the field holds
								// a point object rather than an ord.
								Property feedback_newNVFields[] = ((INetworkVariable) component).getFields();
								for(int feedback_newNVFieldsIndex = 0; feedback_newNVFieldsIndex < feedback_newNVFields.length; feedback_newNVFieldsIndex++) {
									BValue feedback_fieldContent = ((BComponent) component).get(feedback_newNVFields[feedback_newNVFieldsIndex]);
									if(feedback_fieldContent instanceof BOrd) {
										BOrd feedback_fieldOrd = (BOrd) feedback_fieldContent;
										BComponent feedback_np = null;
										try {
											feedback_np = (BComponent) feedback_fieldOrd.get(((BComponent) component).getComponentSpace());
										} catch(Exception e) {
											e.printStackTrace();
										}
										if(feedback_np == null)
											continue;
										boolean feedback_isParentExcludeSubfolder = isParentExcludeSubFolder((BComponent) appAsPerSelectedModel, (BComponent) feedback_nativeApp, (BComponent) feedback_np);
										if(feedback_isParentExcludeSubfolder) {
											Property feedback_propInCopiedOSP[] = ((BComponent) feedback_np).getDynamicPropertiesArray();
											for(int feedback_propInCopiedOSPIndex = 0; feedback_propInCopiedOSPIndex < feedback_propInCopiedOSP.length; feedback_propInCopiedOSPIndex++)
												if(feedback_propInCopiedOSP[feedback_propInCopiedOSPIndex].getDefaultValue() instanceof BOrd) {
													BOrd feedback_propOrdWithValue = (BOrd) ((BComponent) feedback_np).get(feedback_propInCopiedOSP[feedback_propInCopiedOSPIndex]);
													if(feedback_propOrdWithValue.equals(feedback_handleOrd))
														((BComponent) feedback_np).set(feedback_propInCopiedOSP[feedback_propInCopiedOSPIndex], feedback_copiedPointOrd);
												}

										} else {

											BIOPointInterface feedback_newNP = (BIOPointInterface) ((BValue) feedback_np).newCopy();
											BPointManager.convertToUnexposedPoint(feedback_newNP);
											((BComponent) component).set(feedback_newNVFields[feedback_newNVFieldsIndex], (BValue) feedback_newNP);
										}
									}
								}

							} else {
								// Hidden objects that already count as inside the native
								// application are only traced and stay where they are.
								BUtilityClass.LOG.trace(encodedStrings[57]);
							}
						}

				} else {
					BUtilityClass.LOG.trace(encodedStrings[56]);
				}
			}

		}
		// Within the same application the single-argument getListOfNvs(model) is used; otherwise
		// the two-argument form with kind 0 is used.
		BComponent feedback_listOfNV[] = null;
		if(!feedback_isOperationWithinSameApplication)
			feedback_listOfNV = feedback_nativeApp.getListOfNvs((BComponent) appAsPerSelectedModel, 0);
		else
			feedback_listOfNV = feedback_nativeApp.getListOfNvs((BComponent) appAsPerSelectedModel);
		// For every field returned by BNVManager.getFields(nv, 1), the point behind its ord is
		// hidden through BNVManager.hideNvPoint, unless isParentExcludeSubFolder says it belongs
		// to the native application.
		for(int feedback_listOfNVIndex = 0; feedback_listOfNVIndex < feedback_listOfNV.length; feedback_listOfNVIndex++) {
			Property feedback_nvField[] = BNVManager.getFields((INetworkVariable) feedback_listOfNV[feedback_listOfNVIndex], 1);
			for(int feedback_nvFieldIndex = 0; feedback_nvFieldIndex < feedback_nvField.length; feedback_nvFieldIndex++) {
				BIOPointInterface feedback_nvPoint = (BIOPointInterface) ((BOrd) feedback_listOfNV[feedback_listOfNVIndex].get(feedback_nvField[feedback_nvFieldIndex])).get(feedback_listOfNV[feedback_listOfNVIndex].getComponentSpace());
				if(!isParentExcludeSubFolder((BComponent) feedback_nativeApp, (BComponent) appAsPerSelectedModel, (BComponent) feedback_nvPoint)) {
					BUtilityClass.LOG.trace(encodedStrings[63]);
					BNVManager.hideNvPoint(feedback_nvPoint);
				} else {
					BUtilityClass.LOG.trace(encodedStrings[60]);
				}
			}

		}

		// Across different applications, every NV of the model application is copied into the
		// native one under its own name with flag value 4. Within the same application, the
		// resource manager's handleSpecialBlocks runs instead.
		if(!feedback_isOperationWithinSameApplication) {

			BComponent nvOfSelectedModelApp[] = ((BIApplication) (BComponent) appAsPerSelectedModel).getListOfNvs(null, 0);
			for(int feedback_nvOfSelectedModelAppIndex = 0; feedback_nvOfSelectedModelAppIndex < nvOfSelectedModelApp.length; feedback_nvOfSelectedModelAppIndex++) {
				String feedback_nvName = nvOfSelectedModelApp[feedback_nvOfSelectedModelAppIndex].getName();
				((BComponent) feedback_nativeApp).add(feedback_nvName, nvOfSelectedModelApp[feedback_nvOfSelectedModelAppIndex].newCopy(), 4);
			}

		} else {
			feedback_nativeApp.getResourceManagerObject().handleSpecialBlocks(feedback_nativeApp);
		}
		// Within the same application, a native application whose parent is itself an application
		// is removed from that parent. The detached object is still what the caller receives.
		if(feedback_isOperationWithinSameApplication && ((BComponent) feedback_nativeApp).getParent() instanceof BIApplication)
			((BComponent) ((BComponent) feedback_nativeApp).getParent()).remove((BComplex) feedback_nativeApp);
		return feedback_nativeApp;
	}

	/**
	 * With no appToBeMoved this is just isParent(folder, object). Otherwise it is true only when
	 * isParent(folder, object) holds and either isParent(appToBeMoved, folder) holds or
	 * isParent(appToBeMoved, object) does not. Example: if isParent(folder, object) is true,
	 * isParent(appToBeMoved, folder) is false and isParent(appToBeMoved, object) is true, the
	 * result is false.
	 */
	public static boolean isParentExcludeSubFolder(BComponent feedback_folder, BComponent appToBeMoved, BComponent feedback_object) {
		if(appToBeMoved == null)
			return BUtilityClass.isParent(feedback_folder, feedback_object);
		if(BUtilityClass.isParent(feedback_folder, feedback_object) && (BUtilityClass.isParent(appToBeMoved, feedback_folder) || !BUtilityClass.isParent(appToBeMoved, feedback_object)))
			return true;
		else
			return false;
	}

	/**
	 * Keeps every IO point under the component whose type ordinal is greater than
	 * feedback_ordinalStart or less than feedback_ordinalEnd. Example with start 3 and end 1:
	 * ordinal 2 fails both tests and is dropped, 0 passes the second test and 5 passes the first.
	 * Any exception is printed and null is returned, so callers must handle null as well as an
	 * empty array.
	 */
	public static BIOPointInterface[] getIOPoints(BComponent feedback_componentInTree, int feedback_ordinalStart, int feedback_ordinalEnd) {
		try {
			BIOPointInterface feedback_ioPoints[] = null;
			Vector feedback_vectorios = new Vector();
			BComponent feedback_AllIOInTree[] = BUtilityClass.getAllChildComponentOfInstance(feedback_componentInTree, BIOPointInterface.TYPE);

			for(int feedback_i = 0; feedback_i < feedback_AllIOInTree.length; feedback_i++) {
				int feedback_allIOTypes = ((BIOPointInterface) feedback_AllIOInTree[feedback_i]).getInternalTypeOfObject().getOrdinal();
				if(feedback_allIOTypes > feedback_ordinalStart || feedback_allIOTypes < feedback_ordinalEnd)
					feedback_vectorios.add(feedback_AllIOInTree[feedback_i]);
			}

			if(feedback_vectorios == null) {
				return null;
			} else {
				feedback_ioPoints = new BIOPointInterface[feedback_vectorios.size()];
				for(int feedback_i = 0; feedback_i < feedback_ioPoints.length; feedback_i++)
					feedback_ioPoints[feedback_i] = (BIOPointInterface) feedback_vectorios.get(feedback_i);

				return feedback_ioPoints;
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Same as the three-argument form with no exclusion, so every point whose ordinal is listed is
	 * returned.
	 */
	public static BIOPointInterface[] getIOPoints(BComponent componentInTree, int ordinals[]) {
		return getIOPoints(componentInTree, ordinals, null);
	}

	/**
	 * Returns IO points under the component whose type ordinal equals any entry of the array.
	 * Points for which isParent(appToBeMoved, point) holds are left out. Exceptions are printed
	 * and give null.
	 */
	public static BIOPointInterface[] getIOPoints(BComponent feedback_componentInTree, int feedback_ordinals[], BComponent appToBeMoved) {
		try {
			// If isParent(appToBeMoved, componentInTree) holds, the exclusion would remove every
			// point found. It is therefore dropped, and all matching points are returned.
			if(BUtilityClass.isParent(appToBeMoved, feedback_componentInTree))
				appToBeMoved = null;
			BIOPointInterface feedback_ioPoints[] = null;
			Vector feedback_vectorios = new Vector();
			BComponent feedback_AllIOInTree[] = BUtilityClass.getAllChildComponentOfInstance(feedback_componentInTree, BIOPointInterface.TYPE);

			for(int feedback_i = 0; feedback_i < feedback_AllIOInTree.length; feedback_i++) {
				int feedback_allIOTypes = ((BIOPointInterface) feedback_AllIOInTree[feedback_i]).getInternalTypeOfObject().getOrdinal();

				// The break after the first matching ordinal adds each point at most once. For
				// example, {5, 5} still yields one entry per matching point.
				for(int feedback_j = 0; feedback_j < feedback_ordinals.length; feedback_j++) {
					if(feedback_ordinals[feedback_j] != feedback_allIOTypes)
						continue;
					if(appToBeMoved == null || !BUtilityClass.isParent(appToBeMoved, feedback_AllIOInTree[feedback_i]))
						feedback_vectorios.add(feedback_AllIOInTree[feedback_i]);
					break;
				}

			}

			if(feedback_vectorios == null) {
				return null;
			} else {
				feedback_ioPoints = new BIOPointInterface[feedback_vectorios.size()];
				for(int feedback_i = 0; feedback_i < feedback_ioPoints.length; feedback_i++)
					feedback_ioPoints[feedback_i] = (BIOPointInterface) feedback_vectorios.get(feedback_i);

				return feedback_ioPoints;
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns the argument unchanged when it is already a BApplication. Otherwise the replacement
	 * is built in a throwaway component space. The application is copied into a root folder, and
	 * an empty BApplication is copied beside it under table entry 45. Library data, controller
	 * model and revision are copied over, and each dynamic property is moved across with its
	 * flags. Returns null if anything outside the per-property loop throws.
	 */
	private static final BIApplication toBApplication(BIApplication feedback_nativeApp) {
		try {
			if(feedback_nativeApp instanceof BApplication) {
				return feedback_nativeApp;
			} else {
				// A separate space gives Mark.copyTo a parent to copy into without adding anything
				// to the application's own space.
				BComponentSpace feedback_appCompCopySpace = new BComponentSpace(encodedStrings[9], null, BOrd.make(encodedStrings[46]));
				BApplication feedback_apCopy = new BApplication();
				BUnrestrictedFolder feedback_cspFolder = new BUnrestrictedFolder();
				feedback_appCompCopySpace.setRootComponent(feedback_cspFolder);
				(new Mark((BObject) feedback_nativeApp, ((BILibItem) feedback_nativeApp).getItemName())).copyTo(feedback_cspFolder, null);
				BIApplication feedback_appCopy = (BIApplication) feedback_cspFolder.get(((BILibItem) feedback_nativeApp).getItemName());
				(new Mark(feedback_apCopy, encodedStrings[45])).copyTo(feedback_cspFolder, null);
				BApplication feedback_newApp = (BApplication) feedback_cspFolder.get(encodedStrings[45]);
				((BILibItem) feedback_newApp).copyFromLibItem((BILibItem) feedback_appCopy);
				feedback_newApp.setControllerModel(feedback_appCopy.getControllerModel());
				feedback_newApp.setRevisionNumber(feedback_appCopy.getRevisionNumber());

				Property feedback_dynaPropsFromAppCopy[] = ((BComplex) feedback_appCopy).getDynamicPropertiesArray();
				BObject feedback_dynaBObjsFromAppCopy[] = new BObject[feedback_dynaPropsFromAppCopy.length];
				for(int i = 0; i < feedback_dynaPropsFromAppCopy.length; i++) {
					try {
						// The value is read, then removed from the copy before being added,
						// because a component value can have only one parent at a time. A failing
						// property is printed and skipped while the rest continue.
						BValue feedback_bvalue = ((BComponent) feedback_appCopy).get(feedback_dynaPropsFromAppCopy[i]);
						((BComponent) feedback_appCopy).remove(feedback_dynaPropsFromAppCopy[i]);
						feedback_newApp.add(feedback_dynaPropsFromAppCopy[i].getName(), feedback_bvalue);
						int flags = ((BComponent) feedback_appCopy).getFlags(feedback_dynaPropsFromAppCopy[i]);
						feedback_newApp.setFlags(feedback_newApp.getSlot(feedback_dynaPropsFromAppCopy[i].getName()), flags);
					} catch(Exception e) {
						e.printStackTrace();
					}
				}

				// Emptying the folder detaches the new application as well, leaving it without a
				// parent and ready for the caller to copy. Clearing the root leaves nothing
				// reachable from the temporary space.
				feedback_cspFolder.removeAll();
				feedback_appCompCopySpace.setRootComponent(null);
				return feedback_newApp;
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns the Type registered in the static initializer.
	 */
	public Type getType() {
		return TYPE;
	}

	/**
	 * Only the three network variable types, nci, nvi and nvo, get an answer, from
	 * BNVManager.isAllControlsDisabled. Every other type, constants included, yields null.
	 */
	public String isAllControlsDisabled(BIOPointInterface point) {
		String allControlsDisabled = null;
		BXL10NextGenPointType type = point.getInternalTypeOfObject();
		if(type == BXL10NextGenPointType.xl10_constant) {
			if(!(((BComponent) point).getParent() instanceof BMacro))
				allControlsDisabled = null;
		} else
		if(type == BXL10NextGenPointType.xl10_nci || type == BXL10NextGenPointType.xl10_nvi || type == BXL10NextGenPointType.xl10_nvo)
			allControlsDisabled = BNVManager.isAllControlsDisabled(point);
		return allControlsDisabled;
	}

	/**
	 * A constant reports true when its parent is a BIMacro that is not a BIApplication, that is, a
	 * constant sitting in a nested macro rather than directly in an application. Network variable
	 * types delegate to BNVManager; every other type gives false.
	 */
	public boolean isPointConversionDisabled(BIOPointInterface point) {
		boolean isPointConversionDisabled = false;
		BXL10NextGenPointType type = point.getInternalTypeOfObject();
		if(type == BXL10NextGenPointType.xl10_constant) {
			if(((BComponent) point).getParent() instanceof BIMacro && !(((BComponent) point).getParent() instanceof BIApplication))
				isPointConversionDisabled = true;
			else
				isPointConversionDisabled = false;
		} else
		if(type == BXL10NextGenPointType.xl10_nci || type == BXL10NextGenPointType.xl10_nvi || type == BXL10NextGenPointType.xl10_nvo)
			isPointConversionDisabled = BNVManager.isPointConversionDisabled(point);
		return isPointConversionDisabled;
	}

	/**
	 * Network variable types delegate to BNVManager.isCategoryDisabled. Constants and every other
	 * type give false.
	 */
	public boolean isCategoryDisabled(BIOPointInterface point) {
		boolean isCategoryDisabled = false;
		BXL10NextGenPointType type = point.getInternalTypeOfObject();
		if(type == BXL10NextGenPointType.xl10_constant) {
			if(!(((BComponent) point).getParent() instanceof BMacro))
				isCategoryDisabled = false;
		} else
		if(type == BXL10NextGenPointType.xl10_nci || type == BXL10NextGenPointType.xl10_nvi || type == BXL10NextGenPointType.xl10_nvo)
			isCategoryDisabled = BNVManager.isCategoryDisabled(point);
		return isCategoryDisabled;
	}

	/**
	 * Network variable types delegate to BNVManager.isInternalUnitDisabled. Constants and every
	 * other type give false.
	 */
	public boolean isInternalUnitDisabled(BIOPointInterface point) {
		boolean feedback_isInternalUnitDisabled = false;
		BXL10NextGenPointType type = point.getInternalTypeOfObject();
		if(type == BXL10NextGenPointType.xl10_constant) {
			if(!(((BComponent) point).getParent() instanceof BMacro))
				feedback_isInternalUnitDisabled = false;
		} else
		if(type == BXL10NextGenPointType.xl10_nci || type == BXL10NextGenPointType.xl10_nvi || type == BXL10NextGenPointType.xl10_nvo)
			feedback_isInternalUnitDisabled = BNVManager.isInternalUnitDisabled(point);
		return feedback_isInternalUnitDisabled;
	}

	/**
	 * Returns table entry 1 whatever the point.
	 */
	public String getStatusMessage(BIOPointInterface point) {
		point.getInternalTypeOfObject();
		String defaultStatusString = encodedStrings[1];
		return defaultStatusString;
	}

	/**
	 * Lists mandatory NVs first, then every NV of the application, in one array sized for both.
	 * Returns null, not an empty array, when the resource manager has no mandatory NV information.
	 * Mandatory entries are MandatoryNVWrapper objects. Under a BLonSpyder root device, each wraps
	 * the device component whose slot name is the escaped default display name of the mandatory
	 * slot. Otherwise, each carries a category and icon chosen from the slot's default value.
	 */
	public static INetworkVariable[] getListOfMandatoryFixedAndCustomNvs(BIApplication currentApp) {
		INetworkVariable feedback_listOfAllMandatoryNvs[] = null;

		BComponent feedback_listOfNVs[] = currentApp.getListOfNvs();
		BComponent feedback_ddObj = null;
		BILibItem feedback_rootDev = BUtilityClass.getRootLibItem((BILibItem) currentApp);
		if(feedback_rootDev != null && (feedback_rootDev instanceof BDynamicDevice))
			feedback_ddObj = (BComponent) feedback_rootDev;

		BComponent feedback_mandRMInfo = currentApp.getResourceManagerObject().getmandatoryNvInformation();
		if(feedback_mandRMInfo != null) {
			int feedback_mandNVIndex = 0;
			Slot feedback_mandRMSlots[] = feedback_mandRMInfo.getSlotsArray();
			feedback_listOfAllMandatoryNvs = new INetworkVariable[feedback_mandRMSlots.length + feedback_listOfNVs.length];

			if(feedback_ddObj != null && feedback_ddObj instanceof BLonSpyder) {
				for(int feedback_slotIndex = 0; feedback_slotIndex < feedback_mandRMSlots.length; feedback_slotIndex++) {
					// The display name passes through SlotPath.escape, because slot names cannot
					// hold every character a display name may contain.
					BLonComponent feedback_lonComp = (BLonComponent) ((BComponent) feedback_ddObj).get(SlotPath.escape(feedback_mandRMSlots[feedback_slotIndex].getDefaultDisplayName(null)));
					feedback_listOfAllMandatoryNvs[feedback_mandNVIndex] = new MandatoryNVWrapper(feedback_lonComp);
					feedback_mandNVIndex++;
				}

			} else {
				for(int feedback_slotIndex = 0; feedback_slotIndex < feedback_mandRMSlots.length; feedback_slotIndex++) {
					String feedback_mandNVCategory = encodedStrings[74];
					BIcon feedback_nvIcon = null;
					BStatusNumeric feedback_defaultValue = (BStatusNumeric) feedback_mandRMSlots[feedback_slotIndex].asProperty().getDefaultValue();
					// The default value is truncated to an int, so 2.7 becomes 2. Values 0 to 3
					// each pick a category and an icon path built from table entry 73, this
					// module's name and a per-value suffix; 2 gives category entry 76 and suffix
					// entry 75. Any other value keeps category entry 74 and a null icon.
					int feedback_value = (new Double(feedback_defaultValue.getValue())).intValue();

					if(0 == feedback_value) {
						feedback_mandNVCategory = encodedStrings[70];
						feedback_nvIcon = BIcon.make((new StringBuffer(encodedStrings[73])).append(TYPE.getModule().getModuleName()).append(encodedStrings[78]).toString());
					}

					if(1 == feedback_value) {
						feedback_mandNVCategory = encodedStrings[71];
						feedback_nvIcon = BIcon.make((new StringBuffer(encodedStrings[73])).append(TYPE.getModule().getModuleName()).append(encodedStrings[77]).toString());
					}
					if(2 == feedback_value) {
						feedback_mandNVCategory = encodedStrings[76];
						feedback_nvIcon = BIcon.make((new StringBuffer(encodedStrings[73])).append(TYPE.getModule().getModuleName()).append(encodedStrings[75]).toString());
					}

					if(3 == feedback_value) {
						feedback_mandNVCategory = encodedStrings[72];
						feedback_nvIcon = BIcon.make((new StringBuffer(encodedStrings[73])).append(TYPE.getModule().getModuleName()).append(encodedStrings[79]).toString());
					}

					feedback_listOfAllMandatoryNvs[feedback_mandNVIndex] = new MandatoryNVWrapper(feedback_mandNVCategory, SlotPath.escape(feedback_mandRMSlots[feedback_slotIndex].getDefaultDisplayName(null)), feedback_nvIcon);
					feedback_mandNVIndex++;
				}

			}
			// User NVs follow the mandatory entries, so the first slot-count positions always hold
			// wrappers.
			for(int feedback_listOfNVIndex = 0; feedback_listOfNVIndex < feedback_listOfNVs.length; feedback_listOfNVIndex++) {
				feedback_listOfAllMandatoryNvs[feedback_mandNVIndex] = (INetworkVariable) feedback_listOfNVs[feedback_listOfNVIndex];
				feedback_mandNVIndex++;
			}

		}
		return feedback_listOfAllMandatoryNvs;
	}

	/**
	 * Components contribute their slot names and wrappers their display names. Table entry 22 is
	 * appended in every case, so the result holds at least that name even when the NV list is
	 * null. Array.trim returns a String array sized to the names collected.
	 */
	public static String[] getAllMandatoryFixedAndCustomNvNames(BIApplication feedback_currentApp) {
		Array feedback_listOfMandatoryNvNames = new Array((new String()).getClass());
		INetworkVariable feedback_allMandatoryNVs[] = getListOfMandatoryFixedAndCustomNvs(feedback_currentApp);
		if(feedback_allMandatoryNVs != null) {
			for(int feedback_nvIndex = 0; feedback_nvIndex < feedback_allMandatoryNVs.length; feedback_nvIndex++)
				if(feedback_allMandatoryNVs[feedback_nvIndex] instanceof BComponent)
					feedback_listOfMandatoryNvNames.add(((BComponent) feedback_allMandatoryNVs[feedback_nvIndex]).getName());
				else
					feedback_listOfMandatoryNvNames.add(feedback_allMandatoryNVs[feedback_nvIndex].getDisplayName(null));

		}
		feedback_listOfMandatoryNvNames.add(encodedStrings[22]);
		return (String[]) feedback_listOfMandatoryNvNames.trim();
	}

	/**
	 * Returns true only when a BasicContext carries the facet named by table entry 55. Commit,
	 * copying and decoding contexts, contexts of other classes, and the tagging path all return
	 * false. Tagging happens when the added component's parent and macroObj share the same root
	 * macro item, so that isCutPasteOnSameControllerApplication later finds the tag.
	 */
	public static boolean handleCheckAdd(BIApplication macroObj, BValue addingComponent, Context opCtx) {
		if(opCtx instanceof BasicContext) {
			if(opCtx.equals(Context.commit) || opCtx.equals(Context.copying) || opCtx.equals(Context.decoding))
				return false;
			Object facet = opCtx.getFacet(encodedStrings[55]);
			if(facet == null) {
				BUtilityClass.LOG.trace(encodedStrings[52]);
				if(addingComponent instanceof BComponent) {
					BComponent feedback_macroObjCopy = (BComponent) addingComponent;
					BComponent feedback_rootMacroItem = null;
					if(feedback_macroObjCopy.getParent() != null) {
						feedback_rootMacroItem = (BComponent) BUtilityClass.getRootMacroItem((BIMacro) feedback_macroObjCopy.getParent());
						if(feedback_rootMacroItem != null) {
							BComponent parentApp = (BComponent) BUtilityClass.getRootMacroItem(macroObj);
							if(parentApp == feedback_rootMacroItem) {
								// The tag is a string property named by table entry 20 that holds
								// the component's own name. clearCutPasteHandlingObjects removes
								// it again.
								feedback_macroObjCopy.add(encodedStrings[20], BString.make(feedback_macroObjCopy.getName()));
								BUtilityClass.LOG.trace(encodedStrings[54]);
							} else {
								BUtilityClass.LOG.trace(encodedStrings[53]);
							}
						}
					}
				}
			} else {
				return true;
			}
		}
		return false;
	}

	/**
	 * Removes the tag property named by table entry 20 when it is present. Returns true whether or
	 * not a tag existed, and false only when removal throws.
	 */
	public static boolean clearCutPasteHandlingObjects(BComponent feedback_macroObj) {
		try {
			if(feedback_macroObj.get(encodedStrings[20]) != null) {
				BUtilityClass.LOG.trace(encodedStrings[96]);
				feedback_macroObj.remove(encodedStrings[20]);
			} else {
				BUtilityClass.LOG.trace(encodedStrings[95]);
			}
			return true;
		} catch(Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Returns the tag value as a string, or null when no tag exists. handleFolderImport stops at
	 * once on a non-null result.
	 */
	public static String isCutPasteOnSameControllerApplication(BComplex feedback_pastedMacro) {
		BValue tagValue = feedback_pastedMacro.get(encodedStrings[20]);
		if(tagValue == null) {
			BUtilityClass.LOG.trace(encodedStrings[21]);
			return null;
		} else {
			BUtilityClass.LOG.trace((new StringBuffer(encodedStrings[19])).append(tagValue.toString()).toString());
			return tagValue.toString();
		}
	}

	/**
	 * Compares two facet sets key by key, independent of key order. Sizes must match and each key
	 * of A is looked up in both, so with equal sizes a key missing from either side shows up as a
	 * null lookup and fails. Pairs where either side is a BNumber are compared as doubles, parsing
	 * a BString side; for example, BDouble 2 against the BString 2.0 is equal. Other pairs use
	 * equivalent. Any exception, such as an unparsable string, gives false.
	 */
	public static boolean equalsIgnoreOrder(BFacets feedback_facetsA, BFacets feedback_facetsB, boolean ifPropertyFacetFlag) {
		int feedback_numberOfDecimal1 = 0;
		int feedback_numberOfDecimal2 = 0;
		try {
			String feedback_entriesA[] = feedback_facetsA.list();
			String feedback_entriesB[] = feedback_facetsB.list();
			if(feedback_entriesA.length != feedback_entriesB.length)
				return false;
			for(int feedback_entriesIndex = 0; feedback_entriesIndex < feedback_entriesA.length; feedback_entriesIndex++) {
				// With ifPropertyFacetFlag set, the key in table entry 15 takes no part in the
				// comparison.
				if(ifPropertyFacetFlag && encodedStrings[15].equals(feedback_entriesA[feedback_entriesIndex]))
					continue;
				BObject feedback_facetObjA = feedback_facetsA.get(feedback_entriesA[feedback_entriesIndex]);
				BObject feedback_facetObjB = feedback_facetsB.get(feedback_entriesA[feedback_entriesIndex]);
				// One side null and the other not fails; both null passes on to the checks below.
				if((feedback_facetObjA == null || feedback_facetObjB == null) && feedback_facetObjA != feedback_facetObjB)
					return false;
				if(!(feedback_facetObjA instanceof BNumber) && !(feedback_facetObjB instanceof BNumber)) {
					// Decimal counts are picked up from the key in table entry 16 only as the loop
					// reaches it. Rounding through BUtilityClass.setPrecisionAndRoundOff therefore
					// applies to the keys in entries 17 and 18 only when that key comes earlier in
					// A's list and both counts are above 0.
					if((encodedStrings[17].equals(feedback_entriesA[feedback_entriesIndex]) || encodedStrings[18].equals(feedback_entriesA[feedback_entriesIndex])) && feedback_numberOfDecimal1 > 0 && feedback_numberOfDecimal2 > 0) {
						feedback_facetObjA = BDouble.make(BUtilityClass.setPrecisionAndRoundOff(Double.parseDouble(feedback_facetsA.get(feedback_entriesA[feedback_entriesIndex]).toString()), feedback_numberOfDecimal1, 6));
						feedback_facetObjB = BDouble.make(BUtilityClass.setPrecisionAndRoundOff(Double.parseDouble(feedback_facetsB.get(feedback_entriesA[feedback_entriesIndex]).toString()), feedback_numberOfDecimal2, 6));
					}
					if(feedback_facetObjA != null && feedback_facetObjB != null && !feedback_facetObjA.equivalent(feedback_facetObjB))
						return false;
				} else {
					double feedback_facetObjD1 = 0.0D;
					double feedback_facetObjD2 = 0.0D;
					if(feedback_facetObjA instanceof BNumber) {
						feedback_facetObjD1 = ((BNumber) feedback_facetObjA).getDouble();
						if(encodedStrings[16].equals(feedback_entriesA[feedback_entriesIndex]))
							feedback_numberOfDecimal1 = ((BNumber) feedback_facetObjA).getInt();
					} else
					if(feedback_facetObjA instanceof BString)
						feedback_facetObjD1 = Double.parseDouble(((BString) feedback_facetObjA).encodeToString());
					else
						return false;
					if(feedback_facetObjB instanceof BNumber) {
						feedback_facetObjD2 = ((BNumber) feedback_facetObjB).getDouble();
						if(encodedStrings[16].equals(feedback_entriesA[feedback_entriesIndex]))
							feedback_numberOfDecimal2 = ((BNumber) feedback_facetObjA).getInt();
					} else
					if(feedback_facetObjB instanceof BString)
						feedback_facetObjD2 = Double.parseDouble(((BString) feedback_facetObjB).encodeToString());
					else
						return false;
					if(!BDouble.equals(feedback_facetObjD1, feedback_facetObjD2))
						return false;
				}
			}

			return true;
		} catch(Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Delegates with isBuiltInNV false.
	 */
	public static boolean compareNvStruct(INetworkVariable feedback_nvA, INetworkVariable feedback_nvB, boolean checkUnitString, boolean checkEveryPointsValue, boolean checkFields) {
		return compareNvStruct(feedback_nvA, feedback_nvB, checkUnitString, checkEveryPointsValue, checkFields, false);
	}

	/**
	 * Field counts must match in every mode. With checkFields false, three things must hold. Type
	 * names must match and the non-field parts of the two NVs must be equivalent. Each field pair,
	 * taken by position, must share name and facets, plus unit strings when checkUnitString is
	 * false and point values for the type in table entry 10 when checkEveryPointsValue is false.
	 * With checkFields true, a pair fails only when both unit strings and facets (ignoring the
	 * entry 15 key) differ. Exceptions give false.
	 */
	public static boolean compareNvStruct(INetworkVariable feedback_nvA, INetworkVariable feedback_nvB, boolean checkUnitString, boolean checkEveryPointsValue, boolean checkFields, boolean isBuiltInNV) {
		try {
			String typeOfNvA = ((BObject) feedback_nvA).getType().getTypeName();
			if(!checkFields && !typeOfNvA.equals(((BObject) feedback_nvB).getType().getTypeName()))
				return false;
			Property feedback_fieldsA[] = feedback_nvA.getFields();
			Property feedback_fieldsB[] = feedback_nvB.getFields();
			if(feedback_fieldsA.length != feedback_fieldsB.length)
				return false;
			if(!checkFields) {

				// Both NVs are copied in turn into one temporary folder under the same name, table
				// entry 11. The folder is emptied after each copy is read out, because the second
				// copy could not be added while the first still held that name.
				BUnrestrictedFolder feedback_cspFolder = new BUnrestrictedFolder();
				BComponentSpace feedback_cspObj = new BComponentSpace(encodedStrings[9], null, BOrd.make(encodedStrings[3]));
				feedback_cspObj.setRootComponent(feedback_cspFolder);
				(new Mark((BComponent) feedback_nvA, encodedStrings[11])).copyTo(feedback_cspFolder, Context.copying);
				INetworkVariable feedback_platformNVCopy = (INetworkVariable) feedback_cspFolder.get(encodedStrings[11]);

				feedback_cspFolder.removeAll();

				(new Mark((BComponent) feedback_nvB, encodedStrings[11])).copyTo(feedback_cspFolder, Context.copying);
				INetworkVariable feedback_appNVCopy = (INetworkVariable) feedback_cspFolder.get(encodedStrings[11]);

				feedback_cspFolder.removeAll();

				Property feedback_fieldsCopyA[] = feedback_platformNVCopy.getFields();
				Property feedback_fieldsCopyB[] = feedback_appNVCopy.getFields();
				// Fields are removed from both copies by position, which relies on the earlier
				// length check. What remains is then compared with equivalent.
				for(int feedback_fieldsAIndex = 0; feedback_fieldsAIndex < feedback_fieldsCopyA.length; feedback_fieldsAIndex++) {
					((BComponent) feedback_platformNVCopy).remove(feedback_fieldsCopyA[feedback_fieldsAIndex]);
					((BComponent) feedback_appNVCopy).remove(feedback_fieldsCopyB[feedback_fieldsAIndex]);
				}

				// Before comparing, the property in table entry 6 is dropped from both copies. The
				// A copy also takes B's value for entry 4 and, depending on the type name, for
				// entry 8, 12 or 5, so those properties never cause a mismatch.
				if(((BComponent) feedback_platformNVCopy).get(encodedStrings[6]) != null)
					((BComponent) feedback_platformNVCopy).remove(encodedStrings[6]);
				((BComponent) feedback_platformNVCopy).set(encodedStrings[4], ((BComponent) feedback_appNVCopy).get(encodedStrings[4]));
				if(typeOfNvA.equals(encodedStrings[10]))
					((BComponent) feedback_platformNVCopy).set(encodedStrings[8], ((BComponent) feedback_appNVCopy).get(encodedStrings[8]));
				else
				if(typeOfNvA.equals(encodedStrings[2]))
					((BComponent) feedback_platformNVCopy).set(encodedStrings[12], ((BComponent) feedback_appNVCopy).get(encodedStrings[12]));
				else
				if(typeOfNvA.equals(encodedStrings[7]))
					((BComponent) feedback_platformNVCopy).set(encodedStrings[5], ((BComponent) feedback_appNVCopy).get(encodedStrings[5]));

				if(((BComponent) feedback_platformNVCopy).get(encodedStrings[6]) != null)
					((BComponent) feedback_platformNVCopy).remove(encodedStrings[6]);
				if(((BComponent) feedback_appNVCopy).get(encodedStrings[6]) != null)
					((BComponent) feedback_appNVCopy).remove(encodedStrings[6]);
				feedback_platformNVCopy.setSnvtName(feedback_platformNVCopy.getSnvtName());
				if(!((BComponent) feedback_platformNVCopy).equivalent((BComponent) feedback_appNVCopy))
					return false;
			}
			for(int feedback_i = 0; feedback_i < feedback_fieldsA.length; feedback_i++) {
				BIOPointInterface feedback_opA = feedback_nvA.getField(feedback_fieldsA[feedback_i].getName());
				BIOPointInterface feedback_opB = feedback_nvB.getField(feedback_fieldsB[feedback_i].getName());

				// The unit-string and facet tests are joined with AND, so a match in either one is
				// enough for this pair to pass.
				if(checkFields) {
					if(!feedback_opA.getUnitString(true).equals(feedback_opB.getUnitString(true)) && !equalsIgnoreOrder(feedback_opA.getFacets(true), feedback_opB.getFacets(true), true))
						return false;
				} else {
					if(!feedback_fieldsA[feedback_i].getName().equals(feedback_fieldsB[feedback_i].getName()))
						return false;
					if(!equalsIgnoreOrder(feedback_opA.getFacets(true), feedback_opB.getFacets(true), false))
						return false;
					if(!checkUnitString && !feedback_opA.getUnitString(false).equals(feedback_opB.getUnitString(false)))
						return false;
					if(typeOfNvA.equals(encodedStrings[10]) && !checkEveryPointsValue && !feedback_opA.getPointValue().equals(feedback_opB.getPointValue()))
						return false;
				}
			}

			return true;
		} catch(Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Resolves name clashes between NVs of an imported application and the destination root
	 * application. Each imported NV is dropped if its display name matches a mandatory slot or a
	 * destination fixed NV. If it matches no destination user NV, its invalid ord fields are
	 * pruned and it is kept or removed. If it matches one, pruning runs and the NV is then merged,
	 * swapped into the destination or removed. Both modified flags are saved first and restored or
	 * replaced at the end.
	 */
	public static void handleImportedNVsWithClashingNames(BIApplication feedback_destApp, BIApplication feedback_importedApp, boolean isDuplicate) {

		FunctionalBlockUIUtil.LOG.trace(encodedStrings[41]);
		// Destination user NVs (kind 0) and fixed NVs (kind 1) are read with the imported
		// application passed as the second argument. The imported application's own NVs are the
		// ones iterated.
		BComponent feedback_incomingUserNVs[] = feedback_destApp.getListOfNvs((BComponent) feedback_importedApp, 0);
		BComponent feedback_currentApplicationList[] = feedback_importedApp.getListOfNvs();
		BComponent feedback_fixedNVInOutgoingApplication[] = feedback_destApp.getListOfNvs((BComponent) feedback_importedApp, 1);
		FunctionalBlockUIUtil.LOG.trace((new StringBuffer(encodedStrings[39])).append(feedback_incomingUserNVs.length).toString());
		FunctionalBlockUIUtil.LOG.trace((new StringBuffer(encodedStrings[37])).append(feedback_currentApplicationList.length).toString());
		FunctionalBlockUIUtil.LOG.trace((new StringBuffer(encodedStrings[40])).append(feedback_fixedNVInOutgoingApplication.length).toString());

		// Mandatory slot information is optional; without it, only the fixed-NV name check
		// applies.
		BComponent feedback_mandatoryNVList = feedback_destApp.getResourceManagerObject().getmandatoryNvInformation();
		Slot feedback_mandatoryRMSlots[] = null;
		if(feedback_mandatoryNVList != null)
			feedback_mandatoryRMSlots = feedback_mandatoryNVList.getSlotsArray();

		int feedback_mergedNVCount = 0;

		int feedback_rootMacroModifiedFlag = ((BILibItem) feedback_destApp).getModifiedFlag();
		int feedback_subItemModifiedFlag = ((BILibItem) feedback_importedApp).getModifiedFlag();

		boolean feedback_isNVListModified = false;
		boolean isSwappedOrMergedOrDeleted = false;
		for(int feedback_i = 0; feedback_i < feedback_currentApplicationList.length; feedback_i++) {
			boolean feedback_matchingNameFlag = false;
			if(feedback_mandatoryRMSlots != null) {
				for(int feedback_slotIndex = 0; feedback_slotIndex < feedback_mandatoryRMSlots.length; feedback_slotIndex++)
					if(((INetworkVariable) feedback_currentApplicationList[feedback_i]).getDisplayName(null).equals(feedback_mandatoryRMSlots[feedback_slotIndex].getDefaultDisplayName(null))) {
						feedback_matchingNameFlag = true;
						break;
					}

			}
			if(!feedback_matchingNameFlag) {
				for(int feedback_ixofNV = 0; feedback_ixofNV < feedback_fixedNVInOutgoingApplication.length; feedback_ixofNV++)
					if(((INetworkVariable) feedback_currentApplicationList[feedback_i]).getDisplayName(null).equals(((INetworkVariable) feedback_fixedNVInOutgoingApplication[feedback_ixofNV]).getDisplayName(null))) {
						feedback_matchingNameFlag = true;
						break;
					}

			}
			// clashes with a mandatory or fixed NV: the incoming NV is dropped
			if(feedback_matchingNameFlag) {
				((INetworkVariable) feedback_currentApplicationList[feedback_i]).setNvCategory(encodedStrings[0]);
				// The category is reset to table entry 0 before BNVManager.removeNV takes the NV
				// out of its parent application.
				BNVManager.removeNV((BIApplication) ((BComponent) feedback_currentApplicationList[feedback_i]).getParent(), ((BComponent) feedback_currentApplicationList[feedback_i]).getName(), false);
				continue;
			}

			// Holds the index of the first destination user NV with the same display name, or -1
			// when there is none.
			int feedback_duplicateIndex = -1;

			for(int feedback_NVIndex = 0; feedback_NVIndex < feedback_incomingUserNVs.length; feedback_NVIndex++)
				if(((INetworkVariable) feedback_currentApplicationList[feedback_i]).getDisplayName(null).equals(((INetworkVariable) feedback_incomingUserNVs[feedback_NVIndex]).getDisplayName(null))) {
					feedback_duplicateIndex = feedback_NVIndex;
					break;
				}

			// No clash: each field failing isOrdValid is removed. If every field went, the NV is
			// removed too; otherwise reconstructNVs restores any missing input fields. Example:
			// with three fields and one invalid ord, one field is removed, and the NV is kept and
			// rebuilt.
			if(feedback_duplicateIndex == -1) {

				Property feedback_fields[] = ((INetworkVariable) feedback_currentApplicationList[feedback_i]).getFields();
				int feedback_nonOrdFields = 0;
				for(int feedback_fieldsIndex = 0; feedback_fieldsIndex < feedback_fields.length; feedback_fieldsIndex++) {
					if(isOrdValid(feedback_currentApplicationList[feedback_i], feedback_fields[feedback_fieldsIndex], (BComponent) BUtilityClass.getRootMacroItem((BIMacro) ((BComponent) feedback_currentApplicationList[feedback_i]).getParent()))) {
						continue;
					}
					((BComponent) feedback_currentApplicationList[feedback_i]).remove(feedback_fields[feedback_fieldsIndex]);
					feedback_nonOrdFields++;
				}

				if(feedback_nonOrdFields >= feedback_fields.length) {
					BUtilityClass.LOG.trace(encodedStrings[38]);
					BNVManager.removeNV((BIApplication) ((BComponent) feedback_currentApplicationList[feedback_i]).getParent(), ((BComponent) feedback_currentApplicationList[feedback_i]).getName(), false);
				} else {
					reconstructNVs(feedback_currentApplicationList[feedback_i]);
				}
				continue;
			}

			// Clash: the incoming NV is pruned the same way. Any valid ord field whose point
			// reports more than one hidden-object handle marks the NV as sharing points, which
			// rules out the merge and swap below.
			BComponent feedback_incomingNV = feedback_currentApplicationList[feedback_i];
			BComponent feedback_outgoingNV = feedback_incomingUserNVs[feedback_duplicateIndex];
			boolean feedback_doesAnyOrdStillExists = false;
			Property feedback_fields[] = ((INetworkVariable) feedback_currentApplicationList[feedback_i]).getFields();
			int feedback_nonOrdField = 0;
			for(int feedback_i1 = 0; feedback_i1 < feedback_fields.length; feedback_i1++) {
				if(!isOrdValid(feedback_currentApplicationList[feedback_i], feedback_fields[feedback_i1], (BComponent) BUtilityClass.getRootMacroItem((BIMacro) ((BComponent) feedback_currentApplicationList[feedback_i]).getParent()))) {
					feedback_nonOrdField++;
					((BComponent) feedback_currentApplicationList[feedback_i]).remove(feedback_fields[feedback_i1]);
					BUtilityClass.LOG.trace((new StringBuffer(encodedStrings[35])).append(feedback_fields[feedback_i1]).toString());
					continue;
				}
				if(feedback_fields[feedback_i1].getDefaultValue() instanceof BOrd && ((INetworkVariable) feedback_currentApplicationList[feedback_i]).getField(feedback_fields[feedback_i1].getName()).getHandleOfHiddenObject().length > 1) {
					feedback_doesAnyOrdStillExists = true;
					BUtilityClass.LOG.trace((new StringBuffer(encodedStrings[42])).append(((BComponent) feedback_currentApplicationList[feedback_i]).getName()).toString());
				}
			}

			if(feedback_nonOrdField >= feedback_fields.length) {
				BUtilityClass.LOG.trace((new StringBuffer(encodedStrings[43])).append(((BComponent) feedback_currentApplicationList[feedback_i]).getName()).toString());
				BNVManager.removeNV((BIApplication) ((BComponent) feedback_currentApplicationList[feedback_i]).getParent(), ((BComponent) feedback_currentApplicationList[feedback_i]).getName(), false);
			}
			// Merge or swap only when no point is shared and compareNvStruct(outgoing, incoming,
			// true, true, false, false) succeeds. Otherwise the incoming NV is removed at the
			// bottom of the loop.
			if(!feedback_doesAnyOrdStillExists && compareNvStruct((INetworkVariable) feedback_outgoingNV, (INetworkVariable) feedback_incomingNV, true, true, false, false)) {
				// Duplicate import: if the destination NV's category equals table entry 44,
				// ignoring case, and the incoming NV has kind-1 fields, the incoming NV is
				// removed. Otherwise the destination NV is removed, the incoming NV inherits its
				// category and type name, and the merge is counted.
				if(isDuplicate) {
					String feedback_nvCategory = ((INetworkVariable) feedback_outgoingNV).getNvCategory();
					BUtilityClass.LOG.trace((new StringBuffer(encodedStrings[36])).append(feedback_nvCategory).toString());

					Property feedback_listOfIncomingFixedNVFields[] = BNVManager.getFields((INetworkVariable) feedback_incomingNV, 1);
					if(feedback_nvCategory.equalsIgnoreCase(encodedStrings[44]) && feedback_listOfIncomingFixedNVFields != null && feedback_listOfIncomingFixedNVFields.length != 0) {
						((INetworkVariable) feedback_incomingNV).setNvCategory(encodedStrings[0]);
						BNVManager.removeNV((BIApplication) ((BComponent) feedback_incomingNV).getParent(), ((BComponent) feedback_incomingNV).getName(), false);
					} else {
						((INetworkVariable) feedback_outgoingNV).setNvCategory(encodedStrings[0]);
						BNVManager.removeNV((BIApplication) ((BComponent) feedback_outgoingNV).getParent(), ((BComponent) feedback_outgoingNV).getName(), false);
						((INetworkVariable) feedback_currentApplicationList[feedback_i]).setNvCategory(feedback_nvCategory);
						((INetworkVariable) feedback_currentApplicationList[feedback_i]).setSnvtName(((INetworkVariable) feedback_outgoingNV).getSnvtName());
						feedback_mergedNVCount++;
					}
					continue;
				}

				// Non-duplicate import with a destination category other than entry 44: each field
				// position where the destination field is not an ord but the incoming one is
				// becomes a swap candidate.
				Property feedback_incomingSelectedNVFields[] = ((INetworkVariable) feedback_currentApplicationList[feedback_i]).getFields();
				Property feedback_outgoingSelectedNVFields[] = ((INetworkVariable) feedback_outgoingNV).getFields();
				if(!((INetworkVariable) feedback_outgoingNV).getNvCategory().equalsIgnoreCase(encodedStrings[44])) {
					for(int feedback_outgoingSelectedNVFieldsIndex = 0; feedback_outgoingSelectedNVFieldsIndex < feedback_outgoingSelectedNVFields.length; feedback_outgoingSelectedNVFieldsIndex++) {
						if(!(feedback_outgoingSelectedNVFields[feedback_outgoingSelectedNVFieldsIndex].getDefaultValue() instanceof BOrd) && (feedback_incomingSelectedNVFields[feedback_outgoingSelectedNVFieldsIndex].getDefaultValue() instanceof BOrd)) {
							BIOPointInterface feedback_incomingFieldPoint = ((INetworkVariable) feedback_currentApplicationList[feedback_i]).getField(feedback_incomingSelectedNVFields[feedback_outgoingSelectedNVFieldsIndex].getName());
							BIOPointInterface feedback_outgoingFixedPoint = ((INetworkVariable) feedback_outgoingNV).getField(feedback_incomingSelectedNVFields[feedback_outgoingSelectedNVFieldsIndex].getName());
							String feedback_prevPointValue = null;
							try {
								feedback_prevPointValue = feedback_incomingFieldPoint.getPointValue();
							} catch(Exception e) {
								BUtilityClass.LOG.trace(encodedStrings[34]);
							}
							boolean checkTrueToSwapPoints = false;
							// A swap happens only when unit strings match and the point values are
							// equal, or when the incoming value could not be read. The destination
							// field then takes the incoming point's ord and the incoming field is
							// removed. Each dynamic ord property of the point that referred to the
							// incoming NV is redirected to the destination NV. The incoming NV is
							// removed afterwards in every case.
							if(feedback_incomingFieldPoint.getUnitString(false).equals(feedback_outgoingFixedPoint.getUnitString(false)) && (feedback_prevPointValue == null || feedback_prevPointValue.equals(feedback_outgoingFixedPoint.getPointValue())))
								checkTrueToSwapPoints = true;
							if(checkTrueToSwapPoints) {
								BOrd feedback_incomingFieldPointOrd = ((BComponent) feedback_incomingFieldPoint).getHandleOrd();
								BOrd feedback_outgoingNVOrd = ((BComponent) feedback_outgoingNV).getHandleOrd();

								((BComponent) feedback_outgoingNV).set(feedback_outgoingSelectedNVFields[feedback_outgoingSelectedNVFieldsIndex], feedback_incomingFieldPointOrd);
								((BComponent) feedback_currentApplicationList[feedback_i]).remove(feedback_incomingSelectedNVFields[feedback_outgoingSelectedNVFieldsIndex]);
								Property feedback_propInSwappedOSP[] = ((BComponent) feedback_incomingFieldPoint).getDynamicPropertiesArray();
								for(int feedback_propInSwappedOSPIndex = 0; feedback_propInSwappedOSPIndex < feedback_propInSwappedOSP.length; feedback_propInSwappedOSPIndex++)
									if(feedback_propInSwappedOSP[feedback_propInSwappedOSPIndex].getDefaultValue() instanceof BOrd) {
										BOrd feedback_propOrdWithValue = (BOrd) ((BComponent) feedback_incomingFieldPoint).get(feedback_propInSwappedOSP[feedback_propInSwappedOSPIndex]);
										if(feedback_propOrdWithValue.equals(((BComponent) feedback_currentApplicationList[feedback_i]).getHandleOrd()))
											((BComponent) feedback_incomingFieldPoint).set(feedback_propInSwappedOSP[feedback_propInSwappedOSPIndex], feedback_outgoingNVOrd);
									}

							}
						}
					}
				}

				BNVManager.removeNV((BIApplication) ((BComponent) feedback_incomingNV).getParent(), ((BComponent) feedback_incomingNV).getName(), false);
				isSwappedOrMergedOrDeleted = true;
				continue;
			}
			BNVManager.removeNV((BIApplication) ((BComponent) feedback_incomingNV).getParent(), ((BComponent) feedback_incomingNV).getName(), false);
			isSwappedOrMergedOrDeleted = true;
		}
		// The destination's NV list counts as changed only on a duplicate import whose merge count
		// differs from the number of destination user NVs. For example, 3 user NVs with 2 merges
		// marks it changed, while 3 with 3 does not.
		if(isDuplicate && feedback_incomingUserNVs.length != feedback_mergedNVCount)
			feedback_isNVListModified = true;

		// The imported application's flag changes only if the loop reached one of its two final
		// removal steps. In that case it is set through setLibItemModifiedFlag when the list
		// changed, or to 1 otherwise. If the loop never did, the saved flag is restored. The
		// destination gets 1 or its saved flag on the same list-changed test.
		if(isSwappedOrMergedOrDeleted) {
			if(feedback_isNVListModified)
				BUtilityClass.setLibItemModifiedFlag((BILibItem) feedback_importedApp);
			else
				feedback_importedApp.setModifiedFlag(1);
		} else {
			feedback_importedApp.setModifiedFlag(feedback_subItemModifiedFlag);
		}
		if(feedback_isNVListModified)
			feedback_destApp.setModifiedFlag(1);
		else
			feedback_destApp.setModifiedFlag(feedback_rootMacroModifiedFlag);
	}

	/**
	 * Non-ord fields always count as valid. An ord field is valid only when its point resolves,
	 * isParent(destApp, point) holds, and one of the point's children of the class named in table
	 * entry 13 equals the NV's handle ord, so the point refers back to this NV. A resolution
	 * failure or any other exception gives false.
	 */
	public static boolean isOrdValid(BComponent feedback_incomingUserNv, Property feedback_fields, BComponent feedback_destApp) {
		if(!(feedback_fields.getDefaultValue() instanceof BOrd))
			return true;

		BOrd feedback_ordOfSelectedField = (BOrd) feedback_incomingUserNv.get(feedback_fields);
		try {
			BComponent feedback_pointInImportedApp = (BComponent) feedback_ordOfSelectedField.get(feedback_incomingUserNv.getComponentSpace());
			if(BUtilityClass.isParent(feedback_destApp, feedback_pointInImportedApp)) {
				BOrd feedback_childOrds[] = (BOrd[]) feedback_pointInImportedApp.getChildren(Class.forName(encodedStrings[13]));
				BOrd feedback_incomingNVOrd = feedback_incomingUserNv.getHandleOrd();
				for(int feedback_childOrdsIndex = 0; feedback_childOrdsIndex < feedback_childOrds.length; feedback_childOrdsIndex++)
					if(feedback_childOrds[feedback_childOrdsIndex].equals(feedback_incomingNVOrd))
						return true;

				return false;
			} else {
				return false;
			}
		} catch(Exception e) {
			return false;
		}
	}

	/**
	 * A duplicate import hands the imported mode to the destination. A normal import makes the
	 * imported application adopt the destination's mode, and marks it modified only when the mode
	 * actually changed.
	 */
	public static void handleModOpAnalogType(BIApplication feedback_destApp, BIApplication feedback_importedSubApp, boolean isDuplicated) {
		FunctionalBlockUIUtil.LOG.trace(encodedStrings[66]);
		if(isDuplicated)
			feedback_destApp.setModOpAnalogType(feedback_importedSubApp.getModOpAnalogType());
		else
		if(feedback_importedSubApp.getModOpAnalogType() != feedback_destApp.getModOpAnalogType()) {
			feedback_importedSubApp.setModOpAnalogType(feedback_destApp.getModOpAnalogType());
			BUtilityClass.setLibItemModifiedFlag((BILibItem) feedback_importedSubApp);
		}
	}

	/**
	 * Same category reset as convertFixedNVsToCustom, applied to the imported application's NVs.
	 */
	public static void convertAllIncomingFixedNVsToCustom(BIApplication feedback_importSubApp) {
		BComponent feedback_listOfNVsInImportSubApp[] = feedback_importSubApp.getListOfNvs(null, 0);

		for(int feedback_NVIndex = 0; feedback_NVIndex < feedback_listOfNVsInImportSubApp.length; feedback_NVIndex++)
			((INetworkVariable) feedback_listOfNVsInImportSubApp[feedback_NVIndex]).setNvCategory(encodedStrings[0]);

	}

	/**
	 * Reconciles type names between the destination, excluding the imported part, and the imported
	 * application. Both maps go from type name to a BList of the NVs using it. A shared name whose
	 * first NVs differ under compareNvStruct with checkFields true is replaced, in every imported
	 * NV using it, by a fresh name. A shared name whose first NVs match is kept. Names new to the
	 * destination are recorded in its map.
	 */
	public static void handleIncomingUNVTs(BIApplication feedback_destApp, BIApplication feedback_importedApp) {
		HashMap feedback_UNVTsInDestAppExcludingImportedAp = BNVManager.getUNVTs(feedback_destApp, feedback_importedApp);
		HashMap feedback_UNVTsInFolderToBeImported = BNVManager.getUNVTs(feedback_importedApp, null);
		Object feedback_UNVTNamesInImportedFld[] = feedback_UNVTsInFolderToBeImported.keySet().toArray();
		Object feedback_keyNames[] = feedback_UNVTsInDestAppExcludingImportedAp.keySet().toArray();

		// The generator is seeded with every name on both sides, and each generated name is added
		// back, so later renames cannot reuse a name already taken or just produced.
		BUniqueNameGenerator feedback_mutuallyExclusiveUnvtNameGenerator = new BUniqueNameGenerator(true);
		feedback_mutuallyExclusiveUnvtNameGenerator.setAvailableNames(feedback_UNVTNamesInImportedFld);
		feedback_mutuallyExclusiveUnvtNameGenerator.setAvailableNames(feedback_keyNames);

		// The loop walks a snapshot of the imported keys, so removing entries from the imported
		// map inside it does not disturb the iteration.
		for(int feedback_i = 0; feedback_i < feedback_UNVTNamesInImportedFld.length; feedback_i++)
			if(feedback_UNVTsInDestAppExcludingImportedAp.containsKey(feedback_UNVTNamesInImportedFld[feedback_i])) {

				BUtilityClass.LOG.trace((new StringBuffer(encodedStrings[47])).append(feedback_UNVTNamesInImportedFld[feedback_i]).toString());
				BList feedback_listOfUCPTsInDestApp = (BList) feedback_UNVTsInDestAppExcludingImportedAp.get(feedback_UNVTNamesInImportedFld[feedback_i]);
				BList feedback_listOfUCPTsInFolderToBeImported = (BList) feedback_UNVTsInFolderToBeImported.get(feedback_UNVTNamesInImportedFld[feedback_i]);
				if(!compareNvStruct((INetworkVariable) feedback_listOfUCPTsInDestApp.getItem(0), (INetworkVariable) feedback_listOfUCPTsInFolderToBeImported.getItem(0), true, true, true, false)) {

					BUtilityClass.LOG.trace((new StringBuffer(encodedStrings[50])).append(feedback_UNVTNamesInImportedFld[feedback_i]).toString());
					BUtilityClass.LOG.trace((new StringBuffer(encodedStrings[49])).append((INetworkVariable) feedback_listOfUCPTsInDestApp.getItem(0)).toString());
					BUtilityClass.LOG.trace((new StringBuffer(encodedStrings[48])).append((INetworkVariable) feedback_listOfUCPTsInFolderToBeImported.getItem(0)).toString());
					feedback_mutuallyExclusiveUnvtNameGenerator.setProposedNameSet((String) feedback_UNVTNamesInImportedFld[feedback_i]);
					Array feedback_newUNVTName = feedback_mutuallyExclusiveUnvtNameGenerator.generateUniqueNameSet();
					String feedback_gUNVTName = (String) feedback_newUNVTName.get(0);
					feedback_mutuallyExclusiveUnvtNameGenerator.setAvailableNames(feedback_newUNVTName);

					BList feedback_listOfUNVtsWithDuplicateNames = (BList) feedback_UNVTsInFolderToBeImported.get(feedback_UNVTNamesInImportedFld[feedback_i]);
					for(int feedback_listOfUNVTsIndex = 0; feedback_listOfUNVTsIndex < feedback_listOfUNVtsWithDuplicateNames.getItemCount(); feedback_listOfUNVTsIndex++)
						((INetworkVariable) feedback_listOfUNVtsWithDuplicateNames.getItem(feedback_listOfUNVTsIndex)).setSnvtName(feedback_gUNVTName);

				} else {

					BUtilityClass.LOG.trace((new StringBuffer(encodedStrings[51])).append(feedback_UNVTNamesInImportedFld[feedback_i]).toString());
					feedback_UNVTsInFolderToBeImported.remove(feedback_UNVTNamesInImportedFld[feedback_i]);
				}
			} else {

				feedback_UNVTsInDestAppExcludingImportedAp.put(feedback_UNVTNamesInImportedFld[feedback_i], feedback_UNVTsInFolderToBeImported.get(feedback_UNVTNamesInImportedFld[feedback_i]));
				feedback_UNVTsInFolderToBeImported.remove(feedback_UNVTNamesInImportedFld[feedback_i]);
			}

	}

	/**
	 * Finishes importing a macro into nativeObj. A tagged paste returns at once, and plain macros
	 * stop after their loaded-abs state is cleared. For applications, the model, loaded state, px
	 * files and modified flags are aligned with the destination. Sub-applications then go through
	 * clash handling, type-name reconciliation, fixed-NV conversion and analog-mode alignment,
	 * while other applications are rebuilt as a fresh BApplication. An exception is printed, and
	 * the steps already done remain.
	 */
	public static void handleFolderImport(BIMacro nativeObj, BIMacro componentToBeImported, boolean isDuplicated) {
		FunctionalBlockUIUtil.LOG.trace(encodedStrings[25]);
		if(isCutPasteOnSameControllerApplication((BComplex) componentToBeImported) != null) {
			FunctionalBlockUIUtil.LOG.trace(encodedStrings[24]);
			return;
		}
		try {
			((BILibItem) componentToBeImported).setLoadedAbs(false);
			if(componentToBeImported instanceof BIMacro && !(componentToBeImported instanceof BIApplication))
				return;
			BIMacro feedback_absComo = null;
			// Application logic that has not been loaded is fetched through VirtualSupport by its
			// virtual GUID. That copy becomes the source of dynamic properties in the application
			// branch below.
			if(componentToBeImported instanceof BApplicationLogic && !((BApplicationLogic) componentToBeImported).getLogicLoaded())
				feedback_absComo = VirtualSupport.getApplicationLogicFromBog(((BApplicationLogic) componentToBeImported).getVirtualGUID());
			BComponent nativeObjParent = (BComponent) nativeObj;
			BComponent rootMacroItme = (BComponent) BUtilityClass.getRootMacroItem(nativeObj);
			// The imported item adopts the controller model of the destination's root macro. The
			// root's parent library item is flagged modified with 1.
			componentToBeImported.setControllerModel(((BIMacro) rootMacroItme).getControllerModel());
			if(rootMacroItme.getParent() instanceof BILibItem)
				((BILibItem) rootMacroItme.getParent()).setModifiedFlag(1);
			BIMacro feedback_subItem = componentToBeImported;
			// Loaded state follows the destination, so the imported item is started further down
			// only when the destination is loaded.
			if(!((BILibItem) nativeObj).isLoaded())
				((BILibItem) feedback_subItem).setLoaded(false);
			else
				((BILibItem) feedback_subItem).setLoaded(true);

			int rootMacroModifiedFlag = nativeObj.getModifiedFlag();
			// When the destination is not loaded, its px files are copied next to it. When it is
			// loaded, its px information is saved to the library found from its absolute ord.
			if(!((BILibItem) nativeObjParent).isLoaded()) {
				loadPxInfo(nativeObjParent, (BILibItem) feedback_subItem);
			} else {
				String libFullPath = BAppLibrary.getLibPathFromAbsPath(nativeObjParent.getAbsoluteOrd().toString());
				(new BAppLibrary(libFullPath)).savePxInformation((BILibItem) nativeObjParent, null);
			}
			// The destination's modified flag, captured before the px step, is restored, or set to
			// 0 on a duplicate import.
			if(isDuplicated)
				nativeObj.setModifiedFlag(0);
			else
				nativeObj.setModifiedFlag(rootMacroModifiedFlag);

			if(((BILibItem) nativeObj).isLoaded()) {
				BValue feedback_valueObjComoCopy = (BValue) componentToBeImported;
				// The item's modified flag is read before start and setLoaded and written back
				// afterwards, so starting it leaves that flag as it was.
				int melFlag = ((BILibItem) feedback_valueObjComoCopy).getModifiedFlag();
				try {
					if(feedback_valueObjComoCopy instanceof BComponent)
						((BComponent) feedback_valueObjComoCopy).start();
					if(feedback_valueObjComoCopy instanceof BILibItem)
						((BILibItem) feedback_valueObjComoCopy).setLoaded(true);
				} catch(Exception e) {
					e.printStackTrace();
				}
				((BILibItem) feedback_valueObjComoCopy).setModifiedFlag(melFlag);
			}

			int feedback_subItemModifiedFlag = feedback_subItem.getModifiedFlag();
			// The slot named by table entry 26, the one restoreResourceManager adds, and the
			// attachments are cleared while the item keeps its modified flag.
			if(((BComponent) feedback_subItem).get(encodedStrings[26]) != null)
				((BComponent) feedback_subItem).remove(encodedStrings[26]);
			((BILibItem) feedback_subItem).setAttachments(null);
			((BILibItem) feedback_subItem).setModifiedFlag(feedback_subItemModifiedFlag);

			if(componentToBeImported instanceof BISubApplication) {
				// A duplicate sub-application copies its library data into the destination, plus
				// its logic category and features when the category is non-zero. It also takes the
				// revision of its root macro and, under a BLonSpyder root device, updates the
				// device template.
				if(isDuplicated) {
					((BILibItem) nativeObj).copyFromLibItem((BILibItem) feedback_subItem);
					int feedback_logicCategory = ((BIApplication) feedback_subItem).getLogicCategory();
					int feedback_appFeatures = ((BIApplication) feedback_subItem).getAppFeatures();
					if(feedback_logicCategory != 0) {
						((BIApplication) nativeObj).setLogicCategory(feedback_logicCategory);
						((BIApplication) nativeObj).setAppFeatures(feedback_appFeatures);
					}

					((BIApplication) nativeObj).setRevisionNumber(((BIApplication) BUtilityClass.getRootMacroItem(feedback_subItem)).getRevisionNumber());

					BILibItem feedback_rootDevice = BUtilityClass.getRootLibItem((BILibItem) nativeObj);
					if(feedback_rootDevice instanceof BLonSpyder)
						((BLonSpyder) feedback_rootDevice).setDeviceTemplate(feedback_logicCategory, feedback_appFeatures);
				}

				// Clash handling and type-name reconciliation run against the destination's root
				// macro. Fixed NVs become custom except under a BLonSpyder root device.
				handleImportedNVsWithClashingNames((BIApplication) BUtilityClass.getRootMacroItem(nativeObj), (BIApplication) feedback_subItem, isDuplicated);
				handleIncomingUNVTs((BIApplication) BUtilityClass.getRootMacroItem(nativeObj), (BIApplication) feedback_subItem);
				if(!(BUtilityClass.getRootLibItem((BILibItem) nativeObj) instanceof BLonSpyder))
					convertAllIncomingFixedNVsToCustom((BIApplication) feedback_subItem);
				handleModOpAnalogType((BIApplication) nativeObj, (BIApplication) feedback_subItem, isDuplicated);
			} else
			if(componentToBeImported instanceof BIApplication) {
				// A plain application is rebuilt. A new BApplication takes the library data and
				// dynamic properties of the item, or of the fetched logic, and a copy of it
				// replaces the original in the parent under the original name. On a duplicate
				// import the parent is flagged with -1 first.
				String feedback_copyAppName = ((BComponent) feedback_subItem).getName();
				if(feedback_absComo != null)
					feedback_subItem = feedback_absComo;
				BApplication feedback_newApp = new BApplication();
				BComplex feedback_childrenInImportedApp[] = (BComplex[]) ((BComponent) feedback_subItem).getChildren(Class.forName(encodedStrings[23]));
				feedback_newApp.copyFromLibItem((BILibItem) feedback_subItem);
				feedback_newApp.setLoaded(false);
				nativeObjParent.remove((BComponent) componentToBeImported);
				Property feedback_dynaProps[] = ((BComplex) feedback_subItem).getDynamicPropertiesArray();
				for(int feedback_i = 0; feedback_i < feedback_dynaProps.length; feedback_i++) {
					try {
						BValue feedback_bvalue = ((BComponent) feedback_subItem).get(feedback_dynaProps[feedback_i]);
						((BComponent) feedback_subItem).remove(feedback_dynaProps[feedback_i]);
						feedback_newApp.add(feedback_dynaProps[feedback_i].getName(), feedback_bvalue);
						int flags = ((BComponent) feedback_subItem).getFlags(feedback_dynaProps[feedback_i]);
						feedback_newApp.setFlags(feedback_newApp.getSlot(feedback_dynaProps[feedback_i].getName()), flags);
					} catch(Exception e) {
						e.printStackTrace();
					}
				}

				feedback_newApp.setModifiedFlag(0);
				if(isDuplicated)
					((BILibItem) nativeObjParent).setModifiedFlag(-1);
				Mark at = new Mark(feedback_newApp, feedback_copyAppName);
				at.copyTo(nativeObjParent, null);
			}
			// A duplicate import also carries the imported item's UUID over. Every path that gets
			// this far then sets compile status 3 on the destination.
			if(isDuplicated)
				nativeObj.setUUID(feedback_subItem.getUUID());
			BUtilityClass.setApplicationLogicCompileStatus((BComponent) nativeObj, null, 3);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies px files for the library item and for every descendant library item, all placed
	 * relative to the library root derived from comp.
	 */
	public static void loadPxInfo(BComponent comp, BILibItem libItem) {
		BComponent comoObj = (BComponent) libItem;
		copyPxFiles(comp, libItem);
		BComponent children[] = BUtilityClass.getAllChildComponentOfInstance(comoObj, BILibItem.TYPE);
		for(int i = 0; i < children.length; i++)
			copyPxFiles(comp, (BILibItem) children[i]);

	}

	/**
	 * For each BPxView child, of the class in table entry 30, the px file is copied into the
	 * library and the view is repointed to the copy. The root directory is comp's absolute ord cut
	 * two characters past where table entry 29 starts. Files that do not resolve, or whose ord
	 * already contains entry 32, are skipped. With item AHU and file main.px, the copy goes to
	 * entry 31 plus AHU/main.px, and the view points at entry 27 plus the same tail.
	 */
	private static final void copyPxFiles(BComponent comp, BILibItem libItem) {
		if(libItem instanceof BComponent) {
			BComponent como = (BComponent) libItem;
			try {
				BPxView pxViews[] = (BPxView[]) como.getChildren(Class.forName(encodedStrings[30]));
				for(int j = 0; pxViews != null && j < pxViews.length; j++) {
					BOrd pxFilePath = pxViews[j].getPxFile();
					String strLibPath = comp.getAbsoluteOrd().toString();
					int index = strLibPath.indexOf(encodedStrings[29]);
					String rootDir = strLibPath.substring(0, index + 2);
					BIFile feedback_pxFile;
					try {
						feedback_pxFile = (BIFile) pxFilePath.get();
						if(feedback_pxFile == null)
							continue;
						if(feedback_pxFile.getAbsoluteOrd().toString().indexOf(encodedStrings[32]) != -1)
							continue;
					} catch(Exception e) {
						e.printStackTrace();
						continue;
					}
					BIFile destPxFile;
					// The target directory built with entry 28 is tried first. If resolving it
					// throws, the message is traced and the one built with entry 32 is used
					// instead.
					try {
						destPxFile = (BIFile) BOrd.make(rootDir + encodedStrings[28]).get();
					} catch(Exception e) {
						BUtilityClass.LOG.trace((new StringBuffer(encodedStrings[33])).append(e.getMessage()).toString());
						destPxFile = (BIFile) BOrd.make(rootDir + encodedStrings[32]).get();
					}
					destPxFile.getFileSpace().makeFile(new FilePath((new StringBuffer(encodedStrings[31])).append(libItem.getItemName()).append('/').append(feedback_pxFile.getFileName()).toString())).write(feedback_pxFile.read());

					BOrd pxFile = BOrd.make((new StringBuffer(encodedStrings[27])).append(libItem.getItemName()).append('/').append(feedback_pxFile.getFileName()).toString());
					pxViews[j].setPxFile(pxFile);
				}

			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Converts the destination input point towards the imported one, chosen by the destination's
	 * type ordinal. Ordinal 0 goes to handleConstantToIOConversion and ordinals 1 and 2 to
	 * handleNVtoIOConversion. Ordinals 3 and 4 branch again on the imported point's ordinal into
	 * IO-to-constant, IO-to-NV, AI-to-DI or DI-to-AI conversion. A result of 0, or a code
	 * BNVManager classes as a warning, counts as success. Returns the conversion code.
	 */
	public static int editPoint(BInputPoint folderInputPoint, BInputPoint inputToBeImported, BWidget widget) {
		FunctionalBlockUIUtil.LOG.trace(encodedStrings[109]);
		FunctionalBlockUIUtil.LOG.trace((new StringBuffer(encodedStrings[85])).append(folderInputPoint.getInternalTypeOfObject()).toString());
		FunctionalBlockUIUtil.LOG.trace((new StringBuffer(encodedStrings[90])).append(inputToBeImported.getInternalTypeOfObject()).toString());
		int feedback_conversionRes = 0;
		boolean feedback_isDeviceExists = BUtilityClass.deviceExists((BIMacro) ((BComponent) folderInputPoint).getParent());
		try {
			BXL10NextGenPointType inputPointType = folderInputPoint.getInternalTypeOfObject();
			BXL10NextGenPointType inputToBeImportedType = inputToBeImported.getInternalTypeOfObject();
			switch(inputPointType.getOrdinal()) {
			case 0: // '\0'
				FunctionalBlockUIUtil.LOG.trace(encodedStrings[103]);
				feedback_conversionRes = BIOManager.handleConstantToIOConversion(folderInputPoint, inputToBeImported, widget);
				// On success the input slot is edited with table entry 98, 107 or 105 depending on
				// the branch. When a device exists, constant and digital/analog branches set
				// compile status 1, and NV branches set 3.
				if(feedback_conversionRes == 0 || BNVManager.isErrorCodeWarning(feedback_conversionRes)) {
					BNVManager.editFBInputSlot(folderInputPoint, encodedStrings[98], null, true);
					if(feedback_isDeviceExists) {
						BUtilityClass.LOG.trace(encodedStrings[86]);
						BUtilityClass.setApplicationLogicCompileStatus((BComponent) ((BComponent) folderInputPoint).getParent(), null, 1);
					}
				}
				break;

			case 1: // '\001'
			case 2: // '\002'
				FunctionalBlockUIUtil.LOG.trace(encodedStrings[100]);
				feedback_conversionRes = BIOManager.handleNVtoIOConversion(folderInputPoint, inputToBeImported, widget);
				if(feedback_conversionRes == 0 || BNVManager.isErrorCodeWarning(feedback_conversionRes)) {
					BNVManager.editFBInputSlot(folderInputPoint, encodedStrings[98], null, true);
					if(feedback_isDeviceExists) {
						BUtilityClass.LOG.trace(encodedStrings[86]);
						BUtilityClass.setApplicationLogicCompileStatus((BComponent) ((BComponent) folderInputPoint).getParent(), null, 3);
					}
				}
				break;

			case 3: // '\003'
				FunctionalBlockUIUtil.LOG.trace(encodedStrings[106]);
				switch(inputToBeImportedType.getOrdinal()) {
				case 0: // '\0'
					FunctionalBlockUIUtil.LOG.trace(encodedStrings[110]);
					feedback_conversionRes = BIOManager.handleIOToConstantConversion(folderInputPoint, inputToBeImported, widget);
					if(feedback_conversionRes == 0 || BNVManager.isErrorCodeWarning(feedback_conversionRes)) {
						BNVManager.editFBInputSlot(folderInputPoint, encodedStrings[107], null, true);
						if(feedback_isDeviceExists) {
							BUtilityClass.LOG.trace(encodedStrings[86]);
							BUtilityClass.setApplicationLogicCompileStatus((BComponent) ((BComponent) folderInputPoint).getParent(), null, 1);
						}
					}
					break;

				case 1: // '\001'
				case 2: // '\002'
					FunctionalBlockUIUtil.LOG.trace(encodedStrings[102]);
					feedback_conversionRes = BIOManager.handleIOToNVConversion(folderInputPoint, inputToBeImported, widget);
					if(feedback_conversionRes == 0 || BNVManager.isErrorCodeWarning(feedback_conversionRes)) {
						BNVManager.editFBInputSlot(folderInputPoint, encodedStrings[98], null, true);
						if(feedback_isDeviceExists) {
							BUtilityClass.LOG.trace(encodedStrings[86]);
							BUtilityClass.setApplicationLogicCompileStatus((BComponent) ((BComponent) folderInputPoint).getParent(), null, 3);
						}
					}
					break;

				case 4: // '\004'
					FunctionalBlockUIUtil.LOG.trace(encodedStrings[101]);
					feedback_conversionRes = BIOManager.handleAIToDIConversion(folderInputPoint, inputToBeImported, widget);
					if(feedback_conversionRes == 0 || BNVManager.isErrorCodeWarning(feedback_conversionRes)) {
						BNVManager.editFBInputSlot(folderInputPoint, encodedStrings[105], null, true);
						if(feedback_isDeviceExists) {
							BUtilityClass.LOG.trace(encodedStrings[86]);
							BUtilityClass.setApplicationLogicCompileStatus((BComponent) ((BComponent) folderInputPoint).getParent(), null, 1);
						}
					}
					break;

				default:
					break;
				}
				break;

			case 4: // '\004'
				FunctionalBlockUIUtil.LOG.trace(encodedStrings[104]);
				switch(inputToBeImportedType.getOrdinal()) {
				case 0: // '\0'
					FunctionalBlockUIUtil.LOG.trace(encodedStrings[110]);
					feedback_conversionRes = BIOManager.handleIOToConstantConversion(folderInputPoint, inputToBeImported, widget);
					if(feedback_conversionRes == 0 || BNVManager.isErrorCodeWarning(feedback_conversionRes)) {
						BNVManager.editFBInputSlot(folderInputPoint, encodedStrings[107], null, true);
						if(feedback_isDeviceExists) {
							BUtilityClass.LOG.trace(encodedStrings[86]);
							BUtilityClass.setApplicationLogicCompileStatus((BComponent) ((BComponent) folderInputPoint).getParent(), null, 1);
						}
					}
					break;

				case 1: // '\001'
				case 2: // '\002'
					FunctionalBlockUIUtil.LOG.trace(encodedStrings[102]);
					feedback_conversionRes = BIOManager.handleIOToNVConversion(folderInputPoint, inputToBeImported, widget);
					if(feedback_conversionRes == 0 || BNVManager.isErrorCodeWarning(feedback_conversionRes)) {
						BNVManager.editFBInputSlot(folderInputPoint, encodedStrings[98], null, true);
						if(feedback_isDeviceExists) {
							BUtilityClass.LOG.trace(encodedStrings[86]);
							BUtilityClass.setApplicationLogicCompileStatus((BComponent) ((BComponent) folderInputPoint).getParent(), null, 3);
						}
					}
					break;

				case 3: // '\003'
					FunctionalBlockUIUtil.LOG.trace(encodedStrings[108]);
					feedback_conversionRes = BIOManager.handleDIToAIConversion(folderInputPoint, inputToBeImported, widget);
					if(feedback_conversionRes == 0 || BNVManager.isErrorCodeWarning(feedback_conversionRes)) {
						BNVManager.editFBInputSlot(folderInputPoint, encodedStrings[105], null, true);
						if(feedback_isDeviceExists) {
							BUtilityClass.LOG.trace(encodedStrings[86]);
							BUtilityClass.setApplicationLogicCompileStatus((BComponent) ((BComponent) folderInputPoint).getParent(), null, 1);
						}
					}
					break;

				default:
					break;
				}
				break;

			default:
				break;
			}
		} catch(Exception e) {
			e.printStackTrace();
			FunctionalBlockUIUtil.LOG.trace(encodedStrings[99]);
			FunctionalBlockUIUtil.LOG.trace((new StringBuffer(encodedStrings[88])).append(e).toString());
		}
		// After a successful conversion, the parent library item is marked modified and, when a
		// device exists, its short-stack image status is set to 3. A failure code leaves both
		// untouched.
		if(feedback_conversionRes == 0 || BNVManager.isErrorCodeWarning(feedback_conversionRes)) {
			BUtilityClass.LOG.trace(encodedStrings[97]);
			BUtilityClass.setLibItemModifiedFlag((BILibItem) ((BComponent) folderInputPoint).getParent());
			if(feedback_isDeviceExists) {
				BUtilityClass.LOG.trace(encodedStrings[84]);
				BUtilityClass.setApplicationLogicShortStackImage(folderInputPoint, null, 3);
			}
		}
		return feedback_conversionRes;
	}

	/**
	 * Output counterpart of the input overload, keyed by ordinals 51, 52 and 53. Ordinal 51 goes
	 * to handleNVOToIOConversion, while 52 and 53 branch on the imported point's ordinal to
	 * IO-to-NVO, AO-to-DO or DO-to-AO. Each successful branch sets compile status 3 when a device
	 * exists, and no input slot is edited. A caught exception is only traced.
	 */
	public static int editPoint(BOutputPoint folderOutputPoint, BOutputPoint outputToBeImported, BWidget widget) {
		FunctionalBlockUIUtil.LOG.trace(encodedStrings[83]);
		FunctionalBlockUIUtil.LOG.trace((new StringBuffer(encodedStrings[85])).append(folderOutputPoint.getInternalTypeOfObject()).toString());
		FunctionalBlockUIUtil.LOG.trace((new StringBuffer(encodedStrings[90])).append(outputToBeImported.getInternalTypeOfObject()).toString());
		int feedback_conversionRes = 0;

		boolean feedback_isDeviceExists = BUtilityClass.deviceExists((BIMacro) ((BComponent) folderOutputPoint).getParent());

		try {
			BXL10NextGenPointType outputPointType = folderOutputPoint.getInternalTypeOfObject();
			BXL10NextGenPointType outputToBeImportedType = outputToBeImported.getInternalTypeOfObject();
			switch(outputPointType.getOrdinal()) {
			case 51: // '3'
				FunctionalBlockUIUtil.LOG.trace(encodedStrings[87]);
				feedback_conversionRes = BIOManager.handleNVOToIOConversion(folderOutputPoint, outputToBeImported, widget);
				if(feedback_isDeviceExists && (feedback_conversionRes == 0 || BNVManager.isErrorCodeWarning(feedback_conversionRes))) {
					BUtilityClass.LOG.trace(encodedStrings[86]);
					BUtilityClass.setApplicationLogicCompileStatus((BComponent) ((BComponent) folderOutputPoint).getParent(), null, 3);
				}
				break;

			case 52: // '4'
				switch(outputToBeImportedType.getOrdinal()) {
				case 51: // '3'
					FunctionalBlockUIUtil.LOG.trace(encodedStrings[92]);
					feedback_conversionRes = BIOManager.handleIOToNVOConversion(folderOutputPoint, outputToBeImported, widget);
					if(feedback_isDeviceExists && (feedback_conversionRes == 0 || BNVManager.isErrorCodeWarning(feedback_conversionRes))) {
						BUtilityClass.LOG.trace(encodedStrings[86]);
						BUtilityClass.setApplicationLogicCompileStatus((BComponent) ((BComponent) folderOutputPoint).getParent(), null, 3);
					}
					break;

				case 53: // '5'
					FunctionalBlockUIUtil.LOG.trace(encodedStrings[93]);
					feedback_conversionRes = BIOManager.handleAOToDOConversion(folderOutputPoint, outputToBeImported, widget);
					if(feedback_isDeviceExists && (feedback_conversionRes == 0 || BNVManager.isErrorCodeWarning(feedback_conversionRes))) {
						BUtilityClass.LOG.trace(encodedStrings[86]);
						BUtilityClass.setApplicationLogicCompileStatus((BComponent) ((BComponent) folderOutputPoint).getParent(), null, 3);
					}
					break;

				default:
					break;
				}
				break;

			case 53: // '5'
				switch(outputToBeImportedType.getOrdinal()) {
				case 51: // '3'
					FunctionalBlockUIUtil.LOG.trace(encodedStrings[89]);
					feedback_conversionRes = BIOManager.handleIOToNVOConversion(folderOutputPoint, outputToBeImported, widget);
					if(feedback_isDeviceExists && (feedback_conversionRes == 0 || BNVManager.isErrorCodeWarning(feedback_conversionRes))) {
						BUtilityClass.LOG.trace(encodedStrings[86]);
						BUtilityClass.setApplicationLogicCompileStatus((BComponent) ((BComponent) folderOutputPoint).getParent(), null, 3);
					}
					break;

				case 52: // '4'
					FunctionalBlockUIUtil.LOG.trace(encodedStrings[91]);
					feedback_conversionRes = BIOManager.handleDOToAOConversion(folderOutputPoint, outputToBeImported, widget);
					if(feedback_isDeviceExists && (feedback_conversionRes == 0 || BNVManager.isErrorCodeWarning(feedback_conversionRes))) {
						BUtilityClass.LOG.trace(encodedStrings[86]);
						BUtilityClass.setApplicationLogicCompileStatus((BComponent) ((BComponent) folderOutputPoint).getParent(), null, 3);
					}
					break;

				default:
					break;
				}
				break;

			default:
				break;
			}
		} catch(Exception e) {
			FunctionalBlockUIUtil.LOG.trace(encodedStrings[94]);
			FunctionalBlockUIUtil.LOG.trace((new StringBuffer(encodedStrings[88])).append(e).toString());
		}
		// Same success handling as the input overload, traced with table entry 82.
		if(feedback_conversionRes == 0 || BNVManager.isErrorCodeWarning(feedback_conversionRes)) {
			BUtilityClass.LOG.trace(encodedStrings[82]);
			BUtilityClass.setLibItemModifiedFlag((BILibItem) ((BComponent) folderOutputPoint).getParent());
			if(feedback_isDeviceExists) {
				BUtilityClass.LOG.trace(encodedStrings[84]);
				BUtilityClass.setApplicationLogicShortStackImage(folderOutputPoint, null, 3);
			}
		}
		return feedback_conversionRes;
	}

	/**
	 * Adds input points back to an nvi that has fewer fields than its bound-input count. The first
	 * field's point, resolved from an ord or taken directly, supplies both facet sets, and its
	 * name minus the last character is the base name. Each new point is typed xl10_nvi. Example: a
	 * single field in1 with 3 bound inputs leaves 2 missing, and in2 and in3 are added. Anything
	 * other than an nvi, or a first field holding neither kind, leaves the NV unchanged.
	 */
	public static void reconstructNVs(BComponent feedback_nvObj) {
		if(feedback_nvObj instanceof BXL10NextGenNvi) {
			BXL10NextGenNvi feedback_nvi = (BXL10NextGenNvi) feedback_nvObj;
			int feedback_numberOfInputs = feedback_nvi.getNNumOfBoundInputs();
			if(feedback_numberOfInputs > 0) {
				Property feedback_nviProperties[] = feedback_nvi.getFields();
				if(feedback_nviProperties.length < feedback_numberOfInputs) {
					int feedback_nviPropListIndex = 0;
					String feedback_basePropName = null;
					BInputPoint feedback_copyInputPoint = null;
					feedback_nviPropListIndex = feedback_numberOfInputs - feedback_nviProperties.length;
					for(int feedback_propListIndex = 0; feedback_propListIndex < feedback_nviProperties.length; feedback_propListIndex++) {
						if(feedback_propListIndex == 0) {
							BValue feedback_valueObj = feedback_nvi.get(feedback_nviProperties[feedback_propListIndex]);
							if(feedback_valueObj != null && (feedback_valueObj instanceof BOrd))
								feedback_copyInputPoint = (BInputPoint) ((BOrd) feedback_nvi.get(feedback_nviProperties[feedback_propListIndex])).resolve(feedback_nvi.getComponentSpace()).get();
							else
							if(feedback_valueObj != null && (feedback_valueObj instanceof BInputPoint))
								feedback_copyInputPoint = (BInputPoint) feedback_valueObj;
							String feedback_propName = feedback_nviProperties[feedback_propListIndex].getName();
							feedback_basePropName = feedback_propName.substring(0, feedback_propName.length() - 1);
						}
					}

					if(feedback_copyInputPoint != null) {
						for(int feedback_inputCount = 0; feedback_inputCount < feedback_nviPropListIndex; feedback_inputCount++) {
							BValue feedback_inputValueObjToBeAddedInNVI = new BInputPoint();
							((BInputPoint) feedback_inputValueObjToBeAddedInNVI).setFacets(true, feedback_copyInputPoint.getFacets(true));
							((BInputPoint) feedback_inputValueObjToBeAddedInNVI).setFacets(false, feedback_copyInputPoint.getFacets(false));
							((BInputPoint) feedback_inputValueObjToBeAddedInNVI).setInternalTypeOfObject(BXL10NextGenPointType.xl10_nvi);
							int feedback_inputObjCount = 1;
							String feedback_inputObjName = (new StringBuffer()).append(feedback_basePropName).append(feedback_inputObjCount).toString();
							// The counter restarts at 1 for each new point and climbs past every
							// name already present, so gaps in the numbering are filled first.
							for(; feedback_nvObj.get(feedback_inputObjName) != null; feedback_inputObjName = (new StringBuffer()).append(feedback_basePropName).append(feedback_inputObjCount).toString())
								feedback_inputObjCount++;

							feedback_nvObj.add(feedback_inputObjName, feedback_inputValueObjToBeAddedInNVI);
						}

						return;
					}
				}
			}
		}
	}

	/**
	 * Re-creates the resource manager on application logic. The parser names a utility class for
	 * the controller model and table entry 69, and the string is split into module and class name.
	 * The class is loaded through Sys, and an instance is added under table entry 26 with flag
	 * value 4 only when that slot is empty. Any failure is logged with table entry 67, printed,
	 * and adds nothing.
	 */
	public static final void restoreResourceManager(BApplicationLogic feedback_nativeObjInAppLog) {
		try {
			BXL10NextGenParser feedback_parserObj = BXL10NextGenParser.getInstance();
			String feedback_utilityClass = feedback_parserObj.getModelUtilityClassName(feedback_nativeObjInAppLog.getControllerModel(), encodedStrings[69]);
			int index = feedback_utilityClass.indexOf("");
			String feedback_moduleName = feedback_utilityClass.substring(0, index);
			String feedback_className = feedback_utilityClass.substring(index + 1, feedback_utilityClass.length());
			Sys.loadClass(feedback_moduleName, feedback_className);
			Class feedback_classType = Sys.loadClass(feedback_moduleName, feedback_className);
			// A class that does not implement BIResourceManager raises an exception carrying table
			// entry 68. The instance made for this check is discarded, and a second one is added.
			if(!(feedback_classType.newInstance() instanceof BIResourceManager))
				throw new LocalizableRuntimeException(null, encodedStrings[68]);
			BObject feedback_globalObject = (BObject) feedback_classType.newInstance();

			if(feedback_globalObject != null && feedback_nativeObjInAppLog.get(encodedStrings[26]) == null)
				feedback_nativeObjInAppLog.add(encodedStrings[26], (BValue) feedback_globalObject, 4, null);
		} catch(Exception e) {
			BUtilityClass.LOG.error(encodedStrings[67]);
			e.printStackTrace();
		}
	}

	/**
	 * Loads the named class. With isType false, the element type of that class is returned
	 * instead, which Java gives as null for a class that is not an array. A missing class becomes
	 * NoClassDefFoundError with the same message, so the failure surfaces as an Error during class
	 * initialization.
	 */
	static Class loadClassOrComponentType(String name, boolean isType) {
		Class c;
		try {
			c = Class.forName(name);
			if(!isType)
				c = c.getComponentType();
		} catch(ClassNotFoundException e) {
			String msg = e.getMessage();
			throw new NoClassDefFoundError(msg);
		}
		return c;
	}

	static {
		// Resolves the class only while loadedClass is still null and caches it there. TYPE is
		// then registered from it through Sys.loadType; isType false means the element type of the
		// resolved class is used.
		Class cls;
		if((cls = BApplicationManager.loadedClass) == null)
			BApplicationManager.loadedClass = cls = loadClassOrComponentType(decryptToString(decryptToChars("")), false);
		TYPE = Sys.loadType(cls);
	}

	/**
	 * Strings of two or more characters come back unchanged. A one-character string has that
	 * character XORed with 0x1c before decryptToString applies its own key.
	 */
	private static char[] decryptToChars(String str) {
		char chars[] = str.toCharArray();
		int length;
		do {
			length = chars.length;
			if(length >= 2)
				return chars;
		} while(length == 0);
		chars[0] ^= 0x1c;
		return chars;
	}

	/**
	 * The key for each character depends only on its position modulo 5; for example, position 7
	 * uses the key for remainder 2, which is 105. The result is interned, so equal table entries
	 * share one String instance.
	 */
	private static String decryptToString(char chars[]) {
		int length = chars.length;
		int i = 0;
		// XOR every character with a key cycling over five values
		do {
			int key;
			switch(i % 5) {
			case 0: // '\0'
				key = 43;
				break;

			case 1: // '\001'
				key = 54;
				break;

			case 2: // '\002'
				key = 105;
				break;

			case 3: // '\003'
				key = 65;
				break;

			default:
				key = 28;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		} while(i < length);
		return (new String(chars)).intern();
	}

}
