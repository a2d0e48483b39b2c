/*
 * Carries the options of one validation request as a Baja struct: whether warnings are generated,
 * on by default, and whether the global logger is updated, off by default.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.validation;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BSpyderValidationParameters holds the options for a Spyder logic validation.
 */

public class BSpyderValidationParameters extends BStruct {

    /**
     * doValidate may overwrite this from the configuration service before the job is built.
     */
    public static final Property generateWarnings = newProperty(4, true, null);

    public boolean getGenerateWarnings() {
        return getBoolean(generateWarnings);
    }

    public void setGenerateWarnings(boolean v) {
        setBoolean(generateWarnings, v, null);
    }

    public static final Property updateLogger = newProperty(4, false, null);

    public boolean getUpdateLogger() {
        return getBoolean(updateLogger);
    }

    public void setUpdateLogger(boolean v) {
        setBoolean(updateLogger, v, null);
    }

    public static final Type TYPE = Sys.loadType(BSpyderValidationParameters.class);

    public Type getType() {
        return TYPE;
    }

    public BSpyderValidationParameters() {
    }

    /**
     * Sets both properties through their setters, replacing the defaults.
     */
    public BSpyderValidationParameters(boolean generate, boolean update) {
        setGenerateWarnings(generate);
        setUpdateLogger(update);
    }

}
