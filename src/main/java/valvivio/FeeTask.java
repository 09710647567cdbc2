/*
 * Opens an online-reading order URL and finishes with the final result URL or a failure. onExecute
 * cancels any earlier request and starts a new HttpRequest, whose events FeeHttpListener turns
 * into finishSuccess or finishFailure. The finished flag is reset on each execution and lets only
 * the first finish through, since cancel, pause and the redirect path can all call finishFailure.
 */
package valvivio;

import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.net.HttpRequest;

/**
 * 数字内容交易在线阅读订单服务
 * <p/>
 *
 */
class FeeTask extends ValviVioTask {

    private String orderUrl;

    HttpRequest httpRequest;

    protected String resultUrl;

    private boolean finished;

    /**
     * 创建在线阅读订单任务
     * <p/>
     *
     * @param orderUrl 订单连接
     */
    public FeeTask(String orderUrl) {
        if (StringUtil.isEmpty(orderUrl))
            throw new RuntimeException("orderUrl can not be null");
        this.orderUrl = URL.appendURLParam(orderUrl);
    }

    @Override
    public String getTaskKey() {
        return "FeeTask_" + orderUrl;
    }

    @Override
    protected int getTaskType() {
        // Reads the number after "bid=" up to the next "&", so "...?bid=123&x=1" gives 123. It
        // returns 0 when "bid=" sits at index 0, is the last parameter, or is followed by a
        // non-number.
        int start = orderUrl.indexOf("bid=");
        if (start > 0) {
            start = start + "bid=".length();
            int end = orderUrl.indexOf("&", start);
            if (end > start) {
                try {
                    return Integer.parseInt(orderUrl.substring(start, end));
                } catch (Exception e) {
                }
            }
        }
        return 0;
    }

    @Override
    public void onExecute() {
        finished = false;
        super.onExecute();
        if (httpRequest != null) {
            httpRequest.cancel();
        }
        // -1 表示无网络
        if (Device.getNetworkType() == -1) {
            finishFailure();
            return;
        }

        httpRequest = new HttpRequest();
        httpRequest.setListener(new FeeHttpListener(this));
        httpRequest.execute(orderUrl);
    }

    @Override
    public void onCancel() {
        super.onCancel();
        // Acts only on a live request; clearing the field makes repeated calls do nothing.
        if (httpRequest != null) {
            httpRequest.cancel();
            finishFailure();
            httpRequest = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (httpRequest != null) {
            httpRequest.cancel();
            finishFailure();
            httpRequest = null;
        }
    }

    @Override
    public void finishFailure() {
        if (finished) {
            return;
        }
        finished = true;
        super.finishFailure();
    }

    @Override
    public void finishSuccess() {
        // Unlike finishFailure, this does not go through the superclass: it releases the task and
        // hands resultUrl to onFinish itself.
        if (finished) {
            return;
        }
        finished = true;
        release();
        onFinish(true, resultUrl);
    }
}
