package editor.html;

import static org.junit.Assert.assertEquals;

import com.torbedor.iReader.ui.view.widget.editor.ZyEditText;
import com.torbedor.iReader.ui.view.widget.editor.ZyEditorHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An idea's remark keeps its words from the editor to the lists that show it. */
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
}
