package com.honeywell.HoneywellXL10NextGen.XL10Controller;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Analog.BAverage;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Analog.BMaximum;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Analog.BMinimum;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BHoneywellComponent;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusWallModule;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Enums.BIOClassficationEnum;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Enums.BIOTypesEnum;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BBinaryInput;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BEnumDIInputType;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BIOComponent;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BModulatingInput;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.ModelIOParser;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Math.BAdd;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Math.BDivide;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Math.BMultiply;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Math.BRatio;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Math.BSubtract;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BXL10NextGenNvi;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.INetworkVariable;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BIOPointInterface;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BXL10NextGenPointType;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.FunctionalBlockUIUtil;
import com.honeywell.HoneywellXL10NextGen.library.BIApplication;
import com.honeywell.HoneywellXL10NextGen.library.BIMacro;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.baja.naming.BOrd;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BValue;
import javax.baja.sys.Knob;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.util.Lexicon;

public class BValidator extends BComponent implements IValidator
{

     String modelName;
     String applicationType;
     BIMacro macro;
     String modelName2;
     public BXL10NextGenParser objModelParser;
     public BXL10NextGenParser objSelectedParser;
     Set validatedNames;
     Map facetMap;
    int actualFlashUsage;
    int errorCount;
    IValidator parentValidator;
    BIResourceManager resourceManager;

    /**
     * Each field's default must be an ord that resolves in this component space or an IO point;
     * anything else, or a failed resolve, fails the check. A null component passes. A non-null one
     * must implement INetworkVariable.
     */
    private final boolean validateNvFields(BComponent comp) {
        if(comp!=null) {
            INetworkVariable nvi = (INetworkVariable)comp;

            Property[] prop = nvi.getFields();
            for(int i=0;i<prop.length;i++) {
                BValue value = prop[i].getDefaultValue();
                if(value instanceof BOrd) {
                    try {
                        BOrd ord = (BOrd)value;
                        ord.resolve(findComponentSpace()).get();
                    } catch(Exception e) {
                         e.printStackTrace();
                        return false;
                    }
                } else {
                    if(value instanceof BIOPointInterface) {
                    } else {
                        FunctionalBlockUIUtil.LOG.error(encodedStrings[251]+prop[i].getName()+encodedStrings[252]+comp.getName());
                        return false;
                    }
                }
            }
            return true;
        } else {
            return true;
        }
    }

    /**
     * Only AO and DO outputs of the macro are counted.
     */
    private final int countOutputs() {
        int retVal = 0, temp = 0;
        temp = BUtilityClass.getOutputs((BComponent) macro, BXL10NextGenPointType.xl10_ao).length;
        retVal += temp;
        temp = BUtilityClass.getOutputs((BComponent) macro, BXL10NextGenPointType.xl10_do).length;
        retVal += temp;
        FunctionalBlockUIUtil.LOG.trace(encodedStrings[128] + retVal);
        return retVal;
    }


    /**
     * Every field counts once, each variable with bound inputs adds one, and each AO/DO output
     * after the first adds one. Two variables with 3 and 4 fields, one of them bound, plus 3
     * outputs give 3 + 4 + 1 + 2 = 10. Each element must implement INetworkVariable.
     */
    private final int countNetworkVariableFields(BComponent[] nvSlots) {

        int nvFields = 0;
        for (int i = 0; i < nvSlots.length; i++) {
            nvFields += ((INetworkVariable) nvSlots[i]).getFields().length;

            if (hasBoundInputs(((INetworkVariable) nvSlots[i]))) {
                nvFields++;
            }
        }

        int totalAoDo = countOutputs();

        if(totalAoDo>1) {
            // every output beyond the first counts as one more field
            nvFields = nvFields + (totalAoDo - 1);
        }
        return nvFields;
    }

    /**
     * Each reported group of identical UNVT structures is logged as its own error; a single group
     * is enough to return false.
     */
    protected boolean validateUnvtStructure() {

        boolean validteStatus  = true;

        List uniqueUnvtStructures = BUtilityClass.checkAndValidateSameUnvtStructure((BIApplication)macro,true);

        if(uniqueUnvtStructures.size()>0){
            for(int i=0;i<uniqueUnvtStructures.size();i++) {

                List dupStruct = (List) uniqueUnvtStructures.get(i);
                Object nviOwnerObj = null, unvtOwnerObj = null;

                String message = encodedStrings[407];
                for (int j = 0; j < dupStruct.size(); j++) {
                    // Names are joined as " a, b, c".
                    message += " "+dupStruct.get(j);

                    if (j < dupStruct.size() - 1)
                        message += ","; //Append comma if not last.
                }
                String header = encodedStrings[408];
                getLogger().logError(message, header);
            }

            validteStatus = false;
        }
        return validteStatus;
    }

    /**
     * Checks the logic slot facets of arithmetic and analog blocks and records
     * the problems found in the given list and map.
     * @param fBlock block to check
     * @param fbNLinks receives messages about the block
     * @param fbLoops receives entries for blocks with a non-zero facet value
     */
    public void validateFunctionalBlockDefinition(BHoneywellComponent fBlock,List fbNLinks,Map fbLoops){
        
        // Only these eight arithmetic and analog blocks are checked; any other block leaves both
        // collections untouched.
        if(fBlock instanceof BAdd ||
                fBlock instanceof BSubtract ||
                fBlock instanceof BMultiply ||
                fBlock instanceof BDivide ||
                fBlock instanceof BRatio ||
                fBlock instanceof BAverage ||
                fBlock instanceof BMaximum ||
                fBlock instanceof BMinimum
                ){

            BOrd fbOrd = ((BComponent)fBlock).getSlotPathOrd();

            String fbOrdName=null;
            if (fbOrd != null){
                String temp =fbOrd.toString();
                // Drops everything up to the first ':' of the ord text; with no ':' indexOf gives
                // -1 and the whole text is kept.
                fbOrdName = temp.substring(temp.indexOf(":")+1);
            }

            if(fbOrdName==null){
                fbOrdName =fBlock.getName();
            }

            BUtilityClass.LOG.trace(encodedStrings[148]+fBlock.getName());

            Slot logicSlot =fBlock.getSlot(encodedStrings[143]);
            if(logicSlot!=null){
                
                BFacets logicLock= logicSlot.getFacets();
                
                if(logicLock!=null){
                    String backCalc =logicLock.get(encodedStrings[26]).toString() ;
                    // The value is parsed as a float and truncated, so 0.9 counts as zero and 1.5
                    // as one.
                    Float f=new Float(backCalc);
                    if(f.intValue()!=0 ){
                        fbLoops.put(encodedStrings[140]+fbOrdName+encodedStrings[142],encodedStrings[141]);
                    }

                    // The range facet is cast to an enum range only when its text differs,
                    // ignoring case, from this value; a range with more than one ordinal is
                    // reported.
                    if(!logicLock.get(encodedStrings[147]).toString().equalsIgnoreCase(encodedStrings[144])){
                        BEnumRange enumRange = (BEnumRange)logicLock.get(encodedStrings[147]);
                        int [] ordinals = enumRange.getOrdinals();
                        if(ordinals.length>1)
                        fbNLinks.add(encodedStrings[146]+fbOrdName+encodedStrings[139]);
                    }
                }
            }else{
                // A missing logic slot is reported by nav ord, not by the trimmed slot path.
                fbNLinks.add(encodedStrings[145] + ((BComponent)fBlock).getNavOrd() + encodedStrings[149]);
            }
        }
    }

    /**
     * Adds or repairs the logic slot of arithmetic and analog blocks.
     * @param fBlock block to fix
     * @param override when true, the numeric facet of an existing slot is reset as well
     * @return always true
     */
    public boolean fixFunctionalBlockDefinition(BHoneywellComponent fBlock,boolean override){
        boolean success = true;
        
        if(fBlock instanceof BAdd ||
                fBlock instanceof BSubtract ||
                fBlock instanceof BMultiply ||
                fBlock instanceof BDivide ||
                fBlock instanceof BRatio ||
                fBlock instanceof BAverage ||
                fBlock instanceof BMaximum ||
                fBlock instanceof BMinimum
                ){

            Slot logicSlot =fBlock.getSlot(encodedStrings[143]);
            if(logicSlot!=null){
                
                BUtilityClass.LOG.trace(encodedStrings[242]+fBlock.getName());

                BFacets logicFacets= logicSlot.getFacets();

                if(logicFacets!=null){

                    BEnumRange enumRange = (BEnumRange)logicFacets.get(encodedStrings[147]);
                    int[] ordinals = enumRange.getOrdinals();
                    
                    // Any range without exactly one ordinal, including an empty one, is replaced.
                    if (ordinals.length!=1){
                        BUtilityClass.LOG.trace(encodedStrings[236] + logicFacets);
                        // Replace the range by a default single-entry enum range.
                        BFacets defaultActionFacet =
                                BFacets.makeEnum(BEnumRange.make(new int[]{0}, new String[]{encodedStrings[246]}));
                        // When keys clash, the second facet set's values win.
                        logicFacets = BFacets.make(logicFacets,defaultActionFacet);
                        // The block's parent must be a BIMacro; it is notified after every facet
                        // change.
                        fBlock.setFacets(logicSlot,logicFacets);
                        ((BIMacro)fBlock.getParent()).logicModified(BLogicModifiedEnum.xl10_AdditionOfBlock, null);
                        BUtilityClass.LOG.trace(encodedStrings[232] + logicFacets);
                    }

                    // With override set, the numeric facet is reset even if the range was already
                    // valid, and a second change notice follows.
                    if(override){
                        BUtilityClass.LOG.trace(encodedStrings[231] + logicFacets);
                        logicFacets = BFacets.make(logicFacets, BFacets.make(encodedStrings[26], BDouble.make(encodedStrings[239])));
                        fBlock.setFacets(logicSlot, logicFacets);
                        ((BIMacro)fBlock.getParent()).logicModified(BLogicModifiedEnum.xl10_AdditionOfBlock, null);
                         BUtilityClass.LOG.trace(encodedStrings[245] + logicFacets);
                    }

                }
            }else if(logicSlot==null){

                BUtilityClass.LOG.trace(encodedStrings[240]+fBlock.getName());

                // BRatio is left out here because it takes the rename path below.
                if(fBlock instanceof BAdd ||
                    fBlock instanceof BSubtract ||
                    fBlock instanceof BMultiply ||
                    fBlock instanceof BDivide ||
                    fBlock instanceof BMaximum ||
                    fBlock instanceof BMinimum ||
                    fBlock instanceof BAverage
                    ){
                    // The facets of the new slot are built from scratch. They carry "7" under the
                    // key that validateAlarms reads as a port.
                    BFacets logicFacets= BFacets.make(BFacets.make(BFacets.make(BFacets.make(encodedStrings[241],encodedStrings[237]),
                            BFacets.make(encodedStrings[248],"7")),BFacets.make(encodedStrings[26],BDouble.make(encodedStrings[239]))),
                            BFacets.make(encodedStrings[238],encodedStrings[144]));

                    // Add a default single-entry enum range.
                    BFacets defaultActionFacet =
                            BFacets.makeEnum(BEnumRange.make(new int[]{0}, new String[]{encodedStrings[246]}));
                    logicFacets = BFacets.make(logicFacets,defaultActionFacet);


                    BFacets deActionFacet =
                            BFacets.make(encodedStrings[244], BDouble.make(0.0));
                    logicFacets = BFacets.make(logicFacets, deActionFacet);


                    String msg = encodedStrings[233] + fBlock.getType().getTypeName() + encodedStrings[249];
                    BFacets markAsNon = BFacets.make(encodedStrings[235], msg);
                    logicFacets = BFacets.make(logicFacets,markAsNon );

                    BStatusNumeric newLogicSlot = new BStatusNumeric(0.0,BStatus.nullStatus);
                    // The new slot starts at 0.0 with null status and gets the same flag value the
                    // Ratio path sets.
                    fBlock.add(encodedStrings[143], newLogicSlot, 268435460, logicFacets, null);
                    ((BIMacro)fBlock.getParent()).logicModified(BLogicModifiedEnum.xl10_AdditionOfBlock, null);
                }else if (fBlock instanceof BRatio){
                    
                     try{
                         // A Ratio block's slot under its earlier name is renamed to the logic
                         // slot name. A failed rename is only traced, and the slot is looked up
                         // anyway.
                         Slot prevLogicSlot = fBlock.getSlot(encodedStrings[243]);
                         if(prevLogicSlot!=null)
                             fBlock.rename(prevLogicSlot.asProperty(), encodedStrings[143]);
                     }catch(Exception e){
                         BUtilityClass.LOG.trace(encodedStrings[234]);
                         e.printStackTrace();
                     }

                    Slot newLogicSlot = fBlock.getSlot(encodedStrings[143]);
                    if(newLogicSlot!=null){
                        // Unlike the other blocks, the existing slot's facets are kept and
                        // extended, not rebuilt.
                        BFacets Facets= BFacets.make(BFacets.make(newLogicSlot.getFacets(), BFacets.make(encodedStrings[248],"7")),BFacets.make(encodedStrings[26],BDouble.make(encodedStrings[239])));
                        BFacets Facets1= BFacets.make(Facets, BFacets.make(encodedStrings[238],encodedStrings[144]));

                        // Add a default single-entry enum range.
                        BFacets defaultActionFacet =
                                BFacets.makeEnum(BEnumRange.make(new int[]{0}, new String[]{encodedStrings[246]}));
                        Facets1 = BFacets.make(Facets1,defaultActionFacet);

                        BFacets deActionFacet =
                                BFacets.make(encodedStrings[244], BDouble.make(0.0));

                        Facets1 = BFacets.make(Facets1, deActionFacet);

                        String msg = encodedStrings[233] + fBlock.getType().getTypeName() + encodedStrings[249];
                        Facets1 = BFacets.make(Facets1, BFacets.make(encodedStrings[235], msg));
                        fBlock.setFacets(newLogicSlot, Facets1);

                        fBlock.setFlags(newLogicSlot,268435460);
                        ((BIMacro)fBlock.getParent()).logicModified(BLogicModifiedEnum.xl10_AdditionOfBlock, null);
                    }else{
                        BUtilityClass.LOG.trace(encodedStrings[247]+fBlock.getName());
                    }
                }
            }
        }
        return success;
    }

     /**
      * Each element must be a BHoneywellComponent. Per-block results are ignored, and true is
      * always returned.
      */
     public boolean fixFunctionalBlockDefinition(ArrayList fBlockList,boolean override){
        BHoneywellComponent fBlock;
        for (int i = 0; i < fBlockList.size(); i++) {
            fBlock = (BHoneywellComponent) fBlockList.get(i);
            fixFunctionalBlockDefinition(fBlock, override);
        }
        return true;
     }

    /**
     * Counting is done only when the fixed NV generator reports -1; any other count passes
     * unchecked. The alarms needed are matching function blocks, NVIs with fail detect on, and
     * wall-module slots with a used knob. A total above 232 logs an error and fails, so 200 + 20 +
     * 13 = 233 fails and 232 passes. Any exception also yields false.
     */
    public boolean validateAlarms()
    {
        FunctionalBlockUIUtil.LOG.trace(encodedStrings[284]);
        boolean noInvalidAlarms = true;
        int numberOfFailDetectNvisSupported = 0;
        int totalFbCount = 0;
        int totalFailDetectNvCount = 0;
        int totalBattLowKnobs=0;

        int maxAlarmsAllowedInTxtNvi = 16;

        String modelUtilityClassName1 = objSelectedParser.getModelUtilityClassName(modelName2, encodedStrings[133]);
        String modelUtilityClassName2 = objSelectedParser.getModelUtilityClassName(modelName2, encodedStrings[132]);

        BFixedNvGenerator fixedNv   =   new BFixedNvGenerator(modelUtilityClassName1,
                                                                resourceManager,
                                                                modelUtilityClassName2);

        try
        {
            numberOfFailDetectNvisSupported = fixedNv.getNumberOfFailDetectNvisSupported();

            FunctionalBlockUIUtil.LOG.trace(encodedStrings[286] + numberOfFailDetectNvisSupported);

            if (numberOfFailDetectNvisSupported == -1)
            {
                BComponent[] fbSlots =  macro.getListOfFunctionBlocks();

                for(int i = 0; i < fbSlots.length; i++)
                {
                   if(fbSlots[i].getType().getTypeName().compareToIgnoreCase(encodedStrings[280]) == 0)
                        totalFbCount++;
                }

                FunctionalBlockUIUtil.LOG.trace(encodedStrings[282] + totalFbCount);

                BComponent[] nviSlots = ((BIApplication)macro).getListOfNvs();

                for(int j = 0; j < nviSlots.length; j++)
                {
                    if(nviSlots[j].getType().getTypeName().compareToIgnoreCase(encodedStrings[0]) == 0)
                    {
                        boolean enableDisable = ((BXL10NextGenNvi)nviSlots[j]).getBFailDetect().getBoolean();

                        if(enableDisable)
                            totalFailDetectNvCount++;
                    }
                }

                FunctionalBlockUIUtil.LOG.trace(encodedStrings[281] + totalFailDetectNvCount);
                
                BComponent[] wallModules = macro.getSBusWallModules();

                for(int j = 0; j < wallModules.length; j++){
                    BSBusWallModule obj = ((BSBusWallModule)wallModules[j]);
                    Slot temp[] = obj.getSlotsArray();
                    
                    for(int i = 0; i < temp.length; i++){
                        if(temp[i] != null){
                            BFacets ioType = temp[i].getFacets();
                            String port = ioType.gets(encodedStrings[248],null);
                            
                            if(port != null){
                                
                                // Ports are compared as whole strings, so only exactly "4", "5",
                                // "6" or "-1" qualify.
                                boolean isPortType5 = port.compareToIgnoreCase(Integer.toString(5)) == 0 ? true : false;
                                
                                boolean isPortType4 = port.compareToIgnoreCase(Integer.toString(4)) == 0 ? true : false;
                                
                                boolean isPortTypeMinus1 = port.compareToIgnoreCase(Integer.toString(-1)) == 0 ? true : false;
                                
                                boolean isPortType6 = port.compareToIgnoreCase(Integer.toString(6)) == 0 ? true : false;
                                
                                if(isPortType5 || isPortType4 || isPortTypeMinus1 || isPortType6){
                                    Knob[] knobs = obj.getKnobs(temp[i]);
                                    
                                    if(knobs.length == 0)
                                        continue;
                                    
                                    // One knob with a resolvable target is enough; the break
                                    // counts each slot at most once, however many knobs it has.
                                    for(int k = 0; k < knobs.length; k++){
                                        if(resourceManager.getActualTargetComponent(knobs[k], obj) == null){
                                            // unused Knob
                                            continue;
                                        }else{
                                            totalBattLowKnobs++;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                
                FunctionalBlockUIUtil.LOG.trace(encodedStrings[285] + totalBattLowKnobs);

                int totalNumberOfAlarmsNeeded = totalBattLowKnobs + totalFbCount + totalFailDetectNvCount;

                FunctionalBlockUIUtil.LOG.trace(encodedStrings[279] + totalNumberOfAlarmsNeeded);

                if(totalNumberOfAlarmsNeeded > 232)
                {
                    noInvalidAlarms =  false;
                    FunctionalBlockUIUtil.LOG.trace(encodedStrings[288]);
                    getLogger().logError(encodedStrings[287], encodedStrings[283]);
                }
            }
        }
        catch(Exception e)
        {
            noInvalidAlarms = false;
            e.printStackTrace();
        }

        return  noInvalidAlarms;
    }

    /**
     * Looks up the fixed pins for the component's type and channel and assigns each one the
     * resource manager still reports free. Returns {pin, -1} for the last pin assigned, or {-1,
     * -1} when none was free.
     */
    private final int[] assignFixedTerminals(BIOComponent ioComp, String modelName, String modelNameDummy) {
        String channelType = null;
        // The channel type is the sensor name for a modulating input, the DI input-type tag for a
        // binary input, and the type name otherwise.
        if (ioComp.getType().getTypeName().compareToIgnoreCase(encodedStrings[17]) == 0) {
            BModulatingInput aiComp = (BModulatingInput) ioComp;
            if (aiComp != null) {
                channelType = aiComp.getSensorName();
            }
        } else if (ioComp.getType().getTypeName().compareToIgnoreCase(encodedStrings[20]) == 0) {
            BBinaryInput dIComp = (BBinaryInput) ioComp;
            if (dIComp != null) {
                // parseInt throws NumberFormatException if the property's text is not an integer.
                channelType = BEnumDIInputType.make(Integer.parseInt(dIComp.get(encodedStrings[18]).toString())).toString();
            }
        } else {
            channelType = ioComp.getType().getTypeName();
        }

        int[] originalTerminals = new int[]{-1, -1};

        //Load the parsers:
        objModelParser = BXL10NextGenParser.getInstance();
        // This assigns the parameter, which hides the field of the same name, so the field keeps
        // its value; objModelParser on the line above is the field and is replaced.
        modelName = objModelParser.getModelUtilityClassName(modelNameDummy, encodedStrings[19]);
        ModelIOParser parser = new ModelIOParser(modelName);

        String[] fixedTerms = parser.getFixedIOPins(ioComp.getType().getTypeName(), channelType);
        int term2 = -1;
        for (int i = 0; i < fixedTerms.length; i++) {
            int term1 = BInteger.make(fixedTerms[i]).getInt();
            // Later free pins are assigned too and overwrite terminal 1 and the returned pair;
            // pins assigned earlier in the loop are not released here.
            if (resourceManager.isPinAvailable(term1)) {
                int[] originalTerminals2 = new int[]{term1, term2};
                resourceManager.assignTerminals(BIOTypesEnum.make(ioComp.getType().getTypeName()), originalTerminals2);
                originalTerminals = originalTerminals2;
                ioComp.setIoClassification(BIOClassficationEnum.Fixed);
                ioComp.setTerminal1(term1);
            }
        }

        return originalTerminals;
    }

    /**
     * Releases originalTerminals and clears terminal 1 whichever way the first entry goes. A first
     * entry of -1 marks the component Fixed and returns false; any other number marks the macro
     * modified and returns true. An empty array returns true with nothing released.
     */
    private final boolean releaseTerminalsIfInvalid(String[] fixedTerminals, BIOComponent ioComp, int[] originalTerminals) {
        
        // Only the first fixed terminal is examined; both branches return.
        for (int i = 0; i < fixedTerminals.length; i++) {

            // parseInt throws NumberFormatException on a non-numeric entry.
            if (Integer.parseInt(fixedTerminals[i]) == -1) {
                resourceManager.unassignTerminals(originalTerminals);
                ioComp.setTerminal1(-1);
                ioComp.setIoClassification(BIOClassficationEnum.Fixed);
                return false;
            } else {

                resourceManager.unassignTerminals(originalTerminals);
                ioComp.setTerminal1(-1);
                macro.setModifiedFlag(1);
                return true;
            }
        }
        return true;
    }

    /**
     * Every slot must be a BIOComponent; each gets a change notice for its label property, with
     * modelName passed along.
     */
    public void updateLabels(BComponent[] slots, String modelName) {

        Property label =null;
        for (int i = 0; i < slots.length; i++) {
          
               label = ((BIOComponent) slots[i]).getProperty(encodedStrings[373]);
               ((BIOComponent) slots[i]).changed(label, modelName);

        }
    }

    /**
     * With isClass false, the component type of the loaded class is returned, which is null for a
     * non-array class. A missing class is rethrown as the unchecked NoClassDefFoundError.
     */
    static Class loadClassByName(String name, boolean isClass) {
        try {
            Class clazz = Class.forName(name);
            if(!isClass)
                clazz = clazz.getComponentType();
            return clazz;
        } catch(ClassNotFoundException x) {
            throw new NoClassDefFoundError(x.getMessage());
        }
    }

    public BValidator() {
        initLexicon();
    }

    private final void initLexicon()
      {
        // Uses the lexicon held by BUtilityClass.
        lexicon = BUtilityClass.lx;
    }

    Lexicon lexicon;

    /**
     * Strings of two or more characters come back as their own char array, unchanged; a
     * one-character string has that character's code XORed with 0x5c.
     */
    private static char[] toXorChars(String text) {
        char[] out = text.toCharArray();
        char[] chars = out;
        do
        {
            if(chars.length >= 2)
                return out;
            out = chars;
            chars = out;
        } while(chars.length == 0);

        out[0] ^= 0x5c;
        return out;
    }

    /**
     * Each character is XORed in place with the key at its index modulo 5, so index 5 wraps back
     * to 116 and index 7 uses 118. The caller's array is changed, and the result is interned.
     */
    private static String xorDecodeToString(char[] chars) {
        char[] encodeKeys = {116, 31, 118, 94, 92};
        int length_1;

        for(int i=0;i<chars.length;i++) {
            length_1 = encodeKeys[i%encodeKeys.length];
            chars[i]= (char) (chars[i] ^ length_1);
       }
        return new String(chars).intern();
      }

}
