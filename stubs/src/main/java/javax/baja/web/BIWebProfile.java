// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.web;

import javax.baja.sys.BInterface;

/**
 * Marks a profile that shows the workbench's views in a web browser.
 */
public interface BIWebProfile
  extends BInterface
{
}
