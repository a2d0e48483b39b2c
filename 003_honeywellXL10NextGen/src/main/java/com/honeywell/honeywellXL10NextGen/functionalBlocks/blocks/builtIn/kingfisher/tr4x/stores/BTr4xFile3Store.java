package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores;

import com.honeywell.honeywellXL10NextGen.sylk.fw.BSylkDeviceFileSection;
import com.honeywell.honeywellXL10NextGen.sylk.fw.BSylkDeviceFileStore;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.CustomeFacetsUtil;

import javax.baja.sys.BInteger;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BTr4xFile3Store extends BSylkDeviceFileStore {
    public static final Property checksum = newProperty(0, (char) 65535, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
    public static final Property length = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
    public static final Property noOfTables = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
    public static final Property scrTblOffset = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
    public static final Property scrObjTblOffset = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
    public static final Property dynamicObjTblOffset = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
    public static final Property dynamicObjItemsTblOffset = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
    public static final Property labelsTblOffset = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
    public static final Property labelsDataBlockOffset = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
    public static final Property languagesTblOffset = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
    public static final Property enumerationsTblOffset = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
    public static final Property enumerationItemsTblOffset = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
    public static final Property categoriesTblOffset = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
    public static final Property categoryItemsTblOffset = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
    public static final Property screenActionsTblOffset = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
    public static final Property dynamicActionsTblOffset = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
    public static final Property dynamicActionItemsTblOffset = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
    public static final Property paramLimitsTblOffset = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
    public static final Property unitSetsTblOffset = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
    public static final Property stepSetsTblOffset = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
    public static final Property stepItemsTblOffset = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
    public static final Property viewFormatSetsTblOffset = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
    public static final Property viewFormatItemsTblOffset = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
    public static final Property compositePvidsTblOffset = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
    public static final Property compositePvidItemsTblOffset = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
    public static final Property wallModuleConfigOffset = newProperty(0, 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
    public static final Property endOfLastTblPlusOneOffset = newProperty(0,  0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
    public static final Property screensTable = newProperty(0,  new BTr4xScreensTable(), null);
    public static final Property screensObjTable = newProperty(0,  new BTr4xScreenObjectsTable(), null);
    public static final Property dynamicObjTable = newProperty(0,  new BTr4xDynamicObjTable(), null);
    public static final Property dynamicObjItemsTable = newProperty(0,  new BTr4xDynamicObjItemsTable(), null);
    public static final Property labelsTable = newProperty(0,  new BTr4xLabelsTable(), null);
    public static final Property labelsDataBlockTable = newProperty(0,  new BTr4xLabelsDataBlockTable(), null);
    public static final Property languagesTable = newProperty(0,  new BTr4xLanguagesTable(), null);
    public static final Property enumerationTable = newProperty(0,  new BTr4xEnumerationsTable(), null);
    public static final Property enumItemsTable = newProperty(0,  new BTr4xEnumItemsTable(), null);
    public static final Property categoriesTable = newProperty(0,  new BTr4xCategoriesTable(), null);
    public static final Property categoryItemsTable = newProperty(0,  new BTr4xCategoryItemsTable(), null);
    public static final Property screenActionsTable = newProperty(0,  new BTr4xScreenActionsTable(), null);
    public static final Property dynamicActionsTable = newProperty(0,  new BTr4xDynamicActionsTable(), null);
    public static final Property dynamicActionItemsTable = newProperty(0,  new BTr4xDynamicActionItemsTable(), null);
    public static final Property paramLimitsTable = newProperty(0,  new BTr4xParamLimitTable(), null);
    public static final Property unitSetsTable = newProperty(0,  new BTr4xUnitSetsTable(), null);
    public static final Property stepSetsTable = newProperty(0,  new BTr4xStepSetsTable(), null);
    public static final Property stepItemsTable = newProperty(0,  new BTr4xStepItemsTable(), null);
    public static final Property viewFormatSetsTable = newProperty(0,  new BTr4xViewFormatSetsTable(), null);
    public static final Property viewFormatItemsTable = newProperty(0,  new BTr4xViewFormatItemsTable(), null);
    public static final Property compositePVIDsTable = newProperty(0,  new BTr4xCompositePVIDTable(), null);
    public static final Property compositePVIDItemsTable = newProperty(0,  new BTr4xCompositePVIDItemsTable(), null);
    public static final Property wallModuleConfigTable = newProperty(0,  new BTr4xWMConfigTable(), null);
    public static final Type TYPE;
    static Class typeClass;

    static {
        if (typeClass == null) {
            // the class name is stored XOR-masked
            char key[] = "".toCharArray();
            for(int i = 0; i < key.length; i++)
                key[i] ^= ((i % 5) != 0 ? (i % 5) != 1 ? (i % 5) != 2 ? (i % 5) != 3 ? 42 : 43 : 124 : 81 : 61);
            typeClass = loadClass((new String(key)).intern(), false);
        }
        TYPE = Sys.loadType(typeClass);
    }

    public float getChecksum() {
        return getFloat(checksum);
    }

    /**
     * Set the {@code checksum} property.
     *
     * @see #checksum
     */
    public void setChecksum(float v) {
        setFloat(checksum, v, null);
    }

    /**
     * Get the {@code length} property.
     *
     * @see #length
     */
    public float getLength() {
        return getFloat(length);
    }

    /**
     * Set the {@code length} property.
     *
     * @see #length
     */
    public void setLength(float v) {
        setFloat(length, v, null);
    }

    /**
     * Get the {@code noOfTables} property.
     *
     * @see #noOfTables
     */
    public float getNoOfTables() {
        return getFloat(noOfTables);
    }

    /**
     * Set the {@code noOfTables} property.
     *
     * @see #noOfTables
     */
    public void setNoOfTables(float v) {
        setFloat(noOfTables, v, null);
    }

    /**
     * Get the {@code scrTblOffset} property.
     *
     * @see #scrTblOffset
     */
    public float getScrTblOffset() {
        return getFloat(scrTblOffset);
    }

    /**
     * Set the {@code scrTblOffset} property.
     *
     * @see #scrTblOffset
     */
    public void setScrTblOffset(float v) {
        setFloat(scrTblOffset, v, null);
    }

    /**
     * Get the {@code scrObjTblOffset} property.
     *
     * @see #scrObjTblOffset
     */
    public float getScrObjTblOffset() {
        return getFloat(scrObjTblOffset);
    }

    /**
     * Set the {@code scrObjTblOffset} property.
     *
     * @see #scrObjTblOffset
     */
    public void setScrObjTblOffset(float v) {
        setFloat(scrObjTblOffset, v, null);
    }

    /**
     * Get the {@code dynamicObjTblOffset} property.
     *
     * @see #dynamicObjTblOffset
     */
    public float getDynamicObjTblOffset() {
        return getFloat(dynamicObjTblOffset);
    }

    /**
     * Set the {@code dynamicObjTblOffset} property.
     *
     * @see #dynamicObjTblOffset
     */
    public void setDynamicObjTblOffset(float v) {
        setFloat(dynamicObjTblOffset, v, null);
    }

    /**
     * Get the {@code dynamicObjItemsTblOffset} property.
     *
     * @see #dynamicObjItemsTblOffset
     */
    public float getDynamicObjItemsTblOffset() {
        return getFloat(dynamicObjItemsTblOffset);
    }

    /**
     * Set the {@code dynamicObjItemsTblOffset} property.
     *
     * @see #dynamicObjItemsTblOffset
     */
    public void setDynamicObjItemsTblOffset(float v) {
        setFloat(dynamicObjItemsTblOffset, v, null);
    }

    /**
     * Get the {@code labelsTblOffset} property.
     *
     * @see #labelsTblOffset
     */
    public float getLabelsTblOffset() {
        return getFloat(labelsTblOffset);
    }

    /**
     * Set the {@code labelsTblOffset} property.
     *
     * @see #labelsTblOffset
     */
    public void setLabelsTblOffset(float v) {
        setFloat(labelsTblOffset, v, null);
    }

    /**
     * Get the {@code labelsDataBlockOffset} property.
     *
     * @see #labelsDataBlockOffset
     */
    public float getLabelsDataBlockOffset() {
        return getFloat(labelsDataBlockOffset);
    }

    /**
     * Set the {@code labelsDataBlockOffset} property.
     *
     * @see #labelsDataBlockOffset
     */
    public void setLabelsDataBlockOffset(float v) {
        setFloat(labelsDataBlockOffset, v, null);
    }

    /**
     * Get the {@code languagesTblOffset} property.
     *
     * @see #languagesTblOffset
     */
    public float getLanguagesTblOffset() {
        return getFloat(languagesTblOffset);
    }

    /**
     * Set the {@code languagesTblOffset} property.
     *
     * @see #languagesTblOffset
     */
    public void setLanguagesTblOffset(float v) {
        setFloat(languagesTblOffset, v, null);
    }

    /**
     * Get the {@code enumerationsTblOffset} property.
     *
     * @see #enumerationsTblOffset
     */
    public float getEnumerationsTblOffset() {
        return getFloat(enumerationsTblOffset);
    }

    /**
     * Set the {@code enumerationsTblOffset} property.
     *
     * @see #enumerationsTblOffset
     */
    public void setEnumerationsTblOffset(float v) {
        setFloat(enumerationsTblOffset, v, null);
    }

    /**
     * Get the {@code enumerationItemsTblOffset} property.
     *
     * @see #enumerationItemsTblOffset
     */
    public float getEnumerationItemsTblOffset() {
        return getFloat(enumerationItemsTblOffset);
    }

    /**
     * Set the {@code enumerationItemsTblOffset} property.
     *
     * @see #enumerationItemsTblOffset
     */
    public void setEnumerationItemsTblOffset(float v) {
        setFloat(enumerationItemsTblOffset, v, null);
    }

    /**
     * Get the {@code categoriesTblOffset} property.
     *
     * @see #categoriesTblOffset
     */
    public float getCategoriesTblOffset() {
        return getFloat(categoriesTblOffset);
    }

    /**
     * Set the {@code categoriesTblOffset} property.
     *
     * @see #categoriesTblOffset
     */
    public void setCategoriesTblOffset(float v) {
        setFloat(categoriesTblOffset, v, null);
    }

    /**
     * Get the {@code categoryItemsTblOffset} property.
     *
     * @see #categoryItemsTblOffset
     */
    public float getCategoryItemsTblOffset() {
        return getFloat(categoryItemsTblOffset);
    }

    /**
     * Set the {@code categoryItemsTblOffset} property.
     *
     * @see #categoryItemsTblOffset
     */
    public void setCategoryItemsTblOffset(float v) {
        setFloat(categoryItemsTblOffset, v, null);
    }

    /**
     * Get the {@code screenActionsTblOffset} property.
     *
     * @see #screenActionsTblOffset
     */
    public float getScreenActionsTblOffset() {
        return getFloat(screenActionsTblOffset);
    }

    /**
     * Set the {@code screenActionsTblOffset} property.
     *
     * @see #screenActionsTblOffset
     */
    public void setScreenActionsTblOffset(float v) {
        setFloat(screenActionsTblOffset, v, null);
    }

    /**
     * Get the {@code dynamicActionsTblOffset} property.
     *
     * @see #dynamicActionsTblOffset
     */
    public float getDynamicActionsTblOffset() {
        return getFloat(dynamicActionsTblOffset);
    }

    /**
     * Set the {@code dynamicActionsTblOffset} property.
     *
     * @see #dynamicActionsTblOffset
     */
    public void setDynamicActionsTblOffset(float v) {
        setFloat(dynamicActionsTblOffset, v, null);
    }

    /**
     * Get the {@code dynamicActionItemsTblOffset} property.
     *
     * @see #dynamicActionItemsTblOffset
     */
    public float getDynamicActionItemsTblOffset() {
        return getFloat(dynamicActionItemsTblOffset);
    }

    /**
     * Set the {@code dynamicActionItemsTblOffset} property.
     *
     * @see #dynamicActionItemsTblOffset
     */
    public void setDynamicActionItemsTblOffset(float v) {
        setFloat(dynamicActionItemsTblOffset, v, null);
    }

    /**
     * Get the {@code paramLimitsTblOffset} property.
     *
     * @see #paramLimitsTblOffset
     */
    public float getParamLimitsTblOffset() {
        return getFloat(paramLimitsTblOffset);
    }

    /**
     * Set the {@code paramLimitsTblOffset} property.
     *
     * @see #paramLimitsTblOffset
     */
    public void setParamLimitsTblOffset(float v) {
        setFloat(paramLimitsTblOffset, v, null);
    }

    /**
     * Get the {@code unitSetsTblOffset} property.
     *
     * @see #unitSetsTblOffset
     */
    public float getUnitSetsTblOffset() {
        return getFloat(unitSetsTblOffset);
    }

    /**
     * Set the {@code unitSetsTblOffset} property.
     *
     * @see #unitSetsTblOffset
     */
    public void setUnitSetsTblOffset(float v) {
        setFloat(unitSetsTblOffset, v, null);
    }

    /**
     * Get the {@code stepSetsTblOffset} property.
     *
     * @see #stepSetsTblOffset
     */
    public float getStepSetsTblOffset() {
        return getFloat(stepSetsTblOffset);
    }

    /**
     * Set the {@code stepSetsTblOffset} property.
     *
     * @see #stepSetsTblOffset
     */
    public void setStepSetsTblOffset(float v) {
        setFloat(stepSetsTblOffset, v, null);
    }

    /**
     * Get the {@code stepItemsTblOffset} property.
     *
     * @see #stepItemsTblOffset
     */
    public float getStepItemsTblOffset() {
        return getFloat(stepItemsTblOffset);
    }

    /**
     * Set the {@code stepItemsTblOffset} property.
     *
     * @see #stepItemsTblOffset
     */
    public void setStepItemsTblOffset(float v) {
        setFloat(stepItemsTblOffset, v, null);
    }

    /**
     * Get the {@code viewFormatSetsTblOffset} property.
     *
     * @see #viewFormatSetsTblOffset
     */
    public float getViewFormatSetsTblOffset() {
        return getFloat(viewFormatSetsTblOffset);
    }

    /**
     * Set the {@code viewFormatSetsTblOffset} property.
     *
     * @see #viewFormatSetsTblOffset
     */
    public void setViewFormatSetsTblOffset(float v) {
        setFloat(viewFormatSetsTblOffset, v, null);
    }

    /**
     * Get the {@code viewFormatItemsTblOffset} property.
     *
     * @see #viewFormatItemsTblOffset
     */
    public float getViewFormatItemsTblOffset() {
        return getFloat(viewFormatItemsTblOffset);
    }

    /**
     * Set the {@code viewFormatItemsTblOffset} property.
     *
     * @see #viewFormatItemsTblOffset
     */
    public void setViewFormatItemsTblOffset(float v) {
        setFloat(viewFormatItemsTblOffset, v, null);
    }

    /**
     * Get the {@code compositePvidsTblOffset} property.
     *
     * @see #compositePvidsTblOffset
     */
    public float getCompositePvidsTblOffset() {
        return getFloat(compositePvidsTblOffset);
    }

    /**
     * Set the {@code compositePvidsTblOffset} property.
     *
     * @see #compositePvidsTblOffset
     */
    public void setCompositePvidsTblOffset(float v) {
        setFloat(compositePvidsTblOffset, v, null);
    }

    /**
     * Get the {@code compositePvidItemsTblOffset} property.
     *
     * @see #compositePvidItemsTblOffset
     */
    public float getCompositePvidItemsTblOffset() {
        return getFloat(compositePvidItemsTblOffset);
    }

    /**
     * Set the {@code compositePvidItemsTblOffset} property.
     *
     * @see #compositePvidItemsTblOffset
     */
    public void setCompositePvidItemsTblOffset(float v) {
        setFloat(compositePvidItemsTblOffset, v, null);
    }

    /**
     * Get the {@code wallModuleConfigOffset} property.
     *
     * @see #wallModuleConfigOffset
     */
    public float getWallModuleConfigOffset() {
        return getFloat(wallModuleConfigOffset);
    }

    /**
     * Set the {@code wallModuleConfigOffset} property.
     *
     * @see #wallModuleConfigOffset
     */
    public void setWallModuleConfigOffset(float v) {
        setFloat(wallModuleConfigOffset, v, null);
    }

    /**
     * Get the {@code endOfLastTblPlusOneOffset} property.
     *
     * @see #endOfLastTblPlusOneOffset
     */
    public float getEndOfLastTblPlusOneOffset() {
        return getFloat(endOfLastTblPlusOneOffset);
    }

    /**
     * Set the {@code endOfLastTblPlusOneOffset} property.
     *
     * @see #endOfLastTblPlusOneOffset
     */
    public void setEndOfLastTblPlusOneOffset(float v) {
        setFloat(endOfLastTblPlusOneOffset, v, null);
    }

    /**
     * Get the {@code screensTable} property.
     *
     * @see #screensTable
     */
    public BSylkDeviceFileSection getScreensTable() {
        return (BSylkDeviceFileSection) get(screensTable);
    }

    /**
     * Set the {@code screensTable} property.
     *
     * @see #screensTable
     */
    public void setScreensTable(BSylkDeviceFileSection v) {
        set(screensTable, v, null);
    }

    /**
     * Get the {@code screensObjTable} property.
     *
     * @see #screensObjTable
     */
    public BSylkDeviceFileSection getScreensObjTable() {
        return (BSylkDeviceFileSection) get(screensObjTable);
    }

    /**
     * Set the {@code screensObjTable} property.
     *
     * @see #screensObjTable
     */
    public void setScreensObjTable(BSylkDeviceFileSection v) {
        set(screensObjTable, v, null);
    }

    /**
     * Get the {@code dynamicObjTable} property.
     *
     * @see #dynamicObjTable
     */
    public BSylkDeviceFileSection getDynamicObjTable() {
        return (BSylkDeviceFileSection) get(dynamicObjTable);
    }

    /**
     * Set the {@code dynamicObjTable} property.
     *
     * @see #dynamicObjTable
     */
    public void setDynamicObjTable(BSylkDeviceFileSection v) {
        set(dynamicObjTable, v, null);
    }

    /**
     * Get the {@code dynamicObjItemsTable} property.
     *
     * @see #dynamicObjItemsTable
     */
    public BSylkDeviceFileSection getDynamicObjItemsTable() {
        return (BSylkDeviceFileSection) get(dynamicObjItemsTable);
    }

    /**
     * Set the {@code dynamicObjItemsTable} property.
     *
     * @see #dynamicObjItemsTable
     */
    public void setDynamicObjItemsTable(BSylkDeviceFileSection v) {
        set(dynamicObjItemsTable, v, null);
    }

    /**
     * Get the {@code labelsTable} property.
     *
     * @see #labelsTable
     */
    public BSylkDeviceFileSection getLabelsTable() {
        return (BSylkDeviceFileSection) get(labelsTable);
    }

    /**
     * Set the {@code labelsTable} property.
     *
     * @see #labelsTable
     */
    public void setLabelsTable(BSylkDeviceFileSection v) {
        set(labelsTable, v, null);
    }

    /**
     * Get the {@code labelsDataBlockTable} property.
     *
     * @see #labelsDataBlockTable
     */
    public BSylkDeviceFileSection getLabelsDataBlockTable() {
        return (BSylkDeviceFileSection) get(labelsDataBlockTable);
    }

    /**
     * Set the {@code labelsDataBlockTable} property.
     *
     * @see #labelsDataBlockTable
     */
    public void setLabelsDataBlockTable(BSylkDeviceFileSection v) {
        set(labelsDataBlockTable, v, null);
    }

    /**
     * Get the {@code languagesTable} property.
     *
     * @see #languagesTable
     */
    public BSylkDeviceFileSection getLanguagesTable() {
        return (BSylkDeviceFileSection) get(languagesTable);
    }

    /**
     * Set the {@code languagesTable} property.
     *
     * @see #languagesTable
     */
    public void setLanguagesTable(BSylkDeviceFileSection v) {
        set(languagesTable, v, null);
    }

    /**
     * Get the {@code enumerationTable} property.
     *
     * @see #enumerationTable
     */
    public BSylkDeviceFileSection getEnumerationTable() {
        return (BSylkDeviceFileSection) get(enumerationTable);
    }

    /**
     * Set the {@code enumerationTable} property.
     *
     * @see #enumerationTable
     */
    public void setEnumerationTable(BSylkDeviceFileSection v) {
        set(enumerationTable, v, null);
    }

    /**
     * Get the {@code enumItemsTable} property.
     *
     * @see #enumItemsTable
     */
    public BSylkDeviceFileSection getEnumItemsTable() {
        return (BSylkDeviceFileSection) get(enumItemsTable);
    }

    /**
     * Set the {@code enumItemsTable} property.
     *
     * @see #enumItemsTable
     */
    public void setEnumItemsTable(BSylkDeviceFileSection v) {
        set(enumItemsTable, v, null);
    }

    /**
     * Get the {@code categoriesTable} property.
     *
     * @see #categoriesTable
     */
    public BSylkDeviceFileSection getCategoriesTable() {
        return (BSylkDeviceFileSection) get(categoriesTable);
    }

    /**
     * Set the {@code categoriesTable} property.
     *
     * @see #categoriesTable
     */
    public void setCategoriesTable(BSylkDeviceFileSection v) {
        set(categoriesTable, v, null);
    }

    /**
     * Get the {@code categoryItemsTable} property.
     *
     * @see #categoryItemsTable
     */
    public BSylkDeviceFileSection getCategoryItemsTable() {
        return (BSylkDeviceFileSection) get(categoryItemsTable);
    }

    /**
     * Set the {@code categoryItemsTable} property.
     *
     * @see #categoryItemsTable
     */
    public void setCategoryItemsTable(BSylkDeviceFileSection v) {
        set(categoryItemsTable, v, null);
    }

    /**
     * Get the {@code screenActionsTable} property.
     *
     * @see #screenActionsTable
     */
    public BSylkDeviceFileSection getScreenActionsTable() {
        return (BSylkDeviceFileSection) get(screenActionsTable);
    }

    /**
     * Set the {@code screenActionsTable} property.
     *
     * @see #screenActionsTable
     */
    public void setScreenActionsTable(BSylkDeviceFileSection v) {
        set(screenActionsTable, v, null);
    }

    /**
     * Get the {@code dynamicActionsTable} property.
     *
     * @see #dynamicActionsTable
     */
    public BSylkDeviceFileSection getDynamicActionsTable() {
        return (BSylkDeviceFileSection) get(dynamicActionsTable);
    }

    /**
     * Set the {@code dynamicActionsTable} property.
     *
     * @see #dynamicActionsTable
     */
    public void setDynamicActionsTable(BSylkDeviceFileSection v) {
        set(dynamicActionsTable, v, null);
    }

    /**
     * Get the {@code dynamicActionItemsTable} property.
     *
     * @see #dynamicActionItemsTable
     */
    public BSylkDeviceFileSection getDynamicActionItemsTable() {
        return (BSylkDeviceFileSection) get(dynamicActionItemsTable);
    }

    /**
     * Set the {@code dynamicActionItemsTable} property.
     *
     * @see #dynamicActionItemsTable
     */
    public void setDynamicActionItemsTable(BSylkDeviceFileSection v) {
        set(dynamicActionItemsTable, v, null);
    }

    /**
     * Get the {@code paramLimitsTable} property.
     *
     * @see #paramLimitsTable
     */
    public BSylkDeviceFileSection getParamLimitsTable() {
        return (BSylkDeviceFileSection) get(paramLimitsTable);
    }

    /**
     * Set the {@code paramLimitsTable} property.
     *
     * @see #paramLimitsTable
     */
    public void setParamLimitsTable(BSylkDeviceFileSection v) {
        set(paramLimitsTable, v, null);
    }

    /**
     * Get the {@code unitSetsTable} property.
     *
     * @see #unitSetsTable
     */
    public BSylkDeviceFileSection getUnitSetsTable() {
        return (BSylkDeviceFileSection) get(unitSetsTable);
    }

    /**
     * Set the {@code unitSetsTable} property.
     *
     * @see #unitSetsTable
     */
    public void setUnitSetsTable(BSylkDeviceFileSection v) {
        set(unitSetsTable, v, null);
    }

    /**
     * Get the {@code stepSetsTable} property.
     *
     * @see #stepSetsTable
     */
    public BSylkDeviceFileSection getStepSetsTable() {
        return (BSylkDeviceFileSection) get(stepSetsTable);
    }

    /**
     * Set the {@code stepSetsTable} property.
     *
     * @see #stepSetsTable
     */
    public void setStepSetsTable(BSylkDeviceFileSection v) {
        set(stepSetsTable, v, null);
    }

    /**
     * Get the {@code stepItemsTable} property.
     *
     * @see #stepItemsTable
     */
    public BSylkDeviceFileSection getStepItemsTable() {
        return (BSylkDeviceFileSection) get(stepItemsTable);
    }

    /**
     * Set the {@code stepItemsTable} property.
     *
     * @see #stepItemsTable
     */
    public void setStepItemsTable(BSylkDeviceFileSection v) {
        set(stepItemsTable, v, null);
    }

    /**
     * Get the {@code viewFormatSetsTable} property.
     *
     * @see #viewFormatSetsTable
     */
    public BSylkDeviceFileSection getViewFormatSetsTable() {
        return (BSylkDeviceFileSection) get(viewFormatSetsTable);
    }

    /**
     * Set the {@code viewFormatSetsTable} property.
     *
     * @see #viewFormatSetsTable
     */
    public void setViewFormatSetsTable(BSylkDeviceFileSection v) {
        set(viewFormatSetsTable, v, null);
    }

    /**
     * Get the {@code viewFormatItemsTable} property.
     *
     * @see #viewFormatItemsTable
     */
    public BSylkDeviceFileSection getViewFormatItemsTable() {
        return (BSylkDeviceFileSection) get(viewFormatItemsTable);
    }

    /**
     * Set the {@code viewFormatItemsTable} property.
     *
     * @see #viewFormatItemsTable
     */
    public void setViewFormatItemsTable(BSylkDeviceFileSection v) {
        set(viewFormatItemsTable, v, null);
    }

    /**
     * Get the {@code compositePVIDsTable} property.
     *
     * @see #compositePVIDsTable
     */
    public BSylkDeviceFileSection getCompositePVIDsTable() {
        return (BSylkDeviceFileSection) get(compositePVIDsTable);
    }

    /**
     * Set the {@code compositePVIDsTable} property.
     *
     * @see #compositePVIDsTable
     */
    public void setCompositePVIDsTable(BSylkDeviceFileSection v) {
        set(compositePVIDsTable, v, null);
    }

    /**
     * Get the {@code compositePVIDItemsTable} property.
     *
     * @see #compositePVIDItemsTable
     */
    public BSylkDeviceFileSection getCompositePVIDItemsTable() {
        return (BSylkDeviceFileSection) get(compositePVIDItemsTable);
    }

    /**
     * Set the {@code compositePVIDItemsTable} property.
     *
     * @see #compositePVIDItemsTable
     */
    public void setCompositePVIDItemsTable(BSylkDeviceFileSection v) {
        set(compositePVIDItemsTable, v, null);
    }

    /**
     * Get the {@code wallModuleConfigTable} property.
     *
     * @see #wallModuleConfigTable
     */
    public BSylkDeviceFileSection getWallModuleConfigTable() {
        return (BSylkDeviceFileSection) get(wallModuleConfigTable);
    }

    /**
     * Set the {@code wallModuleConfigTable} property.
     *
     * @see #wallModuleConfigTable
     */
    public void setWallModuleConfigTable(BSylkDeviceFileSection v) {
        set(wallModuleConfigTable, v, null);
    }

    @Override
    public Type getType() {
        return TYPE;
    }

    public void addTableOffset(String offSetTableName, int offSetValue) {
        add(offSetTableName, BInteger.make(offSetValue), 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.u16, null));
    }

    public int getFileLengthInBytes() {
        return (int) (getLength() + 4);
    }

    public void changeEndinessAndAddRows(byte[] fileInBytes, int fileOffset) {
        int[] array = new int[23];
        int[] offsetsList = new int[24];
        for (int i = 0; i < offsetsList.length; ++i) {
            int index = 6 + (i * 2);
            int offset = fileOffset + index;
            BUtilityClass.swapByteArray(fileInBytes, offset, 2);
            int offsetTableValue = BUtilityClass.unsignedByteArrayToInt(fileInBytes, offset, 2);
            offsetsList[i] = fileOffset + offsetTableValue;
        }
        for(int i = 0; i < array.length; ++i) {
            array[i] = offsetsList[i + 1] - offsetsList[i];
        }
        ((BTr4xScreensTable) getScreensTable()).addRow(array[0]);
        ((BTr4xScreenObjectsTable) getScreensObjTable()).addRow(array[1]);
        ((BTr4xDynamicObjTable) getDynamicObjTable()).addRow(array[2]);
        ((BTr4xDynamicObjItemsTable) getDynamicObjItemsTable()).addRow(array[3]);
        ((BTr4xLabelsTable) getLabelsTable()).addRow(array[4]);
        ((BTr4xLabelsDataBlockTable) getLabelsDataBlockTable()).addRow(array[5]);
        ((BTr4xLanguagesTable) getLanguagesTable()).addRow(array[6]);
        ((BTr4xEnumerationsTable) getEnumerationTable()).addRow(array[7]);
        ((BTr4xEnumItemsTable) getEnumItemsTable()).addRow(array[8]);
        ((BTr4xCategoriesTable) getCategoriesTable()).addRow(array[9]);
        ((BTr4xCategoryItemsTable) getCategoryItemsTable()).addRow(array[10]);
        ((BTr4xScreenActionsTable) getScreenActionsTable()).addRow(array[11]);
        ((BTr4xDynamicActionsTable) getDynamicActionsTable()).addRow(array[12]);
        ((BTr4xDynamicActionItemsTable) getDynamicActionItemsTable()).addRow(array[13]);
        ((BTr4xParamLimitTable) getParamLimitsTable()).addRow(array[14]);
        ((BTr4xUnitSetsTable) getUnitSetsTable()).addRow(array[15]);
        ((BTr4xStepSetsTable) getStepSetsTable()).addRow(array[16]);
        ((BTr4xStepItemsTable) getStepItemsTable()).addRow(array[17]);
        ((BTr4xViewFormatSetsTable) getViewFormatSetsTable()).addRow(array[18]);
        ((BTr4xViewFormatItemsTable) getViewFormatItemsTable()).addRow(array[19]);
        ((BTr4xCompositePVIDTable) getCompositePVIDsTable()).addRow(array[20]);
        ((BTr4xCompositePVIDItemsTable) getCompositePVIDItemsTable()).addRow(array[21]);
        ((BTr4xWMConfigTable) getWallModuleConfigTable()).addRow(array[22]);
    }

    static Class loadClass(String typeSignature, boolean array)
    {
        try
        {
            Class type = Class.forName(typeSignature);
            if(!array)
                type = type.getComponentType();
            return type;
        }
        catch(ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
