package co.dorrilia.widgets;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

/**
 * Renders list markup that Html.fromHtml passes on as unknown tags (before Android 7 it does so
 * for ul and li): each item starts on its own line with a bullet, and a list ends with a line
 * break.
 */
public class CustomTagHandler implements Html.TagHandler
{
    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader)
    {
        if (tag.equalsIgnoreCase("li"))
        {
            if (opening)
            {
                startNewLine(output);
                output.append("\u2022 ");
            }
            else
            {
                output.append("\n");
            }
        }
        else if (tag.equalsIgnoreCase("ul"))
        {
            startNewLine(output);
        }
    }

    private static void startNewLine(Editable output)
    {
        if (output.length() > 0 && output.charAt(output.length() - 1) != '\n')
            output.append("\n");
    }
}
