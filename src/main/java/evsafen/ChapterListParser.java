/*
 * Turns a chapter-list XML string into MediaChapterItem objects, one per cp element in document
 * order, and marks the first freeCount of them as free. The DOM factory is first set to skip
 * external general and parameter entities and external DTD loading; any feature the parser does
 * not support is skipped without error. Recognised child elements fill in each item's id, title,
 * sizes and duration, and unknown children are ignored. When no chapter is found, the method
 * throws JSONException instead of returning an empty list.
 */
package evsafen;

import com.torbedor.iReader.voice.entity.MediaChapterItem;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ChapterListParser {
    /**
     * 解析章节列表xml，前freeCount个章节标记为免费。
     *
     * @throws JSONException 没有章节时抛出
     */
    public static List<MediaChapterItem> parseChapters(String xml, int freeCount) throws Exception {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        setFeatureIfSupported(dbf, "http://xml.org/sax/features/external-general-entities", false);
        setFeatureIfSupported(dbf, "http://xml.org/sax/features/external-parameter-entities", false);
        setFeatureIfSupported(dbf, "http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        dbf.setExpandEntityReferences(false);
        DocumentBuilder db = dbf.newDocumentBuilder();
        Document dom = db.parse(new ByteArrayInputStream(xml.getBytes()));
        Element element = dom.getDocumentElement();
        List<MediaChapterItem> chapterItems = new ArrayList<MediaChapterItem>();
        // getElementsByTagName searches all descendants, so cp elements at any depth are included,
        // in document order.
        NodeList objects = element.getElementsByTagName("cp");
        for (int i = 0; i < objects.getLength(); i++) {
            NodeList nodeList = ((Element) objects.item(i)).getChildNodes();
            MediaChapterItem item = new MediaChapterItem();
            // Free marking goes by position. With freeCount 3, the items at indices 0, 1 and 2 are
            // free; a freeCount of zero or less marks none.
            if (i < freeCount) {
                item.mIsFree = true;
            }
            for (int j = 0; j < nodeList.getLength(); j++) {
                Node node = nodeList.item(j);
                // Only element children are inspected, so whitespace text between tags is skipped.
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    if ("chapterId".equals(node.getNodeName())) {
                        // An empty element has no first child, so this and the numeric reads below
                        // throw out of the method; non-numeric text throws NumberFormatException.
                        item.mChapterId = Integer.parseInt(node.getFirstChild().getNodeValue());
                    } else if ("title".equals(node.getNodeName())) {
                        // getTextContent joins all descendant text, whereas the numeric fields
                        // read only the first child node.
                        item.mChapterName = node.getTextContent();
                    } else if ("size".equals(node.getNodeName())) {
                        item.mSize = Long.parseLong(node.getFirstChild().getNodeValue());
                    } else if ("duration".equals(node.getNodeName())) {
                        // Duration arrives in seconds and is stored in milliseconds, so 95 becomes
                        // 95000. Values above 2,147,483 seconds overflow the int multiplication.
                        item.setDuration(Integer.parseInt(node.getFirstChild().getNodeValue()) * 1000);
                    } else if ("size_32".equals(node.getNodeName())) {
                        long num = Long.parseLong(node.getFirstChild().getNodeValue());
                        // A zero size leaves the field at its previous value instead of
                        // overwriting it. The same rule holds for the three size variants below.
                        if (num != 0) {
                            item.size_32 = num;
                        }//0的情况，如果本来是有数据的，是否就使用原来的
                    } else if ("size_128".equals(node.getNodeName())) {
                        long num = Long.parseLong(node.getFirstChild().getNodeValue());
                        if (num != 0) {
                            item.size_128 = num;
                        }
                    } else if ("acc_size_16".equals(node.getNodeName())) {
                        long num = Long.parseLong(node.getFirstChild().getNodeValue());
                        if (num != 0) {
                            item.acc_size_16 = num;
                        }
                    } else if ("acc_size_64".equals(node.getNodeName())) {
                        long num = Long.parseLong(node.getFirstChild().getNodeValue());
                        if (num != 0) {
                            item.acc_size_64 = num;
                        }
                    }
                }
            }
            chapterItems.add(item);
        }

        // Any input with no cp elements ends here, so callers never receive an empty list.
        if (chapterItems.size() == 0) {
            throw new JSONException("The number of chapters " + chapterItems.size());
        }

        return chapterItems;
    }

    /**
     * The ParserConfigurationException is swallowed, so the factory keeps its default for that
     * feature and parsing goes ahead.
     */
    private static void setFeatureIfSupported(DocumentBuilderFactory dbf, String feature, boolean value) {
        try {
            dbf.setFeature(feature, value);
        } catch (ParserConfigurationException e) {
            // 解析器不支持该特性
        }
    }
}
