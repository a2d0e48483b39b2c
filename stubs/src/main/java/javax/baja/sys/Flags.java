// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.sys;

/**
 * Slot flag bits, and their text form: one letter per bit set.
 */
public final class Flags
{
  public static final int READONLY          = 0x00000001;
  public static final int TRANSIENT         = 0x00000002;
  public static final int HIDDEN            = 0x00000004;
  public static final int SUMMARY           = 0x00000008;
  public static final int ASYNC             = 0x00000010;
  public static final int NO_RUN            = 0x00000020;
  public static final int DEFAULT_ON_CLONE  = 0x00000040;
  public static final int CONFIRM_REQUIRED  = 0x00000080;
  public static final int OPERATOR          = 0x00000100;
  public static final int EXECUTE_ON_CLIENT = 0x00000200;
  public static final int NO_AUDIT          = 0x00000400;
  public static final int FAN_IN            = 0x00000800;
  public static final int NON_CRITICAL      = 0x00001000;
  public static final int LINK_TARGET       = 0x00002000;
  public static final int USER_DEFINED_1    = 0x10000000;
  public static final int USER_DEFINED_2    = 0x20000000;
  public static final int USER_DEFINED_3    = 0x40000000;
  public static final int USER_DEFINED_4    = 0x80000000;

  private static final int[] BITS = { READONLY, TRANSIENT, HIDDEN, SUMMARY, ASYNC, NO_RUN,
    DEFAULT_ON_CLONE, CONFIRM_REQUIRED, OPERATOR, EXECUTE_ON_CLIENT, NO_AUDIT, FAN_IN,
    NON_CRITICAL, LINK_TARGET, USER_DEFINED_1, USER_DEFINED_2, USER_DEFINED_3, USER_DEFINED_4 };
  private static final String LETTERS = "rthsanDcoxAfCl1234";

  private Flags()
  {
  }

  /** One flag bit with its name and its letter in the text form. */
  public static final class Flag
  {
    private final String name;
    private final char symbol;

    Flag(String name, char symbol)
    {
      this.name = name;
      this.symbol = symbol;
    }

    public String getSymbol() { return String.valueOf(symbol); }

    public String toString()
    {
      return name;
    }
  }

  private static final String[] NAMES = { "readonly", "transient", "hidden", "summary", "async", "noRun",
    "defaultOnClone", "confirmRequired", "operator", "executeOnClient", "noAudit", "fanIn",
    "nonCritical", "linkTarget", "userDefined1", "userDefined2", "userDefined3", "userDefined4" };
  private static final Flag[] FLAGS = new Flag[NAMES.length];

  /** The flag of the given bit, or null if no flag has that bit. */
  public static synchronized Flag getByBit(int bit)
  {
    for (int i = 0; i < BITS.length; i++)
      if (BITS[i] == bit)
      {
        if (FLAGS[i] == null)
          FLAGS[i] = new Flag(NAMES[i], LETTERS.charAt(i));
        return FLAGS[i];
      }
    return null;
  }

  public static String encodeToString(int flags)
  {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < BITS.length; i++)
      if ((flags & BITS[i]) != 0)
        sb.append(LETTERS.charAt(i));
    return sb.toString();
  }

  public static int decodeFromString(String s)
  {
    int flags = 0;
    for (int i = 0; i < s.length(); i++)
    {
      int k = LETTERS.indexOf(s.charAt(i));
      if (k < 0)
        throw new IllegalArgumentException("Invalid flags: " + s);
      flags |= BITS[k];
    }
    return flags;
  }

  private static boolean is(BComplex c, Slot s, int bit)
  {
    return (c.getFlags(s) & bit) != 0;
  }

  public static boolean isSummary(BComplex c, Slot s) { return is(c, s, SUMMARY); }
  public static boolean isFanIn(BComplex c, Slot s) { return is(c, s, FAN_IN); }
  public static boolean isUserDefined1(BComplex c, Slot s) { return is(c, s, USER_DEFINED_1); }
  public static boolean isUserDefined2(BComplex c, Slot s) { return is(c, s, USER_DEFINED_2); }
  public static boolean isUserDefined3(BComplex c, Slot s) { return is(c, s, USER_DEFINED_3); }
  public static boolean isUserDefined4(BComplex c, Slot s) { return is(c, s, USER_DEFINED_4); }
}
