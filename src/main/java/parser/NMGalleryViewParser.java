/*
 * Registers the night-mode Gallery parser: it creates the gallery view, inherits the night-mode
 * "bg" handler, and forwards each gallery attribute plus the bound data to one plain gallery
 * parser kept in a field. Each method passes the view, raw string and value parser through
 * unchanged, so parsing rules and behaviour on rejected values are those of the delegate.
 */
package parser;

import android.content.Context;

import com.wellatro.chameleon.annotation.BindingData;
import com.wellatro.chameleon.annotation.SetAttribute;
import com.wellatro.chameleon.annotation.ViewParserFactory;
import com.wellatro.chameleon.value.base.IntegerValueParser;
import com.wellatro.local.widget.GalleryItemSizeValueParser;
import com.wellatro.local.widget.GalleryScrollDirectionValueParser;
import com.wellatro.local.widget.GalleryViewParser;
import com.wellatro.local.widget.StringToJSONObjectValueParser;
import com.wellatro.nightmode_widget.NMGalleryView;

@ViewParserFactory(viewName = "Gallery", category = "NightMode")
public class NMGalleryViewParser extends NMBaseViewParser<NMGalleryView> {
    /**
     * Shared by all calls on this parser; each call names the target view explicitly.
     */
    private GalleryViewParser delegateParser = new GalleryViewParser();

    @Override
    public NMGalleryView createView(Context context) {
        return new NMGalleryView(context);
    }

    @SetAttribute("direction")
    public void setDirection(NMGalleryView galleryView, String value, GalleryScrollDirectionValueParser valueParser) {
        delegateParser.setDirection(galleryView, value, valueParser);
    }

    /**
     * Bound to the itemSize attribute though named for cells; footerSize and headerSize below use
     * the same size value parser.
     */
    @SetAttribute("itemSize")
    public void setCellSize(NMGalleryView galleryView, String value, GalleryItemSizeValueParser valueParser) {
        delegateParser.setCellSize(galleryView, value, valueParser);
    }

    @SetAttribute("footerSize")
    public void setFooterSize(NMGalleryView galleryView, String value, GalleryItemSizeValueParser valueParser) {
        delegateParser.setFooterSize(galleryView, value, valueParser);

    }

    @SetAttribute("headerSize")
    public void setHeaderSize(NMGalleryView galleryView, String value, GalleryItemSizeValueParser valueParser) {
        delegateParser.setHeaderSize(galleryView, value, valueParser);
    }

    /**
     * The three id attributes all go through an integer value parser.
     */
    @SetAttribute("cellId")
    public void setCellId(NMGalleryView galleryView, String value, IntegerValueParser valueParser) {
        delegateParser.setCellId(galleryView, value, valueParser);
    }

    @SetAttribute("footerId")
    public void setFooterId(NMGalleryView galleryView, String value, IntegerValueParser valueParser) {
        delegateParser.setFooterId(galleryView, value, valueParser);
    }

    @SetAttribute("headerId")
    public void setHeaderId(NMGalleryView galleryView, String value, IntegerValueParser valueParser) {
        delegateParser.setHeaderId(galleryView, value, valueParser);
    }

    /**
     * Handles bound data rather than a named attribute; the string is handed on with a parser that
     * turns it into a JSON object.
     */
    @BindingData
    public void setData(NMGalleryView galleryView, String value, StringToJSONObjectValueParser valueParser) {
        delegateParser.setData(galleryView, value, valueParser);
    }
}
