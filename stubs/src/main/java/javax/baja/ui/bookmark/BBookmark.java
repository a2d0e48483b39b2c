// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui.bookmark;

import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A named link to an ord.
 */
public class BBookmark
  extends BComponent
{
  public static final Property label = newProperty(0, "", null);
  public static final Property bookmarkOrd = newProperty(0, BOrd.NULL, null);

  public static final Type TYPE = Sys.loadType(BBookmark.class);

  public BBookmark()
  {
  }

  public BBookmark(String label, BOrd ord)
  {
    setString(BBookmark.label, label, null);
    setBookmarkOrd(ord);
  }

  public BOrd getBookmarkOrd() { return (BOrd)get(bookmarkOrd); }
  public void setBookmarkOrd(BOrd v) { set(bookmarkOrd, v, null); }
}
