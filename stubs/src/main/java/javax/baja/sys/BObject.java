// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.sys;

import javax.baja.registry.TypeInfo;

/**
 * Root of every host object: each one has a Type.
 */
public class BObject
{
  public static final Type TYPE = Sys.loadType(BObject.class);

  public Type getType()
  {
    return Sys.loadType(getClass());
  }

  public String toString(Context cx)
  {
    return toString();
  }

  public boolean isNull()
  {
    return false;
  }

  public BObject asObject()
  {
    return this;
  }

  public BComponent asComponent()
  {
    return (this instanceof BComponent) ? (BComponent)this : null;
  }

  /** The agents (views, editors ...) registered on this object's type. */
  public javax.baja.agent.AgentList getAgents(Context cx)
  {
    TypeInfo[] types = Sys.getRegistry().getAgents(getType().getTypeInfo());
    javax.baja.agent.AgentInfo[] infos = new javax.baja.agent.AgentInfo[types.length];
    for (int i = 0; i < types.length; i++)
      infos[i] = new javax.baja.agent.AgentInfo(types[i]);
    return new javax.baja.agent.AgentList(infos);
  }

  public BValue asValue()
  {
    return (this instanceof BValue) ? (BValue)this : null;
  }

  /** The texts of this object's module. */
  public javax.baja.util.Lexicon getLexicon()
  {
    return getType().getModule().getLexicon();
  }

  public BIcon getIcon()
  {
    return BIcon.std("object.png");
  }

  public String getTypeDisplayName(Context cx)
  {
    return getType().getTypeName();
  }

  public boolean equivalent(Object obj)
  {
    return equals(obj);
  }
}
