package com.honeywell.honeywellXL10NextGen.sylk.fw;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The links between the controller and one Sylk device, found by criteria: pairs of a link
 * attribute name (see SylkLink) and the text its value must equal.
 */
public class SylkLinkTable
{
  private final ArrayList links = new ArrayList();

  public static Map makeCriteria(String name, String value)
  {
    Map criteria = new LinkedHashMap();
    criteria.put(name, value);
    return criteria;
  }

  public static Map makeCriteria(String name1, String value1, String name2, String value2)
  {
    Map criteria = makeCriteria(name1, value1);
    criteria.put(name2, value2);
    return criteria;
  }

  public void addLink(SylkLink link)
  {
    links.add(link);
  }

  public int getSize()
  {
    return links.size();
  }

  /** The first link, in the order they were added, that meets the criteria, or null. */
  public SylkLink getLink(Map criteria)
  {
    for (int i = 0; i < links.size(); i++)
    {
      SylkLink link = (SylkLink)links.get(i);
      if (matches(link, criteria))
        return link;
    }
    return null;
  }

  /** All links that meet the criteria, in the order they were added. */
  public SylkLink[] getLinks(Map criteria)
  {
    ArrayList found = new ArrayList();
    for (int i = 0; i < links.size(); i++)
    {
      SylkLink link = (SylkLink)links.get(i);
      if (matches(link, criteria))
        found.add(link);
    }
    return (SylkLink[])found.toArray(new SylkLink[found.size()]);
  }

  public SylkLink[] getLinksSortBySpyderPVID(Map criteria)
  {
    SylkLink[] found = getLinks(criteria);
    ArrayList list = new ArrayList();
    Collections.addAll(list, found);
    Collections.sort(list, new SpyderPvidComparator(this));
    return (SylkLink[])list.toArray(found);
  }

  public SylkLink[] getLinksSortBySylkDevPVID(Map criteria)
  {
    SylkLink[] found = getLinks(criteria);
    ArrayList list = new ArrayList();
    Collections.addAll(list, found);
    Collections.sort(list, new SylkDevPvidComparator(this));
    return (SylkLink[])list.toArray(found);
  }

  public String dumpToString()
  {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < links.size(); i++)
      sb.append(links.get(i)).append('\n');
    return sb.toString();
  }

  private static boolean matches(SylkLink link, Map criteria)
  {
    for (Iterator it = criteria.entrySet().iterator(); it.hasNext(); )
    {
      Map.Entry e = (Map.Entry)it.next();
      if (!String.valueOf(e.getValue()).equals(link.getAttribute((String)e.getKey())))
        return false;
    }
    return true;
  }
}
