package com.honeywell.honeywellXL10NextGen.functionalBlocks.ui;

import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.networkInterface.INetworkObject;
import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;

import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;

/**
 * One point of a BPointAdder: the point, the name it gets on the wiresheet, and whether it
 * stands there already (a point whose parent is an application, or no point at all, is not
 * added again).
 */
class PointRow
{
  final BPointAdder adder;
  final BObject component;
  String pointName;
  final boolean existing;

  PointRow(BPointAdder adder, BObject component, String pointName)
  {
    this.adder = adder;
    this.component = component;
    this.pointName = pointName;
    this.existing = !(component instanceof BIOPointInterface)
      || ((BComplex)component).getParent() instanceof BIApplication;
  }

  void setPointName(String name)
  {
    pointName = name;
    adder.table.getModel().updateTable();
  }

  /** The names of the network objects holding the point, else the name of its parent. */
  String getParentNwObjectNames()
  {
    INetworkObject[] objects = component instanceof BIOPointInterface
      ? FunctionalBlockUIUtil.getParentNwObjects((BIOPointInterface)component) : null;
    if (objects == null)
    {
      BComplex parent = ((BComplex)component).getParent();
      return parent == null ? "" : parent.getDisplayName(null);
    }
    StringBuffer names = new StringBuffer();
    for (int i = 0; i < objects.length; i++)
    {
      if (i > 0)
        names.append(", ");
      names.append(objects[i].getDisplayName(null));
    }
    return names.toString();
  }

  /** The cell of the column: new name, network objects, point, its type, its parent's path. */
  Object getColumn(int column)
  {
    BComplex point = (BComplex)component;
    switch (column)
    {
      case 0: return pointName == null ? "" : pointName;
      case 1: return getParentNwObjectNames();
      case 2: return point.getDisplayName(null);
      case 3: return point.getType().getTypeName();
      default:
        BComplex parent = point.getParent();
        return parent instanceof BComponent ? ((BComponent)parent).getSlotPathOrd().toString() : "";
    }
  }
}
