// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.sys;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.baja.registry.TypeInfo;
import javax.baja.util.BTypeSpec;

/**
 * The type of a host class: its name ("module:TypeName", where the module is the package and the
 * type name is the class name without its leading B), its super type and its frozen slots. The
 * slots are read from the class's static Slot fields on first use (after the class has set
 * them): the inherited ones first, then the class's own in declaration order, each named after
 * its field.
 */
public final class Type
{
  private final Class<?> cls;
  private final String moduleName;
  private final String typeName;
  private volatile Slot[] slots;

  Type(Class<?> cls)
  {
    this.cls = cls;
    this.moduleName = cls.getPackageName();
    String n = cls.getName().substring(moduleName.isEmpty() ? 0 : moduleName.length() + 1);
    n = n.substring(n.lastIndexOf('$') + 1);
    if (n.length() > 1 && n.charAt(0) == 'B' && Character.isUpperCase(n.charAt(1)))
      n = n.substring(1);
    this.typeName = n;
  }

  public Class<?> getTypeClass()
  {
    return cls;
  }

  public String getTypeName()
  {
    return typeName;
  }

  public BModule getModule()
  {
    return BModule.make(moduleName);
  }

  /** The type's name for display: its module's text for the name, else the name. */
  public String getDisplayName(Context cx)
  {
    String t = getModule().getLexicon().get(typeName + ".displayName");
    return (t != null) ? t : typeName;
  }

  public String getModuleName()
  {
    return moduleName;
  }

  public Type getSuperType()
  {
    Class<?> s = cls.getSuperclass();
    return (s == null || !BObject.class.isAssignableFrom(s)) ? null : Sys.loadType(s);
  }

  public boolean is(Type t)
  {
    return t != null && t.cls.isAssignableFrom(cls);
  }

  public boolean isInterface()
  {
    return cls.isInterface();
  }

  public boolean isAbstract()
  {
    return Modifier.isAbstract(cls.getModifiers());
  }

  public boolean isSimple()
  {
    return BSimple.class.isAssignableFrom(cls);
  }

  public BTypeSpec getTypeSpec()
  {
    return BTypeSpec.make(moduleName, typeName);
  }

  public TypeInfo getTypeInfo()
  {
    return new TypeInfo(this);
  }

  /**
   * A new instance for complexes; for simples the DEFAULT constant (for frozen enums the
   * first constant).
   */
  public BObject getInstance()
  {
    try
    {
      Field f = cls.getField("DEFAULT");
      if (Modifier.isStatic(f.getModifiers()) && cls.isAssignableFrom(f.getType()))
        return (BObject)f.get(null);
    }
    catch (NoSuchFieldException e)
    {
      // no shared default instance: make one
    }
    catch (IllegalAccessException e)
    {
      throw new BajaRuntimeException(e);
    }
    if (BFrozenEnum.class.isAssignableFrom(cls))
      return BEnumRange.make(this).get(BEnumRange.make(this).getOrdinals()[0]);
    if (cls.isInterface() || isAbstract())
      throw new BajaRuntimeException("Cannot make an instance of " + this);
    try
    {
      Constructor<?> c = cls.getDeclaredConstructor();
      c.setAccessible(true);
      return (BObject)c.newInstance();
    }
    catch (ReflectiveOperationException e)
    {
      throw new BajaRuntimeException("Cannot make an instance of " + this, e);
    }
  }

  /** The frozen slots, inherited first. */
  public Slot[] getSlots()
  {
    Slot[] s = slots;
    if (s != null)
      return s;
    List<Slot> list = new ArrayList<>();
    Type sup = getSuperType();
    if (sup != null)
      list.addAll(Arrays.asList(sup.getSlots()));
    boolean complete = true;
    for (Field f : cls.getDeclaredFields())
    {
      if (!Modifier.isStatic(f.getModifiers()) || !Slot.class.isAssignableFrom(f.getType()))
        continue;
      Slot slot;
      try
      {
        f.setAccessible(true);
        slot = (Slot)f.get(null);
      }
      catch (IllegalAccessException e)
      {
        throw new BajaRuntimeException(e);
      }
      if (slot == null)
      {
        complete = false;
        continue;
      }
      if (slot.declaringType != null && slot.declaringType != this)
        continue;
      if (slot.name == null)
        slot.name = f.getName();
      slot.declaringType = this;
      list.add(slot);
    }
    s = list.toArray(new Slot[0]);
    if (complete)
      slots = s;
    return s;
  }

  public String toString()
  {
    return moduleName + ":" + typeName;
  }
}
