/*
 * Shows the report dialog for a comment and sends the picked reason to the comment API. The chosen
 * label, not its position, becomes the request content. isReplyComment chooses between the reply
 * call and the top-level comment call. The outcome appears as a success or failure prompt.
 */
package com.wellatro.news.ui.widgets.dialog;

import android.content.Context;
import android.support.annotation.NonNull;

import com.wellatro.apidatasource.api.EmptyBean;
import com.wellatro.apidatasource.api.comment.CommentApi;
import com.wellatro.network.ApiDispatcher;
import com.wellatro.network.ApiGenerator;
import com.wellatro.network.listener.ApiListenerWrapper;
import com.wellatro.news.util.CustomizedToastUtil;

import io.reactivex.Observable;

public class AccuseDialogHelper {

    public static void showCommentDialog(@NonNull final Context context, final boolean isReplyComment, final String commentId, final String docId) {
        AccuseDialog dialog = new AccuseDialog(context);
        dialog.setOnDialogItemClickListener(new SimpleListDialog.OnDialogItemClickListener() {
            @Override
            public void onDialogItemClick(int pos, String content) {
                Observable<EmptyBean> observable;
                // Both calls take the same arguments in the same order: document id, comment id,
                // then the localized reason text.
                if (isReplyComment) {
                    observable = ApiGenerator.createApi(CommentApi.class).accuseCommentReply(docId, commentId, content);
                } else {
                    observable = ApiGenerator.createApi(CommentApi.class).accuseComment(docId, commentId, content);
                }
                // The request is built and subscribed only inside the item callback, so one
                // request goes out per pick, and the dialog has already closed itself.
                observable.compose(ApiDispatcher.<EmptyBean>applyObserveOnMainThreadWithDefaultRetry(context)).
                        subscribe(new ApiListenerWrapper<EmptyBean>() {
                            @Override
                            public void onSuccess(EmptyBean emptyBean) {
                                // Success passes true as the second argument, and onFail passes
                                // false.
                                CustomizedToastUtil.showPrompt("举报成功", true);
                            }

                            @Override
                            public void onFail(Throwable e) {
                                CustomizedToastUtil.showPrompt("举报失败", false);
                            }
                        });

            }
        });
        dialog.show();
    }
}
