// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.license;

import java.util.Map;

/**
 * A licensed feature with its attributes.
 */
public class Feature
{
  private final String vendor;
  private final String name;
  private final Map<String, String> attributes;

  public Feature(String vendor, String name, Map<String, String> attributes)
  {
    this.vendor = vendor;
    this.name = name;
    this.attributes = Map.copyOf(attributes);
  }

  public String getVendorName()
  {
    return vendor;
  }

  public String getFeatureName()
  {
    return name;
  }

  public String get(String attribute)
  {
    return attributes.get(attribute);
  }

  public String toString()
  {
    return vendor + ":" + name;
  }
}
