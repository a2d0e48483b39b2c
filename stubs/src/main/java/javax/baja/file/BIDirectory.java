// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.file;

/**
 * A file that holds files.
 */
public interface BIDirectory
  extends BIFile
{
  BIFile[] listFiles();
}
