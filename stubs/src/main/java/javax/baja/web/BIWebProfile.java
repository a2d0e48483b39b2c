// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.web;

import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Marks a profile that shows the workbench's views in a web browser.
 */
public interface BIWebProfile
  extends BInterface
{
  Type TYPE = Sys.loadType(BIWebProfile.class);
}
