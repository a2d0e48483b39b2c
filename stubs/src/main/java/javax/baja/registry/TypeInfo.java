// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.registry;

import javax.baja.sys.Type;

/**
 * What the registry knows of a type; its text is the type spec "module:TypeName".
 */
public class TypeInfo
{
  private final Type type;

  public TypeInfo(Type type)
  {
    this.type = type;
  }

  public Type getType()
  {
    return type;
  }

  public javax.baja.sys.BObject getInstance()
  {
    return type.getInstance();
  }

  public String getTypeName()
  {
    return type.getTypeName();
  }

  public boolean equals(Object o)
  {
    return (o instanceof TypeInfo) && ((TypeInfo)o).type == type;
  }

  public int hashCode()
  {
    return type.hashCode();
  }

  public String toString()
  {
    return type.toString();
  }
}
