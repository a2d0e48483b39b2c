// Stand-in for the host framework's API, written from this project's calls to it.
package com.tridium.workbench.pathbar;

import javax.baja.naming.SlotPath;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The path bar agent of a slot path: one segment per slot name.
 */
public class BSlotPA
  extends BPathBarAgent
{
  public static final Type TYPE = Sys.loadType(BSlotPA.class);

  public Type getType() { return TYPE; }

  public BPathBarAgent[] explode()
  {
    if (query() == null)
      return super.explode();
    String[] names = new SlotPath(query().getBody()).getNames();
    BPathBarAgent[] agents = new BPathBarAgent[names.length];
    StringBuilder path = new StringBuilder();
    for (int i = 0; i < names.length; i++)
    {
      path.append('/').append(names[i]);
      agents[i] = make(new BSlotPA(), base(), new SlotPath(path.toString()));
    }
    return agents;
  }
}
