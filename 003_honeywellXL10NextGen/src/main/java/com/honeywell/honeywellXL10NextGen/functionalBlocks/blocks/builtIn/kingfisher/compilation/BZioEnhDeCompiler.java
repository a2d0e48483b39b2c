/*
 * Turns the tables stored in a controller application file back into editable configuration
 * objects: home screen update rates, the category and parameter tree with limits, enumerations,
 * calibrations and I/O slots, and the password settings. The entry method reads sections four and
 * five out of the file vector and caches their stores in fields. It then runs the base class pass
 * and finally builds the password config. The overrides addHomeScreen and addCategoryAndParameter
 * read those cached stores together with inherited tables (labels, limits, send table) and write
 * into the inherited kfConfig. Each parameter's PVID range decides its type, its extra slots, the
 * wall module slot kind and the in/out map entries that are recorded.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.compilation;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BCategoryDetailsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BCategoryParameterConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BHomeScreenDetailsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BParamDetailsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BPasswordConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BCategory;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BCategoryStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BEnumeration;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BEnumerationLabel;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BEnumerationLabelStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BEnumerationStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BHSOptionsStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BHomeScreenTimeOut;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BHomeScreenTimeOutTableStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BKFFileSectionFiveStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BKFFileSectionFourStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BKFFileSectionOneStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BKFLabelStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BKFLable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BLimits;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BMiddleAlphaNumericAlertLabelStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BPVIDSendTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BParameter;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BParameterStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BSensorCalibration;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BToolConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BTopAlphaNumericAlertLabel;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BTopAlphaNumericAlertLabelStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BWMConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BWMSetPoints;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BWMSetPointsStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui.BEnumParameterTypeDrpDown;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.xl10Controller.upload.BUpload;

import java.util.Iterator;
import java.util.Map;

import javax.baja.data.BIDataValue;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.BVector;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BBitSet;

/**
 * Decompiles the KF binary file sections of ZIO applications
 * into configuration data.
 */
public class BZioEnhDeCompiler
  extends BKFDeCompilation
{

  /**
   * Section stores taken from the file vector by name at the start of each run; resetState clears
   * both.
   */
  protected BKFFileSectionFourStore fileSection4;
  protected BKFFileSectionFiveStore fileSection5;

  /**
   * Cached section-four and section-five stores that addEnumeration, addHomeScreen and
   * applyPasswordConfig read, so the parse methods must have filled them before those methods run.
   */
  protected BEnumerationStore objEnumStore;
  protected BEnumerationLabelStore objEnumLabelStore;
  protected BHomeScreenTimeOutTableStore objHomeScreenTimeOutTableStore;
  protected BTopAlphaNumericAlertLabelStore objTopAlphaNumericAlertLabelStore;
  protected BMiddleAlphaNumericAlertLabelStore objMiddleAlphaNumericLabelStore;

  /**
   * When true, addCategoryAndParameter stops one row earlier, leaving the last category row of the
   * table unprocessed; resetState sets it back to false.
   */
  protected boolean		bScheduleCategPresent;

  /**
   * Slot names built once at class load, each by passing through prepare and then decode; index 0
   * serves as the row-name prefix for most stores, and the other indices name individual slots or
   * separators.
   */
  private static final String[] slotNames = {
      decode( prepare( "" ) ), decode( prepare( "" ) ), decode( prepare( "" ) ),
      decode( prepare( "" ) ), decode( prepare( "" ) ), decode( prepare( "" ) ),
      decode( prepare( "" ) ), decode( prepare( "" ) ), decode( prepare( "" ) ),
      decode( prepare( "" ) ), decode( prepare( "" ) ),
      decode( prepare( "" ) ), decode( prepare( "" ) ), decode( prepare( "" ) ),
      decode( prepare( "" ) ), decode( prepare( "" ) ),
      decode( prepare( "" ) ), decode( prepare( "" ) ) };

  /**
   * Runtime type registered for this class, which getType returns so the framework can identify
   * instances.
   */
  public static final Type TYPE = Sys.loadType( BZioEnhDeCompiler.class );

  @Override
public Type getType()
  {
    return TYPE;
  }

  @Override
public void fullDeCompile( BVector vbFile, BIApplication app, Map inputMap,Map outputMap,
      Map inoutMap, Map pvidIndexMap, int index )
  {

    // Section stores are looked up by slot name, and the cast assumes the vector holds those exact
    // store types.
    fileSection4    = (BKFFileSectionFourStore) vbFile.get(slotNames[14]);
    fileSection5    = (BKFFileSectionFiveStore) vbFile.get(slotNames[15]);
    // The cached stores are filled before the base pass runs, so any override it calls can read
    // them.
    parseFileFourData(fileSection4);
    parseFileFiveData( fileSection5 );
    
    // The password config is built only after the base pass, because it reads sectionOneStore and
    // the section-five label store set up above.
    super.fullDeCompile( vbFile, app, inputMap, outputMap, inoutMap, pvidIndexMap, index);
    applyPasswordConfig( (BToolConfig)sectionOneStore.getToolConfig() );
  }

  @Override
protected void addHomeScreen( BKFFileSectionOneStore sectionOne,
                                BWMConfig wmConfig )
  {
    // The base class builds the home screen entries first; the loop below assumes that each row i
    // already has a config under slotNames[13] followed by i.
    super.addHomeScreen( sectionOne, wmConfig );

    // set the home screen  update rate.
    BHSOptionsStore hsos = (BHSOptionsStore) sectionOne.getHSOptionsTable();

    // Each home screen row i is paired with timeout row i of section four, so both tables must
    // hold at least getLengthCounter() rows.
    for ( int i = 0; i < hsos.getLengthCounter(); i++)
    {
      BHomeScreenDetailsConfig objHomeScreenDetailsConfig =
                  (BHomeScreenDetailsConfig) getObjKFConfig().getHomeScreenConfig().
                    get(slotNames[13] +i);
      float hstimeOut = ((BHomeScreenTimeOut)objHomeScreenTimeOutTableStore.get(
                          slotNames[0] +i)).getTimeOutValue();

      // The rate is the timeout scaled by 0.094 and rounded to the nearest int, for example 100
      // becomes 9.4 and then 9, and 250 becomes 23.5 and then 24.
      objHomeScreenDetailsConfig.setHomeScreenUpdateRate(Math.round(hstimeOut*0.094f));

    }
  }

  /**
   * Caches the enumeration definitions, the enumeration labels and the home screen timeouts so
   * that later methods can look up rows by index.
   */
  protected void parseFileFourData( BKFFileSectionFourStore fileFour )
  {
    objEnumStore = (BEnumerationStore) fileFour.getEnumerationStore();
    objEnumLabelStore = (BEnumerationLabelStore)fileFour.getEnumerationLabelStore();
    objHomeScreenTimeOutTableStore =
      (BHomeScreenTimeOutTableStore)fileFour.getHomeScreenTimeOutTableStore();
    
  }
  /**
   * Caches the top and middle alert label stores; applyPasswordConfig reads the password label
   * from the top store.
   */
  protected void parseFileFiveData( BKFFileSectionFiveStore fileFive )
  {
    objTopAlphaNumericAlertLabelStore =
      (BTopAlphaNumericAlertLabelStore)fileFive.getTopAlphaNumericAlertLabelStore();
    objMiddleAlphaNumericLabelStore =
      (BMiddleAlphaNumericAlertLabelStore)fileFive.getMiddleAlphaNumericAlertLabelStore();
  }

  /**
   * This method fills the Category and Parameter part of the config file
   * @param sectionOne
   * @param wmSetPts
   * @param sCalibration
   * @param wmConfig
   * @param j index of the next set point
   * @return int
   */
  @Override
protected int addCategoryAndParameter( BKFFileSectionOneStore sectionOne,
                                         BWMSetPointsStore wmSetPts,
                                         BSensorCalibration sCalibration,
                                         BWMConfig wmConfig,
                                         int j )
  {

    // Walks each category in table order and builds a category config holding one parameter config
    // per parameter. The parameter's PVID range picks its type and slots, and out, in or in-out
    // slots are created on the wall module. j counts the set points consumed so far and is
    // returned, so the caller continues from the next set point.
    BCategoryStore categoryStore =
        (BCategoryStore) sectionOne.getCategoryTable();
    int noOfCategories = categoryStore.getLengthCounter();

    // With no category rows, no category config is stored and the set point index is returned
    // unchanged.
    if ( noOfCategories == 0 )
    {
      return j;
    }

    BParameterStore parameterStore =
        (BParameterStore) sectionOne.getParameterTable();
    BToolConfig toolConfig = (BToolConfig)sectionOne.getToolConfig();

    BCategory category;
    String strCategoryName;
    int categoryLabelIndex;
    BCategoryParameterConfig catParaConfig = null;
    BParameter param;

    String strParamName;
    int noOfParams;
    BParamDetailsConfig objParamDetailConfig;
    BCategoryDetailsConfig objCategoryDetaitsConfig;
    int pvid;
    int viewableCount = 0;

    // The schedule and unused categories are dropped by shortening the loop, so they are the
    // trailing rows that get skipped; if both flags are set, the last two rows are left out.
    if( bScheduleCategPresent )
    {
      noOfCategories--;
    }
    if( hasUnusedCategory )
    {
      noOfCategories--;
    }
    for ( int categoryInd = 0;
            categoryInd < noOfCategories; categoryInd++ )
    {
      // The container is created on the first pass only; if the decrements leave zero categories,
      // the loop never runs and null is stored at the end.
      if ( categoryInd == 0 )
      {
        catParaConfig = new BCategoryParameterConfig();
      }

      // The category name comes from the inherited label table through the category's label index
      // and is escaped before use as a slot name.
      category = (BCategory) categoryStore.get(
          slotNames[0] + categoryInd);
      BKFLable label = ( BKFLable ) this.labelStore.get(
          slotNames[0] +
          (int) category.getLabelIndex() );
      strCategoryName = label.getLabelName().toString();
      noOfParams = (int) category.getNoOfParameters();
      objCategoryDetaitsConfig = new BCategoryDetailsConfig();
      objCategoryDetaitsConfig.setCategoryName( strCategoryName );
      catParaConfig.add( SlotPath.escape( strCategoryName ),
          objCategoryDetaitsConfig );
      // index of the first parameter of this category in the parameter table
      int iparamIndexForInout = 0;
      if( categoryInd > 0 )
      {
        // accumulatedParamCounts holds running totals of parameters per category; for example,
        // counts 3 and 4 give totals [3, 7], so category 1 starts at parameter row 3.
        iparamIndexForInout = accumulatedParamCounts[ categoryInd -1 ];
      }

      // Parameters of a category are stored contiguously in the flat parameter table, starting at
      // iparamIndexForInout.
      for ( int index = 0; index < noOfParams; index++ )
      {
        param = (BParameter) parameterStore.get(
            slotNames[0] + ( index +	iparamIndexForInout));

        strParamName = ((BKFLable)this.labelStore.get(
            slotNames[0] +
            (int) param.getLabelIndex())).getLabelName().toString();
        // The feature bitset is computed from the raw parameter row and copied onto the new
        // config.
        BBitSet visiblefeatures = getParameterBitSet( param );

        int paraType = 0;//Default

        objParamDetailConfig = new BParamDetailsConfig();

        objCategoryDetaitsConfig.add(
             SlotPath.escape( strParamName ),
             objParamDetailConfig );

        objParamDetailConfig.setParameterName( strParamName );
        objParamDetailConfig.setParameterBitset( visiblefeatures );
        // The inherited flag is cleared for every parameter, because the send table scan and the
        // colon check set it only when this parameter is a time value.
        timeParameter = false;

        pvid = (int)param.getPVID();
        // The raw PVID is always stored, and its range then selects which of the branches below
        // apply.
        objParamDetailConfig.add( slotNames[12],
                        BInteger.make( pvid ));

        // PVIDs from 0x3000 upward carry either limits or an enumeration; the range checks further
        // down then add type-specific data.
        if( pvid >= 0x3000 ) //PVID which will have enumerations
        {
          // A zero enumeration flag means the limit index points into the limits table; otherwise
          // it is used as an enumeration index.
          float fEnum = param.getEnumeration();
          if( fEnum == 0.0f ) //Enum not used
          {
            BLimits paramLimits = (BLimits)limitsStore.get(
                slotNames[0] +
                (int) param.getLimitIndex() );
            // A limit may be a fixed number or a reference to another parameter by PVID; a
            // referenced limit stays null unless branchFlag is nonzero, and the search below
            // replaces it with a name.
            boolean pvidLimitPending = false;
            boolean plowLimit = paramLimits.isLowLimitPvid();
            BIDataValue lowLimit = null;
            boolean phighLimit = paramLimits.isHighLimitPvid();
            BIDataValue highLimit = null;
            int lowLimitPvidRef = -1;
            int highLimitPvidRef = -1;
            if ( plowLimit )
            {
              lowLimitPvidRef = paramLimits.getLowLimitPvidRef();
              pvidLimitPending = true;
              if ( BBasicKFCompiler.branchFlag != 0 )
              {
                lowLimit = BFloat.make( paramLimits.getLowLimit() );
              }
            }
            else
            {
              lowLimit = BFloat.make( paramLimits.getLowLimit() );
            }
            if ( phighLimit )
            {
              highLimitPvidRef = paramLimits.getHighLimitPvidRef();
              pvidLimitPending = true;
              if ( BBasicKFCompiler.branchFlag != 0 )
              {
                highLimit = BFloat.make( paramLimits.getHighLimit() );
              }
            }
            else
            {
              highLimit = BFloat.make( paramLimits.getHighLimit() );
            }
            // limits given by another parameter are named "category.parameter"
            if ( pvidLimitPending )
            {
              // The whole parameter table is scanned, not only this category, to find the
              // parameters whose PVIDs are referenced.
              String strCategoryLabelName = null;
              BParameterStore parameters1 = (BParameterStore)
                sectionOne.getParameterTable();
              int i = parameters1.getLengthCounter();
              for ( int j1 = 0; j1 < i; j1++ )
              {
                BParameter limitParam = (BParameter) parameters1.get(
                    slotNames[0] +
                    j1 );
                strCategoryLabelName = null;
                if ( highLimitPvidRef == (int)limitParam.getPVID() || lowLimitPvidRef == (int)
                  limitParam.getPVID() )
                {
                  int ii = 0;
                  // The owning category of row j1 is found from running parameter totals; for
                  // example, with counts 3 and 4, row j1 = 5 gives ii = 3, which is below 6, and
                  // then ii = 7, which is at least 6, so category 1 is chosen.
                  for ( int jj = 0; jj < noOfCategories; jj++ )
                  {
                    category = (BCategory) categoryStore.get(
                        slotNames[0] +
                        jj );
                    ii += (int)category.getNoOfParameters();
                    if ( ii >= j1 + 1 )
                    {
                      categoryLabelIndex = (int)category.getLabelIndex();
                      strCategoryLabelName = ((BKFLable)((BKFLabelStore)sectionOne.getLabelTable()).get(
                          slotNames[0] + categoryLabelIndex)).getLabelName();
                      break;
                    }
                  }

                  // The reference becomes the text "categoryName.parameterName" built from the
                  // section-one label table.
                  strCategoryLabelName = strCategoryLabelName + '.';
                  int paraIndex = (int)limitParam.getLabelIndex();
                  strCategoryLabelName = strCategoryLabelName +
                      ((BKFLable)((BKFLabelStore)sectionOne.getLabelTable()).get(slotNames[0] + paraIndex)).
                      getLabelName();
                }
                // One row can satisfy both references, in which case both limits get the same
                // name.
                if ( highLimitPvidRef == (int)limitParam.getPVID() )
                {
                  highLimit = BString.make( strCategoryLabelName );
                  phighLimit = false;
                }
                if ( lowLimitPvidRef == (int)limitParam.getPVID() )
                {
                  lowLimit = BString.make( strCategoryLabelName );
                  plowLimit = false;
                }
                // Each flag is false either from the start (fixed limit) or once its reference has
                // been resolved, so the scan stops as soon as nothing is pending.
                if ( !phighLimit && !plowLimit )
                {
                  break;
                }
              }

            }
            // The step size is truncated toward zero when stored as an integer, so 2.7 becomes 2.
            float parameterStepSize = paramLimits.getStepSize();
            objParamDetailConfig.add(
               slotNames[7],
                (BValue)lowLimit);
            objParamDetailConfig.add(
               slotNames[11],
                (BValue)highLimit);
           objParamDetailConfig.add(
               slotNames[5],
                BInteger.make((int)parameterStepSize));

            // When branchFlag is nonzero, an enumeration is added even for limit-based parameters,
            // using the limit index as the enumeration row.
            if (BBasicKFCompiler.branchFlag != 0)
            {
              addEnumeration( objParamDetailConfig, (int)param.getLimitIndex());
            }
          }
          else
          {
            addEnumeration( objParamDetailConfig, (int)param.getLimitIndex());
          }
          // PVIDs from 0x6000 upward are checked against the send table to see whether they map to
          // a remote time value; otherwise they become in-out parameters.
          if ( pvid >= 0x6000 )
          {
            //We need to use appropriate remote PVID for the category parameters
            int sendTableIndex = 0;
            // The scan continues past local PVID matches whose remote PVID is not one of the five
            // time values and stops at the first time value match.
            while ( true )
            {
              if ( sendTableIndex >= sendTableStore.getLengthCounter())
              {
                break;
              }
              BPVIDSendTable sendTable = (BPVIDSendTable) (sendTableStore.get(
                  slotNames[0] + sendTableIndex));

              if ( pvid == sendTable.getLocalPVID())
              {
                 // Remote PVIDs 49152 to 49156 map to codes 5, 4, 3, 1 and 2 under slotNames[10];
                 // for example, 49155 stores 1.
                 switch ( (int)sendTable.getRemotePVID() )
                 {
                 case 49156:

                   timeParameter = true;
                   objParamDetailConfig.add(
                      slotNames[10],
                       BInteger.make(2));
                   break;

                 case 49155:
                   timeParameter = true;
                   objParamDetailConfig.add(
                      slotNames[10],
                       BInteger.make(1));
                   break;

                 case 49154:
                   timeParameter = true;
                   objParamDetailConfig.add(
                      slotNames[10],
                       BInteger.make(3));
                   break;

                 case 49153:
                   timeParameter = true;
                   objParamDetailConfig.add(
                      slotNames[10],
                       BInteger.make(4));
                   break;

                 case 49152:
                   timeParameter = true;
                   objParamDetailConfig.add(
                      slotNames[10],
                       BInteger.make(5));
                   break;
                 }
                 // A time match makes the parameter type 7 with slotNames[8] set to true, and
                 // breaks out of the send table scan.
                 if( timeParameter )
                 {
                   paraType = 7;
                   objParamDetailConfig.setParameterType(
                     BEnumParameterTypeDrpDown.make(paraType));
                   objParamDetailConfig.add(
                      slotNames[8],
                       BBoolean.make(true));
                   break;
                 }

              }

              sendTableIndex++;
            }
            //The input/output naming should be associated with the
            // input/output for that remote PVID
            if ( !timeParameter )
            {
              // Non-time parameters in this range become type 2, with an invalid flag under
              // slotNames[9] taken from the parameter row.
              paraType = 2;
              objParamDetailConfig.setParameterType(
                BEnumParameterTypeDrpDown.make(paraType));

              setNoOfDecimals( param, objParamDetailConfig );

              //Invalid
              if( 1.0f == param.getEnableInvalid())
              {
                objParamDetailConfig.add(
                   slotNames[9],
                    BBoolean.make(true));
                if ( BBasicKFCompiler.branchFlag != 0 )
                {
                  objParamDetailConfig.add(
                     slotNames[9],
                      BBoolean.make(false));
                }

              }else
              {
                objParamDetailConfig.add(
                   slotNames[9],
                    BBoolean.make(false));
              }

              // The in-out slot name generated on the wall module keys every map entry below, so
              // the maps point at this block's new slot.
              String slotName = wallModule.generateKFInOutSlot(
                objParamDetailConfig);

              // A local PVID may appear in several send table rows, and each remote PVID listed
              // for it gets its own in-out map entry.
              Iterator remotePVIDItr = getRemotePVIDFromSendTable( sendTableStore, pvid ).iterator();

              while( remotePVIDItr.hasNext() )
              {
                int remotePVID =  ( ( Integer ) remotePVIDItr.next() ).intValue();
                BUpload.updateInOutMap( inOutMap, remotePVID, BUpload.createInOutMapKey( blockName, slotName ) );
              }
              
              // The input map is updated only when this PVID was recorded in inputPvidMap.
              if( inputPvidMap.containsKey( new Integer( pvid ) ) )
              {
                BUpload.updateInputMap( inputMap,
                                        ( Integer )inputPvidMap.get( new Integer( pvid ) ),
                                        BUpload.createInMapValue( blockName, slotName ) );
              }
            }
          }
          // The range 0x4000 to 0x5FFF is type 6; only PVIDs 0x4000, 0x4001 and 0x4002 also get a
          // calibration value under slotNames[4] and a code 0, 1 or 2 under slotNames[3].
          if( pvid >= 0x4000 && pvid < 0x6000)
          {
            paraType = 6;
            switch (pvid)
            {
            case 0x4001:
              objParamDetailConfig.add(
                  slotNames[4], BFloat.make( sCalibration.getHumidityCalibration() ) );
              objParamDetailConfig.add(
                  slotNames[3], BInteger.make( 1 ) );
              break;
            case 0x4002:
              objParamDetailConfig.add(
                  slotNames[4], BFloat.make( sCalibration.getCo2Calibration() ) );
              objParamDetailConfig.add(
                  slotNames[3], BInteger.make( 2 ) );
              break;
            case 0x4000:
                objParamDetailConfig.add(
                    slotNames[4], BFloat.make( sCalibration.getTempCalibration() ) );
                objParamDetailConfig.add(
                    slotNames[3], BInteger.make( 0 ) );
              break;
            }

            objParamDetailConfig.setParameterType( BEnumParameterTypeDrpDown.make( paraType ) );

            setNoOfDecimals( param, objParamDetailConfig );
          }

          // The range 0x3000 to 0x3FFF is type 1, and each such parameter takes the next wall
          // module set point in order.
          if (( pvid >= 0x3000 ) && ( pvid < 0x4000 ) )
          {
            paraType = 1;
            objParamDetailConfig.setParameterType( BEnumParameterTypeDrpDown.make( paraType ) );

            setNoOfDecimals( param, objParamDetailConfig );
            BWMSetPoints wmSetPoints;
            // Set point rows are used in the same order as these parameters appear across all
            // categories, which is why j is carried in and returned.
            wmSetPoints = (BWMSetPoints) wmSetPts.get(
            slotNames[0] + j );
            float fSetPtValue = wmSetPoints.getValue();
            objParamDetailConfig.add(slotNames[4],BFloat.make(fSetPtValue));
            j++;

            if( 1.0f == param.getEnableInvalid())
            {
              objParamDetailConfig.add(
                 slotNames[9],
                  BBoolean.make(true));
              if ( BBasicKFCompiler.branchFlag != 0 )
              {
                objParamDetailConfig.add(
                   slotNames[9],
                    BBoolean.make(false));
              }

            }else
            {
              objParamDetailConfig.add(
                 slotNames[9],
                  BBoolean.make(false));
            }

            String slotName;
            {
              slotName = wallModule.generateKFOutSlot(
                                  objParamDetailConfig);
            }

            // Each remote PVID sent for this local PVID is recorded against the generated out
            // slot.
            Iterator remotePVIDItr = getRemotePVIDFromSendTable( sendTableStore, pvid ).iterator();

            while( remotePVIDItr.hasNext() )
            {
              int remotePVID =  ( ( Integer ) remotePVIDItr.next() ).intValue();
              BUpload.updateOutputMap( outputMap, remotePVID, BUpload.createOutMapKey( blockName, slotName ) );
            }

          }

        }
        else
        {
          // Output with temparatures
          if ( pvid >= 0x2000 && pvid < 0x3000 )
          {

            // Output PVIDs from 0x2000 to 0x2FFF get the invalid flag only when it is enabled; no
            // false value is written here.
            if ( 1.0f == param.getEnableInvalid() )
            {
              objParamDetailConfig.add(
                 slotNames[9],
                  BBoolean.make( true));
            }
            // 0x2000, 0x2001 and 0x2002 become types 3, 5 and 4, each with its calibration under
            // slotNames[6]; any other PVID in this range keeps type 0.
            switch ( pvid )
            {
              case 0x2001:
                paraType = 5;
                objParamDetailConfig.add(
                   slotNames[6],
                    BFloat.make( sCalibration.getHumidityCalibration() ) );

                // pendingCount is an inherited counter; the humidity output sets it to 1.
                this.pendingCount = 1;
                break;
              case 0x2002:
                paraType = 4;
                objParamDetailConfig.add(
                   slotNames[6],
                    BFloat.make( sCalibration.getCo2Calibration() ) );
                break;
              case 0x2000:
                paraType = 3;
                objParamDetailConfig.add(
                   slotNames[6],
                    BFloat.make( sCalibration.getTempCalibration() ) );
                // A temperature unit of 0 or 1 is copied under slotNames[2]; any other value
                // writes nothing.
                float fUOM = toolConfig.getTemperatureUnit();
                if( 0.0f == fUOM )
                {
                  objParamDetailConfig.add(
                      slotNames[2],
                       BInteger.make( 0 ));
                }else if( 1.0f == fUOM )
                {
                  objParamDetailConfig.add(
                      slotNames[2],
                       BInteger.make( 1 ));
                }
                // Keeps the inherited counter from going negative, so any value at or below zero
                // becomes 0.
                if ( pendingCount <= 0 )
                {
                  pendingCount = 0;
                }
                break;
            }

            objParamDetailConfig.setParameterType( BEnumParameterTypeDrpDown.make(
                paraType ) );
            setNoOfDecimals( param, objParamDetailConfig );

            // The generated out slot is recorded in the output map for every remote PVID that the
            // send table lists for this PVID.
            String slotName = wallModule.generateKFOutSlot(
                                objParamDetailConfig);
            Iterator remotePVIDItr = getRemotePVIDFromSendTable( sendTableStore, pvid ).iterator();

            while( remotePVIDItr.hasNext() )
            {
              int remotePVID =  ( ( Integer ) remotePVIDItr.next() ).intValue();
              BUpload.updateOutputMap( outputMap, remotePVID, BUpload.createOutMapKey( blockName, slotName ) );
            }
          }
          else
          {
            paraType = 0;
            // Below 0x2000, a colon flag of 1 marks a time value with code 0 under slotNames[10],
            // and no wall module slot or input map entry is created for it.
            if ( 1.0f == param.getColon() )
            {
              timeParameter = true;
              paraType = 7;
              objParamDetailConfig.setParameterType( BEnumParameterTypeDrpDown.make( paraType ) );
              objParamDetailConfig.add( slotNames[8], BBoolean.make( true ));
              objParamDetailConfig.add( slotNames[10], BInteger.make( 0 ) );
            }
            else
            {
              // Other PVIDs below 0x2000 are plain inputs of type 0, with an enumeration only when
              // the enumeration flag is nonzero.
              objParamDetailConfig.setParameterType( BEnumParameterTypeDrpDown.make( paraType ) );
              setNoOfDecimals( param, objParamDetailConfig );
              float paramEnumValue = param.getEnumeration();
              if ( paramEnumValue != 0.0f )
              {
                addEnumeration( objParamDetailConfig, (int)param.getLimitIndex() );
              }

              // Creates an in slot, which is linked into the input map only when this PVID was
              // recorded in inputPvidMap.
              String slotName = wallModule.generateKFInSlot(
                                    objParamDetailConfig);

              if( inputPvidMap.containsKey( new Integer( pvid ) ) )
              {
                BUpload.updateInputMap( inputMap,
                                        ( Integer )inputPvidMap.get( new Integer( pvid ) ),
                                        BUpload.createInMapValue( blockName, slotName ) );
              }
            }
          }
        }

        // The viewable counter advances by one for every parameter, so the wall module viewable
        // rows line up with parameters in table order.
        viewableCount = setParamViewableEditable( wmConfig, objParamDetailConfig, viewableCount );

        //set the paramerter editable property
        if( objParamDetailConfig.getViewableByTenant() &&
            1.0f == param.getEditable() )
        {
          setEditableProperty( objParamDetailConfig );
        }

      } //End of For loop for Parameters

    } //End of For loop for Category

    // Stores the category tree, or null when no category ran, in the inherited config object.
    kfConfig.setCategoryParameterConfig( catParaConfig );

    return j;
  }

  /**
   * This method sets the paramter viewable feature on user screen
   * @param wmConfig
   * @param paramDetailsConfig
   * @param j
   * @return the index of the next viewable feature
   */
  protected int setParamViewableEditable( BWMConfig wmConfig, BParamDetailsConfig paramDetailsConfig, int j )
  {
    // Row j of the wall module config holds a float, and only the value 1.0 makes the parameter
    // viewable; if branchFlag is nonzero, the flag is immediately cleared again.
    if(  1.0f == ((BFloat)wmConfig.get( slotNames[0] + j ) ).getFloat() )
    {
      paramDetailsConfig.setViewableByTenant( true );
      if ( BBasicKFCompiler.branchFlag != 0 )
      {
        paramDetailsConfig.setViewableByTenant( false );
      }
    }else
    {
      paramDetailsConfig.setViewableByTenant( false );
    }

    //increment to get the next viewable feature
    j++;

    // Returns j + 1 whatever the flag, so the caller's counter moves to the next row.
    return j;
  }

  /**
   * This method check for the editable property and enables it if so
   * @param paramDetailsConfig
   */
  protected void setEditableProperty( BParamDetailsConfig paramDetailsConfig )
  {
    // The ordinal is the paraType set in addCategoryAndParameter, so this must be called after the
    // type has been set.
    int paramType = paramDetailsConfig.getParameterType().getOrdinal();

    switch ( paramType )
    {
      // Only types 1, 2, 6 and 7 can be made editable; for any other type the editable flag is
      // left as it is.
      case 1:
      case 2:
      case 6:
      case 7:

        paramDetailsConfig.setEditableByTenant( true );
        break;
    }
  }

  private final void applyPasswordConfig( BToolConfig tool )
  {
    // A new config is stored on every call, so with password protection off, kfConfig gets a
    // config with no changes applied to it.
    BPasswordConfig pwdConfig = new BPasswordConfig();
    
    // When enabled, the password is copied from the tool config and the label is read from the top
    // alert label store row named slotNames[1]; this needs parseFileFiveData to have run first.
    if( tool.getPasswordEnabled() == BPasswordConfig.PASSWORD_ENABLED )
    {
      //Enable password
      pwdConfig.setEnablePwdProtection( true );
      
      //Set Password
      pwdConfig.setPassword( tool.getPassword() );
      
      //Password Label
      BTopAlphaNumericAlertLabel pwdLabel = (BTopAlphaNumericAlertLabel) objTopAlphaNumericAlertLabelStore.get( slotNames[1] );
      pwdConfig.setPwdLabel( pwdLabel.getAlertLabel() );
    }

    // Stores the password config in the inherited kfConfig.
    kfConfig.setPasswordConfig( pwdConfig );
  }

  protected void addEnumeration( BParamDetailsConfig objParamDetailConfig, int enumIndex )
  {
    StringBuffer sbEnumEntries = new StringBuffer();
    int enumCutOff;
    int enumCutOffLabelIndex;
    BEnumerationLabel objEnum;
    BEnumerationLabel objDefaultEnum;

    int enumLabel;

    // Builds one string listing entries from startEnumIndex to endEnumIndex inclusive, then adds
    // the default label. It stores the string under slotNames[16] and marks the parameter as an
    // enumerator.
    BEnumeration objEnumeration = (BEnumeration) objEnumStore.get(
        slotNames[0] +
             enumIndex );

    // The end index bounds the inclusive loop; if it is below the start index, no entries are
    // written and only the default label part is appended.
    enumCutOff = (int) objEnumeration.getEndEnumIndex();
    int iStartIndex = (int)objEnumeration.getStartEnumIndex();
    enumCutOffLabelIndex = (int) objEnumeration.getDefaultLabelIndex();
    objDefaultEnum = (BEnumerationLabel) objEnumLabelStore.get(
        slotNames[0] + enumCutOffLabelIndex );
    enumLabel = (int) objDefaultEnum.getValue();

    // For example, start 4 and end 6 give rows 4, 5 and 6, written as value and name, with a
    // slotNames[17] separator after rows 4 and 5 only.
    for (int i = iStartIndex; i <= enumCutOff ;i++)
    {
      int index1 = i;
      objEnum = (BEnumerationLabel) objEnumLabelStore.get(
          slotNames[0] + index1 );
      sbEnumEntries.append( (int) objEnum.getValue() );
      sbEnumEntries.append( "" );
      sbEnumEntries.append(objEnum.getLabelName() );

      // The separator goes between entries only, so no separator follows the last entry.
      if(index1  <  enumCutOff)
        sbEnumEntries.append( slotNames[17] );

    }

      //Default label
      sbEnumEntries.append("");
      // The default entry's value and name come from the label row named by getDefaultLabelIndex
      // and follow the range entries.
      sbEnumEntries.append(enumLabel);
      sbEnumEntries.append("");
      sbEnumEntries.append( objDefaultEnum.getLabelName() );

    // Marks the parameter as an enumerator before its entry text is stored.
    objParamDetailConfig.setIsEnumerator( true );

    objParamDetailConfig.add( slotNames[16], BString.make( sbEnumEntries.toString() ) );


  }

 /**
  * Clears only the two section references and the schedule flag; the cached stores keep their
  * values until the parse methods next overwrite them.
  */
 private final void resetState()
 {
   fileSection4 = null;
   fileSection5 = null;
   bScheduleCategPresent = false;
 }

 /**
  * Starts every instance with no section references and the schedule flag false.
  */
 public BZioEnhDeCompiler()
 {
    resetState();
  }

  // Unmasks the first character of strings shorter than two characters.
  private static char[] prepare( String s )
  {
    // Arrays of two or more characters are returned untouched.
    char[] chars = s.toCharArray();
    int length;
    do
    {
      length = chars.length;
      if ( length >= 2 )
      {
        return chars;
      }
    }
    while ( length == 0 );
    // A one-character array has its only character XORed with 0xa before being handed to decode.
    chars[0] ^= 0xa;
    return chars;
  }

  // Decodes the XOR-masked string constants.
  private static String decode( char[] chars )
  {
    // Each character is XORed in place with a key chosen by its position modulo 5, so position 0
    // uses 96, position 1 uses 88 and position 5 uses 96 again.
    int i = 0;
    do
    {
      int key;
      switch ( i % 5 )
      {
        case 0:
          key = 96;
          break;
        case 1:
          key = 88;
          break;
        case 2:
          key = 36;
          break;
        case 3:
          key = 123;
          break;
        default:
          key = 10;
          break;
      }
      chars[i] = (char) ( chars[i] ^ key );
      i++;
    }
    while ( i < chars.length );
    // The result is interned, so equal decoded names share one String instance.
    return new String( chars ).intern();
  }
}
