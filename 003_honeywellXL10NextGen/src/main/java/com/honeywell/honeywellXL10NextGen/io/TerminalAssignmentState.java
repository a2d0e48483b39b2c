package com.honeywell.honeywellXL10NextGen.io;

/**
 * A copy of the terminal assignment array of a controller, taken at one moment.
 */
final class TerminalAssignmentState
{
  private final byte[] assignments;

  TerminalAssignmentState(byte[] assignments)
  {
    this.assignments = assignments == null ? new byte[0] : (byte[])assignments.clone();
  }

  byte[] getAssignments()
  {
    return (byte[])assignments.clone();
  }
}
