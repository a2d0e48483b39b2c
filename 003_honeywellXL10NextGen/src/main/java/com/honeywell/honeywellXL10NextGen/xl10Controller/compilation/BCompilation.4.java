package com.honeywell.honeywellXL10NextGen.xl10Controller.compilation;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.zoneControl.BTemperatureSetpointCalculator;
import com.honeywell.honeywellXL10NextGen.io.BBinaryInput;
import com.honeywell.honeywellXL10NextGen.io.BIOComponent;
import com.honeywell.honeywellXL10NextGen.io.BITerminalAssignmentHandler;
import com.honeywell.honeywellXL10NextGen.io.IOAddressDetails;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.logicContainers.manager.BIApplicationManager;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.IFunctionBlockConfig;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.ModelInfo;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.ControlLoop;

import java.util.ArrayList;
import java.util.Map;
import javax.baja.job.BJob;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BLink;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Type;
import javax.baja.util.Array;

public class BCompilation extends BComponent implements ICompiler {

	public static final Type TYPE;

	/**
	 * <p>
	 * Member Variables in this class
	 */

	// functioal block config
	IFunctionBlockConfig functionBlockConfig;

	// Context
	public javax.baja.sys.Context tx;

	// ArrayList for fbnames
	public ArrayList fbNames;

	// arraylist for control constants
	public ArrayList arrConstants;

	public INetworkCompilationInterface objNetworkCompiler;

	// control loop store
	public com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.ControlLoopStore objControlLoopStore;

	// control constant store
	public com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.ControlConstant objControlConstants;

	// control nvram store
	public com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.ControlNVRAMStore objControlNVRAMStore;

	// modelinfo
	public ModelInfo objModelInfo;

	/**
	 * 
	 * 
	 * // Counters for different types
	 */

	// float - internal (RAM) Pvids
	public int nFloatCounter;

	// byte - internal (RAM) Pvids
	public int nByteCounter;

	// flash memory Pvids
	public int nFlashCounter;

	// nvram memory Pvids
	public int nNVRAMCounter;

	// start float value
	public int nStartFloat;

	// start byte value
	public int nStartByte;

	// start flash value
	public int nStartFlash;

	// start nvram value
	public int nStartNVRAM;

	// keeps track of function block's order while compilation
	public int nAlIndex;

	// application being compiled
	public BIApplication objApplication;

	// BJob for this compilation
	private BJob job;

	// name of the compilation
	private String compilationName;

	// array to keep temp objects
	private Array arrTempA;

	// slot array
	private Array slotArray;

	// application manager
	public BIApplicationManager objApplicationManager;

	// map to maintain source slots with their pvids
	public Map mapSourceSlots;

	// map to maintain source names and PVIDs
	Map sourceNameMap;

	// invalid pvid
	public int invalidPVID;


	// *********Compile IO objects

	protected boolean compileBinaryInputs(BComponent[] arrIOObjects) {
		// A null array throws here and is caught below, so the method returns false. An empty
		// array returns true.
		try {
			int length = arrIOObjects.length;
			if (length == 0)
				return true;

			for (int i = 0; i < length; i++) {
				// Sylk IO objects are skipped and get no compiled entry from this loop.
				if (!((BIOComponent) arrIOObjects[i]).isSylkIO()) {
					int nt = ((BIOComponent) arrIOObjects[i])
							.getTerminal1();
					BITerminalAssignmentHandler handler = getTerminalAssigmentHandler();
					IOAddressDetails addDetails = BUtilityClass
							.getIOAddressDetails(new int[] { nt });

					int nOrder = handler.getOrderOfIO(addDetails);
					boolean isAnalogInput = handler
							.isAnalogInputAddress(addDetails);

					if (isAnalogInput) {
						String strAnSet = "";
						if (((BBinaryInput) arrIOObjects[i])
								.get(encodedStrings[61]) != null)
							strAnSet = ((BBinaryInput) arrIOObjects[i]).get(
									encodedStrings[61]).toString();
						// A missing or non-numeric value makes parseInt throw. The catch then
						// returns false and leaves the remaining inputs uncompiled.
						int anSetval = Integer.parseInt(strAnSet);
						// When the value is not 1, the input goes in as the third argument with
						// the terminal order. Otherwise it goes in as the first argument, with
						// order 0 on micro models and the terminal order on Spyder Lon relay
						// models. Any other model compiles nothing for it.
						if (anSetval != 1) {
							int BACnetEnumOrder = nOrder;
							compileBinaryInput(null,
									BACnetEnumOrder,
									(BBinaryInput) arrIOObjects[i]);
						} else if (BUtilityClass.isMicroModel(objApplication
								.getControllerModel())) {
							compileBinaryInput((BBinaryInput) arrIOObjects[i], 0, null);
						} else if (BUtilityClass.isSpyderLonRelayModel(objApplication
								.getControllerModel())) {
							compileBinaryInput((BBinaryInput) arrIOObjects[i],
									nOrder, null);
						}
					} else
						compileBinaryInput((BBinaryInput) arrIOObjects[i], nOrder,
								null);
				}
			}
			return true;

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}

	// *******end of methods
	// *********compiles FunctionBlocks

	protected boolean compileFunctionBlocks() {

		BComponent blockHolder[] = new BComponent[1];
		int retval = 8;
		BComponent bcomponent = null;
		int nUDType = 0;

		if (objApplicationManager == null) {
			objApplicationManager = getApplicationManager();
		}

		try {

			// fetch the functional blocks
			BComponent consumer[] = objApplication.getListOfFunctionBlocks();

			// first pass: assign the PVIDs of the slots and fill the control loops
			for (int i = 0; i < consumer.length; i++) {
				bcomponent = consumer[i];
				ControlLoop controlLoopObject = new ControlLoop(
						objModelInfo);
				// Breaking out of this label skips adding a control loop and a name for the block.
				// The first pass gives loops only to blocks that reach the slot loop.
				fillControlLoopStore : {
					if (bcomponent != null) {

						// get all the links for this block
						BLink links[] = bcomponent.getLinks();
						// nLinks ends up counting only links whose actual source resolves. Those
						// links are packed at the front of inputlinks.
						int nLinks = links.length;
						BLink[] inputlinks = new BLink[nLinks];
						if (nLinks != 0) {
							nLinks = 0;
							for (int k = 0; k < links.length; k++) {
								// get the details of it's source component
								BIApplicationManager managerRef = objApplicationManager;
								BComponent compMainSrc = managerRef
										.getActualSourceComponent(links[k],
												bcomponent,
												links[k].getTargetSlotName());
								if (compMainSrc != null) {
									inputlinks[nLinks] = links[k];
									nLinks++;
								}
							}
						}

						String strCompClass = bcomponent.getType()
								.getTypeName();
						// Only this one block type, with at least one resolvable link, lets
						// unlinked float and byte slots take RAM PVIDs.
						boolean hasLinkedInputs = strCompClass
								.equalsIgnoreCase(encodedStrings[25])
								&& nLinks > 0;

						if (strCompClass
								.equalsIgnoreCase(encodedStrings[129])) {
							assignSchedulePVIDs(bcomponent, false);
							break fillControlLoopStore;
						}

						if (strCompClass
								.equalsIgnoreCase(encodedStrings[119])) {
							compileControlLoop(bcomponent, false);
							break fillControlLoopStore;
						}

						if (strCompClass
								.equalsIgnoreCase(encodedStrings[64])) {
							configureWallModule(bcomponent, false);
							break fillControlLoopStore;
						}

						if (strCompClass
								.equalsIgnoreCase(encodedStrings[125])) {
							compileComponent(bcomponent, false);
							break fillControlLoopStore;
						}

						if (strCompClass
								.equalsIgnoreCase(encodedStrings[122])) {
							break fillControlLoopStore;
						}

						if (strCompClass
								.equalsIgnoreCase(encodedStrings[121])) {
							objNetworkCompiler.compilePriorityOverrideBlock(
									bcomponent, false);
							break fillControlLoopStore;
						}

						if (strCompClass
								.equalsIgnoreCase(encodedStrings[126])) {
							compileLogicalInput(bcomponent);
							break fillControlLoopStore;
						}

						if (strCompClass
								.equalsIgnoreCase(encodedStrings[128])
								|| strCompClass
										.equalsIgnoreCase(encodedStrings[124])) {
							break fillControlLoopStore;
						}

						boolean isSetpointCalculator = strCompClass
								.equals(BTemperatureSetpointCalculator.TYPE
										.getTypeName());
						Property[] slots;
						if (isSetpointCalculator) {
							slots = ((BTemperatureSetpointCalculator) bcomponent)
									.getTSPSlots(bcomponent, false);
						} else {
							slots = bcomponent.getPropertiesArray();
						}

						for (int j = 0; j < slots.length; j++) {
							if (slots[j] != null) {
								Property property = slots[j];
								BFacets facets = property.getFacets();
								int nOrder = facets.geti(encodedStrings[23], 0);

								// reuse the PVID of an earlier compilation if there is one
								String strOrd = bcomponent.getNavOrd()
										.relativizeToSession().toString();
								int nMapPvid = getPVIDFromMapIfExists(strOrd
										+ '/' + property.getName());
								int nPvid = 0;
								boolean isDeployed = false;
								// A PVID found from an earlier compilation is reused and marks the
								// slot as deployed. Deployed slots never advance any counter.
								if (invalidPVID != nMapPvid) {
									nPvid = nMapPvid;
									isDeployed = true;
								}

								String strType = facets.gets(encodedStrings[24], null);
								// Type 8 is the default when the facet is absent, and type 8 slots
								// are skipped. A non-numeric facet throws and fails the whole
								// compile.
								int propType = 8;
								if (strType != null) {
									propType = Integer.parseInt(strType);
								}

								if (propType != 8) {
									boolean isSourceSlot = mapSourceSlots
											.containsKey(new StringBuffer()
													.append(bcomponent.getSlotPathOrd())
													.append('.')
													.append(property.getName())
													.toString());
									boolean userDefined2 = Flags.isUserDefined2(
											bcomponent, property);
									boolean isPvidAssigned = false;
									// For a reused NVRAM PVID this is its index in the NVRAM
									// store. For example, start 100 and PVID 103 give index 3.
									int nNvramIndex = Math.abs(nStartNVRAM - nPvid);

									// && binds tighter than ||. This reads as type 6, or type 4 or
									// 5 with userDefined2.
									if (propType == 6 || propType == 4
											&& userDefined2 || propType == 5
											&& userDefined2) {
										// these slots get their PVID in NVRAM
										if (isDeployed) {
											objControlNVRAMStore.setValue(
													nNvramIndex, BFloat.DEFAULT);
										} else {
											// The PVID is start + counter, and the store index is
											// the counter before the increment. For example, start
											// 100 and counter 2 give PVID 102 at index 2, and the
											// counter becomes 3.
											nPvid = nStartNVRAM + nNVRAMCounter;
											objControlNVRAMStore.setValue(
													nNVRAMCounter++, BFloat.DEFAULT);
										}
										isPvidAssigned = true;
									} else if (propType == 5
											&& (isSourceSlot || hasLinkedInputs)) {
										if (!isDeployed) {
											// For example, nStartByte 50 and nByteCounter 4 give
											// PVID 54, and the counter becomes 5.
											nPvid = nStartByte + nByteCounter++;
										}
										isPvidAssigned = true;
									} else if (propType == 4
											&& (isSourceSlot || hasLinkedInputs)) {
										if (!isDeployed) {
											nPvid = nStartFloat + nFloatCounter++;
										}
										isPvidAssigned = true;
									} else if (propType == 3
											|| propType == 1
											&& Flags.isUserDefined2(bcomponent, property)
											|| propType == 2
											&& Flags.isUserDefined2(bcomponent, property)) {
										// Parameters take flash PVIDs, and a cast failure here
										// ends the compile with false. The condition reads as type
										// 3, or type 1 or 2 with userDefined2.
										nPvid = updateParamPVID(
												bcomponent,
												property,
												isDeployed,
												new Float(((BStatusNumeric) bcomponent
														.get(property.getName()))
														.getValue()));
									} else if (!isDeployed) {
										// Only undeployed slots are cleared. Deployed ones keep
										// the PVID from the map.
										nPvid = invalidPVID;
										((BHoneywellComponent) bcomponent)
												.clearPVID(property, tx);
									}

									controlLoopObject.fillPVID(nOrder, nPvid);
									String strNavOrd = bcomponent.getNavOrd()
											.relativizeToSession().toString();
									// The key has the same form as the lookup above, so a later
									// compilation finds this PVID.
									int nNewPvid = addPVIDToMap(strNavOrd + '/'
											+ property.getName(), nPvid,
											bcomponent);
									// The value from addPVIDToMap is the last one given to the
									// loop entry at nOrder, and it is the one written to the slot.
									controlLoopObject.fillPVID(nOrder, nNewPvid);
									// Parameter PVIDs go to the loop and the map but are not
									// written to the slot.
									if (isPvidAssigned) {
										((BHoneywellComponent) bcomponent)
												.setPVID(nNewPvid, property, tx);
									}
								}
							}
						}

						objControlLoopStore.add(controlLoopObject);
						fbNames.add(bcomponent.getParent().getName() + '\\'
								+ bcomponent.getName());

						if (isSetpointCalculator) {
							boolean isRelayOrLcbs = BUtilityClass
									.isSpyderRelayModel(objApplication
											.getControllerModel())
									|| BUtilityClass.isLCBSModel(objApplication
											.getControllerModel());
							// custom setpoints need a control loop of their own
							if (((BTemperatureSetpointCalculator) bcomponent)
									.isCustomSetPointsConfigured()
									&& isRelayOrLcbs) {
								// Custom setpoints on relay or LCBS models take an extra empty
								// loop, named after the block with a suffix.
								objControlLoopStore.add(new ControlLoop(
										objModelInfo));
								fbNames.add(bcomponent.getParent().getName()
										+ '\\' + bcomponent.getName()
										+ encodedStrings[127]);
							}
						}
					}
				}
			}

			// Reset so the second pass counts blocks from zero.
			nAlIndex = 0;

			// second pass: compile the blocks
			for (int i = 0; i < consumer.length; i++) {
				bcomponent = consumer[i];
				fillControlLoopStore : {
					if (bcomponent != null) {

						// get all the links for this block
						BLink links[] = bcomponent.getLinks();
						int nLinks = links.length;
						BLink[] inputlinks = new BLink[nLinks];
						if (nLinks != 0) {
							nLinks = 0;
							for (int k = 0; k < links.length; k++) {
								// get the details of it's source component
								BIApplicationManager managerRef = objApplicationManager;
								BComponent compMainSrc = managerRef
										.getActualSourceComponent(links[k],
												bcomponent,
												links[k].getTargetSlotName());
								if (compMainSrc != null) {
									inputlinks[nLinks] = links[k];
									nLinks++;
								}
							}
						}

						String strCompClass = bcomponent.getType()
								.getTypeName();
						if (strCompClass
								.equalsIgnoreCase(encodedStrings[129])) {
							assignSchedulePVIDs(bcomponent, true);
							break fillControlLoopStore;
						}

						if (strCompClass
								.equalsIgnoreCase(encodedStrings[119])) {
							compileControlLoop(bcomponent, true);
							break fillControlLoopStore;

						}

						if (strCompClass
								.equalsIgnoreCase(encodedStrings[64])) {
							configureWallModule(bcomponent, true);
							break fillControlLoopStore;
						}

						if (strCompClass
								.equalsIgnoreCase(encodedStrings[125])) {
							compileComponent(bcomponent, true);
							break fillControlLoopStore;
						}

						if (strCompClass
								.equalsIgnoreCase(encodedStrings[126])
								|| strCompClass
										.equalsIgnoreCase(encodedStrings[128])) {
							break fillControlLoopStore;
						}

						if (strCompClass
								.equalsIgnoreCase(encodedStrings[124])) {
							break fillControlLoopStore;
						}

						if (strCompClass
								.equals(BTemperatureSetpointCalculator.TYPE
										.getTypeName())) {
							compileSetPointCalculator(bcomponent, true);
							break fillControlLoopStore;
						}

						if (strCompClass
								.equalsIgnoreCase(encodedStrings[122])) {
							break fillControlLoopStore;
						}

						if (strCompClass
								.equalsIgnoreCase(encodedStrings[121])) {
							objNetworkCompiler.compilePriorityOverrideBlock(
									bcomponent, true);
							break fillControlLoopStore;
						}

						compileBlockSlots(
								bcomponent, bcomponent.getPropertiesArray(),
								nLinks);
						// Only blocks reaching compileBlockSlots advance this. Setpoint
						// calculators had loops in the first pass but do not advance it here.
						nAlIndex++;

					}
				}
			}

			int isSpyder=0;
			if (BUtilityClass.isSpyderRelayModel(objApplication
					.getControllerModel())|| BUtilityClass.isConfigurableSpyderModel(objApplication
					.getControllerModel())) {
				isSpyder=1;
			}
			
			// add an extra control loop for the models that are not Spyder
			if (isSpyder==0) {
				// The extra loop is added only while the store is below the model's capacity.
				int nTotCapasity = objModelInfo.getFileVariables(
						encodedStrings[120]).getCapacity();

				if (objControlLoopStore.getSize() < nTotCapasity) {
					objControlLoopStore.add(new ControlLoop(objModelInfo));
				}
			}

			// adding all constants
			for (int i = 0; i < arrConstants.size(); i++) {
				BFloat val = (BFloat) arrConstants.get(i);
				objControlConstants.addConstants(val);
			}

			return true;

		} catch (Exception ex) {
			// Any failure in either pass is only logged at trace level, and the caller gets false.
			BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[123])
					.append(ex.getMessage()).toString());
			return false;
		}
	}

	// update the pvids for parameter
	protected int updateParamPVID(BComponent bcomponent,
			javax.baja.sys.Property stPropertyElement, boolean isDeployed,
			Float value) {

		int retPvid = invalidPVID;
		int pvid = -1;
		// The candidate is the next free flash PVID. For example, start 200 and counter 5 give
		// 205.
		pvid = getOrPutFloatPVID(value, nStartFlash + nFlashCounter);
		// -1 takes a new flash PVID (advancing the counter unless deployed) and stores the value
		// as a constant. Any other result is reused as it stands.
		if (-1 == pvid) {
			if (!isDeployed) {
				pvid = nStartFlash + nFlashCounter++;
			}
			arrConstants.add(BFloat.make(value.floatValue()));
		}
		// Deployed parameters always return invalidPVID, even though a new constant may still have
		// been added.
		if (!isDeployed) {
			retPvid = pvid;
		}

		return retPvid;
	}

	// no logical input compilation is done at this level
	protected void compileLogicalInput(javax.baja.sys.BComponent bcomp) {
	}

	static Class componentClass2;

	public static boolean debugMode;

	// *********end of methods
}
