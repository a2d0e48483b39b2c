// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.sys;

/**
 * A component that is a service of the station: the station tells it when it starts and stops.
 */
public interface BIService
  extends BInterface
{
  Type[] getServiceTypes();

  void serviceStarted()
    throws Exception;

  void serviceStopped()
    throws Exception;
}
