/*
 * Firebase component factory that picks one of three creation paths by an integer kind, with two
 * untyped fields whose meaning depends on that kind. Kind 0 builds a Play Integrity App Check
 * provider from the container's FirebaseApp and two executors looked up by qualifier; kind 1
 * delegates to LibraryVersionComponent with a name and extractor. Any other kind runs a wrapped
 * component's own factory inside a trace section.
 */
package app.firebase;

import com.google.firebase.FirebaseApp;
import com.google.firebase.appcheck.playintegrity.internal.PlayIntegrityAppCheckProvider;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.Qualified;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.google.firebase.tracing.FirebaseTrace;

import java.util.concurrent.Executor;

/** Component factory whose behaviour is selected by {@code kind}. */
public final class FirebaseComponentFactory implements ComponentFactory {

    /**
     * 0 or 1 select fixed paths; any other value means the tracing wrapper, so first and second
     * are cast accordingly in create.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    @Override
    public final Object create(final ComponentContainer container) {
        switch (this.kind) {
            case 0 -> {
                Qualified lightweightExecutor = (Qualified) this.first;
                Qualified background = (Qualified) this.second;
                return new PlayIntegrityAppCheckProvider(container.get(
                    FirebaseApp.class), (Executor) container.get(lightweightExecutor), (Executor) container.get(
                    background));
            }
            case 1 -> {
                return LibraryVersionComponent.a((String) this.first,
                    (LibraryVersionComponent.VersionExtractor) this.second, container);
            }
            default -> {
                final String tag = (String) this.first;
                final Component component = (Component) this.second;
                try {
                    // Popping in finally keeps push and pop balanced even when the wrapped factory
                    // throws.
                    FirebaseTrace.pushTrace(tag);
                    return component.getFactory().create(container);
                } finally {
                    FirebaseTrace.popTrace();
                }
            }
        }
    }


    public FirebaseComponentFactory(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
