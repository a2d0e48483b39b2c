// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.sys;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An enum whose range is fixed by its class: each constant is a static field of the class
 * holding an instance made with super(ordinal); the field's name is the constant's tag.
 */
public abstract class BFrozenEnum
  extends BEnum
{
  public static final Type TYPE = Sys.loadType(BFrozenEnum.class);

  private static final Map<Class<?>, BFrozenEnum[]> CONSTANTS = new HashMap<>();

  private final int ordinal;
  private String tag;

  protected BFrozenEnum(int ordinal)
  {
    this.ordinal = ordinal;
  }

  /** The constants of an enum class, by ordinal. */
  static BFrozenEnum[] constants(Class<?> cls)
  {
    synchronized (CONSTANTS)
    {
      BFrozenEnum[] c = CONSTANTS.get(cls);
      if (c != null)
        return c;
      List<BFrozenEnum> list = new ArrayList<>();
      boolean complete = true;
      for (Field f : cls.getDeclaredFields())
      {
        if (!Modifier.isStatic(f.getModifiers()) || !BFrozenEnum.class.isAssignableFrom(f.getType()))
          continue;
        BFrozenEnum e;
        try
        {
          f.setAccessible(true);
          e = (BFrozenEnum)f.get(null);
        }
        catch (IllegalAccessException ex)
        {
          throw new BajaRuntimeException(ex);
        }
        if (e == null)
          complete = false;
        else if (e.getClass() == cls && (e.tag == null || e.tag.equals(f.getName())))
        {
          e.tag = f.getName();
          list.add(e);
        }
      }
      list.sort(Comparator.comparingInt(BFrozenEnum::getOrdinal));
      c = list.toArray(new BFrozenEnum[0]);
      if (complete)
        CONSTANTS.put(cls, c);
      return c;
    }
  }

  public int getOrdinal()
  {
    return ordinal;
  }

  public String getTag()
  {
    if (tag == null)
      constants(getClass());
    return tag;
  }

  public BEnumRange getRange()
  {
    return BEnumRange.make(getType());
  }

  public String encodeToString()
    throws IOException
  {
    return getTag();
  }

  public BObject decodeFromString(String s)
    throws IOException
  {
    try
    {
      return getRange().get(s);
    }
    catch (InvalidEnumException e)
    {
      throw new IOException(e.getMessage());
    }
  }
}
