/*
 * Rebuilds the network-variable components under the application logic from
 * configuration-descriptor stores and short-stack byte tables. InitializeReferences must run
 * first: it binds the parent, parsers, short-stack helper and fixed-NV generator, and derives
 * memory and file ranges from the controller model. createComponents then walks each NV
 * descriptor, sorts it into an NCI, NVI or NVO, builds a functional block for its data type, and
 * copies that block's properties onto the new component. It also decodes nvAttributeBytes and
 * snvtTypeBytes, which must be filled before it runs. Results are int codes: failResult,
 * invalidPropertyResult, -1 on an exception, and successResult otherwise.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.ModelIOParser;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BNvUnitsParser;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BXL10NextGenNci;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BXL10NextGenNvi;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BXL10NextGenNvo;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BIOPointInterface;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BFieldDescriptor;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BNvConfigurationDescriptor;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BNvConfigurationDescriptorStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BNvPerFieldConfigurationDescriptor;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BNvPerFieldConfigurationDescriptorStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BStructuredDataTypeFieldConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.IShortStack;
import java.util.HashMap;
import java.util.Map;
import javax.baja.lonworks.enums.BLonNvDirection;
import javax.baja.lonworks.enums.BLonServiceType;
import javax.baja.lonworks.londata.BLonBoolean;
import javax.baja.lonworks.londata.BLonEnum;
import javax.baja.lonworks.londata.BLonInteger;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BComponent;
import javax.baja.sys.BInteger;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;

public class BPiranhaUpload extends BUpload
{
  /**
   * Re-read by createComponents on each call; it holds one entry per NV, keyed by a prefix plus
   * the NV counter, and its length divided by the per-NV record size gives the NV count.
   */
  public BNvConfigurationDescriptorStore objNvConfigDescStore;
  /**
   * Indexed by the running field count, so each NV's entry sits at the sum of the per-field
   * entries used by all earlier NVs.
   */
  public BNvPerFieldConfigurationDescriptorStore objPerFieldConfigStore;
  /**
   * Looked up again before each scan; consecutive entries form one structured type's fields, with
   * getLast() equal to 1 on the final field.
   */
  public BStructuredDataTypeFieldConfigurationStore objFieldConfigStore;
  /** Instance of the application logic. */
  BApplicationLogic applicationLogic;
  /**
   * addressMap and inputMap are replaced by empty maps on every InitializeReferences call, so
   * earlier entries are dropped.
   */
  Map addressMap;
  Map inputMap;
  Map componentMap;
  BIResourceManager resourceManager2;
  /** Reference to parent object. */
  BLonSpyder lonSpyder;
  /** Instance of parser object. */
  BXL10NextGenParser parser2;
  /** Instance of NVUnits parser. */
  BNvUnitsParser nvUnitsParser;
  /** I/O Parser obj */
  ModelIOParser ioParser;
  BFixedNvGenerator fixedNvGenerator;
  IShortStack shortStack;
  /**
   * Returned by createComponents when a store, descriptor or field entry is missing.
   */
  int failResult;
  /**
   * Returned when a functional-block property is neither a BOrd nor a BIOPointInterface.
   */
  int invalidPropertyResult;
  /**
   * These type codes are passed to the component builders and to addFixedNvComponent to pick the
   * NV kind.
   */
  int nviTypeCode;
  int nvoTypeCode;
  int nciTypeCode;
  /**
   * First data-type number that means a structured type; createComponents reloads it from the
   * parser for every NV.
   */
  int fieldStartValue;
  /**
   * Each range is a start plus an exclusive end of start + size from the model's memory details;
   * for example, start 100 and size 20 cover 100 to 119.
   */
  int firstMemoryStart;
  int firstMemoryEnd;
  int secondMemoryStart;
  int secondMemoryEnd;
  /**
   * bypassMin and bypassMax hold the range from the third memory-details lookup in
   * InitializeReferences.
   */
  int bypassMin;
  int bypassMax;
  int fourthMemoryStart;
  int fourthMemoryEnd;
  /**
   * Each file end is a customer-data size plus a model start value.
   */
  int firstFileEnd;
  int secondFileEnd;
  public BUtilityClass objUtilClass;
  /**
   * The short stack decodes these into per-NV arrays that are indexed by nvStartIndex plus the NV
   * counter.
   */
  byte[] nvAttributeBytes;
  byte[] snvtTypeBytes;
  /**
   * Allocated empty in InitializeReferences, with 4, 8 and 3 slots.
   */
  String[] floatingOutputNames;
  String[] digitalOutputNames;
  String[] analogOutputNames;
  /**
   * Offset of the first uploaded NV, used both for getNvName and for indexing the short-stack
   * arrays.
   */
  protected int nvStartIndex;
  /**
   * Reset to 0 at the end of InitializeReferences.
   */
  protected int initFlag;
  
  /**
   * Walks every NV descriptor in order and keeps two running offsets: nFieldCount into the
   * per-field store, and fieldCounter into the structured-field store. It returns early on the
   * first missing entry, so NVs handled before that point keep their new components.
   */
  int createComponents()
  {
    String controllerModel = this.applicationLogic.getControllerModel();
    try
    {
      // These three arrays cover every NV, so they are indexed by the absolute NV number
      // (nvStartIndex + nvCounter), not by nvCounter alone.
      int[] listOfSnvtTypes = this.shortStack.getListOfSnvtTypes(snvtTypeBytes);
      BLonNvDirection[] listOfNvDirection = this.shortStack.getListOfNVDirection(nvAttributeBytes);
      BLonServiceType[] listOfServiceType = this.shortStack.getListOfServiceTypes(nvAttributeBytes);
      int counter = 0;
      // Both stores are checked before any component is touched, so a missing store changes
      // nothing.
      this.objNvConfigDescStore = ((BNvConfigurationDescriptorStore)get(stringTable[157]));
      if (this.objNvConfigDescStore == null) {
        return this.failResult;
      }
      this.objPerFieldConfigStore = ((BNvPerFieldConfigurationDescriptorStore)get(stringTable[158]));
      if (this.objPerFieldConfigStore == null) {
        return this.failResult;
      }
      // Integer division by the per-NV record size: a length of 120 with a record size of 12 gives
      // 10 NVs, and a trailing partial record is ignored. A size of zero throws, which the catch
      // turns into -1.
      int totalNVCount = 
        this.objNvConfigDescStore.getLength().getInt() / BInteger.make(this.parser2.getFileVariableDetails(controllerModel, stringTable[255])[0]).getInt();
      
      this.nvStartIndex = this.parser2.getStartValue(controllerModel, stringTable[275]);
      int nFieldCount = 0;
      int checkCount = 0;
      for (int nvCounter = 0; nvCounter < totalNVCount; nvCounter++)
      {
        // Snapshot of the per-field offset before this NV's fields are counted. It indexes the
        // per-field store and is passed to every component builder for this NV.
        int nPerFieldCounter = nFieldCount;
        BNvConfigurationDescriptor objNVConfDesc = 
          (BNvConfigurationDescriptor)this.objNvConfigDescStore.get(new StringBuffer().append(stringTable[24]).append(nvCounter).toString());
        if (objNVConfDesc == null) {
          return this.failResult;
        }
        String nvName = getNvName(nvCounter + this.nvStartIndex);
        int nVNSNVTType = listOfSnvtTypes[(this.nvStartIndex + nvCounter)];
        BUtilityClass.LOG.trace(new StringBuffer().append(stringTable[281]).append(nVNSNVTType).toString());
        // The byte-narrowed type is only logged; every decision below uses the full int.
        byte nNSnvtType = (byte)listOfSnvtTypes[(this.nvStartIndex + nvCounter)];
        BUtilityClass.LOG.trace(new StringBuffer().append(stringTable[264]).append(nNSnvtType).toString());
        String snvtName = new String();
        // A positive type number is a standard type named by the units parser; otherwise the name
        // is the NV name followed by stringTable[265], the same value used as the default category
        // and fixed type.
        if (nVNSNVTType > 0)
        {
          snvtName = this.nvUnitsParser.getSnvtName(nVNSNVTType);
          BUtilityClass.LOG.trace(new StringBuffer().append(stringTable[252]).append(snvtName).toString());
        }
        else
        {
          snvtName = new StringBuffer().append(nvName).append(stringTable[265]).toString();
        }
        String modelName = this.parser2.getModelUtilityClassName(controllerModel, stringTable[133]);
        String nvCategoryName = this.objUtilClass.getFixedNvCategory(nvName, modelName);
        BUtilityClass.LOG.trace(new StringBuffer().append(stringTable[279]).append(nvName).append(stringTable[260]).append(nvCategoryName).toString());
        // A missing category falls back to the default string, so the compareToIgnoreCase calls
        // below never see null.
        if (nvCategoryName == null) {
          nvCategoryName = stringTable[265];
        }
        // This one NV name is forced into a fixed category whatever the utility class reported.
        if (nvName.compareTo(stringTable[149]) == 0) {
          nvCategoryName = stringTable[256];
        }
        String fixedNVType = stringTable[265];
        // A fixed type is looked up only for the two fixed categories and only when the generator
        // recognises the name; in all other cases it stays the default string.
        if ((nvCategoryName.compareToIgnoreCase(stringTable[257]) == 0) || (nvCategoryName.compareToIgnoreCase(stringTable[256]) == 0)) {
          if (this.fixedNvGenerator.isFixedNV(nvName))
          {
            fixedNVType = this.fixedNvGenerator.getFixedNvType(nvName);
            BUtilityClass.LOG.trace(new StringBuffer().append(stringTable[254]).append(nvName).append(stringTable[282]).append(fixedNVType).toString());
          }
        }
        int nIDataType = objNVConfDesc.getIDataType().getInt();
        int nMaxInputs = objNVConfDesc.getHowManyToOne().getInt();
        int fieldCounter = 0;
        this.fieldStartValue = this.parser2.getStartValue(controllerModel, stringTable[253]);
        // Count the field descriptors of the structured types that come before this NV's type
        if (nIDataType >= this.fieldStartValue)
        {
          // tempStartValue stays fixed and the offset is carried in fieldCounter. The outer loop
          // runs once per structured type below this one, and each pass steps through fields until
          // the last-field marker. For example, with fieldStartValue 50 and type 52, where type 50
          // has 3 fields and type 51 has 2, fieldCounter ends at 5.
          int tempStartValue = this.fieldStartValue;
          int noOfLoops = nIDataType - this.fieldStartValue;
          for (int fieldCounter1 = 0; fieldCounter1 < noOfLoops; fieldCounter1++)
          {
            this.objFieldConfigStore = 
              ((BStructuredDataTypeFieldConfigurationStore)get(stringTable[165]));
            if (this.objFieldConfigStore == null) {
              return this.failResult;
            }
            boolean tempCondition1 = false;
            while (!tempCondition1)
            {
              BFieldDescriptor objFieldDescriptor = 
                (BFieldDescriptor)this.objFieldConfigStore.get(new StringBuffer().append(stringTable[24]).append(tempStartValue + fieldCounter).toString());
              fieldCounter++;
              // A null entry means the chain ended without a last-field marker, so the whole run
              // fails.
              if (objFieldDescriptor == null)
              {
                BUtilityClass.LOG.trace(stringTable[267]);
                return this.failResult;
              }
              if (objFieldDescriptor.getLast().getInt() == 1)
              {
                BUtilityClass.LOG.trace(new StringBuffer().append(stringTable[273]).append(nvName).append(' ').append(tempStartValue).toString());
                tempCondition1 = true;
              }
            }
          }
        }
        BUtilityClass.LOG.trace(new StringBuffer().append(stringTable[251]).append(nvName).append(' ').append(fieldCounter).toString());
        String nvName1 = nvName;
        int tempNumber1 = 0;
        // Walks this NV's own fields starting at key fieldStartValue + fieldCounter, adding one to
        // nFieldCount per field; a 4-field type adds 4.
        if (nIDataType >= this.fieldStartValue)
        {
          BUtilityClass.LOG.trace(new StringBuffer().append(stringTable[268]).append(nvName).append(' ').append(nIDataType).append(' ').append(nPerFieldCounter).toString());
          int tempFieldStartValue1 = this.fieldStartValue;
          this.objFieldConfigStore = 
            ((BStructuredDataTypeFieldConfigurationStore)get(stringTable[165]));
          if (this.objFieldConfigStore == null) {
            return this.failResult;
          }
          boolean nLast = false;
          while (!nLast)
          {
            BFieldDescriptor objFieldDescriptor = 
              (BFieldDescriptor)this.objFieldConfigStore.get(new StringBuffer().append(stringTable[24]).append(tempFieldStartValue1 + 
              fieldCounter).toString());
            BUtilityClass.LOG.trace(new StringBuffer().append(stringTable[271]).append(nvName).append(' ').append(tempFieldStartValue1).toString());
            tempFieldStartValue1++;
            if (objFieldDescriptor == null)
            {
              BUtilityClass.LOG.trace(stringTable[267]);
              return this.failResult;
            }
            BUtilityClass.LOG.trace(new StringBuffer().append(stringTable[269]).append(nvName).append(' ').append(nFieldCount).toString());
            nFieldCount++;
            if (objFieldDescriptor.getLast().getInt() == 1)
            {
              BUtilityClass.LOG.trace(new StringBuffer().append(stringTable[273]).append(nvName).append(' ').append(tempFieldStartValue1).toString());
              nLast = true;
            }
          }
          // Key of the type's first field, used as the user-type index; in the example above, 50 +
          // 5 gives 55.
          tempNumber1 = this.fieldStartValue + fieldCounter;
          BUtilityClass.LOG.trace(new StringBuffer().append(stringTable[261]).append(tempNumber1).toString());
        }
        else if (nMaxInputs > 0)
        {
          BUtilityClass.LOG.trace(new StringBuffer().append(stringTable[278]).append(nMaxInputs).toString());
          nFieldCount = nFieldCount + nMaxInputs + 1;
          tempNumber1 = nIDataType;
          BUtilityClass.LOG.trace(new StringBuffer().append(stringTable[261]).append(tempNumber1).toString());
        }
        else
        {
          // A plain scalar NV uses exactly one per-field entry, and its data type is passed
          // straight through.
          nFieldCount++;
          tempNumber1 = nIDataType;
          BUtilityClass.LOG.trace(new StringBuffer().append(stringTable[261]).append(tempNumber1).toString());
          BUtilityClass.LOG.trace(new StringBuffer().append(stringTable[269]).append(nvName1).append(nFieldCount).toString());
        }
        // Fetched at this NV's starting offset; its NPVID decides between NCI and NVI below.
        BNvPerFieldConfigurationDescriptor objNVPerFieldConDesc = 
          (BNvPerFieldConfigurationDescriptor)this.objPerFieldConfigStore.get(new StringBuffer().append(stringTable[24]).append(nPerFieldCounter).toString());
        if (objNVPerFieldConDesc == null) {
          return this.failResult;
        }
        int nNPVID = objNVPerFieldConDesc.getNPVID().getInt();
        // Any direction ordinal other than 1 takes the input branch unless the fixed type matches
        // stringTable[276]; such an NV is built as an NVO whatever its direction.
        if ((listOfNvDirection[(this.nvStartIndex + nvCounter)].getEnum().getOrdinal() != 1) && 
          (fixedNVType.compareToIgnoreCase(stringTable[276]) != 0))
        {
          // Input direction: an NCI when its NPVID lies in the fourth memory range or its fixed type says so
          if (((nNPVID >= this.fourthMemoryStart) && (nNPVID < this.fourthMemoryEnd)) || (fixedNVType.compareToIgnoreCase(stringTable[259]) == 0))
          {
            BUtilityClass.LOG.trace(new StringBuffer().append(stringTable[274]).append(nvName).append(stringTable[266]).append(nvCounter).toString());
            BXL10NextGenNci objNci = new BXL10NextGenNci();
            objNci.setNsnvtType(BLonInteger.make(nVNSNVTType));
            objNci.setSnvtName(snvtName);
            objNci.setNvCategory(nvCategoryName);
            BComponent objFunctionalBlock = null;
            // A positive type builds a standard-type block; otherwise a user-type block is built
            // from tempNumber1, which is the data type or the first field key.
            if (nVNSNVTType > 0) {
              objFunctionalBlock = createSnvtComponent(this.nciTypeCode, nVNSNVTType, nPerFieldCounter, nvName);
            } else {
              objFunctionalBlock = createUserTypeComponent(this.nciTypeCode, 
                tempNumber1, nPerFieldCounter, nvName);
            }
            nvName1 = nvName;
            // The cast throws if a slot of another type already has this name, and the catch then
            // returns -1.
            BXL10NextGenNci objExistingNci = (BXL10NextGenNci)this.applicationLogic.get(nvName1);
            // In the fixed categories, addFixedNvComponent handles the block and objNci is not
            // added here. Otherwise any same-named component is removed first, so the add does not
            // collide with an existing slot.
            if ((nvCategoryName.compareToIgnoreCase(stringTable[257]) == 0) || 
              (nvCategoryName.compareToIgnoreCase(stringTable[256]) == 0)) {
              addFixedNvComponent(objFunctionalBlock, nvName1, this.nciTypeCode);
            } else {
              if (objExistingNci != null) {
                this.applicationLogic.remove(SlotPath.escape(objExistingNci.getName()));
              }
              // The version stamp is applied before the component is mounted.
              updateVersionNumber(objNci, this.lonSpyder.applicationVersion);
              this.applicationLogic.add(SlotPath.escape(nvName1), objNci, 4, null);
            }
            // Each block property becomes a slot named from the text after the first dot of its
            // display name, so "Block.Temp" gives "Temp". A name with no dot is kept whole,
            // because indexOf returns -1.
            Slot[] functionalBlockSlots = objFunctionalBlock.getSlotsArray();
            for (int j = 0; j < functionalBlockSlots.length; j++)
            {
              Property fbProperty = functionalBlockSlots[j].asProperty();
              String propertyName = fbProperty.getDefaultDisplayName(null);
              String property = propertyName.substring(propertyName.indexOf(".") + 1);
              BUtilityClass.LOG.trace(new StringBuffer().append(stringTable[263]).append(property).toString());
              BValue bProperty = fbProperty.getDefaultValue();
              // A non-ord value must itself be an IO point and is added directly; any other type
              // aborts with the NV only partly populated.
              if (!(bProperty instanceof BOrd))
              {
                if ((bProperty instanceof BIOPointInterface))
                {
                  BIOPointInterface bBoPI = (BIOPointInterface)bProperty;
                  objNci.add(SlotPath.escape(property), (BValue)bBoPI);
                }
                else {
                  return this.invalidPropertyResult;
                }
              }
              else
              {
                // An ord is resolved in the component space to its IO point, and the point is
                // given the NCI's handle ord. The slot stores the ord, not the point.
                BIOPointInterface bBoPI = 
                  (BIOPointInterface)((BOrd)bProperty).resolve(
                  getComponentSpace()).get();
                
                BOrd ordeForBoPI = (BOrd)bProperty;
                BOrd nciHandleOrdFinal = objNci.getHandleOrd();
                bBoPI.updateHiddenObjectHandle(null, new BOrd[] { 
                  nciHandleOrdFinal });
                
                objNci.add(SlotPath.escape(property), ordeForBoPI);
              }
            }
            // Skips the NVI path, since this NV has been handled as an NCI.
            continue;
          }
          // NVI path: the NPVID is outside the fourth range and the fixed type does not mark it as
          // an NCI.
          BUtilityClass.LOG.trace(new StringBuffer().append(stringTable[274]).append(nvName).append(stringTable[262]).append(nvCounter).toString());
          BXL10NextGenNvi objNvi = new BXL10NextGenNvi();
          if (objNvi == null) {
            return this.failResult;
          }
          objNvi.setNsnvtType(BLonInteger.make(nVNSNVTType));
          objNvi.setSnvtName(snvtName);
          // Fail detection comes from the descriptor's FDEnable flag, and the bound-input count
          // comes from howManyToOne.
          objNvi.setBFailDetect(
            BLonBoolean.make(objNVConfDesc.getFDEnable().getDataAsBoolean()));
          objNvi.setNvCategory(nvCategoryName);
          objNvi.setNNumOfBoundInputs(nMaxInputs);
          
          BComponent objFunctionalBlock = null;
          // Multi-input NVIs use createNvComponent with the input count; only this builder's
          // result is checked for null before use.
          if (objNVConfDesc.getHowManyToOne().getInt() > 0)
          {
            objFunctionalBlock = createNvComponent(nVNSNVTType, 
              tempNumber1, nMaxInputs, nPerFieldCounter, nvName);
            if (objFunctionalBlock == null)
            {
              BUtilityClass.LOG.trace(stringTable[258]);
              return this.failResult;
            }
          }
          else if (nVNSNVTType > 0) {
            objFunctionalBlock = createSnvtComponent(this.nviTypeCode, nVNSNVTType, nPerFieldCounter, nvName);
          } else {
            objFunctionalBlock = createUserTypeComponent(this.nviTypeCode, tempNumber1, nPerFieldCounter, nvName);
          }
          nvName1 = nvName;
          // Unlike the NCI and NVO branches, the NV named by stringTable[149] is always replaced
          // as a normal component here, even though its category was forced to a fixed one above.
          if ((nvName.compareTo(stringTable[149]) != 0) && 
            ((nvCategoryName.compareToIgnoreCase(stringTable[257]) == 0) || 
            (nvCategoryName.compareToIgnoreCase(stringTable[256]) == 0))) {
            addFixedNvComponent(objFunctionalBlock, nvName1, this.nviTypeCode);
          } else {
            // Cast only to BComponent, so an existing slot of any type with this name is removed.
            BComponent existingFunctionalBlock = (BComponent)this.applicationLogic.get(nvName1);
            if (existingFunctionalBlock != null) {
              this.applicationLogic.remove(SlotPath.escape(existingFunctionalBlock.getName()));
            }
            updateVersionNumber(objNvi, this.lonSpyder.applicationVersion);
            this.applicationLogic.add(SlotPath.escape(nvName1), objNvi, 4, null);
            BUtilityClass.LOG.trace(new StringBuffer().append(stringTable[280]).append(nvName1).toString());
            BUtilityClass.LOG.trace(new StringBuffer().append(stringTable[277]).append(nvName).toString());
          }
          Slot[] functionalBlockSlots = objFunctionalBlock.getSlotsArray();
          for (int j = 0; j < functionalBlockSlots.length; j++)
          {
            Property fbProperty = functionalBlockSlots[j].asProperty();
            String propertyName = fbProperty.getDefaultDisplayName(null);
            String property = propertyName.substring(
              propertyName.indexOf(".") + 1);
            BUtilityClass.LOG.trace(new StringBuffer().append(stringTable[263]).append(property).toString());
            BValue bProperty = fbProperty.getDefaultValue();
            if (!(bProperty instanceof BOrd))
            {
              if ((bProperty instanceof BIOPointInterface))
              {
                BIOPointInterface bBoPI = (BIOPointInterface)bProperty;
                objNvi.add(SlotPath.escape(property), (BValue)bBoPI);
              }
              else
              {
                return this.invalidPropertyResult;
              }
            }
            else
            {
              BIOPointInterface bBoPI = 
                (BIOPointInterface)((BOrd)bProperty).resolve(getComponentSpace()).get();
              
              BOrd ordeForBoPI = (BOrd)bProperty;
              BOrd nviHandleOrdFinal = objNvi.getHandleOrd();
              bBoPI.updateHiddenObjectHandle(null, new BOrd[] { 
                nviHandleOrdFinal });
              objNvi.add(SlotPath.escape(property), ordeForBoPI);
            }
          }
        }
        else
        {
          // Output path: taken for direction ordinal 1, or for a fixed type matching
          // stringTable[276].
          BUtilityClass.LOG.trace(new StringBuffer().append(stringTable[274]).append(nvName).append(stringTable[270]).append(nvCounter).toString());
          BXL10NextGenNvo objNvo = new BXL10NextGenNvo();
          if (objNvo == null) {
            return this.failResult;
          }
          objNvo.setNsnvtType(BLonInteger.make(nVNSNVTType));
          objNvo.setSnvtName(snvtName);
          // Refresh comes from GPUEnable, the message service from the short-stack service-type
          // table, and output refresh is the inverse of the ToSnapShot flag.
          objNvo.setBGPRefresh(
            BLonBoolean.make(objNVConfDesc.getGPUEnable().getDataAsBoolean()));
          objNvo.setEMessageService(
            BLonEnum.make(listOfServiceType[(this.nvStartIndex + nvCounter)].getEnum()));
          objNvo.setBOutputRefresh(
            BLonBoolean.make(!objNVConfDesc.getToSnapShot().getDataAsBoolean()));
          objNvo.setNvCategory(nvCategoryName);
          
          BComponent objFunctionalBlock = null;
          if (nVNSNVTType > 0) {
            objFunctionalBlock = createSnvtComponent(
              this.nvoTypeCode, nVNSNVTType, nPerFieldCounter, nvName);
          } else {
            objFunctionalBlock = createUserTypeComponent(this.nvoTypeCode, 
              tempNumber1, nPerFieldCounter, nvName);
          }
          nvName1 = nvName;
          if ((nvCategoryName.compareToIgnoreCase(stringTable[257]) == 0) || 
            (nvCategoryName.compareToIgnoreCase(stringTable[256]) == 0))
          {
            BUtilityClass.LOG.trace(new StringBuffer().append(stringTable[272]).append(nvName1).toString());
            addFixedNvComponent(objFunctionalBlock, nvName1, this.nvoTypeCode);
          }
          else
          {
            // The cast throws if the same-named slot is not an NVO, and the catch returns -1.
            BXL10NextGenNvo existingNvo = (BXL10NextGenNvo)this.applicationLogic.get(nvName1);
            if (existingNvo != null) {
              this.applicationLogic.remove(SlotPath.escape(existingNvo.getName()));
            }
            updateVersionNumber(objNvo, this.lonSpyder.applicationVersion);
            this.applicationLogic.add(SlotPath.escape(nvName1), objNvo, 4, null);
          }
          // Same property copy as for NCIs and NVIs, with ords linked to the NVO's handle.
          Slot[] functionalBlockSlots = objFunctionalBlock.getSlotsArray();
          for (int j = 0; j < functionalBlockSlots.length; j++)
          {
            Property fbProperty = functionalBlockSlots[j].asProperty();
            String propertyName = fbProperty.getDefaultDisplayName(null);
            String property = propertyName.substring(
              propertyName.indexOf(".") + 1);
            BUtilityClass.LOG.trace(new StringBuffer().append(stringTable[263]).append(property).toString());
            BValue bProperty = fbProperty.getDefaultValue();
            if (!(bProperty instanceof BOrd))
            {
              if ((bProperty instanceof BIOPointInterface))
              {
                BIOPointInterface bBoPI = (BIOPointInterface)bProperty;
                objNvo.add(SlotPath.escape(property), (BValue)bBoPI);
              }
              else
              {
                return this.invalidPropertyResult;
              }
            }
            else
            {
              BIOPointInterface bBoPI = 
                (BIOPointInterface)((BOrd)bProperty).resolve(getComponentSpace()).get();
              
              BOrd ordeForBoPI = (BOrd)bProperty;
              BOrd nvoHandleOrdFinal = objNvo.getHandleOrd();
              bBoPI.updateHiddenObjectHandle(null, new BOrd[] { 
                nvoHandleOrdFinal });
              objNvo.add(SlotPath.escape(property), ordeForBoPI);
            }
          }
        }
      }
    }
    catch (Exception e)
    {
      // Any exception, including bad casts or array bounds, ends the run with -1; components added
      // so far stay in place.
      e.printStackTrace();
      return -1;
    }
    // Reached only after every NV from 0 to totalNVCount - 1 has been processed.
    return successResult;
  }
  
  /**
   * Must run before createComponents. applicationLogic must already be set, and its parent must be
   * a BLonSpyder, or the cast throws. It returns false only when the short-stack setup fails;
   * parse errors in the model details propagate as exceptions.
   */
  public boolean InitializeReferences()
  {
    this.lonSpyder = ((BLonSpyder)this.applicationLogic.getParent());
    this.parser2 = BXL10NextGenParser.getInstance();
    this.resourceManager2 = this.applicationLogic.getResourceManagerObject();
    String controllerModel = this.applicationLogic.getControllerModel();
    // Fetched here only when unset, then fetched again unconditionally near the end.
    if (this.nvUnitsParser == null) {
      this.nvUnitsParser = BUtilityClass.getXMLUnitsParserObject();
    }
    this.addressMap = new HashMap();
    this.inputMap = new HashMap();
    this.objUtilClass = new BUtilityClass();
    // The short stack is set up before any memory details are read; on failure the maps are
    // already reset but the ranges keep their old values.
    if (!InitializeShortStackClass())
    {
      BUtilityClass.LOG.trace(stringTable[414]);
      return false;
    }
    // Each details array holds a start at [0] and a size at [1], both parsed as decimal ints; a
    // missing or non-numeric entry throws.
    String[] nvoMemoryDetails = this.parser2.getMemoryDetails(controllerModel, stringTable[128]);
    

    String[] bypassDetails = this.parser2.getMemoryDetails(controllerModel, stringTable[115]);
    

    String[] nciMemoryDetails = this.parser2.getMemoryDetails(controllerModel, stringTable[114]);
    

    String[] fourthMemoryDetails = this.parser2.getMemoryDetails(controllerModel, stringTable[413]);
    

    this.firstMemoryStart = Integer.parseInt(nvoMemoryDetails[0]);
    this.firstMemoryEnd = 
      (this.firstMemoryStart + Integer.parseInt(nvoMemoryDetails[1]));
    this.secondMemoryStart = Integer.parseInt(bypassDetails[0]);
    this.secondMemoryEnd = (this.secondMemoryStart + 
      Integer.parseInt(bypassDetails[1]));
    // These bounds come from the lookup stored in nciMemoryDetails.
    this.bypassMin = Integer.parseInt(nciMemoryDetails[0]);
    this.bypassMax = (this.bypassMin + 
      Integer.parseInt(nciMemoryDetails[1]));
    // createComponents tests NPVIDs against this half-open range to pick NCIs.
    this.fourthMemoryStart = Integer.parseInt(fourthMemoryDetails[0]);
    this.fourthMemoryEnd = 
      (this.fourthMemoryStart + Integer.parseInt(fourthMemoryDetails[1]));
    // For example, a customer-data size of 64 with a start value of 10 gives a firstFileEnd of 74.
    String[] customerData = this.parser2.getFileVariableDetails(controllerModel, 
      stringTable[402]);
    

    this.firstFileEnd = 
      (BInteger.make(customerData[1]).getInt() + 
      this.parser2.getStartValue(controllerModel, stringTable[415]));
    customerData = this.parser2.getFileVariableDetails(controllerModel, 
      stringTable[381]);
    

    this.secondFileEnd = 
      (BInteger.make(customerData[1]).getInt() + 
      this.parser2.getStartValue(controllerModel, stringTable[416]));
    
    this.floatingOutputNames = new String[4];
    this.digitalOutputNames = new String[8];
    this.analogOutputNames = new String[3];
    

    String strOptionBoardConfig = this.parser2.getModelUtilityClassName(controllerModel, 
      stringTable[147]);
    

    String modelName = this.parser2.getModelUtilityClassName(controllerModel, 
      stringTable[133]);
    

    // createComponents depends on this generator to recognise fixed NVs and their types, so it
    // must be built before any upload.
    this.fixedNvGenerator = new BFixedNvGenerator(strOptionBoardConfig, 
      modelName);
    String modelNameForIO = this.parser2.getModelUtilityClassName(controllerModel, 
      stringTable[417]);
    

    this.ioParser = new ModelIOParser(modelNameForIO);
    this.nvUnitsParser = BUtilityClass.getXMLUnitsParserObject();
    // The flag is cleared only after every reference and range has been set.
    this.initFlag = 0;
    return true;
  }
}
