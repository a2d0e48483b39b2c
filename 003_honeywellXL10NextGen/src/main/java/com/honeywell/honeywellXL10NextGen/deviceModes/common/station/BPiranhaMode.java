/*
 * Base component for a controller device mode. It stores simulation settings as properties and,
 * when a mode starts, resets the device's input points and block interface slots. Initialize
 * records the application logic and the mode enum, fetches every component from the device, and
 * runs the initializeInputsBlocks hook. After a one-second pause it calls ResetInputPoints with
 * the enum ordinal as the reset flag. The empty hooks (initializeInputsBlocks, ResetInputPoint,
 * ChangeState, CleanUp) let other classes add per-mode behaviour, and the reset takes simulation
 * values when this instance is a BSimulationMode.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.common.station;

import com.honeywell.honeywellXL10NextGen.deviceModes.common.station.enums.BPiranhaModeEnum;
import com.honeywell.honeywellXL10NextGen.deviceModes.common.station.enums.BPiranhaStateEnum;
import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.station.BSimulationMode;
import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BHoneywellUtil;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusWallModule;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.points.BInputPoint;
import com.honeywell.honeywellXL10NextGen.points.BXL10NextGenPointType;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.IDeviceMode;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.BTime;
import javax.baja.sys.BValue;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BPiranhaMode extends BComponent {

	public static final Property ModeOfSimulation = newProperty(0, 2, null);
	public static final Property NoOfSimulationSteps = newProperty(0, 5, null);
	public static final Property durationOfSimulation = newProperty(0, BTime.make(0, 0, 5), null);
	/**
	 * The default is evaluated once, when the class is loaded, so every new instance starts with
	 * that same load time rather than its own creation time.
	 */
	public static final Property startTimeOfSimulation = newProperty(0, BAbsTime.now(), null);
	public static final Property NewDebugCompNames = newProperty(0, new BComponent(), null);
	public static final Property NewDebugPointNames = newProperty(0, new BComponent(), null);
	public static final Property isStartTimeSimulationSet = newProperty(0, false, null);
	public static final Property doSimulationASAP = newProperty(0, true, null);
	public static final Property WatchWindowPoints = newProperty(0, new BComponent(), null);

	public static final Property bPointsChanged = newProperty(0, false, null);

	public int getModeOfSimulation() {
		return getInt(ModeOfSimulation);
	}

	public void setModeOfSimulation(int v) {
		setInt(ModeOfSimulation, v, null);
	}

	public int getNoOfSimulationSteps() {
		return getInt(NoOfSimulationSteps);
	}

	public void setNoOfSimulationSteps(int v) {
		setInt(NoOfSimulationSteps, v, null);
	}

	public BTime getDurationOfSimulation() {
		return (BTime) get(durationOfSimulation);
	}

	public void setDurationOfSimulation(BTime v) {
		set(durationOfSimulation, v, null);
	}

	public BAbsTime getStartTimeOfSimulation() {
		return (BAbsTime) get(startTimeOfSimulation);
	}

	public void setStartTimeOfSimulation(BAbsTime v) {
		set(startTimeOfSimulation, v, null);
	}

	public BComponent getNewDebugCompNames() {
		return (BComponent) get(NewDebugCompNames);
	}

	public void setNewDebugCompNames(BComponent v) {
		set(NewDebugCompNames, v, null);
	}

	public BComponent getNewDebugPointNames() {
		return (BComponent) get(NewDebugPointNames);
	}

	public void setNewDebugPointNames(BComponent v) {
		set(NewDebugPointNames, v, null);
	}

	public boolean getIsStartTimeSimulationSet() {
		return getBoolean(isStartTimeSimulationSet);
	}

	public void setIsStartTimeSimulationSet(boolean v) {
		setBoolean(isStartTimeSimulationSet, v, null);
	}

	public boolean getDoSimulationASAP() {
		return getBoolean(doSimulationASAP);
	}

	public void setDoSimulationASAP(boolean v) {
		setBoolean(doSimulationASAP, v, null);
	}

	public BComponent getWatchWindowPoints() {
		return (BComponent) get(WatchWindowPoints);
	}

	public void setWatchWindowPoints(BComponent v) {
		set(WatchWindowPoints, v, null);
	}

	public boolean getBPointsChanged() {
		return getBoolean(bPointsChanged);
	}

	public void setBPointsChanged(boolean v) {
		setBoolean(bPointsChanged, v, null);
	}

	// ///////////////////////////////////////////////////////////////
	// Type
	// ///////////////////////////////////////////////////////////////
	public static final Type TYPE = Sys.loadType(BPiranhaMode.class);

	public Type getType() {
		return TYPE;
	}

	/**
	 * Written into -1 to 6 interface slots during a simulation-mode reset when no companion
	 * simulation slot exists; static and not final, so a change affects every instance.
	 */
	public static double SIMULATION_RESET_VALUE = 0.0;
	/**
	 * Written into -1 to 6 interface slots when this mode is not a BSimulationMode, always paired
	 * with null status.
	 */
	public static double ONLINEDEBUGGING_RESET_VALUE = BHoneywellUtil.FL_INVALID;

	/**
	 * The modeCounter value becomes modeId, and -1 skips the whole reset. The enum ordinal is
	 * passed on as the reset flag, where 1 and 3 trigger override clearing.
	 */
	public void Initialize(BApplicationLogic alType, int modeCounter, BPiranhaModeEnum modeEnum) throws Exception {		
		applicationLogic = alType;
		previousModeEnum = modeEnum;

		int resetFlags = modeEnum.getOrdinal();
		modeId = modeCounter;
		if (-1 != modeCounter) {

			if (null != applicationLogic) {
				// The component list is read from the application logic's parent device, while the
				// final setListOfAllComponents(null) acts on this mode's own parent.
				BComponent[] arrAllComps = ((ISpyderDevice) applicationLogic.getParent()).getListOfAllComponents();

				// The hook runs before the reset so that a subclass can prepare blocks that the
				// reset then overwrites.
				initializeInputsBlocks(arrAllComps);

				// pause
				Thread.sleep(1000);
				// Structured reset is requested as false here; the structured block pass below is
				// entered only for non-input components, or for input points when altPathEnabled
				// is set.
				ResetInputPoints(arrAllComps, false, resetFlags);
			}
		}
		((ISpyderDevice) getParent()).setListOfAllComponents(null);
	}

	/** Virtual Function to initialize Input blocks differently in each Mode */

	protected void initializeInputsBlocks(BComponent[] arrAllComps) {

	}

	public void CleanUp(boolean updateValue, IDeviceMode updatedDeviceMode) {
	}

	/***
	 * ChangeState is a virtual function meant to perform the actions on a
	 * Mode state change
	 * 
	 * @param newState
	 * @throws Exception
	 * */
	public void ChangeState(BPiranhaStateEnum newState) throws Exception {

	}

	/**
	 * Static, so it is shared by all modes, and defaults to false. When true, input points also
	 * fall through to the block pass, and several branches below overwrite values they have just
	 * set.
	 */
	public static boolean altPathEnabled;

	/**
	 * Does nothing for a null or empty array. The application logic is re-read from a slot on the
	 * parent device mode each call, replacing whatever Initialize stored.
	 */
	public void ResetInputPoints(BComponent[] componentsToBeReset, boolean ShouldDoStructuredReset, int resetFlag) {
		if (componentsToBeReset != null && componentsToBeReset.length > 0) {

			IDeviceMode deviceMode = (IDeviceMode) getParent();

			applicationLogic = (BApplicationLogic) ((BComponent) deviceMode).get(encodedStrings[0]);

			int i = 0, arrCompLen = componentsToBeReset.length;
			for (; i < arrCompLen; i++) {
				BComponent arrCompsEle = componentsToBeReset[i];
				if (arrCompsEle instanceof BInputPoint) {
					BInputPoint point = (BInputPoint) arrCompsEle;
					// Flag 3 only clears overridden slots.
					if (3 == resetFlag) {
						BUtilityClass.clearOverriddenInSlots(point);
					}
					// Flag 1 first preserves the NCI facet value across the device update, then
					// clears overrides.
					if (1 == resetFlag) {

						if ((point.getPointType() == BXL10NextGenPointType.xl10_nci)
								&& point.isPointOverridden()) {
							// The facet value is captured before updateFacetsAndDeviceOnSet so it
							// can be merged back afterwards; without this, the update's facets
							// would replace it.
							String sktval = point.getFacets()
									.get(encodedStrings[3]).toString();
							double plval = BDouble.make(sktval)
									.getDouble();

							point.updateFacetsAndDeviceOnSet(deviceMode, true);

							BFacets signalType = BFacets.make(point.getFacets(), BFacets.make(encodedStrings[3], Double.toString(plval)));
							point.setFacets(signalType);
						}

						BUtilityClass.clearOverriddenInSlots(point);
					}

					// The second argument is modeId, not resetFlag.
					ResetInputPoint(point, modeId);
					if (!altPathEnabled) {
						continue;
					}
				}
				// reset structures block interfaces
				if (arrCompsEle.getType().is(BHoneywellComponent.TYPE)) {
					int j = 0;
					Property[] arrPropsEle = arrCompsEle.getPropertiesArray();
					for (; j < arrPropsEle.length; j++) {

						// Only properties whose type name matches, ignoring case, are reset; each
						// gets an init code from its facets.
						if (arrPropsEle[j].getType().getTypeName().equalsIgnoreCase(encodedStrings[2])) {
							// A value of 8 means no init code, so geti's default of 8 makes a
							// property without that facet skip the reset.
							int iPropInitVal = 8;
							BFacets uFacets = arrPropsEle[j].getFacets();

							if (arrCompsEle instanceof BSBusWallModule) {
								BObject initValFacet = uFacets.getFacet(encodedStrings[4]);
								if (initValFacet != null) {
									// For wall modules, the facet is parsed from its string form;
									// a non-numeric value makes parseInt throw and ends the whole
									// reset.
									iPropInitVal = Integer.parseInt(initValFacet.toString());
								}

								if (altPathEnabled) {
									iPropInitVal = uFacets.geti(encodedStrings[4], 8);
								}
							} else {
								iPropInitVal = uFacets.geti(encodedStrings[4], 8);
							}

							if ((8 == iPropInitVal)) {
								continue;
							}

							boolean b_IsInOutSlotNotLinked_portal_SpyderBusInterface = true;

							// A wall-module slot with code -1 is reset only when it is not linked,
							// or when altPathEnabled is set.
							if (arrCompsEle instanceof BSBusWallModule
									&& iPropInitVal == -1) {
								b_IsInOutSlotNotLinked_portal_SpyderBusInterface = BUtilityClass
										.isInoutSlotNotLinked(arrCompsEle, arrCompsEle.getSlot(arrPropsEle[j].getName()),
												applicationLogic.getResourceManagerObject())
										|| altPathEnabled;
							}

							BValue propValue = null;

							// Worked example: code 4 in simulation mode with no companion slot
							// gives value NaN and status ok; code 6 there gives 0.0 with null
							// status. Codes 1 to 3 keep the current value and force ok status, 0
							// does nothing, and any other code (for example 7) is left untouched.
							switch (iPropInitVal) {
								case 4 :
								case 5 :
								case 6 :
								case -1 : {
									if (b_IsInOutSlotNotLinked_portal_SpyderBusInterface) {
										// The existing BStatusNumeric is changed in place and then
										// set back on the slot so the component sees the write.
										BValue bVal = arrCompsEle.get(arrPropsEle[j]);
										final BStatusNumeric bSnDefault = (BStatusNumeric) bVal;
										if (this instanceof BSimulationMode) {
											BValue bValSimulationValue = arrCompsEle
													.get(arrPropsEle[j].getName() + encodedStrings[1]);

											if (bValSimulationValue == null) {
												if (iPropInitVal == 4
														|| iPropInitVal == 5) {
													bSnDefault.setValueValue(BDouble.NaN);
													bSnDefault.setStatus(BStatus.ok);

													if (altPathEnabled) {
														bSnDefault
																.setValue(SIMULATION_RESET_VALUE);
														bSnDefault.setStatus(BStatus.nullStatus);
													}
												} else {
													bSnDefault.setValue(SIMULATION_RESET_VALUE);
													bSnDefault.setStatus(BStatus.nullStatus);
												}

												if (altPathEnabled) {
													bSnDefault.setValue(
															((BStatusNumeric) bValSimulationValue).getValue());
													bSnDefault.setStatus(
															((BStatusNumeric) bValSimulationValue).getStatus());
												}
											} else {
												bSnDefault.setValue(
														((BStatusNumeric) bValSimulationValue).getValue());
												bSnDefault.setStatus(
														((BStatusNumeric) bValSimulationValue).getStatus());

											}

											if (altPathEnabled) {
												bSnDefault.setValue(ONLINEDEBUGGING_RESET_VALUE);
												bSnDefault.setStatus(BStatus.nullStatus);
											}

										} else {
											bSnDefault.setValue(ONLINEDEBUGGING_RESET_VALUE);
											bSnDefault.setStatus(BStatus.nullStatus);
										}
										propValue = bSnDefault;
										arrCompsEle
												.set(arrPropsEle[j],
														propValue);
									}
								}
								// Codes -1, 4, 5 and 6 fall through to here and stop.
								case 0 :
									break;
								case 1 :
								case 2 : {

									// Codes 1 and 2 are reset only on slots carrying the
									// user-defined-2 flag.
									if (Flags.isUserDefined2(arrCompsEle, arrPropsEle[j])) {
										double dOBDSkt = -1;
										// If the slot cannot be read as a BStatusNumeric, the
										// break leaves it unchanged; with altPathEnabled set, -1
										// is written instead.
										try {
											BStatusNumeric sn = (BStatusNumeric) arrCompsEle.get(
													arrPropsEle[j].getName());
											dOBDSkt = sn.getValue();

										} catch (Exception e) {
											if (!altPathEnabled) {
												break;
											}
										}
										// A new object keeps the current value but replaces any
										// non-ok status with ok.
										BStatusNumeric propValue_ = new BStatusNumeric();
										propValue_.setValue(dOBDSkt);
										propValue_.setStatus(BStatus.ok);

										arrCompsEle
												.set(arrPropsEle[j],
														propValue_);
									}
								}
									break;

								// Same as codes 1 and 2 but without the flag check, so every
								// matching slot is rewritten.
								case 3 : {
									double iOBDSkt = -1;

									try {
										BStatusNumeric sn = (BStatusNumeric) arrCompsEle.get(
												arrPropsEle[j].getName());
										iOBDSkt = sn.getValue();

									} catch (Exception e) {
										if (!altPathEnabled) {
											break;
										}
									}

									BStatusNumeric propValue_ = new BStatusNumeric();
									propValue_.setValue(iOBDSkt);
									propValue_.setStatus(BStatus.ok);

									arrCompsEle
											.set(arrPropsEle[j],
													propValue_);
								}
									break;
							}
						}
					}
				}
			}

		}
	}

	/**
	 * Called once per input point during ResetInputPoints; the default does nothing.
	 */
	public void ResetInputPoint(BInputPoint ip, int resetFlag) {
	}

	private BApplicationLogic applicationLogic;
	/**
	 * -1 means no mode has been assigned, which makes Initialize skip the reset.
	 */
	int modeId;
	private BPiranhaModeEnum previousModeEnum;

	public BPiranhaModeEnum getPreviousModeEnum() {
		return previousModeEnum;
	}

	public BPiranhaMode() {
		resetFields();
	}

	/** Reset fields by setting them to their initial value. */
	private final void resetFields() {

		applicationLogic = null;
		modeId = -1;
		previousModeEnum = null;
	}

	// Encoded string declarations
	private static final String[] encodedStrings = { decodeString(toDecodedChars("")),
			decodeString(toDecodedChars("")), decodeString(toDecodedChars("")),
			decodeString(toDecodedChars("")), decodeString(toDecodedChars("")) };

	// single-character strings get their first character XORed an extra time
	private static char[] toDecodedChars(String encryptedString) {
		// A one-character input has its single character XORed with 0x35 in place; empty and
		// longer inputs are returned unchanged.
		char[] decryptedChars = encryptedString.toCharArray();
		char[] localencStrings = decryptedChars;
		while (localencStrings.length < 2) {
			decryptedChars = localencStrings;
			localencStrings = decryptedChars;
			if (localencStrings.length == 0) {
				break;
			}
			decryptedChars = localencStrings;
			char[] cArray = decryptedChars;
			cArray[0] = (char) (cArray[0] ^ 0x35);
			break;
		}
		return decryptedChars;
	}

	/**
	 * XORs each character in place with a key chosen by its index modulo 5, so the caller's array
	 * is altered. The interned result shares storage with equal strings.
	 */
	private static String decodeString(char[] chars) {
		/* start decrypt code */
		int len;

		char[] localChars = chars;
		len = ((char[]) localChars).length;

		for (int i = 0; i < len; i++) {

			localChars = chars;
			for (int j = ((i % 5) == 0) ? 17
					: ((i % 5) == 1) ? 87 : ((i % 5) == 2) ? 56 : ((i % 5) == 3) ? 125 : 53;;) {

				char cX = localChars[i];

				localChars[i] = (char) (j ^ cX);

				len = localChars.length;

				break;
			}
		}

		String decryptedString = new String(localChars);
		return decryptedString.intern();
	}

	/* end decrypt code */
}
