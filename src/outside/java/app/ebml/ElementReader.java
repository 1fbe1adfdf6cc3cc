/*
 * Declares a resettable reader that reads a MediaInput and reports to an ElementListener.
 */
package app.ebml;

import java.io.IOException;

import app.extractor.MediaInput;

interface ElementReader {
    void setListener(ElementListener listener);

    boolean read(MediaInput input) throws IOException;

    void reset();
}
