// Stand-in for the host framework's API, written from this project's calls to it.
package com.tridium.converters;

import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Converts any value to its text, for a binding.
 */
public class BObjectToString
  extends BComponent
{
  public static final Type TYPE = Sys.loadType(BObjectToString.class);

  public BObject convert(BObject from, Context cx)
  {
    return BString.make((from == null) ? "null" : from.toString(cx));
  }
}
