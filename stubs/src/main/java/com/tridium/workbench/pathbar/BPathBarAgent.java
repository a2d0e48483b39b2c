// Stand-in for the host framework's API, written from this project's calls to it.
package com.tridium.workbench.pathbar;

import javax.baja.naming.BOrd;
import javax.baja.naming.OrdQuery;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * One segment of the path bar: a query under a base ord.
 */
public class BPathBarAgent
  extends BObject
{
  public static final Type TYPE = Sys.loadType(BPathBarAgent.class);

  private BOrd base;
  private OrdQuery query;

  public Type getType() { return TYPE; }

  /** Sets up the agent for the slot path under the base and returns it. */
  public static BPathBarAgent make(BPathBarAgent agent, BOrd base, SlotPath path)
  {
    agent.base = base;
    agent.query = new OrdQuery("slot", path.getBody());
    return agent;
  }

  public BOrd base()
  {
    return base;
  }

  public OrdQuery query()
  {
    return query;
  }

  /** The segments this agent shows: itself. */
  public BPathBarAgent[] explode()
  {
    return new BPathBarAgent[] { this };
  }
}
