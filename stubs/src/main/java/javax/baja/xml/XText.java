// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.xml;

/**
 * A run of text inside an element.
 */
public class XText
  extends XContent
{
  private String string;

  public XText(String string)
  {
    this.string = string;
  }

  public String string()
  {
    return string;
  }

  public void setString(String string)
  {
    this.string = string;
  }

  public String toString()
  {
    return string;
  }
}
