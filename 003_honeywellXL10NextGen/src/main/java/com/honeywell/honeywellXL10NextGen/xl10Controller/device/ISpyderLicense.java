package com.honeywell.honeywellXL10NextGen.xl10Controller.device;

import javax.baja.sys.BInterface;
import javax.baja.sys.BString;
import javax.baja.util.Lexicon;

public interface ISpyderLicense extends BInterface {

    /**
     *
     * @param license
     * @return
     */
    public boolean brandModelExists(ISpyderLicense license);

    /**
     *
     * @param paramBrandModel
     */
    public void licenseCheck(BString paramBrandModel);

    /**
     *
     * @param paramBrandModel
     */
    public void doLicenseCheck(BString paramBrandModel);

    /**
     * This method will retrieve value of device brand.
     * Used to check and return either Router or Device
     * @param panelName - of which brand values to be read
     * @return the integer value
     * @throws Exception
     */
    public int readDeviceBrand(String panelName) throws Exception;

    /**
     * This method will return the tool brand.
     * If connected piranha is of Master 5 & pro it return value 2 else returns 1 
     * @return the integer value
     */
    public int readToolBrand();

    public String[] getFeatureToCheck();

    /**
     * @return the deviceLexicon
     */
    public Lexicon getDeviceLexicon();

}
