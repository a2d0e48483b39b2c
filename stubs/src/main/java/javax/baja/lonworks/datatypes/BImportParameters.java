// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.lonworks.datatypes;

import javax.baja.naming.BOrd;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * What to import into a dynamic device: the file describing its interface, and whether to keep
 * the network variables it already has and to read their values from the device afterwards.
 */
public class BImportParameters
  extends BStruct
{
  public static final Property xmlFile = newProperty(0, BOrd.DEFAULT, null);
  public static final Property keepExisting = newProperty(0, false, null);
  public static final Property readValues = newProperty(0, false, null);

  public BImportParameters() {}

  public BOrd getXmlFile() { return (BOrd)get(xmlFile); }
  public boolean getKeepExisting() { return getBoolean(keepExisting); }
  public boolean getReadValues() { return getBoolean(readValues); }

  public static final Type TYPE = Sys.loadType(BImportParameters.class);
  public Type getType() { return TYPE; }
}
