// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.xml;

/**
 * A piece of an element's content: a child element or a run of text.
 */
public abstract class XContent
{
}
