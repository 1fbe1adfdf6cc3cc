/*
 * Declares callbacks keyed by integer element id: type and level-1 queries, start and end of
 * master elements, typed integer, float and string values, and parseElement, which receives the
 * input.
 */
package app.ebml;

import java.io.IOException;

import androidx.media3.common.ParserException;
import app.extractor.MediaInput;

public interface ElementListener {
    int getElementType(int id);

    boolean isLevel1Element(int id);

    void startMasterElement(int id, long contentPosition, long contentSize) throws ParserException;

    void endMasterElement(int id) throws ParserException;

    void integerElement(int id, long value) throws ParserException;

    void floatElement(int id, double value) throws ParserException;

    void stringElement(int id, String value) throws ParserException;

    void parseElement(int id, int contentSize, MediaInput input) throws IOException;
}
