// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.lonworks.datatypes;

import javax.baja.lonworks.enums.BLonNodeState;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * What is known of a lon device: its node state, address (subnet, node), neuron id, self
 * documentation, whether messages to it are authenticated, and its alias table.
 */
public class BDeviceData
  extends BComponent
{
  public static final Property nodeState = newProperty(0, BLonNodeState.configOffline, null);
  public static final Property subnet = newProperty(0, 0, null);
  public static final Property node = newProperty(0, 0, null);
  public static final Property neuronId = newProperty(0, BNeuronId.DEFAULT, null);
  public static final Property selfDoc = newProperty(0, "", null);
  public static final Property authenticate = newProperty(0, false, null);
  public static final Property aliasTable = newProperty(0, new BAliasTable(), null);

  public BLonNodeState getNodeState() { return (BLonNodeState)get(nodeState); }
  public int getSubnet() { return getInt(subnet); }
  public int getNode() { return getInt(node); }
  public BNeuronId getNeuronId() { return (BNeuronId)get(neuronId); }
  public String getSelfDoc() { return getString(selfDoc); }
  public void setAuthenticate(boolean v) { setBoolean(authenticate, v, null); }
  public BAliasTable getAliasTable() { return (BAliasTable)get(aliasTable); }

  public static final Type TYPE = Sys.loadType(BDeviceData.class);
  public Type getType() { return TYPE; }
}
