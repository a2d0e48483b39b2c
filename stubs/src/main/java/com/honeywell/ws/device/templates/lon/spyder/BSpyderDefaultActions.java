// Stand-in for the maker's device templates module, which is not in this repository, written from this project's calls to it.
package com.honeywell.ws.device.templates.lon.spyder;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The actions component a device gets for every other template.
 */
public class BSpyderDefaultActions
  extends BComponent
{
  public static final Type TYPE = Sys.loadType(BSpyderDefaultActions.class);

  public Type getType()
  {
    return TYPE;
  }
}
