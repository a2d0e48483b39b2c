package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI;

/**
 * Cells of the NV table of the NV manager view: the row of a field is shown indented below the
 * row of its network variable.
 */
class NodeCellRenderer
{
  final BLonNvManagerView view;

  String getText(ApplicationNvNode node, int column)
  {
    Object value = node.getValueAt(column);
    String text = (value == null) ? "" : value.toString();
    return (column == 0 && node.isField()) ? "  " + text : text;
  }

  NodeCellRenderer(BLonNvManagerView view)
  {
    this.view = view;
  }
}
