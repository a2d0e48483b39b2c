package com.honeywell.honeywellXL10NextGen.functionalBlocks;

import javax.baja.sys.BComponent;
import javax.baja.sys.Slot;

/**
 * A block that decides itself about the links made to and from it: the application manager
 * asks it before a link is added and tells it after a link was added or removed.
 */
public interface ISpecialBlock
{
  /** Status of adding a link from the block's knob slot to the target slot; 0 when allowed. */
  public int checkKnobAddTo(BComponent knob, Slot knobSlot, BComponent target, Slot targetSlot);

  /** Status of adding a link from the source slot to the block's slot; 0 when allowed. */
  public int checkLinkAddFrom(BComponent source, Slot sourceSlot, BComponent target, Slot targetSlot);

  public int knobAddedTo(BComponent source, Slot sourceSlot, BComponent knob, Slot knobSlot);

  public int knobRemovedFrom(BComponent source, Slot sourceSlot, BComponent target, Slot targetSlot);

  public int linkAddedFrom(BComponent source, Slot sourceSlot, BComponent knob, Slot knobSlot);

  public int linkRemovedFrom(BComponent source, Slot sourceSlot, BComponent knob, Slot knobSlot);
}
