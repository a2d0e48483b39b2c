// Stand-in for the maker's UI creator module, which is not in this repository, written from this project's calls to it.
package com.honeywell.baja.ui.creator;

import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.baja.file.BIFile;
import javax.baja.naming.BOrd;
import javax.baja.sys.BFacets;
import javax.baja.sys.BSimple;
import javax.baja.sys.BValue;
import javax.baja.ui.BWidget;
import javax.baja.xml.XElem;
import javax.baja.xml.XParser;

/**
 * Builds the widget tree a layout file describes and finds its widgets by id. Layout file:
 * <pre>
 * &lt;widget class="widget class" id=".." facets="encoded facets" property="encoded value" ..&gt;
 *   &lt;widget .. /&gt;     a child, added to its parent widget
 * &lt;/widget&gt;
 * </pre>
 */
public class BajaUICreator
{
  private final Map<String, BWidget> widgets = new LinkedHashMap<>();
  private final Map<String, BFacets> facets = new HashMap<>();
  private final BWidget root;

  public BajaUICreator(BOrd layout)
  {
    try (InputStream in = ((BIFile)layout.get()).getInputStream())
    {
      root = build(XParser.make(in).parse());
    }
    catch (Exception e)
    {
      throw new IllegalArgumentException("Cannot build the layout " + layout, e);
    }
  }

  private BWidget build(XElem elem)
    throws Exception
  {
    BWidget widget = (BWidget)Class.forName(elem.get("class")).getDeclaredConstructor().newInstance();
    String id = elem.get("id", null);
    if (id != null)
      widgets.put(id, widget);
    for (int i = 0; i < elem.attrSize(); i++)
    {
      String name = elem.attrName(i);
      String value = elem.attrValue(i);
      if (name.equals("facets"))
        facets.put(id, (BFacets)BFacets.DEFAULT.decodeFromString(value));
      else if (!name.equals("class") && !name.equals("id"))
        widget.set(name, (BValue)((BSimple)widget.get(name)).decodeFromString(value));
    }
    for (XElem child : elem.elems("widget"))
      widget.add(null, build(child));
    return widget;
  }

  public BWidget getRootWidget()
  {
    return root;
  }

  public BWidget getWidgetById(String id)
  {
    return widgets.get(id);
  }

  public String getWidgetId(BWidget widget)
  {
    for (Map.Entry<String, BWidget> e : widgets.entrySet())
      if (e.getValue() == widget)
        return e.getKey();
    return null;
  }

  public BFacets getWidgetFacetsById(String id)
  {
    return facets.get(id);
  }
}
