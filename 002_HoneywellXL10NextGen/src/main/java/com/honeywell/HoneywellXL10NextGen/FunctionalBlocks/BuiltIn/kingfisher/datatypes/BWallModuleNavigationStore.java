/*
 * Groups the navigation records of nine wall-module screens into one store, each a property whose
 * default is a BWallModuleNavigation. Only the tenant screen's default is built with the int
 * constructor, passing 0, so its left key starts at 0 instead of 15. The other eight start with
 * every key at 15, and all nine start with screen type Tenant. Unlike BWMSetPointsStore, it has a
 * fixed set of children and leaves a received table's bytes in their incoming order. Each getter
 * casts a child back to BWallModuleNavigation, and each setter replaces that screen's whole
 * record.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes;

import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Its children are declared statically, so no method here adds or removes rows.
 */
public class BWallModuleNavigationStore extends BKFStore {
    // No byte swapping for this store.
    @Override
    public void changeEndinessAndUpdateTableLength(byte[] byteTable, int startIndex,
                                                   int length) {
    }
    // Pages
    public static final Property tenantScreen = newProperty(0, new BWallModuleNavigation(0), null);
    /**
     * This default and the seven below use the no-argument constructor, so every key starts at 15.
     */
    public static final Property contractorScreen = newProperty(0, new BWallModuleNavigation(), null);
    public static final Property systemModeScreen = newProperty(0, new BWallModuleNavigation(), null);
    public static final Property viewMoreScreen = newProperty(0, new BWallModuleNavigation(), null);
    public static final Property setHomeScreen = newProperty(0, new BWallModuleNavigation(), null);
    public static final Property viewMoreSettingsScreen = newProperty(0, new BWallModuleNavigation(), null);
    public static final Property categoryDisplayScreen = newProperty(0, new BWallModuleNavigation(), null);
    public static final Property parameterDisplayScreen = newProperty(0, new BWallModuleNavigation(), null);
    public static final Property overrideOptionsScreen = newProperty(0, new BWallModuleNavigation(), null);

    /**
     * The cast holds because the property's default is a BWallModuleNavigation and the setter only
     * accepts that type.
     */
    public BWallModuleNavigation getTenantScreen()                 {return (BWallModuleNavigation) get(tenantScreen);}
    /**
     * Replaces the tenant screen's whole record, passing no context with the change.
     */
    public void setTenantScreen(BWallModuleNavigation v)           {set(tenantScreen,v,null);}

    /**
     * The getter and setter pairs below follow the tenant pattern, one pair for each declared
     * screen property.
     */
    public BWallModuleNavigation getContractorScreen()                {return (BWallModuleNavigation) get(contractorScreen);}
    public void setContractorScreen(BWallModuleNavigation v)           {set(contractorScreen,v, null);}

    public BWallModuleNavigation getSystemModeScreen()                {return (BWallModuleNavigation) get(systemModeScreen);}
    public void setSystemModeScreen(BWallModuleNavigation v)           {set(systemModeScreen,v, null);}

    public BWallModuleNavigation getViewMoreScreen()                {return (BWallModuleNavigation) get(viewMoreScreen);}
    public void setViewMoreScreen(BWallModuleNavigation v)           {set(viewMoreScreen,v, null);}

    public BWallModuleNavigation getSetHomeScreen()                {return (BWallModuleNavigation) get(setHomeScreen);}
    public void setSetHomeScreen(BWallModuleNavigation v)           {set(setHomeScreen,v, null);}

    public BWallModuleNavigation getViewMoreSettingsScreen()                {return (BWallModuleNavigation) get(viewMoreSettingsScreen);}
    public void setViewMoreSettingsScreen(BWallModuleNavigation v)           {set(viewMoreSettingsScreen,v, null);}

    public BWallModuleNavigation getCategoryDisplayScreen()                {return (BWallModuleNavigation) get(categoryDisplayScreen);}
    public void setCategoryDisplayScreen(BWallModuleNavigation v)           {set(categoryDisplayScreen,v, null);}

    public BWallModuleNavigation getParameterDisplayScreen()                {return (BWallModuleNavigation) get(parameterDisplayScreen);}
    public void setParameterDisplayScreen(BWallModuleNavigation v)           {set(parameterDisplayScreen,v, null);}

    /**
     * Last of the nine pairs; adding a screen takes a new property plus a matching getter and
     * setter in this form.
     */
    public BWallModuleNavigation getOverrideOptionsScreen()                {return (BWallModuleNavigation) get(overrideOptionsScreen);}
    public void setOverrideOptionsScreen(BWallModuleNavigation v)           {set(overrideOptionsScreen,v, null);}


    /**
     * getType returns the TYPE loaded for this store, so instances report this class's type.
     */
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BWallModuleNavigationStore.class);

}
