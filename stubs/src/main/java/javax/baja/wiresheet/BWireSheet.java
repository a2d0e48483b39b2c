// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.wiresheet;

import javax.baja.sys.BObject;
import javax.baja.sys.BajaRuntimeException;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BMenu;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BScrollPane;
import javax.baja.ui.transfer.BTransferWidget;
import javax.baja.workbench.view.BWbComponentView;

/**
 * The wire sheet view of a component: its content is an edge pane whose center scrolls the
 * sheet, the widget that takes drops.
 */
public class BWireSheet
  extends BWbComponentView
{
  public static final Type TYPE = Sys.loadType(BWireSheet.class);

  private BTransferWidget transferWidget;

  public Type getType() { return TYPE; }

  public void doLoadValue(BObject value, Context cx)
  {
    try
    {
      super.doLoadValue(value, cx);
    }
    catch (Exception e)
    {
      throw new BajaRuntimeException(e);
    }
    transferWidget = new BTransferWidget();
    BEdgePane pane = new BEdgePane();
    pane.setCenter(new BScrollPane(transferWidget));
    setContent(pane);
  }

  public void setTransferWidget(BTransferWidget widget)
  {
    this.transferWidget = widget;
  }

  /** The popup of the sheet's background; subclasses change the menu they are given. */
  public BMenu makeBackgroundPopup(BMenu menu)
  {
    return menu;
  }
}
