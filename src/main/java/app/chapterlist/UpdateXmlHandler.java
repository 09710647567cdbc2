/*
 * SAX handler that pulls two integers from an XML document: the text of totalRecord goes into
 * totalRecord and the text of vs into vsValue. startElement sets a bit pattern in parseState when
 * either element opens, and endElement clears that pattern when it closes. characters parses text
 * only while parseState exactly equals one of the two patterns.
 */
package app.chapterlist;

import android.text.TextUtils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.ext.DefaultHandler2;

public class UpdateXmlHandler extends DefaultHandler2 {

    // 0x120 while inside <totalRecord>, 0x100 while inside <vs>
    private int parseState;

    // find record count number
    int totalRecord;
    int vsValue;

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        super.characters(ch, start, length);

        int currentState = parseState;

        // The comparisons are exact, so text outside both elements leaves the fields unchanged.
        // Empty totalRecord text gives 0, and non-numeric text makes parseInt throw
        // NumberFormatException out of the parse.
        if (currentState == 0x120) {
            String totalTemp = new String(ch, start, length);
            totalRecord = TextUtils.isEmpty(totalTemp) ? 0 : Integer.parseInt(totalTemp);
            return;
        }

        if (currentState == 0x100) {
            String vs = new String(ch, start, length);
            vsValue = Integer.parseInt(vs);
        }

    }

    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
        super.startElement(uri, localName, name, attributes);

        int currentState = parseState;

        // Matching uses localName, so a namespace prefix in the qualified name does not affect
        // which element is recognised.
        if (localName.compareTo("totalRecord") == 0) {
            currentState |= 0x120;
            parseState = currentState;
            return;
        }

        if (localName.compareTo("vs") == 0) {
            parseState |= 0x100;
            return;
        }
    }

    @Override
    public void endElement(String uri, String localName, String name) throws SAXException {
        super.endElement(uri, localName, name);

        int currentState = parseState;

        if (localName.compareTo("totalRecord") == 0) {
            currentState &= ~0x120;
            parseState = currentState;
            return;
        }

        if (localName.compareTo("vs") == 0) {
            parseState &= ~0x100;
            return;
        }
    }
}
