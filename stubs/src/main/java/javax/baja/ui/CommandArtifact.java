// Stand-in for the host framework's API, written from this project's calls to it.
package javax.baja.ui;

/**
 * What a command leaves behind (for undo).
 */
public interface CommandArtifact
{
}
