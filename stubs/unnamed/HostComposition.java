// Glue over the served Compose runtime for the UI host: Composition.setContent takes its content as
// a composable function, whose compiled form Kotlin code cannot pass without the Compose compiler.
package unnamed;

import androidx.compose.runtime.Composition;
import kotlin.jvm.functions.Function2;

final class HostComposition {
    private HostComposition() {
    }

    static void setContent(Composition composition, Function2 content) {
        composition.setContent(content);
    }
}
