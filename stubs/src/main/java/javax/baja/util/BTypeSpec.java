// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.util;

import java.io.IOException;

import javax.baja.registry.TypeInfo;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The text form "module:TypeName" of a type, resolved to the Type on demand.
 */
public final class BTypeSpec
  extends BSimple
{
  public static final BTypeSpec NULL = new BTypeSpec("", "");
  public static final BTypeSpec DEFAULT = NULL;
  public static final Type TYPE = Sys.loadType(BTypeSpec.class);

  private final String moduleName;
  private final String typeName;

  private BTypeSpec(String moduleName, String typeName)
  {
    this.moduleName = moduleName;
    this.typeName = typeName;
  }

  public static BTypeSpec make(String moduleName, String typeName)
  {
    return new BTypeSpec(moduleName, typeName);
  }

  public static BTypeSpec make(String spec)
  {
    int colon = spec.indexOf(':');
    if (colon < 0)
      throw new IllegalArgumentException("Invalid type spec: " + spec);
    return new BTypeSpec(spec.substring(0, colon), spec.substring(colon + 1));
  }

  public static BTypeSpec make(Type type)
  {
    return type.getTypeSpec();
  }

  public Type getResolvedType()
  {
    return Sys.getType(toString());
  }

  public TypeInfo getTypeInfo()
  {
    return getResolvedType().getTypeInfo();
  }

  public BObject getInstance()
  {
    return getResolvedType().getInstance();
  }

  public boolean isNull()
  {
    return moduleName.isEmpty() && typeName.isEmpty();
  }

  public String encodeToString()
    throws IOException
  {
    return toString();
  }

  public BObject decodeFromString(String s)
    throws IOException
  {
    try
    {
      return make(s);
    }
    catch (IllegalArgumentException e)
    {
      throw new IOException(e.getMessage());
    }
  }

  public boolean equals(Object o)
  {
    return (o instanceof BTypeSpec) && o.toString().equals(toString());
  }

  public int hashCode()
  {
    return toString().hashCode();
  }

  public String toString()
  {
    return isNull() ? "" : moduleName + ":" + typeName;
  }
}
