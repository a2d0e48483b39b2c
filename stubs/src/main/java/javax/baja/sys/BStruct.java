// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.sys;

/**
 * A complex made of frozen properties only.
 */
public class BStruct
  extends BComplex
{
  public static final Type TYPE = Sys.loadType(BStruct.class);
}
