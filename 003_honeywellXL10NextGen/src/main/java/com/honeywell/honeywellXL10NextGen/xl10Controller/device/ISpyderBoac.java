package com.honeywell.honeywellXL10NextGen.xl10Controller.device;

import java.util.ArrayList;

/**
 * Interface which must be implemented by devices who want to be able to present bacnet objects
 * sorted in a particular type
 */
public interface ISpyderBoac {

    public ArrayList formAllBacnetObjectsInSortedOrder();

}
