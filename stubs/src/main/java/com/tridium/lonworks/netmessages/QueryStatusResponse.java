// Stand-in for the host framework's API, written from this project's calls to it.
package com.tridium.lonworks.netmessages;

/**
 * A device's answer to a status query: its error log and node state codes.
 */
public final class QueryStatusResponse
{
  private final int errorLog;
  private final int nodeState;

  public QueryStatusResponse(int errorLog, int nodeState)
  {
    this.errorLog = errorLog;
    this.nodeState = nodeState;
  }

  public int getErrorLog() { return errorLog; }
  public int getNodeState() { return nodeState; }
}
