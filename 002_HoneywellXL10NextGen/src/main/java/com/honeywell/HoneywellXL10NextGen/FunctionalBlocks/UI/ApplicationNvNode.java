package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.nv.BNVManager;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.nv.INetworkVariable;

import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.ui.treetable.TreeTableNode;

/**
 * A row of the application NV table: a network variable (name, NV type name, category, type
 * number), or one of its fields (field name and the point it holds or is bound to).
 */
class ApplicationNvNode extends TreeTableNode
{
  final ApplicationNvModel model;
  final ApplicationNvNode parent;
  final INetworkVariable nv;
  final Property field;

  /** The row of a network variable. */
  ApplicationNvNode(ApplicationNvModel model, INetworkVariable nv)
  {
    this.model = model;
    this.parent = null;
    this.nv = nv;
    this.field = null;
  }

  /** The row of a field of a network variable. */
  private ApplicationNvNode(ApplicationNvNode parent, Property field)
  {
    this.model = parent.model;
    this.parent = parent;
    this.nv = parent.nv;
    this.field = field;
  }

  public Object getSubject()
  {
    return isField() ? BNVManager.getField((BComponent)nv, field.getName()) : nv;
  }

  public Object getValueAt(int column)
  {
    if (isField())
      return (column == 0) ? field.getName() : "";
    switch (column)
    {
      case 0: return (nv instanceof BComponent) ? ((BComponent)nv).getName() : nv.getDisplayName(null);
      case 1: return nv.getSnvtName();
      case 2: return nv.getNvCategory();
      default: return String.valueOf(nv.getNsnvtType().getInt());
    }
  }

  boolean isField()
  {
    return field != null;
  }

  /** The row of the network variable of a field. */
  int getParentRowIndex()
  {
    return model.nodes.indexOf(parent);
  }

  /** A field holding its own point can be dropped on the wire sheet; one bound to a point of the logic cannot. */
  boolean isDroppableOnWiresheet()
  {
    return isField() && !(((BComponent)nv).get(field) instanceof javax.baja.naming.BOrd) && getSubject() != null;
  }

  ApplicationNvNode[] getAllChilds()
  {
    Property[] fields = nv.getFields();
    ApplicationNvNode[] children = new ApplicationNvNode[fields.length];
    for (int i = 0; i < fields.length; i++)
      children[i] = new ApplicationNvNode(this, fields[i]);
    return children;
  }
}
