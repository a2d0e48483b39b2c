package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import com.honeywell.generic.ui.framework.IUIFwRequest;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;

final class PreviewRequestListener
   extends WidgetSubscriber
{


   PreviewRequestListener(BPreviewPane paramBPreviewPane)
   {
      this.owner = paramBPreviewPane;

   }


/**
 * Submits the preview request to the controller.
 *
 * @param we The WidgetEvent object when the action occurs.
 */
public final void actionPerformed(BWidgetEvent we)
{
  IUIFwRequest request = owner.controller.createRequest(owner.sessionId, requestName);
  owner.controller.submitRequest(request);
}

// Text is stored XOR-masked and unmasked when the class loads.
private static String unmask(String masked, int[] mask)
{
  char[] chars = masked.toCharArray();
  for (int i = 0; i < chars.length; i++)
    chars[i] = (char) (chars[i] ^ mask[i % mask.length]);
  return new String(chars).intern();
}

private final BPreviewPane owner;
private static final String requestName = unmask("", new int[] {93, 81, 101, 93, 117});

}
