// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.file;

/**
 * The path of a file in a file space, kept as its text: "^a/b" is relative to the space's
 * folder, "/a/b" (or a drive path) is a path of this machine.
 */
public class FilePath
{
  private final String body;

  public FilePath(String body)
  {
    this.body = body.replace('\\', '/');
  }

  public String getBody()
  {
    return body;
  }

  /** The path without its last name. */
  public FilePath getParent()
  {
    String b = body.endsWith("/") ? body.substring(0, body.length() - 1) : body;
    int slash = b.lastIndexOf('/');
    if (slash < 0)
      return new FilePath(b.startsWith("^") ? "^" : "");
    return new FilePath(b.substring(0, slash));
  }

  /** The path of the name (or relative path) under this one. */
  public FilePath merge(String name)
  {
    if (body.isEmpty() || body.endsWith("/") || body.equals("^"))
      return new FilePath(body + name);
    return new FilePath(body + '/' + name);
  }

  /** The last name of the path. */
  public String getName()
  {
    String b = body.endsWith("/") ? body.substring(0, body.length() - 1) : body;
    return b.substring(b.lastIndexOf('/') + 1);
  }

  public boolean equals(Object o)
  {
    return (o instanceof FilePath) && ((FilePath)o).body.equals(body);
  }

  public int hashCode()
  {
    return body.hashCode();
  }

  public String toString()
  {
    return body;
  }
}
