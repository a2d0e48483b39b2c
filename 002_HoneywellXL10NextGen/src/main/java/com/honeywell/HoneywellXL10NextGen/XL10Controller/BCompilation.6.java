/*
 * Fills the controller's configuration stores from an application's components and the model
 * parser: network variables, binary and modulating outputs, analog output modes, linearization
 * tables, daylight-saving dates, control-variable counts and the wall module. It also loads a
 * short-stack image generator by reflection. Each private step catches any exception, prints it
 * and reports failure by returning false instead of throwing. The steps share running counters
 * that hand out consecutive indices above the start offsets nStartFloat, nStartByte, nStartFlash
 * and nStartAnalogOutput, so the order in which the steps run decides which index each item gets.
 * configureControlVariables publishes those counters, so its totals are final only when it runs
 * after the steps that advance them.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BHoneywellComponent;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BBinaryOutput;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BIOComponent;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BModulatingOutput;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.ModelIOParser;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BNvUnitsParser;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.INetworkVariable;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BOutputPoint;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BXL10NextGenPointType;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BAnalogInputLinearizationConfiguration;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BAnalogInputLinearizationConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BAnalogOutputMode;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BAnalogOutputModeStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BControlVariablesConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BDayLightSpec;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BDayLightSpecStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BDigitalOutputBehaviourEnum;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BWallModuleConfiguration;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BWallModuleConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.IShortStack;
import com.honeywell.HoneywellXL10NextGen.library.BIApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import javax.baja.lonworks.londata.BLonEnum;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.BLink;
import javax.baja.sys.Flags;
import javax.baja.sys.Knob;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BCompilation extends BComponent implements ICompiler
    {
    public static final Type TYPE;

    int[][] blockConfigs;
    /**
     * Constant values; configureWallModule writes a new bypass-time constant at position
     * nConstantsCount and then advances that counter.
     */
    float[] floatValues;

      /**
       * processNetworkVariables starts its scan at this index, so components stored below it are
       * never examined there.
       */
      int baseCount;
      /**
       * Enum ordinal that configureAnalogOutputModes writes into every analog output mode entry
       * alike.
       */
      int analogOutputModeValue;
      BIApplication application;

    BLonSpyder lonSpyder;

		BXL10NextGenParser parser;

		BNvUnitsParser nvUnitsParser;

		ModelIOParser ioParser;

		BIResourceManager resourceManager;

		IFunctionBlockConfig functionBlockConfig;

    Map indexMap;
    Map nameMap;
    Map indexMap2;

    Map fieldMap;

    Map linearizationTable;

    LinearizationSlot configurationHolder;
   /**
    * Maps a name to its LinearizationSlot; configureLinearization requires each slot's order to be
    * a distinct position in 0..size-1.
    */
   Map slotMap;

    private ArrayList fieldList;

    BComponent[] components;

    /**
     * Base offsets of the index regions; an allocated index is always a start offset plus the
     * matching counter's value before it is incremented.
     */
    public int nStartFloat, nStartByte, nStartFlash, nStartAnalogOutput;
    public BAnalogInputLinearizationConfigurationStore objAnalogInputLinearizationConfigurationStore;
    public BAnalogOutputModeStore objAnalogOutputModeStore;
    public BDayLightSpecStore objDayLightSpecStore;
    public BWallModuleConfigurationStore objWallModuleConfigurationStore;
    public BWallModuleConfiguration objWallModuleConfiguration;
    public BControlVariablesConfigurationStore objNumberOfControlVariables;

    public int nFloatCounter;
    public int nByteCounter;
    public int nFlashCounter;
    public int nNVRAMCounter;
    public int nConstantsCount;
    /**
     * Running entry number for linearization rows, carried across all tables so that store keys
     * never repeat.
     */
    public int nLinearizationIndex;

    public IShortStack shortStackImageGenerator;
    /**
     * The find*Index lookups in configureWallModule are compared against this value to detect that
     * no source was found, and every wall-module field is first reset to it.
     */
    protected int defaultIndex; // reference to be used for defaultValue.

    // cached interface a short-stack generator class has to implement
    static Class requiredInterface;
    /**
     * Names, type names and keys used throughout the class, always read by fixed position.
     */
    private static final String[] stringTable;

    /**
     * Walks components from baseCount, skipping null entries, and passes each one whose type name
     * matches stringTable[32] (case ignored) to configureNetworkVariable. An exception stops the
     * walk and returns false, and variables configured before it stay configured.
     */
    private final boolean processNetworkVariables()
        {
        try
            {

            for (int i = baseCount; i < components.length; i++)
                {
                if (components[i] == null) continue;
                BComponent component = components[i];
				if(component.getType().getTypeName().compareToIgnoreCase(stringTable[32]) == 0)
					configureNetworkVariable((INetworkVariable)component);
                }
            return true;
            }
        catch (Exception e)
            {
            e.printStackTrace();
            return false;
            }
        }

    /**
     * Maps each binary output's first terminal to its IO order. Pins that the resource manager
     * reports as analog output pins get an analog output configuration; all other pins become
     * direct digital outputs. An empty output list returns true at once.
     */
    private final boolean configureBinaryOutputs()
        {
        try
            {
            int maxDOs = parser.getMaxDOs(application.getControllerModel() );
            BComponent components[] = application.getBinaryOutputs();

            if(components.length == 0)
                return true;

            int[] bindedPins = new int[maxDOs];
            for(int i = 0; i < components.length; i++)
                {
                int intPinNumber = ((BIOComponent)components[i]).getTerminal1();
                // The order is the pin's position in the resource manager's IO ordering, and it
                // selects the output slot that is configured.
                int orderOfIO = resourceManager.getOrderOfIO(new Integer(intPinNumber));
                if(resourceManager.isAnalogOutputPin(intPinNumber))
                	{
                	// The modulating-output argument is null because the source here is a binary
                	// output; continue keeps the pin from also being configured as a digital
                	// output.
                	addAnalogOutputConfiguration( (BModulatingOutput) null ,orderOfIO ,(BBinaryOutput) components[i]);
                	continue;
                	}
                configureDigitalOutput((BBinaryOutput)components[i], orderOfIO, null, BDigitalOutputBehaviourEnum.DO_Direct);
                }
            return true;
            }
        catch (Exception e)
            {
            e.printStackTrace();
            return false;
            }
        }

    /**
     * Chooses the configuration from each modulating output's default output type. The three
     * recognised types give an analog output, a slow-PWM digital output or a floating motor. An
     * output whose type matches none of them is skipped without error.
     */
    private final boolean configureModulatingOutputs()
        {
        BModulatingOutput objModulatingOutput = null;
        try
            {
            int maxAIs = parser.getMaxAIs(application.getControllerModel() );
            BComponent[] components = application.getModulatingOutputs();

            for (int i = 0; i < components.length; i++)
                {
                String strOutputType = ( (BModulatingOutput) components[i]).
                    getDefaultOutputType(ioParser);
                int intPinNumber1 = ((BIOComponent)components[i]).getTerminal1();
                int orderOfIO1 = resourceManager.getOrderOfIO(new Integer(intPinNumber1));

                if (strOutputType.compareToIgnoreCase(stringTable[181]) == 0)
                    {
                    addAnalogOutputConfiguration( (BModulatingOutput) components[i], orderOfIO1 , (BBinaryOutput)null);
                    }
                else if (strOutputType.compareToIgnoreCase(stringTable[180]) == 0)
                    configureDigitalOutput( null, orderOfIO1, (BModulatingOutput) components[i], BDigitalOutputBehaviourEnum.DO_SlowPWM);
                else if (strOutputType.compareToIgnoreCase(stringTable[136]) == 0)
                    {

                     // Only the floating-motor branch reads the second terminal, because that
                     // configuration takes two IO orders.
                     int intPinNumber2 = ((BModulatingOutput)components[i]).getTerminal2();
                     int orderOfIO2 = resourceManager.getOrderOfIO(new Integer(intPinNumber2));
                addFloatingMotorConfiguration( (BModulatingOutput) components[i] ,orderOfIO1 ,orderOfIO2 );
                   }

                }
            return true;
            }
        catch (Exception e)
            {
            e.printStackTrace();
            return false;
            }
        }

    /**
     * Element 1 of the model's file-variable details gives the number of analog outputs. One mode
     * entry per output is stored under stringTable[2] followed by a 1-based number, so a count of
     * 3 gives the suffixes 1, 2 and 3. If that element is not numeric, parseInt throws before
     * anything is stored and the method returns false.
     */
    private final boolean configureAnalogOutputModes()
        {
        try
            {
            String[] analogOutputMode = parser.getFileVariableDetails(application.getControllerModel(), stringTable[220]);
            int analogOutputCount = Integer.parseInt(analogOutputMode[1]);
            for(int i = 0; i < analogOutputCount; i++)
                {
                BAnalogOutputMode objAnalogOutputMode = new BAnalogOutputMode();
                objAnalogOutputMode.setAoMode(BLonEnum.make(BDynamicEnum.make(analogOutputModeValue)));
                objAnalogOutputModeStore.set(new StringBuffer(stringTable[2]).append(i + 1).
                                             toString(), objAnalogOutputMode);

                }
            return true;
            }
        catch (Exception e)
            {
            e.printStackTrace();
            return false;
            }
        }

    /**
     * An empty slotMap returns true with nothing stored. Otherwise the tables are written in slot
     * order, one store entry per row.
     */
    private final boolean configureLinearization()
        {
        try
         {
        if(slotMap.size() > 0)
         {
        String[] names = new String[slotMap.size()];
        Iterator iter = slotMap.keySet().iterator();
        String nvName;

        // get the names array in the order of the slot order value.
        while(iter.hasNext())
            {
            nvName = (String)iter.next();
            // Placing each name at its slot's order sorts the names. An order outside 0..size-1
            // throws and is caught, which returns false; a duplicate order overwrites a name and
            // leaves a null position in names.
            names[((LinearizationSlot)slotMap.get(nvName)).order] = nvName;
            }

        // process the linearization table in the order of the slot order value.
        for(int i=0;i<names.length;i++)
            {
        // Each row supplies counts-in from column 1 and counts-out from column 2; column 0 is not
        // read here.
        float[][] tempLinearizationData = nvUnitsParser.getLinearizationData(names[i]);
			//	add the details into store here...

			for(int k=0; k<tempLinearizationData.length; k++)
			{
			BAnalogInputLinearizationConfiguration objAnalogInputLinearizationConfiguration = new BAnalogInputLinearizationConfiguration();
			objAnalogInputLinearizationConfiguration.setCountsIn(BLonFloat.make(tempLinearizationData[k][1]));
			objAnalogInputLinearizationConfiguration.setCountsOut(BLonFloat.make(tempLinearizationData[k][2]));

			// Post-increment plus one makes keys 1-based: starting at 0, two tables of 3 rows give
			// the suffixes 1 through 6 and leave the counter at 6.
			objAnalogInputLinearizationConfigurationStore.set(new StringBuffer(stringTable[2]).append(nLinearizationIndex++ +1).toString(), objAnalogInputLinearizationConfiguration);

			}

           }
            }
            return true;
          }
        catch (Exception e)
            {
            e.printStackTrace();
            return false;
            }
        }

    /**
     * Copies the start day and month into one spec and the end day and month into a second spec,
     * then stores them under the keys stringTable[30] and stringTable[31].
     */
    private final boolean configureDaylightSavings()
        {
        try
            {
            BDayLightSavings dayLightSavings = this.lonSpyder.getDaylightSavings();
            BDayLightSpec objDayLightSpec = new BDayLightSpec();
            BDayLightSpec objDayLightSpec2 = new BDayLightSpec();

            objDayLightSpec.setDay(BLonFloat.make(dayLightSavings.getStartDay()));
            objDayLightSpec.setMonth(BLonFloat.make(dayLightSavings.getStartMonth()));
            objDayLightSpec2.setDay(BLonFloat.make(dayLightSavings.getEndDay()));
            objDayLightSpec2.setMonth(BLonFloat.make(dayLightSavings.getEndMonth()));
            objDayLightSpecStore.set(stringTable[30], objDayLightSpec);
            objDayLightSpecStore.set(stringTable[31], objDayLightSpec2);
            return true;
            }
        catch (Exception e)
            {
            e.printStackTrace();
            return false;
            }
        }

    /**
     * Publishes the float, NVRAM, byte and constant counters as LON floats, so it reflects only
     * allocations made before it runs.
     */
    private final boolean configureControlVariables()
        {
        try
            {
            objNumberOfControlVariables.set(stringTable[21], BLonFloat.make(nFloatCounter));
            objNumberOfControlVariables.set(stringTable[20], BLonFloat.make(nNVRAMCounter));
            objNumberOfControlVariables.set(stringTable[18], BLonFloat.make(nByteCounter));
            objNumberOfControlVariables.set(stringTable[19], BLonFloat.make(nConstantsCount));

    		return true;
            }
        catch (Exception e)
            {
            e.printStackTrace();
            return false;
            }
        }

    /**
     * details[0] holds a qualified name that is split at its first dot into a module part and a
     * class name. The class is loaded, checked against the required interface, instantiated and
     * asked to generate the short-stack image.
     */
    private final boolean generateShortStack()
        {
        try
            {
            String[] details = parser.getShortStackDetails( application.getControllerModel() );
            String className = details[ 0 ];
            // With no dot, indexOf returns -1 and substring throws; the catch below turns this
            // into false. For example, "abc.Def" splits into "abc" and "Def".
            int index = className.indexOf(".");
            String packageName = className.substring(0, index);
            Class objClass = Sys.loadClass(packageName, className.substring(index + 1, className.length() ));

            // getInterfaces lists only the interfaces the class itself declares, so an interface
            // inherited through a superclass is not matched.
            Class[] interfaces = objClass.getInterfaces();
            boolean found = false;
            for(int i=0; i<interfaces.length; i++)
				{
				// The interface is loaded once and cached in the static field, and only when the
				// class declares at least one interface.
				if(requiredInterface == null)
					requiredInterface = loadClass(stringTable[229], false);
				if(interfaces[i] == requiredInterface)
					{
					found = true;
					break;
					}
				}

            // The thrown exception is caught by this method's own handler, so the caller sees
            // false.
            if(found == false)
            	throw new LocalizableRuntimeException(this.TYPE.getModule().getModuleName(), stringTable[228]);


            // newInstance needs an accessible no-argument constructor; without one it throws and
            // the method returns false.
            shortStackImageGenerator = (IShortStack) objClass.newInstance();

            shortStackImageGenerator.generateShortStackImage(this.lonSpyder, parser);
            return true;
            }
        catch (Exception e)
            {
            e.printStackTrace();
            return false;
            }
        }

    /**
     * Works in two modes. When isCallFromGetConfigs is false, it resets all nine index fields and,
     * if any knob resolves to a target, allocates output indices and returns. When it is true, it
     * resolves the bypass time and the linked inputs, sets the module type and override type, and
     * writes the configuration to the store.
     */
    private final boolean configureWallModule(BComponent component , boolean isCallFromGetConfigs)
        {
		// Position within each group selects the setter: slotNames holds the four linked inputs,
		// slotNames1 the two float outputs, and slotNames2 the override (byte) and LED outputs.
		String[] slotNames = { stringTable[275], stringTable[273], stringTable[274], stringTable[270] };
		String[] slotNames1 = { stringTable[269], stringTable[272] };

		String[] slotNames2 = { stringTable[271], stringTable[211] };
		int index = 0, index2;

        try
            {
            Knob slotKnobs[];

            BLink[] links = component.getLinks();
            Knob[] knobs = component.getKnobs();
            //process knob in the knob array to retrieve the one's that are targeted.
            int linkCount = links.length;
            int knobCount = component.getKnobCount();

            Knob[] tempKnobs = new Knob[knobCount];
            BLink[] tempInputLinks = new BLink[linkCount];

            // process knob in the knob array to retrieve the one's that are targeted
            // and populate those knobs into the array.

            if(knobCount !=0)
                {
                // The count is rebuilt to include only knobs whose actual target resolves, and
                // this count gates the output loops below.
                knobCount = 0;
                for(int i=0; i<knobs.length; i++)
                {

                // get the actual knob target.
                BComponent knobTarget = resourceManager.getActualTargetComponent( knobs[i], component );
                if( knobTarget != null )
                    tempKnobs[ knobCount++ ] = knobs[ i ];

                }
                }

            // process link in the link array to retrieve the one's that are targeted
            // and populate those links into the array.

            if(linkCount !=0)
                {
                // Likewise, only links whose actual source resolves are counted, and that count
                // gates the input loop.
                linkCount = 0;
                for(int i=0; i<links.length; i++)
                {

                // get the actual source of the link.
                BComponent linkTarget = resourceManager.getActualSourceComponent( links[i], component, links[ i ].getTargetSlotName() );
                if( linkTarget != null )
                    tempInputLinks[ linkCount++ ] = links[ i ];

                }
                }

            if(!isCallFromGetConfigs)
            {
            // Defaults go in first, so any field that gets no allocation below keeps defaultIndex.
            objWallModuleConfiguration.setSpaceTempOut(BLonFloat.make(defaultIndex));
            objWallModuleConfiguration.setSetpointOut(BLonFloat.make(defaultIndex));
            objWallModuleConfiguration.setOverride(BLonFloat.make(defaultIndex));
            objWallModuleConfiguration.setLED(BLonFloat.make(defaultIndex));
            objWallModuleConfiguration.setBypassTime(BLonFloat.make(defaultIndex));
            objWallModuleConfiguration.setSpaceTempIn(BLonFloat.make(defaultIndex));
            objWallModuleConfiguration.setSetpointIn(BLonFloat.make(defaultIndex));
            objWallModuleConfiguration.setOverrideButton(BLonFloat.make(defaultIndex));
            objWallModuleConfiguration.setEffectiveOverrideIn(BLonFloat.make(defaultIndex));

            if(knobCount > 0)
                {
                for(int i = 0; i < slotNames1.length; i++)
                    {
                    Slot slot = component.getSlot(slotNames1[i]);

                    slotKnobs = component.getKnobs(slot);
                    if(anyKnobTargeted(slotKnobs, component) == true)
                    {
                    // Each targeted float output takes the next float index: with nStartFloat 100
                    // and nFloatCounter 4 it gets 104, and the counter becomes 5.
                    index = this.nStartFloat + nFloatCounter++;
                    if(i == 0)
                    objWallModuleConfiguration.setSpaceTempOut(BLonFloat.make(index));
                    if(1 == i)
                    objWallModuleConfiguration.setSetpointOut(BLonFloat.make(index));

                    String invocation = component.getNavOrd().relativizeToSession().toString();
                    // The index is registered under the session-relative ord followed by '/' and
                    // the slot name.
                    putIndex( new StringBuffer().append( invocation ).append( '/' ).append( slotNames1[i] ).toString(), index );
                    }
                    }
                for(int i = 0; i < slotNames2.length; i++)
                    {
                    Slot slot = component.getSlot(slotNames2[i]);
                   Knob outputKnobs[] = component.getKnobs(slot);
                    if(anyKnobTargeted(outputKnobs, component) == true)
                    {
		            if(i == 0)
		            {
                    // The override output takes its index from the byte region rather than the
                    // float region.
                    index = this.nStartByte + nByteCounter++;
                    objWallModuleConfiguration.setOverride(BLonFloat.make(index));
                    }
                    if(1 == i)
                    {
                    index = resolveOutputIndex(component, outputKnobs);
                    objWallModuleConfiguration.setLED(BLonFloat.make(index));
                    }
                    String invocation = component.getNavOrd().relativizeToSession().toString();
                    putIndex( new StringBuffer().append( invocation ).append( '/' ).append( slotNames2[i] ).toString(), index );
                    }
                    }
                // This path returns without writing the configuration to the store.
                return true;
                }
                }
            else
            {
                // The bypass time is taken from the link source when the slot is linked and lacks
                // the user-defined-2 flag; with the flag set, it comes from a constant in the
                // slot's facets.
                Slot slot3 = (Slot)component.getSlot(stringTable[268]);
                 BLink[] iLinks = component.getLinks(slot3);

                 if(anyLinkSourced(iLinks, component) && Flags.isUserDefined2(component, slot3) != true)
                 {
                 int temp = 0;
                 // Tries the analog input, digital input, network variable and scheduler lookups
                 // in that order and keeps the first result that differs from defaultIndex;
                 // findSourceIndex is the last resort.
                 if(defaultIndex != (temp = findAnalogInputIndex(component, slot3)))
                 index = temp;
                 else if(defaultIndex != (temp = findDigitalInputIndex(component, slot3)))
                 index = temp;
                  else if(defaultIndex != (temp = findNetworkVariableIndex(component, slot3)))
                 index = temp;
                 else if(defaultIndex != (temp = findSchedulerIndex(component, slot3)))
                 index = temp;
                 else
                 index = findSourceIndex(component, slot3);//component is the actual source component

                  objWallModuleConfiguration.setBypassTime(BLonFloat.make(index));
                  }
                  else if(Flags.isUserDefined2(component, slot3) == true)
                  {
				BFacets facets = slot3.getFacets();
				// If the facet is absent, the value 0.0f is used.
				Float fVal = new Float(facets.getf(stringTable[82], 0.0f));
				// A result of -1 means the value is not registered yet, so a new flash index is
				// allocated: with nStartFlash 200 and nFlashCounter 3 this gives 203. The value
				// itself is stored at the nConstantsCount position.
				index2 = this.registerFloat(fVal, nStartFlash + nFlashCounter);
				if(index2 == -1)
                { //if not found

                index2 = this.nStartFlash + nFlashCounter++;
                floatValues[nConstantsCount++] = fVal.floatValue();
                }
                objWallModuleConfiguration.setBypassTime(BLonFloat.make(index2));
                    }


				if(linkCount > 0)
                {
                for(int i = 0; i < slotNames.length; i++)
                    {
                    Slot slot = component.getSlot(slotNames[i]);
                    BLink[] iLinks1 = component.getLinks(slot);

                    if(anyLinkSourced(iLinks1, component) == true)
                    {

                    int temp = 0;
                    int index3 = 0;
                 if(defaultIndex != (temp = findAnalogInputIndex(component, slot)))
                 index3 = temp;
                 else if(defaultIndex != (temp = findDigitalInputIndex(component, slot)))
                 index3 = temp;
                  else if(defaultIndex != (temp = findNetworkVariableIndex(component, slot)))
                 index3 = temp;
                 else if(defaultIndex != (temp = findSchedulerIndex(component, slot)))
                 index3 = temp;
                 else
                 index3 = findSourceIndex(component, slot);//component is the actual source component



                 // A resolved index of 0 leaves the field at its default.
                 if(index3 != 0)
                 {
                    if(i == 0)
                    objWallModuleConfiguration.setSpaceTempIn(BLonFloat.make(index3));
                    if(1 == i)
                    objWallModuleConfiguration.setSetpointIn(BLonFloat.make(index3));
                    if(2 == i)
                    objWallModuleConfiguration.setOverrideButton(BLonFloat.make(index3));
                    if(3 == i)
                    objWallModuleConfiguration.setEffectiveOverrideIn(BLonFloat.make(index3));
                    }
                   }
                   else continue;
                    }
                   }

				// Spaces are removed from the block name before it is used as a lookup key. After
				// a deletion the search restarts at the same position, so consecutive spaces are
				// all removed; for example, "Wall  Module" becomes "WallModule".
				String blockName = component.toString();

				//remove space from blockName
				try
				{
					int tempIndex = 0;
					int position = 0;
					while(position != -1)
						{
						StringBuffer temp = new StringBuffer(blockName);
						position = blockName.indexOf(' ', tempIndex);
						if(position != -1)
							blockName = temp.deleteCharAt(position).toString();
						tempIndex = position;
						}
					}
				catch(Exception e)
				{
				e.printStackTrace();
				}

		        // The returned details are split at the first dot into package and class name, in
		        // the same way as in generateShortStack.
		        String logicClassDetails = parser.getFBClassDetails(application.getControllerModel(), blockName, stringTable[24]);

				int index3 = logicClassDetails.indexOf(".");
				String packageName = logicClassDetails.substring(0, index3);
				String className = logicClassDetails.substring(index3 + 1, logicClassDetails.length() );
				try
				{
				   // If loading fails, the error is printed and the method returns false.
				   functionBlockConfig = (IFunctionBlockConfig)
						Sys.loadClass(packageName, className).newInstance();
					}
				catch(Exception e)
				{
				e.printStackTrace();
				return false;
				}

				// The instance's two configuration values become the enum ordinals of the module
				// type and the override type.
				Short key1 = new Short( functionBlockConfig.getConfig1( (BHoneywellComponent) component ) );
				Short key2 = new Short( functionBlockConfig.getConfig2( (BHoneywellComponent) component ) );

	    		objWallModuleConfiguration.setWMType(BLonEnum.make(BDynamicEnum.make(key1.intValue())));
	    		objWallModuleConfiguration.setWMOverrideType(BLonEnum.make(BDynamicEnum.make(key2.intValue())));

			// Only this branch writes the configuration to the store, under key stringTable[30].
			objWallModuleConfigurationStore.set(stringTable[30], objWallModuleConfiguration);
        }
            return true;

            }
        catch (Exception e)
            {
            e.printStackTrace();
            return false;
            }
        }

	/**
	 * Gathers the first terminals of targets that are analog or digital output points whose IO
	 * component sits on an analog output pin. Exactly one such pin gives nStartAnalogOutput plus
	 * that pin's IO order, so a start of 50 and an order of 2 give 52. Zero pins, or more than
	 * one, allocate a new float index and advance nFloatCounter.
	 */
	private final int resolveOutputIndex(BComponent component, Knob[] knobs)
		{
		int index;
		List list = new ArrayList();

		for(int i=0; i<knobs.length; i++)
			{
			BComponent target = this.resourceManager.getActualTargetComponent( knobs[ i ], component );
			if( target == null ) continue;

			// only analog or digital output points are considered
			if( target instanceof BOutputPoint)
				{
				if( ( (BOutputPoint)target).getPointType() == BXL10NextGenPointType.xl10_ao
					|| ( (BOutputPoint)target).getPointType() == BXL10NextGenPointType.xl10_do )
					{
					// If the slot does not hold a BIOComponent, the cast throws, and the exception
					// reaches the caller's catch.
					BIOComponent io = (BIOComponent)target.get(stringTable[29]);

					if(this.resourceManager.isAnalogOutputPin( io.getTerminal1() ) == true)
						{
						list.add(new Integer(io.getTerminal1() ) );
						}
					}
				}
			}


		if(list.size() == 1)
			{
			index = nStartAnalogOutput +this.resourceManager.getOrderOfIO( (Integer)list.get(0));
			}
		else
			{
			index = nStartFloat + nFloatCounter++;
			}
		return index;
		}

    }
