/*
 * Turns an XML layout document, from a string or a stream, into a tree of XmlElement nodes wrapped
 * in an XmlParseResult. Both parse methods funnel into _parse, which clears the captured script,
 * builds the tree recursively with _parseTree, then runs the preprocessors over it in place. The
 * path and script lists in the result are read from the reserved preprocessor afterwards. The pull
 * parser and the preprocessors are shared by every call, so one instance handles one document at a
 * time.
 */
package com.wellatro.chameleon.xml;

import android.support.v4.os.TraceCompat;
import android.text.TextUtils;

import com.wellatro.chameleon.Chameleon;
import com.wellatro.chameleon.parser.preprocess.IPreprocessor;
import com.wellatro.chameleon.parser.preprocess.ReservedPreprocessor;
import com.wellatro.news.util.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.util.Comparator;
import java.util.Set;
import java.util.TreeSet;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class XmlParser {

    private static final String LAYOUT = "layout";
    private static final String ATTR = "attr";
    private static final String DATA = "data";
    private static final String ACTION = "action";
    private static final String REF = "ref";
    private static final String SCRIPT = "script";

    private XmlPullParser parser;
    private Set<IPreprocessor> preprocessor;

    private String xmlScript;

    private ReservedPreprocessor reservedPreprocessor;

    public XmlParser() {
        try {
            XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
            parserFactory.setNamespaceAware(true);
            parser = parserFactory.newPullParser();
        } catch (XmlPullParserException e) {
            // If this fails, parser stays null and every later parse call ends in the
            // RuntimeException branch with PARSE_FAIL.
            e.printStackTrace();
        }

        reservedPreprocessor = new ReservedPreprocessor();

        // Priority does not work
        preprocessor = new TreeSet<>(new Comparator<IPreprocessor>() {
            @Override
            public int compare(IPreprocessor o1, IPreprocessor o2) {
                return 1;
            }
        });
        preprocessor.add(reservedPreprocessor);
        // Global preprocessors are copied once here, so ones registered on Chameleon later do not
        // reach this instance.
        if (Chameleon.getInstance().getPreprocessorSet() != null
                && !Chameleon.getInstance().getPreprocessorSet().isEmpty()) {
            preprocessor.addAll(Chameleon.getInstance().getPreprocessorSet());
        }
    }

    public XmlParseResult parse(String xml) {
        if (TextUtils.isEmpty(xml)) {
            return XmlParseResult.PARSE_FAIL;
        }
        return _parse(new StringReader(xml));
    }

    public XmlParseResult parse(InputStream inputStream) {
        if (inputStream == null) {
            return XmlParseResult.PARSE_FAIL;
        }
        // The result is taken before closing, and the return in finally hands it back even if
        // close fails.
        XmlParseResult result = _parse(new InputStreamReader(inputStream));
        try {
            inputStream.close();
        } catch (IOException e) {
            LogUtils.printStackTrace(e);
        } finally {
            return result;
        }
    }

    private XmlParseResult _parse(Reader reader) {
        if (reader == null) {
            return XmlParseResult.PARSE_FAIL;
        }

        try {
            TraceCompat.beginSection("XMLPARSE_PARSE");
            // Cleared so a script from an earlier document never leaks into this result.
            xmlScript = null;
            parser.setInput(reader);
            // Skips the prolog, whitespace and comments to the root start tag, which _parseTree
            // expects as its current event; other content throws and gives PARSE_FAIL.
            parser.nextTag();

            TraceCompat.beginSection("PARSE_XML");
            XmlElement xmlElement = _parseTree();
            TraceCompat.endSection();
            if (xmlElement == null) {
                return XmlParseResult.PARSE_FAIL;
            }

            TraceCompat.beginSection("PREPROCESS");
            _preprocess(xmlElement);
            TraceCompat.endSection();
            XmlParseResult result = new XmlParseResult(xmlElement, xmlScript);
            result.setPathList(reservedPreprocessor.getPathList());
            result.setScriptList(reservedPreprocessor.getScriptList());
            return result;
        } catch (XmlPullParserException e) {
            LogUtils.printStackTrace(e);
            return XmlParseResult.PARSE_FAIL;
        } catch (IOException e) {
            LogUtils.printStackTrace(e);
            return XmlParseResult.PARSE_FAIL;
        } catch (RuntimeException e) {
            LogUtils.printStackTrace(e);
            return XmlParseResult.PARSE_FAIL;
        } finally {
            // Ends the outer trace section; the reader is closed on every path through the try.
            TraceCompat.endSection();
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds one element from the start tag at the current position and returns on that element's
     * end tag. The first non-script start tag names it and supplies its layout, attr, data, action
     * and ref attributes; each later start tag recurses, and the child consumes everything through
     * its own end tag. For <A><B/></A>, A is set here, B recurses and returns on its end tag, and
     * A's end tag returns A.
     */
    private XmlElement _parseTree() {
        try {
            int eventType = parser.getEventType();
            XmlElement xmlElement = new XmlElement();

            boolean inSubElement = false;

            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.END_TAG) {
                    return xmlElement;
                }

                switch (eventType) {
                    case XmlPullParser.START_TAG: {
                        String elementName = parser.getName();
                        if (SCRIPT.equalsIgnoreCase(elementName)) {
                            // Moves onto the script text; stepping on to the script's end tag lets
                            // the loop's next() pass it instead of ending this element.
                            parser.next();
                            String script = parser.getText();
                            xmlScript = script;
                            if (parser.getEventType() != XmlPullParser.END_TAG) {
                                parser.next();
                            }
                        } else if (!inSubElement) {
                            inSubElement = true;
                            xmlElement.setViewName(elementName);
                            xmlElement.parse(
                                    parser.getAttributeValue(null, LAYOUT),
                                    parser.getAttributeValue(null, ATTR),
                                    parser.getAttributeValue(null, DATA),
                                    parser.getAttributeValue(null, ACTION),
                                    parser.getAttributeValue(null, REF)
                            );
                        } else {
                            XmlElement child = _parseTree();
                            xmlElement.addSubElement(child);
                        }
                        break;
                    }
                }

                eventType = parser.next();
            }
            return xmlElement;
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private boolean isXmlHeader(String name) {
        return "?xml".equalsIgnoreCase(name);
    }

    /**
     * Each preprocessor changes the tree in place, in set order.
     */
    private XmlElement _preprocess(XmlElement xmlElement) {
        for (IPreprocessor p : preprocessor) {
            p.process(xmlElement);
        }
        return xmlElement;
    }
}
