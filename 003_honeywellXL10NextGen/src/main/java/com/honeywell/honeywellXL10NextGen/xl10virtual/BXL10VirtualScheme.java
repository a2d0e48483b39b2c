/*
 * ORD scheme that resolves a body of slot names against a base object by walking child slots one
 * level at a time. parseBody tokenizes the body and is shared with BXL10VirtualPA, which uses the
 * same split to build path-bar segments. resolve checks the scheme id, leases a virtual-parent
 * base through BUtilityClass.customLease, then descends slot by slot. SCHEMEID, the shared
 * INSTANCE, TYPE and the message strings are all set in the static block.
 */
package com.honeywell.honeywellXL10NextGen.xl10virtual;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.FunctionalBlockUIUtil;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.baja.naming.BSlotScheme;
import javax.baja.naming.OrdQuery;
import javax.baja.naming.OrdTarget;
import javax.baja.naming.SyntaxException;
import javax.baja.naming.UnresolvedException;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BXL10VirtualScheme
  extends BSlotScheme {

/**
   * Scheme identifier
   */
  public static final String SCHEMEID;

  /**
   * Shared instance
   */
  public static final BXL10VirtualScheme INSTANCE;

  /**
   * Type.
   */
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

    public static String[] parseBody(String b)
  {
    boolean flipped = VirtualSupport.flipped;
    FunctionalBlockUIUtil.
        LOG.
        trace((new StringBuffer(strings[2])).append(b).
              toString());
    StringTokenizer tokenizer = new StringTokenizer(b, "");
    ArrayList<String> list = new ArrayList<String> ();
    while (tokenizer.hasMoreTokens()) {
      list.add(tokenizer.nextToken());
    }

    // No tokens gives null rather than an empty array; resolve then returns the base unchanged and
    // explode returns null.
    if (list.size() <= 0)
      return null;
    String[] array = list.toArray(new String[1]);
    // When BUtilityClass.flag is set, VirtualSupport.flipped is inverted from the value captured
    // on entry.
    if (BUtilityClass.flag)
      VirtualSupport.flipped = !flipped;
    return array;

  }

  public OrdTarget resolve(OrdTarget base, OrdQuery query) throws
      SyntaxException, UnresolvedException {
    // A missing base or query is left to BSlotScheme's own handling.
    if ((base == null) || (query == null)) {
      return super.resolve(base, query);
    }

    // check scheme
    if (!query.getScheme().equalsIgnoreCase(SCHEMEID)) {
      // Scheme names compare case-insensitively; a mismatch is a syntax error carrying the
      // offending scheme.
      throw new SyntaxException((new StringBuffer(strings[1])).append(query.getScheme()).
                                toString());
    }
    BObject baseObj = base.get();
    if (baseObj instanceof BIXL10VirtualParent &&
        baseObj instanceof BComponent) {
      // The lease happens before the body is examined, so even an empty body leases the parent.
      BUtilityClass.customLease((BComponent) baseObj);
    }

    // get body
    String body = query.getBody();
    if (body == null || body.equalsIgnoreCase("") ||
        body.equalsIgnoreCase(""))
      return base;

    // resolve each slot of the body in turn
    String slots[] = parseBody(body);
    if (slots == null || slots.length <= 0) {
      return base;
    }

    BValue val;
    // The base must be a BComplex; otherwise this cast throws ClassCastException.
    BComplex parent = (BComplex) baseObj;
    // For slots [a, b], a must hold a BComplex, while b may be complex or, being last, any
    // non-null value; a missing slot, or a non-complex value before the last slot, raises
    // UnresolvedException.
    for (int i = 0; i < slots.length; i++) {
      val = parent.get(slots[i]);
      if (val instanceof BComplex) {
        parent = (BComplex) val;
      }
      else if (val != null && (i + 1) == slots.length) {
        return new OrdTarget(base, val);
      }
      else {
        throw new UnresolvedException(strings[0]);
      }
    }
    // Reached only when every slot held a BComplex; the target is the deepest one.
    return new OrdTarget(base, parent);

  }

  static Class loadClass(String name, boolean isPrimitive)
  {
    try
    {
      // Same lookup as in BXL10VirtualPA: the name must denote an array class, whose component
      // type is returned.
      Class cls = Class.forName(name);
      if (!isPrimitive)
        return cls.getComponentType();
      return cls;
    }
    catch (ClassNotFoundException x)
    {
      throw new NoClassDefFoundError(x.getMessage());
    }
  }

  // Single-character constants carry an extra XOR on their only character.
  private static char[] decodeChars(String encoding) {
        char[] charsenc = encoding.toCharArray();
        int len = charsenc.length;
        if(len < 2) {
            charsenc[0] ^= 0x64;
        }
        return charsenc;
  }

  // XOR-decodes a string constant with a five-value repeating key.
  private static String decodeString(char[] charsenc) {
    int len = charsenc.length;
    for(int i = 0; i < len; ++i) {
        switch(i%5) {
        case 0: charsenc[i] ^= 69; break;
        case 1: charsenc[i] ^= 40; break;
        case 2: charsenc[i] ^= 20; break;
        case 3: charsenc[i] ^= 12; break;
        case 4: charsenc[i] ^= 100; break;
        }
    }
    return new String(charsenc).intern();
  }
  
  static {
  	String[] decoding_array = {
			decodeString(decodeChars("")),
			decodeString(decodeChars("")),
			decodeString(decodeChars("")) };
	// SCHEMEID is set before INSTANCE because the constructor passes it to BSlotScheme.
	SCHEMEID = decodeString(decodeChars(""));
	INSTANCE = new BXL10VirtualScheme();
	Class cls = BXL10VirtualScheme.typeClass;
	if (cls == null) {
		cls = loadClass(decodeString(decodeChars("")), false);
		BXL10VirtualScheme.typeClass = cls;
	}
	TYPE = Sys.loadType(cls);
	strings = decoding_array;
}

  public BXL10VirtualScheme()
  {
    super(SCHEMEID);
  }
}
