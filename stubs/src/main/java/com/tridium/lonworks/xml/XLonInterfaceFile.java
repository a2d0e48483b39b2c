// Stand-in for the host framework's API, written from this project's calls to it.
package com.tridium.lonworks.xml;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The interface of a lon device as an XML file: its network variables (nv) and configuration
 * variables (nc), each with its index, type, direction, service and data elements (elem, with
 * the element's facets in their string form). LonXMLWriter writes it; read() reads it back.
 *
 * <pre>
 * &lt;lonInterface name="..."&gt;
 *   &lt;nv name="..." config="false" index="3" snvt="0" direction="output" service="acked"&gt;
 *     &lt;elem name="..." facets="..."/&gt;
 *   &lt;/nv&gt;
 * &lt;/lonInterface&gt;
 * </pre>
 */
public final class XLonInterfaceFile
{
  /** One network or configuration variable. */
  public static final class Nv
  {
    public String name;
    public boolean config;
    public int index;
    public int snvt;
    public String direction;
    public String service;
    /** name and facets (string form) of each data element, in order. */
    public final List<String[]> elements = new ArrayList<>();
  }

  public final String name;
  public final List<Nv> nvs = new ArrayList<>();

  public XLonInterfaceFile(String name)
  {
    this.name = name;
  }

  public static XLonInterfaceFile read(File file)
    throws Exception
  {
    Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
    XLonInterfaceFile x = new XLonInterfaceFile(root.getAttribute("name"));
    NodeList nvs = root.getElementsByTagName("nv");
    for (int i = 0; i < nvs.getLength(); i++)
    {
      Element e = (Element)nvs.item(i);
      Nv nv = new Nv();
      nv.name = e.getAttribute("name");
      nv.config = Boolean.parseBoolean(e.getAttribute("config"));
      nv.index = Integer.parseInt(e.getAttribute("index"));
      nv.snvt = Integer.parseInt(e.getAttribute("snvt"));
      nv.direction = e.getAttribute("direction");
      nv.service = e.getAttribute("service");
      NodeList elems = e.getElementsByTagName("elem");
      for (int j = 0; j < elems.getLength(); j++)
      {
        Element el = (Element)elems.item(j);
        nv.elements.add(new String[] { el.getAttribute("name"), el.getAttribute("facets") });
      }
      x.nvs.add(nv);
    }
    return x;
  }
}
