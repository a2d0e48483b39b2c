// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.license;

/**
 * The licence manager of this process. It holds no licence: it lists no feature and refuses
 * every feature asked for.
 */
public class LicenseManager
{
  public Feature[] getFeatures()
  {
    return new Feature[0];
  }

  public Feature getFeature(String vendor, String name)
    throws FeatureNotLicensedException
  {
    throw new FeatureNotLicensedException(vendor + ":" + name);
  }
}
