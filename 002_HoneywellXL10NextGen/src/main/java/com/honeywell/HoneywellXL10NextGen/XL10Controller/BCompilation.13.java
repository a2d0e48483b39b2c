/*
 * Builds the controller's configuration descriptor tables from the application and its NV data:
 * per-field descriptors, structured field descriptors, scalar data type entries and unit entries.
 * Each table lives in its own store under keys made of a prefix string plus a running index.
 * configurePerFieldDescriptors and configureFieldDescriptors walk the application's inputs and
 * outputs and pick the output entries, while configureNviFields handles the bound fields of one
 * NV. All three call addScalarConfig, which calls addUnitConfig, so scalar and unit entries are
 * shared and reused across callers. The start and counter fields are shared state that moves
 * forward across calls, so the order of calls decides which index each descriptor gets.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BIOComponent;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BModulatingOutput;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BNvUnitsParser;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BXL10NextGenNvi;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BIOPointInterface;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BFieldDescriptor;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BNvPerFieldConfigurationDescriptor;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BNvPerFieldConfigurationDescriptorStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BScalarDataTypeConfiguration;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BScalarDataTypeConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BStructuredDataTypeFieldConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BUnitConfigurationDescription;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BUnitConfigurationDescriptionStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BUnitTypeEnum;
import com.honeywell.HoneywellXL10NextGen.library.BIApplication;
import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Type;

/**
 * This is a compiler for the program of application
 * It gets the application component and loops thru NV fields and NV specific descriptors, field descriptors, scalar configuration and unit configuration    
 * 
 */
public class BCompilation
    extends BComponent
    implements ICompiler
{
    /**
     * Runtime type of this component; it also supplies the module name used in every localized
     * error thrown below.
     */
    public static final Type TYPE;
    
    int[][] blockConfigs;
    BLonSpyder lonSpyder;
    /**
     * Loaded lazily by the first method that needs a unit category, then reused by all later
     * calls.
     */
    BNvUnitsParser nvUnitsParser;
    
    //Needed to get resources information.
    BIResourceManager resourceManager;
    IFunctionBlockConfig functionBlockConfig;
    BIApplication application;
    /**
     * Searched by name for the component matching alarmName; that match is cast to an NV whose
     * first field gives the point used for facets.
     */
    BComponent components[];   
    /**
     * Base PVIDs for the summary descriptor in configureNviFields; nFloatCounter and nByteCounter
     * supply the offset added to them.
     */
    public int nStartFloat;
    public int nStartByte;
    
    /**
     * Base PVIDs for single-terminal outputs; the pin's IO order is added, so start 10 and order 2
     * give PVID 12.
     */
    public int nStartAnalogOutput;
    public int nStartDigitalOutput;
    
    //starting indices of scalar, units, and floating pvid descriptors
    public int nStartScalarIndex;
    /**
     * First key index searched for an existing unit entry; together with analogCount it bounds the
     * unit table.
     */
    public int nStartUnitIndex;
    /**
     * Base PVID for two-terminal outputs whose pins are both digital outputs.
     */
    public int nStartFloating;
    
    int aCount;    
    String snvtName;
    /**
     * Compared ignoring case against component names to find the NV whose first field supplies the
     * output point.
     */
    String alarmName;
    /**
     * Unit address passed to addScalarConfig for every structured field descriptor.
     */
    String fieldUnitName;
    /**
     * Unit address used for per-field scalar entries and for the unit category lookup.
     */
    String manualModeNvAddress;
        
    //stores per field configuration descriptors
    public BNvPerFieldConfigurationDescriptorStore objPerFieldConfigStore;         
    
    
    //stores field descriptors
    public BStructuredDataTypeFieldConfigurationStore objFieldConfigStore;
    
    //stores scalar datatype configuration
    public BScalarDataTypeConfigurationStore objScalarDataTypeConfigStore;
        
    //stores unit configuration descriptions
    public BUnitConfigurationDescriptionStore objUnitConfigStore;
    
    /**
     * Offsets from nStartFloat and nStartByte; each summary PVID taken from one range increments
     * its counter.
     */
    public int nFloatCounter;
    public int nByteCounter;
    /**
     * Next key suffix in objPerFieldConfigStore, shared by both per-field builders, so keys stay
     * consecutive across calls.
     */
    public int nPerFieldIndex;
    /**
     * Next key suffix in objFieldConfigStore; after configureFieldDescriptors stores its entries,
     * the last one is at this value minus one.
     */
    public int nFieldDescIndex;
    /**
     * One past the highest scalar key suffix handed out; the duplicate search runs from
     * nStartScalarIndex up to it.
     */
    public int nScalarIndex;
    /**
     * Count of scalar entries added; when nScalarIndex exceeds it, gaps may exist and are searched
     * before appending.
     */
    public int nUsedInScalar;
    /**
     * Unit table counterparts of nScalarIndex and nUsedInScalar, used the same way by
     * addUnitConfig.
     */
    public int nUnitConfigIndex;
    public int nUsedInUnit;
    /**
     * Caps the unit table: addUnitConfig refuses new entries once nUnitConfigIndex reaches
     * nStartUnitIndex + analogCount.
     */
    int analogCount;
    /**
     * Caps the scalar table: addScalarConfig refuses new entries once nScalarIndex reaches
     * nStartScalarIndex + digitalCount.
     */
    int digitalCount;
    
    /**
     * PVID given to descriptors that no pin rule assigns, and the summary PVID for element types
     * the switch does not list.
     */
    protected int defaultIndex;
    
    /**
     * Strings looked up by fixed position; index 2 is the key prefix for every store entry written
     * here.
     */
    private static final String[] stringTable;
   
    
    /*
     * configures the per field description for each output point,
     * or a single default one when there is none
     */
    private final void configurePerFieldDescriptors(){
        
        String pvId = null;
        
        // Counts matched output entries; when it stays zero, a single default descriptor is stored
        // after the loop.
        int nNoOfType1 = 0;
        
        BValue Value =null;
    
        // Every entry is checked, but only the two output type names below produce a descriptor.
        BComponent BList[] =  application.getListOfInputsAndOutputs(); 
        int nSizeList = BList.length;
        
        // Offset from nStartFloating; each qualifying two-terminal output takes the next one, so
        // the first gets nStartFloating and the second nStartFloating + 1.
        int nFloatingIndex = 0;
        
        BNvPerFieldConfigurationDescriptor objPerFieldDesc;
        
        
        try{
            // The first component whose name matches alarmName wins; its first field's point
            // supplies the facets for every descriptor built here.
            BXL10NextGenNvi nviNew = null;
            for(int Loop=0; Loop < components.length; Loop++ ){
                if ( components[Loop].getName().compareToIgnoreCase(alarmName) == 0 ) {
                    nviNew =   (BXL10NextGenNvi)components[Loop];
                    break;
                }
            }
        
        
        for(int nLoop2=0;nLoop2<nSizeList;nLoop2++)
        {
            // A fresh descriptor starts at defaultIndex, so an output whose pins match no rule
            // below keeps that PVID.
            objPerFieldDesc = new BNvPerFieldConfigurationDescriptor(application);
            objPerFieldDesc.setNPVID(BLonFloat.make(defaultIndex));
            
            String strTempName = BList[nLoop2].getType().getTypeName();
            
            // Only entries whose type name matches one of these two names are processed; the one
            // at index 68 is also read as a modulating output with a second terminal.
            if ( strTempName.compareToIgnoreCase(stringTable[68]) == 0 ||
                strTempName.compareToIgnoreCase(stringTable[67]) == 0 )
                {
                nNoOfType1++;
                
                // set index for per field desc
                String strESName = BList[nLoop2].getParent().getName();
                
                
                int nT1 = ((BIOComponent)BList[nLoop2]).getTerminal1();
                // -1 marks a single-terminal output, which is also the case for the other output
                // type.
                int nT2 = -1;
                
                if ( strTempName.compareToIgnoreCase(stringTable[68]) == 0 )
                  nT2 = ((BModulatingOutput)BList[nLoop2]).getTerminal2();
                
                // Single terminal: analog output pins use the analog base and digital output pins
                // the digital base; a pin that is neither keeps defaultIndex.
                if ( nT2 == -1 ) {
                      
                      //single terminal
                      
                      if ( resourceManager.isAnalogOutputPin(nT1))
                      {
                          int nOrder = resourceManager.getOrderOfIO(new Integer(nT1));
                          // Order is the pin's position among IO resources as reported by the
                          // resource manager, making the PVID base + order.
                          int nNeededIndex = nStartAnalogOutput + nOrder; 
                        
                        objPerFieldDesc.setNPVID(BLonFloat.make(nNeededIndex));
                        if ( pvId != null ){
                            pvId += "/" + strESName + stringTable[4];
                            putIndex(pvId,nNeededIndex);
                              
                        }
                    
                    }else if ( resourceManager.isDigitalOutputPin(nT1))
                    {
                    
                    int nOrder = resourceManager.getOrderOfIO(new Integer(nT1));
                    int nNeededIndex = nStartDigitalOutput + nOrder;
                    
                    objPerFieldDesc.setNPVID(BLonFloat.make(nNeededIndex));
                    if ( pvId != null ) {
                        pvId += "/" + strESName + stringTable[4];
                        putIndex(pvId,nNeededIndex);
                          
                      }
                    
                  }
              }else {
                  
                  //double terminal
                  //if both pins are digital outputs, the next floating index is used
                  
                  if ( resourceManager.isDigitalOutputPin(nT1) && 
                      resourceManager.isDigitalOutputPin(nT2) )
                  {
                      // Two terminals get a floating PVID only when both pins are digital outputs;
                      // any other pair keeps defaultIndex.
                      int nNeededPVID = nStartFloating + nFloatingIndex;
                      nFloatingIndex++;
                      
                      objPerFieldDesc.setNPVID(BLonFloat.make(nNeededPVID));
                      if ( pvId != null ){
                          pvId += "/" + strESName + stringTable[4];
                          putIndex(pvId,nNeededPVID);
                          
                          
                      }
                      
                  }
                  
              }
                
                // The point is either resolved from an ord against this component's space or taken
                // directly; any other value stops with the stringTable[70] message.
                Value=(BValue)nviNew.getFields()[0].getDefaultValue();
                
                BIOPointInterface obj = null;
                boolean bIsOrd = ( Value instanceof BOrd);
                if( bIsOrd == true )
                obj = (BIOPointInterface)((BOrd)Value).resolve(getComponentSpace()).get();
                else if ( Value instanceof BIOPointInterface )
                obj = (BIOPointInterface)Value;
                else
                throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), stringTable[70]);  
            
                int corrFieldScalarIndex = -1;
                
                // Scalar config is found or added from these facets with manualModeNvAddress as
                // unit address; the result becomes the descriptor's data type index.
                BFacets objFacets = obj.getFacets(false);
                String strScalaredAddress = manualModeNvAddress;
                    // call addScalarConfig using all parameters
                  corrFieldScalarIndex = addScalarConfig(strScalaredAddress,objFacets);
                  // -1 means the scalar or unit table is full, which ends the build with the
                  // stringTable[53] message.
                  if ( -1 == corrFieldScalarIndex ) {
                    throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), stringTable[53]);
                  }   
                  objPerFieldDesc.setIDataType(BLonFloat.make(corrFieldScalarIndex));
            
            // When the descriptor has the property named by stringTable[77], it gets the ordinal
            // of the unit category the parser reports for manualModeNvAddress.
            if ( objPerFieldDesc.get(stringTable[77]) != null ) {
                 // load unit parser only once
              if ( nvUnitsParser == null ) {
                nvUnitsParser = BUtilityClass.getXMLUnitsParserObject();
              }
          
              BUnitTypeEnum objUnitTypeEnum = BUnitTypeEnum.make(
                    nvUnitsParser.getUnitCategoryDisplayName(
                                    manualModeNvAddress));        
              BUtilityClass.LOG.trace(new StringBuffer(stringTable[235]).append(objUnitTypeEnum.getOrdinal()).toString());
                objPerFieldDesc.set(stringTable[77], BLonFloat.make(objUnitTypeEnum.getOrdinal()));
              
            }            
                
                // Stored under prefix plus nPerFieldIndex, then the counter advances, so the next
                // descriptor from any builder gets the following key.
                objPerFieldConfigStore.set(stringTable[2]+nPerFieldIndex++,objPerFieldDesc);
                }//end i/p if
                
            }//loop for list
            
        
        // With no outputs, one descriptor is still built by the same steps, with PVID
        // defaultIndex, so a run without exceptions stores at least one entry.
        if ( nNoOfType1 == 0 ) {
            // default configuration
            
            
            objPerFieldDesc = new BNvPerFieldConfigurationDescriptor(application);
            objPerFieldDesc.setNPVID(BLonFloat.make(defaultIndex));
            
            
            Value=(BValue)nviNew.getFields()[0].getDefaultValue();
              BIOPointInterface obj = null;
              boolean bIsOrd = ( Value instanceof BOrd);
              if( bIsOrd == true )
              obj = (BIOPointInterface)((BOrd)Value).resolve(getComponentSpace()).get();
              else if ( Value instanceof BIOPointInterface )
              obj = (BIOPointInterface)Value;
              else
              throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), stringTable[70]);  
            
              int corrFieldScalarIndex = -1;
              BFacets objFacets = obj.getFacets(false);
              
              String strScalaredAddress = manualModeNvAddress;
                  // call addScalarConfig using all parameters
                corrFieldScalarIndex = addScalarConfig(strScalaredAddress,objFacets);
                if ( -1 == corrFieldScalarIndex ) {
                  throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), stringTable[53]);
                }   
                objPerFieldDesc.setIDataType(BLonFloat.make(corrFieldScalarIndex));
            
            if ( objPerFieldDesc.get(stringTable[77]) != null ) {
                 // load unit parser only once
              if ( nvUnitsParser == null ) {
                nvUnitsParser = BUtilityClass.getXMLUnitsParserObject();
              }
          
              BUnitTypeEnum objUnitTypeEnum = BUnitTypeEnum.make(
                    nvUnitsParser.getUnitCategoryDisplayName(
                                    manualModeNvAddress));        
              BUtilityClass.LOG.trace(new StringBuffer(stringTable[235]).append(objUnitTypeEnum.getOrdinal()).toString());
                objPerFieldDesc.set(stringTable[77], BLonFloat.make(objUnitTypeEnum.getOrdinal()));
              
            }          
                
              objPerFieldConfigStore.set(stringTable[2]+nPerFieldIndex++,objPerFieldDesc);
            
            
        }
        
        }catch(Exception e)
        {
            // The LocalizableRuntimeExceptions above end here too; they are printed and passed on
            // to the caller, and descriptors stored before the throw stay in the store.
            e.printStackTrace();
            // Runtime exceptions keep their type; checked ones are wrapped so the method needs no
            // throws clause.
            if ( e instanceof RuntimeException )
                throw (RuntimeException)e;
            throw new RuntimeException(e);
        }
        
    }
    
    
    /**
     * This method configures a field descriptor for each output point
     * when there are at least two of them, and marks the last one
     */
    private final void configureFieldDescriptors(){
         
        
        boolean b = false;
        BFacets objFacet= BFacets.DEFAULT;
        BXL10NextGenNvi nviNew=null;
        

        BComponent[] BList =  application.getListOfInputsAndOutputs(); 
        int nSizeList = BList.length;
        
        try {
            // First pass only counts outputs of the two type names, to decide whether field
            // descriptors are needed at all.
            int nNoOfOutputPV = 0;
            for ( int i1 = 0; i1 < nSizeList; i1++ ) {
                String strTempName = BList[i1].getType().getTypeName();
        
                if (  strTempName.compareToIgnoreCase(stringTable[68]) == 0 ||
                    strTempName.compareToIgnoreCase(stringTable[67]) == 0 ) {
                  nNoOfOutputPV++;
                }

            }

            // With zero or one output nothing is stored and nFieldDescIndex is left unchanged.
            if ( nNoOfOutputPV < 2 )
            {
                  // fewer than two outputs: no field descriptors needed
                return;
            }    

            // Same name search as in configurePerFieldDescriptors; the first component matching
            // alarmName supplies the point.
            for ( int Loop=0; Loop < components.length; Loop++ ){
                if ( components[Loop].getName().compareToIgnoreCase(alarmName) == 0 ) {
                    nviNew =   (BXL10NextGenNvi)components[Loop];
                    break;
                }
            }
            // get info and facet as we need to populate the scalardatatype
            // information
            BValue Value=(BValue)nviNew.getFields()[0].getDefaultValue();
            BIOPointInterface objIOInterface = null;
            b = ( Value instanceof BOrd);
            if( b == true )
            objIOInterface = (BIOPointInterface)((BOrd)Value).resolve(getComponentSpace()).get();
            else if ( Value instanceof BIOPointInterface )
            objIOInterface = (BIOPointInterface)Value;
            else
            throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), stringTable[70]);  
            
            // Facets are read once from this point and reused for every output, so every call
            // below passes the same facets and fieldUnitName to addScalarConfig.
            objFacet = objIOInterface.getFacets(true);
            
            for ( int Loop4=0; Loop4<nSizeList; Loop4++ ) {
                   // A descriptor is created on every pass but stored only for output entries.
                   BFieldDescriptor objFieldConfigDesc =
                    new BFieldDescriptor();
         
                String strTempName = BList[Loop4].getType().getTypeName();
        
                if ( strTempName.compareToIgnoreCase(stringTable[68]) == 0 ||
                    strTempName.compareToIgnoreCase(stringTable[67]) == 0 )
                {
                                
                // populate the datatype field of the field descriptor
                    int corrFieldScalarIndex = -1;
                String strScalaredAddress = fieldUnitName;
                  // call addScalarConfig using all parameters
                corrFieldScalarIndex = addScalarConfig(strScalaredAddress,objFacet);
                if ( -1 == corrFieldScalarIndex ) {
                    throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), stringTable[53]);
                }
                
                
                objFieldConfigDesc.setDataType(BLonFloat.make(corrFieldScalarIndex));
                // Each field holds one element and starts unmarked; only the last stored field is
                // marked after the loop.
                objFieldConfigDesc.setNumElements(BLonFloat.make(1));
                objFieldConfigDesc.setLast(BLonFloat.make(0));
                
                
                objFieldConfigStore.set(stringTable[2]+nFieldDescIndex++,
                                objFieldConfigDesc);
                }
            }
            
            // mark the last field descriptor
            int nLastIndex = nFieldDescIndex - 1 ;
            // At least two descriptors were stored in this call, so nFieldDescIndex - 1 names the
            // last one; a counter of 5 after the loop marks key suffix 4.
            BFieldDescriptor objFieldConfigDesc  =
                (BFieldDescriptor) objFieldConfigStore.get( stringTable[2]+nLastIndex );

                  // Setting last to 1 flags the end of this structure's field list; the descriptor
                  // is written back under the same key.
                  objFieldConfigDesc.setLast( BLonFloat.make(1));
            objFieldConfigStore.set( stringTable[2]+nLastIndex, objFieldConfigDesc );

        }
        catch ( Exception exp ) {
          // Exceptions, including the stringTable[53] and stringTable[70] ones, are printed and
          // passed on to the caller.
          exp.printStackTrace();
          if ( exp instanceof RuntimeException )
            throw (RuntimeException)exp;
          throw new RuntimeException(exp);
      }
    }
    
    /**
     * Writes one per-field descriptor for each bound input of objNvi, then a summary descriptor
     * into a slot reserved before them. With nPerFieldIndex 7 and three bound inputs, the summary
     * goes to key 7, the fields to 8 through 10, and the counter ends at 11.
     */
    private final void configureNviFields( BXL10NextGenNvi objNvi ) {

        // Only the first nNumOfBoundInputs fields are processed; later fields are ignored.
        int nNumOfBoundInputs = objNvi.getNNumOfBoundInputs();

        Property fieldList [] = objNvi.getFields();
        BIOPointInterface obj = null;
        BFacets objFacets = BFacets.DEFAULT;

        BValue Value = null;
        boolean b = false;

        int summaryPVID = 0;
    BNvPerFieldConfigurationDescriptor objPerFieldDesc = null;

        // reserve the first slot for the descriptor stored after the loop
        int nReservedIndex = nPerFieldIndex++;

        for ( int i = 0; i < nNumOfBoundInputs; i++ ) {
          BNvPerFieldConfigurationDescriptor objPerFieldDescription =
            new BNvPerFieldConfigurationDescriptor(application);

          // obj is overwritten on each pass, so after the loop it holds the last bound field's
          // point, whose facets set the summary's element type.
          Value = (BValue)fieldList[i].getDefaultValue();
          b = ( Value instanceof BOrd);
          if( b == true )
            obj = (BIOPointInterface)((BOrd)Value).resolve(getComponentSpace()).get();
          else if ( Value instanceof BIOPointInterface )
            obj = (BIOPointInterface)Value;
          else
            throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), stringTable[70]);
          String name=fieldList[i].getName();
          // configurePerField fills objPerFieldDescription; the value it returns for the last
          // field is what the summary copies its data type and unit from.
          objPerFieldDesc = configurePerField( fieldList[i],name,objPerFieldDescription, objNvi);

          objPerFieldConfigStore.set(stringTable[2]+nPerFieldIndex++,
                          objPerFieldDescription);
        }

        // Facets of the last bound field's point decide which PVID range the summary draws from.
        objFacets  = (BFacets)obj.getFacets(false);

        BNvPerFieldConfigurationDescriptor objPerFieldDescription =
          new BNvPerFieldConfigurationDescriptor(application);
        objPerFieldDescription.setNPVID( BLonFloat.make(defaultIndex));
        objPerFieldDescription.setIDataType( objPerFieldDesc.getIDataType());

        // The unit property is copied only when both the new summary and the last field's
        // descriptor carry it.
        if ( objPerFieldDescription.get(stringTable[77]) != null &&
            objPerFieldDesc.get(stringTable[77]) != null ) {

          BLonFloat oby = (BLonFloat)objPerFieldDesc.get(stringTable[77]);
          objPerFieldDescription.set(stringTable[77],oby);
        }
        // The element type name comes from the stringTable[57] facet, is lowercased, and is looked
        // up in the LonWorks element type range.
        String strValue = ((BString)objFacets.getFacet(stringTable[57])).getString();

        BLonElementType objBLonElementType=
            (BLonElementType)BLonElementType.na.getRange().get( strValue.toLowerCase());

        // Ordinals 3, 4, 5 and 8 take the next float PVID, and the other listed ordinals take the
        // next byte PVID. E.g. nStartByte 40 and nByteCounter 2 give 42 and leave the counter at
        // 3. Any other ordinal keeps defaultIndex as the PVID.
        switch(objBLonElementType.getOrdinal()) {
          case 0:
          case 1:
          case 2:
          case 6:
          case 7:
          case 9:
          case 11:
          case 12:
          case 13:
              summaryPVID = nStartByte;
              summaryPVID = summaryPVID + nByteCounter++;
              break;
          case 3:
          case 4:
          case 5:
          case 8:
              summaryPVID = nStartFloat;
              summaryPVID = summaryPVID + nFloatCounter++;
              break;

          default:
              summaryPVID = defaultIndex;
              break;

        }

        // Written into the reserved slot, so the summary key comes before the field keys even
        // though it is built last.
        objPerFieldDescription.setNPVID(BLonFloat.make(summaryPVID));

        objPerFieldConfigStore.set(stringTable[2]+nReservedIndex,
                            objPerFieldDescription);

    }

   
    /**
     * This method configures scalar data type items of the compiler
     * @param strUnitAddress
     * @param objFacets 
     * @return int - index of the scalar data type, or -1 if none is left
     */
    private final int addScalarConfig(String strUnitAddress, BFacets objFacets) {

        // 255 is kept as the base type when the type facet matches none of the names below.
        int nDatatype = 255;
        // load unit parser
        if ( nvUnitsParser == null ) {
          nvUnitsParser = BUtilityClass.getXMLUnitsParserObject();
    }

        BScalarDataTypeConfiguration objScalarDataTypeDesc =
            new BScalarDataTypeConfiguration();

        if ( nvUnitsParser == null ) {
          nvUnitsParser = BUtilityClass.getXMLUnitsParserObject();

        }

    // Scaling comes from the stringTable[50] facet, defaulting to 1.0, and is parsed back to float
    // when stored.
    String scaling= Float.toString(objFacets.getf(stringTable[50],(float)1.0));
        String strTempFacets  = objFacets.get(stringTable[57]).toString();

        // The checks run in order with later matches overwriting earlier ones; the final check
        // below can still raise the result to 5.
        if (strTempFacets.compareToIgnoreCase(stringTable[47])==0)
            nDatatype = 0;
        if ( strTempFacets.compareToIgnoreCase(stringTable[54]) == 0 ||
             strTempFacets.compareToIgnoreCase(stringTable[44]) == 0 ) {
            nDatatype = 1;
    }
        if ( strTempFacets.compareToIgnoreCase(stringTable[62]) == 0 ||
             strTempFacets.compareToIgnoreCase(stringTable[49]) == 0 ) {
            nDatatype = 2;
        }

        if ( strTempFacets.compareToIgnoreCase(stringTable[45]) == 0 ||
             strTempFacets.compareToIgnoreCase(stringTable[59]) == 0 ||
             strTempFacets.compareToIgnoreCase(stringTable[203]) == 0 ) {
            nDatatype = 4;
        }

        if ( strTempFacets.compareToIgnoreCase(stringTable[48]) == 0 ||
             strTempFacets.compareToIgnoreCase(stringTable[52]) == 0 ||
             strTempFacets.compareToIgnoreCase(stringTable[199]) == 0 ||
             strTempFacets.compareToIgnoreCase(stringTable[206]) == 0 ) {
            nDatatype = 3;
        }

          // Unsigned is decided by whether the facet is present at all, not by its value.
          BObject objUnsignedFacet = objFacets.get(stringTable[195]);
        BObject objScale = objFacets.get(stringTable[207]);
        boolean bUnsigned = false;

        if ( objUnsignedFacet != null ) {
            bUnsigned = true;
        }

        boolean bZeroDecimal = false;

        // A non-zero scale value sets bZeroDecimal; a scale that is not an integer throws
        // NumberFormatException out of this method.
        if ( objScale != null ) {
            int nNumOfDigits = Integer.parseInt(objScale.toString());
            if ( nNumOfDigits != 0 ) {
                bZeroDecimal = true;
            }
        }

        // Base type 5 applies to the stringTable[48] type when unsigned with a non-zero scale, or
        // to the stringTable[205] type in every case.
        if ( ( strTempFacets.compareToIgnoreCase(stringTable[48]) == 0 &&
               bUnsigned == true &&
               bZeroDecimal == true ) ||
               strTempFacets.compareToIgnoreCase(stringTable[205]) == 0 ) {
            nDatatype = 5;
        }

        float nMinPhysVal = Float.MIN_VALUE;
        float nMaxPhysVal = Float.MAX_VALUE;
        float nMinLim = Float.NEGATIVE_INFINITY;
        float nMaxLim = Float.POSITIVE_INFINITY;
        int nNeededUnitIndex = 255;

        // Units of the stringTable[232] category use unit index 255 and skip the unit table; any
        // other category stores its ranges through addUnitConfig.
        if ( nvUnitsParser.getUnitCategory(strUnitAddress).compareToIgnoreCase(stringTable[232]) == 0 )
          nNeededUnitIndex = 255;
        else {

          String strMinPhysValue = objFacets.get(stringTable[233]).toString();
          String strMaxPhysValue = objFacets.get(stringTable[234]).toString();
          String strMinLimit = objFacets.get(stringTable[192]).toString();
          String strMaxLimit = objFacets.get(stringTable[197]).toString();

          // A range value that does not parse falls back to its default, so an entry is still made
          // with that bound.
          try {
            nMinPhysVal = Float.parseFloat(strMinPhysValue);
          }
          catch(NumberFormatException nfe) {
            nMinPhysVal = Float.MIN_VALUE;
          }

          try {
            nMaxPhysVal = Float.parseFloat(strMaxPhysValue);
          }
          catch(NumberFormatException nfe) {
          nMaxPhysVal = Float.MAX_VALUE;
          }

          try {
            nMinLim = Float.parseFloat(strMinLimit);
          }
          catch(NumberFormatException nfe) {
            nMinLim = Float.NEGATIVE_INFINITY;
          }

        try {
          nMaxLim = Float.parseFloat(strMaxLimit);
        }
        catch(NumberFormatException nfe) {
          nMaxLim = Float.POSITIVE_INFINITY;}

          // -1 from the unit table is passed up unchanged, so the caller sees one full-table
          // signal for both tables.
          nNeededUnitIndex = addUnitConfig(nMinPhysVal,nMaxPhysVal,nMinLim,nMaxLim);
          if ( -1 == nNeededUnitIndex ) {
            return -1;
          }
        }

        objScalarDataTypeDesc.setScaling(BLonFloat.make(Float.parseFloat(scaling)));
        objScalarDataTypeDesc.setBasetype(BLonFloat.make(Float.parseFloat(Integer.toString(nDatatype))));
        objScalarDataTypeDesc.setUnits(BLonFloat.make(nNeededUnitIndex));

        // check if the scalardatatype element is already there
        for ( int nLoop1 = nStartScalarIndex; nLoop1 < nScalarIndex; nLoop1++ ) {

          // An existing entry with equal base type, scaling and unit index is reused, returning
          // its key suffix without taking a new slot.
          BScalarDataTypeConfiguration objScalar =
            (BScalarDataTypeConfiguration)
                      objScalarDataTypeConfigStore.get( stringTable[2]+nLoop1 );

          if ( objScalar != null &&
                (objScalar.getBasetype().getFloat() ==
                    objScalarDataTypeDesc.getBasetype().getFloat()) &&
                (objScalar.getScaling().getFloat() ==
                    objScalarDataTypeDesc.getScaling().getFloat()) &&
                (objScalar.getUnits().getFloat() ==
                    objScalarDataTypeDesc.getUnits().getFloat()) ) {

            return nLoop1;
          }
        }

        // Capacity is digitalCount keys from nStartScalarIndex; with start 1 and count 4, a fifth
        // distinct entry returns -1.
        if ( nScalarIndex >= (nStartScalarIndex + digitalCount) ) {
        // no index left to be assigned.
          return -1;
        }

        // Gaps are searched only when more indices were handed out than entries added.
        if ( nScalarIndex > nUsedInScalar ) {

        // reuse an empty position if there is one
          int nMinPos = -1;

          // retrieve empty position.
          for ( int Index= 0; Index < nScalarIndex; Index++ ) {

            // Probes keys 1 through nScalarIndex; the first missing key is filled with add and its
            // suffix returned.
            BScalarDataTypeConfiguration objDatatype =
              (BScalarDataTypeConfiguration)
                objScalarDataTypeConfigStore.
                    get( stringTable[2]+(Index+1));

            if ( objDatatype == null ) {
              nMinPos = Index;
              break;
            }
          }

          if(nMinPos != -1) {
            objScalarDataTypeConfigStore.add( stringTable[2]+(nMinPos+1),
                                objScalarDataTypeDesc );
            nUsedInScalar++;
            return nMinPos + 1;
          }
        }

        // Without a gap the entry is appended at nScalarIndex, and both counters advance.
        objScalarDataTypeConfigStore.set( stringTable[2]+nScalarIndex,
                          objScalarDataTypeDesc );
        nUsedInScalar++;
        nScalarIndex++;
        return nScalarIndex-1;
    }

    /**
     * This method adds unit configurations and saves it in store. previously generated unit is used if it matched with the current one
     * @param float nMinPhysVal
     * @param float nMaxPhysVal
     * @param float nMinLim
     * @param float nMaxLim
     * @return int
     */
    private final int addUnitConfig(float nMinPhysVal,
            float nMaxPhysVal,
            float nMinLim,
            float nMaxLim) {

        // The unit store is taken from this component's stringTable[168] property the first time
        // it is needed.
        if ( objUnitConfigStore == null ) {
          objUnitConfigStore =
            (BUnitConfigurationDescriptionStore)get(stringTable[168]);
        }

        // check if the unit element is already there
        for ( int nLoop2 = nStartUnitIndex; nLoop2 < nUnitConfigIndex; nLoop2++) {

          // A match needs exact float equality on all four bounds; a match returns its key suffix
          // and adds nothing.
          BUnitConfigurationDescription objUnit =
          (BUnitConfigurationDescription)objUnitConfigStore.
                  get( stringTable[2]+nLoop2 );

          if ( objUnit != null &&
                (objUnit.getLow().getFloat() == nMinPhysVal) &&
                (objUnit.getHigh().getFloat() == nMaxPhysVal) &&
                (objUnit.getLowLimit().getFloat() == nMinLim) &&
                (objUnit.getHighLimit().getFloat() == nMaxLim) ) {
            return nLoop2;
          }
        }

        // Capacity is analogCount keys from nStartUnitIndex; when they are used up, -1 is returned
        // and addScalarConfig passes it on.
        if ( nUnitConfigIndex >= ( nStartUnitIndex + analogCount ) ) {

          // no index left to be assigned.
          return -1;
        }

        BUnitConfigurationDescription objUnitDesc =
          new BUnitConfigurationDescription();

        // Each bound passes through a double string and is parsed back to float before it is
        // stored.
        objUnitDesc.setLow(BLonFloat.make(
                  Float.parseFloat(Double.toString(nMinPhysVal))));

        objUnitDesc.setHigh(BLonFloat.make(
                  Float.parseFloat(Double.toString(nMaxPhysVal))));

        objUnitDesc.setLowLimit(BLonFloat.make(
                  Float.parseFloat(Double.toString(nMinLim))));

        objUnitDesc.setHighLimit(BLonFloat.make(
        Float.parseFloat(Double.toString(nMaxLim))));

        // As in addScalarConfig, a gap is searched only when indices handed out exceed entries
        // added.
        if ( nUnitConfigIndex > nUsedInUnit ) {

          int nMinPos = -1;

          // retrieve empty position.
          for ( int Index = 0; Index < nUnitConfigIndex; Index++ ) {

            // Probes keys 1 through nUnitConfigIndex; the first missing one receives the new
            // entry.
            Object objUnitDescription = objUnitConfigStore.
                                        get( stringTable[2]+(Index+1));
            if ( objUnitDescription == null ) {
              nMinPos = Index;
          break;
            }
          }

          if ( nMinPos != -1 ) {

            objUnitConfigStore.add( stringTable[2]+(nMinPos+1), objUnitDesc );
            nUsedInUnit++;
            return nMinPos + 1;
          }
        }

        // Appended at nUnitConfigIndex; the counter then advances and the returned value is the
        // key suffix just used.
        objUnitConfigStore.set( stringTable[2]+nUnitConfigIndex, objUnitDesc );
        nUsedInUnit++;
        nUnitConfigIndex++;
        return nUnitConfigIndex-1;
    }

}
