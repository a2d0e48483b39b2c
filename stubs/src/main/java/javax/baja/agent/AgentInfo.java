// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.agent;

import javax.baja.registry.TypeInfo;
import javax.baja.sys.Context;

/**
 * One agent (a view or other plug-in) registered on a type.
 */
public class AgentInfo
{
  private final TypeInfo agentType;

  public AgentInfo(TypeInfo agentType)
  {
    this.agentType = agentType;
  }

  public TypeInfo getAgentType()
  {
    return agentType;
  }

  /** The agent's id: its type spec. */
  public String getAgentId()
  {
    return agentType.toString();
  }

  public String getDisplayName(Context cx)
  {
    return agentType.getTypeName();
  }

  public String toString()
  {
    return agentType.toString();
  }
}
