package app.ranking;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.tools.DATE;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

/** The reader's experience ranking, fetched from the address the config names, is kept for the day. */
@RunWith(RobolectricTestRunner.class)
public class RankingManagerTest {

    @Test
    public void aRequestedRankingIsFetchedAndKeptWithTodaysDate() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws java.io.IOException {
                byte[] out = "{\"rankingTW\":12}".getBytes("UTF-8");
                ex.sendResponseHeaders(200, out.length);
                OutputStream os = ex.getResponseBody();
                os.write(out);
                os.close();
            }
        });
        server.start();
        try {
            String key = RankingManager.EXPERIENCE_RANKING_KEY + "_" + Account.getInstance().getUserName();
            RankingManager.getInstance().requestRanking("http://" + server.getAddress().getHostString() + ":"
                    + server.getAddress().getPort() + "/ranking");
            for (int i = 0; i < 100 && SPHelper.getInstance().getString(key, "").isEmpty(); i++) {
                Thread.sleep(20);
            }
            assertEquals("12." + DATE.getDateYMD(), SPHelper.getInstance().getString(key, ""));
        } finally {
            server.stop(0);
        }
    }
}
