package com.honeywell.honeywellXL10NextGen.deviceModes.common.ui;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;
import javax.baja.wiresheet.BWireSheet;

/**
 * The wire sheet of the device modes; its commands take their labels from the module's lexicon.
 */
public class BSpyderWireSheet extends BWireSheet
{
  public static final Type TYPE = Sys.loadType(BSpyderWireSheet.class);

  public Type getType()
  {
    return TYPE;
  }

  static final Lexicon lexicon = Lexicon.make(TYPE.getModule().getModuleName());
}
