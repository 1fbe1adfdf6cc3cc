/*
 * Wraps Metadata.from as a single-argument function; a non-MetadataSource argument throws
 * ClassCastException.
 */
package app.mapping;

import app.functions.SingleArgFunction;
import app.types.MetadataSource;

class MetadataMapper implements SingleArgFunction {
    public static final MetadataMapper instance = new MetadataMapper();

    public MetadataMapper() {
    }

    @Override
    public Object invoke(Object obj) {
        return Metadata.from((MetadataSource) obj);
    }
}
