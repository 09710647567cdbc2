/*
 * A standalone program that writes one emotion group's definition as a JSON file into the assets
 * tree. BaseEmotion.generate handles the file: it builds a directory named after getTypeName,
 * replaces any existing emotionGroup.json there, and writes whatever generateJson returns as
 * UTF-8. Each subclass supplies generateJson. It turns a hard-coded table of two-string pairs into
 * Emotion objects, rewrites their desc and res values, wraps them in an EmotionGroup and
 * serializes that with Gson. The two subclasses differ only in type name, table and priority.
 */
package com.wellatro.news.ui.comment.emotion;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class EmotionJsonGenerator {

    public static void main(String[] args) {
        // Resolved against the JVM's working directory, so this must run from the directory that
        // contains the "wellatro" module. Only the classic group is written.
        String rootPath = new File("").getAbsolutePath() + "/wellatro/src/main/assets/emotions";
        new ClassicEmotion().generate(rootPath);
    }

    /**
     * Template for one emotion group: subclasses provide the JSON text and the type name, and
     * generate decides where that text is written.
     */
    private abstract static class BaseEmotion {

        /**
         * Prepended to every emotion's res value, so a res of keai is written as
         * emotions/keai.png.
         */
        static final String EMOTIONS_DIR_NAME = "emotions";

        private static final String JSON_FILE_NAME = "emotionGroup.json";

        /**
         * Stored as the group's thumbnail value; only the bare file name is written, with no
         * directory.
         */
        static final String THUMBNAIL_FILE_NAME = "thumbnail.png";

        void generate(String rootPath) {
            // With the root path from main, the classic group resolves to
            // .../wellatro/src/main/assets/emotions/classic/, and the JSON file is created inside
            // it.
            String dirPath = rootPath + "/" + getTypeName() + "/";
            File dirFile = new File(dirPath);
            // mkdirs also creates any missing parent folders, such as the emotions folder itself
            // on a first run.
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            File jsonFile = new File(dirFile, JSON_FILE_NAME);
            if (jsonFile.exists()) {
                jsonFile.delete();
            }
            try {
                jsonFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                // If the empty file cannot be created, the method stops without trying the write,
                // and the error is only printed.
                return;
            }
            Writer fw = null;
            try {
                // UTF-8 is given explicitly so the Chinese descriptions are encoded the same way
                // whatever the platform's default charset is.
                fw = new OutputStreamWriter(new FileOutputStream(jsonFile), StandardCharsets.UTF_8);
                fw.write(generateJson());
                System.out.println("表情json文件生成成功：" + jsonFile.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closing in finally flushes the characters buffered by the OutputStreamWriter
                // even when write threw partway; fw is still null if opening the stream failed.
                if (fw != null) {
                    try {
                        fw.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * Returns the complete JSON document, which generate writes out unchanged.
         */
        abstract String generateJson();

        /**
         * Used both as the output subdirectory name and as the group's typeName field, so the
         * folder and the JSON always agree.
         */
        abstract String getTypeName();

    }

    private static class DefaultEmotion extends BaseEmotion {

        @Override
        String generateJson() {
            List<Emotion> emotions = getEmotions();
            for (Emotion emotion : emotions) {
                // Each description is wrapped in square brackets, and each resource gets the
                // directory prefix and png extension, e.g. res ciya becomes emotions/ciya.png.
                emotion.setDesc("[" + emotion.getDesc() + "]");
                emotion.setRes(EMOTIONS_DIR_NAME + "/" + emotion.getRes() + ".png");
            }
            EmotionGroup emotionGroup = new EmotionGroup(true);
            emotionGroup.setTypeName(getTypeName());
            emotionGroup.setEmotions(emotions);
            // Row, row margin, resource type and thumbnail are the same in both groups; among the
            // values set here, only type name, emotion list and priority (1 here, 0 for classic)
            // differ.
            emotionGroup.setRow(3);
            emotionGroup.setRowMargin(0.25f);
            emotionGroup.setResType(2);
            emotionGroup.setTypeThumbnail(THUMBNAIL_FILE_NAME);
            emotionGroup.setPriority(1);
            Gson gson = new Gson();
            // Gson serializes EmotionGroup's fields by reflection, including the nested Emotion
            // list in its list order.
            return gson.toJson(emotionGroup);
        }

        @Override
        String getTypeName() {
            return "default";
        }

        /**
         * Builds a fresh list on every call, so the in-place edits made by generateJson never
         * carry over to a later call; entries keep the table's order, which becomes their order in
         * the JSON array.
         */
        private static List<Emotion> getEmotions() {
            String[][] arr = {{"捂脸", "wulian"}, {"呲牙", "ciya"}, {"色", "se"}, {"流泪", "liulei"}, {"害羞",
                "haixiu"}, {"咒骂", "zhouma"}, {"得意", "deyi"}, {"微笑", "weixiao"}, {"盯着", "dingzhe"}, {"机智",
                "jizhi"}, {"可怜", "kelian"}, {"打脸", "dalian"}, {"鼓掌", "guzhang"}, {"嘿哈", "heiha"}, {"敷面膜",
                "fumianmo"}, {"吃瓜", "xigua"}, {"抓狂", "zhuakuang"}, {"赞", "zan"}, {"合十", "heshi"}, {"玫瑰",
                "meigui"}, {"笑脸", "xiaolian"}, {"困", "kun"}, {"吓", "xia"}, {"啵啵", "bobo"}, {"惊讶", "jingya"}
                , {"疑问", "yiwen"}, {"奸笑", "jianxiao"}, {"惊喜", "jingxi"}, {"闭嘴", "bizui"}, {"蜘蛛侠",
                "zhizhuxia"}, {"羡慕", "xianmu"}, {"衰", "shuai"}, {"吐彩虹", "tucaihong"}, {"发怒", "fanu"}, {"睡",
                "shui"}, {"囧", "jiong"}, {"奋斗", "fendou"}, {"无语", "wuyu"}, {"白痴了", "baichile"}, {"跪了",
                "guile"}, {"左哼哼", "zuohengheng"}, {"右哼哼", "youhengheng"}, {"抱抱", "baobao"}, {"踩", "cai"},
                {"握手", "woshou"}, {"OK", "ok"}, {"强壮", "qiangzhuang"}, {"击掌", "jizhang"}, {"抱拳", "baoquan"},
                {"爱心", "aixin"}, {"心碎", "xinsui"}, {"喝彩", "hecai"}, {"啤酒", "pijiu"}, {"拍手", "paishou"}};
            List<Emotion> emotions = new ArrayList<>(arr.length);
            for (String[] item : arr) {
                Emotion emotion = new Emotion(item[0], item[1]);
                emotions.add(emotion);
            }
            return emotions;
        }
    }

    /**
     * Same processing as the default group, but with its own table, the type name classic and
     * priority 0.
     */
    private static class ClassicEmotion extends BaseEmotion {

        @Override
        String generateJson() {
            List<Emotion> emotions = getEmotions();
            for (Emotion emotion : emotions) {
                emotion.setDesc("[" + emotion.getDesc() + "]");
                emotion.setRes(EMOTIONS_DIR_NAME + "/" + emotion.getRes() + ".png");
            }
            EmotionGroup emotionGroup = new EmotionGroup(true);
            emotionGroup.setTypeName(getTypeName());
            emotionGroup.setEmotions(emotions);
            emotionGroup.setRow(3);
            emotionGroup.setRowMargin(0.25f);
            emotionGroup.setResType(2);
            emotionGroup.setTypeThumbnail(THUMBNAIL_FILE_NAME);
            emotionGroup.setPriority(0);
            Gson gson = new Gson();
            return gson.toJson(emotionGroup);
        }

        @Override
        String getTypeName() {
            return "classic";
        }

        /**
         * Converted exactly like the default table: the first string of each pair is the Emotion
         * constructor's first argument, the second string its second.
         */
        private static List<Emotion> getEmotions() {
            String[][] arr = {{"可爱", "keai"}, {"龇牙笑", "ziyaxiao"}, {"大笑", "daxiao"}, {"调皮", "tiaopi"}, {"笑哭",
                "xiaoku"}, {"偷笑", "touxiao"}, {"捂脸笑", "wulianxiao"}, {"害羞1", "shy"}, {"色1", "prurience"},
                {"发呆", "fadai"}, {"抠鼻", "koubi"}, {"白眼", "baiyan"}, {"再见", "bye"}, {"怒", "angry"}, {"闭嘴1",
                "shutup"}, {"惊讶1", "surprised"}, {"疑问1", "doubt"}, {"生病", "shengbing"}, {"委屈", "weiqu"},
                {"哭", "cry"}, {"大哭", "daku"}, {"呕吐", "outu"}, {"睡觉", "sleep"}, {"汗", "han"}, {"酷", "ku"},
                {"鬼脸", "guilian"}, {"好的", "allright"}, {"脸红", "lianhong"}, {"机智1", "Witty"}, {"皱眉",
                "zhoumei"}, {"吃瓜1", "chigua"}, {"加油", "jiayou"}, {"流鼻血", "liubixue"}, {"围观", "weiguan"},
                {"右亲亲", "youqinqin"}, {"左亲亲", "zuoqinqin"}, {"辣眼睛", "layanjing"}, {"鼓掌1", "clap"}, {"看手机",
                "kanshouji"}, {"改到哭", "gaidaoku"}, {"右告辞", "yougaoci"}, {"左告辞", "zuogaoci"}, {"打脸1",
                "face"}, {"被打脸", "beidalian"}, {"扔锅", "rengguo"}, {"接锅", "jieguo"}, {"背锅", "beiguo"}, {"赞同",
                "zantong"}, {"不抬杠", "butaigang"}, {"约吗", "yuema"}, {"不约", "buyue"}, {"求关注", "qiuguanzhu"},
                {"我真香", "wozhenxiang"}, {"锦鲤", "jinli"}, {"柠檬精", "ningmengjing"}, {"彩虹屁", "caihongpi"}, {"扎心",
                "zhaxin"}, {"心碎1", "heartbreak"}, {"心", "heart"}, {"祈祷", "qidao"}, {"棒", "good"}, {"踩1",
                "stepon"}, {"比心", "bixin"}, {"差一点", "chayidian"}, {"胜利", "shengli"}, {"强壮1", "strong"}, {"送花",
                "songhua"}, {"666", "sixsixsix"}, {"庆祝", "qingzhu"}, {"喝彩1", "cheer"}, {"必胜", "bisheng"}, {"Diss",
                "diss"}, {"沙发", "shafa"}, {"礼物", "gift"}, {"生日蛋糕", "cake"}, {"Skr", "skr"}, {"恶魔之角",
                "rock"}, {"优秀", "youxiu"}, {"100分", "onehundred"}, {"双喜", "shuangxi"}, {"发财", "facai"}, {"福",
                "fu"}, {"红包", "hongbao"}, {"月饼", "yuebing"}, {"圣诞树", "shengdanshu"}, {"热门", "remen"}, {"狗粮",
                "gouliang"}, {"学士帽", "xueshimao"},{"晚安", "wanan"},{"咖啡", "coffee"},{"嗯", "en"},{"哈", "ha"},{"呵", "he"},
                {"+1", "addone"},{"火车头", "huochetou"},{"火车身", "huocheshen"},{"火车尾", "huochewei"}};
            List<Emotion> emotions = new ArrayList<>(arr.length);
            for (String[] item : arr) {
                Emotion emotion = new Emotion(item[0], item[1]);
                emotions.add(emotion);
            }
            return emotions;
        }
    }

}
