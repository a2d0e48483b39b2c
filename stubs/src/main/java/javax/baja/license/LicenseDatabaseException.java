// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.license;

/**
 * Raised when the licence data cannot be read.
 */
public class LicenseDatabaseException
  extends RuntimeException
{
  public LicenseDatabaseException(String msg)
  {
    super(msg);
  }
}
