/*
 * Compiles the controller's application into the LonWorks device held by lonSpyder. It rebuilds
 * that device's network variables while keeping their links, wires physical inputs in terminal
 * order, and configures network-variable blocks by type. In prepareNetworkVariables, captureLinks
 * detaches every link and knob into the component and lookupMap fields, the variable set is
 * updated and unbound, and restoreLinks re-creates the links from those same fields, so the two
 * must run as a pair in that order. The wiring and compile steps share the application,
 * resourceManager, parser, components and baseCount fields, and report failure by returning false
 * after printing the stack trace. releaseResources removes named child slots and clears the store
 * fields.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BBinaryInput;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BIOComponent;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BModulatingInput;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.ModelIOParser;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BNvUnitsParser;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BXL10NextGenNci;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.INetworkVariable;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.FunctionalBlockUIUtil;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BAnalogInputConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BAnalogInputLinearizationConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BAnalogInputModeStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BAnalogOutputConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BAnalogOutputModeStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BControlConstant;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BControlLoopStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BControlNVRAMStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BControlVariablesConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BDayLightSpecStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BDigitalInputConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BDigitalOutputConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BFloatingMotorConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BHolidayStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BNvConfigurationDescriptorStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BNvPerFieldConfigurationDescriptorStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BScheduleEventConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BSchedulerConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BStructuredDataTypeFieldConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BWallModuleConfiguration;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BWallModuleConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.IShortStack;
import com.honeywell.HoneywellXL10NextGen.library.BIApplication;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;
import javax.baja.lonworks.BINetworkVariable;
import javax.baja.lonworks.BLonLink;
import javax.baja.lonworks.enums.BLonNvDirection;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLink;
import javax.baja.sys.Knob;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Type;

/**
 * All working state lives in fields because the compile steps hand data to each other through them
 * rather than through parameters.
 */
public class BCompilation extends BComponent implements ICompiler {
	////////////////////////////////////////////////////////////////////////////
	// Fields
	//////////////////////////////////////////////////////////////////////////// 

	public static final Type TYPE;

	int[][] intTable;
	float[] floatTable;

	/**
	 * lonSpyder holds the network variables that the capture, unbind, restore and polling steps
	 * walk.
	 */
	BLonSpyder lonSpyder;
	BXL10NextGenParser parser;
	BNvUnitsParser nvUnitsParser;
	ModelIOParser modelIOParser;
	BIResourceManager resourceManager;
	IValidator validator;
	IFunctionBlockConfig functionBlockConfig;

	BIApplication application;

	Map cacheMap;
	Map slotMap;
	/**
	 * Network-variable blocks to compile: entries below baseCount are handled by compileNvInputs,
	 * entries from baseCount to the end by compileInputNvsByName and compileOutputNvs.
	 */
	BComponent[] components;

	public BControlLoopStore objControlLoopStore;
	public BControlConstant objControlConstants;
	public BNvConfigurationDescriptorStore objNvConfigDescStore;
	public BNvPerFieldConfigurationDescriptorStore objPerFieldConfigStore;
	public BStructuredDataTypeFieldConfigurationStore objFieldConfigStore;
	public BControlNVRAMStore objControlNVRAMStore;
	public BAnalogInputConfigurationStore objAnalogInputConfigurationStore;
	public BAnalogInputModeStore objAnalogInputModeStore;
	public BAnalogInputLinearizationConfigurationStore objAnalogInputLinearizationConfigurationStore;
	public BDigitalInputConfigurationStore objDigitalInputConfigurationStore;
	public BAnalogOutputConfigurationStore objAnalogOutputConfigurationStore;
	public BAnalogOutputModeStore objAnalogOutputModeStore;
	public BDigitalOutputConfigurationStore objDigitalOutputConfigurationStore;
	public BFloatingMotorConfigurationStore objFloatingMotorConfigurationStore;
	public BDayLightSpecStore objDayLightSpecStore;
	public BWallModuleConfigurationStore objWallModuleConfigurationStore;
	public BWallModuleConfiguration objWallModuleConfiguration; 
	public BSchedulerConfigurationStore objSchedulerConfigurationStore;
	public BScheduleEventConfigurationStore objScheduleEventConfigurationStore;
	public BHolidayStore objHolidayStore;
	public BControlVariablesConfigurationStore objNumberOfControlVariables;

	int baseCount;

	public IShortStack shortStackImageGenerator;

	/**
	 * Starts false; when true, releaseResources also removes two child slots from
	 * shortStackImageGenerator before dropping it.
	 */
	public boolean bDownloadShortStackImage = false;

	private static final String[] strings;
 
	protected void releaseResources() {

		// The generator is cast to BComponent here, so whenever this flag is set the IShortStack
		// in use must also be a component or the cast throws.
		if(bDownloadShortStackImage) {
			((BComponent)shortStackImageGenerator).remove(strings[237]);
			((BComponent)shortStackImageGenerator).remove(strings[236]);
		}

		// Each remove takes a child slot name from the strings field.
		remove(strings[177]);
		remove(strings[132]);
		remove(strings[127]);
		remove(strings[138]);

		remove(strings[139]);

		remove(strings[170]);
		remove(strings[169]);
		remove(strings[145]);
		remove(strings[147]);
		remove(strings[142]);
		remove(strings[150]);
		remove(strings[129]);
		remove(strings[135]);
		remove(strings[126]);
		remove(strings[146]);
		remove(strings[155]);
		remove(strings[140]);
		remove(strings[137]);
		remove(strings[151]);
		remove(strings[131]);
		remove(strings[157]);

		// Clearing the public store references leaves nothing here holding them after their slots
		// are removed; the System.gc call below only requests a collection.
		objNvConfigDescStore =null;
		objPerFieldConfigStore = null;
		objFieldConfigStore = null;
		objControlLoopStore = null;
		objControlConstants = null;

		shortStackImageGenerator = null;

		objControlNVRAMStore =null;
		objAnalogInputConfigurationStore = null;
		objAnalogInputModeStore = null;
		objDigitalInputConfigurationStore =null;
		objAnalogOutputConfigurationStore=null;
		objAnalogOutputModeStore =null;
		objDigitalOutputConfigurationStore=null;
		objFloatingMotorConfigurationStore=null;
		objAnalogInputLinearizationConfigurationStore=null;
		objDayLightSpecStore = null;
		objWallModuleConfigurationStore = null;
		objWallModuleConfiguration = null;
		objSchedulerConfigurationStore= null;
		objScheduleEventConfigurationStore = null;
		objHolidayStore=null;
		objNumberOfControlVariables=null;

		System.gc();

	}

	/** Saves the Components as due to unbinding
	* the slot is lost property values are not
	* lost on unbinding
	*/
	BComponent component;

	/** Maintains the NV shortname with the lonSpyder
	* Keeps the link information of unbound network variables
	*/
	Map lookupMap;
	/** Maps the ord of each component linked to one NV
	* to the names of its linked slots.
	*/
	Map displayMap;

	/** Compilation steps follow */

	/** Unbinds every network variable of the lonSpyder. */
	private final void unbindNetworkVariables() {
		FunctionalBlockUIUtil.LOG.trace(strings[257]);
		// The whole loop sits in one try, so an exception from one variable stops the unbinding of
		// every variable after it; the error is printed, not passed on.
		try {
			BINetworkVariable[] lonNVs = lonSpyder.getNetworkVariables();
			for (int i = 0; i < lonNVs.length; i++){
				if (lonNVs[i] != null) {
					lonNVs[i].setUnbound();
				}
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		FunctionalBlockUIUtil.LOG.trace(strings[258]);
	}

	/** captureLinks()
	* Here all the input and output variables of the LonSpyder are considered.
	* For each variable the direction is determined to
	* save its links or knobs. 
	*/
	private final void captureLinks() {
		FunctionalBlockUIUtil.LOG.trace(strings[227]);
		try{
			BINetworkVariable[] lonSpyderNVs = lonSpyder.getNetworkVariables();
			// component and lookupMap are recreated on every call, so restoreLinks only ever sees
			// the links of the latest capture.
			component = new BComponent();
			lookupMap = new HashMap();

			// save the links that are attached to the InputNV
			String lonSpyderName = lonSpyder.getName();
			for (int i = 0; i < lonSpyderNVs.length; i++) {

				if (lonSpyderNVs[i] != null){

					// The variable name is the child slot name in component and, after the spyder
					// name and a colon, the lookupMap key; a spyder Dev1 with variable nviTemp
					// gives the key Dev1:nviTemp.
					String lonSpyderNVName = lonSpyderNVs[i].getName().toString();
					Slot nvSlot = lonSpyder.getSlot(lonSpyderNVName);

					// Saving the links info
					if (BLonNvDirection.input == lonSpyderNVs[i].getNvConfigData().getDirection()) {
						BLink[] in_links = lonSpyder.getLinks(nvSlot);
						BComponent in_component = new BComponent();

						// A fresh ordered map per variable, keyed by the source component's ord
						// string and holding that component's slot names in link order;
						// restoreLinks depends on this order when it pairs saved names with
						// re-created links.
						displayMap = new LinkedHashMap();

						for (int j = 0; j < in_links.length; j++){
							// Each link has its own try, so a link whose source ord fails to
							// resolve is neither recorded nor removed, while the remaining links
							// are still captured.
							try {
							BComponent targetComponent = in_links[j].getTargetComponent();
							BComponent sourceComp = (BComponent)in_links[j].getSourceOrd().resolve(lonSpyder.getComponentSpace()).get();
							BOrd ordValue = in_links[j].getSourceOrd();
							String compName = sourceComp.getName();
							String sourcePropName = in_links[j].getSourceSlotName();

							Vector slotVector = (Vector)displayMap.get(ordValue.toString());
							if (slotVector == null) slotVector = new Vector();
							slotVector.add(sourcePropName);
							BUtilityClass.LOG.trace(new StringBuffer(strings[222]).append(ordValue.toString()).toString());
							displayMap.put(ordValue.toString(), slotVector);

							// A copy is stored before the original is removed; the trailing '?'
							// lets the framework pick a unique name if the link name is already
							// taken in the holder.
							in_component.add(new StringBuffer().append(in_links[j].getName()).append('?').toString(), in_links[j].newCopy());
							targetComponent.remove(in_links[j].getName());
							} catch (Exception ex) {
								ex.printStackTrace();
							}

						} // end of for loop

						BUtilityClass.LOG.trace(new StringBuffer(strings[223]).append(lonSpyderNVName).append(strings[221]).append(in_component).toString());
						// A variable with no links still gets an empty holder and an empty map, so
						// restoreLinks finds an entry for every captured input or output variable.
						component.add(lonSpyderNVName, in_component);
						lookupMap.put(new StringBuffer().append(lonSpyderName).append(':').append(lonSpyderNVName).toString(), displayMap);

					} // end of for input Variable

					else if (BLonNvDirection.output == lonSpyderNVs[i].getNvConfigData().getDirection()) {
						// Knobs describe links that leave this variable, so the target component
						// and slot are recorded, and the link is removed from that target, which
						// owns it.
						Knob[] out_knobs = lonSpyder.getKnobs(nvSlot);
						BComponent out_component = new BComponent();

						displayMap = new LinkedHashMap();

						for (int j = 0; j < out_knobs.length; j++){
							try {
							BLink knobLink = out_knobs[j].getLink();
							BComponent targetComp = (BComponent)out_knobs[j].getTargetOrd().resolve(lonSpyder.getComponentSpace()).get();
							BOrd ordValue1 = out_knobs[j].getTargetOrd();
							String compName = targetComp.getName();
							String targetPropName = out_knobs[j].getTargetSlotName();
		
							BUtilityClass.LOG.trace(new StringBuffer(strings[225]).append(ordValue1.toString()).toString());

							Vector  slotVector = (Vector) displayMap.get(ordValue1.toString());
							if (slotVector == null) slotVector = new Vector();
							slotVector.add(targetPropName);
							displayMap.put(ordValue1.toString(), slotVector);

							out_component.add(new StringBuffer().append(knobLink.getName()).append('?').toString(), knobLink.newCopy());
			
							targetComp.remove(knobLink.getName());
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						}
						BUtilityClass.LOG.trace(new StringBuffer(strings[226]).append(lonSpyderNVName).append(strings[221]).append(out_component).toString());
						component.add(lonSpyderNVName, out_component);
						lookupMap.put(new StringBuffer().append(lonSpyderName).append(':').append(lonSpyderNVName).toString(), displayMap);
					} // end of if output variable
				} // end of if
			} // end of for loop
		}// end of try
		catch(Exception ex) {
			ex.printStackTrace();
		}
		FunctionalBlockUIUtil.LOG.trace(strings[224]);
	}
 
	/** Restores the links saved by captureLinks() on the network variables of the lonSpyder. */
	private final void restoreLinks() {
		FunctionalBlockUIUtil.LOG.trace(strings[111]);
		try {

			BINetworkVariable[] lonSpyderNVs = lonSpyder.getNetworkVariables();
			String lonSpyderName = lonSpyder.getName();
			lonSpyder.getLonNetwork().getLonNetmgmt().refreshLinkTable();
			for (int i = 0; i < lonSpyderNVs.length; i++) {
				if (lonSpyderNVs[i] != null){
					String lonSpyderNVName = lonSpyderNVs[i].getName().toString();

					if (BLonNvDirection.input == lonSpyderNVs[i].getNvConfigData().getDirection()) {
						String ord_name = new StringBuffer().append(lonSpyderName).append(':').append(lonSpyderNVName).toString();
						// Relies on captureLinks having filled lookupMap and component earlier in
						// the same compile; if lookupMap is still null the outer catch ends the
						// whole restore. Variables with no entry, such as ones added after the
						// capture, are left without links.
						displayMap  = (Map)lookupMap.get(ord_name);
							
						if (displayMap != null) {
							if (displayMap.size() > 0) {
								// keySet and values of the same LinkedHashMap iterate in matching
								// order, so each ord string is paired with its own slot-name list.
								Iterator itKeys = displayMap.keySet().iterator();
								Iterator itVec = displayMap.values().iterator();

								// get the list of links
								BComponent inComp = (BComponent)component.get(lonSpyderNVName);
								// The saved link copies supply only the names for the new links; j
								// walks them in capture order and advances each time a valid link
								// is made.
								Property links[] = inComp.getPropertiesArray();
								// first iterate through the Ord 	
								int j = 0;
								while(itKeys.hasNext()){

									String searchOrd = (String)itKeys.next();
									Vector rvList = (Vector)itVec.next();

									for (int k = 0; k < rvList.size(); k++) {
										try {
										String brPropName = (String) rvList.get(k);

										BComponent targetComponent = (BComponent)BOrd.make(searchOrd).resolve(lonSpyder.getComponentSpace()).get();
										Slot targetSlot = targetComponent.getSlot(brPropName);
										Slot sourceSlot = lonSpyder.getSlot(lonSpyderNVName);

										// For an input variable the spyder is the link target, so
										// the check and makeLink run on the spyder with the
										// remembered component as source; a link the check reports
										// invalid is not re-created.
										if (lonSpyder.checkLink(targetComponent,targetSlot, sourceSlot, null).isValid() == true) {
											BLonLink makeLink = (BLonLink)lonSpyder.makeLink(targetComponent,targetSlot, sourceSlot, null);
											BUtilityClass.LOG.trace(new StringBuffer(strings[110]).append(lonSpyderNVName).toString());
											try {
												String name = links[j++].getName();
												BUtilityClass.LOG.trace(new StringBuffer(strings[108]).append(name).toString());
												// Adding under the saved name plus '?' keeps the old
												// link name where it is still free.
												lonSpyder.add(new StringBuffer().append(name).append('?').toString(), makeLink);
											} 
											catch (Exception ex) {
												ex.printStackTrace();
											}
											makeLink.activate();
										} // end of if valid
										} catch (Exception ex) {
											ex.printStackTrace();
										}
									} // end of for bridgeList/propName
								}// end of while
							} // end of if displayMap.size() > 0
						}
					} 

					else if (BLonNvDirection.output == lonSpyderNVs[i].getNvConfigData().getDirection()) {
						String ord_name = new StringBuffer().append(lonSpyderName).append(':').append(lonSpyderNVName).toString();
							displayMap  = (Map)lookupMap.get(ord_name);
							
						if (displayMap != null) {
							if (displayMap.size() > 0) {
								Iterator itKeys = displayMap.keySet().iterator();
								Iterator itVec = displayMap.values().iterator();

								// get the list of knobs
								BComponent outComp = (BComponent)component.get(lonSpyderNVName);
								Property knobs[] = outComp.getPropertiesArray();
								// first iterate through the Ord 	
								int j = 0;

								while(itKeys.hasNext()){

									String searchOrd = (String)itKeys.next();
									Vector  rvList = (Vector)itVec.next();

									for (int k = 0; k < rvList.size(); k++) {
										try {
										String targetPropName = (String) rvList.get(k);

										BComponent targetComponent = (BComponent)BOrd.make(searchOrd).resolve(lonSpyder.getComponentSpace()).get();
										Slot targetSlot = targetComponent.getSlot(targetPropName);
										Slot sourceSlot = lonSpyder.getSlot(lonSpyderNVName);

										// For an output variable the remembered component is the
										// target, so the check, makeLink and add run on that
										// component with the spyder as source, mirroring the input
										// branch.
										if (targetComponent.checkLink(lonSpyder, sourceSlot, targetSlot, null).isValid() == true) {
											BLonLink makeKnob  = (BLonLink )targetComponent.makeLink(lonSpyder, sourceSlot, targetSlot, null);

											BUtilityClass.LOG.trace(new StringBuffer(strings[110]).append(lonSpyderNVName).toString());
											try {
												String name = knobs[j++].getName();
												BUtilityClass.LOG.trace(new StringBuffer(strings[109]).append(name).toString());                  
												targetComponent.add(new StringBuffer().append(name).append('?').toString(), makeKnob);
											} 
											catch (Exception ex) {
												ex.printStackTrace();
											}
											makeKnob.activate();
										} // end of if valid
										} catch (Exception ex) {
											ex.printStackTrace();
										}
									} // end of for bridgeList/propName
								}// end of while
							} // end of if displayMap.size() > 0
						}					
					} // end of else output variable
				} // end of if
			} // end of for loop
		} // end of try loop
		catch(Exception ex) {
			ex.printStackTrace();
		}
		FunctionalBlockUIUtil.LOG.trace(strings[112]);
	}   

	/** Enable or disable the network variables for polling */
	public void enableDisablePolling(boolean enable) {
		try{
			BINetworkVariable[] lonSpyderNVs = lonSpyder.getNetworkVariables();
			int numNVs = 0;
			// application is fetched once from the parent by a fixed slot name and cached in the
			// field, which the input-wiring steps also read.
			if( application == null){
				application = (BIApplication)getParent().get(strings[28]);
			}
			application.getListOfNvs();
					// Each index below the array length is read again through
					// getNetworkVariable(i), and null entries are skipped.
					for (int i = 0; i < lonSpyderNVs.length; i++){
		                 if(lonSpyder.getNetworkVariable(i) != null){
							 lonSpyder.getNetworkVariable(i).getNvProps().setPollEnable(enable);
		                 
						}
		         }
		}catch(Exception e){
			e.printStackTrace();
			throw new LocalizableRuntimeException( TYPE.getModule().getModuleName(),e.getMessage());
		}

	}

	/** Based on the changes done on the Function blocks, this method prepares the 
	*   compilation for adding the new function blocks or removing the existing blocks
	*   from the list of variables handled in the lonspyder.
	*	withdraw links
	*	remove stale
	*	remove NVs
	*/
	private final boolean prepareNetworkVariables() {
		// Starts true and drops to false on any failure, but only an exception reaching the outer
		// catch stops the sequence early.
		boolean bSuccess = true;

		// Order matters: links are detached and recorded first, the variable set is then changed
		// and every variable unbound, and links are re-created last against the final set;
		// restoreLinks needs the records captureLinks leaves in lookupMap and component.
		try{
			/* Link packing captuer link information prior to unbinding and deleting the link */
			captureLinks();


			/* Remove stale variables in the lonspyder */
			removeStaleVariables();

			/* Add the new NVs created for this compilation */
			try {
				applyNewNetworkObjects();
			} catch (Exception ex) {
				// The links captured above are still restored below; the compile fails.
				bSuccess = false;
			}

			/* Do unbinding for all the network variables */
			unbindNetworkVariables(); 

			/* Restore the links captured before unbinding */
			restoreLinks();

			int numberOfNVS = lonSpyder.getNetworkVariables().length;
			BUtilityClass.LOG.trace(new StringBuffer(strings[0]).append(numberOfNVS).toString());

			// The alias offset is set to the final variable count, e.g. 42 variables give an
			// offset of 42, so it must follow the remove and add steps above.
			lonSpyder.getDeviceData().getAliasTable().setAliasOffset(numberOfNVS);

		} catch (Exception ex) {
			ex.printStackTrace();
			bSuccess  = false;
		}
		return bSuccess;
	}

	/** Do wiring of physical i/o terminals for inputs */
	private final boolean configureAnalogInputs() {
		try{
			int nMaxAIs = parser.getMaxAIs(application.getControllerModel());
			BComponent[] analogInputs = application.getModulatingInputs();

			// One slot per analog input of the controller model, each -1 until an input claims it;
			// an input's terminal is mapped to its order index and that slot holds the input's
			// position in analogInputs.
			int pinWirings[] = new int[nMaxAIs];
			int inputIndex = 0;

			for (int i = 0; i < pinWirings.length; i++) 
				pinWirings[i] = -1;
			for (int i = 0; i < analogInputs.length; i++) {
				// get physical pin wired to analog
				int pin = ((BIOComponent)analogInputs[i]).getTerminal1();
				int order = (int)resourceManager.getOrderOfIO(new Integer(pin));
				// Example: if analogInputs[0] sits on a terminal of order 2 and analogInputs[1] on
				// order 0, pinWirings starts [1, -1, 0, ...], so the second input is configured
				// first with order 0. An order at or past nMaxAIs throws and the method returns
				// false.
				pinWirings[order] = i;
			}

			// configure each wired pin according to its input type
			for (int i = 0; i < pinWirings.length; i++) {
				if (-1 != (inputIndex = pinWirings[i])) {
					BModulatingInput nextPhysicalAnalogInput = (BModulatingInput)analogInputs[inputIndex];
					// The input type is read from a named property as text and turned into an int;
					// types 10 and 11 go to configureDigitalInput with order 0 and the modulating
					// input as third argument, all others to configureAnalogInput with the
					// physical order i.
					int inputType1 = (BInteger.make((nextPhysicalAnalogInput.get(strings[9])).toString())).getInt();
					if(inputType1 == 10 || inputType1 == 11 ){
						configureDigitalInput(null , 0 , nextPhysicalAnalogInput );
					}else{
						configureAnalogInput( (BModulatingInput)analogInputs[inputIndex], i, null);
					}
				}
			}
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
	}

	/** Do wiring of physical i/o termianls for inputs */
	private final boolean configureBinaryInputs() {
		try{
			int nMaxDIs = parser.getMaxDIs(application.getControllerModel());
			BComponent[] digitalInputs = application.getBinaryInputs();

			// With no binary inputs there is nothing to wire, so the pass succeeds at once.
			if (digitalInputs.length == 0) {
				return true;
			}

			int pinWirings[] = new int[nMaxDIs];
			int order =-1;

			for (int i = 0; i < digitalInputs.length; i++) {
				// get physical pin wired to the input
				int pin = ((BIOComponent)digitalInputs[i]).getTerminal1();
				order = (int)resourceManager.getOrderOfIO(new Integer(pin));
				// A binary input can sit on an analog-capable terminal; then its mode property
				// decides: mode 1 is configured as a digital input with order 0, any other mode as
				// an analog input at the terminal's order.
				if (resourceManager.isAnalogInputPin(pin) == true) {
					String inputMode = "";
					BBinaryInput digiInput = (BBinaryInput)digitalInputs[i];
					// If the mode property is absent, the empty string fails Integer.parseInt and
					// the pass returns false through the catch.
					if (digiInput.get(strings[7]) != null)
						inputMode = (digiInput.get(strings[7])).toString();
					int mode = Integer.parseInt(inputMode);
					if(mode == 1 ){
						configureDigitalInput( (BBinaryInput)digitalInputs[i], 0 , null);							
					} 
					else{
						configureAnalogInput(null, order,  (BBinaryInput)digitalInputs[i]);			  
					}
				} else {
					// Inputs on other terminals are configured as plain digital inputs at their
					// order.
					configureDigitalInput( (BBinaryInput)digitalInputs[i], order , null);	
				}
			}
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
	}

	/** Compile function blocks */
	private final boolean compileNvInputs() {
		try {
			for (int i = 0; i < baseCount; i++) {
				// Three passes over the entries below baseCount, each matching one type name
				// case-insensitively, so every block of the first type is configured before any of
				// the second, and those before any of the third; null entries are skipped.
				if (components[i] != null && (components[i].getType().getTypeName()).compareToIgnoreCase(strings[33]) == 0) {
					configureNetworkVariable((INetworkVariable)components[i]);
				}
			}
			for (int i = 0; i < baseCount; i++) {
				if (components[i] != null && (components[i].getType().getTypeName()).compareToIgnoreCase(strings[34]) == 0) {

					configureNetworkVariable((INetworkVariable)components[i]);
				}
			}
			for (int i = 0; i < baseCount; i++) {
				if (components[i] != null && (components[i].getType().getTypeName()).compareToIgnoreCase(strings[32]) == 0) {

					configureNetworkVariable((INetworkVariable)components[i]);
				}
			}
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
	}

	/** Compile function blocks */
	private final boolean compileInputNvsByName() {
		try {

			for (int i = baseCount; i < components.length; i++) {
				// The first pass configures only the first block of this type whose name matches a
				// fixed name and then stops, so that block, when present, is configured ahead of
				// the rest of its type.
				if (components[i] != null && (components[i].getType().getTypeName()).compareToIgnoreCase(strings[33]) == 0 ) {
					if(((BXL10NextGenNci)components[i]).getName().compareToIgnoreCase(strings[187]) == 0){
						configureNetworkVariable((INetworkVariable)components[i]);
						break;
					}

				}
			}
			for (int i = baseCount; i < components.length; i++) {
				// The second pass configures every other block of the same type in array order; a
				// later block with the matching name is passed over by both passes.
				if (components[i] != null && (components[i].getType().getTypeName()).compareToIgnoreCase(strings[33]) == 0 ) {
					if(((BXL10NextGenNci)components[i]).getName().compareToIgnoreCase(strings[187]) != 0){
						configureNetworkVariable((INetworkVariable)components[i]);
					}
				}
			}
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
	}

	/** Compile function blocks */
	private final boolean compileOutputNvs() {
		try {
			for (int i = baseCount; i < components.length; i++) {
				// Matches the same type name as the second pass of compileNvInputs, but over the
				// entries from baseCount onward.
				if (components[i] != null && (components[i].getType().getTypeName()).compareToIgnoreCase(strings[34]) == 0 ) {
					configureNetworkVariable((INetworkVariable)components[i]);
				}
			}
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
	}

}
