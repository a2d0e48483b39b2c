/*
 * Builds the controller's database image by turning network-variable fields into configuration
 * records. Each field's property default value is resolved to an IO point, either directly or
 * through an ord resolved in this component's space, and the point's facets give the data type,
 * element count and units. configurePerField picks a point index (PVID) for one field: from the
 * fixed-NV tables, from the NVRAM, byte or float areas, or from the index of a linked source. It
 * also records ord-to-index pairs through putIndex. configureFieldDescriptor fills a field
 * descriptor, and addNvConfiguration appends one descriptor per network variable to the descriptor
 * store. The float, byte, NVRAM, NV, config and alarm counters are shared fields that advance as
 * slots are handed out, so call order decides the numbers assigned.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.ModelIOParser;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BNvUnitsParser;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BXL10NextGenNci;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BXL10NextGenNvi;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BXL10NextGenNvo;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.INetworkVariable;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BIOPointInterface;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BXL10NextGenPointType;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BControlNVRAMStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BFieldDescriptor;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BNvConfigurationDescriptor;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BNvConfigurationDescriptorStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BNvPerFieldConfigurationDescriptor;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BUnitTypeEnum;
import com.honeywell.HoneywellXL10NextGen.library.BIApplication;
import com.honeywell.HoneywellXL10NextGen.simulation.util.BHoneywellUtil;
import java.util.Map;

import javax.baja.control.BNumericPoint;
import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.londata.BLonString;
import javax.baja.naming.BOrd;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BLink;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Knob;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Type;

/**
 * This class forms the database image for XL10
 */
public class BCompilation extends BComponent implements ICompiler
{
    public static final Type TYPE;
    
    int[][] blockConfigs;
    float[] floatValues;
    BLonSpyder lonSpyder;
    BXL10NextGenParser nextGenParser;
    BNvUnitsParser nvUnitsParser;
    ModelIOParser modelIOParser;
    BIApplication application;
    Map indexMap;
    
    /**
     * Base offsets of the float, byte and NVRAM areas and of structured NV data types; every index
     * handed out below is one of these bases plus the matching counter.
     */
    public int nStartFloat;
    public int nStartByte;
    public int nStartNVRAM;
    public int nStructuredFixed;
    
    String snvtName;
    String alarmName;
    
    /**
     * Descriptor store whose entries are keyed by a string prefix plus the running nNvConfigIndex,
     * starting at 0.
     */
    public BNvConfigurationDescriptorStore objNvConfigDescStore;    
    /**
     * Holds last known values for NVRAM slots, keyed by a string prefix plus a 1-based slot
     * number.
     */
    public BControlNVRAMStore objControlNVRAMStore;
    
    /**
     * Running counters; each is post-incremented when a slot is claimed, so the index just
     * assigned is the base plus the counter's value before the increment.
     */
    public int nFloatCounter;
    public int nByteCounter;
    public int nNVRAMCounter;
    public int nNvConfigIndex;
    public int nNvIndex;
    /**
     * Next alarm ID handed to a network variable that has fail detection enabled.
     */
    int alarmCounter;
    public BFixedNvGenerator objNVGenerator;
    BComponent alarmContainer;

    /**
     * Index meaning "no specific slot"; the find*Index lookups below are compared against it to
     * tell a match from no match.
     */
    protected int defaultIndex;
    
    /**
     * Table of message texts, slot names and facet keys, read by position throughout this class.
     */
    private static final String[] stringTable;
    
    /**
     * Configure a network variable
     */
    private final BNvPerFieldConfigurationDescriptor configurePerField( Property prop, String strFieldName, BNvPerFieldConfigurationDescriptor objConfig, INetworkVariable nv )
    {
        BFacets objFacets = BFacets.DEFAULT ;
        
        int nPVIDToAssign = 0;
        
        BNvPerFieldConfigurationDescriptor objPerFieldConfig  = objConfig;
        
        // The default value holds either an ord to the point or the point itself; any other value
        // aborts with an error that includes the NV's name.
        BValue visited = prop.getDefaultValue();
        
        boolean bVisitedIsOrd = visited instanceof BOrd ;
        
        BIOPointInterface point = null;
        if( visited instanceof BOrd )
        {
            // The ord is resolved against this component's space, so it has to lead to a component
            // in the same space.
            point = ( BIOPointInterface ) ( ( BOrd ) visited ).resolve( this.getComponentSpace() ).get();
        }
        else if( visited instanceof BIOPointInterface )
        {
            point = ( BIOPointInterface ) visited;
        }
        else
        {
            throw new LocalizableRuntimeException( TYPE.getModule().getModuleName(), stringTable[185] + ( ( BComponent )nv ).getName() );
        }
        
        // The knob and link checks below work on the numeric-point view of the same object.
        BNumericPoint objNumPoint = ( BNumericPoint )point;
        
        // Start from defaultIndex, so a field that matches none of the branches below keeps that
        // index.
        objPerFieldConfig.setNPVID( BLonFloat.make( this.defaultIndex ) );
        
        // Any exception in this block is printed and swallowed, so the descriptor is still
        // returned with whatever was set before the failure, at least the default PVID.
        try
        {  
            if( point != null )
            {
                objFacets = point.getFacets( false );
                
                final String strCompliedNvName = ( ( BComponent )nv ).getName();
                
                // Fixed NVs take their PVID from the generator's table for the NV name and field
                // name, not from the running counters.
                if( objNVGenerator.isFixedNV( strCompliedNvName ) == true )
                {
                    final String strpvid = this.objNVGenerator.getPVIDForFixedNv( strCompliedNvName, strFieldName );
                    
                    // The generator returns the index as hexadecimal text, so "1A" becomes 26.
                    final int nStaticIdx = Integer.parseInt( strpvid, 16 );
                    
                    objPerFieldConfig.setNPVID( BLonFloat.make( nStaticIdx ) );
                    
                    // Only points bound through an ord are registered in the index map. NCI and
                    // NVI share one suffix, NVO uses another, and any other NV kind registers the
                    // bare ord.
                    if( bVisitedIsOrd )
                    {
                        String strNavOrd = ( (BComponent) point ).getNavOrd().relativizeToSession().toString();
                        
                        if( nv instanceof BXL10NextGenNci || nv instanceof BXL10NextGenNvi ) 
                        {
                            strNavOrd = strNavOrd + stringTable[4];
                        }
                        else if( nv instanceof BXL10NextGenNvo ) 
                        {
                            strNavOrd = strNavOrd + stringTable[248];
                        }
                        
                        putIndex( strNavOrd , nStaticIdx );
                    }
                }
                else
                {
                    // One NV name, compared without regard to case, always gets an NVRAM slot.
                    if( strCompliedNvName.compareToIgnoreCase( stringTable[187] ) == 0 )
                    {
                        // Example: with nStartNVRAM 100 and two NVRAM slots already used, the PVID
                        // is 102, and the store entry is keyed with suffix 3 because the key uses
                        // 1 plus the counter.
                        final int nStaticIdx = this.nStartNVRAM + this.nNVRAMCounter;
                        
                        // The last value below is read from objFacets, the facets fetched earlier
                        // with false; the result of this call is not kept.
                        point.getFacets( true );
                        
                        final String strLastValue = objFacets.get( stringTable[82] ).toString();
                        
                        // Text that BHoneywellUtil reports as invalid becomes DEVICE_INVALID
                        // instead of being parsed as a float.
                        final float fLastValue = BHoneywellUtil.isInvalid( strLastValue ) ? BHoneywellUtil.DEVICE_INVALID : Float.parseFloat( strLastValue );
                        
                        final BLonFloat floatVal = BLonFloat.make( fLastValue );
                        
                        this.objControlNVRAMStore.set( stringTable[26] + (1+this.nNVRAMCounter++), floatVal );
                        
                        objPerFieldConfig.setNPVID( BLonFloat.make( nStaticIdx ) );
                        
                        if( bVisitedIsOrd )
                        {
                            final String strNavOrd = ( (BComponent) point ).getNavOrd().relativizeToSession().toString();
                            
                            putIndex( strNavOrd + stringTable[4] , nStaticIdx );
                        }
                    }
                    else if( bVisitedIsOrd == true )
                    {
                        // An NVI point with knobs gets its own slot only when anyKnobTargeted
                        // reports a used knob; otherwise it keeps the default PVID.
                        if( BXL10NextGenPointType.xl10_nvi == point.getInternalTypeOfObject() && (objNumPoint.getKnobCount() > 0)  )
                        {
                            final Knob[] knobs = objNumPoint.getKnobs();
                            
                            final boolean bKnobUsed = anyKnobTargeted( knobs, objNumPoint );
                            
                            final String strEnumRangeTag = ( (BString ) objFacets.getFacet( stringTable[57] ) ).getString();
                            
                            // The element type is found by looking up the lower-cased type tag
                            // facet in the BLonElementType range.
                            final BLonElementType lonElementType = ( BLonElementType)BLonElementType.na.getRange().get( strEnumRangeTag.toLowerCase() );
                            
                            if( bKnobUsed )
                            {
                                // byte-sized element types go to the byte area, wider numeric types to the float area
                                switch( lonElementType.getOrdinal() )
                                {
                                    
                                // Example: an element type with ordinal 3, nStartFloat 200 and
                                // nFloatCounter 5 gives PVID 205 and leaves the counter at 6. An
                                // ordinal in neither case list leaves nPVIDToAssign at 0, and PVID
                                // 0 is assigned.
                                case 0 :
                                case 1 :
                                case 2 :
                                case 6 :
                                case 7 :
                                case 9 :
                                case 11 :
                                case 12 :
                                case 13 :
                                    nPVIDToAssign = this.nStartByte + this.nByteCounter++;
                                    break;
                                    
                                case 3:
                                case 4:
                                case 5:
                                case 8:
                                    nPVIDToAssign = this.nStartFloat + this.nFloatCounter++;                                    
                                    break;
                                }
                                
                                objPerFieldConfig.setNPVID( BLonFloat.make( nPVIDToAssign ) );
                                
                                final String strNavOrd = objNumPoint.getNavOrd().relativizeToSession().toString();
                                
                                // The input-side suffix is appended so the index map entry matches
                                // the one written for NCI and NVI fields above.
                                putIndex( strNavOrd + stringTable[4] , nPVIDToAssign );
                            }
                        }
                        else if( BXL10NextGenPointType.xl10_nci == point.getInternalTypeOfObject()  )
                        {
                            // An NCI point with a targeted knob gets an NVRAM slot, and its last
                            // value is saved in the same way as the named NV above.
                            if( ( objNumPoint.getKnobCount() > 0 ) && this.anyKnobTargeted( objNumPoint.getKnobs(), objNumPoint ) )
                            {
                                final int nNvramPVID = this.nStartNVRAM + this.nNVRAMCounter;
                                
                                point.getFacets( true );
                                
                                final String strLastValue = objFacets.get( stringTable[82] ).toString();
                                
                                final float fLastValue = BHoneywellUtil.isInvalid( strLastValue ) ? BHoneywellUtil.DEVICE_INVALID : Float.parseFloat( strLastValue );
                                
                                final BLonFloat floatVal = BLonFloat.make( fLastValue );
                                
                                this.objControlNVRAMStore.set( stringTable[26] + (1+this.nNVRAMCounter++), floatVal );
                                
                                objPerFieldConfig.setNPVID( BLonFloat.make( nNvramPVID ) );
                                
                                final String strNavOrd = objNumPoint.getNavOrd().relativizeToSession().toString();
                                                               
                                putIndex( strNavOrd + stringTable[4] , nNvramPVID );
                            }
                        }
                        // nvo
                        else if( BXL10NextGenPointType.xl10_nvo == point.getInternalTypeOfObject()  )
                        {
                            // An NVO point is matched to the index of whatever feeds it, looked up
                            // only when it has links and anyLinkSourced reports one in use.
                            if( objNumPoint.getLinks().length > 0 )
                            {  
                                BNumericPoint pt = null;
                                
                                final BLink[] links = objNumPoint.getLinks();
                                
                                final boolean bLinkUsed = anyLinkSourced( links, objNumPoint );
                                
                                pt = objNumPoint;
                                
                                if( bLinkUsed )
                                {
                                    int nPVID;
                                    
                                    // The lookups run in a fixed order: source block, analog
                                    // input, digital input, network variable, wall module,
                                    // scheduler. All of them use the same slot, and the first
                                    // result that differs from defaultIndex wins. If none differ,
                                    // the PVID stays at the default.
                                    if( this.defaultIndex != ( nPVID = this.findSourceIndex( pt, pt.getSlot( stringTable[37] ) ) ) )
                                    {
                                        objPerFieldConfig.setNPVID( BLonFloat.make( nPVID ) );
                                    }
                                    else if( this.defaultIndex != ( nPVID = this.findAnalogInputIndex( pt, pt.getSlot( stringTable[37] ) ) ) )
                                    {
                                        objPerFieldConfig.setNPVID( BLonFloat.make( nPVID ) );
                                    }
                                    else if( this.defaultIndex != ( nPVID = this.findDigitalInputIndex( pt, pt.getSlot( stringTable[37] ) ) ) )
                                    {
                                        objPerFieldConfig.setNPVID( BLonFloat.make( nPVID ) );
                                    }
                                    else if( this.defaultIndex != ( nPVID = this.findNetworkVariableIndex( pt, pt.getSlot( stringTable[37] ) ) ) )
                                    {
                                        objPerFieldConfig.setNPVID( BLonFloat.make( nPVID ) );
                                    }
                                    else if( this.defaultIndex != ( nPVID = this.findWallModuleIndex( pt, pt.getSlot( stringTable[37] ) ) ) )
                                    {
                                        objPerFieldConfig.setNPVID( BLonFloat.make( nPVID ) );
                                    }
                                    else if( this.defaultIndex != ( nPVID = this.findSchedulerIndex( pt, pt.getSlot( stringTable[37] ) ) ) )
                                    {
                                        objPerFieldConfig.setNPVID( BLonFloat.make( nPVID ) );
                                    }                                    
                                }
                            }
                        }
                    }
                    
                }
                
                // The data type comes from the qualified unit category facet through
                // addScalarConfig, where -1 means no type was found. The exception thrown then is
                // caught by this method's handler, so the descriptor is returned without a data
                // type.
                final String strQualifiedCategoryName =  objFacets.get( stringTable[66] ).toString();
                
                final int dataType = this.addScalarConfig( strQualifiedCategoryName , objFacets );
                
                if( -1 == dataType )
                {
                    throw new LocalizableRuntimeException( TYPE.getModule().getModuleName(), 
                            stringTable[53] );
                }
                objPerFieldConfig.setIDataType( BLonFloat.make( dataType ) );
                
                // For NVO points the units facet text is parsed as a float and stored, but only
                // when the descriptor has that slot.
                if( BXL10NextGenPointType.xl10_nvo == point.getInternalTypeOfObject() )
                {
                    final BString strUnit = (BString)objFacets.get( stringTable[246] );
                    
                    if( objPerFieldConfig.get( stringTable[247] ) != null  )
                    {
                        objPerFieldConfig.set( stringTable[247], BLonFloat.make( Float.parseFloat( strUnit.toString() ) ) );
                    }
                }
                
                // The units slot gets the ordinal of the unit type named by the category's display
                // name. The units parser is created on first use and kept for later calls.
                if( objPerFieldConfig.get( stringTable[77] ) != null )
                {
                    if( this.nvUnitsParser == null )
                    {
                        this.nvUnitsParser = BUtilityClass.getXMLUnitsParserObject();
                    }
                    
                    final BUnitTypeEnum unit = BUnitTypeEnum.make( this.nvUnitsParser.getUnitCategoryDisplayName( strQualifiedCategoryName ) );
                    
                    BUtilityClass.LOG.trace( stringTable[235] + unit.getOrdinal() );
                    
                    objPerFieldConfig.set( stringTable[77], BLonFloat.make( unit.getOrdinal() ) );
                }
            }
        }
        catch( Exception e )
        {
            e.printStackTrace();
        }
        
        return objPerFieldConfig;
    }
    
    /**
     * Configure a network variable field descriptor
     */
    private final BFieldDescriptor configureFieldDescriptor( Property prop, BFieldDescriptor objFieldDesc, boolean bIsLast, int nNvConfigIndex )
    {
        BFacets objFacets = BFacets.DEFAULT;
        
        BValue visited = prop.getDefaultValue();
        
        boolean bVisitedIsOrd = visited instanceof BOrd;
        
        BIOPointInterface point = null;
        if( visited instanceof BOrd )
        {
            point = ( BIOPointInterface )  ( (BOrd) visited ).resolve( this.getComponentSpace() ).get();
        }
        else if( visited instanceof BIOPointInterface )
        {
            point = ( BIOPointInterface ) visited;
        }
        else
        {
            // Same rule as in configurePerField: the default value must be an ord or a point,
            // otherwise the build stops with an error.
            throw new LocalizableRuntimeException( TYPE.getModule().getModuleName(), stringTable[70]);
        }
        
        // check if the field is of the same type as a previous field
        for( int i = 0; i < (this.nNvConfigIndex - 1); i++ )
        {
            final BNvConfigurationDescriptor objNvc = (BNvConfigurationDescriptor)this.objNvConfigDescStore.get( stringTable[2] + i );
            final int datatype = objNvc.getIDataType().getIntValue();
            if( datatype == nNvConfigIndex )
                return null;
        }
        
        
        // Unlike configurePerField, exceptions here are printed and then rethrown, with checked
        // ones wrapped in RuntimeException, so a bad field stops the caller.
        try
        {
            
            if( point != null )
            {
                // Here getFacets(true) is the result actually used for the type, element count and
                // array length.
                objFacets = point.getFacets( true );
                
                final String strQualifiedCategoryName =  objFacets.get( stringTable[66] ).toString();
                
                final int dataType = this.addScalarConfig( strQualifiedCategoryName , objFacets );
                
                if( -1 == dataType )
                {
                    throw new LocalizableRuntimeException( TYPE.getModule().getModuleName(), 
                            stringTable[53] );
                }
                objFieldDesc.setDataType( BLonFloat.make( dataType ) );
                
                // A field holds one element unless its type tag marks it as an array.
                int numElements = 1;
                
                final String strId = objFacets.get( stringTable[57] ).toString();
                
                final BObject enumType = objFacets.get( stringTable[195] );
                                
                // For the listed type tags (the first only when an enum-type facet is present),
                // the element count comes from the maximum array length facet. A length of 0 is
                // raised to 1, so "8" gives 8 and "0" gives 1.
                if( ( strId.compareToIgnoreCase( stringTable[48] ) == 0 && enumType != null  )|| 
                        strId.compareToIgnoreCase( stringTable[205] ) == 0                    ||
                        strId.compareToIgnoreCase( stringTable[45] ) == 0                   ||
                        strId.compareToIgnoreCase( stringTable[196] ) == 0)
                {
                    final String strMaxArryLength = (objFacets.get( stringTable[207] )).toString();
                
                    final int nlength = Integer.parseInt( strMaxArryLength );
                    
                    numElements = ( nlength != 0 ) ? nlength : 1;
                }
                
                objFieldDesc.setNumElements( BLonFloat.make( numElements ) );

                
                // The last flag is 1.0 on the final field of the NV and 0.0 on every other field,
                // marking where the field list ends.
                if( bIsLast )
                {
                    objFieldDesc.setLast( BLonFloat.make( 1.0F ) ); 
                }
                else
                {
                    objFieldDesc.setLast( BLonFloat.make( 0.0F ) );
                }
            }
        }
        catch( Exception e )
        {
            e.printStackTrace();
            throw ( e instanceof RuntimeException ) ? ( RuntimeException ) e : new RuntimeException( e );
        }
        
        return objFieldDesc;
    }
    /**
     * Add a new Nv configuration to XL10 database.
     */
    private final void addNvConfiguration( INetworkVariable nv )
    {
        int nIndex = 0;
        
        final BNvConfigurationDescriptor objDesc = new BNvConfigurationDescriptor( this.application );
        
        // Reads the NV's fields; props[0] is used below when at most one structure is found, so
        // the NV needs at least one field there.
        final Property props[] = nv.getFields();
        
        this.snvtName = nv.getSnvtName();
        
        int countStructures = 0;
        
        // Counts the inputs and outputs whose type name matches either of two type names, ignoring
        // case.
        final BComponent[] objList = this.application.getListOfInputsAndOutputs();
        
        for( int i = 0; i < objList.length; i++ )
        {
            if( objList[i].getType().getTypeName().compareToIgnoreCase( stringTable[68] ) == 0 ||
                    objList[i].getType().getTypeName().compareToIgnoreCase( stringTable[67] ) == 0 
                )
            {
                countStructures++ ;
            }
        }
        
        // With zero or one such entry, the NV's data type is the scalar type of its first field's
        // point. With more, the NV gets a structured index instead.
        if( countStructures == 0 || 1 == countStructures )
        {
            BValue visited = props[0].getDefaultValue();
            
            boolean bVisitedIsOrd = visited instanceof BOrd;
            
            BIOPointInterface point = null;
            if( visited instanceof BOrd )
            {
                point = ( BIOPointInterface )  ( (BOrd) visited ).resolve( this.getComponentSpace() ).get();
            }
            else if( visited instanceof BIOPointInterface )
            {
                point = ( BIOPointInterface ) visited;
            }
            else
            {
                throw new LocalizableRuntimeException( TYPE.getModule().getModuleName(), stringTable[70]);
            }
            
            final BFacets objFacets = point.getFacets( true );
            
            final String strQualifiedCategoryName =  objFacets.get( stringTable[66] ).toString();
            
            nIndex = this.addScalarConfig( strQualifiedCategoryName , objFacets );
        }
        else
        {
            // Example: nStructuredFixed 50 and nNvIndex 2 give data type 52 and leave nNvIndex at
            // 3.
            nIndex = this.nStructuredFixed + this.nNvIndex++;
        }
        
        objDesc.setIDataType( BLonFloat.make( nIndex ) );
        
        // The NV is cast to the NVI type here to read fail detection. When it is on, the NV takes
        // the next alarm ID, and a status numeric holding that ID is added to the alarm container
        // under the current alarmName.
        if( ( ( BXL10NextGenNvi )nv ).getBFailDetect().getBoolean() == true )
        {
            objDesc.setFDEnable( BLonFloat.make( 1.0F ) );
            objDesc.setAlarmID( BLonFloat.make( this.alarmCounter++ ) );
            final BStatusNumeric objalarm = new BStatusNumeric( objDesc.getAlarmID().getInt(), BStatus.DEFAULT );
            this.alarmContainer.add( this.alarmName, objalarm );
        }
        else
            objDesc.setFDEnable( BLonFloat.make( 0.0F ) );
        
        // The remaining descriptor flags are set to the same constant values for every NV.
        objDesc.setManualModeWrite( BLonFloat.make( 1.0F ) );
        objDesc.setGPUEnable( BLonFloat.DEFAULT );
        objDesc.setToSnapShot( BLonFloat.make( 0.0F ) );
        objDesc.setDebugSnapShot( BLonFloat.DEFAULT );
        objDesc.setInitToInvalid( BLonFloat.make( 1.0F ) );
        objDesc.setHowManyToOne( BLonFloat.make( 0.0F ) );
       
        // The alarm name slot is written only when the descriptor type has that slot.
        if ( objDesc.get( stringTable[69] ) != null )
        {
            objDesc.set( stringTable[69], BLonString.make( this.alarmName ) );
        }


        // The descriptor is stored under the current config index before the counter advances, so
        // descriptors are numbered 0, 1, 2 in call order. These are the keys that
        // configureFieldDescriptor's duplicate check reads back.
        this.objNvConfigDescStore.set( stringTable[2] + this.nNvConfigIndex++, objDesc );
    }

}
