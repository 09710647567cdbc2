package dbgtmp;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
@RunWith(RobolectricTestRunner.class)
public class DbgTest {
  @Test public void dbg() throws Exception {
    Context c = RuntimeEnvironment.getApplication();
    System.out.println("CACHE " + c.getCacheDir().getCanonicalPath());
    ProviderInfo info = c.getPackageManager().resolveContentProvider("com.hipu.wellatro.debug.ImagePickerProvider", PackageManager.GET_META_DATA);
    System.out.println("INFO " + info + " meta " + (info == null ? null : info.metaData));
    XmlResourceParser p = info.loadXmlMetaData(c.getPackageManager(), "android.support.FILE_PROVIDER_PATHS");
    System.out.println("PARSER " + p);
    int t;
    while (p != null && (t = p.next()) != XmlResourceParser.END_DOCUMENT) { if (t == XmlResourceParser.START_TAG) System.out.println("TAG " + p.getName() + " " + p.getAttributeValue(null, "path")); }
  }
}
