// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.license;

/**
 * Raised when a feature asked for is not licensed.
 */
public class FeatureNotLicensedException
  extends RuntimeException
{
  public FeatureNotLicensedException(String feature)
  {
    super(feature);
  }
}
