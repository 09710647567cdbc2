/*
 * Picks interest UI types from experiment settings read through ExperimentManager, returning -1
 * whenever the relevant experiment does not supply a type. Each call reads the experiment again,
 * so later changes to an experiment show up on the next call.
 */
package com.wellatro.news.ui.interestsplash.strategy;

import com.wellatro.news.experiment.ExperimentManager;
import com.wellatro.news.experiment.RebootInterestChoiceExperiment;
import com.wellatro.news.experiment.SplashInterestChoiceExperiment;

public class NormalInterestUITypeStrategy implements IInterestUITypeStrategy {
    public NormalInterestUITypeStrategy() {

    }

    @Override
    public int getHomeInterestUIType() {
        // The home type is the splash experiment's own UI type, but only while that experiment is
        // enabled; otherwise the result is -1.
        if (ExperimentManager.getInstance().getExperiment(SplashInterestChoiceExperiment.class).isEnable()) {
            return ExperimentManager.getInstance().getExperiment(SplashInterestChoiceExperiment.class).getUiType();
        }
        return -1;
    }

    @Override
    public int getRebootInterestUIType() {
        // Only a reboot value of exactly 1 passes through as 1; any other value maps to -1.
        if (ExperimentManager.getInstance().getExperiment(RebootInterestChoiceExperiment.class).getRebootInterest() == 1) {
            return 1;
        }
        return -1;
    }
}
