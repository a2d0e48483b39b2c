/*
 * Orders SylkLink entries by ascending Sylk device PVID, returning the difference of the two
 * PVIDs; any argument that is not a SylkLink throws ClassCastException.
 */
package com.honeywell.honeywellXL10NextGen.sylk.fw;

import java.util.Comparator;

final class SylkDevPvidComparator
  implements Comparator
{
  final SylkLinkTable linkTable;
  
  public final int compare(Object pt1X, Object pt2X)
  {
    SylkLink link1 = (SylkLink)pt1X;
    SylkLink link2 = (SylkLink)pt2X;
    return link1.getSylkDevPVID() - link2.getSylkDevPVID();
  }
  
  SylkDevPvidComparator(SylkLinkTable owner)
  {
    linkTable = owner;
  }
}
