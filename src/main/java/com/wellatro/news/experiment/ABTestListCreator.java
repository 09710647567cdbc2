/*
 * Builds the list of experiment instances that ExperimentManager registers when it is constructed;
 * an experiment class absent from this list is never registered, and getExperiment returns null
 * for it. Each call creates a new ArrayList and new instances, so state set on one list's
 * experiments does not reach another's. The list is typed Object, so a class here that does not
 * implement IExperiment still compiles and is caught only when ExperimentManager walks the list.
 */
package com.wellatro.news.experiment;

import java.util.ArrayList;
import java.util.List;

public final class ABTestListCreator {

    @SuppressWarnings({"PMD.StdCyclomaticComplexity", "PMD.ModifiedCyclomaticComplexity", "PMD.CyclomaticComplexity"})
    public static List<Object> createExperimentList() {
        List<Object> experimentList = new ArrayList<>();
        experimentList.add(new SplashInterestChoiceExperiment());
        experimentList.add(new ReBangExperiment());
        experimentList.add(new InteractBodyPageExperiment());
        experimentList.add(new DaoliuDialogShowExperiment());
        experimentList.add(new UsingLocalWebViewResourceExperiment());
        experimentList.add(new TabMiniAutoPlayExperiment());
        experimentList.add(new FakeRedPointExperiment());
        experimentList.add(new HomepageSilentPlayExperiment());
        experimentList.add(new NewsToHotNewsExperiment());
        experimentList.add(new LongTengExperiment());
        experimentList.add(new ContentPreloadExperiment());
        experimentList.add(new SystemPermissionExperiment());
        experimentList.add(new NewUserExperiment());
        experimentList.add(new OppoAppStoreDaoliuExperiment());
        experimentList.add(new MobileLoginCardExperiment());
        experimentList.add(new InnerLinkStyleExperiment());
        experimentList.add(new XiaomiPrivacyExperiment());
        experimentList.add(new MessageToastExperiment());
        experimentList.add(new RelatedDocExperiment());
        experimentList.add(new PabtBubbleExperiment());
        experimentList.add(new SearchBoxAnimationExperiment());
        experimentList.add(new LocationAuthorizeSettingCardExperiment());
        experimentList.add(new RebootInterestChoiceExperiment());
        experimentList.add(new HotGuideExperiment());
        experimentList.add(new NewsToAdExperiment());
        experimentList.add(new RxNetExperiment());
        experimentList.add(new NotificationResidentExperiment());
        experimentList.add(new InlineAutoPlayExperiment());
        experimentList.add(new XyVodExperiment());
        experimentList.add(new InteractPushMsgAutoSwitchExperiment());
        experimentList.add(new NotificationRecommendExperiment());
        experimentList.add(new NewUiTestNovExperiment());
        experimentList.add(new OppoBadgeDelayTimeExperiment());
        experimentList.add(new ShareWechatUseMiniProgramExperiment());
        experimentList.add(new LockScreenYouhuaExperiment());
        experimentList.add(new DiscoveryDefaultExperiment());
        experimentList.add(new VideoPlayTestExperiment());
        experimentList.add(new RefreshNumberHintExperiment());
        experimentList.add(new TingyunExperiment());
        experimentList.add(new PictureLoadReportExperiment());
        experimentList.add(new OppoRecommendShenpingExperiment());
        experimentList.add(new YoukuBackFlowExperiment());
        // Returns a mutable list; ExperimentManager reads it once and keeps its own references to
        // the instances.
        return experimentList;
    }

}
