/*
 * Tracks which carrier channels are available. initChannels asks the CM, CT and CU helper
 * singletons for their channel lists and merges them into a static set. getChannels and
 * isChannelSupported read a local override set when one is present, and otherwise that merged set.
 * The carrier helpers call isChannelSupported inside their own getInstance, so the override set
 * also decides which helpers can be created at all.
 */
package cn.jiguang.verifysdk.carrier;

import android.content.Context;

import cn.jiguang.verifysdk.util.VerifyLogger;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AuthHelperManager {
    /**
     * Channel names merged from every helper that could be created; because it is a HashSet,
     * repeated initChannels calls add no duplicates.
     */
    private static Set<String> channels = new HashSet<String>();
    private static  Set<String> channelsLocal = null;

    public static Set<String> getChannels(){
        VerifyLogger.notice("AuthHelperManager", "channelList:" + channels);
        VerifyLogger.notice("AuthHelperManager", "channelListLoacl:" + channelsLocal);
        if (channelsLocal != null){
            return channelsLocal;
        }else {
            return channels;
        }
    }

    /**
     * With no override set, every channel name counts as supported, including names no helper
     * registers.
     */
    public static boolean isChannelSupported(String channel){
        if (channelsLocal != null){
            return channelsLocal.contains(channel);
        }else {
            return true;
        }
    }

    // Collects the channels of every carrier helper that could be created
    public static boolean initChannels(Context context){
        CmAuthHelper cmAuthHelper = CmAuthHelper.getInstance(context);
        if (cmAuthHelper != null) {
            List<String> ChannelsList = cmAuthHelper.getChannels();
            if (ChannelsList != null)channels.addAll(ChannelsList);
        }

        CtAuthHelper ctAuthHelper = CtAuthHelper.getInstance(context);
        if (ctAuthHelper != null) {
            List<String>  ChannelsList = ctAuthHelper.getChannels();
            if (ChannelsList != null)channels.addAll(ChannelsList);
        }

        CuAuthHelperBase cuAuthHelper = CuAuthHelperBase.getInstance(context);

        if (cuAuthHelper != null) {
            List<String>  ChannelsList = cuAuthHelper.getChannels();
            if (ChannelsList != null)channels.addAll(ChannelsList);
        }

        // Example: if only the CM and CT helpers can be created, channels holds CM and CT2 and the
        // method returns true; if none can be created it returns false (when no override set is
        // present).
        if (channelsLocal != null ? channelsLocal.size() > 0 : channels.size() > 0) {
            return true;
        }
        return false;
    }


}
