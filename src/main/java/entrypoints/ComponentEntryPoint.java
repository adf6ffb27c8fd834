package entrypoints;

import dagger.hilt.internal.GeneratedComponent;

/**
 * Marks a class as a generated component, so Hilt's EntryPoints can cast it to its entry points.
 */
public interface ComponentEntryPoint extends GeneratedComponent {
}
