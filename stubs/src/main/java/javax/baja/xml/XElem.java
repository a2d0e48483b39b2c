// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.xml;

import java.util.ArrayList;
import java.util.List;

/**
 * An XML element: a name, attributes in document order, and content (child elements and text).
 */
public class XElem
  extends XContent
{
  private String name;
  private final List<String[]> attrs = new ArrayList<>();
  private final List<XContent> content = new ArrayList<>();

  public XElem(String name)
  {
    this.name = name;
  }

  public String name()
  {
    return name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////

  public int attrSize()
  {
    return attrs.size();
  }

  public String attrName(int index)
  {
    return attrs.get(index)[0];
  }

  public String attrValue(int index)
  {
    return attrs.get(index)[1];
  }

  public int attrIndex(String name)
  {
    for (int i = 0; i < attrs.size(); i++)
      if (attrs.get(i)[0].equals(name))
        return i;
    return -1;
  }

  /** The attribute's value; throws XException if the element has no such attribute. */
  public String get(String name)
  {
    int i = attrIndex(name);
    if (i < 0)
      throw new XException("Missing attribute \"" + name + "\" in <" + this.name + ">");
    return attrValue(i);
  }

  public String get(String name, String def)
  {
    int i = attrIndex(name);
    return (i < 0) ? def : attrValue(i);
  }

  public int geti(String name)
  {
    String v = get(name);
    try
    {
      return Integer.parseInt(v);
    }
    catch (NumberFormatException e)
    {
      throw new XException("Attribute \"" + name + "\" is not an int: " + v);
    }
  }

  public int geti(String name, int def)
  {
    return (attrIndex(name) < 0) ? def : geti(name);
  }

  public float getf(String name)
  {
    return (float)getd(name);
  }

  public float getf(String name, float def)
  {
    return (attrIndex(name) < 0) ? def : getf(name);
  }

  public double getd(String name)
  {
    String v = get(name);
    try
    {
      return Double.parseDouble(v);
    }
    catch (NumberFormatException e)
    {
      throw new XException("Attribute \"" + name + "\" is not a number: " + v);
    }
  }

  public boolean getb(String name)
  {
    String v = get(name);
    if (v.equals("true"))
      return true;
    if (v.equals("false"))
      return false;
    throw new XException("Attribute \"" + name + "\" is not a boolean: " + v);
  }

  public XElem addAttr(String name, String value)
  {
    attrs.add(new String[] { name, value });
    return this;
  }

  public XElem setAttr(String name, String value)
  {
    int i = attrIndex(name);
    if (i < 0)
      return addAttr(name, value);
    attrs.get(i)[1] = value;
    return this;
  }

////////////////////////////////////////////////////////////////
// Content
////////////////////////////////////////////////////////////////

  public int contentSize()
  {
    return content.size();
  }

  public XContent content(int index)
  {
    return content.get(index);
  }

  public XElem addContent(XContent c)
  {
    content.add(c);
    return this;
  }

  public void removeContent(XContent c)
  {
    content.remove(c);
  }

  public XElem[] elems()
  {
    List<XElem> list = new ArrayList<>();
    for (XContent c : content)
      if (c instanceof XElem)
        list.add((XElem)c);
    return list.toArray(new XElem[0]);
  }

  public XElem[] elems(String name)
  {
    List<XElem> list = new ArrayList<>();
    for (XContent c : content)
      if (c instanceof XElem && ((XElem)c).name.equals(name))
        list.add((XElem)c);
    return list.toArray(new XElem[0]);
  }

  /** The content at the index, which is an element. */
  public XElem elem(int index)
  {
    return (XElem)content(index);
  }

  /** The first child element of that name, or null. */
  public XElem elem(String name)
  {
    for (XContent c : content)
      if (c instanceof XElem && ((XElem)c).name.equals(name))
        return (XElem)c;
    return null;
  }

  /** The first run of text in the element, or null. */
  public XText text()
  {
    for (XContent c : content)
      if (c instanceof XText)
        return (XText)c;
    return null;
  }

  /** A deep copy, without a parent. */
  public XElem copy()
  {
    XElem e = new XElem(name);
    for (String[] a : attrs)
      e.addAttr(a[0], a[1]);
    for (XContent c : content)
      e.addContent((c instanceof XElem) ? ((XElem)c).copy() : new XText(((XText)c).string()));
    return e;
  }

  /** The element's own text (its text content joined), or null if it has none. */
  public String string()
  {
    StringBuilder sb = null;
    for (XContent c : content)
      if (c instanceof XText)
      {
        if (sb == null)
          sb = new StringBuilder();
        sb.append(((XText)c).string());
      }
    return (sb == null) ? null : sb.toString();
  }

  /** Writes the element, its attributes and its content as XML. */
  public void write(XWriter out)
  {
    out.w("<").w(name);
    for (String[] a : attrs)
      out.w(" ").w(a[0]).w("=\"").safe(a[1]).w("\"");
    if (content.isEmpty())
    {
      out.w("/>");
      return;
    }
    out.w(">");
    for (XContent c : content)
    {
      if (c instanceof XElem)
        ((XElem)c).write(out);
      else
        out.safe(((XText)c).string());
    }
    out.w("</").w(name).w(">");
  }

  public String toString()
  {
    return "<" + name + ">";
  }
}
