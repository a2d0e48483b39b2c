// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.data;

import javax.baja.sys.BInterface;

/**
 * A simple that can stand as a plain data value (a number, a string ...).
 */
public interface BIDataValue
  extends BInterface
{
}
