// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui.file;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.baja.file.IFileFilter;
import javax.baja.naming.BOrd;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;

/**
 * A dialog for choosing a file to open or save. There is no display, so nobody chooses:
 * show() returns null, as a dialog closed without a choice does.
 */
public class BFileChooser
  extends BDialog
{
  public static final Type TYPE = Sys.loadType(BFileChooser.class);

  private final boolean save;
  private BOrd currentDirectory = BOrd.NULL;
  private boolean createFileOnSave = true;
  private boolean confirmOverwrite = true;
  private final List<IFileFilter> filters = new ArrayList<>();

  private BFileChooser(Object owner, boolean save)
  {
    super(owner, "", true);
    this.save = save;
  }

  public static BFileChooser makeOpen(Object owner)
  {
    return new BFileChooser(owner, false);
  }

  public static BFileChooser makeSave(Object owner)
  {
    return new BFileChooser(owner, true);
  }

  public void setCurrentDirectory(BOrd dir) { currentDirectory = dir; }
  public void setCreateFileOnSave(boolean v) { createFileOnSave = v; }
  public void setConfirmOverwrite(boolean v) { confirmOverwrite = v; }

  public void addFilters(IFileFilter[] f)
  {
    filters.addAll(Arrays.asList(f));
  }

  /** Opens the dialog; the file chosen, or null when none was. */
  public BOrd show()
  {
    open();
    return null;
  }
}
