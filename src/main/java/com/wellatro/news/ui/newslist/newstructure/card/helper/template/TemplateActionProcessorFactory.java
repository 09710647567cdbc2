/*
 * Maps an action string from a card template to two objects: an ITemplateAction that carries out
 * the click, and an IActionDataParser that turns the action's JSON parameters (and, for some
 * actions, the card) into the data that action needs. TemplateProcessor calls getActionProcessor
 * first and then getParser with the same string, and passes the parser to the action's
 * processAction. Both methods test the same set of keys with equalsIgnoreCase. A key added to only
 * one chain would pair its new action with the normal document parser, or its new parser with
 * NormalDocAction, because both methods fall back to those for unmatched keys.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper.template;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.parser.AppTemplateParser;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.parser.BottomTabTemplateParser;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.parser.ChannelTemplateParser;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.parser.ComicTemplateParser;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.parser.DownloadTemplateParser;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.parser.DuanneirongTemplateParser;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.parser.GalleryTemplateParser;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.parser.JokeTemplateParser;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.parser.LiveVideoTemplateParser;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.parser.MiguTvJumpChannelTemplateParser;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.parser.MiguTvStationTemplateParser;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.parser.MiguTvTemplateParser;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.parser.NormalDocTemplateParser;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.parser.NovelTemplateParser;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.parser.ProfileTemplateParser;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.parser.RankListTemplateParser;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.parser.SystemTemplateParser;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.parser.TalkTemplateParser;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.parser.TaskCenterTemplateParser;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.parser.TopicTemplateParser;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.parser.UpgrageTemplateParser;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.parser.UrlTemplateParser;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.parser.VideoTemplateParser;
import com.wellatro.news.ui.newslist.newstructure.card.helper.template.parser.XimaAudioTemplateParser;

import org.json.JSONObject;

/**
 * Holds no state, so one instance can serve any number of lookups, and each call builds new
 * objects.
 */
public class TemplateActionProcessorFactory {

    /**
     * Walks an if/else chain over the action key, calling equalsIgnoreCase on the literal. So
     * "VIDEO" and "video" both give a VideoAction, and a null action matches nothing without
     * throwing.
     */
    public ITemplateAction getActionProcessor(String action) {
        // Preset to NormalDocAction so any key missing from the chain, null included, returns the
        // normal document action; the "doc" branch below yields the same type.
        ITemplateAction processor = new NormalDocAction();
        // The chain stops at the first match, and no two keys here are equal ignoring case, so the
        // order of the branches does not change the result.
        if ("doc".equalsIgnoreCase(action)) {
            processor = new NormalDocAction();
        } else if ("channel".equalsIgnoreCase(action)) {
            processor = new ChannelAction();
        } else if ("url".equalsIgnoreCase(action)) {
            processor = new UrlAction();
        } else if ("video".equalsIgnoreCase(action)) {
            processor = new VideoAction();
        } else if ("gallery".equalsIgnoreCase(action)) {
            processor = new GalleryAction();
        } else if ("duanneirong".equalsIgnoreCase(action)) {
            processor = new DuanneirongAction();
        } else if ("tv".equalsIgnoreCase(action)) {
            // 电视直播开始播放
            processor = new MiguTVAction();
        } else if ("tv_station".equalsIgnoreCase(action)) {
            // 看电视入口
            processor = new MiguTvStationAction();
        } else if ("tv_jump_channel".equalsIgnoreCase(action)) {
            // 电视直播跳台
            processor = new MiguTvJumpChannelAction();
        } else if ("comic".equalsIgnoreCase(action)) {
            // 漫画
            processor = new ComicAction();
        } else if ("joke".equalsIgnoreCase(action)) {
            processor = new JokeAction();
        } else if ("profile".equalsIgnoreCase(action)) {
            // 点击头像
            processor = new ProfileAction();
        } else if ("bottom_tab".equalsIgnoreCase(action)) {
            // 底tab
            processor = new BottomTabAction();
        } else if ("audio".equalsIgnoreCase(action)) {
            // 喜马拉雅音频
            processor = new XimaAudioAction();
        } else if ("novel".equalsIgnoreCase(action)) {
            // 阅读小说
            processor = new NovelAction();
        } else if ("download".equalsIgnoreCase(action)) {
            // 下载
            processor = new DownloadAction();
        } else if ("topic".equalsIgnoreCase(action)) {
            processor = new TopicAction();
        } else if ("live_video".equalsIgnoreCase(action)) {
            // 直播视频点击入口
            processor = new LiveVideoAction();
        } else if ("rank_list".equalsIgnoreCase(action)) {
            // 榜单
            processor = new RankListAction();
        } else if ("wemedia_center".equalsIgnoreCase(action)) {
            // 媒体号中心
            processor = new WemediaCenterAction();
        } else if ("jifen_center".equalsIgnoreCase(action)) {
            // 积分中心
            processor = new JifenCenterAction();
        } else if ("task_center".equalsIgnoreCase(action)) {
            // 任务中心
            processor = new TaskCenterAction();
        } else if ("talk".equalsIgnoreCase(action)) {
            // talk
            processor = new TalkAction();
        } else if ("close".equalsIgnoreCase(action)) {
            // 关闭
            processor = new CloseAction();
        } else if ("upgrade".equalsIgnoreCase(action)) {
            // 升级
            processor = new UpgrageAction();
        } else if ("system".equalsIgnoreCase(action)) {
            // 系统跳转
            processor = new SystemAction();
        } else if ("app".equalsIgnoreCase(action)) {
            // app跳转
            processor = new AppAction();
        }
        // Never null: the preset and every branch assign a new instance.
        return processor;
    }

    /**
     * Covers the same keys as getActionProcessor. The card is forwarded only to parsers whose
     * constructor takes it (doc, url, gallery, duanneirong, comic, joke, topic, live_video,
     * task_center and the fallback); the rest read actionParams alone.
     */
    public IActionDataParser getParser(String action, Card card, JSONObject actionParams) {
        if ("doc".equalsIgnoreCase(action)) {
            // The normal document parser gets the card as well as the params, and the same
            // construction is repeated as the fallback at the end.
            return new NormalDocTemplateParser(actionParams, card);
        }else if ("channel".equalsIgnoreCase(action)) {
            // Channel parsing uses only actionParams, and the card is not forwarded.
            return new ChannelTemplateParser(actionParams);
        }else if ("url".equalsIgnoreCase(action)) {
            return new UrlTemplateParser(actionParams, card);
        }else if ("video".equalsIgnoreCase(action)) {
            // Example: action "Video" matches here case-insensitively and pairs with the
            // VideoAction chosen for the same key in getActionProcessor.
            return new VideoTemplateParser(actionParams);
        }else if ("gallery".equalsIgnoreCase(action)) {
            return new GalleryTemplateParser(actionParams, card);
        } else if ("duanneirong".equalsIgnoreCase(action)) {
            return new DuanneirongTemplateParser(actionParams, card);
        } else if ("tv".equalsIgnoreCase(action)) {
            return new MiguTvTemplateParser(actionParams);
        } else if ("tv_station".equalsIgnoreCase(action)) {
            return new MiguTvStationTemplateParser(actionParams);
        } else if ("tv_jump_channel".equalsIgnoreCase(action)) {
            // tv, tv_station and tv_jump_channel each have their own parser, all built from
            // actionParams alone, matching the three separate actions in getActionProcessor.
            return new MiguTvJumpChannelTemplateParser(actionParams);
        } else if ("comic".equalsIgnoreCase(action)) {
            // 漫画
            return new ComicTemplateParser(actionParams, card);

        } else if ("joke".equalsIgnoreCase(action)) {
            return new JokeTemplateParser(actionParams, card);
        } else if ("profile".equalsIgnoreCase(action)) {
            // 点击头像
            return new ProfileTemplateParser(actionParams);
        }else if ("bottom_tab".equalsIgnoreCase(action)) {
            // 底tab
            return new BottomTabTemplateParser(actionParams);
        }else if ("audio".equalsIgnoreCase(action)) {
            // 喜马拉雅音频
            return new XimaAudioTemplateParser(actionParams);
        }else if ("novel".equalsIgnoreCase(action)) {
            // 阅读小说
            return new NovelTemplateParser(actionParams);
        }else if ("download".equalsIgnoreCase(action)) {
            // 下载
            return new DownloadTemplateParser(actionParams);
        } else if ("topic".equalsIgnoreCase(action)) {
            return new TopicTemplateParser(actionParams, card);
        } else if ("live_video".equalsIgnoreCase(action)) {
            // 直播视频点击入口
            return new LiveVideoTemplateParser(actionParams, card);
        } else if ("rank_list".equalsIgnoreCase(action)) {
            // 榜单
            return new RankListTemplateParser(actionParams);
        } else if ("wemedia_center".equalsIgnoreCase(action)) {
            // 媒体号，无需解析数据
            return null;
        } else if ("jifen_center".equalsIgnoreCase(action)) {
            // 积分中心，无需解析数据
            return null;
        } else if ("task_center".equalsIgnoreCase(action)) {
            // 任务中心
            return new TaskCenterTemplateParser(actionParams, card);
        } else if ("talk".equalsIgnoreCase(action)) {
            // talk
            return new TalkTemplateParser(actionParams);
        } else if ("close".equalsIgnoreCase(action)) {
            // 关闭，无需解析数据
            return null;
        } else if ("upgrade".equalsIgnoreCase(action)) {
            // 升级
            return new UpgrageTemplateParser(actionParams);
        } else if ("system".equalsIgnoreCase(action)) {
            // 系统跳转
            return new SystemTemplateParser(actionParams);
        } else if ("app".equalsIgnoreCase(action)) {
            // app跳转
            return new AppTemplateParser(actionParams);
        }
        // Fallback for unmatched keys, mirroring NormalDocAction in getActionProcessor. Unlike
        // that method, this one returns null for wemedia_center, jifen_center and close, whose
        // actions need no parsed data, so callers must pass the parser on without assuming it is
        // non-null.
        return new NormalDocTemplateParser(actionParams, card);
    }
}
