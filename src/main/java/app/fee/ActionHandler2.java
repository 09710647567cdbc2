package app.fee;

import com.torbedor.iReader.voice.entity.ClubFeeBean;

import callback.ResultCallback;

/**
 * The callback of one fee request (FeeManager.requestPlayFee): it hears the request's
 * PlaybackParams2 when the fee is paid, fails or is canceled. For club play (PurchaseTask
 * TYPE_PLAY_CLUB) FeeQueryTask first hands it the server's ClubFeeBean: checkFeeStatus returns
 * true when it has dealt with it itself, and the fee flow then stops there.
 */
public abstract class ActionHandler2 implements ResultCallback {

    public abstract boolean checkFeeStatus(ClubFeeBean bean);
}
