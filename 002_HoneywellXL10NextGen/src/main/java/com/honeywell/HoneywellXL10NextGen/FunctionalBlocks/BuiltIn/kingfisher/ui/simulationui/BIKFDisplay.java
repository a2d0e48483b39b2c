package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui.simulationui;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BBitSet;

public interface BIKFDisplay {
	/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Type

  public static final Type TYPE = Sys.loadType(BIKFDisplay.class);

  //endregion Type

  //region Method "refresh"

  public void refresh(BBitSet bits);

  //endregion Method "refresh"

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

}
