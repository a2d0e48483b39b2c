// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.agent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.baja.sys.Sys;

/**
 * The ordered list of agents of an object; callers may take agents out of it.
 */
public class AgentList
{
  private final List<AgentInfo> agents;

  public AgentList(AgentInfo[] agents)
  {
    this.agents = new ArrayList<>(Arrays.asList(agents));
  }

  public int size()
  {
    return agents.size();
  }

  public AgentInfo get(int index)
  {
    return agents.get(index);
  }

  public AgentInfo[] list()
  {
    return agents.toArray(new AgentInfo[0]);
  }

  /** Inserts the agent of the id (a type spec) at the index. */
  public void add(int index, String agentId)
  {
    agents.add(index, new AgentInfo(Sys.getType(agentId).getTypeInfo()));
  }

  /** Moves the agent to the front: it becomes the default. */
  public void toTop(AgentInfo info)
  {
    if (agents.remove(info))
      agents.add(0, info);
  }

  /** Moves the agent of the id (or display name) to the front. */
  public void toTop(String agentId)
  {
    for (AgentInfo a : list())
      if (agentId.equals(a.getAgentId()) || agentId.equals(a.getDisplayName(null)))
      {
        toTop(a);
        return;
      }
  }

  public void remove(int index)
  {
    agents.remove(index);
  }

  public void remove(AgentInfo info)
  {
    agents.remove(info);
  }
}
