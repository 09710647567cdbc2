package editor.html;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.torbedor.iReader.ui.view.widget.editor.ZyEditText;
import com.torbedor.iReader.ui.view.widget.editor.ZyEditorHelper;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An idea's remark keeps its words and colours from the editor to the lists that show it. */
@RunWith(RobolectricTestRunner.class)
public class HtmlSpanCodecTest {

    @Test
    public void remarkWrittenInTheEditorReadsBackAsWritten() {
        ZyEditText editor = new ZyEditText(RuntimeEnvironment.getApplication());
        editor.setText("Higher than the quay <2 m>");
        String stored = editor.getTextFormated();

        assertEquals("Higher than the quay <2 m>", ZyEditorHelper.fromHtmlOnlyHandleEmot(stored));
        editor.setTextFormated(stored);
        assertEquals("Higher than the quay <2 m>", editor.getText().toString());
    }

    @Test
    public void blackTextIsStoredWithItsColour() throws Exception {
        SpannableString text = new SpannableString("Dark");
        text.setSpan(new ForegroundColorSpan(Color.BLACK), 0, 4, 0);
        FutureTask<String> stored = new FutureTask<>(() -> HtmlSpanCodec.fromSpanned(text).content);
        Thread encoder = new Thread(stored);
        encoder.setDaemon(true);
        encoder.start();
        assertEquals("<span style=\"color:#000000\">Dark</span>", stored.get(20, TimeUnit.SECONDS));
    }

    @Test
    public void aSizeOrColourThatDoesNotParseLeavesTheTextAsItIs() {
        Spanned text = ZyEditorHelper.fromHtml("<zyemot>smile</zyemot><span style=\"font-size:12.5px;color:#abc\">Note</span>");

        assertEquals(0, text.getSpans(0, text.length(), AbsoluteSizeSpan.class).length);
        assertEquals(0, text.getSpans(0, text.length(), ForegroundColorSpan.class).length);
    }
}
