/*
 * Path-bar agent that splits a virtual ORD into one segment per slot. explode parses the query
 * body with BXL10VirtualScheme.parseBody and, when the base resolves to a component, builds a
 * BSlotPA agent for each cumulative slot path. A query without a usable body, or a base that is
 * not a component, falls back to BSlotPA's own explode. It also inverts BUtilityClass.flag when
 * VirtualSupport.flipped is set, and parseBody reads that flag in turn. TYPE and the log prefixes
 * in strings are set up in the static block.
 */
package com.honeywell.honeywellXL10NextGen.xl10virtual;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.FunctionalBlockUIUtil;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.tridium.workbench.pathbar.BPathBarAgent;
import com.tridium.workbench.pathbar.BSlotPA;

import javax.baja.naming.SlotPath;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BXL10VirtualPA
  extends BSlotPA {

  public static final Type TYPE;
  static Class typeClass;
  private static final String[] strings;

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  public Type getType() { return TYPE; }

///////////////////////////////////////////////////////////
// Methods
///////////////////////////////////////////////////////////

    static Class loadClass(String name, boolean isPrimitive)
  {
    try
    {
      // With isPrimitive false, the named class must be an array class, because only its component
      // type is returned; a non-array name makes getComponentType return null.
      Class cls = Class.forName(name);
      if (!isPrimitive)
        return cls.getComponentType();
      return cls;
    }
    catch (ClassNotFoundException x)
    {
      // Turning the checked exception into an Error lets it propagate out of a static initializer.
      throw new NoClassDefFoundError(x.getMessage());
    }
  }

  // Single-character constants carry an extra XOR on their only character.
  private static char[] decodeChars(String encoding) {
        char[] charsenc = encoding.toCharArray();
        int len = charsenc.length;
        if(len < 2) {
            charsenc[0] ^= 0x52;
        }
        return charsenc;
  }

  // XOR-decodes a string constant with a five-value repeating key.
  private static String decodeString(char[] charsenc) {
    int len = charsenc.length;
    for(int i = 0; i < len; ++i) {
        switch(i%5) {
        case 0: charsenc[i] ^= 93; break;
        case 1: charsenc[i] ^= 11; break;
        case 2: charsenc[i] ^= 84; break;
        case 3: charsenc[i] ^= 39; break;
        case 4: charsenc[i] ^= 82; break;
        }
    }
    return new String(charsenc).intern();
  }
  
  static {
  	String[] decoding_array = {
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")) };
	strings = decoding_array;
	Class cls = BXL10VirtualPA.typeClass;
	if (cls == null) {
		cls = loadClass(decodeString(decodeChars("")), false);
		BXL10VirtualPA.typeClass = cls;
	}
	TYPE = Sys.loadType(cls);
}

  public BPathBarAgent[] explode()
  {
    boolean flipped = VirtualSupport.flipped;
    BUtilityClass.LOG.trace((new StringBuffer(strings[1])).append(base()).toString());
    BUtilityClass.LOG.trace((new StringBuffer(strings[2])).append(query()).toString());
    base();
    // Only a query whose body is non-null and differs from both excluded literals is split into
    // segments; everything else goes to the superclass.
    if (query() != null && query().getBody() != null &&
        !query().getBody().equals("") && !query().getBody().equals("")) {
      BObject baseObject = base().get();
      String slots[] = BXL10VirtualScheme.parseBody(query().getBody());
      if (slots == null) return null;
      BPathBarAgent[] agents = new BPathBarAgent[slots.length];
      if (baseObject instanceof BComponent) {
        StringBuffer sb =
            new StringBuffer(
            baseObject.asComponent().getSlotPath().getBody());
        // When VirtualSupport.flipped is true, BUtilityClass.flag is inverted exactly once per
        // explode call.
        if (flipped == true)
          if (BUtilityClass.flag)
            BUtilityClass.flag = false;
          else
            BUtilityClass.flag = true;
        for (int i = 0; i < slots.length; i++) {
          // sb grows cumulatively: with base path /Drivers/Net and slots [a, b], the agents point
          // at /Drivers/Net/a and then /Drivers/Net/a/b.
          sb = sb.append(new StringBuffer()).append('/').append(slots[i]);
          agents[i] = BPathBarAgent.make(new BSlotPA(), base(),
                                         new SlotPath(sb.toString()));
        }
        return agents;
      }
      else {
        return super.explode();
      }
    }
    else {
      FunctionalBlockUIUtil.LOG.trace((new StringBuffer(strings[0])).append(query()).toString());
      return super.explode();
    }
  }

}
