// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.xml;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Deque;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads an XML document into an XElem tree (with the JDK's SAX parser, so attributes keep
 * their document order).
 */
public class XParser
{
  private final InputStream in;

  private XParser(InputStream in)
  {
    this.in = in;
  }

  public static XParser make(String xml)
  {
    return new XParser(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
  }

  public static XParser make(InputStream in)
  {
    return new XParser(in);
  }

  public static XParser make(File file)
    throws IOException
  {
    return new XParser(new FileInputStream(file));
  }

  public void close()
    throws IOException
  {
    in.close();
  }

  /** Parses the whole document and returns its root element; the stream is closed. */
  public XElem parse()
    throws Exception
  {
    Deque<XElem> stack = new ArrayDeque<>();
    XElem[] root = new XElem[1];
    DefaultHandler handler = new DefaultHandler()
    {
      public void startElement(String uri, String localName, String qName, Attributes attrs)
      {
        XElem e = new XElem(qName);
        for (int i = 0; i < attrs.getLength(); i++)
          e.addAttr(attrs.getQName(i), attrs.getValue(i));
        if (stack.isEmpty())
          root[0] = e;
        else
          stack.peek().addContent(e);
        stack.push(e);
      }

      /** An element with child elements keeps no text that is only the whitespace between them. */
      public void endElement(String uri, String localName, String qName)
      {
        XElem e = stack.pop();
        if (e.elems().length == 0)
          return;
        for (int i = e.contentSize() - 1; i >= 0; i--)
          if (e.content(i) instanceof XText && ((XText)e.content(i)).string().isBlank())
            e.removeContent(e.content(i));
      }

      public void characters(char[] ch, int start, int length)
      {
        XElem e = stack.peek();
        int n = e.contentSize();
        if (n > 0 && e.content(n - 1) instanceof XText)
        {
          XText t = (XText)e.content(n - 1);
          t.setString(t.string() + new String(ch, start, length));
        }
        else
          e.addContent(new XText(new String(ch, start, length)));
      }
    };
    try (InputStream s = in)
    {
      SAXParserFactory f = SAXParserFactory.newInstance();
      f.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      f.newSAXParser().parse(s, handler);
      return root[0];
    }
    catch (SAXException e)
    {
      throw new XException(e.getMessage(), e);
    }
  }
}
