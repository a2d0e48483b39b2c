// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.lonworks;

/**
 * The message link of a lon network. No lon network is attached to this machine, so no message
 * sent through it is ever answered.
 */
public final class LonComm
{
  private final BLonNetwork network;

  LonComm(BLonNetwork network)
  {
    this.network = network;
  }

  /** The failure of a message to subnet/node address subnetNode that got no answer. */
  public LonException noResponse(int subnetNode, String message)
  {
    return new LonException(network.getName() + ": no response from " + (subnetNode >> 8) + "/" + (subnetNode & 0xff) + ": " + message);
  }
}
