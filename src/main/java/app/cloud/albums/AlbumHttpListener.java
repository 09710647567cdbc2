/*
 * Turns the plugin HTTP callback for an album request into runnables posted to the owning
 * AlbumModel's handler. The refresh flag and the LoadCallback are only carried here.
 * AlbumListUpdater reads them later to choose between replacing and appending the list and to
 * report the outcome.
 */
package app.cloud.albums;

import com.torbedor.iReader.cloud3.vo.Album;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.tools.ChapterJsonUtil;
import com.torbedor.iReader.ui.presenter.CloudPresenter;

import java.util.List;

import org.json.JSONObject;

/**
 * 专辑网络请求监听器。
 * <p>处理专辑列表的HTTP请求回调，解析JSON响应数据。
 * <p>成功时解析专辑列表，支持增量加载（refresh模式）。
 * <p>请求开始、失败或解析出错时通知空数据回调。
 * <p>所有回调通过 Handler 投递执行。
 */
class AlbumHttpListener implements PluginRely.IPluginHttpListener {
    final AlbumModel owner;
    final CloudPresenter presenter;
    final boolean refresh;
    final AlbumModel.LoadCallback callback;

    AlbumHttpListener(AlbumModel owner, CloudPresenter presenter, boolean refresh, AlbumModel.LoadCallback callback) {
        this.owner = owner;
        this.presenter = presenter;
        this.refresh = refresh;
        this.callback = callback;
    }

    @Override
    public <T> void onHttpEvent(int event, Object data, Object... params) {
        switch (event) {
            case 0:
                owner.handler.post(new RequestStartNotifier(this));
                break;
            case 5:
                try {
                    // The body is parsed twice: first as a JSONObject to read code, then by
                    // ChapterJsonUtil into Album objects. optInt turns a missing code into 0, so a
                    // body without code is treated as success.
                    JSONObject jsonObj = new JSONObject((String) data);
                    int code = jsonObj.optInt("code");
                    if (code == 0) {
                        List<Album> albums = ChapterJsonUtil.parseList((String) data, Album.class);
                        owner.handler.post(new AlbumListUpdater(this, albums));
                    } else {
                        owner.handler.post(new EmptyResultNotifier(this));
                    }
                } catch (Exception e) {
                    // A data value that is not a String throws ClassCastException at the cast and
                    // is caught here, as is malformed JSON or a failed list parse.
                    owner.handler.post(new ParseErrorNotifier(this));
                }
                break;
            default:
                break;
        }
    }
}
