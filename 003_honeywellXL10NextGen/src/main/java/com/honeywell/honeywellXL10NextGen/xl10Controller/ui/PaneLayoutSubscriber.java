/*
 * Lets the widgets of a pane layout be selected and dragged. A press selects the widget in its
 * nearest enclosing pane that is not a border pane, then traces the log text. The start of a drag
 * wraps the widget in a Mark and hands it to the transfer framework.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.ui;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.BBorderPaneEx;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.BPaneBase;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import javax.baja.space.Mark;
import javax.baja.ui.event.BMouseEvent;
import javax.baja.ui.event.WidgetSubscriber;
import javax.baja.ui.transfer.BTransferWidget;
import javax.baja.ui.transfer.SimpleDragRenderer;
import javax.baja.ui.transfer.TransferEnvelope;

final class PaneLayoutSubscriber extends WidgetSubscriber
{

  public final void mousePressed(BMouseEvent bmouseevent)
  {
    // The widget's parent, and the parent of each border pane passed on the way up, must be a
    // BPaneBase, or the cast fails.
    BPaneBase bpanebase = (BPaneBase)bmouseevent.getWidget().getParentWidget();
    // climb past border panes to the enclosing pane
    while (bpanebase instanceof BBorderPaneEx)
      bpanebase = (BPaneBase)bpanebase.getParentWidget();
    bpanebase.setSelectedWidget(bmouseevent.getWidget());
    BUtilityClass.LOG.trace(PaneLayoutSubscriber.text);
  }

  public final void mouseDragStarted(BMouseEvent bmouseevent)
  {
    // The Mark is both the payload of the envelope and what the renderer draws during the drag;
    // the pressed widget must be a BTransferWidget.
    Mark mark = new Mark(bmouseevent.getWidget());
    SimpleDragRenderer idragrenderer = new SimpleDragRenderer(mark);
    TransferEnvelope transferenvelope = TransferEnvelope.make(mark);
        ((BTransferWidget)(bmouseevent.getWidget())).startDrag(bmouseevent, transferenvelope, idragrenderer);
  }

  PaneLayoutSubscriber(BPaneLayoutUtil bpanelayoututil)
  {
    layout = bpanelayoututil;
  }

  final BPaneLayoutUtil layout;
  private static final String text;
  static 
  {
	    // XOR-decodes the log text
	    char ac[] = "".toCharArray();
	    int i = 0;
	    do
	    {
	      int key;
	      // The mask cycles through five keys by position.
	      switch (i % 5)
	      {
	      case 0:
	        key = 72;
	        break;
	      case 1:
	        key = 18;
	        break;
	      case 2:
	        key = 75;
	        break;
	      case 3:
	        key = 36;
	        break;
	      default:
	        key = 87;
	        break;
	      }
	      ac[i] = (char) (ac[i] ^ key);
	      i++;
	    } while (i < ac.length);
	    text = (new String(ac)).intern();
  }
}
