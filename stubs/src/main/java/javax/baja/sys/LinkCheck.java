// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.sys;

/**
 * The answer of a component asked whether a link to one of its slots may be made.
 */
public final class LinkCheck
{
  private static final LinkCheck VALID = new LinkCheck(true, null);

  private final boolean valid;
  private final String reason;

  private LinkCheck(boolean valid, String reason)
  {
    this.valid = valid;
    this.reason = reason;
  }

  public static LinkCheck makeValid()
  {
    return VALID;
  }

  public static LinkCheck makeInvalid(String reason)
  {
    return new LinkCheck(false, reason);
  }

  public boolean isValid()
  {
    return valid;
  }

  public String getInvalidReason()
  {
    return reason;
  }

  public String toString()
  {
    return valid ? "valid" : "invalid: " + reason;
  }
}
