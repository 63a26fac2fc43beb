/*
 * Passes config and options unchanged to SourceFactoryBase and adds no behavior of its own.
 */
package unnamed;

public final class DefaultSourceFactory extends SourceFactoryBase {
    public DefaultSourceFactory(SourceConfig config, SourceOptions options) {
        super(config, options);
    }
}
